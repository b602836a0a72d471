/*
 * Defines the EJB local business view of a set of string-processing operations, each exposed
 * through @PubServerMethod and @PubServerMethodParameter metadata as a DATA_PROCESSING method.
 * Every operation takes the current string list as its first parameter and returns a new
 * List<String>, so one call's output can feed the next, as the "<Entity.ResultList>" defaults and
 * their descriptions indicate. Per-operation settings follow the input, and their defaults are
 * written as text in the annotations, even for int and boolean parameters. Besides the operations,
 * the interface supplies a name constant and a CRLF terminator built by a static helper; it holds
 * no mutable state.
 */
package com.velvilia.pubserver.dataprocessing;

import com.velvilia.pubserver.exception.PubServerException;
import com.velvilia.pubserver.plugin.PluginMethod;
import com.velvilia.pubserver.plugin.annotation.PubServerMethod;
import com.velvilia.pubserver.plugin.annotation.PubServerMethodParameter;
import com.velvilia.pubserver.plugin.annotation.Value;

import java.util.List;

import javax.ejb.Local;

@Local
public interface StringFunctionsLocal
{
	/**
	 * A compile-time constant: the compiler inlines its value into every class that reads it, so
	 * changing it requires recompiling those classes as well.
	 */
	public static final String MAPPED_NAME = "com.velvilia.pubserver.plugins.dataprocessing.StringFunctions";
	
	/**
	 * Line terminator (always CRLF)
	 */
	public static final CharSequence NEWLINE = newline();

	/**
	 * Static interface methods are not inherited by implementing classes and must be called as
	 * StringFunctionsLocal.newline(). NEWLINE above is filled from this method when the interface
	 * is initialised, so NEWLINE is not a compile-time constant and is read at run time.
	 */
	public static CharSequence newline() {
		return "\r\n";
	}
	
	/**
	 * Works on each string separately. By the two descriptions, this is the counterpart of
	 * base64encode, including output that base64encode produced with a positive chunkSize.
	 */
	@PubServerMethod
	(
		label = "Base64 decode",
		type = PluginMethod.MethodType.DATA_PROCESSING,
		description = "Base64 decode all input strings. Chunked input will be detected and decoded also."
	)
	public List<String> base64decode
	(
		@PubServerMethodParameter
		(
			name = "input",
			defaultValue = "<Entity.ResultList>",
			description = "Result from query or previous functions in the processing chain"
		)
		List<String> input
	) throws PubServerException;
	
	/**
	 * chunkSize is an int, yet its default is given as the text "0", like every default in these
	 * annotations.
	 */
	@PubServerMethod
	(
		label = "Base64 encode",
		type = PluginMethod.MethodType.DATA_PROCESSING,
		description = "Base64 encode all input strings."
	)
	public List<String> base64encode
	(
		@PubServerMethodParameter
		(
			name = "input",
			defaultValue = "<Entity.ResultList>",
			description = "Result from query or previous functions in the processing chain"
		)
		List<String> input,
		@PubServerMethodParameter
		(
			name = "chunkSize",
			defaultValue = "0",
			description = "Chunk size. Negative values including zero means: no chunks."
		)
		int chunkSize
	) throws PubServerException;

	/**
	 * Example following the description: "hello world" becomes "Hello World".
	 */
	@PubServerMethod
	(
		label = "Capitalize",
		type = PluginMethod.MethodType.DATA_PROCESSING,
		description = "Capitalize strings, i.e.: convert all word starts to uppercase"
	)
	public List<String> capitalize
	(
		@PubServerMethodParameter
		(
			name = "input",
			defaultValue = "<Entity.ResultList>",
			description = "Result from query or previous functions in the processing chain"
		)
		List<String> input
	) throws PubServerException;

	/**
	 * By its description, this does everything replaceHtmlBreaks does and more: it also decodes
	 * entities and strips tags, comments and declarations. Running replaceHtmlBreaks first adds
	 * nothing.
	 */
	@PubServerMethod
	(
		label = "Convert HTML to plain text",
		type = PluginMethod.MethodType.DATA_PROCESSING,
		description = 	"Convert HTML to plain text, i.e.\n" +
						" - replace all HTML breaks by new lines\n" +
						" - convert all numeric and named entities to their character equivalent\n" +
						" - strip all HTML tags\n" +
						" - strip all XML / HTML comments\n" +
						" - remove HTML declarations (e.g. <![CDATA...)"
	)
	public List<String> htmlToPlainText
	(
		@PubServerMethodParameter
		(
			name = "input",
			defaultValue = "<Entity.ResultList>",
			description = "Result from query or previous functions in the processing chain"
		)
		List<String> input
	) throws PubServerException;
	
