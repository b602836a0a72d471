/*
 * Exposes publication operations that InDesign scripts can call as plugin methods. These include
 * creating a master document, marking a document checked out or closed, checking whether a
 * document is a publication document, deleting a document, and reading InDesign Server settings.
 * Each call uses the caller's session id from getSessionId(). Repository, Comet data and settings
 * access go through the shared serviceLocator, and the PubPlanner facade is reached through the
 * injected publication plugin. Server failures are rethrown as CometException, so scripts get one
 * error type.
 */
package com.velvilia.pubserver.comet.bridge.publication;

import com.velvilia.pubserver.comet.bridge.CometCScriptFunction;
import com.velvilia.pubserver.comet.exception.CometCScriptException;
import com.velvilia.pubserver.comet.exception.CometException;
import com.velvilia.pubserver.parameterparser.ReflectionAPIUtils;
import com.velvilia.pubserver.plugin.PluginControlDefault;
import com.velvilia.pubserver.plugin.PluginMethod;
import com.velvilia.pubserver.plugin.annotation.PubServerMethod;
import com.velvilia.pubserver.plugin.annotation.PubServerMethodParameter;
import com.velvilia.pubserver.plugin.annotation.PubServerPlugin;
import com.velvilia.pubserver.plugins.pubplanner.integration.PubPlannerFacadeLocal;
import com.velvilia.pubserver.util.TranslationUtils;
import com.velvilia.pubserver.webservice.ServiceResult;
import com.velmedex.server.ejb.cometData.CometDataLocal;
import com.velmedex.server.ejb.connection.SessionInfo;
import com.velmedex.server.ejb.document.DocumentInfo;
import com.velmedex.server.ejb.indesignserver.InDesignServerSettings;
import com.velmedex.server.ejb.repository.RepositoryLocal;
import com.velmedex.server.entities.cometStandard.PucDocument;
import com.velmedex.server.entities.cometStandard.PucFile;
import com.velmedex.server.exception.ServerException;
import com.velmedex.server.utils.CASUtils;
import com.velmedex.server.utils.CometServer4ServiceLocator;

import java.io.File;
import java.io.Serializable;
import java.util.List;

import javax.ejb.EJB;
import javax.ejb.LocalBean;
import javax.ejb.Stateless;
import javax.naming.NamingException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Session bean implementation class CometPublicationCScriptAddOns
 */
@Stateless(mappedName = CometPublicationCScriptAddOns.MAPPED_NAME)
@LocalBean
@PubServerPlugin
public class CometPublicationCScriptAddOns extends PluginControlDefault implements Serializable {

	private static final long serialVersionUID = 2061783733100126031L;
	private static final String COMET_SERVER4_BRIDGE = "CometServer4Bridge";
	/**
	 * Used as the bean's mappedName, so the bean is registered under its fully qualified class
	 * name.
	 */
	public static final String MAPPED_NAME = "com.velvilia.pubserver.comet.bridge.publication.CometPublicationCScriptAddOns";

	private static final Logger LOGGER = LoggerFactory.getLogger(CometPublicationCScriptAddOns.class);
	
	/**
	 * Enum singleton shared by every method here as the source of the repository, Comet data and
	 * InDesign Server settings.
	 */
	private CometServer4ServiceLocator.ServiceLocatorEnum serviceLocator = CometServer4ServiceLocator.ServiceLocatorEnum.INSTANCE;
	
	/**
	 * Injected plugin that supplies the PubPlanner facade, which is used only for the
	 * duplicate-name check.
	 */
	@EJB CometPublicationPlugin publications;		
	
    public CometPublicationCScriptAddOns() {
       
    }

