/*
 * Lists, looks up and deletes the calling user's zip downloads, which are stored as files in a
 * per-user folder under the temporary path from the InDesign Server settings. getDownloads scans
 * that folder for .zip files and builds a Download from each file's name, timestamp and size. It
 * adds job details from an .inf sidecar file of the same base name, read with JAXB, then filters
 * the entries and sorts them newest first. getDownload reuses that scan with empty criteria and
 * picks an entry by id, and deleteDownload removes the .zip and .inf pair for an id. Each call
 * takes the user from the current Shiro subject's principal, so these methods need a subject with
 * a String principal.
 */
package com.velvilia.pubserver.webservice.planner.service;

import com.velvilia.pubserver.exception.PubServerException;
import com.velvilia.pubserver.plannerapi.exceptions.ResourceNotFoundException;
import com.velvilia.pubserver.plannerapi.exceptions.ServiceException;
import com.velvilia.pubserver.plannerapi.interfaces.DownloadsServiceLocal;
import com.velvilia.pubserver.plannerapi.resource.Download;
import com.velvilia.pubserver.plannerapi.searchfilter.DownloadsFilter;
import com.velvilia.pubserver.plugin.PluginControlDefault;
import com.velvilia.pubserver.plugin.annotation.PubServerPlugin;
import com.velvilia.pubserver.webservice.planner.resource.utils.Utils;
import com.velmedex.server.ejb.indesignserver.InDesignServerSettings;
import com.velmedex.server.timer.jobs.SelectionInfo;
import com.velmedex.server.utils.CASUtils;
import com.velmedex.server.utils.CometServer4ServiceLocator;

import java.io.File;
import java.io.IOException;
import java.lang.invoke.MethodHandles;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import javax.ejb.LocalBean;
import javax.ejb.Stateless;
import javax.naming.NamingException;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;

import org.apache.shiro.SecurityUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Session Bean implementation class DownloadsService
 */
@Stateless(mappedName = DownloadsService.MAPPED_NAME)
@LocalBean
@PubServerPlugin
public class DownloadsService extends PluginControlDefault implements DownloadsServiceLocal { 
	/**
	 * Messages for the setup failures shared by deleteDownload and getDownloads; each method pairs
	 * them with its own error code.
	 */
	private static final String CANNOT_FIND_DEFAULT_PATH = "Cannot find default path:"; //$NON-NLS-1$
	private static final String IN_DESIGN_SERVER_SETTINGS_IS_NULL = "InDesignServerSettings is NULL"; //$NON-NLS-1$
	private static final String IN_DESIGN_SERVER_SETTINGS_LOOKUP_FAILED = "InDesignServerSettings lookup failed:"; //$NON-NLS-1$

	public final static String MAPPED_NAME = "com.velvilia.pubserver.webservice.planner.service.DownloadsService";

    /**
     * Enum singleton for server services; deleteDownload and getDownloads fetch
     * InDesignServerSettings through it on every call.
     */
    private CometServer4ServiceLocator.ServiceLocatorEnum serviceLocator = CometServer4ServiceLocator.ServiceLocatorEnum.INSTANCE;
    private static Logger logger = LoggerFactory.getLogger(MethodHandles.lookup().lookupClass());

    
    /* get Download */
    @Override
    public Download getDownload(String id) throws PubServerException{
    	// Loads every download of the user with empty filter strings and scans them linearly for
    	// an exact id match. If several entries share an id, the later one in directory order
    	// wins: a.zip and a.ZIP both give the id a.
    	Download download = null;
		List<Download> downloads = getDownloads("","","");
		for (Download d : downloads) {
			if(d.getId().equals(id)) {
				download = d;
			}
		}
		if ( null == download ) {
			// No match throws ResourceNotFoundException with code 2002 instead of returning null.
			throw new ResourceNotFoundException("Download [id = '" + id	+ "' not found", null, 2002, this);

		}
		return download;
    }
    
    /**
     * @deprecated use getDownloads(DownloadsFilter filter) instead
     */
    @Deprecated
    public List<Download> getDownloads(String jobName, String createdOnFrom, String createdOnTo) throws PubServerException{
    	
    	// Only the job name and the creation-date bounds can be set here; the other filter fields
    	// keep whatever defaults DownloadsFilter gives them.
    	return getDownloads(
				new DownloadsFilter().setJobName(jobName)
						.setCreatedOnFrom(createdOnFrom)
						.setCreatedOnTo(createdOnTo));
    	
    }
    
