// Stands in for the PIM web service client library (com.heiler.pim.webservice.client): only what the PIM connector calls.
package com.heiler.pim.webservice.client.list;

import com.heiler.pim.webservice.client.DataType;
import com.heiler.pim.webservice.client.EntityItemReference;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A table of entity items of one entity: columns (fields) and one row per item.
 */
public class EntityItemTable implements Iterable<EntityItemTableRow> {

    private final String entityIdentifier;

    private final List<EntityItemTableColumn> columns = new ArrayList<EntityItemTableColumn>();

    private final List<EntityItemTableRow> rows = new ArrayList<EntityItemTableRow>();

    public EntityItemTable(String entityIdentifier) {
        this.entityIdentifier = entityIdentifier;
    }

    public String getEntityIdentifier() {
        return entityIdentifier;
    }

    public List<EntityItemTableColumn> getColumns() {
        return columns;
    }

    public List<EntityItemTableRow> getRows() {
        return rows;
    }

    public int getRowCount() {
        return rows.size();
    }

    public void addColumn(EntityItemTableColumn column) {
        columns.add(column);
    }

    public void addRow(EntityItemTableRow row) {
        rows.add(row);
    }

    @Override
    public Iterator<EntityItemTableRow> iterator() {
        return rows.iterator();
    }

    Map<String, Object> toJson() {
        Map<String, Object> result = new LinkedHashMap<String, Object>();
        result.put("entity", entityIdentifier);
        List<Object> jsonColumns = new ArrayList<Object>();
        for (EntityItemTableColumn column : columns) {
            Map<String, Object> jsonColumn = new LinkedHashMap<String, Object>();
            jsonColumn.put("identifier", column.getIdentifier());
            if (column.getDataType() != null) {
                jsonColumn.put("dataType", column.getDataType().name());
            }
            jsonColumns.add(jsonColumn);
        }
        result.put("columns", jsonColumns);
        List<Object> jsonRows = new ArrayList<Object>();
        for (EntityItemTableRow row : rows) {
            Map<String, Object> jsonRow = new LinkedHashMap<String, Object>();
            jsonRow.put("object", row.getObject() == null ? null : row.getObject().toJson());
            if (row.getQualification() != null) {
                jsonRow.put("qualification", row.getQualification());
            }
            List<Object> values = new ArrayList<Object>();
            if (row.getValues() != null) {
                for (Object value : row.getValues()) {
                    values.add(value instanceof EntityItemReference ? ((EntityItemReference) value).toJson() : value);
                }
            }
            jsonRow.put("values", values);
            jsonRows.add(jsonRow);
        }
        result.put("rows", jsonRows);
        return result;
    }

    @SuppressWarnings("unchecked")
    static EntityItemTable fromJson(Object json) {
        Map<String, Object> map = json instanceof Map ? (Map<String, Object>) json : new LinkedHashMap<String, Object>();
        EntityItemTable result = new EntityItemTable((String) map.get("entity"));
        if (map.get("columns") instanceof List) {
            for (Object column : (List<Object>) map.get("columns")) {
                Map<String, Object> jsonColumn = (Map<String, Object>) column;
                String dataType = (String) jsonColumn.get("dataType");
                result.addColumn(new EntityItemTableColumn((String) jsonColumn.get("identifier"),
                        dataType == null ? null : DataType.valueOf(dataType)));
            }
        }
        if (map.get("rows") instanceof List) {
            for (Object row : (List<Object>) map.get("rows")) {
                Map<String, Object> jsonRow = (Map<String, Object>) row;
                List<Object> values = jsonRow.get("values") instanceof List ? (List<Object>) jsonRow.get("values") : new ArrayList<Object>();
                // a single reference of an entity item column is read as a reference; lists stay as read
                for (int i = 0; i < values.size() && i < result.columns.size(); i++) {
                    if (result.columns.get(i).getDataType() == DataType.ENTITY_ITEM && values.get(i) instanceof Map) {
                        values.set(i, EntityItemReference.fromJson(values.get(i)));
                    }
                }
                Map<String, Object> qualification = (Map<String, Object>) jsonRow.get("qualification");
                result.addRow(new EntityItemTableRow(EntityItemReference.fromJson(jsonRow.get("object")), qualification, values));
            }
        }
        return result;
    }
}
