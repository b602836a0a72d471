/*
 * Keeps document locks in a JCR repository, pairing each native JCR lock with pubserver:*
 * properties on the node that record who locked it, when, from which address, under which client
 * session id and with which token. Most public operations come in two forms: one opens its own
 * session through JCRSession and stops it in finally, and the other does the work on a session the
 * caller owns. Locking takes the native lock first and then writes the properties. Unlocking
 * releases the lock and then removes them. At startup, init applies the rows of the LockToken
 * entity table to the repository and deletes each row it has applied or found redundant. Changing
 * the properties of an already locked node is done by unlocking, editing, saving and locking again
 * with the remembered owner.
 */
package com.velvilia.pubserver.document;

import com.velvilia.pubserver.document.exception.DocumentLockManagerException;
import com.velvilia.pubserver.exception.JCRException;
import com.velvilia.pubserver.model.LockToken;
import com.velvilia.pubserver.plugin.interfaces.DocumentLockManagerLocal;
import com.velvilia.pubserver.plugin.interfaces.DocumentLockManagerRemote;
import com.velvilia.pubserver.tracing.Tracer;
import com.velvilia.pubserver.tracing.TracerFactory;
import com.velvilia.pubserver.util.PubServerUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.ejb.LocalBean;
import javax.ejb.Singleton;
import javax.jcr.Node;
import javax.jcr.NodeIterator;
import javax.jcr.PathNotFoundException;
import javax.jcr.Property;
import javax.jcr.RepositoryException;
import javax.jcr.Session;
import javax.jcr.UnsupportedRepositoryOperationException;
import javax.jcr.lock.Lock;
import javax.jcr.lock.LockException;
import javax.jcr.lock.LockManager;
import javax.jcr.query.Query;
import javax.jcr.query.QueryManager;
import javax.jcr.query.QueryResult;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.TypedQuery;
import javax.validation.ConstraintViolation;
import javax.validation.ConstraintViolationException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * As an EJB singleton there is one instance per application, and under the default
 * container-managed concurrency its business methods are serialized by a write lock.
 */
@Singleton
@LocalBean
public class DocumentLockManager implements DocumentLockManagerLocal, DocumentLockManagerRemote
{
	private static final String UNKNOWN = "unknown";
	private static final String PUBSERVER_LOCK_TOKEN = "pubserver:lockToken";
    private static final String PUBSERVER_LOCK_CLIENT_ID = "pubserver:lockClientId";
    private static final String PUBSERVER_LOCK_REMOTE_ADDR = "pubserver:lockRemoteAddr";
    private static final String PUBSERVER_LOCKED_BY = "pubserver:lockedBy";
    private static final String PUBSERVER_LOCKED_ON = "pubserver:lockedOn";
    /**
     * Marker value written to pubserver:locked; getAllLocks and switchLocksToNewSession treat the
     * presence of that property as the sign that the pubserver properties are in place.
     */
    private static final String LOCKED = "LOCKED";
    private static final String PUBSERVER_LOCKED = "pubserver:locked";
    private static final String PUBSERVER_EXTENSIBLE = "pubserver:extensible";
    private static final String MIX_LOCKABLE = "mix:lockable";
    private static final String MIX_VERSIONABLE = "mix:versionable";
	/**
	 * Error codes passed into DocumentLockManagerException: 411 when a JCR session cannot be
	 * created, 412 for repository-side failures.
	 */
	public static final int INVALID_JCR_SESSION = 411;
	public static final int REPOSITORY_ERROR = 412;
	protected Logger logger = LoggerFactory.getLogger(DocumentLockManager.class);

	/**
	 * Used here only by isLocked(Session, String) to test whether a path exists before asking the
	 * lock manager.
	 */
	@EJB
	protected Repository repository;

	/**
	 * Used only by init, to read and remove LockToken rows.
	 */
	@PersistenceContext(unitName = "PubServerKernel")
	private EntityManager em;

