package com.velvilia.pubserver.util;

import com.velvilia.pubserver.config.PluginConfigTag;
import com.velvilia.pubserver.entity.Entity;
import com.velvilia.pubserver.entity.EntityDependency;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.InetAddress;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.UnknownHostException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.Normalizer;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Formatter;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import javax.persistence.TypedQuery;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.w3c.dom.CharacterData;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class PubServerUtils {

    static final String DATE_TIME_FORMAT_CONFIG_FILE = "yyyy-MM-dd HH:mm";
    static final String DATE_TIME_FORMAT_XML = "yyyy-MM-dd'T'HH:mm:ssZ";
    /**
     * The anonymous class resolves to this enclosing class, so the logger name needs no hard-coded
     * class literal.
     */
    private static final Logger logger = LoggerFactory.getLogger(new Object() { }.getClass().getEnclosingClass());

    private PubServerUtils() {
    }

    /**
     * toString returns the algorithm name that MessageDigest.getInstance expects, so "SHA-256" has
     * to keep its hyphen.
     */
    public static enum DigestMessageTypes {

        MD5 {

                    @Override
                    public String toString() {
                        return "MD5";
                    }
                },
            SHA256 {

                    @Override
                    public String toString() {
                        return "SHA-256";
                    }
                }
    }
    /**
     * Static lists of all digest handles created so far; unlocked handles are reused
     */
    private static List<DigestHandle> digestsSHA256 = Collections.synchronizedList(new ArrayList<DigestHandle>());
    private static List<DigestHandle> digestsMD5 = Collections.synchronizedList(new ArrayList<DigestHandle>());

    /**
     * Class to handle digests requests and answers. To speed up calculation of digests,
     * this class provides methods to obtain an unused digest, so other threads may not use it. When
     * it is currently in use, this digest should not be used to calculate another checksum, because
     * it would corrupt the datablock's digest. For this reason, we implement special handling within this
     * class.
     */
    static class DigestHandle {

        private boolean locked = false;
        private MessageDigest messageDigest = null;

        public DigestHandle(final String type) throws NoSuchAlgorithmException {
            messageDigest = MessageDigest.getInstance(type);
        }

        public MessageDigest getMessageDigest() {
            return messageDigest;
        }

        /**
         * Atomic test-and-set: only one of several concurrent callers gets true for the same
         * unlocked handle.
         */
        public boolean obtainIfAvailable() {
            synchronized (this) {
                if (locked) {
                    return false;
                }
                locked = true;
                return true;
            }
        }

        public void release() {
            synchronized (this) {
                locked = false;
            }
        }
    }

    /**
     * Helper method to obtain a valid digest object. It ensures that this object has not been used to calculate
     * another datablock.
     *
     * @return
     */
    private static DigestHandle getDigest(final DigestMessageTypes type) {

        DigestHandle response = null;
        List<DigestHandle> digests;
        switch (type) {
        case MD5:
            digests = digestsMD5;
            break;
        case SHA256:
            digests = digestsSHA256;
            break;
        default:
            throw new EnumConstantNotPresentException(DigestMessageTypes.class, "default");
        }

        try {
            // Find an existing digest that is currently unused
            if (!digests.isEmpty()) {
                // The list is copied to an array first so that other threads may add handles while
                // this loop runs; obtainIfAvailable decides atomically which caller gets a handle.
                for (Object obj : digests.toArray()) {
                    response = (DigestHandle) obj;
                    if (response.obtainIfAvailable()) {
                        return response;
                    }
                }
            }
        } catch (Exception e) {
            // Never mind
        }

        // Did not find an unused digest. So obtain a new one
        try {
            // A new handle is locked before it becomes visible in the shared list, so no other
            // thread can take it between creation and use. If creating the digest fails, the
            // method returns null or the last handle tried, which may still belong to another
            // thread.
            response = new DigestHandle(type.toString());
            response.obtainIfAvailable();
            digests.add(response);
        } catch (Exception e) {
            // nothing to do
        }
        return response;
    }

    /**
     * Returns an empty string for null content. The handle is always released in finally, even
     * when hashing throws, so a failed call cannot leave a handle locked for good.
     */
    private static final String calculateDigest(final byte[] content, final DigestMessageTypes type) {

        String response = "";
        DigestHandle handle = (content == null) ? null : getDigest(type);

        if ((content != null) && (handle.getMessageDigest() != null)) {
            try {
                // A reset clears anything left over from an earlier use of this reused digest.
                handle.getMessageDigest().reset();
                handle.getMessageDigest().update(content);

                byte[] digest = handle.getMessageDigest().digest();

                try (Formatter formatter = new Formatter()) {
                    for (byte b : digest) {
                        // Every byte is written as two lowercase hex digits, so the result has 32
                        // characters for MD5 and 64 for SHA-256.
                        formatter.format("%02x", b);
                    }

                    response = formatter.toString();
                }
            } finally {
                handle.release();
            }
        }

        return response;
    }

    public static final String calculateSHA256(final String content) {

        // getBytes uses the platform default charset, so the same text can give different hashes
        // on machines with different default encodings.
        return calculateSHA256(content == null ? null : content.getBytes());
    }

    public static final String calculateSHA256(final byte[] content) {

        return calculateDigest(content, DigestMessageTypes.SHA256);
    }

    public static final String calculateMD5(final String content) {

        return calculateMD5(content == null ? null : content.getBytes());
    }

    public static final String calculateMD5(final byte[] content) {

        return calculateDigest(content, DigestMessageTypes.MD5);
    }

    /**
     * Only the first child is read; text split across several nodes or preceded by another node is
     * not returned, and an element without such a child gives "".
     */
    public static String getCharacterDataFromElement(final Element e) {

        Node child = e.getFirstChild();
        if (child instanceof CharacterData) {
            CharacterData cd = (CharacterData) child;
            return cd.getData();
        }
        return "";
    }

    /**
     * String and the boxed wrappers count as primitive here, so debug prints them as values and
     * does not descend into their fields.
     */
    public static boolean isPrimitive(final Class<?> clazz) {

        return (clazz.isPrimitive()
                || (clazz == String.class)
                || (clazz == boolean.class) || (clazz == Short.TYPE) || (clazz == char.class)
                || (clazz == byte.class) || (clazz == Integer.TYPE) || (clazz == long.class)
                || (clazz == Float.TYPE) || (clazz == Double.TYPE)
                || (clazz == Boolean.class) || (clazz == Short.class) || (clazz == Character.class)
                || (clazz == Byte.class) || (clazz == Integer.class) || (clazz == Long.class)
                || (clazz == Float.class) || (clazz == Double.class));
    }

    public static String debugList(final List<?> in) {

        if (in == null) {
            return "null";
        } else {
            String result = "[\n";
            int index = 0;
            for (Object o : in) {
                result += ("\t[" + (index++) + "]: " + o + "\n");
            }
            result += "]";
            return result;
        }
    }

    // overloaded method to be able to pass only instance, no stack
    public static String debug(final Object obj) {

        return debug(obj, "", new ArrayList<Object>());
    }

    /**
     * The stack holds the objects on the current descent path and is compared by identity, so
     * cyclic references print "<<recursion>>" and do not recurse forever. Each object is removed
     * again on the way out, which means an object reached twice along different branches is
     * printed in full both times.
     */
    private static String debug(final Object obj, String prefix, final List<Object> stack) {

        for (Object o : stack) {
            if (o == obj) {
                return (prefix + "<<recursion>>\n");
            }
        }

        stack.add(obj);
        // Only the top level prints the class name; nested calls just add a line break after the
        // field value already printed by the caller.
        String result = prefix + ((prefix.length() > 0) ? "\n" : ((obj != null) ? (obj.getClass().getName() + "\n") : ("<<NULL>>\n")));
        if (obj != null) {
            for (Field f : obj.getClass().getDeclaredFields()) {
                boolean accessible = f.isAccessible();
                if (!accessible) {
                    // Access is opened just for this read and restored afterwards, so the field's
                    // accessibility flag ends as it was.
                    f.setAccessible(true);
                }
                int m = f.getModifiers();
                result += (prefix + "\t[ ");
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
                result += (f.getType() + " ]\n");
                result += (prefix + "\t" + String.format("%1$-40s", (f.getName() + ":")));
                try {
                    Object value = f.get(obj);
                    result += ("'" + value + "'" + "\n");
                    if (!isPrimitive(f.getType())) {
                        result += debug(value, (prefix + "\t"), stack);
                    }
                } catch (IllegalArgumentException | IllegalAccessException e) {
                    logStackTrace(logger, e);
                }
                if (!accessible) {
                    f.setAccessible(false);
                }
            }
            stack.remove(obj);
            return result;
        } else {
            return prefix + "<<NULL>>";
        }
    }

    public static final Integer parseInt(final String input, final Integer defaultValue) {

        Integer result = defaultValue;

        try {
            result = Integer.parseInt(input);
        } catch (NumberFormatException e) {
            // never mind. default value will be used
        }
        return result;
    }

    public static final Float parseFloat(final String input, final Float defaultValue) {

        Float result = defaultValue;

        try {
            result = Float.parseFloat(input);
        } catch (NumberFormatException e) {
            // never mind. default value will be used
        }
        return result;
    }

    public static final Boolean parseBool(final String input, final Boolean defaultValue) {

        Boolean result = defaultValue;

        if (input != null) {
            // Matches the whole value ignoring case: "true", "yes", "on", "1" and "-1" give true,
            // and any other text gives false rather than the default. The default is used only for
            // null.
            result = Pattern.compile("^(true|yes|on|1|-1)$", Pattern.CASE_INSENSITIVE).matcher(input).find();
        }
        return result;
    }

    public static <T> T getSingleResultOrNull(final TypedQuery<T> query) {

        // The limit of one row keeps the query from loading extra results; it returns the first
        // match or null and does not fail when there are several.
        final List<T> results = query.setMaxResults(1).getResultList();
        return results.isEmpty() ? null : results.get(0);
    }

    /**
     * Get setting for passed name. First check JVM parameters (-D....), then operating
     * system environment and finally use passed default value.
     *
     * @param name Name of the setting
     * @param defaultValue Default value that is used if no parameter has been passed
     * @return Value for passed name, or default value (if neither environment variable not
     * parameter has been set)
     */
    public static String getSystemSetting(final String name, final String defaultValue) {

        // A JVM -D property wins over an environment variable of the same name.
        String result = System.getProperty(name);
        if (result == null) {
            result = System.getenv(name);
        }
        if (result == null) {
            result = defaultValue;
        }
        return result;
    }

    public static boolean getSystemSetting(final String name, final boolean defaultValue) {
        // The default is passed in as a string, so an unset setting parses back to the same value.
        return parseBool(getSystemSetting(name, Boolean.toString(defaultValue)), defaultValue);
    }

    public static int getSystemSetting(final String name, final int defaultValue) {
        return parseInt(getSystemSetting(name, Integer.toString(defaultValue)), defaultValue);
    }

    /**
     * Get setting for passed name. First check JVM parameters (-D....), then operating
     * system environment and finally use passed default value. Additionally restricts
     * values to a certain range
     *
     * @param name Name of the setting
     * @param defaultValue Default value that is used if no parameter has been passed
     * @param min minimum allowed value for setting
     * @param max maximum allowed value for setting
     * @return Value for passed name, or default value (if neither environment variable not
     * parameter has been set). The default value is also used if result is not within allowed range
     */
    public static int getSystemSetting(final String name, final int defaultValue, final int min, final int max) {

        // Values out of range are logged and replaced by the default, with no clamping to min or
        // max. For example, 500 with range 1...100 gives the default.
        int result = getSystemSetting(name, defaultValue);

        if ((result < min) || (result > max)) {
            logger.error("Error while reading system setting '{}': '{}' is not within the allowed range '{}...{}'",
                    name, result, min, max);
            result = defaultValue;
        }
        return result;
    }

    public static Date parseDateTime(final String dateString) {

        try {
            // A new formatter is made on each call because SimpleDateFormat is not thread-safe.
            // The pattern needs a numeric offset such as +0200, and a string that does not parse
            // gives null.
            return new SimpleDateFormat(DATE_TIME_FORMAT_XML).parse(dateString);
        } catch (ParseException e) {
            return null;
        }
    }

    public static Date parseSimpleDate(final String dateString) {

        try {
            return new SimpleDateFormat(DATE_TIME_FORMAT_CONFIG_FILE).parse(dateString);
        } catch (ParseException e) {
            return null;
        }
    }

    public static Date timeStampToDate(final String dateString) {
        try {
            return new SimpleDateFormat("yyyyMMddHH:mm:ss").parse(dateString);
        } catch (ParseException e) {
            return null;
        }
    }

    public static String formatDateTime(final Date dateTime) {

        // A null date formats the current time and does not throw.
        return new SimpleDateFormat(DATE_TIME_FORMAT_XML).format((dateTime == null) ? (new Date()) : dateTime);
    }

    public static String formatSimpleDate(final Date dateTime) {

        return new SimpleDateFormat(DATE_TIME_FORMAT_CONFIG_FILE).format((dateTime == null) ? (new Date()) : dateTime);
    }

    public static String getStackTrace(final Throwable e) {

        StringWriter stringWriter = new StringWriter();
        PrintWriter printWriter = new PrintWriter(stringWriter);
        e.printStackTrace(printWriter);
        return stringWriter.toString();
    }

    /**
     * Helper method to log throwable instances. When the current log level is too low for the logger to print
     * the throwable at debug level, then nothing will be printed at all.
     *
     * @param e
     */
    public static void logStackTrace(final Logger myLogger, final Throwable e) {

        // The trace string is only built when debug logging is enabled, which saves the cost of
        // formatting it otherwise.
        if (myLogger.isDebugEnabled()) {
            myLogger.debug("<![STACKTRACE[\n" + getStackTrace(e) + "\n]]>");
        }
    }

    /**
     * Convert passed nanoseconds into the equivalent number of milliseconds as double
     *
     * @param nanoSeconds
     * @return
     */
    public static final double convertNanoToMilliseconds(final long nanoSeconds) {

        // Divides twice by 1000, for example 2,500,000 ns gives 2.5 ms.
        return ((double) nanoSeconds / 1000.0) / 1000.0;
    }

    public static byte[] getFileIntoByteArray(final File file) {
        try {
            return Files.readAllBytes(Paths.get(file.getAbsolutePath()));
        } catch (IOException e) {
            // Read errors become null, so callers cannot tell a failed read from a missing file
            // except by checking for null.
            return null;
        }
    }

    public static final String calculateRepositoryRoot(final String pluginName, final String client) {

        return "/pubserver/pluginconfig/" + pluginName + "/" + client + "/";
    }

    public static final String calculateRepositoryPath(final String pluginName, final String client, final String nodeName) {

        return calculateRepositoryRoot(pluginName, client) + nodeName;
    }

    public static final String parsePluginName(final String repositoryPath) {

        // Skips the fixed prefix plus its trailing slash. For example
        // "/pubserver/pluginconfig/p/c/n" gives "p/c/n", so the plugin is "p" and the client is
        // "c". The input must start with calculateRepositoryRoot's prefix.
        String stripped = repositoryPath.substring("/pubserver/pluginconfig".length() + 1);
        String[] nodes = stripped.split("/");
        return nodes[0];
    }

    public static final String parseClientName(final String repositoryPath) {

        String stripped = repositoryPath.substring("/pubserver/pluginconfig".length() + 1);
        String[] nodes = stripped.split("/");
        if (nodes.length < 2) {
            return null;
        }
        return nodes[1];
    }

    public static boolean isSuperSetOf(final Class<?>[] classes, final Class<?>[] otherClasses) {
        // An empty or null required set always counts as satisfied. Null entries in classes are
        // ignored, and each remaining class needs an assignable match in otherClasses.
        if ((classes == null) || (classes.length == 0)) {
            return true;
        }
        if ((otherClasses == null) || (otherClasses.length == 0)) {
            return false;
        }
        for (Class<?> clazz : classes) {
            boolean found = false;
            if (clazz != null) {
                for (Class<?> otherClazz : otherClasses) {
                    if ((otherClazz != null) && clazz.isAssignableFrom(otherClazz)) {
                        found = true;
                        break;
                    }
                }
                if (!found) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * When a type is a parameterized type, this method returns the parameter types as array.
     *
     * @param type
     * @return array of type arguments when type is parameterized. null when type is not
     *   parameterized
     */
    public static Type[] getParameterTypeArguments(final Type type) {
        // Only a ParameterizedType counts; plain classes, wildcards and type variables give null.
        if (ParameterizedType.class.isAssignableFrom(type.getClass())) {
            return ((ParameterizedType) type).getActualTypeArguments();
        }
        return null;
    }

    /**
     * Returns all parameter types of the method for the passed parameter index. When passed type is parameterized,
     * this method returns an array of all parameter arguments.
     *
     * @param method
     * @param parameterIndex
     * @return array with parameter type arguments, or null when passed type is not parameterized
     */
    public static Type[] getParameterTypeArguments(final Method method, final int parameterIndex) {

        Type[] types = method.getGenericParameterTypes();
        if (types.length <= parameterIndex) {
            return null;
        }
        return getParameterTypeArguments(types[parameterIndex]);
    }

    /**
     * Returns the first Type parameters of the method's parameter type at passed parameter index. This
     * method is basically a shortcut for getParameterTypeArguments(method, parameterIndex)[0] extended by
     * tests that check if the indexed parameter actually has any type parameters.
     *
     * @param method
     * @param parameterIndex
     * @return first parameter type for the parameterized type at passed index. Returns null when passed method
     * does not have a parameter with passed index, or when the parameter with passed index is not parameterized
     */
    public static Class<?> getFirstParameterTypeArgument(final Method method, final int parameterIndex) {

        Type[] types = getParameterTypeArguments(method, parameterIndex);
        if ((types == null) || (types.length <= 0)) {
            return null;
        }
        return getRawClass(types[0]);
    }

    /**
     * Get first type argument for return type of method. Returns only the first type argument when return type
     * is parameterized (as in List&lt;String&gt;).
     *
     * @param method
     * @return first return parameter type when return type is parameterized. Otherwise null
     */
    public static Class<?> getReturnTypeArgument(final Method method) {

        Type returnType = method.getGenericReturnType();
        Type[] types = getParameterTypeArguments(returnType);
        if ((types == null) || (types.length <= 0)) {
            return null;
        }
        return getRawClass(types[0]);
    }

    /**
     * Get all type arguments for return type of method. Returns an array of all parameter types when return type
     * is parameterized (as in List&lt;String&gt;).
     *
     * @param method
     * @return all type arguments (at least one) when return type is parameterized. Otherwise null
     */
    public static Class<?>[] getReturnTypeArguments(final Method method) {
        Type returnType = method.getGenericReturnType();
        Type[] types = getParameterTypeArguments(returnType);
        if ((types == null) || (types.length <= 0)) {
            return null;
        }
        Class<?>[] result = new Class<?>[types.length];
        int c = -1;
        for (Type type : types) {
            result[++c] = (getRawClass(type));
        }
        return result;
    }

    /**
     * Get raw class definition for passed type. Parameterized types are mapped to their raw class,
     * all other types that are not classes are mapped to Object.
     *
     * @param t
     * @return
     */
    private static Class<?> getRawClass(final Type t) {
        // Wildcards and type variables map to Object, so the result array never holds null.
        if (Class.class.isAssignableFrom(t.getClass())) {
            return (Class<?>) t;
        }
        if (ParameterizedType.class.isAssignableFrom(t.getClass())) {
            return getRawClass(((ParameterizedType) t).getRawType());
        }
        // Fallback to avoid issues
        return Object.class;
    }

    /**
     * Get the type arguments of a parameterized Type
     *
     * @param type
     * @return type arguments for parameterized types, null when type is not parameterized
     */
    public static Class<?>[] getTypeArguments(final Type type) {

        Type[] types = getParameterTypeArguments(type);
        if ((types == null) || (types.length <= 0)) {
            return null;
        }
        Class<?>[] result = new Class<?>[types.length];
        int c = -1;
        for (Type t : types) {
            result[++c] = (getRawClass(t));
        }
        return result;
    }

    /**
     * Get type string. Basically the same as getName() of a class, except that generic types are
     * also considered.
     *
     * @param clazz
     * @return name of class/type like printed in code
     */
    public static String getTypeString(final Class<?> clazz) {

        String result = "";
        // The ParameterizedType branch runs only when the Class object itself implements that
        // interface; for ordinary classes it falls through to getName.
        if (ParameterizedType.class.isAssignableFrom(clazz.getClass())) {
            ParameterizedType type = ParameterizedType.class.cast(clazz);
            result += (getRawClass(type) + "<");

            Class<?>[] typeArguments = getTypeArguments(type);
            if (typeArguments != null) {
                boolean first = true;
                for (Class<?> c : typeArguments) {
                    result += ((first ? "" : ",") + getTypeString(c));
                }
            }
            result += (">");
        } else {
            result = clazz.getName();
        }
        return result;
    }

    /**
     * Returns true when no entity tagged with the planning metadata tag has the passed entity
     * as destination of one of its content metadata dependencies. In that case the checked
     * entity can safely be used as a root metadata element. Returns false when the map of
     * entities is null or empty.
     *
     * @param checkedEntity Entity that is searched as destination of the content metadata
     *	dependencies of all other entities.
     * @param allEntities Map with all entities of the meta hierarchy
     * @return
     */
    public static boolean isRootMetaData(final Entity checkedEntity, final Map<String, Entity> allEntities) {
        return isRootMetaDataByTag(checkedEntity, allEntities, PluginConfigTag.METADATA_PLANNING);
    }

    /**
     * Returns true when no entity tagged with the page template metadata tag has the passed entity
     * as destination of one of its content metadata dependencies. In that case the checked
     * entity can safely be used as a root metadata element. Returns false when the map of
     * entities is null or empty.
     *
     * @param checkedEntity Entity that is searched as destination of the content metadata
     *	dependencies of all other entities.
     * @param allEntities Map with all entities of the meta hierarchy
     * @return
     */
    public static boolean isRootMetaDataForPageTemplate(final Entity checkedEntity, final Map<String, Entity> allEntities) {
        return isRootMetaDataByTag(checkedEntity, allEntities, PluginConfigTag.METADATA_PAGE_TEMPLATE);
    }

    /**
     * Returns true when no entity tagged with the page template element metadata tag has the passed
     * entity as destination of one of its content metadata dependencies. In that case the checked
     * entity can safely be used as a root metadata element. Returns false when the map of
     * entities is null or empty.
     *
     * @param checkedEntity Entity that is searched as destination of the content metadata
     *	dependencies of all other entities.
     * @param allEntities Map with all entities of the meta hierarchy
     * @return
     */
    public static boolean isRootMetaDataForPageTemplateElement(final Entity checkedEntity, final Map<String, Entity> allEntities) {
        return isRootMetaDataByTag(checkedEntity, allEntities, PluginConfigTag.METADATA_PAGE_TEMPLATE_ELEMENT);
    }

    /**
     * Returns true when no entity tagged with the real grid element metadata tag has the passed
     * entity as destination of one of its content metadata dependencies. In that case the checked
     * entity can safely be used as a root metadata element. Returns false when the map of
     * entities is null or empty.
     *
     * @param checkedEntity Entity that is searched as destination of the content metadata
     *	dependencies of all other entities.
     * @param allEntities Map with all entities of the meta hierarchy
     * @return
     */
    public static boolean isRootMetaDataForRealGridElement(final Entity checkedEntity, final Map<String, Entity> allEntities) {
        return isRootMetaDataByTag(checkedEntity, allEntities, PluginConfigTag.METADATA_REAL_GRID_ELEMENT);
    }

    /**
     * check if the passed entity is a root metadata to one of the case object type
     *
     * @param checkedEntity
     * @param allEntities
     * @return
     */
    public static boolean isRootMetaDataForVirtualEntities(final Entity checkedEntity, final Map<String, Entity> allEntities) {
        return isRootMetaDataByTag(checkedEntity, allEntities, PluginConfigTag.METADATA_PLANNING)
                || isRootMetaDataByTag(checkedEntity, allEntities, PluginConfigTag.METADATA_PAGE_TEMPLATE)
                || isRootMetaDataByTag(checkedEntity, allEntities, PluginConfigTag.METADATA_PAGE_TEMPLATE_ELEMENT)
                || isRootMetaDataByTag(checkedEntity, allEntities, PluginConfigTag.METADATA_REAL_GRID_ELEMENT);
    }

    private static boolean isRootMetaDataByTag(final Entity checkedEntity,
                                               final Map<String, Entity> allEntities,
                                               final PluginConfigTag tag) {
        // Checks only entities that carry the tag and have content metadata dependencies. Any
        // dependency whose destination equals the checked entity's identifier stops the search
        // with false. Null entries are skipped.
        boolean result = Boolean.TRUE;

        if (null != allEntities && !allEntities.isEmpty()) {
            for (Entity entity : allEntities.values()) {
                // when entity is a metadata, then continue check for an entity dependency relation
                if (null != entity && null != entity.getContentMetaDataEntities() && !entity.getContentMetaDataEntities().isEmpty()) {
                    if (entity.getTags().contains(tag.getTag())) {
                        for (EntityDependency entityDependency : entity.getContentMetaDataEntities()) {
                            if (null != entityDependency && entityDependency.getDestinationEntity().equals(checkedEntity.getIdentifier())) {
                                result = Boolean.FALSE;
                                break;
                            }
                        }
                        if (!result) {
                            return result;
                        }
                    }
                    else {
                        continue;
                    }
                }
            }
        }
        else {
            // An empty or null map means there is no hierarchy to check, so the answer is false
            // rather than true.
            result = Boolean.FALSE;
        }
        return result;
    }

    public static String getHostName() {
        try {
            return InetAddress.getLocalHost().getHostName();
        } catch (UnknownHostException e) {
            // If local name lookup fails, the order is the system property, then COMPUTERNAME,
            // then HOSTNAME, and finally the loopback IP address.
            String result = System.getProperty("com.sun.aas.hostName",
                    StringUtils.defaultString(System.getenv("COMPUTERNAME"), System.getenv("HOSTNAME")));
            return result != null ? result : InetAddress.getLoopbackAddress().getHostAddress();
        }
    }

    /**
     * Converts an international String to ASCII String. ASCII safe means the conversion to String and to
     * (byte)bytearrays will both result in the same string.
     * @param strToConvert - String to convert
     * @return Converted String
     */
    public static String convertToASCIIString(String strToConvert) {

        try {
            // With only a path component given, the URI percent-encodes non-ASCII characters. If
            // that fails, accents are stripped by NFD decomposition and any remaining non-ASCII
            // characters are dropped.
            URI uriResult = new URI(null, null, strToConvert, null);
            return uriResult.toASCIIString();
        } catch (URISyntaxException e) {
            logger.error("Problem with convertToASCIIString " + strToConvert, strToConvert, e);
            return Normalizer.normalize(strToConvert, Normalizer.Form.NFD).replaceAll("[^\\p{ASCII}]", "");
        }
    }
}
