/*
 * Maps a placeholder variant to and from XML and copies it to and from a CometPlaceholderVariant.
 * The copy constructor reads a Comet-side variant in, and applyValuesTo writes this one back out.
 * entityEquals compares every field and each definition, while denotesSameVariant only checks
 * name, user and placeholder id. A user of "*" on this side stands for a null or empty user on the
 * Comet side; forAll and sameUser apply that mapping.
 */
package com.velvilia.pubserver.comet3.entity;

import com.velvilia.pubserver.comet.bridge.Comet3Entity;
import com.velvilia.pubserver.comet.bridge.util.CompareUtils;
import com.velvilia.pubserver.comet.entity.placeholder.CometPlaceholderVariant;
import com.velvilia.pubserver.comet.xml.OptionalStringAttribute;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/*
<placeholder_variant>
<placeholderID />
<name />
<description />
<user />
<definitions>
<definition type="?" key="?" value="?"/>
</definitions></placeholder_variant>
 */
@XmlType(name = "placeholderVariant")
@XmlRootElement(name = "placeholder_variant")
@XmlAccessorType(XmlAccessType.FIELD)
public class PlaceholderVariant extends Comet3Entity {

	/**
	 * One type/key/value entry, written as attributes of a definition element; key and value pass
	 * through the OptionalStringAttribute adapter.
	 */
	@XmlType(name = "definition")
	@XmlAccessorType(XmlAccessType.FIELD)
	public static class Definition implements Serializable {

		private static final long serialVersionUID = -5904447153599722653L;

		@XmlAttribute(name = "type")
		private int type;

		@XmlJavaTypeAdapter(OptionalStringAttribute.class)
		@XmlAttribute(name = "key")
		private String key;

		@XmlJavaTypeAdapter(OptionalStringAttribute.class)
		@XmlAttribute(name = "value")
		private String value;

		/**
		 * The no-argument constructor lets JAXB create the object while unmarshalling; all fields
		 * stay at their defaults.
		 */
		public Definition() {

		}

		public Definition(int type, String key, String value) {
			this.type = type;
			this.key = key;
			this.value = value;
		}

		public int getType() {
			return type;
		}

		public void setType(int type) {
			this.type = type;
		}

		public String getKey() {
			return key;
		}

		public void setKey(String key) {
			this.key = key;
		}

		public String getValue() {
			return value;
		}

		public void setValue(String value) {
			this.value = value;
		}

	}

	private static final long serialVersionUID = -7308147426122116635L;

	/**
	 * Builds a blank variant: id 0, empty strings and an empty definitions list. placeholderId
	 * keeps the int default 0, and user is "", not "*".
	 */
	public static PlaceholderVariant createEmpty() {
		PlaceholderVariant result = new PlaceholderVariant();
		result.setId(0);
		result.setName("");
		result.setDefinitions(new ArrayList<>());
		result.setDescription("");
		result.setUser("");
		return result;
	}

	@XmlElement(name = "placeholderID")
	private int placeholderId;

	@XmlElement(name = "name")
	private String name;

	@XmlElement(name = "description")
	private String description;

	@XmlElement(name = "user")
	private String user;

	/**
	 * The list is held by reference, so callers of getDefinitions() edit it in place, as the copy
	 * constructor does.
	 */
	@XmlElementWrapper(name = "definitions")
	@XmlElement(name = "definition")
	private List<Definition> definitions;

	/**
	 * Leaves every field null or zero, including definitions, until JAXB or the setters fill them.
	 */
	public PlaceholderVariant() {

	}

	public PlaceholderVariant(CometPlaceholderVariant src) {
		setId(src.getId());
		setName(src.getLabel());
		setDescription(src.getDescription());
		setUser(src.getUser());
		// A null or empty source user becomes "*", the marker forAll() checks. For example, a
		// source user "" gives "*" here, and applyValuesTo turns it back into "".
		if (src.getUser() == null || src.getUser().isEmpty()) {
			setUser("*");
		}
		setPlaceholderId(src.getPlaceholderId());
		// Definitions always start as a fresh list, empty when the source has none, so
		// getDefinitions() is never null after this constructor.
		setDefinitions(new ArrayList<>());
		if(src.getDefinitions()!=null) {
			for (CometPlaceholderVariant.Definition definition : src.getDefinitions()) {
				getDefinitions().add(new Definition(definition.getType(), definition.getKey(), definition.getValue()));
			}
		}
	}

