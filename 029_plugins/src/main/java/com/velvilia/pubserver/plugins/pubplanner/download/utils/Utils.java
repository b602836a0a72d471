/*
 * Normalizes text with CASUtils.cleantext and then six CASUtils.replaceAll calls, each applied to
 * the previous result, and returns the final string.
 */
package com.velvilia.pubserver.plugins.pubplanner.download.utils;

import com.velmedex.server.utils.CASUtils;

public class Utils {

    public static final String cleanText(String baseText) {
        baseText = CASUtils.cleantext(baseText);

        // The arguments map square brackets to parentheses, colons and commas to hyphens, and
        // slashes and backslashes to underscores.
        baseText = CASUtils.replaceAll(baseText, "\\[", "(", 500);
        baseText = CASUtils.replaceAll(baseText, "\\]", ")", 500);
        baseText = CASUtils.replaceAll(baseText, "\\:", "-", 500);
        baseText = CASUtils.replaceAll(baseText, "\\/", "_", 500);
        baseText = CASUtils.replaceAll(baseText, "\\\\", "_", 500);
        baseText = CASUtils.replaceAll(baseText, "\\,", "-", 500);
        return baseText;
    }

}
