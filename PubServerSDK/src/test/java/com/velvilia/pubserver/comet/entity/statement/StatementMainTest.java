/*
 * Runs Statement.main with standard output captured in a buffer, then checks that the action with
 * id 1 is printed before the one with id 3 and that no label reads unknown.
 */
package com.velvilia.pubserver.comet.entity.statement;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;

class StatementMainTest {

	@Test
	void mainPrintsTheActionsSortedByClassId() {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true, StandardCharsets.UTF_8));
		try {
			Statement.main(new String[0]);
		} finally {
			// Restoring the real stream in finally keeps a failing main from leaving later tests
			// printing into the buffer.
			System.setOut(out);
		}
		String listing = printed.toString(StandardCharsets.UTF_8);
		int linkScript = listing.indexOf("Id: 1, label: preview::link script");
		int productPanel = listing.indexOf("Id: 3, label: product::panel");
		assertTrue(linkScript >= 0 && productPanel > linkScript, listing);
		assertFalse(listing.contains("label: unknown"), listing);
	}
}
