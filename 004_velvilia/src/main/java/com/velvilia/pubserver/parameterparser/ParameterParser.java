package com.velvilia.pubserver.parameterparser;

import com.velvilia.pubserver.parameterparser.exception.ParameterInterpreterException;
import com.velvilia.pubserver.util.PubServerUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.parboiled.Parboiled;
import org.parboiled.Rule;
import org.parboiled.annotations.BuildParseTree;
import org.parboiled.errors.InvalidInputError;
import org.parboiled.parserunners.BasicParseRunner;
import org.parboiled.support.ParsingResult;
import org.parboiled.support.ValueStack;

/**
 * This class is a parser for simple commands with parameters. It uses the parboiled library to build a parse tree.
 * The commands must be of a format like:<br><code>
 * plugin( globalName = 'FooBarPlugin', methodName = 'getFooBarTitle' ) [ 56081, 4, 23.4 ]<br> or
 * static( className = 'SimpleMethodClass', methodName = 'json' ) [ 45356, 12]</code><br>or simply a parameter:<br> <code>
 * 793276
 * </code>
 */
@BuildParseTree
public class ParameterParser extends BaseParameterParser
{

	final static org.slf4j.Logger logger = org.slf4j.LoggerFactory
			.getLogger(java.lang.invoke.MethodHandles.lookup().lookupClass());

	/*
	*	Syntax of a number:
	*	Number = optional MINUS followed by one or more Digit followed by an optional AFTERPOINT
	*	where Digit may be 0, 1, 2, 3, 4, 5, 6, 7, 8, 9
	*/
	Rule Number()
	{
		return Sequence(Optional(MINUS()), OneOrMore(Digit()), Optional(AFTERPOINT()));
	}

	/*
	*	Syntax of a text:
	*	Some text bracketed by quotation marks
	*/
	Rule Text()
	{
		return Sequence(QUOT(), TextContent(), QUOT());
	}

	/*
	* Syntax of a constant:
	* LT followed by one or more ClassNameChar followed by GT
	*/
	Rule Constant()
	{
		return Sequence(LT(), OneOrMore(ClassNameChar()), GT());
	}

	/*
	* Parameter: Abstraction from real Types such as Constant, Text, Number and Map.
	* Param can not be a call or parameterList.
	*/
	Rule Param()
	{
		// The whole matched literal, quotes, brackets or braces included, is pushed; Param decides
		// its type from those delimiters.
		return Sequence(FirstOf(Number(), Constant(), Text(), Map()), push(new Param(matchOrDefault("emptyParam"))));
	}

	//Some elements which are required for defining a Map
	Rule Assignment()
	{
		return Sequence(Ch('='), Ch('>'));
	}

	Rule KeyValuePair()
	{
		return Sequence(Text(), ZeroOrMore(WhitespaceChar()), Assignment(), ZeroOrMore(WhitespaceChar()),
				FirstOf(Number(), Constant(), Text(), Map()));
	}

	Rule KeyValueList()
	{
		return Sequence(ZeroOrMore(WhitespaceChar()), KeyValuePair(),
				ZeroOrMore(ZeroOrMore(WhitespaceChar()), COMMA(), ZeroOrMore(WhitespaceChar()), KeyValuePair()),
				ZeroOrMore(WhitespaceChar()));
	}

	/*
	* Syntax of a map: an argument for example a dictionary KeyValuePairs
	*/
	Rule Map()
	{
		return Sequence(OBR(), ZeroOrMore(WhitespaceChar()), Optional(KeyValueList()), CBR());
	}

	/*
	*	Syntax of a parameterList:
	*	A list of parameters separated by commas and surrounded by brackets.
	*/
	Rule ParamList()
	{
		// The bracket markers are pushed as strings and later dropped by getValuesAsList, which
		// keeps only Call and Param items.
		return Sequence("[", push("["), Optional(Optional(SPACE()), Param(), Optional(SPACE())),
				ZeroOrMore(COMMA(), Optional(SPACE()), Param(), Optional(SPACE())), Optional(SPACE()), "]", push("]"));
	}

