// Stands in for the PIM web service client library (com.heiler.pim.webservice.client): only what the PIM connector calls.
package com.heiler.pim.webservice.client.list;

import com.heiler.pim.webservice.client.internal.Json;
import com.sun.jersey.api.client.WebResource;

import java.util.List;
import java.util.Map;

/**
 * Information about the reports of an entity.
 */
public class ListInfoRequest {

    private final WebResource resource;

    public ListInfoRequest(WebResource resource) {
        this.resource = resource;
    }

    @SuppressWarnings("unchecked")
    public ReportInfo getReportParameters(String entity, String report) {
        Object json = Json.get(resource, "list/info", "entity", entity, "report", report);
        ReportInfo result = new ReportInfo();
        if (json instanceof Map && ((Map<String, Object>) json).get("parameters") instanceof List) {
            for (Object parameter : (List<Object>) ((Map<String, Object>) json).get("parameters")) {
                Map<String, Object> jsonParameter = (Map<String, Object>) parameter;
                result.getParameters().add(new ReportParameterInfo((String) jsonParameter.get("identifier"),
                        Boolean.TRUE.equals(jsonParameter.get("mandatory"))));
            }
        }
        return result;
    }
}
