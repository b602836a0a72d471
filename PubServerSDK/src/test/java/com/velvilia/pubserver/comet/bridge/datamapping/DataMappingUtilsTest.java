/*
 * Checks that getListElement counts a negative position from the end, so -1 on a four-element list
 * gives its last element.
 */
package com.velvilia.pubserver.comet.bridge.datamapping;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Arrays;

import org.junit.jupiter.api.Test;

class DataMappingUtilsTest {

	@Test
	void negativePositionCountsFromTheEnd() {
		assertEquals("d", DataMappingUtils.getListElement(Arrays.asList("a", "b", "c", "d"), -1));
	}
}
