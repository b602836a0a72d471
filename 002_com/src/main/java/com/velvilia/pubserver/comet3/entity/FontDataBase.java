/*
 * Holds the list of font variants that JAXB reads from and writes to a "fontdb" element, with the
 * variants inside a "variants" wrapper. The list can also be filled by copying every variant from
 * the older comet fontdb database. find then looks up one variant by font id and face name.
 */
package com.velvilia.pubserver.comet3.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Font database configuration element.
 *
 */
@XmlType(name = "fontDataBase")
@XmlRootElement(name = "fontdb")
@XmlAccessorType(XmlAccessType.FIELD)
public class FontDataBase implements Serializable {

	/**
	 * Serial Version UID
	 */
	private static final long serialVersionUID = 6748037404961180438L;

	/**
	 * Stays null after the no-argument constructor until JAXB or setVariants fills it, and find
	 * iterates it directly, so it must be set before find is called.
	 */
	@XmlElementWrapper(name = "variants")
	@XmlElement(name = "variant")
	private List<FontVariant> variants;

	/**
	 * Find font variant for font.
	 */
	FontVariant find(String fontId, String faceName) {
		// Linear scan where the first variant matching both font and face wins, so later
		// duplicates are never returned; a null fontId or faceName never matches and yields null.
		for (final FontVariant fv : getVariants()) {
			if ((fontId != null) && fontId.equals(fv.getFont())) {
				if ((faceName != null) && faceName.equals(fv.getFace())) {
					return fv;
				}
			}
		}
		return null;
	}

	/**
	 * Constructor
	 */
	public FontDataBase() {
	}

	/**
	 * Constructor.
	 */
	public FontDataBase(com.velvilia.pubserver.comet.entity.fontdb.FontDataBase source) {
		// A fresh list is assigned first, so the copy has an empty, non-null list even when the
		// source has none.
		setVariants(new ArrayList<>());
		if (source.getVariants() != null) {
			for (final com.velvilia.pubserver.comet.entity.fontdb.FontVariant fv : source.getVariants()) {
				// The FontVariant copy constructor maps a null style, weight or stretch in the
				// source to NORMAL.
				getVariants().add(new FontVariant(fv));
			}
		}
	}

	/**
	 * Getter for font variant list.
	 */
	public List<FontVariant> getVariants() {
		return variants;
	}

	/**
	 * Setter for font variants.
	 */
	public void setVariants(List<FontVariant> variants) {
		this.variants = variants;
	}

}
