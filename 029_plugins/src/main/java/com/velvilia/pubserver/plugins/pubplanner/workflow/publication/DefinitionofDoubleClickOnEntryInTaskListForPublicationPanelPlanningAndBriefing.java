/*
 * Builds the settings form for a publication workflow user task. The form has a mandatory TAB
 * combo that lists four tabs, followed by one checkbox per entry of PlanningAndBriefingCheckBoxes.
 * getParameters assembles the list in that order. It first turns PlanningAndBriefingTab into combo
 * items and then walks the checkbox enum. updateParameters rebuilds the same list from the current
 * values. The only link between the two parts is the TAB value: any checkbox whose id is a prefix
 * of it is forced on and locked. getMethodName reads the display name from a static language map.
 */
package com.velvilia.pubserver.plugins.pubplanner.workflow.publication;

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

@Singleton(mappedName = "DefinitionofDoubleClickOnEntryInTaskListForPublicationPanelPlanningAndBriefing")
@LocalBean
@PubServerPlugin(description = "DefinitionofDoubleClickOnEntryInTaskListForPublicationPanelPlanningAndBriefing.")
public class DefinitionofDoubleClickOnEntryInTaskListForPublicationPanelPlanningAndBriefing extends PluginControlDefault {

    /**
     * Maps a language code to the display name. It is filled once in the static block and only
     * read afterwards, which fits the READ locks on the public methods.
     */
    private static final Map<String, String> nameTranslations = new HashMap<>();
    /**
     * Key shared by the combo box and by the lock check in createCheckBoxes. Both must use the
     * same string, or the forced checkboxes stop matching.
     */
    private static final String TAB = "TAB"; //$NON-NLS-1$

    static {
	nameTranslations.put("en","Planning & Briefing"); //$NON-NLS-1$ //$NON-NLS-2$
	nameTranslations.put("de","Planning & Briefing"); //$NON-NLS-1$ //$NON-NLS-2$
	nameTranslations.put("ja","JP_Planning & Briefing"); //$NON-NLS-1$ //$NON-NLS-2$
	nameTranslations.put("fr","FR_Planning & Briefing"); //$NON-NLS-1$ //$NON-NLS-2$
    }


    @Lock(LockType.READ)
    @PubServerMethod(label = "parameters", type = PluginMethod.MethodType.GENERIC, description = "plugin method called to obtain a list of parameters needed in gui")
    public List<GuiParameter> getParameters(
	    @PubServerMethodParameter(name = "params") final Map<String, Object> params) {
	// A new list is built on each call. The combo goes in first and the checkboxes follow in enum
	// declaration order.
	List<GuiParameter> parameters = new ArrayList<>();
	List<GuiParameterComboBoxItem> tabValues = createTabValues();
	//TAB
	createTabsCombo(params, parameters, tabValues, TAB, "Tab", "Tab"); //$NON-NLS-1$ //$NON-NLS-2$
	//other parameteres
	createCheckBoxes(params, parameters);
	return parameters;
    }

    @Lock(LockType.READ)
    @PubServerMethod(label = "parameters", type = PluginMethod.MethodType.GENERIC, description = "plugin method called to obtain a list of parameters needed in gui")
    public List<GuiParameter> updateParameters(
	    @PubServerMethodParameter(name = "params") final Map<String, Object> params) {
	// Rebuilds everything instead of patching, so the locked checkbox follows the current TAB.
	// Switching from planningtab to pagetab unlocks the planningtab checkbox and locks the pagetab
	// one.
	return getParameters(params);
    }

    private List<GuiParameterComboBoxItem> createTabValues() {
	List<GuiParameterComboBoxItem> result = new ArrayList<>();
	// One item per tab in declaration order, built from each tab's label and id. The ids are what
	// createCheckBoxes later compares against TAB.
	Stream.of(PlanningAndBriefingTab.values())
	.forEach(e -> {
	    GuiParameterComboBoxItem comboitem = new GuiParameterComboBoxItem(e.getLabel(), e.getId());
	    result.add(comboitem);
	});
	return result;
    }

    private void createTabsCombo(final Map<String, Object> params, final List<GuiParameter> parameters,
	    final List<GuiParameterComboBoxItem> tabValues, final String identifier, final String deLabel, final String enLabel) {
	// deLabel is the base label and enLabel is added below as the en translation; both are "Tab"
	// in the only call.
	GuiParameter tabsComboBox = GuiParameter.getComboBox(deLabel, identifier, null, tabValues, true);
	tabsComboBox.getTranslations().put("en", enLabel); //$NON-NLS-1$
	tabsComboBox.setMandatory(true);
	tabsComboBox.setCanChangeGUI(true);
	// A saved selection is restored through toString, so any object works. A key mapped to null
	// throws a NullPointerException here.
	if(params.containsKey(identifier)) {
	    tabsComboBox.setValue((params.get(identifier)).toString());
	}
	parameters.add(tabsComboBox);
    }

