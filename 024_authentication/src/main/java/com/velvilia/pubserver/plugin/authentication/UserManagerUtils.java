package com.velvilia.pubserver.plugin.authentication;

import java.nio.charset.StandardCharsets;
import java.security.Key;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.xml.bind.DatatypeConverter;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Password transport of the user manager: the installer sends the password of a new user as
 * "&lt;salt&gt;:&lt;AES encrypted password (Base64)&gt;", where the salt is the MD5 hex of
 * password + TAB + password and the AES key is the MD5 of salt + "pubserver" + the first 12
 * characters of Math.E.
 */
public class UserManagerUtils {

	private static final Logger logger = LoggerFactory.getLogger(UserManagerUtils.class);
	private static final String PASSWORD_SALT_SUFFIX = "pubserver";

	private UserManagerUtils() {
	}

	/**
	 * @return the password, or null when the value is not an encrypted password
	 */
	public static String decrypt(String value) {
		// A null value or one without a colon is not an encrypted password, so callers keep it as
		// plain text.
		int colon = value == null ? -1 : value.indexOf(':');
		if (colon < 0) {
			return null;
		}
		// The salt runs up to the first colon. Everything after it is the Base64 ciphertext.
		String salt = value.substring(0, colon);
		try {
			// String.valueOf(Math.E) is "2.718281828459045", and its first 12 characters are
			// "2.7182818284". MD5 yields 16 bytes, so the result is an AES-128 key.
			byte[] pass = md5(salt + PASSWORD_SALT_SUFFIX + String.valueOf(Math.E).substring(0, 12));
			Key key = new SecretKeySpec(pass, "AES");
			Cipher c = Cipher.getInstance("AES");
			c.init(Cipher.DECRYPT_MODE, key);
			String password = new String(c.doFinal(DatatypeConverter.parseBase64Binary(value.substring(colon + 1))));
			// The value is only accepted when the password hashes back to the salt. printHexBinary
			// gives uppercase hex, so the comparison ignores case.
			return DatatypeConverter.printHexBinary(md5(password + "\t" + password)).equalsIgnoreCase(salt) ? password : null;
		} catch (Exception e) {
			// Bad Base64, a wrong key or bad padding all count as a plain value.
			logger.debug("Value is not an encrypted password: {}", e.getMessage());
			return null;
		}
	}

	private static byte[] md5(String text) throws Exception {
		// UTF-8, so the key and salt do not depend on the platform charset.
		return MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
	}
}
