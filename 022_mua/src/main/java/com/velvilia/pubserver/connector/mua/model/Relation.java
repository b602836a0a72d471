/*
 * Reads and writes rows of the mua_relation table as Relation items that link a source entity to a
 * destination entity. One constructor builds a relation from a Cord and resolves the numeric
 * destination entity id. The other constructor rebuilds a relation from a query row. The static
 * insert, update and upsert methods all bind the same eleven columns through
 * fillPreparedStatement, and upsert counts matching rows first to choose between update and
 * insert. The two select helpers hand their work to shared query objects.
 */
package com.velvilia.pubserver.connector.mua.model;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.velvilia.pubserver.connector.mua.Query;
import com.velvilia.pubserver.connector.mua.Utils;
import com.velvilia.pubserver.connector.mua.exception.ErrorCodes;
import com.velvilia.pubserver.connector.mua.query.SelectByRelationParent;
import com.velvilia.pubserver.connector.mua.query.SelectByRelationSearch;
import com.velvilia.pubserver.exception.ExceptionUtils;
import com.velvilia.pubserver.plugin.entitydata.ConnectorEntity;
import com.velvilia.pubserver.plugin.entitydata.Cord;
import com.velvilia.pubserver.plugin.entitydata.EntityData;
import com.velvilia.pubserver.plugin.exception.ConnectorException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.List;

/**
 * Representation of the 'mua_relation' table. This table is used to represent the
 * relations between different entities in the data model.
 */
public class Relation extends Item {
    
    /**
     * One instance of each query object, reused by every call to selectRelationsByIdentifier and
     * selectRelationsByParent.
     */
    private static final SelectByRelationSearch SELECT_BY_RELATON_IDENTIFIER = new SelectByRelationSearch();
    private static final SelectByRelationParent SELECT_BY_RELATON_PARENT = new SelectByRelationParent();

    /**
     * Numeric id of the destination entity, taken from the entity cache or Entity.putToCache. It
     * is bound with setInt, which unboxes it, so it must be non-null before the relation is
     * written.
     */
    private Integer destEntityId;
    /**
     * Destination identifier in byte form, built by Utils.identFromString or read from the ninth
     * result column.
     */
    private byte[] destIdent;
    
    /**
     * Package-private reference to the request context passed to the first constructor; the row
     * constructor leaves it unset.
     */
    Query requestContext;

    /**
     * Generates a new instance using the entity data object. If the cord has no
     * destination bucket, the destination entity is resolved as the parent of the
     * model entity.
     * 
     * @param requestContext the request context with the database connection
     * @param entity EntityData  object. This is the type with which a structure item is associated
     * @throws JsonProcessingException
     * @throws SQLException
     * @throws ConnectorException
     */
    public Relation(Query requestContext, final EntityData entity) throws JsonProcessingException, SQLException, ConnectorException {
        super(requestContext, entity);
        this.requestContext = requestContext;
        // The entity must be a Cord, or this cast throws ClassCastException.
        String destIdentifier = ((Cord)entity).getDestinationBucketId();
        
        EntityData entityData = ((Cord)entity).getDestinationBucket();
        
        String destEntityIdentifier = null;
        
        // With no destination bucket object, the destination is looked up as the parent of the
        // model entity. If the connector entity is null, destEntityIdentifier stays null.
        if (entityData == null) {
            ConnectorEntity conEntity = Utils.connectorEntity(this.entity);
            if (conEntity != null) {
                // The lookup key is the entity identifier with a ">" prefix, so identifier "x" is
                // looked up as ">x".
                String destinationId = ">" + this.entity.getEntityIdentifier();
                com.velvilia.pubserver.entity.Entity destinationEntity = requestContext.getConnector().getParentOfModelEntity(conEntity.getInstance(), destinationId);
                // A missing parent is an error; the message carries the lookup key and the
                // connector entity.
                if (destinationEntity == null) {
                    int errorCode = ErrorCodes.PARENT_AND_ENTITY_ID.getErrorCode();
                    throw ExceptionUtils.newConnectorException(this, errorCode, new String[]{destinationId, conEntity.toString()});
                }
                destEntityIdentifier = destinationEntity.getIdentifier();
            }        
        } else {
            destEntityIdentifier = entityData.getEntityIdentifier();
        }
        
        // Converted before the check below, so the conversion runs even when the check then
        // throws.
        destIdent = Utils.identFromString(destIdentifier, requestContext);
        
        // Destination entity identifier and destination identifier must either
        // both be set or both be missing
        if ((destEntityIdentifier == null) != (destIdentifier == null)) {
            int errorCode = ErrorCodes.DEST_AND_ENTITY_ID.getErrorCode();
            throw ExceptionUtils.newNullArgumentException(this, errorCode, new String[]{destIdentifier, destEntityIdentifier});
        }
        
        // On a cache miss, putToCache is called with the item's connection and connector entity,
        // and its result becomes the destination id.
        String destEntityKey = Utils.parentEntityKey(this.entity, destEntityIdentifier);
        this.destEntityId = Entity.getFromCache(destEntityKey);
        if (this.destEntityId == null) {
            this.destEntityId = Entity.putToCache(this.connection, Utils.connectorEntity(this.entity), destEntityIdentifier);
        }
    }