	/**
	 * Complement of match. By the two descriptions, for the same pattern each input string ends up
	 * in exactly one of the two results.
	 */
	@PubServerMethod
	(
		label = "Inverse match (filter)",
		type = PluginMethod.MethodType.DATA_PROCESSING,
		description = "Return strings that do NOT match the given regular expression"
	)
	public List<String> inverseMatch
	(
		@PubServerMethodParameter
		(
			name = "input",
			defaultValue = "<Entity.ResultList>",
			description = "Result from query or previous functions in the processing chain"
		)
		List<String> input,
		@PubServerMethodParameter
		(
			name = "pattern",
			defaultValue = "",
			description = "Inverse match strings against this regular expression"
		)
		String pattern
	) throws PubServerException;
		
	/**
	 * Example following the description: input ["a","b","c"] with prefix "(", delimiter ", " and
	 * suffix ")" gives "(a, b, c)". With minimumElements 4, three elements are fewer than four, so
	 * the result is "a, b, c". The single joined string still comes back inside a List<String>.
	 */
	@PubServerMethod
	(
		label = "Join",
		type = PluginMethod.MethodType.DATA_PROCESSING,
		description =
			"Join strings from input list and return a single string containing all strings concatenated according to these instructions:\n" +
			" - insert prefix before the first string\n" +
			" - append delimiter to each string except the last one\n" +
			" - append suffix to the last string" +
			" - omit prefix and suffix if the input list contains less than minimum elements"
	)
	public List<String> join
	(
		@PubServerMethodParameter
		(
			name = "input",
			defaultValue = "<Entity.ResultList>",
			description = "Result from query or previous functions in the processing chain"
		)
		List<String> input,
		@PubServerMethodParameter
		(
			name = "prefix",
			defaultValue = "",
			description = "Prefix for first string"
		)
		String prefix,
		@PubServerMethodParameter
		(
			name = "delimiter",
			defaultValue = "",
			description = "Delimiter for each string except the last one"
		)
		String delimiter,
		@PubServerMethodParameter
		(
			name = "suffix",
			defaultValue = "",
			description = "Suffix for last string"
		)
		String suffix,
		@PubServerMethodParameter
		(
			name = "minimumElements",
			defaultValue = "0",
			description = "Omit prefix and suffix, if input contains less than minimumElements elements. 0 means: always include prefix and suffix."
		)
		int minimumElements
	) throws PubServerException;

	/**
	 * Example following the description: "42" with maxLength 5 and padCharacter "0" gives "00042".
	 * With truncate true and maxLength 4, "123456" is cut from the left to "3456".
	 */
	@PubServerMethod
	(
		label = "Left pad",
		type = PluginMethod.MethodType.DATA_PROCESSING,
		description = "Left pad a string up to a maximum length."
	)
	public List<String> leftPad
	(
		@PubServerMethodParameter
		(
			name = "input",
			defaultValue = "<Entity.ResultList>",
			description = "Result from query or previous functions in the processing chain"
		)
		List<String> input,
		@PubServerMethodParameter
		(
			name = "maxLength",
			defaultValue = "0",
			description = "Maximum length"
		)
		int maxLength,
		@PubServerMethodParameter
		(
			name = "padCharacter",
			defaultValue = " ",
			description = "Pad character or string. Default is a whitespace"
		)
		String padCharacter,
		@PubServerMethodParameter
		(
			name = "truncate",
			defaultValue = "false",
			description = "Truncate if input is longer. In this case, the string is truncated from LEFT"
		)
		boolean truncate
	) throws PubServerException;
	
	/**
	 * Mirrors rightTrim; by the descriptions, trim has the effect of both together.
	 */
	@PubServerMethod
	(
		label = "Left trim",
		type = PluginMethod.MethodType.DATA_PROCESSING,
		description = "Trim whitespaces from start of all strings"
	)
	public List<String> leftTrim
	(
		@PubServerMethodParameter
		(
			name = "input",
			defaultValue = "<Entity.ResultList>",
			description = "Result from query or previous functions in the processing chain"
		)
		List<String> input
	) throws PubServerException;

