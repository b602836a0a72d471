package com.velvilia.pubserver.usermanager;

import com.velvilia.pubserver.util.PubServerUtils;

import java.io.Serializable;
import java.util.Date;
import java.util.UUID;

import javax.xml.bind.DatatypeConverter;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Config class of a user of the user manager. Each user is stored in its own file
 * (see {@link #getPluginConfigPath(String)}); the password is kept as a salted SHA-256 hash.
 */
@XmlRootElement(name = "User")
@XmlAccessorType(XmlAccessType.FIELD)
public class PubServerUser implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Repository folder of the user files.
     */
    public static final String USERS_PATH = "/pubserver/pluginconfig/com.velvilia.pubserver.usermanager/custom/users/";

    /**
     * A login as given at logon, split into tenant and login name. The form is
     * <code>tenant\login</code>; a login without tenant belongs to the default tenant.
     */
    public static class LoginToken {

        /**
         * One backslash character; the doubled backslash is only Java's escape.
         */
        public static final char TENANT_SEPARATOR = '\\';

        public final String tenant;
        public final String login;

        public LoginToken(String tenant, String login) {
            this.tenant = tenant;
            this.login = login;
        }

        public static LoginToken parse(String login, String defaultClient) {
            // A null login counts as having no separator. It yields the default tenant with a null
            // login.
            int pos = login == null ? -1 : login.indexOf(TENANT_SEPARATOR);
            if (pos < 0) {
                return new LoginToken(defaultClient, login);
            }
            // Splits at the first backslash only: "a\b\c" gives tenant "a" and login "b\c", and
            // "\x" gives an empty tenant with login "x".
            return new LoginToken(login.substring(0, pos), login.substring(pos + 1));
        }
    }

    private String identifier;
    private String loginName;
    private String passwordHash;
    private String passwordSalt;
    private String firstName;
    private String lastName;
    private String email;
    private Date created;
    private Date expiryDate;
    /**
     * Defaults to false, so a user read from a file without this element is inactive.
     */
    private boolean active;

    public PubServerUser() {
    }

    /**
     * Only the login is set. The user is inactive and all other fields are null until set.
     */
    public PubServerUser(String login) {
        this.loginName = login;
    }

    /**
     * @return repository path of the file of the user with this login
     */
    public static String getPluginConfigPath(String login) {
        // The login goes into the path unchanged. For example, login "abc" gives USERS_PATH +
        // "abc.xml".
        return USERS_PATH + login + ".xml";
    }

    public String getPluginConfigPath() {
        return getPluginConfigPath(loginName);
    }

    /**
     * Hashes the password with the salt: SHA-256 (hex) of the decoded salt, ":" and the password.
     *
     * @param salt Base64 encoded salt as stored with the user
     */
    public static String generateHashPassword(String password, String salt) {
        // The stored salt is Base64-decoded first. For a stored salt that decodes to s, the hash
        // is SHA-256 of s + ":" + password, so the same password with another salt hashes
        // differently.
        return PubServerUtils.calculateSHA256(decryptSalt(salt) + ":" + password);
    }

    public static String generateNewSalt() {
        // A random UUID in its 36-character text form, returned raw. Pass it through encryptSalt
        // before storing it as passwordSalt, because generateHashPassword decodes it.
        return UUID.randomUUID().toString();
    }

    /**
     * @return the salt in the Base64 form in which it is stored
     */
    public static String encryptSalt(String salt) {
        // Both getBytes here and new String in decryptSalt use the platform default charset. UUID
        // text is ASCII, so salts from generateNewSalt round-trip under any such charset.
        return DatatypeConverter.printBase64Binary(salt.getBytes());
    }

    private static String decryptSalt(String encryptedSalt) {
        return new String(DatatypeConverter.parseBase64Binary(encryptedSalt));
    }

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public String getPasswordHash() {
        return passwordHash;
    }

    public void setPasswordHash(String passwordHash) {
        this.passwordHash = passwordHash;
    }

    public String getPasswordSalt() {
        return passwordSalt;
    }

    public void setPasswordSalt(String passwordSalt) {
        this.passwordSalt = passwordSalt;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public Date getCreated() {
        return created;
    }

    public void setCreated(Date created) {
        this.created = created;
    }

    public Date getExpiryDate() {
        return expiryDate;
    }

    public void setExpiryDate(Date expiryDate) {
        this.expiryDate = expiryDate;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }
}
