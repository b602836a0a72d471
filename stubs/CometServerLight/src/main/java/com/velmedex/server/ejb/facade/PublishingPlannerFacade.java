// Stands in for the comet server: the facade its publishing planner uses (users, roles, rights, teams, parameters, settings).
package com.velmedex.server.ejb.facade;

import com.velmedex.server.ejb.admin.AdminBean;
import com.velmedex.server.ejb.cometData.CometDataBean;
import com.velmedex.server.ejb.cometData.CometDataLocal;
import com.velmedex.server.ejb.cometData.result.PublicationRightResult;
import com.velmedex.server.ejb.cometData.result.SimpleDuplicateResult;
import com.velmedex.server.ejb.document.DocumentInfo;
import com.velmedex.server.ejb.document.DocumentLocal;
import com.velmedex.server.entities.Accessrights;
import com.velmedex.server.entities.Persistenceproperty;
import com.velmedex.server.entities.Rolexaccess;
import com.velmedex.server.entities.Serveruser;
import com.velmedex.server.entities.Userrole;
import com.velmedex.server.entities.cometStandard.PucDocument;
import com.velmedex.server.entities.cometStandard.PucDocumentParam;
import com.velmedex.server.entities.cometStandard.PucParam;
import com.velmedex.server.entities.cometStandard.PucParamDdLanguageValue;
import com.velmedex.server.entities.cometStandard.PucParamDropdown;
import com.velmedex.server.entities.cometStandard.PucParamDropdownValue;
import com.velmedex.server.entities.cometStandard.PucPublication;
import com.velmedex.server.entities.cometStandard.PucPublicationParam;
import com.velmedex.server.entities.cometStandard.PucPublicationtype;
import com.velmedex.server.entities.cometStandard.PucPublicationtypexparam;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmPerson;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmProcess;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmTeam;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmTeamxperson;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmTodo;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmWorkitemsxtodos;
import com.velmedex.server.exception.ServerException;
import com.velmedex.server.store.JobQueue;
import com.velmedex.server.store.Preferences;
import com.velmedex.server.store.RoleAccessRecord;
import com.velmedex.server.store.ServerJobRecord;
import com.velmedex.server.store.StoreBean;
import com.velmedex.server.store.UserDatasetRecord;
import com.velmedex.server.store.UserRoleRecord;
import com.velmedex.server.store.Workflow;
import com.velmedex.server.timer.JobRunner;
import com.velvilia.pubserver.comet3.entity.Actions;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.ejb.EJB;
import javax.ejb.Stateless;

/**
 * What the publishing planner asks of the comet server beyond the data bean: users, roles and
 * their access rights, teams, parameter definitions with drop-down lists, publication types,
 * download jobs and the server settings (server properties with their defaults).
 */
@Stateless
public class PublishingPlannerFacade extends StoreBean implements PublishingPlannerFacadeLocal {

    @EJB
    private CometDataLocal cometData;

    @EJB
    private CometDataBean tree;

    @EJB
    private AdminBean admin;

    @EJB
    private Preferences preferences;

    @EJB
    private Workflow workflow;

    @EJB
    private JobQueue jobs;

    @EJB
    private JobRunner runner;

    @EJB
    private DocumentLocal documents;

    // ---- users, roles, rights and teams ----

    @Override
    public List<WfmTeam> getAllTeams(final String sessionID) throws ServerException {
        return select(WfmTeam.class);
    }

    @Override
    public List<Userrole> getAllRoles(final String sessionID) throws ServerException {
        return select(Userrole.class);
    }

    @Override
    public List<Persistenceproperty> getPersistenceProperty(final String sessionID, final String dataSet, final String jdbcResource)
            throws ServerException {
        return admin.getPersistenceProperty(dataSet, jdbcResource);
    }

    @Override
    public List<Serveruser> getUsersByRole(final String sessionID, final String roleName) throws ServerException {
        return admin.getUsersByRole(sessionID, roleName);
    }