	/*
	*	Syntax of a staticCall:
	*	static, followed by optional space, followed by opening parenthesis, followed by optional space...
	*/
	Rule StaticCall()
	{
		return Sequence("static", Optional(SPACE()), "(", Optional(SPACE()), "className", Optional(SPACE()), EQ(),
				Optional(SPACE()), QUOT(), GlobalName(), push(matchOrDefault("unknownClassName")), QUOT(),
				Optional(SPACE()), COMMA(), Optional(SPACE()), "methodName", Optional(SPACE()), "=", Optional(SPACE()),
				QUOT(), MethodName(), push(matchOrDefault("unknownClassMethod")), QUOT(), Optional(SPACE()), ")",
				push(new Call(Call.TYPE_STATIC, pop() + "", pop() + "")), Optional(SPACE()), ParamList());
	}

	/*
	*	Syntax of a pluginCall:
	*	plugin, followed by optional space, followed by opening parenthesis, followed by optional space...
	*/
	Rule PluginCall()
	{
		return Sequence("plugin", Optional(SPACE()), "(", Optional(SPACE()), "globalName", Optional(SPACE()), EQ(),
				Optional(SPACE()), QUOT(), GlobalName(), push(matchOrDefault("unknownGlobalName")), QUOT(),
				Optional(SPACE()), COMMA(), Optional(SPACE()), "methodName", Optional(SPACE()), "=", Optional(SPACE()),
				QUOT(), MethodName(), push(matchOrDefault("unknownGlobalMethod")), QUOT(), Optional(SPACE()), ")",
				push(new Call(Call.TYPE_PLUGIN, pop() + "", pop() + "")), Optional(SPACE()), ParamList());
	}

	Rule ParameterString()
	{
		// Order matters: a plain parameter is tried first, then static, then plugin calls.
		return FirstOf(Param(), StaticCall(), PluginCall());
	}

	/**
	 * One shared parser instance is used by every parse, which is why parse is synchronized.
	 */
	private static final ParameterParser parser = Parboiled
			.createParser(ParameterParser.class);

	private static final Map<String, List<Object>> cache = new ConcurrentHashMap<String, List<Object>>();

	/**
	 * Parses the input string and returns a list with the parameter objects and optionally the call object
	 * <ul>
	 * <li>parameter object types: ParameterParser.Param
	 * <li>call object types: ParameterParser.Call.
	 * </ul>
	 * <p>
	 * It will do string trimming on the input string.
	 *
	 * @param input the string to parse parameters from
	 * @return the parsed call and parameter objects
	 * @throws ParameterInterpreterException
	 */
	public static List<Object> cacheParse(String input)
			throws ParameterInterpreterException
	{
		if (input != null)
		{
			input = input.trim();
		}
		// A trimmed string is the cache key, so inputs differing only in outer whitespace share
		// one entry; the cache is never bounded, only emptied by clearParsingResults.
		if (cache.containsKey(input))
		{
			return cache.get(input);
		}
		// A failed parse throws before put, so invalid strings are not cached and are parsed again
		// on every call.
		List<Object> result = parse(input);
		cache.put(input, result);
		logger.trace("Added item {} to parsingResults, key={}, value={}", cache.size(), input, result);
		return result;
	}

	public static int getCacheSize()
	{
		return cache.size();
	}

	/**
	 * Parses the input string and returns a List with the parameter objects and optionally the call object.
	 * object types:
	 * <ul>
	 * <li>ParameterParser.Param
	 * <li>ParameterParser.Call
	 * </ul>
	 * before using <code>parse()</code> the input string should be trimmed.
	 *
	 * @param paramString the string to parse parameters from
	 * @return the parsed call and parameter objects
	 * @throws ParameterInterpreterException
	 */
	public synchronized static List<Object> parse(String paramString) throws ParameterInterpreterException
	{
		// run returns null on grammar errors, which leads to the exception below.
		final ParsingResult<?> result = run(paramString);
		final List<Object> parseValues = result == null ? null : getValuesAsList(result.valueStack);
		if (parseValues != null && parseValues.size() != 0)
		{
			return parseValues;
		}
		throw new ParameterInterpreterException(null, 5,
				"No valid parse result for: " + paramString, null);
	}