	public int getPlaceholderId() {
		return placeholderId;
	}

	public void setPlaceholderId(int placeholderId) {
		this.placeholderId = placeholderId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getUser() {
		return user;
	}

	public void setUser(String user) {
		this.user = user;
	}

	public List<Definition> getDefinitions() {
		return definitions;
	}

	public void setDefinitions(List<Definition> definitions) {
		this.definitions = definitions;
	}

	/**
	 * Null gives false, and a Comet-side variant goes to the typed overload. Any other object
	 * falls to super.equals.
	 */
	@Override
	public boolean entityEquals(Object other) {
		if (other == null) {
			return false;
		} else if (other instanceof CometPlaceholderVariant) {
			return entityEquals((CometPlaceholderVariant)other);
		}
		return super.equals(other);
	}
	
	public boolean entityEquals(CometPlaceholderVariant variant) {

		// The user goes to isEquivalent as stored, without the "*" mapping that sameUser applies.
		if (!(CompareUtils.isEquivalent(getName(), variant.getLabel())
				&& CompareUtils.isEquivalent(getDescription(), variant.getDescription())
				&& CompareUtils.isEquivalent(this.getUser(), variant.getUser())
				&& CompareUtils.isEquivalent(this.getPlaceholderId(), variant.getPlaceholderId()))) {
			return false;
		} else if (getDefinitions() == null && variant.getDefinitions() == null) {
			return true;
		} else if (getDefinitions() == null || variant.getDefinitions() == null) {
			return false;
		} else if (getDefinitions().size() != variant.getDefinitions().size()) {
			return false;
		} else {
			// Definitions are paired by index, so the same entries in another order are compared
			// against different partners. i starts at -1 because it is pre-incremented before each
			// lookup.
			int i = -1;
			for (Definition definition : getDefinitions()) {
				CometPlaceholderVariant.Definition compare = variant.getDefinitions().get(++i);
				if (!(CompareUtils.isEquivalent(definition.getType(), compare.getType())
						&& CompareUtils.isEquivalent(definition.getKey(), compare.getKey())
						&& CompareUtils.isEquivalent(definition.getValue(), compare.getValue()))) {
					return false;
				}
			}
			return true;
		}
	}

	public void applyValuesTo(CometPlaceholderVariant item) {
		
		item.setId(getId());
		item.setLabel(getName());
		item.setUser(getUser());
		// A "*" user is written as "" on the target, reversing the mapping done in the copy
		// constructor.
		if (forAll()) {
			item.setUser("");
		}
		item.setDescription(getDescription());
		item.setPlaceholderId(getPlaceholderId());
		// The target's definitions are replaced with a new list, which stays empty when this
		// variant's list is null.
		item.setDefinitions(new ArrayList<>());
		if(getDefinitions()!=null) {
			for (Definition definition : getDefinitions()) {
				item.getDefinitions().add(new CometPlaceholderVariant.Definition(definition.getType(), definition.getKey(),
						definition.getValue()));
			}
		}
		
	}
	
	/**
	 * Users match when they are equivalent, or when this side is "*" and the other is null or
	 * empty. For example, "*" against null returns true.
	 */
	private boolean sameUser(CometPlaceholderVariant other) {
		if (CompareUtils.isEquivalent(getUser(), other.getUser())) {
			return true;
		} else {
			return forAll() && (other.getUser()==null || other.getUser().isEmpty());
		}
	}

	private boolean forAll() {
		return getUser() != null && getUser().equals("*");
	}
	
	private void setUser(CometPlaceholderVariant other) {
	}
	
	/**
	 * Matches a variant by its identity alone: name against label, user through sameUser, and
	 * placeholder id. Description and definitions play no part.
	 */
	public boolean denotesSameVariant(CometPlaceholderVariant other) {
		return CompareUtils.isEquivalent(getName(), other.getLabel()) && sameUser(other) && CompareUtils.isEquivalent(this.getPlaceholderId(), other.getPlaceholderId());
	}

}
