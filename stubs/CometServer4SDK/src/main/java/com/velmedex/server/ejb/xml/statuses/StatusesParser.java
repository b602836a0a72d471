// Stands in for the comet server's client library (CometServer4SDK.jar): only what the parts call.
package com.velmedex.server.ejb.xml.statuses;

import java.io.Serializable;
import java.util.List;

public class StatusesParser implements Serializable {

    private static final long serialVersionUID = 1L;


    public static List<Status> getStatusesByType(String value) {
        return null;
    }
}
