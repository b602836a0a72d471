/*
 * Lists the operation kinds, each bound by XmlEnumValue to the hyphenated name used in XML; for
 * example, insert-relation maps to INSERT_RELATION. The seven lookup kinds are flagged read-only
 * and the eight update, insert, upsert and delete kinds are not.
 */
package com.velvilia.pubserver.connector.mua;

import javax.xml.bind.annotation.XmlEnumValue;

public enum QueryType {
    @XmlEnumValue("children")
    CHILDREN(true, null),
    @XmlEnumValue("group")
    GROUP(true, null),
    @XmlEnumValue("identifier")
    IDENTIFIER(true, null),
    @XmlEnumValue("search")
    SEARCH(true, null),
    @XmlEnumValue("incoming-relations")
    INCOMING_RELATIONS(true, null),
    @XmlEnumValue("outgoing-relations")
    OUTGOING_RELATIONS(true, null),
    @XmlEnumValue("all-relations")
    ALL_RELATIONS(true, null),
    @XmlEnumValue("update-item")
    UPDATE_ITEM(false, null),
    @XmlEnumValue("update-relation")
    UPDATE_RELATION(false, null),
    @XmlEnumValue("insert-item")
    INSERT_ITEM(false, null),
    @XmlEnumValue("insert-relation")
    INSERT_RELATION(false, null),
    @XmlEnumValue("upsert-item")
    UPSERT_ITEM(false, null),
    @XmlEnumValue("upsert-relation")
    UPSERT_RELATION(false, null),
    @XmlEnumValue("delete-item")
    DELETE_ITEM(false, null),
    @XmlEnumValue("delete-relation")
    DELETE_RELATION(false, null);


    private boolean readOnly;
    /**
     * Every constant passes null here, so getStatement returns null for each kind.
     */
    private Object statement;

    private QueryType(boolean readOnly, Object statement) {
        this.readOnly = readOnly;
        this.statement = statement;
    }

    public boolean isReadOnly() {
        return readOnly;
    }

    public Object getStatement() {
        return statement;
    }
}
