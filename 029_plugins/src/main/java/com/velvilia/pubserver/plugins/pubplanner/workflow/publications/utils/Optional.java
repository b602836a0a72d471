/*
 * Turns a null Iterable into an empty list, so callers can loop over the result without a null
 * check.
 */
package com.velvilia.pubserver.plugins.pubplanner.workflow.publications.utils;

import java.util.Collections;

public class Optional {
	private Optional() {
		// hide constructor of utility class
	}

	public static <T> Iterable<T> ofNullable(Iterable<T> iterable) {
		return iterable == null ? Collections.<T>emptyList() : iterable;
	}
	
}
