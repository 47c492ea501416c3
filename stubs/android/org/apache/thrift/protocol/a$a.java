// Stand-in for the Mi Push SDK's thrift protocol factory: plain binary protocol, as TDeserializer's default reads it.
package org.apache.thrift.protocol;

import org.apache.thrift.transport.TTransport;

public class a$a implements TProtocolFactory {

    @Override
    public TProtocol getProtocol(TTransport transport) {
        return new TBinaryProtocol(transport);
    }
}
