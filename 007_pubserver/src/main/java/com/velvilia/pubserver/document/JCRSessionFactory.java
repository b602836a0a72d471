/*
 * Object factory that lets a Commons Pool pool hold JCR sessions. makeObject logs in to the given
 * repository with the stored username and password, validateObject accepts only sessions that are
 * still live, and destroyObject logs a session out. activateObject and passivateObject do nothing,
 * so a session goes back to the next borrower in whatever state it was returned.
 */
package com.velvilia.pubserver.document;

import javax.jcr.Session;
import javax.jcr.SimpleCredentials;

import org.apache.commons.pool.PoolableObjectFactory;

@Deprecated
public class JCRSessionFactory implements PoolableObjectFactory {
	
	private final javax.jcr.Repository repository;
	private final String repositoryUsername;
	private final String repositoryPassword;
	
	public JCRSessionFactory(final javax.jcr.Repository repository, final String repositoryUsername, final String repositoryPassword) {
		this.repository = repository;
		this.repositoryUsername = repositoryUsername;
		this.repositoryPassword = repositoryPassword;
	}

	@Override
	public void activateObject(Object session) throws Exception {
	}

	@Override
	public void destroyObject(Object object) throws Exception {
		((Session) object).logout();
	}

	@Override
	public Object makeObject() throws Exception {
		return this.repository.login(new SimpleCredentials(
									this.repositoryUsername, 
									this.repositoryPassword.toCharArray()));
	}

	@Override
	public void passivateObject(Object object) throws Exception {
		
	}

	@Override
	public boolean validateObject(Object object) {
		return ((Session) object).isLive();
	}

}
