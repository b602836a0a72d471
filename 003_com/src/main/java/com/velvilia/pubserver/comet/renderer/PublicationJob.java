package com.velvilia.pubserver.comet.renderer;

import com.velvilia.pubserver.comet.bridge.entitydata.Publication;
import com.velvilia.pubserver.exception.PubServerException;

import java.util.List;

import javax.activation.DataHandler;

/**
 * The interface declaration for multiple document jobs.
 * 
 */
public interface PublicationJob {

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
   *          The one of {@link JobExecutionFlag}.
   * 
   * @return The value for the requested flag.
   */
  public abstract Object getJobExecutionFlag(
      final JobExecutionFlag flag);

  /**
   * Performs just the preparation of the job.
   * 
   * @param publicationId
   *          the publication id
   * @param publications
   *          the publications the job works with
   * @throws PubServerException
   */
  public abstract void prepareJob(String publicationId, List<Publication> publications)
      throws PubServerException;

  /**
   * Execute the job for the given publications.
   * 
   * @param publicationId
   *          the publication id
   * @param publications
   *          the publications the job works with
   * @param comet
   *          The callback comet class for the communication with the rendering
   *          server. All the rendering server interactions should be carried
   *          with that comet.
   * 
   * @return A wrapper class, which contains a result of the job execution.
   * @throws PubServerException
   */
  public abstract DataHandler executeJob(String publicationId,
      List<Publication> publications, Comet comet) throws PubServerException;

  /**
   * Performs just the finishing of the job.
   * 
   * @param publicationId
   *          the publication id
   * @param publications
   *          the publications the job works with
   * @throws PubServerException
   */
  public abstract void finishJob(String publicationId, List<Publication> publications)
      throws PubServerException;

  /**
   * Callback to show, that something inside the job execution
   * ({@link #executeJob(String, List, Comet)}) has gone wrong.
   * 
   * @param publicationId
   *          the publication id
   * @param publications
   *          the publications the job works with
   * @param cause
   *          the reason of the failure
   */
  public abstract void executionFailed(String publicationId, List<Publication> publications,
      Throwable cause);

  /**
   * Callback to show, that the preconditions of the job have failed.
   * 
   * @param publicationId
   *          the publication id
   * @param publications
   *          the publications the job works with
   * @param cause
   *          the reason of the failure
   */
  public abstract void preconditionsFailed(String publicationId,
      List<Publication> publications, Throwable cause);

  /**
   * Callback to show, that the preparation of the job
   * ({@link #prepareJob(String, List)}) has failed.
   * 
   * @param publicationId
   *          the publication id
   * @param publications
   *          the publications the job works with
   * @param cause
   *          the reason of the failure
   */
  public abstract void preparationFailed(String publicationId,
      List<Publication> publications, Throwable cause);

  /**
   * Callback to show, that the finishing of the job
   * ({@link #finishJob(String, List)}) has failed.
   * 
   * @param publicationId
   *          the publication id
   * @param publications
   *          the publications the job works with
   * @param cause
   *          the reason of the failure
   */
  public abstract void finishingFailed(String publicationId,
      List<Publication> publications, Throwable cause);
}
