package com.velvilia.pubserver.plannerapi.interfaces;

import com.velvilia.pubserver.exception.PubServerException;
import com.velvilia.pubserver.plannerapi.resource.Download;
import com.velvilia.pubserver.plannerapi.searchfilter.DownloadsFilter;

import java.util.List;

import javax.ejb.Local;

/**
 * PubPlanner Downloads API
 * 
 * local interface for controlling the  downloads for the Publication Server.
 */
@Local
public interface DownloadsServiceLocal {

	/**
	 * Gets the download by the specified id
	 * 
	 * @param id the download id
	 * 
	 * @return the download
	 * @throws PubServerException 
	 */
	public abstract Download getDownload(String id) throws PubServerException;
	/**
	 * Gets the downloads by the specified document id, publication id and language id
	 * 
	 * @param documenId the documen id
	 * @param publicationId the publication id
	 * @param languageId the language id
	 * 
	 * @return the downloads
	 * @throws PubServerException 
	 */
	public abstract List<Download> getDownloads(String documenId, String publicationId, String languageId) throws PubServerException;
	
	/**
	 * Delete download by the specified id
	 * 
	 * @param id the download id
	 * @throws PubServerException 
	 */
	public abstract String deleteDownload(String id) throws PubServerException;
	
	/**
	 * Filter-based overload of getDownloads; the other overload takes document, publication and
	 * language ids.
	 */
	public abstract List<Download> getDownloads(DownloadsFilter filter) throws PubServerException;

}
