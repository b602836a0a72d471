/*
 * Maps one entity tree node onto a row of the mua_item table, and writes, rewrites or deletes that
 * row together with its descendants. Each entity-based constructor resolves the context and entity
 * ids through the Context and Entity caches and works out the parent link. It then packs the
 * entity into bytes, compressing them once they reach the configured threshold; the ResultSet
 * constructor goes the other way and unpacks a stored row. The static insert, update and upsert
 * methods recurse into child entities, building a child Item per child with the current item as
 * parent, so a whole subtree is written in one call. Deletion recurses the other way, removing
 * descendants before the row itself.
 */
package com.velvilia.pubserver.connector.mua.model;

import com.velvilia.pubserver.connector.mua.Query;
import com.velvilia.pubserver.connector.mua.Utils;
import com.velvilia.pubserver.connector.mua.exception.ErrorCodes;
import com.velvilia.pubserver.exception.ExceptionUtils;
import com.velvilia.pubserver.plugin.entitydata.Bucket;
import com.velvilia.pubserver.plugin.entitydata.ConnectorEntity;
import com.velvilia.pubserver.plugin.entitydata.ContentMetaData;
import com.velvilia.pubserver.plugin.entitydata.Cord;
import com.velvilia.pubserver.plugin.entitydata.EntityData;
import com.velvilia.pubserver.plugin.entitydata.KeyValue;
import com.velvilia.pubserver.plugin.entitydata.MediaAsset;
import com.velvilia.pubserver.plugin.entitydata.Price;
import com.velvilia.pubserver.plugin.entitydata.TableData;
import com.velvilia.pubserver.plugin.entitydata.Text;
import com.velvilia.pubserver.plugin.exception.ConnectorException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.text.RandomStringGenerator;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Item {
	protected static final Logger logger = LoggerFactory.getLogger(Item.class);
	
	protected Integer entityId;
	/**
	 * Identifier bytes from Utils.identFromString; together with entityId it forms the key used in
	 * the WHERE clauses here and the parent key stored by children.
	 */
	protected byte[] ident;
	protected Integer parentEntityId;
	protected byte[] parentIdent;
	protected Integer contextId;
	/**
	 * Single-letter serialization format from the configuration, uppercased when the data has been
	 * compressed, so the stored letter also records compression.
	 */
	protected Character format;
	protected byte[] data;
	protected EntityData entity;
	/**
	 * One-letter class code written to the CLASS column; deleteChildren filters on it, and
	 * updateItem uses b, a, c, k, m, p, d and t for a bucket's child lists.
	 */
	protected Character clazz;
	/**
	 * Used by the cache helpers to create missing context and entity records; it stays null for
	 * items read from a ResultSet.
	 */
	protected Connection connection;
	protected String label;
	
	private static final String MSG_PARAMS = "Params entityId={}, ident={}";
	/**
	 * Produces 15-letter lowercase strings for identifiers the caller left out.
	 */
	private static final RandomStringGenerator randomStringGenerator = new RandomStringGenerator.Builder()
			.withinRange('a', 'z').build();
	
	/**
	 * Builds a child item beneath an already built parent Item; both insertChildren variants use
	 * this constructor.
	 */
	public Item(Query requestContext, EntityData entity, Item parentEntity) throws ConnectorException {
		this.connection = requestContext.getConnection();
		this.entity = entity;
		// An empty or null identifier is accepted only when the configuration allows auto-filling;
		// otherwise the ENTITY_IDENTIFIER error is raised.
		if (StringUtils.isEmpty(entity.getIdentifier())) {
			if (!requestContext.getConfiguration().getAutoFillMissingIdentifiersOnInsert()) {
				int errorCode = ErrorCodes.ENTITY_IDENTIFIER.getErrorCode();
				throw ExceptionUtils.newConnectorException(Item.class, errorCode);
			}
			// The generated identifier is a backslash followed by 15 letters from a to z, written
			// back into the entity so the packed data carries it.
			entity.setIdentifier("\\" + randomStringGenerator.generate(15));
		}

		this.ident = Utils.identFromString(entity.getIdentifier(), requestContext);
		// The parent ident is copied from the parent Item rather than read from the entity, so a
		// child points at the row it is inserted under.
		this.parentIdent = parentEntity != null ? parentEntity.ident : null;

		// The connection is assigned before this point because ensureContextCache and
		// ensureEntityCache need it to create missing records.
		com.velvilia.pubserver.plugin.entitydata.Context context = ensureContextExists(entity);
		ensureContextCache(context);

		ensureEntityCache(entity);

		String parentEntityIdentifier = Utils.readParentEntityIdentifier(entity);
		String parentEntityKey = Utils.parentEntityKey(entity, parentEntityIdentifier);
		String itemLabel = Utils.getLabel(entity);
		this.label = itemLabel;
		// A cache miss leaves parentEntityId null here, whereas the other constructor creates the
		// missing entry.
		this.parentEntityId = Entity.getFromCache(parentEntityKey);
		// When the parent Item already knows its entity id, that value takes over from the cached
		// one.
		if (parentEntity != null && parentEntity.entityId != null && parentEntityId != parentEntity.entityId) {
			parentEntityId = parentEntity.entityId;
		}
		this.format = requestContext.getConfiguration().getSerializationFormat();
		this.data = Utils.pack(format, entity);
		// A packed size at or above the threshold triggers compression, and the lowercase format
		// letter is then stored in its uppercase form; smaller data keeps the letter as
		// configured.
		if (this.data.length >= requestContext.getConfiguration().getCompressionThreshold()) {
			this.data = Utils.compress(data);
			this.format = String.valueOf(format).toUpperCase().charAt(0);
		}
		this.clazz = Utils.getCharacterForClass(entity);
	}
	
	/**
	 * Builds an item straight from an entity, resolving its parent from identifiers held in the
	 * entity rather than from a parent Item.
	 */
	public Item(Query requestContext, final EntityData entity) throws SQLException, ConnectorException {
		this.connection = requestContext.getConnection();
		this.entity = entity;
		// Only a null identifier triggers generation here; an empty string goes on to
		// identFromString unchanged, with no configuration check.
		if (entity.getIdentifier() == null) {
			entity.setIdentifier("\\" + randomStringGenerator.generate(15));
		}
		this.ident = Utils.identFromString(entity.getIdentifier(), requestContext);
		String parentId = Utils.readParentIdentifier(entity);
		this.parentIdent = parentId == null ? null : Utils.identFromString(parentId, requestContext);

		com.velvilia.pubserver.plugin.entitydata.Context context = ensureContextExists(entity);
		ensureContextCache(context);

		ensureEntityCache(entity);

		String parentEntityIdentifier = Utils.readParentEntityIdentifier(entity);
		// If the entity names a parent ident but not the parent's entity identifier, the connector
		// is asked for the parent of this entity's model entity; without a connector entity the
		// gap remains and the next check fails.
		if (parentId != null && parentEntityIdentifier == null) {
			ConnectorEntity conEntity = Utils.connectorEntity(entity);
			if (conEntity != null) {
				com.velvilia.pubserver.entity.Entity parentModelEntity = requestContext.getConnector()
						.getParentOfModelEntity(conEntity.getInstance(), entity.getEntityIdentifier());
				if (parentModelEntity == null) {
					int errorCode = ErrorCodes.PARENT_AND_ENTITY_ID.getErrorCode();
					throw ExceptionUtils.newConnectorException(this, errorCode, parentId, conEntity.toString());
				}
				parentEntityIdentifier = parentModelEntity.getIdentifier();
			}
		}
		// Both parent identifiers must be present or both absent; for example, a parentId with no
		// resolvable parent entity identifier raises PARENT_AND_ENTITY_ID with both values.
		if ((parentEntityIdentifier == null) != (parentId == null)) {
			int errorCode = ErrorCodes.PARENT_AND_ENTITY_ID.getErrorCode();
			throw ExceptionUtils.newConnectorException(this, errorCode, parentId, parentEntityIdentifier);
		}

		if (parentId != null) {
			String parentEntityKey = Utils.parentEntityKey(entity, parentEntityIdentifier);
			// A cache miss here creates the parent entity record through Entity.putToCache on this
			// item's connection.
			this.parentEntityId = Entity.getFromCache(parentEntityKey);
			if (parentEntityId == null) {
				this.parentEntityId = Entity.putToCache(this.connection, Utils.connectorEntity(entity),
						parentEntityIdentifier);
			}
		}

		if (parentEntityId == null && parentEntityIdentifier != null) {
			String parentEntityKey = Utils.parentEntityKey(entity, parentEntityIdentifier);
			this.parentEntityId = Entity.getFromCache(parentEntityKey);
			if (parentEntityId == null) {
				this.parentEntityId = Entity.putToCache(this.connection, Utils.connectorEntity(entity),
						parentEntityIdentifier);
			}
		}
		this.format = requestContext.getConfiguration().getSerializationFormat();
		String itemLabel = Utils.getLabel(entity);
		this.label = itemLabel;
		this.data = Utils.pack(format, entity);
		if (this.data.length >= requestContext.getConfiguration().getCompressionThreshold()) {
			this.data = Utils.compress(data);
			this.format = String.valueOf(format).toUpperCase().charAt(0);
		}
		// The class code is the lowercased first letter of the runtime class name, so a Bucket
		// gives 'b' and a Price gives 'p'.
		this.clazz = entity.getClass().getSimpleName().toLowerCase().charAt(0);
		// TableData and ContentMetaData get fixed codes, because their names would start with 't'
		// and 'c', the codes updateItem uses for Text and Cord children.
		if (entity instanceof TableData) {
			this.clazz = 'd';
		} else if (entity instanceof ContentMetaData) {
			this.clazz = 'a';
		}
	}
	
	/**
	 * Reads a stored row whose columns 1 to 7 must be entity id, ident, parent entity id, parent
	 * ident, context id, format and data, in that order.
	 */
	public Item(final ResultSet rs, Class<?> clazz) throws SQLException, ConnectorException {
		entityId = rs.getInt(1);
		ident = rs.getBytes(2);
		// getInt yields 0 for a SQL NULL, so a row without a parent gets parentEntityId 0 rather
		// than null.
		parentEntityId = rs.getInt(3);
		parentIdent = rs.getBytes(4);
		contextId = rs.getInt(5);
		// The format column must hold a non-empty string; its first letter, case included, and the
		// class argument decide how Utils.unpack reads the data.
		format = rs.getString(6).charAt(0);
		this.entity = (EntityData) Utils.unpack(format.toString(), rs.getBytes(7), clazz);
	}
	
	/**
	 * Removes an item and everything below it: deleteChildren calls back into deleteItem for each
	 * child row, so each subtree is removed before the row above it.
	 */
	public static void deleteItem(Query con, int entityId, byte[] ident) throws SQLException {
		deleteChildren(con, entityId, ident, null);
		StringBuilder sql = new StringBuilder();
		sql.append("DELETE FROM ");
		sql.append("mua_item");
		sql.append(" WHERE ENTITY_ID=? AND IDENT=?");

		String deleteSql = sql.toString();
		try (PreparedStatement stmt = con.getConnection().prepareStatement(deleteSql)) {
			stmt.setInt(1, entityId);
			stmt.setBytes(2, ident);
			traceSQL(deleteSql, MSG_PARAMS, entityId, new String(ident));
			stmt.executeUpdate();
		}
	}
	
	/**
	 * Finds rows whose parent key equals the given entity id and ident, optionally narrowed by
	 * CLASS letters, and deletes each with its own subtree; a null or empty classes string selects
	 * children of every class.
	 */
	protected static void deleteChildren(Query requestContext, int entityId, byte[] ident, String classes) throws SQLException {
		Connection con = requestContext.getConnection();
		StringBuilder selectSql = new StringBuilder();
		selectSql.append("SELECT ENTITY_ID, IDENT FROM ");
		selectSql.append("mua_item");
		selectSql.append(" WHERE PARENT_ENTITY_ID=? AND PARENT_IDENT=?");
		if (StringUtils.isNotEmpty(classes)) {
			for (char s : classes.toCharArray()) {
				selectSql.append(" AND CLASS='");
				selectSql.append(s);
				selectSql.append("'");
			}
		}
		String sql = selectSql.toString();
		try (PreparedStatement selectStmt = con.prepareStatement(sql)) {
			selectStmt.setInt(1, entityId);
			selectStmt.setBytes(2, ident);
			traceSQL(sql, MSG_PARAMS, entityId, new String(ident));

			try (ResultSet rs = selectStmt.executeQuery()) {
				while (rs.next()) {
					// Each child's subtree is deleted while this result set is still open on the
					// same connection.
					deleteItem(requestContext, rs.getInt(1), rs.getBytes(2));
				}
			}
		}

	}
	
	/**
	 * Replaces the stored children behind the given list; a null or empty list skips both delete
	 * and insert, leaving existing children as they are.
	 */
	private static void updateChildren(Query requestContext, Item item, String classes, final List<? extends EntityData> children) throws SQLException, ConnectorException {
		if (children != null && !children.isEmpty()) {
			deleteChildren(requestContext, item.entityId, item.ident, classes);
			insertChildren(requestContext, item, children);
		}
	}
	
	/**
	 * Rewrites the row's parent link, context, format, data and label, while the key and CLASS
	 * column keep their stored values.
	 */
	public static void updateItem(Query requestContext, Item item) throws ConnectorException {
		StringBuilder sql = new StringBuilder();
		sql.append("UPDATE ");
		sql.append("mua_item");
		sql.append(" SET PARENT_ENTITY_ID=?, PARENT_IDENT=?, CONTEXT_ID=?, FORMAT=?, DATA=?, LABEL=? WHERE ENTITY_ID=? AND IDENT=?");

		String updateSql = sql.toString();

		int rowsAffected = -1;
		try (PreparedStatement stmt = requestContext.getConnection().prepareStatement(updateSql)) {
			int count = 1;
			// fillPreparedStatement fills parameters 1 to 6 and returns 7, so entity id and ident
			// land on 7 and 8, matching the WHERE clause.
			count = fillPreparedStatement(stmt, item, count);
			stmt.setInt(count++, item.entityId);
			stmt.setBytes(count++, item.ident);
			String parentIdent = item.parentIdent != null ? new String(item.parentIdent) : "";
			traceSQL(updateSql, "Params class={}, entityId={}, ident={}, parentEntityId={}, parentIdent={}, contextId={}", item.clazz,
					item.entityId, new String(item.ident), item.parentEntityId, parentIdent, item.contextId);
			rowsAffected = stmt.executeUpdate();

		} catch (SQLException e1) {
			int errorCode = ErrorCodes.UNKNOWN.getErrorCode();
			throw ExceptionUtils.newConnectorException(Item.class, errorCode, e1, e1.getMessage());
		}
		try {
			// Child lists are refreshed only when the row existed; with rowsAffected 0, or -1 if
			// the update never ran, nothing below is touched.
			if (rowsAffected >= 1) {
				// --- Children are fully reset: deleted and inserted again per class.
				if (item.entity instanceof Bucket) {
					Bucket bucket = (Bucket) item.entity;
					updateChildren(requestContext, item, "b", bucket.getSubBuckets());
					updateChildren(requestContext, item, "a", getContentMetaData(item.entity));
					updateChildren(requestContext, item, "c", bucket.getCords());
					updateChildren(requestContext, item, "k", bucket.getKeyValues());
					updateChildren(requestContext, item, "m", bucket.getMediaAssets());
					updateChildren(requestContext, item, "p", bucket.getPrices());
					updateChildren(requestContext, item, "d", bucket.getTableData());
					updateChildren(requestContext, item, "t", bucket.getTexts());
				}
				// For non-bucket entities this content metadata list is the only child list
				// refreshed.
				updateChildren(requestContext, item, "a", getContentMetaData(item.entity));
			}
		} catch (SQLException e1) {
			int errorCode = ErrorCodes.UNKNOWN.getErrorCode();
			throw ExceptionUtils.newConnectorException(Item.class, errorCode, e1, e1.getMessage());
		}
	}

	/**
	 * Picks the content metadata list for each known entity type; any other type gets a new empty
	 * list, which updateChildren treats as nothing to replace.
	 */
	private static List<? extends EntityData> getContentMetaData(EntityData item) {
		if (item instanceof Bucket) {
			return ((Bucket) item).getContentMetaData();
		} else if (item instanceof ContentMetaData) {
			return ((ContentMetaData) item).getContentMetaData();
		} else if (item instanceof Cord) {
			return ((Cord) item).getContentMetaData();
		} else if (item instanceof KeyValue) {
			return ((KeyValue) item).getContentMetaData();
		} else if (item instanceof MediaAsset) {
			return ((MediaAsset) item).getContentMetaData();
		} else if (item instanceof Price) {
			return ((Price) item).getContentMetaData();
		} else if (item instanceof TableData) {
			return ((TableData) item).getContentMetaData();
		} else if (item instanceof Text) {
			return ((Text) item).getContentMetaData();
		}
		return new ArrayList<>();
	}
	
	/**
	 * Writes a new row and then, once it has been inserted, its accepted children; an SQL failure
	 * is rethrown as a connector exception with the UNKNOWN code.
	 */
	public static void insertItem(Query query, Item item) throws ConnectorException {
		StringBuilder sql = new StringBuilder();
		sql.append("INSERT INTO ");
		sql.append("mua_item");
		sql.append(" (ENTITY_ID, IDENT, PARENT_ENTITY_ID, PARENT_IDENT, CONTEXT_ID, FORMAT, DATA, LABEL, CLASS) VALUES (?,?,?,?,?,?,?,?,?)");
		String insertSql = sql.toString();

		int rowsAffected = 0;
		Connection con = query.getConnection();
		try (PreparedStatement stmt = con.prepareStatement(insertSql)) {
			int count = 1;
			stmt.setInt(count++, item.entityId);
			stmt.setBytes(count++, item.ident);
			// After entity id and ident at 1 and 2, fillPreparedStatement takes 3 to 8 and returns
			// 9 for the CLASS value.
			count = fillPreparedStatement(stmt, item, count);
			stmt.setString(count++, String.valueOf(item.clazz));
			String parentIdent = item.parentIdent != null ? new String(item.parentIdent) : "";
			traceSQL(insertSql, "Params class={}, entityId={}, ident={}, parentEntityId={}, parentIdent={}, contextId={}", item.clazz,
					item.entityId, new String(item.ident), item.parentEntityId, parentIdent, item.contextId);
			rowsAffected = stmt.executeUpdate();

		} catch (SQLException e1) {
			int errorCode = ErrorCodes.UNKNOWN.getErrorCode();
			throw ExceptionUtils.newConnectorException(Item.class, errorCode, e1, e1.getMessage());
		}
		if (rowsAffected >= 1) {
			// Runs outside the try block, so connector exceptions from child inserts propagate
			// unchanged.
			insertChildren(query, item);
		}
	}
	
	/**
	 * Gathers every child list of a bucket, or the content metadata of the other entity types, and
	 * inserts each accepted child as a new item under this one.
	 */
	private static void insertChildren(Query query, Item item) throws ConnectorException {
		List<EntityData> children = new ArrayList<>();
		if (item.entity instanceof Bucket) {
			Bucket entityData = (Bucket) item.entity;
			children.addAll(entityData.getContentMetaData());
			children.addAll(entityData.getSubBuckets());
			children.addAll(entityData.getCords());
			children.addAll(entityData.getKeyValues());
			children.addAll(entityData.getMediaAssets());
			children.addAll(entityData.getPrices());
			children.addAll(entityData.getTableData());
			children.addAll(entityData.getTexts());
		}
		else if (item.entity instanceof ContentMetaData) {
			ContentMetaData entityData = (ContentMetaData) item.entity;
			children.addAll(entityData.getContentMetaData());
		}
		else if (item.entity instanceof Cord) {
			Cord entityData = (Cord) item.entity;
			children.addAll(entityData.getContentMetaData());
		}
		else if (item.entity instanceof KeyValue) {
			KeyValue entityData = (KeyValue) item.entity;
			children.addAll(entityData.getContentMetaData());
		}
		else if (item.entity instanceof MediaAsset) {
			MediaAsset entityData = (MediaAsset) item.entity;
			children.addAll(entityData.getContentMetaData());
		}
		else if (item.entity instanceof Price) {
			Price entityData = (Price) item.entity;
			children.addAll(entityData.getContentMetaData());
		}
		else if (item.entity instanceof TableData) {
			TableData entityData = (TableData) item.entity;
			children.addAll(entityData.getContentMetaData());
		}
		else if (item.entity instanceof Text) {
			Text entityData = (Text) item.entity;
			children.addAll(entityData.getContentMetaData());
		}
		for (EntityData child : children) {
			ConnectorEntity conEntity = Utils.connectorEntity(child);
			// A child is inserted only if it has a connector entity whose identifier holds no '/'
			// and whose instance equals the query's model; a null identifier counts as empty and
			// passes, and rejected children are skipped silently.
			if (conEntity != null && 
					!StringUtils.defaultString(conEntity.getIdentifier()).contains("/") &&
					query.getModel().contentEquals(conEntity.getInstance())) {
				// Utils.touch runs on each child before its Item is built and inserted.
				Utils.touch(child);
				Item childItem = new Item(query, child, item);
				insertItem(query, childItem);
			}
		}
	}

	/**
	 * Inserts or updates depending on whether a row with the same entity id, ident and context id
	 * exists; contextId must be non-null, since it is unboxed into setInt.
	 */
	public static void upsertItem(Query requestContext, Item item) throws ConnectorException {
		StringBuilder sql = new StringBuilder();
		sql.append("SELECT COUNT(*) FROM ");
		sql.append("mua_item");
		sql.append(" WHERE ENTITY_ID=? AND IDENT=? AND CONTEXT_ID=?");

		String existsSql = sql.toString();

		boolean alreadyExists = false;
		Connection con = requestContext.getConnection();
		try (PreparedStatement stmt = con.prepareStatement(existsSql)) {
			stmt.setInt(1, item.entityId);
			stmt.setBytes(2, item.ident);
			stmt.setInt(3, item.contextId);
			traceSQL(existsSql, "Params entityId={}, ident={}, contextId={}", item.entityId, new String(item.ident), item.contextId);

			try (ResultSet rs = stmt.executeQuery()) {
				while (rs.next()) {
					// COUNT(*) yields a single row, so the loop reads one value, and any count
					// above zero means update.
					alreadyExists = rs.getInt(1) > 0;
				}
			}
		} catch (SQLException e1) {
			int errorCode = ErrorCodes.UNKNOWN.getErrorCode();
			throw ExceptionUtils.newConnectorException(Item.class, errorCode, e1, e1.getMessage());
		}
		if (alreadyExists) {
			updateItem(requestContext, item);
		} else {
			insertItem(requestContext, item);
		}
	}
	
	/**
	 * Unlike the two-argument variant, this inserts every child in the list with no identifier or
	 * model filtering.
	 */
	protected static void insertChildren(Query requestContext, Item parent, List<?extends EntityData> children) throws ConnectorException {
		
		for (EntityData child : children) {
			Utils.touch(child);
			Item item = new Item(requestContext, child, parent);
			Item.insertItem(requestContext, item);
		}
	}
	
	/**
	 * Writes the SQL and its parameters to the log only when trace logging is enabled.
	 */
	private static void traceSQL(String sql, String paramMsg, Object... params) {
		if (logger.isTraceEnabled()) {
			logger.trace(sql);
			logger.trace(paramMsg, params);
		}
	}
	
	public EntityData getEntity() {
		return entity;
	}

	/*
	 * Ensure that an object has a context and create a default one in case it has a
	 * NULL pointer as a context
	 * Report the context back for further processing.
	 */
	private com.velvilia.pubserver.plugin.entitydata.Context ensureContextExists(final EntityData item) {
		com.velvilia.pubserver.plugin.entitydata.Context context = item.getContext();
		if (context == null) {
			context = new com.velvilia.pubserver.plugin.entitydata.Context();
		}
		// The context is set back even when already present, so from here on the entity always
		// carries a non-null context.
		item.setContext(context);
		return context;
	}

	/**
	 * Looks up the context id in the cache; on a miss, putToCache is called with the item's
	 * connection, and any failure becomes an UNKNOWN connector exception.
	 */
	private void ensureContextCache(com.velvilia.pubserver.plugin.entitydata.Context context) throws ConnectorException {
		contextId = Context.getFromCache(context);
		if (contextId == null) {
			try {
				contextId = Context.putToCache(connection, context);
			} catch (Exception e) {
				int errorCode = ErrorCodes.UNKNOWN.getErrorCode();
				throw ExceptionUtils.newConnectorException(Item.class, errorCode, e, e.getMessage());
			}
		}
	}

	/**
	 * Same lookup-or-create step for the entity id, keyed by Utils.entityKey and created from the
	 * connector entity and entity identifier.
	 */
	private void ensureEntityCache(EntityData item) throws ConnectorException {
		String entityKey = Utils.entityKey(item);
		entityId = Entity.getFromCache(entityKey);
		if (entityId == null) {
			try {
				entityId = Entity.putToCache(connection, Utils.connectorEntity(item), item.getEntityIdentifier());
			} catch (Exception e) {
				int errorCode = ErrorCodes.UNKNOWN.getErrorCode();
				throw ExceptionUtils.newConnectorException(Item.class, errorCode, e, e.getMessage());
			}
		}
	}

	/**
	 * Binds the six shared columns starting at count and returns the next free index; null parent
	 * entity or context ids are bound as SQL NULL of type INTEGER.
	 */
	private static int fillPreparedStatement(PreparedStatement stmt, Item item, int count) throws SQLException {
		if (item.parentEntityId == null) {
			stmt.setNull(count++, java.sql.Types.INTEGER);
		} else {
			stmt.setInt(count++, item.parentEntityId);
		}
		stmt.setBytes(count++, item.parentIdent);
		if (item.contextId == null) {
			stmt.setNull(count++, java.sql.Types.INTEGER);
		} else {
			stmt.setInt(count++, item.contextId);
		}
		stmt.setString(count++, String.valueOf(item.format));
		stmt.setBytes(count++, item.data);
		stmt.setString(count++, item.label);
		return count;
	}


}
