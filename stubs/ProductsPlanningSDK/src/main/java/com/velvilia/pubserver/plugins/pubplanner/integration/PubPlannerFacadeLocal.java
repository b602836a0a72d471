// The planner plug-ins' facade interface (PubPlannerPlugins), carried in this shared jar because other parts look it up.
package com.velvilia.pubserver.plugins.pubplanner.integration;

import com.velvilia.pubserver.plugin.entitydata.Bucket;
import com.velvilia.pubserver.plugin.entitydata.Context;
import com.velmedex.server.entities.cometStandard.PucDocument;
import com.velmedex.server.entities.cometStandard.PucFile;
import com.velmedex.server.entities.cometStandard.PucParam;
import com.velmedex.server.entities.cometStandard.PucParamDropdownValue;
import com.velmedex.server.entities.cometStandard.PucPublication;
import com.velmedex.server.entities.cometStandard.PucPublicationtype;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmAction;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmStatus;
import com.velmedex.server.exception.ServerException;

import java.util.List;
import java.util.Map;

import javax.ejb.Local;

@Local
public interface PubPlannerFacadeLocal {

    List<PucPublication> getRootPublications() throws ServerException;

    PucDocument getDocumentById(String documentId) throws ServerException;

    List<PucDocument> getPublicationDocuments(String publicationId) throws ServerException;

    List<PucDocument> getMasterDocuments() throws ServerException;

    List<PucPublication> getSubPublications(String publicationId) throws ServerException;

    List<Object> getSubnodes(String publicationId, String nodeType) throws ServerException;

    List<PucFile> getDocumentFiles(String documentId) throws ServerException;

    List<PucParam> getParameters() throws ServerException;

    List<WfmStatus> getDocumentWorkflowStates(String documentId) throws ServerException;

    List<WfmStatus> getWorkflowStates() throws ServerException;

    List<String> getTextParameterValues(int paramId) throws ServerException;

    List<PucParamDropdownValue> getDropDownParameterValues(int paramId) throws ServerException;

    String getCheckboxParameterValue(int paramId) throws ServerException;

    List<PucDocument> getDetailSearchDocument(String sessionID, List<String> publicationsIDs,
            List<String> subPublicationsIDs, String documentName, String workflowStatusId1, String workflowStatusId2,
            String workflowStatusId3,
            String param1, String value11, String value12, String value13,
            String param2, String value21, String value22, String value23,
            String param3, String value31, String value32, String value33,
            String orOrAndCheckbox, boolean recursively) throws ServerException;

    PucPublication getDocumentRootPublication(String documentId) throws ServerException;

    PucPublication getPublicationRootPublication(String publicationId) throws ServerException;

    PucPublication getDocumentPublication(String documentId) throws ServerException;

    void setDocumentParameter(String documentId, String paramId,
                              String paramValue1, String paramValue2,
                              String paramValue3, boolean changeValue1,
                              boolean changeValue2, boolean changeValue3) throws ServerException;

    void setDocumentProperty(String documentId, String propertyName, String propertyValue) throws ServerException;

    Map<String, String> getDocumentParameters(String documentId) throws ServerException;

    Map<String, String> getExpandedDocumentParameters(String documentId) throws ServerException;

    List<PucPublicationtype> getPublicationTypes() throws ServerException;

    WfmAction getDocumentCurrentAction(String documentId) throws ServerException;

    List<WfmAction> getDocumentNextActions(String documentId) throws ServerException;

    void setDocumentAction(String documentId, String actionId, String url) throws ServerException;

    String getDocumentProperty(String documentId, String propertyName) throws ServerException;

    List<Bucket> getDocumentProductSelection(String entityModelIdentifier, Context context, String documentId)
        throws ServerException;

    String getDocumentStatusName(String documentId) throws ServerException;

    WfmStatus getDocumentWfmStatus(String documentId) throws ServerException;

    WfmStatus getPublicationWfmStatus(String publicationId) throws ServerException;

    String getPublicationPath(String publicationId) throws ServerException;
}
