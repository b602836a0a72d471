package com.velvilia.pubserver.plugins.pubplanner.exportimport;

import com.velvilia.pubserver.plugin.PluginControlDefault;
import com.velvilia.pubserver.plugin.PluginMethod;
import com.velvilia.pubserver.plugin.annotation.PubServerMethod;
import com.velvilia.pubserver.plugin.annotation.PubServerMethodParameter;
import com.velvilia.pubserver.plugin.annotation.PubServerPlugin;
import com.velvilia.pubserver.plugins.pubplanner.exportimport.utils.Utils;
import com.velmedex.server.ejb.cometData.report.workflow.WfmActionLocal;
import com.velmedex.server.ejb.cometData.report.workflow.WfmPersonLocal;
import com.velmedex.server.ejb.cometData.report.workflow.WfmStatusLocal;
import com.velmedex.server.ejb.cometData.report.workflow.WfmTeamXpersonLocal;
import com.velmedex.server.ejb.cometData.report.workflow.WfmTodosLocal;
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
import com.velmedex.server.entities.results.GuiParameter;
import com.velmedex.server.entities.results.GuiParameterComboBoxItem;
import com.velmedex.server.exception.ServerException;
import com.velmedex.server.exception.WorflowJobTechnicalFailureException;
import com.velmedex.server.utils.CometServer4ServiceLocator;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ejb.LocalBean;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Stateless(mappedName = "WorkflowExport")
@LocalBean
@PubServerPlugin(description = "Workflow export")
public class WorkflowExport extends PluginControlDefault implements WorkflowExportLocal {

    private static final Logger LOGGER = LoggerFactory.getLogger(WorkflowExport.class);
    /**
     * Plugin label per language code, filled once by the static block; getMethodName falls back to
     * the "en" entry.
     */
    private static final Map<String, String> nameTranslations = new HashMap<String, String>();
    /**
     * Key that carries the chosen process id from the combo box into exec's params map; exec
     * throws if the key is absent.
     */
    private static final String CB_PROCESS_ID ="comboboxProcessID";
    /**
     * Key of the teams checkbox; exec parses its value with Boolean.parseBoolean, so a missing
     * value or any text other than "true" (case-insensitive) leaves teams out.
     */
    private static final String CB_EXPORT_TEAMS="checkboxExportTeams";
    /**
     * Instance state on a stateless bean; only getParameters writes and reads it.
     */
    List<WfmProcess> processes;

    /**
     * Source of every workflow service lookup below; several helpers treat a null service from it
     * as missing and stop collecting.
     */
    private CometServer4ServiceLocator.ServiceLocatorEnum serviceLocator = CometServer4ServiceLocator.ServiceLocatorEnum.INSTANCE;

    // initialize translation of name (label)
    static {
        nameTranslations.put("de", "Workflow Export");
        nameTranslations.put("en", "Workflow export");
    }

    /**
     * Returns either labels (an error and/or a "no processes" notice) or exactly two inputs: the
     * combo box first, then the checkbox. The process list is fetched again on every call.
     */
    @PubServerMethod(label = "parameters", type = PluginMethod.MethodType.GENERIC, description = "Plugin method called to obtain a list of parameters needed in the workflow export gui.")
    public List<GuiParameter> getParameters(
            @PubServerMethodParameter(name = "params") final Map<String, Object> params) {
        List<GuiParameter> result = new ArrayList<GuiParameter>();
        try{
            // A failure here leaves processes null, so an error label is added and the empty
            // check below adds a second label.
            processes = getProcesses();
        }catch (Exception e){
            processes = null;
            result.add(GuiParameter.getLabel("Error: "+e.getMessage(),"error"));
            LOGGER.error("Workflow Export - Could not get WfmProcess list: "+e.getMessage());
        }
        if (processes == null || processes.isEmpty()) {
            // The base text keeps its TRANSLATE_ME marker; the German and English texts go into
            // the label's translations map.
            GuiParameter label = GuiParameter.getLabel("No workflow processes found. TRANSLATE_ME", "noProcessesFound");
            label.getTranslations().put("de", "Keine Workflow Prozesse gefunden.");
            label.getTranslations().put("en", "No workflow processes found.");
            result.add(label);
        } else {
            result.add(createProcessComboBox(processes));
            result.add(createTeamCheckbox(processes));
        }
        return result;
    }

    /**
     * Turns a null list from the process service into an exception, so callers only need to handle
     * an empty list; an empty list is returned unchanged.
     */
    @Override
    public List<WfmProcess> getProcesses() throws Exception{
        List<WfmProcess> processes = serviceLocator.getWfmProcessLocal().getAllProcessess(getSessionId());
        if(processes == null){
            throw new Exception("ProcessList is null");
        }
        return processes;
    }

