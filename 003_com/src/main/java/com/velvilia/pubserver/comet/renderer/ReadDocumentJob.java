/*
 * Serves as a base for jobs that only read a document. It reports the document as unchanged and
 * answers the execution flags with fixed values. Its preparation, finishing and failure callbacks
 * only log and keep no state. The class is abstract, so subclasses supply the actual work.
 */
package com.velvilia.pubserver.comet.renderer;

import com.velvilia.pubserver.exception.PubServerException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This class represents a simple document job, which is only reading document
 * data.
 * 
 */
public abstract class ReadDocumentJob implements DocumentJob {
	private static final Logger LOGGER = LoggerFactory
			.getLogger(ReadDocumentJob.class);

	public ReadDocumentJob() {
	}

	@Override
	public String getName() {
		return this.getClass().getSimpleName();
	}

	@Override
	public boolean documentHasChanged() {
		return false;
	}

	@Override
	public Object getJobExecutionFlag(final JobExecutionFlag flag) {
		// The document must exist and be opened first, while waiting, closing, recreation, restore
		// and partitioning are off. Both the retry count and the maximum wait are Integer 0, and
		// any flag not listed yields null.
		switch (flag) {
			case ALLOW_WAITING :
				return false;
			case DOCUMENT_MUST_BE_CLOSED :
				return false;
			case DOCUMENT_MUST_EXIST :
				return true;
			case DOCUMENT_OPEN_BEFORE :
				return true;
			case DOCUMENT_RECREATE_BEFORE :
				return false;
			case DOCUMENT_RESTORE_ON_FAILURE :
				return false;
			case PARTITION_JOB :
				return false;
			case RETRY_TIMES :
				return 0;
			case WAIT_MAX_TIME :
				return 0;
			default :
				return null;
		}
	}

	@Override
	public void prepareJob(final String sess, final String path)
			throws PubServerException {
		LOGGER.info("Prepare job for document {}, path {}", sess, path);
	}

	@Override
	public void finishJob(final String sess, final String path)
			throws PubServerException {
		LOGGER.info("Finish job for document {}, path {}", sess, path);
	}

	@Override
	public void executionFailed(String sess, Throwable cause) {
		LOGGER.error("executionFailed {}, path {}", sess, cause);
	}

	@Override
	public void preconditionsFailed(String sess, Throwable cause) {
		LOGGER.error("preconditionsFailed {}, path {}", sess, cause);
	}

	@Override
	public void preparationFailed(String sess, Throwable cause) {
		LOGGER.error("preperationFailed {}, path {}", sess, cause);
	}

	@Override
	public void finishingFailed(String sess, Throwable cause) {
		LOGGER.info("finishingFailed {}, path {}", sess, cause);
	}
}
