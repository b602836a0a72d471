/*
 * Builds a file name from the given text by replacing each listed character with an underscore,
 * one String.replace pass per character. Each pattern is a literal, not a regex, so "\\" matches
 * one backslash. Characters not listed, such as dots and letters, are kept: "a/b c?.pdf" becomes
 * "a_b_c_.pdf". Every pass reads the previous result, and a null argument throws on the first
 * replace.
 */
package com.velvilia.pubserver.plugins.pubplanner.exportimport.utils;

public class Utils {
	public final static String calculateWindowsFileName( final String fileName) {
		String windowsFileName = fileName;
		windowsFileName = windowsFileName.replace("\\", "_");
		windowsFileName = windowsFileName.replace("/", "_");
		windowsFileName = windowsFileName.replace("?", "_");
		windowsFileName = windowsFileName.replace(":", "_");
		windowsFileName = windowsFileName.replace("*", "_");
		windowsFileName = windowsFileName.replace("\"", "_");
		windowsFileName = windowsFileName.replace(">", "_");
		windowsFileName = windowsFileName.replace("<", "_");
		windowsFileName = windowsFileName.replace("|", "_");
		// Spaces are replaced too, not only characters reserved by Windows.
		windowsFileName = windowsFileName.replace(" ", "_");
		windowsFileName = windowsFileName.replace("#", "_");
		windowsFileName = windowsFileName.replace("%", "_");
		windowsFileName = windowsFileName.replace("!", "_");
		windowsFileName = windowsFileName.replace("`", "_");
		windowsFileName = windowsFileName.replace("&", "_");
		windowsFileName = windowsFileName.replace("$", "_");
		// Typographic opening and closing double quotes are handled separately from the ASCII
		// quote above.
		windowsFileName = windowsFileName.replace("“", "_");
		windowsFileName = windowsFileName.replace("{", "_");
		windowsFileName = windowsFileName.replace("”", "_");
		windowsFileName = windowsFileName.replace("=", "_");
		windowsFileName = windowsFileName.replace("}", "_");
		windowsFileName = windowsFileName.replace("@", "_");
		windowsFileName = windowsFileName.replace("+", "_");
		return windowsFileName;
	}
}
