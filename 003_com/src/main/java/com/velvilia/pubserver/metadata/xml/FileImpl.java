/*
 * JAXB bean for one file entry, implementing File, with all three values as attributes of the same
 * element. Field access binds the attribute names to the fields, so the getters and setters play
 * no part in the XML.
 */
package com.velvilia.pubserver.metadata.xml;

import com.velvilia.pubserver.metadata.File;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * One file listed in the content of a manifest: name, mime type and resolution, all attributes.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "file")
public class FileImpl implements Serializable, File {
	private static final long serialVersionUID = -1526398818696754376L;

	@XmlAttribute(name = "name")
	private String name;

	@XmlAttribute(name = "mimetype")
	private String mimetype;

	/**
	 * A primitive double, so a missing resolution attribute reads as 0.0 and the attribute is
	 * always written, even when it was never set.
	 */
	@XmlAttribute(name = "resolution")
	private double resolution;

	@Override
	public String getName() {
		return name;
	}

	@Override
	public void setName(String name) {
		this.name = name;
	}

	@Override
	public String getMimetype() {
		return mimetype;
	}

	@Override
	public void setMimetype(String mimetype) {
		this.mimetype = mimetype;
	}

	@Override
	public double getResolution() {
		return resolution;
	}

	@Override
	public void setResolution(double resolution) {
		this.resolution = resolution;
	}
}
