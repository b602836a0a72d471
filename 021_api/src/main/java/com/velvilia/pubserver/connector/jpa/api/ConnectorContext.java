/*
 * Bundles what one connector operation needs: the connector, its configuration, the caller's
 * Context, the modify mode and an EntityManager. The constructor checks the connector and its
 * configuration, derives from the mode whether the operation is transactional, and opens the
 * EntityManager at once, which also records the detected database type. The class is itself a
 * HashMap, so callers can attach extra values, and it carries a separate cache of PersistentData
 * keyed by string.
 */
package com.velvilia.pubserver.connector.jpa.api;

import com.velvilia.pubserver.exception.ExceptionUtils;
import com.velvilia.pubserver.plugin.entitydata.Context;
import com.velvilia.pubserver.plugin.entitydata.PersistentData;

import java.sql.Connection;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.persistence.EntityManager;

public class ConnectorContext extends HashMap<String, Object>{

  /**
   * <p>Constructor for ConnectorContext.</p>
   *
   * @param connector a {@link com.velvilia.pubserver.connector.jpa.api.PublishingHubDBConnector} object.
   * @param modifyMode a {@link com.velvilia.pubserver.connector.jpa.api.JPAUtils.ModifyMode} object.
   * @param context a {@link com.velvilia.pubserver.plugin.entitydata.Context} object.
   */
  public ConnectorContext(PublishingHubDBConnector connector, JPAUtils.ModifyMode modifyMode, Context context) {
    super();
    if(connector == null) {
      throw ExceptionUtils.newNullArgumentException(this, ErrorCodes.CONNECTOR_IS_NULL.getErrorCode(), new String[]{ConnectorContext.class.getSimpleName()});
    }
    this.connector = connector;
    this.context = context;
    this.modifyMode = modifyMode;
    // Every mode other than SELECT is transactional, including a null mode, since
    // SELECT.equals(null) is false.
    this.transactional = !JPAUtils.ModifyMode.SELECT.equals(modifyMode);
    this.connectorConfig = connector.getClientConfiguration();
    if (this.connectorConfig == null) {
      throw ExceptionUtils.newNullArgumentException(this, ErrorCodes.CONNECTOR_CONFIG_IS_NULL.getErrorCode(), new String[]{connector.getInstanceName(), ConnectorContext.class.getSimpleName()});
    } else if (this.connectorConfig.getPersistenceUnitName() == null) {
      throw ExceptionUtils.newNullArgumentException(this, ErrorCodes.PERSISTANCE_NAME_IS_NULL.getErrorCode(), new String[]{connector.getInstanceName(), ConnectorContext.class.getSimpleName()});
    }
    // init EntityManager
    getEntityManager();
  }

  private static final long serialVersionUID = 1L;

  private transient PublishingHubDBConnector connector;
  private ConnectorConfig connectorConfig;
  private Context context;
  /**
   * Transient, so after Java deserialization this cache is null rather than an empty map.
   */
  private transient Map<String, PersistentData> entityDataCache = new HashMap<String, PersistentData>();
  private transient EntityManager entityManager;

  private JPAUtils.ModifyMode modifyMode;
  private boolean transactional;
  private String databaseType = "unknown";
  private Class<? extends Connection> databaseConnectionClass = null;
  // seconds elapsed since 2017-01-01 00:00 local time
  private int deleted = (int)((System.currentTimeMillis() - new Date(117,0,1,0,0,0).getTime()) / 1000);

  public Map<String, PersistentData> getCache() {
    return entityDataCache;
  }

  public PublishingHubDBConnector getConnector() {
    return connector;
  }

  public Context getContext() {
    return context;
  }

  public EntityManager getEntityManager() {
    // Obtains a new manager when none was created yet or the held one has been closed; the
    // database type is detected again each time a new manager is obtained.
    if (entityManager == null || !entityManager.isOpen()) {
      entityManager = connector.getPluginLibrary().getEntityManager(connectorConfig.getPersistenceUnitName(), this.transactional);
      databaseType = DatabaseUtils.getDatabaseType(entityManager);
    }
    return entityManager;
  }


  public boolean isTransactional() {
    return transactional;
  }

  @Override
  public ConnectorContext clone() {
    // Going through the constructor repeats the checks and opens a manager, which is then replaced
    // by this context's manager; the clone starts with an empty map and an empty entity cache.
    ConnectorContext clone = new ConnectorContext(connector, modifyMode, context);
    clone.entityManager = this.entityManager;
    return clone;
  }

  public ConnectorConfig getConnectorConfig() {
    return connectorConfig;
  }

  public boolean isPhysicalDelete() {
    // True for DELETE_PHYSICAL mode, and for every mode whenever FAST_REMOVE is off.
    return JPAUtils.ModifyMode.DELETE_PHYSICAL.equals(modifyMode) || !PublishingHubDBConnector.FAST_REMOVE;
  }

  public int getDeleted() {
    return deleted;
  }

  public String getDatabaseType() {
    return databaseType;
  }
}