	public static void clearParsingResults()
	{
		int size = cache.size();
		cache.clear();
		logger.trace("Cache of parsingResults was cleared. {} items removed.", size);
	}

	static List<Object> getValuesAsList(final ValueStack<?> valueStack)
	{
		List<Object> values = new ArrayList<Object>();
		try
		{
			ValueStack<?> vs = valueStack;
			// Popping empties the stack, so the result can be read only once; items come out in
			// reverse push order.
			while (vs != null && !vs.isEmpty())
			{
				Object value = vs.pop();
				if( value instanceof Call || value instanceof Param )
				{
					values.add(value);
				}
			}
		}
		catch (Exception e)
		{
			logger.warn("Unknown problem: " + e.getMessage());
		}
		// Reversing restores push order, putting the Call first followed by its parameters.
		return revertList(values);
	}

	static <T> List<T> revertList(List<T> inputs)
	{
		List<T> outputs = new ArrayList<T>();
		if (inputs != null)
		{
			ListIterator<T> li = inputs.listIterator(inputs.size());
			while (li.hasPrevious())
			{
				outputs.add(li.previous());
			}
		}
		return outputs;
	}

	static ParsingResult<?> run(final String parameterLine)
	{
		long t = System.nanoTime();
		try
		{
			BasicParseRunner<Object> runner = new BasicParseRunner<Object>(parser.ParameterString());
			ParsingResult<?> result = runner.run(parameterLine);
			if (!result.hasErrors())
			{
				return result;
			}
			int i = 0;
			logger.warn("Parse Errors of '{}':", parameterLine);
			for (; i < result.parseErrors.size(); i++)
			{
				if (result.parseErrors.get(i) instanceof InvalidInputError)
				{
					InvalidInputError ie = (InvalidInputError) result.parseErrors.get(i);
					logger.warn("matchers: {}", ie.getFailedMatchers());
				}
			}
		}
		finally
		{
			logger.trace("Parse time was {} for: {}", String.format("%.4f msec", PubServerUtils.convertNanoToMilliseconds(System.nanoTime()-t)), parameterLine);
		}
		return null;
	}

	/**
	 * Container for simple parameter values
	 */
	public static class Param
	{

		public static final int TYPE_UNKNOWN = 0;
		public static final int TYPE_NUMBER = 1;
		public static final int TYPE_TEXT = 2;
		public static final int TYPE_CONSTANT = 3;
		public static final int TYPE_MAP = 4;

		/**
		 * 0: UNKNOWN, 1: Number, 2: Text, 3: Constant, 4: Map
		 */
		public int type = TYPE_UNKNOWN;

		/**
		 * string value of the token
		 */
		public String value = null;

		/**
		 * double value if type==1
		 */
		public Double doublevalue = null;

		/**
		 * Map value if type==4
		 */
		public Map<String, Object> mapValue = null;

		public Param(String value)
		{
			this.value = value;
			// Type is chosen by the first and last character of the token; a lone "'" counts as
			// text of one character.
			if (this.value.startsWith("'") && this.value.endsWith("'"))
			{
				type = TYPE_TEXT;
			}
			else if (this.value.startsWith("<") && this.value.endsWith(">"))
			{
				type = TYPE_CONSTANT;
			}
			else if (this.value.startsWith("{") && this.value.endsWith("}"))
			{
				type = TYPE_MAP;
				mapValue = new HashMap<String, Object>();
				// now we have to fill the map with key value pair, first making a list
				try
				{
					// The braces are removed and the inner text goes to MapParser; on its failure
					// the map stays empty.
					List<Object> values = MapParser.cacheParse(this.value.substring(1, this.value.length()-1).trim() );
					// enhance the list to a map
					for(Object v : values)
					{
						if( v instanceof MapParser.KeyValue )
						{
							MapParser.KeyValue kv = (MapParser.KeyValue)v;
							switch(kv.value.type)
							{
								case TYPE_NUMBER:
									try {
										// Whole numbers are stored as Integer and others as
										// Double, e.g. "3" gives 3 and "3.5" gives 3.5.
										int intValue = Integer.parseInt(kv.value.value);
										mapValue.put(kv.key, intValue);
									} catch( NumberFormatException e ) {
										mapValue.put(kv.key, kv.value.doublevalue);
									}
									break;
								case TYPE_TEXT:
								case TYPE_CONSTANT:
									// Constants inside maps keep their raw token and are not
									// resolved against the args map.
									mapValue.put(kv.key, kv.value.value);
									break;
								case TYPE_MAP:
									mapValue.put(kv.key, kv.value.mapValue);
									break;
								default:
									mapValue.put(kv.key, null);
							}
						}
					}
				} catch(ParameterInterpreterException e) {
				}
			}
			else
			{ // number
				try
				{
					// Anything else must parse as a double; otherwise the type stays unknown and
					// getValue returns null.
					doublevalue = Double.parseDouble(this.value);
					type = TYPE_NUMBER;
				} catch (Exception e) {
					type = TYPE_UNKNOWN;
				}
			}
		}

