package com.velvilia.pubserver.plugins.pubplanner.documentname;

/**
 * Definition of constants for document name plugins
 */
public class DocumentNamesConsts {
	public static final String PREFIX = "Prefix";
	/**
	 * Key of the publication parameter that holds the prefix.
	 */
	public static final String WORKINGPAGE_PREFIX = "workingpage_prefix";
}
