package com.velvilia.pubserver.comet.config;

import javax.ejb.Local;

/**
 * Declares no methods; only the lookup names below are provided.
 */
@Local
public interface CometConfigurationCheckLocal {

	/**
	 * Portable JNDI name; the bean and interface names must match the deployment.
	 */
	final static String JNDINAME = "java:global/CometConfiguration/CometConfigurationCheck!com.velvilia.pubserver.comet.config.CometConfigurationCheckLocal";
	final static String MAPPED_NAME = "com.velvilia.pubserver.comet.config.CometConfigurationCheck";

}