    @Override
    public void addUserToRole(final String sessionID, final String loginName, final String roleName) throws ServerException {
        admin.addUserToRole(sessionID, loginName, roleName);
    }

    @Override
    public void removeUserFromRole(final String sessionID, final String login, final String name) throws ServerException {
        admin.removeUserFromRole(sessionID, login, name);
    }

    @Override
    public void addRole(final String sessionID, final String name, final String label) throws ServerException {
        admin.addRole(sessionID, name, label);
    }

    @Override
    public List<Rolexaccess> getRightsForRole(final String sessionID, final String name) throws ServerException {
        return admin.getRightsForRole(sessionID, name);
    }

    @Override
    public List<Accessrights> getAccesRights(final String sessionID, final String keyname, final String label) throws ServerException {
        return admin.getAccesRights(sessionID, keyname, label);
    }

    @Override
    public void removeAccessFromRole(final String sessionID, final String keyname, final String name) throws ServerException {
        for (final RoleAccessRecord row : select(RoleAccessRecord.class, "keyname", keyname, "roleName", name)) {
            em.remove(row);
        }
    }

    /** Gives a role an access right with the rights read, update, delete, create and execute. */
    @Override
    public void addAccessToRole(final String sessionID, final String name, final String keyname, final Boolean read, final Boolean update,
            final Boolean delete, final Boolean create, final Boolean exec) throws ServerException {
        require(Userrole.class, name);
        require(Accessrights.class, keyname);
        RoleAccessRecord row = em.find(RoleAccessRecord.class, name + "/" + keyname);
        if (row == null) {
            row = new RoleAccessRecord();
            row.setId(name + "/" + keyname);
            row.setRoleName(name);
            row.setKeyname(keyname);
            em.persist(row);
        }
        row.setReadRight(flag(read));
        row.setUpdateRight(flag(update));
        row.setDeleteRight(flag(delete));
        row.setCreateRight(flag(create));
        row.setExecRight(flag(exec));
    }

    @Override
    public void insertUpdateAccessRight(final String sessionID, final String keyname, final String label, final String description,
            final String ranges, final String value5, final String value6) throws ServerException {
        if (isEmpty(keyname)) {
            throw new ServerException(BAD_REQUEST, this, "Access right without key name");
        }
        Accessrights right = em.find(Accessrights.class, keyname);
        if (right == null) {
            right = new Accessrights();
            right.setKeyname(keyname);
            em.persist(right);
        }
        right.setLabel(label);
        right.setDescription(description);
        right.setRanges(ranges);
    }

    @Override
    public Serveruser[] getUserByDataSet(final String sessionID, final String dataSet) throws ServerException {
        return admin.getUserByDataSet(sessionID, dataSet);
    }

    @Override
    public Serveruser getUserByLogin(final String sessionID, final String login) throws ServerException {
        return isEmpty(login) ? null : em.find(Serveruser.class, login);
    }

    @Override
    public void createUser(final String sessionID, final String login, final String password, final String givenname, final String surname,
            final String name, final String email, final String colorId, final String defaultMenuID) throws ServerException {
        admin.createUser(sessionID, login, password, givenname, surname, name, email, colorId, defaultMenuID);
    }

    @Override
    public void deleteUserFromCometAdmin(final String sessionID, final String login) throws ServerException {
        admin.deleteUser(sessionID, login);
    }

    /** Whether anything refers to the user besides the user's own row: roles, data sets or tasks. */
    @Override
    public boolean hasUserMetadata(final String sessionID, final String login) throws ServerException {
        final Serveruser user = require(Serveruser.class, login);
        return !select(UserRoleRecord.class, "login", login).isEmpty() || !select(UserDatasetRecord.class, "login", login).isEmpty()
                || !isEmpty(user.getPersonId()) && !select(WfmWorkitemsxtodos.class, "personId", user.getPersonId()).isEmpty();
    }

    @Override
    public List<WfmTeamxperson> getTeamByPersonId(final String sessionID, final String personId) throws ServerException {
        return select(WfmTeamxperson.class, "personId.id", personId);
    }

