/*
 * Invokes methods by name through reflection: public static methods of a class loaded with
 * Class.forName, and plug-in methods on objects fetched from a JNDI naming context. A plug-in call
 * turns the given name into a global JNDI name, looks the bean up through a lazily created
 * InitialContext, and tries each public method with the requested name and argument count. Before
 * each invoke, every argument is coerced to the declared parameter type. Failures become
 * ParameterInterpreterException with an error code, while the callStaticMethod and
 * callPluginMethod variants log them and return null. The context and the lookup map are static
 * and shared by all callers.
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

public class ReflectionAPIUtils {

	static final Logger logger = LoggerFactory.getLogger(MethodHandles.lookup().lookupClass());

	/**
	 * Holds each object returned by a successful context lookup, keyed by its global name; a later
	 * lookup of the same name replaces the entry.
	 */
	private static final Map<String, Object> lookups = new ConcurrentHashMap<String, Object>();
	/**
	 * Created on first use by getInitialContext; if creation fails it stays null and the next call
	 * tries again.
	 */
	private static InitialContext ctx = null;

	/**
	 * Only interfaces that clazz declares directly are checked, because getInterfaces omits those
	 * inherited from superclasses or superinterfaces.
	 */
	public static boolean usesInterface(Class<?> clazz, Class<?> interfaceClass) {
		for (Class<?> iClass : clazz.getInterfaces()) {
			if (iClass.equals(interfaceClass))
				return true;
		}
		return false;
	}

	/**
	 * Same direct-only check, but by fully qualified name, so the interface class itself need not
	 * be loaded by the caller.
	 */
	public static boolean usesInterface(Class<?> clazz, String interfaceClassName) {
		for (Class<?> iClass : clazz.getInterfaces()) {
			if (iClass.getName().equals(interfaceClassName))
				return true;
		}
		return false;
	}

	/**
	 * Null is returned both on failure and when the method returns null or is void, so callers
	 * cannot tell these apart.
	 */
	public static Object callStaticMethod(String className, String methodName, Object[] params) {
		try {
			return callStaticMethodUnchecked(className, methodName, params);
		} catch (Exception e) {
			logger.debug("Exception swallowed in callStaticMethod for {}#{}: [{}] {}",
					new Object[] { className, methodName, e.getClass().getSimpleName(), e.getMessage() });
			logger.trace("Exception Details", e);
			return null;
		}
	}

	/**
	 * Invokes the first public static method, inherited ones included, that matches name and
	 * parameter count, in getMethods order; overloads with equal counts are not told apart by
	 * type. Params must not be null. Returns null when nothing matches, and an exception thrown by
	 * the target arrives wrapped in InvocationTargetException.
	 */
	public static Object callStaticMethodUnchecked(String className, String methodName, Object[] params)
			throws Exception {
		Object result = null;

		try {
			Class<?> clazz = Class.forName(className);

			if (clazz != null) {
				Method[] methods = clazz.getMethods();

				for (Method m : methods) {

					if (!m.getName().equals(methodName) || m.getParameterTypes().length != params.length
							|| !Modifier.isStatic(m.getModifiers()))
						continue;

					try {
						result = m.invoke(null, processParams(params, m));
						break;
					} catch (IllegalAccessException | IllegalArgumentException | InvocationTargetException e) {
						throw e;
					}

				}
			}

		} catch (ClassNotFoundException e) {
			throw e;
		}

		return result;
	}

	/*
	 * Calls a plug-in method, swallowing exceptions and returning null on failure
	 */
	public static Object callPluginMethod(String mappedName, String methodName, Object[] params) {
		try {
			return callPluginMethodUnchecked(mappedName, methodName, params);
		} catch (Exception e) {
			logger.debug("Exception swallowed in callPluginMethod for {}#{}: [{}] {}",
					new Object[] { mappedName, methodName, e.getClass().getSimpleName(), e.getMessage() });
			logger.trace("Exception Details", e);
			return null;
		}
	}

	/*
	 * Calls a plug-in method without rethrowing unexpected exceptions of the
	 * invoked method; those are logged and the search for a matching method goes on.
	 */
	public static Object callPluginMethodUnchecked(String mappedName, String methodName, Object[] params)
			throws ParameterInterpreterException {
		return callPluginMethodWithException(mappedName, methodName, params, false);
	}

	/*
	 * On method call failure propagate the method call exceptions up the chain and
	 * additionally: If a rethrow of all exceptions has been requested on API level
	 * we rethrow any exception.
	 */
	public static Object callPluginMethodWithException(String mappedName, String methodName, Object[] params,
			boolean throwException) throws ParameterInterpreterException {

		try {

			// A name such as "java:global/app/Bean" is used unchanged; any other name is resolved
			// through PluginLibraryControl, and a null answer ends the call with
			// EXCEPTION_IN_CONTEXT_LOOKUP.
			String globalName = mappedName.startsWith("java:global/") ? mappedName : null;

			if (globalName == null) {
				globalName = PluginLibraryControl.getJNDINameForPlugin(mappedName);

				if (globalName == null)
					throw new ParameterInterpreterException(ReflectionAPIUtils.class,
							ParameterInterpreterException.EXCEPTION_IN_CONTEXT_LOOKUP,
							"Calling plug-in method failed due to failed context lookup for '" + mappedName + "'",
							null);
			}

			return callBeanMethod(globalName, methodName, params, throwException);

		} catch (ParameterInterpreterException e) {
			throw e;
		} catch (Exception e) {
			// Other failures, for example a NullPointerException from a null mappedName, are
			// wrapped with code EXCEPTION_IN_INVOKED_METHOD.
			throw new ParameterInterpreterException(ReflectionAPIUtils.class,
					ParameterInterpreterException.EXCEPTION_IN_INVOKED_METHOD,
					"Exception in callPluginMethodWithException: '" + e + "'", e);
		}
	}

	/*
	 * callBeanMethod performs the context lookup and then passes the bean on
	 */
	private static Object callBeanMethod(String globalName, String methodName, Object[] params, boolean throwException)
			throws ParameterInterpreterException {

		Object bean = null;
		try {
			// A NamingException is reported as BEAN_NOT_FOUND; a null result, when no context
			// exists, is passed on as the bean.
			bean = contextLookup(globalName);
		} catch (NamingException e) {
			throw new ParameterInterpreterException(ReflectionAPIUtils.class,
					ParameterInterpreterException.BEAN_NOT_FOUND,
					"naming exception in callBeanMethod: '" + e + "'", e);
		}

		return callBeanMethod(globalName, methodName, params, bean, throwException);
	}

	/**
	 * Each public method with the requested name and parameter count is tried in turn, and the
	 * first successful invoke returns its result. Because of short-circuiting, params.length is
	 * read only when a name matches, so null params with no name match still reach the
	 * METHOD_NOT_FOUND throw below.
	 */
	public static Object callBeanMethod(String globalName, String methodName, Object[] params, Object bean,
			boolean throwException) throws ParameterInterpreterException {

		try {
			Class<? extends Object> clazz = bean.getClass();

			Object[] processedParams = null;
			// call the method
			for (Method method : clazz.getMethods()) {

				// search the correct method to invoke from all
				// methods
				if (!method.getName().equals(methodName) || method.getParameterTypes().length != params.length)
					continue;

				try {
					// here is the call !!!
					processedParams = processParams(params, method);
					// When castType cannot convert a value it puts a String in its place; invoke
					// then rejects the argument with IllegalArgumentException, which the next
					// catch logs before moving on to another overload.
					Object result = method.invoke(bean, processedParams);

					return result;
				} catch (IllegalAccessException | IllegalArgumentException e) {
					// method disqualified somehow
					String paramString = "";

					for (Object v : processedParams) {
						paramString += "\n\t\t" + (v != null ? v.getClass().getName() : "null") + " => " + v;
					}

					logger.warn(
							"Bean method call failed. We will continue processing.\n\tCall was '{}#{}'\n\tParameters are: "
									+ paramString + "\nException message is: '" + e.getMessage() + "'",
							new Object[] { globalName, methodName, e });

					// go on and look for another method

				} catch (InvocationTargetException e) {

					// An exception thrown by the invoked method itself always propagates, whatever
					// throwException says, with the original exception as the cause.
					throw new ParameterInterpreterException(bean, ParameterInterpreterException.EXCEPTION_IN_INVOKED_METHOD,
							"Invoked Method '" + bean.getClass().getName() + ".'" + method.getName() + "' threw exeception: "
					+ e.getCause().getClass().getName(), e.getCause());

				} catch (Exception e) {

					// Any other exception from argument processing or the call is either rethrown
					// with error code 0 or logged, and the search then continues.
					Throwable cause = e instanceof InvocationTargetException ? e.getCause() : e;

					if (throwException) {
						throw new ParameterInterpreterException(bean,
								e instanceof InvocationTargetException ? ParameterInterpreterException.EXCEPTION_IN_INVOKED_METHOD
										: 0,
								"Invoked Method '" + clazz.getName() + ".'" + methodName + "' threw exeception: "
										+ cause.getClass().getSimpleName(),
								cause);

					} else {
						String msg = "Bean method call failed unexpectedly. We will continue processing. Call was '{}#{}': "
								+ cause.getClass().getSimpleName() + ": " + cause.getMessage();

						// Each nested cause is added to the message on its own line.
						while ((cause = cause.getCause()) != null)
							msg = msg + "\n\tCaused by " + cause.getClass().getSimpleName() + ": " + cause.getMessage();

						logger.debug(msg);
						logger.trace("Exception Details", e);
					}
				}
			}

		} catch (ParameterInterpreterException e) {
			throw e;
		} catch (Exception e) {
			throw new ParameterInterpreterException(ReflectionAPIUtils.class,
					ParameterInterpreterException.EXCEPTION_IN_INVOKED_METHOD,
					"Exception in callBeanMethod: '" + e + "'", e);
		}

		// Reached when no method matched or every candidate failed without rethrowing; a null
		// params array is shown as "NULL".
		throw new ParameterInterpreterException(null, ParameterInterpreterException.METHOD_NOT_FOUND,
				"Method not found: '" + globalName + "'.'" + methodName + "("
						+ (params == null ? "NULL" : params.length) + " parameters)",
				null);
	}

	public static Object callBeanMethod(String globalName, String methodName, Object[] params, Object bean)
			throws ParameterInterpreterException {
		return callBeanMethod(globalName, methodName, params, bean, false);
	}

	/**
	 * A null or empty array is returned as is. Otherwise the caller has checked that the lengths
	 * are equal, and argument i is coerced to parameter type i.
	 */
	private static Object[] processParams(Object[] params, Method method) {
		if (params == null || params.length == 0)
			return params;

		Class<?>[] classParamTypes = method.getParameterTypes();
		Object[] result = new Object[classParamTypes.length];
		int i = 0;

		for (Class<?> clazz : classParamTypes) {
			result[i] = castType(params[i], clazz);
			i++;
		}

		return result;
	}

	/**
	 * Null stays null and matching instances pass through. Primitives are built from a Number,
	 * Boolean or String, wrapper types from a Number, and String-compatible types by toString. A
	 * value that cannot be converted comes back as a String starting with "primitive cast
	 * exception" or "cast exception", which invoke later rejects.
	 */
	private static Object castType(Object obj, Class<?> type) {

		if (obj == null) {
			return null;
		}

		if (type.isInstance(obj))
			return type.cast(obj);

		// isInstance is always false for primitive types, so a boxed Integer for an int parameter
		// arrives here and is re-boxed through the "int" case.
		if (type.isPrimitive()) {
			if (obj instanceof Number) {
				Number number = (Number) obj;
				// There is no "char" case, so a Number for a char parameter falls through to the
				// final "cast exception 2" string.
				switch (type.getName()) {
				case "int":
					return number.intValue();
				case "long":
					return number.longValue();
				case "double":
					return number.doubleValue();
				case "float":
					return number.floatValue();
				case "byte":
					return number.byteValue();
				case "short":
					return number.shortValue();
				case "boolean":
					// Example: 0.5 gives intValue 0, so false; any negative number is also false.
					return number.intValue() > 0; // pure convention ...
				}
			} else if (obj instanceof Boolean) {
				Boolean bool = (Boolean) obj;
				switch (type.getName()) {
				case "int":
					return bool.equals(true) ? 1 : 0; // pure convention ...
				case "long":
					return bool.equals(true) ? 1L : 0L; // pure convention ...
				case "double":
					return bool.equals(true) ? 1D : 0D; // pure convention ...
				case "float":
					return bool.equals(true) ? 1F : 0F; // pure convention ...
				case "byte":
					return bool.equals(true) ? (byte) 1 : (byte) 0; // pure convention ...
				case "short":
					return bool.equals(true) ? (short) 1 : (short) 0; // pure convention ...
				case "boolean":
					return bool.booleanValue();
				}
			} else if (obj instanceof String) {
				try {
					switch (type.getName()) {
					case "int":
						return Integer.parseInt((String) obj);
					case "long":
						return Long.parseLong((String) obj);
					case "double":
						return Double.parseDouble((String) obj);
					case "float":
						return Float.parseFloat((String) obj);
					case "byte":
						return Byte.parseByte((String) obj);
					case "short":
						return Short.parseShort((String) obj);
					case "boolean":
						// parseBoolean never throws: "TRUE" in any case gives true, any other text
						// gives false.
						Boolean b = Boolean.parseBoolean((String) obj);
						return b;
					}
				} catch (NumberFormatException e) {
					// Example: "abc" for an int parameter gives the error string, not an
					// exception.
					return "primitive cast exception: " + obj;
				}
			} else {
				return "primitive cast exception: " + obj;
			}
		} else {
			// Any Number subtype parameter reaches this branch; the wrapper it accepts decides
			// which conversion is applied.
			if (obj instanceof Number && Number.class.isAssignableFrom(type)) {
				Number number = (Number) obj;

				// The checks run in a fixed order. For a parameter of type Number, 2.5 already
				// passed the isInstance test above, but Long 7L also matches Number. It then
				// matches isInstance(0) first and becomes Integer 7, so any Number sent to such a
				// parameter ends up as an Integer. Types such as BigDecimal match none of the
				// checks and fall through to "cast exception 2".
				if (type.isInstance(0))
					return number.intValue();

				if (type.isInstance(0L))
					return number.longValue();

				if (type.isInstance(0D))
					return number.doubleValue();

				if (type.isInstance(0F))
					return number.floatValue();

				if (type.isInstance(Byte.valueOf("0")))
					return number.byteValue();

				if (type.isInstance(Short.valueOf("0")))
					return number.shortValue();

			} else if (type.isInstance("")) {
				// Reached for String-compatible types such as CharSequence when the value is not
				// one already.
				return obj.toString();
			} else {
				return "cast exception: " + obj;
			}
		}

		return "cast exception 2: " + obj;
	}

	/**
	 * If creation fails, the error is logged and null is returned, so lookups then yield null
	 * instead of throwing.
	 */
	private static InitialContext getInitialContext() {
		if (ctx == null) {
			try {
				ctx = new InitialContext();
			} catch (NamingException e) {
				logger.error("No initial context found. {}", e);
			}
		}

		return ctx;
	}

	/*
	 * look up objects by name and store them in a global map
	 */
	private static Object contextLookup(String globalName) throws NamingException {
		// A NamingException from lookup propagates to callBeanMethod; null is returned when there
		// is no context or the lookup yields null.
		InitialContext context = getInitialContext();

		if (context != null) {
			Object o = context.lookup(globalName);
			if (o != null) {
				lookups.put(globalName, o);
				return o;
			}
		}
		return null;
	}
}
