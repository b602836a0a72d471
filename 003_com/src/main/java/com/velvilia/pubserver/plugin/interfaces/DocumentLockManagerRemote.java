package com.velvilia.pubserver.plugin.interfaces;

import com.velvilia.pubserver.document.DocumentLock;
import com.velvilia.pubserver.document.exception.DocumentLockManagerException;

import java.util.List;

import javax.ejb.Remote;
import javax.jcr.Session;

@Remote
public interface DocumentLockManagerRemote {

	/**
	 * Locks a document.
	 */
	boolean lock(String sessionId, String path, String lockUser, String lockRemoteAddress)
			throws DocumentLockManagerException;

	/**
	 * Overload that works in the given JCR session instead of opening its own.
	 */
	public boolean lock(Session session, String sessionId, String path, String lockUser, String lockRemoteAddress)
			throws DocumentLockManagerException;

	/**
	 * Unlocks a document.
	 */
	boolean unlock(String path) throws DocumentLockManagerException;

	public boolean unlock(Session session, String documentPath) throws DocumentLockManagerException;

	DocumentLock getLock(String path) throws DocumentLockManagerException;

	/**
	 * Unlike the path-only variants, the session-based lookups declare no checked exception.
	 */
	public DocumentLock getLock(Session session, String documentPath);

	boolean isLocked(String path) throws DocumentLockManagerException;

	public boolean isLocked(Session session, String documentPath);

	List<DocumentLock> getAllLocks(String documentPath);

	List<String> switchLocksToNewSession(String newSessionID, String oldSessionID);
}
