package com.velvilia.pubserver.psadmin;

public enum RenderingType {

    /**
     * Kept for existing ids; id 1 still resolves to this constant.
     */
    @Deprecated
    LocalServer(1, "Local Server", "LOCAL"),
    RemoteServer(2, "Remote Server", "REMOTE"),
    OfflineServer(3, "Offline Server", "COMETOFFLINE"),
    PdfRenderer(4, "PDF Renderer", "PDFRENDERER"),
    /**
     * Shares the protocol string with PdfRenderer, so protocol alone does not identify the type.
     */
    PdfRendererRemote(5, "PDF Renderer Remote", "PDFRENDERER");
    
    // ----- Instance variables ----------------------------------------------

    /**
     * ID.
     */
    private int id;
    private int instances;
    
    /**
     * Display name.
     */
    private String name;
    
    /**
     * Protocol
     */
    private String protocol;

    // ----- Constructor -----------------------------------------------------
    /**
     * Creates a new <tt>RenderingType</tt>.
     *
     * @param id ID
     * @param name Name
     * @param protocol Protocol
     */
    RenderingType(int id, String name, String protocol) {
        this.id = id;
        this.name = name;
        this.protocol = protocol;
    }

    // ----- Accessors -------------------------------------------------------
    /**
     * Gets the ID.
     * 
     * @return ID
     */
    public int getId() {
        return id;
    }

    /**
     * Gets the name
     * 
     * @return Name
     */
    public String getName() {
        return name;
    }

    /**
     * Get the protocol
     * 
     * @return protocol
     */
    public String getProtocol() {
        return protocol;
    }
    
}
