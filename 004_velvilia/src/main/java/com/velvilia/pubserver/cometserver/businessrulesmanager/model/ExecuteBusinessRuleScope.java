package com.velvilia.pubserver.cometserver.businessrulesmanager.model;

import java.io.Serializable;

/**
 * SPREAD relies on the spread index in the input data; DOCUMENT ignores it.
 */
public enum ExecuteBusinessRuleScope implements Serializable{
    /**
     * Execute the rule for one spread only
     */
    SPREAD, /**
     * Execute the rule for the whole document
     */
    DOCUMENT;
}
