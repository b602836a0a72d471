/*
 * JAXB bean for a templatespread element: a position string, left, middle and right item numbers,
 * a script id and a continue_ value, all serialized through the annotated fields. Template nests
 * one under its spread element, and there the field's element name is used instead of this root
 * name. The timestamp stays out of the XML.
 */
package com.velvilia.pubserver.plannerapi.resource.pageitem;

import com.velvilia.pubserver.plannerapi.resource.PlannerApiResource;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "templatespread") 
@XmlRootElement(name = "templatespread")
@XmlAccessorType(XmlAccessType.FIELD)
public class Spread extends PlannerApiResource implements Serializable {

	/** Generated SerialUID **/
	private static final long serialVersionUID = 3784146752242702446L;

	@XmlElement(name = "id")
	protected int id;
	
	@XmlTransient
	protected long timestamp;
	
	@XmlElement(name = "position")
	private String position = "";
	
	@XmlElement(name = "leftitem")
	private int leftitem = 0;
	
	@XmlElement(name = "middleitem")
	private int middleitem = 0;
	
	@XmlElement(name = "rightitem")
	private int rightitem = 0;
	
	@XmlElement(name = "scriptid")
	private int scriptid = 0;
	
	/**
	 * Named continue_ because continue is a Java keyword. The element name keeps the underscore
	 * and the accessors drop it, which has no effect under field access.
	 */
	@XmlElement(name = "continue_")
	private int continue_ = 0;

	
	/**
	 * Gives id 0, an empty position and all items 0. Scriptid and continue_ keep their field
	 * initializers of 0.
	 */
	public Spread() {
		this(0, "", 0, 0, 0);
	}

	/**
	 * Leaves scriptid and continue_ at 0, so callers set them afterwards, as Template(int) does.
	 */
	public Spread(int id, String position, int leftitem, int middleitem, int rightitem) {
		this.id = id;
		this.position = position;
		this.leftitem = leftitem;
		this.middleitem = middleitem;
		this.rightitem = rightitem;
	}

	
	public String getPosition() {
		return position;
	}

	
	public void setPosition(String position) {
		this.position = position;
	}

	
	public int getLeftitem() {
		return leftitem;
	}

	
	public void setLeftitem(int leftitem) {
		this.leftitem = leftitem;
	}

	
	public int getMiddleitem() {
		return middleitem;
	}

	
	public void setMiddleitem(int middleitem) {
		this.middleitem = middleitem;
	}

	
	public int getRightitem() {
		return rightitem;
	}

	
	public void setRightitem(int rightitem) {
		this.rightitem = rightitem;
	}

	
	public int getScriptid() {
		return scriptid;
	}

	
	public void setScriptid(int scriptid) {
		this.scriptid = scriptid;
	}

	
	public int getContinue() {
		return continue_;
	}

	
	public void setContinue(int continue_) {
		this.continue_ = continue_;
	}
	
	

}
