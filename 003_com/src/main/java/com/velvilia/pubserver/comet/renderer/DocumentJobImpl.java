/*
 * Gives document jobs a base with empty prepare and finish hooks, default execution flags, and a
 * shared failure record. Each of the four failure callbacks logs the document id and cause, then
 * stores the cause and sets the failed flag; hasSucceeded and getFailureCause read that state
 * back.
 */
package com.velvilia.pubserver.comet.renderer;

import com.velvilia.pubserver.exception.PubServerException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class DocumentJobImpl implements DocumentJob {
    private static final Logger LOGGER = LoggerFactory.getLogger(DocumentJobImpl.class);
    
    /**
     * Starts false and nothing here resets it, so once any failure callback runs the instance
     * reports failure for the rest of its life.
     */
    boolean jobFailed = false;
    /**
     * Holds only the most recent cause; a later failure callback overwrites an earlier one.
     */
    Throwable cause = null;
    
    @Override
    public void prepareJob (final String documentId, final String documentPath) 
            throws PubServerException
    {
        // do nothing
    }

    @Override
    public void finishJob (final String documentId, final String documentPath) 
            throws PubServerException
    {
        // also do nothing
    }
    
    @Override
    public String getName ()
    {
        return this.getClass().getSimpleName();
    }

    @Override
    public void executionFailed (final String documentId, final Throwable cause)
    {
        // cause.getMessage() runs before the fields are set, so a null cause throws
        // NullPointerException here and leaves the job unmarked.
        LOGGER.error("Job execution for document '" + documentId + "' failed, "
                + "reason: '" + cause.getMessage() + "'", cause);
        this.cause = cause;
        this.jobFailed = true;
    }

    @Override
    public void preconditionsFailed (final String documentId, 
            final Throwable cause)
    {
        LOGGER.error("Job preconditions for document '" + documentId + "' failed, "
                + "reason: '" + cause.getMessage() + "'", cause);
        this.cause = cause;
        this.jobFailed = true;
    }

    @Override
    public void preparationFailed (final String documentId, final Throwable cause)
    {
        LOGGER.error("Job preparation for document '" + documentId + "' failed, "
                + "reason: '" + cause.getMessage() + "'", cause);
        this.cause = cause;
        this.jobFailed = true;
    }

    @Override
    public void finishingFailed (final String documentId, final Throwable cause)
    {
        LOGGER.error("Job finishing for document '" + documentId + "' failed, "
                + "reason: '" + cause.getMessage() + "'", cause);
        this.cause = cause;
        this.jobFailed = true;
    }

    /**
     * Also true for a job that never ran, since only a failure callback flips the flag.
     */
    public boolean hasSucceeded ()
    {
        return !this.jobFailed;
    }   
    
    public Throwable getFailureCause ()
    {
        return this.cause;
    }

    @Override
    public Object getJobExecutionFlag (final JobExecutionFlag flag)
    {
        // Returns each flag's enum default; for example, RETRY_TIMES gives 3 and WAIT_MAX_TIME
        // gives 30 * 1000 = 30000. A subclass overrides this to change any single flag.
        return flag.getDefaultValue();
    }
    
    @Override
    public boolean documentHasChanged ()
    {
        // Reports a change whatever the job actually did.
        return true;
    }
}
