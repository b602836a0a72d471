/*
 * Holds the settings of one connector instance, filled by JAXB from plugin configuration XML or
 * built in code. Optional flags are kept as nullable Boolean fields and read through getters that
 * turn null into false, while the persistence unit name falls back to a fixed default. Static
 * methods supply the default unit name, the default tracing flag and the instance name under which
 * a default configuration is registered.
 */
package com.velvilia.pubserver.connector.jpa.api;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * FIELD access makes JAXB bind the private fields directly, so the null-to-default logic in the
 * getters is not applied when unmarshalling; an omitted element simply leaves its field null.
 */
@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class ConnectorConfig implements Serializable {

  private static final long serialVersionUID = 2421710104165896697L;

  @XmlElement(required = false)
  private Boolean trace;
  @XmlElement(required = true)
  private String persistenceUnitName;

  @XmlElement(required = false)
  private Boolean ignoreAlreadyExistingOnPersist;

  @XmlElement(required = false)
  private Boolean ignoreNotExistingOnMerge;
  @XmlElement(required = false)
  private Boolean ignoreNotExistingOnRemove;


  public static final String getDefaultPersistenceUnitName() {
    return "PublishingHubDB";
  }

  public static final boolean getDefaultTracing() {
    return false;
  }

  public static final String getDefaultInstanceName() {
    return "default";
  }

  public ConnectorConfig() {
    this.persistenceUnitName = getDefaultPersistenceUnitName();
  }

  /**
   * A null argument is accepted here; getPersistenceUnitName still returns the default unit name
   * for it.
   */
  public ConnectorConfig(String persistenceUnitName) {
    this.persistenceUnitName = persistenceUnitName;
  }

  /**
   * Initializes/sets data that is directly based on the configured data, so that mehtods could get
   * called over and over with no extra effort.
   */
  public void initInstanceData() {

  }

  @Deprecated
  public boolean isTrace() {
    // Null-safe unboxing: an unset flag counts as false.
    return trace != null && trace;
  }

  @Deprecated
  public void setTrace(boolean trace) {
    this.trace = trace;
  }

  public String getPersistenceUnitName() {
    // A null from either constructor or the setter reads back as "PublishingHubDB", so this getter
    // never returns null.
    return persistenceUnitName == null ? getDefaultPersistenceUnitName() : persistenceUnitName;
  }

  public void setPersistenceUnitName(String persistenceUnitName) {
    this.persistenceUnitName = persistenceUnitName;
  }

  public Boolean isIgnoreAlreadyExistingOnPersist() {
    // Declared as Boolean but never returns null, because an unset field reads as false.
    return ignoreAlreadyExistingOnPersist != null && ignoreAlreadyExistingOnPersist;
  }

  public void setIgnoreAlreadyExistingOnPersist(Boolean ignoreAlreadyExistingOnPersist) {
    this.ignoreAlreadyExistingOnPersist = ignoreAlreadyExistingOnPersist;
  }

  public Boolean isIgnoreNotExistingOnMerge() {
    return ignoreNotExistingOnMerge != null && ignoreNotExistingOnMerge;
  }

  public void setIgnoreNotExistingOnMerge(Boolean ignoreNotExistingOnMerge) {
    this.ignoreNotExistingOnMerge = ignoreNotExistingOnMerge;
  }

  public Boolean isIgnoreNotExistingOnRemove() {
    return ignoreNotExistingOnRemove != null && ignoreNotExistingOnRemove;
  }

  public void setIgnoreNotExistingOnRemove(Boolean ignoreNotExistingOnRemove) {
    this.ignoreNotExistingOnRemove = ignoreNotExistingOnRemove;
  }

}
