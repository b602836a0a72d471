/*
 * Kinds of object a rule result points at, saved by name.
 */
package com.velvilia.pubserver.cometserver.businessrulesmanager.result;

import java.io.Serializable;

public enum ResultObjectType implements Serializable{

	COMET_GROUP, ELEMENT, PLACEHOLDER, SPREAD;	
}