    /**
     * Runs once after injection and before the bean serves calls; each row is handled in its own
     * JCR session so a failure on one path leaves the others unaffected.
     */
    @PostConstruct
    public void init() {

        TypedQuery<LockToken> query = em.createNamedQuery("LockToken.getAll", LockToken.class);

        List<LockToken> lockTokens = query.getResultList();
        // With no rows the method returns before the flush at the end, since nothing was queued
        // for removal.
        if (lockTokens == null || lockTokens.isEmpty()) return;

        for (LockToken lt : lockTokens) {

            String path = lt.getRepositoryPath();
            // Normalizes the stored path, for example "docs//a.txt" becomes "/docs/a.txt".
            path = toAbsolutePath(path);

            if (path == null || path.isEmpty()) {
                em.remove(lt);
                continue;
            }

            Session jcrSession = null;
            try {
                jcrSession = JCRSession.createSession();

                Node node = null;

                try {
                    // A row whose node no longer exists is deleted rather than kept for a later
                    // start.
                    node = jcrSession.getNode(path);
                } catch (PathNotFoundException e) {
                    logger.warn("File " + path + " does not exist in repository ");
                    em.remove(lt);
                    logger.warn("Record from table pubserv_locktoken has been deleted for " + path);
                    continue;
                }

                // This overload opens a second, short-lived session instead of using jcrSession.
                final boolean locked = isLocked(path);
                if (locked) {
                    // node is locked in openrdap, check whether the locked abstraction(pubserver:xx) exists

                    boolean propertyExists = true;

                    try {
                        // Probing for pubserver:locked only reads the property; a missing property
                        // throws PathNotFoundException.
                        node.getProperty(PUBSERVER_LOCKED);
                    } catch (PathNotFoundException e) {
                        propertyExists = false;
                    }

                    // Native lock and properties both present: the repository state wins and the
                    // row is only discarded.
                    if (propertyExists) {
                        // node is locked in openrdap, and the locked abstraction(pubserver:xx) exist in openrdap
                        // node with locked abstraction(pubserver:xx) and that come from table will be ignored
                        logger.warn("Properties exist in repository for " + path);

                        em.remove(lt);

                        logger.warn("Record from table pubserv_locktoken has been deleted for " + path);

                    } else {
                        // node is locked in openrdap, but the locked abstraction(pubserver:xx) does not exist in openrdap
                        // synchronize the table to repository
                        // node's locked properties will be restored as the data from table's properties
                        logger.debug("Trying to restore lock for " + path + " from table pubserv_locktoken");

                        // Native lock present but properties missing: the lock is released, the
                        // properties are rebuilt from the row, and the node is locked again under
                        // the original owner.
                        LockManager lockManager = getLockManager(jcrSession);

                        // getLock
                        javax.jcr.lock.Lock lock = lockManager.getLock(node.getPath());
                        // remember the lockToken and lockOwner
                        String lockOwner = lock.getLockOwner();
                        String lockToken = lock.getLockToken();

                        if (lock != null) {
                            // unlock
                            lockManager.addLockToken(lock.getLockToken());
                            // The token added on the line above makes this session a holder of the
                            // lock, which lets it release a lock created by another session.
                            lockManager.unlock(node.getPath());
                        }

                        // restore node's locked properties
                        node.addMixin(MIX_VERSIONABLE);
                        // The mixins are added before any pubserver property is set so the node
                        // type permits those properties.
                        node.addMixin(MIX_LOCKABLE);
                        node.addMixin(PUBSERVER_EXTENSIBLE);

                        node.setProperty(PUBSERVER_LOCKED, LOCKED);
                        // In this branch a missing lockedOn falls back to an empty string, while
                        // the other fields fall back to "unknown".
                        node.setProperty(PUBSERVER_LOCKED_ON, lt.getLockedOn() != null ? lt.getLockedOn() : "");
                        node.setProperty(PUBSERVER_LOCKED_BY, lt.getLockedBy() != null ? lt.getLockedBy() : UNKNOWN);
                        node.setProperty(PUBSERVER_LOCK_REMOTE_ADDR, lt.getRemoteAddress() == null ? UNKNOWN : lt.getRemoteAddress());
                        node.setProperty(PUBSERVER_LOCK_CLIENT_ID, lt.getSessionId() == null ? UNKNOWN : lt.getSessionId());
                        // Records the token from the row; the lock created after the save receives
                        // its own token from the lock manager.
                        node.setProperty(PUBSERVER_LOCK_TOKEN, lt.getLockToken());
                        // Saved while the node is unlocked; the relock follows only after the
                        // properties are persisted.
                        jcrSession.save();

                        // lock again
                        lock = lockManager.lock(node.getPath(), false, false, Long.MAX_VALUE, lockOwner);
                        // remove the lockToken; unlock may already have released it
                        try {
                            lockManager.removeLockToken(lockToken);
                        } catch (LockException e) {
                            // the old token is no longer held
                        }

                        logger.warn("Properties has been restored from table pubserv_locktoken for " + path);
                        // remove the record from table
                        em.remove(lt);

                        logger.warn("Record from table pubserv_locktoken has been deleted for " + path);
                    }

                } else {
                    // node does not being locked in openrdap,  that comes from table
                    // do lock to node

                    LockManager lockManager = getLockManager(jcrSession);
                    // lock
                    javax.jcr.lock.Lock lock = lockManager.lock(path, false, false, Long.MAX_VALUE, lt.getLockedBy()!=null? lt.getLockedBy(): UNKNOWN);
                    // The lock above is shallow (isDeep false) and open-scoped (isSessionScoped
                    // false), so it outlives the session stopped in finally, with Long.MAX_VALUE
                    // as the timeout hint; isLive confirms it took effect before the properties
                    // are written.
                    boolean isLocked = lock != null && lock.isLive();

                    // If the lock is not live the row is not removed and will be processed again
                    // on the next start.
                    if (isLocked) {
                        node.addMixin(MIX_VERSIONABLE);
                        node.addMixin(MIX_LOCKABLE);
                        node.addMixin(PUBSERVER_EXTENSIBLE);

                        node.setProperty(PUBSERVER_LOCKED, LOCKED);
                        node.setProperty(PUBSERVER_LOCKED_ON, lt.getLockedOn()!=null? lt.getLockedOn(): UNKNOWN);
                        node.setProperty(PUBSERVER_LOCKED_BY, lt.getLockedBy()!=null? lt.getLockedBy(): UNKNOWN);
                        node.setProperty(PUBSERVER_LOCK_REMOTE_ADDR, lt.getRemoteAddress()==null? UNKNOWN: lt.getRemoteAddress());
                        node.setProperty(PUBSERVER_LOCK_CLIENT_ID, lt.getSessionId()==null? UNKNOWN: lt.getSessionId());
                        // Unlike the restore branch, this stores the token of the lock just
                        // created.
                        node.setProperty(PUBSERVER_LOCK_TOKEN, lock.getLockToken());
                        jcrSession.save();

                        logger.warn("Lock has been created for " + path + " from table pubserv_locktoken.");
                        // remove the record from table
                        em.remove(lt);
                        logger.warn("Record from table pubserv_locktoken has been deleted for " + path);
                    }
                }

            } catch (DocumentLockManagerException | RepositoryException | JCRException e) {
                // Any failure for one row is logged and the loop goes on to the next row; that row
                // stays in the table.
                logger.error(e.getMessage());
            } finally {
                if (jcrSession != null) {
                    JCRSession.stopSession(jcrSession);
                }
            }
        }

        // Pushes the queued row removals to the database in one step after all rows have been
        // handled.
        em.flush();
    }

