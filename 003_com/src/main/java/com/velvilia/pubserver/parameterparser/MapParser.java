package com.velvilia.pubserver.parameterparser;

import com.velvilia.pubserver.parameterparser.exception.ParameterInterpreterException;
import com.velvilia.pubserver.util.PubServerUtils;

import java.lang.invoke.MethodHandles;
import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.parboiled.Parboiled;
import org.parboiled.Rule;
import org.parboiled.annotations.BuildParseTree;
import org.parboiled.errors.InvalidInputError;
import org.parboiled.parserunners.BasicParseRunner;
import org.parboiled.support.ParsingResult;
import org.parboiled.support.ValueStack;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Parser for map style parameter strings of the form "key" => value, "key" => value, ...
 *
 */

@BuildParseTree
public class MapParser extends BaseParameterParser {

	static final Logger logger = LoggerFactory.getLogger(MethodHandles.lookup().lookupClass());

	Rule Number() {
	    return Sequence(Optional(MINUS()), OneOrMore(Digit()), Optional(AFTERPOINT()));
	}
	
	Rule Text() {
	    return Sequence(QUOT(), TextContent(), QUOT());
	}
	
	Rule Constant() {
		return Sequence(LT(), OneOrMore(ClassNameChar()), GT());
	}

	Rule Boolean() {
	    return FirstOf( fromStringLiteral("true"), fromStringLiteral("false"), fromStringLiteral("TRUE"), fromStringLiteral("FALSE"));
	}
	
	Rule Assignment() {
	    return Sequence(Ch('='), Ch('>'));
	}
	
	Rule KeyValuePair() {
		return Sequence( 
				Text(), push(match()), 
				ZeroOrMore(WhitespaceChar()), Assignment(), ZeroOrMore(WhitespaceChar()), 
				FirstOf(Number(), Constant(), Text(), Boolean(), SkipMap()),
				push(match()), push(new KeyValue(""+pop(), ""+pop()))
			);
	}

	Rule KeyValueList() {
		return Sequence(
					ZeroOrMore(WhitespaceChar()),
					KeyValuePair(),
					ZeroOrMore(ZeroOrMore(WhitespaceChar()), COMMA(), ZeroOrMore(WhitespaceChar()), KeyValuePair()),
					ZeroOrMore(WhitespaceChar())
			);
	}
	

	Rule SkipKeyValuePair() {
		return Sequence( 
				Text(), ZeroOrMore(WhitespaceChar()), Assignment(), ZeroOrMore(WhitespaceChar()), 
				FirstOf(Number(), Constant(), Text(), Boolean(), SkipMap())
			);
	}
	
	Rule SkipKeyValueList() {
		return Sequence(
					ZeroOrMore(WhitespaceChar()),
					SkipKeyValuePair(),
					ZeroOrMore(ZeroOrMore(WhitespaceChar()), COMMA(), ZeroOrMore(WhitespaceChar()), SkipKeyValuePair()),
					ZeroOrMore(WhitespaceChar())
			);
	}
	
	
	Rule SkipMap() {
	    return Sequence(OBR(), ZeroOrMore(WhitespaceChar()), Optional(SkipKeyValueList()), CBR());
	}
	
	
	/**
	 * Class to store the key value tuples.
	 */
	public static class KeyValue {

		String key;
		ParameterParser.Param value;
		
		public KeyValue(String value, String key) {
			// The key still carries its surrounding quote characters from Text(), so one character
			// is cut from each end: "\"id\"" becomes "id". A key shorter than two characters would
			// throw here.
			this.key = key.substring(1,key.length()-1);
			this.value = new ParameterParser.Param(value);
		}
		
