/*
 * Selects items whose IDENT equals the given identifier, or is null when none is given.
 */
package com.velvilia.pubserver.connector.mua.query;

public class SelectByIdentifier extends AbstractSelectByIdentifier {

	@Override
	protected String getIdentClause(byte[] ident) {
		return ident == null ? " AND (IDENT is null)" : " AND IDENT = ?";
	}
}
