// Stands in for the comet server: its data bean (publications, documents, parameters, files, rights).
package com.velmedex.server.ejb.cometData;

import com.velmedex.server.ejb.amf.input.StatusObjectInputAMF;
import com.velmedex.server.ejb.amf.result.StatusObjectlistAMF;
import com.velmedex.server.ejb.cometData.result.ChangeStatus;
import com.velmedex.server.ejb.cometData.result.PublicationRightResult;
import com.velmedex.server.entities.cometStandard.CometProductSelection;
import com.velmedex.server.entities.cometStandard.PucDocument;
import com.velmedex.server.entities.cometStandard.PucDocumentParam;
import com.velmedex.server.entities.cometStandard.PucFile;
import com.velmedex.server.entities.cometStandard.PucParam;
import com.velmedex.server.entities.cometStandard.PucParamDdLanguageValue;
import com.velmedex.server.entities.cometStandard.PucParamDropdown;
import com.velmedex.server.entities.cometStandard.PucParamDropdownValue;
import com.velmedex.server.entities.cometStandard.PucPublication;
import com.velmedex.server.entities.cometStandard.PucPublicationParam;
import com.velmedex.server.entities.cometStandard.PucPublicationtype;
import com.velmedex.server.entities.cometStandard.PucPublicationtypexparam;
import com.velmedex.server.entities.cometStandard.PucPublicationxpagetemplate;
import com.velmedex.server.entities.cometStandard.PucPublicationxtemplate;
import com.velmedex.server.entities.cometStandard.PucSpread;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmAction;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmStatus;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmTodo;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmWorkitemsxtodos;
import com.velmedex.server.exception.ServerException;
import com.velmedex.server.store.Preferences;
import com.velmedex.server.store.ProductSelectionRecord;
import com.velmedex.server.store.PublicationTemplateRecord;
import com.velmedex.server.store.RightPubRecord;
import com.velmedex.server.store.StoreBean;
import com.velmedex.server.store.Workflow;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import javax.ejb.EJB;
import javax.ejb.LocalBean;
import javax.ejb.Stateless;

/**
 * The publication tree (publications holding sub-publications and documents), publication
 * types, parameters with their drop-down lists, document and publication parameter values,
 * files, spreads, product selections and publication rights of the comet server.
 */
@Stateless
@LocalBean
public class CometDataBean extends StoreBean implements CometDataLocal {

    @EJB
    private Workflow workflow;

    @EJB
    private Preferences preferences;

    @Override
    public String getRootPublicationForDocument(final String sessionID, final String documentId) throws ServerException {
        final PucDocument document = require(PucDocument.class, documentId);
        return document.getPublicationId() == null ? null : root(document.getPublicationId()).getId();
    }

    @Override
    public String getRootPublicationForPublication(final String sessionId, final String publicationID) throws ServerException {
        return root(require(PucPublication.class, publicationID)).getId();
    }

    @Override
    public List<String> getDocumentsForPublication(final String sessionID, final String publicationId, final boolean subPublications) throws ServerException {
        final List<String> ids = new ArrayList<>();
        collectDocuments(require(PucPublication.class, publicationId), subPublications, ids);
        return ids;
    }

    private void collectDocuments(final PucPublication publication, final boolean subPublications, final List<String> ids) {
        for (final PucDocument document : select(PucDocument.class, "publicationId.id", publication.getId(), "deleted", 0)) {
            ids.add(document.getId());
        }
        if (subPublications) {
            for (final PucPublication child : children(publication.getId(), 0)) {
                collectDocuments(child, true, ids);
            }
        }
    }

    @Override
    public CometProductSelection[] getCometProductSelection(final String sessionID, final String id, final String string2, final String string3,
            final String string4, final String string5, final String documentId, final String string7, final String string8) throws ServerException {
        final List<CometProductSelection> result = new ArrayList<>();
        for (final ProductSelectionRecord row : select(ProductSelectionRecord.class, "id", id, "documentId", documentId)) {
            final CometProductSelection selection = new CometProductSelection();
            selection.setId(row.getId());
            selection.setRecordStringid(row.getRecordStringid());
            selection.setTemplateId(row.getTemplateId());
            selection.setLabel(row.getLabel());
            result.add(selection);
        }
        return result.toArray(new CometProductSelection[0]);
    }

    @Override
    public void insertUpdateCometProductSelections(final String sessionID, final CometProductSelection[] selection) throws ServerException {
        for (final CometProductSelection item : selection) {
            ProductSelectionRecord row = isEmpty(item.getId()) ? null : em.find(ProductSelectionRecord.class, item.getId());
            if (row == null) {
                row = new ProductSelectionRecord();
                row.setId(isEmpty(item.getId()) ? newId() : item.getId());
                em.persist(row);
            }
            row.setRecordStringid(item.getRecordStringid());
            row.setTemplateId(item.getTemplateId());
            row.setLabel(item.getLabel());
        }
    }

    @Override
    public Map<String, String> getParamsForPublication(final String sessionID, final String publicationID) throws ServerException {
        final Map<String, String> params = new LinkedHashMap<>();
        for (final PucPublicationParam param : select(PucPublicationParam.class, "pucPublication.id", publicationID)) {
            params.put(param.getIdentifier(), param.getValue());
        }
        return params;
    }

    @Override
    public Map<String, String> getParamsForDocument(final String sessionID, final String documentId) throws ServerException {
        final Map<String, String> params = new LinkedHashMap<>();
        for (final PucDocumentParam param : select(PucDocumentParam.class, "documentId.id", documentId)) {
            params.put(param.getIdentifier(), param.getValue());
        }
        return params;
    }

    @Override
    public Map<String, String> getExpandedParamsForDocument(final String sessionId, final String documentId) throws ServerException {
        // The values of the publications above the document, overridden by those nearer to it.
        final PucDocument document = require(PucDocument.class, documentId);
        final List<PucPublication> path = new ArrayList<>();
        for (PucPublication p = document.getPublicationId(); p != null; p = p.getPublicationId()) {
            path.add(0, p);
        }
        final Map<String, String> params = new LinkedHashMap<>();
        for (final PucPublication publication : path) {
            params.putAll(getParamsForPublication(sessionId, publication.getId()));
        }
        params.putAll(getParamsForDocument(sessionId, documentId));
        return params;
    }

    @Override
    public PucDocumentParam[] getPucDocumentParam(final String sessionid, final int id, final int number2, final String documentId, final String value,
            final String string5, final int number6, final String parameterId, final String string8, final String string9, final String string10,
            final int number11, final String string12, final String string13, final String string14, final String string15) throws ServerException {
        return select(PucDocumentParam.class, "id", id > 0 ? id : null, "documentId.id", documentId, "value", value,
                "identifier", parameterId).toArray(new PucDocumentParam[0]);
    }

    @Override
    public PucPublicationParam[] getPucPublicationParam(final String sessionID, final int id, final int number2, final String publicationId, final String value,
            final String value5, final int number6, final String paramIdentifier, final String value8, final String value9, final String value10,
            final int number11, final String value12, final String value13, final String value14, final String value15) throws ServerException {
        return select(PucPublicationParam.class, "id", id > 0 ? id : null, "pucPublication.id", publicationId, "value", value,
                "identifier", paramIdentifier).toArray(new PucPublicationParam[0]);
    }

    @Override
    public boolean updatePucDocument(final String sessionid, final String documentId, final String propertyName, final String propertyValue,
            final String string4) throws ServerException {
        final PucDocument document = require(PucDocument.class, documentId);
        if (!setDocumentProperty(document, propertyName, propertyValue)) {
            return false;
        }
        document.setUpdatedby(userOf(sessionid));
        document.setUpdatedon(now());
        return true;
    }

