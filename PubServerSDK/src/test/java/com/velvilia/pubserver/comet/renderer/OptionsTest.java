/*
 * Checks that adding a list option twice keeps one entry whose value collects both strings in the
 * order they were added.
 */
package com.velvilia.pubserver.comet.renderer;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.junit.jupiter.api.Test;

class OptionsTest {

	@Test
	void aListOptionCollectsItsValues() throws Exception {
		Options options = new Options();
		options.add(Option.PUBLICATION_LIST, "1");
		options.add(Option.PUBLICATION_LIST, "2");
		assertEquals(1, options.size());
		assertEquals(List.of("1", "2"), options.get(0).value);
	}
}
