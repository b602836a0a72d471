/*
 * Pins down the loose equality rules of CompareUtils.isEquivalent across pairs of types, and how
 * getClass maps short class names to entity classes. Symmetric rules are tried in both argument
 * orders, and the casts on null choose which overload runs.
 */
package com.velvilia.pubserver.comet.bridge.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.velvilia.pubserver.comet.entity.CometEntity;
import com.velvilia.pubserver.comet.entity.placeholder.CometPlaceholder;
import com.velvilia.pubserver.comet.entity.template.CometTemplate;

import org.junit.jupiter.api.Test;

class CompareUtilsTest {

	@Test
	void stringsMatchExactlyUnlessNullMeansEmpty() {
		assertTrue(CompareUtils.isEquivalent((String) null, (String) null));
		assertFalse(CompareUtils.isEquivalent("a", "A"));
		// Without the third argument, null and the empty string differ; passing true makes them
		// equivalent in either order, but non-empty text still never matches null.
		assertFalse(CompareUtils.isEquivalent((String) null, ""));
		assertTrue(CompareUtils.isEquivalent(null, "", true));
		assertTrue(CompareUtils.isEquivalent("", null, true));
		assertFalse(CompareUtils.isEquivalent("a", null, true));
	}

	@Test
	void aMissingIntegerCountsAsZero() {
		assertTrue(CompareUtils.isEquivalent((Integer) null, Integer.valueOf(0)));
		assertTrue(CompareUtils.isEquivalent(Integer.valueOf(0), (Integer) null));
		assertFalse(CompareUtils.isEquivalent((Integer) null, Integer.valueOf(3)));
		assertTrue(CompareUtils.isEquivalent(0, (Integer) null));
		assertFalse(CompareUtils.isEquivalent(5, (Integer) null));
	}

	@Test
	void aStringMatchesAnIntegerByItsDecimalTextInBothOrders() {
		assertTrue(CompareUtils.isEquivalent("7", Integer.valueOf(7)));
		assertTrue(CompareUtils.isEquivalent(Integer.valueOf(7), "7"));
		// The match is on exact decimal text, so "07" fails, and a null string does not get the
		// zero default that a null Integer gets.
		assertFalse(CompareUtils.isEquivalent("07", Integer.valueOf(7)));
		assertFalse(CompareUtils.isEquivalent((String) null, Integer.valueOf(0)));
	}

	@Test
	void aMissingDoubleMatchesOnlyValuesBelowTheThreshold() {
		// A null Double matches only a value below the default threshold, so 0.0005 passes and 0.5
		// fails. Because 0.1 + 0.2 is not exactly 0.3 in double arithmetic, the two-argument form
		// rejects it, while an explicit tolerance of 1e-9 accepts it.
		assertTrue(CompareUtils.isEquivalent((Double) null, Double.valueOf(0.0005)));
		assertFalse(CompareUtils.isEquivalent(Double.valueOf(0.5), (Double) null));
		assertFalse(CompareUtils.isEquivalent(Double.valueOf(0.1 + 0.2), Double.valueOf(0.3)));
		assertTrue(CompareUtils.isEquivalent(Double.valueOf(0.1 + 0.2), Double.valueOf(0.3), Double.valueOf(1e-9)));
	}

	@Test
	void anIntegerMatchesABooleanAsZeroOrNonZero() {
		// Zero or null on the integer side matches false or null, and non-zero matches true. With
		// the Boolean first, TRUE against 0 fails.
		assertTrue(CompareUtils.isEquivalent(Integer.valueOf(0), (Boolean) null));
		assertTrue(CompareUtils.isEquivalent((Integer) null, Boolean.FALSE));
		assertTrue(CompareUtils.isEquivalent(Integer.valueOf(5), Boolean.TRUE));
		assertFalse(CompareUtils.isEquivalent(Integer.valueOf(1), (Boolean) null));
		assertFalse(CompareUtils.isEquivalent(Boolean.TRUE, Integer.valueOf(0)));
	}

	@Test
	void aPositionMatchesItsNameIgnoringCase() {
		assertTrue(CompareUtils.isEquivalent(CometTemplate.Position.LEFT, "LEFT"));
		assertTrue(CompareUtils.isEquivalent("Left", CometTemplate.Position.LEFT));
		assertFalse(CompareUtils.isEquivalent(CometTemplate.Position.LEFT, "right"));
		assertFalse(CompareUtils.isEquivalent((String) null, CometTemplate.Position.LEFT));
	}

	@Test
	void legacyClassNamesMapToEntityClasses() {
		assertEquals(CometPlaceholder.class, CompareUtils.getClass("Placeholder"));
		assertEquals(CometTemplate.class, CompareUtils.getClass("Template"));
		assertEquals(CometEntity.class, CompareUtils.getClass("Grid"));
	}
}
