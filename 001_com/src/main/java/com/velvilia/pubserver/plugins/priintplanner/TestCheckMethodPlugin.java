/*
 * Backs a planner wizard with a precheck and a save step. checkMethod reads the wizard entries
 * from the "parameters" map entry and counts metadata records that have no value, returning OK or
 * WARNING. The precheck hooks only log. saveMethod builds or updates one Bucket from named wizard
 * components, found by a recursive search of the component tree, and persists it through the
 * ServiceLocator's bucket service.
 */
package com.velvilia.pubserver.plugins.priintplanner;

import com.velvilia.pubserver.exception.PubServerException;
import com.velvilia.pubserver.plugin.PluginControlDefault;
import com.velvilia.pubserver.plugin.PluginMethod;
import com.velvilia.pubserver.plugin.annotation.PubServerMethod;
import com.velvilia.pubserver.plugin.annotation.PubServerMethodParameter;
import com.velvilia.pubserver.plugin.annotation.PubServerPlugin;
import com.velvilia.pubserver.plugin.entitydata.Bucket;
import com.velvilia.pubserver.plugin.entitydata.ContentMetaData;
import com.velvilia.pubserver.plugin.entitydata.EntityData;
import com.velmedex.planning.ejb.config.complexwizard.ComplexWizardInfo;
import com.velmedex.planning.ejb.gui.Component;
import com.velmedex.planning.ejb.precheck.PrecheckResult;
import com.velmedex.planning.ejb.wizard.WizardResult;
import com.velmedex.server.exception.ServerException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.ejb.EJB;
import javax.ejb.LocalBean;
import javax.ejb.Stateless;

@Stateless(mappedName = TestCheckMethodPlugin.MAPPED_NAME)
@LocalBean
@PubServerPlugin
public class TestCheckMethodPlugin extends PluginControlDefault {

    /**
     * MappedName for this Plugin.
     */
    public static final String MAPPED_NAME = "com.velvilia.pubserver.plugins.priintplanner.TestCheckMethodPlugin";

    /**
     * Goes after the empty-record count, so the leading space makes a message such as "2 Metadata
     * records without value found...".
     */
    private static final String MESSAGE = " Metadata records without value found. Would you still like to continue?";
    private static final String PARAMETERS = "parameters";
    private static final String SESSION_ID = "sessionId";
    private static final String MODEL_NAME = "modelName";

    @EJB
    private VelviliaPlannerPluginLibraryControl libControl;

    /**
     * Reference to the ServiceLocator class.
     */
    @EJB
    private ServiceLocator serviceLocator;

    /**
     * When parameters is null, the result comes back without any message or status set here.
     */
    @PubServerMethod(label = "checkMethod",
            type = PluginMethod.MethodType.GENERIC, description = "Check Method ")
    public PrecheckResult checkMethod(
            @PubServerMethodParameter(name = "sessionId", defaultValue = "<Session.Id>", description = "id of the user session") String sessionId,
            @PubServerMethodParameter(name = "entityModel", defaultValue = "<Model.Id>", description = "id of the model") String entityModelId,
            @PubServerMethodParameter(name = "parameters", defaultValue = "<DataProvider.Parameters>", description = "list of additional parameters") HashMap<String, Object> parameters) throws PubServerException {

        PrecheckResult result = new PrecheckResult();
        if (null != parameters) {

            String mapSessionId = (String) parameters.get(SESSION_ID);
            String modelName = (String) parameters.get(MODEL_NAME);

            // The "parameters" entry is cast without checks to a list of ComplexWizardInfo, the
            // same type that the table configuration wizard saves.
            List<ComplexWizardInfo> params = (List) parameters.get(PARAMETERS);

            // For example, three records with values "a", null and "" give 2, so the status is
            // WARNING and the message starts with "2".
            int numberOfEmptyValue = checkEmptyValue(params);
            if (numberOfEmptyValue == 0) {
                result.setMessage("");
                result.setPrecheckStatus(PrecheckResult.PrecheckStatus.OK);
            } else if (numberOfEmptyValue > 0) {
                result.setMessage(numberOfEmptyValue + MESSAGE);
                result.setPrecheckStatus(PrecheckResult.PrecheckStatus.WARNING);
            }

        }
        return result;

    }

