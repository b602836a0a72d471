/*
 * Presents the documents known to the publishing-planner facade as CheckedoutDocument resources.
 * Each read fetches the session's full document list and scans it in memory: by exact document id
 * for one document, or through match for a filtered list. Unlocking delegates straight to the
 * facade. Integer status codes are translated both ways by convertToCheckoutDocument and
 * admDocStatusFromString, which share the same seven names. A ServerException from the facade is
 * wrapped in a ServiceException carrying its formatted message.
 */
package com.velvilia.pubserver.webservice.planner.service;

import com.velvilia.pubserver.plannerapi.exceptions.ServiceException;
import com.velvilia.pubserver.plannerapi.interfaces.CheckedoutDocumentsServiceLocal;
import com.velvilia.pubserver.plannerapi.resource.CheckedoutDocument;
import com.velvilia.pubserver.plannerapi.resource.CheckedoutDocumentPK;
import com.velvilia.pubserver.plannerapi.searchfilter.CheckedoutDocumentsFilter;
import com.velvilia.pubserver.plugin.PluginControlDefault;
import com.velvilia.pubserver.plugin.annotation.PubServerPlugin;
import com.velvilia.pubserver.webservice.planner.resource.utils.Utils;
import com.velmedex.server.ejb.document.DocumentInfo;
import com.velmedex.server.ejb.facade.PublishingPlannerFacadeLocal;
import com.velmedex.server.entities.AdmDocument;
import com.velmedex.server.exception.ServerException;
import com.velmedex.server.utils.CometServer4ServiceLocator;

import java.util.ArrayList;
import java.util.List;

import javax.ejb.LocalBean;
import javax.ejb.Stateless;

@LocalBean
@Stateless(mappedName = CheckedoutDocumentsService.MAPPED_NAME)
@PubServerPlugin
public class CheckedoutDocumentsService extends PluginControlDefault implements CheckedoutDocumentsServiceLocal {

	public static final String MAPPED_NAME = "com.velvilia.pubserver.webservice.planner.service.CheckedoutDocumentsService";
			
	/**
	 * The facade is looked up through this shared enum instance on every call.
	 */
	private CometServer4ServiceLocator.ServiceLocatorEnum serviceLocator = CometServer4ServiceLocator.ServiceLocatorEnum.INSTANCE;
	
	@Override
	public CheckedoutDocument getCheckedoutDocument(String documentID) throws ServiceException {
		try {
			PublishingPlannerFacadeLocal pubPlannerFacade = serviceLocator.getPubPlanerfasadeLocal();
			List<DocumentInfo> allDocumentList = pubPlannerFacade.getAllDocumentList(getSessionId());
			
			// An absent or empty list gives null, the same answer as an unknown id.
			if(allDocumentList == null || allDocumentList.isEmpty()) return null;
			
			for(DocumentInfo doc : allDocumentList){
				AdmDocument admDoc = doc.getDocument();
				if(admDoc != null){
					// The first document whose id equals the argument wins, and entries without an
					// AdmDocument are skipped.
					if(admDoc.getDocumentID().equals(documentID)){
						return convertToCheckoutDocument(admDoc);
					}
				}
			}
		}catch (ServerException e) {
			throw new ServiceException("Exception during REST planner call (CheckedoutDocumentsService.getCheckedoutDocument): " + e.getFormattedMessage(), e);
		}
		return null;
	}
	
	@Override
	public boolean unlockCheckedoutDocument(String documentID) throws ServiceException {
		try {
			PublishingPlannerFacadeLocal pubPlannerFacade = serviceLocator.getPubPlanerfasadeLocal();
			// The facade's boolean is returned unchanged.
			return pubPlannerFacade.unlockDocument(getSessionId(), documentID, true, false);
		}catch (ServerException e) {
			throw new ServiceException("Exception during REST planner call (CheckedoutDocumentsService.unlockCheckedoutDocument): " + e.getFormattedMessage(), e);
		}
	}

	@Override
	public List<CheckedoutDocument> getCheckedoutDocuments(CheckedoutDocumentsFilter filter) throws ServiceException {
		List<CheckedoutDocument> result = new ArrayList<CheckedoutDocument>();
		
		try {
			PublishingPlannerFacadeLocal pubPlannerFacade = serviceLocator.getPubPlanerfasadeLocal();
			List<DocumentInfo> allDocumentList = pubPlannerFacade.getAllDocumentList(getSessionId());
			
			// Unlike getCheckedoutDocument, the no-documents case here gives an empty list rather
			// than null.
			if(allDocumentList == null || allDocumentList.isEmpty()) return result;
			
			for(DocumentInfo doc : allDocumentList){
				AdmDocument admDoc = doc.getDocument();
				if(admDoc != null && match(admDoc, filter)){
					result.add(convertToCheckoutDocument(admDoc));
				}
			}
		}catch (ServerException e) {
			throw new ServiceException("Exception during REST planner call (CheckedoutDocumentsService.getCheckedoutDocuments): " + e.getFormattedMessage(), e);
		}
		
		return result;
	}

