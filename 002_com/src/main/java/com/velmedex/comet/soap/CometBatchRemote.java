/*
 * Declares batch SOAP operations that fetch the next job or hotfolder and report the start, status
 * changes and completion of an item, on top of the core operations it inherits. Each operation
 * takes a sessionId as its first argument, so a caller first obtains one through the inherited
 * login. The nested job and hotfolder beans travel inside the two GetNext results. Every result
 * type here extends the inherited Result, so each reply carries a resultCode.
 */
package com.velmedex.comet.soap;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.util.Calendar;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebService;
import javax.xml.ws.soap.MTOM;

@WebService
@MTOM(threshold=4096)
public interface CometBatchRemote extends CometCoreRemote {
	/**
	 * Takes the item id, a start time, a numeric status and the client name; the reply holds only
	 * the inherited resultCode.
	 */
	@WebMethod(operationName="autocometSetStart")
	public AutocometSetStartResult autocometSetStart(
			@WebParam(name="sessionId") String sessionId, 
			@WebParam(name="id") int id, 
			@WebParam(name="starttime") Calendar date, 
			@WebParam(name="status") int statusId, 
			@WebParam(name="client") String client
	) throws RemoteException;
	
	/**
	 * Sends only a new numeric status for the given id, with no times attached.
	 */
	@WebMethod(operationName="autocometSetStatus")
	public AutocometSetStatusResult autocometSetStatus(
			@WebParam(name="sessionId") String sessionId, 
			@WebParam(name="id") int id, 
			@WebParam(name="status") int statusId
	) throws RemoteException;
	
	/**
	 * Takes the final status together with both start and end time and the exitValue in a single
	 * call, so the start time is passed again here.
	 */
	@WebMethod(operationName="autocometSetDone")
	public AutocometSetDoneResult autocometSetDone(
			@WebParam(name="sessionId") String sessionId, 
			@WebParam(name="id") int id, 
			@WebParam(name="status") int statusId, 
			@WebParam(name="starttime") Calendar starttime, 
			@WebParam(name="endtime") Calendar endtime, 
			@WebParam(name="exitValue") int exitValue
	) throws RemoteException;
	
	/**
	 * Asks for the next hotfolder matching program, client and status; unlike autocometGetNextJob
	 * it also takes an id.
	 */
	@WebMethod(operationName="autocometGetNextHotfolder")
	public AutocometGetNextHotfolderResult autocometGetNextHotfolder(
			@WebParam(name="sessionId") String sessionId, 
			@WebParam(name="program") String program, 
			@WebParam(name="client") String client,
			@WebParam(name="status") int statusId,
			@WebParam(name="id") int id
	) throws RemoteException;
	
	/**
	 * Asks for the next job matching program, client and status; the job comes back in the
	 * result's job field.
	 */
	@WebMethod(operationName="autocometGetNextJob")
	public AutocometGetNextJobResult autocometGetNextJob(
			@WebParam(name="sessionId") String sessionId, 
			@WebParam(name="program") String program, 
			@WebParam(name="client") String client,
			@WebParam(name="status") int statusId);

	/**
	 * Serializable bean for one job: the command as text and as id, the object and template paths,
	 * the scheduling values priority, doAgain and delay, and start time, end time and status.
	 * Because it is nested in an interface it is implicitly public and static, so it is built
	 * without an enclosing instance.
	 */
	public class AutocometJob implements Serializable {
		private static final long serialVersionUID = -7379024022789622439L;

		private int 	id;
		private String 	name;
		
		private String 	command;
		private int 	commandId;
		
		private int 	objectId;
		private String 	objectPath;
		private String 	templatePath;

		private int 	priority;
		private boolean doAgain;
		private int 	delay;
		private Calendar startTime;
		private Calendar endTime;
		private int 	statusId;
		
