/*
 * Selects relations by their own IDENT, null-tested without an identifier, and compares a given
 * parent id with ENTITY_ID.
 */
package com.velvilia.pubserver.connector.mua.query;

public class SelectByRelationIdentifier extends AbstractSelectByRelation {

	@Override
	protected String getIdent() {
		return "IDENT";
	}

	@Override
	protected boolean isIdentifierRequired() {
		return true;
	}

	@Override
	protected String getParentEntity() {
		return "ENTITY_ID";
	}

}
