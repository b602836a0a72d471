/*
 * JAXB entity for a placeholder variant, bound through its getter and setter pairs. Its repository
 * location joins the fixed folder from getRepositoryPath with a file name built from the entity
 * id, so two variants share a file only if their ids match. Definitions are nested as a static
 * type whose three properties are all written as attributes.
 */
package com.velvilia.pubserver.comet.entity.placeholder;

import com.velvilia.pubserver.comet.config.CometDescription;
import com.velvilia.pubserver.comet.config.CometLabel;
import com.velvilia.pubserver.comet.config.CometTypeConstraints;
import com.velvilia.pubserver.comet.config.ReferenceBinding;
import com.velvilia.pubserver.comet.entity.CometEntity;
import com.velvilia.pubserver.comet.exception.CometException;

import java.io.Serializable;
import java.util.List;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Variant of a placeholder stored as "placeholder/variant/<id>.xml": a named set of definitions
 * (type, key, value) for the placeholder with the given id, for one user or, with an empty user,
 * for all users.
 */
@XmlType(name = "cometPlaceholderVariant", propOrder = {
	"label",
	"description",
	"user",
	"placeholderId",
	"definitions"
})
@XmlRootElement(name = "placeholderVariant")
@CometTypeConstraints(
	referenceBinding = ReferenceBinding.NONE
)
public class CometPlaceholderVariant extends CometEntity {
	private static final long serialVersionUID = -1744851936262839214L;

	/**
	 * One definition of a variant.
	 */
	@XmlType(name = "placeholderVariantDefinition")
	public static class Definition implements Serializable {
		private static final long serialVersionUID = 3204657712417416620L;
		private int type;
		private String key;
		private String value;

		public Definition() {
		}

		public Definition(int type, String key, String value) {
			this.type = type;
			this.key = key;
			this.value = value;
		}

		/**
		 * All three properties are attributes, so a definition is written as an empty "definition"
		 * element such as <definition type="1" key="k" value="v"/>. A null key or value leaves its
		 * attribute out, while type, being an int, is always written.
		 */
		@XmlAttribute(name = "type")
		public int getType() {
			return type;
		}

		public void setType(int type) {
			this.type = type;
		}

		@XmlAttribute(name = "key")
		public String getKey() {
			return key;
		}

		public void setKey(String key) {
			this.key = key;
		}

		@XmlAttribute(name = "value")
		public String getValue() {
			return value;
		}

		public void setValue(String value) {
			this.value = value;
		}
	}

	// Starts as the empty string rather than null, so a new variant writes an empty label element.
	private String label = "";
	private String description;
	private String user;
	private int placeholderId;
	// Null until it is set; a null list writes no "definitions" wrapper at all.
	private List<Definition> definitions;

	public CometPlaceholderVariant() {
		super(0);
	}

	@CometLabel
	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	@CometDescription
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

	public int getPlaceholderId() {
		return placeholderId;
	}

	public void setPlaceholderId(int placeholderId) {
		this.placeholderId = placeholderId;
	}

	@XmlElementWrapper(name = "definitions")
	@XmlElement(name = "definition")
	public List<Definition> getDefinitions() {
		return definitions;
	}

	public void setDefinitions(List<Definition> definitions) {
		this.definitions = definitions;
	}

	@Override
	public String getRepositoryFilename() throws CometException {
		// Uses the entity id: an id of 42 gives "42.xml", which is stored as
		// "placeholder/variant/42.xml" together with getRepositoryPath.
		return this.getId() + ".xml";
	}

	@Override
	public String getRepositoryPath() throws CometException {
		return "placeholder/variant/";
	}
}
