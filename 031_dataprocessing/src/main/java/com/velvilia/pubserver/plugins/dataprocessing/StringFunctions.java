package com.velvilia.pubserver.plugins.dataprocessing;

import com.velvilia.pubserver.dataprocessing.StringFunctionsLocal;
import com.velvilia.pubserver.exception.PubServerException;
import com.velvilia.pubserver.plugin.PluginControlDefault;
import com.velvilia.pubserver.plugin.PluginMethod.MethodType;
import com.velvilia.pubserver.plugin.annotation.PubServerMethod;
import com.velvilia.pubserver.plugin.annotation.PubServerMethodParameter;
import com.velvilia.pubserver.plugin.annotation.PubServerPlugin;
import com.velvilia.pubserver.plugin.annotation.Value;
import com.velvilia.pubserver.plugin.annotation.ValueItem;
import com.velvilia.pubserver.tracing.Tracer;
import com.velvilia.pubserver.tracing.TracerFactory;
import com.velvilia.pubserver.util.FormatUtils;

import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Formatter;
import java.util.List;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import javax.ejb.LocalBean;
import javax.ejb.Stateless;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.Base64;

/**
 * String functions for the Dataprocessing
 */
@Stateless(mappedName = "com.velvilia.pubserver.plugins.dataprocessing.StringFunctions")
@LocalBean
@PubServerPlugin()
public class StringFunctions extends PluginControlDefault implements StringFunctionsLocal {

    /**
     * The logger reports errors and skipped elements. The tracer records each call together with
     * its arguments.
     */
    private static final Logger LOGGER = LoggerFactory.getLogger(StringFunctions.class);
    private static final Tracer TRACER = TracerFactory.getTracer(StringFunctions.class);

    /**
     * Matches <br>, <BR>, <br/> and <br /> regardless of case. Any whitespace is allowed before
     * the optional slash.
     */
    private static final Pattern REGEX_HTML_BR = Pattern.compile("(?i)<br\\s*?/?>");
    /**
     * DOTALL lets a comment span several lines. The reluctant .*? stops at the first "-->", so
     * text between two comments is kept.
     */
    private static final Pattern REGEX_HTML_COMMENT = Pattern.compile("(?s)<!--.*?-->");
    private static final Pattern REGEX_HTML_CDATA
            = Pattern.compile("(?s)<\\!\\[CDATA\\[(.*?)\\]\\]>");
    /**
     * Processing instructions such as "<?xml ... ?>" are matched across lines and removed
     * completely, including their content.
     */
    private static final Pattern REGEX_HTML_PI = Pattern.compile("(?s)<\\?(.*?)\\?>");
    /**
     * A tag must start with a word character after "<" or "</". This leaves "<!" and "<?"
     * constructs for the other patterns, and keeps a lone "<" in text like "a < b" intact.
     */
    private static final Pattern REGEX_HTML_TAG = Pattern.compile("(?s)</?\\w[^>]*?>");

    /**
     * Puts prefix before first string in inputList
     *
     * @param inputList List<String>
     * @param prefix String
     * @return result List<String>
     */
    @PubServerMethod(type = MethodType.DATA_PROCESSING, label = "Puts prefix before first string in inputList", description = "Puts prefix before first string in inputList")
    @Override
    public List<String> setPrefix(@PubServerMethodParameter(name = "inputList", defaultValue = "<Entity.ResultList>", description = "Input String list") List<String> inputList, @PubServerMethodParameter(name = "prefix", defaultValue = "<Variable.Prefix>", description = "prefix", value = @Value(type = Value.Type.INLINE, label = "Prefix")) String prefix) {
        TRACER.info(this.getClass().getSimpleName() +".setPrefix()", "", "inputList={}, prefix={}", inputList, prefix);

        List<String> result = new ArrayList<String>();
        // Only the first element gets the prefix and is returned. Any further elements are
        // dropped. A null or empty list yields a single empty string.
        if (inputList != null && !inputList.isEmpty()) {
            result.add(prefix + inputList.get(0));
        } else {
            result.add("");
        }
        return result;
    }

    /**
     * Replace all HTML breaks by new lines
     *
     * @param inputList List<String>
     * @return result List<String>
     */
    @PubServerMethod(type = MethodType.DATA_PROCESSING, label = "Replace all HTML breaks by new line lines", description = "Replace all HTML breaks by new lines")
    @Override
    public List<String> replaceHtmlBreaks(@PubServerMethodParameter(name = "inputList", defaultValue = "<Entity.ResultList>", description = "Input string list") List<String> inputList) {
        TRACER.info(this.getClass().getSimpleName() +".replaceHtmlBreaks()", "", "in={}", inputList);

        List<String> result = new ArrayList<String>();
        // A null list gives an empty result, but a null element inside the list throws when the
        // matcher is created.
        if (inputList != null) {
            for (String str : inputList) {
                String processed = REGEX_HTML_BR.matcher(str).replaceAll(NEWLINE.toString());
                result.add(processed);
            }
        }

        return result;
    }

