package com.velvilia.pubserver.plugins.dataprocessing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.Test;

class StringFunctionsTest {

    private final StringFunctions f = new StringFunctions();

    private static List<String> l(String... s) {
        return Arrays.asList(s);
    }

    @Test
    void setPrefixKeepsOnlyFirstElementAndYieldsEmptyStringForNoInput() {
        assertEquals(l("pa"), f.setPrefix(l("a", "b"), "p"));
        assertEquals(l(""), f.setPrefix(null, "p"));
    }

    @Test
    void replaceHtmlBreaksTurnsEveryBreakFormIntoCrLf() {
        assertEquals(l("a\r\nb\r\nc\r\nd"), f.replaceHtmlBreaks(l("a<br>b<BR />c<br/>d")));
    }

    @Test
    void htmlToPlainTextStripsMarkupThenDecodesEntities() throws Exception {
        String html = "<p class=\"x\">a<br>b</p><!-- c > d --><?pi x?>&lt;b&gt;&#65;&euro;<![CDATA[z]]> 1 < 2";
        assertEquals(l("a\r\nb<b>A\u20acz 1 < 2"), f.htmlToPlainText(l(html)));
    }

    @Test
    void replaceIsLiteralAndSkipsElementsOnNullSearch() throws Exception {
        assertEquals(l("a-b-c"), f.replace(l("a.b.c"), ".", "-"));
        assertEquals(Collections.emptyList(), f.replace(l("a.b"), null, "-"));
    }

    @Test
    void replaceRegExUsesPatternAndGroups() throws Exception {
        assertEquals(l("a<1>b<22>"), f.replaceRegEx(l("a1b22"), "(\\d+)", "<$1>"));
    }

    @Test
    void uppercaseAndLowercase() throws Exception {
        assertEquals(l("ABC1"), f.uppercase(l("aBc1")));
        assertEquals(l("abc1"), f.lowercase(l("aBC1")));
    }

    @Test
    void sanitizeCollapsesWhitespaceRunsAndDropsOnlyNonPrintables() throws Exception {
        assertEquals(l("a b c"), f.sanitize(l("a  b c")));
        assertEquals(l("\u00e4\u00f6\u00fc\u00e9"), f.sanitize(l("\u00e4\u00f6\u00fc\u00e9\t\u0001")));
    }

    @Test
    void trimVariantsDifferInWhatCountsAsWhitespace() throws Exception {
        assertEquals(l("a"), f.trim(l(" \ta \n")));
        assertEquals(l("\ta  "), f.leftTrim(l("  \ta  ")));
        assertEquals(l("  a\t"), f.rightTrim(l("  a\t  ")));
    }

    @Test
    void truncateCutsOnlyStringsBeyondMaxLengthPlusThreshold() throws Exception {
        assertEquals(l("abc", "abcdefgh", "abcde"), f.truncate(l("abc", "abcdefgh", "abcdefghi"), 5, 3));
        assertEquals(l("abc", "abcde", "abcde"), f.truncate(l("abc", "abcde", "abcdef"), 5, -1));
    }

    @Test
    void smartTruncatePassesInputThrough() throws Exception {
        List<String> in = l("abcdef");
        assertSame(in, f.smartTruncate(in, 3, true, 1));
    }

    @Test
    void leftPadFillsUpToMaxLengthAndTruncatesFromTheLeft() throws Exception {
        assertEquals(l("000ab", "abcde"), f.leftPad(l("ab", "abcde"), 5, "0", false));
        assertEquals(l("bcdef", "yxyab"), f.leftPad(l("abcdef", "ab"), 5, "xy", true));
    }

    @Test
    void rightPadFillsUpToMaxLengthAndTruncatesFromTheRight() throws Exception {
        assertEquals(l("ab000", "abcde"), f.rightPad(l("ab", "abcde"), 5, "0", false));
        assertEquals(l("abcde", "abxyx"), f.rightPad(l("abcdef", "ab"), 5, "xy", true));
        assertEquals(l("ab"), assertTimeoutPreemptively(Duration.ofSeconds(5), () -> f.rightPad(l("ab"), 5, "", true)));
    }

    @Test
    void matchAndInverseMatchUseWholeStringMatchesAndDropAllOnBadPattern() throws Exception {
        assertEquals(l("a1", "c2"), f.match(l("a1", "b", "c2x", "c2"), "\\w\\d"));
        assertEquals(l("b", "c2x"), f.inverseMatch(l("a1", "b", "c2x", "c2"), "\\w\\d"));
        assertEquals(Collections.emptyList(), f.match(l("a"), "("));
        assertEquals(Collections.emptyList(), f.inverseMatch(l("a"), "("));
    }

    @Test
    void reverse() throws Exception {
        assertEquals(l("cba"), f.reverse(l("abc")));
    }

