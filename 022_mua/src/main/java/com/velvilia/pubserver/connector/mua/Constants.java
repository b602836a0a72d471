/*
 * Holds the shared table names, each built from the "mua_" prefix, and a WHERE fragment that binds
 * an entity id first and then an ident.
 */
package com.velvilia.pubserver.connector.mua;

public class Constants {
    public static final String DB_PREFIX = "mua_";
    public static final String TABLE_CONTEXT = DB_PREFIX + "context";
    public static final String TABLE_ENTITY = DB_PREFIX + "entity";
    public static final String TABLE_ITEM = DB_PREFIX + "item";
    public static final String TABLE_RELATION = DB_PREFIX + "relation";

    public static final String WHERE_ENTITY_ID_IDENT = " WHERE ENTITY_ID=? AND IDENT=?";

    private Constants() {
    }
}
