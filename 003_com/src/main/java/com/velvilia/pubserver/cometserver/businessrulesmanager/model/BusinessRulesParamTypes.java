/*
 * Lists the kinds of business-rule parameters as named constants, each serializable like any Java
 * enum.
 */
package com.velvilia.pubserver.cometserver.businessrulesmanager.model;

import java.io.Serializable;

public enum BusinessRulesParamTypes implements Serializable {
	COMET_GROUPS,
	AMF_COMET_GROUPS,
	ELEMENTS,
	AMFELEMENTS,
	PARAMETERS,
	AMFPLACEHOLDERS,
	PLACEHOLDERS,
	PLANNING,
	PRODUCTS_SELECTION,
	SPREADS,
	AMFSPREADS,
	ITEMS,
	AMFITEMS
	
};