    @Test
    void substringToEndAndSkippingOutOfRangeElements() throws Exception {
        assertEquals(l("ello", "i"), f.substring(l("hello", "hi"), 1, -1));
        assertEquals(l("el"), f.substring(l("hello", "hi"), 1, 3));
    }

    @Test
    void joinAddsPrefixAndSuffixOnlyFromMinimumElements() throws Exception {
        assertEquals(l("[a,b]"), f.join(l("a", "b"), "[", ",", "]", 2));
        assertEquals(l("a,b"), f.join(l("a", "b"), "[", ",", "]", 3));
        assertEquals(l("[]"), f.join(Collections.emptyList(), "[", ",", "]", 0));
    }

    @Test
    void splitReversesJoin() throws Exception {
        assertEquals(l("a", "b", "c"), f.split(l("[a,b,c]"), "[", ",", "]", 0));
        assertEquals(l("a", "b"), f.split(l("[a.b]"), "[", ".", "]", 0));
    }

    @Test
    void splitKeepsStringWithoutSuffixAndGivesNothingForNoInput() throws Exception {
        assertEquals(l("a", "b"), f.split(l("a,b"), "", ",", "]", 0));
        assertEquals(Collections.emptyList(), f.split(Collections.emptyList(), "[", ",", "]", 0));
    }

    @Test
    void md5GivesLowercaseHexPerString() throws Exception {
        assertEquals(l("900150983cd24fb0d6963f7d28e17f72", "d41d8cd98f00b204e9800998ecf8427e"), f.md5(l("abc", "")));
    }

    @Test
    void base64encodeWithAndWithoutChunks() throws Exception {
        assertEquals(l("aGVsbG8="), f.base64encode(l("hello"), 0));
        assertEquals(l("aGVs\n\rbG8="), f.base64encode(l("hello"), 4));
        // a string of exactly chunkSize characters stays one chunk
        assertEquals(l("aGVsbG8="), f.base64encode(l("hello"), 8));
    }

    @Test
    void base64encodeWithoutChunksHasNoLineBreaksForLongInput() throws Exception {
        String text = String.join("", Collections.nCopies(6, "0123456789"));
        String encoded = "MDEyMzQ1Njc4OTAxMjM0NTY3ODkwMTIzNDU2Nzg5MDEyMzQ1Njc4OTAxMjM0NTY3ODkwMTIzNDU2Nzg5";
        assertEquals(l(encoded), f.base64encode(l(text), 0));
        assertEquals(l(text), f.base64decode(l(encoded)));
    }

    @Test
    void base64decodeHandlesChunkedInputAndSkipsInvalidInput() throws Exception {
        assertEquals(l("hello"), f.base64decode(l("aGVs\n\rbG8=")));
        assertEquals(Collections.emptyList(), f.base64decode(l("a")));
    }

    @Test
    void base64RoundTripOfLongTextAcrossChunks() throws Exception {
        String text = String.join("", Collections.nCopies(30, "0123456789"));
        String encoded = f.base64encode(l(text), 10).get(0);
        assertTrue(encoded.contains("\n\r"));
        assertEquals(l(text), f.base64decode(l(encoded)));
    }

    @Test
    void emptyStringIfNoResultReplacesNullsAndEmptyInput() {
        assertEquals(l("", "a", ""), f.emptyStringIfNoResult(l(null, "a", "")));
        assertEquals(l(""), f.emptyStringIfNoResult(Collections.emptyList()));
    }

    @Test
    void defaultStringIfNoResultReplacesNullAndEmptyElements() {
        assertEquals(l("d", "d", "a"), f.defaultStringIfNoResult(l(null, "", "a"), "d"));
        assertEquals(l("d"), f.defaultStringIfNoResult(null, "d"));
    }

    @Test
    void formatPriceFormatsAndFlagsBadInput() throws Exception {
        assertEquals(l("1.234,50", "[ERR]abc"), f.formatPrice(l("1234.5", "abc"), ".", "#.###,00"));
    }

    @Test
    void namedAndNumericEntityRules() {
        assertEquals("&foo; &#x41; \u00e4", DataProcessingUtils.replaceNamedEntities("&foo; &#x41; &auml;"));
        assertEquals("&foo; &#x41; A", DataProcessingUtils.replaceNumericEntities("&foo; &#x41; &#65;"));
        assertEquals("\u00bd \u00b2 \u2234", DataProcessingUtils.replaceNamedEntities("&frac12; &sup2; &there4;"));
        assertEquals("\ud83d\ude00", DataProcessingUtils.replaceNumericEntities("&#128512;"));
    }

    @Test
    void debugLogReturnsSameList() throws Exception {
        List<String> in = l("a");
        assertSame(in, new DebugFunctions().log(in, "p"));
    }
}
