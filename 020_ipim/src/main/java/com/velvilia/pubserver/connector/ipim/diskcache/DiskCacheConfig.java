package com.velvilia.pubserver.connector.ipim.diskcache;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

import org.apache.commons.lang3.StringUtils;

/**
 * The Class DiskCacheConfig is the ipim specific disk cache configuration. It
 * holds the cache folder and the mode.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(propOrder = {"folder", "mode", "uri"})
public class DiskCacheConfig implements Serializable {

	/** serial version */
	private static final long serialVersionUID = -1819646771661882292L;

	/** Valid modes. */
	@XmlEnum
	public enum Mode {
		/**
		 * A missing mode attribute leaves mode null, which is neither readable nor writable, yet
		 * isActive still reports true.
		 */
		READONLY, WRITEONLY, OFF
	}

	/** Folder holding the cache content */
	@XmlAttribute(name = "folder", required = true)
	private String folder;

	/** The mode indicating the cache access */
	@XmlAttribute(name = "mode")
	private Mode mode;

	/**
	 * The uri to which the cache is bound.
	 */
	@XmlAttribute(name = "uri")
	private String uri;

	/**
	 * Gets the serial version uid.
	 * 
	 * @return the serial version uid
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	/**
	 * Gets the folder used for caching
	 * 
	 * @return the folder
	 */
	public String getFolder() {
		return folder;
	}

	/**
	 * True if in a usable mode and the folder has been set.
	 * 
	 * @return true, if is active
	 */
	public boolean isActive() {
		// Active needs a non-empty folder and a non-null uri, and mode must not be OFF; a null
		// mode passes the mode check.
		return StringUtils.isNotEmpty(folder) && (uri != null) && !Mode.OFF.equals(mode);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		return "DiskCache [folder=" + folder + ", mode=" + mode + ", uri=" + uri + "]";
	}

	/**
	 * True if reading is enabled
	 * 
	 * @return true, if is readable
	 */
	public boolean isReadable() {
		// Reading and writing exclude each other: a single mode value cannot enable both at once.
		return Mode.READONLY.equals(mode);
	}

	/**
	 * True if writing is enabled
	 * 
	 * @return true, if is writable
	 */
	public boolean isWritable() {
		// Only WRITEONLY lets the filter store responses; READONLY never adds files to the cache.
		return Mode.WRITEONLY.equals(mode);
	}

	/**
	 * The uri limiting the usage of the cache
	 * 
	 * @return the url prefix
	 */
	public String getUri() {
		return uri;
	}
}
