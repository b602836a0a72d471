/*
 * Runs the mua_item query with no identifier predicate, so results are filtered only by entity id,
 * label prefix, context and parent id. It repeats the base class's binding sequence without the
 * identifier step.
 */
package com.velvilia.pubserver.connector.mua.query;

import com.velvilia.pubserver.connector.mua.Query;
import com.velvilia.pubserver.connector.mua.exception.ErrorCodes;
import com.velvilia.pubserver.connector.mua.model.Item;
import com.velvilia.pubserver.exception.ExceptionUtils;
import com.velvilia.pubserver.plugin.entitydata.Context;
import com.velvilia.pubserver.plugin.exception.ConnectorException;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SelectBySearch extends AbstractSelectByIdentifier {
	private static final Logger logger = LoggerFactory.getLogger(SelectBySearch.class);

	@Override
	public <T> List<T> selectItems(Query requestContext, Class<?> clazz, Integer entityId, byte[] ident,
			Integer parentEntityId, String searchStr, Context context) throws ConnectorException {
		// A null ident clause makes getSql skip the identifier test, so ident is never bound and
		// appears only in the trace log.
		String sql = getSql(null, parentEntityId, searchStr, context, requestContext);
		List<T> result = new ArrayList<T>();
		try (PreparedStatement stmt = requestContext.getConnection().prepareStatement(sql)) {
			int index = 0;
			// Binding order must follow getSql: ENTITY_ID, LABEL prefix, context parameters, then
			// PARENT_ENTITY_ID. For example, with a search string and k context parameters, the
			// parent id lands at index k+3.
			stmt.setInt(++index, entityId);
			if (StringUtils.isNotEmpty(searchStr)) {
				final String escapedSearchStr = escapeSearchStr(searchStr);
				stmt.setString(++index, escapedSearchStr + "%");
			}
			index = com.velvilia.pubserver.connector.mua.model.Context.addSqlParameters(stmt, context, index);
			if(parentEntityId != null) {
				stmt.setInt(++index, parentEntityId);
			}
			if(logger.isTraceEnabled()) {
				logger.trace(sql);
				String identStr = ident == null ? "<null>" : new String(ident);
				String parentStr = parentEntityId == null ? "<null>" : String.valueOf(parentEntityId);
				logger.trace("Params entityId={}, ident={}, parentEntityId={}, searchStr={}, {} : {}",
						entityId, identStr, parentStr, searchStr, context, stmt.getParameterMetaData());
			}
			try (ResultSet rs = stmt.executeQuery()) {
				while (rs.next()) {
					Item visitedObj = new Item(rs, clazz); 
					T object = (T) visitedObj.getEntity();
					result.add(object);
				}
			}
			
		} catch (SQLException e) {
			int errorCode = ErrorCodes.UNKNOWN.getErrorCode();
			throw ExceptionUtils.newConnectorException(Item.class, errorCode , e, e.getMessage());
		}
		return result;
	}

	/**
	 * Returns null, which getSql treats as no identifier clause. This class's selectItems never
	 * calls it.
	 */
	@Override
	protected String getIdentClause(byte[] ident) {
		return null;
	}
}