    /**
     * Each combo item is built from a process's name and id; exec later passes the selected value
     * to getProcessessById as a String id.
     */
    private GuiParameter createProcessComboBox(List<WfmProcess> processes){
        List<GuiParameterComboBoxItem> items = new ArrayList<GuiParameterComboBoxItem>();
        for (WfmProcess process : processes) {
                items.add(new GuiParameterComboBoxItem(process.getName(),process.getId()));
        }
        GuiParameter combobox = GuiParameter.getComboBox("Choose a workflow process: TRANSLATE_ME",CB_PROCESS_ID, "", items);
        combobox.getTranslations().put("de", "W\u00e4hlen Sie einen Workflow Prozess:");
        combobox.getTranslations().put("en", "Choose a workflow process:");
        // Mandatory, with an empty default value.
        combobox.setMandatory(true);
        return combobox;
    }

    private GuiParameter createTeamCheckbox(List<WfmProcess> processes){
        // The key CB_EXPORT_TEAMS is what exec reads to decide whether teams are exported.
        GuiParameter checkbox = GuiParameter.getCheckBox("Export teams TRANSLATE_ME",CB_EXPORT_TEAMS, true);
        checkbox.getTranslations().put("de", "Exportiere Teams");
        checkbox.getTranslations().put("en", "Export teams");
        return checkbox;
    }

    /**
     * This method is used to resolve the correct name of the plugin at runtime.
     */
    @PubServerMethod(label = "name", type = PluginMethod.MethodType.GENERIC, description = "Plugin method called to obtain a translation of plugin label.")
    public String getMethodName(@PubServerMethodParameter(name = "lang", defaultValue = "en", listOfValues = {}) final String lang) {
        // Unknown or null language codes fall back to English; for example, "fr" returns "Workflow
        // export".
        return nameTranslations.containsKey(lang) ? nameTranslations.get(lang) :  nameTranslations.get("en");
    }

    /**
     * This is the main-method of the plugin.
     */
    @PubServerMethod(label = "WorkflowExport", type = PluginMethod.MethodType.PUB_PLANNER_EXPORT, description = "Plugin method called to execute workflow export")
    public String exec(@PubServerMethodParameter(name = "params") final Map<String, Object> params) throws ServerException {
        // Relative to the server's working directory: tmp, then the session id, then a separator,
        // so each session writes into its own folder.
        String destinationFilePath = "tmp" + File.separator + getSessionId() + File.separator;
        String filename = "";
        if (params.containsKey(CB_PROCESS_ID)) {
            OutputStream outputStream = null;
            try {
                // The combo value must be a String, or the cast fails.
                WfmProcess process = serviceLocator.getWfmProcessLocal().getProcessessById(getSessionId(), (String) params.get(CB_PROCESS_ID));
                boolean exportTeams = Boolean.parseBoolean((String)params.get(CB_EXPORT_TEAMS));
                // The file name is the process name passed through Utils.calculateWindowsFileName
                // plus ".xml"; two names that map to the same string write to the same path in the
                // session folder.
                filename = Utils.calculateWindowsFileName(process.getName()) + ".xml";
                String path = destinationFilePath + filename;
                File destinationFolder = new File(destinationFilePath);
                // mkdirs creates tmp and the session folder in one call; if creation fails, the
                // problem surfaces as FileNotFoundException when the stream is opened.
                if (!destinationFolder.exists()) {
                    destinationFolder.mkdirs();
                }
                outputStream = new FileOutputStream(new File(path));
                // Exceptions from export other than FileNotFoundException (ServerException,
                // IllegalArgumentException for a deleted process) propagate unchanged, and the
                // finally block still closes the stream.
                export(process, exportTeams, outputStream);
            } catch (FileNotFoundException e) {
                throw new ServerException(-3, WorkflowExport.class, "Could not export workflow process", e);
            } finally {
                try {
                    if (outputStream != null) {
                        outputStream.close();
                    }
                } catch (IOException e) {
                    LOGGER.warn("OutputStream did not close properly", e);
                }
            }
            // The result is the session id, "#", then the file name; for example, "S1#Main.xml"
            // for process Main in session S1.
            return getSessionId() + "#" + filename;
        } else {
            throw new WorflowJobTechnicalFailureException(-3, WorkflowExport.class, "Parameter " + CB_PROCESS_ID + " does not exist!");
        }
    }

