package com.velvilia.pubserver.util;

import com.velvilia.pubserver.exception.NullArgumentException;
import com.velvilia.pubserver.plugin.PluginUtils;

import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PubServerVersion {

    public static final String API_VERSION_PROPERTY = "PubServerSDK-Version"; // NOI18N
    public static final String IMPLEMENTATION_VERSION_PROPERTY = "Implementation-Version"; //NOI18N
    //                                                                        Generation Major  Minor   Micro   Qualifier
    private static final Pattern VERSION_PATTERN
            = Pattern.compile("^((\\d)\\.)?(\\d{1,2})\\.(\\d{1,2})\\.(\\d{1,2}).?(.*)$");
    /**
     * Zero padding makes versions compare correctly as strings, for example 4.01.02.0003 against
     * 4.01.10.0000, as long as every part stays within its width.
     */
    private static final String EXTENDED_VERSION_FORMAT = "%01d.%02d.%02d.%04d"; // NOI18N
    private static PubServerVersion serverVersion = null;
    /**
     * When a version string has no generation, this default of 4 stays in place.
     */
    private int generation = 4;
    private int major = 0;
    private int minor = 0;
    private int micro = 0;
    private String qualifier = "";
    private String versionString;
    static final String DEFAULT_VERSION = "0.0.0";

    public final int getGeneration() {
        return generation;
    }

    public final int getMajor() {
        return major;
    }

    public final int getMinor() {
        return minor;
    }

    public final int getMicro() {
        return micro;
    }

    public final String getQualifier() {
        return qualifier;
    }

    @Override
    public final String toString() {
        return versionString;
    }

    /**
     * Creates a new instance of PubServerVersion by parsing the passed version string.
     *
     * @param versionString version string to parse
     */
    public PubServerVersion(final String versionString) {
        parse(versionString);
    }

    /**
     * Creates a new instance of PubServerVersion using the PubServerSDK-Version
     * attribute of the manifest belonging to the passed Class.
     *
     * @param clazz a class belonging to the version
     */
    public PubServerVersion(final Class<?> clazz) {

        final Properties manifest = PluginUtils.getManifest(clazz);
        final String serverVersionString = manifest.getProperty(API_VERSION_PROPERTY, DEFAULT_VERSION);
        parse(serverVersionString);
    }

    /**
     * @return current version
     */
    public final String getExtendedString() {
        return String.format(EXTENDED_VERSION_FORMAT, generation, major, minor, micro);
    }

    /**
     * Static method to return if the PubServer Server supports the passed Version.
     * The method checks if the server's version has been tested with the passed
     * version and considers maintenance releases as compatible.
     *
     * @param versionStringToCheck a version string that should be approved
     * by the server.
     * @return a negative value when the server is newer, a positive value when the
     * server is older and 0 when the server is compatible with the client release.
     */
    public static final int checkServerCompatibility(final String versionStringToCheck) {

        final PubServerVersion clientVersion = new PubServerVersion(versionStringToCheck);
        return clientVersion.checkServerCompatibility();
    }

    /**
     * Static method to return if the PubServer Server supports the passed Version.
     * The method checks if the server's version has been tested with the passed
     * version and considers maintenance releases as compatible.
     *
     * @param clazz a Class whose version should be approved
     * by the server.
     * @return a negative value when the server is newer, a positive value when the
     * server is older and 0 when the server is compatible with the client release.
     */
    public static final int checkServerCompatibility(final Class<?> clazz) {
        final String serverVersionString = PluginUtils.getManifest(clazz).getProperty(
                API_VERSION_PROPERTY,
                DEFAULT_VERSION);
        return checkServerCompatibility(serverVersionString);
    }

    /**
     * Returns the servers version
     *
     * @return the server's version
     */
    public static final PubServerVersion getServerVersion() {
        // The version is lazily cached without synchronization; concurrent first calls may each
        // parse it, and they all produce the same value.
        if (serverVersion == null) {
            final Properties serverManifest = PluginUtils.getManifest(PubServerVersion.class);
            String serverVersionString = serverManifest.getProperty(IMPLEMENTATION_VERSION_PROPERTY, DEFAULT_VERSION);
            serverVersion = new PubServerVersion(serverVersionString);
        }
        return serverVersion;
    }

    /**
     * Check if server version is compatible to the version that this object
     * represents. Compatibility means, the client has the same generation and
     * major version as the server and a minor version not newer than the server's.
     *
     * @return
     */
    public final int checkServerCompatibility() {
        final PubServerVersion newServerVersion = getServerVersion();
        // An unknown "0.0.0" version on either side always counts as compatible.
        if (newServerVersion.toString().equals(DEFAULT_VERSION)
                || toString().equals(DEFAULT_VERSION)) {
            return 0;
        }
        // The same generation and major with an equal or lower minor counts as compatible whatever
        // the micro is. For example client 4.1.9 against server 4.2.0 gives 0.
        if ((generation == newServerVersion.generation)
                && (major == newServerVersion.major)
                && (minor <= newServerVersion.minor)) {
            return 0;
        }
        // Lexical comparison of the padded strings: a negative result means the client is older, a
        // positive one newer.
        return getExtendedString().compareTo(newServerVersion.getExtendedString());
    }

    /**
     * This method will parse the version string and check if version is valid.
     * A version string must be in the form d+.d+.d+.*
     *
     * @param newVersionString version string in form d+.d+.d+.*
     */
    public final void parse(final String newVersionString) {
        if (newVersionString == null) {
            throw new NullArgumentException("PubServerVersion newVersion");
        }
        Matcher matcher = VERSION_PATTERN.matcher(newVersionString);
        if (matcher.matches()) {
            versionString = newVersionString;
            // A generation is only set when the string supplies one, so reparsing an object can
            // keep an earlier generation.
            if (matcher.group(2) != null) {
                generation = Integer.parseInt(matcher.group(2));
            }
            major = Integer.parseInt(matcher.group(3));
            minor = Integer.parseInt(matcher.group(4));
            micro = Integer.parseInt(matcher.group(5));
            // The qualifier is "" rather than null when nothing follows the micro number.
            qualifier = matcher.group(6);
            return;
        }
        throw new IllegalArgumentException("Version string is no valid VERSION_PATTERN: input='" + newVersionString
                + "'");
    }
}