    /**
     * Stores the values of a row of a SQL select into a temporary structure item.
     * 
     * @param rs result set of a SQL query
     * @param clazz class of the item to create
     * @throws ConnectorException
     * @throws SQLException 
     */
    public Relation(final ResultSet rs, Class<?> clazz) throws ConnectorException, SQLException {
        super(rs, clazz);
        // Columns 8 to 11 must follow the order used by the select queries. getInt returns 0 for
        // SQL NULL, so a missing destination id reads as 0.
        this.destEntityId = rs.getInt(8);
        this.destIdent = rs.getBytes(9);
        this.label = rs.getString(10);
        // Only the first character of CLASS is kept; a null or empty value throws here.
        this.clazz = rs.getString(11).charAt(0);        
    }

    /**
     * Finds relations by entity id and identifier; the sixth argument to selectItems is always
     * null here.
     */
    public static <T> List<T> selectRelationsByIdentifier(Query con, Class<?> clazz,  Integer entityId, byte[] ident, Integer parentEntityId, com.velvilia.pubserver.plugin.entitydata.Context entityDataContext) throws ConnectorException {
        return SELECT_BY_RELATON_IDENTIFIER.selectItems(con, clazz, entityId, ident, parentEntityId, null, entityDataContext);
    }
    
    /**
     * Same as above, but uses the query that selects by parent.
     */
    public static <T> List<T> selectRelationsByParent(Query con, Class<?> clazz,  Integer entityId, byte[] ident, Integer parentEntityId, com.velvilia.pubserver.plugin.entitydata.Context entityDataContext) throws ConnectorException {
        return SELECT_BY_RELATON_PARENT.selectItems(con, clazz, entityId, ident, parentEntityId, null, entityDataContext);
    }

    /**
     * Deletes the relation with the given entity id and identifier in
     * the database and its children.
     * 
     * @param con the connection to the database
     * @param entityId the entity id of the relation
     * @param ident the identifier of the relation
     * 
     * @throws SQLException
     */
    public static void deleteRelation(Query con, int entityId, byte[] ident) throws SQLException {
        // Child rows are removed before the relation row itself. SQLException reaches the caller
        // unwrapped, unlike in the update and insert methods.
        deleteChildren(con, entityId, ident, null);
        StringBuilder sql = new StringBuilder();
        sql.append("DELETE FROM ");
        sql.append("mua_relation");
        sql.append(" WHERE ENTITY_ID=? AND IDENT=?");

        try (PreparedStatement stmt = con.getConnection().prepareStatement(sql.toString())) {
            stmt.setInt(1, entityId);
            stmt.setBytes(2, ident);
            stmt.execute();
        }
    }

