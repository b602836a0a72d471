/*
 * Keeps a process-wide map from entity keys, built by Utils.entityKey from model and entity
 * identifier, to the numeric IDs of rows in mua_entity. putToCache inserts a row and then reloads
 * the whole table, so the ID it returns comes from the refreshed map, not from generated keys.
 * checkCache loads the map lazily when it is empty, and getFromCache only reads it, without
 * touching the database.
 */
package com.velvilia.pubserver.connector.mua.model;

import com.velvilia.pubserver.connector.mua.Utils;
import com.velvilia.pubserver.plugin.entitydata.ConnectorEntity;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Entity {
  private static final Map<String, Integer> cache = new ConcurrentHashMap<>();
  private static final Logger logger = LoggerFactory.getLogger(Entity.class);

  private Entity() {
  }

  public static Integer getFromCache(String entityKey) {
    return cache.get(entityKey);
  }

  public static Integer putToCache(Connection con, ConnectorEntity conEntity, String entityIdentifier) throws SQLException {
    StringBuilder sql = new StringBuilder();
    sql.append("INSERT INTO ");
    sql.append("mua_entity");
    sql.append(" (MODEL, ENTITY) VALUES (?, ?)");

    // A null identifier falls back to the entity's own identifier. The chosen value is also what
    // the lookup key below is built from.
    if (entityIdentifier == null) {
      entityIdentifier = conEntity.getIdentifier();
    }
    try (PreparedStatement stmt = con.prepareStatement(sql.toString(), Statement.RETURN_GENERATED_KEYS)) {
      stmt.setBytes(1, conEntity.getInstance().getBytes());
      stmt.setBytes(2, entityIdentifier.getBytes());
      stmt.executeUpdate();
    }
    // The new ID is read back by key after a full reload, so the method returns null if no loaded
    // row maps to that key.
    refreshCache(con);
    String key = Utils.entityKey(conEntity, entityIdentifier);
    return cache.get(key);
  }

  /**
   * Reads all entity rows to cache.
   * 
   * @param con the SQL connection
   * @throws SQLException when something went wrong
   */
  public static void refreshCache(Connection con) throws SQLException {
    StringBuilder sql = new StringBuilder();
    sql.append("SELECT ID, MODEL, ENTITY FROM ");
    sql.append("mua_entity");
    // Rows are gathered into a separate map first, so a failing query leaves the previous cache in
    // place.
    Map<String, Integer> map = new HashMap<>();
    try (PreparedStatement stmt = con.prepareStatement(sql.toString()); ResultSet rs = stmt.executeQuery();) {
      if (rs != null) {
        while (rs.next()) {
          // Bytes are decoded with the platform default charset, matching the getBytes() calls in
          // putToCache.
          String model = new String(rs.getBytes(2));
          String entity = new String(rs.getBytes(3));
          String key = Utils.entityKey(model, entity);
          int id = rs.getInt(1);
          map.put(key, id);
          logger.trace("Entity found {}: {}", id, key);
        }
        cache.clear();
        cache.putAll(map);
      }
    }
  }

  /**
   * Checks the cache for entities and initializes the cache when it's empty.
   * 
   * @param con the SQL connection
   * @throws SQLException when something went wrong
   */
  public static void checkCache(Connection con) throws SQLException {
    if (cache.isEmpty()) {
      refreshCache(con);
    }
  }

  public static void clearCache() {
    cache.clear();
  }
}