    /**
     * Convert HTML to plain text, i.e.: - replace all HTML breaks by new lines -
     * convert all numeric and named entities to their character equivalent -
     * strip all HTML tags - strip all XML / HTML comments - remove HTML
     * declarations (e.g. <![CDATA...)
     *
     * @param input List<String>
     * @return result List<String>
     */
    @PubServerMethod(type = MethodType.DATA_PROCESSING, label = "Convert HTML to plain text", description = "Convert HTML to plain text, i.e.\n"
            + " - replace all HTML breaks by new lines\n"
            + " - convert all numeric and named entities to their character equivalent\n"
            + " - strip all HTML tags\n"
            + " - strip all XML / HTML comments\n"
            + " - remove HTML declarations (e.g. <![CDATA...)")
    @Override
    public List<String> htmlToPlainText(@PubServerMethodParameter(name = "input", defaultValue = "<Entity.ResultList>", description = "Result from query or previous functions in the processing chain") List<String> input) throws PubServerException {
        TRACER.info(this.getClass().getSimpleName() +".htmlToPlainText()", "", "input={}", input);

        List<String> result = new ArrayList<String>();
        if (input != null) {
            for (String processed : input) {
                // Breaks become newlines before the generic tag pass, because that pass would
                // otherwise delete "<br>" and leave no line break at all.
                processed = REGEX_HTML_BR.matcher(processed).replaceAll(NEWLINE.toString());
                // Comments and processing instructions are removed before the generic tag pass so
                // that a ">" inside them cannot end a tag match early and leave fragments of them
                // in the text.
                processed = REGEX_HTML_COMMENT.matcher(processed).replaceAll("");
                processed = REGEX_HTML_PI.matcher(processed).replaceAll("");
                processed = REGEX_HTML_TAG.matcher(processed).replaceAll("");
                // The CDATA step runs after the tag pass. The tag pattern needs a word character
                // after "<" or "</", so "<![CDATA[" survives that pass, and here only its inner
                // text, group 1, is kept.
                processed = REGEX_HTML_CDATA.matcher(processed).replaceAll("$1");
                // Entities are decoded only after all markup is gone, so an encoded "&lt;b&gt;"
                // ends up as the literal text "<b>" instead of being stripped as a tag.
                processed = DataProcessingUtils.replaceNamedEntities(processed);
                processed = DataProcessingUtils.replaceNumericEntities(processed);
                result.add(processed);
                }
        }

        return result;
    }

    /**
     * Replace all occurrences of String search by replace
     *
     * @param input List<String>
     * @param search String
     * @param replace String
     * @return result List<String>
     */
    @PubServerMethod(type = MethodType.DATA_PROCESSING, label = "Replace all occurrences of String search by replace", description = "Replace all occurrences of String search by replace")
    @Override
    public List<String> replace(@PubServerMethodParameter(name = "input", defaultValue = "<Entity.ResultList>", description = "Result from query or previous functions in the processing chain") List<String> input, @PubServerMethodParameter(name = "search", defaultValue = "<Variable.Search>", description = "Search string", value = @Value(type = Value.Type.INLINE, label = "Search")) final String search, @PubServerMethodParameter(name = "replace", defaultValue = "<Variable.Replace>", description = "Replace string", value = @Value(type = Value.Type.INLINE, label = "Replace")) final String replace) throws PubServerException {
        TRACER.info(this.getClass().getSimpleName() +".replace()", "", "input={}, search={}, replace={}", input, search, replace);

        List<String> result = new ArrayList<String>();
        if (input != null) {
            for (String inputstr : input) {
                try {
                    // This replacement is literal, not a regular expression. A null search or
                    // replace value throws, and the catch block logs and skips that element.
                    result.add(inputstr.replace(search, replace));
                } catch (NullPointerException e) {
                    LOGGER.error("Error in replace");
                }
            }
        }

        return result;
    }

    /**
     * Replace all occurrences of regular expression searchPattern by replace
     *
     * @param input List<String>
     * @param searchPattern String
     * @param replace String
     * @return result List<String>
     */
    @PubServerMethod(type = MethodType.DATA_PROCESSING, label = "Replace all occurrences of regex", description = "Replace all occurrences of regular expression searchPattern by replace")
    @Override
    public List<String> replaceRegEx(@PubServerMethodParameter(name = "input", defaultValue = "<Entity.ResultList>", description = "Result from query or previous functions in the processing chain") List<String> input, @PubServerMethodParameter(name = "searchPattern", defaultValue = "<Variable.SearchPattern>", description = "Regular expression for search string", value = @Value(type = Value.Type.INLINE, label = "Search pattern")) final String searchPattern, @PubServerMethodParameter(name = "replace", defaultValue = "<Variable.Replace>", description = "Replace string", value = @Value(type = Value.Type.INLINE, label = "Replace")) final String replace) throws PubServerException {
        TRACER.info(this.getClass().getSimpleName() +".replaceRegEx()", "", "input={}, searchPattern={}, replace={}", input, searchPattern, replace);

        List<String> result = new ArrayList<String>();
        if (input != null) {
            for (String inputstr : input) {
                // searchPattern is compiled as a regular expression. In replace, "$" refers to a
                // group and a backslash escapes the next character, so a literal "$" must be
                // written as "\$".
                result.add(inputstr.replaceAll(searchPattern, replace));
            }
        }

        return result;
    }

    /**
     * Turn all strings to uppercase
     *
     * @param input List<String>
     * @return result List<String>
     */
    @PubServerMethod(type = MethodType.DATA_PROCESSING, label = "Make strings uppercase", description = "Turn all strings to uppercase")
    @Override
    public List<String> uppercase(@PubServerMethodParameter(name = "input", defaultValue = "<Entity.ResultList>", description = "Result from query or previous functions in the processing chain") List<String> input) throws PubServerException {
        TRACER.info(this.getClass().getSimpleName() +".uppercase()", "", "input={}", input);

        List<String> result = new ArrayList<String>();
        if (input != null) {
            for (String inputstr : input) {
                result.add(inputstr.toUpperCase());
            }
        }

        return result;
    }

