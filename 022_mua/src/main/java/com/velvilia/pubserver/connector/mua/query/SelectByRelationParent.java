/*
 * Selects relations by SOURCE_IDENT, null-tested when no identifier is given, and by
 * SOURCE_ENTITY_ID when a parent id is passed.
 */
package com.velvilia.pubserver.connector.mua.query;

public class SelectByRelationParent extends AbstractSelectByRelation {

	@Override
	protected String getIdent() {
		return "SOURCE_IDENT";
	}

	@Override
	protected boolean isIdentifierRequired() {
		return true;
	}

	@Override
	protected String getParentEntity() {
		return "SOURCE_ENTITY_ID";
	}
}
