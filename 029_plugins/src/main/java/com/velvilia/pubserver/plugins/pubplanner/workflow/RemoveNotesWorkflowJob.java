/*
 * Implements a workflow-job plugin that deletes a document's notes, filtered by each note's state
 * and by what the note refers to. getParameters builds six mandatory checkboxes and a trailing
 * label for the GUI, keyed by the same identifiers that exec later reads, and getMethodName
 * supplies a localized label. exec turns those six values into booleans and fetches the document's
 * notes through the service locator. It deletes each matching note through the notes service and
 * then saves once. Unexpected errors in exec surface as WorflowJobTechnicalFailureException with
 * code -1, and a missing document id gives code -2.
 */
package com.velvilia.pubserver.plugins.pubplanner.workflow;

import com.velvilia.pubserver.plugin.PluginControlDefault;
import com.velvilia.pubserver.plugin.PluginMethod;
import com.velvilia.pubserver.plugin.annotation.PubServerMethod;
import com.velvilia.pubserver.plugin.annotation.PubServerMethodParameter;
import com.velvilia.pubserver.plugin.annotation.PubServerPlugin;
import com.velmedex.server.PubPlannerPlugins;
import com.velmedex.server.ejb.xml.note.Note;
import com.velmedex.server.entities.results.GuiParameter;
import com.velmedex.server.exception.ServerException;
import com.velmedex.server.exception.WorflowJobTechnicalFailureException;
import com.velmedex.server.utils.CometServer4ServiceLocator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import javax.ejb.LocalBean;
import javax.ejb.Stateless;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Stateless(mappedName = "RemoveNotesWorkflowJob")
@LocalBean
@PubServerPlugin(description = "Remove notes.")
public class RemoveNotesWorkflowJob extends PluginControlDefault
{
    private static final String GROUP = "group";
    private static final String PAGE2 = "page";
    private static final String FRAME = "frame";
    private static final String OKAY = "okay";
    private static final String TODO2 = "todo";
    private static final String REQUEST2 = "request";
    private static final String TRUE = "true";
    private static final String ELEMENT = "Element";
    private static final String PAGE = "Page";
    private static final String OK = "OK";
    private static final String COMET_GROUP = "Comet Group";
    private static final String TODO = "Todo";
	private static final String FALSE = "false";
	private static final String REQUEST = "Request";

	/**
	 * Maps a language code to the plugin label; it is filled once in the static block and only
	 * read afterwards by getMethodName.
	 */
	private static final Map<String, String> nameTranslations = new HashMap<String, String>();

    /**
     * These identifiers name the checkboxes built in getParameters and are also the keys that exec
     * reads through getParamValue.
     */
    private static final String NOTE_FOR_PAGE = "pageNote";
    private static final String NOTE_FOR_GROUP = "groupNote";
    private static final String NOTE_FOR_ELEMENT = "elementNote";
    private static final String NOTE_TYPE_OK = "noteOK";
    private static final String NOTE_TYPE_REQUEST = "noteRequest";
    private static final String NOTE_TYPE_TODO = "noteTodo";
    /**
     * exec needs this key to be present in its parameter map, otherwise it fails with code -2.
     */
    private static final String DOCUMENTID = "<DOCUMENT_ID>";

    static
    {
        nameTranslations.put("en", "Remove notes");
        nameTranslations.put("de", "Notizen entfernen");
        nameTranslations.put("ja", "コメントの削除");
        nameTranslations.put("fr", "Supprimer notes");
    }

    private static final Logger LOGGER = LoggerFactory.getLogger(RemoveNotesWorkflowJob.class);

	/**
	 * Shared enum instance from which exec obtains the notes service for fetching, deleting and
	 * saving notes.
	 */
	private CometServer4ServiceLocator.ServiceLocatorEnum serviceLocator = CometServer4ServiceLocator.ServiceLocatorEnum.INSTANCE;

