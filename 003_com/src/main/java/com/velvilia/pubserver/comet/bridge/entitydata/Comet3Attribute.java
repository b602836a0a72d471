/*
 * Names one field of an entity and gives the string it starts with.
 */
package com.velvilia.pubserver.comet.bridge.entitydata;

public interface Comet3Attribute {
	
	String getName();
	String getDefault();

}
