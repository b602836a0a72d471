/*
 * Extends a document lock with a revision string, copying the five lock fields from an existing
 * DocumentLock.
 */
package com.velvilia.pubserver.webservice.ison;

import com.velvilia.pubserver.document.DocumentLock;

public class DocumentLockInfo extends DocumentLock {
	
	private static final long serialVersionUID = 1671723955333739567L;

	public DocumentLockInfo() {
		super();
	}
	
	public DocumentLockInfo(DocumentLock lock) {
		super();
		this.setLockedBy(lock.getLockedBy());
		this.setLockedOn(lock.getLockedOn());
		this.setLockToken(lock.getLockToken());
		this.setRemoteAddress(lock.getRemoteAddress());
		this.setRepositoryPath(lock.getRepositoryPath());
	}
	
	/**
	 * Delegates to the copying constructor, then sets the revision; the one-argument form leaves
	 * revision null.
	 */
	public DocumentLockInfo(DocumentLock lock, String revision) {
		this(lock);
		this.setRevision(revision);
	}
	
	private String revision; 

	public String getRevision() {
		return revision;
	}

	public void setRevision(String revision) {
		this.revision = revision;
	}

}
