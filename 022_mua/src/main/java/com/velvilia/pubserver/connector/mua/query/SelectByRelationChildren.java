/*
 * Selects relations by DEST_IDENT, null-tested when no identifier is given, and by DEST_ENTITY_ID
 * when a parent id is passed.
 */
package com.velvilia.pubserver.connector.mua.query;

public class SelectByRelationChildren extends AbstractSelectByRelation {

	@Override
	protected String getIdent() {
		return "DEST_IDENT";
	}

	@Override
	protected boolean isIdentifierRequired() {
		return true;
	}

	@Override
	protected String getParentEntity() {
		return "DEST_ENTITY_ID";
	}
}
