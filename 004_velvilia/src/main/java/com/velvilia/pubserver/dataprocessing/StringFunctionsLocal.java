/*
 * Declares the local EJB business view of a set of string operations that the plugin framework
 * offers as data-processing steps. Every method takes a List<String> named input as its first
 * parameter and returns a List<String>, so the output of one step can become the input of the next
 * in a processing chain. The PubServerMethod and PubServerMethodParameter annotations give each
 * step its label, description, parameter names and default values. The framework reads those
 * values, and every default is written as text, even for int and boolean parameters. Failures are
 * reported as PubServerException.
 */
package com.velvilia.pubserver.dataprocessing;

import com.velvilia.pubserver.exception.PubServerException;
import com.velvilia.pubserver.plugin.PluginMethod.MethodType;
import com.velvilia.pubserver.plugin.annotation.PubServerMethod;
import com.velvilia.pubserver.plugin.annotation.PubServerMethodParameter;

import java.util.List;

import javax.ejb.Local;

/**
 * ejb for common string functionality
 * 
 */
@Local
public interface StringFunctionsLocal {

    /**
     * Fields of an interface are implicitly public, static and final, so the modifiers here add
     * nothing. The constant is a fixed, fully qualified name string that any implementer or caller
     * can use without an instance.
     */
    static final String MAPPED_NAME = "com.velvilia.pubserver.plugins.dataprocessing.StringFunctions";

    /**
     * Holds a carriage return followed by a line feed. It is typed as CharSequence so it can be
     * passed directly to APIs such as String.replace(CharSequence, CharSequence) or
     * StringBuilder.append.
     */
    static final CharSequence NEWLINE = "\r\n";

    /**
     * Returns the decoded form of each input string. The description promises that input broken
     * into chunks, such as base64encode produces with a positive chunkSize, is recognised and
     * decoded as well.
     */
    @PubServerMethod(label = "Base64 decode", type = MethodType.DATA_PROCESSING, description = "Base64 decode all input strings. Chunked input will be detected and decoded also.")
    List<String> base64decode(
            @PubServerMethodParameter(name = "input", defaultValue = "<Entity.ResultList>", description = "Result from query or previous functions in the processing chain") List<String> input)
            throws PubServerException;

    /**
     * The chunkSize default of "0" means unchunked output, and so does any negative value. A
     * positive value asks for output broken into chunks, which is the form base64decode says it
     * can detect.
     */
    @PubServerMethod(label = "Base64 encode", type = MethodType.DATA_PROCESSING, description = "Base64 encode all input strings.")
    List<String> base64encode(
            @PubServerMethodParameter(name = "input", defaultValue = "<Entity.ResultList>", description = "Result from query or previous functions in the processing chain") List<String> input,
            @PubServerMethodParameter(name = "chunkSize", defaultValue = "0", description = "Chunk size. Negative values including zero means: no chunks.") int chunkSize)
            throws PubServerException;

    /**
     * Unlike uppercase, only the first letter of each word is meant to change, so "hello big
     * world" becomes "Hello Big World".
     */
    @PubServerMethod(label = "Capitalize", type = MethodType.DATA_PROCESSING, description = "Capitalize strings, i.e.: convert all word starts to uppercase")
    List<String> capitalize(
            @PubServerMethodParameter(name = "input", defaultValue = "<Entity.ResultList>", description = "Result from query or previous functions in the processing chain") List<String> input)
            throws PubServerException;

    /**
     * Combines several steps in one call. replaceHtmlBreaks offers the break-to-newline step on
     * its own for cases where tags and entities must be kept. For example, "a<br>b &amp; <i>c</i>"
     * becomes "a", a new line, then "b & c".
     */
    @PubServerMethod(label = "Convert HTML to plain text", type = MethodType.DATA_PROCESSING, description = "Convert HTML to plain text, i.e.\n"
            + " - replace all HTML breaks by new lines\n"
            + " - convert all numeric and named entities to their character equivalent\n" + " - strip all HTML tags\n"
            + " - strip all XML / HTML comments\n" + " - remove HTML declarations (e.g. <![CDATA...)")
    List<String> htmlToPlainText(
            @PubServerMethodParameter(name = "input", defaultValue = "<Entity.ResultList>", description = "Result from query or previous functions in the processing chain") List<String> input)
            throws PubServerException;