	/**
	 * Counterpart of uppercase, with the same single-parameter shape.
	 */
	@PubServerMethod
	(
		label = "Lowercase",
		type = PluginMethod.MethodType.DATA_PROCESSING,
		description = "Turn all strings to lowercase"
	)
	public List<String> lowercase
	(
		@PubServerMethodParameter
		(
			name = "input",
			defaultValue = "<Entity.ResultList>",
			description = "Result from query or previous functions in the processing chain"
		)
		List<String> input
	) throws PubServerException;
	
	/**
	 * Keeps only the strings that match, so the result can be shorter than the input or empty.
	 * inverseMatch returns the other part.
	 */
	@PubServerMethod
	(
		label = "Match (filter)",
		type = PluginMethod.MethodType.DATA_PROCESSING,
		description = "Return strings that match the given regular expression"
	)
	public List<String> match
	(
		@PubServerMethodParameter
		(
			name = "input",
			defaultValue = "<Entity.ResultList>",
			description = "Result from query or previous functions in the processing chain"
		)
		List<String> input,
		@PubServerMethodParameter
		(
			name = "pattern",
			defaultValue = "",
			description = "Match strings against this regular expression"
		)
		String pattern
	) throws PubServerException;
	
	/**
	 * By the description, there is one checksum per input string, so the result has as many
	 * elements as the input.
	 */
	@PubServerMethod
	(
		label = "md5",
		type = PluginMethod.MethodType.DATA_PROCESSING,
		description = "Calculate and return the md5 checksum for each string."
	)
	public List<String> md5
	(
		@PubServerMethodParameter
		(
			name = "input",
			defaultValue = "<Entity.ResultList>",
			description = "Result from query or previous functions in the processing chain"
		)
		List<String> input
	) throws PubServerException;
	
	/**
	 * search is taken literally, unlike replaceRegEx. Example: in "a.b", searching "." and
	 * replacing with "-" gives "a-b", whereas "." as a regular expression matches every character.
	 * The final modifiers on interface parameters bind no implementation, which may declare its
	 * own parameters non-final.
	 */
	@PubServerMethod
	(
		label = "Search and replace",
		type = PluginMethod.MethodType.DATA_PROCESSING,
		description = "Replace all occurrences of String search by replace"
	)
	public List<String> replace
	(
		@PubServerMethodParameter
		(
			name = "input",
			defaultValue = "<Entity.ResultList>",
			description = "Result from query or previous functions in the processing chain"
		)
		List<String> input,
		@PubServerMethodParameter
		(
			name = "search",
			defaultValue = "",
			description = "Search string"
		)
		final String search,
		@PubServerMethodParameter
		(
			name = "replace",
			defaultValue = "",
			description = "Replace string"
		)
		final String replace
	) throws PubServerException;
	
	/**
	* Replace all HTML breaks 
	*/
	@PubServerMethod
	(
		label = "Replace HTML breaks",
		type = PluginMethod.MethodType.DATA_PROCESSING,
		description = "Replace all HTML breaks by new lines"
	)
	public List<String> replaceHtmlBreaks
	(
		@PubServerMethodParameter
		(
			name = "input",
			defaultValue = "<Entity.ResultList>",
			description = "Result from query or previous functions in the processing chain"
		)
		List<String> input
	) throws PubServerException;

	/**
	 * searchPattern is a regular expression, so characters such as "." or "*" keep their pattern
	 * meaning; use replace for literal text.
	 */
	@PubServerMethod
	(
		label = "Search and replace RegEx",
		type = PluginMethod.MethodType.DATA_PROCESSING,
		description = "Replace all occurrences of regular expression searchPattern by replace"
	)
	public List<String> replaceRegEx
	(
		@PubServerMethodParameter
		(
			name = "input",
			defaultValue = "<Entity.ResultList>",
			description = "Result from query or previous functions in the processing chain"
		)
		List<String> input,
		@PubServerMethodParameter
		(
			name = "searchPattern",
			defaultValue = "",
			description = "Regular expression for search string"
		)
		final String searchPattern,
		@PubServerMethodParameter
		(
			name = "replace",
			defaultValue = "",
			description = "Replace string"
		)
		final String replace
	) throws PubServerException;

