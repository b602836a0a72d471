package com.velvilia.pubserver.comet3.entity;

import com.velvilia.pubserver.comet.bridge.Comet3Entity;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The propOrder fixes the order in which the child elements are written to XML, so renaming a
 * property means updating this list too.
 */
@XmlType(name = "index", propOrder = { "file", "nodepath", "unique", "enabled" })
@XmlRootElement(name = "index")
public class XIndex extends Comet3Entity  {

	private static final long serialVersionUID = 1963823221900749273L;

	// All four values default to the empty string rather than null, so a fresh index serializes
	// with empty values.
	private String file = "";
	private String nodepath = "";
	private String unique = "";
	private String enabled = "";

	public XIndex() {
		// Every index is built with 0 passed to the base entity, whatever its contents.
		super(0);
	}

	/**
	 * @return the file
	 */
	public String getFile() {
		return file;
	}

	/**
	 * @param file the file to set
	 */
	public void setFile(String file) {
		this.file = file;
	}

	/**
	 * @return the nodepath
	 */
	public String getNodepath() {
		return nodepath;
	}

	/**
	 * @param nodepath the nodepath to set
	 */
	public void setNodepath(String nodepath) {
		this.nodepath = nodepath;
	}

	/**
	 * @return the unique
	 */
	public String getUnique() {
		return unique;
	}

	/**
	 * @param unique the unique to set
	 */
	public void setUnique(String unique) {
		this.unique = unique;
	}
	
	public String getEnabled() {
		return enabled;
	}
	
	public void setEnabled(String enabled) {
		this.enabled = enabled;
	}
}
