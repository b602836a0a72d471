package com.velvilia.pubserver.comet.entity;

import com.velvilia.pubserver.comet.config.Obsolete;

/**
 * Enumeration type describing the individual Comet Object Model supported primitive types.
 * 
 */
@Obsolete(reason = "Required for the CometParameter type only, which is most probably obsolete also.")
public enum PrimitiveType implements PrimitiveTypeInterface {
	/**
	 * Type IDs do not follow declaration order: DOUBLE is 2 and INTEGER is 3, so compare by
	 * getTypeId() and never by ordinal().
	 */
	STRING { @Override public int getTypeId() { return 1; } },
	INTEGER { @Override public int getTypeId() { return 3; } },
	DOUBLE { @Override public int getTypeId() { return 2; } };
}