    /**
     * Complements match. Called with the same input and pattern, the two methods keep opposite
     * subsets, so calling both splits a list into matching and non-matching strings.
     */
    @PubServerMethod(label = "Inverse match (filter)", type = MethodType.DATA_PROCESSING, description = "Return strings that do NOT match the given regular expression")
    List<String> inverseMatch(
            @PubServerMethodParameter(name = "input", defaultValue = "<Entity.ResultList>", description = "Result from query or previous functions in the processing chain") List<String> input,
            @PubServerMethodParameter(name = "pattern", defaultValue = "", description = "Inverse match strings against this regular expression") String pattern)
            throws PubServerException;

    /**
     * Collapses the whole input list into a result list holding one string. For input [a, b, c]
     * with prefix "(", delimiter ";", suffix ")" and minimumElements 0, the result is ["(a;b;c)"].
     * With minimumElements 4, three elements fall short of the minimum, so the prefix and suffix
     * are left out and the result is ["a;b;c"].
     */
    @PubServerMethod(label = "Join", type = MethodType.DATA_PROCESSING, description = "Join strings from input list and return a single string containing all strings concatenated according to these instructions:\n"
            + " - insert prefix before the first string\n" + " - append delimiter to each string except the last one\n"
            + " - append suffix to the last string - omit prefix and suffix if the input list contains less than minimum elements")
    List<String> join(
            @PubServerMethodParameter(name = "input", defaultValue = "<Entity.ResultList>", description = "Result from query or previous functions in the processing chain") List<String> input,
            @PubServerMethodParameter(name = "prefix", defaultValue = "", description = "Prefix for first string") String prefix,
            @PubServerMethodParameter(name = "delimiter", defaultValue = "", description = "Delimiter for each string except the last one") String delimiter,
            @PubServerMethodParameter(name = "suffix", defaultValue = "", description = "Suffix for last string") String suffix,
            @PubServerMethodParameter(name = "minimumElements", defaultValue = "0", description = "Omit prefix and suffix, if input contains less than minimumElements elements. 0 means: always include prefix and suffix.") int minimumElements)
            throws PubServerException;

    /**
     * Pads in front of the text up to maxLength. padCharacter is a String, so it may be longer
     * than one character, and its default is a single space. With maxLength 5 and pad "0", "42"
     * becomes "00042". With truncate true, a longer input loses characters from the left, so
     * "123456" becomes "23456".
     */
    @PubServerMethod(label = "Left pad", type = MethodType.DATA_PROCESSING, description = "Left pad a string up to a maximum length.")
    List<String> leftPad(
            @PubServerMethodParameter(name = "input", defaultValue = "<Entity.ResultList>", description = "Result from query or previous functions in the processing chain") List<String> input,
            @PubServerMethodParameter(name = "maxLength", defaultValue = "0", description = "Maximum length") int maxLength,
            @PubServerMethodParameter(name = "padCharacter", defaultValue = " ", description = "Pad character or string. Default is a whitespace") String padCharacter,
            @PubServerMethodParameter(name = "truncate", defaultValue = "false", description = "Truncate if input is longer. In this case, the string is truncated from LEFT") boolean truncate)
            throws PubServerException;

    /**
     * Removes leading whitespace only. Trailing whitespace is left in place, and rightTrim and
     * trim cover the other cases.
     */
    @PubServerMethod(label = "Left trim", type = MethodType.DATA_PROCESSING, description = "Trim whitespaces from start of all strings")
    List<String> leftTrim(
            @PubServerMethodParameter(name = "input", defaultValue = "<Entity.ResultList>", description = "Result from query or previous functions in the processing chain") List<String> input)
            throws PubServerException;