	private Tracer tracer = null;

	/**
	 * Creates the tracer lazily and returns null when the factory throws, so every caller checks
	 * the result before using the field; a failed creation is retried on the next call.
	 */
	private Tracer getTracer() {
		if (tracer == null) {
			try {
				tracer = TracerFactory.getTracer(DocumentLockManager.this.getClass(), "DocumentLockManager");
			} catch (Exception e) {
				logger.error(e.getMessage());
			}
		}
		return tracer;
	}

	@Override
	public boolean isLocked(String path) throws DocumentLockManagerException {
		try {
			Session jcrSession = JCRSession.createSession();
			try {
				return isLocked(jcrSession, path);
			} finally {
				if (jcrSession != null) {
					JCRSession.stopSession(jcrSession);
				}
			}
		} catch (JCRException e) {
			throw new DocumentLockManagerException(this, INVALID_JCR_SESSION,
					"Invalid JCR Session!", e);
		}
	}

	@Override
	public boolean isLocked(Session session, String path) {

		boolean isLocked = false;
		try {
			path = this.toAbsolutePath(path);
			// The lock manager is fetched before the existence check, so a failure here also ends
			// in false through the DocumentLockManagerException catch.
			LockManager lockManager = this.getLockManager(session);
			// a missing node is reported as not locked
			if (!this.repository.exists(session, path))
				return false;

			isLocked = lockManager.isLocked(path);
		} catch (PathNotFoundException p) {
			this.logger.warn("PathNotFound: {} !", path);
			isLocked = false;
		} catch (RepositoryException e) {
			PubServerUtils.logStackTrace(logger, e);
			isLocked = false;
		} catch (DocumentLockManagerException e) {
		  PubServerUtils.logStackTrace(logger, e);
		}
		return isLocked;
	}

