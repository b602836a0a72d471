/*
 * Script entity of the PANEL_TEMPLATES statement kind, whose repository file is named by its ID
 * under panel/template/panelaction/ rather than under template/. It re-declares three inherited
 * properties, front row link, hierarchy and shortcut, only so their getters can carry @XmlElement
 * and be mapped by JAXB as elements of this type. Each override just delegates to CometScript, so
 * stored values are unchanged.
 */
package com.velvilia.pubserver.comet.entity.template;

import com.velvilia.pubserver.comet.config.CometTypeConstraints;
import com.velvilia.pubserver.comet.config.ReferenceBinding;
import com.velvilia.pubserver.comet.entity.statement.CometScript;
import com.velvilia.pubserver.comet.entity.statement.Statement;
import com.velvilia.pubserver.comet.exception.CometException;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A script of type statement.
 */
@XmlType(name = "cometTemplatePanelScript")
@XmlRootElement(name = "templatePanelScript")
@CometTypeConstraints(referenceBinding = ReferenceBinding.NONE)
public class CometTemplatePanelScript extends CometScript {

    private static final long serialVersionUID = 6872427940651430897L;

    /**
     * Construct a new non-initialized object.
     */
    public CometTemplatePanelScript() {
        // The descriptor passed up fixes the statement kind; no constructor accepts another one.
        super(Statement.StatementDescriptor.PANEL_TEMPLATES);
    }

    @Override
    @XmlElement
    public FrontRowLink getFrontRowLink() {
        return super.getFrontRowLink();
    }

    /**
     * Overriding each setter keeps the getter and setter of every annotated property declared
     * together in this class.
     */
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
        return getId() + ".xml";
    }

    @Override
    public String getRepositoryPath() throws CometException {
        return "panel/template/panelaction/";
    }
}
