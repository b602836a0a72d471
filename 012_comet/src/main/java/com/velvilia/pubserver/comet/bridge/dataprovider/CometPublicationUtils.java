package com.velvilia.pubserver.comet.bridge.dataprovider;

import com.velvilia.pubserver.comet.bridge.entitydata.Parameter;
import com.velvilia.pubserver.comet.bridge.entitydata.Publication;
import com.velvilia.pubserver.comet.bridge.entitydata.PublicationType;
import com.velvilia.pubserver.comet.bridge.entitydata.WorkflowStatus;
import com.velmedex.comet.soap.CometVelviliaRemote;
import com.velmedex.server.ejb.document.DocumentRemote;
import com.velmedex.server.entities.cometStandard.PucDocument;
import com.velmedex.server.entities.cometStandard.PucParam;
import com.velmedex.server.entities.cometStandard.PucParamDropdownValue;
import com.velmedex.server.entities.cometStandard.PucPublication;
import com.velmedex.server.entities.cometStandard.PucPublicationtype;
import com.velmedex.server.entities.cometStandard.PucSpread;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmAction;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmStatus;

public class CometPublicationUtils {
	
	/*
	 * Utility Methods for entity PUC_PUBLICATION to find out specifics of this entities 
	 * and for mapping from Entity Beans to WSObjects
	 */
	/**
	 * creates a packet publication for an entity publication
	 * @param publication the entity publication bean 
	 * @return packet publication
	 */
	public static Publication createPublication(PucPublication publication) {
		Publication result = new Publication();
		// Computed from subpublications and documents; see publicationHasChildren.
		boolean hasChildren = publicationHasChildren(publication);
		result.setHasChildren(hasChildren);
		// Stored a publication with id type 1
		result.setId(1);
		result.setId2(0);
		result.setId3(0);
		// The string id carries the real entity id; the numeric id only marks the kind, 1 for
		// publication.
		result.setStringId(publication.getId());
		result.setName(publication.getLabel());
		result.setTypeId(publication.getPublicationtypeId());
		result.setStatusId(publication.getStatusId());
		// icon id of a publication
		result.setIconId(2020);
		
		result.setDomain("");
		// For example 1 attached document gives "1 document" and 3 give "3 documents".
		result.setInfo(createPublicationInfo(publication));
		return result;
	} 
	
	/**
	 * creates a packet publication for an entity document
	 * @param document the entity document bean
	 * @return packet publication
	 */
	public static Publication createPublication(PucDocument document) {
		Publication result = new Publication();
		// Documents are always reported as having children, without checking.
		boolean hasChildren = true;
		result.setHasChildren(hasChildren);
		
		// Stored document as publication with id type 2
		result.setId(2);
		result.setId2(0);
		result.setId3(0);
		result.setStringId(document.getId());
		result.setCanOverrideUrl(false);
		result.setCanOverrideLocal(true);
		result.setName(document.getLabel2());
		result.setTypeId(null);
		result.setType ("Document");
		result.setIconId(2017);
		result.setDomain("");
		result.setInfo1(document.getDescription());
		result.setInfo2(document.getMasterDocument());
		return result;
	}
	
	/**
	 * creates a packet publication for an entity spread
	 * @param spread the entity spread bean
	 * @return packet publication
	 */
	public static Publication createPublication(PucSpread spread) {
		Publication result = new Publication();
		boolean hasChildren = false;
		result.setHasChildren(hasChildren);
		
		// Stored spread as publication with id type 3
		result.setId(3);
		result.setId2(0);
		result.setId3(0);
		result.setStringId(spread.getId()+"");
		result.setName(spread.getLabel());
		result.setTypeId(null);
		result.setType ("Spread");
		result.setIconId(2036);
		result.setDomain("");
		return result;
	}
	
	/**
	 * helper to create a case bases label to show the number of documents being attached to
	 * a given publication
	 * @param publication
	 * @return label with number of documents or "0 documents" if no document is attached
	 */
	private static String createPublicationInfo(PucPublication publication) {
		// if there are documents, add them to the label
		if (publication.getPucDocumentCollection() != null && publication.getPucDocumentCollection().size() > 0) {
			// Singular only for exactly one document; null and empty collections both give "0
			// documents" below.
			return publication.getPucDocumentCollection().size() + (publication.getPucDocumentCollection().size() == 1 ? " document" : " documents");
		} else {
			return "0 documents";
		}
	}
	
