/*
 * Declares the SOAP contract of a document and job service: document operations move
 * ServerDocument beans, binary content included, in and out, and the autocomet operations hand out
 * jobs and hotfolders and record their start, status and completion. Except login, each operation
 * takes a session identifier as its first parameter. The document and autocomet operations each
 * return their own Result subclass, several of which add a payload field such as a document, job
 * or hotfolder. Every operation lists BridgeSoapSessionInterceptor, and the nested classes are
 * plain getter/setter beans that JAXB turns into XML.
 */
package com.velmedex.comet.soap;

import com.velvilia.pubserver.comet.bridge.filter.BridgeSoapSessionInterceptor;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.util.Calendar;
import java.util.List;

import javax.activation.DataHandler;
import javax.interceptor.Interceptors;
import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebService;
import javax.xml.bind.annotation.XmlMimeType;
import javax.xml.ws.soap.MTOM;

@WebService
@MTOM(threshold = 4096)
public interface CometVelviliaRemote extends CometCoreRemote {
    /**
     * Carries one document across the wire as binary content plus filename, path and ID strings;
     * it is sent by uploadMetaData and checkinDocument and returned inside the download and
     * checkout results. All four fields start null, so a receiver must expect any of them to be
     * absent when the sender did not set it.
     */
    class ServerDocument implements Serializable {
        /**
         * Fixed so Java-serialized instances stay readable after recompiling; changing it makes
         * streams written with the old value fail to deserialize, and the same holds for every
         * serialVersionUID below.
         */
        private static final long serialVersionUID = -4697688579947411742L;

        private DataHandler content = null;
        private String filename = null;
        private String path = null;
        private String documentID = null;

        /**
         * The octet-stream MIME type makes JAXB bind content as raw binary, which is what lets
         * MTOM send it as an attachment; the setter parameter below repeats the annotation so both
         * accessors agree.
         */
        @XmlMimeType("application/octet-stream")
        public DataHandler getContent() {
            return this.content;
        }

        public void setContent(@XmlMimeType("application/octet-stream") final DataHandler content) {
            this.content = content;
        }

        public String getFilename() {
            return this.filename;
        }

        public void setFilename(final String filename) {
            this.filename = filename;
        }

        public String getPath() {
            return this.path;
        }

        public void setPath(final String path) {
            this.path = path;
        }

        public String getDocumentID() {
            return this.documentID;
        }

        public void setDocumentID(final String documentID) {
            this.documentID = documentID;
        }
    }

    /**
     * Adds no fields to Result, giving uploadMetaData a response type of its own; the same holds
     * for the other empty Result subclasses below.
     */
    class UploadMetaDataResult extends Result {

        private static final long serialVersionUID = 4470793930130652939L;
    }

    /**
     * Takes documentID separately from document, which also has a documentID property, and nothing
     * in this contract ties the two together. The session parameter's wire name here is sessionID
     * with capital ID, whereas the autocomet and inherited operations use sessionId, so clients
     * must spell each one exactly.
     */
    @WebMethod(operationName = "uploadMetaData")
    @Interceptors({BridgeSoapSessionInterceptor.class})
    UploadMetaDataResult uploadMetaData(@WebParam(name = "sessionID") final String sessionID,
                                        @WebParam(name = "documentID") final String documentID,
                                        @WebParam(name = "document") final ServerDocument document,
                                        @WebParam(name = "callback") final String callback) throws RemoteException;


    class DownloadMetaDataResult extends Result {
        private static final long serialVersionUID = 3605930046379626633L;
        /**
         * Starts null and stays so unless the implementation sets it, so callers should check it
         * before reading content.
         */
        private ServerDocument document;

        public void setDocument(final ServerDocument document) {
            this.document = document;
        }

        public ServerDocument getDocument() {
            return this.document;
        }
    }