	@Override
	public boolean lock(String sessionId, String path, String lockUser,
			String lockRemoteAddress) throws DocumentLockManagerException {
		Session jcrSession = null;
		try {

			if (getTracer() != null) {
				tracer.info("DocumentLockManager.lock", "",
						"path:'{}', lockUser:'{}', lockRemoteAddress:'{}'",
						new Object[] { path, lockUser, lockRemoteAddress });
			}
			jcrSession = JCRSession.createSession();
			return lock(jcrSession, sessionId, path, lockUser, lockRemoteAddress);
		} catch (JCRException e) {
			if (getTracer() != null) {
				tracer.error("DocumentLockManager.lock", "", "error:'{}'",
						new Object[] { e.getMessage() });
			}
			throw new DocumentLockManagerException(this, INVALID_JCR_SESSION,
					"Invalid JCR Session!", e);
		} finally {
			if (jcrSession != null) {
				JCRSession.stopSession(jcrSession);
			}
		}
	}

  @Override
  public boolean lock(Session jcrSession, String sessionId, String path, String lockUser,
      String lockRemoteAddress) throws DocumentLockManagerException {
		boolean isLocked = false;

		if (getTracer() != null) {
			tracer.info("DocumentLockManager.lock", "",
					"jcrSession:'{}', path:'{}', lockUser:'{}', lockRemoteAddress:'{}'", 
					new Object[] { (jcrSession), path, lockUser, lockRemoteAddress });
		}
		try {
			path = this.toAbsolutePath(path);
			LockManager lockManager = this.getLockManager(jcrSession);
			javax.jcr.lock.Lock lock = lockManager.lock(path, false, false,
					Long.MAX_VALUE, jcrSession.getUserID());
			// Properties are written only after the native lock is confirmed live, and they are
			// saved in a single save call.
			isLocked = lock != null && lock.isLive();
			if (isLocked) {
				Node node = jcrSession.getNode(path);
				node.addMixin(MIX_VERSIONABLE);
				node.addMixin(MIX_LOCKABLE);
				node.addMixin(PUBSERVER_EXTENSIBLE);
				node.setProperty(PUBSERVER_LOCKED, LOCKED);
				Date lockTime = new Date();
				node.setProperty(PUBSERVER_LOCKED_ON, PubServerUtils.formatSimpleDate(lockTime));
				// Each of the three caller-supplied values falls back to "unknown" when null.
				node.setProperty(PUBSERVER_LOCKED_BY, lockUser==null? UNKNOWN: lockUser);
				node.setProperty(PUBSERVER_LOCK_REMOTE_ADDR, lockRemoteAddress==null? UNKNOWN: lockRemoteAddress);
				node.setProperty(PUBSERVER_LOCK_CLIENT_ID, sessionId==null? UNKNOWN: sessionId);
				node.setProperty(PUBSERVER_LOCK_TOKEN, lock.getLockToken());
				jcrSession.save();
			}
		} catch (ConstraintViolationException e) {
			if (getTracer() != null) {
				tracer.error("DocumentLockManager.lock", "", "error:'{}'",
						new Object[] { e.getMessage() });
			}
			Iterator<ConstraintViolation<?>>  iterator = e.getConstraintViolations().iterator();
			while(iterator.hasNext()) {
				ConstraintViolation<?>  cv = iterator.next();
				logger.error("##> " + cv.getMessage() + " property={} value={}.", cv.getPropertyPath(), cv.getInvalidValue());
			}
			throw e;
		} catch (PathNotFoundException p) {
			if (getTracer() != null) {
				tracer.error("DocumentLockManager.lock", "", "error:'{}'",
						new Object[] { p.getMessage() });
				PubServerUtils.logStackTrace(logger, p);
			}
			throw new DocumentLockManagerException(this, REPOSITORY_ERROR,
					"Path not found: " + path, p);
		} catch (LockException e) {
			if (getTracer() != null) {
				tracer.error("DocumentLockManager.lock", "", "error:'{}'",
						new Object[] { e.getMessage() });
			}
			throw new DocumentLockManagerException(this, REPOSITORY_ERROR,
					"Node already locked!", e);
		} catch (RepositoryException e) {
			if (getTracer() != null) {
				tracer.error("DocumentLockManager.lock", "", "error:'{}'",
						new Object[] { e.getMessage() });
			}
			PubServerUtils.logStackTrace(logger, e);
			throw new DocumentLockManagerException(this, REPOSITORY_ERROR,
					"Repository Error!", e);
		}
		return isLocked;
	}

