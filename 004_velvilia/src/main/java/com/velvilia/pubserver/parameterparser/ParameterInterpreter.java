package com.velvilia.pubserver.parameterparser;

import com.velvilia.pubserver.parameterparser.ParameterParser.Call;
import com.velvilia.pubserver.parameterparser.ParameterParser.Param;
import com.velvilia.pubserver.parameterparser.exception.ParameterInterpreterException;
import com.velvilia.pubserver.plugin.PluginMethod;
import com.velvilia.pubserver.util.PubServerUtils;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ParameterInterpreter
{
	final static org.slf4j.Logger LOGGER = org.slf4j.LoggerFactory.getLogger(java.lang.invoke.MethodHandles.lookup().lookupClass());

	private ParameterInterpreter()
	{
	}

	/**
	 * Processes the given pubserver method call string and returns the result of the call.
	 * <p>
	 * The caller has to provide a mapping from constants to values for all constants in the command string.
	 * e.g.: this call string as <code>plugin( globalName='Column Methods', methodName='getValueString' )[ <columnName>, <rowNum>, '817-1' ]</code>
	 * <br>
	 * would take a mapping <code>Map(<columnName> → 'Title_05', <rowNum> → 5)</code>
	 * @param method The pubserver method call object.
	 * @param args A mapping of constants to values.
	 * @return The result of the execution of the given pubserver method call string
	 * @throws ParameterInterpreterException if something has gone wrong.
	 */
	public static Object interpret(PluginMethod method, Map<String, Object> args) throws ParameterInterpreterException
	{
		return interpret(method, args, null);
	}

	/**
	 * Processes the given pubserver method call string and returns the result of the call.
	 * <p>
	 * The caller has to provide a mapping from constants to values for all constants in the command string.
	 * e.g.: this call string as <code>plugin( globalName='Column Methods', methodName='getValueString' )[ <columnName>, <rowNum>, '817-1' ]</code>
	 * <br>
	 * would take a mapping <code>Map(<columnName> → 'Title_05', <rowNum> → 5)</code>
	 * @param method The pubserver method call object.
	 * @param args A mapping of constants to values.
	 * @param outParameters - with this parameter the current list of parameters can be retrieved after the method call.
	 * @return The result of the execution of the given pubserver method call string.
     * @throws ParameterInterpreterException if something has gone wrong.
	 */
	public static Object interpret( PluginMethod method, Map<String, Object> args, List<Object> outParameters)
		throws ParameterInterpreterException
	{
		PluginMethod.LogSettings logSettings = method.getLog();
		if (logSettings == null) logSettings = PluginMethod.getDefaultLogSettings();
		return interpret(method.getCallString(), args, logSettings, outParameters);
	}

	/**
	 * Processes the given pubserver method call string and returns the result of the call.
	 * <p>
	 * The caller has to provide a mapping from constants to values for all constants in the command string.
	 * e.g.: this call string as <code>plugin( globalName='Column Methods', methodName='getValueString' )[ <columnName>, <rowNum>, '817-1' ]</code>
	 * <br>
	 * would take a mapping <code>Map(<columnName> → 'Title_05', <rowNum> → 5)</code>
	 * @param pluginMethod The pubserver method call string represented as simple string value.
	 * @param args A mapping of constants to values.
	 * @return The result of the execution of the given pubserver method call string
     * @throws ParameterInterpreterException if something has gone wrong.
	 */
	public static Object interpret(String pluginMethod, Map<String, Object> args)throws ParameterInterpreterException
	{
		return interpret( pluginMethod, args, PluginMethod.getDefaultLogSettings());
	}

	/**
	 * Processes the given pubserver method call string and returns the result of the call.
	 * <p>
	 * The caller has to provide a mapping from constants to values for all constants in the call string.
	 * e.g.: this call string as <code>plugin( globalName='Column Methods', methodName='getValueString' )[ <columnName>, <rowNum>, '817-1' ]</code>
	 * <br>
	 * would take a mapping <code>Map(<columnName> → 'Title_05', <rowNum> → 5)</code>
	 * @param pluginMethod The pubserver method call string represented as simple string value.
	 * @param args A mapping of constants to values.
	 * @param outParameters - with this parameter the current list of parameter can get retrieved after the method call.
	 * @return The result of the execution of the given pubserver method call string
	 * @throws ParameterInterpreterException when there was any problem.
	 */
	public static Object interpret(String pluginMethod, Map<String, Object> args, List<Object> outParameters)
			throws ParameterInterpreterException
	{
		return interpret( pluginMethod, args, PluginMethod.getDefaultLogSettings(), outParameters);
	}

	/**
	 * Processes the given pubserver method call string and returns the result of the call.
	 * <p>
	 * The caller has to provide a mapping from constants to values for all constants in the command string.
	 * e.g.: this call string as <code>plugin( globalName='Column Methods', methodName='getValueString' )[ <columnName>, <rowNum>, '817-1' ]</code>
	 * <br>
	 * would take a mapping <code>Map(<columnName> → 'Title_05', <rowNum> → 5)</code>
	 * @param pluginMethod The pubserver method call string represented as simple string value.
	 * @param args A mapping of constants to values.
	 * @param logSettings The log settings.
	 * @return The result of the execution of the given pubserver method type call string
	 * @throws ParameterInterpreterException when there was any problem.
	 */
	public static Object interpret(String pluginMethod, Map<String, Object> args, PluginMethod.LogSettings logSettings) throws ParameterInterpreterException
	{
		return interpret(pluginMethod, args, logSettings, null);
	}

	/**
	 * Processes the given pubserver method call string and returns the result of the call.
	 * <p>
	 * The caller has to provide a mapping from constants to values for all constants in the command string.
	 * e.g.: this call string as <code>plugin( globalName='Column Methods', methodName='getValueString' )[ <columnName>, <rowNum>, '817-1' ]</code>
	 * <br>
	 * would take a mapping <code>Map(<columnName> → 'Title_05', <rowNum> → 5)</code>
	 * @param pluginMethod The pubserver method call string represented as simple string value.
	 * @param args A mapping of constants to values.
	 * @param logSettings The log settings.
	 * @param outParameters - with this parameter the current list of parameter can get retrieved after the method call.
	 * @return The result of the execution of the given pubserver method type call string.
	 * @throws ParameterInterpreterException when there was any problem.
	 */
	public static Object interpret( final String pluginMethod, final Map<String, Object> args, final PluginMethod.LogSettings logSettings,
									final List<Object> outParameters )throws ParameterInterpreterException
	{
		long start = System.nanoTime(), tempStart;
		List<Object> values = ParameterParser.cacheParse(pluginMethod);
		tempStart = System.nanoTime();
		// Parsing may return null when the grammar rejects the input, so a null, empty or
		// null-headed list falls through to the error code 5 exception below.
		if( values != null && !values.isEmpty() && values.get(0) != null)
		{
			Object value = values.get(0);
			if (value instanceof Param)
			{
				Param param = (Param) value;
				if (param.type == Param.TYPE_CONSTANT)
				{
					// For a constant the key is the raw token including its angle brackets, so
					// args must be keyed like "<rowNum>", not "rowNum".
					String key = param.getValue().toString();
					if(!args.containsKey(key))
					{
						// note: the caller should only give the needed parameters, this is now only for information
						LOGGER.warn("UNKNOWN CONSTANT '{}' in '{}'", key, pluginMethod);
					}
					// A missing constant is only warned about and resolves to null, so a bare
					// constant never throws here.
					Object response = args.get(key);
					return response;
				}
				// A bare number, text or map literal is returned directly; numbers come back as
				// Double, e.g. "5" gives 5.0.
				return param.getValue();
			}
			else if (value instanceof Call)
			{
				Call call = (Call) value;
				List<String> unknownConstants = new ArrayList<>();
				// Constants are resolved before outParameters is filled, so the caller sees the
				// substituted values that are passed to the method.
				List<Object> params = getParamValues(pluginMethod, values, args, unknownConstants);

				if( outParameters != null )
				{
					// we trust that the caller has given an empty list, but in case he has not, we clear it.
					outParameters.clear();
					// add the given parameters.
					outParameters.addAll( params );
				}
				// logging (the start time was taken after parsing)
				logInput(pluginMethod, params, args, unknownConstants, tempStart);
				return callMethod(pluginMethod, call, params, logSettings);
			}
			// Reached only when the first item is neither Param nor Call, which getValuesAsList
			// never produces.
			return null;
		}
		LOGGER.warn("Parse result contains no items - this is probably due to a wrong configuration: {}", pluginMethod);
		throw new ParameterInterpreterException(null, 5, "Parse result contains no items for " + pluginMethod, null);
	}

	/**
	 * Parses the given method call string and returns an instance of PluginMethod with the properties matching the
	 * elements of the method call string.
	 * @param pluginMethod The pubserver method call string represented as simple string value.
	 * @return a populated PluginMethod instance.
	 * @throws ParameterInterpreterException when there was any problem.
	 */
	public static PluginMethod parse( String pluginMethod ) throws ParameterInterpreterException
	{
		PluginMethod result = new PluginMethod();
		List<Object> values = ParameterParser.cacheParse(pluginMethod);
		if( values != null && !values.isEmpty() && values.get(0) != null)
		{
			Object value = values.get(0);
			if (value instanceof Call)
			{
				Call call = (Call) value;
				List<Object> params = getRawParamValues(values);
				result.setMethodName(call.method);
				result.setPluginMappedName(call.name);
				List<PluginMethod.Parameter> parameters = new ArrayList<>();
				for( Object obj : params )
				{
					PluginMethod.Parameter param = new PluginMethod.Parameter();
					// Every raw value becomes a string default; a number 4 becomes "4.0" because
					// Param stores numbers as Double, and a constant keeps its angle brackets.
					param.setDefaultValue(obj != null ? obj + "" : null);
					parameters.add(param);
				}
				result.setParameters(parameters);
				return result;
			}
			// Only call style strings can be turned into a PluginMethod; a bare parameter string
			// is rejected here.
			throw new ParameterInterpreterException(null, 5, "Cannot parse '"+pluginMethod+"', the ParameterInterpreter.parse() method can only be used to parse call style commands." , null);
		}

		LOGGER.warn("Parse result contains no items - this is probably due to a wrong configuration: {}", pluginMethod);
		throw new ParameterInterpreterException(null, 5, "Parse result contains no items for " + pluginMethod, null);
	}

	/**
	 * Replaces all constants in the parameters of a call string with the corresponding values.
	 * @param pluginMethod the call string to process.
	 * @param values the parameter string pluginMethod parsed by ParameterParser.
	 * @param args a map of constants to values.
	 * @param unknownConstants list of constants without a value in the provided map.
	 * @return the parameter values with constants replaced.
	 */
	private static List<Object> getParamValues(String pluginMethod, List<Object> values, Map<String, Object> args,
			List<String> unknownConstants)
	{
		List<Object> params = new ArrayList<Object>();
		// this run should start at param[1] as param[0] is the function call
		for (int i = 1; i < values.size(); i++)
		{
			Object o = values.get(i);
			if (o != null && o instanceof Param)
			{
				Param p = (Param) o;
				if (p.type == Param.TYPE_CONSTANT)
				{
					String key = p.getValue().toString();
					// Unknown constants are collected for the debug log only; their slot still
					// gets null so argument positions stay aligned.
					if(!args.containsKey(key))
					{
						// note: the caller should only give the needed parameters, this is now only for feedback
						unknownConstants.add(key);
					}
					Object response = args.get(key);
					params.add(response);
				}
				else
				{
					params.add(p.getValue());
				}
			}
		}
		return params;
	}

	/**
	 * Returns the parameters of a call string as list.
	 * @param values the parameter string parsed by ParameterParser
	 * @return the raw parameter values.
	 */
	private static List<Object> getRawParamValues(List<Object> values)
	{
		List<Object> params = new ArrayList<Object>();
		// this run should start at param[1] as param[0] is the function call
		for (int i = 1; i < values.size(); i++)
		{
			Object o = values.get(i);
			if (o != null && o instanceof Param)
			{
				Param p = (Param) o;
				params.add(p.getValue());
			}
		}
		return params;
	}

	/**
	 * Calls a method defined by a PubServer call string.
	 * @param pluginMethod The the call string (just for information).
	 * @param call The call string parsed by ParameterParser.
	 * @param params The processed parameters for the method.
	 * @param logSettings The  logging settings.
	 * @return The result of the the method call.
	 */
	private static Object callMethod(String pluginMethod, Call call, List<Object> params,
			PluginMethod.LogSettings logSettings) throws ParameterInterpreterException
	{
		Object result = null;
		long start = System.nanoTime();
		try
		{
			switch (call.type)
			{
				// These literals must match Call.TYPE_PLUGIN and Call.TYPE_STATIC; changing those
				// constants without these cases sends every call to the default branch.
				case 1: // Call.TYPE_PLUGIN:
					result = ReflectionAPIUtils.callPluginMethodUnchecked(call.name, call.method, params.toArray());
					break;
				case 2: // Call.TYPE_STATIC
					result = ReflectionAPIUtils.callStaticMethodUnchecked(call.name, call.method, params.toArray());
					break;
				default:
					LOGGER.warn("UNKNOWN CALL TYPE: '" + pluginMethod + "'");
					throw new ParameterInterpreterException(null, "Unknown call type: " + pluginMethod, null);
			}
		}
		catch (ParameterInterpreterException e)
		{
			throw e;
		}
		catch (Exception e)
		{
			// Timing for the exception log starts just before dispatch, so it measures only the
			// reflective call.
			logException(e, logSettings, start);
			throw new ParameterInterpreterException(null, "Unhandled Exception in method call.", e);
		}
		logResult(result, start);
		return result;
	}

	private static String getCallStack(int skip, int depth)
	{
		// The skip is raised by one to drop this helper's own frame from the synthetic exception.
		return getCallStack(new Exception(), skip+1, depth);
	}

	private static String getCallStack(Throwable e, int skip, int depth)
	{
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (PrintStream out = new PrintStream(bytes)) {
			e.printStackTrace(out);
		}
		String[] stack = bytes.toString().split("\n");
		StringBuffer result = new StringBuffer();

		// Index 0 is the exception header line, so frames start at skip + 1; a negative depth
		// means no limit.
		for (int l = skip + 1; l < stack.length && (depth < 0 || l < depth + skip + 1); l++)
		{
			result.append("\t" + stack[l].replace("\tat ", "") + "\n");
		}
		String resultString = result.toString();
		// Cuts the last two characters, the trailing newline and one more; an empty result here
		// would throw, since length - 2 is negative.
		return resultString.substring(0, resultString.length() - 2);
	}

	private static String getLogPrefix(PluginMethod.LogSettings logSettings)
	{
		return (logSettings != null && logSettings.getLabel() != null && !logSettings.getLabel().isEmpty()) ? logSettings.getLabel() + " " : "";
	}

	private static boolean isList(Class<?> clazz)
	{
		return List.class.isAssignableFrom(clazz);
	}

	private static boolean isMap(Class<?> clazz)
	{
		return Map.class.isAssignableFrom(clazz);
	}

	private static String rpad(String in, int n, boolean cut)
	{
		int l = in.length();
		for (int i = l; i < n; i++)
		{
			in = in + " ";
		}
		if (cut)
		{
			// With cut set, an input longer than n is truncated to its first n characters.
			return in.substring(0, n);
		}
		return in;
	}

	private static String lpad(String in, int n, boolean cut)
	{
		int l = in.length();
		for (int i = l; i < n; i++)
		{
			in = " " + in;
		}
		if (cut)
		{
			// With cut set, the left end is kept, so a long input loses its right-hand characters.
			return in.substring(0, n);
		}
		return in;
	}

	private static final String listToString(List<?> in, int indent)
	{
		if (in == null) return "null";
		// Used by the debug log; each element is printed on its own line with a four wide right
		// aligned index.
		String result = "(size=" + in.size() + ")" + indent(indent-1) + "\n";
		int index = 0;
		for (Object o : in)
		{
			result += indent(indent) + "[" + lpad(""+(index++), 4, false) + "] => " + getValueString(o, false) + "\n";
		}
		return result;
	}

	private static String indent(int indent)
	{
		String result = "";
		for (int i = 0; i < indent; i++)
		{
			result += "\t";
		}
		return result;
	}

	private static final String mapToString(Map<?, ?> in, int indent)
	{
		if (in == null) return "null";
		String result = "(size=" + in.size() + ")" + indent(indent-1) + "\n";
		for (Object key : in.keySet())
		{
			result += indent(indent) + rpad(key+"", 24, false) + " => " + getValueString(in.get(key), false) + "\n";
		}
		return result;
	}

	private static String getValueString(Object value, boolean detailed)
	{
		return getValueString(value, 0, detailed);
	}

	private static String getValueString(Object value, int indent, boolean detailed)
	{
		if (value == null)
		{
			return "null";
		}
		if (isList(value.getClass()))
		{
			// Only the detailed form expands elements; the short form prints the class, toString
			// and size on one line.
			return detailed ? listToString((List<?>) value, indent + 1)
					: "[" + value.getClass() + "]" + value + "(size=" + ((List<?>) value).size() + ")";
		}
		if (isMap(value.getClass()))
		{
			return detailed ? mapToString((Map<?, ?>) value, indent + 1)
					: "[" + value.getClass() + "]" + value + "(size=" + ((Map<?, ?>) value).size() + ")";
		}
		return "[" + value.getClass() + "] '" + value + "'";
	}

	private static String computeTimeElapsed(long start, long end)
	{
		String msec = PubServerUtils.convertNanoToMilliseconds(end-start)+"";
		// Keeps at most three digits after the decimal point, e.g. "12.345678" becomes "12.345";
		// without a point indexOf gives -1 and the string stays under the limit.
		if (msec.length() > msec.indexOf('.') + 4)
		{
			return msec.substring(0, msec.indexOf('.') + 4);
		}
		return msec;
	}

	private static void logInput(String paramString, List<Object> params, Map<?, ?> constants,
			List<String> unknownConstants, long startTime)
	{
		// Checked first so the costly string building for parameters and constants runs only at
		// debug level.
		if (!LOGGER.isDebugEnabled())
		{
			return;
		}

		long stop = System.nanoTime();
		LOGGER.debug("CALL '" + paramString + "'" +
				"\n\t"+"Parameters: " + listToString(params, 2) +
				"\tConstants: " + mapToString(constants, 2) +
				(unknownConstants.size() > 0 ? "\tUnknown Constants: " + listToString(unknownConstants,2) : "") +
				"Parse time: "+computeTimeElapsed(startTime, stop)+" ms" );
	}

	private static void logResult(Object result, long startTime)
	{
		if (!LOGGER.isDebugEnabled())
		{
			return;
		}
		LOGGER.debug("RESULT " + getValueString(result, false) + "\nExecution time: " +
				computeTimeElapsed(startTime, System.nanoTime())+" ms" );
	}

	private static void logException(Throwable e, PluginMethod.LogSettings logSettings, long startTime)
	{
		// Exceptions are logged only when settings ask for it; any other mode than DETAILED or
		// SHORT logs nothing.
		if (logSettings == null || logSettings.getExceptions() == null || !LOGGER.isWarnEnabled())
		{
			return;
		}

		// Only one level is unwrapped, which drops a reflection wrapper so the target method's
		// exception is shown.
		if (e.getCause() != null)
		{
			e = e.getCause();
		}

		switch (logSettings.getExceptions())
		{
			case DETAILED:
				String stackTrace = getCallStack(e, 0, -1);
				LOGGER.warn(
						getLogPrefix(logSettings) + "EXCEPTION [" + (e != null ? e.getClass() : "null") + "] '"
								+ (e != null ? e.getMessage() : "null") + "'\n" + "Execution time: "+
								computeTimeElapsed(startTime, System.nanoTime()) + "\n" +"Call stack:\n" + stackTrace);
				break;
			case SHORT:
				LOGGER.warn(getLogPrefix(logSettings) + "EXCEPTION '"
						+ (e != null ? e.getMessage() : "null") + "'");
				break;
			default:
		}
	}
}