    /**
     * Turn all strings to lowercase
     *
     * @param input List<String>
     * @return result List<String>
     */
    @PubServerMethod(type = MethodType.DATA_PROCESSING, label = "Make strings lowercase", description = "Turn all strings to lowercase")
    @Override
    public List<String> lowercase(@PubServerMethodParameter(name = "input", defaultValue = "<Entity.ResultList>", description = "Result from query or previous functions in the processing chain") List<String> input) throws PubServerException {
        TRACER.info(this.getClass().getSimpleName() +".lowercase()", "", "input={}", input);

        List<String> result = new ArrayList<String>();
        if (input != null) {
            for (String inputstr : input) {
                // toLowerCase also depends on the default locale, so the same input can give
                // different results on differently configured servers.
                result.add(inputstr.toLowerCase());
            }
        }

        return result;
    }

    /**
     * Capitalize strings, i.e.: convert all word starts to uppercase
     *
     * @param input
     * @return result List<String>
     */
    @PubServerMethod(type = MethodType.DATA_PROCESSING, label = "Capitalize strings", description = "Capitalize strings, i.e.: convert all word starts to uppercase")
    @Override
    public List<String> capitalize(@PubServerMethodParameter(name = "input", defaultValue = "<Entity.ResultList>", description = "Result from query or previous functions in the processing chain") List<String> input) throws PubServerException {
        TRACER.info(this.getClass().getSimpleName() +".capitalize()", "", "input={}", input);

        List<String> result = new ArrayList<String>();
        if (input != null) {
            for (String inputstr : input) {
                result.add(DataProcessingUtils.capatalizeStr(inputstr));
            }
        }

        return result;
    }

    /**
     * "Sanitize" strings, i.e.: - remove double whitespaces - remove all
     * non-printable characters
     *
     * @param input
     * @return result List<String>
     */
    @PubServerMethod(type = MethodType.DATA_PROCESSING, label = "remove double whitespaces and non-printable characters", description = "\"Sanitize\" strings, i.e.:\n"
            + " - remove double whitespaces\n"
            + " - remove all non-printable characters")
    @Override
    public List<String> sanitize(@PubServerMethodParameter(name = "input", defaultValue = "<Entity.ResultList>", description = "Result from query or previous functions in the processing chain") List<String> input) throws PubServerException {
        TRACER.info(this.getClass().getSimpleName() +".sanitize()", "", "input={}", input);

        List<String> result = new ArrayList<String>();
        if (input != null) {
            String regex = "\\s{2,}";
            for (String str : input) {
                try {
                    // Runs of two or more whitespace characters are collapsed into one space:
                    // "a  b" becomes "a b".
                    str = str.replaceAll(regex, " ");
                    // The (?U) flag makes \p{Print} Unicode-aware, so letters such as "é" stay.
                    // Control characters such as tabs and newlines are removed.
                    result.add(str.replaceAll("(?U)[^\\p{Print}]", ""));
                } catch (PatternSyntaxException e) {
                    LOGGER.error("Error in sanitize");
                }
            }
        }
        return result;
    }

    /**
     * Trim whitespaces from start and end of all strings
     *
     * @param input
     * @return result List<String>
     */
    @PubServerMethod(type = MethodType.DATA_PROCESSING, label = "Trim strings", description = "Trim whitespaces from start and end of all strings")
    @Override
    public List<String> trim(@PubServerMethodParameter(name = "input", defaultValue = "<Entity.ResultList>", description = "Result from query or previous functions in the processing chain") List<String> input) throws PubServerException {
        TRACER.info(this.getClass().getSimpleName() +".trim()", "", "input={}", input);

        List<String> result = new ArrayList<String>();
        if (input != null) {
            for (String str : input) {
                // String.trim removes every character up to U+0020 at both ends, including tabs
                // and newlines. leftTrim and rightTrim do not.
                result.add(str.trim());
            }
        }
        return result;
    }

    /**
     * Left trim
     *
     * @param input
     * @return result List<String>
     */
    @PubServerMethod(label = "Left trim", type = MethodType.DATA_PROCESSING, description = "Trim whitespaces from start of all strings")
    @Override
    public List<String> leftTrim(@PubServerMethodParameter(name = "input", defaultValue = "<Entity.ResultList>", description = "Result from query or previous functions in the processing chain") List<String> input) throws PubServerException {
        TRACER.info(this.getClass().getSimpleName() +".leftTrim()", "", "input={}", input);

        List<String> result = new ArrayList<String>();
        if (input != null) {
            for (String str : input) {
                // Only the space character counts here. Tabs and newlines at the start stay in
                // place.
                while (str.startsWith(" ")) {
                    str = str.replaceFirst(Character.toString(str.charAt(0)), "");
                }
                result.add(str);
            }
        }
        return result;
    }

    /**
     * Right trim
     *
     * @param input
     * @return result List<String>
     */
    @PubServerMethod(label = "Right trim", type = MethodType.DATA_PROCESSING, description = "Trim whitespaces from end of all strings")
    @Override
    public List<String> rightTrim(@PubServerMethodParameter(name = "input", defaultValue = "<Entity.ResultList>", description = "Result from query or previous functions in the processing chain") List<String> input) throws PubServerException {
        TRACER.info(this.getClass().getSimpleName() +".rightTrim()", "", "input={}", input);

        List<String> result = new ArrayList<String>();
        if (input != null) {
            for (String str : input) {
                // Only trailing spaces are removed. A trailing tab or newline stops the loop.
                while (str.endsWith(" ")) {
                    str = str.substring(0, str.length() - 1);
                }
                result.add(str);
            }
        }
        return result;
    }

