/*
 * Plain JAXB bean for a record element holding three integer ids and a string id. Field access
 * means JAXB reads and writes the annotated fields directly, so the getters and setters do not
 * shape the XML.
 */
package com.velvilia.pubserver.plannerapi.resource.pageitem;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

@XmlRootElement(name = "record")
@XmlAccessorType(XmlAccessType.FIELD)
public class Record implements Serializable {

	/** Generated SerialUID **/
	private static final long serialVersionUID = 5762546976394304647L;

	@XmlElement(name = "id")
	protected int id;
	
	@XmlElement(name = "id2")
	private int id2;

	
	@XmlElement(name = "id3")
	private int id3;
	
	@XmlElement(name = "stringid")
	private String stringId;
	
	/**
	 * XmlTransient keeps timestamp out of the XML, but the field is not marked transient, so Java
	 * serialization still writes it.
	 */
	@XmlTransient
	protected long timestamp;
	
	
	/**
	 * JAXB needs this no-argument constructor to unmarshal. Chaining to the full constructor makes
	 * stringId start as an empty string rather than null.
	 */
	public Record() {
		this(0, 0, 0, "");
	}

	
	public Record(int id, int id2, int id3, String stringid) {
		this.id = id;
		this.id2 = id2;
		this.id3 = id3;
		this.stringId = stringid;
	}
	
	
	public int getId2() {
		return id2;
	}

	
	public void setId2(int id2) {
		this.id2 = id2;
	}

	
	public int getId3() {
		return id3;
	}

	
	public void setId3(int id3) {
		this.id3 = id3;
	}

	
	public String getStringId() {
		return stringId;
	}

	
	public void setStringId(String stringid) {
		this.stringId = stringid;
	}


	public int getId() {
		return id;
	}


	public void setId(int id) {
		this.id = id;
	}

	
}
