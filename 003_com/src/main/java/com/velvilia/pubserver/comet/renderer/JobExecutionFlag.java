package com.velvilia.pubserver.comet.renderer;

/**
 * Configuration values for job execution  
 */
public enum JobExecutionFlag {
    /**
     * If the Document is currently in usage, should the job be canceled 
     * or executed after the current job is finished 
     */
    ALLOW_WAITING (Boolean.TRUE),
    /**
     * If Document ist not in the file system, should it be created
     */
    DOCUMENT_MUST_EXIST (Boolean.FALSE),
    /**
     * Should the document always be loaded fresh from file system 
     * before this job is executed
     */
    DOCUMENT_RECREATE_BEFORE (Boolean.FALSE),
    /**
     * Should the document be closed after this job has been executed..
     */
    DOCUMENT_MUST_BE_CLOSED (Boolean.TRUE),
    /**
     * Should document be opened, while executing this job
     */
    DOCUMENT_OPEN_BEFORE (Boolean.TRUE),
    /**
     * Should document be restored to previous state if job execution fails
     */
    DOCUMENT_RESTORE_ON_FAILURE (Boolean.TRUE),
    /**
     * How often should job be retried in case it fails 
     */
    RETRY_TIMES (3),
    /**
     * How long to wait for slot if "ALLOW_WAITING" is TRUE
     */
    WAIT_MAX_TIME (30 * 1000),
    /**
     * Should the job be partitioned into a sequence of separate jobs. 
     */
    PARTITION_JOB (Boolean.FALSE);
    
    
    /**
     * Typed as Object because the defaults mix Booleans and Integers. Callers have to cast
     * according to the flag.
     */
    private Object defaultValue;
    
    private JobExecutionFlag (final Object defaultValue)
    {
        this.defaultValue = defaultValue;
    }
    
    /**
     * RETRY_TIMES yields Integer 3, WAIT_MAX_TIME yields Integer 30000 (30 * 1000), and all the
     * other flags yield a Boolean.
     */
    public Object getDefaultValue ()
    {
        return this.defaultValue;
    }
}
