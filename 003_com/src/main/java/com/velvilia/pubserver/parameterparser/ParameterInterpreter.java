package com.velvilia.pubserver.parameterparser;

import com.velvilia.pubserver.parameterparser.exception.ParameterInterpreterException;
import com.velvilia.pubserver.plugin.PluginMethod;
import com.velvilia.pubserver.util.PubServerUtils;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.invoke.MethodHandles;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ParameterInterpreter {

	static final Logger LOGGER = LoggerFactory.getLogger(MethodHandles.lookup().lookupClass());

	private static final String SIZE_STR = "(size=";
	
	/**
	 * This class cannot be instantiated.
	 */
	private ParameterInterpreter() {
		super();
	}

	/**
	 * Resolves and evaluates the PluginMethod. Essentially, the constants map is passed to replace constants in the
	 * call string, e.g. the <Constant> section in the method call definition. Then, the method call is parsed and, if
	 * the call string contains method calls, the parameters are resolved (with or without constants). After that, the
	 * calls are evaluated and the call result is returned. 
	 * @param method the method that shall be resolved and evaluated
	 * @param constants a Map&lt;String,Object&gt; with constants, where the key corresponds to the key part of a 
	 * <Constant> type entry, and the value part is the Object it shall be replaced with.
	 * @return the result of the evaluation.
	 * @throws ParameterInterpreterException when an exception occurs
	 */
	public static Object interpret(PluginMethod method, Map<String, Object> constants) throws ParameterInterpreterException {
		return interpret(method, constants, null);
	}
	
	/**
	 * Resolves and evaluates the PluginMethod. Essentially, the constants map is passed to replace constants in the
	 * call string, e.g. the <Constant> section in the method call definition. Then, the method call is parsed and, if
	 * the call string contains method calls, the parameters are resolved (with or without constants). After that, the
	 * calls are evaluated and the call result is returned. Additionally, the evaluated parameters can be retrieved, 
	 * this is also done when a wrong method or wrong parameters are used.
	 * @param method the method that shall be resolved and evaluated
	 * @param constants a Map&lt;String,Object&gt; with constants, where the key corresponds to the key part of a 
	 * <Constant> type entry, and the value part is the Object it shall be replaced with.
	 * @param outParameters the retrieved parameters. If this value is null, no parameters are returned
	 * @return the result of the evaluation.
	 * @throws ParameterInterpreterException when an exception occurs
	 */
	public static Object interpret(PluginMethod method, Map<String, Object> constants, List<Object> outParameters) throws ParameterInterpreterException {
		PluginMethod.LogSettings logSettings = method.getLog();
		if (logSettings == null) {
			logSettings = PluginMethod.getDefaultLogSettings();
		}
		return interpret(method.getCallString(), constants, logSettings, outParameters);
	}
	
	
	/**
	 * Resolves a method call by evaluating the call. Same as ParameterInterpreter.interpret(paramStr, constants, PluginMethod.defaultLogSettings).
	 * @param paramStr the parameter string that shall be resolved as call.
	 * @param constants a Map&lt;String,Object&gt; with constants, where the key corresponds to the key part of a 
	 * <Constant> type entry, and the value part is the Object it shall be replaced with.
	 * @return the result of the evaluation.
	 * @throws ParameterInterpreterException when an exception occurs
	 */
	public static Object interpret(String paramStr, Map<String, Object> constants) throws ParameterInterpreterException {
		return interpret(paramStr, constants, PluginMethod.getDefaultLogSettings());
	}
	
	/**
	 * Resolves a method call by evaluating the call.
	 * the calls are evaluated and the call result is returned. Additionally, the evaluated parameters can be retrieved, 
	 * this is also done when a wrong method or wrong parameters are used.
	 * @param paramStr the parameter string that shall be resolved as call.
	 * @param constants a Map&lt;String,Object&gt; with constants, where the key corresponds to the key part of a 
	 * <Constant> type entry, and the value part is the Object it shall be replaced with.
	 * @param outParameters the retrieved parameters. If this value is null, no parameters are returned
	 * @return the result of the evaluation.
	 * @throws ParameterInterpreterException when an exception occurs
	 */
	public static Object interpret(String paramStr, Map<String, Object> constants, List<Object> outParameters) throws ParameterInterpreterException {
		return interpret(paramStr, constants, PluginMethod.getDefaultLogSettings(), outParameters);
	}
	
	/**
	 * Resolves a method call by evaluating the call.
	 * the calls are evaluated and the call result is returned.
	 * @param paramStr the parameter string that shall be resolved as call.
	 * @param constants a Map&lt;String,Object&gt; with constants, where the key corresponds to the key part of a 
	 * <Constant> type entry, and the value part is the Object it shall be replaced with.
	 * @param logSettings the log settings that shall be applied when an exception occurs
	 * @return the result of the evaluation.
	 * @throws ParameterInterpreterException when an exception occurs
	 */
	public static Object interpret(final String paramStr, final Map<String, Object> constants, final PluginMethod.LogSettings logSettings) throws ParameterInterpreterException {
		return interpret(paramStr, constants, logSettings, null);
	}
	
	/**
	 * Resolves a method call by evaluating the call.
	 * the calls are evaluated and the call result is returned. Additionally, the evaluated parameters can be retrieved, 
	 * this is also done when a wrong method or wrong parameters are used.
	 * @param paramStr the parameter string that shall be resolved as call.
	 * @param constants a Map&lt;String,Object&gt; with constants, where the key corresponds to the key part of a 
	 * <Constant> type entry, and the value part is the Object it shall be replaced with.
	 * @param logSettings the log settings that shall be applied when an exception occurs
	 * @param outParameters the retrieved parameters. If this value is null, no parameters are returned
	 * @return the result of the evaluation.
	 * @throws ParameterInterpreterException when an exception occurs
	 */
	public static Object interpret(final String paramStr, final Map<String, Object> constants, final PluginMethod.LogSettings logSettings, List<Object> outParameters) throws ParameterInterpreterException {
		// Results are cached per trimmed string, so the list returned here is shared; it is only
		// read, never changed, in this class.
		List<Object> values = ParameterParser.cacheParse(paramStr);
		long start = System.nanoTime();
		// Item 0 decides the meaning of the whole string: a single Param is returned directly,
		// while a Call makes the following items its arguments.
		if (values==null || values.isEmpty() || values.get(0)==null) {
			LOGGER.warn("Parse result contains no items - this is probably due to a wrong configuration: {}", paramStr);
			throw new ParameterInterpreterException(null, 5, "Parse result contains no items for "+paramStr, null);
		}
		
		Object value = values.get(0);
		if (value instanceof ParameterParser.Param) {
			ParameterParser.Param p = (ParameterParser.Param)value;
			// type 3: constant parameter
			if (p.getType() == ParameterParser.Param.TYPE_CONSTANT) {
				
				// If the returned value comes from a constants map, 
				// the value to the constantName parameter needs to be 
				// retrieved from that map.
				String key = p.getValue().toString();
				// A missing constant is only logged and the method returns null. A null constants
				// map throws a NullPointerException here.
				if (!constants.containsKey(key)) {
					LOGGER.warn("UNKNOWN CONSTANT '{}' in '{}'", key, paramStr);
				}
				return constants.get(key);
			} else {
				return p.getValue();
			}
		} else if (value instanceof ParameterParser.Call) {
			ParameterParser.Call call = (ParameterParser.Call)value;
			List<String> unknownConstants = new ArrayList<>();
			List<Object> params = getParamValues(values, constants, unknownConstants);
			if (outParameters != null) {
				// The caller's list is overwritten, not appended to, and it is filled before the
				// call runs, so the parameters are still available if the call throws.
				outParameters.clear();
				outParameters.addAll(params);
			}
			logInput(paramStr, params, constants, unknownConstants, start);
			return callMethod(paramStr, call, params, logSettings);
		}
		
		// Reached when item 0 is neither a Param nor a Call.
		return null;
	}
	
	
	/**
	 * Parses a call style command without evaluating it.
	 * The method and the raw parameter values are returned as a PluginMethod-Instance.
	 * @param paramStr the parameter string that shall be parsed as call.
	 * @return the PluginMethod describing the call.
	 * @throws ParameterInterpreterException when an exception occurs
	 */
	public static PluginMethod parse(String paramStr) throws ParameterInterpreterException {
		PluginMethod result = new PluginMethod();
		List<Object> values = ParameterParser.cacheParse(paramStr);
		if (values==null || values.isEmpty() || values.get(0)==null) {
			LOGGER.warn("Parse result contains no items - this is probably due to a wrong configuration: {}", paramStr);
			throw new ParameterInterpreterException(null, 5, "Parse result contains no items for "+paramStr, null);
		}
		
		Object value = values.get(0);
		if (value instanceof ParameterParser.Call) {
			ParameterParser.Call call = (ParameterParser.Call)value;
			// Constant parameters stay as their names here, because nothing is resolved, so the
			// result describes the call as written.
			List<Object> params = getRawParamValues(values);
			
			result.setMethodName(call.method);
			result.setPluginMappedName(call.name);
			
			List<PluginMethod.Parameter> parameters = new ArrayList<PluginMethod.Parameter>();
			for (Object obj : params) {
				PluginMethod.Parameter param = new PluginMethod.Parameter();
				// Each raw value becomes its string form as the default; a null value stays null
				// instead of becoming "null".
				String value1 = obj!=null? (obj+""):null;
				param.setDefaultValue(value1);
				parameters.add(param);
			}
			result.setParameters(parameters);
			
			return result;
		} else {
			throw new ParameterInterpreterException(null, 5, "Cannot parse '"+paramStr+"', the ParameterInterpreter.parse() method can only be used to parse call style commands.", null);
		}
	}
	
	
	
	/**
	 * Resolves the parameter values following the call, replacing constants by their values.
	 * @param values the parse result, the first item being the call
	 * @param constants the constants map
	 * @param unknownConstants collects the names of constants missing in the constants map
	 * @return the resolved parameter values
	 */
	private static List<Object> getParamValues(final List<Object> values, final Map<String, Object> constants,
			List<String> unknownConstants) {
		List<Object> params = new ArrayList<>();
		// Starts at 1 because index 0 holds the call itself; items that are not a Param are
		// skipped, so argument positions shift if such items appear.
		for (int i = 1; i < values.size(); i++) {
			Object o = values.get(i);
			if (o!=null && o instanceof ParameterParser.Param) {
				ParameterParser.Param p = (ParameterParser.Param)o;
				if (p.getType() == ParameterParser.Param.TYPE_CONSTANT) {
					String key = p.getValue().toString();
					if (!constants.containsKey(key)) {
						unknownConstants.add(key);
					}
					// An unknown constant still adds a null argument, so the argument count always
					// matches the call string.
					params.add(constants.get(key));
				} else { 
					params.add(p.getValue());
				}
			}
		}
		return params;
	}
	
	
	/**
	 * Returns the parameter values following the call without resolving constants.
	 * @param values the parse result, the first item being the call
	 * @return the raw parameter values
	 */
	private static List<Object> getRawParamValues(final List<Object> values) {
		List<Object> params = new ArrayList<>();
		for (int i = 1; i < values.size(); i++) {
			Object o = values.get(i);
			if (o!=null && o instanceof ParameterParser.Param) {
				ParameterParser.Param p = (ParameterParser.Param)o;
				params.add(p.getValue());
			}
		}
		return params;
	}
	
	
	
	/**
	 * Invokes the parsed call with the resolved parameters.
	 * @param paramString the call string, used for logging
	 * @param call the parsed call
	 * @param params the resolved parameter values
	 * @return the result of the call
	 */
	private static Object callMethod(final String paramString, final ParameterParser.Call call, final List<Object> params, final PluginMethod.LogSettings logSettings) throws ParameterInterpreterException {
		long start = System.nanoTime();
		Object result = null;
		try {
			switch (call.type) {
			// plugin method call
			case ParameterParser.Call.TYPE_PLUGIN:
				// Type 1 resolves name as a plugin and type 2 as a class with a static method;
				// both receive the arguments in the order they were parsed.
				result = ReflectionAPIUtils.callPluginMethodUnchecked(call.name, call.method, params.toArray());
				break;
				
			// static method call
			case ParameterParser.Call.TYPE_STATIC:
				result = ReflectionAPIUtils.callStaticMethodUnchecked(call.name, call.method, params.toArray());
				break;
	
			default:
				LOGGER.warn("UNKNOWN CALL TYPE: '{}'", paramString);
				throw new ParameterInterpreterException(null, "Unknown call type: "+paramString, null);
			}
		} catch (ParameterInterpreterException e) {
			throw e;
		} catch (Exception e) {
			logException(e, logSettings, start);
			throw new ParameterInterpreterException(null, "Unhandled Exception in method call.", e);
		}
		logResult(result, start);
		return result;
	}
	
	
	private static String getCallStack(int skip, int depth) {
		// The extra skip step drops this helper's own frame from the trace of the new Exception.
		return getCallStack(new Exception(), skip+1, depth);
	}
	
	private static String getCallStack(Throwable e, int skip, int depth) {
		        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		        try (PrintStream out = new PrintStream(bytes)) {
		            e.printStackTrace(out);
		        }
		
		        // Line 0 of a printed trace is the exception header, so frames start at skip+1; a
		        // negative depth means no limit.
		        String[] stack = bytes.toString().split("\n");
		        StringBuilder result = new StringBuilder();
		        for ( int l = skip+1; l<stack.length && (depth<0 || (l<(depth+skip+1))) ; l++) {
		            result.append("\t"+stack[l].replace("\tat ", "")+"\n");
		        }
		
		        String resultString = result.toString();
		        // Cuts the final two characters, the last newline and the character before it. An
		        // empty result, which happens when there are no frames to print, throws
		        // StringIndexOutOfBoundsException.
		        return resultString.substring(0, resultString.length()-2);
	}


	/**
	 * Creates the given LogPrefix label for logging.
	 * @return the label followed by a blank, or an empty string if no label is set
	 */
	private static String getLogPrefix(PluginMethod.LogSettings logSettings) {
		return logSettings!=null 
				&& logSettings.getLabel()!=null 
				&& !logSettings.getLabel().isEmpty()
				  ?logSettings.getLabel()+" ":"";
	}
	
	
	private static boolean isList(Class<?> clazz) {
		return List.class.isAssignableFrom(clazz);
	}


	private static boolean isMap(Class<?> clazz) {
		return Map.class.isAssignableFrom(clazz);
	}


	/**
	 * Pads on the right up to n characters; with cut, longer input is truncated to n, e.g.
	 * rpad("ab",4,true) gives "ab  ".
	 */
	private static String rpad(String in, int n, boolean cut) {
		StringBuilder result = new StringBuilder(in);
		int l = in.length();
		for (int i = l; i<n; i++) {
			result.append(" ");
		}
		if (cut) {
			return result.substring(0, n);
		} else {
			return result.toString();
		}
	}
	
	
	/**
	 * Pads on the left; cut keeps the first n characters, so it would cut off the end of an
	 * over-long input.
	 */
	private static String lpad(String in, int n, boolean cut) {
		StringBuilder result = new StringBuilder(in);
		int l = in.length();
		for (int i = l; i<n; i++) {
			result.insert(0," ");
		}
		if (cut) {
			return result.substring(0, n);
		} else {
			return result.toString();
		}
	}
	
	
	private static final String listToString(List<?> in, int indent) {
		if (in==null) {
			return "null";
		} else {
			StringBuilder result = new StringBuilder();
			result.append(SIZE_STR);
			result.append(in.size());
			result.append(")");
			result.append(indent(indent-1));
			result.append("\n");
			int i=0;
			for (Object o : in) {
				result.append(indent(indent) + 
						"[" + lpad(""+(i++),4,false) + "] => " 
						+ getValueString(o, false) + "\n"
						);
			}
			
			return result.toString();
		}
	}
	
	
	private static String indent(int indent) {
		StringBuilder result = new StringBuilder();
		for (int i=0; i<indent; i++) {
			result.append("\t");
		}
		return result.toString();
	}


	private static final String mapToString(Map<?, ?> in, int indent) {
		if (in==null) {
			return "null";
		} else {
			StringBuilder result = new StringBuilder();
			result.append(SIZE_STR);
			result.append(in.size());
			result.append(")");
			result.append(indent(indent-1));
			result.append("\n");
			for (Map.Entry<?, ?> entry : in.entrySet()) {
				result.append(indent(indent) + 
						rpad(entry.getKey()+"",24,false) + " => " 
						+ getValueString(entry.getValue(), false) + "\n"
						);
			}
			
			return result.toString();
		}
	}


	private static String getValueString(Object value, boolean detailed) {
		return getValueString(value, 0, detailed);
	}
	
	private static String getValueString(Object value, int indent, boolean detailed) {
		if (value==null) {
			return "null";
		} else if (isList(value.getClass())) {
			return detailed? 
					listToString((List<?>)value, indent+1)
					: "["+value.getClass()+"]"+value+ SIZE_STR +((List<?>)value).size()+")";
		} else if (isMap(value.getClass())) {
			return detailed?
					mapToString((Map<?,?>)value, indent+1)
					: "["+value.getClass()+"]"+value+ SIZE_STR +((Map<?,?>)value).size()+")";
		} else {
			return "["+value.getClass()+"] '"+value+"'";
		}
	}


	private static String computeTimeElapsed(long start, long end) {
		String msec = PubServerUtils.convertNanoToMilliseconds(end-start)+"";
		// Keeps at most three digits after the decimal point, without rounding: "12.34567" becomes
		// "12.345". Assumes the string contains a '.'.
		if (msec.length()>msec.indexOf('.')+4) {
			return msec.substring(0, msec.indexOf('.')+4);
		} else {
			return msec;
		}
	}
	
	
	


	
	private static void logInput(String paramString, List<Object> params, Map<?, ?> constants, List<String> unknownConstants, long startTime) {
		// Guarded so that the costly string building for lists and maps runs only when debug
		// logging is on.
		if (LOGGER.isDebugEnabled()) {
			long stop = System.nanoTime();
			LOGGER.debug(
					"CALL '{}'\n"
							+ "	Parameters: {}\n"
							+ "	Constants: {}\n"
							+ "	Unknown Constants: {}\n"
							+ "	Parse time: {} ms",
					paramString,
					listToString(params,2),
					mapToString(constants,2),
					unknownConstants.isEmpty()?"-":(listToString(unknownConstants,2)),
					computeTimeElapsed(startTime, stop)
				);
		}
	}
	
	private static void logResult(Object result, long startTime) {
		if (LOGGER.isDebugEnabled()) {
			LOGGER.debug("RESULT {}\nExecution time: {} ms",
					getValueString(result, false),
					computeTimeElapsed(startTime, System.nanoTime())
					);
		}
	}
	
	private static void logException(Throwable e, PluginMethod.LogSettings logSettings, long startTime) {
		// Nothing is logged unless an exception mode is set; modes other than DETAILED and SHORT
		// stay silent.
		if (logSettings != null && logSettings.getExceptions()!=null) {
			if (LOGGER.isWarnEnabled()) {
				// Reflective calls wrap the thrown exception, so one cause level is unwrapped to
				// report the real failure.
				if (e.getCause()!=null) {
					e = e.getCause();
				}
				switch (logSettings.getExceptions()) {
				case DETAILED:
					String stackTrace = getCallStack(e, 0, -1);
					LOGGER.warn(
								getLogPrefix(logSettings)+"EXCEPTION [{}] '{}'\n"
								+ "Execution time: {}\n"
								+ "Call stack:\n"
								+ "{}",
								(e != null ? e.getClass() : "null"),
								(e != null ? e.getMessage() : "null"),
								computeTimeElapsed(startTime, System.nanoTime()),
								stackTrace
							);
					break;
					
				case SHORT:
					LOGGER.warn(
							getLogPrefix(logSettings)+"EXCEPTION '{}'",
							(e != null ? e.getMessage() : "null")
						);
					break;
	
				// Ignore all other settings
				default:
					break;
				}
			}
		}
	}
	

}
