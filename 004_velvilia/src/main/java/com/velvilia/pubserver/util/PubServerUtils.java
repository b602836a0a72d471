package com.velvilia.pubserver.util;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Formatter;
import java.util.List;
import java.util.regex.Pattern;

import javax.persistence.TypedQuery;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.w3c.dom.CharacterData;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Static helpers only; the private constructor keeps the class from being instantiated.
 */
public class PubServerUtils {

	/** date formats */
	static final String DATE_TIME_FORMAT_CONFIG_FILE = "yyyy-MM-dd HH:mm";
	/**
	 * Z writes and expects an RFC 822 offset such as +0100, so a value with a colon offset like
	 * +01:00 or a trailing 'Z' does not parse.
	 */
	static final String DATE_TIME_FORMAT_XML = "yyyy-MM-dd'T'HH:mm:ssZ";

	/**
	 * The anonymous subclass resolves back to this class, so the logger name follows the class
	 * even when the line is copied elsewhere.
	 */
	private static final Logger logger = LoggerFactory.getLogger(new Object() {}.getClass().getEnclosingClass());

	/**
	 * private constructor to ehance Utility character of class
	 */
	private PubServerUtils() {
		super();
	}
	
	/**
	 * Digest algorithms; the MessageDigests are provided by a pooling mechanism
	 */
	public static enum DigestMessageTypes {

		/** we can use MD5 calculations */
		MD5 {@Override public String toString() {return "MD5";}},     
		
		/** we can use SHA-256 calculations */
		SHA256 {@Override public String toString() {return "SHA-256";}};     
		
	}

	/** our pool of digests */
	private static List<DigestHandle> digestsSHA256 = Collections.synchronizedList(new ArrayList<DigestHandle>());
	private static List<DigestHandle> digestsMD5    = Collections.synchronizedList(new ArrayList<DigestHandle>());
	
	/**
	 * A pooled digest with a lock flag, so a MessageDigest, which is not thread safe, serves only
	 * one caller at a time.
	 */
	static class DigestHandle {
		private boolean locked = false;
		private MessageDigest messageDigest = null;
		
		public DigestHandle(String type) throws NoSuchAlgorithmException {
			this.messageDigest = MessageDigest.getInstance(type);
		}
		
		public MessageDigest getMessageDigest() {
			return this.messageDigest;
		}
		
		/**
		 * Check and set happen under one monitor, so two threads can never both get true for the
		 * same handle.
		 */
		public boolean obtainIfAvailable() {
			synchronized(this) {
				if (this.locked) {
					return false;
				}
				this.locked = true;
				return true;
			}
		}
		
		public void release() {
			synchronized(this) {
				this.locked = false;
			}
		}
	}

	/**
	 * Returns an already locked handle: a free one from the pool, or a new one that is added to
	 * the pool. The caller must release it.
	 */
	private static DigestHandle getDigest(DigestMessageTypes type) {
		DigestHandle response = null; 
		
		List<DigestHandle> digests; 
		switch(type) {
			case MD5:    digests = digestsMD5; break;
			case SHA256: digests = digestsSHA256; break;
			default: throw new EnumConstantNotPresentException(DigestMessageTypes.class, "default");
		}
		
		try {
			if (!digests.isEmpty()) {
				// Iterates a snapshot array, so other threads adding handles during the scan cause
				// no ConcurrentModificationException.
				for(Object obj: digests.toArray()) {
					response = (DigestHandle)obj;
					if (response.obtainIfAvailable()) {
						return response;
					}
				}
			}
		} catch (Exception e) {
			// should not happen
		}
		
		// extend the pool
		try {
			// Locks the new handle before adding it, so no other thread can claim it once it
			// becomes visible in the list.
			response = new DigestHandle(type.toString());
			response.obtainIfAvailable();
			digests.add(response);
		} catch (Exception e) {
			// should not happen
		}
		
		// If creating the digest fails, this returns the last handle scanned, which may be locked
		// by another thread, or null when the pool is empty.
		return response;
	}  
	
