// Stands in for the PIM web service client library (com.heiler.pim.webservice.client): only what the PIM connector calls.
package com.heiler.pim.webservice.client.list;

import com.heiler.pim.webservice.client.internal.Json;
import com.sun.jersey.api.client.WebResource;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Reads entity items of a report as a table of the requested fields.
 */
public class ListReadRequest {

    private final WebResource resource;

    private String[] fields = new String[0];

    private int pageSize = -1;

    private boolean metaData;

    private String cacheId;

    private String[] orderBy;

    private String[] qualificationFilters;

    public ListReadRequest(WebResource resource) {
        this.resource = resource;
    }

    public ListReadRequest setFields(String[] fields) {
        this.fields = fields;
        return this;
    }

    /**
     * Number of rows to read; -1 reads all.
     */
    public ListReadRequest setPageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    public ListReadRequest setMetaData(boolean metaData) {
        this.metaData = metaData;
        return this;
    }

    public ListReadRequest setCacheId(String cacheId) {
        this.cacheId = cacheId;
        return this;
    }

    /**
     * Sort order, e.g. "0-ASC" or "6-ASC,9-ASC" (column index and direction).
     */
    public ListReadRequest setOrderBy(String[] orderBy) {
        this.orderBy = orderBy;
        return this;
    }

    public ListReadRequest setQualificationFilters(String[] qualificationFilters) {
        this.qualificationFilters = qualificationFilters;
        return this;
    }

    public EntityItemTable getRootItems(String entity, ReportQuery query) {
        return read(entity, null, query);
    }

    public EntityItemTable getSubItems(String entity, String subEntity, ReportQuery query) {
        return read(entity, subEntity, query);
    }

    private EntityItemTable read(String entity, String subEntity, ReportQuery query) {
        Map<String, Object> body = new LinkedHashMap<String, Object>();
        body.put("entity", entity);
        if (subEntity != null) {
            body.put("subEntity", subEntity);
        }
        body.put("report", query.toJson());
        body.put("fields", fields == null ? null : Arrays.asList(fields));
        body.put("pageSize", pageSize);
        body.put("metaData", metaData);
        if (cacheId != null) {
            body.put("cacheId", cacheId);
        }
        if (orderBy != null) {
            body.put("orderBy", Arrays.asList(orderBy));
        }
        if (qualificationFilters != null) {
            body.put("qualificationFilters", Arrays.asList(qualificationFilters));
        }
        return EntityItemTable.fromJson(Json.post(resource, "list/read", body));
    }
}
