package com.velvilia.pubserver.util;

import com.velvilia.pubserver.exception.NullArgumentException;
import com.velvilia.pubserver.plugin.PluginUtils;

import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Helper class to take care of PubServerVersions. It parses version strings and checks them against the running server.<br/>
 * &nbsp;<br/>
 * It's based on the following example: 1.2.3.4 ("Generation"."Major"."Minor"."Micro")<br/>
 * The generation part is optional and has one digit, the other parts contain up to 2 digits (numbers 0, 1, ..., 99)
 * 
 * Rules for compatibility
 * <ul>
 * <li>Generation and major version have to match the server version
 * <li>The minor version must not be higher than the server's minor version
 * <li>A difference at micro level is always allowed
 * <li>The version "0.0.0" means, that no valid version information is available; it is always compatible
 * </ul>
 */
public class PubServerVersion {
    /** Name of version in manifest file for PubServer */
    public final static String API_VERSION_PROPERTY = "PubServerSDK-Version";
    
    /** Name of version in manifest file for implementation */
    public final static String IMPLEMENTATION_VERSION_PROPERTY = "Implementation-Version";

    /**
     * List of allowed version strings<br/>
     * The pattern is: ([generation.]<major>.<minor>.<micro>[<separator><qualifier>])
     */
    private final static Pattern VERSION_PATTERN = Pattern.compile("^((\\d)\\.)?(\\d{1,2})\\.(\\d{1,2})\\.(\\d{1,2}).?(.*)$");

    /** Format for extended information returned by getExtendedString() */
    private final static String EXTENDED_VERSION_FORMAT = "%01d.%02d.%02d.%04d";

	/** The server version */
	private static PubServerVersion serverVersion = null;
	
    /** Generation part of version (0..9) */
    private int generation = 4;

    /** Major version (0..99) */
    private int major = 0;

    /** Minor part of version (0..99) */
    private int minor = 0;

    /** Micro part of version (0..99) */
    private int micro = 0;
    
    /** qualifier of the version (everything behind the micro portion) */
    private String qualifier = "";
    
    /** the original string version */
    private String versionString;

    /** version used if no version information is available */
    static final String DEFAULT_VERSION = "0.0.0";
    
    /**
     * This function returns the generation part of the object
     * 
     */
    public final int getGeneration() {
        return this.generation;
    }
    
    /**
     * This function returns the major part of the object
     * 
     */
    public final int getMajor() {
        return this.major;
    }
    
    /**
     * This function returns the minor part of the object
     * 
     */
    public final int getMinor() {
        return this.minor;
    }
    
    /**
     * This function returns the micro part of the object
     * 
     */
    public final int getMicro() {
        return this.micro;
    }

    /**
     * This function returns the qualifier part of the object
     * 
     */
    public final String getQualifier() {
        return this.qualifier;
    }

    /**
     * Default ToString returns the original string
     */
    @Override
    public final String toString() {
        return this.versionString;
    }
    
    /**
     * Create a PubServerVersion object for the string
     * 
     * @param versionString the original string; see VERSION_PATTERN for available formats
     */
    public PubServerVersion(String versionString) {
        this.parse(versionString);
    }
    
    /**
     * Create a PubServerVersion object for the class
     * 
     * @param clazz the class to calculate the version for
     */
    public PubServerVersion(Class<?> clazz) {
        Properties manifest = PluginUtils.getManifest(clazz);
        // A manifest without the SDK property counts as 0.0.0, which is compatible with every
        // server.
        String serverVersionString = manifest.getProperty(API_VERSION_PROPERTY, "0.0.0");
        this.parse(serverVersionString);
    }
    
	/**
	 * return the extended version of pubserver
	 * 
	 * @return extended version
	 */
	public final String getExtendedString() {
		return String.format(EXTENDED_VERSION_FORMAT, this.generation, this.major, this.minor, this.micro);

	}
	
	/**
	 * static helper function for static reference class
	 * 
	 * @param versionStringToCheck
	 * @return compatibility
	 */
	public static final int checkServerCompatibility(String versionStringToCheck) {
        PubServerVersion version = new PubServerVersion(versionStringToCheck);
		return version.checkServerCompatibility();
	}
	
	/**
	 * static helper function for static reference class
	 * 
	 * @param clazz class whose manifest version is checked
	 * @return compatibility
	 */
	public static final int checkServerCompatibility(Class<?> clazz) {
	    String serverVersionString = PluginUtils.getManifest(clazz).getProperty(API_VERSION_PROPERTY, "0.0.0");
		return checkServerCompatibility(serverVersionString);
	}
	
	/**
	 * returns server version of the running server
	 * @return server version
	 */
	public static final PubServerVersion getServerVersion() {
		// Lazily cached without synchronization; concurrent first calls may each build an
		// instance, and they hold equal values.
		if (serverVersion == null) {
	        Properties serverManifest = PluginUtils.getManifest(PubServerVersion.class);
	        String serverVersionString = serverManifest.getProperty(IMPLEMENTATION_VERSION_PROPERTY, "0.0.0");
			serverVersion = new PubServerVersion(serverVersionString);
		}
		
		return serverVersion;
	}

    /**
     * Server side function to check PubServerVersion information against server
     * 
     * @return 0 if compatible, otherwise >0 if this version is higher than the server version, <0 if it is lower
     */
	public final int checkServerCompatibility() {
		PubServerVersion newServerVersion = PubServerVersion.getServerVersion();
		
		if (newServerVersion.toString().equals("0.0.0") || this.toString().equals("0.0.0") ) {
			return 0;
		}
		else if ((this.generation != newServerVersion.generation) || 
				 (this.major != newServerVersion.major) ||
				 (this.minor > newServerVersion.minor)) {
			// Nonzero when generation or major differ or the minor is higher; the sign comes from
			// comparing the padded extended strings.
			return this.getExtendedString().compareTo(newServerVersion.getExtendedString());
		}
		else {
			// any micro level and a lower or equal minor level means, that everything is ok
			return 0;
		}
    }
     
    /*********************************************/
    /* Inner class functions                     */
    /*********************************************/
	
	/**
	 * worker function for parsing version parts out a string
	 * 
	 * @param newVersionString input string
	 */
	public final void parse(String newVersionString) {
        if (newVersionString == null) {
            throw new NullArgumentException("PubServerVersion newVersion");
        }
        
        Matcher matcher = VERSION_PATTERN.matcher(newVersionString);
        
        // The qualifier is the rest after one optional separator character, e.g. "1.2.3-SNAPSHOT"
        // gives qualifier "SNAPSHOT".
        if (matcher.matches()) {
            this.versionString = newVersionString;
            
            // Without a generation part the field keeps its current value, 4 on a fresh object.
            if (matcher.group(2) != null) {
            	this.generation = Integer.parseInt(matcher.group(2));
            }
        	this.major = Integer.parseInt(matcher.group(3));
        	this.minor = Integer.parseInt(matcher.group(4));
        	this.micro = Integer.parseInt(matcher.group(5));
            this.qualifier = matcher.group(6);
        } else {
        	// new string is no valid VERSION_PATTERN
            throw new IllegalArgumentException("Version string is no valid VERSION_PATTERN: input='" + newVersionString + "'");
        }
	}
}
