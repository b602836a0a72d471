// Stands in for the client library of the planning server (ProductsPlanningSDK).
package com.velmedex.planning.ejb.config.complexwizard;

import com.velvilia.pubserver.plugin.entitydata.EntityDataReference;

import java.io.Serializable;

/**
 * A master record offered by the complex wizard and whether the user selected it.
 */
public class MasterRecord implements Serializable {

    private static final long serialVersionUID = 1L;

    private EntityDataReference entityDataReference;
    private boolean selected;

    public EntityDataReference getEntityDataReference() {
        return entityDataReference;
    }

    public void setEntityDataReference(EntityDataReference entityDataReference) {
        this.entityDataReference = entityDataReference;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

}
