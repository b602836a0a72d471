/*
 * Holds the font database read from a fontdb XML root, a list of variant entries under a variants
 * wrapper, and merges a custom config into it in place. mergeWithCustom looks up each custom entry
 * by its font and face through find; a match has its style, weight and stretch overwritten,
 * anything else is appended.
 */
package com.velvilia.pubserver.comet.entity.fontdb;

import com.velvilia.pubserver.config.MergableConfig;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "fontDataBase")
@XmlRootElement(name = "fontdb")
@XmlAccessorType(XmlAccessType.FIELD)
public class FontDataBase implements MergableConfig<FontDataBase>, Serializable {

	private static final long serialVersionUID = 6748037404961180438L;

	@XmlElementWrapper(name ="variants")
	@XmlElement(name="variant")
	private List<FontVariant> variants;
	
	/**
	 * Returns the first variant whose font and face both equal the arguments; a null font or face
	 * matches nothing. The list must already be non-null.
	 */
	FontVariant find(String font, String face) {
		for (FontVariant variant : getVariants()) {
			if (font != null && font.equals(variant.getFont())) {
				if (face != null && face.equals(variant.getFace())) {
					return variant;
				}
			}
		}
		return null;
	}
	
	@Override
	public FontDataBase mergeWithCustom(FontDataBase customConfig) {
		
		List<FontVariant> entries = getVariants();
		if(entries == null) {
			entries = new ArrayList<FontVariant>();
		}
		// Stores the list back so find and the append below work on a non-null list.
		setVariants(entries);
		
		List<FontVariant> otherEntries = customConfig.getVariants();
		if(otherEntries != null) {
			for(FontVariant otherVariant : otherEntries) {
				/* the check for this entry is if both the font and face are specified */
				FontVariant defaultEntry = find(otherVariant.getFont(), otherVariant.getFace());
				if(defaultEntry != null) {
					defaultEntry.merge(otherVariant);
				} else {
					// The custom entry object itself joins this list, not a copy.
					getVariants().add(otherVariant);
				}
			}
		}
		
		return this;
	}

	public List<FontVariant> getVariants() {	
		return variants;
	}

	public void setVariants(List<FontVariant> variants) {
		this.variants = variants;
	}
}
