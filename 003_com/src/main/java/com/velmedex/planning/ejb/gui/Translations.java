/*
 * Holds a list of translation entries bound to XML as a translations element with repeated
 * translation children. It merges a custom configuration into itself in two passes: first it
 * appends custom translations not already in its list, then it gives each translation the entries
 * of the first custom translation with the same identifier. The merge changes this object and
 * returns it.
 */
package com.velmedex.planning.ejb.gui;

import com.velvilia.pubserver.config.MergableConfig;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "translations")
@XmlAccessorType(XmlAccessType.FIELD)
public class Translations implements MergableConfig<Translations>, Serializable {
	private static final long serialVersionUID = -1309924519755065421L;

	@XmlElement(name = "translation")
	private List<Translation> translations;

	public List<Translation> getTranslations() {
		return translations;
	}

	public void setTranslations(List<Translation> translations) {
		this.translations = translations;
	}

	@Override
	public Translations mergeWithCustom(Translations customConfig) {
		List<Translation> list = this.getTranslations();
		if (list == null) {
			list = new ArrayList<Translation>();
		}
		// customConfig must carry a non-null list, because the loop reads it directly.
		for (Translation translation : customConfig.getTranslations()) {
			if (!list.contains(translation)) {
				list.add(translation);
			}
		}
		this.setTranslations(list);
		// This pass runs over the merged list, so custom items appended above also look themselves
		// up. For example, a translation whose identifier appears in the custom list takes the
		// custom entries, while one absent from the custom list keeps its own.
		for (Translation t : list) {
			Translation newTranslation = searchTranslation(customConfig.getTranslations(), t.getIdentifier());
			if (null != newTranslation) {
				t.setEntries(newTranslation.getEntries());
			}
		}

		return this;
	}

	/**
	 * Scans the list in order and returns the first match, or null if none matches; identifier
	 * must be non-null since equals is called on it.
	 */
	private Translation searchTranslation(List<Translation> inputList, String identifier) {
		for (Translation t : inputList) {
			if (identifier.equals(t.getIdentifier())) {
				return t;
			}
		}
		return null;
	}
}
