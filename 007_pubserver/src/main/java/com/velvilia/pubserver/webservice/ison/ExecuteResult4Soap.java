package com.velvilia.pubserver.webservice.ison;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * SOAP transfer form of a plugin method result: the class name of the result and the result in
 * Java serialization form, which the client reads back with an ObjectInputStream. A null result
 * gives no data.
 */
public class ExecuteResult4Soap implements Serializable {

	private static final long serialVersionUID = 1L;
	private String className;
	private byte[] data;

	public ExecuteResult4Soap() {
	}

	/**
	 * The result and every object it refers to must be Serializable. Otherwise writeObject throws
	 * NotSerializableException, which is an IOException, and no object is built.
	 */
	public ExecuteResult4Soap(Object result) throws IOException {
		if (result != null) {
			this.className = result.getClass().getName();
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			// The stream is closed before toByteArray, so any buffered bytes are already in the
			// array.
			try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
				out.writeObject(result);
			}
			// For a null result both className and data stay null.
			this.data = bytes.toByteArray();
		}
	}

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public byte[] getData() {
		return data;
	}

	public void setData(byte[] data) {
		this.data = data;
	}
}
