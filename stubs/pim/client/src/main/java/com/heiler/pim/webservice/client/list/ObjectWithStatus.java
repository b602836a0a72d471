// Stands in for the PIM web service client library (com.heiler.pim.webservice.client): only what the PIM connector calls.
package com.heiler.pim.webservice.client.list;

import com.heiler.pim.webservice.client.EntityItemReference;

import java.util.List;

/**
 * A written item with what the write did to it.
 */
public class ObjectWithStatus {

    private final EntityItemReference object;

    private final List<WriteProtocol.ObjectStatus> status;

    ObjectWithStatus(EntityItemReference object, List<WriteProtocol.ObjectStatus> status) {
        this.object = object;
        this.status = status;
    }

    public EntityItemReference getObject() {
        return object;
    }

    public Iterable<WriteProtocol.ObjectStatus> getStatus() {
        return status;
    }
}
