/*
 * Local EJB view with one check that returns a CheckResult for a session id, served by the
 * CometConfiguration bean named in JNDINAME; unlike the project checks in
 * CometConfigurationRemote, it takes no project name.
 */
package com.velvilia.pubserver.comet.config;

import com.velvilia.pubserver.check.CheckResult;
import com.velvilia.pubserver.comet.exception.CometException;
import com.velvilia.pubserver.exception.InvalidSessionException;

import javax.ejb.Local;

@Local
public interface DataProviderLocal {

	static String MAPPED_NAME = "com.velvilia.pubserver.comet.config.DataProvider";

	static String JNDINAME = "java:global/CometConfiguration/CometConfiguration!com.velvilia.pubserver.comet.config.DataProviderLocal";

	public CheckResult checkDataProvider(String sessionId) throws CometException, InvalidSessionException;
}
