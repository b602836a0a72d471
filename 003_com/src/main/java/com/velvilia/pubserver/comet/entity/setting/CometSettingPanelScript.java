/*
 * Models a script for the settings panel, fixed to the PANEL_SETTINGS statement type and marked
 * obsolete. It mirrors the publication panel script except for its storage folder.
 */
package com.velvilia.pubserver.comet.entity.setting;

import com.velvilia.pubserver.comet.config.CometTypeConstraints;
import com.velvilia.pubserver.comet.config.Obsolete;
import com.velvilia.pubserver.comet.config.ReferenceBinding;
import com.velvilia.pubserver.comet.entity.statement.CometScript;
import com.velvilia.pubserver.comet.entity.statement.Statement;
import com.velvilia.pubserver.comet.exception.CometException;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "cometSettingPanelScript")
@XmlRootElement(name = "settingPanelScript")
@CometTypeConstraints(referenceBinding = ReferenceBinding.LOOSE)
@Obsolete(reason = "Currently there is no support for panel scripts in the settings panel")
public class CometSettingPanelScript extends CometScript {

    private static final long serialVersionUID = 6872427940651430897L;

    public CometSettingPanelScript() {
        super(Statement.StatementDescriptor.PANEL_SETTINGS);
    }


    /**
     * The overrides only delegate to the superclass. The XmlElement marks on the getters make the
     * front-row link, hierarchy and shortcut XML elements of this type.
     */
    @Override
    @XmlElement
    public FrontRowLink getFrontRowLink() {
        return super.getFrontRowLink();
    }

    @Override
    public void setFrontRowLink(FrontRowLink frontRowLink) {
        super.setFrontRowLink(frontRowLink);
    }

    @Override
    @XmlElement
    public String getHierarchy() {
        return super.getHierarchy();
    }

    @Override
    public void setHierarchy(String hierarchy) {
        super.setHierarchy(hierarchy);
    }

    @Override
    @XmlElement
    public String getShortcut() {
        return super.getShortcut();
    }

    @Override
    public void setShortcut(String shortcut) {
        super.setShortcut(shortcut);
    }

    @Override
    public String getRepositoryFilename() throws CometException {
        // Named after the id, so an id of 42 becomes 42.xml in panel/setting/panelaction/. Scripts
        // sharing an id would map to the same file.
        return this.getId() + ".xml";
    }

    @Override
    public String getRepositoryPath() throws CometException {
        return "panel/setting/panelaction/";
    }
}