	@Override
	public boolean unlock(String path) throws DocumentLockManagerException {
		Session jcrSession = null;
		try {
			jcrSession = JCRSession.createSession();
			return unlock(jcrSession, path);
		} catch (JCRException e) {
			throw new DocumentLockManagerException(this, INVALID_JCR_SESSION, "Invalid JCR Session!", e);
		} finally {
			if (jcrSession != null) {
				JCRSession.stopSession(jcrSession);
			}
		}
	}

	@Override
	public boolean unlock(Session session, String path) 
				throws DocumentLockManagerException {
		 boolean isUnlocked = false;
		 try {
		    path = toAbsolutePath(path);
		    LockManager lockManager = getLockManager(session);

        javax.jcr.lock.Lock lock = null;
        
				try {
				   // In JCR, getLock throws LockException when no lock applies; that case is
				   // logged and lock stays null, so the method goes straight to the final check.
				   lock = lockManager.getLock(path);
				   if(lock!= null) {
                  logger.info("Unlock Locktoken {}", lock.getLockToken());				     
				   } else {
				      logger.info("No lock: {} !", path);
				   }
            
		    } catch (LockException ex) {
		      logger.error("LockException: path={} error={}!", path, ex.getLocalizedMessage(), ex);
		    }
		    
        if(lock != null) {
          // Adding the token first lets this session release a lock that another session created.
          lockManager.addLockToken(lock.getLockToken());
          lockManager.unlock(path);
        
    	    isUnlocked = !isLocked(session, path);
    	    if(isUnlocked) {
    	      Node node = session.getNode(path);
    	      node.addMixin(MIX_VERSIONABLE);
    	      node.addMixin(MIX_LOCKABLE);
    	      node.addMixin(PUBSERVER_EXTENSIBLE);
    	      // Each property is removed in its own try, so a missing one (PathNotFoundException)
    	      // does not stop the removal of the rest.
    	      try {
    	        node.getProperty(PUBSERVER_LOCKED).remove();
    	      } catch (PathNotFoundException e) {
    	      }
            try {
              node.getProperty(PUBSERVER_LOCKED_ON).remove();
            } catch (PathNotFoundException e) {
            }
            try {
              node.getProperty(PUBSERVER_LOCKED_BY).remove();
            } catch (PathNotFoundException e) {
            }
            try {
              node.getProperty(PUBSERVER_LOCK_REMOTE_ADDR).remove();
            } catch (PathNotFoundException e) {
            }
            try {
              node.getProperty(PUBSERVER_LOCK_CLIENT_ID).remove();
            } catch (PathNotFoundException e) {
            }
            try {
              node.getProperty(PUBSERVER_LOCK_TOKEN).remove();
            } catch (PathNotFoundException e) {
            }
    	      
    	      // Persists the property removals; without the save they would stay pending in this
    	      // session only.
    	      session.save();
    	    }
        }
       // Recomputed after every path, so the result reflects the real final state even when no
       // lock was found.
       isUnlocked = !isLocked(session, path);
		 } catch (PathNotFoundException p) {
		   PubServerUtils.logStackTrace(logger, p);
		   throw new DocumentLockManagerException(this, REPOSITORY_ERROR, "Path not found: " + path, p);
    } catch (LockException l) {
      PubServerUtils.logStackTrace(logger, l);
      throw new DocumentLockManagerException(this, REPOSITORY_ERROR, "unocking failed: " + path, l);
		 } catch (RepositoryException e) {
			 PubServerUtils.logStackTrace(logger, e);
			 throw new DocumentLockManagerException(this, REPOSITORY_ERROR, "Repository Error: " + path, e);
		 }
     catch (DocumentLockManagerException e) {
   	  PubServerUtils.logStackTrace(logger, e);
   	  throw new DocumentLockManagerException(this, e.getCode(), e.getMessage(), e);
     }

		return isUnlocked;
	}

