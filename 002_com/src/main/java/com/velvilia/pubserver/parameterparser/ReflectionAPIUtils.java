/*
 * Invokes methods by name through reflection: static methods on a class given as a string, and
 * methods on beans found by JNDI name, with plug-in names first mapped to JNDI names by
 * PluginLibraryControl. Candidates are public methods whose name and argument count match, and
 * processParams converts the arguments with castType before each invoke. The Unchecked and
 * WithException variants throw, while callStaticMethod and callPluginMethod catch, log and return
 * null. One lazily created InitialContext serves every lookup.
 */
package com.velvilia.pubserver.parameterparser;

import com.velvilia.pubserver.parameterparser.exception.ParameterInterpreterException;
import com.velvilia.pubserver.plugin.PluginLibraryControl;

import java.lang.invoke.MethodHandles;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.naming.InitialContext;
import javax.naming.NamingException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Reflection helpers to call static methods, plug-in methods and bean methods by name.
 * 
 *
 */
public class ReflectionAPIUtils {

	static final Logger logger = LoggerFactory.getLogger(MethodHandles.lookup().lookupClass());

	/**
	 * Filled by contextLookup with each bean it finds, keyed by JNDI name; ConcurrentHashMap lets
	 * concurrent calls write it.
	 */
	private static final Map<String, Object> lookups = new ConcurrentHashMap<String, Object>();
	/**
	 * Created on first use by getInitialContext; it stays null after a failed creation, so the
	 * next call tries again.
	 */
	private static InitialContext ctx = null;

	/**
	 * Checks only the interfaces clazz declares itself, so an interface inherited from a
	 * superclass or through a superinterface yields false.
	 */
	public static boolean usesInterface(Class<?> clazz, Class<?> interfaceClass) {
		for (Class<?> iClass : clazz.getInterfaces()) {
			if (iClass.equals(interfaceClass)) {
				return true;
			}
		}
		return false;
	}

