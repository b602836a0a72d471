// Stands in for the PIM web service client library (com.heiler.pim.webservice.client): only what the PIM connector calls.
package com.heiler.pim.webservice.client.list;

import java.util.ArrayList;
import java.util.List;

/**
 * The parameters of a report.
 */
public class ReportInfo {

    private final List<ReportParameterInfo> parameters = new ArrayList<ReportParameterInfo>();

    public List<ReportParameterInfo> getParameters() {
        return parameters;
    }
}
