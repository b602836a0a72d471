package com.velvilia.pubserver.comet.renderer;

import com.velvilia.pubserver.exception.PubServerException;

import javax.activation.DataHandler;

/**
 * The interface declaration for document jobs.
 * 
 * 
 */
public interface RendererJob {

	/**
	 * This is the name of the job.
	 * 
	 * @return The job name.
	 */
	public abstract String getName();

	/**
	 * This method gives a collection of flags, which are important for the job
	 * execution. Some values and their meanings can be found in
	 * {@link JobExecutionFlag}.
	 * 
	 * @param flag
	 *            The one of {@link JobExecutionFlag}.
	 * 
	 * @return The value for the requested flag.
	 */
	public abstract Object getJobExecutionFlag(final JobExecutionFlag flag);

	/**
	 * Performs just the preparation of the job.
	 * 
	 * @param documentId
	 *            the id of the document the job works on
	 * @param path
	 *            the path of the current document
	 * @throws PubServerException
	 */
	public abstract void prepareJob(String documentId, String path)
			throws PubServerException;

	/**
	 * Execute the job for the specified document.
	 * 
	 * @param documentId
	 *            the id of the document the job works on
	 * @param path
	 *            the path of the current document
	 * @param comet
	 *            The callback comet class for the communication with the
	 *            rendering server. All the rendering server interactions should
	 *            be carried with that comet.
	 * 
	 * @return A wrapper class, which contains a result of the job execution.
	 * @throws PubServerException
	 */
	public abstract DataHandler executeJob(String documentId, String path, Comet comet)
			throws PubServerException;

	/**
	 * Performs just the finishing of the job.
	 * 
	 * @param documentId
	 *            the id of the document the job works on
	 * @param path
	 *            the path of the current document
	 * @throws PubServerException
	 */
	public abstract void finishJob(String documentId, String path)
			throws PubServerException;

	/**
	 * Callback to show, that something inside the job execution
	 * ({@link #executeJob(String, String, Comet)}) has gone wrong.
	 * 
	 * @param documentId
	 *            the id of the document the job works on
	 * @param cause
	 *            the reason of the failure
	 */
	public abstract void executionFailed(String documentId, Throwable cause);

	/**
	 * Callback to show, that the preconditions of the job have failed.
	 * 
	 * @param documentId
	 *            the id of the document the job works on
	 * @param cause
	 *            the reason of the failure
	 */
	public abstract void preconditionsFailed(String documentId, Throwable cause);

	/**
	 * Callback to show, that the preparation of the job
	 * ({@link #prepareJob(String, String)}) has failed.
	 * 
	 * @param documentId
	 *            the id of the document the job works on
	 * @param cause
	 *            the reason of the failure
	 */
	public abstract void preparationFailed(String documentId, Throwable cause);

	/**
	 * Callback to show, that the finishing of the job
	 * ({@link #finishJob(String, String)}) has failed.
	 * 
	 * @param documentId
	 *            the id of the document the job works on
	 * @param cause
	 *            the reason of the failure
	 */
	public abstract void finishingFailed(String documentId, Throwable cause);
}