	@Override
	public DocumentLock getLock(String path)
			throws DocumentLockManagerException {
		
		Session jcrSession = null;
		try {
			jcrSession = JCRSession.createSession();
			try {
				return getLock(jcrSession, path);
			} finally {
				if (jcrSession != null) {
					JCRSession.stopSession(jcrSession);
				}
			}
		} catch (JCRException e) {
			throw new DocumentLockManagerException(this, INVALID_JCR_SESSION, "Invalid JCR Session!", e);
		}
	}

	@Override
	public DocumentLock getLock(Session session, String path) {
		path = toAbsolutePath(path);
		DocumentLock dLock = null;
		try {
			LockManager lockManager = getLockManager(session);
			// A node with no lock makes getLock throw LockException, which the catch below turns
			// into a null result.
			javax.jcr.lock.Lock lock = lockManager.getLock(path);
			boolean isLocked = lock != null && lock.isLive();
			if(isLocked) {
				Node node = session.getNode(path);
				String lockToken = lock.getLockToken();
				String lockedOn = "";
				String lockRemoteAddr = "";
				String lockedBy = "";
				String lockClientId = "";
				javax.jcr.Property property = null;
				try { 
					property = node.getProperty(PUBSERVER_LOCKED_ON);
					lockedOn = property.getString();
	    		} catch (PathNotFoundException e) {}
				try { 
					property = node.getProperty(PUBSERVER_LOCK_REMOTE_ADDR);
					lockRemoteAddr =  property.getString();
	    		} catch (PathNotFoundException e) {}
				try { 
					property = node.getProperty(PUBSERVER_LOCKED_BY);
					lockedBy = property.getString();
	    		} catch (PathNotFoundException e) {}
				try { 
					property = node.getProperty(PUBSERVER_LOCK_CLIENT_ID);
					lockClientId = property.getString();
	    		} catch (PathNotFoundException e) {}
				dLock = new DocumentLock();
				dLock.setLockToken(lockToken);
				dLock.setLockedOn(lockedOn);
				dLock.setLockedBy(lockedBy);
				dLock.setRemoteAddress(lockRemoteAddr);
				// The stored path is the normalized one, for example "a//b" is returned as "/a/b".
				dLock.setRepositoryPath(path);
				dLock.setSessionId(lockClientId);
			}else {
				logger.debug("Document not locked (path={}).", path);
			}
		} catch (RepositoryException | DocumentLockManagerException e) {
			logger.error("Error in getLock: {}", e.getLocalizedMessage(), e);
		}
		return dLock;
	}