    /**
     * The metadata comes back in DownloadMetaDataResult.document rather than as the return value
     * itself.
     */
    @WebMethod(operationName = "downloadMetaData")
    @Interceptors({BridgeSoapSessionInterceptor.class})
    DownloadMetaDataResult downloadMetaData(@WebParam(name = "sessionID") final String sessionID,
                                            @WebParam(name = "documentID") final String documentID,
                                            @WebParam(name = "callback") final String callback) throws RemoteException;


    class CheckoutDocumentResult extends Result {
        private static final long serialVersionUID = -1847264492513824415L;

        /**
         * Null until the implementation fills it; a result without a document must be handled
         * before calling getContent.
         */
        private ServerDocument document = null;

        public ServerDocument getDocument() {
            return this.document;
        }

        public void setDocument(final ServerDocument document) {
            this.document = document;
        }
    }

    /**
     * Beside the document ID it takes a masterDocumentID and a free-form options string; this
     * contract fixes only their wire names, not their format.
     */
    @WebMethod(operationName = "checkoutDocument")
    @Interceptors({BridgeSoapSessionInterceptor.class})
    CheckoutDocumentResult checkoutDocument(@WebParam(name = "sessionID") final String sessionID,
                                            @WebParam(name = "documentID") final String documentID,
                                            @WebParam(name = "masterDocumentID") final String masterDocumentID,
                                            @WebParam(name = "callback") final String callback,
                                            @WebParam(name = "options") final String options) throws RemoteException;

    class CheckinDocumentResult extends Result {

        private static final long serialVersionUID = 4787239844636284091L;
    }

    /**
     * Unlike the other document operations it has no separate documentID parameter, so the ID has
     * to travel inside the document bean.
     */
    @WebMethod(operationName = "checkinDocument")
    @Interceptors({BridgeSoapSessionInterceptor.class})
    CheckinDocumentResult checkinDocument(@WebParam(name = "sessionID") final String sessionID,
                                          @WebParam(name = "document") final ServerDocument document,
                                          @WebParam(name = "callback") final String callback) throws RemoteException;

    class DocumentStatusResult extends Result {
        private static final long serialVersionUID = 7825762370513233158L;

        /**
         * Package access and a default of 0, so a result whose implementation never calls
         * setStatus reports 0.
         */
        int status = 0;

        public int getStatus() {
            return this.status;
        }

        public void setStatus(final int status) {
            this.status = status;
        }
    }

    /**
     * The status comes back as a plain int in DocumentStatusResult; no named codes for it are
     * declared in this interface.
     */
    @WebMethod(operationName = "documentStatus")
    @Interceptors({BridgeSoapSessionInterceptor.class})
    DocumentStatusResult documentStatus(@WebParam(name = "sessionID") final String sessionID,
                                        @WebParam(name = "documentID") final String documentID,
                                        @WebParam(name = "callback") final String callback) throws RemoteException;

    class RevertDocumentResult extends Result {

        private static final long serialVersionUID = 7415376297769608625L;
    }

    /**
     * Same parameter shape as documentStatus, but the response adds nothing to Result.
     */
    @WebMethod(operationName = "revertDocument")
    @Interceptors({BridgeSoapSessionInterceptor.class})
    RevertDocumentResult revertDocument(@WebParam(name = "sessionID") final String sessionID,
                                        @WebParam(name = "documentID") final String documentID,
                                        @WebParam(name = "callback") final String callback) throws RemoteException;

    /**
     * Describes one queued job as handed out by autocometGetNextJob. When unset, the int fields
     * default to 0, doAgain to false, and the String and Calendar fields to null.
     */
    class AutocometJob implements Serializable {

        private static final long serialVersionUID = -7379024022789622439L;

        private int id;
        private String name;
        private String command;
        private int commandId;
        private int objectId;
        private String objectPath;
        private String templatePath;
        private int priority;
        private boolean doAgain;
        private int delay;
        /**
         * JAXB maps Calendar to xs:dateTime by default, so startTime and endTime travel as
         * date-time values.
         */
        private Calendar startTime;
        private Calendar endTime;
        private int statusId;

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
     * Describes one hotfolder as returned by autocometGetNextHotfolder: in, out and error folder
     * paths plus a command, its numeric ID and a parameter string, all held exactly as set.
     */
    class AutocometHotfolder implements Serializable {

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
     * Adds nothing to Result; success or failure is reported only through the inherited fields.
     */
    class AutocometSetStartResult extends Result {
        private static final long serialVersionUID = 7398924173102306023L;
    }


