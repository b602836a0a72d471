package com.velvilia.pubserver.comet.bridge.util;

import com.velvilia.pubserver.comet.bridge.Comet3Entity;
import com.velvilia.pubserver.comet.entity.CometEntity;
import com.velvilia.pubserver.comet.entity.template.CometTemplate;

import java.util.ArrayList;
import java.util.List;

/**
 * This is a utility class to cast general configuration strings to integer,
 * boolean or Comet specific data types. No object instances will be created.
 * Use only static methods.
 */
public class TypeCastUtils {
	/**
	 * Private constructor to avoid any object creation.
	 */
	private TypeCastUtils() {
	}

	/**
	 * Convert an Integer to a Boolean value. Null or '0' as integer value
	 * results in boolean false. All other values result in boolean true.
	 * 
	 * @param i
	 *            Integer value to be converted to a boolean
	 * @return A boolean true/false value
	 */
	public static Boolean booleanValue(Integer i) {
		if (i == null)
			return false;
		else if (i == 0)
			return false;
		else
			return true;
	}

	/**
	 * Convert a Boolean to an Integer value. Null or false will result in 0,
	 * true will result in 1.
	 * 
	 * @param b
	 *            Boolean value to be converted to an integer (0 or 1)
	 * @return An integer 1/0 value
	 */
	public static Integer integerValue(Boolean b) {
		// A null Boolean counts as false, so only Boolean.TRUE maps to 1.
		if (b != null && b)
			return 1;
		else
			return 0;
	}

	/**
	 * Does nothing really, just returns null as 0; if id is not null
	 * 
	 * @param i
	 *            Integer value. If null, 0 will be returned.
	 * @return An integer value
	 */
	public static Integer integerValue(Integer i) {
		if (i == null)
			return 0;
		else
			return i;
	}

	/**
	 * Get id from an entity object. Primary key won't be manipulated, id can be
	 * positive and negative. A negative entity value will be returned as is,
	 * and a null item will be returned as 0.
	 * 
	 * @param item
	 *            Any of the CometEntity subclasses
	 * @return A positive or negative integer id value, or 0
	 */
	public static Integer entityId(CometEntity item) {
		if (item == null)
			return 0;
		else
			return item.getId();
	}

	/**
	 * Unlike the CometEntity overload, a null item yields null here, not 0, so callers must
	 * null-check the result.
	 */
	public static Integer entityId(Comet3Entity item) {
		if (item == null)
			return null;
		else
			return item.getId();
	}

	/**
	 * Convert Comet2 String to Comet3 CometTemplate Position
	 * 
	 * @param position
	 *            Comet2 String value
	 * @return position Comet3 CometTemplate.Position
	 */
	public static final CometTemplate.Position position(final String position) {
		// A null position maps to UNKNOWN, the same result as any unrecognised string.
		if (position == null) {
			return CometTemplate.Position.UNKNOWN;
		}
		// Matching ignores case, so "left" and "Left" both map to LEFT.
		switch (position.toUpperCase()) {
		// The Comet2 name UNISEX has no Comet3 counterpart of the same name and maps to NEUTRAL.
		case "UNISEX":
			return CometTemplate.Position.NEUTRAL;
		case "LEFT":
			return CometTemplate.Position.LEFT;
		case "RIGHT":
			return CometTemplate.Position.RIGHT;
		case "CONTINUE_LEFT":
			return CometTemplate.Position.CONTINUE_LEFT;
		case "CONTINUE_RIGHT":
			return CometTemplate.Position.CONTINUE_RIGHT;
		case "CONTINUE":
			return CometTemplate.Position.CONTINUE;
		default:
			return CometTemplate.Position.UNKNOWN;
		}
	}

	public static String stringValue(Object obj) {
		// Null stays null here, while nonNullStringValue turns null into an empty string.
		return ((obj == null) ? null : "" + obj);
	}

	public static final String stringValue(int value) {
		return (value + "");
	}

	/**
	 * Null and unparsable input both give 0, so a result of 0 cannot tell "0" apart from bad
	 * input.
	 */
	public static final int intValue(final String value) {
		try {
			// Integer.parseInt accepts no surrounding spaces or decimals, so " 5" and "5.0" both
			// fall through to 0.
			return ((value == null) ? 0 : Integer.parseInt(value));
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	public static final String stringValue(boolean value) {
		return (value ? "1" : "0");
	}

	public static final String stringValue(String value) {
		return value;
	}

	public static final String nonNullStringValue(Object value) {
		if (value == null) {
			return "";
		}
		return value.toString();
	}

	public static final boolean booleanValue(Boolean value) {
		if (value == null) {
			return false;
		} else {
			return value.booleanValue();
		}
	}

	/**
	 * Accepts "true" in any case, "yes", "on" and any non-zero integer as true; everything else,
	 * including "no", "off" and unparsable text, is false.
	 */
	public static final boolean booleanValue(final String value) {

		if (value == null || value.isEmpty()) {
			return false;
		}

		if (Boolean.parseBoolean(value)) {
			return true;
		}

		if (value.equalsIgnoreCase("yes") || value.equalsIgnoreCase("on")) {
			return true;
		}

		// Numbers are tried last, so "2" and "-1" are true while "0" is false.
		try {
			final int v = Integer.parseInt(value);
			return (v != 0);
		} catch (NumberFormatException e) {
		}

		return false;
	}

	/**
	 * The cast is unchecked because of erasure, so any List passes whatever its element types, and
	 * a null obj is returned as null, not as an empty list.
	 */
	@SuppressWarnings("unchecked")
	public static List<String> asListOrEmptyList(Object obj) {
		try {
			return (List<String>) obj;
		} catch (ClassCastException e) {
		}
		// Only reached when obj is not a List; a new mutable list is returned each time.
		return new ArrayList<String>();
	}

	/*
	 * Convert number as string into a number as double
	 * 
	 * @param string number as string
	 * 
	 * @return number as double
	 */
	public static double doubleValue(String string) {

		// Double.parseDouble throws NullPointerException, not NumberFormatException, on null, so
		// null input is not turned into 0 here.
		try {
			return Double.parseDouble(string);
		} catch (NumberFormatException e) {
		}
		return 0;
	}

	/*
	 * Converts a number, e.g. 9.38 into string, "9.38"
	 * 
	 * @param number to convert
	 * 
	 * @return string of that number
	 */
	public static String stringValue(double d) {
		// Uses Java's double formatting, so 9.38 gives "9.38" but 1.0E10 keeps its exponent form.
		return (d + "");
	}

	public static String stringValue(Double d) {
		// Null becomes an empty string here, unlike stringValue(Object), which returns null.
		return ((d == null) ? "" : "" + d);
	}

}