    /**
     * Truncate strings to maxLength. A string is cut to maxLength only if it is
     * longer than (maxLength + threshold); all other strings are returned
     * unchanged. A threshold of -1 means no threshold, so every string longer
     * than maxLength is cut.
     *
     * @param input
     * @param maxLength
     * @param threshold
     * @return result List<String>
     */
    @PubServerMethod(type = MethodType.DATA_PROCESSING, label = "Truncate strings to the given lenght", description = "Truncate strings to the given maximum length. "
            + "If length of the input string doesn't exceed (maxLength + threshold) do not truncate.")
    @Override
    public List<String> truncate(@PubServerMethodParameter(name = "input", defaultValue = "<Entity.ResultList>", description = "Result from query or previous functions in the processing chain") List<String> input, @PubServerMethodParameter(name = "maxLength", defaultValue = "<Variable.MaxLength>", description = "Maximum length", value = @Value(type = Value.Type.INLINE, label = "Maximum length", values = {@ValueItem(identifier = "0", label = "Truncate all")})) int maxLength, @PubServerMethodParameter(name = "threshold", defaultValue = "-1", description = "Threshold for truncation, -1 means no threshold", value = @Value(type = Value.Type.INLINE, label = "Threshold", values = {@ValueItem(identifier = "-1", label = "Don't truncate")})) int threshold) throws PubServerException {
        TRACER.info(this.getClass().getSimpleName() +".truncate()", "", "input={}, maxLength={}, threshold={}", input, maxLength, threshold);

        List<String> result = new ArrayList<String>();
        if (input != null) {
            for (String str : input) {
                // Only strings longer than maxLength + threshold are cut down to maxLength. All
                // strings are returned. Example: maxLength 5 and threshold 3 keep lengths up to 8
                // whole and cut longer ones to 5 characters. With threshold -1 the first test is
                // length >= maxLength, so together with the second every string longer than
                // maxLength is cut.
                if ((str.length() > (maxLength + threshold)) && (str.length() > maxLength)) {
                    while (!(str.length() == maxLength)) {
                        try {
                            str = str.substring(0, str.length() - 1);
                        } catch (NullPointerException e) {
                            LOGGER.error("Error in truncate");
                        }
                    }
                }
                result.add(str);
            }
        }

        return result;
    }

    /**
     * Not implemented yet; logs a warning and returns the input unchanged.
     *
     * @param input
     * @param maxLength
     * @param wordSafe
     * @param threshold
     * @return result List<String>
     */
    @PubServerMethod(type = MethodType.DATA_PROCESSING, label = "Flexible truncate", description = "Truncate strings to the given maximum length.\n"
            + "If the string is longer, append three dots at the end, so that the result string including the dots has a maximum length of maxLength characters.\n"
            + "If wordSafe is set to true, also try to truncate at word ends - unless this would result in a string shorter then (maxLength - threshold), in this case ignore the wordSafe option.\n"
            + "Regardless of the wordSafe option, the entire string is returned, if it's length doesn't exceed (maxLength+threshold).")
    @Override
    public List<String> smartTruncate(@PubServerMethodParameter(name = "input", defaultValue = "<Entity.ResultList>", description = "Result from query or previous functions in the processing chain") List<String> input, @PubServerMethodParameter(name = "maxLength", defaultValue = "0", description = "Maximum length") int maxLength, @PubServerMethodParameter(name = "wordSafe", defaultValue = "true", description = "Regard words and try to truncate at word ends") boolean wordSafe, @PubServerMethodParameter(name = "threshold", defaultValue = "-1", description = "Threshold for truncation, -1 means no threshold") int threshold) throws PubServerException {
        TRACER.info(this.getClass().getSimpleName() + ".smartTruncate()", "", "input={}, maxLength={}, wordSafe={}, threshold={}", input, maxLength, wordSafe, threshold);

        // The same list instance that came in is returned, so callers share it with the step
        // before.
        LOGGER.warn("Function {}.{} not yet implemented", this.getClass().getSimpleName(), "smartTruncate");
        return input;
    }

    /**
     * Left pad a string up to a maximum length. The pad is prepended while
     * the string is shorter than maxLength. If truncate is set to true and the
     * result is longer than maxLength (and maxLength is not 0), it is cut to
     * maxLength from the start.
     *
     * @param input
     * @param maxLength
     * @param pad
     * @param truncate
     * @return result List<String>
     */
    @PubServerMethod(type = MethodType.DATA_PROCESSING, label = "add a pad string left", description = "Left pad a string up to a maximum length.")
    @Override
    public List<String> leftPad(@PubServerMethodParameter(name = "input", defaultValue = "<Entity.ResultList>", description = "Result from query or previous functions in the processing chain") List<String> input, @PubServerMethodParameter(name = "maxLength", defaultValue = "0", description = "Maximum length") int maxLength, @PubServerMethodParameter(name = "padCharacter", defaultValue = "<Variable.PadCharacter>", description = "Pad character or string. Default is a whitespace", value = @Value(type = Value.Type.INLINE, label = "Fill character", values = {@ValueItem(identifier = " ", label = "Whitespace")})) String pad, @PubServerMethodParameter(name = "truncate", defaultValue = "<Variable.Truncate>", description = "Truncate if input is longer. In this case, the string is truncated from LEFT", value = @Value(type = Value.Type.INLINE, label = "Truncate", values = {@ValueItem(identifier = "true", label = "truncate"), @ValueItem(identifier = "false", label = "Don't truncate")})) boolean truncate) throws PubServerException {
        TRACER.info(this.getClass().getSimpleName() +".leftPad()", "", "input={}, maxLength={}, pad={}, truncate={}", input, maxLength, pad, truncate);

        List<String> result = new ArrayList<String>();
        if (input != null) {
            for (String str : input) {
                while (str.length() < (maxLength) && !"".equals(pad)) {
                    str = (pad + str);
                }
                if (truncate) {
                    // The front is cut off, so the end of the value is kept. Example: "abcdef"
                    // with maxLength 5 becomes "bcdef". With maxLength 0 nothing is cut.
                    if ((str.length() > maxLength) && (maxLength != 0)) {
                        int index = str.length() - maxLength;
                        str = str.substring(index);
                    }
                }
                result.add(str);
            }
        }
        return result;
    }

