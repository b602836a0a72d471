package com.velvilia.pubserver.plannerapi.searchfilter;

/**
 * Description:
 * Container for server job search filter parameters
 */

public class ServerJobsFilter extends SearchFilter {

	private static final long serialVersionUID = 2569084844932752510L;
	
	private static final String TYPE = "type";
	private static final String DOCUMENT_PATH = "documentPath";
	private static final String DOCUMENT_NAME = "documentName";
	private static final String ACTION = "action";
	private static final String ACTION_NAME = "actionName";
	/**
	 * The key strings keep the spelling "timeshedule", which differs from the accessor names; they
	 * are matched by their exact text.
	 */
	private static final String TIMESHEDULEFROM = "timeshedulefrom";
	private static final String TIMESHEDULETO = "timesheduleto";
	/**
	 * Lower-case "createdby", unlike "createdBy" in the other filters, so the two are different
	 * map keys.
	 */
	private static final String CREATEDBY = "createdby";
	/**
	 * Key "status" is exposed through the getWorkerStatus and setWorkerStatus accessors.
	 */
	private static final String STATUS = "status";

	/**
	 * Seeds all nine keys with "", so a new filter holds nine entries and no getter returns null.
	 */
	public ServerJobsFilter() {
		super();
		
		setType("");
		setDocumentName("");
		setDocumentPath("");
		setAction("");
		setActionName("");
		setTimeScheduleFrom("");
		setTimeScheduleTo("");
		setCreatedBy("");
		setWorkerStatus("");
	}
	
	/**
	 * @return the type
	 */
	public String getType() {
		return (String) get(TYPE);
	}
	/**
	 * @return the WorkerStatus
	 */
	public String getWorkerStatus() {
		return (String) get(STATUS);
	}
	/**
	 * @param type the type to set
	 */
	public ServerJobsFilter setType(String type) {
		this.put(TYPE, type);
		return this;
	}
	/**
	 * @param status the status to set
	 */
	public ServerJobsFilter setWorkerStatus(String status) {
		this.put(STATUS, status);
		return this;
	}
    /**
     * @return the documentPath
     */
    public String getDocumentPath() {
        return (String) get(DOCUMENT_PATH);
    }
    /**
     * @param documentPath the documentPath to set
     */
    public ServerJobsFilter setDocumentPath(String documentPath)  {
        this.put(DOCUMENT_PATH, documentPath);
        return this;
    }
    /**
     * @return the documentName
     */
    public String getDocumentName() {
        return (String) get(DOCUMENT_NAME);
    }
    /**
     * @param documentName the documentName to set
     */
    public ServerJobsFilter setDocumentName(String documentName)  {
        this.put(DOCUMENT_NAME, documentName);
        return this;
    }
	/**
	 * @return the action
	 */
	public String getAction() {
		return (String) get(ACTION);
	}
	/**
	 * @param action the action to set
	 */
	public ServerJobsFilter setAction(String action) {
		this.put(ACTION, action);
		return this;
	}
	/**
	 * @return the actionName
	 */
	public String getActionName() {
		return (String) get(ACTION_NAME);
	}
	/**
	 * @param actionName the actionName to set
	 */
	public ServerJobsFilter setActionName(String actionName) {
		this.put(ACTION_NAME, actionName);
		return this;
	}  
	public String getTimeScheduleTo() {
		// The qualified and unqualified constant names refer to the same key.
		return (String) get(ServerJobsFilter.TIMESHEDULETO );
	}
	public ServerJobsFilter setTimeScheduleTo(String timesheduleto) {
		this.put(TIMESHEDULETO,timesheduleto);
		return this;
	}
	public String getTimeScheduleFrom() {
		return (String) get(ServerJobsFilter.TIMESHEDULEFROM);
		
	}
	public ServerJobsFilter setTimeScheduleFrom(String timesheduleFrom) {
		this.put(TIMESHEDULEFROM,timesheduleFrom);
		return this;
	}

	public String getCreatedBy() {
		return (String) get(CREATEDBY);
	}

	public ServerJobsFilter setCreatedBy(String createdBy) {
		this.put(CREATEDBY,createdBy);
		return this;
	}
}
