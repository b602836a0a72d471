/*
 * Checks two rules of ConfigIndex. An entry relabelled through addOrUpdateEntry is still removed
 * by its path. Two paths that share a label are both kept.
 */
package com.velvilia.pubserver.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class ConfigIndexTest {

	@Test
	void anEntryWhoseLabelWasUpdatedCanBeRemoved() {
		ConfigIndex index = new ConfigIndex();
		index.addOrUpdateEntry("old", "/a.xml");
		// The same path comes with a new label, so the entry is updated rather than added, and one
		// removal leaves nothing.
		index.addOrUpdateEntry("new", "/a.xml");

		index.removeEntry("/a.xml");

		assertTrue(index.getItems().isEmpty());
	}

	@Test
	void twoPathsWithTheSameLabelAreBothIndexed() {
		ConfigIndex index = new ConfigIndex();
		index.addOrUpdateEntry("same", "/a.xml");
		index.addOrUpdateEntry("same", "/b.xml");

		assertEquals(2, index.getItems().size());
	}
}