    /**
     * Right pad a string up to a maximum length. The pad is appended while
     * the string is shorter than maxLength. If truncate is set to true and the
     * result is longer than maxLength (and maxLength is not 0), it is cut to
     * maxLength from the end.
     *
     * @param input
     * @param maxLength
     * @param pad
     * @param truncate
     * @return result List<String>
     */
    @PubServerMethod(type = MethodType.DATA_PROCESSING, label = "add a pad string right", description = "Right pad a string up to a maximum length.")
    @Override
    public List<String> rightPad(@PubServerMethodParameter(name = "input", defaultValue = "<Entity.ResultList>", description = "Result from query or previous functions in the processing chain") List<String> input, @PubServerMethodParameter(name = "maxLength", defaultValue = "0", description = "Maximum length") int maxLength, @PubServerMethodParameter(name = "padCharacter", defaultValue = "<Variable.PadCharacter>", description = "Pad character or string. Default is a whitespace", value = @Value(type = Value.Type.INLINE, label = "Fill character", values = {@ValueItem(identifier = " ", label = "Whitespace")})) String pad, @PubServerMethodParameter(name = "truncate", defaultValue = "<Variable.Truncate>", description = "Truncate if input is longer. In this case, the string is truncated from RIGHT", value = @Value(type = Value.Type.INLINE, label = "Truncate", values = {@ValueItem(identifier = "true", label = "truncate"), @ValueItem(identifier = "false", label = "Don't truncate")})) boolean truncate) throws PubServerException {
        TRACER.info(this.getClass().getSimpleName() +".rightPad()", "", "input={}, maxLength={}, pad={}, truncate={}", input, maxLength, pad, truncate);

        List<String> result = new ArrayList<String>();
        if (input != null) {
            for (String str : input) {
                while (str.length() < (maxLength) && !"".equals(pad)) {
                    str = (str + pad);
                }
                if (truncate) {
                    if ((str.length() > maxLength) && (maxLength != 0)) {
                        // The end is cut off, so the start of the value is kept. Example:
                        // "abcdef" with maxLength 5 becomes "abcde".
                        str = str.substring(0, maxLength);
                    }
                }
                result.add(str);
            }
        }
        return result;
    }

    /**
     * Return strings that match the given regular expression
     *
     * @param input List<String>
     * @param pattern String
     * @return result List<String>
     */
    @PubServerMethod(type = MethodType.DATA_PROCESSING, label = "Return strings that match the given regular expression", description = "Return strings that match the given regular expression")
    @Override
    public List<String> match(@PubServerMethodParameter(name = "input", defaultValue = "<Entity.ResultList>", description = "Result from query or previous functions in the processing chain") List<String> input, @PubServerMethodParameter(name = "pattern", defaultValue = "<Variable.Pattern>", description = "Match strings against this regular expression", value = @Value(type = Value.Type.INLINE, label = "Search pattern")) String pattern) throws PubServerException {
        TRACER.info(this.getClass().getSimpleName() +".match()", "", "input={}, pattern={}", input, pattern);

        List<String> result = new ArrayList<String>();
        if (input != null) {
            for (String str : input) {
                try {
                    // String.matches requires the whole string to match, so a containment test
                    // needs a pattern like ".*x.*". An invalid pattern fails again for every
                    // element, is logged each time, and leaves the result empty.
                    if (str.matches(pattern)) {
                        result.add(str);
                    }
                } catch (PatternSyntaxException e) {
                    LOGGER.error("pattersynstax is not valid : " + e.getMessage());
                }
            }
        }
        return result;
    }

    /**
     * Return strings
     * that do NOT match the given regular expression
     *
     * @param input List<String>
     * @param pattern String
     * @return result List<String>
     */
    @PubServerMethod(type = MethodType.DATA_PROCESSING, label = "Return strings that do NOT match the given regular expression", description = "Return strings that do NOT match the given regular expression")
    @Override
    public List<String> inverseMatch(@PubServerMethodParameter(name = "input", defaultValue = "<Entity.ResultList>", description = "Result from query or previous functions in the processing chain") List<String> input, @PubServerMethodParameter(name = "pattern", defaultValue = "<Variable.Pattern>", description = "Inverse match strings against this regular expression", value = @Value(type = Value.Type.INLINE, label = "Search pattern")) String pattern) throws PubServerException {
        TRACER.info(this.getClass().getSimpleName() +".inverseMatch()", "", "input={}, pattern={}", input, pattern);

        List<String> result = new ArrayList<String>();
        if (input != null) {
            for (String str : input) {
                try {
                    // With an invalid pattern no element is added, so the result is empty instead
                    // of containing the whole input.
                    if (!str.matches(pattern)) {
                        result.add(str);
                    }
                } catch (PatternSyntaxException e) {
                    LOGGER.error("pattersynstax is not valid : " + e.getMessage());
                }
            }
        }
        return result;
    }

    /**
     * Reverse strings.
     *
     * @param
     * input
     * @return
     * result List<String>
     */
    @PubServerMethod(type = MethodType.DATA_PROCESSING, label = "reverse strings", description = "Reverse strings.")
    @Override
    public List<String> reverse(@PubServerMethodParameter(name = "input", defaultValue = "<Entity.ResultList>", description = "Result from query or previous functions in the processing chain") List<String> input) throws PubServerException {
        TRACER.info(this.getClass().getSimpleName() +".reverse()", "", "input={}", input);

        List<String> result = new ArrayList<String>();
        if (input != null) {
            for (String str : input) {
                // StringBuffer.reverse keeps surrogate pairs in their original order, so
                // characters outside the Basic Multilingual Plane survive the reversal intact.
                result.add(new StringBuffer(str).reverse().toString());
            }
        }
        return result;
    }

