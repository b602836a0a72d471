/*
 * Defines this connector's error cases, each with a local number. getErrorCode combines that
 * number with the fixed PARTNER and MODUL values through ExceptionUtils.createErrorCode to form
 * the code reported outward.
 */
package com.velvilia.pubserver.connector.mua.exception;

import com.velvilia.pubserver.exception.ExceptionUtils;

public enum ErrorCodes {
  UNKNOWN(0),
  NOT_IMPLEMENTED(1),
  ENTITY_IDENTIFIER(2),
  BUCKETID_MISSING(3),
  DELETE_CORDS_EXCEPTION(4),
  GET_CHILDITEMS_EXCEPTION(5),
  UPSERT_CORDS_EXCEPTION(6),
  UPSERT_ITEMS_EXCEPTION(7),
  DELETE_ITEMS_EXCEPTION(8),
  FETCH_ENTITIES(9),
  COMPRESS_FAILED(10),
  UNCOMPRESS_FAILED(11),
  JSON_SERIALIZE_FAILED(12),
  JSON_DESERIALIZE_FAILED(13),
  XML_SERIALIZE_FAILED(14),
  XML_DESERIALIZE_FAILED(15),
  FXML_SERIALIZE_FAILED(16),
  FXML_DESERIALIZE_FAILED(17),
  PARENT_AND_ENTITY_ID(18),
  DEST_AND_ENTITY_ID(19),
  TEST_DATA_CONFIGURATION(20),
  JDBC_NOT_SUPPORTED(21),
  RETRIEVE_DATASOURCE_FAILURE(22),
  ENTITY_NOT_FOUND(23),
  ENTITY_MULTIPLE(23);

  public static final int PARTNER =0;
  public static final int MODUL =10;
  /**
   * The constructor sets this once. Every constant passes its own number, so the -1 initializer
   * never survives.
   */
  int errorNo=-1;
  private ErrorCodes(int errorNo) {
    this.errorNo = errorNo;
  }
  
  public int getErrorCode() {
    // All constants share PARTNER and MODUL, so only errorNo varies between their codes.
    return ExceptionUtils.createErrorCode(PARTNER, MODUL, errorNo);
  }
}
