/*
 * Gives PublicationJob implementations default behaviour and leaves only executeJob abstract. The
 * name is the simple class name, flag values come from each flag's default, and preparation and
 * finishing do nothing. Each failure callback logs the failure with the publications listed and
 * records it in shared state. hasSucceeded and getFailureCause read that state once the job has
 * run.
 */
package com.velvilia.pubserver.comet.renderer;

import com.velvilia.pubserver.comet.bridge.entitydata.Publication;
import com.velvilia.pubserver.comet.util.Utils;
import com.velvilia.pubserver.exception.PubServerException;

import java.util.List;

import javax.activation.DataHandler;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class PublicationJobImpl implements PublicationJob {

  private static final Logger LOGGER = LoggerFactory
      .getLogger(DocumentJobImpl.class);

  /**
   * Set by any failure callback and never reset, so one failure marks the instance as failed for
   * good; cause keeps only the most recent Throwable.
   */
  boolean jobFailed = false;
  Throwable cause = null;

  public PublicationJobImpl() {
  }

  @Override
  public String getName() {
    return getClass().getSimpleName();
  }

  @Override
  public Object getJobExecutionFlag(final JobExecutionFlag flag) {
    // Subclasses override this to answer specific flags differently from the JobExecutionFlag
    // defaults.
    return flag.getDefaultValue();
  }

  @Override
  public void prepareJob(final String publicationId, final List<Publication> publications)
      throws PubServerException {
    // to be overridden
  }

  @Override
  public abstract DataHandler executeJob(String publicationId,
      List<Publication> publications, Comet comet) throws PubServerException;

  @Override
  public void finishJob(final String publicationId,
      final List<Publication> publications) throws PubServerException {
    // to be overridden
  }

  @Override
  public void executionFailed(final String publicationId,
      final List<Publication> publications, final Throwable cause) {
    // The cause must not be null, since its message goes into the log text.
    LOGGER.error("Job execution for publications '"
        + Utils.listToString(publications) + "' failed, reason: '"
        + cause.getMessage() + "'", cause);
    this.cause = cause;
    jobFailed = true;
  }

  @Override
  public void preconditionsFailed(final String publicationId,
      final List<Publication> publications, final Throwable cause) {
    LOGGER.error("Job preconditions for publications '"
        + Utils.listToString(publications) + "' failed, reason: '"
        + cause.getMessage() + "'", cause);
    this.cause = cause;
    jobFailed = true;
  }

  @Override
  public void preparationFailed(final String publicationId,
      final List<Publication> publications, final Throwable cause) {
    LOGGER.error("Job preparation for publications '"
        + Utils.listToString(publications) + "' failed, reason: '"
        + cause.getMessage() + "'", cause);
    this.cause = cause;
    jobFailed = true;
  }

  @Override
  public void finishingFailed(final String publicationId,
      final List<Publication> publications, final Throwable cause) {
    LOGGER.error("Job finishing for publications '"
        + Utils.listToString(publications) + "' failed, reason: '"
        + cause.getMessage() + "'", cause);
    this.cause = cause;
    jobFailed = true;
  }

  public boolean hasSucceeded() {
    // Stays true until a failure callback has run on this instance.
    return !jobFailed;
  }

  public Throwable getFailureCause() {
    return cause;
  }
}
