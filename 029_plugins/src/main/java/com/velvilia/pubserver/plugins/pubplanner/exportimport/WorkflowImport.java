package com.velvilia.pubserver.plugins.pubplanner.exportimport;

import com.velvilia.pubserver.plugin.PluginControlDefault;
import com.velvilia.pubserver.plugin.PluginMethod;
import com.velvilia.pubserver.plugin.annotation.PubServerMethod;
import com.velvilia.pubserver.plugin.annotation.PubServerMethodParameter;
import com.velvilia.pubserver.plugin.annotation.PubServerPlugin;
import com.velvilia.pubserver.plugin.interfaces.ConnectorPersistRemote;
import com.velmedex.cas.server.CometServer;
import com.velmedex.server.ejb.cometData.report.workflow.WfmPersonLocal;
import com.velmedex.server.ejb.cometData.result.ImportFileInfo;
import com.velmedex.server.ejb.connection.SessionInfo;
import com.velmedex.server.ejb.persistence.CometPersistenceLocal;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmAction;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmPerson;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmProcess;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmServerJobParam;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmStatus;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmStatustype;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmTeam;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmTeamxperson;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmTodo;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmTodoxteam;
import com.velmedex.server.exception.ServerException;
import com.velmedex.server.exception.WorflowJobTechnicalFailureException;
import com.velmedex.server.utils.CometServer4ServiceLocator;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ejb.EJB;
import javax.ejb.LocalBean;
import javax.ejb.Stateless;
import javax.naming.NamingException;
import javax.persistence.EntityManager;
import javax.persistence.EntityTransaction;
import javax.persistence.Query;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Stateless(mappedName = "WorkflowImport")
@LocalBean
@PubServerPlugin(description = "Workflow Import")
public class WorkflowImport extends PluginControlDefault {

    private static final Logger LOGGER = LoggerFactory.getLogger(WorkflowImport.class);
    /**
     * Display names keyed by language code, filled once in the static block below.
     */
    private static final Map<String, String> nameTranslations = new HashMap<String, String>();
    /**
     * Keys read from the params map that plugin callers pass in. FILENAME is a bare name resolved
     * inside the importFiles folder. exec needs BACKUP as a Boolean and REPLACE_TODOS as a Map of
     * String to String. OVERWRITE is optional and defaults to false.
     */
    public static final String FILENAME = "filename";
    private static final String BACKUP = "backup";
    private static final String REPLACE_TODOS = "replaceTodos";
    private static final String OVERWRITE = "overwrite";

    /**
     * Null until getCometServer first fills it.
     */
    private CometServer cometServer = null;
    /**
     * Null until getEntityManager first fills it. Every delete, persist, exists and query in this
     * class goes through this one instance.
     */
    private EntityManager entityManager = null;
    private CometServer4ServiceLocator.ServiceLocatorEnum serviceLocator = CometServer4ServiceLocator.ServiceLocatorEnum.INSTANCE;

    /**
     * Used only by backupProcesses to write all current processes before an import.
     */
    @EJB
    WorkflowExportLocal export;

    static {
        nameTranslations.put("de", "Workflow Import");
        nameTranslations.put("en", "Workflow import");
    }

