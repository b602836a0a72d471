/*
 * Describes a connector entity as a serializable, XML-bound value holding an identifier, label,
 * description and owning instance, plus an in-memory parent identifier. Fields are written as XML
 * attributes in propOrder sequence. Each getter turns a stored null into an empty string, so
 * readers never see null even though the setters and newInstance accept it.
 */
package com.velvilia.pubserver.plugin.entitydata;

import com.velvilia.pubserver.interfaces.GetIdentifier;

import java.io.Serializable;

import javax.validation.constraints.NotNull;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import org.apache.commons.lang3.StringUtils;

@XmlRootElement(name="connectorEntity")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "connectorEntity", propOrder = {
	"description"
	, "identifier"
	, "label"
	, "instance"
})
public class ConnectorEntity implements Serializable, GetIdentifier
{
	private static final long serialVersionUID = 1L;
	
	// @NotNull is enforced only when a bean validator runs; setIdentifier and newInstance still
	// store null.
	@XmlAttribute
	@NotNull
	private String identifier = "";
	
	@XmlAttribute
	private String label;
	
	@XmlAttribute
	private String description;
	
	@XmlAttribute
	@NotNull
	private String instance = "";

	// Because it is transient, both Java serialization and JAXB field binding skip it, so it is
	// lost on any round trip and exists only in memory.
	private transient String parentIdentifier;
	
	public ConnectorEntity() {}
	
	public ConnectorEntity(String identifier)
	{
		setIdentifier(identifier);
	}

	public ConnectorEntity(String identifier, String label)
	{
		setIdentifier(identifier);
		setLabel(label);		
	}

	// Assigns the fields directly instead of using the setters, with no checks, so null arguments
	// are stored as they are and become empty strings only when read.
	public static ConnectorEntity newInstance(String instance, String identifier, String parentIdentifier)
	{
		ConnectorEntity connectorEntity = new ConnectorEntity();
		connectorEntity.instance = instance;
		connectorEntity.identifier = identifier;
		connectorEntity.parentIdentifier = parentIdentifier;
		return connectorEntity;
	}

	@Override
	public String getIdentifier()
	{
		// defaultString maps null to an empty string, e.g. after setIdentifier(null) this returns
		// an empty string rather than null.
		return StringUtils.defaultString(identifier);
	}
	
	public void setIdentifier(String identifier)
	{
		this.identifier = identifier;
	}

	public String getLabel()
	{
		return StringUtils.defaultString(label);
	}
	
	public void setLabel(String label)
	{
		this.label = label;
	}

	public String getDescription()
	{
		return StringUtils.defaultString(description);
	}
	
	public void setDescription(String description)
	{
		this.description = description;
	}

	public String getInstance()
	{
		return StringUtils.defaultString(instance);
	}

	public void setInstance(String instance)
	{
		this.instance = instance;
	}
	
	@Override
	public String toString()
	{
		// Uses the raw fields, so a null identifier prints as the text null rather than the empty
		// string the getter returns.
		return getClass().getSimpleName() + ": [identifier=" + identifier + ", instance=" + instance + "]";
	}

	public String getParentIdentifier() {
		return StringUtils.defaultString(parentIdentifier);
	}

	public void setParentIdentifier(String parentIdentifier) {
		this.parentIdentifier = parentIdentifier;
	}
		
	
}
