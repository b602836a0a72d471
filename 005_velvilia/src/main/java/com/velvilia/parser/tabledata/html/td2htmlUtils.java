package com.velvilia.parser.tabledata.html;

import java.awt.Color;
import java.text.MessageFormat;

/**
 * Helper methods for colors and strings.
 */
public class td2htmlUtils
{

	private td2htmlUtils( )
	{
		// utility class
	}

	/**
	 * @param color
	 *            the color to invert.
	 * @return inverse color in hexadecimal notation.
	 */
	public static String inversecolorHex(Color color) {
		// Each channel becomes 255 minus its value, e.g. (255,0,16) becomes (0,255,239); the alpha
		// of the input is dropped.
		Color iColor = new Color(255 - color.getRed(), 255 - color.getGreen(), 255 - color.getBlue());
		// Masking drops the alpha byte; the result is padded to six digits, so (0,0,255) gives
		// "0000ff", and there is no leading '#'.
		return String.format("%06x", iColor.getRGB() & 0x00ffffff);
	}

	/**
	 * @param hex
	 *            - String like a "#AEfecc"
	 * @return Color instance.
	 */
	public static Color getColorFromHex(String hex) {
		Color res = null;
		// Every '#' is removed, not just a leading one; a null, empty or non-hex string throws,
		// and short forms like "#CCC" give a different colour from CSS.
		Integer i = Integer.parseInt(hex.replace("#", ""), 16);
		res = new Color(i);
		return res;
	}

	/*
	 * @param s
	 * @return true if s is not empty.
	 */
	public static boolean isNotEmpty(String s) {
		return !isEmpty(s);
	}

	/*
	 * @param s
	 * @return true if s is null or contains only whitespace.
	 */
	public static boolean isEmpty(String s) {
		// Whitespace-only strings count as empty because of the trim.
		return (s == null || s.trim().isEmpty());
	}
	
	/**
	 * Formats the string with MessageFormat
	 * @param s string format
	 * @param args optional sub strings
	 * 
	 * @return formated string
	 */
	public static String sprintf(String s, Object... args)
	{
		// MessageFormat treats single quotes as escapes, so a lone ' in the pattern hides the
		// placeholders after it.
		return MessageFormat.format(s, args);
	}
}