	@Override
  public List<DocumentLock> getAllLocks(String path) {

		String absPath = this.toAbsolutePath(path==null?"":path.trim());
		List<DocumentLock> result = new ArrayList<DocumentLock>();
		Session jcrSession = null;
		try {
			jcrSession = JCRSession.createSession();
			QueryManager queryManager = jcrSession.getWorkspace().getQueryManager();
			// isdescendantnode excludes the node at absPath itself, and escaping keeps quotes
			// inside the literal, so "O'Brien" becomes "O''Brien".
			String queryExpr = "select * from [nt:file] as f where isdescendantnode(f,'" + 
			  escapeQueryLiteral(absPath) + "') and f.[jcr:lockOwner] IS NOT NULL ORDER BY f.[jcr:path], f.[jcr:name]";
			Query query = queryManager.createQuery(queryExpr, "JCR-SQL2");				
			QueryResult qResult = query.execute();
			NodeIterator it = qResult.getNodes();
			LockManager lockManager = getLockManager(jcrSession);
            
			while(it.hasNext()) {
				Node node = it.nextNode();
				if(node != null) {
						boolean lockedPropertyExists = false;
						try {
							node.getProperty(PUBSERVER_LOCKED);
							lockedPropertyExists = true;
						} catch (PathNotFoundException e) { }
						try {
							javax.jcr.lock.Lock lock = lockManager.getLock(node.getPath());
							// Defaults come from the native lock; in lockedBy the "lo:" prefix
							// marks the lock owner as the source of the value.
							String lockToken = lock != null ? lock.getLockToken() : "";  
							String lockedOn = "";
				            String lockRemoteAddr = "";
				            String lockedBy = lock != null ? "lo:"+lock.getLockOwner() : "";
				            String lockClientId = "";
				            // When pubserver:locked is present the stored properties replace the
				            // native values; the "lt:" and "lo:" prefixes mark fallbacks taken
				            // from the node's own lock.
				            if(lockedPropertyExists) {
				            	lockToken = 
				            			node.getProperty(PUBSERVER_LOCK_TOKEN) != null? 
				            			node.getProperty(PUBSERVER_LOCK_TOKEN).getString() : 
				            			(node.getLock() != null ? "lt:"+node.getLock().getLockToken() : "");
				            	lockedOn = 
				            			node.getProperty(PUBSERVER_LOCKED_ON) != null? 
				            			node.getProperty(PUBSERVER_LOCKED_ON).getString() : "";
				            	lockRemoteAddr = 
				            			node.getProperty(PUBSERVER_LOCK_REMOTE_ADDR) != null? 
				            			node.getProperty(PUBSERVER_LOCK_REMOTE_ADDR).getString() : "";
				            	lockedBy = 
				            			node.getProperty(PUBSERVER_LOCKED_BY) != null? 
				            			node.getProperty(PUBSERVER_LOCKED_BY).getString() : 
				            			(node.getLock() != null ? "lo:"+node.getLock().getLockOwner() : "");
				            	lockClientId = node.getProperty(PUBSERVER_LOCK_CLIENT_ID).getString();
				            }
				            DocumentLock dLock = new DocumentLock();
							dLock.setLockToken(lockToken);
							dLock.setLockedOn(lockedOn);
							dLock.setLockedBy(lockedBy);
							dLock.setRemoteAddress(lockRemoteAddr);
							dLock.setRepositoryPath(node.getPath());
							dLock.setSessionId(lockClientId);
							result.add(dLock);
						} catch (Exception e) {
							logger.error("Error in getLock(): {}", e.getLocalizedMessage(), e);
						}
				}
			}
		} catch (JCRException e) {
			logger.error("Invalid JCR Session!" + e.getMessage());
        } catch (RepositoryException e) {
        	logger.error("RepositoryException: " + e.getMessage());
        } catch (DocumentLockManagerException e) {
        	logger.error("DocumentLockManagerException: " + e.getMessage());
		} finally {
            if (jcrSession != null) {
                JCRSession.stopSession(jcrSession);
            }
        }					
		return result;
  }
		

	/**
	 * Both failures become REPOSITORY_ERROR; UnsupportedRepositoryOperationException is caught
	 * first because it is a subclass of RepositoryException.
	 */
	private LockManager getLockManager(Session session) throws DocumentLockManagerException {
		LockManager lockManager;
		try {
			lockManager = session.getWorkspace().getLockManager();
		} catch (UnsupportedRepositoryOperationException e ) {
			PubServerUtils.logStackTrace(logger, e);
			throw new DocumentLockManagerException(this, REPOSITORY_ERROR, "Unsupported Repository Operation!", e);
		} catch (RepositoryException e) {
			PubServerUtils.logStackTrace(logger, e);
			throw new DocumentLockManagerException(this, REPOSITORY_ERROR, "Repository Error!", e);
		}
		return lockManager;
	}
	
