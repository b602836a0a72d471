package com.velvilia.pubserver.entity;

import com.velvilia.pubserver.exception.NullArgumentException;

import java.io.Serializable;

/**
 * Simple serializable bean whose string properties start as empty strings and never become null,
 * because every setter rejects null.
 */
@Deprecated
public class ContentEntityTestData 
	implements Serializable
{
	private static final long serialVersionUID = 1L;

	/**
	 * Defaults to the empty string so a fresh instance never returns null from its getters.
	 */
	private String identifier = "";

	private String groupIdentifier = "";

	private String label = "";

	private String value = "";

	private String unit = "";

	/**
	 * @return the identifier
	 */
	public String getIdentifier()
	{
		return identifier;
	}

	/**
	 * @param identifier the identifier to set
	 */
	public void setIdentifier(String identifier)
	{
		// Null is rejected rather than stored, keeping the empty-string default as the only
		// "unset" value; the same rule holds for every setter here.
		if (identifier == null)
		{
			throw new NullArgumentException("identifier");
		}
		this.identifier = identifier;
	}

	/**
	 * @return the groupIdentifier
	 */
	public String getGroupIdentifier()
	{
		return groupIdentifier;
	}

	/**
	 * @param groupIdentifier the groupIdentifier to set
	 */
	public void setGroupIdentifier(String groupIdentifier)
	{
		if (groupIdentifier == null)
		{
			throw new NullArgumentException("groupIdentifier");
		}
		this.groupIdentifier = groupIdentifier;
	}

	/**
	 * @return the label
	 */
	public String getLabel()
	{
		return label;
	}

	/**
	 * @param label the label to set
	 */
	public void setLabel(String label)
	{
		if (label == null)
		{
			throw new NullArgumentException("label");
		}
		this.label = label;
	}

	/**
	 * @return the value
	 */
	public String getValue()
	{
		return value;
	}

	/**
	 * @param value the value to set
	 */
	public void setValue(String value)
	{
		if (value == null)
		{
			throw new NullArgumentException("value");
		}
		this.value = value;
	}

	/**
	 * @return the unit
	 */
	public String getUnit()
	{
		return unit;
	}

	/**
	 * @param unit the unit to set
	 */
	public void setUnit(String unit)
	{
		if (unit == null)
		{
			throw new NullArgumentException("unit");
		}
		this.unit = unit;
	}
}