		public String getTypeName()
		{
			switch (type)
			{
				case TYPE_NUMBER: return "number  ";
				case TYPE_TEXT: return "text    ";
				case TYPE_CONSTANT: return "constant";
				case TYPE_MAP: return "map     ";
				default: return "unknown";
			}
		}

		public Object getValue()
		{
			switch (type)
			{
				case TYPE_NUMBER: return doublevalue;
				// Text is returned without its surrounding quotes.
				case TYPE_TEXT: return value.substring(1, value.length() - 1);
				case TYPE_CONSTANT: return value;
				case TYPE_MAP: return mapValue;
				default: return null;
			}
		}

		/*
		* Map type only. We need a new toString method
		* The given Map can contain values and submaps.
		* We append the map into a new toString representation
		*/
		public static String mapToString(Object map)
		{
			StringBuffer r = new StringBuffer();
			if (map == null)
			{
				r.append("<null>");
			}
			else
			{
				if (Map.class.isAssignableFrom(map.getClass()))
				{
					// the type of map is a map
					r.append("{ ");
					boolean first = true;
					Set<String> keys = ((Map<String, Object>) map).keySet();
					List<String> sortedKeys = new ArrayList<String>();
					sortedKeys.addAll(keys);
					// Keys are sorted so the output is the same whatever order the map iterates
					// in.
					Collections.sort(sortedKeys);
					for (String key : sortedKeys)
					{
						r.append(((first) ? "" : ", ") + key + " => " + mapToString(((Map<String, Object>) map).get(key)));
						first = false;
					}
					r.append(" }");
				}
				else
				{
					r.append(map);
				}
			}
			return r.toString();
		}

		/*
		* Overriding the toString method for an object of type Param
		* Returning a String, showing the entry for the specific type -
		* in case of a Map entry we are calling the special toString method
		* mapToString(Object o)
		*/
		@Override
		public String toString()
		{
			switch (type)
			{
				case TYPE_MAP:
					return "PARAM -> [" + getTypeName() + "] = " + mapToString(mapValue);
				default:
					return "PARAM -> [" + getTypeName() + "] = " + value;
			}
		}
	}

	/**
	 * Container for a function call
	 */
	public class Call
	{
		public static final int TYPE_UNKNOWN = 0;
		public static final int TYPE_PLUGIN = 1;
		public static final int TYPE_STATIC = 2;

		/**
		 * 0: unknown, 1: plugin method, 2: static method
		 */
		int type = TYPE_UNKNOWN;

		/**
		 * name of the static class or the global plugin name
		 */
		String name = "";

		/**
		 * name of the method to call
		 */
		String method = "";

		/**
		 * The argument order is method then name, the reverse of the field order; the parser rules
		 * rely on it.
		 */
		public Call(int type, String method, String name)
		{
			this.type = type;
			this.name = name;
			this.method = method;
		}

		@Override
		public String toString()
		{
			switch (this.type)
			{
				case TYPE_PLUGIN:
					return "PLUGIN CALL -> plugin=" + name + ", method=" + method;
				case TYPE_STATIC:
					return "STATIC CALL ->  class=" + name + ", method=" + method;
				default:
					return "       CALL ->   name=" + name + ", method=" + method;
			}
		}
	}

}