    private static boolean setDocumentProperty(final PucDocument document, final String name, final String value) {
        switch (name == null ? "" : name.toLowerCase()) {
            case "label":
            case "name":
                document.setLabel(value);
                return true;
            case "label2":
                document.setLabel2(value);
                return true;
            case "description":
                document.setDescription(value);
                return true;
            case "sort":
                document.setSort(toInt(value, 0));
                return true;
            case "masterdocument":
                document.setMasterDocument(value);
                return true;
            case "masterpage":
                document.setMasterPage(value);
                return true;
            case "statusid":
            case "status":
                document.setStatusID(value);
                return true;
            case "foreignsystemkey":
                document.setForeignsystemkey(value);
                return true;
            case "containerid":
                document.setContainerId(value);
                return true;
            default:
                return false;
        }
    }

    @Override
    public String getDocumentProperty(final String sessionId, final String documentId, final String propertyName) throws ServerException {
        final PucDocument d = require(PucDocument.class, documentId);
        switch (propertyName == null ? "" : propertyName.toLowerCase()) {
            case "label":
            case "name":
                return d.getLabel();
            case "label2":
                return d.getLabel2();
            case "description":
                return d.getDescription();
            case "sort":
                return String.valueOf(d.getSort());
            case "masterdocument":
                return d.getMasterDocument();
            case "masterpage":
                return d.getMasterPage();
            case "statusid":
            case "status":
                return d.getStatusID();
            case "foreignsystemkey":
                return d.getForeignsystemkey();
            case "containerid":
                return d.getContainerId();
            case "publicationid":
                return d.getPublicationId() == null ? null : d.getPublicationId().getId();
            default:
                return getParamsForDocument(sessionId, documentId).get(propertyName);
        }
    }

    @Override
    public String getPublicationProperty(final String sessionId, final String publicationId, final String propertyName) throws ServerException {
        final PucPublication p = require(PucPublication.class, publicationId);
        switch (propertyName == null ? "" : propertyName.toLowerCase()) {
            case "label":
            case "name":
                return p.getLabel();
            case "description":
                return p.getDescription();
            case "sort":
                return String.valueOf(p.getSort());
            case "statusid":
            case "status":
                return p.getStatusId();
            case "publicationtypeid":
                return p.getPublicationtypeId();
            case "foreignsystemkey":
                return p.getForeignsystemkey();
            case "publicationid":
                return p.getPublicationId() == null ? null : p.getPublicationId().getId();
            default:
                return getParamsForPublication(sessionId, publicationId).get(propertyName);
        }
    }

    @Override
    public PucDocument getPucDocument(final String sessionID, final String documentId) throws ServerException {
        return isEmpty(documentId) ? null : em.find(PucDocument.class, documentId);
    }

    @Override
    public PucDocument[] getPucDocuments(final String sessionID, final String documentID, final String publicationId, final String string3)
            throws ServerException {
        return select(PucDocument.class, "id", documentID, "publicationId.id", publicationId, "deleted", 0).toArray(new PucDocument[0]);
    }

    @Override
    public PucDocument[] getDeletedPucDocuments(final String sessionID, final String id, final String publicationID, final String string3)
            throws ServerException {
        return select(PucDocument.class, "id", id, "publicationId.id", publicationID, "deleted", 1).toArray(new PucDocument[0]);
    }

    @Override
    public PucDocument[] getPucMasterDocuments(final String sessionId) throws ServerException {
        return select(PucDocument.class, "masterDocument", "1", "deleted", 0).toArray(new PucDocument[0]);
    }

    @Override
    public void restoreDeletedDocument(final String sessionID, final String sourceDocumentID) throws ServerException {
        final PucDocument document = require(PucDocument.class, sourceDocumentID);
        document.setDeleted(0);
        document.setUpdatedby(userOf(sessionID));
        document.setUpdatedon(now());
    }

    @Override
    public PucPublication[] getPucPublications(final String sessionID, final String publicationId, final String string2, final String parentId,
            final String label, final String publicationTypeId) throws ServerException {
        return select(PucPublication.class, "id", publicationId, "label", label, "publicationId.id", parentOf(publicationId, parentId),
                "publicationtypeId", publicationTypeId, "deleted", 0).toArray(new PucPublication[0]);
    }

    @Override
    public PucPublication[] getDeletedPucPublications(final String sessionID, final String publicationId, final String string2, final String parentId,
            final String label, final String publicationTypeId) throws ServerException {
        return select(PucPublication.class, "id", publicationId, "label", label, "publicationId.id", parentOf(publicationId, parentId),
                "publicationtypeId", publicationTypeId, "deleted", 1).toArray(new PucPublication[0]);
    }

    @Override
    public List<PucPublication> getPucPublicationsByLabel(final String sessionID, final String parentId, final String label) throws ServerException {
        return select(PucPublication.class, "publicationId.id", parentId, "label", label, "deleted", 0);
    }

    @Override
    public PucPublication[] getRootPublications(final String sessionId) throws ServerException {
        final List<PucPublication> roots = children("0", 0);
        roots.sort(Comparator.comparingInt(PucPublication::getSort));
        return roots.toArray(new PucPublication[0]);
    }

    @Override
    public String insertUpdatePucPublication(final String sessionID, final String id, final String label, final String description,
            final String foreignsystemkey, final String publicationtypeId, final String projectId, final int sort, final int active,
            final int deleted, final String documentId, final String parentId, final boolean flag1, final boolean flag2, final boolean flag3,
            final boolean flag4, final boolean flag5, final boolean flag6, final boolean flag7, final boolean flag8) throws ServerException {
        PucPublication publication = isNew(id) ? null : em.find(PucPublication.class, id);
        if (publication == null) {
            publication = new PucPublication();
            publication.setId(isNew(id) ? newId() : id);
            publication.setCreatedby(userOf(sessionID));
            publication.setCreatedon(now());
            em.persist(publication);
        }
        publication.setLabel(label);
        publication.setPublicationId(parentPublication(parentId));
        publication.setDescription(description);
        publication.setForeignsystemkey(foreignsystemkey);
        publication.setPublicationtypeId(publicationtypeId);
        publication.setProjectId(projectId);
        publication.setSort(sort);
        publication.setActive(active);
        publication.setDeleted(deleted);
        publication.setDocumentId(documentId);
        publication.setUpdatedby(userOf(sessionID));
        publication.setUpdatedon(now());
        addTypeParameters(sessionID, publication);
        return publication.getId();
    }

    /**
     * Gives a publication a parameter row, with the definition's default values, for each parameter
     * of its publication type that it does not have yet.
     */
    private void addTypeParameters(final String sessionId, final PucPublication publication) throws ServerException {
        if (isEmpty(publication.getPublicationtypeId())) {
            return;
        }
        for (final PucPublicationtypexparam link : select(PucPublicationtypexparam.class, "pucPublicationtype.id",
                publication.getPublicationtypeId())) {
            final PucParam param = link.getParamID();
            if (first(PucPublicationParam.class, "pucPublication.id", publication.getId(), "paramID.id", param.getId()) == null) {
                insertUpdatePucPublicationParam(sessionId, 0, param.getId(), publication.getId(), param.getName(), param.getGroupname(),
                        link.getSort() == null ? 0 : link.getSort(), param.getIdentifier(), param.getDefaultTextValue(),
                        param.getDefaultTextValue2(), param.getDefaultTextValue3(), param.getPucparamDefaultDDValueID(), param.getEntityID(),
                        param.getEntityModel(), param.getRecordstringID());
            }
        }
    }

    @Override
    public boolean isDocument(final String sessionId, final String documentId) throws ServerException {
        return !isEmpty(documentId) && em.find(PucDocument.class, documentId) != null;
    }

    @Override
    public boolean isPublication(final String sessionId, final String documentId) throws ServerException {
        return !isEmpty(documentId) && em.find(PucPublication.class, documentId) != null;
    }

    @Override
    public String getDocumentIDByPath(final String sessionId, final String documentPath) throws ServerException {
        if (isEmpty(documentPath)) {
            return null;
        }
        final String name = documentPath.substring(documentPath.replace('\\', '/').lastIndexOf('/') + 1);
        for (final PucFile file : select(PucFile.class, "filename", name)) {
            if (file.getFilepath() == null || documentPath.replace('\\', '/').startsWith(file.getFilepath().replace('\\', '/'))) {
                return file.getDocumentId() == null ? null : file.getDocumentId().getId();
            }
        }
        return null;
    }

