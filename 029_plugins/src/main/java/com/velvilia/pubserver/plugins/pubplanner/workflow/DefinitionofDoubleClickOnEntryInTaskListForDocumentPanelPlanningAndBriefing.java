/*
 * Builds the GUI parameter form for a document-workflow user task that picks which Planning &
 * Briefing tab to open and which panels to show. getParameters first adds a mandatory tab combo
 * box built from PlanningAndBriefingTab. It then adds one checkbox per
 * PlanningAndBriefingCheckBoxes constant, seeding each from the incoming params map.
 * updateParameters rebuilds the same list from the current params. The checkbox whose id is a
 * prefix of the chosen tab id is forced on and made read-only. The static map is filled once at
 * class load and only read afterwards, so the READ locks let calls on this singleton run at the
 * same time.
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

@Singleton(mappedName = "DefinitionofDoubleClickOnEntryInTaskListForDocumentPanelPlanningAndBriefing")
@LocalBean
@PubServerPlugin(description = "DefinitionofDoubleClickOnEntryInTaskListForDocumentPanelPlanningAndBriefing.")
public class DefinitionofDoubleClickOnEntryInTaskListForDocumentPanelPlanningAndBriefing extends PluginControlDefault {
    /**
     * Plugin display names keyed by language code; getMethodName uses "en" as the fallback for any
     * other code.
     */
    private static final Map<String, String> nameTranslations = new HashMap<>();
    /**
     * Key in params under which the selected tab id arrives; it is also the combo box identifier,
     * and createCheckBoxes reads the same key to lock the matching checkbox.
     */
    private static final String TAB = "TAB";

    static {
        nameTranslations.put("en", "Planning & Briefing");
        nameTranslations.put("de", "Planning & Briefing");
        nameTranslations.put("ja", "JP_Planning & Briefing");
        nameTranslations.put("fr", "FR_Planning & Briefing");
    }

    @Lock(LockType.READ)
    @PubServerMethod(label = "parameters", type = PluginMethod.MethodType.GENERIC, description = "plugin method called to obtain a list of parameters needed in gui")
    public List<GuiParameter> getParameters(@PubServerMethodParameter(name = "params") final Map<String, Object> params) {
        // Each call builds a new list, so callers share no state; the tab combo is always first,
        // followed by the checkboxes in enum declaration order.
        final List<GuiParameter> parameters = new ArrayList<>();

        final List<GuiParameterComboBoxItem> tabValues = createTabValues();
        createTabsCombo(params, parameters, tabValues, TAB, "Tab", "Tab");
        createCheckBoxes(params, parameters);

        return parameters;
    }

    @Lock(LockType.READ)
    @PubServerMethod(label = "parameters", type = PluginMethod.MethodType.GENERIC, description = "plugin method called to obtain a " + "list of parameters needed in gui")
    public List<GuiParameter> updateParameters(@PubServerMethodParameter(name = "params") final Map<String, Object> params) {
        // Delegates entirely, so after the user changes the tab the form is regenerated from the
        // new params and the lock moves to the checkbox of the new tab.
        return this.getParameters(params);
    }

    private List<GuiParameterComboBoxItem> createTabValues() {
        List<GuiParameterComboBoxItem> result = new ArrayList<>();
        // Turns each tab constant into a combo item of (label, id) in declaration order; for
        // example, BRIEFING_PRINT becomes ("Briefing (Print)", "briefingtab_print").
        Stream.of(DefinitionofDoubleClickOnEntryInTaskListForDocumentPanelPlanningAndBriefing.PlanningAndBriefingTab.values())
                .forEach(e -> {
                    GuiParameterComboBoxItem comboitem = new GuiParameterComboBoxItem(e.getLabel(), e.getId());
                    result.add(comboitem);
                });
        return result;
    }

    private void createTabsCombo(final Map<String, Object> params, final List<GuiParameter> parameters,
                                 final List<GuiParameterComboBoxItem> tabValues, final String identifier, final String deLabel, final String enLabel) {
        // deLabel is the base label and enLabel goes into the "en" translation; here both are
        // "Tab". The initial value passed is null.
        final GuiParameter tabsComboBox = GuiParameter.getComboBox(deLabel, identifier, null, tabValues, true);
        tabsComboBox.getTranslations().put("en", enLabel);
        tabsComboBox.setMandatory(true);
        tabsComboBox.setCanChangeGUI(true);

        // A previous selection is restored from params; without the key the combo keeps its null
        // initial value.
        if (params.containsKey(identifier)) {
            tabsComboBox.setValue(params.get(identifier).toString());
        }
        parameters.add(tabsComboBox);
    }

    private void createCheckBoxes(final Map<String, Object> params, final List<GuiParameter> parameters) {
        Stream.of(DefinitionofDoubleClickOnEntryInTaskListForDocumentPanelPlanningAndBriefing.PlanningAndBriefingCheckBoxes.values())
                .forEach(e -> {
                    // Each checkbox starts unchecked; its label is the enum's tabLabel and its
                    // identifier is the enum id, which is also the key looked up in params.
                    GuiParameter checkbox = GuiParameter.getCheckBox(e.getTabLabel(), e.getId(), false);

                    // A saved value from params replaces the unchecked default; this must run
                    // before the tab check below so that the check can override it in turn.
                    if (params.containsKey(e.getId())) {
                        checkbox.setValue(params.get(e.getId()).toString());
                    }

                    // the checkbox belonging to the selected tab is always checked and locked
                    if ((params.containsKey(TAB)) && (((String) params.get(TAB)).startsWith(e.getId()))) {
                        // Matching is by prefix, not equality. A TAB of "briefingtab_basic" or
                        // "briefingtab_print" both start with "briefingtab_", so SHOW_BRIEFING_TAB
                        // is checked and locked, while "pagetab" locks only SHOW_PAGE_TAB. The TAB
                        // value must be a String, since it is cast.
                        checkbox.setValue("TRUE");
                        checkbox.setEditable(false);
                    }

                    parameters.add(checkbox);
                });
    }

    @Lock(LockType.READ)
    @PubServerMethod(label = "name", type = PluginMethod.MethodType.GENERIC, description = "plugin method called to obtain a translation of plugin label")
    public String getMethodName(@PubServerMethodParameter(name = "lang", defaultValue = "en", listOfValues = {}) final String lang) {
        // An unknown or null language code falls back to the English name; "de" maps to the same
        // text as "en".
        return nameTranslations.containsKey(lang) ? nameTranslations.get(lang) : nameTranslations.get("en");
    }

    @Lock(LockType.READ)
    @PubServerMethod(label = "DefinitionofDoubleClickOnEntryInTaskLists-exec", type = PluginMethod.MethodType.DOCUMENT_WORKFLOW_USERTASK, description = "plugin method called to execute the customized code during server workflow action")

    public void exec(@PubServerMethodParameter(name = "parameters") final Map<String, Object> parameters) {
    }

    /**
     * Tabs offered in the combo; their ids are what the TAB parameter holds and what checkbox ids
     * are matched against by prefix.
     */
    private enum PlanningAndBriefingTab {
        PLANNING("Planning", "planningtab"),
        BRIEFING_BASIC("Briefing (Basic)", "briefingtab_basic"),
        BRIEFING_PRINT("Briefing (Print)", "briefingtab_print"),
        PAGES("Pages", "pagetab");

        private String label;
        private String id;

        PlanningAndBriefingTab(String label, String id) {
            this.label = label;
            this.id = id;
        }

        String getLabel() {
            return label;
        }

        String getId() {
            return id;
        }
    }

    /**
     * Panel and tab toggles rendered as checkboxes. The ids of SHOW_PLANNING_TAB,
     * SHOW_BRIEFING_TAB and SHOW_PAGE_TAB are prefixes of tab ids, which ties each of them to a
     * tab. No tab id starts with any of the other ids, so those checkboxes are never locked.
     */
    private enum PlanningAndBriefingCheckBoxes {
        SHOW_SEARCH_PANEL("Show Search_Panel", "showSearchPanel"),
        SHOW_DOCUMENT_LIST("Show Document list", "selectDocumentList"),
        SHOW_ALL_IN_DOCUMENT_LIST("Show all in document list", "showAlldocuments"),
        SHOW_PLANNING_TAB("Show Planning tab", "planningtab"),
        /**
         * The trailing underscore lets this single id act as a prefix of both briefing tab ids.
         */
        SHOW_BRIEFING_TAB("Show Briefing tab", "briefingtab_"),
        SHOW_PAGE_TAB("Show Page tab", "pagetab"),
        SHOW_CONTENT_TAB("Show Content tab", "showContenttab"),
        SHOW_DETAIL_TAB("Show Detail tab", "showDetailtab"),
        SHOW_TEMPLATE("Show template panel", "showTemplatePanel"),
        SHOW_NOTES_GRID("Show Notes grid", "showNotesGrid");

        private String tabLabel;
        private String id;

        PlanningAndBriefingCheckBoxes(String tabLabel, String id) {
            this.tabLabel = tabLabel;
            this.id = id;
        }

        String getTabLabel() {
            return tabLabel;
        }

        String getId() {
            return id;
        }
    }
}