    @PubServerMethod(type=PluginMethod.MethodType.GENERIC)
    @CometCScriptFunction(errorReporting=CometCScriptFunction.ErrorReporting.LOCALIZED)
    public String createMasterDocument (@PubServerMethodParameter String masterDocumentName) throws CometException {
    	
    	// For a name such as "Cover" the description becomes "Cover uploaded from InDesign".
    	String description = masterDocumentName + " uploaded from InDesign";     	
    	boolean nameCheckFailed = false;
    	String checkFailureCause = null;
    	    	
    	try {
    		PubPlannerFacadeLocal facade = publications.getPubPlannerFacade();
    		List<PucDocument> existingMasters = facade.getMasterDocuments();
    		
    		// A name clashes if it exactly matches either label or label2 of any existing master;
    		// the comparison is case-sensitive, and the loop does not stop at the first match.
    		for (PucDocument document : existingMasters) {
    			if ((document.getLabel2() != null && document.getLabel2().equals(masterDocumentName)) ||
    				(document.getLabel() != null  && document.getLabel().equals(masterDocumentName))) {
    				nameCheckFailed = true;
    				checkFailureCause = TranslationUtils.getTranslation("documentCorrectName");
    				checkFailureCause = checkFailureCause.replace("<documentName>", masterDocumentName); 
    			}
    		}
    		
    	}
    	catch (ServerException e) {
    		// A failure to read the existing masters also blocks creation, and the server message
    		// becomes the script error.
    		nameCheckFailed = true;
    		checkFailureCause = e.getMessage();
    	}
    	
    	if (nameCheckFailed )
    		throw new CometCScriptException(checkFailureCause);
    	
    	
		// Creation itself is done by the CometServer4Bridge plugin's createMasterDocument, invoked
		// by name through reflection; the returned value is taken as the new document id.
		ServiceResult result = (ServiceResult) ReflectionAPIUtils.callPluginMethod(COMET_SERVER4_BRIDGE, "createMasterDocument", new Object[] {getSessionId(), masterDocumentName, description});
		String masterDocumentId = result.getValue();
		
		// The file entry must be written after the id exists, because it is keyed by that id; its
		// returned path is not used here.
		createPucFileEntry(masterDocumentId, masterDocumentName);
		
		return masterDocumentId;
    }    
    
    @PubServerMethod(type=PluginMethod.MethodType.GENERIC)
    @CometCScriptFunction
    public void markDocumentCheckedOut (@PubServerMethodParameter String documentId) throws CometException {
    	
		try {
			RepositoryLocal repository = serviceLocator.getRepository();
			
			// The document info is looked up before the session is validated, so both calls can
			// fail with a ServerException.
			DocumentInfo info = repository.getDocumentInfo(getSessionId(), documentId);
			SessionInfo session = SessionInfo.requireNormalSession(getSessionId(), this.getClass().getName());
			
			// Marks the document checked out through the repository; any ServerException is
			// wrapped with a fixed message.
			repository.setDocumentCheckedOut(session, info, 0, "", true); 
		}
		catch (ServerException e) {
			throw new CometException("Exception while setting document to checked out", e);
		}
    }
    
    @PubServerMethod(type=PluginMethod.MethodType.GENERIC)
    @CometCScriptFunction
    public void markDocumentClosed (@PubServerMethodParameter String documentId) throws CometException{
	
		try {
			RepositoryLocal repository = serviceLocator.getRepository();
			
			DocumentInfo info = repository.getDocumentInfo(getSessionId(), documentId);
			SessionInfo session = SessionInfo.requireNormalSession(getSessionId(), this.getClass().getName());
			
			repository.setDocumentClosed(session, info); 
		}
		catch (ServerException e) {
			throw new CometException("Exception while setting document to closed", e);
		}
    }
    
    @PubServerMethod(type=PluginMethod.MethodType.GENERIC)
    @CometCScriptFunction
    public String getMetadataOptions () throws CometException{
    	
    	try {
    		InDesignServerSettings settings;    	
    		settings = serviceLocator.getInDesignServerSettings();
    	
    		return settings.getMetadataOptions();
    	}
    	catch (Exception e) {
    		// Catches any exception, including naming failures from the locator, and not just
    		// ServerException.
    		throw new CometException("Exception while getting metadataOptions settings", e);
    	}
    }
    
