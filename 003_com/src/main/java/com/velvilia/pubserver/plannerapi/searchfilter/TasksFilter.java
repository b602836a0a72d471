package com.velvilia.pubserver.plannerapi.searchfilter;

/**
 * Description:
 * Container for tasks and calendar events search filter parameters
 */
public class TasksFilter extends SearchFilter {

	private static final long serialVersionUID = -7763653724404152443L;
	
	
	/**
	 * Lower-case keys such as "startdatefrom" and "objectid" sit beside camel-case ones; each must
	 * be used exactly as spelled.
	 */
	private static final String LOGIN = "login";
	private static final String UPDATED_BY = "updatedBy";
	private static final String CREATED_BY = "createdBy";
	private static final String UPDATED_ON_TO = "updatedOnTo";
	private static final String UPDATED_ON_FROM = "updatedOnFrom";
	private static final String CREATED_ON_TO = "createdOnTo";
	private static final String CREATED_ON_FROM = "createdOnFrom";
	private static final String START_DATE_FROM = "startdatefrom";
	private static final String START_DATE_TO = "startdateto";
	private static final String END_DATE_FROM = "enddatefrom";
	private static final String END_DATE_TO = "enddateto";
	private static final String FINISHED_DATE_FROM = "finisheddatefrom";
	private static final String FINISHED_DATE_TO = "finisheddateto";
	private static final String OBJECT_ID = "objectid";
	private static final String OBJECT_TYPE = "objecttype";
	/**
	 * showcompleted is the only non-String value here; isShowCompleted returns a Boolean and
	 * unboxing a null throws.
	 */
	private static final String SHOW_COMPLETED = "showcompleted";

	/**
	 * @return the login
	 */
	public String getLogin() {
		return (String) get(LOGIN);
	}

	/**
	 * @param login the login to set
	 */
	public TasksFilter setLogin(String login) {
		put(LOGIN, login);
		return this;
	}

	/**
	 * @return the objectId
	 */
	public String getObjectId() {
		return (String) get(OBJECT_ID);
	}

	/**
	 * @param objectid the objectId to set
	 */
	public TasksFilter setObjectId(String objectid) {
		put(OBJECT_ID, objectid);
		return this;
	}

	/**
	 * @return the objectType
	 */
	public String getObjectType() {
		return (String) get(OBJECT_TYPE);
	}

	/**
	 * @param objecttype the objectType to set
	 */
	public TasksFilter setObjectType(String objecttype) {
		put(OBJECT_TYPE, objecttype);
		return this;
	}

	/**
	 * @return the showCompleted
	 */
	public Boolean isShowCompleted() {
		return (Boolean) get(SHOW_COMPLETED);
	}

	/**
	 * @param show the showCompleted to set
	 */
	public TasksFilter setShowCompleted(Boolean show) {
		put(SHOW_COMPLETED, show);
		return this;
	}

	/**
	 * @return the createdOnFrom
	 */
	public String getCreatedOnFrom() {
		return (String) get(CREATED_ON_FROM);
	}

	/**
	 * @param createdOnFrom the createdOnFrom to set
	 */
	public TasksFilter setCreatedOnFrom(String createdOnFrom) {
		put(CREATED_ON_FROM, createdOnFrom);
		return this;
	}

	/**
	 * @return the createdOnTo
	 */
	public String getCreatedOnTo() {
		return (String) get(CREATED_ON_TO);
	}

	/**
	 * @param createdOnTo the createdOnTo to set
	 */
	public TasksFilter setCreatedOnTo(String createdOnTo) {
		put(CREATED_ON_TO, createdOnTo);
		return this;
	}

	/**
	 * @return the updatedOnFrom
	 */
	public String getUpdatedOnFrom() {
		return (String) get(UPDATED_ON_FROM);
	}

	/**
	 * @param updatedOnFrom the updatedOnFrom to set
	 */
	public TasksFilter setUpdatedOnFrom(String updatedOnFrom) {
		put(UPDATED_ON_FROM, updatedOnFrom);
		return this;
	}