	/**
	 * Collapses every run of slashes into one and adds a leading slash when missing: null gives
	 * "/", "a//b" gives "/a/b", and "//x/" gives "/x/" with its trailing slash kept.
	 */
	private String toAbsolutePath(String path) {
		
		if (path != null && path.startsWith("/")) return path.replaceAll("\\/\\/*", "/");
		else return (path != null ? ("/" + path).replaceAll("\\/\\/*", "/") : "/");
	}

	// doubles single quotes so the value stays inside a JCR-SQL2 string literal
	private String escapeQueryLiteral(String value) {
		return value == null ? null : value.replace("'", "''");
	}

	@Override
	public List<String> switchLocksToNewSession(String newSessionID, String oldSessionID) {
		List<String> result = new ArrayList<String>();
		String path = "/";
		String absPath = this.toAbsolutePath(path);
		Session jcrSession = null;
		try {
			jcrSession = JCRSession.createSession();
			QueryManager queryManager = jcrSession.getWorkspace().getQueryManager();
			String queryExpr = 
					"select * from [nt:file] as f where isdescendantnode(f,'" + 
							absPath + 
							"') and f.[pubserver:locked] IS NOT NULL and f.[pubserver:lockClientId] IS NOT NULL and f.[pubserver:lockClientId] = '" +
							escapeQueryLiteral(oldSessionID) +
							"'";
			
			Query query = queryManager.createQuery(queryExpr, "JCR-SQL2");				
			QueryResult qResult = query.execute();
			NodeIterator it = qResult.getNodes();
			while(it.hasNext()) {
				Node node = it.nextNode();
				if(node != null ) {
					// Nodes whose pubserver:locked is empty are left untouched.
					boolean lockedProperty = node.getProperty(PUBSERVER_LOCKED)!= null && 
							!node.getProperty(PUBSERVER_LOCKED).getString().isEmpty();
					if( lockedProperty ) {
						Session tmpSession = null;
						try {
							// Each node is re-read and changed in its own short session, stopped
							// in finally, while the outer session keeps iterating the query
							// result.
							tmpSession = JCRSession.createSession();
							LockManager lockManager = getLockManager(tmpSession);
							Node node2 = tmpSession.getNode(node.getPath());
							javax.jcr.lock.Lock lock = lockManager.getLock(node2.getPath());
							// remember the lockToken and lockOwner
							String lockOwner = lock.getLockOwner();
							String lockToken = lock.getLockToken();
					
							if (lock != null) {
								// unlock
								lockManager.addLockToken(lock.getLockToken());
								lockManager.unlock(node2.getPath());
							}
							// set the new session id as lockClientId
							node2.addMixin(MIX_VERSIONABLE);
							node2.addMixin(MIX_LOCKABLE);
							node2.addMixin(PUBSERVER_EXTENSIBLE);
							// Only the client id changes; pubserver:lockToken keeps the value it
							// had before the relock.
							node2.setProperty(PUBSERVER_LOCK_CLIENT_ID, newSessionID);
							tmpSession.save();
							
							// lock again
							lock = lockManager.lock(node2.getPath(), false, false, Long.MAX_VALUE, lockOwner);
							// remove the lockToken; unlock may already have released it
							try {
								lockManager.removeLockToken(lockToken);
							} catch (LockException e) {
								// the old token is no longer held
							}
							// A path is added only after the relock and the token removal have
							// both run.
							result.add(node.getPath());
						} catch (PathNotFoundException | DocumentLockManagerException e) {
							logger.warn("Cannot switch lock to new sessions: " + e.getMessage());
						} finally {
							if (tmpSession != null) {
								JCRSession.stopSession(tmpSession);
							}
						}
					}

				}
			}
		} catch (JCRException e) {
			logger.error("Invalid JCR Session!" + e.getMessage());
        } catch (RepositoryException e) {
        	logger.error("Repository exception" + e.getMessage());
		} finally {
            if (jcrSession != null) {
                JCRSession.stopSession(jcrSession);
            }
        }					
		return result;
  }


}