    /**
     * Takes no locale parameter, so the rules for case conversion are left to the implementation.
     * The same holds for uppercase.
     */
    @PubServerMethod(label = "Lowercase", type = MethodType.DATA_PROCESSING, description = "Turn all strings to lowercase")
    List<String> lowercase(
            @PubServerMethodParameter(name = "input", defaultValue = "<Entity.ResultList>", description = "Result from query or previous functions in the processing chain") List<String> input)
            throws PubServerException;

    /**
     * Keeps only the strings that match the pattern. The pattern is a regular expression, so
     * metacharacters such as "." must be escaped, as in "a\\.b", to match them literally.
     */
    @PubServerMethod(label = "Match (filter)", type = MethodType.DATA_PROCESSING, description = "Return strings that match the given regular expression")
    List<String> match(
            @PubServerMethodParameter(name = "input", defaultValue = "<Entity.ResultList>", description = "Result from query or previous functions in the processing chain") List<String> input,
            @PubServerMethodParameter(name = "pattern", defaultValue = "", description = "Match strings against this regular expression") String pattern)
            throws PubServerException;

    /**
     * Produces one checksum for each input string. The result list therefore lines up element by
     * element with the input.
     */
    @PubServerMethod(label = "md5", type = MethodType.DATA_PROCESSING, description = "Calculate and return the md5 checksum for each string.")
    List<String> md5(
            @PubServerMethodParameter(name = "input", defaultValue = "<Entity.ResultList>", description = "Result from query or previous functions in the processing chain") List<String> input)
            throws PubServerException;

    /**
     * Searches for literal text, unlike replaceRegEx. A search of "a.b" replaces only the exact
     * characters "a.b" and not "axb".
     */
    @PubServerMethod(label = "Search and replace", type = MethodType.DATA_PROCESSING, description = "Replace all occurrences of String search by replace")
    List<String> replace(
            @PubServerMethodParameter(name = "input", defaultValue = "<Entity.ResultList>", description = "Result from query or previous functions in the processing chain") List<String> input,
            @PubServerMethodParameter(name = "search", defaultValue = "", description = "Search string") String search,
            @PubServerMethodParameter(name = "replace", defaultValue = "", description = "Replace string") String replace)
            throws PubServerException;

    /**
     * Covers only the break-to-newline step of htmlToPlainText. Other tags and entities remain in
     * the output.
     */
    @PubServerMethod(label = "Replace HTML breaks", type = MethodType.DATA_PROCESSING, description = "Replace all HTML breaks by new lines")
    List<String> replaceHtmlBreaks(
            @PubServerMethodParameter(name = "input", defaultValue = "<Entity.ResultList>", description = "Result from query or previous functions in the processing chain") List<String> input)
            throws PubServerException;

    /**
     * searchPattern is a regular expression. For example, searchPattern "\\s+" with replace " "
     * collapses every run of whitespace into a single space.
     */
    @PubServerMethod(label = "Search and replace RegEx", type = MethodType.DATA_PROCESSING, description = "Replace all occurrences of regular expression searchPattern by replace")
    List<String> replaceRegEx(
            @PubServerMethodParameter(name = "input", defaultValue = "<Entity.ResultList>", description = "Result from query or previous functions in the processing chain") List<String> input,
            @PubServerMethodParameter(name = "searchPattern", defaultValue = "", description = "Regular expression for search string") String searchPattern,
            @PubServerMethodParameter(name = "replace", defaultValue = "", description = "Replace string") String replace)
            throws PubServerException;

    /**
     * Reverses each string on its own, so "abc" becomes "cba"; the order of the list itself is not
     * mentioned.
     */
    @PubServerMethod(label = "Reverse", type = MethodType.DATA_PROCESSING, description = "Reverse strings.")
    List<String> reverse(
            @PubServerMethodParameter(name = "input", defaultValue = "<Entity.ResultList>", description = "Result from query or previous functions in the processing chain") List<String> input)
            throws PubServerException;

