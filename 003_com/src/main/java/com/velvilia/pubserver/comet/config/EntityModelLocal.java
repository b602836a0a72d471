/*
 * Local EJB view with one entity model check returning CheckResult, reached through the same
 * CometConfiguration bean as DataProviderLocal and, like it, taking only a session id.
 */
package com.velvilia.pubserver.comet.config;

import com.velvilia.pubserver.check.CheckResult;
import com.velvilia.pubserver.comet.exception.CometException;
import com.velvilia.pubserver.exception.InvalidSessionException;

import javax.ejb.Local;

@Local
public interface EntityModelLocal {

	static String MAPPED_NAME = "com.velvilia.pubserver.comet.config.EntityModel";

	static String JNDINAME = "java:global/CometConfiguration/CometConfiguration!com.velvilia.pubserver.comet.config.EntityModelLocal";

	public CheckResult checkEntityModel(String sessionId) throws CometException, InvalidSessionException;
}
