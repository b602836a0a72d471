// Stands in for the PIM web service client library (com.heiler.pim.webservice.client): only what the PIM connector calls.
package com.heiler.pim.webservice.client.list;

import com.heiler.pim.webservice.client.DataType;

/**
 * A column of an entity item table: a field identifier, e.g. "Article.SupplierAID" or "ArticleLang.Name(deu)".
 */
public class EntityItemTableColumn {

    private final String identifier;

    private DataType dataType;

    public EntityItemTableColumn(String identifier) {
        this.identifier = identifier;
    }

    EntityItemTableColumn(String identifier, DataType dataType) {
        this.identifier = identifier;
        this.dataType = dataType;
    }

    public String getIdentifier() {
        return identifier;
    }

    public DataType getDataType() {
        return dataType;
    }
}
