/*
 * Checks that UniqueStatementList keeps ids unique when add(index, element) appends an id already
 * present.
 */
package com.velvilia.pubserver.comet.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.velvilia.pubserver.comet.entity.statement.CometStatement;

import org.junit.jupiter.api.Test;

class UniqueStatementListTest {

	@Test
	void insertingAtTheEndReplacesAnEarlierEntryWithTheSameId() {
		UniqueStatementList<CometStatement> list = new UniqueStatementList<>();
		list.add(new CometStatement(1, "a"));
		list.add(new CometStatement(2, "b"));
		// Adding id 1 at index 2 leaves [2 b, 1 c]: the earlier entry with id 1 goes, and the new
		// one ends up last, at index 1.
		list.add(list.size(), new CometStatement(1, "c"));
		assertEquals(2, list.size());
		assertEquals("c", list.get(1).getLabel());
	}
}
