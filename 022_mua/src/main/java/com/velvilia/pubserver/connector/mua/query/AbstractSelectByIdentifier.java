/*
 * Queries the mua_item table for one entity id. A subclass supplies the identifier predicate, and
 * the base class adds optional label-prefix, context and parent-entity filters. getSql builds the
 * statement text, and selectItems binds its placeholders in the same order the text places them,
 * so the two must change together. Each matching row becomes an entity of the requested class
 * through Item and is tagged with the request's connector entity. SQL failures surface as a
 * ConnectorException with the UNKNOWN error code.
 */
package com.velvilia.pubserver.connector.mua.query;

import com.velvilia.pubserver.connector.mua.Query;
import com.velvilia.pubserver.connector.mua.Utils;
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

public abstract class AbstractSelectByIdentifier implements SelectQuery {
	private static final Logger logger = LoggerFactory.getLogger(AbstractSelectByIdentifier.class);
	/**
	 * Escape character for LIKE patterns. getSql writes it into the ESCAPE clause and
	 * escapeSearchStr uses it to escape, so both stay in step while they read this field.
	 */
	protected String likeEscapeChar = "~";

	/**
	 * Placeholders appear in this order: ENTITY_ID, any in identClause, the LABEL prefix when
	 * searchStr is non-empty, whatever the context predicate adds, then PARENT_ENTITY_ID when
	 * parentEntityId is set.
	 */
	protected String getSql(String identClause, Integer parentEntityId, String searchStr,
			Context context, Query requestContext) {
		StringBuilder sql = new StringBuilder();
		sql.append("SELECT ENTITY_ID, IDENT, PARENT_ENTITY_ID, PARENT_IDENT, CONTEXT_ID, FORMAT, DATA FROM ");
		sql.append("mua_item");
		sql.append(" WHERE ENTITY_ID=? ");
		if(StringUtils.isNotBlank(identClause)) {
			sql.append(identClause);
		}
        sql.append(StringUtils.isEmpty(searchStr) ? " " : " AND LABEL LIKE ? escape '"+ likeEscapeChar +"' ");
        sql.append(" AND "+com.velvilia.pubserver.connector.mua.model.Context.getSqlPredicate(context) );
        if(parentEntityId != null){
        	sql.append(" AND PARENT_ENTITY_ID=? ");
        }
		return sql.toString();
	}
	protected String escapeSearchStr(String searchStr) {
		// The escape character is doubled first so that the escapes added next for % and _ are not
		// doubled themselves. For example, 5%_a~ becomes 5~%~_a~~. A null input gives an empty
		// string.
		return StringUtils.defaultString(searchStr) 
				   .replace(likeEscapeChar, likeEscapeChar + likeEscapeChar)
				   .replace("%", likeEscapeChar + "%")
				   .replace("_", likeEscapeChar + "_");
	}
	
	protected abstract String getIdentClause(byte[] ident);

	@Override
	public <T> List<T> selectItems(Query requestContext, Class<?> clazz, Integer entityId, byte[] ident,
			Integer parentEntityId, String searchStr, Context context) throws ConnectorException {
		String identClause = getIdentClause(ident);
		String sql = getSql(identClause, parentEntityId, searchStr, context, requestContext);
		List<T> result = new ArrayList<T>();
		try (PreparedStatement stmt = requestContext.getConnection().prepareStatement(sql)) {
			int index = 0;
			stmt.setInt(++index, entityId);
			if (ident != null)
				stmt.setBytes(++index, ident);
			if (StringUtils.isNotEmpty(searchStr)) {
				final String escapedSearchStr = escapeSearchStr(searchStr);
				stmt.setString(++index, escapedSearchStr + "%");
			}
			// The returned value becomes the running index, which the parent-id bind then
			// pre-increments.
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
					Utils.setConnectorEntity(object, requestContext.getConnectorEntity());
					result.add(object);
				}
			}
			logger.trace("Record count: {}. {}", result.size(), result);
			
		} catch (SQLException e) {
			int errorCode = ErrorCodes.UNKNOWN.getErrorCode();
			throw ExceptionUtils.newConnectorException(Item.class, errorCode , e, e.getMessage());
		}
		return result;
	}

}