    /**
     * Counts the metadata records without a value in the first wizard entry that carries
     * MetaDataInfo. Entries without MetaDataInfo are skipped.
     */
    private int checkEmptyValue(List<ComplexWizardInfo> parameters) {

        int result = 0;
        int count = 1;

        for (ComplexWizardInfo complexWizardInfo : parameters) {
            
            if(complexWizardInfo.getMetaDataInfo() == null){
                continue;
            }
            
            Set<ContentMetaData> contentMetaData = complexWizardInfo.getMetaDataInfo().getMetaDataToSave();

            if (!contentMetaData.isEmpty()) {
                for (ContentMetaData metaData : contentMetaData) {
                    // A record is counted as empty when its value is null or an empty string.
                    if (metaData.getValue() != null && !metaData.getValue().isEmpty() && !"".equals(metaData.getValue())) {
                        continue;
                    }
                    // count starts at 1 and grows by one per empty record, so result always ends
                    // equal to the number of empty records found.
                    result = count;
                    count++;

                }
            }
            // Stops after the first entry that has MetaDataInfo, so any later entries are never
            // checked.
            break;

        }
        return result;
    }

    /**
     * Only logs, at INFO level, the session id and the input data size, or "null" when there is no
     * input list.
     */
    public void precheckAfterRendered(String sessionId, String model, List<EntityData> inputData, List<Component> components, Map<String, String> inputMap) throws ServerException {

        StringBuilder msg = new StringBuilder("Precheck method after render");
        msg.append("SessionId: " + sessionId);
        msg.append('\n');
        msg.append("InputData size: " + (inputData != null ? inputData.size() : "null"));
        Logger.getLogger(TestCheckMethodPlugin.class
                .getName()).log(Level.INFO, msg.toString());

    }

    /**
     * Only logs, at INFO level; it neither checks nor changes anything.
     */
    public void precheckBeforeSave(String sessionId, String model, List<EntityData> inputData, List<Component> components, Map<String, String> inputMap) throws ServerException {
        String msg = "Precheck method before save";
        Logger.getLogger(TestCheckMethodPlugin.class
                .getName()).log(Level.INFO, msg);

    }

    /**
     * Saves exactly one bucket. The label, origin and sequence components are applied only when
     * they exist, so any field without a component keeps its current value.
     */
    public WizardResult saveMethod(String sessionId, String model, List<EntityData> inputData, List<Component> components, Map<String, String> inputMap) throws ServerException {

        String msg = "Save method";
        Logger.getLogger(TestCheckMethodPlugin.class
                .getName()).log(Level.INFO, msg);
        WizardResult result = new WizardResult();

        Bucket data;
        // Existing input is edited in place, and its first element must be a Bucket. With no
        // input, a new bucket gets a random UUID as its identifier.
        if (!inputData.isEmpty()) {
            data = (Bucket) inputData.get(0);

        } else {
            data = new Bucket();
            data.setIdentifier(UUID.randomUUID().toString());
            {
                // The same wizard value becomes both the entity identifier and the entity bucket
                // id of the new bucket.
                Component component = getComponent("entityIdentifier", components);
                if (componentWithEntityIdentifierExist(component)) {
                    data.setEntityIdentifier(component.getWizardValue());
                    data.setEntityBucketId(component.getWizardValue());
                }
            }
        }
        {
            Component component = getComponent("label", components);
            if (componentWithEntityIdentifierExist(component)) {
                data.setLabel(component.getWizardValue());
            }
        }

        {
            Component component = getComponent("origin", components);
            if (componentWithEntityIdentifierExist(component)) {
                data.setOrigin(component.getWizardValue());
            }
        }

        {
            // A non-numeric sequence such as "abc" is stored as 0.
            Component component = getComponent("sequence", components);
            if (componentWithEntityIdentifierExist(component)) {
                int seq = 0;
                try {
                    seq = Integer.parseInt(component.getWizardValue());
                } catch (NumberFormatException e) {
                    // an invalid sequence falls back to 0
                }
                data.setSequence(seq);
            }
        }
        List<Bucket> listOfBuckets = new ArrayList<Bucket>();

        listOfBuckets.add(data);
        try {
            // The list the service returns replaces the local list and goes into the result. Any
            // failure is rethrown as a ServerException with code 1.
            listOfBuckets = serviceLocator.getBucketsLocal().setEntityBuckets(sessionId, model, "", listOfBuckets);
            result.setDataListOfBuckets(listOfBuckets);
        } catch (Exception e) {
            throw new ServerException(1, null, e.getLocalizedMessage(), e);
        }
        return result;

    }

    /**
     * Only a null check; it is used for every component lookup, not only the entity identifier
     * one.
     */
    private boolean componentWithEntityIdentifierExist(Component component) {
        return component != null;
    }

    /**
     * Depth-first search with a case-insensitive match. A component's own children are searched
     * before its next sibling, so the first match in that order wins, and null is returned when
     * nothing matches.
     */
    private Component getComponent(String componentIdentifier, List<Component> components) {
        if (components != null) {
            for (Component component : components) {
                if (componentIdentifier.equalsIgnoreCase(component.getIdentifier())) {
                    return component;
                }
                Component subComponent = getComponent(componentIdentifier, component.getComponents());
                if (componentWithEntityIdentifierExist(subComponent)) {
                    return subComponent;
                }
            }
        }
        return null;
    }

}
