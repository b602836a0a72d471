/*
 * Queries the mua_relation table for one entity id. Subclasses choose which identifier column to
 * match, whether a null identifier is still tested, and which column a parent entity id filters
 * on. getSql lays out the placeholders and selectItems binds them in the same sequence: ENTITY_ID,
 * the identifier once or twice, context parameters, the LABEL prefix, then the parent column. Rows
 * become entities of the requested class through Relation and are tagged with the request's
 * connector entity. SQL failures become a ConnectorException with the UNKNOWN code.
 */
package com.velvilia.pubserver.connector.mua.query;

import com.velvilia.pubserver.connector.mua.Query;
import com.velvilia.pubserver.connector.mua.Utils;
import com.velvilia.pubserver.connector.mua.exception.ErrorCodes;
import com.velvilia.pubserver.connector.mua.model.Item;
import com.velvilia.pubserver.connector.mua.model.Relation;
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

public abstract class AbstractSelectByRelation implements SelectQuery {
	private static final Logger logger = LoggerFactory.getLogger(AbstractSelectByRelation.class);
    private static final String LIKE_ESCAPE_CHAR = "~";

	/**
	 * Column compared with the identifier. Null means the identifier is matched against either
	 * SOURCE_IDENT or DEST_IDENT instead.
	 */
	protected abstract String getIdent();
	/**
	 * When true, a null identifier still yields an "is null" test on the getIdent column. When
	 * false, a null identifier adds no identifier filter.
	 */
	protected abstract boolean isIdentifierRequired();
	/**
	 * Column that parentEntityId is compared with. A null or blank value drops that filter even
	 * when a parent id is given.
	 */
	protected abstract String getParentEntity();
	
	protected String getSql(byte[] ident, Integer parentEntityId, String searchStr, Context context, Query requestContext) {
		StringBuilder sql = new StringBuilder();
    	sql.append("SELECT ENTITY_ID, IDENT, SOURCE_ENTITY_ID, SOURCE_IDENT, CONTEXT_ID, FORMAT, DATA, DEST_ENTITY_ID, DEST_IDENT, LABEL, CLASS ");
    	sql.append("FROM ");
    	sql.append("mua_relation");
    	sql.append(" ");
    	sql.append("WHERE ENTITY_ID = ? ");
    	// Without a column, a given identifier is matched against both ends of the relation, which
    	// needs two placeholders. A null identifier requires both ends to be null.
    	if(getIdent() == null){
    		if(ident == null){ 
    			sql.append("AND SOURCE_IDENT is null ");
    			sql.append("AND DEST_IDENT is null ");
    		} else {
    			sql.append("AND ( "); 
    			sql.append("SOURCE_IDENT = ? ");
    			sql.append("OR DEST_IDENT = ? "); 
    			sql.append(") ");
    		}
    	} else {
    		if(isIdentifierRequired() || ident != null) {
	    		sql.append("AND ");
		    	sql.append(getIdent());
		    	sql.append(ident == null ? " is null" : " = ?");
		    	sql.append(" ");
    		}
    	}
        sql.append(" AND "+com.velvilia.pubserver.connector.mua.model.Context.getSqlPredicate(context));
        sql.append(StringUtils.isEmpty(searchStr) ? "" : "AND LABEL LIKE ? escape '" + LIKE_ESCAPE_CHAR + "' ");
    	if(parentEntityId != null && StringUtils.isNotBlank(getParentEntity())) {
	    	sql.append("AND ");
	    	sql.append(getParentEntity());
	    	sql.append(" = ? ");
    	}
        return sql.toString();
	}
	
	@Override
	public <T> List<T> selectItems(Query requestContext, Class<?> clazz, Integer entityId, byte[] ident, Integer parentEntityId,
			String searchStr, Context context) throws ConnectorException {
		String sql = getSql(ident, parentEntityId, searchStr, context, requestContext);
		List<T> result = new ArrayList<T>();
		try (PreparedStatement stmt = requestContext.getConnection().prepareStatement(sql)) {
			int index=0;
			stmt.setInt(++index, entityId);

			if(ident != null) {
    			stmt.setBytes(++index, ident);
    			// The OR on SOURCE_IDENT and DEST_IDENT has two placeholders, so the same bytes
    			// are bound twice.
    			if(getIdent() == null) {
    				stmt.setBytes(++index, ident);
    			}
    		}

			index = com.velvilia.pubserver.connector.mua.model.Context.addSqlParameters(stmt, context, index);

			if(StringUtils.isNotEmpty(searchStr)) {
                // Same escaping as in the item queries: ~ is doubled before % and _ are prefixed,
                // and the trailing % turns it into a prefix match.
                final String escapedSearchStr = StringUtils.defaultString(searchStr)
                                                 .replace(LIKE_ESCAPE_CHAR, LIKE_ESCAPE_CHAR + LIKE_ESCAPE_CHAR)
                                                 .replace("%", LIKE_ESCAPE_CHAR + "%")
                                                 .replace("_", LIKE_ESCAPE_CHAR + "_");
                stmt.setString(++index, escapedSearchStr + "%");
            }
			if(parentEntityId != null && StringUtils.isNotBlank(getParentEntity())) {
				stmt.setInt(++index, parentEntityId);
			}
			
			logger.trace(sql);
			String identStr = ident == null ? "null" : new String(ident);
			logger.trace("Params entityId={}, ident={}, {}, searchStr={}", entityId, identStr, context, searchStr);
			try (ResultSet rs = stmt.executeQuery()) {
				while (rs.next()) {
					Relation visitedObj = new Relation(rs, clazz);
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
