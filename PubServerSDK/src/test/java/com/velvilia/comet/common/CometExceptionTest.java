/*
 * Checks that the message puts the prefix and the code, padded to four digits, before the text, so
 * 5 becomes PL-0005.
 */
package com.velvilia.comet.common;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class CometExceptionTest {

	@Test
	void messageShowsTheCodeWithFourDigits() {
		assertEquals("[PL-0005] text", new CometException(5, "PL", "text").getMessage());
		assertEquals("[PL-1234] text", new CometException(1234, "PL", "text").getMessage());
	}
}
