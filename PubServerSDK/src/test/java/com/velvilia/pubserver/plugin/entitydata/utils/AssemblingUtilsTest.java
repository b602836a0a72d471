/*
 * Checks that deleteKVsWhereInMoreLists removes, from every list, a key value found in more than
 * one of them. Values that appear in only one list are kept.
 */
package com.velvilia.pubserver.plugin.entitydata.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

import com.velvilia.pubserver.plugin.entitydata.KeyValue;

class AssemblingUtilsTest {

	@Test
	void keyValueFoundInTwoListsIsRemovedFromBoth() throws Exception {
		List<KeyValue> first = new ArrayList<>(Arrays.asList(new KeyValue("a", "k", "1", null, null, null, null), new KeyValue("b", "k", "2", null, null, null, null)));
		List<KeyValue> second = new ArrayList<>(Arrays.asList(new KeyValue("c", "k", "1", null, null, null, null)));
		// Each slot starts at -1; the test never reads the array afterwards.
		int[][] arrToRemember = { { -1, -1 }, { -1, -1 } };

		// Under the criteria key and keyvalue, a and c share key k and value 1, so both are
		// removed. b has value 2 and stays, leaving the first list as [b] and the second empty.
		List<List<KeyValue>> result = new AssemblingUtils().deleteKVsWhereInMoreLists(Arrays.asList(first, second), Arrays.asList("key", "keyvalue"), arrToRemember);

		assertEquals(1, result.get(0).size());
		assertEquals("2", result.get(0).get(0).getValue());
		assertEquals(0, result.get(1).size());
	}
}