		public int getId() {
			return id;
		}
		public void setId(int id) {
			this.id = id;
		}
		public String getName() {
			return name;
		}
		public void setName(String name) {
			this.name = name;
		}
		public String getCommand() {
			return command;
		}
		public void setCommand(String command) {
			this.command = command;
		}
		public int getCommandId() {
			return commandId;
		}
		public void setCommandId(int commandId) {
			this.commandId = commandId;
		}
		public int getObjectId() {
			return objectId;
		}
		public void setObjectId(int objectId) {
			this.objectId = objectId;
		}
		public String getObjectPath() {
			return objectPath;
		}
		public void setObjectPath(String objectPath) {
			this.objectPath = objectPath;
		}
		public String getTemplatePath() {
			return templatePath;
		}
		public void setTemplatePath(String templatePath) {
			this.templatePath = templatePath;
		}
		public int getPriority() {
			return priority;
		}
		public void setPriority(int priority) {
			this.priority = priority;
		}
		public boolean isDoAgain() {
			return doAgain;
		}
		public void setDoAgain(boolean doAgain) {
			this.doAgain = doAgain;
		}
		public int getDelay() {
			return delay;
		}
		public void setDelay(int delay) {
			this.delay = delay;
		}
		public Calendar getStartTime() {
			return startTime;
		}
		public void setStartTime(Calendar startTime) {
			this.startTime = startTime;
		}
		public Calendar getEndTime() {
			return endTime;
		}
		public void setEndTime(Calendar endTime) {
			this.endTime = endTime;
		}
		public int getStatusId() {
			return statusId;
		}
		public void setStatusId(int statusId) {
			this.statusId = statusId;
		}
	}
	
	/**
	 * Serializable bean for one hotfolder: input, output and error folder paths plus the command
	 * as text and id and a parameter string; like the other nested types it is implicitly static.
	 */
	public class AutocometHotfolder implements Serializable {
		private static final long serialVersionUID = 5607694989111693531L;

		private int id;
		private String inFolder;
		private String outFolder;
		private String errorFolder;
		private String command;
		private int commandId;
		private String parameter;

		public int getId() {
			return id;
		}
		public void setId(int id) {
			this.id = id;
		}
		public String getInFolder() {
			return inFolder;
		}
		public void setInFolder(String inFolder) {
			this.inFolder = inFolder;
		}
		public String getOutFolder() {
			return outFolder;
		}
		public void setOutFolder(String outFolder) {
			this.outFolder = outFolder;
		}
		public String getErrorFolder() {
			return errorFolder;
		}
		public void setErrorFolder(String errorFolder) {
			this.errorFolder = errorFolder;
		}
		public String getCommand() {
			return command;
		}
		public void setCommand(String command) {
			this.command = command;
		}
		public int getCommandId() {
			return commandId;
		}
		public void setCommandId(int commandId) {
			this.commandId = commandId;
		}
		public String getParameter() {
			return parameter;
		}
		public void setParameter(String parameter) {
			this.parameter = parameter;
		}
	}

	/**
	 * The three reporting calls add no fields to their result types, so their replies carry only
	 * resultCode; Result here resolves to the type inherited from CometCoreRemote.
	 */
	public class AutocometSetStartResult extends Result { private static final long serialVersionUID = 7398924173102306023L; }
	public class AutocometSetStatusResult extends Result { private static final long serialVersionUID = 4600023643941939484L; }
	public class AutocometSetDoneResult extends Result { private static final long serialVersionUID = -7576052082908263209L; }
	/**
	 * Wraps the hotfolder returned by autocometGetNextHotfolder next to the inherited resultCode.
	 */
	public class AutocometGetNextHotfolderResult extends Result { 
		private static final long serialVersionUID = -658101596493311912L;
		private AutocometHotfolder hotfolder;
		public AutocometHotfolder getHotfolder() { return hotfolder;}
		public void setHotfolder(AutocometHotfolder hotfolder) { this.hotfolder = hotfolder;}
	}
	/**
	 * Wraps the job returned by autocometGetNextJob next to the inherited resultCode.
	 */
	public class AutocometGetNextJobResult extends Result { 
		private static final long serialVersionUID = 7119359762269771927L;
		private AutocometJob job;
		public AutocometJob getJob() { return job;}
		public void setJob(AutocometJob job) { this.job = job;}
	}
}
