// Stands in for the comet server's client library (CometServer4SDK.jar): only what the parts call.
package com.velmedex.server.ejb.cometData;

import com.velmedex.server.ejb.amf.input.StatusObjectInputAMF;
import com.velmedex.server.ejb.amf.result.StatusObjectlistAMF;
import com.velmedex.server.entities.cometStandard.CometProductSelection;
import com.velmedex.server.entities.cometStandard.PucDocument;
import com.velmedex.server.entities.cometStandard.PucDocumentParam;
import com.velmedex.server.entities.cometStandard.PucFile;
import com.velmedex.server.entities.cometStandard.PucParamDdLanguageValue;
import com.velmedex.server.entities.cometStandard.PucParamDropdown;
import com.velmedex.server.entities.cometStandard.PucParamDropdownValue;
import com.velmedex.server.entities.cometStandard.PucPublication;
import com.velmedex.server.entities.cometStandard.PucPublicationtype;
import com.velmedex.server.entities.cometStandard.PucPublicationxtemplate;
import com.velmedex.server.entities.cometStandard.PucSpread;
import com.velmedex.server.exception.ServerException;
import java.util.List;
import java.util.Map;
import javax.ejb.Local;

@Local
public interface CometDataLocal {
    String getRootPublicationForDocument(String sessionID, String documentId) throws ServerException;
    List<String> getDocumentsForPublication(String sessionID, String publicationId, boolean subPublications) throws ServerException;
    CometProductSelection[] getCometProductSelection(String sessionID, String value, String string2, String string3, String string4, String string5, String documentId, String string7, String string8) throws ServerException;
    void insertUpdateCometProductSelections(String sessionID, CometProductSelection[] selection) throws ServerException;
    Map<String,String> getParamsForPublication(String sessionID, String publicationID) throws ServerException;
    Map<String,String> getParamsForDocument(String sessionID, String documentId) throws ServerException;
    PucDocumentParam[] getPucDocumentParam(String sessionid, int number, int number2, String documentId, String value, String string5, int number6, String parameterId, String string8, String string9, String string10, int number11, String string12, String string13, String string14, String string15) throws ServerException;
    boolean updatePucDocument(String sessionid, String documentId, String value, String description, String string4) throws ServerException;
    PucDocument getPucDocument(String sessionID, String documentId) throws ServerException;
    PucDocument[] getPucDocuments(String sessionID, String documentID, String value, String string3) throws ServerException;
    PucPublication[] getPucPublications(String sessionID, String publicationId, String value, String string3, String string4, String string5) throws ServerException;
    String getRootPublicationForPublication(String sessionId, String publicationID) throws ServerException;
    boolean isDocument(String sessionId, String documentId) throws ServerException;
    boolean isPublication(String sessionId, String documentId) throws ServerException;
    String getDocumentIDByPath(String sessionId, String documentPath) throws ServerException;
    PucFile getPucFile(String sessionId, String value, String documentId) throws ServerException;
    StatusObjectlistAMF[] getStatusOfObject(String sessionId, StatusObjectInputAMF[] listOfStatusObjectInputAMF) throws ServerException;
    PucPublicationxtemplate[] getPucPublicationxtemplate(String sessionID, String value, String templateID, String string3) throws ServerException;
    PucPublication[] getDeletedPucPublications(String sessionID, String value, String string2, String parentId, String label, String publicationTypeId) throws ServerException;
    PucDocument[] getDeletedPucDocuments(String sessionID, String value, String publicationID, String string3) throws ServerException;
    PucParamDdLanguageValue[] getPucParamDdLanguageValue(String sessionID, int number, String value, String value2, String value3, Integer ddValueID, String languageID, String countryID, String createdby, String value, String updatedby, String string11) throws ServerException;
    PucParamDropdown[] getPucParamDropDown(String sessionID, Integer paramDropDownListID, String value, String string3, String string4, String string5, String string6, String string7) throws ServerException;
    PucParamDropdownValue[] getPucParamDropDownValue(String sessionID, int number, String value, String string3, String string4, Integer paramDropDownListID, int number6, String string7, String string8, String string9, String string10) throws ServerException;
    PucSpread[] getPucSpreads(String sessionID, String value, String id) throws ServerException;
    PucPublicationtype[] getPucPublicationTypes(String sessionId, String value, String string2, String string3) throws ServerException;
    Object insertUpdatePucFile(String sessionId, String id, String documentName, String value, String string4, String masterFilePath, String string6, String string7, String string8, String string9, String documentId, String string11) throws ServerException;
}