    @Override
    public void removePersonFromTeam(final String sessionID, final String personId, final String teamId, final Boolean flag) throws ServerException {
        for (final WfmTeamxperson link : select(WfmTeamxperson.class, "personId.id", personId, "teamId", teamId)) {
            em.remove(link);
        }
    }

    @Override
    public PublicationRightResult[] getRightPub(final String sessionID, final String publicationId, final String teamId, final String personId)
            throws ServerException {
        return cometData.getRightPub(sessionID, publicationId, teamId, personId);
    }

    // ---- publication types and parameters ----

    @Override
    public PucPublicationtypexparam[] getPucPublicationtypexparam(final String sessionID, final int id, final String containType, final int paramId,
            final int number4, final String value, final String string6, final String string7, final String string8) throws ServerException {
        return cometData.getPucPublicationtypexparam(sessionID, id, containType, paramId, number4, value, string6, string7, string8);
    }

    @Override
    public PucPublicationtypexparam insertUpdatePucPublicationtypexparam(final String sessionID, final int number, final String id, final int id3,
            final int sort) throws ServerException {
        return cometData.insertUpdatePucPublicationtypexparam(sessionID, number, id, id3, sort);
    }

    @Override
    public void deletePucPublicationtypexparam(final String sessionID, final int number, final String value, final int id, final int number4,
            final String value5, final String value6, final String value7, final String value8) throws ServerException {
        cometData.deletePucPublicationtypexparam(sessionID, number, value, id, number4, value5, value6, value7, value8);
    }

    @Override
    public String insertUpdatePucPublicationType(final String sessionID, final String id, final String label, final String keynameOfEntity,
            final String string4) throws ServerException {
        return cometData.insertUpdatePucPublicationType(sessionID, id, label, keynameOfEntity, string4);
    }

    @Override
    public PucParam[] getAllPucParam(final String sessionId) throws ServerException {
        return cometData.getAllPucParam(sessionId);
    }

    @Override
    public PucParam[] getPucParam(final String sessionID, final int id, final String value, final String string3, final String identifier,
            final int type, final int number6, final int number7, final int number8, final String string9, final String string10,
            final String string11, final int number12, final String string13, final int number14, final int number15, final String string16,
            final String string17, final String string18, final String string19, final int number20) throws ServerException {
        return select(PucParam.class, "id", id > 0 ? id : null, "identifier", identifier, "type", type > 0 ? type : null)
                .toArray(new PucParam[0]);
    }

    @Override
    public PucParam insertUpdatePucParam(final String sessionId, final int number, final String name, final String groupname,
            final String identifier, final int type, final int height, final int width, final int mountofTextfields, final String defaultTextValue,
            final String defaultTextValue2, final String value, final int number12, final String value13, final Integer integer, final int number15,
            final boolean flag, final String value17, final String value18, final String value19) throws ServerException {
        return cometData.insertUpdatePucParam(sessionId, number, name, groupname, identifier, type, height, width, mountofTextfields,
                defaultTextValue, defaultTextValue2, value, number12, value13, integer, number15, flag, value17, value18, value19);
    }

    @Override
    public PucDocumentParam[] getPucDocumentParam(final String sessionid, final int number, final int number2, final String documentId,
            final String value, final String string5, final int number6, final String parameterId, final String string8, final String string9,
            final String string10, final int number11, final String string12, final String string13, final String string14,
            final String string15) throws ServerException {
        return cometData.getPucDocumentParam(sessionid, number, number2, documentId, value, string5, number6, parameterId, string8, string9,
                string10, number11, string12, string13, string14, string15);
    }

    @Override
    public PucPublicationParam[] getPucPublicationParam(final String sessionID, final int number, final int number2, final String id,
            final String value, final String value5, final int number6, final String paramIdentifier, final String value8, final String value9,
            final String value10, final int number11, final String value12, final String value13, final String value14,
            final String value15) throws ServerException {
        return cometData.getPucPublicationParam(sessionID, number, number2, id, value, value5, number6, paramIdentifier, value8, value9, value10,
                number11, value12, value13, value14, value15);
    }

