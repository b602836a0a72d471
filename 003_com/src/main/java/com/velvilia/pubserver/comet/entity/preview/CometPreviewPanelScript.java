/*
 * A preview panel action script for the PANEL_PREVIEW descriptor, marshalled as previewPanelScript
 * with reference binding NONE. Each script is stored under panel/preview/panelaction/ as
 * "<id>.xml".
 */
package com.velvilia.pubserver.comet.entity.preview;

import com.velvilia.pubserver.comet.config.CometTypeConstraints;
import com.velvilia.pubserver.comet.config.ReferenceBinding;
import com.velvilia.pubserver.comet.entity.statement.CometScript;
import com.velvilia.pubserver.comet.entity.statement.Statement;
import com.velvilia.pubserver.comet.exception.CometException;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "cometPreviewPanelScript")
@XmlRootElement(name = "previewPanelScript")
@CometTypeConstraints(referenceBinding = ReferenceBinding.NONE)
public class CometPreviewPanelScript extends CometScript {
	private static final long serialVersionUID = 6872427940651430897L;

	public CometPreviewPanelScript() {
		super(Statement.StatementDescriptor.PANEL_PREVIEW);
	}

	@Override
	@XmlElement
	public FrontRowLink getFrontRowLink() {
		return super.getFrontRowLink();
	}

	/**
	 * The setters only delegate, giving JAXB a setter in this class to pair with each annotated
	 * getter.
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
		return this.getId() + ".xml";
	}

	@Override
	public String getRepositoryPath() throws CometException {
		return "panel/preview/panelaction/";
	}
}
