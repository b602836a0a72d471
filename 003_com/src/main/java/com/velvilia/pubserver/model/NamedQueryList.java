/*
 * Holds string constants that each name a JPA named query, grouped by entity and mostly prefixed
 * with the entity name. Interface fields are compile-time constants, so entity classes can use
 * them inside @NamedQuery annotations, as Plugin does for its two queries. Code that runs a query
 * can look it up by the same constant. Each value must match its declaration exactly, case
 * included, and must stay unique among the named queries of the persistence unit.
 */
package com.velvilia.pubserver.model;

/**
 * 
 *         This interface provides a well known global definition of all
 *         named queries available for all entities.
 * 
 */
public interface NamedQueryList {

  // PluginLib
  public static final String PLUGINLIB_QUERY_NAME_SELECT_ALL = "PluginLib.selectAll";
  /**
   * Shares the suffix "pid" with PLUGIN_QUERY_NAME_SELECT_BY_PLUGINLIBID, but the differing
   * "PluginLib." and "Plugin." prefixes keep the two query names distinct.
   */
  public static final String PLUGINLIB_QUERY_NAME_SELECT_BY_UID = "PluginLib.pid";
  public static final String PLUGINLIB_QUERY_NAME_SELECT_BY_ACTIVE = "PluginLib.selectActive";
  public static final String PLUGINLIB_QUERY_NAME_SELECT_INACTIVE = "PluginLib.selectInactive";
  /**
   * Unlike the other PluginLib names, this value starts with a lower-case "pluginLib". Lookups
   * compare the whole string exactly, so the declaration must use the same case.
   */
  public static final String PLUGINLIB_QUERY_NAME_SELECT_BY_PLUGINTYPE_AUTHENTICATION = "pluginLib.AuthenticationPluginsList";

  // Plugin
  public static final String PLUGIN_QUERY_NAME_SELECT_ALL = "Plugin.selectAll";
  public static final String PLUGIN_QUERY_NAME_SELECT_BY_PID_AND_NAME = "Plugin.pidName";
  /**
   * Plugin declares this query as a match on its pluginLibUID field, so callers bind a parameter
   * named pluginLibUID.
   */
  public static final String PLUGIN_QUERY_NAME_SELECT_BY_PLUGINLIBID = "Plugin.pid";
  /**
   * Takes the same pluginLibUID parameter as the query above and adds the fixed condition active =
   * true, so inactive plugins are not returned.
   */
  public static final String PLUGIN_QUERY_NAME_SELECT_BY_PLUGINLIBUID_AND_ACTIVE = "Plugin.pidNameActive";

  // Session
  public static final String SESSION_QUERY_SELECT_ALL = "Session.selectAll";
  public static final String SESSION_QUERY_SELECT_BY_ID = "Session.selectById";
  public static final String SESSION_QUERY_SELECT_BY_HOSTIP = "Session.selectByHostIp";
  public static final String SESSION_QUERY_SELECT_BY_PARENTID = "Session.selectByParentId";

  // SessionContext
  public static final String SESSIONCONTEXT_QUERY_SELECT_ALL = "SessionContext.selectAll";
  public static final String SESSIONCONTEXT_QUERY_SELECT_BY_SESSIONID = "SessionContext.sessionid";
  public static final String SESSIONCONTEXT_QUERY_SELECT_BY_LABEL = "SessionContext.label";

  // NextvalTab
  public static final String NEXTVAL_QUERY_SELECT_BY_ID = "NextvalTab.findBySequenceId";
  public static final String NEXTVAL_QUERY_SELECT_BY_NAME = "NextvalTab.findBySequenceName";
  public static final String NEXTVAL_QUERY_MAX_OFFSET = "NextvalTab.findMaxOffset";
  public static final String NEXTVAL_QUERY_SELECT_ALL = "NextvalTab.getAll";
  
  // Client
  public static final String CLIENT_QUERY_SELECT_ALL = "Client.getAll";
  public static final String CLIENT_QUERY_SELECT_BY_NAME = "Client.findByName";

  // Locktoken
  public static final String LOCKTOKEN_QUERY_SELECT_ALL = "LockToken.getAll";
  public static final String LOCKTOKEN_QUERY_SELECT_BY_TOKEN = "LockToken.findByToken";
  public static final String LOCKTOKEN_QUERY_SELECT_BY_PATH = "LockToken.findByPath";
  public static final String LOCKTOKEN_QUERY_SELECT_BY_USER_AND_HOST = "LockToken.findByUserAndHost";

  // Trace
  public static final String TRACE_QUERY_SELECT_ALL = "trace.getAll";
  public static final String TRACE_QUERY_SELECT_WITH_ALL_PARAMETERS = "trace.getWithAllParameters";
  public static final String TRACE_QUERY_BY_SESSIONID = "trace.getMessageBySessionID";
  public static final String TRACE_QUERY_ALL_GT_FROM = "trace.getSelectAllAndTimeStampGTfrom";
  public static final String TRACE_QUERY_ALL_LT_TO = "trace.getSelectAllAndTimeStampLTto";
  public static final String TRACE_QUERY_ALL_GT_FROM_AND_LT_TO = "trace.getSelectAllAndTimeStampGTfromAndLTto";
  public static final String TRACE_QUERY_BY_SESSIONID_GT_FROM = "trace.getSelectBySessionIdAndTimeStampGTfrom";
  public static final String TRACE_QUERY_BY_SESSIONID_LT_TO = "trace.getSelectBySessionIdAndTimeStampLTto";
  public static final String TRACE_QUERY_BY_SESSIONID_GT_FROM_AND_LT_TO = "trace.getSelectBySessionIdAndTimeStampGTfromAndLTto";
  public static final String TRACE_DELETE_BY_ID = "trace.DeleteById";
  public static final String TRACE_QUERY_SELECT_DISTINCT_SESSIONS = "trace.getSessions";

  // Trace archive
  public static final String TRACE_ARCHIVE_QUERY_SELECT_ALL = "tracearchive.getAll";
  /**
   * The archive names repeat the trace set under the "tracearchive." prefix. There are no archive
   * counterparts for the all-parameters and distinct-sessions trace queries.
   */
  public static final String TRACE_ARCHIVE_QUERY_BY_SESSIONID = "tracearchive.getMessageBySessionID";
  public static final String TRACE_ARCHIVE_QUERY_ALL_GT_FROM = "tracearchive.getSelectAllAndTimeStampGTfrom";
  public static final String TRACE_ARCHIVE_QUERY_ALL_LT_TO = "tracearchive.getSelectAllAndTimeStampLTto";
  public static final String TRACE_ARCHIVE_QUERY_ALL_GT_FROM_AND_LT_TO = "tracearchive.getSelectAllAndTimeStampGTfromAndLTto";
  public static final String TRACE_ARCHIVE_QUERY_BY_SESSIONID_GT_FROM = "tracearchive.getSelectBySessionIdAndTimeStampGTfrom";
  public static final String TRACE_ARCHIVE_QUERY_BY_SESSIONID_LT_TO = "tracearchive.getSelectBySessionIdAndTimeStampLTto";
  public static final String TRACE_ARCHIVE_QUERY_BY_SESSIONID_GT_FROM_AND_LT_TO = "tracearchive.getSelectBySessionIdAndTimeStampGTfromAndLTto";
  public static final String TRACE_ARCHIVE_DELETE_BY_ID = "tracearchive.DeleteById";
}
