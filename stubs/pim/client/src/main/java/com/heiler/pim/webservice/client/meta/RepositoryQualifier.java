// Stands in for the PIM web service client library (com.heiler.pim.webservice.client): only what the PIM connector calls.
package com.heiler.pim.webservice.client.meta;

import com.heiler.pim.webservice.client.DataType;

import java.util.Map;

/**
 * A qualifier of a sub-entity or field (e.g. language, territory): the name used in qualification filters, its data
 * type and, for enumerated qualifiers, its enumeration.
 */
public class RepositoryQualifier {

    private String identifier;

    private String qualificationFilterIdentifier;

    private DataType dataType;

    private EnumerationProxy enumeration;

    public String getIdentifier() {
        return identifier;
    }

    public EnumerationProxy getEnumeration() {
        return enumeration;
    }

    public String getQualificationFilterIdentifier() {
        return qualificationFilterIdentifier;
    }

    public DataType getDataType() {
        return dataType;
    }

    @SuppressWarnings("unchecked")
    static RepositoryQualifier fromJson(Object json) {
        Map<String, Object> map = (Map<String, Object>) json;
        RepositoryQualifier result = new RepositoryQualifier();
        result.identifier = (String) map.get("identifier");
        result.qualificationFilterIdentifier = (String) map.get("qualificationFilterIdentifier");
        result.dataType = map.get("dataType") == null ? null : DataType.valueOf((String) map.get("dataType"));
        result.enumeration = map.get("enumeration") == null ? null : new EnumerationProxy((String) map.get("enumeration"));
        return result;
    }
}
