/*
 * Supplies the GUI parameter form for a document-workflow user task that picks a Whiteboard tab,
 * shown to the user as "Edit mode". getParameters builds one mandatory combo box whose items come
 * from WhiteboardTab, keyed by the TAB constant, and restores an earlier choice from params.
 * getMethodName picks a translated display name and falls back to English. The methods touch only
 * static data and freshly built lists, which suits the READ locks on this singleton.
 */
package com.velvilia.pubserver.plugins.pubplanner.workflow;

import com.velvilia.pubserver.plugin.PluginControlDefault;
import com.velvilia.pubserver.plugin.PluginMethod;
import com.velvilia.pubserver.plugin.annotation.PubServerMethod;
import com.velvilia.pubserver.plugin.annotation.PubServerMethodParameter;
import com.velvilia.pubserver.plugin.annotation.PubServerPlugin;
import com.velmedex.server.entities.results.GuiParameter;
import com.velmedex.server.entities.results.GuiParameterComboBoxItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import javax.ejb.LocalBean;
import javax.ejb.Lock;
import javax.ejb.LockType;
import javax.ejb.Singleton;

@Singleton(mappedName = "DefinitionofDoubleClickOnEntryInTaskListForDocumentPanelWhiteboard")
@LocalBean
@PubServerPlugin(description = "DefinitionofDoubleClickOnEntryInTaskListForDocumentPanelWhiteboard.")
public class DefinitionofDoubleClickOnEntryInTaskListForDocumentPanelWhiteboard extends PluginControlDefault {
    /**
     * Language code to plugin name; getMethodName uses "en" as the fallback.
     */
    private static final Map<String, String> nameTranslations = new HashMap<>();
    /**
     * Identifier of the combo box and key of its saved value in params, even though the combo is
     * labelled "Edit mode".
     */
    private static final String TAB = "TAB";

    static {
        nameTranslations.put("en", "Whiteboard");
        nameTranslations.put("de", "Whiteboard");
        nameTranslations.put("ja", "JP_Whiteboard");
        nameTranslations.put("fr", "FR_Whiteboard");
    }

    @Lock(LockType.READ)
    @PubServerMethod(label = "parameters", type = PluginMethod.MethodType.GENERIC, description = "plugin method called to obtain a list of parameters needed in gui")
    public List<GuiParameter> getParameters(@PubServerMethodParameter(name = "params") final Map<String, Object> params) {
        final List<GuiParameter> parameters = new ArrayList<>();
        final List<GuiParameterComboBoxItem> workflowsLov = createWorkflowLov();
        // Both labels are "Edit mode": the first is the base label and the second is stored as the
        // "en" translation.
        createWorkflowCombo(params, parameters, workflowsLov, TAB, "Edit mode", "Edit mode");
        return parameters;
    }

    private List<GuiParameterComboBoxItem> createWorkflowLov() {
        List<GuiParameterComboBoxItem> workflowsLov = new ArrayList<>();
        Stream.of(DefinitionofDoubleClickOnEntryInTaskListForDocumentPanelWhiteboard.WhiteboardTab.values())
                .forEach(e -> {
                    // Each constant becomes one item of (label, id) in declaration order; for
                    // example, PLACEHOLDER gives ("Placeholders", "placeholder").
                    GuiParameterComboBoxItem comboitem = new GuiParameterComboBoxItem(e.getTabLabel(), e.getTabId());
                    workflowsLov.add(comboitem);
                });
        return workflowsLov;
    }

    private void createWorkflowCombo(final Map<String, Object> params, final List<GuiParameter> parameters, final List<GuiParameterComboBoxItem> workflowsLov, final String identifier, final String deLabel, final String enLabel) {
        // No initial value is passed, so the combo stays empty unless params holds a previous
        // selection under TAB.
        final GuiParameter scripts = GuiParameter.getComboBox(deLabel, identifier, null, workflowsLov);
        scripts.getTranslations().put("en", enLabel);
        scripts.setMandatory(true);

        // Only the presence of the key is checked, so the stored value must be non-null for
        // toString to succeed.
        if (params.containsKey(identifier)) {
            scripts.setValue(params.get(identifier).toString());
        }
        parameters.add(scripts);
    }

    @Lock(LockType.READ)
    @PubServerMethod(label = "name", type = PluginMethod.MethodType.GENERIC, description = "plugin method called to obtain a translation of plugin label")
    public String getMethodName(@PubServerMethodParameter(name = "lang", defaultValue = "en", listOfValues = {}) final String lang) {
        // Languages outside the four keys, and null, fall back to "Whiteboard".
        return nameTranslations.containsKey(lang) ? nameTranslations.get(lang) : nameTranslations.get("en");
    }

    @Lock(LockType.READ)
    @PubServerMethod(label = "DefinitionofDoubleClickOnEntryInTaskLists-exec", type = PluginMethod.MethodType.DOCUMENT_WORKFLOW_USERTASK, description = "plugin method called to execute the customized code during server workflow action")

    public void exec(@PubServerMethodParameter(name = "parameters") final Map<String, Object> parameters) {
    }

    /**
     * Whiteboard tabs offered for selection; the lower-case id strings, not the labels, are the
     * values of the combo items.
     */
    private enum WhiteboardTab {
        PAGE_TEMPLATES("Page templates", "page_templates"),
        COMET_GROUPS("Comet groups", "comet_groups"),
        ELEMENT("Element", "element"),
        NOTES("Notes", "notes"),
        PLACEHOLDER("Placeholders", "placeholder");

        private String tabLabel;
        private String tabId;

        WhiteboardTab(String tabLabel, String tabId) {
            this.tabLabel = tabLabel;
            this.tabId = tabId;
        }

        String getTabLabel() {
            return tabLabel;
        }

        public String getTabId() {
            return tabId;
        }
    }
}
