/*
 * Pins what HtmlFunctions produces: tagged text with a "%!TT" header from XHTML fragments, with
 * inline error markers, and tidied XHTML from loose HTML.
 */
package com.velvilia.pubserver.comet.bridge.dataprocessing;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Arrays;
import java.util.Collections;

import org.junit.jupiter.api.Test;

class HtmlFunctionsTest {

    private final HtmlFunctions html = new HtmlFunctions();

    @Test
    void htmlToTaggedTextMapsBoldAndItalicToTypefaces() {
        // b and strong map to Bold and i and em map to Italic. When they are nested, the faces
        // join as "Bold Italic", and each run closes with an empty cTypeface tag.
        assertEquals(Collections.singletonList("%!TT\na <cTypeface:Bold>b<cTypeface:> <cTypeface:Italic>i<cTypeface:>"
                + " <cTypeface:Bold Italic>bi<cTypeface:>"),
                html.htmlToTaggedText(Collections.singletonList("<p>a <strong>b</strong> <em>i</em> <b><i>bi</i></b></p>"), null, ""));
    }

    @Test
    void htmlToTaggedTextEncodesNonAsciiAndTheSpaceBeforeIt() {
        // A non-ASCII character is written as a hex code, and so is the space just before it. An
        // unknown config name still converts.
        assertEquals(Collections.singletonList("%!TT\nx<0x0020><0x00e4>"),
                html.htmlToTaggedText(Collections.singletonList("<p>x \u00e4</p>"), "unknown-config", ""));
    }

    @Test
    void htmlToTaggedTextErrorPaths() {
        // Null and empty fragments give "" while a fragment that cannot be parsed gives a marker,
        // so the result keeps one entry per input. A null list gives an empty list, and the
        // maxsize option turns longer input into a size marker.
        assertEquals(Arrays.asList("", "", "[ERROR READING XHTML FRAGMENT]"),
                html.htmlToTaggedText(Arrays.asList(null, "", "<p>unclosed"), "", ""));
        assertEquals(Collections.singletonList("[ERROR XHTML too large]"),
                html.htmlToTaggedText(Collections.singletonList("<p>more than ten characters</p>"), "", "maxsize=10"));
        assertEquals(Collections.emptyList(), html.htmlToTaggedText(null, "", ""));
    }

    @Test
    void tidyToXhtmlClosesTagsKeepsEmptyParagraphsAndPassesEmptyItems() throws Exception {
        // The br is closed and followed by a space, the empty paragraph gets a non-breaking space,
        // and the empty item passes through unchanged.
        assertEquals(Arrays.asList("<p>a<br /> b</p>", "<p>&nbsp;</p>", ""),
                html.tidyToXhtml(Arrays.asList("<p>a<br>b", "<p></p>", ""), ""));
    }

    @Test
    void tidyToXhtmlCallConfigSwitchesOffWhitespaceNormalizing() throws Exception {
        // With whitespace normalizing switched off by the call config, the newlines around the
        // paragraph stay in the output.
        assertEquals(Collections.singletonList("\n<p>a</p>\n"),
                html.tidyToXhtml(Collections.singletonList("<p>a</p>"), "normalize-whitespace = false"));
    }
}
