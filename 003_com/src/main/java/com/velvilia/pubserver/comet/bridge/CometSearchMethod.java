package com.velvilia.pubserver.comet.bridge;

import java.io.Serializable;

/**
 * A search method offered to the product pool of the Comet plug-ins (bucket tree, document
 * planning, find statement): its identifier, display label, whether it can be used, and an
 * additional info text (e.g. the label of the default find statement).
 */
public class CometSearchMethod implements Serializable {

	/**
	 * Fixed, so serialized instances stay readable after compatible changes to this class.
	 */
	private static final long serialVersionUID = -2719411908346733526L;

	private String identifier;
	private String label;
	/**
	 * Defaults to false: a method counts as unusable until setEnabled(true) is called.
	 */
	private boolean enabled;
	private String additionalInfo;

	public String getIdentifier() {
		return identifier;
	}

	public void setIdentifier(String identifier) {
		this.identifier = identifier;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public String getAdditionalInfo() {
		return additionalInfo;
	}

	public void setAdditionalInfo(String additionalInfo) {
		this.additionalInfo = additionalInfo;
	}
}