    /**
     * The mirror of leftPad. With maxLength 5 and pad "-", "42" becomes "42---". With truncate
     * true, the cut happens on the right, so "123456" becomes "12345".
     */
    @PubServerMethod(label = "Right pad", type = MethodType.DATA_PROCESSING, description = "Right pad a string up to a maximum length.")
    List<String> rightPad(
            @PubServerMethodParameter(name = "input", defaultValue = "<Entity.ResultList>", description = "Result from query or previous functions in the processing chain") List<String> input,
            @PubServerMethodParameter(name = "maxLength", defaultValue = "0", description = "Maximum length") int maxLength,
            @PubServerMethodParameter(name = "padCharacter", defaultValue = " ", description = "Pad character or string. Default is a whitespace") String padCharacter,
            @PubServerMethodParameter(name = "truncate", defaultValue = "false", description = "Truncate if input is longer. In this case, the string is truncated from RIGHT") boolean truncate)
            throws PubServerException;

    /**
     * Removes trailing whitespace only. Leading whitespace is left unchanged.
     */
    @PubServerMethod(label = "Right trim", type = MethodType.DATA_PROCESSING, description = "Trim whitespaces from end of all strings")
    List<String> rightTrim(
            @PubServerMethodParameter(name = "input", defaultValue = "<Entity.ResultList>", description = "Result from query or previous functions in the processing chain") List<String> input)
            throws PubServerException;

    /**
     * Per the description, "a  b" with a doubled space becomes "a b", and non-printable characters
     * such as control codes are dropped.
     */
    @PubServerMethod(label = "Sanitize", type = MethodType.DATA_PROCESSING, description = "\"Sanitize\" strings, i.e.:\n"
            + " - remove double whitespaces\n" + " - remove all non-printable characters")
    List<String> sanitize(
            @PubServerMethodParameter(name = "input", defaultValue = "<Entity.ResultList>", description = "Result from query or previous functions in the processing chain") List<String> input)
            throws PubServerException;

    /**
     * Take maxLength 10 and threshold 3. A string of 13 characters or fewer is returned whole. A
     * 20-character string is cut so that the text plus "..." fits in 10 characters, which leaves 7
     * characters of text. With wordSafe, the cut may move back to the end of a word, but not so
     * far that the result is shorter than 7 characters (10 - 3); in that case wordSafe is ignored.
     */
    @PubServerMethod(label = "Smart truncate", type = MethodType.DATA_PROCESSING, description = "Truncate strings to the given maximum length.\n"
            + "If the string is longer, append three dots at the end, so that the result string including the dots has a maximum length of maxLength characters.\n"
            + "If wordSafe is set to true, also try to truncate at word ends - unless this would result in a string shorter then (maxLength - threshold), in this case ignore the wordSafe option.\n"
            + "Regardless of the wordSafe option, the entire string is returned, if it's length doesn't exceed (maxLength+threshold).")
    List<String> smartTruncate(
            @PubServerMethodParameter(name = "input", defaultValue = "<Entity.ResultList>", description = "Result from query or previous functions in the processing chain") List<String> input,
            @PubServerMethodParameter(name = "maxLength", defaultValue = "0", description = "Maximum length") int maxLength,
            @PubServerMethodParameter(name = "wordSafe", defaultValue = "true", description = "Regard words and try to truncate at word ends") boolean wordSafe,
            @PubServerMethodParameter(name = "threshold", defaultValue = "-1", description = "Threshold for truncation, -1 means no threshold") int threshold)
            throws PubServerException;

