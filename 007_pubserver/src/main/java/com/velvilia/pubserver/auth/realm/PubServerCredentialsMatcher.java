package com.velvilia.pubserver.auth.realm;

import com.velvilia.pubserver.util.PubServerUtils;

import javax.xml.bind.DatatypeConverter;

import org.apache.shiro.authc.AuthenticationInfo;
import org.apache.shiro.authc.AuthenticationToken;
import org.apache.shiro.authc.credential.CredentialsMatcher;

public class PubServerCredentialsMatcher implements CredentialsMatcher {

    @Override
    public boolean doCredentialsMatch(AuthenticationToken token,
            AuthenticationInfo info) {
        // The token is never compared here; the outcome rests only on the result flag. This flag
        // was set when the info was built. Any other AuthenticationInfo type makes this cast throw
        // ClassCastException.
        PubServerAuthenticationInfo pubServerAuthInfo = (PubServerAuthenticationInfo) info;
        return pubServerAuthInfo.isResultAuthentication();
    }

    /**
     * Returns the submitted authentication token's credentials (to be compared
     * with the stored as determined by
     * {@link #getStoredPassword(AuthenticationInfo)}).
     *
     * @param token
     *            the submitted authentication token.
     * @return the token's credentials.
     */
    protected Object getSubmittedPassword(AuthenticationToken token) {
        return token != null ? token.getCredentials() : null;
    }

    /**
     * Returns the stored account password (to be compared with the submitted as
     * determined by {@link #getSubmittedPassword(AuthenticationToken)}).
     *
     * @param storedAccountInfo
     *            the authentication info retrieved based on the submitted
     *            authentication token.
     * @return the stored password as referenced by the {@code storedAccountInfo}.
     */
    protected Object getStoredPassword(AuthenticationInfo storedAccountInfo) {
        Object stored = storedAccountInfo != null ? storedAccountInfo
                .getCredentials() : null;
        return stored;
    }

    /**
     * Hashes the given password with a salt using sha256
     *
     * @param password
     *            Password to be hashed
     * @param salt
     *            Base64 encoded salt, decoded and prepended to the password
     * @return Hashed password
     */
    public final String generateHashPassword(String password, String salt) {
        // The loop runs passwordHashingIterations + 1 times, so with 0 the value is hashed exactly
        // once.
        Integer passwordHashingIterations = 0;
        // For example, a salt that decodes to "abc" and password "pw" give SHA-256 of "abc:pw".
        String hash = decryptSalt(salt) + ":" + password;
        for (int i = 0; i <= passwordHashingIterations; i++) {
            hash = PubServerUtils.calculateSHA256(hash);
        }
        return hash;
    }

    /**
     * Base64 of the salt's bytes in the platform default charset. decryptSalt reverses this with
     * the same charset.
     */
    public final String encryptSalt(String salt) {
        byte[] byteArrSalt = salt.getBytes();
        String encodedSaltStr = DatatypeConverter.printBase64Binary(
                byteArrSalt);
        return encodedSaltStr;
    }

    public final String decryptSalt(String encryptedSalt) {
        byte[] decodedbyteArray = DatatypeConverter.parseBase64Binary(
                encryptedSalt);
        return new String(decodedbyteArray);
    }
}