    /* delete an existing Download */
    @Override
    public String deleteDownload(String id) throws PubServerException {
    	// Holds the outcome of the last delete attempted. When both files are present, the result
    	// reflects the .inf deletion. If neither file exists or the user folder is missing, it
    	// stays false and an empty string is returned without an exception.
    	boolean isDeleteSuccess = Boolean.FALSE;
		try {
			InDesignServerSettings idSettings = this.serviceLocator.getInDesignServerSettings();
			if ( null != idSettings ) {
				String tmpPath = idSettings.getTmpPath();
				if ( null != tmpPath && !"".equals(tmpPath) ) {
					// The principal is cast to String and used as a folder name, giving
					// tmpPath/downloads/<user>.
					String userName = (String) SecurityUtils.getSubject().getPrincipal();
	    			tmpPath += File.separator + "downloads" + File.separator + userName;				
	    			File downloadDir = new File(tmpPath);
	    			if ( downloadDir.exists() && downloadDir.isDirectory() ){
	    				File file = new File(tmpPath +File.separator + id + ".zip");
	    				// isDirectChild rejects an id that resolves outside the user folder, such
	    				// as ../other/x, whose canonical parent is not downloadDir. Only files
	    				// that sit directly in that folder are removed.
	    				if ( isDirectChild(downloadDir, file) && file.exists() ) {
	    					isDeleteSuccess = file.delete();
	    				}
	    				File fileInf = new File(tmpPath +File.separator + id + ".inf");
	    				if ( isDirectChild(downloadDir, fileInf) && fileInf.exists() ) {
	    					isDeleteSuccess = fileInf.delete();
	    				}
	    			}	
				} else {
					throw new ServiceException(CANNOT_FIND_DEFAULT_PATH, null,
							2006, this);			
				} // end if else
			} else {
				throw new ServiceException(IN_DESIGN_SERVER_SETTINGS_IS_NULL, null,
						2000, this);
			} // end if else
		} catch (NamingException e1) {
			// Lookup failures become ServiceException code 2101 here, while getDownloads uses
			// 2001.
			throw new ServiceException(IN_DESIGN_SERVER_SETTINGS_LOOKUP_FAILED + e1.getMessage(), e1,
					2101, this);
		}
		if (isDeleteSuccess){
			return id;
		} else {
			return "";
		}
	}

    /**
     * Compares canonical paths, so dot segments and symbolic links are resolved before checking
     * that the file's parent is exactly dir. If either path cannot be made canonical, the file
     * counts as not a child and the error is only logged at debug level.
     */
    private static boolean isDirectChild(File dir, File file) {
    	try {
    		return dir.getCanonicalFile().equals(file.getCanonicalFile().getParentFile());
    	} catch (IOException e) {
    		logger.debug("IOException", e);
    		return false;
    	}
    }
    
