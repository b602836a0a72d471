/*
 * Carries a list of Calendar values through JAXB as a "calendars" root element, one <item> per
 * entry; getItems and setItems both work on the list itself rather than on a separate field.
 */
package com.velvilia.pubserver.comet.bridge.entitydata.xmlsupply;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "cscript-calendars")
@XmlRootElement(name = "calendars")
public class XmlCalendarList extends ArrayList<Calendar> implements List<Calendar> {
	private static final long serialVersionUID = -7027287739354068098L;

	@XmlElement(name = "item")
	public List<Calendar> getItems() {
		return this;
	}

	public void setItems(List<Calendar> items) {
		// This is an identity check, not equals: an equal but distinct list is still copied over.
		if (items != this) {
			clear();
			addAll(items);
		}
	}
}