    @Override
    public PucFile getPucFile(final String sessionId, final String id, final String documentId) throws ServerException {
        return first(PucFile.class, "id", id, "documentId.id", documentId);
    }

    @Override
    public PucFile[] getPucFiles(final String sessionId, final String id, final String filetype, final String documentId) throws ServerException {
        // The file types are a list separated by commas, e.g. "pdf,svg".
        final List<PucFile> files = select(PucFile.class, "id", id, "documentId.id", documentId);
        files.removeIf(file -> !isEmpty(filetype) && !Arrays.asList(filetype.split(",")).contains(file.getFiletype()));
        return files.toArray(new PucFile[0]);
    }

    @Override
    public void insertUpdatePucFile(final String sessionId, final String id, final String documentName, final String description,
            final String filename, final String masterFilePath, final String string6, final String string7, final String string8,
            final String string9, final String documentId, final String string11) throws ServerException {
        PucFile file = isEmpty(id) ? null : em.find(PucFile.class, id);
        if (file == null) {
            file = new PucFile();
            file.setId(isEmpty(id) ? newId() : id);
            file.setCreatedby(userOf(sessionId));
            file.setCreatedon(now());
            em.persist(file);
        }
        file.setLabel(documentName);
        file.setDescription(description);
        file.setFilename(filename);
        if (!isEmpty(masterFilePath)) {
            file.setMasterfilepath(masterFilePath);
        }
        file.setDocumentId(isEmpty(documentId) ? null : require(PucDocument.class, documentId));
        file.setUpdatedby(userOf(sessionId));
        file.setUpdatedon(now());
    }

    @Override
    public StatusObjectlistAMF[] getStatusOfObject(final String sessionId, final StatusObjectInputAMF[] listOfStatusObjectInputAMF) throws ServerException {
        final List<StatusObjectlistAMF> result = new ArrayList<>();
        for (final StatusObjectInputAMF input : listOfStatusObjectInputAMF) {
            final PucDocument document = em.find(PucDocument.class, input.getObjectID());
            final PucPublication publication = document == null ? em.find(PucPublication.class, input.getObjectID()) : null;
            final String statusId = document != null ? document.getStatusID() : publication != null ? publication.getStatusId() : null;
            final WfmStatus status = isEmpty(statusId) ? null : em.find(WfmStatus.class, statusId);
            final StatusObjectlistAMF item = new StatusObjectlistAMF();
            item.setId(statusId);
            item.setLabel(status == null ? null : status.getLabel());
            result.add(item);
        }
        return result.toArray(new StatusObjectlistAMF[0]);
    }

    @Override
    public PucPublicationxtemplate[] getPucPublicationxtemplate(final String sessionID, final String id, final String templateID,
            final String publicationID) throws ServerException {
        final List<PucPublicationxtemplate> result = new ArrayList<>();
        for (final PublicationTemplateRecord row : select(PublicationTemplateRecord.class, "id", id, "templateId", templateID, "publicationId",
                publicationID, "kind", "template")) {
            final PucPublicationxtemplate link = new PucPublicationxtemplate();
            link.setPublicationID(row.getPublicationId());
            link.setTemplateID(row.getTemplateId());
            result.add(link);
        }
        return result.toArray(new PucPublicationxtemplate[0]);
    }

    @Override
    public PucParamDdLanguageValue[] getPucParamDdLanguageValue(final String sessionID, final int id, final String value, final String value2,
            final String value3, final Integer ddValueID, final String languageID, final String countryID, final String createdby,
            final String string9, final String updatedby, final String string11) throws ServerException {
        return select(PucParamDdLanguageValue.class, "id", id > 0 ? id : null, "value", value, "value2", value2, "value3", value3,
                "pucParamDropdownValue.id", ddValueID == null || ddValueID <= 0 ? null : ddValueID, "languageID", languageID,
                "countryID", countryID).toArray(new PucParamDdLanguageValue[0]);
    }

    @Override
    public PucParamDropdown[] getPucParamDropDown(final String sessionID, final Integer paramDropDownListID, final String name, final String string3,
            final String string4, final String string5, final String string6, final String string7) throws ServerException {
        return select(PucParamDropdown.class, "id", paramDropDownListID == null || paramDropDownListID <= 0 ? null : paramDropDownListID, "name", name)
                .toArray(new PucParamDropdown[0]);
    }

    @Override
    public PucParamDropdownValue[] getPucParamDropDownValue(final String sessionID, final int id, final String value, final String value2,
            final String value3, final Integer paramDropDownListID, final int sort, final String string7, final String string8,
            final String string9, final String string10) throws ServerException {
        return select(PucParamDropdownValue.class, "id", id > 0 ? id : null, "iValue", value, "iValue2", value2, "iValue3", value3,
                "pucParamDropdown.id", paramDropDownListID == null || paramDropDownListID <= 0 ? null : paramDropDownListID, "sort", sort > 0 ? sort : null)
                .toArray(new PucParamDropdownValue[0]);
    }

    @Override
    public PucSpread[] getPucSpreads(final String sessionID, final String id, final String documentId) throws ServerException {
        final List<PucSpread> spreads = select(PucSpread.class, "id", id, "documentId", documentId);
        spreads.sort(Comparator.comparingInt(PucSpread::getSort));
        return spreads.toArray(new PucSpread[0]);
    }

    @Override
    public PucPublicationtype[] getPucPublicationTypes(final String sessionId, final String id, final String keynameOfEntity, final String string3)
            throws ServerException {
        return select(PucPublicationtype.class, "id", id, "keynameOfEntity", keynameOfEntity).toArray(new PucPublicationtype[0]);
    }

    /**
     * Copies a document, or a publication with its sub-publications, documents and parameter
     * values, below the target publication.
     */
    @Override
    public void duplicateTreeElement(final String sessionId, final String type, final String sourceId, final String publicationID,
            final String newPublicationName, final Map<String, Object> parameters) throws ServerException {
        duplicate(sessionId, type, sourceId, publicationID, newPublicationName);
    }

    /** Copies a document or a publication (type "document" or else a publication) below the target publication; answers the id of the copy. */
    public String duplicate(final String sessionId, final String type, final String sourceId, final String publicationID,
            final String newPublicationName) throws ServerException {
        final PucPublication target = parentPublication(publicationID);
        if ("document".equalsIgnoreCase(type)) {
            return copyDocument(sessionId, require(PucDocument.class, sourceId), target, newPublicationName).getId();
        }
        return copyPublication(sessionId, require(PucPublication.class, sourceId), target, newPublicationName).getId();
    }

    private PucPublication copyPublication(final String sessionId, final PucPublication source, final PucPublication parent, final String label) {
        final PucPublication copy = new PucPublication();
        copy.setId(newId());
        copy.setLabel(isEmpty(label) ? source.getLabel() : label);
        copy.setPublicationId(parent);
        copy.setDescription(source.getDescription());
        copy.setPublicationtypeId(source.getPublicationtypeId());
        copy.setProjectId(source.getProjectId());
        copy.setSort(source.getSort());
        copy.setActive(source.getActive());
        copy.setStatusId(source.getStatusId());
        copy.setCreatedby(userOf(sessionId));
        copy.setCreatedon(now());
        em.persist(copy);
        for (final PucPublicationParam param : select(PucPublicationParam.class, "pucPublication.id", source.getId())) {
            final PucPublicationParam p = new PucPublicationParam();
            p.setId(nextId("PucPublicationParam", 1));
            p.setPucPublication(copy);
            p.setParamID(param.getParamID());
            p.setIdentifier(param.getIdentifier());
            p.setName(param.getName());
            p.setGroupname(param.getGroupname());
            p.setSort(param.getSort());
            p.setValue(param.getValue());
            p.setValue2(param.getValue2());
            p.setValue3(param.getValue3());
            p.setParamDropDownValueID(param.getParamDropDownValueID());
            em.persist(p);
        }
        for (final PucPublication child : children(source.getId(), 0)) {
            copyPublication(sessionId, child, copy, null);
        }
        for (final PucDocument document : select(PucDocument.class, "publicationId.id", source.getId(), "deleted", 0)) {
            copyDocument(sessionId, document, copy, null);
        }
        return copy;
    }