	/**
	 * Returns "" for null content; the result is lowercase hex, two characters per byte, e.g. 64
	 * characters for SHA-256 and 32 for MD5.
	 */
	private static final String calculateDigest(byte[] content, DigestMessageTypes type) {
		String response = "";
		DigestHandle handle = content == null ? null : getDigest(type);

		if (content != null && handle.getMessageDigest() != null) {
			try {
				// Resets first because the pooled digest may still hold state from an earlier use.
				handle.getMessageDigest().reset();
				handle.getMessageDigest().update(content);
				byte[] digest = handle.getMessageDigest().digest();
				try (Formatter formatter = new Formatter()) {
					for (byte digestByte : digest) {
						formatter.format("%02x", digestByte);
					}
					response = formatter.toString();
				}
			} finally {
				// Releases in finally so an exception cannot leave the handle locked in the pool
				// forever.
				handle.release();
			}
		}
		
		return response;
	}
	
	/**
	 * calculates a SHA-256 for the given contents
	 * 
	 * @param content content to hash
	 * @return hex encoded digest
	 */
	public static final String calculateSHA256(String content) {
		// getBytes() uses the platform default charset, so non-ASCII text can hash differently on
		// differently configured hosts.
		return calculateSHA256(content == null ? null : content.getBytes());
	}

	public static final String calculateSHA256(byte[] content) {
		return calculateDigest(content, DigestMessageTypes.SHA256);
	}

	public static final String calculateMD5(String content) {
		return calculateMD5(content == null ? null : content.getBytes());
	}

	public static final String calculateMD5(byte[] content) {
		return calculateDigest(content, DigestMessageTypes.MD5);
	}

	/**
	 * Reads only the first child: text split across several nodes returns just its first part, and
	 * a leading element child gives "".
	 */
	public static String getCharacterDataFromElement(Element e) {
		Node child = e.getFirstChild();
		if (child instanceof CharacterData) {
			CharacterData cd = (CharacterData) child;
			return cd.getData();
		}
		return "";
	}

	/**
	 * Also true for String and the wrapper types, so debug() prints these as values and does not
	 * walk into their fields.
	 */
	public static boolean isPrimitive(Class<?> clazz) {
		return clazz.isPrimitive() || clazz == String.class || clazz == boolean.class || clazz == short.class
				|| clazz == char.class || clazz == byte.class || clazz == int.class || clazz == long.class || clazz == float.class
				|| clazz == double.class || clazz == Boolean.class || clazz == Short.class || clazz == Character.class || clazz == Byte.class
				|| clazz == Integer.class || clazz == Long.class || clazz == Float.class || clazz == Double.class;
	}

	public static String debugList(List<?> in) {
		String result = "";
		if (in == null) {
			result = "null";
		} else {
			result += "[\n";
			int index = 0;
			for (Object o : in) {
				result += "\t[" + (index++) + "]: " + o + "\n";
			}
			result += "]";
		}

		return result;
	}

	public static String debug(Object obj) {
		return debug(obj, "", new ArrayList<Object>());
	}

	/**
	 * stack holds the objects on the current path and is compared by identity; an object seen
	 * again on that path prints <<recursion>> instead of looping.
	 */
	private static String debug(Object obj, String prefix, List<Object> stack) {
		for (Object o : stack) {
			if (o == obj) {
				return prefix + "<<recursion>>\n";
			}
		}
		stack.add(obj);

		String result = prefix + (prefix.length() > 0 ? "\n" : (obj != null ? obj.getClass().getName() + "\n" : "<<NULL>>\n"));
		if (obj != null) {
			for (Field f : obj.getClass().getDeclaredFields()) {
				// Restores each field's accessibility after reading it, so this dump leaves no
				// field opened.
				boolean accessible = f.isAccessible();
				if (!accessible) {
					f.setAccessible(true);
				}

				int m = f.getModifiers();
				result += prefix + "\t[ ";
				result += (Modifier.isAbstract(m) ? "abstract " : "");
				result += (Modifier.isFinal(m) ? "final " : "");
				result += (Modifier.isNative(m) ? "native " : "");
				result += (Modifier.isPrivate(m) ? "private " : "");
				result += (Modifier.isProtected(m) ? "protected " : "");
				result += (Modifier.isPublic(m) ? "public " : "");
				result += (Modifier.isStatic(m) ? "static " : "");
				result += (Modifier.isStrict(m) ? "strict " : "");
				result += (Modifier.isSynchronized(m) ? "synchronized " : "");
				result += (Modifier.isTransient(m) ? "transient " : "");
				result += (Modifier.isVolatile(m) ? "volatile " : "");
				result += f.getType();
				result += " ]\n";

				result += prefix + "\t" + String.format("%1$-40s", f.getName() + ":");
				try {
					Object value = f.get(obj);
					result += "'" + value + "'" + "\n";
					if (!isPrimitive(f.getType())) {
						result += debug(value, prefix + "\t", stack);
					}
				} catch (IllegalArgumentException | IllegalAccessException e) {
					logStackTrace(logger, e);
				}
				if (!accessible) {
					f.setAccessible(false);
				}
			}

			// Removes the object again so that a shared object that is not on a cycle is still
			// printed at every place it occurs.
			stack.remove(obj);
			
			return result;
		} else {
			return prefix + "<<NULL>>";
		}
	}

