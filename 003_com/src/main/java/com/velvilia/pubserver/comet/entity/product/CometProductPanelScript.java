package com.velvilia.pubserver.comet.entity.product;

import com.velvilia.pubserver.comet.config.CometTypeConstraints;
import com.velvilia.pubserver.comet.config.ReferenceBinding;
import com.velvilia.pubserver.comet.entity.statement.CometScript;
import com.velvilia.pubserver.comet.entity.statement.Statement;
import com.velvilia.pubserver.comet.exception.CometException;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Concrete implementation of a {@link Statement} providing a panel action script for use 
 * on the product panel in Comet.
 * 
 *
 */
@XmlType(name = "cometProductPanelScript")
@XmlRootElement(name = "productPanelScript")
@CometTypeConstraints(referenceBinding = ReferenceBinding.NONE)
public class CometProductPanelScript extends CometScript {

	private static final long serialVersionUID = 6872427940651430897L;


	/**
	 * Default constructor.
	 */
	public CometProductPanelScript() {
		// The panel product descriptor is what distinguishes these scripts as product panel
		// actions.
		super(Statement.StatementDescriptor.PANEL_PRODUCT);
	}

	/**
	 * The front-row link of the action.
	 */
	@Override
	@XmlElement
	public CometScript.FrontRowLink getFrontRowLink() {
		return super.getFrontRowLink();
	}
	
	/**
	 * The front-row link of the action.
	 */
	@Override
	public void setFrontRowLink(CometScript.FrontRowLink frontRowLink) {
		super.setFrontRowLink(frontRowLink);
	}
	
	/**
	 * The nesting/hierarchy of action.
	 */
	@Override
	@XmlElement
	public String getHierarchy() {
		return super.getHierarchy();
	}

	/**
	 * The nesting/hierarchy of action.
	 */
	@Override
	public void setHierarchy(String hierarchy) {
		super.setHierarchy(hierarchy);
	}
	
	/**
	 * The shortcut of the action.
	 */
	@Override
	@XmlElement
	public String getShortcut() {
		return super.getShortcut();
	}

	/**
	 * The shortcut of the action.
	 */
	@Override
	public void setShortcut(String shortcut) {
		super.setShortcut(shortcut);
	}
	
	@Override
	public String getRepositoryFilename() throws CometException {
		// Each action is stored under its id, e.g. an id "42" gives "42.xml".
		return this.getId() + ".xml";
	}

	@Override
	public String getRepositoryPath() throws CometException {
		// Panel actions get their own subfolder under the product panel path, kept apart from the
		// prescript and selection files.
		return "panel/productpool/panelaction/";
	}
	
	
}
