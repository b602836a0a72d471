package com.velvilia.pubserver.comet.bridge.entitydata;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A publication type class encapsulating the values that are associated with a
 * publication.
 */
@XmlType(name = "cscript-publicationtype")
@XmlRootElement(name = "publicationtype")
@XmlAccessorType(XmlAccessType.NONE)
public class PublicationType extends Comet3EntityData {

	private static final long serialVersionUID = 1568412888918872200L;

	/**
	 * Only ID and LABEL are kept; ID is a string here, so its default "0" is returned without
	 * parsing.
	 */
	public enum PublicationTypeAttribute implements Comet3Attribute {
		ID {
			@Override
			public String getName() {
				return "ID";
			}

			@Override
			public String getDefault() {
				return "0";
			}
		},

		LABEL {
			@Override
			public String getName() {
				return "LABEL";
			}

			@Override
			public String getDefault() {
				return "";
			}
		}

	}

	@Override
	public Comet3Attribute[] getAttributes() {
		return PublicationTypeAttribute.values();
	}

	// id

	@XmlElement(name = "id")
	public String getId() {
		return get(PublicationTypeAttribute.ID);
	}

	public void setId(String id) {
		set(PublicationTypeAttribute.ID, id);
	}

	// label

	@XmlElement(name = "label")
	public String getLabel() {
		return get(PublicationTypeAttribute.LABEL);
	}

	public void setLabel(String label) {
		set(PublicationTypeAttribute.LABEL, label);
	}

	/**
	 * A convenience method that returns {@link PublicationType#getLabel()} as the
	 * content associated with this entity.
	 */
	@Override
	public String getContent() {
		return getLabel();
	}

	/**
	 * A convenience method that uses {@link PublicationType#setLabel(String)} to
	 * store the supplied content.
	 */
	@Override
	public void setContent(String content) {
		setLabel(content);
	}

	@Override
	public String toString() {
		return super.toString() + ":id=" + getId() + "|label=" + getLabel();
	}
}
