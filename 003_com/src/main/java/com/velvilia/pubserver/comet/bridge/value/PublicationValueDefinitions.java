package com.velvilia.pubserver.comet.bridge.value;

/**
 * The value provider is identified via names. To avoid incompatibilities it
 * should not be hardcoded the names can be referred via constants.
 */
public final class PublicationValueDefinitions {

	/**
	 * The names refer to PublicationValueDefinitionsImpl, and the JNDI name ends with the local
	 * interface name.
	 */
	public static final String MAPPED_NAME = "com.velvilia.pubserver.comet.bridge.value.PublicationValueDefinitionsImpl";
	/**
	 * Must match the deployed module, bean and interface names or the JNDI lookup fails.
	 */
	public static final String JNDINAME = "java:global/CometBridge/PublicationValueDefinitionsImpl!com.velvilia.pubserver.comet.bridge.value.PublicationValueDefinitionsLocal";

	/**
	 * To get list of parameters
	 */
	public static final String getParameters = "getParameters";
}