    /**
     * Updates the given relation in the database.
     * 
     * @param requestContext the request context with the database connection
     * @param relation the relation which should be updated
     * @throws ConnectorException
     */
    public static void updateRelation(Query requestContext, Relation relation) throws ConnectorException {
        // Rewrites all eleven columns, key columns included. Parameters 12 and 13 match the old
        // key from the same relation, so the key itself stays the same.
        StringBuilder sql = new StringBuilder();
        sql.append("UPDATE ");
        sql.append("mua_relation");
        sql.append(" SET ENTITY_ID=?, IDENT=?, SOURCE_ENTITY_ID=?, SOURCE_IDENT=?");
        sql.append(", DEST_ENTITY_ID=?, DEST_IDENT=?, CONTEXT_ID=?, FORMAT=?, DATA=?, LABEL=?, CLASS=?");
        sql.append(" WHERE ENTITY_ID=? AND IDENT=?");
        
        String updateSql = sql.toString();
        int rowsAffected = -1;
        try (PreparedStatement stmt = requestContext.getConnection().prepareStatement(updateSql)) {
            fillPreparedStatement(stmt, relation);
            stmt.setInt(12, relation.entityId);
            stmt.setBytes(13, relation.ident);
            
            // These strings are used only for the trace message; a null identifier shows as an
            // empty string.
            String srcIdent = relation.parentIdent != null ? new String(relation.parentIdent) : "";
            String dstIdent = relation.destIdent != null ? new String(relation.destIdent) : "";
            traceSQL(sql.toString(), 
                    "Params class={}, entityId={}, ident={}, srcEntityId={}, srcIdent={}, dstEntityId={}, dstIdent={}, contextId={}", 
                    relation.clazz, relation.entityId, new String(relation.ident), relation.parentEntityId,
                    srcIdent, relation.destEntityId, dstIdent, relation.contextId);
            rowsAffected = stmt.executeUpdate();
        } catch (SQLException e) {
            int errorCode = ErrorCodes.UNKNOWN.getErrorCode();
            // Any SQL failure becomes a ConnectorException with the UNKNOWN code, the driver
            // message as its argument and Item.class as its source.
            throw ExceptionUtils.newConnectorException(Item.class, errorCode, e, new String[]{e.getMessage()});
        }
    }
    
    /**
     * Inserts a new row, binding the eleven values in the column order listed in the statement.
     */
    public static void insertRelation(Query requestContext, Relation relation) throws ConnectorException {
            StringBuilder sql = new StringBuilder();
            sql.append("INSERT INTO ");
            sql.append("mua_relation");
            sql.append(" (ENTITY_ID, IDENT, SOURCE_ENTITY_ID, SOURCE_IDENT, DEST_ENTITY_ID, DEST_IDENT, CONTEXT_ID, FORMAT, DATA, LABEL, CLASS) VALUES (?,?,?,?,?,?,?,?,?,?,?)");

            int rowsAffected = 0;
            Connection con = requestContext.getConnection();
            
            try (PreparedStatement stmt = con.prepareStatement(sql.toString())) {
                fillPreparedStatement(stmt, relation);
                String srcIdent = relation.parentIdent != null ? new String(relation.parentIdent) : "";
                String dstIdent = relation.destIdent != null ? new String(relation.destIdent) : "";
                traceSQL(sql.toString(), 
                        "Params class={}, entityId={}, ident={}, srcEntityId={}, srcIdent={}, dstEntityId={}, dstIdent={}, contextId={}", 
                        relation.clazz, relation.entityId, new String(relation.ident), relation.parentEntityId,
                        srcIdent, relation.destEntityId, dstIdent, relation.contextId);
            
                rowsAffected = stmt.executeUpdate();
            } catch (SQLException e) {
                int errorCode = ErrorCodes.UNKNOWN.getErrorCode();
                throw ExceptionUtils.newConnectorException(Item.class, errorCode, e, new String[]{e.getMessage()});
            }
    }
    