    /**
     * Reverses join. "(a;b;c)" with prefix "(", delimiter ";" and suffix ")" gives ["a", "b",
     * "c"]. With minimumElements 4, only three pieces result, so the prefix and suffix stay
     * attached: ["(a", "b", "c)"].
     */
    @PubServerMethod(label = "Split", type = MethodType.DATA_PROCESSING, description = "Reverse function for join. Split strings according to these instructions:\n"
            + " - prefix to strip from the first string\n" + " - delimiter\n"
            + " - suffix to strip from the last string - do not strip prefix and suffix if the result list contains less than minimum elements")
    List<String> split(
            @PubServerMethodParameter(name = "input", defaultValue = "<Entity.ResultList>", description = "Result from query or previous functions in the processing chain") List<String> input,
            @PubServerMethodParameter(name = "prefix", defaultValue = "", description = "Prefix to strip from the first string") String prefix,
            @PubServerMethodParameter(name = "delimiter", defaultValue = "", description = "Delimiter") String delimiter,
            @PubServerMethodParameter(name = "suffix", defaultValue = "", description = "Suffix to strip from the last string") String suffix,
            @PubServerMethodParameter(name = "minimumElements", defaultValue = "0", description = "Do not strip prefix and suffix, if the result list contains less than minimum elements. 0 means: always strip prefix and suffix.") int minimumElements)
            throws PubServerException;

    /**
     * With the defaults, beginIndex 0 and endIndex -1 (meaning to the end of the string), each
     * string is returned unchanged.
     */
    @PubServerMethod(label = "Substring", type = MethodType.DATA_PROCESSING, description = "Calculate substrings.")
    List<String> substring(
            @PubServerMethodParameter(name = "input", defaultValue = "<Entity.ResultList>", description = "Result from query or previous functions in the processing chain") List<String> input,
            @PubServerMethodParameter(name = "beginIndex", defaultValue = "0", description = "Begin index") int beginIndex,
            @PubServerMethodParameter(name = "endIndex", defaultValue = "-1", description = "End index. -1 means: to end of input string") int endIndex)
            throws PubServerException;

    /**
     * Combines leftTrim and rightTrim, removing whitespace at both ends.
     */
    @PubServerMethod(label = "Trim", type = MethodType.DATA_PROCESSING, description = "Trim whitespaces from start and end of all strings")
    List<String> trim(
            @PubServerMethodParameter(name = "input", defaultValue = "<Entity.ResultList>", description = "Result from query or previous functions in the processing chain") List<String> input)
            throws PubServerException;

    /**
     * Unlike smartTruncate, no dots are appended and word ends are ignored. With maxLength 10 and
     * threshold 2, a 12-character string is left intact and a 13-character string is cut to 10
     * characters.
     */
    @PubServerMethod(label = "Truncate", type = MethodType.DATA_PROCESSING, description = "Truncate strings to the given maximum length. If length of the input string doesn't exceed (maxLength + threshold) do not truncate.")
    List<String> truncate(
            @PubServerMethodParameter(name = "input", defaultValue = "<Entity.ResultList>", description = "Result from query or previous functions in the processing chain") List<String> input,
            @PubServerMethodParameter(name = "maxLength", defaultValue = "0", description = "Maximum length") int maxLength,
            @PubServerMethodParameter(name = "threshold", defaultValue = "-1", description = "Threshold for truncation, -1 means no threshold") int threshold)
            throws PubServerException;

    @PubServerMethod(label = "Uppercase", type = MethodType.DATA_PROCESSING, description = "Turn all strings to uppercase")
    List<String> uppercase(
            @PubServerMethodParameter(name = "input", defaultValue = "<Entity.ResultList>", description = "Result from query or previous functions in the processing chain") List<String> input)
            throws PubServerException;

    /**
     * Adds two String parameters, a decimal place character and a format string. Both default to
     * the empty string, so a chain step configured without them passes empty strings to the
     * implementation.
     */
    @PubServerMethod(label = "formatPrice", type = MethodType.DATA_PROCESSING, description = "Turn all strings to uppercase")
    List<String> formatPrice(
            @PubServerMethodParameter(name = "input", defaultValue = "<Entity.ResultList>", description = "Result from query or previous functions in the processing chain") List<String> input,
            @PubServerMethodParameter(name = "decimalPlaceCharacter", defaultValue = "", description = "decimal place character") String decimalPlaceCharacter,
            @PubServerMethodParameter(name = "formatString", defaultValue = "", description = "defines how the price will be formatted") String formatString)
            throws PubServerException;

}