	private boolean match(AdmDocument admDoc, CheckedoutDocumentsFilter filter) {
		// A null filter matches every document. Otherwise each string criterion that is empty is
		// ignored, so those filter getters must return non-null strings.
		if(filter == null) return true;
		
		return (filter.getDocumentID().isEmpty() || filter.getDocumentID().equals(admDoc.getDocumentID()))
				&& (matchOpenedBy(admDoc, filter.getOpenedBy()))
				&& (admDoc.getOpenedon() == null || Utils.isDateInRange(admDoc.getOpenedon(), filter.getOpenedSinceFrom(), filter.getOpenedSinceTo()))
				&& (filter.getFilename().isEmpty() || filter.getFilename().equals(admDoc.getFilename()))
				&& (filter.getPath().isEmpty() || filter.getPath().equals(admDoc.getPath()))
				&& (filter.getRepositoryID().isEmpty() || filter.getRepositoryID().equals(admDoc.getId()))
				&& (filter.getCometProjectID().isEmpty() || filter.getCometProjectID().equals(admDoc.getDataset()))
				&& (filter.getStatus().isEmpty() || admDoc.getStatus() == admDocStatusFromString(filter.getStatus()));
	}

	private boolean matchOpenedBy(AdmDocument admDoc, String openedBy) {
		// The trim is used only for the blank test, and the later comparison uses openedBy
		// untrimmed.
		if(openedBy.trim().isEmpty()) return true;
		
		String docOpenedBy = admDoc.getOpenedby();
		if(docOpenedBy != null){
			// The text from the first '%' onward is dropped before a case-insensitive compare, so
			// a stored "user%42" matches a filter of "USER".
			if(docOpenedBy.contains("%")){
				docOpenedBy = docOpenedBy.substring(0, docOpenedBy.indexOf("%"));
			}
			return docOpenedBy.equalsIgnoreCase(openedBy);
		}else return false;
	}

	private CheckedoutDocument convertToCheckoutDocument(AdmDocument admDoc) {
		if(admDoc == null) return null;
		
		CheckedoutDocument doc = new CheckedoutDocument();
		// The key pairs the repository id with the dataset.
		CheckedoutDocumentPK docPK = new CheckedoutDocumentPK();
		docPK.setId(admDoc.getId());
		docPK.setDataset(admDoc.getDataset());
		doc.setPk(docPK);
		doc.setDocumentID(admDoc.getDocumentID());
		doc.setFilename(admDoc.getFilename());
		doc.setOpenedby(admDoc.getOpenedby());
		doc.setOpenedon(admDoc.getOpenedon());
		doc.setOwnersession(admDoc.getOwnersession());
		doc.setPath(admDoc.getPath());
		
		String statusStr = null;
		// Codes 1 to 7 map to names; any other code becomes "UNKNOWN". Must stay in step with
		// admDocStatusFromString.
		switch(admDoc.getStatus()){
			case 1 : 
				statusStr = "OPENEDONSERVER";
				break;
			case 2 : 
				statusStr = "OPENEDONCLIENT";
				break;
			case 3 : 
				statusStr = "CHECKEDOUT";
				break;
			case 4 : 
				statusStr = "CHECKEDIN";
				break;
			case 5 : 
				statusStr = "PENDING";
				break;
			case 6 : 
				statusStr = "CORRUPTED";
				break;
			case 7 : 
				statusStr = "RESERVED";
				break;
			default :
				statusStr = "UNKNOWN";
		}
		doc.setStatus(statusStr);
		
		return doc;
	}
	private int admDocStatusFromString(String status){
		// Input is trimmed and upper-cased, so " pending " gives 5; any other name gives -1, which
		// convertToCheckoutDocument renders as "UNKNOWN".
		switch(status.trim().toUpperCase()){
			case "OPENEDONSERVER" : return 1;
			case "OPENEDONCLIENT" : return 2;
			case "CHECKEDOUT" : return 3;
			case "CHECKEDIN" : return 4;
			case "PENDING" : return 5;
			case "CORRUPTED" : return 6;
			case "RESERVED" : return 7;
			default:
				return -1;
		}
	}
}