    private void createCheckBoxes(final Map<String, Object> params, final List<GuiParameter> parameters) {
	Stream.of(PlanningAndBriefingCheckBoxes.values())
	.forEach(e -> {
	    // Each checkbox starts unchecked, labelled with tabLabel and keyed by id, which is also
	    // the key looked up in params.
	    GuiParameter checkbox = GuiParameter.getCheckBox(e.getTabLabel(), e.getId(), false);
	    // The saved value is applied first so that the TAB rule below can overwrite it.
	    if(params.containsKey(e.getId())) {
		checkbox.setValue(params.get(e.getId()).toString());
	    }
	    // Uses a prefix match, not equality. briefingtab_basic and briefingtab_print both start
	    // with briefingtab_, so either one locks the briefingtab_ checkbox on. planningtab and
	    // pagetab lock their own checkboxes, and the other ids never match a tab id. The TAB value
	    // is cast to String here, so it must really be a String and not only have a usable
	    // toString.
	    if(params.containsKey(TAB) && ((String) params.get(TAB)).startsWith(e.getId())) {
		checkbox.setValue("TRUE"); //$NON-NLS-1$
		checkbox.setEditable(false);
	    }
	    parameters.add(checkbox);
	});
    }

    @Lock(LockType.READ)
    @PubServerMethod(label = "name", type = PluginMethod.MethodType.GENERIC, description = "plugin method called to obtain a translation of plugin label")
    public String getMethodName(
	    @PubServerMethodParameter(name = "lang", defaultValue="en", listOfValues={}) final String lang) {
	// lang defaults to en. An unknown code, or null (HashMap allows a null key lookup), falls back
	// to the en entry.
	if (nameTranslations.containsKey(lang)) {
	    return nameTranslations.get(lang);
	}else { //en is default
	    return nameTranslations.get("en"); //$NON-NLS-1$
	}
    }

    @Lock(LockType.READ)
    @PubServerMethod(label = "DefinitionofDoubleClickOnEntryInTaskLists-exec", type = PluginMethod.MethodType.PUBLICATION_WORKFLOW_USERTASK, description = "plugin method called to execute the customized code during server workflow action")
    public void exec(
	    @PubServerMethodParameter(name = "parameters") final Map<String, Object> parameters) {

    }

    /**
     * tabLabel is the checkbox text and id the parameter key. Three ids (planningtab,
     * briefingtab_, pagetab) are also prefixes of PlanningAndBriefingTab ids, which is what lets
     * the TAB choice lock them.
     */
    private enum PlanningAndBriefingCheckBoxes {
	    SHOW_SEARCH_PANEL("Show Search_Panel", "showSearchPanel"), //$NON-NLS-1$ //$NON-NLS-2$
	    SHOW_DOCUMENT_LIST("Show Document list", "selectDocumentList"), //$NON-NLS-1$ //$NON-NLS-2$
	    SELECT_ALL_IN_DOCUMENT_LIST("Select all in document list", "selAlldocuments"), //$NON-NLS-1$ //$NON-NLS-2$
	    SHOW_PLANNING_TAB("Show Planning tab", "planningtab"), //$NON-NLS-1$ //$NON-NLS-2$
	    SHOW_BRIEFING_TAB("Show Briefing tab", "briefingtab_"), //$NON-NLS-1$ //$NON-NLS-2$
	    SHOW_PAGE_TAB("Show Page tab", "pagetab"), //$NON-NLS-1$ //$NON-NLS-2$
	    SHOW_CONTENT_TAB("Show Content tab", "showContenttab"), //$NON-NLS-1$ //$NON-NLS-2$
	    SHOW_DETAIL_TAB("Show Detail tab", "showDetailtab"), //$NON-NLS-1$ //$NON-NLS-2$
	    SHOW_TEMPLATE("Show template panel", "showTemplatePanel"), //$NON-NLS-1$ //$NON-NLS-2$
	    SHOW_NOTES_GRID("Show Notes grid", "showNotesGrid"); //$NON-NLS-1$ //$NON-NLS-2$

	    private String tabLabel;
	    private String id;

	    private PlanningAndBriefingCheckBoxes(String tabLabel, String id) {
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

    /**
     * Entries for the TAB combo. Each id must keep starting with the matching checkbox id, or the
     * lock in createCheckBoxes no longer applies.
     */
    private enum PlanningAndBriefingTab{
	PLANNING("Planning", "planningtab"), //$NON-NLS-1$ //$NON-NLS-2$
	BRIEFING_BASIC("Briefing (Basic)", "briefingtab_basic"), //$NON-NLS-1$ //$NON-NLS-2$
	BRIEFING_PRINT("Briefing (Print)", "briefingtab_print"), //$NON-NLS-1$ //$NON-NLS-2$
	PAGES("Pages", "pagetab"); //$NON-NLS-1$ //$NON-NLS-2$

	private String label;
	private String id;

	private PlanningAndBriefingTab(String tabLabel, String id) {
	    this.label = tabLabel;
	    this.id = id;
	}

	String getLabel() {
	    return label;
	}

	String getId() {
	    return id;
	}

    }
}
