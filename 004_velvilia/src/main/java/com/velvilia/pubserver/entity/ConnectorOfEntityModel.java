package com.velvilia.pubserver.entity;

import com.velvilia.pubserver.exception.NullArgumentException;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/**
 * Represents a connector for an entity model.
 */
@XmlAccessorType(XmlAccessType.PROPERTY)
public class ConnectorOfEntityModel
implements Serializable
{
	/**
	 * Serial Version UID, ensures compatibility between serialization and deserialization.
	 */
	private static final long serialVersionUID = 2456647159300440412L;

	/**
	 * The identifier for the connector.
	 */
	private String connectorIdentifier = "";
	
	/**
	 * The identifier for the entity model.
	 */
	private String entityModelIdentifier = "";
	
	/**
	 * Whether or not to query root buckets.
	 */
	private boolean queryRootBuckets = false;
	
	/**
	 * Returns the identifier for the connector.
	 * 
	 * @return the identifier for the connector. The value is never null.
	 */
	public String getConnectorIdentifier()
	{
		return this.connectorIdentifier;
	}
	/**
	 * Sets the identifier for the connector.
	 * @param connectorIdentifier The identifier to set
	 */
	public void setConnectorIdentifier ( String connectorIdentifier)
	{
		// Null is rejected so the getter can keep its promise of never returning null; the field
		// starts as an empty string.
		if ( ( connectorIdentifier) == null )
		{
			
			// The previous value stays unchanged when this throws.
			throw new NullArgumentException ("connectorIdentifier" );
		}
		this.connectorIdentifier = connectorIdentifier;
	}
	
	/**
	 * gets the identifier for the entity model .
	 * @return entity model identifier
	 */
	public String getEntityModelIdentifier()
	{
		return this.entityModelIdentifier;
	}
	
	/**
	 * Sets the identifier for an entity model
	 * @param entityModelIdentifier ID of the entity model
	 */
	public void setEntityModelIdentifier(String entityModelIdentifier)
	{
		// Same rule as the connector identifier: null is refused, an empty string is accepted and
		// is also the default.
		if(( entityModelIdentifier) == null )
		{
			throw new NullArgumentException( "entityModelIdentifier" );
		}
		this.entityModelIdentifier = entityModelIdentifier;
	}
	
	/**
	 * Gets the value QueryRootBuckets
	 * @return  true if root buckets are to be queried. false otherwise.
	 */
	public boolean isQueryRootBuckets()
	{
		return this.queryRootBuckets;
	}
	
	/**
	 * Sets the value of QueryRootBuckets
	 * @param queryRootBuckets queryRootBuckets. 
	 */
	public void setQueryRootBuckets( boolean queryRootBuckets )
	{
		// Defaults to false, so root buckets are only queried after this is set to true.
		this.queryRootBuckets = queryRootBuckets;
	}
	
	/**
	 * Both identifiers appear as stored, so an unset one shows as an empty value after the equals
	 * sign.
	 */
	@Override
	public String toString()
	{
		StringBuilder builder = new StringBuilder();
		
		// Uses the runtime class name, so a subclass prints its own name rather than this one.
		builder.append( this.getClass().getSimpleName());
		builder.append( " [connectorIdentifier=" );
		builder.append( this.connectorIdentifier );
		builder.append( ", entityModelIdentifier=" );
		builder.append( this.entityModelIdentifier );
		builder.append( ", queryRootBuckets=" );
		builder.append( this.queryRootBuckets );
		builder.append( "]" );
		
		return builder.toString();
	}
}
