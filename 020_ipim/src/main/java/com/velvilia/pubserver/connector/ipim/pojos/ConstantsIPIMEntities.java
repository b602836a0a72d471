package com.velvilia.pubserver.connector.ipim.pojos;

/**
 * The Interface Constants.
 */
public interface ConstantsIPIMEntities {

	/** Exception message for null pointer invalid arguments. */
	String EMPTY_CONNECTOR_ENTITY_EXCEPTION_MESSAGE = "The connector entity must not be null";

	/** The no metadata fields. */
	int NO_METADATA_FIELDS = 7;
}