    private PucDocument copyDocument(final String sessionId, final PucDocument source, final PucPublication parent, final String label) {
        final PucDocument copy = new PucDocument();
        copy.setId(newId());
        copy.setLabel(isEmpty(label) ? source.getLabel() : label);
        copy.setLabel2(source.getLabel2());
        copy.setDescription(source.getDescription());
        copy.setPublicationId(parent);
        copy.setMasterDocument(source.getMasterDocument());
        copy.setMasterPage(source.getMasterPage());
        copy.setSourcedocumentId(source.getId());
        copy.setSort(source.getSort());
        copy.setActive(source.getActive());
        copy.setStatusID(source.getStatusID());
        copy.setCreatedby(userOf(sessionId));
        copy.setCreatedon(now());
        em.persist(copy);
        for (final PucDocumentParam param : select(PucDocumentParam.class, "documentId.id", source.getId())) {
            final PucDocumentParam p = new PucDocumentParam();
            p.setId(nextId("PucDocumentParam", 1));
            p.setDocumentId(copy);
            p.setParamId(param.getParamId());
            p.setIdentifier(param.getIdentifier());
            p.setName(param.getName());
            p.setGroupname(param.getGroupname());
            p.setSort(param.getSort());
            p.setValue(param.getValue());
            p.setValue2(param.getValue2());
            p.setValue3(param.getValue3());
            p.setParamDropDownValueID(param.getParamDropDownValueID());
            em.persist(p);
        }
        return copy;
    }

    @Override
    public PublicationRightResult[] getRightPub(final String sessionId, final String itemId, final String teamId, final String personId)
            throws ServerException {
        final List<PublicationRightResult> result = new ArrayList<>();
        for (final RightPubRecord row : select(RightPubRecord.class, "publicationId", itemId, "teamId", teamId, "personId", personId)) {
            final PublicationRightResult right = new PublicationRightResult();
            right.setPublicationID(row.getPublicationId());
            right.setPersonID(row.getPersonId());
            right.setTeamID(row.getTeamId());
            right.setRead(row.getReadRight());
            right.setWrite(row.getWriteRight());
            right.setDelete(row.getDeleteRight());
            right.setWorkflow(row.getWorkflowRight());
            result.add(right);
        }
        return result.toArray(new PublicationRightResult[0]);
    }

    @Override
    public PucParam[] getAllPucParam(final String sessionId) throws ServerException {
        return select(PucParam.class, "deleted", 0).toArray(new PucParam[0]);
    }

    @Override
    public PucParam[] getPucParam(final String sessionId, final int paramId, final String name, final String groupname, final String identifier,
            final int type, final int number6, final int number7, final int number8, final String value9, final String value10,
            final String value11, final int number12, final String value13, final int number14, final int number15, final String value16,
            final String value17, final String value18, final String value19, final int deleted) throws ServerException {
        return select(PucParam.class, "id", paramId > 0 ? paramId : null, "name", name, "groupname", groupname, "identifier", identifier,
                "type", type > 0 ? type : null, "deleted", paramId > 0 ? null : deleted).toArray(new PucParam[0]);
    }

    @Override
    public List<PucDocument> getDetailSearchDocument(final String sessionID, final List<String> publicationsIDs, final List<String> subPublicationsIDs,
            final String documentName, final String workflowStatusId1, final String workflowStatusId2, final String workflowStatusId3,
            final String param1, final String value11, final String value12, final String value13, final String param2, final String value21,
            final String value22, final String value23, final String param3, final String value31, final String value32, final String value33,
            final String orOrAndCheckbox, final boolean recursively, final boolean flag, final boolean flag22, final boolean flag23,
            final String value, final String value25, final String value26, final boolean flag27, final String value28) throws ServerException {
        final DetailSearchDocumentFilter filter = new DetailSearchDocumentFilter();
        filter.setDocumentName(documentName);
        filter.setWorkflowStatusId1(workflowStatusId1);
        filter.setWorkflowStatusId2(workflowStatusId2);
        filter.setWorkflowStatusId3(workflowStatusId3);
        filter.setParam1(param1);
        filter.setParam1Value1(value11);
        filter.setParam2(param2);
        filter.setParam2Value1(value21);
        filter.setParam3(param3);
        filter.setParam3Value1(value31);
        filter.setOr("or".equalsIgnoreCase(orOrAndCheckbox));
        filter.setRecursively(recursively);
        return getDetailSearchDocument(sessionID, publicationsIDs, subPublicationsIDs, filter);
    }

    /**
     * The documents of the publications (all documents when none is named) that have the name, are among the document ids
     * (separated by commas) when there are any, stand in the workflow steps of the filter, and have its parameter values
     * (one of them or all, as the filter says).
     */
    @Override
    public List<PucDocument> getDetailSearchDocument(final String sessionID, final List<String> publicationsIDs, final List<String> subPublicationsIDs,
            final DetailSearchDocumentFilter filter) throws ServerException {
        final String documentName = filter.getDocumentName();
        final List<String> ids = new ArrayList<>();
        final List<String> publications = new ArrayList<>();
        if (publicationsIDs != null) {
            publications.addAll(publicationsIDs);
        }
        if (subPublicationsIDs != null) {
            publications.addAll(subPublicationsIDs);
        }
        for (final String publicationId : publications) {
            final PucPublication publication = em.find(PucPublication.class, publicationId);
            if (publication != null) {
                collectDocuments(publication, Boolean.TRUE.equals(filter.getRecursively()), ids);
            }
        }
        final List<PucDocument> candidates = new ArrayList<>();
        if (publications.isEmpty()) {
            candidates.addAll(select(PucDocument.class, "deleted", 0));
        } else {
            for (final String id : new LinkedHashSet<>(ids)) {
                candidates.add(em.find(PucDocument.class, id));
            }
        }
        final String[] statuses = {filter.getWorkflowStatusId1(), filter.getWorkflowStatusId2(), filter.getWorkflowStatusId3(),
            filter.getWorkflowStatusId4()};
        final String[] processes = {filter.getProcess1Id(), filter.getProcess2Id(), filter.getProcess3Id(), filter.getProcess4Id()};
        final boolean[] excluded = {filter.isExcludedStatus1(), filter.isExcludedStatus2(), filter.isExcludedStatus3(), filter.isExcludedStatus4()};
        final List<String> documentIds = isEmpty(filter.getDocumentIds()) ? null : Arrays.asList(filter.getDocumentIds().split(","));
        final boolean any = filter.isOr();
        final List<PucDocument> found = new ArrayList<>();
        for (final PucDocument document : candidates) {
            if (documentIds != null && !documentIds.contains(document.getId())) {
                continue;
            }
            if (!isEmpty(documentName) && (document.getLabel() == null
                    || !document.getLabel().toLowerCase().contains(documentName.toLowerCase()))) {
                continue;
            }
            if (!inSteps(document, statuses, processes, excluded)) {
                continue;
            }
            final Map<String, String> params = getParamsForDocument(sessionID, document.getId());
            final List<Boolean> matches = new ArrayList<>();
            addMatch(matches, params, filter.getParam1(), filter.getParam1Value1());
            addMatch(matches, params, filter.getParam2(), filter.getParam2Value1());
            addMatch(matches, params, filter.getParam3(), filter.getParam3Value1());
            addMatch(matches, params, filter.getParam4(), filter.getParam4Value1());
            if (matches.isEmpty() || (any ? matches.contains(Boolean.TRUE) : !matches.contains(Boolean.FALSE))) {
                found.add(document);
            }
        }
        return found;
    }