    /**
     * Links the content bucket to its cord. If the bucket has no connector entity, one named after
     * the cord's entity identifier plus ".content" is created, so "article" becomes
     * "article.content".
     */
    private static void prepareContentBucket(Cord cord) {
        cord.getContentBucket().setParentBucketId(cord.getIdentifier());
        if (cord.getContentBucket().getConnectorEntity() == null) {
            cord.getContentBucket().setConnectorEntity(new ConnectorEntity(cord.getEntityIdentifier() + ".content"));
        }        
        cord.getContentBucket().getConnectorEntity().setParentIdentifier(cord.getEntityIdentifier());
        cord.getContentBucket().setParentBucketId(cord.getIdentifier());
    }
    
    /**
     * Counts rows with the same ENTITY_ID and IDENT, then updates if there is at least one and
     * inserts otherwise.
     */
    public static void upsertRelation(Query requestContext, Relation relation) throws ConnectorException {
        StringBuilder sql = new StringBuilder();
        sql.append("SELECT COUNT(*) FROM ");
        sql.append("mua_relation");
        sql.append(" WHERE ENTITY_ID=? AND IDENT=?");
        boolean alreadyExists = false;
        Connection con = requestContext.getConnection();
        
        String str = sql.toString();
        try (PreparedStatement stmt = con.prepareStatement(str)) {
            stmt.setInt(1, relation.entityId);
            stmt.setBytes(2, relation.ident);
            traceSQL(str, "Params {}, {}", relation.entityId, new String(relation.ident));
            try (ResultSet rs = stmt.executeQuery()) {
                // COUNT(*) returns a single row, so the loop runs once and sets the flag from it.
                while (rs.next()) {
                    alreadyExists = rs.getInt(1) > 0;
                }
            }
        } catch (SQLException e) {
            int errorCode = ErrorCodes.UNKNOWN.getErrorCode();
            throw ExceptionUtils.newConnectorException(Item.class, errorCode, e, new String[]{e.getMessage()});
        }
        
        // The count and the write run as two separate statements.
        if (alreadyExists) {
            updateRelation(requestContext, relation);
        } else {
            insertRelation(requestContext, relation);
        }
    }
    
    /**
     * Writes the SQL text and then the parameter message, with each {} placeholder filled from
     * params, only when trace logging is on. The arguments are still built by the caller
     * beforehand.
     */
    private static void traceSQL(String sql, String paramMsg, Object... params) {
        if (logger.isTraceEnabled()) {
            logger.trace(sql);
            logger.trace(paramMsg, params);
        }
    }

    /**
     * Fills the given prepared statement with the data of the given relation.
     * @param stmt prepared statement
     * @param relation relation with the data for statement
     * @throws SQLException
     */
    private static void fillPreparedStatement(PreparedStatement stmt, Relation relation) throws SQLException {
        // Parameters 1 to 11 follow the column order of both the INSERT and the UPDATE SET clause,
        // so updateRelation can add its WHERE values at 12 and 13.
        stmt.setInt(1, relation.entityId);
        stmt.setBytes(2, relation.ident);
        // The nullable integer columns get an explicit SQL NULL of type INTEGER, because setInt
        // cannot take null.
        if (relation.parentEntityId == null) {
            stmt.setNull(3, Types.INTEGER);            
        } else {
            stmt.setInt(3, relation.parentEntityId);
        }
        // Byte arrays go through setBytes, including the source identifier, which may be null.
        stmt.setBytes(4, relation.parentIdent);
        stmt.setInt(5, relation.destEntityId);
        stmt.setBytes(6, relation.destIdent);
        if (relation.contextId == null) {
            stmt.setNull(7, Types.INTEGER);            
        } else {
            stmt.setInt(7, relation.contextId);
        }
        // FORMAT, LABEL and CLASS are bound with setObject as CHAR.
        stmt.setObject(8, relation.format, Types.CHAR);
        stmt.setBytes(9, relation.data);
        stmt.setObject(10, relation.label, Types.CHAR);
        stmt.setObject(11, relation.clazz, Types.CHAR);
    }
}
