package com.velvilia.pubserver.util;

import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 
 * PubServer utility methods for general activities.
 *
 */
public class FormatUtils  {
	
	String className = this.getClass().getName();
	
	/**
	 * Logging
	 */
	private static final Logger logger = LoggerFactory.getLogger(FormatUtils.class);
	
	// The characters of a price format placeholder as string
	private final String POSSIBLE_FIRST_FORMAT_CHARACTERS = ".,#";
	private final String POSSIBLE_LAST_FORMAT_CHARACTERS = ".,#0";
	private final String ERRORFLAG = "[ERR]";
	private final String PASS_THROUGH_ERR_MSG = "The value will simply pass-through with a errorflag.";
	
	/**
	 * Custom formatting of price strings like #####,00 or ##',##'##'0,0 or .###.##0,00 
	 * 
	 * Important: The format only limit the number of digits in the decimal places. Because of that we don't exclude prices which would be rounded.
	 * 
	 * @param rawPrice
	 * @param decimalPlaceCharacter
	 * @param formatString
	 * @return formatedPrice
	 */
	public String formattingPrice(String rawPrice, String decimalPlaceCharacter, String formatString) {
			
		// A null price returns "[ERR]: NullValue". decimalPlaceCharacter and formatString are
		// dereferenced later, so neither may be null.
		if (rawPrice == null) {
			return ERRORFLAG + ": NullValue";
		}
		
		// clear raw input at start/end of the string
		rawPrice = rawPrice.trim();
		
		String formatedPrice = rawPrice;
			
		// clear up rawPrice
		formatedPrice = clearUpRawPrice(rawPrice);
		// an integer price takes the dot as delimiter when the dot is the decimal place character
		if (".".equals(decimalPlaceCharacter) && !rawPrice.contains(".") && !rawPrice.contains(",")) {
			formatedPrice = formatedPrice.substring(0, formatedPrice.length() - 1) + ".";
		}
		
		// check for a number format: !exception because of alloweded format strings and 'isComputableRawPrice'
		if (isComputableRawPrice(formatedPrice)) {
			
			// check for a one sign decimalPlaceCharacter  and the format string
			if (isDecimalPlaceCharacterOK(decimalPlaceCharacter)) {
				
				// check for valid format string
				if (isFormatStringOK(formatString)) {
					
					// calculate price format (preselect of rawPrice for formatedPrice)
					formatedPrice =	calculatePriceFormat(formatedPrice, decimalPlaceCharacter, formatString);
					
				} else {
					// A failed check returns the error flag joined to the trimmed input with no
					// separator, so "abc" becomes "[ERR]abc".
					formatedPrice = ERRORFLAG + rawPrice;
				}
			
			} else {
				formatedPrice = ERRORFLAG + rawPrice;
			}
			
		} else {
			formatedPrice = ERRORFLAG + rawPrice;
		}
		return formatedPrice;
	}
	
	
	/**
	 * Delete all characters (beginning/end) of the <code>rawPrice</code> which aren't a digit or delimiter of a price.
	 * 
	 * @param rawPrice
	 * @return (clear up) rawPrice
	 */
	private String clearUpRawPrice(String rawPrice) {
		
		// clear rawPrice at the beginning
		int firstPosOfDigitOrDelimiter = getFirstPosOfDigitOrDelimiter(rawPrice);
		// Trimming happens only when a digit or delimiter was found. Both trims turn "EUR 12,50 -"
		// into "12,50".
		if (firstPosOfDigitOrDelimiter > -1) {
			rawPrice = rawPrice.substring(firstPosOfDigitOrDelimiter); 			
		}

		// clear rawPrice at the end
		int lastPosOfDigitOrDelimiter = getLastPosOfDigitOrDelimiter(rawPrice);
		if (lastPosOfDigitOrDelimiter > -1) {
			rawPrice = rawPrice.substring(0, lastPosOfDigitOrDelimiter + 1);
		}
		
		// take for a decimal place calculation at least a simple standard delimiter (decimal place)
		if (!rawPrice.contains(".") && !rawPrice.contains(",")) {
			// A price with no delimiter gets a trailing ',' so that a decimal part exists, for
			// example "12" becomes "12,". An empty input becomes "," and later formats to an empty
			// string.
			rawPrice += ",";
		}
			
		return rawPrice;
	}
	
	
	/**
	 * Check for a number format: !exception because of alloweded format strings
	 * 
	 * @param rawPrice
	 * @return
	 */
	private boolean isComputableRawPrice(String rawPrice) {
		// check for numeric and allow also delimiter signs
		boolean isComputable = Pattern.matches("[0-9,'\\.]+", rawPrice);
		// At least one character is required. Any space or sign left inside the number fails, for
		// example "1 234,5".
		if (!isComputable) logger.error("Error: Price '" + rawPrice + "' is not computable. " +
				"The value will simply pass-through with a errorflag.");
		return isComputable;
	}
	
	
	/**
	 * Check for a one sign decimalPlaceCharacter
	 * 
	 * @param decimalPlaceCharacter
	 * @return
	 */
	private boolean isDecimalPlaceCharacterOK(String decimalPlaceCharacter) {
		boolean isOK = false;
		// Only exactly "," or "." is accepted.
		if (decimalPlaceCharacter.length() == 1) {
			isOK = Pattern.matches("[,\\.]", decimalPlaceCharacter);
		}
		if (!isOK) logger.error("Error: Wrong decimalPlaceCharacter: '" + decimalPlaceCharacter + "' " + PASS_THROUGH_ERR_MSG);
		return isOK;
	}
	
	
	/**
	 * Check for a valid format string.
	 * 
	 * @param formatString
	 * @return
	 */
	private boolean isFormatStringOK(String formatString) {
		boolean isOK = false;
		int firstPosOfRawFormatString = getFirstPosOfRawString(formatString);
		int lastPosOfRawFormatString = getLastPosOfRawString(formatString);
		// Text before the first '.', ',' or '#' and after the last '.', ',', '#' or '0' is cut off
		// before the check, so "#,00%" is checked as "#,00".
		if (firstPosOfRawFormatString <= lastPosOfRawFormatString + 1) {
			String rawFormatString = formatString.substring(firstPosOfRawFormatString, lastPosOfRawFormatString + 1);
			
			// the raw format string may only contain format characters and delimiters
			isOK = Pattern.matches("[0#,\\.']*", rawFormatString);
		}
		
		// check for some unbrouchble delimiter format (same delimiter next to them or # after first 0)  
		if (formatString.contains("..") || formatString.contains(".,") || formatString.contains(",.") || formatString.contains(",,")
				|| formatString.contains("0#")) {
			// These sequences are searched in the whole formatString. A '0' before the decimal
			// delimiter is allowed, so "##'##0,00" passes.
			isOK = false;
		}
		
		if (!isOK) logger.error("Error: Wrong formatString: '" + formatString + "' " + PASS_THROUGH_ERR_MSG);
		return isOK;
	}
	
	
	/**
	 * Main preselect function of <code>rawPrice</code> format calculating.
	 * 
	 * @param rawPrice
	 * @param decimalPlaceCharacterRule
	 * @param formatString
	 * @return
	 */
	private String calculatePriceFormat(String rawPrice, String decimalPlaceCharacterRule, String formatString) {
		String calculatedPriceFormat = "";
		int numberDecimalPlaces = 0;
		// a '0' before the decimal delimiter is a pre-decimal digit like '#', so ".###.##0,00" is taken as ".###.###,00"
		formatString = formatString.replaceAll("0(?=0*[,.])", "#");
		
		// nothing to calculate for an empty rawPrice or a single delimiter
		if (rawPrice.isEmpty() || rawPrice.equals(".") || rawPrice.equals(",")) {
			// An empty price or a lone delimiter yields an empty string, not the error flag.
			return calculatedPriceFormat;
		}
		
		// the decimal places delimiter should be exist and should be the last delimiter
		if (rawPrice.indexOf(decimalPlaceCharacterRule)!= -1 
				&& rawPrice.lastIndexOf(decimalPlaceCharacterRule) >= getLastPosOfDelimiter(rawPrice)) {
			
			// calculate the current number of decimal places from formatString
			for (int i = formatString.length() - 1; i >= 0; i--) {
				// Every '0' left in formatString counts as a decimal place, prefix and suffix included;
				// "#,00" gives 2.
				if (formatString.charAt(i) == '0') {
					numberDecimalPlaces++;
				}
			}
			// separate the pre-decimal places to the left of the decimal point and the decimal places to the right of the decimal point
			String preDecimal = rawPrice.substring(0, rawPrice.lastIndexOf(decimalPlaceCharacterRule));
			// The split is made at the last occurrence of the decimal character, and everything
			// before it is the integer part.
			String decimalPlaces = rawPrice.substring(rawPrice.lastIndexOf(decimalPlaceCharacterRule) + 1, rawPrice.length());
			
			// delete characters which are no numbers
			preDecimal = preDecimal.replaceAll("[^0-9]", "");
			if (preDecimal.length() == 0) {
				// An empty integer part becomes "0", so ",5" is formatted like "0,5".
				preDecimal = "0";
			}
			decimalPlaces = decimalPlaces.replaceAll("[^0-9]", "");
			
			// take away the amount of decimal places if necessary
			if (decimalPlaces.length() > numberDecimalPlaces) {
				String zwPriceStr = preDecimal + "." + decimalPlaces;
				// Rounding goes through double and Math.round. For example "12,3456" with 2 places
				// gives 1234.56, which rounds to 1235 and then to 12.35.
				double zwPriceValue = Double.parseDouble(zwPriceStr);
				if (numberDecimalPlaces == 0) {
					zwPriceValue = Math.round((1)  * zwPriceValue) / 1.0;
				} else if (numberDecimalPlaces == 1) {
					zwPriceValue = Math.round((10)  * zwPriceValue) / 10.0;
				} else if (numberDecimalPlaces == 2) {
					zwPriceValue = Math.round((100)  * zwPriceValue) / 100.0;
				} else if (numberDecimalPlaces == 3) {
					zwPriceValue = Math.round((1000)  * zwPriceValue) / 1000.0;
				} else if (numberDecimalPlaces == 4) {
					zwPriceValue = Math.round((10000)  * zwPriceValue) / 10000.0;
				} else {
					// With more than four places nothing is rounded, and the digits come from the
					// unrounded double.
					logger.error("Error: wrong number decimal places: '" + numberDecimalPlaces + "'");
				}
				// String.valueOf drops trailing zeros: 12.999 rounded to 2 places gives "13.0",
				// and the padding below restores "00".
				zwPriceStr = String.valueOf(zwPriceValue);
				preDecimal = zwPriceStr.substring(0, zwPriceStr.indexOf("."));
				if (numberDecimalPlaces == 0) decimalPlaces = ""; else decimalPlaces = zwPriceStr.substring(zwPriceStr.indexOf(".") + 1, zwPriceStr.length());
			} 
			
			//Padding the decimal places 
			while (decimalPlaces.length() < numberDecimalPlaces) {
				// Missing decimal digits are filled with zeros, so "5" with 2 places becomes "50".
				decimalPlaces = decimalPlaces + "0";
			}
			
			// proceed the pre-decimal places
			String rawFormatString = getRawFormatString(formatString);
			// The grouping pattern is the raw format up to its last '#'. The number of non-'#'
			// characters in it sets how many groups are cut, and the first of them is used as the
			// separator.
			String predecimalFormatString = rawFormatString.substring(0, rawFormatString.lastIndexOf('#') + 1);
			String predecimalBlockSeparator = predecimalFormatString.replaceAll("#", "");
			int numberPredecimalBlocks = predecimalBlockSeparator.length(); 
			if (predecimalBlockSeparator.length() > 0) {
				predecimalBlockSeparator = predecimalBlockSeparator.substring(0,1); 
			}
			// The block size is the number of characters after the last separator, which is 3 for
			// "#'###". Without a separator no group is cut.
			int predecimalBlockSize = predecimalFormatString.length() - 1 - predecimalFormatString.lastIndexOf(predecimalBlockSeparator);
			// format the pre-decimal places
			for (int i = 0; i < numberPredecimalBlocks; i++) {
				if (preDecimal.length() >= predecimalBlockSize) {
					// With format "#'###,00", "1234567,5" gives "1234'567,50". Digits beyond the
					// counted groups stay ungrouped in front.
					calculatedPriceFormat = predecimalBlockSeparator + preDecimal.substring(preDecimal.length() - predecimalBlockSize) + calculatedPriceFormat;
					preDecimal = preDecimal.substring(0, preDecimal.length()- predecimalBlockSize);
				}
			}
			if (preDecimal.length() > 0) {
				calculatedPriceFormat = preDecimal + calculatedPriceFormat;
			}
			
			// format the decimal place delimiter
			// .: "#" or "00'" > the first char ' follow the pre-decimal format
			// .: "##'##'##.#", ".#'#'#,0", "##'##0," and "##,##'##'0.0" > the first char follow the pre-decimal format plus one
			if (!formatString.equals("#")) {
				int lastPosOfGZ = formatString.lastIndexOf('#') ;
				// The output delimiter is the character after the last '#' in formatString, not
				// decimalPlaceCharacter. A format of just "#" adds none.
				calculatedPriceFormat = calculatedPriceFormat + formatString.substring(lastPosOfGZ + 1, Math.min(lastPosOfGZ + 2, formatString.length()));
			}
			
			// add decimal places
			calculatedPriceFormat = calculatedPriceFormat + decimalPlaces;
			
			// drop a leading block separator, left over when the pre-decimal digits fill whole blocks
			if (!predecimalBlockSeparator.isEmpty() && calculatedPriceFormat.charAt(0) == predecimalBlockSeparator.charAt(0)) {
				calculatedPriceFormat = calculatedPriceFormat.substring(1);
			}
			
			/* the remaining formatString structure isn't checked here (whether the delimiters are placed correctly),
			 * which means wrong formatStrings lead to no errors in the returned formatedPrice.
			 */
			
			// put remaining sign from formatString at start of rawPrice
			int firstPosOfRawFormatString = getFirstPosOfRawString(formatString);
			if (firstPosOfRawFormatString > 0) {
				// Literal text around the raw format is copied back, so "#,00%" turns "12,5" into
				// "12,50%".
				calculatedPriceFormat = formatString.subSequence(0, firstPosOfRawFormatString) + calculatedPriceFormat;
			}
			
			// put remaining sign from formatString at end of rawPrice
			int lastPosOfRawFormatString = getLastPosOfRawString(formatString);
			if (lastPosOfRawFormatString + 1 < formatString.length()) {
				calculatedPriceFormat = calculatedPriceFormat + formatString.subSequence(lastPosOfRawFormatString + 1, formatString.length());
			}
		
		} else {
			logger.error("Error: wrong decimal place character >" + decimalPlaceCharacterRule + "<");
			// The decimal character must occur and be the last delimiter. Otherwise the cleaned-up
			// price is flagged, so "1.234" with "," gives "[ERR]1.234".
			return ERRORFLAG + rawPrice;
		}
		return calculatedPriceFormat;
	}
	
	
	/**
	 * 
	 * @param rawPrice
	 * @return position (index) from the first digit (0-9) or delimiter (.,') in the <code>rawPrice</code>
	 */
	private int getFirstPosOfDigitOrDelimiter(String rawPrice) {
		int startPos = -1;
		// The method returns 0 if the first character is a digit, '.', ',' or apostrophe, and
		// otherwise the smallest later index of one of them. findPos starts at the length and
		// doubles as the not-found value.
		int findPos = rawPrice.length();
		int curPos = 0;
		
		if (rawPrice.length() == 0) {
			return -1;
		}
		final char firstChar = rawPrice.charAt(0);
		if ((firstChar > '/' && firstChar < ':') || String.valueOf(firstChar).equals(".") || String.valueOf(firstChar).equals(",") || String.valueOf(firstChar).equals("'")) {
			startPos = 0;
		} else {
			for (Integer i = 0; i <= 12;i++) {
				if (i < 10) {
					curPos = rawPrice.indexOf(Character.forDigit(i, 10));
					if (curPos > 0) {
						findPos = Math.min(findPos, curPos);
					}
				} else {
					switch (i) {
						case 10: curPos = rawPrice.indexOf(',');
							break;
						case 11: curPos = rawPrice.indexOf('.');
							break;
						case 12: curPos = rawPrice.indexOf('\'');
							break;
						default: logger.error("Error: wrong index i = " + i);
							break;
					}
					if (curPos > 0) findPos = Math.min(findPos, curPos);
				} 
			}
			
			if (findPos == rawPrice.length()) {
				startPos = -1;
			} else startPos = findPos;
			
		}
		return startPos;
	}
	
	
	/**
	 * Search last position of digits or delimiters ( . ,) in the <code>rawPrice</code>.
	 *  
	 * @param rawPrice
	 * @return
	 */
	private int getLastPosOfDigitOrDelimiter(String rawPrice) {
		int endPos = -1;
		int curPos = 0;
		int findPos = -1;
		
		if (rawPrice.length() == 0) {
			return -1;
		}
		// The method returns the last index if the last character is a digit, '.' or ','.
		// Otherwise it returns the largest such index, or -1 if there is none. Unlike the start
		// search, an apostrophe is not counted.
		char investigationChar = rawPrice.charAt(rawPrice.length() - 1);
		if ((investigationChar > '/' && investigationChar < ':') || String.valueOf(investigationChar).equals(".") || String.valueOf(investigationChar).equals(",")) {
			// the last character is a digit or delimiter
			endPos = rawPrice.length() - 1;
		} else {
			// the last character is no digit or delimiter
			for (Integer i = 0; i <= 11;i++) {
				if (i < 10) {
					curPos = rawPrice.lastIndexOf(Character.forDigit(i, 10));
					if (curPos > -1) {
						findPos = Math.max(findPos, curPos);
					}
				} else {
					switch (i) {
						case 10: curPos = rawPrice.lastIndexOf(',');
							break;
						case 11: curPos = rawPrice.lastIndexOf('.');
							break;
						default: logger.error("Error: wrong index i = " + i);
							break;
					}
					if (curPos > 0) findPos = Math.max(findPos, curPos);
				} 
			}
			
			if (findPos == -1) {
				endPos = -1;
			} else endPos = findPos;
		}
		return endPos;
	}
	
	
	/**
	 * Search from the end of <code>rawPrice</code> the position from the last delimiter .  ,
	 *  
	 * @param rawPrice
	 * @return
	 */
	private int getLastPosOfDelimiter(String rawPrice) {
		int endPos = -1;
		int curPos = 0;
		int findPos = -1;
		
		// The price must be non-empty, which calculatePriceFormat ensures before calling this. The
		// result is the index of the last '.' or ',', or -1.
		char investigationChar = rawPrice.charAt(rawPrice.length() - 1);
		if (String.valueOf(investigationChar).equals(".") || String.valueOf(investigationChar).equals(",")) {
			// the last character is a delimiter
			endPos = rawPrice.length() - 1;
		} else {
			// at last position is no delimiter
			for (int i = 0; i <= 1; i++) {
				switch (i) {
					case 0: curPos = rawPrice.lastIndexOf(',');
						break;
					case 1: curPos = rawPrice.lastIndexOf('.');
						break;
					default: logger.error("Error: wrong index i = " + i);
						break;
				}
				if (curPos > 0) findPos = Math.max(findPos, curPos);
			}
			
			if (findPos == -1) {
				endPos = -1;
			} else endPos = findPos;
		}
		return endPos;
	}
	
	
	/**
	 * Returns the position where the raw format part of <code>formatString</code> starts, i.e. the first occurrence of one of the characters .  ,  #
	 * 
	 * @param formatString
	 * @return firstPosOfRawString
	 */
	private int getFirstPosOfRawString(String formatString) {
		boolean foundFirstPosOfRawString = false;
		int curPos = 0;
		// The method returns 0 if formatString starts with '.', ',' or '#', otherwise the smallest
		// such index, or formatString.length() if there is none.
		int firstPosOfRawString = 0;
		
		// check whether the format string starts with a format character
		for (int i = 0; i < POSSIBLE_FIRST_FORMAT_CHARACTERS.length(); i++) {
			if (formatString.startsWith(Character.toString(POSSIBLE_FIRST_FORMAT_CHARACTERS.charAt(i)))) {
				foundFirstPosOfRawString = true;
				break;
			}
		}
		
		if (!foundFirstPosOfRawString) {
			// search the first format character
			firstPosOfRawString = formatString.length();
			for (int i = 0; i < POSSIBLE_FIRST_FORMAT_CHARACTERS.length(); i++) {
				curPos = formatString.indexOf(POSSIBLE_FIRST_FORMAT_CHARACTERS.charAt(i));
				if (curPos > 0) {
					firstPosOfRawString = Math.min(firstPosOfRawString, curPos);
				}
			}
		}
		return firstPosOfRawString;
	}
	
