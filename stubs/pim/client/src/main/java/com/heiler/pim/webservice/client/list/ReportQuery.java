// Stands in for the PIM web service client library (com.heiler.pim.webservice.client): only what the PIM connector calls.
package com.heiler.pim.webservice.client.list;

import com.heiler.pim.webservice.client.EntityItemReference;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A report (named selection of items, e.g. all, byItems, bySearch) with its parameter values and an optional
 * assortment filter.
 */
public class ReportQuery {

    private final String reportName;

    private final Map<String, Object> parameters = new LinkedHashMap<String, Object>();

    private EntityItemReference assortment;

    private boolean includeAssortment;

    public ReportQuery(String reportName) {
        this.reportName = reportName;
    }

    /**
     * Adds a parameter value: a String or an array of EntityItemReference.
     */
    public ReportQuery addParameterValue(String name, Object value) {
        parameters.put(name, value);
        return this;
    }

    public ReportQuery setAssortmentFilter(EntityItemReference assortment, boolean include) {
        this.assortment = assortment;
        this.includeAssortment = include;
        return this;
    }

    public String getReportName() {
        return reportName;
    }

    Map<String, Object> toJson() {
        Map<String, Object> result = new LinkedHashMap<String, Object>();
        result.put("name", reportName);
        Map<String, Object> values = new LinkedHashMap<String, Object>();
        for (Map.Entry<String, Object> entry : parameters.entrySet()) {
            Object value = entry.getValue();
            if (value instanceof EntityItemReference[]) {
                List<Object> references = new ArrayList<Object>();
                for (EntityItemReference reference : (EntityItemReference[]) value) {
                    references.add(reference == null ? null : reference.toJson());
                }
                values.put(entry.getKey(), references);
            } else if (value instanceof EntityItemReference) {
                values.put(entry.getKey(), ((EntityItemReference) value).toJson());
            } else {
                values.put(entry.getKey(), value == null ? null : value.toString());
            }
        }
        result.put("parameters", values);
        if (assortment != null) {
            result.put("assortment", assortment.toJson());
            result.put("includeAssortment", includeAssortment);
        }
        return result;
    }
}