	/**
	 * Example: "abc" becomes "cba".
	 */
	@PubServerMethod
	(
		label = "Reverse",
		type = PluginMethod.MethodType.DATA_PROCESSING,
		description = "Reverse strings."
	)
	public List<String> reverse
	(
		@PubServerMethodParameter
		(
			name = "input",
			defaultValue = "<Entity.ResultList>",
			description = "Result from query or previous functions in the processing chain"
		)
		List<String> input
	) throws PubServerException;
	
	/**
	 * Example following the description: "ab" with maxLength 4 and padCharacter "*" gives "ab**".
	 * With truncate true and maxLength 4, "abcdef" is cut from the right to "abcd", the opposite
	 * end from leftPad.
	 */
	@PubServerMethod
	(
		label = "Right pad",
		type = PluginMethod.MethodType.DATA_PROCESSING,
		description = "Right pad a string up to a maximum length."
	)
	public List<String> rightPad
	(
		@PubServerMethodParameter
		(
			name = "input",
			defaultValue = "<Entity.ResultList>",
			description = "Result from query or previous functions in the processing chain"
		)
		List<String> input,
		@PubServerMethodParameter
		(
			name = "maxLength",
			defaultValue = "0",
			description = "Maximum length"
		)
		int maxLength,
		@PubServerMethodParameter
		(
			name = "padCharacter",
			defaultValue = " ",
			description = "Pad character or string. Default is a whitespace"
		)
		String padCharacter,
		@PubServerMethodParameter
		(
			name = "truncate",
			defaultValue = "false",
			description = "Truncate if input is longer. In this case, the string is truncated from RIGHT"
		)
		boolean truncate
	) throws PubServerException;
	
	/**
	 * Mirrors leftTrim at the other end of each string.
	 */
	@PubServerMethod
	(
		label = "Right trim",
		type = PluginMethod.MethodType.DATA_PROCESSING,
		description = "Trim whitespaces from end of all strings"
	)
	public List<String> rightTrim
	(
		@PubServerMethodParameter
		(
			name = "input",
			defaultValue = "<Entity.ResultList>",
			description = "Result from query or previous functions in the processing chain"
		)
		List<String> input
	) throws PubServerException;

	/**
	 * Example following the description: "a  b" with two spaces becomes "a b", and non-printable
	 * characters between them are dropped.
	 */
	@PubServerMethod
	(
		label = "Sanitize",
		type = PluginMethod.MethodType.DATA_PROCESSING,
		description =	"\"Sanitize\" strings, i.e.:\n" +
						" - remove double whitespaces\n" +
						" - remove all non-printable characters"
	)
	public List<String> sanitize
	(
		@PubServerMethodParameter
		(
			name = "input",
			defaultValue = "<Entity.ResultList>",
			description = "Result from query or previous functions in the processing chain"
		)
		List<String> input
	) throws PubServerException;

	/**
	 * Only the first string of the input gets the prefix and is returned; an empty input gives
	 * a single empty string.
	 */
	@PubServerMethod
	(
		label = "Puts prefix before first string in inputList",
		type = PluginMethod.MethodType.DATA_PROCESSING,
		description = "Puts prefix before first string in inputList"
	)
	public List<String> setPrefix
	(
		@PubServerMethodParameter
		(
			name = "inputList",
			defaultValue = "<Entity.ResultList>",
			description = "Input String list"
		)
		List<String> inputList,
		@PubServerMethodParameter
		(
			name = "prefix",
			defaultValue = "<Variable.Prefix>",
			description = "prefix",
			value = @Value(type = Value.Type.INLINE, label = "Prefix")
		)
		String prefix
	);

