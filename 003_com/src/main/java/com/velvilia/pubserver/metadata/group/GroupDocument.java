/*
 * JAXB root for a grouplist XML document: a DocumentImpl subclass whose own state is a list of
 * groups. Field access drives the binding, so JAXB reads and writes the private field directly,
 * not through the getter or setter. In XML the list sits inside a groups wrapper element, and each
 * entry is a group element built as GroupImpl.
 */
package com.velvilia.pubserver.metadata.group;

import com.velvilia.pubserver.metadata.xml.base.DocumentImpl;
import com.velvilia.pubserver.metadata.xml.group.GroupImpl;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "grouplist", namespace = "http://comet.werk-ii.com/psc_groups", propOrder = { "groups" })
@XmlRootElement(name = "grouplist")
public class GroupDocument extends DocumentImpl
{
	private static final long serialVersionUID = -4638590894128353343L;
	// The type attribute is needed because Group is an interface that JAXB cannot instantiate.
	@XmlElementWrapper(name = "groups")
	@XmlElement(name = "group", type = GroupImpl.class)
	private List<Group> groups;

	// JAXB needs this no-argument constructor; groups stays null until it is set or unmarshalled.
	public GroupDocument()
	{

	}

	/**
	 * @return the groups
	 */
	public List<Group> getGroups()
	{
		// Returns the field itself, so changes to the list show up in this document.
		return this.groups;
	}

	/**
	 * @param groups
	 *            the groups to set
	 */
	public void setGroups(List<Group> groups)
	{
		this.groups = groups;
	}

}
