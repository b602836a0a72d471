/*
 * Provides static reflection and formatting helpers: gathering fields and methods along a class's
 * superclass chain, type checks for lists, maps, subclassing and scalar values, indexed text dumps
 * of arrays and collections, and a null-tolerant approximate comparison of Double values.
 */
package com.velvilia.pubserver.comet.util;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public class Utils {
    private Utils() {
    }

    /**
     * Own declared fields, private ones included, come first, then each superclass's in turn up to
     * Object. The chain must reach Object: for an interface or primitive getSuperclass() returns
     * null and the recursive call throws NullPointerException.
     */
    public static Field[] getClassFields(Class<?> clazz) {
        Field[] fields = clazz.getDeclaredFields();
        if (clazz != Object.class) {
            Field[] parentFields = getClassFields(clazz.getSuperclass());
            Field[] result = new Field[fields.length + parentFields.length];
            int i = -1;
            for (Field f : fields) {
                result[++i] = f;
            }
            for (Field f : parentFields) {
                result[++i] = f;
            }
            return result;
        } else {
            return fields;
        }
    }

    /**
     * Same order and same requirement as getClassFields; an overridden method appears once per
     * class that declares it.
     */
    public static Method[] getClassMethods(Class<?> clazz) {
        Method[] methods = clazz.getDeclaredMethods();
        if (clazz != Object.class) {
            Method[] parentMethods = getClassMethods(clazz.getSuperclass());
            Method[] result = new Method[methods.length + parentMethods.length];
            int i = -1;
            for (Method m : methods) {
                result[++i] = m;
            }
            for (Method m : parentMethods) {
                result[++i] = m;
            }
            return result;
        } else {
            return methods;
        }
    }

    /**
     * Returns the first match, so a field declared in the subclass shadows a same-named one
     * further up.
     */
    public static Field getFieldByName(Class<?> clazz, String name) {
        Field[] all = getClassFields(clazz);
        for (Field f : all) {
            if (f.getName().equals(name)) {
                return f;
            }
        }
        return null;
    }

    public static boolean isList(Class<?> clazz) {
        return List.class.isAssignableFrom(clazz);
    }

    public static boolean isMap(Class<?> clazz) {
        return Map.class.isAssignableFrom(clazz);
    }

    /**
     * Returns <code>true</code> if <code>clazz</code> is a subclass of <code>parentClass</code>
     * @param clazz A Class object
     * @param parentClass A Class object representing a parent class
     */
    public static boolean isSubclassOf(Class<?> clazz, Class<?> parentClass) {
        // Strict and along superclasses only: a class is not its own subclass and an interface as
        // parentClass never matches. An interface clazz has a null superclass, so the recursion
        // reaches null and ends false. Example: ArrayList against AbstractCollection misses at
        // AbstractList, then matches one level up.
        if (isScalarPrimitive(clazz)) return false;

        if (clazz.getSuperclass() == parentClass)
            return true;
        else
            return clazz == Object.class ? false : isSubclassOf(clazz.getSuperclass(), parentClass);
    }

    /**
     * null counts as scalar, which lets isSubclassOf end its recursion; void is not included.
     */
    public static boolean isScalarPrimitive(Class<?> clazz) {
        return (clazz == null)
                ||
                (clazz == String.class)
                ||
                ((clazz == Boolean.TYPE) ||
                        (clazz == Byte.TYPE) ||
                        (clazz == Character.TYPE) ||
                        (clazz == Short.TYPE) ||
                        (clazz == Integer.TYPE) ||
                        (clazz == Long.TYPE) ||
                        (clazz == Float.TYPE) ||
                        (clazz == Double.TYPE))
                ||
                ((clazz == Boolean.class) ||
                        (clazz == Byte.class) ||
                        (clazz == Character.class) ||
                        (clazz == Short.class) ||
                        (clazz == Integer.class) ||
                        (clazz == Long.class) ||
                        (clazz == Float.class) ||
                        (clazz == Double.class))
        ;
    }

    /**
     * Prints array into String
     */
    public static final String arrayToString(String[] in) {
        // {"a","b"} gives "[\n\t[0]: a\n\t[1]: b\n]" and an empty array gives "[\n]".
        if (in == null) {
            return "null";
        }
        StringBuilder result = new StringBuilder("[\n");
        int index = 0;
        for (Object o : in) {
            result.append("\t[" + index++ + "]: " + o + "\n");
        }
        result.append("]");
        return result.toString();
    }

    public static final String listToString(List<?> in) {
        return collectionToString(in);
    }

    public static final String collectionToString(Collection<?> in) {
        if (in == null) {
            return "null";
        }
        StringBuilder result = new StringBuilder("[\n");
        int index = 0;
        for (Object o : in) {
            result.append("\t[" + index++ + "]: " + o + "\n");
        }
        result.append("]");
        return result.toString();
    }

    /**
     * The tolerance is a thousandth of the smaller value's magnitude: 1000 and 1000.5 get 1.0 and
     * are equal, -1000 and 5 also get 1.0, and 0 against a larger value gets 0, so only an exact
     * match counts. Two nulls become 0 and 0 and are equal.
     */
    public static final boolean doubleEqual(Double v1, Double v2) {
        if (v1 == null) {
            return doubleEqual(0d, v2);
        }
        if (v2 == null) {
            return doubleEqual(v1, 0d);
        }
        // tolerance must not be negative, also for negative values
        return doubleEqual(v1, v2, Math.abs(v1<v2 ? v1/1000d : v2/1000d));
    }

    /**
     * Returns true if the values differ by at most precision; a null value counts as 0
     */
    public static final boolean doubleEqual(Double v1, Double v2, Double precision) {
        // precision must not be null, since it is unboxed for the comparison; a NaN on either side
        // makes the result false.
        if (v1 == null) {
            return doubleEqual(0d, v2, precision);
        }
        if (v2 == null) {
            return doubleEqual(v1, 0d, precision);
        }
        return Math.abs(v1 - v2) <= precision;
    }
}
