/*
 * Supplies the GUI parameter form for a document-workflow user task that chooses which Publication
 * panel tab to open. getParameters turns every PublicationTab constant into a combo box item and
 * wraps them in one mandatory combo box under the TAB key. It restores an earlier choice from
 * params when one is present. getMethodName returns the plugin's display name for a language. Only
 * static data is read, and each call builds its own list.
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

@Singleton(mappedName = "DefinitionofDoubleClickOnEntryInTaskListForDocumentPanelPublication")
@LocalBean
@PubServerPlugin(description = "DefinitionofDoubleClickOnEntryInTaskListForDocumentPanelPublication.")
public class DefinitionofDoubleClickOnEntryInTaskListForDocumentPanelPublication extends PluginControlDefault {
    /**
     * Display names by language code; getMethodName falls back to "en".
     */
    private static final Map<String, String> nameTranslations = new HashMap<>();
    /**
     * Parameter key for the chosen tab; the combo box is registered under it, and its saved value
     * is read from params under it.
     */
    private static final String TAB = "TAB";

    static {
        nameTranslations.put("en", "Publication");
        nameTranslations.put("de", "Publikation");
        nameTranslations.put("ja", "JP_Publication");
        nameTranslations.put("fr", "FR_Publication");
    }

    @Lock(LockType.READ)
    @PubServerMethod(label = "parameters", type = PluginMethod.MethodType.GENERIC, description = "plugin method called to obtain a list of parameters needed in gui")
    public List<GuiParameter> getParameters(@PubServerMethodParameter(name = "params") final Map<String, Object> params) {
        final List<GuiParameter> parameters = new ArrayList<>();
        // Items follow enum declaration order, so the combo lists Spreads first and Server jobs
        // last.
        final List<GuiParameterComboBoxItem> tabsLov = createTabsLov();
        createTabComboBox(params, parameters, tabsLov, TAB, "Tab", "Tab");
        return parameters;
    }

    private List<GuiParameterComboBoxItem> createTabsLov() {
        List<GuiParameterComboBoxItem> tabsLov = new ArrayList<>();
        Stream.of(DefinitionofDoubleClickOnEntryInTaskListForDocumentPanelPublication.PublicationTab.values())
                .forEach(e -> {
                    // Each item pairs the visible label with the tab's string index, for example
                    // ("Notes", "5"). The index strings are not contiguous and are passed through
                    // unchanged.
                    GuiParameterComboBoxItem comboitem = new GuiParameterComboBoxItem(e.getTabLabel(), e.getTabIndex());
                    tabsLov.add(comboitem);
                });
        return tabsLov;
    }

    private void createTabComboBox(final Map<String, Object> params, final List<GuiParameter> parameters, final List<GuiParameterComboBoxItem> tabsLov, final String identifier, final String deLabel, final String enLabel) {
        // deLabel becomes the base label and enLabel the "en" translation; the initial value is
        // null until params supplies one.
        final GuiParameter tabs = GuiParameter.getComboBox(deLabel, identifier, null, tabsLov);
        tabs.getTranslations().put("en", enLabel);
        tabs.setMandatory(true);

        // Whatever object params holds is stored as its string form, which matches the string
        // indices of the items.
        if (params.containsKey(identifier)) {
            tabs.setValue(params.get(identifier).toString());
        }
        parameters.add(tabs);
    }

    @Lock(LockType.READ)
    @PubServerMethod(label = "name", type = PluginMethod.MethodType.GENERIC, description = "plugin method called to obtain a translation of plugin label")
    public String getMethodName(@PubServerMethodParameter(name = "lang", defaultValue = "en", listOfValues = {}) final String lang) {
        // Any code other than en, de, ja or fr, including null, yields "Publication".
        return nameTranslations.containsKey(lang) ? nameTranslations.get(lang) : nameTranslations.get("en");
    }

    @Lock(LockType.READ)
    @PubServerMethod(label = "DefinitionofDoubleClickOnEntryInTaskLists-exec", type = PluginMethod.MethodType.DOCUMENT_WORKFLOW_USERTASK, description = "plugin method called to execute the customized code during server workflow action")

    public void exec(@PubServerMethodParameter(name = "parameters") final Map<String, Object> parameters) {
    }

    /**
     * Tab choices, each with a string index that becomes the second argument of its combo item.
     */
    private enum PublicationTab {
        SPREADS("Spreads", "1"),
        DETAILS("Details", "2"),
        TASKS("Tasks", "3"),
        NOTES("Notes", "5"),
        PRODUCT_SELECTION("Product selection", "8"),
        LOGS("Logs", "12"),
        BUSINESS_RULES("Business rules", "13"),
        SERVER_JOBS("Server jobs", "14");

        private String tabLabel;
        private String tabIndex;

        PublicationTab(String tabLabel, String tabIndex) {
            this.tabLabel = tabLabel;
            this.tabIndex = tabIndex;
        }

        String getTabLabel() {
            return tabLabel;
        }

        String getTabIndex() {
            return tabIndex;
        }
    }
}
