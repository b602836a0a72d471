/*
 * Carries one step of a workflow process through JAXB under a workflowstep element, binding every
 * field directly. Besides naming and assignment fields, it holds e-mail settings, to-do generation
 * settings, a default duration and the description of a server job. The job's parameters can be
 * replaced as a whole through setServerJobParams or added one at a time through
 * putServerJobParams, and both work on the same stored map. Links to related resources collect in
 * links.
 */
package com.velvilia.pubserver.plannerapi.resource;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * A step of a workflow process. A step that runs a server job names the steps that follow on
 * success, on a business error and on a technical error, and carries the parameters of the job.
 * nextActionEnum tells which of these outcomes leads to this step: 1 success, 2 business error,
 * 3 technical error.
 */
@XmlRootElement(name = "workflowstep")
@XmlAccessorType(XmlAccessType.FIELD)
public class WorkflowStep extends PlannerApiResource implements Serializable {
	/**
	 * Java serialization checks this number for WorkflowStep, so changing it breaks reading steps
	 * that were serialized earlier.
	 */
	private static final long serialVersionUID = -4096791270601194277L;

	@XmlElement(name = "id")
	private String id;

	@XmlElement(name = "processid")
	private String processId;

	/**
	 * fatherId and processId are plain string references, and nothing in this class checks that
	 * they point to an existing step or process.
	 */
	@XmlElement(name = "fatherid")
	private String fatherId;

	@XmlElement(name = "name")
	private String name;

	@XmlElement(name = "description")
	private String description;

	/**
	 * type, emailsend, defaultDurationType, nextActionEnum, priority and sort are primitive ints,
	 * so each reads as 0 when its element is missing; for nextActionEnum, 0 matches none of the
	 * three outcomes.
	 */
	@XmlElement(name = "type")
	private int type;

	@XmlElement(name = "personid")
	private String personId;

	@XmlElement(name = "teamid")
	private String teamId;

	@XmlElement(name = "addpersonrule")
	private String addPersonRule;

	@XmlElement(name = "emailsend")
	private int emailsend;

	@XmlElement(name = "emailsubject")
	private String emailsubject;

	@XmlElement(name = "emailtext")
	private String emailtext;

	/**
	 * finishSet, firstTodo and lastTodo are Integer objects, so unlike the int fields they can be
	 * null, which keeps an absent value apart from 0; unboxing a null one throws
	 * NullPointerException.
	 */
	@XmlElement(name = "finishset")
	private Integer finishSet;

	@XmlElement(name = "firsttodo")
	private Integer firstTodo;

	@XmlElement(name = "lasttodo")
	private Integer lastTodo;

	@XmlElement(name = "generatetodo")
	private String generateTodo;

	@XmlElement(name = "automaticgeneratetodo")
	private String automaticGenerateTodo;

	/**
	 * defaultDurationType is a number while defaultDurationValue is kept as a string, so any
	 * arithmetic on the duration needs a parse first.
	 */
	@XmlElement(name = "defaultdurationtype")
	private int defaultDurationType;

	@XmlElement(name = "defaultdurationvalue")
	private String defaultDurationValue;

	@XmlElement(name = "serverjobname")
	private String serverJobName;

	@XmlElement(name = "serverjoblabel")
	private String serverJobLabel;

	@XmlElement(name = "serverjobhelptext")
	private String serverJobHelptext;

	@XmlElement(name = "serverjobexecutiontype")
	private String serverJobExecutionType;

	/**
	 * serverJobExecutionDatetime is a plain String with no DateISO8601Adapter, unlike the Date
	 * fields of Task and User, so its text passes through unchanged.
	 */
	@XmlElement(name = "serverjobexecutiondatetime")
	private String serverJobExecutionDatetime;

	/**
	 * The spellings in these element names, such as nextactionidonsucess and
	 * nextactionidonbussinesserror, are part of the XML form, so changing them changes which
	 * elements are read and written.
	 */
	@XmlElement(name = "nextactionidonsucess")
	private String nextActionIdOnSucess;

	@XmlElement(name = "nextactionidonbussinesserror")
	private String nextActionIdOnBussinessError;

	@XmlElement(name = "nextactionidontechnicalerror")
	private String nextActionIdOnTechnicalError;

	@XmlElement(name = "nextactionenum")
	private int nextActionEnum;

	/**
	 * Starts as an empty HashMap, so putServerJobParams works on a new step without an earlier
	 * setServerJobParams; keys are unique, and a HashMap keeps no order among the parameters.
	 */
	@XmlElement(name = "serverjobparams")
	private Map<String, String> serverJobParams = new HashMap<>();

	@XmlElement(name = "priority")
	private int priority;

	@XmlElement(name = "sort")
	private int sort;

	/**
	 * deleted is a Boolean and is null when the element is absent.
	 */
	@XmlElement(name = "deleted")
	private Boolean deleted;

	/**
	 * Starts empty and has no setter, so links are added through the list that getLinks returns.
	 */
	@XmlElement(name = "links")
	private List<Link> links = new ArrayList<>();

