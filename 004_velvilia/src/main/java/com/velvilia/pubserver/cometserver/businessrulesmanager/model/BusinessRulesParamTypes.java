/*
 * Keys of the BusinessRulesInputData map, whose getters cast these entries to lists.
 */
package com.velvilia.pubserver.cometserver.businessrulesmanager.model;

import java.io.Serializable;

public enum BusinessRulesParamTypes implements Serializable{
    COMET_GROUPS, ELEMENTS, PARAMETERS, PLACEHOLDERS, PLANNING, PRODUCTS_SELECTION, SPREADS, ITEMS;
}