    /**
     * Whether the document stands in one of the included workflow steps, when there are any, and in none of the excluded
     * ones; a step is a status, a process (that of the document's open task) or both.
     */
    private boolean inSteps(final PucDocument document, final String[] statuses, final String[] processes, final boolean[] excluded) {
        final WfmWorkitemsxtodos item = workflow.openItem(document.getId());
        final WfmTodo todo = item == null ? null : em.find(WfmTodo.class, item.getTodoId());
        final List<Boolean> included = new ArrayList<>();
        for (int i = 0; i < statuses.length; i++) {
            if (!isEmpty(statuses[i]) || !isEmpty(processes[i])) {
                final boolean in = (isEmpty(statuses[i]) || statuses[i].equals(document.getStatusID()))
                        && (isEmpty(processes[i]) || todo != null && processes[i].equals(todo.getProcessId()));
                if (excluded[i] && in) {
                    return false;
                }
                if (!excluded[i]) {
                    included.add(in);
                }
            }
        }
        return included.isEmpty() || included.contains(Boolean.TRUE);
    }

    private static void addMatch(final List<Boolean> matches, final Map<String, String> params, final String param, final String value) {
        if (!isEmpty(param)) {
            matches.add(value == null ? params.containsKey(param) : value.equals(params.get(param)));
        }
    }

    @Override
    public void setParamValueOfDocuments(final String sessionId, final List<String> documentIds, final String paramId, final String paramValue1,
            final String paramValue2, final String paramValue3, final boolean changeValue1, final boolean changeValue2, final boolean changeValue3,
            final String value, final String value10, final String value11) throws ServerException {
        final PucParam param = require(PucParam.class, toInt(paramId, -1));
        for (final String documentId : documentIds) {
            final PucDocument document = require(PucDocument.class, documentId);
            PucDocumentParam row = first(PucDocumentParam.class, "documentId.id", documentId, "paramId.id", param.getId());
            if (row == null) {
                row = new PucDocumentParam();
                row.setId(nextId("PucDocumentParam", 1));
                row.setDocumentId(document);
                row.setParamId(param);
                row.setIdentifier(param.getIdentifier());
                row.setName(param.getName());
                row.setGroupname(param.getGroupname());
                row.setCreatedby(userOf(sessionId));
                row.setCreatedon(now());
                em.persist(row);
            }
            if (changeValue1) {
                row.setValue(paramValue1);
            }
            if (changeValue2) {
                row.setValue2(paramValue2);
            }
            if (changeValue3) {
                row.setValue3(paramValue3);
            }
            row.setUpdatedby(userOf(sessionId));
            row.setUpdatedon(now());
        }
    }

    @Override
    public WfmAction getDocumentCurrentStep(final String sessionID, final String documentId, final String personId) throws ServerException {
        return workflow.lastAction(documentId);
    }

    @Override
    public List<WfmAction> getDocumentNextSteps(final String sessionID, final String documentId, final String personId) throws ServerException {
        final WfmWorkitemsxtodos item = workflow.openItem(documentId);
        return item == null ? new ArrayList<WfmAction>() : workflow.actionsOf(item.getTodoId());
    }

    @Override
    public void changeDocumentStep(final String sessionId, final String documentId, final String actionId, final String personId, final String url)
            throws ServerException {
        workflow.takeAction(sessionId, documentId, "document", require(WfmAction.class, actionId), personId);
    }

    @Override
    public List<ChangeStatus> setWorkflowProcessForDocuments(final String sessionID, final List<String> documentIDs, final String workflowId,
            final String value) throws ServerException {
        // Answers the documents that could not be changed.
        final List<ChangeStatus> failed = new ArrayList<>();
        for (final String documentId : documentIDs) {
            final String error = workflow.startProcess(sessionID, documentId, "document", workflowId);
            if (!error.isEmpty()) {
                final ChangeStatus change = new ChangeStatus();
                final PucDocument document = em.find(PucDocument.class, documentId);
                if (document == null) {
                    change.setDocument(new PucDocument());
                    change.getDocument().setId(documentId);
                } else {
                    change.setDocument(document);
                }
                change.setDescription(error);
                failed.add(change);
            }
        }
        return failed;
    }

    @Override
    public List<ChangeStatus> setWorkflowStepForDocuments(final String sessionID, final List<String> documentIDs, final String documentStatusId,
            final String value, final boolean flag) throws ServerException {
        final List<ChangeStatus> result = new ArrayList<>();
        final WfmStatus status = require(WfmStatus.class, documentStatusId);
        for (final String documentId : documentIDs) {
            final ChangeStatus change = new ChangeStatus();
            final PucDocument document = em.find(PucDocument.class, documentId);
            if (document == null) {
                change.setDocument(new PucDocument());
                change.getDocument().setId(documentId);
                change.setDescription("Document " + documentId + " does not exist");
            } else {
                change.setDocument(document);
                document.setStatusID(status.getId());
                document.setUpdatedby(userOf(sessionID));
                document.setUpdatedon(now());
                change.setDescription(status.getLabel());
            }
            result.add(change);
        }
        return result;
    }

    /** The publication with the id. */
    @Override
    public PucPublication[] getPucPublications(final String sessionID, final String id) throws ServerException {
        return getPucPublications(sessionID, id, "", "", "", "");
    }

    /** The documents of a publication. */
    @Override
    public PucDocument[] getPucDocuments(final String sessionID, final String publicationId) throws ServerException {
        require(PucPublication.class, publicationId);
        return getPucDocuments(sessionID, "", publicationId, "");
    }

    /** Sets the value of a parameter of a document (creates it with id 0 or less); answers it. */
    @Override
    public PucDocumentParam insertUpdatePucDocumentParam(final String sessionID, final int id, final int paramId, final String documentId, final String name,
            final String groupname, final int sort, final String identifier, final String value, final String value2, final String value3,
            final int paramDropDownValueID, final String entityID, final String entityModel, final String recordstringID) throws ServerException {
        final PucDocument document = require(PucDocument.class, documentId);
        PucDocumentParam row = id > 0 ? em.find(PucDocumentParam.class, id) : null;
        if (row == null) {
            row = new PucDocumentParam();
            row.setId(id > 0 ? id : nextId("PucDocumentParam", 1));
            row.setCreatedby(userOf(sessionID));
            row.setCreatedon(now());
            em.persist(row);
        }
        row.setParamId(paramId > 0 ? require(PucParam.class, paramId) : null);
        row.setDocumentId(document);
        row.setName(name);
        row.setGroupname(groupname);
        row.setSort(sort);
        row.setIdentifier(identifier);
        row.setValue(value);
        row.setValue2(value2);
        row.setValue3(value3);
        row.setParamDropDownValueID(paramDropDownValueID);
        row.setEntityID(entityID);
        row.setEntityModel(entityModel);
        row.setRecordstringID(recordstringID);
        row.setUpdatedby(userOf(sessionID));
        row.setUpdatedon(now());
        return row;
    }

    /** Sets the value of a parameter of a publication (creates it with id 0 or less); answers it. */
    @Override
    public PucPublicationParam insertUpdatePucPublicationParam(final String sessionId, final int id, final int paramId, final String publicationId,
            final String name, final String groupname, final int sort, final String identifier, final String value, final String value2,
            final String value3, final int paramDropDownValueID, final String entityID, final String entityModel, final String recordstringID)
            throws ServerException {
        require(PucPublication.class, publicationId);
        PucPublicationParam row = id > 0 ? em.find(PucPublicationParam.class, id) : null;
        if (row == null) {
            row = new PucPublicationParam();
            row.setId(id > 0 ? id : nextId("PucPublicationParam", 1));
            row.setCreatedby(userOf(sessionId));
            row.setCreatedon(now());
            em.persist(row);
        }
        row.setParamID(paramId > 0 ? require(PucParam.class, paramId) : null);
        row.setPucPublication(require(PucPublication.class, publicationId));
        row.setName(name);
        row.setGroupname(groupname);
        row.setSort(sort);
        row.setIdentifier(identifier);
        row.setValue(value);
        row.setValue2(value2);
        row.setValue3(value3);
        row.setParamDropDownValueID(paramDropDownValueID);
        row.setEntityID(entityID);
        row.setEntityModel(entityModel);
        row.setRecordstringID(recordstringID);
        row.setUpdatedby(userOf(sessionId));
        row.setUpdatedon(now());
        return row;
    }

