package com.velvilia.pubserver.connector.jpa.api;

import java.io.Serializable;

/**
 * Holds process-wide settings as static members. The private constructor prevents instances, so
 * all values are shared by every caller.
 */
public class ClientConfiguration implements Serializable {

  private static final long serialVersionUID = 2421710104165896697L;

  public static final boolean TRACE = true;
  /**
   * set this MessageBundle - Class to your own.
   */
  public static final Class<?> LOGGER_CLASS = PublishingHubDBConnector.class;

  public static final boolean PROCESS_LISTS_WITH_ERRORS = true;

  /**
   * The following static final members should be used as configuration options. <br>
   */
  /**
   * This value should be activated on high amount of data in PublishingHub.
   */
  public final static boolean CACHE_BUCKETS_AT_START = false;

  /**
   * set persistenceUnitName name to fit your context.
   */
  private static String persistanceUnitName;

  private ClientConfiguration() {}

  public static String getPersistanceUnitName() {
    return persistanceUnitName;
  }

  /**
   * The unit name is one static value, so setting it changes it for every user of this class.
   */
  public static void setPersistanceUnitName(String pPersistanceUnitName) {
    persistanceUnitName = pPersistanceUnitName;
  }

}
