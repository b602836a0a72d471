package com.velvilia.pubserver.webservices.ison;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for documentLock complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="documentLock">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;attribute name="lockToken" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="lockedBy" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="remoteAddress" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="lockedOn" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="repositoryPath" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="sessionId" type="{http://www.w3.org/2001/XMLSchema}string" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "documentLock")
@XmlSeeAlso({ DocumentLockInfo.class })
public class DocumentLock {

	// All properties are XML attributes, so there is no propOrder and none of them can hold child
	// elements.
	@XmlAttribute(name = "lockToken")
	protected String lockToken;
	// This is a free-form string, and nothing here checks it.
	@XmlAttribute(name = "lockedBy")
	protected String lockedBy;
	// This is kept as a plain string, and no address format is enforced.
	@XmlAttribute(name = "remoteAddress")
	protected String remoteAddress;
	// This is a string, not a date type. Any parsing of it is left to callers.
	@XmlAttribute(name = "lockedOn")
	protected String lockedOn;
	// This may be null if the attribute is absent.
	@XmlAttribute(name = "repositoryPath")
	protected String repositoryPath;
	// This is a plain string attribute that may be absent.
	@XmlAttribute(name = "sessionId")
	protected String sessionId;

	/**
	 * Gets the value of the lockToken property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getLockToken() {
		// This returns null when the attribute was not sent.
		return lockToken;
	}

	/**
	 * Sets the value of the lockToken property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setLockToken(String value) {
		// Passing null drops the attribute from the output.
		this.lockToken = value;
	}

	/**
	 * Gets the value of the lockedBy property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getLockedBy() {
		return lockedBy;
	}

	/**
	 * Sets the value of the lockedBy property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setLockedBy(String value) {
		this.lockedBy = value;
	}

	/**
	 * Gets the value of the remoteAddress property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getRemoteAddress() {
		return remoteAddress;
	}

	/**
	 * Sets the value of the remoteAddress property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setRemoteAddress(String value) {
		this.remoteAddress = value;
	}

	/**
	 * Gets the value of the lockedOn property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getLockedOn() {
		return lockedOn;
	}

	/**
	 * Sets the value of the lockedOn property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setLockedOn(String value) {
		this.lockedOn = value;
	}

	/**
	 * Gets the value of the repositoryPath property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getRepositoryPath() {
		return repositoryPath;
	}

	/**
	 * Sets the value of the repositoryPath property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setRepositoryPath(String value) {
		this.repositoryPath = value;
	}

	/**
	 * Gets the value of the sessionId property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getSessionId() {
		return sessionId;
	}

	/**
	 * Sets the value of the sessionId property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setSessionId(String value) {
		this.sessionId = value;
	}

}