    /**
     * Each file is first tried as a WorkflowRoot and tagged WORKFLOW. A file is handed to
     * getPushData only when getRoot returned null, and is then tagged ENTITYDATA. Files that fit
     * neither are left out of the result.
     */
    public List<ImportFileInfo> getFileNames(@PubServerMethodParameter(name = "params") final Map<String, Object> params) {
        List<ImportFileInfo> importFileInfoList = new ArrayList<ImportFileInfo>();
        ImportFileInfo importFileInfo = null;
        WorkflowRoot root = null;
        ConnectorPersistRemote.PushData pushData = null;

        try {
            // The folder path is uploadDirectory/importFiles, the same folder that
            // resolveImportFile checks against.
            File folder = new File(serviceLocator.getInDesignServerSettings().getUploadDirectory() + File.separator + "importFiles");
            // Creates the import folder when it is missing. If the path exists but is not a
            // directory, list() returns null and the guard below treats the folder as empty.
            if (folder != null && (!folder.exists() || !folder.isDirectory())) {
                folder.mkdirs();
            }
            if (folder != null && folder.list() != null && folder.list().length > 0) {
                for (String curFileName : folder.list()) {
                    try {
                        // Only the bare entry name is passed on; getRoot resolves it against the
                        // import folder again.
                        root = getRoot(curFileName);
                        if (root != null) {
                            importFileInfo = new ImportFileInfo();
                            importFileInfo.setFileName(curFileName);
                            // An id and a name are shown only when the file holds exactly one
                            // process and that value is not null. For example, a file with two
                            // processes is listed with id "" and name "".
                            if (root.getProcesses() != null && root.getProcesses().size() == 1 && root.getProcesses().get(0).getId() != null) {
                                importFileInfo.setId(root.getProcesses().get(0).getId());
                            } else {
                                importFileInfo.setId("");
                            }
                            if (root.getProcesses() != null && root.getProcesses().size() == 1 && root.getProcesses().get(0).getName() != null) {
                                importFileInfo.setName(root.getProcesses().get(0).getName());
                            } else {
                                importFileInfo.setName("");
                            }
                            importFileInfo.setType(ImportFileInfo.Type.WORKFLOW);
                            importFileInfoList.add(importFileInfo);
                        } else {
                            pushData = getPushData(curFileName);
                            if (pushData != null) {
                                importFileInfo = new ImportFileInfo();
                                importFileInfo.setFileName(curFileName);
                                importFileInfo.setId("");
                                importFileInfo.setName("");
                                importFileInfo.setType(ImportFileInfo.Type.ENTITYDATA);
                                importFileInfoList.add(importFileInfo);
                            }
                        }
                    } catch (JAXBException e) {
                        // The catch sits inside the loop, so a file that fails to parse is skipped
                        // and the remaining files are still listed.
                        LOGGER.info("WorkflowImports found another file type.");
                    }
                }
            }
        } catch (NamingException e) {
            // A failed upload-directory lookup is only printed, and the method returns whatever
            // list it has built so far, here an empty one.
            e.printStackTrace();
        }
        return importFileInfoList;
    }

    public List<List<String>> checkWorkflow(@PubServerMethodParameter(name = "params") final Map<String, Object> params) throws ServerException {
        if (params.containsKey(FILENAME)) {
            try {
                List<String> deletedTodosInUse = new ArrayList<String>();
                LOGGER.info("importing: " + params.get(FILENAME));
                WorkflowRoot newRoot = getRoot(params.get(FILENAME).toString()); //new workflow
                // A file that did not parse as WorkflowRoot, or that carries entity data, is
                // reported with the single-element sentinel and gets no further checks.
                if (newRoot == null || !newRoot.getEntityData().isEmpty()) {
                    List<List<String>> result = new ArrayList<List<String>>();
                    List<String> list = new ArrayList<String>();
                    list.add("isEntityData");
                    result.add(list);
                    return result;
                }

                String processId = newRoot.getProcesses().get(0).getId();
                List<String> oldTodoIds = readOldTodoIds(processId); //old workflow
                List<String> oldObjectStatus = readOldObjectStatus(oldTodoIds); //old workflow

                Map<String, String> newTodos = new HashMap<String, String>();
                for (WfmTodo newTodo : newRoot.getTodos()) {
                    newTodos.put(newTodo.getId(), newTodo.getName());
                }

                if (exists(WfmProcess.class, processId)) {
                    LOGGER.info("WfmProcess " + processId + " already exists. It will be updated.");
                }

                // null is returned on a conflict so that the caller can tell it apart from both
                // the sentinel and a normal result.
                if (checkForConflicts(newRoot, oldTodoIds, oldObjectStatus)) {
                    return null;
                }

                List<String> deletedTodos = getDeletedTodos(new ArrayList<String>(newTodos.keySet()), oldTodoIds);

                for (String todoId : deletedTodos) {
                    if (serviceLocator.getWfmTodosLocal().hasOpenTasksByTodoId(getSessionId(), todoId)) {
                        deletedTodosInUse.add(todoId);
                    }
                }

                // Index 0 always holds the in-use list. The pairs follow in HashMap iteration
                // order, so their order is not fixed.
                List<List<String>> result = new ArrayList<List<String>>();
                result.add(deletedTodosInUse);
                for (String key : newTodos.keySet()) {
                    List<String> list = new ArrayList<String>();
                    list.add(key);
                    list.add(newTodos.get(key));
                    result.add(list);
                }
                return result;

            } catch (JAXBException e) {
                throw new ServerException(-3, WorkflowImport.class, "Could not deserialize workflow process from xml.", e);
            }
        } else {
            throw new WorflowJobTechnicalFailureException(-3, WorkflowImport.class, "Parameter " + FILENAME + " does not exist!");
        }

    }