    // ---- drop-down lists ----

    @Override
    public PucParamDropdown[] getPucParamDropDown(final String sessionID, final Integer paramDropDownListID, final String value,
            final String string3, final String string4, final String string5, final String string6, final String string7) throws ServerException {
        return cometData.getPucParamDropDown(sessionID, paramDropDownListID, value, string3, string4, string5, string6, string7);
    }

    @Override
    public PucParamDropdown insertUpdatePucParamDropDown(final String sessionID, final int id, final String name, final String helptext)
            throws ServerException {
        return cometData.insertUpdatePucParamDropDown(sessionID, id, name, helptext);
    }

    @Override
    public PucParamDropdownValue[] getPucParamDropDownValue(final String sessionID, final int number, final String value, final String string3,
            final String string4, final Integer paramDropDownListID, final int number6, final String string7, final String string8,
            final String string9, final String string10) throws ServerException {
        return cometData.getPucParamDropDownValue(sessionID, number, value, string3, string4, paramDropDownListID, number6, string7, string8,
                string9, string10);
    }

    @Override
    public PucParamDropdownValue insertUpdatePucParamDropDownValue(final String sessionID, final int number, final String iValue,
            final String iValue2, final String iValue3, final Integer paramDropDownListID, final int number6) throws ServerException {
        return cometData.insertUpdatePucParamDropDownValue(sessionID, number, iValue, iValue2, iValue3, paramDropDownListID, number6);
    }

    @Override
    public void deletePucParamDropDownValue(final String sessionId, final int id, final String value, final String value3, final String value4,
            final int number, final int number6) throws ServerException {
        cometData.deletePucParamDropDownValue(sessionId, id, value, value3, value4, number, number6);
    }

    @Override
    public PucParamDdLanguageValue insertUpdatePucParamDdLanguageValue(final String sessionID, final Integer id, final String value,
            final String value2, final String value3, final Integer paramDropdownValueID, final String languageID,
            final String countryID) throws ServerException {
        return cometData.insertUpdatePucParamDdLanguageValue(sessionID, id, value, value2, value3, paramDropdownValueID, languageID, countryID);
    }

    @Override
    public void deletePucParamDdLanguageValue(final String sessionId, final int id, final String value, final String value3, final String value4,
            final int number, final String value6, final String value7, final String value8, final String value9, final String value10,
            final String value11) throws ServerException {
        cometData.deletePucParamDdLanguageValue(sessionId, id, value, value3, value4, number, value6, value7, value8, value9, value10,
                value11);
    }

    // ---- publications, documents and workflow ----

    @Override
    public HashMap<String, SimpleDuplicateResult> duplicateTreeElement(final String sessionID, final String type, final String id,
            final String targetPublicationID, final String newName, final Map<String, Object> docNameParams) throws ServerException {
        final SimpleDuplicateResult result = new SimpleDuplicateResult();
        result.setNewID(tree.duplicate(sessionID, type, id, targetPublicationID, newName));
        final HashMap<String, SimpleDuplicateResult> results = new HashMap<>();
        results.put(id, result);
        return results;
    }

    @Override
    public List<String> getDocumentsForPublication(final String sessionID, final String publicationID, final boolean forSubpublication)
            throws ServerException {
        return cometData.getDocumentsForPublication(sessionID, publicationID, forSubpublication);
    }

    @Override
    public PucDocument getDocumentById(final String sessionID, final String documentID) throws ServerException {
        return cometData.getPucDocument(sessionID, documentID);
    }

    /** The publication with the id. */
    @Override
    public PucPublication[] getPucPublications(final String sessionID, final String publicationID) throws ServerException {
        return cometData.getPucPublications(sessionID, publicationID);
    }

    @Override
    public List<WfmProcess> getProcessessByType(final String sessionID, final String type) throws ServerException {
        final List<WfmProcess> processes = new ArrayList<>();
        for (final WfmProcess process : select(WfmProcess.class, "type", type)) {
            if (!isOne(process.getDeleted())) {
                processes.add(process);
            }
        }
        return processes;
    }