    /**
     * The Java name startTime goes on the wire as starttime; the XML names, not the Java names,
     * are what clients must match.
     */
    @WebMethod(operationName = "autocometSetStart")
    @Interceptors({BridgeSoapSessionInterceptor.class})
    public AutocometSetStartResult autocometSetStart(@WebParam(name = "sessionId") String sessionId,
                                                     @WebParam(name = "id") int id,
                                                     @WebParam(name = "starttime") Calendar startTime,
                                                     @WebParam(name = "status") int status,
                                                     @WebParam(name = "client") String client) throws RemoteException;

    class AutocometSetStatusResult extends Result {
        private static final long serialVersionUID = 4600023643941939484L;
    }

    /**
     * Unlike autocometSetStart and autocometSetDone it carries no times, only the job ID and a
     * status code.
     */
    @WebMethod(operationName = "autocometSetStatus")
    @Interceptors({BridgeSoapSessionInterceptor.class})
    public AutocometSetStatusResult autocometSetStatus(@WebParam(name = "sessionId") String sessionId,
                                                       @WebParam(name = "id") int id,
                                                       @WebParam(name = "status") int status) throws RemoteException;

    class AutocometSetDoneResult extends Result {
        private static final long serialVersionUID = -7576052082908263209L;
    }

    /**
     * Carries start and end time together with an int exitValue, so a single call can record a
     * whole run.
     */
    @WebMethod(operationName = "autocometSetDone")
    @Interceptors({BridgeSoapSessionInterceptor.class})
    public AutocometSetDoneResult autocometSetDone(@WebParam(name = "sessionId") String sessionId,
                                                   @WebParam(name = "id") int id,
                                                   @WebParam(name = "status") int status,
                                                   @WebParam(name = "starttime") Calendar startTime,
                                                   @WebParam(name = "endtime") Calendar endTime,
                                                   @WebParam(name = "exitValue") int exitValue) throws RemoteException;


    class AutocometGetNextHotfolderResult extends Result {
        private static final long serialVersionUID = -658101596493311912L;
        /**
         * Null unless the implementation sets it.
         */
        private AutocometHotfolder hotfolder;

        public AutocometHotfolder getHotfolder() {
            return hotfolder;
        }

        public void setHotfolder(AutocometHotfolder hotfolder) {
            this.hotfolder = hotfolder;
        }
    }

    /**
     * Unlike autocometGetNextJob it also takes an id. The hotfolder, if any, is read from
     * AutocometGetNextHotfolderResult.hotfolder.
     */
    @WebMethod(operationName = "autocometGetNextHotfolder")
    @Interceptors({BridgeSoapSessionInterceptor.class})
    public AutocometGetNextHotfolderResult autocometGetNextHotfolder(@WebParam(name = "sessionId") String sessionId,
                                                                     @WebParam(name = "program") String program,
                                                                     @WebParam(name = "client") String client,
                                                                     @WebParam(name = "status") int status,
                                                                     @WebParam(name = "id") int id) throws RemoteException;

    class AutocometGetNextJobResult extends Result {
        private static final long serialVersionUID = 7119359762269771927L;

        /**
         * Null unless the implementation sets it.
         */
        private AutocometJob job;

        public AutocometJob getJob() {
            return job;
        }

        public void setJob(AutocometJob job) {
            this.job = job;
        }
    }

