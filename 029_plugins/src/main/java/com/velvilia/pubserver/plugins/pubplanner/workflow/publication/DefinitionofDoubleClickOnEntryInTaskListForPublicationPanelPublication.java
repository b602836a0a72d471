/*
 * Builds the settings form for a publication workflow user task as a single mandatory TAB combo
 * box whose entries come from PublicationTab. getParameters calls createTabsLov to turn each enum
 * constant into a combo item. It then calls createTabComboBox to wrap those items with the label,
 * the mandatory flag and any saved value from params. Display names per language sit in a static
 * map that is filled once at class load and only read afterwards.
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

@Singleton(mappedName = "DefinitionofDoubleClickOnEntryInTaskListForPublicationPanelPublication")
@LocalBean
@PubServerPlugin(description = "DefinitionofDoubleClickOnEntryInTaskListForPublicationPanelPublication.")
public class DefinitionofDoubleClickOnEntryInTaskListForPublicationPanelPublication extends PluginControlDefault {

    private static final Map<String, String> nameTranslations = new HashMap<>();
    /**
     * Parameter key of the combo. A value saved under it in params is restored as the selection.
     */
    private static final String TAB = "TAB"; //$NON-NLS-1$

    static {
	nameTranslations.put("en","Publication"); //$NON-NLS-1$ //$NON-NLS-2$
	nameTranslations.put("de","Publikation"); //$NON-NLS-1$ //$NON-NLS-2$
	nameTranslations.put("ja","JP_Publication"); //$NON-NLS-1$ //$NON-NLS-2$
	nameTranslations.put("fr","FR_Publication"); //$NON-NLS-1$ //$NON-NLS-2$
    }

    @Lock(LockType.READ)
    @PubServerMethod(label = "parameters", type = PluginMethod.MethodType.GENERIC, description = "plugin method called to obtain a list of parameters needed in gui")
    public List<GuiParameter> getParameters(
	    @PubServerMethodParameter(name = "params") final Map<String, Object> params) {
	// A new list per call, always holding exactly one entry, the TAB combo.
	List<GuiParameter> parameters = new ArrayList<>();
	List<GuiParameterComboBoxItem> tabsLov = createTabsLov();
	createTabComboBox(params, parameters, tabsLov, TAB, "Tab", "Tab"); //$NON-NLS-1$ //$NON-NLS-2$
	return parameters;
    }

    private List<GuiParameterComboBoxItem> createTabsLov() {
	List<GuiParameterComboBoxItem> tabsLov = new ArrayList<>();
	// Items follow enum declaration order, not numeric index, so Master documents ("4") comes
	// before Tasks ("3"). The tabIndex strings are not contiguous: 5, 6 and 10 never appear.
	Stream.of(PublicationTab.values())
	.forEach(e -> {
	    GuiParameterComboBoxItem comboitem = new GuiParameterComboBoxItem(e.getTabLabel(), e.getTabIndex());
	    tabsLov.add(comboitem);
	});
	return tabsLov;
    }


    private void createTabComboBox(final Map<String, Object> params, final List<GuiParameter> parameters,
	    final List<GuiParameterComboBoxItem> tabsLov, final String identifier, final String deLabel, final String enLabel) {
	// deLabel is the base label and the en translation is added on the next line; both are "Tab"
	// in the only call.
	GuiParameter tabs = GuiParameter.getComboBox(deLabel, identifier, null, tabsLov);
	tabs.getTranslations().put("en", enLabel); //$NON-NLS-1$
	tabs.setMandatory(true);
	// toString accepts any stored object, but a key mapped to null throws a NullPointerException
	// here.
	if(params.containsKey(identifier)) {
	    tabs.setValue((params.get(identifier)).toString());
	}
	parameters.add(tabs);
    }

    @Lock(LockType.READ)
    @PubServerMethod(label = "name", type = PluginMethod.MethodType.GENERIC, description = "plugin method called to obtain a translation of plugin label")
    public String getMethodName(
	    @PubServerMethodParameter(name = "lang", defaultValue="en", listOfValues={}) final String lang) {
	// Any code missing from the map, including null, falls back to the en entry.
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
     * Labels and index strings for the combo. Changing a tabIndex changes the value a saved TAB
     * selection has to match.
     */
    private enum PublicationTab {
	SPREADS("Spreads", "1"), //$NON-NLS-1$ //$NON-NLS-2$
	DETAILS("Details", "2"), //$NON-NLS-1$ //$NON-NLS-2$
	MASTER_DOCUMENTS("Master documents", "4"), //$NON-NLS-1$ //$NON-NLS-2$
	TASKS("Tasks", "3"), //$NON-NLS-1$ //$NON-NLS-2$
	TEMPLATES("Templates", "7"), //$NON-NLS-1$ //$NON-NLS-2$
	PAGE_TEMPLATES("Page templates", "8"), //$NON-NLS-1$ //$NON-NLS-2$
	PUBLICATIONRIGHT("Publication right", "9"), //$NON-NLS-1$ //$NON-NLS-2$
	IMPORTSET("Importset", "11"), //$NON-NLS-1$ //$NON-NLS-2$
	IMPORTPROFILE("Import profile", "12"), //$NON-NLS-1$ //$NON-NLS-2$
	LOGS("Logs", "13"), //$NON-NLS-1$ //$NON-NLS-2$
	SERVER_JOBS("Server jobs", "14"); //$NON-NLS-1$ //$NON-NLS-2$

	private String tabLabel;
	private String tabIndex;

	private PublicationTab(String tabLabel, String tabIndex) {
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