    /**
     * Returns the substring of each string from beginIndex to endIndex. An
     * endIndex of -1 means the end of the string.
     *
     * @param input
     * @param beginIndex
     * @param endIndex
     * @return result List<String>
     */
    @PubServerMethod(type = MethodType.DATA_PROCESSING, label = "Return substrings", description = "Calculate substrings.")
    @Override
    public List<String> substring(@PubServerMethodParameter(name = "input", defaultValue = "<Entity.ResultList>", description = "Result from query or previous functions in the processing chain") List<String> input, @PubServerMethodParameter(name = "beginIndex", defaultValue = "<Variable.BeginIndex>", description = "Begin index", value = @Value(type = Value.Type.INLINE, label = "Begin index", values = {@ValueItem(identifier = "0", label = "From start")})) int beginIndex, @PubServerMethodParameter(name = "endIndex", defaultValue = "<Variable.EndIndex>", description = "End index. -1 means: to end of input string", value = @Value(type = Value.Type.INLINE, label = "End index", values = {@ValueItem(identifier = "-1", label = "To end")})) int endIndex) throws PubServerException {
        TRACER.info(this.getClass().getSimpleName() +".substring()", "", "input={}, beginIndex={}, endIndex={}", input, beginIndex, endIndex);

        List<String> result = new ArrayList<String>();
        if (input != null) {
            for (String str : input) {
                int end = endIndex;
                // -1 means "to the end of this string" and is worked out again for each element.
                // Any other index outside the string throws, and the catch block logs and skips
                // that element.
                if (end == -1) {
                    end = str.length();
                }
                try {
                    result.add(str.substring(beginIndex, end));
                } catch (IndexOutOfBoundsException e) {
                    LOGGER.error("Data_Processing, substring :" + e.getMessage());
                }
            }
        }
        return result;
    }

    /**
     * Join strings from input list and return a single string containing all
     * strings concatenated according to these instructions: - insert prefix
     * before the first string - append delimiter to each string except the last
     * one - append suffix to the last string - omit prefix and suffix if the
     * input list contains less than minimum elements
     *
     * @param input List<String>
     * @param prefix String
     * @param delimiter String
     * @param suffix String
     * @param minimumElements int
     * @return result List<String>
     */
    @PubServerMethod(type = MethodType.DATA_PROCESSING, label = "Join strings", description = "Join strings from input list and return a single string containing"
            + " all strings concatenated according to these instructions:\n"
            + " - insert prefix before the first string\n"
            + " - append delimiter to each string except the last one\n"
            + " - append suffix to the last string - omit prefix and suffix if the input list contains less than minimum elements")
    @Override
    public List<String> join(@PubServerMethodParameter(name = "input", defaultValue = "<Entity.ResultList>", description = "Result from query or previous functions in the processing chain") List<String> input, @PubServerMethodParameter(name = "prefix", defaultValue = "<Variable.Prefix>", description = "Prefix for first string", value = @Value(type = Value.Type.INLINE, label = "Prefix")) String prefix, @PubServerMethodParameter(name = "delimiter", defaultValue = "<Variable.Delimiter>", description = "Delimiter for each string except the last one", value = @Value(type = Value.Type.INLINE, label = "Delimiter")) String delimiter, @PubServerMethodParameter(name = "suffix", defaultValue = "<Variable.Suffix>", description = "Suffix for last string", value = @Value(type = Value.Type.INLINE, label = "Suffix")) String suffix, @PubServerMethodParameter(name = "minimumElements", defaultValue = "<Variable.MinimumElements>", description = "Omit prefix and suffix, if input contains less than minimumElements elements. 0 means: always include prefix and suffix.", value = @Value(type = Value.Type.INLINE, label = "Minimum elements", values = {@ValueItem(identifier = "0", label = "Always")})) int minimumElements) throws PubServerException {
        TRACER.info(this.getClass().getSimpleName() +".join()", "", "input={}, prefix={}, delimiter={}, suffix={}, minimumElements={}", input, prefix, delimiter, suffix, minimumElements);

        List<String> result = new ArrayList<String>();
        if (input != null) {
            String resultstr = new String();
            boolean suf = false;
            boolean pref = false;
            // Prefix and suffix are attached when minimumElements is 0 or the list has at least
            // that many elements. Example: ["a","b"] with "[", ",", "]" gives "a,b" for minimum 3
            // and "[a,b]" for minimum 2.
            if (minimumElements == 0 || (input.size() >= minimumElements)) {
                pref = true;
                suf = true;
            }
            if (pref) {
                resultstr = prefix + resultstr;
            }
            // The loop stops one element short, so the delimiter goes only between elements. The
            // last element is appended after the loop without a delimiter.
            for (int i = 0; i < input.size() - 1; i++) {
                resultstr = resultstr + input.get(i) + delimiter;
            }
            if (!input.isEmpty()) {
                resultstr = resultstr + input.get(input.size() - 1);
            }
            if (suf) {
                resultstr = resultstr + suffix;
            }
            result.add(resultstr);
        }

        return result;
    }

