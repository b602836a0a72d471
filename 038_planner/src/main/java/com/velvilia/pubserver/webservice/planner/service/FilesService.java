/*
 * Reads file records from the comet data service and maps each PucFile entity to the planner API's
 * File resource. getFile asks the backend for one record by numeric id. getFiles asks the backend
 * for records by file type and document id, then narrows them in memory by creation and update
 * dates and by creator and updater. Both methods map through convertToFile and wrap backend
 * ServerExceptions as ServiceException code 2113. They use code 2000 when the data service cannot
 * be obtained.
 */
package com.velvilia.pubserver.webservice.planner.service;

import com.velvilia.pubserver.exception.PubServerException;
import com.velvilia.pubserver.plannerapi.exceptions.ResourceNotFoundException;
import com.velvilia.pubserver.plannerapi.exceptions.ServiceException;
import com.velvilia.pubserver.plannerapi.interfaces.FilesServiceLocal;
import com.velvilia.pubserver.plannerapi.resource.File;
import com.velvilia.pubserver.plannerapi.searchfilter.FilesFilter;
import com.velvilia.pubserver.plugin.PluginControlDefault;
import com.velvilia.pubserver.plugin.annotation.PubServerPlugin;
import com.velvilia.pubserver.webservice.planner.resource.utils.Utils;
import com.velmedex.server.ejb.cometData.CometDataLocal;
import com.velmedex.server.entities.cometStandard.PucFile;
import com.velmedex.server.exception.ServerException;
import com.velmedex.server.utils.CometServer4ServiceLocator;

import java.util.ArrayList;
import java.util.List;

import javax.ejb.LocalBean;
import javax.ejb.Stateless;

/**
 * Session Bean implementation class FilesService
 */
@Stateless(mappedName = FilesService.MAPPED_NAME)
@LocalBean
@PubServerPlugin
public class FilesService extends PluginControlDefault implements FilesServiceLocal {
	public static final String MAPPED_NAME = "com.velvilia.pubserver.webservice.planner.service.FilesService";

    /**
     * Enum singleton from which each call fetches the CometDataLocal service.
     */
    private CometServer4ServiceLocator.ServiceLocatorEnum serviceLocator = CometServer4ServiceLocator.ServiceLocatorEnum.INSTANCE;

    /** Converting PucFile to File **/
    private static final File convertToFile(final PucFile input) throws PubServerException {
		// A null entity maps to null. Otherwise the fields are copied one to one, except the
		// dates, which go through Utils.parseDate.
		if (null == input) {
			return null;
		} else {
			File res = new File();
			res.setId(input.getId());
			res.setLabel(input.getLabel());
			res.setDescription(input.getDescription());
			res.setFilename(input.getFilename());
			res.setFilepath(input.getFilepath());
			res.setMasterfilename(input.getMasterfilename());
			res.setMasterfilepath(input.getMasterfilepath());
			res.setFiletype(input.getFiletype());
			res.setCreatedon(Utils.parseDate(input.getCreatedon()));
			res.setUpdatedon(Utils.parseDate(input.getUpdatedon()));
			res.setCreatedby(input.getCreatedby());
			res.setUpdatedby(input.getUpdatedby());
			res.setForeignsystemkey(input.getForeignsystemkey());
			// A file with no document reference gets an empty documentId rather than null.
			res.setDocumentId((null != input.getDocumentId() ? input.getDocumentId().getId(): ""));
			res.setPageCount(input.getPageCount());
			return res;
		}
	}

	private List<File> convertToFileList(PucFile[] pucFiles) throws PubServerException {
		List<File> result = new ArrayList<File>();
		// Null array entries are skipped, so the list can be shorter than the array; the array
		// itself must be non-null, because the loop dereferences it.
		for (PucFile pucFile : pucFiles) {
			if (null != pucFile) {
				result.add(convertToFile(pucFile));
			}

		}
		return result;
	}

