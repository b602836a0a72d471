/*
 * Checks that a LimitedCache of capacity 2 drops the first key put once a third is added, keeping
 * the two newest.
 */
package com.velvilia.pubserver.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;

class LimitedCacheTest {

	@Test
	void evictsTheOldestEntryWhenFull() {
		LimitedCache<String> cache = new LimitedCache<>(2);
		cache.put("a", "1");
		cache.put("b", "2");
		cache.put("c", "3");
		assertNull(cache.get("a"));
		assertEquals("2", cache.get("b"));
		assertEquals("3", cache.get("c"));
	}
}