    /**
     * Reverse function for join. Split strings according to these instructions:
     * - prefix to strip from the first string - delimiter - suffix to strip
     * from the last string - do not strip prefix and suffix if the result list
     * contains less than minimum elements
     *
     * @param input List<String>
     * @param prefix String
     * @param delimiter String
     * @param suffix String
     * @param minimumElements int
     * @return result List<String>
     */
    @PubServerMethod(type = MethodType.DATA_PROCESSING, label = "Split strings", description = "Reverse function for join. Split strings according to these instructions:\n"
            + " - prefix to strip from the first string\n"
            + " - delimiter\n"
            + " - suffix to strip from the last string - do not strip prefix and suffix if the result list contains less than minimum elements")
    @Override
    public List<String> split(@PubServerMethodParameter(name = "input", defaultValue = "<Entity.ResultList>", description = "Result from query or previous functions in the processing chain") List<String> input, @PubServerMethodParameter(name = "prefix", defaultValue = "<Variable.Prefix>", description = "Prefix to strip from the first string", value = @Value(type = Value.Type.INLINE, label = "Prefix")) String prefix, @PubServerMethodParameter(name = "delimiter", defaultValue = "<Variable.Delimiter>", description = "Delimiter", value = @Value(type = Value.Type.INLINE, label = "Delimiter")) String delimiter, @PubServerMethodParameter(name = "suffix", defaultValue = "<Variable.Suffix>", description = "Suffix to strip from the last string", value = @Value(type = Value.Type.INLINE, label = "Suffix")) String suffix, @PubServerMethodParameter(name = "minimumElements", defaultValue = "<Variable.MinimumElements>", description = "Do not strip prefix and suffix, if the result list contains less than minimum elements. 0 means: always strip prefix and suffix.", value = @Value(type = Value.Type.INLINE, label = "Minimum elements", values = {@ValueItem(identifier = "0", label = "Always")})) int minimumElements) throws PubServerException {
        TRACER.info(this.getClass().getSimpleName() +".split()", "", "input={}, prefix, delimiter, suffi, minimumElements", input, prefix, delimiter, suffix, minimumElements);

        if (input != null && !input.isEmpty()) {
            // Only the first input string is split. Any further elements are ignored.
            if (input.size()>= minimumElements || minimumElements==0) {
                String inputStr = input.get(0);
                // The prefix is removed by length, not by comparing text. The first
                // prefix.length() characters are dropped whatever they are.
                inputStr = inputStr.substring(prefix.length());
                // The suffix is located by its last occurrence, and everything from that point to
                // the end is cut off. A string without the suffix is kept whole.
                int lastInd = inputStr.lastIndexOf(suffix);
                if (lastInd >= 0) {
                    inputStr = inputStr.substring(0, lastInd);
                }
                // The delimiter is taken literally, as join writes it, and trailing empty
                // strings are dropped. Arrays.asList returns a fixed-size list, so a later add or
                // remove on it throws.
                return Arrays.asList(inputStr.split(Pattern.quote(delimiter)));
            }
        }
        return new ArrayList<String>();
    }

    /**
     * Calculate and return the md5 checksum for each string.
     *
     * @param input
     * @return result List<String>
     */
    @PubServerMethod(type = MethodType.DATA_PROCESSING, label = "Calculate md5", description = "Calculate and return the md5 checksum for each string.")
    @Override
    public List<String> md5(@PubServerMethodParameter(name = "input", defaultValue = "<Entity.ResultList>", description = "Result from query or previous functions in the processing chain") List<String> input) throws PubServerException {
        TRACER.info(this.getClass().getSimpleName() +".md5()", "", "input={}", input);

        List<String> result = new ArrayList<String>();
        if (input != null && !input.isEmpty()) {
            MessageDigest md = null;
            try {
                // The algorithm is looked up once per call. If it is unavailable, the method
                // returns an empty list instead of throwing.
                md = MessageDigest.getInstance("MD5");
            } catch (NoSuchAlgorithmException e) {
                LOGGER.error("MD5 algorithm is not available");
                return result;
            }
            byte[] digest = null;
            for (String s : input) {
                // A new Formatter is used for each string so the hex output of one digest never
                // carries over into the next.
                Formatter formatter = new Formatter();
                // One digest instance serves all strings. The reset keeps each hash limited to its
                // own string.
                md.reset();
                // getBytes uses the platform default charset, so a non-ASCII string can hash
                // differently under different default charsets.
                md.update(s.getBytes());
                digest = md.digest();
                for (byte digestByte : digest) {
                    // Each byte is written as two lowercase hex digits. A negative byte prints as
                    // its unsigned value, so (byte)-1 gives "ff" and every MD5 result is 32
                    // characters long.
                    formatter.format("%02x", digestByte);
                }
                result.add(formatter.toString());
                formatter.close();
            }
        }
        return result;
    }

    /**
     * Base64 encode all input strings.
     *
     * @param input
     * @return result List<String>
     */
    @PubServerMethod(type = MethodType.DATA_PROCESSING, label = "Base64 encoding", description = "Base64 encode all input strings.")
    @Override
    public List<String> base64encode(@PubServerMethodParameter(name = "input", defaultValue = "<Entity.ResultList>", description = "Result from query or previous functions in the processing chain") List<String> input, @PubServerMethodParameter(name = "chunkSize", defaultValue = "0", description = "Chunk size. Negative values including zero means: no chunks.") int chunkSize) throws PubServerException {
        TRACER.info(this.getClass().getSimpleName() +".base64Encode()", "", "input={}, chunkSize={}", input, chunkSize);

        List<String> result = new ArrayList<String>();
        Base64.Encoder encoder = Base64.getEncoder();
        if (input != null) {
            for (String str : input) {
                String inputStrWithChunk = new String();
                // The bytes come from the platform default charset. base64decode rebuilds strings
                // with the default charset as well, so text round-trips only under the same
                // setting.
                String inputStr = encoder.encodeToString(str.getBytes());
                // A chunkSize of zero or less skips chunking, and the encoded string is returned
                // as one piece.
                if (chunkSize > 0) {
                    // The comparison is strict, so a string of exactly chunkSize characters stays
                    // a single chunk with no separator. Example: 10 encoded characters with
                    // chunkSize 4 give "abcd\n\rEFGH\n\rij".
                    while (chunkSize < inputStr.length()) {
                        String inputstr1 = inputStr.substring(0, chunkSize);
                        inputStr = inputStr.substring(chunkSize);
                        inputStrWithChunk = inputStrWithChunk + inputstr1 + "\n\r";
                    }
                }
                inputStrWithChunk = inputStrWithChunk + inputStr;
                result.add(inputStrWithChunk);
            }
        }
        return result;

    }

