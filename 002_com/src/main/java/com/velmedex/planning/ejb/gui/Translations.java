/*
 * Root of a translations config document that can absorb a custom config of the same type.
 * mergeWithCustom changes this instance in place and returns it. It first appends custom items
 * missing from the current list. Then every item whose identifier appears in the custom list takes
 * that custom item's entry list, found through searchTranslation.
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

	public Translations() {
		super();
	}

	public List<Translation> getTranslations() {
		return translations;
	}

	public void setTranslations(List<Translation> translations) {
		this.translations = translations;
	}

	/**
	 * customConfig and its translation list must be non-null. Example: base "title" with an en
	 * entry, merged with custom "title" with a de entry, leaves base "title" holding the custom
	 * list object itself, not a copy.
	 */
	@Override
	public Translations mergeWithCustom(Translations customConfig) {
		List<Translation> list = getTranslations();
		if (list == null) {
			list = new ArrayList<Translation>();
		}

		for (Translation translation : customConfig.getTranslations()) {
			// contains uses equals, which Translation does not override, so this compares
			// references rather than identifiers.
			if (!list.contains(translation)) {
				list.add(translation);
			}
		}
		setTranslations(list);

		for (Translation t : list) {

			Translation newTranslation = searchTranslation(customConfig.getTranslations(), t.getIdentifier());
			if (null != newTranslation) {
				t.setEntries(newTranslation.getEntries());
			}
		}
		return this;
	}

	/**
	 * Returns the first match in list order, or null; the searched identifier must be non-null
	 * because equals is called on it.
	 */
	private Translation searchTranslation(List<Translation> inputList, String identifier) {
		for (Translation t : inputList) {
			if (identifier.equals(t.getIdentifier())) {
				return t;
			}
		}
		return null;
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("Translations [translations=");
		builder.append(translations);
		builder.append("]");
		return builder.toString();
	}

}
