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
	boolean lock(String connectorKey, String caller, String username, String password)
			throws DocumentLockManagerException;

	/**
	 * Overload that identifies the document by JCR session and path instead of by connector key.
	 */
	public boolean lock(Session session, String documentPath, String caller, String username, String password)
			throws DocumentLockManagerException;

	/**
	 * Unlocks a document.
	 */
	boolean unlock(String connectorKey) throws DocumentLockManagerException;

	public boolean unlock(Session session, String documentPath) throws DocumentLockManagerException;

	DocumentLock getLock(String connectorKey) throws DocumentLockManagerException;

	/**
	 * Unlike the connector-key variants, the session-based lookups declare no checked exception.
	 */
	public DocumentLock getLock(Session session, String documentPath);

	boolean isLocked(String connectorKey) throws DocumentLockManagerException;

	public boolean isLocked(Session session, String documentPath);

	List<DocumentLock> getAllLocks(String documentPath);

	List<String> switchLocksToNewSession(String fromSessionId, String toSessionId);
}
