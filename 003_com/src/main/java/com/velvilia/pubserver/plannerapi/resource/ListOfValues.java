/*
 * Binds a list of selectable values and a multiple-selection flag under <listofvalues>, reading
 * and writing the fields directly.
 */
package com.velvilia.pubserver.plannerapi.resource;

import java.io.Serializable;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * The possible values of a preference, with the selected ones marked.
 */
@XmlRootElement(name = "listofvalues")
@XmlAccessorType(XmlAccessType.FIELD)
public class ListOfValues implements Serializable {
	private static final long serialVersionUID = -4316618857708562373L;

	/**
	 * A primitive, so a missing element reads as false.
	 */
	@XmlElement(name = "multiselection")
	private boolean multiselection;

	/**
	 * Has no initializer, so this is null until it is set or read; each Value becomes its own
	 * repeated <values> element with no wrapper.
	 */
	@XmlElement(name = "values")
	private List<Value> values;

	public ListOfValues() {
	}

	public boolean isMultiselection() {
		return multiselection;
	}

	public void setMultiselection(boolean multiselection) {
		this.multiselection = multiselection;
	}

	public List<Value> getValues() {
		return values;
	}

	public void setValues(List<Value> values) {
		this.values = values;
	}

}