	/**
	 * @return the updatedOnTo
	 */
	public String getUpdatedOnTo() {
		return (String) get(UPDATED_ON_TO);
	}

	/**
	 * @param updatedOnTo the updatedOnTo to set
	 */
	public TasksFilter setUpdatedOnTo(String updatedOnTo) {
		put(UPDATED_ON_TO, updatedOnTo);
		return this;
	}

	/**
	 * @return the createdBy
	 */
	public String getCreatedBy() {
		return (String) get(CREATED_BY);
	}

	/**
	 * @param createdBy the createdBy to set
	 */
	public TasksFilter setCreatedBy(String createdBy) {
		put(CREATED_BY, createdBy);
		return this;
	}

	/**
	 * @return the updatedBy
	 */
	public String getUpdatedBy() {
		return (String) get(UPDATED_BY);
	}

	/**
	 * @param updatedBy the updatedBy to set
	 */
	public TasksFilter setUpdatedBy(String updatedBy) {
		put(UPDATED_BY, updatedBy);
		return this;
	}

	/**
	 * @return the startDateFrom
	 */
	public String getStartDateFrom() {
		return (String) get(START_DATE_FROM);
	}

	/**
	 * @param startdatefrom the startdatefrom to set
	 */
	public TasksFilter setStartDateFrom(String startdatefrom) {
		put(START_DATE_FROM, startdatefrom);
		return this;
	}

	/**
	 * @return the startDateTo
	 */
	public String getStartDateTo() {
		return (String) get(START_DATE_TO);
	}

	/**
	 * @param startdateto the startdateto to set
	 */
	public TasksFilter setStartDateTo(String startdateto) {
		put(START_DATE_TO, startdateto);
		return this;
	}

	/**
	 * @return the endDateFrom
	 */
	public String getEndDateFrom() {
		return (String) get(END_DATE_FROM);
	}

	/**
	 * @param enddatefrom the enddatefrom to set
	 */
	public TasksFilter setEndDateFrom(String enddatefrom) {
		put(END_DATE_FROM, enddatefrom);
		return this;
	}

	/**
	 * @return the endDateTo
	 */
	public String getEndDateTo() {
		return (String) get(END_DATE_TO);
	}

	/**
	 * @param enddateto the enddateto to set
	 */
	public TasksFilter setEndDateTo(String enddateto) {
		put(END_DATE_TO, enddateto);
		return this;
	}

	/**
	 * @return the finishedDateFrom
	 */
	public String getFinishedDateFrom() {
		return (String) get(FINISHED_DATE_FROM);
	}

	/**
	 * @param finisheddatefrom the finisheddatefrom to set
	 */
	public TasksFilter setFinishedDateFrom(String finisheddatefrom) {
		put(FINISHED_DATE_FROM, finisheddatefrom);
		return this;
	}

	/**
	 * @return the finishedDateTo
	 */
	public String getFinishedDateTo() {
		return (String) get(FINISHED_DATE_TO);
	}

	/**
	 * @param finisheddateto the finisheddateto to set
	 */
	public TasksFilter setFinishedDateTo(String finisheddateto) {
		put(FINISHED_DATE_TO, finisheddateto);
		return this;
	}


	/**
	 * Constructor of a new instance
	 */
	public TasksFilter() {
		// Seeds the keys in alphabetical order of setter; order has no effect on a HashMap.
		super();

		setCreatedBy("");
		setCreatedOnFrom("");
		setCreatedOnTo("");
		setEndDateFrom("");
		setEndDateTo("");
		setFinishedDateFrom("");
		setFinishedDateTo("");
		setLogin("");
		// objecttype is not seeded, so getObjectType returns null on a fresh filter while every
		// other getter returns "" or false.
		setObjectId("");
	    // Boolean false, not "", so isShowCompleted starts non-null.
	    setShowCompleted(false);
		setStartDateFrom("");
		setStartDateTo("");
		setUpdatedBy("");
		setUpdatedOnFrom("");
		setUpdatedOnTo("");
	}


}
