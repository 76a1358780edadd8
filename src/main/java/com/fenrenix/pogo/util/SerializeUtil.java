/*
 * Round-trips a List through a string, using Java object serialization and then Base64 with
 * DEFAULT flags; deserialize reverses both steps.
 */
package com.fenrenix.pogo.util;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.util.List;

public class SerializeUtil
{
	public static String serialize(List kv) throws IOException
	{
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		ObjectOutputStream oos = new ObjectOutputStream(baos);
		oos.writeObject(kv);
		String str = new String(Base64.encode(baos.toByteArray(),
				Base64.DEFAULT));
		oos.close();
		return str;
	}

	public static List deserialize(String str) throws StreamCorruptedException,
			IOException, ClassNotFoundException
	{
		// Expects text produced by serialize. The elements' classes must be loadable here, or
		// readObject throws ClassNotFoundException.
		byte[] base64 = Base64.decode(str.getBytes(), Base64.DEFAULT);

		ByteArrayInputStream bais = new ByteArrayInputStream(base64);
		ObjectInputStream ois = new ObjectInputStream(bais);

		List kv = (List) ois.readObject();
		ois.close();
		return kv;
	}
}
