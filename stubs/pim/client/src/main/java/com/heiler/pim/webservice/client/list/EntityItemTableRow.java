// Stands in for the PIM web service client library (com.heiler.pim.webservice.client): only what the PIM connector calls.
package com.heiler.pim.webservice.client.list;

import com.heiler.pim.webservice.client.EntityItemReference;

import java.util.List;
import java.util.Map;

/**
 * A row of an entity item table: the item, its qualification (for sub-entity rows, e.g. language) and one value per
 * column.
 */
public class EntityItemTableRow {

    private final EntityItemReference object;

    private Map<String, Object> qualification;

    private final List<Object> values;

    public EntityItemTableRow(EntityItemReference object, List<Object> values) {
        this.object = object;
        this.values = values;
    }

    public EntityItemTableRow(EntityItemReference object, Map<String, Object> qualification, List<Object> values) {
        this.object = object;
        this.qualification = qualification;
        this.values = values;
    }

    public EntityItemReference getObject() {
        return object;
    }

    public List<Object> getValues() {
        return values;
    }

    public Map<String, Object> getQualification() {
        return qualification;
    }

    public void setQualification(Map<String, Object> qualification) {
        this.qualification = qualification;
    }
}
