package com.velvilia.pubserver.entity;

import com.velvilia.pubserver.exception.NullArgumentException;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlElement;

/**
 * Every string field starts as "" and resultFile as a new ResultFile, and each setter rejects
 * null, so getters never return null.
 */
public class TestCase implements Serializable {
	private static final long serialVersionUID = 9079341601398141331L;

	private String identifier = "";
	private String groupIdentifier = "";
	private String connectorEntity = "";
	private String description = "";
	private String testScript = "";
	private String testParameter = "";
	/**
	 * New test cases count as manual until setManual(false) is called.
	 */
	private boolean isManual = true;

	private ResultFile resultFile = new ResultFile();
	private String group = "";

	/**
	 * @return Returns the identifier.
	 */
	public String getIdentifier() {
		return identifier;
	}

	/**
	 * @param identifier
	 *            Sets the identifier.
	 * @throws NullArgumentException
	 *             if identifier = null
	 */
	@XmlElement
	public void setIdentifier(String identifier) {
		// Rejecting null here keeps the never-null rule even when JAXB fills the object through
		// this annotated setter.
		if (identifier == null) {
			throw new NullArgumentException("TestCase identifier");
		}
		this.identifier = identifier;
	}

	/**
	 * @return Returns the groupIdentifier.
	 */
	public String getGroupIdentifier() {
		return groupIdentifier;
	}

	/**
	 * @param groupIdentifier
	 *            Sets the groupIdentifier.
	 * @throws NullArgumentException
	 *             if groupIdentifier = null
	 */
	@XmlElement
	public void setGroupIdentifier(String groupIdentifier) {
		if (groupIdentifier == null) {
			throw new NullArgumentException("TestCase groupIdentifier");
		}
		this.groupIdentifier = groupIdentifier;
	}

	/**
	 * @return Returns the connectorEntity.
	 */
	public String getConnectorEntity() {
		return connectorEntity;
	}

	/**
	 * @param connectorEntity
	 *            Sets the connectorEntity.
	 * @throws NullArgumentException
	 *             if connectorEntity = null
	 */
	@XmlElement
	public void setConnectorEntity(final String connectorEntity) {
		if (connectorEntity == null) {
			throw new NullArgumentException("TestCase connectorEntity");
		}
		this.connectorEntity = connectorEntity;
	}

	/**
	 * @return Returns the description.
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * @param description
	 *            Sets the description.
	 * @throws NullArgumentException
	 *             if description = null
	 */
	@XmlElement
	public void setDescription(String description) {
		if (description == null) {
			throw new NullArgumentException("TestCase description");
		}
		this.description = description;
	}

	/**
	 * @return Returns the testScript.
	 */
	public String getTestScript() {
		return testScript;
	}

	/**
	 * @param testScript
	 *            Sets the testScript.
	 * @throws NullArgumentException
	 *             if testScript = null
	 */
	@XmlElement
	public void setTestScript(String testScript) {
		if (testScript == null) {
			throw new NullArgumentException("TestCase testScript");
		}
		this.testScript = testScript;
	}

	/**
	 * @return Returns the testParameter.
	 */
	public String getTestParameter() {
		return testParameter;
	}

	/**
	 * @param testParameter
	 *            Sets the testParameter.
	 * @throws NullArgumentException
	 *             if testParameter = null
	 */
	@XmlElement
	public void setTestParameter(String testParameter) {
		if (testParameter == null) {
			throw new NullArgumentException("TestCase testParameter");
		}
		this.testParameter = testParameter;
	}

	/**
	 * @return Returns the isManual.
	 */
	public boolean isManual() {
		return isManual;
	}

	/**
	 * @param isManual
	 *            Sets the isManual.
	 */
	@XmlElement
	public void setManual(boolean isManual) {
		this.isManual = isManual;
	}

	/**
	 * @return Returns the resultFile.
	 */
	public ResultFile getResultFile() {
		return resultFile;
	}

	/**
	 * @param resultFile
	 *            Sets the resultFile.
	 * @throws NullArgumentException
	 *             if resultFile = null
	 */
	@XmlElement
	public void setResultFile(ResultFile resultFile) {
		// A missing result file must be replaced with an empty ResultFile, never cleared to null.
		if (resultFile == null) {
			throw new NullArgumentException("TestCase resultFile");
		}
		this.resultFile = resultFile;
	}

	/**
	 * @return Returns the group.
	 */
	public String getGroup() {
		return group;
	}

	/**
	 * @param group
	 *            Sets the group.
	 * @throws NullArgumentException
	 *             if group = null
	 */
	@XmlElement
	public void setGroup(String group) {
		if (group == null) {
			throw new NullArgumentException("TestCase group");
		}
		this.group = group;
	}

}
