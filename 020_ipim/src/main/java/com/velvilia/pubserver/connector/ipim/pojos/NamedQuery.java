/*
 * Fluent holder: the one-argument namedQuery and label both return this so calls can chain, and
 * label collects into a set, so duplicate labels are kept once.
 */
package com.velvilia.pubserver.connector.ipim.pojos;

import java.util.HashSet;
import java.util.Set;

public class NamedQuery {

	private String namedQuery;

	private final Set<String> labels = new HashSet<String>();

	public final String namedQuery() {
		return namedQuery;
	}

	public final NamedQuery namedQuery(final String namedQuery) {
		this.namedQuery = namedQuery;
		return this;
	}

	/**
	 * Returns the live set itself, so changes made by the caller change this object.
	 */
	public Set<String> labels() {
		return labels;
	}

	public NamedQuery label(final String label) {
		labels.add(label);
		return this;
	}

}
