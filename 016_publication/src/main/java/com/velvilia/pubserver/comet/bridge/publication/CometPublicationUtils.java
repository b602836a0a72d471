/*
 * Static converters that turn server entities (publications, documents, spreads, workflow states
 * and actions, publication types, parameters and dropdown values) into the bridge's data objects.
 * They also copy server documents between the two remote document types. Every method builds a new
 * object from one input and shares no state.
 */
package com.velvilia.pubserver.comet.bridge.publication;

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

	public CometPublicationUtils() {
		
	}

	/**
	 * Each createPublication overload writes a different fixed id: 1 for publications, 2 for
	 * documents and 3 for spreads. Callers can therefore tell the source kind apart, while the
	 * real identifier travels in stringId.
	 */
	public static Publication createPublication(PucPublication xmlPublication) {
		Publication publication = new Publication();
		
		
		boolean hasChildren = publicationHasChildren(xmlPublication);
		publication.setHasChildren(hasChildren);
		publication.setId(1);
		publication.setId2(0);
		publication.setId3(0);
		publication.setStringId(xmlPublication.getId());
		publication.setName(xmlPublication.getLabel());
		publication.setTypeId(xmlPublication.getPublicationtypeId());
		publication.setStatusId(xmlPublication.getStatusId());
		publication.setIconId(2020);
		publication.setDomain("");
		publication.setInfo(createPublicationInfo(xmlPublication));
		
		
		return publication;
	}
	
	/**
	 * Documents always report children, take their name from label2 rather than label, and carry
	 * the description and master document in info1 and info2.
	 */
	public static Publication createPublication(PucDocument xmlPucDocument) {
		Publication publication = new Publication();

		boolean hasChildren = true;
		publication.setHasChildren(hasChildren);
		publication.setId(2);
		publication.setId2(0);
		publication.setId3(0);
		publication.setStringId(xmlPucDocument.getId());
		publication.setCanOverrideUrl(false);
		publication.setCanOverrideLocal(true);
		publication.setName(xmlPucDocument.getLabel2());
		publication.setTypeId(null);
		publication.setType("Document");
		publication.setIconId(2017);
		publication.setDomain("");
		publication.setInfo1(xmlPucDocument.getDescription());
		publication.setInfo2(xmlPucDocument.getMasterDocument());
		return publication;
	}	

	public static Publication createPublication(PucSpread xmlPucSpread) {
		Publication publication = new Publication();
		boolean hasChildren = false;
		publication.setHasChildren(hasChildren);
		publication.setId(3);
		publication.setId2(0);
		publication.setId3(0);
		// The spread id is turned into a string by concatenation.
		publication.setStringId(xmlPucSpread.getId()+"");
		publication.setName(xmlPucSpread.getLabel());
		publication.setTypeId(null);
		publication.setType("Spread");
		publication.setIconId(2036);
		publication.setDomain("");
		
		return publication;
	}	

	
	/**
	 * Builds the document count text: for example, 1 document gives "1 document", 3 give "3
	 * documents", and a null or empty collection gives "0 documents".
	 */
	private static String createPublicationInfo(PucPublication xmlPublication) {
		String infoText = "";
		if (xmlPublication.getPucDocumentCollection() != null && xmlPublication.getPucDocumentCollection().size() > 0) {
			infoText = xmlPublication.getPucDocumentCollection().size() + 
					(xmlPublication.getPucDocumentCollection().size() == 1 ? " document" : " documents");
		}
		else {
			infoText = "0 documents";
		}
		return infoText;
	}
	
	/**
	 * True when either the child publication collection or the document collection is non-null and
	 * non-empty.
	 */
	public static boolean publicationHasChildren(PucPublication xmlPublication) {
		
		return ((xmlPublication.getPucPublicationCollection() != null && xmlPublication.getPucPublicationCollection().size() > 0) || 
				(xmlPublication.getPucDocumentCollection() != null && xmlPublication.getPucDocumentCollection().size() > 0));			
	}
	
	public static String getPublicationTypeName(PucPublication xmlPublication) {
		if (xmlPublication.getPublicationtypeId() != null && !xmlPublication.getPublicationtypeId().isEmpty()) 
		{
			
		}
		return "";
	}
	
	/**
	 * Matches case-insensitively: "false", "0", "no" and "null" in any case give "0", and every
	 * other value, such as "yes" or "2", gives "1". The value must not be null, because
	 * toUpperCase would throw.
	 */
	public static String castBoolean(String value) {
		switch (value.toUpperCase()) {
		case "FALSE":
		case "0":
		case "NO":
		case "NULL":
			return "0";
		default:
			return "1";
		}
	}

	public static WorkflowStatus createWorkflowStatus(WfmStatus xmlState) {
		WorkflowStatus state = new WorkflowStatus();
		state.setId(xmlState.getId());
		state.setLabel(xmlState.getName());
		// The status name is the default label, and a non-empty label replaces it.
		if (xmlState.getLabel() != null && !xmlState.getLabel().isEmpty())
			state.setLabel(xmlState.getLabel());
		state.setType(xmlState.getStatustype());
		return state;		
	}

	public static PublicationType createPublicationType(PucPublicationtype xmlPublicationType) {
		PublicationType publicationType = new PublicationType();
		publicationType.setId(xmlPublicationType.getId());
		publicationType.setLabel(xmlPublicationType.getLabel());
		return publicationType;		
	}

	public static Parameter createParameter(PucParam xmlParameter) {
		Parameter parameter = new Parameter();
		parameter.setIdentifier(xmlParameter.getIdentifier());
		parameter.setId(xmlParameter.getId());
		parameter.setLabel(xmlParameter.getName());
		parameter.setType(xmlParameter.getType());
		parameter.setValue1(xmlParameter.getDefaultTextValue());
		parameter.setValue2(xmlParameter.getDefaultTextValue2());
		parameter.setValue3(xmlParameter.getDefaultTextValue3());
		
		// The field count defaults to 1 and takes the entity's text field count only when that
		// count is positive; for example, 3 gives 3, while 0 keeps 1.
		parameter.setFieldCount(1);
		if (xmlParameter.getMountofTextfields() > 0) {
			parameter.setFieldCount(xmlParameter.getMountofTextfields());
		}
		
		return parameter;		
	}

	public static Parameter createParameter(PucParamDropdownValue xmlDropdownValue) {
		Parameter parameter = new Parameter();
		// A dropdown value's IValue serves as both identifier and label.
		parameter.setIdentifier(xmlDropdownValue.getIValue());
		parameter.setId(xmlDropdownValue.getId());
		parameter.setLabel(xmlDropdownValue.getIValue());
				
		parameter.setFieldCount(1);
		
		return parameter;		
	}
	
	/**
	 * The two cast overloads carry the same four fields (content, document id, file name and path)
	 * from one ServerDocument type to the other.
	 */
	public static CometVelviliaRemote.ServerDocument cast(DocumentRemote.ServerDocument doc) {
		CometVelviliaRemote.ServerDocument serverDocument = new CometVelviliaRemote.ServerDocument();
		
		serverDocument.setContent(doc.getContent());
		serverDocument.setDocumentID(doc.getDocumentID());
		serverDocument.setFilename(doc.getFilename());
		serverDocument.setPath(doc.getPath());
		
		return serverDocument;
	}

	public static DocumentRemote.ServerDocument cast(CometVelviliaRemote.ServerDocument doc) {
		DocumentRemote.ServerDocument serverDocument = new DocumentRemote.ServerDocument();
		
		serverDocument.setContent(doc.getContent());
		serverDocument.setDocumentID(doc.getDocumentID());
		serverDocument.setFilename(doc.getFilename());
		serverDocument.setPath(doc.getPath());
		
		return serverDocument;
	}

	public static WorkflowStatus createWorkflowStatus(WfmAction xmlAction) {
		WorkflowStatus status = new WorkflowStatus();
		// The action id is stored separately, while the status id comes from the action's object
		// status; a null action name becomes an empty label.
		status.setActionId(xmlAction.getId());
		status.setId(xmlAction.getObjectStatus());
		status.setLabel(xmlAction.getName() != null ? xmlAction.getName() : "");
		return status;
	}

}
