package com.velvilia.pubserver.psadmin;

/**
 * Password transport of the user manager: a password sent to the server (for example the
 * "password" of a new user configuration) travels encrypted and is decrypted by the user manager
 * before it is hashed.
 */
public class UserManagerUtils {

    private UserManagerUtils() {
    }

    /**
     * Encrypts a password with a salt derived from it.
     *
     * @return "&lt;salt&gt;:&lt;AES encrypted password (Base64)&gt;", where the salt is the MD5 hex
     *         of password + TAB + password and the AES key is made from salt +
     *         {@link InstallProperties#PASSWORD_SALT_SUFFIX} (see {@link Utils#aesEncrypt}); null
     *         for null
     */
    public static String encrypt(String password) {
        if (password == null) {
            return null;
        }
        // The salt depends only on the password, so equal passwords always get equal salts.
        String salt = Utils.calculateMD5String(password + "\t" + password);
        return salt + ":" + Utils.aesEncrypt(password, salt + InstallProperties.PASSWORD_SALT_SUFFIX);
    }

}
