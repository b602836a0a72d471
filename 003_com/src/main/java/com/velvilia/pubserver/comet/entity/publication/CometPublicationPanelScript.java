/*
 * Describes a script attached as an action to the publication panel, fixed to the
 * PANEL_PUBLICATION statement type and stored by its id.
 */
package com.velvilia.pubserver.comet.entity.publication;

import com.velvilia.pubserver.comet.config.CometTypeConstraints;
import com.velvilia.pubserver.comet.config.ReferenceBinding;
import com.velvilia.pubserver.comet.entity.statement.CometScript;
import com.velvilia.pubserver.comet.entity.statement.Statement;
import com.velvilia.pubserver.comet.exception.CometException;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "cometPublicationPanelScript")
@XmlRootElement(name = "publicationPanelScript")
@CometTypeConstraints(referenceBinding = ReferenceBinding.NONE)
public class CometPublicationPanelScript extends CometScript {

    private static final long serialVersionUID = 6872427940651430897L;

    public CometPublicationPanelScript() {
        super(Statement.StatementDescriptor.PANEL_PUBLICATION);
    }

    /**
     * These overrides only delegate to the superclass. What they add is the XmlElement marks on
     * the getters, which bind the front-row link, hierarchy and shortcut as XML elements of this
     * type.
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
        // The file name comes from the id, so an id of 42 is stored as 42.xml under
        // panel/publication/panelaction/. Two scripts with the same id would map to the same file.
        return this.getId() + ".xml";
    }

    @Override
    public String getRepositoryPath() throws CometException {
        return "panel/publication/panelaction/";
    }
}
