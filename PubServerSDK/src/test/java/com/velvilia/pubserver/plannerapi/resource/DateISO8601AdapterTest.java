package com.velvilia.pubserver.plannerapi.resource;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.Date;

import org.junit.jupiter.api.Test;

class DateISO8601AdapterTest {

	private final DateISO8601Adapter adapter = new DateISO8601Adapter();

	@Test
	void readsTheInstantOfAnIsoDateTimeWithOffset() throws Exception {
		// 2016-03-14T08:26:53Z
		assertEquals(new Date(1457944013000L), adapter.unmarshal(" 2016-03-14T09:26:53+01:00 "));
		// Offset +01:00 and Z give the same instant, and surrounding spaces are trimmed.
		assertEquals(new Date(1457944013000L), adapter.unmarshal("2016-03-14T08:26:53Z"));
	}

	@Test
	void writtenDatesReadBackToTheSameInstant() throws Exception {
		Date date = new Date(1457944013123L);
		// The 123 milliseconds survive the round trip, so marshal keeps fractional seconds.
		assertEquals(date, adapter.unmarshal(adapter.marshal(date)));
	}

	@Test
	void emptyValuesAreNoDate() throws Exception {
		// Blank input gives null, and a null date marshals to null.
		assertNull(adapter.unmarshal("  "));
		assertNull(adapter.marshal(null));
	}
}
