/*
 * Unit tests for how PubServerVersion parses version strings. Three-part strings keep their
 * qualifier, and four-part strings take the generation from the first number. Extended strings
 * sort in numeric order, and bad or null input is rejected.
 */
package com.velvilia.pubserver.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.velvilia.pubserver.exception.NullArgumentException;

import org.junit.jupiter.api.Test;

class PubServerVersionTest {

	@Test
	void threePartVersionsKeepTheDefaultGenerationAndTheQualifier() {
		PubServerVersion version = new PubServerVersion("4.1.6-SNAPSHOT");
		assertEquals(4, version.getGeneration());
		assertEquals(4, version.getMajor());
		assertEquals(1, version.getMinor());
		assertEquals(6, version.getMicro());
		assertEquals("SNAPSHOT", version.getQualifier());
		// Worked example: generation 4, major 4, minor 1 and micro 6 give 4.04.01.0006. The
		// padding makes the parts line up, and the SNAPSHOT qualifier does not appear in the
		// extended form.
		assertEquals("4.04.01.0006", version.getExtendedString());
	}

	@Test
	void fourPartVersionsSetTheGeneration() {
		PubServerVersion version = new PubServerVersion("3.2.10.5");
		assertEquals(3, version.getGeneration());
		assertEquals(2, version.getMajor());
		assertEquals(10, version.getMinor());
		assertEquals(5, version.getMicro());
		// With no qualifier the getter is expected to return an empty string, not null.
		assertEquals("", version.getQualifier());
	}

	@Test
	void extendedStringsOrderVersionsNumerically() {
		String older = new PubServerVersion("4.1.9").getExtendedString();
		String newer = new PubServerVersion("4.1.10").getExtendedString();
		// Compared as plain strings, 4.1.9 sorts after 4.1.10. The padded forms 4.04.01.0009 and
		// 4.04.01.0010 sort the right way round.
		assertTrue(older.compareTo(newer) < 0);
	}

	@Test
	void malformedVersionsAreRejected() {
		assertThrows(IllegalArgumentException.class, () -> new PubServerVersion("4.1"));
		assertThrows(IllegalArgumentException.class, () -> new PubServerVersion("v4.1.6"));
		// Null input is expected to raise the project's NullArgumentException, a different type
		// from the IllegalArgumentException for malformed text.
		assertThrows(NullArgumentException.class, () -> new PubServerVersion((String) null));
	}

	@Test
	void anUnknownClientVersionIsAlwaysCompatible() {
		assertEquals(0, PubServerVersion.checkServerCompatibility("0.0.0"));
	}
}
