/*
 * Filters IDENT only when an identifier is given, so a null one matches any IDENT. A parent id is
 * compared with ENTITY_ID.
 */
package com.velvilia.pubserver.connector.mua.query;

public class SelectByRelationSearch extends AbstractSelectByRelation {

	@Override
	protected String getIdent() {
		return "IDENT";
	}

	@Override
	protected boolean isIdentifierRequired() {
		return false;
	}

	@Override
	protected String getParentEntity() {
		return "ENTITY_ID";
	}
}
