/*
 * Exposes a numeric type identifier via getTypeId for implementing types such as PrimitiveType.
 */
package com.velvilia.pubserver.comet.entity;

public interface PrimitiveTypeInterface {

	public int getTypeId();
	
}
