package com.velvilia.pubserver.entity;

import com.velvilia.pubserver.exception.NullArgumentException;

import java.io.Serializable;

/** 
 * Represents a content entity test data within a content entity model.
 */

public class ContentEntityTestData implements Serializable 
{
	/**
	 * Serial Version UID, ensures compatibility between serialization and deserialization.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Identifier of the content entity attribute.
	 */
	private String identifier = "";

	/**
	 * Identifier of the group part for the content entity attribute.
	 */
	private String groupIdentifier = "";

	/**
	 * Label of the content entity attribute
	 */
	private String label = "";

	/**
	 * Representation value of the content entity, which is presented to the user.
	 */
	private String value = "";

	/**
	 * Unit of the content entity attribute, which is presented to the user.
	 */	
	private String unit = "";

	/**
	 * Gets the identifier of the content entity test data attribute
	 * @return the identifier of the content entity attribute.
	 */
	public String getIdentifier() 
	{
		return identifier;
	}



	/**
	 * Sets the identifier of the content entity test data attribute  
	 * 
	 * @param identifier The identifier to set
	 */
	public void setIdentifier(String identifier) 
	{
		// Every string field in this class starts as an empty string and refuses null, so getters
		// never return null; an empty string is how "not set" is represented.
		if ( ( identifier ) == null )
		{
			// The field keeps its previous value when this throws.
			throw new NullArgumentException ( "identifier" );
		}
		this.identifier = identifier;
	}

	/**
	 * Gets the identifier of the group part within the test data attribute.
	 * @return GroupIdentifer 
	 */
	public String getGroupIdentifier() 
	{
		return groupIdentifier;
	}

	/**
	 * Sets the identifier of the group part within the test data attribute.
	 * @param groupIdentifier Group identifier to set
	 */
	public void setGroupIdentifier(String groupIdentifier) 
	{
		// Null is refused here too; an empty group identifier is allowed and is the default.
		if ( ( groupIdentifier ) == null )
		{
			throw new NullArgumentException ( "groupIdentifier" ); 
		}
		this.groupIdentifier = groupIdentifier;
	}

	/**
	 * Gets the label of the content entity attribute.
	 * @return the label.
	 */
	public String getLabel() 
	{
		return label;
	}

	/**
	 * Sets the label of a content entity attribute.
	 * @param label Sets the label of the content entity.
	 */
	public void setLabel(String label) 
	{
		// Null is refused; an empty label is allowed and is the default.
		if ( (  label ) == null )
		{
			throw new NullArgumentException ( "label" );
		}
		this.label =label;
	}

	/**
	 * Gets the value of a content entity attribute.
	 * @return the value of a content entity attribute.
	 */
	public String getValue() 
	{
		return value;
	}

	/**
	 * Sets the value of the content entity attribute, which is presented to the user.
	 * @param value value of the content entity.
	 */
	public void setValue(String value) 
	{
		// Null is refused; an empty value is allowed and is the default.
		if ( ( value ) == null )
		{
			throw new NullArgumentException ( "value" );
		}

		this.value =value;
	}

	/**
	 *  Gets the unit of the content entity which is displayed to the user
	 *  @return the unit
	 */
	public String getUnit() 
	{
		return unit;
	}

	/**
	 * Sets the unit of the content entity attribute, which is presented to the user.
	 * @param unit Unit of the content entity.
	 */
	public void setUnit(String unit) 
	{
		// Null is refused; an attribute without a unit keeps the empty string default.
		if ( ( unit ) == null )
		{
			throw new NullArgumentException ( "unit" );
		}

		this.unit =unit;
	}
}
