/*
 * Shared string constants for the planner web-service layer, all public static final with no logic
 * or state. They cover HTTP method names, lowercase key and segment names, brace-style path
 * templates and two error message texts. Since none of them may change at run time, other classes
 * can compare against them or build text from them directly.
 */
package com.velvilia.pubserver.webservice.planner.resource.utils;

/**
 * Holds only compile-time String constants, so a reference to any of them is replaced by its
 * literal text wherever it is used.
 */
public class Constants {
	
	public static final String EMPTY_STR = "";
    public static final String ID = "id";

	/**
	 * Uppercase HTTP method names, which suit the method argument of Utils.generateLink, where the
	 * text is copied as is into the link's method.
	 */
	public static final String GET = "GET";
	public static final String PUT = "PUT";
	public static final String POST = "POST";
	public static final String DELETE = "DELETE";
	
	/**
	 * A relation name suited to the rel argument of Utils.generateLink, which puts it on the Link
	 * unchanged.
	 */
	public static final String SELF = "self";
	public static final String PARAMETERS = "parameters";
	public static final String FILES = "files";
	public static final String SPREADS = "spreads";
	public static final String TASKS = "tasks";
	public static final String NOTES = "notes";
	public static final String PLANNINGS = "plannings";
	public static final String BUSINESSRULES = "businessrules";
	public static final String SERVERJOBS = "serverjobs";
	public static final String PUBLICATION = "publication";
	public static final String DOCUMENT = "document";
	public static final String STATUSES = "statuses";
	public static final String USERS = "users";
	public static final String UPDATEDBY = "updatedby";
	public static final String CREATEDBY = "createdby";
	public static final String UPDATEDONTO = "updatedonto";
	public static final String UPDATEDONFROM = "updatedonfrom";
	public static final String CREATEDONTO = "createdonto";
	public static final String CREATEDONFROM = "createdonfrom";
    public static final String PARAMETERIDENTIFIER = "parameteridentifier";
    public static final String OBJECTIDENTIFIER = "objectidentifier";
    public static final String PARENTID = "parentid";
    public static final String OBJECTTYPE = "objecttype";
	/**
	 * Numbers kept as text; passed through Utils.parseInt, "0", "1" and "1000" give 0, 1 and 1000.
	 */
	public static final String STR_0 = "0";
    public static final String STR_1 = "1";
    public static final String STR_1000 = "1000";
    public static final String RIGHT_ID = "rightid";
    public static final String ROLE_ID = "roleid";
    public static final String FILETYPE = "filetype";
    public static final String DOCUMENTID = "documentid";
    public static final String PROCESSID = "processid";
    public static final String WORKFLOWSTEPID = "workflowstepid";
    public static final String STATUSID = "statusid";
    public static final String WORKFLOWID = "workflowid";
    public static final String LABEL = "label";
    public static final String PUBLICATIONID = "publicationid";
    public static final String PUBLICATIONTYPEID = "publicationtypeid";
    public static final String DELETED = "deleted";
    public static final String DOCUMENTS = "documents";
    public static final String PUBLICATIONS = "publications";
    public static final String MASTERDOCUMENTS = "masterdocuments";
    public static final String TEMPLATES = "templates";
    public static final String LIBRARIES = "libraries";
    public static final String PAGETEMPLATES = "pagetemplates";
    public static final String RIGHTS = "rights";
    public static final String IMPORTS = "imports";
    public static final String IMPORTPROFILES = "importprofiles";
    public static final String WORKFLOWSTEPS = "workflowsteps";
    /**
     * The values match the constant names letter for letter, so any change to the text also
     * changes every string built from it.
     */
    public static final String TIMESHEDULETO = "timesheduleto";
    public static final String TIMESHEDULEFROM = "timeshedulefrom";
    public static final String ACTIONNAME = "actionname";
    public static final String PRIORITY = "priority";
    public static final String ACTION = "action";
    public static final String DOCUMENTNAME = "documentname";
    public static final String DOCUMENTPATH = "documentpath";
    public static final String TYPE = "type";
    public static final String STATUSGROUPID = "statusgroupid";
    public static final String NAME = "name";
    public static final String OBJECTID = "objectid";
    public static final String SHOWCOMPLETED = "showcompleted";
    public static final String FINISHEDDATETO = "finisheddateto";
    public static final String FINISHEDDATEFROM = "finisheddatefrom";
    /**
     * This name and its value are to be used exactly as written, since each value is the literal
     * key text.
     */
    public static final String ENDATETO = "endateto";
    public static final String ENDDATEFROM = "enddatefrom";
    public static final String STARTDATETO = "startdateto";
    public static final String STARTDATEFROM = "startdatefrom";
    public static final String LOGIN = "login";
    public static final String MASTERDOCUMENT = "masterdocument";
    public static final String DOMAIN = "domain";
    public static final String FOREIGNSYSTEMKEY = "foreignsystemkey";
    public static final String TEAMID = "teamid";
    public static final String PERSON = "person";
    public static final String ASSIGNEDTO = "assignedto";
    public static final String ROLE = "role";
    public static final String STATUS = "status";
    public static final String SPREADID = "spreadid";
    public static final String RULEID = "ruleid";
    /**
     * Negative number as text; Utils.parseInt turns "-1" into -1, unlike an empty value, which
     * that method turns into 0.
     */
    public static final String STR_MINUS_1 = "-1";
    public static final String JOBNAME = "jobname";
    public static final String JOBSTATUS = "jobstatus";
    public static final String JOBSTARTDATEFROM = "jobstartdatefrom";
    public static final String JOBSTARTDATETO = "jobstartdateto";
    public static final String JOBENDDATEFROM = "jobenddatefrom";
    public static final String JOBENDDATETO = "jobenddateto";
    public static final String NOTEID = "noteid";
    public static final String PUCPARAMDEFAULTDDVALUEID = "pucparamdefaultddvalueid";
    public static final String PUCPARAMDROPDOWNID = "pucparamdropdownid";
    public static final String PUCPARAMDROPDOWNVALUEID = "pucparamdropdownvalueid";
    public static final String HELPTEXT = "helptext";
    public static final String DEFAULTCHECKBOX = "defaultcheckbox";
    public static final String DEFAULTTEXTVALUE3 = "defaulttextvalue3";
    public static final String DEFAULTTEXTVALUE2 = "defaulttextvalue2";
    public static final String DEFAULTTEXTVALUE = "defaulttextvalue";
    public static final String AMOUNTOFTEXTFIELDS = "amountoftextfields";
    public static final String HEIGHT = "height";
    public static final String WIDTH = "width";
    public static final String GROUPNAME = "groupname";
    public static final String KEYNAMEOFENTITY = "keynameofentity";
    public static final String DB = "db";
    public static final String PUBLICATIONTYPES = "publicationtypes";
    /**
     * In these three names the constant uses the short form PARAM, but the string spells out
     * "parameter", so it is the value that carries the full word.
     */
    public static final String PARAMDROPDOWNVALUES = "parameterdropdownvalues";
    public static final String PARAMDROPDOWNLISTS = "parameterdropdownlists";
    public static final String PARAMDROPDOWNLANGUAGEVALUES = "parameterdropdownlanguagevalues";
    
