// Stands in for the PIM web service client library (com.heiler.pim.webservice.client): only what the PIM connector calls.
package com.heiler.pim.webservice.client;

/**
 * The data type of a repository field, qualifier or table column.
 */
public enum DataType {
    STRING, INTEGER, DECIMAL, BOOLEAN, DATE, ENTITY_ITEM, ENUMERATION, LIST
}