	public WorkflowStep() {
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getProcessId() {
		return processId;
	}

	public void setProcessId(String processId) {
		this.processId = processId;
	}

	public String getFatherId() {
		return fatherId;
	}

	public void setFatherId(String fatherId) {
		this.fatherId = fatherId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getPersonId() {
		return personId;
	}

	public void setPersonId(String personId) {
		this.personId = personId;
	}

	public String getTeamId() {
		return teamId;
	}

	public void setTeamId(String teamId) {
		this.teamId = teamId;
	}

	public String getAddPersonRule() {
		return addPersonRule;
	}

	public void setAddPersonRule(String addPersonRule) {
		this.addPersonRule = addPersonRule;
	}

	public int getEmailsend() {
		return emailsend;
	}

	public void setEmailsend(int emailsend) {
		this.emailsend = emailsend;
	}

	public String getEmailsubject() {
		return emailsubject;
	}

	public void setEmailsubject(String emailsubject) {
		this.emailsubject = emailsubject;
	}

	public String getEmailtext() {
		return emailtext;
	}

	public void setEmailtext(String emailtext) {
		this.emailtext = emailtext;
	}

	public Integer getFinishSet() {
		return finishSet;
	}

	public void setFinishSet(Integer finishSet) {
		this.finishSet = finishSet;
	}

	public Integer getFirstTodo() {
		return firstTodo;
	}

	public void setFirstTodo(Integer firstTodo) {
		this.firstTodo = firstTodo;
	}

	public Integer getLastTodo() {
		return lastTodo;
	}

	public void setLastTodo(Integer lastTodo) {
		this.lastTodo = lastTodo;
	}

	public String getGenerateTodo() {
		return generateTodo;
	}

	public void setGenerateTodo(String generateTodo) {
		this.generateTodo = generateTodo;
	}

	public String getAutomaticGenerateTodo() {
		return automaticGenerateTodo;
	}

	public void setAutomaticGenerateTodo(String automaticGenerateTodo) {
		this.automaticGenerateTodo = automaticGenerateTodo;
	}

	public int getDefaultDurationType() {
		return defaultDurationType;
	}

	public void setDefaultDurationType(int defaultDurationType) {
		this.defaultDurationType = defaultDurationType;
	}

	public String getDefaultDurationValue() {
		return defaultDurationValue;
	}

	public void setDefaultDurationValue(String defaultDurationValue) {
		this.defaultDurationValue = defaultDurationValue;
	}

	public String getServerJobName() {
		return serverJobName;
	}

	public void setServerJobName(String serverJobName) {
		this.serverJobName = serverJobName;
	}

	public String getServerJobLabel() {
		return serverJobLabel;
	}

	public void setServerJobLabel(String serverJobLabel) {
		this.serverJobLabel = serverJobLabel;
	}

	public String getServerJobHelptext() {
		return serverJobHelptext;
	}

	public void setServerJobHelptext(String serverJobHelptext) {
		this.serverJobHelptext = serverJobHelptext;
	}

	public String getServerJobExecutionType() {
		return serverJobExecutionType;
	}

	public void setServerJobExecutionType(String serverJobExecutionType) {
		this.serverJobExecutionType = serverJobExecutionType;
	}

	public String getServerJobExecutionDatetime() {
		return serverJobExecutionDatetime;
	}

	public void setServerJobExecutionDatetime(String serverJobExecutionDatetime) {
		this.serverJobExecutionDatetime = serverJobExecutionDatetime;
	}

	public String getNextActionIdOnSucess() {
		return nextActionIdOnSucess;
	}

	public void setNextActionIdOnSucess(String nextActionIdOnSucess) {
		this.nextActionIdOnSucess = nextActionIdOnSucess;
	}

	public String getNextActionIdOnBussinessError() {
		return nextActionIdOnBussinessError;
	}

	public void setNextActionIdOnBussinessError(String nextActionIdOnBussinessError) {
		this.nextActionIdOnBussinessError = nextActionIdOnBussinessError;
	}

	public String getNextActionIdOnTechnicalError() {
		return nextActionIdOnTechnicalError;
	}

	public void setNextActionIdOnTechnicalError(String nextActionIdOnTechnicalError) {
		this.nextActionIdOnTechnicalError = nextActionIdOnTechnicalError;
	}

	public int getNextActionEnum() {
		return nextActionEnum;
	}

	public void setNextActionEnum(int nextActionEnum) {
		this.nextActionEnum = nextActionEnum;
	}

	/**
	 * Returns the stored map itself, so changes made through it show up in the step.
	 */
	public Map<String, String> getServerJobParams() {
		return serverJobParams;
	}

	/**
	 * Stores the given map itself, not a copy, so later putServerJobParams calls change the
	 * caller's map, and passing null makes the next putServerJobParams throw NullPointerException.
	 */
	public void setServerJobParams(Map<String, String> serverJobParams) {
		this.serverJobParams = serverJobParams;
	}

	public int getPriority() {
		return priority;
	}

	public void setPriority(int priority) {
		this.priority = priority;
	}

	public int getSort() {
		return sort;
	}

	public void setSort(int sort) {
		this.sort = sort;
	}

	public Boolean getDeleted() {
		return deleted;
	}

	public void setDeleted(Boolean deleted) {
		this.deleted = deleted;
	}

	/**
	 * Adds one parameter of the server job, replacing a parameter with the same identifier.
	 */
	public void putServerJobParams(String identifier, String value) {
		// For example, putting key a with 1 and then key a with 2 leaves a single entry, a mapped
		// to 2, because the map keeps one value per key.
		serverJobParams.put(identifier, value);
	}

	public List<Link> getLinks() {
		return links;
	}

}
