/*
 * Selects items whose PARENT_IDENT equals the given identifier, or is null when none is given.
 */
package com.velvilia.pubserver.connector.mua.query;

public class SelectByChildren extends AbstractSelectByIdentifier {

	@Override
	protected String getIdentClause(byte[] ident) {
		return  ident == null ?
				" AND PARENT_IDENT is null" :
				" AND PARENT_IDENT = ?";
	}
}