    // getFile getter-type API
    @Override
    public File getFile(String id) throws PubServerException, NumberFormatException{
    	// The literal "0" is rejected with code 404 before parsing. Any other non-numeric id makes
    	// parseInt throw NumberFormatException to the caller.
    	if ("0".equals(id)){
    		throw new ServiceException("The ID is 0! ", null, 404,this);
    	}
    	int _id = Integer.parseInt(id);
    	File result = null;
        CometDataLocal cometData = this.serviceLocator.getCometDataLocal();			
		if (null != cometData) {
			try {
				// The id is passed back through Integer.toString, so 007 or +7 is sent as 7, and
				// 00 gets past the guard above and is sent as 0. The empty arguments leave file
				// type and document id open, and only the first returned record is used.
				PucFile[] pucFiles = cometData.getPucFiles(getSessionId(), Integer.toString(_id), "", "");
				if (null != pucFiles && pucFiles.length > 0 && null != pucFiles[0]) {
					result = convertToFile(pucFiles[0]);
				} else {
					// An empty result or a null first entry becomes ResourceNotFoundException with
					// code 2002.
					throw new ResourceNotFoundException("Cannot find File [id=" + id + "]", null,
							2002, this);
				}
			} catch (ServerException ex) {
				throw new ServiceException("cometData.getPucFiles exception:" + ex.getMessage(), ex,
						2113, this);
			}
		} else {
			throw new ServiceException("CometData is NULL", null, 2000, this);
		}
		return result;
    }
    
    
    @Override
	public List<File> getFiles(FilesFilter filter) throws PubServerException {
		String documentid = filter.getDocumentId();
		String createdOnFrom = filter.getCreatedOnFrom();
		String createdOnTo = filter.getCreatedOnTo();
		String updatedOnFrom = filter.getUpdatedOnFrom();
		String updatedOnTo = filter.getUpdatedOnTo();
		String createdBy = filter.getCreatedBy();
		String updatedBy = filter.getUpdatedBy();
		String fileType = filter.getFileType();
    	
    	List<File> result = new ArrayList<File>();

		CometDataLocal cometData = this.serviceLocator.getCometDataLocal();			
		if (null != cometData) {
			try {
				// File type and document id go into the backend query; the date and user criteria
				// below are applied in memory.
				PucFile[] pucFiles = cometData.getPucFiles(getSessionId(), "",fileType, documentid);
				if (null != pucFiles && pucFiles.length > 0) {
					// If none of the six in-memory criteria is set, the whole result is converted
					// at once by convertToFileList.
					if (null != createdOnFrom && !createdOnFrom.isEmpty() || 
							null != createdOnTo	&& !createdOnTo.isEmpty() ||
							null != updatedOnFrom && !updatedOnFrom.isEmpty() || 
							null != updatedOnTo	&& !updatedOnTo.isEmpty() ||
							null != createdBy && !createdBy.isEmpty() ||
							null != updatedBy && !updatedBy.isEmpty()
							) {
						for (PucFile pucFile : pucFiles) {
							// Null entries are skipped, as in convertToFileList.
							// A record with no creator or updater stored does not match a set
							// createdBy or updatedBy.
							if(null != pucFile &&
									Utils.isDateInRange(pucFile.getCreatedon(), createdOnFrom, createdOnTo) &&
									Utils.isDateInRange(pucFile.getUpdatedon(), updatedOnFrom, updatedOnTo) &&
									(null == createdBy || createdBy.isEmpty() || createdBy.equals(pucFile.getCreatedby())) &&
									(null == updatedBy || updatedBy.isEmpty() || updatedBy.equals(pucFile.getUpdatedby()))
									){
									result.add(convertToFile(pucFile));
							}
						}
					} else {
						result =  convertToFileList(pucFiles);
					}
				}
			} catch (ServerException ex) {
				throw new ServiceException("cometData.getPucFiles exception:" + ex.getMessage(), ex,
						2113, this);
			}
		} else {
			throw new ServiceException("CometData is NULL", null, 2000, this);
		}
		// A null or empty backend result yields an empty list rather than an exception.
		return result;
	}

}