    @PubServerMethod(label = "parameters", type = PluginMethod.MethodType.GENERIC, description = "plugin method called to obtain a list of parameters needed in gui")
    public List<GuiParameter> getParameters(@PubServerMethodParameter(name = "params") final Map<String, Object> params)
    {
        final List<GuiParameter> parameters = new ArrayList<GuiParameter>();

        LOGGER.info("### Hello Workflow JOB! -> RemoveNotesWorkflowJob-getParameters ### ");

        // The session id is only logged as a presence flag here and plays no other part in
        // building the GUI parameters.
        String sessionId = (String)params.get(PubPlannerPlugins.ParameterNames.SESSIONID.toString());
        LOGGER.info("### Hello Workflow JOB! -> RemoveNotesWorkflowJob-getParameters ### sessionID set="+(sessionId != null));

        GuiParameter useForPage = GuiParameter.getCheckBox(PAGE, NOTE_FOR_PAGE, true);
        useForPage.getTranslations().put("en", PAGE);
        useForPage.setMandatory(true);
        // Restores a previous choice: a non-null value becomes its toString, a key mapped to null
        // becomes "false", and an absent key leaves the checkbox as the factory created it.
        if(params.containsKey(NOTE_FOR_PAGE))
           useForPage.setValue(params.get(NOTE_FOR_PAGE)!=null?params.get(NOTE_FOR_PAGE).toString(): FALSE);
        parameters.add(useForPage);

        GuiParameter useForElement = GuiParameter.getCheckBox(ELEMENT, NOTE_FOR_ELEMENT, true);
        useForElement.getTranslations().put("en", ELEMENT);
        useForElement.setMandatory(true);
        if(params.containsKey(NOTE_FOR_ELEMENT))
        	useForElement.setValue(params.get(NOTE_FOR_ELEMENT)!=null?params.get(NOTE_FOR_ELEMENT).toString(): FALSE);
        parameters.add(useForElement);

        GuiParameter useForGroup = GuiParameter.getCheckBox(COMET_GROUP, NOTE_FOR_GROUP, true);
        useForGroup.getTranslations().put("en", COMET_GROUP);
        useForGroup.setMandatory(true);
        if(params.containsKey(NOTE_FOR_GROUP))
        	useForGroup.setValue(params.get(NOTE_FOR_GROUP)!=null?params.get(NOTE_FOR_GROUP).toString(): FALSE);
        parameters.add(useForGroup);

        GuiParameter useTypeOK = GuiParameter.getCheckBox(OK, NOTE_TYPE_OK, true);
        useTypeOK.getTranslations().put("en", OK);
        useTypeOK.setMandatory(true);
        if(params.containsKey(NOTE_TYPE_OK))
        	useTypeOK.setValue(params.get(NOTE_TYPE_OK)!=null?params.get(NOTE_TYPE_OK).toString(): FALSE);
        parameters.add(useTypeOK);

        GuiParameter useTypeRequest = GuiParameter.getCheckBox(REQUEST, NOTE_TYPE_REQUEST, true);
        useTypeRequest.getTranslations().put("en", REQUEST);
        useTypeRequest.setMandatory(true);
        if(params.containsKey(NOTE_TYPE_REQUEST))
            useTypeRequest.setValue(params.get(NOTE_TYPE_REQUEST)!=null?params.get(NOTE_TYPE_REQUEST).toString(): FALSE);
        parameters.add(useTypeRequest);

        GuiParameter useTypeTodo = GuiParameter.getCheckBox(TODO, NOTE_TYPE_TODO, true);
        useTypeTodo.getTranslations().put("en", TODO);
        useTypeTodo.setMandatory(true);
        if(params.containsKey(NOTE_TYPE_TODO))
            useTypeTodo.setValue(params.get(NOTE_TYPE_TODO)!=null?params.get(NOTE_TYPE_TODO).toString(): FALSE);
        parameters.add(useTypeTodo);

        // An empty label with identifier wfUrl is always appended after the six checkboxes.
        final GuiParameter wfUrl = GuiParameter.getLabel("", "wfUrl");
        parameters.add(wfUrl);

        return parameters;
    }

    @PubServerMethod(label = "name", type = PluginMethod.MethodType.GENERIC, description = "plugin method called to obtain a translation of plugin label")
    public String getMethodName(@PubServerMethodParameter(name = "lang", defaultValue = "en", listOfValues = {}) final String lang)
    {
        // A null or unknown code, for example "it", falls back to the English label, because the
        // map holds no null key.
        if (nameTranslations.containsKey(lang))
        {
            return nameTranslations.get(lang);
        }
        return nameTranslations.get("en");
    }

