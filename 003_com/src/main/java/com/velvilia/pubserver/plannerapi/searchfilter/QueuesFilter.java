package com.velvilia.pubserver.plannerapi.searchfilter;

/**
 * Description:
 * Container for queue search filter parameters
 */

public class QueuesFilter extends SearchFilter {
	private static final long serialVersionUID = -7685479045047346432L;
	
	/**
	 * Same key strings as ServerJobsFilter for type, document and action, but queues have priority
	 * where server jobs have schedule, creator and status.
	 */
	private static final String TYPE = "type";
	private static final String DOCUMENT_PATH = "documentPath";
	private static final String DOCUMENT_NAME = "documentName";
	private static final String ACTION = "action";
	private static final String ACTION_NAME = "actionName";
	private static final String PRIORITY = "priority";


	/**
	 * All six keys start as "", so every getter returns a non-null string until a caller sets or
	 * removes a value.
	 */
	public QueuesFilter() {
		super();

		setType("");
		setDocumentName("");
		setDocumentPath("");
		setAction("");
		setActionName("");
		// Priority is held as a String like the others, not a number; any parsing happens outside
		// this class.
		setPriority("");
	}
	/**
	 * @return the Type
	 */
	public String getType() {
		return (String) get(TYPE);
	}
	/**
	 * @param type the type to set
	 */
	public QueuesFilter setType(String type) {
		this.put(TYPE, type);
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
	public QueuesFilter setDocumentPath(String documentPath) {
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
	public QueuesFilter setDocumentName(String documentName) {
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
	public QueuesFilter setAction(String action) {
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
	public QueuesFilter setActionName(String actionName) {
		this.put(ACTION_NAME, actionName);
		return this;
	}
	/**
	 * @return the priority
	 */
	public String getPriority() {
		return (String) get(PRIORITY);
	}
	/**
	 * @param priority the priority to set
	 */
	public QueuesFilter setPriority(String priority) {
		this.put(PRIORITY, priority);
		return this;
	}
}
