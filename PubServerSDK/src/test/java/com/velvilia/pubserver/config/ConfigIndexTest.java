package com.velvilia.pubserver.config;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class ConfigIndexTest {

	@Test
	void anEntryWhoseLabelWasUpdatedCanBeRemoved() {
		ConfigIndex index = new ConfigIndex();
		index.addOrUpdateEntry("old", "/a.xml");
		// The same path with a new label updates the existing entry, and removing by path must
		// still find it.
		index.addOrUpdateEntry("new", "/a.xml");

		index.removeEntry("/a.xml");

		assertTrue(index.getItems().isEmpty());
	}
}
