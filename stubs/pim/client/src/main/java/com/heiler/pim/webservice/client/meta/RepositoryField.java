// Stands in for the PIM web service client library (com.heiler.pim.webservice.client): only what the PIM connector calls.
package com.heiler.pim.webservice.client.meta;

import com.heiler.pim.webservice.client.DataType;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A field of an entity: its data type and qualifiers.
 */
public class RepositoryField {

    private String identifier;

    private DataType dataType;

    private final List<RepositoryQualifier> qualifiers = new ArrayList<RepositoryQualifier>();

    public String getIdentifier() {
        return identifier;
    }

    public DataType getDataType() {
        return dataType;
    }

    public List<RepositoryQualifier> getQualifiers() {
        return qualifiers;
    }

    @SuppressWarnings("unchecked")
    static RepositoryField fromJson(Object json) {
        Map<String, Object> map = (Map<String, Object>) json;
        RepositoryField result = new RepositoryField();
        result.identifier = (String) map.get("identifier");
        result.dataType = map.get("dataType") == null ? null : DataType.valueOf((String) map.get("dataType"));
        if (map.get("qualifiers") instanceof List) {
            for (Object qualifier : (List<Object>) map.get("qualifiers")) {
                result.qualifiers.add(RepositoryQualifier.fromJson(qualifier));
            }
        }
        return result;
    }
}
