/*
 * Holds a workflow status as four string attributes, ID, LABEL, TYPE and ACTION_ID, which the base
 * entity stores and JAXB binds through the getters. Unlike the other entity enums, each constant
 * passes its key and default to the enum constructor. All accessors pass strings straight through
 * with no conversion, and content maps to the label.
 */
package com.velvilia.pubserver.comet.bridge.entitydata;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A workflow status class encapsulating the values that are associated with a
 * workflow status.
 */
@XmlType(name = "cscript-workflowstatus")
@XmlRootElement(name = "workflowstatus")
@XmlAccessorType(XmlAccessType.NONE)
public class WorkflowStatus extends Comet3EntityData {

	private static final long serialVersionUID = 1568412888918872200L;

	public enum WorkflowStatusAttribute implements Comet3Attribute {
		/**
		 * Each key equals its constant name. ID and ACTION_ID default to "0", while LABEL and TYPE
		 * default to the empty string.
		 */
		ID("ID", "0"), LABEL("LABEL", ""), TYPE("TYPE", ""), ACTION_ID("ACTION_ID", "0");

		String name;
		String defaultValue;

		WorkflowStatusAttribute(String name, String defaultValue) {
			this.name = name;
			this.defaultValue = defaultValue;
		}

		@Override
		public String getName() {
			return this.name;
		}

		@Override
		public String getDefault() {
			return this.defaultValue;
		}

	}

	@Override
	public Comet3Attribute[] getAttributes() {
		return WorkflowStatusAttribute.values();
	}

	// id

	@XmlElement(name = "id")
	public String getId() {
		return get(WorkflowStatusAttribute.ID);
	}

	public void setId(String id) {
		set(WorkflowStatusAttribute.ID, id);
	}

	// label

	@XmlElement(name = "label")
	public String getLabel() {
		return get(WorkflowStatusAttribute.LABEL);
	}

	public void setLabel(String label) {
		set(WorkflowStatusAttribute.LABEL, label);
	}

	// type

	@XmlElement(name = "type")
	public String getType() {
		return get(WorkflowStatusAttribute.TYPE);
	}

	public void setType(String type) {
		set(WorkflowStatusAttribute.TYPE, type);
	}

	// actionId

	@XmlElement(name = "actionId")
	public String getActionId() {
		return get(WorkflowStatusAttribute.ACTION_ID);
	}

	public void setActionId(String actionId) {
		set(WorkflowStatusAttribute.ACTION_ID, actionId);
	}

	@Override
	public String getContent() {
		// Content and label share the LABEL key, so setContent overwrites the label.
		return getLabel();
	}

	@Override
	public void setContent(String content) {
		setLabel(content);
	}

	@Override
	public String toString() {
		// For example, id "3" and label "Draft" give the base string followed by
		// ":id=3|label=Draft|type=" and then the type and action id.
		return super.toString() + ":id=" + getId() + "|label=" + getLabel() + "|type=" + getType() + "|actionId=" + getActionId();
	}
}