	/**
	 * Null or non-numeric input returns defaultValue, because Integer.parseInt throws
	 * NumberFormatException for both.
	 */
	public static final Integer parseInt(String input, Integer defaultValue) {
		Integer result = defaultValue;
		try {
			result = Integer.parseInt(input);
		} catch (NumberFormatException e) {
			// not an integer
		}
		return result;
	}

	/**
	 * Null input makes Float.parseFloat throw NullPointerException, which is not caught here,
	 * unlike in parseInt.
	 */
	public static final Float parseFloat(String input, Float defaultValue) {
		Float result = defaultValue;
		try {
			result = Float.parseFloat(input);
		} catch (NumberFormatException e) {
			// not a float
		}
		return result;
	}

	public static final Boolean parseBool(String input, Boolean defaultValue) {
		Boolean result = defaultValue;
		if (input != null) {
			// Any other non-null text yields false, not defaultValue; e.g. "maybe" gives false.
			// Only null falls back to the default.
			result = Pattern.compile("^(true|yes|on|1|-1)$", Pattern.CASE_INSENSITIVE).matcher(input).find();
		}

		return result;
	}
	
	/**
	 * setMaxResults(1) keeps the query from loading more rows, and this avoids getSingleResult's
	 * exceptions for zero or several rows.
	 */
	public static <T> T getSingleResultOrNull(TypedQuery<T> query){
	    List<T> results = query.setMaxResults(1).getResultList();
	    return results.isEmpty() ? null : results.get(0);
	}
	
	/**************************************/
	/* Systemsettings interface functions */
	/**************************************/
	
	/**
	 * reads a system setting. it first checks for system properties, then for
	 * OS environment variables. If none is present it returns the default value.
	 * 
	 * @param name name of the setting
	 * @param defaultValue value to use if the setting is not present
	 * @return value of the setting
	 */
	public static String getSystemSetting(String name, String defaultValue) {
		String result = System.getProperty(name);
		
		if (result == null) {
			result = System.getenv(name);
		}
		
		if (result == null) {
			result = defaultValue;
		}
		
		return result;
	}

	/**
	 * reads a boolean system setting. it first checks for system properties, then for
	 * OS environment variables. If none is present it returns the default value.
	 * 
	 * @param name name of the setting
	 * @param defaultValue value to use if the setting is not present
	 * @return value of the setting
	 */
	public static boolean getSystemSetting(String name, boolean defaultValue) {
		return parseBool(getSystemSetting(name, Boolean.toString(defaultValue)), defaultValue);
	}

	/**
	 * reads an integer system setting. it first checks for system properties, then for
	 * OS environment variables. If none is present or it is no integer, it returns the default value.
	 * 
	 * @param name name of the setting
	 * @param defaultValue value to use if the setting is not present
	 * @return value of the setting
	 */
	public static int getSystemSetting(String name, int defaultValue) {
		return parseInt(getSystemSetting(name, Integer.toString(defaultValue)), defaultValue);
	}

