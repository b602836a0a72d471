// Stands in for the PIM web service client library (com.heiler.pim.webservice.client): only what the PIM connector calls.
package com.heiler.pim.webservice.client.list;

import com.heiler.pim.webservice.client.EntityItemReference;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The answer to a list write: the status of each written item and the messages of the server.
 */
public class WriteProtocol {

    public enum ObjectStatus {
        CREATED, UPDATED, UNCHANGED, DELETED, FAILED
    }

    private final List<ObjectWithStatus> objects = new ArrayList<ObjectWithStatus>();

    private final List<ProtocolEntry> entries = new ArrayList<ProtocolEntry>();

    public List<ObjectWithStatus> getObjects() {
        return objects;
    }

    public List<ProtocolEntry> getEntries() {
        return entries;
    }

    @SuppressWarnings("unchecked")
    static WriteProtocol fromJson(Object json) {
        WriteProtocol result = new WriteProtocol();
        if (!(json instanceof Map)) {
            return result;
        }
        Map<String, Object> map = (Map<String, Object>) json;
        if (map.get("objects") instanceof List) {
            for (Object object : (List<Object>) map.get("objects")) {
                Map<String, Object> jsonObject = (Map<String, Object>) object;
                List<ObjectStatus> status = new ArrayList<ObjectStatus>();
                if (jsonObject.get("status") instanceof List) {
                    for (Object s : (List<Object>) jsonObject.get("status")) {
                        status.add(ObjectStatus.valueOf(s.toString()));
                    }
                }
                result.objects.add(new ObjectWithStatus(EntityItemReference.fromJson(jsonObject.get("object")), status));
            }
        }
        if (map.get("entries") instanceof List) {
            for (Object entry : (List<Object>) map.get("entries")) {
                Map<String, Object> jsonEntry = (Map<String, Object>) entry;
                result.entries.add(new ProtocolEntry(ProtocolEntry.Severity.valueOf((String) jsonEntry.get("severity")),
                        (String) jsonEntry.get("message")));
            }
        }
        return result;
    }
}