    /* getDownloads with filters; all filter criteria are Strings */
    @Override
    public List<Download> getDownloads(DownloadsFilter filter)
			throws PubServerException {
		String jobName = filter.getJobName();
		String createdOnFrom = filter.getCreatedOnFrom();
		String createdOnTo = filter.getCreatedOnTo();
		String jobStatus = filter.getJobStatus();
		String jobStartDateFrom = filter.getJobStartDateFrom();
		String jobStartDateTo = filter.getJobStartDateTo();
		String jobEndDateFrom = filter.getJobEndDateFrom();
		String jobEndDateTo = filter.getJobEndDateTo();
		
    	List<Download> result = new ArrayList<Download>(); 
		
    	try {
			InDesignServerSettings idSettings = this.serviceLocator.getInDesignServerSettings();
			if ( null != idSettings ) {
    			String tmpPath = idSettings.getTmpPath();
    			if ( null != tmpPath && !"".equals(tmpPath) ) {
    				String userName = (String) SecurityUtils.getSubject().getPrincipal();
	    			tmpPath += File.separator + "downloads" + File.separator + userName;
	    			File downloadDir = new File(tmpPath);
	    			if ( downloadDir.exists() && downloadDir.isDirectory() ){
	    				File[] files = downloadDir.listFiles();
	    				// listFiles returns null on an I/O error; that case is handled like an
	    				// empty folder and yields an empty list.
	    				if ( null != files && files.length > 0 ) {
	    					for (int index = 0 ; index < files.length; index++) {
	    						File f = files[index];
	    						// The extension test ignores case, so .ZIP files are listed too;
	    						// subfolders and other files are skipped.
	    						if ( null != f && f.exists() && f.isFile() && f.getName().toLowerCase().endsWith(".zip") ) {
	    							Download model = new Download();
	    							// The id is the file name without its last four characters,
	    							// which are the extension: report.zip gives report.
	    							model.setId(f.getName().substring(0, f.getName().length() -4) );
		    						model.setName(f.getName());
		    						model.setCreatedOn(Utils.parseDate(CASUtils.getRAWDate(new Date(f.lastModified()))));
		    						model.setCreatedRaw(CASUtils.getRAWDate(new Date(f.lastModified())));
		    						model.setCreatedRawLong(f.lastModified());
		    						// Sizes above 1024 bytes are shown in whole kB, truncated:
		    						// 2047 bytes gives 1 [kB], while exactly 1024 bytes gives 1024
		    						// [B].
		    						String size = ((f.length() > 1024) ? (f.length()/1024 + " [kB]"):(f.length() + " [B]"));
		    						model.setSize(size);							
		    						
		    						// read the inf file
		    						String infFilePath = f.getPath().substring(0, f.getPath().length() -4) + ".inf";
		    						// The sidecar path replaces the last four characters of the
		    						// zip path with .inf, so report.ZIP and report.zip both look
		    						// for report.inf.
		    						File infFile = new File(infFilePath);
		    						if ( null != infFile && infFile.exists() && infFile.isFile() ) {
		    							try {
											// A new JAXBContext is created for every sidecar file
											// read.
											JAXBContext jaxbContext = JAXBContext.newInstance(SelectionInfo.class);
											Unmarshaller jaxbUnmarshaller = jaxbContext.createUnmarshaller();
											SelectionInfo selInfo = (SelectionInfo) jaxbUnmarshaller.unmarshal(infFile);
											if ( null != selInfo ) {
												model.setJobName(selInfo.getName());
												model.setJobStatus(selInfo.getStatus());
												model.setJobErrorDescription(selInfo.getErrorDescription());
												model.setJobStartDate(selInfo.getJobStartDate());
												model.setJobEndDate(selInfo.getJobEndDate());
												model.setSelections(selInfo.getSelection());
												model.setDocuments(selInfo.getDocuments());
												// The count is 0 when the sidecar lists no
												// documents.
												model.setDocumentsCount((null != selInfo.getDocuments())?selInfo.getDocuments().size():0);
											}
										} catch (JAXBException e) {
											logger.debug("JAXBException", e);
											// A sidecar that fails to parse does not drop the
											// entry; the entry stays in the list, marked with
											// status 500 and without job data.
											model.setStatuscode(500);
											model.setStatusmessage("Error parse SelectionInfo");
										}
		    						}
		    						// When no criterion is set, the entry is added without any
		    						// range or equality checks; otherwise every criterion is
		    						// tested below.
		    						if( (null == createdOnFrom || 
												createdOnFrom.isEmpty()) && 
		    	    					(null == createdOnTo || 
		    	    						createdOnTo.isEmpty()) &&
		    	    					(jobStartDateFrom.isEmpty()) &&
		    	    					(jobStartDateTo.isEmpty()) &&
		    	    					(jobEndDateFrom.isEmpty()) &&
		    	    					(jobEndDateTo.isEmpty()) &&
		    	    					"".equals(jobName) &&
		    	    					"".equals(jobStatus)) {
		    							result.add(model);
		    						} else {
		    							// All criteria must hold. When jobName or jobStatus is
		    							// set, entries lacking a parsed sidecar have null job
		    							// fields and do not match.
		    							if(Utils.isDateInRange(model.getCreatedRaw(), createdOnFrom, createdOnTo) &&
		    									Utils.isDateInRange(model.getJobStartDate(), jobStartDateFrom, jobStartDateTo) &&
		    									Utils.isDateInRange(model.getJobEndDate(), jobEndDateFrom, jobEndDateTo) &&
		    									("".equals(jobName) || (null != model.getJobName() && model.getJobName().equals(jobName))) &&
		    									("".equals(jobStatus) || (null != model.getJobStatus() && model.getJobStatus().equals(jobStatus)))
		    									) {
		    								
		    								result.add(model);
		    							}
		    						}
	    						}						
	    					} // end for
	    				}
	    			}
    			} else {
    				// A missing or empty temporary path throws code 2106 here, while
    				// deleteDownload uses 2006.
    				throw new ServiceException(CANNOT_FIND_DEFAULT_PATH, null,
							2106, this);			
    			}
    		} else {
				throw new ServiceException(IN_DESIGN_SERVER_SETTINGS_IS_NULL, null, 2000, this);
			}
		} catch (NamingException e1) {
				throw new ServiceException(IN_DESIGN_SERVER_SETTINGS_LOOKUP_FAILED + e1.getMessage(), e1, 2001, this);			
		}
    	// Sorted newest first by file modification time: entries modified at 2000 ms and 1000 ms
    	// come out in that order.
    	if ( null != result && !result.isEmpty() ) {
    		Collections.sort(result, new Comparator<Download>() {

				@Override
				public int compare(Download o1, Download o2) {
					// The arguments are swapped to give descending order; Long.compare avoids the
					// overflow that subtracting two longs could cause.
					return Long.compare(o2.getCreatedRawLong(),o1.getCreatedRawLong());
				}
				
			});
    	}
    	// An empty list comes back when the folder is missing, holds no zip files, or nothing
    	// matches.
    	return result;
    }

}