	/**
	 * True if either the subpublication or the document collection is non-null and non-empty; null
	 * collections count as empty.
	 */
	public static boolean publicationHasChildren(PucPublication publication) {
		// If the publication has subpublications or documents -> has children
		return  publication.getPucPublicationCollection() != null && publication.getPucPublicationCollection ().size () > 0 
			|| 	(publication.getPucDocumentCollection() != null && publication.getPucDocumentCollection().size() > 0);
	}
	
	public static String getPublicationTypeName(PucPublication publication) {
		if (publication.getPublicationtypeId() != null && !publication.getPublicationtypeId ().isEmpty ()) {
			//TO DO!!!
		}
		// Always returns "" whatever the type id.
		return "";
	}

	/**
	 * translates a string value to 0 (false) or 1 (true)
	 * @param parameterValue1
	 * @return
	 */
	public static String castBoolean(String parameterValue1) {
		// Matching ignores case: "false", "No", "0" and "null" give "0"; anything else, including
		// "", gives "1". A null argument throws a NullPointerException.
		switch(parameterValue1.toUpperCase()) {
			case "FALSE":
			case "0":
			case "NO":
			case "NULL":
				return "0";
		}
		return "1";
	}
	
	
	public static WorkflowStatus createWorkflowStatus(WfmStatus workflowState){
		
		WorkflowStatus result = new WorkflowStatus();
		result.setId(workflowState.getId());
		result.setLabel(workflowState.getName());
		// The name is the fallback; a non-empty label replaces it.
		if (workflowState.getLabel() != null && !workflowState.getLabel().isEmpty()){
			result.setLabel(workflowState.getLabel());
		}
		result.setType(workflowState.getStatustype());
		
		
		return result;
	} 
	
	public static PublicationType createPublicationType(PucPublicationtype publicationType){
		
		PublicationType result = new PublicationType();
		result.setId(publicationType.getId());
		result.setLabel(publicationType.getLabel());
		
		return result;
	} 
	
	public static Parameter createParameter(PucParam param){
		
		Parameter result = new Parameter();
		result.setIdentifier(param.getIdentifier());
		result.setId(param.getId());
		result.setLabel(param.getName());
		result.setType(param.getType());
		result.setValue1(param.getDefaultTextValue());
		result.setValue2(param.getDefaultTextValue2());
		result.setValue3(param.getDefaultTextValue3());
		//by default, one text field is shown in order to fill in a value
		result.setFieldCount(1);
		//if a number of text fields is configured, use it
		if (param.getMountofTextfields() > 0) {
			result.setFieldCount(param.getMountofTextfields());
		}
		
		return result;
	} 
	
	public static Parameter createParameter(PucParamDropdownValue value){
		
		Parameter result = new Parameter();
		// A dropdown value uses its value as both identifier and label.
		result.setIdentifier(value.getIValue());
		result.setId(value.getId());
		result.setLabel(value.getIValue());
		result.setFieldCount(1);
		
		return result;
	} 

	public static CometVelviliaRemote.ServerDocument cast(
			DocumentRemote.ServerDocument document) {
		CometVelviliaRemote.ServerDocument result = new  CometVelviliaRemote.ServerDocument();
		
		// Copies the four fields one by one between the two ServerDocument types; other fields are
		// not carried over.
		result.setContent(document.getContent());
		result.setDocumentID(document.getDocumentID());
		result.setFilename(document.getFilename());
		result.setPath(document.getPath());
		
		return result;
	}
	
	public static DocumentRemote.ServerDocument cast(
			CometVelviliaRemote.ServerDocument document) {
		DocumentRemote.ServerDocument result = new  DocumentRemote.ServerDocument();
		
		result.setContent(document.getContent());
		result.setDocumentID(document.getDocumentID());
		result.setFilename(document.getFilename());
		result.setPath(document.getPath());
		
		return result;
	}
	
	public static WorkflowStatus createWorkflowStatus(WfmAction action){
		
		WorkflowStatus result = new WorkflowStatus();
		
		result.setActionId(action.getId());
		result.setId(action.getObjectStatus());
		// A null action name becomes "" so the label is never null.
		result.setLabel(action.getName() != null ? action.getName() : "");
		
		return result;
		
	}
}