	/**
	 * Worked example following the description, with maxLength 10 and threshold 3. A 13-character
	 * string is returned whole, since it does not exceed 10 + 3. A 20-character string is cut to
	 * at most 10 characters including the three dots, leaving at most 7 of text. With wordSafe, a
	 * cut at a word end is used only if the result is not shorter than 10 - 3 = 7 characters;
	 * otherwise the word-end rule is ignored.
	 */
	@PubServerMethod
	(
		label = "Smart truncate",
		type = PluginMethod.MethodType.DATA_PROCESSING,
		description =	"Truncate strings to the given maximum length.\n" +
						"If the string is longer, append three dots at the end, so that the result string" +
						" including the dots has a maximum length of maxLength characters.\n" +
						"If wordSafe is set to true, also try to truncate at word ends - unless this would result" +
						" in a string shorter then (maxLength - threshold), in this case ignore the wordSafe option.\n" +
						"Regardless of the wordSafe option, the entire string is returned, if it's length" +
						" doesn't exceed (maxLength+threshold)."
	)
	public List<String> smartTruncate
	(
		@PubServerMethodParameter
		(
			name = "input",
			defaultValue = "<Entity.ResultList>",
			description = "Result from query or previous functions in the processing chain"
		)
		List<String> in,
		@PubServerMethodParameter
		(
			name = "maxLength",
			defaultValue = "0",
			description = "Maximum length"
		)
		int maxLength,
		@PubServerMethodParameter
		(
			name = "wordSafe",
			defaultValue = "true",
			description = "Regard words and try to truncate at word ends"
		)		
		boolean wordSafe,
		@PubServerMethodParameter
		(
			name = "threshold",
			defaultValue = "-1",
			description = "Threshold for truncation, -1 means no threshold"
		)		
		int threshold
	) throws PubServerException;
	
	/**
	 * The inverse of join. Example following the description: "(a, b, c)" with prefix "(",
	 * delimiter ", " and suffix ")" gives ["a","b","c"]. With minimumElements 4, three pieces are
	 * fewer than four, so prefix and suffix stay: ["(a","b","c)"].
	 */
	@PubServerMethod
	(
		label = "Split",
		type = PluginMethod.MethodType.DATA_PROCESSING,
		description = 
		"Reverse function for join. Split strings according to these instructions:\n" +
		" - prefix to strip from the first string\n" +
		" - delimiter\n" +
		" - suffix to strip from the last string" +
		" - do not strip prefix and suffix if the result list contains less than minimum elements"
	)
	public List<String> split
	(
		@PubServerMethodParameter
		(
			name = "input",
			defaultValue = "<Entity.ResultList>",
			description = "Result from query or previous functions in the processing chain"
		)
		List<String> input,
		@PubServerMethodParameter
		(
			name = "prefix",
			defaultValue = "",
			description = "Prefix to strip from the first string"
		)
		String prefix,
		@PubServerMethodParameter
		(
			name = "delimiter",
			defaultValue = "",
			description = "Delimiter"
		)
		String delimiter,
		@PubServerMethodParameter
		(
			name = "suffix",
			defaultValue = "",
			description = "Suffix to strip from the last string"
		)
		String suffix,
		@PubServerMethodParameter
		(
			name = "minimumElements",
			defaultValue = "0",
			description = "Do not strip prefix and suffix, if the result list contains less than minimum elements" +
						  ". 0 means: always strip prefix and suffix."
		)
		int minimumElements
	) throws PubServerException;

	/**
	 * endIndex -1 is a sentinel meaning "to the end of the string", so a caller wanting the whole
	 * tail passes -1 rather than computing each string's length.
	 */
	@PubServerMethod
	(
		label = "Substring",
		type = PluginMethod.MethodType.DATA_PROCESSING,
		description = "Calculate substrings."
	)
	public List<String> substring
	(
		@PubServerMethodParameter
		(
			name = "input",
			defaultValue = "<Entity.ResultList>",
			description = "Result from query or previous functions in the processing chain"
		)
		List<String> input,
		@PubServerMethodParameter
		(
			name = "beginIndex",
			defaultValue = "0",
			description = "Begin index"
		)
		int beginIndex,
		@PubServerMethodParameter
		(
			name = "endIndex",
			defaultValue = "-1",
			description = "End index. -1 means: to end of input string"
		)
		int endIndex
	) throws PubServerException;

	/**
	 * Trims both ends, the combined effect of leftTrim and rightTrim.
	 */
	@PubServerMethod
	(
		label = "Trim",
		type = PluginMethod.MethodType.DATA_PROCESSING,
		description = "Trim whitespaces from start and end of all strings"
	)
	public List<String> trim
	(
		@PubServerMethodParameter
		(
			name = "input",
			defaultValue = "<Entity.ResultList>",
			description = "Result from query or previous functions in the processing chain"
		)
		List<String> input
	) throws PubServerException;
	
