package com.velvilia.pubserver.connector.jpa.api;

import com.velvilia.pubserver.exception.ExceptionUtils;

/**
 * This enum holds the message ids for error messages.
 *
 */
public enum ErrorCodes {

  /**
   * Each code is its explicit number, not the ordinal. Reordering constants keeps the codes, but
   * changing a number changes the code callers see.
   */
  UNKNOWN(0),
  NOT_IMPLEMENTED(1),
  UNDEFINED_EXCEPTION(2),
  SETVALUES4ENTITYDATA_NO_SETTER(3),
  UPDATEGRAM_FAILED(4),
  DELETE_PLANNING_ENTITY(5),
  KEY4CACHE_NOT_EXISTING(6),
  INIT_INSTANCE_FAILED(7),
  CANNOT_PERSIST_LIST(8),
  CANNOT_MERGE_LIST(9),
  MERGE_INTO_TABLE_NO_RECORD(10),
  ERROR_WHILE_MERGING(11),
  NO_JPA_MANAGER(12),
  EM4TRANSACTION_IS_NULL(13),
  CANNOT_PERSIST_NULL(14),
  CANNOT_PERSIST_ENTITY_CLASS(15),
  CANNOT_PERSIST_ENTITY(16),
  DUPLICATE_ENTITY_DATA(17),
  FAILED_TO_MERGE_DATA(18),
  CANNOT_REMOVE_LIST(19),
  ERROR_WHILE_REMOVE(20),
  UNKNOWN_ENTITY(21),
  GET_PROPOSED_ENTITIES_FAILED(22),
  GET_ORIGINS_FAILED(23),
  CANNOT_PERSIST_DUPLICATE_ENTITY(24),
  CANNOT_PERSIST_PARENT_MISSING(25),
  CANNOT_PERSIST_PARENT_EXISTS(26),
  ENTITY_MISSING(27),
  UPDATEGRAM_NOT_SET(28),
  CANNOT_REMOVE_BY_JPQL(29),
  CONNECTOR_IS_NULL(30),
  CONNECTOR_CONFIG_IS_NULL(31),
  PERSISTANCE_NAME_IS_NULL(32),
  NULL_ARGUMENT(33);

  /**
   * Reference to the Partner, this component is instanciated for
   */
  public static final int PARTNER = 0;

  /**
   * Reference to the Software module this component belongs to
   */
  public static final int MODUL = 20;

  /**
   * The -1 default is always overwritten by the constructor.
   */
  int errorNr = -1;

  ErrorCodes(int errorNr) {
    this.errorNr = errorNr;
  }

  /**
   * <p>getErrorCode.</p>
   *
   * @return a int.
   */
  public int getErrorCode() {
    // ExceptionUtils combines partner 0, module 20 and this number into the final code.
    return ExceptionUtils.createErrorCode(PARTNER, MODUL, errorNr);
  }
}
