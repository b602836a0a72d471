package com.velvilia.pubserver.metadata.xml.note;

import com.velvilia.pubserver.metadata.note.Change;

import java.io.Serializable;
import java.util.Date;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Who changed a note, in which role, when, and the resulting state. Used for the created, changed
 * and responsible elements of a note; all values are attributes.
 */
@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "change")
public class ChangeImpl implements Serializable, Change {
	/**
	 * Changing this value breaks deserialization of previously serialized changes.
	 */
	private static final long serialVersionUID = 4129174441647907084L;

	/**
	 * A null user, role or state leaves its attribute out; nothing here requires any of them.
	 */
	@XmlAttribute(name = "user")
	private String user;

	@XmlAttribute(name = "role")
	private String role;

	/**
	 * A Date attribute is written in xs:dateTime form; a null date leaves the attribute out.
	 */
	@XmlAttribute(name = "on")
	private Date on;

	@XmlAttribute(name = "state")
	private String state;

	@Override
	public String getUser() {
		return user;
	}

	@Override
	public void setUser(String user) {
		this.user = user;
	}

	@Override
	public String getRole() {
		return role;
	}

	@Override
	public void setRole(String role) {
		this.role = role;
	}

	@Override
	public Date getOn() {
		return on;
	}

	@Override
	public void setOn(Date on) {
		this.on = on;
	}

	@Override
	public String getState() {
		return state;
	}

	@Override
	public void setState(String state) {
		this.state = state;
	}
}