    @PubServerMethod(label = "WorkflowImport", type = PluginMethod.MethodType.GENERIC, description = "plugin method called to execute workflow import")
    public String exec(@PubServerMethodParameter(name = "params") final Map<String, Object> params) throws ServerException {

        try {

            // All three keys must be present. The REPLACE_TODOS value may be null, which
            // importRoot treats as no replacements.
            if (!params.containsKey(FILENAME) || !params.containsKey(BACKUP) || !params.containsKey(REPLACE_TODOS)) {
                throw new WorflowJobTechnicalFailureException(-3, WorkflowImport.class, "Parameter " + FILENAME + ", " + BACKUP + " or " + REPLACE_TODOS + " does not exist!");
            } else {
                // The backup is written before the import file is read, so it exists even when
                // reading or importing fails afterwards.
                if ((Boolean) params.get(BACKUP)) {
                    backupProcesses();
                }
                WorkflowRoot root = getRoot((String) params.get(FILENAME));
                if (root == null) {
                    throw new WorflowJobTechnicalFailureException(-3, WorkflowImport.class, "Could not read import file " + params.get(FILENAME));
                }
                // OVERWRITE is optional and defaults to false. When present, it is unboxed, so it
                // must be a non-null Boolean.
                importRoot(root, (Map<String, String>) params.get(REPLACE_TODOS), params.containsKey(OVERWRITE) ? (boolean) params.get(OVERWRITE) : false);
            }
        } catch (JAXBException e) {
            throw new ServerException(-3, WorkflowImport.class, "Could not deserialize workflow process from xml.", e);
        }

        // With backup, the caller receives the session id joined by "#" to the backup file name.
        // For example, session 42 gives "42#workflow_backup.xml", which points at
        // tmp/42/workflow_backup.xml written by backupProcesses.
        return ((Boolean) params.get(BACKUP)).booleanValue() ? getSessionId() + "#" + "workflow_backup.xml" : "Successful";
    }

    /**
     * Forwards to duplicateWfmProcess with the session id, the processId and the newName values.
     * It returns true, or throws when a key is missing.
     */
    public boolean duplicateProcess(@PubServerMethodParameter(name = "params") final Map<String, Object> params) throws ServerException {
        if (params.containsKey("processId") && params.containsKey("newName")) {
            serviceLocator.getNewWorkflowLocal().duplicateWfmProcess(getSessionId(), params.get("processId").toString(), params.get("newName").toString());
        } else {
            throw new WorflowJobTechnicalFailureException(-3, WorkflowImport.class, "Parameter " + "processId" + " or " + "newName" + " does not exist!");
        }
        return true;
    }

    /**
     * Writes every process, as listed by the export bean, to tmp/<sessionId>/workflow_backup.xml.
     * The path is relative to the server's working directory.
     */
    private void backupProcesses() throws ServerException {
        OutputStream outputStream = null;
        try {
            File folder = new File("tmp" + File.separator + getSessionId());
            if (folder != null && !folder.exists()) {
                folder.mkdirs();
            }
            // Any failure from creating the file or exporting is wrapped in a ServerException. The
            // finally block still closes the stream, and a close failure is only logged.
            outputStream = new FileOutputStream(new File("tmp" + File.separator + getSessionId() + File.separator + "workflow_backup.xml"));
            export.exportAll(export.getProcesses(), true, outputStream);
        } catch (Exception e) {
            throw new ServerException(-3, WorkflowImport.class, "Could not backup workflow processes", e);
        } finally {
            try {
                if (outputStream != null)
                outputStream.close();
            } catch (IOException e) {
                LOGGER.warn("OutputStream did not close properly", e);
            }
        }
    }

    /**
     * Returns null when the file cannot be opened, lies outside the import folder, or unmarshals
     * to another type. A parse failure is thrown as a JAXBException. A new JAXBContext is built on
     * each call.
     */
    private WorkflowRoot getRoot(String filename) throws JAXBException {
        WorkflowRoot returnObject = null;
        try {
            File file = resolveImportFile(serviceLocator.getInDesignServerSettings().getUploadDirectory(), filename);
            // try-with-resources closes the stream after the unmarshal, whether or not the
            // unmarshal succeeds.
            try (InputStream inputStream = new FileInputStream(file);)
            {
                JAXBContext jaxbContext = JAXBContext.newInstance(WorkflowRoot.class);
                Unmarshaller unmarshaller = jaxbContext.createUnmarshaller();
                Object userObject = unmarshaller.unmarshal(createXmlReader(inputStream));
                if (userObject instanceof WorkflowRoot) {
                    returnObject = (WorkflowRoot) userObject;
                }

            }
        } catch (IOException | NamingException e) {
            LOGGER.error("Cannot open import file", e);
        }
        return returnObject;
    }