    @Override
    public WfmProcess getWfmProcessForDocument(final String sessionId, final String documentId) throws ServerException {
        final WfmWorkitemsxtodos item = workflow.openItem(documentId);
        final WfmTodo todo = item == null ? null : em.find(WfmTodo.class, item.getTodoId());
        return todo == null || isEmpty(todo.getProcessId()) ? null : em.find(WfmProcess.class, todo.getProcessId());
    }

    /**
     * Schedules a download job with the given parameters: the plug-in of the mapped name (string3)
     * writes the documents (ids separated by commas in value) as the download named string4.
     */
    @Override
    public void execDownload(final String sessionId, final Map<String, Object> params, final String value, final String string3, final String string4,
            final String string5, final String string6, final String string7) throws ServerException {
        final ServerJobRecord job = jobs.enqueue(sessionId, "download", "download", null,
                params + "; " + String.join("; ", nonNull(value), nonNull(string3), nonNull(string4), nonNull(string5), nonNull(string6), nonNull(string7)));
        runner.download(job.getUid(), sessionId, params, isEmpty(value) ? new ArrayList<>() : new ArrayList<>(Arrays.asList(value.split(","))),
                string3, string4);
    }

    @Override
    public PucPublicationtype[] getPucPublicationTypes(final String sessionId, final String id, final String label, final String value3)
            throws ServerException {
        return cometData.getPucPublicationTypes(sessionId, id, label, value3);
    }

    @Override
    public PucParamDdLanguageValue[] getPucParamDdLanguageValue(final String sessionId, final int id, final String value, final String value2,
            final String value3, final Integer dropdownValueId, final String languageID, final String countryID, final String value8,
            final String value9, final String value10, final String value11) throws ServerException {
        return cometData.getPucParamDdLanguageValue(sessionId, id, value, value2, value3, dropdownValueId, languageID, countryID, value8, value9,
                value10, value11);
    }

    @Override
    public PucPublication getPublicationById(final String sessionId, final String publicationID) throws ServerException {
        return isEmpty(publicationID) ? null : em.find(PucPublication.class, publicationID);
    }

    @Override
    public void setParamValueOfDocuments(final String sessionId, final List<String> documentIds, final String paramId, final String paramValue1,
            final String paramValue2, final String paramValue3, final boolean changeValue1, final boolean changeValue2, final boolean changeValue3,
            final String value, final String value10, final String value11) throws ServerException {
        cometData.setParamValueOfDocuments(sessionId, documentIds, paramId, paramValue1, paramValue2, paramValue3, changeValue1, changeValue2,
                changeValue3, value, value10, value11);
    }

    @Override
    public PucDocumentParam[] getPucDocumentParamByDocumentID(final String sessionId, final String documentID) throws ServerException {
        return select(PucDocumentParam.class, "documentId.id", documentID).toArray(new PucDocumentParam[0]);
    }

    /** The file and repository information of every document that is not deleted. */
    @Override
    public List<DocumentInfo> getAllDocumentList(final String sessionId) throws ServerException {
        final List<DocumentInfo> infos = new ArrayList<>();
        for (final PucDocument document : select(PucDocument.class, "deleted", 0)) {
            infos.add(documents.getInfo(sessionId, document.getId()));
        }
        return infos;
    }

    /** Ends the check-out of a document; false when it was not checked out. */
    @Override
    public boolean unlockDocument(final String sessionId, final String documentID, final boolean flag, final boolean flag3) throws ServerException {
        return documents.revertDocument(sessionId, documentID, "");
    }

    /** Sets a server property (of the comet server or of the InDesign Servers, given as type). */
    @Override
    public boolean updateServerProperty(final String sessionID, final String value, final String name, final String propertyValue,
            final String type) throws ServerException {
        if (isEmpty(name)) {
            return false;
        }
        preferences.set(name, propertyValue);
        return true;
    }