    @PubServerMethod(label = "Remove Notes", type = PluginMethod.MethodType.WORKFLOW_JOB, description = "plugin method called to execute the customized code during server workflow action")
    public void exec(@PubServerMethodParameter(name = "parameters") final Map<String, Object> parameters) throws ServerException
    {
        LOGGER.info("### Hello Workflow JOB! -> RemoveNotesWorkflowJob-exec ###");

        if (parameters != null)
        {
            final Set<String> keys = parameters.keySet();
            for (final String key : keys)
            {
            	// the session id is not written to the log
            	LOGGER.info(key + " -> " + (PubPlannerPlugins.ParameterNames.SESSIONID.toString().equals(key) ? "***" : parameters.get(key)));
            }
        }

        if (parameters.containsKey(DOCUMENTID))
        {
            final String documentID = (String) parameters.get(DOCUMENTID);

            try
            {
                //get required parameters
                boolean pageNote = getParamValue(parameters, NOTE_FOR_PAGE);
                // Each flag is true only when its entry is exactly the string "true", so "TRUE",
                // "yes" or a missing key all disable that filter.
                boolean groupNote = getParamValue(parameters, NOTE_FOR_GROUP);
                boolean elementNote = getParamValue(parameters, NOTE_FOR_ELEMENT);
                boolean noteOK = getParamValue(parameters, NOTE_TYPE_OK);
                boolean noteRequest = getParamValue(parameters, NOTE_TYPE_REQUEST);
                boolean noteTodo = getParamValue(parameters, NOTE_TYPE_TODO);

                //get notes from document ID
                final Vector<Note> notes = this.serviceLocator.getNotesLocal().getNotes(getSessionId(), documentID, null);

                //iterate backwards so removing by index stays valid
                if(null != notes && !notes.isEmpty()){
                	// With three notes, indices 2, 1 and 0 are visited in that order, so removing
                	// index 2 leaves 1 and 0 pointing at the same notes.
                	for(int index = notes.size()-1; index >=0; index--){
        				boolean isRemoved = Boolean.FALSE;
            			Note note = notes.get(index);
            			if(null != note){
            				// A note is deleted only when its state filter and its reference
            				// filter both match; for example, state "request" with Request checked
            				// and reference "page" with Page checked.
            				if(note.getChanged().getState().equals(REQUEST2) && noteRequest){
            					isRemoved = checkIfRemoveNote(note, elementNote, pageNote, groupNote);
            					if(isRemoved){
            						notes.remove(index);
            						// The server-side delete happens in the same step as the local
            						// removal, identified by the note's own id.
            						this.serviceLocator.getNotesLocal().deleteNote(getSessionId(), documentID, note.getId());
            					}
           					}else if(note.getChanged().getState().equals(TODO2) && noteTodo && !isRemoved){
           						isRemoved = checkIfRemoveNote(note, elementNote, pageNote, groupNote);
           						if(isRemoved){
            						notes.remove(index);
            						this.serviceLocator.getNotesLocal().deleteNote(getSessionId(), documentID, note.getId());
            					}
           					}
        					// The isRemoved guard keeps a note already deleted by an earlier
        					// branch from being handled again, and since a state equals only one
        					// string, at most one branch acts on any note.
        					if(note.getChanged().getState().equals(OKAY) && (noteOK && !isRemoved)){
            					isRemoved = checkIfRemoveNote(note, elementNote, pageNote, groupNote);
            					if(isRemoved){
            						notes.remove(index);
            						this.serviceLocator.getNotesLocal().deleteNote(getSessionId(), documentID, note.getId());
            					}
           					}
            			}
            		}
                	// Changes are saved once after the whole loop, and only when the fetch
                	// returned at least one note.
                	this.serviceLocator.getNotesLocal().saveNotes(getSessionId(), documentID);
                }
            }
            catch (WorflowJobTechnicalFailureException e)
            {
            	// Technical failures are rethrown as they are, so they are not wrapped again by
            	// the generic handler below.
            	throw e;
            }
            catch (Exception e)
            {
            	LOGGER.error("RemoveNotesWorkflowJob-exec exception:",e);
                // Anything else, including a null state or reference on a note or a non-String
                // flag value, is logged and wrapped with code -1 and the original message.
                throw new WorflowJobTechnicalFailureException(-1, RemoveNotesWorkflowJob.class, "Exception during removing notes: " + e.getLocalizedMessage());
            }
        }
        else
        {
            // Code -2 separates a missing document id from failures during processing.
            throw new WorflowJobTechnicalFailureException(-2, RemoveNotesWorkflowJob.class, "Parameter DocumentId not exists!");
        }
    }

    /**
     * Method returns true if the value for paramKey in the Map is "true".
     * @param parameters Workflow job parameters.
     * @param paramKey Key for the value in the Map.
     */
    private boolean getParamValue(Map<String, Object> parameters, String paramKey){
    	// Starting at false means a missing key, a null value and any other string all give false.
    	boolean result = Boolean.FALSE;

    	if(null != parameters.get(paramKey)){
    		// The value is cast, so a non-String such as Boolean.TRUE raises ClassCastException,
    		// which exec wraps as code -1.
    		String strParamValue = (String)parameters.get(paramKey);
    		if(null != strParamValue && TRUE.equals(strParamValue)){
    			result = Boolean.TRUE;
    		}
    	}

    	return result;
    }

    /**
     * Method return true if note can be remove.
     * @param note Note object.
     * @param elementNote Note for frames.
     * @param pageNote Note for pages.
     * @param groupNote Note for group.
     */
    private boolean checkIfRemoveNote(Note note, boolean elementNote, boolean pageNote, boolean groupNote){

    					// An Element checkbox matches reference type "frame"; for example, a
    					// "frame" note with only Page checked gives false, and any other type such
    					// as "text" always gives false.
    					if(note.getReference().getType().equals(FRAME) && elementNote){
    						return Boolean.TRUE;
    					}
    					if(note.getReference().getType().equals(PAGE2) && pageNote){
    						return Boolean.TRUE;
    					}
    					if(note.getReference().getType().equals(GROUP) && groupNote){
    						return Boolean.TRUE;
    					}
    					return Boolean.FALSE;
    }

}
