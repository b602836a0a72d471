package com.velvilia.pubserver.plugin.authentication;

import com.velvilia.pubserver.util.PubServerUtils;

import java.util.Date;

import javax.xml.bind.DatatypeConverter;

/**
 * Reads the initial values of a new user, which arrive as objects (strings from the SOAP and REST
 * services, typed values from plugin calls).
 */
public class Utils {

	private Utils() {
	}

	public static String getStringFromObject(Object o) {
		// The object must not be null.
		return o.toString();
	}

	/**
	 * The password of the user with the given login, decrypted when it was sent encrypted (see
	 * {@link UserManagerUtils}); null when none was given.
	 */
	public static String getPassword(String login, Object o) {
		if (o == null) {
			return null;
		}
		String value = getStringFromObject(o);
		String password = UserManagerUtils.decrypt(value);
		// A value that is not a valid encrypted password is used as the password as given.
		return password != null ? password : value;
	}

	public static boolean getBooleanFromObject(Object o) {
		if (o instanceof Boolean) {
			return (Boolean) o;
		}
		// Only "true", in any case and after trimming, gives true. Any other string gives false.
		return Boolean.parseBoolean(o.toString().trim());
	}

	/**
	 * A date, or a string in the XML schema dateTime form or in the form of the config files; null
	 * when the string is in neither form.
	 */
	public static Date parseDateFromObject(Object o) {
		if (o instanceof Date) {
			return (Date) o;
		}
		// A null object fails here, since null is not a Date.
		String s = o.toString().trim();
		try {
			return DatatypeConverter.parseDateTime(s).getTime();
		} catch (IllegalArgumentException e) {
			// Anything that is not in dateTime form is tried in the config-file form.
			return PubServerUtils.parseSimpleDate(s);
		}
	}
}