	/**
	 * Simpler than smartTruncate: its description mentions no dots and no word handling. Example
	 * with maxLength 10 and threshold 2: a 12-character string is kept whole, while a 13-character
	 * string is cut to 10.
	 */
	@PubServerMethod
	(
		label = "Truncate",
		type = PluginMethod.MethodType.DATA_PROCESSING,
		description = "Truncate strings to the given maximum length. If length of the input string doesn't exceed (maxLength + threshold) do not truncate."
	)
	public List<String> truncate
	(
		@PubServerMethodParameter
		(
			name = "input",
			defaultValue = "<Entity.ResultList>",
			description = "Result from query or previous functions in the processing chain"
		)
		List<String> in,
		@PubServerMethodParameter
		(
			name = "maxLength",
			defaultValue = "0",
			description = "Maximum length"
		)
		int maxLength,
		@PubServerMethodParameter
		(
			name = "threshold",
			defaultValue = "-1",
			description = "Threshold for truncation, -1 means no threshold"
		)
		int threshold
	) throws PubServerException;
	
	/**
	 * Counterpart of lowercase, with the same single-parameter shape.
	 */
	@PubServerMethod
	(
		label = "Uppercase",
		type = PluginMethod.MethodType.DATA_PROCESSING,
		description = "Turn all strings to uppercase"
	)
	public List<String> uppercase
	(
		@PubServerMethodParameter
		(
			name = "input",
			defaultValue = "<Entity.ResultList>",
			description = "Result from query or previous functions in the processing chain"
		)
		List<String> input
	) throws PubServerException;

	/**
	 * Takes two String settings after the input, decimalPlaceCharacter and then formatString, both
	 * with empty text defaults. Because both are Strings, swapping them at a call site still
	 * compiles.
	 */
	@PubServerMethod
    (
        label = "formatPrice",
        type = PluginMethod.MethodType.DATA_PROCESSING,
        description = "Turn all strings to uppercase"
    )
    public List<String> formatPrice
    (
        @PubServerMethodParameter
        (
            name = "input",
            defaultValue = "<Entity.ResultList>",
            description = "Result from query or previous functions in the processing chain"
        )
        List<String> input,
        @PubServerMethodParameter
        (
            name = "decimalPlaceCharacter",
            defaultValue = "",
            description = "decimal place character"
        )
        String decimalPlaceCharacter,
        @PubServerMethodParameter
        (
            name = "formatString",
            defaultValue = "",
            description = "defines how the price will be formatted"
        )
        String formatString
    ) throws PubServerException;
	
	/**
	 * Declares no PubServerException, so an implementation cannot throw that checked exception.
	 * Example following the description: null or [] gives [""], and ["a", null] gives ["a", ""].
	 * Its annotated input name is "in", not the "input" the other operations use.
	 */
	@PubServerMethod
	(
		type = PluginMethod.MethodType.DATA_PROCESSING,
		label = "Empty string if no result",
		description =	"Empty string if no result or result is null.\n" +
						"This method returns a single empty string, if the input list is null or contains no elements.\n" +
						"If the input list does contain elments, each element is added to the result list, either unchanged," +
						" or - if null - as an empty string."
	)
	public List<String> emptyStringIfNoResult
	(
		@PubServerMethodParameter
		(
			name = "in",
			defaultValue = "<Entity.ResultList>",
			description = "string list as result from selected querymethod and data mapping in dataprovider"
		)
		List<String> in
	);
	
	/**
	 * Example following the description, with defaultString "n/a": [] gives ["n/a"], and ["a", "",
	 * null] gives ["a", "n/a", "n/a"]. With defaultString "", the described results match
	 * emptyStringIfNoResult. Like that method, it declares no checked exception.
	 */
	@PubServerMethod
	(
		type = PluginMethod.MethodType.DATA_PROCESSING,
		label = "Default string for empty / null results",
		description =	"Default string if no result or result is null.\n" +
						"This method returns a single default string, if the input list is null or contains no elements.\n" +
						"If the input list does contain elments, each element is added to the result list, either unchanged," +
						" or - if null resp. empty - using the default string."
	)
	public List<String> defaultStringIfNoResult
	(
		@PubServerMethodParameter
		(
			name = "in",
			defaultValue = "<Entity.ResultList>",
			description = "string list as result from selected querymethod and data mapping in dataprovider"
		)
		List<String> in,
		
		@PubServerMethodParameter
		(
			name = "defaultString",
			defaultValue = "<Variable.DefaultString>",
			value = @Value(type = Value.Type.INLINE, label = "Default String"),
			description = "default String to use for null or empty elements"
		)
		String defaultString
	);
}