		@Override
		public String toString() {
			return ""+key+" => "+value;
		}
	}
	
	
	private static final MapParser parser = Parboiled.createParser(MapParser.class);
	
	
	/**
	 * Parsed results of parameterStrings. Use this cache to improve response time!
	 */
	private static final Map<String,List<Object>> cache = new ConcurrentHashMap<>();
	
	
	/**
	 * This method is a convenience wrapper around the parse method.
	 * Use this instead of parse to exploit cached parse results.
	 * @param paramString the parameter string to parse
	 * @return the list of parsed key value pairs.
	 */
	public static List<Object> cacheParse(String paramString) throws ParameterInterpreterException {
		if (paramString!=null) {
			paramString = paramString.trim();
		}
		// A null string is passed through untrimmed and looked up as a key, which
		// ConcurrentHashMap rejects with a NullPointerException.
		if (cache.containsKey(paramString)) {
			return cache.get(paramString);
		}
		// Two threads missing the same key may both parse it; the later put simply replaces the
		// earlier, equal result.
		final List<Object> result = parse(paramString);
		cache.put(paramString, result);
		logger.trace("Added item {} to parsingResults, key={}, value={}", cache.size(), paramString, result);
		return result;
	}
	
	
	public static int getCacheSize() {
		return cache.size();
	}
	
	
	/**
	 * Parses a parameter string and returns the parsed key value pairs.
	 * @param paramString the parameter string to parse
	 * @return the list of parsed key value pairs. 
	 */
	public synchronized static List<Object> parse(final String paramString) throws ParameterInterpreterException {
		final ParsingResult<?> result = run(paramString);
		// run() returns null when the input has parse errors; such input yields no values and
		// leads to the exception below.
		List<Object> parseValues = getValuesAsList(result==null ? null : result.valueStack);
		if (parseValues==null || parseValues.size()==0) {
			throw new ParameterInterpreterException(null, 5, "No valid parse result for: "+paramString, null);
		}
		return parseValues;
	}

	/**
	 * Removes all items from the cache.
	 */
	public static void clearParsingResults() {
		int size = cache.size();
		cache.clear();
		logger.trace("Cache of parsingResults was cleared. {} items removed.", size);
	}
	
	
	static List<Object> getValuesAsList(ValueStack<?> valueStack) {
		// collect all KeyValue items of the value stack into an arraylist
		List<Object> values = new ArrayList<>();
		try {
			// The value stack is LIFO, so pairs come out last first; leftover raw matches are
			// dropped, only KeyValue items are kept.
			while(valueStack!=null && !valueStack.isEmpty()) {
				Object value = valueStack.pop();
				if (value instanceof KeyValue) {
					values.add(value);
				}
			}
		} catch (Exception e) {
			logger.warn("Unknown problem: " + e.getMessage());
		}
		// Reversing restores the order in which the pairs appear in the input string.
		return MapParser.revertList(values);
	}	
	
	
	static <T> List<T> revertList(List<T> inputs) {
		List<T> outputs = new ArrayList<>();
		if (inputs!=null) {
			for (ListIterator<T> li = inputs.listIterator(inputs.size()); li.hasPrevious(); ) {
				outputs.add(li.previous());
			}
		}
		return outputs;
	}
	
	static ParsingResult<?> run(String parameterLine) {
		long startTime = System.nanoTime();
		try {
			// A new runner is built for every call; the rule tree itself comes from the shared
			// parser.
			BasicParseRunner<Object> runner = new BasicParseRunner<>(parser.KeyValueList());
			ParsingResult<?> result = runner.run(parameterLine);
			if (!result.hasErrors()) {
				return result;
			}
			
			logger.warn("Parse Errors of '{}':", parameterLine);
			for (int i = 0; i < result.parseErrors.size(); i++) {
				if (result.parseErrors.get(i) instanceof InvalidInputError) {
					InvalidInputError ie = (InvalidInputError) result.parseErrors.get(i);
					logger.warn("matchers: {}", ie.getFailedMatchers());
				}
			}
			return null;
					
		} finally {
			// Logged at info level for every parse, both successful and failed, because this runs
			// in the finally block.
			logger.info("Parse time was {} for: {}", String.format("%.4f msec",PubServerUtils.convertNanoToMilliseconds(System.nanoTime()-startTime)),parameterLine);
		}
	}
	
}