	/**
	 * reads an integer system setting. it first checks for system properties, then for
	 * OS environment variables. If none is present or the value is not within min...max, it returns the default value.
	 * 
	 * @param name name of the setting
	 * @param defaultValue value to use if the setting is not present or out of range
	 * @param min lowest allowed value
	 * @param max highest allowed value
	 * @return value of the setting
	 */
	public static int getSystemSetting(String name, int defaultValue, int min, int max) {
		// An unparsable value already falls back to defaultValue here; the default itself is not
		// checked against min and max.
		int result = getSystemSetting(name, defaultValue);
		if ((result < min) || (result > max)){
			logger.error("Error while reading system setting '{}': '{}' is not within the allowed range '{}...{}'", name, result, min, max);
			result = defaultValue;
		}
		
		return result;
	}

	public static Date parseDateTime(String dateString) {
		try {
			return new SimpleDateFormat(PubServerUtils.DATE_TIME_FORMAT_XML).parse(dateString);
		} catch (ParseException e) {
			return null;
		}
	}

	public static Date parseSimpleDate(String dateString) {
		try {
			return new SimpleDateFormat(PubServerUtils.DATE_TIME_FORMAT_CONFIG_FILE).parse(dateString);
		} catch (ParseException e) {
			return null;
		}
	}
	

	public static Date timeStampToDate(String dateString) {
		try {
			return new SimpleDateFormat("yyyyMMddHH:mm:ss").parse(dateString);
		} catch (ParseException e) {
			return null;
		}
	}

	public static String formatDateTime(Date dateTime) {
		// A null date formats the current time and never throws.
		return new SimpleDateFormat(PubServerUtils.DATE_TIME_FORMAT_XML).format(dateTime == null ? new Date() : dateTime);
	}
	
	public static String formatSimpleDate(Date dateTime) {
		return new SimpleDateFormat(PubServerUtils.DATE_TIME_FORMAT_CONFIG_FILE).format(dateTime == null ? new Date() : dateTime);
	}

	public static String getStackTrace(Throwable e) {
		StringWriter stringWriter = new StringWriter();
		PrintWriter printWriter = new PrintWriter(stringWriter);
		e.printStackTrace(printWriter);
		return stringWriter.toString();
	}

	public static void logStackTrace(Logger myLogger, Throwable e) {
		if (myLogger.isDebugEnabled()) {
			myLogger.debug("<![STACKTRACE[\n" + getStackTrace(e) + "\n]]>");
		}
	}

	/**
	 * converts nanoseconds to milliseconds
	 * 
	 * @param nanoSeconds value to convert
	 * @return value in milliseconds
	 */
	public static final double convertNanoToMilliseconds(long nanoSeconds) {
		// Divides in floating point, so sub-millisecond parts stay; e.g. 1,500,000 ns gives 1.5
		// ms.
		return nanoSeconds / 1000.0 / 1000.0;
	}

	/**
	 * Reads a file into a byte array.
	 * 
	 * @param file
	 *            file to read
	 * @return loaded byte array or null in case of error
	 */
	public static byte[] getFileIntoByteArray(final File file) {
		try {
			return Files.readAllBytes(Paths.get(file.getAbsolutePath()));
		} catch (final IOException e) {
			return null;
		}
	}
	
	/*****************************/
	/* repository path functions */
	/*****************************/
	
	public static final String calculateRepositoryRoot(String pluginName, String client) {
		return "/pubserver/pluginconfig/" + pluginName + "/" + client + "/";
	}
	
	public static final String calculateRepositoryPath(String pluginName, String client, String nodeName) {
		return calculateRepositoryRoot(pluginName, client) + nodeName;
	}
	
	public static final String parsePluginName(String repositoryPath) {
		// Assumes the prefix "/pubserver/pluginconfig/" as built by calculateRepositoryRoot; a
		// shorter path throws StringIndexOutOfBoundsException.
		String stripped = repositoryPath.substring("/pubserver/pluginconfig".length() + 1);
		String[] nodes = stripped.split("/");
		return nodes[0];
	}
	
	public static final String parseClientName(String repositoryPath) {
		String stripped = repositoryPath.substring("/pubserver/pluginconfig".length() + 1);
		String[] nodes = stripped.split("/");
		if (nodes.length < 2) {
			return null;
		}
		
		return nodes[1];
	}

	/**********************/
	/* Generics/reflexion */
	/**********************/
	
