package com.velvilia.pubserver.plugins.pubplanner.exportimport;

import java.io.Serializable;

/**
 * The repository config file of one user in a user export: the user's login as file name and the
 * file's content.
 */
public class UserConfig implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The user's login, used as the file name.
	 */
	private String fileName;
	/**
	 * The file content as raw bytes.
	 */
	private byte[] fileBody;

	public UserConfig() {

	}
	public String getFileName() {
		return fileName;
	}
	public void setFileName(String fileName) {
		this.fileName = fileName;
	}
	public byte[] getFileBody() {
		return fileBody;
	}
	public void setFileBody(byte[] fileBody) {
		this.fileBody = fileBody;
	}
}
