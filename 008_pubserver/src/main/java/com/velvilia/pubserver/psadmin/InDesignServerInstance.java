/*
 * Enum of server instance kinds, each with a fixed numeric id and a per-constant instance count
 * that is shared process-wide; count() sums those counts over every constant.
 */
package com.velvilia.pubserver.psadmin;

public enum InDesignServerInstance {
    Job(1),
    Mixed(2),
    Whiteboard(3),
    PrintOnDemand(8),;

    private int id;

    private InDesignServerInstance(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    private int instances;

    public int getInstances() {
        return instances;
    }

    public void setInstances(int value) {
        // Negative values are clamped to zero, so count() never adds a negative count;
        // setInstances(-3) stores 0.
        instances = value > 0 ? value : 0;
    }

    public static int count() {
        int count = 0;

        for (InDesignServerInstance type : InDesignServerInstance.values()) {
            count += type.instances;
        }
        return count;
    }
}