	/**
	 * Path templates whose names in braces mark variable segments; the braces are part of the
	 * value and must stay.
	 */
	public static final String PATH_PUBLICATIONID = "{publicationid}"; 
	/**
	 * Two variable segments joined by a slash, for example a publicationid of 12 and an id of 5
	 * fill in as "12/5".
	 */
	public static final String PATH_PUBLICATIONID_PATH_ID = "{publicationid}/{id}";
	public static final String PATH_ID = "{id}";

	/**
	 * Fixed message texts; one is general and the other is used where a number in text form cannot
	 * be parsed.
	 */
	public static final String PLANNER_REST_SERVICE_INTERNAL_ERROR = "PlannerRestService internal error";
	public static final String PLANNER_REST_SERVICE_NUMBER_FORMAT_EXCEPTION = "Planner Rest Service NumberFormatException";
	public static final String LANGUAGEID = "languageid";
	public static final String COUNTRYID = "countryid";
	public static final String RECURSIVE = "recursive";
	public static final String OPENEDBY = "openedby";
	public static final String OPENDEDSINCEFROM = "opendedsincefrom";
	public static final String OPENDEDSINCETO = "opendedsinceto";
	public static final String FILENAME = "filename";
	public static final String PATH = "path";
	public static final String COMETPROJECTID = "cometprojectid";
	public static final String REPOSITORYID = "repositoryid";

	
}