    /** The description of a server property, kept as the property "name.description". */
    @Override
    public String getDescription(final String sessionID, final String name) throws ServerException {
        return preferences.get(name + ".description", "");
    }

    @Override
    public String getLayerPageTemplates(final String sessionId) throws ServerException {
        return preferences.get("layer_page_templates_classID", "Page Templates");
    }

    @Override
    public String getLayerCometGroups(final String sessionId) throws ServerException {
        return preferences.get("layer_comet_groups_classID", "Comet Groups");
    }

    @Override
    public String getLayerElements(final String sessionId) throws ServerException {
        return preferences.get("layer_elements_classID", "Elements");
    }

    @Override
    public String getLayerPlanning(final String sessionId) throws ServerException {
        return preferences.get("layer_planning_classID", "Planning");
    }

    @Override
    public String getLayerNotes(final String sessionId) throws ServerException {
        return preferences.get("layer_notes_classID", "Notes");
    }

    @Override
    public String getLayerPlaceholders(final String sessionId) throws ServerException {
        return preferences.get("layer_placeholders_classID", "Placeholders");
    }

    @Override
    public String getLayerPlaceholdersHistory(final String sessionId) throws ServerException {
        return preferences.get("layer_placeholders_history_classID", "Placeholders History");
    }

    @Override
    public String getLayerAlignmentGuides(final String sessionId) throws ServerException {
        return preferences.get("layer_alignment_guides_classID", "Alignment Guides");
    }

    @Override
    public String getAllowMetadataTypes(final String sessionId) throws ServerException {
        return preferences.get("AllowMetadataTypes", "");
    }

    /** The comet actions of a class: the comet server keeps none of its own. */
    @Override
    public Actions getActions(final String sessionId, final int number, final int number2, final int actionClassId) throws ServerException {
        return new Actions();
    }

    // ---- settings ----

    /** The settings are read from the server properties on every call: there is nothing cached to clear. */
    @Override
    public void clearSettings(final String sessionID) throws ServerException {
    }

    @Override
    public long getWaitForInstanceTimeoutMS(final String sessionID) throws ServerException {
        return number("WaitForInstanceTimeoutMS", 60000);
    }

    @Override
    public long getServerInstancePingIntervall(final String sessionID) throws ServerException {
        return number("ServerInstancePingIntervall", 10000);
    }

    @Override
    public long getServerInstanceStartupIntervall(final String sessionID) throws ServerException {
        return number("ServerInstanceStartupIntervall", 30000);
    }

    @Override
    public boolean getPreviewAntialiasing(final String sessionID) throws ServerException {
        return bool("PreviewAntialiasing", true);
    }

    @Override
    public boolean getPreviewFullRess(final String sessionID) throws ServerException {
        return bool("PreviewFullRess", false);
    }

    @Override
    public double getPreviewRes(final String sessionID) throws ServerException {
        return decimal("PreviewRes", 72);
    }

    @Override
    public double getPreviewHiRes(final String sessionID) throws ServerException {
        return decimal("PreviewHiRes", 144);
    }

    @Override
    public double getPreviewLowRes(final String sessionID) throws ServerException {
        return decimal("PreviewLowRes", 36);
    }

    @Override
    public String getPreviewGreekBelow(final String sessionID) throws ServerException {
        return preferences.get("PreviewGreekBelow", "0");
    }

    @Override
    public String getPreviewQuality(final String sessionID) throws ServerException {
        return preferences.get("PreviewQuality", "good");
    }

    @Override
    public String getPreviewTransparency(final String sessionID) throws ServerException {
        return preferences.get("PreviewTransparency", "medium");
    }

    @Override
    public long getRendererConnectTimeout(final String sessionID) throws ServerException {
        return number("RendererConnectTimeout", 10000);
    }

    @Override
    public long getRendererRequestTimeout(final String sessionID) throws ServerException {
        return number("RendererRequestTimeout", 300000);
    }

    @Override
    public boolean getTransparentSessionHandling(final String sessionID) throws ServerException {
        return bool("TransparentSessionHandling", false);
    }