    // ---- documents ----

    /** Creates a document or updates it; answers its id. */
    @Override
    public String insertUpdatePucDocument(final String sessionId, final String id, final String label, final String handlingkey,
            final String description, final String foreignsystemkey, final int sort, final int active, final String containerId, final int deleted,
            final String masterDocument, final String publicationId, final String fileId, final int pageCount, final int width, final int height,
            final Boolean checkedOut, final String label2, final String sourcedocumentId, final String masterpage) throws ServerException {
        PucDocument document = isEmpty(id) ? null : em.find(PucDocument.class, id);
        if (document == null) {
            document = new PucDocument();
            document.setId(isEmpty(id) ? newId() : id);
            document.setCreatedby(userOf(sessionId));
            document.setCreatedon(now());
            em.persist(document);
        }
        document.setLabel(label);
        document.setLabel2(label2);
        document.setDescription(description);
        document.setForeignsystemkey(foreignsystemkey);
        document.setSort(sort);
        document.setActive(active);
        document.setContainerId(containerId);
        document.setDeleted(deleted);
        document.setMasterDocument(masterDocument);
        document.setPublicationId(parentPublication(publicationId));
        document.setSourcedocumentId(sourcedocumentId);
        document.setMasterPage(masterpage);
        final PucFile file = isEmpty(fileId) ? null : em.find(PucFile.class, fileId);
        if (file != null) {
            file.setDocumentId(document);
            file.setPageCount(pageCount);
        }
        document.setUpdatedby(userOf(sessionId));
        document.setUpdatedon(now());
        return document.getId();
    }

    /** Creates a document in a publication, on a master document when one is given, with the given parameter values; answers its id. */
    @Override
    public String crateDocumentAndLinkWithMaster(final String sessionId, final String publicationid, final String sourcedocumentid, final String label,
            final String label2, final String description, final Boolean flag, final Map<String, Object> parameters, final String value8)
            throws ServerException {
        final PucDocument master = isEmpty(sourcedocumentid) ? null : require(PucDocument.class, sourcedocumentid);
        final PucDocument document = new PucDocument();
        document.setId(newId());
        document.setLabel(isEmpty(label) && master != null ? master.getLabel() : label);
        document.setLabel2(label2);
        document.setDescription(description);
        document.setPublicationId(require(PucPublication.class, publicationid));
        document.setMasterDocument("0");
        document.setSourcedocumentId(sourcedocumentid);
        document.setMasterPage(master == null ? null : master.getMasterPage());
        document.setActive(1);
        document.setCreatedby(userOf(sessionId));
        document.setCreatedon(now());
        em.persist(document);
        if (parameters != null) {
            for (final Map.Entry<String, Object> parameter : parameters.entrySet()) {
                // Entries that name no parameter definition are options of the call, not values.
                final PucParam param = first(PucParam.class, "identifier", parameter.getKey());
                if (param == null) {
                    continue;
                }
                final PucDocumentParam row = new PucDocumentParam();
                row.setId(nextId("PucDocumentParam", 1));
                row.setDocumentId(document);
                row.setParamId(param);
                row.setName(param.getName());
                row.setGroupname(param.getGroupname());
                row.setIdentifier(parameter.getKey());
                row.setValue(parameter.getValue() == null ? null : parameter.getValue().toString());
                row.setCreatedby(userOf(sessionId));
                row.setCreatedon(now());
                em.persist(row);
            }
        }
        addTypeParameters(sessionId, document);
        // On a master document with a file, the document gets a layout file of its own, in its folder below the document root.
        final PucFile masterFile = master == null ? null : first(PucFile.class, "documentId.id", master.getId());
        if (masterFile != null) {
            final PucFile file = new PucFile();
            file.setId(newId());
            file.setDocumentId(document);
            file.setFilename(document.getId() + preferences.get("RendererFileType", ".indd"));
            file.setFilepath(new File(preferences.folder("DocumentRootPath", "documents"), document.getId()).getPath());
            file.setMasterfilename(masterFile.getFilename());
            file.setMasterfilepath(masterFile.getFilepath());
            file.setCreatedby(userOf(sessionId));
            file.setCreatedon(now());
            em.persist(file);
        }
        return document.getId();
    }

    /**
     * Gives a document a parameter row, with the definition's default values, for each parameter of
     * its publication's type that it does not have yet.
     */
    private void addTypeParameters(final String sessionId, final PucDocument document) throws ServerException {
        final String typeId = document.getPublicationId().getPublicationtypeId();
        for (final PucPublicationtypexparam link : isEmpty(typeId) ? new ArrayList<PucPublicationtypexparam>()
                : select(PucPublicationtypexparam.class, "pucPublicationtype.id", typeId)) {
            final PucParam param = link.getParamID();
            if (first(PucDocumentParam.class, "documentId.id", document.getId(), "paramId.id", param.getId()) == null) {
                insertUpdatePucDocumentParam(sessionId, 0, param.getId(), document.getId(), param.getName(), param.getGroupname(),
                        link.getSort() == null ? 0 : link.getSort(), param.getIdentifier(), param.getDefaultTextValue(),
                        param.getDefaultTextValue2(), param.getDefaultTextValue3(), param.getPucparamDefaultDDValueID(), param.getEntityID(),
                        param.getEntityModel(), param.getRecordstringID());
            }
        }
    }

    /** Marks a document deleted. */
    @Override
    public void deletePucDocument(final String sessionId, final String documentId, final String value, final String value3) throws ServerException {
        final PucDocument document = require(PucDocument.class, documentId);
        document.setDeleted(1);
        document.setUpdatedby(userOf(sessionId));
        document.setUpdatedon(now());
    }

    /** Marks a document, or a publication with everything below it, deleted. */
    @Override
    public void markDeleteTreeElement(final String sessionId, final String type, final String id) throws ServerException {
        final PucDocument document = "publication".equalsIgnoreCase(type) ? null : em.find(PucDocument.class, id);
        if (document != null) {
            document.setDeleted(1);
            return;
        }
        markTree(require(PucPublication.class, id), 1);
    }

    /** Takes the deleted mark off a publication (and everything below it, unless the flag is false). */
    @Override
    public void restorePublication(final String sessionId, final String publicationID, final Boolean flag) throws ServerException {
        final PucPublication publication = require(PucPublication.class, publicationID);
        if (Boolean.FALSE.equals(flag)) {
            publication.setDeleted(0);
        } else {
            markTree(publication, 0);
        }
    }

    private void markTree(final PucPublication publication, final int deleted) {
        publication.setDeleted(deleted);
        for (final PucDocument document : select(PucDocument.class, "publicationId.id", publication.getId())) {
            document.setDeleted(deleted);
        }
        for (final PucPublication child : select(PucPublication.class, "publicationId.id", publication.getId())) {
            markTree(child, deleted);
        }
    }

    /** Removes a publication with everything below it: sub-publications, documents and their values. */
    @Override
    public void deletePucPublication(final String sessionId, final String id, final String value) throws ServerException {
        removeTree(require(PucPublication.class, id));
    }

    private void removeTree(final PucPublication publication) {
        for (final PucPublication child : select(PucPublication.class, "publicationId.id", publication.getId())) {
            removeTree(child);
        }
        for (final PucDocument document : select(PucDocument.class, "publicationId.id", publication.getId())) {
            for (final PucDocumentParam param : select(PucDocumentParam.class, "documentId.id", document.getId())) {
                em.remove(param);
            }
            em.remove(document);
        }
        for (final PucPublicationParam param : select(PucPublicationParam.class, "pucPublication.id", publication.getId())) {
            em.remove(param);
        }
        for (final PublicationTemplateRecord link : select(PublicationTemplateRecord.class, "publicationId", publication.getId())) {
            em.remove(link);
        }
        em.remove(publication);
    }

