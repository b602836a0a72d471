/*
 * Lists PDF render instance kinds, each with a fixed ID and a mutable instance count. Because enum
 * constants are singletons, the counts are global state shared by all callers.
 */
package com.velvilia.pubserver.psadmin;

public enum PdfRenderInstance {

    Job(1),
    Mixed(2),
    Whiteboard(3),
    PrintOnDemand(8);

    // ----- Instance variables ----------------------------------------------

    /**
     * ID.
     */
    private int id;
    private int instances;

    // ----- Constructor -----------------------------------------------------
    /**
     * Creates a new <tt>PdfRenderInstance</tt>.
     *
     * @param id ID
     */
    PdfRenderInstance(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public int getInstances() {
        return instances;
    }

    public void setInstances(int instances) {
        // Zero or negative input is stored as 0.
        this.instances = instances > 0 ? instances : 0;
    }
    /**
     * Sums the counts of all constants; for example, Job at 2 and PrintOnDemand at 3 with the rest
     * unset gives 5.
     */
    public static int count() {
        int ret = 0;
        for (PdfRenderInstance i : PdfRenderInstance.values()) {
            ret += i.instances;
        }
        return ret;
    }

}