    /**
     * Follows the same steps as getRoot, but for PushData: null on IO, naming or type mismatch,
     * and a JAXBException on parse failure.
     */
    private ConnectorPersistRemote.PushData getPushData(String fileName) throws JAXBException {
        ConnectorPersistRemote.PushData returnObject = null;
        try {
            File file = resolveImportFile(serviceLocator.getInDesignServerSettings().getUploadDirectory(), fileName);
            try (InputStream inputStream = new FileInputStream(file);)
            {
                JAXBContext jaxbContext = JAXBContext.newInstance(ConnectorPersistRemote.PushData.class);
                Unmarshaller unmarshaller = jaxbContext.createUnmarshaller();
                Object userObject = unmarshaller.unmarshal(createXmlReader(inputStream));
                if (userObject instanceof ConnectorPersistRemote.PushData) {
                    returnObject = (ConnectorPersistRemote.PushData) userObject;
                }

            }
        } catch (IOException | NamingException e) {
            LOGGER.error("Cannot open import file", e);
        }
        return returnObject;
    }

    /**
     * Both paths are made canonical, so ".." segments and symbolic links are resolved before the
     * check. For example, "../x.xml" becomes uploadDir/x.xml, which is not under
     * uploadDir/importFiles, so an IOException is thrown and the callers log it and return null.
     * Path.startsWith compares whole name elements, so a sibling folder such as importFiles2 does
     * not match.
     */
    private static File resolveImportFile(String uploadDirectory, String fileName) throws IOException {
        File folder = new File(uploadDirectory + File.separator + "importFiles");
        File file = new File(uploadDirectory + File.separator + "importFiles" + File.separator + fileName);
        if (!file.getCanonicalFile().toPath().startsWith(folder.getCanonicalFile().toPath())) {
            throw new IOException("Import file is not located in the import folder: " + fileName);
        }
        return file;
    }