    /**
     * Base64 decode all input strings. Chunked input will be detected and
     * decoded also.
     *
     * @param input
     * @return result List<String>
     */
    @PubServerMethod(type = MethodType.DATA_PROCESSING, label = "Base64 decoding", description = "Base64 decode all input strings. Chunked input will be detected and decoded also.")
    @Override
    public List<String> base64decode(@PubServerMethodParameter(name = "input", defaultValue = "<Entity.ResultList>", description = "Result from query or previous functions in the processing chain") List<String> input) throws PubServerException {
        TRACER.info(this.getClass().getSimpleName() +".base64Decode()", "", "input={}", input);

        List<String> result = new ArrayList<String>();
        Base64.Decoder dencoder = Base64.getMimeDecoder();
        if (input != null) {
            for (String str : input) {
                try {
                    result.add(new String(dencoder.decode(str)));
                } catch (IllegalArgumentException e) {
                    LOGGER.error(e.getMessage());
                }
            }
        }
        return result;
    }

    /**
     * Empty string if no result or result is null.
     *
     * This method returns a single empty string, if the input list is null or
     * contains no elements. If the input list does contain elments, each
     * element is added to the result list, either unchanged, or - if null -
     * as an empty string.
     *
     * @param
     * in
     * @return
     * result
     */
    @PubServerMethod(type = MethodType.DATA_PROCESSING, label = "Empty string if no result", description = "Empty string if no result or result is null.\n"
            + "This method returns a single empty string, if the input list is null or contains no elements.\n"
            + "If the input list does contain elments, each element is added to the result list, either unchanged, or - if null - as an empty string.")
    @Override
    public List<String> emptyStringIfNoResult(@PubServerMethodParameter(name = "in", defaultValue = "<Entity.ResultList>", description = "string list as result from selected querymethod and data mapping in dataprovider") List<String> in) {
        List<String> result = new ArrayList<String>();
        // A null or empty list becomes exactly one "" so that later steps always have one element
        // to work with.
        if (in != null && !in.isEmpty()) {
            for (String str : in) {
                if (str == null) {
                    result.add("");
                } else {
                    result.add(str);
                }
            }
            return result;
        } else {
            result.add("");
            return result;
        }
    }

    /**
     * Default string if no result or result is null.
     *
     * This method returns a single default string, if the input list is null or
     * contains no elements. If the input list does contain elments, each
     * element is added to the result list, either unchanged, or - if null resp.
     * empty  -using the default string.
     *
     * @param in
     * @param defaultString
     * @return result
     */
    @PubServerMethod(type = MethodType.DATA_PROCESSING, label = "Default string for empty / null results", description = "Default string if no result or result is null.\n"
            + "This method returns a single default string, if the input list is null or contains no elements.\n"
            + "If the input list does contain elments, each element is added to the result list, either unchanged, "
            + "or - if null resp. empty - using the default string.")
    @Override
    public List<String> defaultStringIfNoResult(@PubServerMethodParameter(name = "in", defaultValue = "<Entity.ResultList>", description = "string list as result from selected querymethod and data mapping in dataprovider") List<String> in, @PubServerMethodParameter(name = "defaultString", defaultValue = "<Variable.DefaultString>", value = @Value(type = Value.Type.INLINE, label = "Default String"), description = "default String to use for null or empty elements") String defaultString) {
        List<String> result = new ArrayList<String>();
        if (in != null && !in.isEmpty()) {
            for (String str : in) {
                // Empty strings are replaced as well as nulls.
                if (str == null || str.isEmpty()) {
                    result.add(defaultString);
                } else {
                    result.add(str);
                }
            }
            return result;
        } else {
            // A null or empty list yields exactly one element, the default string, which may
            // itself be null.
            result.add(defaultString);
            return result;
        }
    }

    /**
     * Format all strings as prices
     *
     * @param input List<String>
     * @param decimalPlaceCharacter String
     * @param formatString String
     * @return result List<String>
     */
    @PubServerMethod(label = "formatPrice", type = MethodType.DATA_PROCESSING, description = "Turn all strings to uppercase")
    @Override
    public List<String> formatPrice(@PubServerMethodParameter(name = "input", defaultValue = "<Entity.ResultList>", description = "Result from query or previous functions in the processing chain") List<String> input, @PubServerMethodParameter(name = "decimalPlaceCharacter", defaultValue = "", description = "decimal place character") String decimalPlaceCharacter, @PubServerMethodParameter(name = "formatString", defaultValue = "", description = "defines how the price will be formatted") String formatString) throws PubServerException {
        TRACER.info(this.getClass().getSimpleName() +".formatPrice()", "", "input={}, decimalPlaceCharacter={}, formatString={}", input, decimalPlaceCharacter, formatString);

        List<String> result = new ArrayList<String>();
        FormatUtils formatUtils = new FormatUtils();
        if (input != null) {
            for (String str : input) {
                try {
                    // An element that fails to format is logged and left out, so the result can be
                    // shorter than the input.
                    str = formatUtils.formattingPrice(str, decimalPlaceCharacter, formatString);
                    result.add(str);
                }
                catch (Exception e) {
                    LOGGER.error("formatPrice dataprocessing " + e.getMessage());
                }
            }
        }
        return result;
    }
}
