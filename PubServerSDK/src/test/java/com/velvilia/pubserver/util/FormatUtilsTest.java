/*
 * Checks formattingPrice, which takes a price string, the decimal separator used in it and a
 * pattern of # and 0 with group and decimal marks. It returns the formatted price, or the input
 * prefixed with [ERR].
 */
package com.velvilia.pubserver.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class FormatUtilsTest {

	private final FormatUtils formatUtils = new FormatUtils();

	@Test
	void pricesGetBlockSeparatorsAndPaddedDecimals() {
		assertEquals("1.234,50", formatUtils.formattingPrice("1234,5", ",", "#.###,00"));
		assertEquals("1.234,50", formatUtils.formattingPrice(" 1.234,5 ", ",", "#.###,00"));
		// Text around the number in the input is dropped, while the pattern's own text, Preis and
		// EUR, frames the result. 1234.567 rounds to 1,234.57.
		assertEquals("Preis 1,234.57 EUR", formatUtils.formattingPrice("EUR 1234.567 net", ".", "Preis #,###.00 EUR"));
	}

	@Test
	void extraDecimalsAreRoundedHalfUp() {
		// Half-up rounding carries over: 9,999 to two places becomes 10,00. 5,5 with no decimals
		// becomes 6.
		assertEquals("10,00", formatUtils.formattingPrice("9,999", ",", "#.###,00"));
		assertEquals("6", formatUtils.formattingPrice("5,5", ",", "#"));
	}

	@Test
	void wholeNumberPriceTakesTheDotAsDecimalPlaceCharacter() {
		// 14 contains no separator, yet it is still formatted with . as the decimal mark and two
		// padded decimals.
		assertEquals("14.00", formatUtils.formattingPrice("14", ".", "#,###.00"));
	}

	@Test
	void formatEndingInHashGivesNoDecimalPlaces() {
		assertEquals("1.234", formatUtils.formattingPrice("1234", ",", "#.###"));
	}

	@Test
	void zeroBeforeTheDecimalDelimiterIsAPredecimalDigit() {
		// A pattern with no group marks gives no grouping, so 1234567,891 becomes 1234567,89.
		assertEquals("1234567,89", formatUtils.formattingPrice("1234567,891", ",", "#####,00"));
		assertEquals("7,3", formatUtils.formattingPrice("7,25", ",", "##',##'##'0,0"));
		assertEquals("1.234.567,89", formatUtils.formattingPrice("1234567,891", ",", ".###.##0,00"));
	}

	@Test
	void unusableInputIsPassedThroughWithTheErrorFlag() {
		assertEquals("[ERR]: NullValue", formatUtils.formattingPrice(null, ",", "#,00"));
		// Letters among the digits flag the input; the echoed text has the leading blank trimmed.
		assertEquals("[ERR]12a4", formatUtils.formattingPrice(" 12a4", ",", "#,00"));
		// The separator ; does not occur in 12,5, and in the next case the pattern has a doubled
		// group mark; both are flagged.
		assertEquals("[ERR]12,5", formatUtils.formattingPrice("12,5", ";", "#,00"));
		assertEquals("[ERR]12,5", formatUtils.formattingPrice("12,5", ",", "#..###,00"));
		// With . as the separator, 1.234,5 cannot be read as a price.
		assertEquals("[ERR]1.234,5", formatUtils.formattingPrice("1.234,5", ".", "#,###.00"));
	}
}