	public static boolean usesInterface(Class<?> clazz, String interfaceClassName) {
		for (Class<?> iClass : clazz.getInterfaces()) {
			if (iClass.getName().equals(interfaceClassName)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * A null result means a failure, no matching static method, or a void method, and callers
	 * cannot tell these apart.
	 */
	public static Object callStaticMethod(final String className, final String methodName, final Object[] params) {
		try {
			return callStaticMethodUnchecked(className, methodName, params);
		} catch (Exception e) {
			logger.error("Exception swallowed in callStaticMethod for: {} , Exception [{}] {}",
					methodCallSignature(className, methodName, params), e.getClass().getSimpleName(), e.getMessage());
			logger.trace("Exception Details", e);
		}

		return null;
	}

	public static Object callStaticMethodUnchecked(final String className, final String methodName,
			final Object[] params) throws Exception {
		Object result = null;
		try {
			Class<?> clazz = Class.forName(className);
			if (clazz != null) {
				// getMethods includes inherited public methods in no specified order, so with two
				// static overloads of equal arity the one listed first is invoked.
				Method[] methods = clazz.getMethods();
				for (Method m : methods) {
					if (m.getName().equals(methodName)) {
						// params must not be null, since its length is read here; pass an empty
						// array for a method without arguments.
						if (m.getParameterTypes().length == params.length) {
							// check for static modifier
							if (Modifier.isStatic(m.getModifiers())) {
								try {
									// process params makes a new array
									result = m.invoke(null, processParams(params, m));
									break;
								} catch (IllegalAccessException | IllegalArgumentException
										| InvocationTargetException e) {
									throw e;
								}
							}
						}
					}
				}
			}
		} catch (ClassNotFoundException e) {
			throw e;
		}
		return result;
	}

	public static Object callPluginMethod(final String mappedName, final String methodName, final Object... params) {
		Object result = null;
		try {
			result = callPluginMethodUnchecked(mappedName, methodName, params);
		} catch (Exception e) {
			logger.error("Exception swallowed in callPluginMethod for: {} , Exception [{}] {}",
					methodCallSignature(mappedName, methodName, params), e.getClass().getSimpleName(), e.getMessage());
			logger.trace("Exception Details", e);
		}
		return result;
	}

	public static Object callPluginMethodUnchecked(final String mappedName, final String methodName,
			final Object[] params) throws ParameterInterpreterException {
		// With throwException false, invocation failures other than an exception thrown inside the
		// invoked method are logged and the next candidate is tried.
		return callPluginMethodWithException(mappedName, methodName, params, false);
	}

	public static Object callPluginMethodWithException(final String mappedName, final String methodName,
			final Object[] params, boolean throwException) throws ParameterInterpreterException {
		try {
			// A name like java:global/app/Bean is used as is; any other name is treated as a
			// plug-in name and mapped to its JNDI name.
			String globalName = mappedName.startsWith("java:global/") ? mappedName : null;
			if (globalName == null) {
				globalName = PluginLibraryControl.getJNDINameForPlugin(mappedName);
				if (globalName == null) {
					ParameterInterpreterException e = new ParameterInterpreterException(ReflectionAPIUtils.class,
							2, "Calling plug-in method failed due to failed context lookup for '" + mappedName + "'",
							null);
					logger.error(e.getMessage(), e);
					throw e;
				}
			}
			return callBeanMethod(globalName, methodName, params, throwException);
		} catch (ParameterInterpreterException e) {
			throw e;
		} catch (Exception e) {
			throw new ParameterInterpreterException(ReflectionAPIUtils.class, 1,
					"Exception in callPluginMethodWithException: '" + e + "'", e);
		}
	}

	private static Object callBeanMethod(final String globalName, final String methodName, final Object[] params,
			boolean throwException) throws ParameterInterpreterException {
		Object bean = null;
		try {
			// With no InitialContext this returns null, and the overload below then fails at
			// bean.getClass(), which its outer catch reports as code 1.
			bean = contextLookup(globalName);
		} catch (NamingException e) {
			throw new ParameterInterpreterException(ReflectionAPIUtils.class, 4,
					"naming exception in callBeanMethod: '" + e + "'", e);
		}
		return callBeanMethod(globalName, methodName, params, bean, throwException);
	}

	/**
	 * Tries each public method with the requested name and arity in getMethods order;
	 * IllegalAccess and IllegalArgument failures are logged and the next candidate is tried, so an
	 * overload whose parameter types reject the converted arguments falls through to one that
	 * accepts them.
	 */
	public static Object callBeanMethod(final String globalName, final String methodName, final Object[] params,
			Object bean, boolean throwException) throws ParameterInterpreterException {
		try {
			Class<? extends Object> clazz = bean.getClass();
			Object[] processedParams = null;
			for (Method method : clazz.getMethods()) {
				if (method.getName().equals(methodName) && method.getParameterTypes().length == params.length) {
					try {
						// process params makes a new array
						processedParams = processParams(params, method);
						return method.invoke(bean, processedParams);
					} catch (IllegalAccessException | IllegalArgumentException e) {
						// list the processed parameters for the log
						String paramString = "";
						for (Object v : processedParams) {
							paramString = paramString + "\n\t\t" + (v != null ? v.getClass().getName() : "null")
									+ " => " + v;
						}
						logger.error("Bean method call failed. We will continue processing.\n\t"
								+ "Call was '{}#{}'\n\t" + "Parameters are: " + paramString + "\n"
								+ "Exception message is: '" + e.getMessage() + "'", globalName, methodName, e);
					} catch (InvocationTargetException e) {
						// The exception thrown inside the invoked method always becomes the cause
						// of a code 1 error, whatever throwException says.
						Throwable cause = e.getCause() == null ? e.getTargetException() : e.getCause();
						throw new ParameterInterpreterException(bean, 1, "Invoked Method '"
								+ methodCallSignature(bean.getClass().getName(), method.getName(), params)
								+ "' threw exeception: " + cause.getClass().getName(), cause);
					} catch (Exception e) {
						// Reached for any other exception from converting or invoking; unless
						// throwException is set, it is logged with its cause chain and the loop
						// goes on.
						Throwable cause = (e instanceof InvocationTargetException) ? e.getCause() : e;
						if (throwException) {
							// pass the failure on to the caller
							throw new ParameterInterpreterException(bean, (e instanceof InvocationTargetException) ? 1
									: 0, "Invoked Method '" + methodCallSignature(clazz.getName(), methodName, params)
									+ "' threw exeception: " + cause.getClass().getSimpleName(), cause);
						}
						String msg = "Bean method call failed unexpectedly. We will continue processing. Call was "
								+ methodCallSignature(clazz.getName(), methodName, params) + " : " + cause.getMessage();
						// Walks the cause chain: an error caused by B, itself caused by C, adds
						// two Caused by lines to the message.
						while ((cause = cause.getCause()) != null) {
							msg += "\n\tCaused by " + cause.getClass().getSimpleName() + ": " + cause.getMessage();
						}
						logger.error(msg);
						logger.trace("Exception Details", e);
					}
				}
			}
		} catch (ParameterInterpreterException e) {
			throw e;
		} catch (Exception e) {
			throw new ParameterInterpreterException(ReflectionAPIUtils.class, 1,
					"Exception in callBeanMethod: '" + e + "'", e);

		}
		// Reached when no method has this name and arity or every candidate failed with a logged
		// error; reported as code 3.
		throw new ParameterInterpreterException(null, 3, methodCallSignature(globalName, methodName, params)
				+ " Method not found: '" + globalName + "'.'" + methodName + "(" + paramsSignature(params) + ")", null);
	}

	/**
	 * a human readable list of the simple type names of the parameters
	 * 
	 * @param params
	 * @return the comma separated type names, "NULL" for null entries
	 */
	private static String paramsSignature(Object[] params) {
		// For example the array of "a", null and 5 gives "String, NULL, Integer".
		if (params == null) {
			return "NULL";
		}
		StringBuilder result = new StringBuilder();
		boolean outputStarted = false;
		for (Object obj : params) {
			if (outputStarted) {
				result.append(", ");
			}
			if (obj == null) {
				result.append("NULL");
			} else {
				result.append(obj.getClass().getSimpleName());
			}
			outputStarted = true;
		}
		return result.toString();
	}

	public static Object callBeanMethod(final String globalName, final String methodName, final Object[] params,
			Object bean) throws ParameterInterpreterException {
		return callBeanMethod(globalName, methodName, params, bean, false);

	}

	/**
	 * Casts the passed parameters to the parameter types of the called method.
	 * 
	 * @param params
	 *            the list of parameters as they are passed in
	 * @param method
	 *            the method to be called
	 * @return a new array with the cast parameters, or params itself if it is null or empty
	 */
	private static Object[] processParams(final Object[] params, final Method method) {
		// Null or empty input is returned itself rather than copied, so no-argument calls pass it
		// straight to invoke.
		if (params == null || params.length == 0) {
			return params;
		}

		Class<?>[] classParamTypes = method.getParameterTypes();

		// Sized by the method's parameter count; callers only pass methods whose count equals
		// params.length, so params[i] stays in range.
		Object result[] = new Object[classParamTypes.length];
		int i = 0;
		for (Class<?> clazz : classParamTypes) {
			result[i] = castType(params[i], clazz);
			i++;
		}
		return result;
	}

	/**
	 * cast any passed-on parameter to match the required parameter type
	 * 
	 * @param obj
	 *            the parameter as it is passed in
	 * @param type
	 *            the type as required by the used method parameter
	 * @return the cast value, or a message string if no cast applies
	 */
	public static Object castType(final Object obj, final Class<?> type) {
		// Null passes through and a value already of the target type is returned; otherwise a
		// primitive target converts a Number, Boolean or String, and a reference target converts a
		// Number to a boxed numeric type or any value to text, with a message string returned
		// instead of throwing.
		if (obj == null) {
			return null;
		}
		// For a primitive type such as int.class isInstance is false even for an Integer, so boxed
		// values go on to the conversion below.
		if (type.isInstance(obj)) {

			return type.cast(obj);
		}
		if (type.isPrimitive()) {

			// cast is not possible
			// obj is not null
			// thus now we might try a conversion with text or number input
			if (obj instanceof Number) {
				Number number = (Number) obj;
				switch (type.getName()) {
				case "int": {
					// Narrowing follows Number's rules: a Double 3.9 becomes 3 and a Long beyond
					// the int range wraps.
					return number.intValue();
				}
				case "long": {
					return number.longValue();
				}
				case "double": {
					return number.doubleValue();
				}
				case "float": {
					return number.floatValue();
				}
				case "byte": {
					// An Integer 300 becomes byte 44, since only the low eight bits are kept.
					return number.byteValue();
				}
				case "short": {
					return number.shortValue();
				}
				case "boolean": {
					// Only positive values map to true: 0.7 has intValue 0 and gives false, as
					// does -1.
					return (number.intValue() > 0);
				}

				default: {
					break;
				}
				}
			} else {
				// maybe boolean?
				if (obj instanceof Boolean) {
					Boolean bool = (Boolean) obj;
					switch (type.getName()) {
					case "int": {
						return bool.equals(Boolean.TRUE) ? 1 : 0;
					}
					case "long": {
						return bool.equals(Boolean.TRUE) ? 1L : 0L;
					}
					case "double": {
						return bool.equals(Boolean.TRUE) ? 1.0d : 0.0d;
					}
					case "float": {
						return bool.equals(Boolean.TRUE) ? 1f : 0f;
					}
					case "byte": {
						return bool.equals(Boolean.TRUE) ? (byte) 1 : (byte) 0;
					}
					case "short": {
						return bool.equals(Boolean.TRUE) ? (short) 1 : (short) 0;
					}
					case "boolean": {
						return bool.booleanValue();
					}

					default: {
						break;

					}
					}
				} else {
					// try a string from obj
					if (obj instanceof String) {
						// parsing from string
						try {
							// "42" to int gives 42, while "4.2" to int throws
							// NumberFormatException and yields the message below;
							// Boolean.parseBoolean never throws, so "yes" gives false.
							switch (type.getName()) {
							case "int": {
								return Integer.parseInt((String) obj);
							}
							case "long": {
								return Long.parseLong((String) obj);
							}
							case "double": {
								return Double.parseDouble((String) obj);
							}
							case "float": {
								return Float.parseFloat((String) obj);
							}
							case "byte": {
								return Byte.parseByte((String) obj);
							}
							case "short": {
								return Short.parseShort((String) obj);
							}
							case "boolean": {
								return Boolean.parseBoolean((String) obj);
							}

							default: {
								break;
							}
							}
						} catch (NumberFormatException e) {
							// The returned text does not fit a primitive parameter, so
							// Method.invoke rejects it with IllegalArgumentException.
							return "primitive cast exception: " + obj;
						}

					} else
						return "primitive cast exception: " + obj;
				}
			}
		} else {
			// a number is only converted for numeric types
			if (!(obj instanceof Number) || !Number.class.isAssignableFrom(type)) {
				// Boolean, String and other stuff
				if(type.isInstance("")) {
					// Reached for targets that accept a String but not the value itself, such as
					// String or CharSequence; an Integer 5 passed to a String parameter becomes
					// "5".
					return obj.toString();
				}
				return "cast exception: " + obj;
			}

			// The isInstance probes find which boxed type the target is; a Long 7 for an Integer
			// parameter becomes Integer 7, while a target such as BigDecimal matches none and
			// falls to the message below.
			if (type.isInstance(Integer.valueOf(0))) {
				return ((Number) obj).intValue();
			} else if (type.isInstance(Long.valueOf(0))) {
				return ((Number) obj).longValue();
			}
			else if (type.isInstance(Double.valueOf(0.0d))) {
				return ((Number) obj).doubleValue();
			}		else if (type.isInstance(Float.valueOf(0f))) {
				return ((Number) obj).floatValue();
			}
			else if (type.isInstance(Byte.valueOf("0"))) {
			return ((Number) obj).byteValue();
			}
			else if (type.isInstance(Short.valueOf("0"))) {

				return ((Number) obj).shortValue();
			} 
		}
		// Also reached for a char target, which none of the switches above handles.
		return "cast exception 2: " + obj;
	}

	private static InitialContext getInitialContext() {
		if (ctx == null) {
			try {
				ctx = new javax.naming.InitialContext();
			} catch (final javax.naming.NamingException e) {
				logger.error("No initial context found. {}", e);
			}
		}
		return ctx;
	}

	/**
	 * Looks up the bean under its JNDI name and remembers it in the lookups map.
	 *
	 * @param globalName
	 * @return the bean, or null if there is no context or nothing was found
	 * @throws NamingException
	 */
	private static Object contextLookup(final String globalName) throws NamingException {
		InitialContext context = getInitialContext();

		if (context != null) {
			// lookup throws NamingException for an unbound name, which callBeanMethod wraps as
			// code 4.
			Object o = context.lookup(globalName);
			if (o != null) {
				lookups.put(globalName, o);
				return o;
			}
		}
		return null;
	}

	private static String methodCallSignature(final String mappedName, final String methodName,
			final Object[] params) {
		String paramString = "";
		String paramSeparator = "";
		if (params != null && params.length > 0) {
			for (Object p : params) {
				if (p instanceof String) {
					// add the quotes
					paramString += paramSeparator + "\"" + p + "\"";
				} else {
					paramString += paramSeparator + p;
				}
				paramSeparator = ",";
			}
		}
		// For method run with mappedName svc and the arguments "a" and 3 this gives run("a",3)
		// from svc with a trailing space; null or empty params give run() from svc.
		return String.format("%s(%s) from %s ", methodName, paramString, mappedName);
	}

}
