package com.velvilia.pubserver.parameterparser;

import java.util.ArrayList;
import java.util.List;

public class ListArgumentUtils {
	private ListArgumentUtils() {
		// to prevent instantiation
	}

	/** 
	 * Parse list of strings separated by ',' and each item enclosed by double quotes (").
	 * 
	 * @param arg
	 * @return a list of items without the enclosing quotes
	 */
	public static List<String> parseQuotedList(final String arg) {
		return ListArgumentUtils.parseQuotedList(arg, ',', '"');
	}

	/**
	 * A null list gives "" and a null item gives an empty quoted item. Quotes inside items are
	 * escaped with a backslash, e.g. [a, b"c] gives "a","b\"c".
	 */
	public static String toQuotedListString(final List<String> arg) {
		String ret = "";
		if (arg != null) {
			for (int i = 0; i < arg.size(); i++) {
				// string might have quotes inside, so we have to escape...
				final String s = ((arg.get(i) == null) ? "" : arg.get(i).replace("\"", "\\\""));
				ret += ("\"" + s + "\"") + ((i < arg.size() - 1) ? "," : "");
			}
		}
		return ret;
	}
	
	/**
	 * A null array throws NullPointerException from the loop.
	 */
	public static List<String> toList(final String... arg){
		final List<String> ret = new ArrayList<String>();
		for (final String a : arg) {
			ret.add(a);
		}
		return ret;
	}

	/**
	 * Items that are not integers are dropped silently, e.g. "1,x,3" gives [1, 3].
	 */
	public static List<Integer> parseIntegerList(final String arg) {
		return parseIntegerList(arg, ',', true);
	}

	/**
	 * Throws NumberFormatException at the first item that is not an integer.
	 */
	public static List<Integer> parseIntegerListUnchecked(final String arg) {
		return parseIntegerList(arg, ',', false);
	}

	public static String toIntegerListString(final List<Integer> arg) {
		return ListArgumentUtils.toIntegerListString(arg, ",");
	}

	/**
	 * Null items are skipped and the delimiter only goes between written items, so [1, null, 3]
	 * gives "1,3".
	 */
	public static String toIntegerListString(final List<Integer> arg, final String fieldDelimiter) {
		String ret = "";
		
		if(arg != null) {
			for (int i = 0; i < arg.size(); i++) {
				if(arg.get(i) != null) {
					ret += (((ret.length() > 0) ? fieldDelimiter : "") + arg.get(i));
				}
			}
		}
		
		return ret;
	}

	public static List<Integer> toList(final int... arg) {
		final List<Integer> ret = new ArrayList<Integer>();
		for (final int a : arg) {
			ret.add(a);
		}
		return ret;
	}

	public static List<Double> parseDoubleList(final String arg) {
		return parseDoubleList(arg, ',', true);
	}

	/**
	 * Throws NumberFormatException at the first item that is not a number.
	 */
	public static List<Double> parseDoubleListUnchecked(final String arg) {
		return parseDoubleList(arg, ',', false);
	}

	public static String toDoubleListString(final List<Double> arg) {
		return ListArgumentUtils.toDoubleListString(arg, ",");
	}

	public static String toDoubleListString(final List<Double> arg, final String fieldDelimiter) {
		String ret = "";
		if(arg != null) {
			for (int i = 0; i < arg.size(); i++) {
				if(arg.get(i) != null) {
					ret += (((ret.length() > 0) ? fieldDelimiter : "") + arg.get(i));
				}
			}
		}
		return ret;
	}

	public static List<Double> toList(final double... arg) {
		final List<Double> ret = new ArrayList<Double>();
		for (final double a : arg) {
			ret.add(a);
		}
		return ret;
	}



	// **************************************************************
	// Under here are helper methods. Here you might just change the
	// default field delimiter and/or the default quotes character.


	/**
	 * Parse list of strings separated by fieldSeparator and each item enclosed by fieldDelimiter.
	 * 
	 * @param arg
	 * @param fieldSeparator
	 * @param fieldDelimiter
	 * @return a list of items without the enclosing delimiters
	 */
	public static List<String> parseQuotedList(final String arg, final char fieldSeparator, final char fieldDelimiter) {

		final List<String> ret = new ArrayList<String>();

		int i;

		// no need to parse "null" or empty string
		if ((arg == null) || arg.isEmpty()) {
			return ret;
		}

		final int n = arg.length();

		boolean escaped = false;

		for (int c = 0; c < n; c++) {
			// Skip up to the opening delimiter. A character right after a backslash never counts
			// as a delimiter.
			while (c < n && (escaped || arg.charAt(c) != fieldDelimiter)) {
				// next char must be escaped, too
				escaped = (arg.charAt(c) == '\\');
				c++;
			}

			// start of the string
			i = ++c;

			while (c < n && (escaped || arg.charAt(c) != fieldDelimiter)) {
				// next char must be escaped, too
				escaped = (arg.charAt(c) == '\\');
				c++;
			}

			// string to be added (but leaving out unnecessary "enclosings", ending characters
			if (!(i > c) && c < n && (arg.charAt(c) == fieldDelimiter)) {
				ret.add(arg.substring(i, c).replace("\\" + fieldDelimiter, fieldDelimiter + ""));
			}

			// forward until next fieldSep or behind the end of string
			while (c < n && arg.charAt(c) != fieldSeparator) {
				c++;
			}
		}

		// if we have only an "unquoted" string in the given parameter
		// then return the same
		if (ret.isEmpty()) {
			ret.add(arg);
		}

		return ret;
	}

	// internal method
	private static List<Integer> parseIntegerList(final String arg, final char fieldDelimiter, final boolean ignoreFormatExceptions) {
		final List<Integer> ret = new ArrayList<Integer>();

		// no need to parse "null" or empty string
		if ((arg == null) || arg.isEmpty() || Character.isDigit(fieldDelimiter) || (fieldDelimiter == '-')) {
			return ret;
		}

		final int n = arg.length();
		int i = 0;
		int p = 0;

		while (i < n) {
			while ((i < n) && arg.charAt(i) != fieldDelimiter) {
				i++;
			}
			try {
				// Fields are trimmed. An empty field, as in "1,,2" or a leading ",", fails to
				// parse, but a trailing delimiter adds no empty field.
				ret.add(Integer.parseInt(arg.substring(p, i).trim()));
			} catch (NumberFormatException nfe) {
				// ignore or rethrow exception
				if (!ignoreFormatExceptions) {
					throw nfe;
				}
			}
			p = i + 1;
			i++;
		}
		return ret;
	}

	// internal method
	private static List<Double> parseDoubleList(final String arg, final char fieldDelimiter, final boolean ignoreFormatExceptions) {
		final List<Double> ret = new ArrayList<Double>();

		// no need to parse "null" or empty string
		if ((arg == null) || arg.isEmpty() || Character.isDigit(fieldDelimiter) || (fieldDelimiter == '-')) {
			return ret;
		}

		final int n = arg.length();
		int i = 0;
		int p = 0;

		while (i < n) {
			while ((i < n) && arg.charAt(i) != fieldDelimiter) {
				i++;
			}
			try {
				// Unlike the integer case, no trim is done here; Double.parseDouble itself ignores
				// surrounding whitespace.
				ret.add(Double.parseDouble(arg.substring(p, i)));
			} catch (NumberFormatException nfe) {
				if (!ignoreFormatExceptions) {
					throw nfe;
				}
			}
			p = i + 1;
			i++;
		}
		return ret;
	}
}