    @Override
    public String getDocumentRootPath(final String sessionID) throws ServerException {
        return preferences.folder("DocumentRootPath", "documents");
    }

    @Override
    public String getDocumentIDPrefix(final String sessionID) throws ServerException {
        return preferences.get("DocumentIDPrefix", "");
    }

    @Override
    public String getTmpPath(final String sessionID) throws ServerException {
        return preferences.folder("TmpPath", "tmp");
    }

    @Override
    public String getDocumentRegistration(final String sessionID) throws ServerException {
        return preferences.get("DocumentRegistration", "");
    }

    @Override
    public boolean getArchivePlaceholders(final String sessionID) throws ServerException {
        return bool("ArchivePlaceholders", false);
    }

    @Override
    public boolean getSaveDocumentVersion(final String sessionID) throws ServerException {
        return bool("SaveDocumentVersion", false);
    }

    @Override
    public long getHeightOfPreviewInGrids(final String sessionID) throws ServerException {
        return number("HeightOfPreviewInGrids", 100);
    }

    @Override
    public long getHeightOfPreviewInLists(final String sessionID) throws ServerException {
        return number("HeightOfPreviewInLists", 50);
    }

    @Override
    public boolean getMethodLogging(final String sessionID) throws ServerException {
        return bool("MethodLogging", false);
    }

    @Override
    public String getMetadataOptions(final String sessionID) throws ServerException {
        return preferences.get("MetadataOptions", "");
    }

    @Override
    public long getMaxPreviewSize(final String sessionID) throws ServerException {
        return number("MaxPreviewSize", 1024);
    }

    @Override
    public String getMailToServerStart(final String sessionID) throws ServerException {
        return preferences.get("MailToServerStart", "");
    }

    @Override
    public String getMailToIDServerCrash(final String sessionID) throws ServerException {
        return preferences.get("MailToIDServerCrash", "");
    }

    @Override
    public String getMailToIDServerStart(final String sessionID) throws ServerException {
        return preferences.get("MailToIDServerStart", "");
    }

    @Override
    public String getMailDefaultSubject(final String sessionID) throws ServerException {
        return preferences.get("MailDefaultSubject", "");
    }

    @Override
    public String getMailDefaultFooter(final String sessionID) throws ServerException {
        return preferences.get("MailDefaultFooter", "");
    }

    @Override
    public String getMailDefaultContactInfo(final String sessionID) throws ServerException {
        return preferences.get("MailDefaultContactInfo", "");
    }

    @Override
    public String getUploadDirectory(final String sessionID) {
        return preferences.folder("UploadDirectory", "upload");
    }

    @Override
    public String getPhysicalPublicationPresentation(final String sessionID) throws ServerException {
        return preferences.get("PhysicalPublicationPresentation", "");
    }

    @Override
    public boolean getAllowDuplicatesInProductSelection(final String sessionID) throws ServerException {
        return bool("AllowDuplicatesInProductSelection", false);
    }

    @Override
    public String getMailFrom(final String sessionID) throws ServerException {
        return preferences.get("MailFrom", "");
    }

    @Override
    public String getMailAfterImportSubject(final String sessionID) throws ServerException {
        return preferences.get("MailAfterImportSubject", "");
    }

    @Override
    public String getMailAfterImportBody(final String sessionID) throws ServerException {
        return preferences.get("MailAfterImportBody", "");
    }

    @Override
    public String getParameterMasterpageName(final String sessionID) throws ServerException {
        return preferences.get("ParameterMasterpageName", "");
    }

    @Override
    public String getURL(final String sessionID) throws ServerException {
        return preferences.get("URL", "");
    }

    @Override
    public long getMaxWorkerJobs(final String sessionID) throws ServerException {
        return number("MaxWorkerJobs", 1);
    }

    @Override
    public long getMaxCheckInWorkerJobs(final String sessionID) throws ServerException {
        return number("MaxCheckInWorkerJobs", 1);
    }

    @Override
    public boolean getUseLabel2(final String sessionID) throws ServerException {
        return bool("UseLabel2", false);
    }

