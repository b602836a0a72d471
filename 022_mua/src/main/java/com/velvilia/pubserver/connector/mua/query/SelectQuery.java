/*
 * Common contract for the mua queries. Each implementation turns an entity id, optional
 * identifier, parent id, search string and context into a list of entities of the requested class.
 */
package com.velvilia.pubserver.connector.mua.query;

import com.velvilia.pubserver.connector.mua.Query;
import com.velvilia.pubserver.plugin.entitydata.Context;
import com.velvilia.pubserver.plugin.exception.ConnectorException;

import java.util.List;

public interface SelectQuery {

	<T> List<T> selectItems(Query requestContext, Class<?> clazz, Integer entityId, byte[] ident,
			Integer parentEntityId, String searchStr, Context context) throws ConnectorException;
}