    // Uploaded files are read without DTDs and external entities
    private static XMLStreamReader createXmlReader(InputStream inputStream) throws JAXBException {
        // A new factory is made for each call. Both properties are set before the reader is
        // created, so they apply to it.
        XMLInputFactory xmlInputFactory = XMLInputFactory.newFactory();
        xmlInputFactory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, Boolean.FALSE);
        xmlInputFactory.setProperty(XMLInputFactory.SUPPORT_DTD, Boolean.FALSE);
        try {
            return xmlInputFactory.createXMLStreamReader(inputStream);
        } catch (XMLStreamException e) {
            // A stream error is wrapped as a JAXBException, so callers handle it the same way as
            // an unmarshal failure. In getFileNames, for example, the file is skipped.
            throw new JAXBException(e);
        }
    }


    private void importRoot(WorkflowRoot root, Map<String, String> replaceTodoIds, boolean overwrite) throws ServerException {
        Map<String, String> newTodoIds = importProcessesAndTodos(root, overwrite);
        importTeamsAndPersons(root, newTodoIds, overwrite);
        importActionsAndStatus(root, newTodoIds, overwrite);
        if (replaceTodoIds != null) {
            for (String key : replaceTodoIds.keySet()) {
                serviceLocator.getNewWorkflowLocal().exchangeTask4Import(getSessionId(), replaceTodoIds.get(key), key);
            }
        }
    }

    private Map<String, String> importProcessesAndTodos(WorkflowRoot root, boolean overwrite) throws ServerException {
        Map<String, String> newProcessIds = new HashMap<String, String>();
        Map<String, String> newTodoIds = new HashMap<String, String>();
        CometServer cometServer = getCometServer();
        SessionInfo sessionInfo = SessionInfo.requireNormalSession(getSessionId(), this.getClass().getName());
        List<WfmTodoxteam> todoxteamList;
        for (WfmProcess process : root.getProcesses()) {
            if (overwrite) {
                // With overwrite, the id is kept and any stored process with that id is removed
                // before the new one is persisted.
                newProcessIds.put(process.getId(), process.getId());
                delete(WfmProcess.class, process.getId());
            } else {
                newProcessIds.put(process.getId(),
                        exists(WfmProcess.class, process.getId()) ? String.valueOf(cometServer.getNextID("ids", sessionInfo)) : process.getId());
                LOGGER.info("new Workflow process ID: " + newProcessIds.get(process.getId()));
                process.setId(newProcessIds.get(process.getId()));
            }
            persist(process);

            for (WfmTodo todo : serviceLocator.getWfmTodosLocal().getTodosByProcessId(getSessionId(), process.getId())) {
                serviceLocator.getWfmTodosLocal().deleteTodo(getSessionId(), todo.getId(), true);
                todoxteamList = serviceLocator.getWfmTodosLocal().getWfmTodoxteamByTodoId(getSessionId(), todo.getId());
                for (WfmTodoxteam todoxteam : todoxteamList) {
                    delete(WfmTodoxteam.class, todoxteam.getId());
                }
            }
        }

        for (WfmTodo todo : root.getTodos()) {
            if (overwrite) {
                newTodoIds.put(todo.getId(), todo.getId());
                delete(WfmTodo.class, todo.getId());
            } else {
                newTodoIds.put(todo.getId(),
                        exists(WfmTodo.class, todo.getId()) ? String.valueOf(cometServer.getNextID("ids", sessionInfo)) : todo.getId());
                todo.setId(newTodoIds.get(todo.getId()));
            }
            // The processId is rewritten only when it names a process from this file. Other values
            // are left as they are.
            if (newProcessIds.containsKey(todo.getProcessId())) {
                todo.setProcessId(newProcessIds.get(todo.getProcessId()));
            }
        }

        // No map is kept for server job param ids, because no later step in this import rewrites
        // references to them.
        for (WfmServerJobParam serverJobParam : root.getServerJobParams()) {
            if (overwrite) {
                delete(WfmServerJobParam.class, serverJobParam.getId());
            } else {
                serverJobParam.setId(
                        exists(WfmServerJobParam.class, serverJobParam.getId()) ? String.valueOf(cometServer.getNextID("ids", sessionInfo)) : serverJobParam.getId());
            }
            if (newTodoIds.containsKey(serverJobParam.getTodoId())) {
                serverJobParam.setTodoId(newTodoIds.get(serverJobParam.getTodoId()));
            }
            persist(serverJobParam);
        }
        return newTodoIds;
    }

    private void importTeamsAndPersons(WorkflowRoot root, Map<String, String> newTodoIds, boolean overwrite) throws ServerException {
        WfmPersonLocal wfmPersonLocal = serviceLocator.getWfmPersonLocal();
        if (wfmPersonLocal == null) {
            throw new ServerException(-3, WorkflowImport.class, "ServiceLocator returned null as WfmPersonLocal. The data will not be imported.");
        }

        CometServer cometServer = getCometServer();
        SessionInfo sessionInfo = SessionInfo.requireNormalSession(getSessionId(), this.getClass().getName());
        Map<String, String> newTeamIds = new HashMap<String, String>();
        Map<String, WfmPerson> newPersonIds = new HashMap<String, WfmPerson>();

        // Teams follow the same rule as processes: kept with overwrite, otherwise renumbered only
        // when the id is taken.
        for (WfmTeam team : root.getTeams()) {
            if (overwrite) {
                newTeamIds.put(team.getId(), team.getId());
                delete(WfmTeam.class, team.getId());
            } else {
                newTeamIds.put(team.getId(),
                        exists(WfmTeam.class, team.getId()) ? String.valueOf(cometServer.getNextID("ids", sessionInfo)) : team.getId());
                team.setId(newTeamIds.get(team.getId()));
            }
            persist(team);
        }

        for (WfmTodoxteam todoxteam : root.getTodoxteam()) {
            if (overwrite) {
                delete(WfmTodoxteam.class, todoxteam.getId());
            } else {
                todoxteam.setId(
                        exists(WfmTodoxteam.class, todoxteam.getId()) ? String.valueOf(cometServer.getNextID("ids", sessionInfo)) : todoxteam.getId());
            }
            if (newTeamIds.containsKey(todoxteam.getTeamId())) {
                todoxteam.setTeamId(newTeamIds.get(todoxteam.getTeamId()));
            }
            if (newTodoIds.containsKey(todoxteam.getTodoId())) {
                todoxteam.setTodoId(newTodoIds.get(todoxteam.getTodoId()));
            }
            persist(todoxteam);
        }

        // A stored person with the same login but a different id takes the file person's place.
        // For example, file person "7" with login "jdoe", where the database holds "jdoe" as "12",
        // maps "7" to the stored person 12. Without a stored match, or with the same id, the file
        // person is used.
        for (WfmPerson person : root.getPersons()) {
            WfmPerson dbPerson = serviceLocator.getWfmPersonLocal().getPersonByLogin(getSessionId(), person.getLogin());
            if (dbPerson == null || dbPerson.getId().equals(person.getId())) {
                newPersonIds.put(person.getId(), person);
            } else {
                newPersonIds.put(person.getId(), dbPerson);
            }
        }

        for (WfmTeamxperson teamxperson : root.getTeamxperson()) {
            // A link is imported only when a person with the file's person id exists in the
            // database and the mapped team exists, which teams persisted above do. The person
            // check uses the id from the file, not the login-matched person.
            if (exists(WfmPerson.class, teamxperson.getPersonId().getId()) && exists(WfmTeam.class, newTeamIds.get(teamxperson.getTeamId()))) {
                if (overwrite) {
                    delete(WfmTeamxperson.class, teamxperson.getId());
                } else {
                    // Without overwrite, a link always gets a fresh id, even when its own id is
                    // free.
                    teamxperson.setId(String.valueOf(cometServer.getNextID("ids", sessionInfo)));
                }
                teamxperson.setTeamId(newTeamIds.get(teamxperson.getTeamId()));
                // personId holds a WfmPerson entity, so it is replaced by the person chosen above
                // rather than by an id string.
                teamxperson.setPersonId(newPersonIds.get(teamxperson.getPersonId().getId()));
                persist(teamxperson);
            }
        }

        for (WfmTodo todo : root.getTodos()) {
            if (newTeamIds.containsKey(todo.getTeamId())) {
                todo.setTeamId(newTeamIds.get(todo.getTeamId()));
            }
            if (newTodoIds.containsKey(todo.getFatherId())) {
                todo.setFatherId(newTodoIds.get(todo.getFatherId()));
            }
            // Null or empty person ids are left as they are. Any other id is replaced by the id of
            // the person chosen by login above, when the file lists that person.
            if (todo.getPersonId() != null && !todo.getPersonId().isEmpty()) {
                if (newPersonIds.containsKey(todo.getPersonId())) {
                    todo.setPersonId(newPersonIds.get(todo.getPersonId()).getId());
                }
            }
            persist(todo);
        }

    }

    /**
     * Persists statuses and status types, then actions. Status and action ids are collected in
     * maps so that actions can point at the renumbered statuses and at each other.
     */
    private void importActionsAndStatus(WorkflowRoot root, Map<String, String> newTodoIds, boolean overwrite) throws ServerException {
        CometServer cometServer = getCometServer();
        SessionInfo sessionInfo = SessionInfo.requireNormalSession(getSessionId(), this.getClass().getName());
        Map<String, String> newStatusIds = new HashMap<String, String>();
        Map<String, String> newActionIds = new HashMap<String, String>();

        for (WfmStatus status : root.getStatus()) {
            if (overwrite) {
                newStatusIds.put(status.getId(), status.getId());
                delete(WfmStatus.class, status.getId());
            } else {
                newStatusIds.put(status.getId(),
                        exists(WfmStatus.class, status.getId()) ? String.valueOf(cometServer.getNextID("ids", sessionInfo)) : status.getId());
                status.setId(newStatusIds.get(status.getId()));
            }
            if (newTodoIds.containsKey(String.valueOf(status.getTodoId()))) {
                String newTodoId = newTodoIds.get(String.valueOf(status.getTodoId()));
                status.setTodoId(newTodoId.isEmpty() ? 0 : Integer.valueOf(newTodoId));
            }
            persist(status);
        }

        // Status types only change their own id. Nothing in this import refers to them by a
        // remapped id.
        for (WfmStatustype statustype : root.getStatustypes()) {
            if (overwrite) {
                delete(WfmStatustype.class, statustype.getId());
            } else {
                statustype.setId(exists(WfmStatustype.class, statustype.getId())
                        ? String.valueOf(cometServer.getNextID("ids", sessionInfo))
                        : statustype.getId());
            }
            persist(statustype);
        }
        for (WfmAction action : root.getActions()) {
            if (overwrite) {
                newActionIds.put(action.getId(), action.getId());
                delete(WfmAction.class, action.getId());
            } else {
                newActionIds.put(action.getId(),
                        exists(WfmAction.class, action.getId()) ? String.valueOf(cometServer.getNextID("ids", sessionInfo)) : action.getId());
                action.setId(newActionIds.get(action.getId()));
            }
            if (newTodoIds.containsKey(action.getTodoId())) {
                action.setTodoId(newTodoIds.get(action.getTodoId()));
            }
            if (newTodoIds.containsKey(action.getNextTodoId())) {
                action.setNextTodoId(newTodoIds.get(action.getNextTodoId()));
            }
            if (newStatusIds.containsKey(action.getObjectStatus())) {
                action.setObjectStatus(newStatusIds.get(action.getObjectStatus()));
            }
        }
        // The second pass can resolve next and previous action ids that point at actions later in
        // the list, and only then persists each action.
        for (WfmAction action : root.getActions()) {
            if (newActionIds.containsKey(action.getNextActionId())) {
                action.setNextActionId(newActionIds.get(action.getNextActionId()));
            }
            if (newActionIds.containsKey(action.getPrevAction())) {
                action.setPrevAction(newActionIds.get(action.getPrevAction()));
            }
            persist(action);
        }
    }

    /**
     * Each delete and persist runs in its own transaction. A failed delete is printed and rolled
     * back rather than rethrown; a failed persist is rolled back and stops the import with a
     * ServerException. A missing entity is a no-op.
     */
    private void delete(Class<? extends Serializable> clazz, String id) throws ServerException {
        // The lookup runs outside the transaction. The commit at the end is outside the try, so a
        // commit failure escapes as an unchecked exception instead of being printed.
        Object o = getEntityManager().find(clazz, id);
        if (o == null)
            return;

        EntityTransaction trans = null;
        try {
            trans = getEntityManager().getTransaction();
            if (trans != null) trans.begin();
            getEntityManager().remove(o);
        } catch (Exception e) {
            if (trans != null) {
                trans.rollback();
                trans = null;
            }
            e.printStackTrace();
        }

        if (trans != null) trans.commit();
    }

    /**
     * Despite its name, this looks the entity up and removes it in its own transaction, with the
     * same rollback-and-print handling as delete.
     */
    private void merge(Class<? extends Serializable> clazz, String id) throws ServerException {
        Object o = getEntityManager().find(clazz, id);
        if (o == null)
            return;

        EntityTransaction trans = null;
        try {
            trans = getEntityManager().getTransaction();
            if (trans != null) trans.begin();
            getEntityManager().remove(o);
        } catch (Exception e) {
            if (trans != null) {
                trans.rollback();
                trans = null;
            }
            e.printStackTrace();
        }

        if (trans != null) trans.commit();
    }

    /**
     * Each call commits on its own. If a later persist fails, the entities already written by this
     * import stay in the database.
     */
    private void persist(Object o) throws ServerException {
        EntityTransaction trans = null;
        try {
            trans = getEntityManager().getTransaction();
            if (trans != null) trans.begin();
            getEntityManager().persist(o);
        } catch (Exception e) {
            if (trans != null) {
                trans.rollback();
                trans = null;
            }
            // The message names the entity type, for example "Could not import WfmAction", which
            // shows which phase of the import stopped.
            throw new ServerException(-3, WorkflowImport.class, "Could not import " + o.getClass().getSimpleName(), e);
        }

        if (trans != null) trans.commit();
    }

    /**
     * A primary-key lookup. It decides whether an imported id collides and must be renumbered.
     */
    private boolean exists(Class<? extends Serializable> clazz, String id) throws ServerException {
        return getEntityManager().find(clazz, id) != null;
    }

    private List<String> readOldTodoIds(String processId) throws ServerException {

        List<String> oldTodoIds = new ArrayList<String>();

        Query qTodos = getEntityManager().createQuery("SELECT w FROM WfmTodo w WHERE w.processId = :processId");
        qTodos.setParameter("processId", processId);
        List<WfmTodo> todos = qTodos.getResultList();
        for (WfmTodo todo : todos) {
            oldTodoIds.add(todo.getId());
        }

        return oldTodoIds;
    }

    private List<String> readOldObjectStatus(List<String> oldTodoIds) throws ServerException {
        List<String> oldObjectStatus = new ArrayList<String>();

        for (String todoId : oldTodoIds) {
            Query qActions = getEntityManager().createQuery("SELECT w FROM WfmAction w WHERE w.todoId = :todoId");
            qActions.setParameter("todoId", todoId);
            List<WfmAction> actions = qActions.getResultList();
            for (WfmAction action : actions) {
                if (!oldObjectStatus.contains(action.getObjectStatus())) {
                    oldObjectStatus.add(action.getObjectStatus());
                }
            }
        }
        return oldObjectStatus;
    }

    /**
     * Returns the persons from the file whose login matches no stored person. A file that does not
     * parse as WorkflowRoot gives one dummy person with id "isEntityData", matching the sentinel
     * in checkWorkflow. An empty list means every person was found.
     */
    public List<WfmPerson> checkForNotExistingPerson(@PubServerMethodParameter(name = "params") final Map<String, Object> params) throws ServerException {
        List<WfmPerson> notExistingPerson = new ArrayList<WfmPerson>();

        if (params.containsKey(FILENAME)) {
            try {
                WorkflowRoot newRoot = getRoot(params.get(FILENAME).toString()); //new workflow
                if (newRoot == null) {
                    WfmPerson dummyPerson = new WfmPerson();
                    dummyPerson.setId("isEntityData");
                    notExistingPerson.add(dummyPerson);
                    return notExistingPerson;
                }
                List<WfmPerson> persons = newRoot.getPersons();
                if (persons != null) {
                    for (WfmPerson person : persons) {
                        WfmPerson dbPerson = serviceLocator.getWfmPersonLocal().getPersonByLogin(getSessionId(), person.getLogin());
                        if (dbPerson == null) {
                            notExistingPerson.add(person);
                        }
                    }
                }
                return notExistingPerson;

            } catch (JAXBException e) {
                throw new ServerException(-3, WorkflowImport.class, "Could not deserialize workflow process from xml.", e);
            }
        } else {
            throw new WorflowJobTechnicalFailureException(-3, WorkflowImport.class, "Parameter " + FILENAME + " does not exist!");
        }

    }

    private boolean checkForConflicts(WorkflowRoot newRoot, List<String> oldTodoIds, List<String> oldObjectStatus) throws ServerException {

        for (WfmTodo todo : newRoot.getTodos()) {
            WfmTodo oldTodo = getEntityManager().find(WfmTodo.class, todo.getId());
            if (oldTodo != null && !oldTodo.getProcessId().equals(newRoot.getProcesses().get(0).getId())) {
                LOGGER.info("ID conflict with WfmTodo: " + todo.getId() + " " + todo.getName());
                return true;
            }
        }

        for (WfmServerJobParam param : newRoot.getServerJobParams()) {
            WfmServerJobParam oldParam = getEntityManager().find(WfmServerJobParam.class, param.getId());
            if (oldParam != null && !oldTodoIds.contains(oldParam.getTodoId())) {
                LOGGER.info("ID conflict with WfmServerJobParam: " + param.getId() + " " + param.getName());
                return true;
            }
        }

        for (WfmAction action : newRoot.getActions()) {
            WfmAction oldAction = getEntityManager().find(WfmAction.class, action.getId());
            if (oldAction != null && !oldTodoIds.contains(oldAction.getTodoId())) {
                LOGGER.info("ID conflict with WfmAction: " + action.getId() + " " + action.getName());
                return true;
            }
        }

        return false;

    }

    private List<String> getDeletedTodos(List<String> newTodoIds, List<String> oldTodoIds) throws ServerException {
        List<String> deletedTodos = new ArrayList<String>();
        for (String oldTodoId : oldTodoIds) {
            if (!newTodoIds.contains(oldTodoId) && getEntityManager().find(WfmTodo.class, oldTodoId).getDeleted() == 0) {
                deletedTodos.add(oldTodoId);
            }
        }
        return deletedTodos;
    }

    /**
     * The CometServer is looked up once and reused for every getNextID call. A lookup failure
     * becomes a ServerException.
     */
    private CometServer getCometServer() throws ServerException {
        if (cometServer == null) {
            try {
                cometServer = serviceLocator.getCometServer();
            } catch (NamingException e) {
                throw new ServerException(-3, WorkflowImport.class, "NamingException while lookup of CometServer", e);
            }
        }
        return cometServer;
    }

    /**
     * Built once for the data set of the session that is current on first use. Later calls reuse
     * it whatever getSessionId() returns then.
     */
    private EntityManager getEntityManager() throws ServerException {
        if (entityManager == null) {
            CometPersistenceLocal cometPersistenceLocal = serviceLocator.getCometPersistenceLocal();
            if (cometPersistenceLocal == null) {
                throw new ServerException(-3, WorkflowImport.class,
                        "ServiceLocator returned null as CometPersistenceLocal. The data will not be imported.");
            }
            entityManager = cometPersistenceLocal.getEntityManager(getSessionId(), SessionInfo.requireNormalSession(getSessionId(), this.getClass().getName())
                    .getDataSetName());

        }
        return entityManager;
    }

}