    @Override
    public boolean getUseMasterDocument(final String sessionID) throws ServerException {
        return bool("UseMasterDocument", true);
    }

    @Override
    public long getNotifyDefaultFillIndex(final String sessionID) throws ServerException {
        return number("NotifyDefaultFillIndex", 0);
    }

    @Override
    public String getNotifyDefaultLayerName(final String sessionID) throws ServerException {
        return preferences.get("NotifyDefaultLayerName", "");
    }

    @Override
    public String getDoubleClickOnTheDocument(final String sessionID) throws ServerException {
        return preferences.get("DoubleClickOnTheDocument", "");
    }

    private long number(final String name, final long fallback) throws ServerException {
        final String value = preferences.get(name, String.valueOf(fallback));
        try {
            return Long.parseLong(value.trim());
        } catch (final NumberFormatException e) {
            throw new ServerException(BAD_REQUEST, this, "Server property " + name + " is not a number: " + value, e);
        }
    }

    private double decimal(final String name, final double fallback) throws ServerException {
        final String value = preferences.get(name, String.valueOf(fallback));
        try {
            return Double.parseDouble(value.trim());
        } catch (final NumberFormatException e) {
            throw new ServerException(BAD_REQUEST, this, "Server property " + name + " is not a number: " + value, e);
        }
    }

    private boolean bool(final String name, final boolean fallback) {
        final String value = preferences.get(name, String.valueOf(fallback)).trim();
        return "true".equalsIgnoreCase(value) || "1".equals(value);
    }

    private static Integer flag(final Boolean value) {
        return Boolean.TRUE.equals(value) ? 1 : 0;
    }

    private static String nonNull(final String value) {
        return value == null ? "" : value;
    }

    /** Creates a team; answers its id. */
    @Override
    public String addTeam(final String sessionID, final String name, final Boolean flag) throws ServerException {
        if (isEmpty(name)) {
            throw new ServerException(BAD_REQUEST, this, "Team without name");
        }
        final WfmTeam team = new WfmTeam();
        team.setId(newId());
        team.setName(name);
        em.persist(team);
        return team.getId();
    }

    @Override
    public void addPersonToTeam(final String sessionID, final String personId, final String teamID, final Boolean flag) throws ServerException {
        final WfmPerson person = require(WfmPerson.class, personId);
        require(WfmTeam.class, teamID);
        if (first(WfmTeamxperson.class, "personId.id", personId, "teamId", teamID) == null) {
            final WfmTeamxperson link = new WfmTeamxperson();
            link.setId(newId());
            link.setPersonId(person);
            link.setTeamId(teamID);
            em.persist(link);
        }
    }

    @Override
    public void setUserDataSet(final String sessionID, final String login, final String dataSet, final String defaultval, final String value)
            throws ServerException {
        admin.setUserDataSet(sessionID, login, dataSet, defaultval, value);
    }

    @Override
    public PucPublication[] getPucPublications(final String sessionID, final String publicationId, final String label, final String parentId,
            final String value4, final String publicationTypeId) throws ServerException {
        return cometData.getPucPublications(sessionID, publicationId, label, parentId, value4, publicationTypeId);
    }

    /** Sets the rights of a team or person on a publication (and on its sub-publications when recursive). */
    @Override
    public void setRightPub(final String sessionId, final String publicationId, final String teamId, final String personId, final Boolean read,
            final Boolean write, final Boolean delete, final Boolean workflow, final Boolean recursive) throws ServerException {
        cometData.setRightPub(sessionId, publicationId, teamId, personId, Boolean.TRUE.equals(read), Boolean.TRUE.equals(write),
                Boolean.TRUE.equals(delete), Boolean.TRUE.equals(workflow), recursive);
        if (Boolean.TRUE.equals(recursive)) {
            for (final PucPublication child : select(PucPublication.class, "publicationId.id", publicationId, "deleted", 0)) {
                setRightPub(sessionId, child.getId(), teamId, personId, read, write, delete, workflow, true);
            }
        }
    }
}