	public static boolean isSuperSetOf(Class<?>[] classes, Class<?>[] otherClasses) {
		// An empty or null requirement is met by anything; otherwise each non-null class must be
		// assignable from some class in otherClasses.
		if (classes == null || classes.length == 0) {
			return true;
		} else if (otherClasses == null || otherClasses.length == 0) {
			return false;
		} else {
			for(Class<?> clazz: classes) {
				boolean found = false;
				
				if (clazz != null) {
					for(Class<?> otherClazz: otherClasses) {
						if (otherClazz != null) {
							if (clazz.isAssignableFrom(otherClazz)) {
								found = true;
								break;
							}
						}
					}
					
					if (!found) {
						return false;
					}
				}
			}
			
			return true;
		}
	}

	public static Type[] getParameterTypeArguments(Type type) {
		// check if the type is parameterized (a plain class has no type arguments)
		if (ParameterizedType.class.isAssignableFrom(type.getClass())) {
			// extract the generics
			return ((ParameterizedType) type).getActualTypeArguments();
		}
		
		return null;
	}
	
	public static Type[] getParameterTypeArguments(Method method, int parameterIndex) {
		Type[] types = method.getGenericParameterTypes();
		if (types.length <= parameterIndex) {
			return null;
		}
		
		return getParameterTypeArguments(types[parameterIndex]);
	}

	public static Class<?> getFirstParameterTypeArgument(Method method, int parameterIndex) {
		Type[] types = getParameterTypeArguments(method, parameterIndex); 
		
		if ((types != null) && (types.length > 0)) {
			return getRawClass(types[0]);
		}
		
		return null;
	}

	public static Class<?> getReturnTypeArgument(Method method) {
		Type returnType = method.getGenericReturnType();
		Type[] types = getParameterTypeArguments(returnType);
		if ((types != null) && (types.length > 0)) {
			return getRawClass(types[0]);
		}
		
		return null;
	}

	public static Class<?>[] getReturnTypeArguments(Method method) {
		Type returnType = method.getGenericReturnType();
		Type[] types = getParameterTypeArguments(returnType);
		if ((types != null) && (types.length > 0)) {
			Class<?>[] result = new Class<?>[types.length];
			// Starts at -1 because of the pre-increment, so the first element goes to index 0.
			int c = -1;
			for(Type type : types) {
				result[++c] = getRawClass(type);
			}
			return result;
		}
		else {
			return null;
		}
	}
	
	/**
	 * Wildcards, type variables and generic arrays become Object.class.
	 */
	private static Class<?> getRawClass(Type t) {
		if (Class.class.isAssignableFrom(t.getClass())) {
			// found the non-generic parameter
			return (Class<?>)t;
		} 
		// this is no class -> go deeper
		else if (ParameterizedType.class.isAssignableFrom(t.getClass())) {
			return getRawClass(((ParameterizedType) t).getRawType());
		}
		
		// not parsable, return Object
		return Object.class; 
	}

	/**
	 * extract the raw classes of the direct type arguments, e.g. Map<String, List<String>> would return [String, List]
	 * 
	 * @param type Type to analyse
	 * @return raw classes of the type arguments or null if there are none
	 */
	public static Class<?>[] getTypeArguments(Type type) {
		Type[] args = getParameterTypeArguments(type);
		if (args != null && args.length > 0) {
			Class<?>[] result = new Class<?>[args.length];
			int c = -1;
			for(Type t: args) {
				result[++c] = getRawClass(t);  
			}
			
			return result;
		}
		
		return null;
	}

	public static String getTypeString(Class<?> clazz) {
		String result = "";
		
		// A Class object is never a ParameterizedType, so this always takes the getName() branch.
		if (ParameterizedType.class.isAssignableFrom(clazz.getClass())) {
			ParameterizedType type = ParameterizedType.class.cast(clazz); 
			result += getRawClass(type) + "<";
			Class<?>[] types = getTypeArguments(type);
			if (types != null) {
				boolean first = true;
				for(Class<?> c: types) {
					result += (first ? "" : ",") + getTypeString(c);
				}
			}
			result += ">";
		} else {
			result = clazz.getName();
		}
		
		return result;
	}
}