    @PubServerMethod(type=PluginMethod.MethodType.GENERIC)
    @CometCScriptFunction
    public boolean isPublicationDocument(@PubServerMethodParameter String documentId) throws CometException{
    	
    	try {
    		// A null or empty id returns false without any server lookup.
    		if (documentId == null || documentId.isEmpty())
    			return false;
    	
    		PucDocument document = serviceLocator.getCometDataLocal().getPucDocument(getSessionId(), documentId);
    		
    		// Any document the lookup finds counts as a publication document; only a null result
    		// gives false.
    		return (document != null);
    	}
    	catch (ServerException e) {
    		throw new CometException("Exception while checking document " + documentId + "", e);
    	}
    }
    
    @PubServerMethod(type=PluginMethod.MethodType.GENERIC)
    @CometCScriptFunction
    public void deleteDocument(@PubServerMethodParameter String documentId) throws CometException{
    	
    	try {
    		// Deletion goes straight to Comet data under the caller's session; there is no
    		// existence check first.
    		serviceLocator.getCometDataLocal().deletePucDocument(getSessionId(), documentId, "", null);
    	}
    	catch (ServerException e) {
    		throw new CometException("Exception while deleting document " + documentId + "", e);
    	}
    }
    
    @PubServerMethod(type=PluginMethod.MethodType.GENERIC)
    @CometCScriptFunction
    public String getRendererFileType() throws CometException{
    	
    	try {
    		InDesignServerSettings settings;    	
    		settings = serviceLocator.getInDesignServerSettings();
    	
    		return settings.getRendererFileType();
    	}
    	catch (NamingException e) {
    		throw new CometException("Exception while getting renderer file type", e);
    	}
    }
    
    /**
     * Builds the master_documents folder for the session's data set under the configured document
     * root, makes sure it exists and is world-writable, then writes the Puc file entry that points
     * the document at that folder.
     */
    private String createPucFileEntry (String documentId, String documentName) throws CometException {
    	
    	try {
    		String sessionId = getSessionId();
	    	SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionId, getClass().getName());
	    	
    		InDesignServerSettings settings = serviceLocator.getInDesignServerSettings();
    		CometDataLocal cometData = serviceLocator.getCometDataLocal();
    		
    		//we need to create the remote path for this file
    		String parentDirPath = settings.getDocumentRootPath();
    		String masterPubPath;
			// A UNC root keeps backslash separators, for example "\\\\srv\\docs" becomes
			// "\\\\srv\\docs\\<dataset>\\master_documents". Any other root has its backslashes
			// turned into slashes, so "C:\\docs" becomes "C:/docs/<dataset>/master_documents".
			if ( parentDirPath.startsWith("\\\\") ) {//UNC windows
				masterPubPath = parentDirPath + "\\" + sessionInfo.getDataSetLabel() + "\\master_documents";
			}
			else		//not UNC
				masterPubPath = parentDirPath.replace("\\", "/") + "/" + sessionInfo.getDataSetLabel() + "/master_documents";
			
			//create the directory if it does not exist yet
			File masterDir = new File (masterPubPath);
			
			if ( !masterDir.exists() )
			{
				// The permission change runs whether or not the folder already existed, so a
				// folder created earlier with narrower rights is opened up too.
				masterDir.mkdirs();						
				CASUtils.chmod777(masterDir);
			}
			else
			{
				CASUtils.chmod777(masterDir);
			}
			
			String masterFilePath = "";
			if( masterPubPath.startsWith( "\\\\" ) )
	        {
				masterFilePath = masterDir.getAbsolutePath(); //leave unchanged
	        }
	        else
	        {
	        	masterFilePath = masterDir.getAbsolutePath().replace("\\\\", "/"); //replace double backslashes
	        }
			
			// The existing file record for the document is fetched so that its id can be passed to
			// insertUpdatePucFile.
			PucFile file = cometData.getPucFile(sessionId, "", documentId);
	        // The stored file name is the document id with the renderer file type appended
	        // directly, and the folder path is the location computed above.
	        cometData.insertUpdatePucFile(sessionId, file.getId(), documentName, "updated", documentId + settings.getRendererFileType(), masterFilePath, "", 
	        				"", "doc", "pub="+"0", documentId, null);
	        
	        return masterFilePath;
    	}
    	catch (Exception e) {
    		// Any failure along the way, whether settings, session, file system or data, is
    		// reported as one CometException.
    		throw new CometException("Exception while creating file entry", e);
    	}    	
    }
}