    /**
     * Rejects a process whose deleted flag is 1 before any XML is produced. It treats an empty
     * object list as failure, because getExportedObjects only returns an empty list when a service
     * lookup failed or a helper returned null.
     */
    private void export(WfmProcess process, boolean exportTeams, OutputStream outputStream) throws ServerException {
        try {
            if (process.getDeleted().intValue() == 1) {
                throw new IllegalArgumentException("Process to be exported is deleted.");
            }
            JAXBContext context = JAXBContext.newInstance(WorkflowRoot.class);
            Marshaller marshaller = context.createMarshaller();
            // Makes the marshaller write indented, line-broken XML.
            marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE);
            List<Serializable> exportedObjects = getExportedObjects(process, exportTeams);
            // getExportedObjects adds the process first whenever it does not bail out, so an empty
            // list here can only mean an aborted collection.
            if (exportedObjects.isEmpty()) {
                throw new ServerException(-3, WorkflowExport.class, "Serialization failed");
            }
            marshaller.marshal(new WorkflowRoot(exportedObjects), outputStream);
        } catch (JAXBException e) {
            throw new ServerException(-3, WorkflowExport.class, "Could not serialize workflow process to xml: " + e.getMessage());
        }
    }

    /**
     * Merges the objects of several processes into one document and keeps the first occurrence of
     * each object by equals, so a team, person or status shared between processes appears once. A
     * single deleted process aborts the whole call with IllegalArgumentException before anything
     * is written. Unlike export, an empty result writes nothing to the stream and raises no error.
     */
    @Override
    public void exportAll(List<WfmProcess> processes, boolean exportTeams, OutputStream outputStream) throws ServerException {
        try {
            JAXBContext context = JAXBContext.newInstance(WorkflowRoot.class);
            Marshaller marshaller = context.createMarshaller();
            marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE);
            List<Serializable> tmp;
            List<Serializable> exportedObjects = new ArrayList<>();
            for (WfmProcess process : processes) {
                if (process.getDeleted().intValue() == 1) {
                    throw new IllegalArgumentException("Process to be exported is deleted.");
                }
                tmp = getExportedObjects(process, exportTeams);
                for(Serializable object : tmp){
                    // The duplicate check relies on the entities' equals and scans the list
                    // linearly, so cost grows with the square of the object count.
                    if(!exportedObjects.contains(object)) {
                        exportedObjects.add(object);
                    }
                }
            }
            if (!exportedObjects.isEmpty()) {
                marshaller.marshal(new WorkflowRoot(exportedObjects), outputStream);
            }
        } catch (JAXBException e) {
            throw new ServerException(-3, WorkflowExport.class, "Could not serialize workflow process to xml: " + e.getMessage());
        }
    }

    @Override // this method is part of the LocalInterface, so it is possible to call it from another ejb locally
    public WorkflowRoot getRoot(String processId, boolean exportTeams) throws ServerException {
        // Returns the graph in memory instead of marshalling it; if a service lookup fails, the
        // root holds only empty lists.
        return new WorkflowRoot(getExportedObjects(serviceLocator.getWfmProcessLocal().getProcessessById(getSessionId(),processId), exportTeams));
    }

    private List<Serializable> getExportedObjects(WfmProcess process, boolean addTeams) throws ServerException {
        List<Serializable> exportedObjects = new ArrayList<Serializable>();
        WfmTodosLocal wfmTodosLocal = serviceLocator.getWfmTodosLocal();
        if (wfmTodosLocal == null) {
            LOGGER.warn("ServiceLocator returned null as WfmTodosLocal. The correspondending data will not be serialized.");
            return new ArrayList<Serializable>();
        }
        exportedObjects.add(process);
        List<WfmTodo> todos = wfmTodosLocal.getTodosByProcessId(getSessionId(), process.getId());
        for (WfmTodo todo : todos) {
            if (todo.getDeleted().intValue() == 0) {
                exportedObjects.add(todo);
                // Starts as an empty list rather than null, so that with addTeams off the null
                // check below reacts only to actionsAndStatus.
                List<Serializable> teamsAndPersons = new ArrayList<>();
                if(addTeams){
                     teamsAndPersons = getTeamsAndPersons(todo.getId());
                }
                List<Serializable> actionsAndStatus = getActionsAndStatus(todo.getId());
                if (teamsAndPersons == null || actionsAndStatus == null) {
                    return new ArrayList<Serializable>();
                }
                if(addTeams){
                    for (Serializable object : teamsAndPersons){
                        if(!exportedObjects.contains(object)){
                            exportedObjects.add(object);
                        }
                    }
                }
                for (Serializable object : actionsAndStatus){
                    if(!exportedObjects.contains(object)){
                        exportedObjects.add(object);
                    }
                }
                List<WfmServerJobParam> serverJobParams = wfmTodosLocal.getWfmServerJobParams(getSessionId(), todo.getId());
                for (WfmServerJobParam serverJobParam : serverJobParams){
                    if(!exportedObjects.contains(serverJobParam)){
                        exportedObjects.add(serverJobParam);
                    }
                }
            }
        }
        return exportedObjects;
    }

    private List<Serializable> getTeamsAndPersons(String todoId) throws ServerException {
        List<Serializable> result = new ArrayList<>();
        WfmTodosLocal wfmTodosLocal = serviceLocator.getWfmTodosLocal();
        WfmPersonLocal wfmPersonLocal = serviceLocator.getWfmPersonLocal();
        WfmTeamXpersonLocal wfmTeamXpersonLocal = serviceLocator.getWfmTeamxPersonLocal();
        if (wfmTodosLocal == null || wfmPersonLocal == null || wfmTeamXpersonLocal == null) {
            LOGGER.warn("ServiceLocator returned null as WfmTodosLocal, WfmPersonLocal or WfmTeamXPersonLocal. The correspondending data will not be serialized.");
            return null;
        }
        // Link rows are added here without a duplicate check; getExportedObjects dedupes them when
        // it merges this list.
        result.addAll(wfmTodosLocal.getWfmTodoxteamByTodoId(getSessionId(), todoId));
        List<WfmTeam> teams = wfmTodosLocal.getTeamTodoByTodoId(getSessionId(), todoId);
        for (WfmTeam team : teams) {
            if(!result.contains(team)) {
                result.add(team);
                WfmPerson automaticGeneratedPerson = null;
                WfmTodo wfmTodo = wfmTodosLocal.getTodoById(this.getSessionId(), todoId);
                if(wfmTodo != null && wfmTodo.getPersonId() != null && !wfmTodo.getPersonId().isEmpty() && !wfmTodo.getPersonId().equals("0")) {
                    automaticGeneratedPerson = wfmPersonLocal.getPersonById(getSessionId(), wfmTodo.getPersonId());
                }
                List<WfmPerson> persons = wfmPersonLocal.getPersonsByTeamId(getSessionId(), team.getId());
                for (WfmPerson person : persons) {
                    // The assigned person is only added while a member is being processed, so a
                    // team without members contributes no assigned person.
                    if (automaticGeneratedPerson != null && !result.contains(automaticGeneratedPerson)){
                        result.add(automaticGeneratedPerson);
                    }
                    if(!result.contains(person)){
                        result.add(person);
                    }
                    // Only membership rows for the current team are kept; rows linking the person
                    // to other teams are skipped.
                    List<WfmTeamxperson> teamxPersonList = wfmTeamXpersonLocal.getTeamByPersonId(getSessionId(), person.getId());
                    for (WfmTeamxperson teamxPerson : teamxPersonList) {
                        if (teamxPerson.getTeamId() != null && teamxPerson.getTeamId().equals(team.getId())) {
                            result.add(teamxPerson);
                        }
                    }
                }
            }
        }
        return result;
    }

    private List<Serializable> getActionsAndStatus(String todoId) throws ServerException {
        List<Serializable> result = new ArrayList<>();
        WfmStatusLocal wfmStatusLocal = serviceLocator.getWfmStatusLocal();
        WfmActionLocal wfmActionLocal = serviceLocator.getWfmActionLocal();
        if (wfmStatusLocal == null || wfmActionLocal == null) {
            LOGGER.warn("ServiceLocator returned null as WfmStatusLocal or WfmActionLocal. The correspondending data will not be serialized.");
            return null;
        }
        CometPersistenceLocal cometPersistenceLocal = serviceLocator.getCometPersistenceLocal();
        // One entity manager for the session's data set is shared by every action and status
        // lookup below; null is passed instead if the persistence service is missing.
        EntityManager entityManager = cometPersistenceLocal == null ? null : cometPersistenceLocal.getEntityManager(getSessionId(), SessionInfo.requireNormalSession(getSessionId(), this.getClass().getName()).getDataSetName());
        String statusType = "";
        List<String> statusTypes = new ArrayList<>();
        List<WfmAction> actions = wfmActionLocal.getActionsByTodoId(getSessionId(), todoId, entityManager);
        for (WfmAction action : actions) {
            if (action.getDeleted().intValue() == 0) {
                result.add(action);
                WfmStatus status = wfmStatusLocal.getStatusById(getSessionId(), action.getObjectStatus(), entityManager);
                // A status shared by several actions is added once, so only its first sighting
                // registers its status type; an id that resolves to no status is skipped.
                if (!result.contains(status) && status != null) {
                    result.add(status);
                    statusType = status.getStatustype() != null ? status.getStatustype() : "";
                    if (!statusType.isEmpty() && !statusTypes.contains(statusType)) {
                        statusTypes.add(statusType);
                    }
                }
            }
        }
        // Status type records are appended after all actions and statuses; a type the service
        // cannot resolve is left out.
        for (String type : statusTypes) {
            WfmStatustype wfmStatustype = wfmStatusLocal.getStatusTypeByStatusType(getSessionId(), entityManager, type);
            if (wfmStatustype != null) {
                result.add(wfmStatustype);
            }
        }
        return result;
    }
}
