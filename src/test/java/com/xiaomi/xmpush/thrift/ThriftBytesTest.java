/*
 * Checks that a struct turned into bytes with u_2.a and read back with u_2.a into a fresh struct
 * keeps its text, non-ASCII characters included. A null struct must give null, and a null byte
 * array must throw TException.
 */
package com.xiaomi.xmpush.thrift;

import org.apache.thrift.TBase;
import org.apache.thrift.TException;
import org.apache.thrift.TFieldIdEnum;
import org.apache.thrift.protocol.*;
import org.junit.Test;

import static org.junit.Assert.*;

public class ThriftBytesTest {

	/** A struct with one string field, id 1. */
	static class Note implements TBase<Note, TFieldIdEnum> {
		String text;

		public void write(TProtocol p) throws TException {
			p.writeStructBegin(new TStruct("Note"));
			p.writeFieldBegin(new TField("text", TType.STRING, (short) 1));
			p.writeString(text);
			p.writeFieldEnd();
			p.writeFieldStop();
			p.writeStructEnd();
		}

		public void read(TProtocol p) throws TException {
			p.readStructBegin();
			// Every field is read as a string, whatever its id. This works only because write
			// emits exactly one field.
			for (TField f; (f = p.readFieldBegin()).type != TType.STOP; p.readFieldEnd())
				text = p.readString();
			p.readStructEnd();
		}

		public TFieldIdEnum fieldForId(int id) {
			return null;
		}

		public boolean isSet(TFieldIdEnum f) {
			return text != null;
		}

		public Object getFieldValue(TFieldIdEnum f) {
			return text;
		}

		public void setFieldValue(TFieldIdEnum f, Object v) {
			text = (String) v;
		}

		public Note deepCopy() {
			return this;
		}

		public void clear() {
			text = null;
		}

		public int compareTo(Note o) {
			// The test uses this as its equality check. It throws if either text is null.
			return text.compareTo(o.text);
		}
	}

	@Test
	public void structRoundTripsAndNullsAreRefused() throws TException {
		Note sent = new Note();
		sent.text = "推送 push";
		Note received = new Note();
		u_2.a(received, u_2.a(sent));
		assertEquals(0, sent.compareTo(received));
		assertNull(u_2.a((Note) null));
		assertThrows(TException.class, () -> u_2.a(new Note(), null));
	}
}