	/**
	 * Returns the position where the raw format part of <code>formatString</code> ends, i.e. the last occurrence of one of the characters .  ,  #  0
	 * 
	 * @param formatString
	 * @return lastPosOfRawString
	 */
	private int getLastPosOfRawString(String formatString) {
		boolean foundLastPosOfRawString = false;
		int curPos = 0;
		// The method returns the last index if formatString ends with '.', ',', '#' or '0',
		// otherwise the largest such index, or -1 if there is none.
		int lastPosOfRawString = formatString.length() - 1;
		
		// search decimal delimiter or a decimal place at end
		for (int i = 0; i < POSSIBLE_LAST_FORMAT_CHARACTERS.length(); i++) {
			if (formatString.endsWith(Character.toString(POSSIBLE_LAST_FORMAT_CHARACTERS.charAt(i)))) {
				foundLastPosOfRawString = true;
				break;
			}
		}
		
		if (!foundLastPosOfRawString) {
			// search the last format character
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
	
	// For the raw format string (means it will just proceing sign from the format string where the number of decimal place should exist).
	// Note: "#00%" will be reduced to "#00"
	private String getRawFormatString(String formatString) {
		int firstPosOfRawFormatString = getFirstPosOfRawString(formatString);
		int lastPosOfRawFormatString = getLastPosOfRawString(formatString);
		return formatString.substring(firstPosOfRawFormatString, lastPosOfRawFormatString + 1);
	}
		
}
