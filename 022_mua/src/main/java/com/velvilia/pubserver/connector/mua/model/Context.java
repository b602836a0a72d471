package com.velvilia.pubserver.connector.mua.model;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Static helpers mapping a plugin context to the numeric ID of its mua_context row, backed by a
 * process-wide cache keyed by the six context fields.
 */
public class Context {
  public static final byte[] EMPTY_BYTE_ARRAY = new byte[0];
  private static final Map<String, Integer> cache = new ConcurrentHashMap<>();
  private static final Logger logger = LoggerFactory.getLogger(Context.class);

  private Context() {
  }

  /**
   * Key is the six fields joined with trailing commas; a null field becomes the empty string, so
   * keys agree with the null/empty handling in refreshCache.
   */
  private static String getKey(com.velvilia.pubserver.plugin.entitydata.Context context) {
    return StringUtils.defaultString(context.getLanguage()) + ","
        + StringUtils.defaultString(context.getCountry()) + ","
        + StringUtils.defaultString(context.getAssortmentName()) + ","
        + StringUtils.defaultString(context.getMarketName()) + ","
        + StringUtils.defaultString(context.getTargetGroup()) + ","
        + StringUtils.defaultString(context.getWellName()) + ",";
  }

  public static Integer getFromCache(com.velvilia.pubserver.plugin.entitydata.Context context) {
    return cache.get(getKey(context));
  }

  /**
   * Stores a context into the database.
   * 
   * @param con the SQL connection
   * @param context the new context
   * @return the cache ID of the context
   * @throws SQLException when something went wrong
   */
  public static Integer putToCache(Connection con, com.velvilia.pubserver.plugin.entitydata.Context context) throws SQLException {
    StringBuilder sql = new StringBuilder();
    sql.append("INSERT INTO ");
    sql.append("mua_context");
    sql.append(" (LANGUAGE, COUNTRY, ASSORTMENT, MARKET, TARGETGROUP, WELL) VALUES (?, ?, ?, ?, ?, ?)");

    try (PreparedStatement stmt = con.prepareStatement(sql.toString(), Statement.RETURN_GENERATED_KEYS)) {
      int i = 0;
      stmt.setBytes(++i, stringToBytes(context.getLanguage()));
      stmt.setBytes(++i, stringToBytes(context.getCountry()));
      stmt.setBytes(++i, stringToBytes(context.getAssortmentName()));
      stmt.setBytes(++i, stringToBytes(context.getMarketName()));
      stmt.setBytes(++i, stringToBytes(context.getTargetGroup()));
      stmt.setBytes(++i, stringToBytes(context.getWellName()));
      stmt.executeUpdate();
    }

    // The generated key is not read back; the ID is taken from a full cache reload, so a
    // concurrent insert or a key mismatch can make this return null.
    refreshCache(con);
    String key = getKey(context);
    return cache.get(key);
  }

  /**
   * Refreshes the cache with the latest data from database.
   * 
   * @param con the SQL connection
   * @throws SQLException when something went wrong
   */
  public static void refreshCache(Connection con) throws SQLException {
    StringBuilder sql = new StringBuilder();
    sql.append("SELECT ID, LANGUAGE, COUNTRY, ASSORTMENT, MARKET, TARGETGROUP, WELL FROM ");
    sql.append("mua_context");
    // The query has no parameters, so the statement and result set can be opened together in one
    // try-with-resources.
    try (PreparedStatement stmt = con.prepareStatement(sql.toString()); ResultSet rs = stmt.executeQuery();) {
      if (rs != null) {
        Map<String, Integer> map = new HashMap<>();
        while (rs.next()) {
          int i = 0;
          int id = rs.getInt(++i);
          String language = bytesToString(rs.getBytes(++i));
          String country = bytesToString(rs.getBytes(++i));
          String assortmentName = bytesToString(rs.getBytes(++i));
          String marketName = bytesToString(rs.getBytes(++i));
          String targetGroup = bytesToString(rs.getBytes(++i));
          String wellName = bytesToString(rs.getBytes(++i));

          com.velvilia.pubserver.plugin.entitydata.Context context = com.velvilia.pubserver.plugin.entitydata.Context
              .fromLanguageAndCountry(language, country);
          context.setAssortmentName(assortmentName);
          context.setMarketName(marketName);
          context.setTargetGroup(targetGroup);
          context.setWellName(wellName);
          String key = getKey(context);
          map.put(key, id);
          logger.trace("Context found {}: {}", id, key);
        }
        // The new map is built completely before the shared cache is cleared and refilled; between
        // clear and putAll other threads may briefly see an empty or partial cache.
        cache.clear();
        cache.putAll(map);
      }
    }
  }

