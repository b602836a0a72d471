package com.velvilia.pubserver.comet.renderer;

import com.velvilia.pubserver.exception.PubServerException;

import java.util.List;
import java.util.Map;

import javax.activation.DataHandler;
import javax.ejb.Local;

/**
 * Local EJB view of the rendering server; each exec method runs the given job with its properties
 * and returns the result of that job as a DataHandler.
 */
@Local
public interface RenderingServerLocal {
	/**
	 * This method obtains the available PDF profiles.
	 * 
	 * @return A list of PDF profiles, which can be used for the PDF rendering.
	 * @throws PubServerException
	 */
	public List<String> getPdfProfiles() throws PubServerException;

	/**
	 * This method executes a user specified document job.
	 * 
	 * @param jobProperties
	 *            The properties of the job
	 * @param job
	 *            The job instantiation, which has to be executed.
	 * @throws PubServerException
	 */
	public DataHandler execDocumentJob(
										final Map<String, Object> jobProperties,
										final DocumentJob job)
			throws PubServerException;

	/**
	 * This method executes a user specified publication job.
	 * 
	 * @param jobProperties
	 *            The properties of the job
	 * @param job
	 *            The job instantiation, which has to be executed.
	 * @throws PubServerException
	 */
	public DataHandler execPublicationJob(
			final Map<String, Object> jobProperties, final PublicationJob job)
			throws PubServerException;

	/**
	 * This method executes a user specified renderer job.
	 * 
	 * @param jobProperties
	 *            The properties of the job
	 * @param job
	 *            The job instantiation, which has to be executed.
	 * @throws PubServerException
	 */
	public DataHandler execRendererJob(final Map<String, Object> jobProperties,
			final RendererJob job) throws PubServerException;

}
