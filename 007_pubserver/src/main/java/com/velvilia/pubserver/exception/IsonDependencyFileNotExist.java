/*
 * Checked exception whose getMessage returns a fixed text ending in the given reference; super()
 * gets no message, so only the override supplies it.
 */
package com.velvilia.pubserver.exception;

public class IsonDependencyFileNotExist extends Exception {

	private static final long serialVersionUID = 1L;

	private String message;

	public IsonDependencyFileNotExist(String ref) {
		super();
		this.message = "ISON: Dependency File doesn't exist in the repository or in the Configurations List: " + ref;
	}

	public String getMessage() {
		return message;
	}

}
