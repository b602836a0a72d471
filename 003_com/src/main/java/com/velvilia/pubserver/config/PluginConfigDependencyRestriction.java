package com.velvilia.pubserver.config;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "PluginConfigDependencyRestriction")
@XmlEnum
public enum PluginConfigDependencyRestriction {

    /**
     * First number is the action on the target when the source is deleted, second on the
     * dependency: 1 means delete, -1 forbidden, 0 neither.
     */
    UNDEFINED(0, 1), // have to search for specific key or something like that, delete is resolved based on other properties
    REQUIRES(0, 1), // dependency target is require by source
    /**
     * Both values are -1, so deleting the source and its dependency is forbidden.
     */
    REQUIRED_BY(-1, -1), // source is required by dependency target
    OPTIONAL(0, 0), // dependency is not required nor not required by source

    PARENT(0, 1), // source has one dependency target as parent
    CONFIRM(0, 0), // target is optional parent
    CHILD(1, 1), // source requires one slave dependency
    SIBLING(0, 1), // optional slave dependency
    TWIN(1, 1); // twin entity with one to one relationship

    private int onDeleteSource;
    private int onDeleteSourceDependency;

    PluginConfigDependencyRestriction(int onDeleteSource, int onDeleteSourceRestriction) {
        this.onDeleteSource = onDeleteSource;
        this.onDeleteSourceDependency = onDeleteSourceRestriction;
    }

    public String value() {
        return name();
    }

    public static PluginConfigDependencyRestriction fromValue(String v) {
        return valueOf(v);
    }

    public boolean mustDeleteTarget() {
        return onDeleteSource == 1;
    }

    public boolean mustDeleteDependency() {
        return onDeleteSourceDependency == 1;
    }

    public boolean isDeleteForbidden() {
        return onDeleteSource == -1;
    }

    public boolean isDeleteDependencyForbidden() {
        return onDeleteSourceDependency == -1;
    }

    public PluginConfigDependencyRestriction getBackwardRestriction() {
        // Gives the restriction seen from the target; TWIN and SIBLING are symmetric, and
        // OPTIONAL, CONFIRM and UNDEFINED all map to UNDEFINED, so the mapping cannot always be
        // reversed.
        switch (this) {
            case REQUIRES:
                return REQUIRED_BY;
            case REQUIRED_BY:
                return REQUIRES;
            case PARENT:
                return CHILD;
            case CHILD:
                return PARENT;
            case TWIN:
                return TWIN;
            case SIBLING:
                return SIBLING;
            default:
                return UNDEFINED;
        }
    }
}
