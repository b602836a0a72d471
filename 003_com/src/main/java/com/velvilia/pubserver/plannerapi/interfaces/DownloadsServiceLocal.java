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
	 * Gets the downloads by the specified job name and creation date range
	 * 
	 * @param jobName the job name
	 * @param createdOnFrom the start of the creation date range
	 * @param createdOnTo the end of the creation date range
	 * 
	 * @return the downloads
	 * @throws PubServerException 
	 */
	public abstract List<Download> getDownloads(String jobName, String createdOnFrom, String createdOnTo) throws PubServerException;
	
	/**
	 * Delete download by the specified id
	 * 
	 * @param id the download id
	 * @throws PubServerException 
	 */
	public abstract String deleteDownload(String id) throws PubServerException;
	
	/**
	 * Filter-based overload of getDownloads; the other overload takes a job name and a creation
	 * date range.
	 */
	public abstract List<Download> getDownloads(DownloadsFilter filter) throws PubServerException;

}
