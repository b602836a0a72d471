/*
 * Supplies a base RendererJob for subclasses: it reports no name, answers each listed execution
 * flag with false or zero, and handles the prepare, finish and failure callbacks only by writing
 * log entries, so a subclass overrides just the steps it needs.
 */
package com.velvilia.pubserver.comet.renderer;

import com.velvilia.pubserver.exception.PubServerException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class TemporaryDocumentJob implements RendererJob {

	private static final Logger LOGGER = LoggerFactory.getLogger(TemporaryDocumentJob.class);

	public TemporaryDocumentJob() {
		super();
	}

	/**
	 * Returns null, so anything that shows or keys jobs by name gets no value unless a subclass
	 * overrides this.
	 */
	@Override
	public String getName() {
		return null;
	}

	/**
	 * The seven boolean flags all answer false, and RETRY_TIMES and WAIT_MAX_TIME share one branch
	 * that answers the boxed Integer 0; a constant not listed here breaks out of the switch and
	 * gets null.
	 */
	@Override
	public Object getJobExecutionFlag(JobExecutionFlag jobFlag) {
		switch (jobFlag) {
		case ALLOW_WAITING:
			return false;
		case DOCUMENT_MUST_BE_CLOSED:
			return false;
		case DOCUMENT_MUST_EXIST:
			return false;
		case DOCUMENT_OPEN_BEFORE:
			return false;
		case DOCUMENT_RECREATE_BEFORE:
			return false;
		case DOCUMENT_RESTORE_ON_FAILURE:
			return false;
		case PARTITION_JOB:
			return false;
		case RETRY_TIMES:
		case WAIT_MAX_TIME:
			return 0;
		default:
			break;
		}
		return null;
	}

	@Override
	public void prepareJob(String documentId, String temporaryDocumentPath)
			throws PubServerException {
		LOGGER.info("Prepare job for document {}, path {}", documentId, temporaryDocumentPath);
	}

	@Override
	public void finishJob(String documentId, String temporaryDocumentPath)
			throws PubServerException {
		LOGGER.info("Prepare job for document {}, path {}", documentId, temporaryDocumentPath);
	}

	@Override
	public void executionFailed(String documentId, Throwable e) {
		LOGGER.error("executionFailed {}, path {}", documentId, e);
	}

	@Override
	public void preconditionsFailed(String documentId, Throwable e) {
		LOGGER.error("preconditionsFailed {}, path {}", documentId, e);
	}

	@Override
	public void preparationFailed(String documentId, Throwable e) {
		LOGGER.error("preperationFailed {}, path {}", documentId, e);
	}

	@Override
	public void finishingFailed(String documentId, Throwable e) {
		LOGGER.info("finishingFailed {}, path {}", documentId, e);
	}
}
