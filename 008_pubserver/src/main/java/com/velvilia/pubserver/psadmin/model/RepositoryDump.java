/*
 * JAXB model of a repository-dump document. The root attributes record when and from which server
 * the dump was made, its base path, the request URI and a deep flag, followed by one file element
 * per entry. Each entry keeps upper-case attributes such as NAME, PATH and TYPE as plain strings,
 * plus an optional pluginConfig element.
 */
package com.velvilia.pubserver.psadmin.model;

import com.velvilia.pubserver.config.PluginConfig;

import java.io.Serializable;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name="repository-dump", namespace="")
@XmlAccessorType(XmlAccessType.FIELD)
public class RepositoryDump implements Serializable {
	
	private static final long serialVersionUID = -6779212715328225359L;

	@XmlAttribute String created;
	@XmlAttribute String server;
	@XmlAttribute String basepath;
	@XmlAttribute URI request;
	@XmlAttribute Boolean deep;

	/**
	 * Starts as an empty list, so getFiles on a new instance never returns null. getFiles hands
	 * out this same list, so changes to it change the dump.
	 */
	@XmlElement(name="file")
	private List<File> files = new ArrayList<>();
	
	/**
	 * Inside this file, File means this nested class, not java.io.File.
	 */
	public static class File implements Serializable {
		private static final long serialVersionUID = 5550920822259266748L;

		@XmlAttribute(name="CREATEDBY") String createdBy;
		@XmlAttribute(name="ACTIVE") String active;
		@XmlAttribute(name="DESCRIPTION") String description;
		@XmlAttribute(name="NAME") String name;
		@XmlAttribute(name="FILENAME") String filename;
		@XmlAttribute(name = "PATH") private String path;
		@XmlAttribute(name="CREATEDON") String createdOn;
		@XmlAttribute(name="UPDATEDON") String updatedOn;
		@XmlAttribute(name="UPDATEDBY") String updatedBy;
		@XmlAttribute(name="TYPE") String type;
		@XmlAttribute(name="DELETED") String deleted;
		@XmlAttribute(name="ORIGIN") String origin;
		@XmlAttribute(name="ORIGINVERSION") String originVersion;

		/**
		 * Without an explicit name, the element name comes from the field, so the XML element is
		 * pluginConfig.
		 */
		@XmlElement PluginConfig pluginConfig;

		public String getPath() {
			return path;
		}
	}
	
	public List<File> getFiles() {
		return files;
	}
}