    // ---- templates and page templates of publications ----

    @Override
    public void insertUpdatePucPublicationxtemplate(final String sessionId, final String templateId, final String publicationID)
            throws ServerException {
        link(templateId, publicationID, "template");
    }

    @Override
    public void deletePucPublicationxTemplate(final String sessionId, final String id, final String templateId, final String publicationID)
            throws ServerException {
        unlink(id, templateId, publicationID, "template");
    }

    @Override
    public PucPublicationxpagetemplate[] getPucPublicationxpagetemplate(final String sessionId, final String id, final String pageTemplateId,
            final String publicationId) throws ServerException {
        final List<PucPublicationxpagetemplate> result = new ArrayList<>();
        for (final PublicationTemplateRecord row : select(PublicationTemplateRecord.class, "id", id, "templateId", pageTemplateId, "publicationId",
                publicationId, "kind", "pagetemplate")) {
            result.add(pageTemplateLink(row));
        }
        return result.toArray(new PucPublicationxpagetemplate[0]);
    }

    @Override
    public PucPublicationxpagetemplate insertUpdatePucPublicationxpagetemplate(final String sessionId, final String pageTemplateId,
            final String publicationId) throws ServerException {
        return pageTemplateLink(link(pageTemplateId, publicationId, "pagetemplate"));
    }

    @Override
    public void deletePucPublicationxpageTemplate(final String sessionId, final String id, final String pageTemplateId, final String publicationId)
            throws ServerException {
        unlink(id, pageTemplateId, publicationId, "pagetemplate");
    }

    private PublicationTemplateRecord link(final String templateId, final String publicationId, final String kind) throws ServerException {
        require(PucPublication.class, publicationId);
        PublicationTemplateRecord row = first(PublicationTemplateRecord.class, "templateId", templateId, "publicationId", publicationId, "kind", kind);
        if (row == null) {
            row = new PublicationTemplateRecord();
            row.setId(newId());
            row.setTemplateId(templateId);
            row.setPublicationId(publicationId);
            row.setKind(kind);
            em.persist(row);
        }
        return row;
    }

    private int unlink(final String id, final String templateId, final String publicationId, final String kind) throws ServerException {
        if (isEmpty(id) && isEmpty(templateId) && isEmpty(publicationId)) {
            throw new ServerException(BAD_REQUEST, this, "No link given");
        }
        final List<PublicationTemplateRecord> rows = select(PublicationTemplateRecord.class, "id", id, "templateId", templateId, "publicationId",
                publicationId, "kind", kind);
        for (final PublicationTemplateRecord row : rows) {
            em.remove(row);
        }
        return rows.size();
    }

    private static PucPublicationxpagetemplate pageTemplateLink(final PublicationTemplateRecord row) {
        final PucPublicationxpagetemplate link = new PucPublicationxpagetemplate();
        link.setPageTemplateID(row.getTemplateId());
        link.setPublicationID(row.getPublicationId());
        return link;
    }

    // ---- publication rights ----

    @Override
    public boolean setRightPub(final String sessionId, final String publicationID, final String teamID, final String personID, final boolean readRight,
            final boolean writeRight, final boolean deleteRight, final boolean workflowRight, final Boolean flag) throws ServerException {
        require(PucPublication.class, publicationID);
        RightPubRecord row = first(RightPubRecord.class, "publicationId", publicationID, "teamId", nonEmpty(teamID), "personId", nonEmpty(personID));
        if (row == null) {
            row = new RightPubRecord();
            row.setId(newId());
            row.setPublicationId(publicationID);
            row.setTeamId(nonEmpty(teamID));
            row.setPersonId(nonEmpty(personID));
            em.persist(row);
        }
        row.setReadRight(readRight);
        row.setWriteRight(writeRight);
        row.setDeleteRight(deleteRight);
        row.setWorkflowRight(workflowRight);
        return true;
    }

    @Override
    public boolean deleteRightPub(final String sessionId, final String publicationID, final String teamID, final String personID, final Boolean flag)
            throws ServerException {
        final List<RightPubRecord> rows = select(RightPubRecord.class, "publicationId", publicationID, "teamId", teamID, "personId", personID);
        for (final RightPubRecord row : rows) {
            em.remove(row);
        }
        return !rows.isEmpty();
    }

    /** No id, or the id "-1" that the planner sends for a record to be created. */
    private static boolean isNew(final String id) {
        return isEmpty(id) || "-1".equals(id);
    }

    /** The parent a select of publications filters by: no publication and no parent id mean the top level, below the publication "0". */
    private static String parentOf(final String publicationId, final String parentId) {
        return isEmpty(publicationId) && isEmpty(parentId) ? "0" : parentId;
    }

    private static String nonEmpty(final String value) {
        return isEmpty(value) ? null : value;
    }

    // ---- publication types ----

    @Override
    public String insertUpdatePucPublicationType(final String sessionId, final String id, final String label, final String keynameOfEntity,
            final String value) throws ServerException {
        PucPublicationtype type = isNew(id) ? null : em.find(PucPublicationtype.class, id);
        if (type == null) {
            type = new PucPublicationtype();
            type.setId(isNew(id) ? newId() : id);
            type.setCreatedby(userOf(sessionId));
            type.setCreatedon(now());
            em.persist(type);
        }
        type.setLabel(label);
        type.setKeynameOfEntity(keynameOfEntity);
        type.setUpdatedby(userOf(sessionId));
        type.setUpdatedon(now());
        return type.getId();
    }

    /** Removes a publication type with its parameter links. */
    @Override
    public void deletePucPublicationType(final String sessionId, final String id) throws ServerException {
        final PucPublicationtype type = require(PucPublicationtype.class, id);
        for (final PucPublicationtypexparam link : select(PucPublicationtypexparam.class, "pucPublicationtype.id", id)) {
            em.remove(link);
        }
        em.remove(type);
    }

    @Override
    public PucPublicationtypexparam[] getPucPublicationtypexparam(final String sessionId, final int id, final String publicationtypeid,
            final int paramId, final int number4, final String value, final String value6, final String value7, final String value8)
            throws ServerException {
        return select(PucPublicationtypexparam.class, "id", id > 0 ? id : null, "pucPublicationtype.id", publicationtypeid, "paramID.id",
                paramId > 0 ? paramId : null).toArray(new PucPublicationtypexparam[0]);
    }

    /** Links a parameter to a publication type (or changes the link with the id). */
    @Override
    public PucPublicationtypexparam insertUpdatePucPublicationtypexparam(final String sessionID, final int id, final String typeId,
            final int paramId, final int sort) throws ServerException {
        final PucPublicationtype type = require(PucPublicationtype.class, typeId);
        PucPublicationtypexparam link = id > 0 ? em.find(PucPublicationtypexparam.class, id)
                : first(PucPublicationtypexparam.class, "pucPublicationtype.id", typeId, "paramID.id", paramId);
        if (link == null) {
            link = new PucPublicationtypexparam();
            link.setId(id > 0 ? id : nextId("PucPublicationtypexparam", 1));
            em.persist(link);
        }
        link.setPucPublicationtype(type);
        link.setParamID(require(PucParam.class, paramId));
        link.setSort(sort);
        return link;
    }

    @Override
    public void deletePucPublicationtypexparam(final String sessionID, final int id, final String typeId, final int paramId, final int number4,
            final String value5, final String value6, final String value7, final String value8) throws ServerException {
        if (id <= 0 && isEmpty(typeId) && paramId <= 0) {
            throw new ServerException(BAD_REQUEST, this, "No parameter link given");
        }
        for (final PucPublicationtypexparam link : select(PucPublicationtypexparam.class, "id", id > 0 ? id : null,
                "pucPublicationtype.id", typeId, "paramID.id", paramId > 0 ? paramId : null)) {
            em.remove(link);
        }
    }