    /**
     * Takes a program and client name plus a status code; the job, if any, is read from
     * AutocometGetNextJobResult.job.
     */
    @WebMethod(operationName = "autocometGetNextJob")
    @Interceptors({BridgeSoapSessionInterceptor.class})
    public AutocometGetNextJobResult autocometGetNextJob(@WebParam(name = "sessionId") String sessionId,
                                                         @WebParam(name = "program") String program,
                                                         @WebParam(name = "client") String client,
                                                         @WebParam(name = "status") int status);

    /**
     * The inherited CometCoreRemote operations are redeclared from here on with their operation
     * names, parameter names and interceptor listed on this interface. Login is the only operation
     * that takes no session ID.
     */
    @Override
    @WebMethod(operationName = "login")
    @Interceptors({BridgeSoapSessionInterceptor.class})
    LoginResult login(@WebParam(name = "user") String user,
                      @WebParam(name = "password") String password,
                      @WebParam(name = "client") String client,
                      @WebParam(name = "language") String language) throws RemoteException;

    @Override
    @WebMethod(operationName = "logout")
    @Interceptors({BridgeSoapSessionInterceptor.class})
    LogoutResult logout(@WebParam(name = "sessionId") String sessionId) throws RemoteException;

    @Override
    @WebMethod(operationName = "setLanguage")
    @Interceptors({BridgeSoapSessionInterceptor.class})
    SetLanguageResult setLanguage(@WebParam(name = "sessionId") String sessionId,
                                  @WebParam(name = "language") String language) throws RemoteException;

    /**
     * call, getElementList and getList share the same sessionId, method and arg parameters and
     * differ only in their result type.
     */
    @Override
    @WebMethod(operationName = "call")
    @Interceptors({BridgeSoapSessionInterceptor.class})
    CallResult call(@WebParam(name = "sessionId") String sessionId,
                    @WebParam(name = "method") String method,
                    @WebParam(name = "arg") String arg) throws RemoteException;

    @Override
    @WebMethod(operationName = "getMessage")
    @Interceptors({BridgeSoapSessionInterceptor.class})
    GetMessageResult getMessage(@WebParam(name = "sessionId") String sessionId,
                                @WebParam(name = "resultCode") int resultCode) throws RemoteException;

    /**
     * Takes two lists of CometCondition, one named conditions and one named parentConditions.
     */
    @Override
    @WebMethod(operationName = "getProductList")
    @Interceptors({BridgeSoapSessionInterceptor.class})
    GetProductListResult getProductList(@WebParam(name = "sessionId") String sessionId,
                                        @WebParam(name = "conditions") List<CometCondition> conditions,
                                        @WebParam(name = "parentConditions") List<CometCondition> parentConditions) throws RemoteException;

    @Override
    @WebMethod(operationName = "getElementList")
    @Interceptors({BridgeSoapSessionInterceptor.class})
    GetElementListResult getElementList(@WebParam(name = "sessionId") String sessionId,
                                        @WebParam(name = "method") String method,
                                        @WebParam(name = "arg") String arg) throws RemoteException;

    /**
     * Binary files are addressed by a fileId string; putBinaryFile below sends a CometBinary under
     * the same kind of ID.
     */
    @Override
    @WebMethod(operationName = "getBinaryFile")
    @Interceptors({BridgeSoapSessionInterceptor.class})
    GetBinaryFileResult getBinaryFile(@WebParam(name = "sessionId") String sessionId,
                                      @WebParam(name = "fileId") String fileId) throws RemoteException;

    @Override
    @WebMethod(operationName = "putBinaryFile")
    @Interceptors({BridgeSoapSessionInterceptor.class})
    PutBinaryFileResult putBinaryFile(@WebParam(name = "sessionId") String sessionId,
                                      @WebParam(name = "fileId") String fileId,
                                      @WebParam(name = "file") CometBinary file) throws RemoteException;

    @Override
    @WebMethod(operationName = "getList")
    @Interceptors({BridgeSoapSessionInterceptor.class})
    GetListResult getList(@WebParam(name = "sessionId") String sessionId,
                          @WebParam(name = "method") String method,
                          @WebParam(name = "arg") String arg) throws RemoteException;


}
