/*
 * With no ident column, matches SOURCE_IDENT or DEST_IDENT against the identifier, or requires
 * both null without one. It never filters by parent.
 */
package com.velvilia.pubserver.connector.mua.query;

public class SelectByRelationEntity extends AbstractSelectByRelation {

	@Override
	protected String getIdent() {
		return null;
	}

	@Override
	protected boolean isIdentifierRequired() {
		return false;
	}

	@Override
	protected String getParentEntity() {
		return null;
	}

}
