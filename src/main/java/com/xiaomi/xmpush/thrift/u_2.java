/*
 * Converts Thrift objects to and from bytes. One overload fills a given object from bytes, and the
 * other serializes an object with the binary protocol.
 */
package com.xiaomi.xmpush.thrift;

import org.apache.thrift.TBase;
import org.apache.thrift.TDeserializer;
import org.apache.thrift.TException;
import org.apache.thrift.TSerializer;
import org.apache.thrift.protocol.TBinaryProtocol;

import com.xiaomi.channel.commonutils.logger.b_2;

public final class u_2
{
  public static <T extends TBase<T, ?>> void a(T base, byte[] bytes)
    throws TException
  {
    // Null input fails with an exception here rather than inside the deserializer.
    if (bytes == null)
      throw new TException("the message byte is empty.");
    new TDeserializer().deserialize(base, bytes);
  }

  public static <T extends TBase<T, ?>> byte[] a(T base)
  {
    // Stays null when the object is null or serialization throws, so callers must check the result
    // for null.
    byte[] bytes = null;
    if (base != null)
    {
      try
      {
        TSerializer serializer = new TSerializer(new TBinaryProtocol.Factory());
        bytes = serializer.serialize(base);
        return bytes;
      }
      catch (TException e)
      {
        b_2.a("convertThriftObjectToBytes catch TException.", e);
      }
    }
    return bytes;
  }
}
