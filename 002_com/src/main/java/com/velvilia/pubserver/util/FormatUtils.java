package com.velvilia.pubserver.util;

import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FormatUtils {

	String className = this.getClass().getName();
	private static final Logger logger = LoggerFactory
			.getLogger(FormatUtils.class);

	// formatString consists of:
	// a. an optional prefix (text that is not formatted)
	// b. a raw format string built from the characters ".,#0"; the "#" part
	// with its separators formats the predecimal places, each "0" after the
	// decimal delimiter stands for one decimal place
	// c. an optional postfix (text that is not formatted)
	//
	// some examples for formatString:
	// "#" for not formatted (just decimal place character)
	// "#.#0,000'" for "GroÃŸhandspreis "
	private final String POSSIBLE_FIRST_FORMAT_CHARACTERS = ".,#";
	private final String POSSIBLE_LAST_FORMAT_CHARACTERS = ".,#0";
	private final String ERRORFLAG = "[ERR]";
	private final String PASS_THROUGH_ERR_MSG = "The value will simply pass-through with a errorflag.";

	/**
	 * @param rawPrice
	 *            is the raw price of the article number
	 * @param decimalPlaceCharacter
	 *            must be "." or ","
	 * @param formatString
	 *            is a format string for formatting the price. Within the raw
	 *            format string only the characters "0#,.'" are allowed.
	 * 
	 * @return are
	 *         <p>
	 *         i. if invalid or not computable input value then an "[ERR]"
	 *         prefixed raw price is returned otherwise
	 *         <p>
	 *         ii. if input value is a price number then it is returned in the
	 *         wished format, rounded to the number of decimal places of the
	 *         format string
	 */
	public String formattingPrice(String rawPrice, String decimalPlaceCharacter,
			String formatString) {

		// A null price returns a fixed error text instead of the error-flagged price.
		if (rawPrice == null) {
			return this.ERRORFLAG + ": NullValue";
		}

		// Surrounding whitespace is removed before both the cleanup and the error flag, so error
		// results carry the trimmed input.
		rawPrice = rawPrice.trim();
		String formatedPrice = rawPrice;

		// 
		// a. Generate clear up rawPrice 
		formatedPrice = clearUpRawPrice(rawPrice);

		// 
		// b. Input checks 
		if (isComputableRawPrice(formatedPrice)) {						// 1. rawPrice
			if (isDecimalPlaceCharacterOK(decimalPlaceCharacter)) {		// 2. decimalPlaceCharacter
				if (isFormatStringOK(formatString)) {					// 3. formatString
					formatedPrice = calculatePriceFormat(formatedPrice, decimalPlaceCharacter,
							formatString);
				} else {
					// Every failed check returns the trimmed original price with the flag, not the
					// cleaned-up one.
					formatedPrice = this.ERRORFLAG + rawPrice;
				}
			} else {
				formatedPrice = this.ERRORFLAG + rawPrice;
			}
		} else {
			formatedPrice = this.ERRORFLAG + rawPrice;
		}

		return formatedPrice;
	}

	// clear up rawPrice 
	private String clearUpRawPrice(String rawPrice) {
		// 1. Delete leading characters before the first digit or delimiter
		int firstPosOfDigitOrDelimiter = getFirstPosOfDigitOrDelimiter(rawPrice);
		// When no digit or delimiter is found, the string is kept as it is and the regex check
		// later flags it.
		if (firstPosOfDigitOrDelimiter > -1) {
			rawPrice = rawPrice.substring(firstPosOfDigitOrDelimiter);
		}

		// 2. Delete trailing characters after the last digit or delimiter
		int lastPosOfDigitOrDelimiter = getLastPosOfDigitOrDelimiter(rawPrice);
		if (lastPosOfDigitOrDelimiter > -1) {
			rawPrice = rawPrice.substring(0, lastPosOfDigitOrDelimiter + 1);
		}

		// 3. if price has only predecimal places (without delimiter), then
		// add a delimiter at the end
		// Example "14" << "14,"
		if (!rawPrice.contains(".") && !rawPrice.contains(",")) {
			// Appending "," gives every price a delimiter, so the later split into integer and
			// decimal parts always has a position to cut at.
			rawPrice = rawPrice + ",";
		}

		return rawPrice;
	}

	// 1. Check rawPrice 
	private boolean isComputableRawPrice(String rawPrice) {
		// Check: Only ,.'0-9 characters are accepted in rawPrice
		boolean isComputable = Pattern.matches("[0-9,'\\.]+", rawPrice);
		if (!isComputable) {
			// Logs the cleaned-up price. The caller then returns the flagged original.
			logger.error("Error: Price '" + rawPrice
					+ "' is not computable. " + this.PASS_THROUGH_ERR_MSG);
		}
		return isComputable;
	}

	// 2. Check decimalPlaceCharacter
	private boolean isDecimalPlaceCharacterOK(String decimalPlaceCharacter) {
		boolean isOK = false;

		if (decimalPlaceCharacter.length() == 1) {
			isOK = (Pattern.matches("[,\\.]", decimalPlaceCharacter));
		}
		if (!isOK) {
			logger.error("Error: Wrong decimalPlaceCharacter: '"
					+ decimalPlaceCharacter + "' " + this.PASS_THROUGH_ERR_MSG);
		}

		return isOK;
	}

	// 3. Check formatString
	private boolean isFormatStringOK(String formatString) {
		boolean isOK = false;

		int firstPosOfRawFormatString = getFirstPosOfRawString(formatString);
		int lastPosOfRawFormatString = getLastPosOfRawString(formatString);

		// 1. raw format string may only contain format characters
		if (firstPosOfRawFormatString <= lastPosOfRawFormatString + 1) {
			String rawFormatString = formatString.substring(
					firstPosOfRawFormatString, lastPosOfRawFormatString + 1);
			// The '*' also accepts an empty raw format string.
			isOK = (Pattern.matches("[0#,\\.']*", rawFormatString));
		}

		// 2. adjacent separators and a "#" after a "0" are not allowed
		if (formatString.contains("..") || formatString.contains(".,")
				|| formatString.contains(",.") || formatString.contains(",,")
				|| formatString.contains("0#")) {
			isOK = false;
		}

		if (!isOK) {
			logger.error("Error: Wrong formatString: '" + formatString + "' "
					+ this.PASS_THROUGH_ERR_MSG);
		}
		return isOK;
	}

	// calculations
	private String calculatePriceFormat(String rawPrice,
			String decimalPlaceCharacterRule, String formatString) {

		String calculatedPriceFormat = "";
		int numberDecimalPlaces = 0;
		// a "0" before the decimal delimiter is a predecimal digit like "#",
		// e.g. ".###.##0,00" is taken as ".###.###,00"
		formatString = formatString.replaceAll("0(?=0*[,.])", "#");

		// nothing to format
		if (rawPrice.isEmpty() || rawPrice.equals(".") || rawPrice.equals(",")) {
			// A price that consists only of a delimiter formats to the empty string, not to an
			// error.
			return calculatedPriceFormat;
		}
		// a whole-number price carries the "," added during cleanup
		if (!rawPrice.contains(decimalPlaceCharacterRule)
				&& rawPrice.indexOf(',') == rawPrice.length() - 1) {
			rawPrice = rawPrice.substring(0, rawPrice.length() - 1) + decimalPlaceCharacterRule;
		}
		// the decimal place character must be present and be the last delimiter
		if (rawPrice.indexOf(decimalPlaceCharacterRule) == -1
				|| (rawPrice.lastIndexOf(decimalPlaceCharacterRule) < getLastPosOfDelimiter(rawPrice))) {
			logger.error("Error: wrong decimal place character >"
					+ decimalPlaceCharacterRule + "<");
			return this.ERRORFLAG + rawPrice;
		}
		
		
		//
		// 1. Init
		//

		// 1.0 Init fields for number of decimal places (numberDecimalPlaces),
		// predecimal and decimal digits
		for (int i = formatString.length() - 1; i >= 0; i--) {
			// This counts every '0' left in formatString, prefix and postfix included, not
			// only the zeros of the raw format string.
			if (formatString.charAt(i) == '0') {
				numberDecimalPlaces++;
			}
		}
		// The last occurrence of the decimal place character splits the price into its integer
		// part and its decimal part.
		String preDecimal = rawPrice.substring(0,
				rawPrice.lastIndexOf(decimalPlaceCharacterRule));
		String decimalPlaces = rawPrice.substring(
				rawPrice.lastIndexOf(decimalPlaceCharacterRule) + 1,
				rawPrice.length());
		// The thousands separators and apostrophes of the integer part are dropped here, so
		// "1.234" becomes "1234".
		preDecimal = preDecimal.replaceAll("[^0-9]", "");
		// e.g. rawPrice = ",50" gives an empty preDecimal
		if (preDecimal.length() == 0) {
			preDecimal = "0";
		}

		decimalPlaces = decimalPlaces.replaceAll("[^0-9]", "");

		// 1.1 Round price if there are more decimalPlaces than numberDecimalPlaces
		// (e.g. 5.433 -> 5.43)
		if (decimalPlaces.length() > numberDecimalPlaces) {
			// The value is rebuilt with "." so that Double.parseDouble can read it, whatever the
			// decimal place character is.
			String zwPriceStr = preDecimal + "." + decimalPlaces;
			double zwPriceValue = Double.parseDouble(zwPriceStr);
			if (numberDecimalPlaces == 0) {
				// This rounds half up through a double. For example, with 2 places, 5.433 becomes
				// 543.3, which rounds to 543 and gives 5.43. With 0 places, 5.5 becomes 6.0.
				zwPriceValue = (Math.round(1.0 * zwPriceValue)) / 1.0;
			} else {
				if (numberDecimalPlaces == 1) {
					zwPriceValue = (Math.round(10.0 * zwPriceValue)) / 10.0;
				} else {
					if (numberDecimalPlaces == 2) {
						zwPriceValue = (Math.round(100.0 * zwPriceValue)) / 100.0;
					} else {
						if (numberDecimalPlaces == 3) {
							zwPriceValue = (Math.round(1000.0 * zwPriceValue)) / 1000.0;
						} else {
							if (numberDecimalPlaces == 4) {
								zwPriceValue = (Math
										.round(10000.0 * zwPriceValue)) / 10000.0;
							} else {
								// With more than 4 decimal places the value is left unrounded, and
								// the digits are then taken from String.valueOf as they come.
								logger.error("Error: wrong number "
										+ "decimal places: '" + numberDecimalPlaces
										+ "'");
							}
						}
					}
				}
			}
			zwPriceStr = String.valueOf(zwPriceValue);
			// The integer part is cut at the "." that String.valueOf writes for a double. With 0
			// places the ".0" tail is discarded.
			preDecimal = zwPriceStr.substring(0, zwPriceStr.indexOf("."));
			if (numberDecimalPlaces == 0) {
				decimalPlaces = "";
			} else {
				decimalPlaces = zwPriceStr.substring(
						zwPriceStr.indexOf(".") + 1, zwPriceStr.length());
			}
		}
		// ensure that decimalPlaces.length ==
		// numberDecimalPlaces
		// e.g. decimalPlaces ^= "5" and numberDecimalPlaces ^= 3 << decimalPlaces ^= "500"
		for (; decimalPlaces.length() < numberDecimalPlaces;) {
			// Pads the decimal digits to the count of '0's, so "5" with 3 places gives "500".
			decimalPlaces += "0";
		}

		// predecimalBlockSeparator = {.,} or empty
		// predecimalBlockSize means: #.### = 3 -> number of # after separator
		String rawFormatString = getRawFormatString(formatString);
		String predecimalFormatString = rawFormatString.substring(0,
				rawFormatString.lastIndexOf('#') + 1);
		// number of separators in the predecimal format part
		String predecimalBlockSeparator = predecimalFormatString.replaceAll("#",
				"");
		// The number of separators in the "#" part sets how many blocks are split off. "#.###"
		// gives 1 block and "#.###.###" gives 2.
		int numberPredecimalBlocks = predecimalBlockSeparator.length();
		if (predecimalBlockSeparator.length() > 0) {
			// Only the first separator character is used for every block.
			predecimalBlockSeparator = predecimalBlockSeparator.substring(0, 1);
		}
		// The block size is the number of '#' after the last separator, so "#.###" gives 3. When
		// there is no separator, lastIndexOf("") returns the length and the size becomes -1, but
		// then no blocks are built anyway.
		int predecimalBlockSize = predecimalFormatString.length() - 1
				- predecimalFormatString.lastIndexOf(predecimalBlockSeparator);

		//
		// 2. predecimal places
		//

		// 2.1 take blocks of predecimalBlockSize digits from the back
		// 2.2 and insert the separator before each block
		for (int i = 0; i < numberPredecimalBlocks; i++) {
			// Blocks are taken from the right. For "1234567" with 2 blocks of 3, the loop builds
			// ".234.567" and leaves "1".
			if (preDecimal.length() >= predecimalBlockSize) {
				calculatedPriceFormat = predecimalBlockSeparator
						+ preDecimal.substring(preDecimal.length()
								- predecimalBlockSize) + calculatedPriceFormat;
				preDecimal = preDecimal.substring(0, preDecimal.length()
						- predecimalBlockSize);
			}
		}
		// 2.3 add the remaining pre-decimal digits
		if (preDecimal.length() > 0) {
			calculatedPriceFormat = preDecimal + calculatedPriceFormat;
		}

		// 2.4 add decimal place character
		if (!formatString.equals("#")) {
			// The decimal place character in the output is the format character right after the
			// last '#', not the decimalPlaceCharacter parameter. For example, "#.###,00" yields
			// ",".
			int lastPosOfGZ = formatString.lastIndexOf('#');
			calculatedPriceFormat += formatString.substring(lastPosOfGZ + 1,
					Math.min(lastPosOfGZ + 2, formatString.length()));
		}

		//
		// 3. add decimal places
		//
		calculatedPriceFormat += decimalPlaces;

		//
		// 4. drop a leading block separator, left over when the predecimal
		// digits fill whole blocks
		//
		if (!predecimalBlockSeparator.isEmpty()
				&& calculatedPriceFormat.charAt(0) == predecimalBlockSeparator
				.charAt(0)) {
			calculatedPriceFormat = calculatedPriceFormat.substring(1);// remove first character
		}

		//
		// 5. add prefix and postfix
		//
		int firstPosOfRawFormatString = getFirstPosOfRawString(formatString);
		// Any text before the raw format string is put back unchanged as the prefix.
		if (firstPosOfRawFormatString > 0) {
			calculatedPriceFormat = formatString.subSequence(0,
					firstPosOfRawFormatString)
					+ calculatedPriceFormat;
		}

		int lastPosOfRawFormatString = getLastPosOfRawString(formatString);
		// Any text after the raw format string is appended unchanged as the postfix.
		if (lastPosOfRawFormatString + 1 < formatString.length()) {
			calculatedPriceFormat = calculatedPriceFormat
					+ formatString.subSequence(lastPosOfRawFormatString + 1,
							formatString.length());
		}

		return calculatedPriceFormat;
	}

	// first position of a digit or one of the delimiters ",.'"
	private int getFirstPosOfDigitOrDelimiter(String rawPrice) {
		int startPos = -1;
		int findPos = rawPrice.length();
		int curPos = 0;

		if (rawPrice.length() == 0) {
			return -1;
		}
		char firstChar = rawPrice.charAt(0);
		if (((firstChar > 47) && (firstChar < 58))
				|| (String.valueOf(firstChar).equals("."))
				|| (String.valueOf(firstChar).equals(","))
				|| (String.valueOf(firstChar).equals("'"))) {
			startPos = 0;
		} else {
			// The search covers the digits 0 to 9 first, then ',', '.' and the apostrophe.
			for (Integer i = 0; i <= 12; i++) {
				if (i < 10) {
					curPos = rawPrice
							.indexOf(Character.forDigit(i, 10));
					// Index 0 is skipped because the first character has already been tested
					// above. When nothing is found, -1 is reported.
					if (curPos > 0) {
						findPos = Math.min(findPos, curPos);
					}
				} else {
					switch (i) {
					case 10:
						curPos = rawPrice.indexOf(44);
						break; // ","
					case 11:
						curPos = rawPrice.indexOf(46);
						break; // "."
					case 12:
						curPos = rawPrice.indexOf(39);
						break; // "'"
					default:
						logger.error("Error: wrong index i = " + i);
						break;
					}
					if (curPos > 0) {
						findPos = Math.min(findPos, curPos);
					}
				}
			}
			if (findPos == rawPrice.length()) {
				startPos = -1;
			} else {
				startPos = findPos;
			}
		}
		return startPos;
	}

	private int getLastPosOfDigitOrDelimiter(String rawPrice) {
		int endPos = -1;
		int curPos = 0;
		int findPos = -1;

		if (rawPrice.length() == 0) {
			return -1;
		}
		char lastChar = rawPrice.charAt(rawPrice.length() - 1);
		if (((lastChar > 47) && (lastChar < 58))
				|| (String.valueOf(lastChar).equals("."))
				|| (String.valueOf(lastChar).equals(","))) {
			endPos = rawPrice.length() - 1;
		} else {
			// The apostrophe is not searched for here, so a trailing apostrophe is trimmed off the
			// price.
			for (Integer i = 0; i <= 11; i++) {
				if (i < 10) {
					curPos = rawPrice
							.lastIndexOf(Character.forDigit(i, 10));
					if (curPos > -1) {
						findPos = Math.max(findPos, curPos);
					}
				} else {
					switch (i) {
					case 10:
						curPos = rawPrice.lastIndexOf(44);
						break;
					case 11:
						curPos = rawPrice.lastIndexOf(46);
						break;
					default:
						logger.error("Error: wrong index i = " + i);
						break;
					}
					// Index 0 is ignored for delimiters, just as in the other search helpers.
					if (curPos > 0) {
						findPos = Math.max(findPos, curPos);
					}
				}
			}
			if (findPos == -1) {
				endPos = -1;
			} else {
				endPos = findPos;
			}
		}
		return endPos;
	}

	private int getLastPosOfDelimiter(String rawPrice) {
		int endPos = -1;
		int curPos = 0;
		int findPos = -1;

		// This assumes a non-empty price. The caller has already returned early for "", "." and
		// ",".
		char lastChar = rawPrice.charAt(rawPrice.length() - 1);
		if ((String.valueOf(lastChar).equals("."))
				|| (String.valueOf(lastChar).equals(","))) {
			endPos = rawPrice.length() - 1;
		} else {
			for (int i = 0; i <= 1; i++) {
				switch (i) {
				case 0:
					curPos = rawPrice.lastIndexOf(44);
					break;
				case 1:
					curPos = rawPrice.lastIndexOf(46);
					break;
				default:
					logger.error("Error: wrong index i = " + i);
					break;
				}
				if (curPos > 0) {
					findPos = Math.max(findPos, curPos);
				}
			}
			if (findPos == -1) {
				endPos = -1;
			} else {
				endPos = findPos;
			}
		}
		return endPos;
	}

	// formatString may consist of up to 3 parts:
	// prefix: preceding characters that are not formatting characters
	// raw format string: any format string containing the characters ".,#0"
	// postfix: all characters following the raw format string, e.g.
	// "GroÃŸhandspreis "
	private int getFirstPosOfRawString(String formatString) {
		boolean foundFirstPosOfRawString = false;
		int curPos = 0;
		int firstPosOfRawString = 0;

		for (int i = 0; i < POSSIBLE_FIRST_FORMAT_CHARACTERS.length(); i++) {
			if (formatString.startsWith(Character
					.toString(POSSIBLE_FIRST_FORMAT_CHARACTERS.charAt(i)))) {
				foundFirstPosOfRawString = true;
				break;
			}
		}
		if (!foundFirstPosOfRawString) {
			// When the format does not start with one of ".,#", the raw part begins at the
			// earliest such character after index 0. If there is none, it begins at the length,
			// which makes the raw part empty.
			firstPosOfRawString = formatString.length();
			for (int i = 0; i < POSSIBLE_FIRST_FORMAT_CHARACTERS.length(); i++) {
				curPos = formatString.indexOf(POSSIBLE_FIRST_FORMAT_CHARACTERS
						.charAt(i));
				if (curPos > 0) {
					firstPosOfRawString = Math.min(firstPosOfRawString, curPos);
				}
			}
		}
		return firstPosOfRawString;
	}

	private int getLastPosOfRawString(String formatString) {
		boolean foundLastPosOfRawString = false;
		int curPos = 0;
		// A format ending in one of ".,#0" has no postfix. Otherwise the raw part ends at the last
		// such character found after index 0.
		int lastPosOfRawString = formatString.length() - 1;

		for (int i = 0; i < POSSIBLE_LAST_FORMAT_CHARACTERS.length(); i++) {
			if (formatString.endsWith(Character
					.toString(POSSIBLE_LAST_FORMAT_CHARACTERS.charAt(i)))) {
				foundLastPosOfRawString = true;
				break;
			}
		}
		if (!foundLastPosOfRawString) {
			lastPosOfRawString = -1;
			for (int i = 0; i < POSSIBLE_LAST_FORMAT_CHARACTERS.length(); i++) {
				curPos = formatString.lastIndexOf(POSSIBLE_LAST_FORMAT_CHARACTERS.charAt(i));
				if (curPos > 0) {
					lastPosOfRawString = Math.max(lastPosOfRawString, curPos);
				}
			}
		}
		return lastPosOfRawString;
	}

	// return raw format string, e.g.
	// "#.#0,000'" for "GroÃŸhandspreis " -> "#.#0,000"
	private String getRawFormatString(String formatString) {
		int firstPosOfRawFormatString = getFirstPosOfRawString(formatString);
		int lastPosOfRawFormatString = getLastPosOfRawString(formatString);
		return formatString.substring(firstPosOfRawFormatString,
				lastPosOfRawFormatString + 1);
	}

}
