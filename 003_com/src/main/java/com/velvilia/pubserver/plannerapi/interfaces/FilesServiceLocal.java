package com.velvilia.pubserver.plannerapi.interfaces;

import com.velvilia.pubserver.exception.PubServerException;
import com.velvilia.pubserver.plannerapi.resource.File;
import com.velvilia.pubserver.plannerapi.searchfilter.FilesFilter;

import java.util.List;

import javax.ejb.Local;

/**
 * 
 * local interface for controlling the files.
 * 
 */
@Local
public interface FilesServiceLocal {

	/**
	 * Gets the file.
	 * 
	 * @param id id of the file to get.
	 * 
	 * @return The file for the specified id
	 * @throws PubServerException 
	 */
	public abstract File getFile(String id) throws PubServerException, NumberFormatException;
	
	/**
	 * Unlike getFile, this method does not declare NumberFormatException, although getFile does.
	 */
	public abstract List<File> getFiles(FilesFilter filter) throws PubServerException;
	
}