  /**
   * Checks the cache for contexts and initializes the cache when it's empty.
   * 
   * @param con the SQL connection
   * @throws SQLException when something went wrong
   */
  public static void checkCache(Connection con) throws SQLException {
    // Only loads once while empty; rows added by other processes afterwards are not seen until
    // refreshCache or putToCache runs.
    if (cache.isEmpty()) {
      refreshCache(con);
    }
  }

  public static void clearCache() {
    cache.clear();
  }

  /**
   * A column whose bytes sum to zero, including null or empty, becomes the empty string; otherwise
   * bytes are decoded with the platform default charset, matching stringToBytes.
   */
  private static String bytesToString(byte[] bytes) {
    int bytesValueAdder = 0;
    for (byte b : nullToEmpty(bytes)) {
      bytesValueAdder += b;
    }
    if (bytesValueAdder == 0) {
      return String.valueOf("");
    } else {
      return new String(bytes);
    }
  }

  public static byte[] nullToEmpty(byte[] array) {
    if (array == null || array.length == 0) {
      return EMPTY_BYTE_ARRAY;
    }
    return array;
  }

  /**
   * Null becomes the empty string before encoding, so inserted columns are never SQL NULL from
   * this method.
   */
  private static byte[] stringToBytes(String str) {
    return StringUtils.defaultString(str).getBytes();
  }

  /**
   * Returns an SQL predicate containing a statement with question marks which can only be replaced by calling {@link #addSqlParameters}.
   * 
   * @param context the context
   * @return an SQL predicate.
   */
  public static String getSqlPredicate(com.velvilia.pubserver.plugin.entitydata.Context context) {
    StringBuilder sql = new StringBuilder("CONTEXT_ID IN (SELECT ID FROM ");
    sql.append("mua_context");
    sql.append(" WHERE ");
    if (StringUtils.isEmpty(context.getLanguage())) {
      sql.append("(LANGUAGE is null OR LANGUAGE='')");
    } else {
      sql.append("LANGUAGE = ?");
    }
    sql.append(" AND ");

    if (StringUtils.isEmpty(context.getCountry())) {
      sql.append("(COUNTRY is null OR COUNTRY='')");
    } else {
      sql.append("COUNTRY = ?");
    }
    sql.append(" AND ");

    if (StringUtils.isEmpty(context.getAssortmentName())) {
      sql.append("(ASSORTMENT is null OR ASSORTMENT='')");
    } else {
      sql.append("ASSORTMENT = ?");
    }
    sql.append(" AND ");

    if (StringUtils.isEmpty(context.getMarketName())) {
      sql.append("(MARKET is null OR MARKET='')");
    } else {
      sql.append("MARKET = ?");
    }
    sql.append(" AND ");
    
    if (StringUtils.isEmpty(context.getTargetGroup())) {
      sql.append("(TARGETGROUP is null OR TARGETGROUP='')");
    } else {
      sql.append("TARGETGROUP = ?");
    }
    sql.append(" AND ");
    
    if (StringUtils.isEmpty(context.getWellName())) {
      sql.append("(WELL is null OR WELL='')");
    } else {
      sql.append("WELL = ?");
    }
    sql.append(")");
    return sql.toString();
  }

  /**
   * Adds the parameters of the given context to the given prepared statement. The start index must match the one at {@link #getSqlPredicate}.
   * 
   * @param stmt the prepared statement
   * @param context the context
   * @param parameterIndex the start index
   * @return the index of the last parameter
   * @throws SQLException when something went wrong
   */
  public static int addSqlParameters(PreparedStatement stmt, com.velvilia.pubserver.plugin.entitydata.Context context, int parameterIndex) throws SQLException {
    if (StringUtils.isNotEmpty(context.getLanguage())) {
      stmt.setBytes(++parameterIndex, context.getLanguage().getBytes());
    }
    if (StringUtils.isNotEmpty(context.getCountry())) {
      stmt.setBytes(++parameterIndex, context.getCountry().getBytes());
    }
    if (StringUtils.isNotEmpty(context.getAssortmentName())) {
      stmt.setBytes(++parameterIndex, context.getAssortmentName().getBytes());
    }
    if (StringUtils.isNotEmpty(context.getMarketName())) {
      stmt.setBytes(++parameterIndex, context.getMarketName().getBytes());
    }
    if (StringUtils.isNotEmpty(context.getTargetGroup())) {
      stmt.setBytes(++parameterIndex, context.getTargetGroup().getBytes());
    }
    if (StringUtils.isNotEmpty(context.getWellName())) {
      stmt.setBytes(++parameterIndex, context.getWellName().getBytes());
    }
    // Returned value is the last index used, or the input unchanged when every field is empty.
    return parameterIndex;
  }
}
