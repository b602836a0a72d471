package com.velvilia.pubserver.config;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for PluginConfigDependencyRestriction.
 * 
 * <p>
 * Possible values:
 * <ul>
 * <li>UNDEFINED</li>
 * <li>OPTIONAL</li>
 * <li>PARENT</li>
 * <li>CONFIRM</li>
 * <li>CHILD</li>
 * <li>SIBLING</li>
 * <li>TWIN</li>
 * </ul>
 */
@XmlType(name = "PluginConfigDependencyRestriction")
@XmlEnum
public enum PluginConfigDependencyRestriction {
	/**
	 * means that dependency isn't restricted
	 */
	UNDEFINED,
	/**
	 * means that dependency is optional
	 */
	OPTIONAL,
	/**
	 * means that dependency is parent dependency of other dependency node
	 */
	PARENT,
	/**
	 * means that dependency must be confirmed by user if it's have to be added
	 * as dependency
	 */
	CONFIRM,
	/**
	 * means that dependency is child dependency of other dependency node
	 */
	CHILD,
	/**
	 * means that dependency is sibling(parent is same) dependency of other
	 * dependency node
	 */
	SIBLING,
	/**
	 * means that dependency is complementary dependency of other dependency
	 * node restriction must be equals
	 */
	TWIN;

	/**
	 * The XML value is the constant name, so renaming a constant changes the serialized form.
	 */
	public String value() {
		return name();
	}

	/**
	 * Throws IllegalArgumentException for an unknown name and NullPointerException for null.
	 */
	public static PluginConfigDependencyRestriction fromValue(String v) {
		return valueOf(v);
	}

}