    // ---- parameter definitions and drop-down lists ----

    /** Creates a parameter definition (id 0 or less) or updates one; answers it. */
    @Override
    public PucParam insertUpdatePucParam(final String sessionId, final int id, final String name, final String groupname, final String identifier,
            final int type, final int height, final int width, final int mountofTextfields, final String defaultTextValue,
            final String defaultTextValue2, final String defaultTextValue3, final int defaultCheckbox, final String helptext,
            final Integer dropdownId, final int defaultDDValueId, final boolean flag, final String entityID, final String entityModel,
            final String recordstringID) throws ServerException {
        PucParam param = id > 0 ? em.find(PucParam.class, id) : null;
        if (param == null) {
            param = new PucParam();
            param.setId(id > 0 ? id : nextId("PucParam", 1));
            param.setCreatedby(userOf(sessionId));
            param.setCreatedon(now());
            em.persist(param);
        }
        param.setName(name);
        param.setGroupname(groupname);
        param.setIdentifier(identifier);
        param.setType(type);
        param.setHeight(height);
        param.setWidth(width);
        param.setMountofTextfields(mountofTextfields);
        param.setDefaultTextValue(defaultTextValue);
        param.setDefaultTextValue2(defaultTextValue2);
        param.setDefaultTextValue3(defaultTextValue3);
        param.setDefaultCheckbox(defaultCheckbox);
        param.setHelptext(helptext);
        param.setPucparamdropdownID(dropdownId);
        param.setPucparamDefaultDDValueID(defaultDDValueId);
        param.setEntityID(entityID);
        param.setEntityModel(entityModel);
        param.setRecordstringID(recordstringID);
        param.setUpdatedby(userOf(sessionId));
        param.setUpdatedon(now());
        return param;
    }

    /** Marks a parameter definition deleted. */
    @Override
    public void deletePucParam(final String sessionId, final int id, final String value, final String value3, final String value4, final int number,
            final int number6, final int number7, final int number8, final String value9, final String value10, final String value11,
            final int number12, final String value13, final int number14, final int number15, final String value16, final String value17,
            final String value18, final String value19, final int number20) throws ServerException {
        final PucParam param = require(PucParam.class, id);
        param.setDeleted(1);
        param.setUpdatedby(userOf(sessionId));
        param.setUpdatedon(now());
    }

    /** Creates a drop-down list (id 0 or less) or updates one; answers it. */
    @Override
    public PucParamDropdown insertUpdatePucParamDropDown(final String sessionId, final int id, final String name, final String helptext)
            throws ServerException {
        PucParamDropdown list = id > 0 ? em.find(PucParamDropdown.class, id) : null;
        if (list == null) {
            list = new PucParamDropdown();
            list.setId(id > 0 ? id : nextId("PucParamDropdown", 1));
            list.setCreatedby(userOf(sessionId));
            list.setCreatedon(now());
            em.persist(list);
        }
        list.setName(name);
        list.setHelptext(helptext);
        list.setUpdatedby(userOf(sessionId));
        list.setUpdatedon(now());
        return list;
    }

    /** Removes a drop-down list with its values and their translations. */
    @Override
    public void deletePucParamDropDown(final String sessionId, final int id, final String value, final String value3) throws ServerException {
        final PucParamDropdown list = require(PucParamDropdown.class, id);
        for (final PucParamDropdownValue row : select(PucParamDropdownValue.class, "pucParamDropdown.id", id)) {
            removeDropDownValue(row);
        }
        em.remove(list);
    }

    @Override
    public PucParamDropdownValue insertUpdatePucParamDropDownValue(final String sessionID, final int id, final String iValue, final String iValue2,
            final String iValue3, final Integer paramDropDownListID, final int sort) throws ServerException {
        final PucParamDropdown list = require(PucParamDropdown.class, paramDropDownListID);
        PucParamDropdownValue value = id > 0 ? em.find(PucParamDropdownValue.class, id) : null;
        if (value == null) {
            value = new PucParamDropdownValue();
            value.setId(id > 0 ? id : nextId("PucParamDropdownValue", 1));
            value.setCreatedby(userOf(sessionID));
            value.setCreatedon(now());
            em.persist(value);
        }
        value.setIValue(iValue);
        value.setIValue2(iValue2);
        value.setIValue3(iValue3);
        value.setPucParamDropdown(list);
        value.setSort(sort);
        value.setUpdatedby(userOf(sessionID));
        value.setUpdatedon(now());
        return value;
    }

    /** Removes the drop-down value with the id, or the values of a list. */
    @Override
    public void deletePucParamDropDownValue(final String sessionId, final int id, final String value, final String value3, final String value4,
            final int dropdownId, final int number6) throws ServerException {
        if (id <= 0 && dropdownId <= 0) {
            throw new ServerException(BAD_REQUEST, this, "No drop-down value given");
        }
        final List<PucParamDropdownValue> rows = select(PucParamDropdownValue.class, "id", id > 0 ? id : null, "iValue", value, "pucParamDropdown.id",
                dropdownId > 0 ? dropdownId : null);
        for (final PucParamDropdownValue row : rows) {
            removeDropDownValue(row);
        }
    }

    private void removeDropDownValue(final PucParamDropdownValue row) {
        for (final PucParamDdLanguageValue translation : select(PucParamDdLanguageValue.class, "pucParamDropdownValue.id", row.getId())) {
            em.remove(translation);
        }
        em.remove(row);
    }

    @Override
    public PucParamDdLanguageValue insertUpdatePucParamDdLanguageValue(final String sessionID, final Integer id, final String value,
            final String value2, final String value3, final Integer paramDropdownValueID, final String languageID, final String countryID)
            throws ServerException {
        final PucParamDropdownValue valueRow = paramDropdownValueID == null ? null : require(PucParamDropdownValue.class, paramDropdownValueID);
        PucParamDdLanguageValue row = id != null && id > 0 ? em.find(PucParamDdLanguageValue.class, id)
                : first(PucParamDdLanguageValue.class, "pucParamDropdownValue.id", paramDropdownValueID, "languageID", languageID, "countryID", countryID);
        if (row == null) {
            row = new PucParamDdLanguageValue();
            row.setId(id != null && id > 0 ? id : nextId("PucParamDdLanguageValue", 1));
            row.setCreatedby(userOf(sessionID));
            row.setCreatedon(now());
            em.persist(row);
        }
        row.setValue(value);
        row.setValue2(value2);
        row.setValue3(value3);
        row.setPucParamDropdownValue(valueRow);
        row.setLanguageID(languageID);
        row.setCountryID(countryID);
        row.setUpdatedby(userOf(sessionID));
        row.setUpdatedon(now());
        return row;
    }

    /** Removes the translation with the id, or the translations of a drop-down value. */
    @Override
    public void deletePucParamDdLanguageValue(final String sessionId, final int id, final String value, final String value3, final String value4,
            final int dropdownValueId, final String languageID, final String countryID, final String value8, final String value9,
            final String value10, final String value11) throws ServerException {
        if (id <= 0 && dropdownValueId <= 0) {
            throw new ServerException(BAD_REQUEST, this, "No translation given");
        }
        final List<PucParamDdLanguageValue> rows = select(PucParamDdLanguageValue.class, "id", id > 0 ? id : null, "pucParamDropdownValue.id",
                dropdownValueId > 0 ? dropdownValueId : null, "languageID", languageID, "countryID", countryID);
        for (final PucParamDdLanguageValue row : rows) {
            em.remove(row);
        }
    }

    private PucPublication root(final PucPublication publication) {
        PucPublication p = publication;
        while (p.getPublicationId() != null && !"0".equals(p.getPublicationId().getId())) {
            p = p.getPublicationId();
        }
        return p;
    }

    private List<PucPublication> children(final String publicationId, final int deleted) {
        return select(PucPublication.class, "publicationId.id", publicationId, "deleted", deleted);
    }
}
