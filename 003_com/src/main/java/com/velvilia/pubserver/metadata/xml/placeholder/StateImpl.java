/*
 * Records a placeholder's sync state, a visibility flag and its created and changed times, all as
 * attributes of a state element read and written by JAXB through the fields. The getters hand out
 * the stored Date objects themselves, so a caller that mutates one changes this state.
 */
package com.velvilia.pubserver.metadata.xml.placeholder;

import com.velvilia.pubserver.metadata.placeholder.PlaceholderState;
import com.velvilia.pubserver.metadata.placeholder.State;

import java.io.Serializable;
import java.util.Date;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * Sync status, visibility and creation and change times of a placeholder, all attributes.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "state")
public class StateImpl implements Serializable, State {
	private static final long serialVersionUID = -3142265316235961256L;

	/**
	 * Enum attribute, omitted from the output when null.
	 */
	@XmlAttribute(name = "sync")
	private PlaceholderState sync;

	@XmlAttribute(name = "visible")
	private boolean visible;

	/**
	 * JAXB maps java.util.Date to an xs:dateTime attribute; a null date is left out, and the class
	 * does not keep changed at or after created.
	 */
	@XmlAttribute(name = "created")
	private Date created;

	@XmlAttribute(name = "changed")
	private Date changed;

	@Override
	public PlaceholderState getSync() {
		return sync;
	}

	@Override
	public void setSync(PlaceholderState sync) {
		this.sync = sync;
	}

	@Override
	public boolean isVisible() {
		return visible;
	}

	@Override
	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	@Override
	public Date getCreated() {
		return created;
	}

	@Override
	public void setCreated(Date created) {
		this.created = created;
	}

	@Override
	public Date getChanged() {
		return changed;
	}

	@Override
	public void setChanged(Date changed) {
		this.changed = changed;
	}
}
