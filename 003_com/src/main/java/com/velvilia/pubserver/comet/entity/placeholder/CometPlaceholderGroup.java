/*
 * A JAXB-mapped entity for a named group of placeholders, written as a placeholderGroup element
 * whose label, user, colorId and members appear in that order. Each member is a nested Placeholder
 * entry. The entry carries a placeholder id and a CometPlaceholder reference that is annotated to
 * be bound through that id. Only the id reaches the XML, because the getter for the resolved
 * object is transient. Groups are stored under placeholder/group/ with the file name "<id>.xml".
 */
package com.velvilia.pubserver.comet.entity.placeholder;

import com.velvilia.pubserver.comet.config.CometReference;
import com.velvilia.pubserver.comet.config.CometTypeConstraints;
import com.velvilia.pubserver.comet.config.ReferenceBinding;
import com.velvilia.pubserver.comet.entity.CometEntity;
import com.velvilia.pubserver.comet.exception.CometException;
import com.velvilia.pubserver.config.PluginConfigDependencyRestriction;

import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "cometPlaceholderGroup", propOrder = {
	"label",
	"user",
	"colorId",
	"members"
})
@XmlRootElement(name = "placeholderGroup")
@CometTypeConstraints(
	calculateIds = true,
	referenceBinding = ReferenceBinding.NONE
)
public class CometPlaceholderGroup extends CometEntity {
	private static final long serialVersionUID = 5922326415139802628L;
	// One member entry; propOrder lists only placeholderId, so this is the only element written
	// for a member.
	@XmlType(name = "placeholderMember", propOrder = "placeholderId")
	@CometTypeConstraints(calculateIds = false)
	public static class Placeholder extends CometEntity {
		private static final long serialVersionUID = 9208084660470567190L;
		private Integer placeholderId;
		/**
		 * The annotation names placeholderId as the id field for this reference, with a SIBLING
		 * restriction. Inside this class, the reference is only ever set through setPlaceholder.
		 */
		@CometReference(
			targetClass = CometPlaceholder.class,
			idFieldName = "placeholderId",
			restriction = PluginConfigDependencyRestriction.SIBLING
		)
		private CometPlaceholder resolvedPlaceholder;
		public Placeholder() {
			super();
		}
		/**
		 * Passes 0 to the base constructor and then stores the given id. The no-argument
		 * constructor calls super() instead.
		 */
		public Placeholder(int placeholderId) {
			super(0);
			setPlaceholderId(placeholderId);
		}
		/**
		 * XmlTransient keeps the resolved placeholder out of the marshalled XML, so only
		 * placeholderId is stored.
		 */
		@XmlTransient
		public CometPlaceholder getPlaceholder() {
			return resolvedPlaceholder;
		}
		public Integer getPlaceholderId() {
			return placeholderId;
		}
		public void setPlaceholder(CometPlaceholder p) {
			this.resolvedPlaceholder = p;
		}
		public void setPlaceholderId(Integer placeholderId) {
			this.placeholderId = placeholderId;
		}
	}
	private String label = "";
	private String user;
	// Null until setMembers is called. The wrapper is nillable, so a null list is written as a nil
	// members element rather than being left out.
	private List<Placeholder> members;
	private Integer colorId;
	// The no-argument constructor gives the base class an id of 0.
	public CometPlaceholderGroup() {
		super(0);
	}
	public CometPlaceholderGroup(int id, String label) {
		super(id);
		this.label = label;
	}
	public Integer getColorId() {
		return colorId;
	}
	public String getLabel() {
		return label;
	}
	@XmlElementWrapper(
		name = "members",
		nillable = true,
		required = true
	)
	@XmlElement(
		name = "placeholder"
	)
	public List<Placeholder> getMembers() {
		return members;
	}
	@Override
	public String getRepositoryFilename() throws CometException {
		return this.getId() + ".xml";
	}
	@Override
	public String getRepositoryPath() throws CometException {
		return "placeholder/group/";
	}
	public String getUser() {
		return user;
	}
	public void setColorId(Integer colorId) {
		this.colorId = colorId;
	}
	public void setLabel(String label) {
		this.label = label;
	}
	public void setMembers(List<Placeholder> members) {
		this.members = members;
	}
	public void setUser(String user) {
		this.user = user;
	}
}
