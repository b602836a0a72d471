package com.velvilia.comet.port.whiteboard;

import com.velvilia.comet.common.CometException;

import java.io.Serializable;
import java.util.List;

import javax.activation.DataHandler;
import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebService;
import javax.xml.bind.annotation.XmlMimeType;
import javax.xml.ws.soap.MTOM;

/**
 * This interface specifies the web service endpoints of the comet server.
 */
@WebService
@MTOM(threshold = 4096)
public interface CometWhiteboard {

    /**
     * Enumeration of the different renderers that can be used
     */
    public enum Renderer {
        DEFAULT, INDESIGNSERVER, @Deprecated
        TEX, PDFRENDERER, ANYTYPE
    };

    /**
     * Indicates the state in which the data of a document is in.
     * 
     * OPENED_ON_SERVER => document was opened on server
     * OPENED_ON_CLIENT => document was opened on client
     * AVAILABLE => document was neither opened on client nor on server.
     *     But it can be uploaded, exported, deleted.
     */
    public enum DocumentStatus {
        /**
         * UNKNOWN comes first so that a status which cannot be determined still has a valid name
         * to report. As with the other enums, the constant names are part of the service contract.
         */
        UNKNOWN, OPENED_ON_SERVER, OPENED_ON_CLIENT, AVAILABLE
    };

    /**
     * Indicates the type of a document.
     * 
     * UNKNOWN => no specific managed document MANAGED =>
     * comet workspace EXTERN => loaded extern from/to file system
     * PUBLICATION => complete document publication TMP => comet tmp workspace
     */
    public enum DocumentType {
        /**
         * The names here are sent to clients, so they must stay stable. TMP marks documents in the
         * per-connection temporary area that document_tmpCopy fills and document_moveTmpFile
         * empties.
         */
        UNKNOWN, MANAGED, EXTERN, PUBLICATION, TMP
    };

    /**
     * Levels to reorganize (calculate) spreads and pages.
     */
    public enum ReorganizeLevel {
        /**
         * The levels run from least to most reorganization work: none, the single page, the
         * following pages, then the whole document. Callers pass one of these names wherever a
         * reorganize parameter is taken.
         */
        NONE, PAGE, SUBSEQUENT, FULL
    };

    /**
     * Identifies a record by up to three numeric IDs and a string ID.
     */
    class RecordID implements Serializable {

        /**
         * Changing this value makes previously serialized RecordID instances fail to deserialize.
         * Keep it fixed unless breaking that compatibility is intended.
         */
        private static final long serialVersionUID = 8969587324111030923L;

        /**
         * A primitive long that defaults to 0 when the client sends nothing. An ID left at 0
         * therefore cannot be told apart from an ID explicitly set to 0.
         */
        private long id1;

        /**
         * This is the second numeric part of the record key. Like id1 it defaults to 0 when it is
         * not set.
         */
        private long id2;

        /**
         * This is the third numeric part of the record key, and it also defaults to 0.
         */
        private long id3;

        /**
         * This is the only reference-typed key part, so it is the only one that can be null. It
         * stays null when the client omits it.
         */
        private String stringID;

        /**
         * The get/set pair defines the bound property name "id1", so renaming either method
         * changes the field name on the wire.
         */
        public long getId1() {
            // Returns the stored value as is, with no validation or defaulting.
            return id1;
        }

        /**
         * Any long is accepted, including 0 and negative values.
         */
        public void setId1(long id1) {
            // The value is stored without any range check.
            this.id1 = id1;
        }

        /**
         * Paired with setId2, this getter forms the property "id2".
         */
        public long getId2() {
            // Returns the stored value directly.
            return id2;
        }

        /**
         * Any long is accepted, including 0 and negative values.
         */
        public void setId2(long id2) {
            // The value is stored without any range check.
            this.id2 = id2;
        }

        /**
         * Paired with setId3, this getter forms the property "id3".
         */
        public long getId3() {
            // Returns the stored value directly.
            return id3;
        }

        /**
         * Any long is accepted, including 0 and negative values.
         */
        public void setId3(long id3) {
            // The value is stored without any range check.
            this.id3 = id3;
        }

        /**
         * The property name derived from this getter is "stringID", so the capital ID is part of
         * the wire name.
         */
        public String getStringID() {
            // Returns null when the value was never set.
            return stringID;
        }

        /**
         * Null and empty strings are both accepted without complaint.
         */
        public void setStringID(String stringID) {
            // The reference is stored directly; no copy is made.
            this.stringID = stringID;
        }
    }

    /**
     * Contains information of the opened document
     */
    class DocumentInfo implements Serializable {

        /**
         * Changing this value breaks deserialization of DocumentInfo instances that were
         * serialized earlier.
         */
        private static final long serialVersionUID = -765461217236087514L;

        /**
         * @see DocumentStatus
         */
        private DocumentStatus status;

        /**
         * @see getDocumentID
         */
        private String documentID;

        /**
         * @see getFilename
         */
        private String filename;

        /**
         * File exists on the server
         * 
         */
        private boolean exists;

        /**
         * The size of the file on disk
         * 
         */
        private int size;

        /**
         * Is the document available in this client session
         * 
         */
        private boolean openedInSession;

        /**
         * the reference count of this document.
         * 
         */
        private int refCount;

        /**
         * Returns null when the status was never set. Callers have to allow for that as well as
         * for UNKNOWN.
         */
        public DocumentStatus getStatus() {
            // Returns the field value directly.
            return status;
        }

        /**
         * Null is accepted. It is not replaced with UNKNOWN.
         */
        public void setStatus(DocumentStatus status) {
            // The value is stored without any check.
            this.status = status;
        }

        /**
         * The full ID of the document on disk
         * 
         * @return the full ID of the document. This ID is used for all document
         *         related methods.
         */
        public String getDocumentID() {
            // This ID is the key that every document-related operation expects. Pass the full ID
            // returned here, not a short name.
            return documentID;
        }

        /**
         * The value is stored without any format check, so an invalid ID only shows up when a
         * later operation uses it.
         */
        public void setDocumentID(String documentID) {
            // The reference is stored directly.
            this.documentID = documentID;
        }

        /**
         * The filename where the document is saved on disk
         * 
         * @return the filename. Only valid if Status==OpenedOnServer
         */
        public String getFilename() {
            // The value is meaningful only when the status is OPENED_ON_SERVER, according to this
            // class's own contract. In other states it may be stale or null.
            return filename;
        }

        /**
         * Null is accepted here.
         */
        public void setFilename(String filename) {
            // The value is stored without any path validation.
            this.filename = filename;
        }

        /**
         * 
         * @return if the document already exists on the server
         */
        public boolean getExists() {
            // The get prefix on a boolean, paired with setExists, still yields the property
            // "exists". Renaming it to isExists would keep the same property name.
            return exists;
        }

        /**
         * Defaults to false when it is never set.
         */
        public void setExists(boolean exists) {
            // The value is stored directly.
            this.exists = exists;
        }

        /**
         * 
         * @return size of file on disk
         */
        public int getSize() {
            // The size is held in an int, so it can only represent files up to Integer.MAX_VALUE
            // bytes, about 2 GiB.
            return size;
        }

        /**
         * Negative values are not rejected.
         */
        public void setSize(int size) {
            // The value is stored without any check.
            this.size = size;
        }

        /**
         * 
         * @return if the document is opened in the client session
         */
        public boolean isOpenedInSession() {
            // Uses the is prefix, so the bound property is "openedInSession".
            return openedInSession;
        }

        /**
         * Defaults to false when it is never set.
         */
        public void setOpenedInSession(boolean openedInSession) {
            // The value is stored directly.
            this.openedInSession = openedInSession;
        }

        /**
         * 
         * @return the reference count of this document
         */
        public int getRefCount() {
            // A plain int with no bounds; this class does not enforce that it stays non-negative.
            return refCount;
        }

        /**
         * Any int is accepted, including 0 and negative values.
         */
        public void setRefCount(int refCount) {
            // The value is stored without any check.
            this.refCount = refCount;
        }
    }

    /**
     * The session info contains the session specific information which is used
     * for various operations.
     */
    class SessionInfo implements Serializable {

        /**
         * Changing this value breaks deserialization of SessionInfo instances that were serialized
         * earlier.
         */
        private static final long serialVersionUID = 8246241320445048295L;

        /**
         * @see getSessionID
         */
        private String sessionID;

        /**
         * This field has no accessor comment of its own. The getter below describes it as for
         * future use.
         */
        private String role;

        /**
         * @see getWorkspaceName
         */
        private String workspaceName;

        /**
         * @see getDatasetName
         */
        private String datasetName;

        /**
         * @see getCustomerID
         */
        private String customerID;

        /**
         * The session-ID which is created on the server. This ID is needed in
         * all following methods.
         * 
         * @return string which uniquely identifies the session.
         */
        public String getSessionID() {
            // Every later call takes this ID as its first parameter. It stays null until login
            // fills it in.
            return sessionID;
        }

        /**
         * The value is stored without any format check.
         */
        public void setSessionID(String sessionID) {
            // The reference is stored directly.
            this.sessionID = sessionID;
        }

        /**
         * 
         * @return for future use
         */
        public String getRole() {
            // Described as for future use. Callers should not depend on it holding a value.
            return role;
        }

        /**
         * Null is accepted here.
         */
        public void setRole(String role) {
            // The value is stored directly.
            this.role = role;
        }

        /**
         * Name of the comet workspace to be used. This workspace name must
         * exist in the cometconfig.xml. If no parameter is specified during
         * login then this field contains the default workspaceName.
         * 
         * @return workspace where all the documents can be found
         */
        public String getWorkspaceName() {
            // When login gives no workspace, this holds the default workspace name.
            return workspaceName;
        }

        /**
         * The value is not checked against the configuration at this point.
         */
        public void setWorkspaceName(String workspaceName) {
            // The value is stored directly.
            this.workspaceName = workspaceName;
        }

        /**
         * Name of the used dataset. This dataset has the same name as the data
         * storage name in the cometconfig.xml. If no parameter is specified
         * during login then this field contains the default dataset.
         * 
         * @return dataset which contains the complete data of the session.
         */
        public String getDatasetName() {
            // When login gives no dataset, this holds the default dataset. The name matches the
            // data storage name in the configuration.
            return datasetName;
        }

        /**
         * Existence of the dataset is not checked here.
         */
        public void setDatasetName(String datasetName) {
            // The value is stored directly.
            this.datasetName = datasetName;
        }

        /**
         * 
         * @return for future use
         */
        public String getCustomerID() {
            // Described as for future use. It may be null.
            return customerID;
        }

        /**
         * Null is accepted here.
         */
        public void setCustomerID(String customerID) {
            // The value is stored directly.
            this.customerID = customerID;
        }

    }

    /**
     * Creates a document from the given document and returns its data.
     * 
     * @param sessionID
     * @param documentID
     * @param options
     * @return the document data
     */
    @WebMethod(operationName = "adapter_createDocument")
    @XmlMimeType("application/octet-stream")
    public abstract DataHandler adapterCreateDocument(
            @WebParam(name = "sessionID") final String sessionID,
            @WebParam(name = "documentID") final String documentID,
            @WebParam(name = "options") final String options)
            throws CometException;

    /**
     * Creates a document from the given document and keeps it on the server.
     * 
     * @param sessionID
     * @param documentID
     * @param options
     * @param newDocumentID
     * @return the documentID of the created document
     */
    @WebMethod(operationName = "adapter_createDocumentOnServer")
    public abstract String adapterCreateDocumentOnServer(
            @WebParam(name = "sessionID") final String sessionID,
            @WebParam(name = "documentID") final String documentID,
            @WebParam(name = "options") final String options,
            @WebParam(name = "newDocumentID") final String newDocumentID)
            throws CometException;

    /**
     * Creates a PDF of the given document with the given profile.
     * 
     * @param sessionID
     * @param documentID
     * @param options
     * @param pdfProfile
     * @return the PDF data
     */
    @WebMethod(operationName = "adapter_createPDF")
    @XmlMimeType("application/octet-stream")
    public abstract DataHandler adapterCreatePDF(
            @WebParam(name = "sessionID") final String sessionID,
            @WebParam(name = "documentID") final String documentID,
            @WebParam(name = "options") final String options,
            @WebParam(name = "pdfProfile") final String pdfProfile)
            throws CometException;

    /**
     * Creates a preview of the given document in the given resolution.
     * 
     * @param sessionID
     * @param documentID
     * @param options
     * @param resolution
     * @return the preview data
     */
    @WebMethod(operationName = "adapter_createPreview")
    @XmlMimeType("application/octet-stream")
    public abstract DataHandler adapterCreatePreview(
            @WebParam(name = "sessionID") final String sessionID,
            @WebParam(name = "documentID") final String documentID,
            @WebParam(name = "options") final String options,
            @WebParam(name = "resolution") final double resolution)
            throws CometException;

    /**
     * Deletes a comet group from the document.
     * 
     * @param sessionID
     * @param documentID
     * @param groupID
     * @param reorganize
     * @param options
     */
    @WebMethod(operationName = "cometGroup_deleteGroup")
    public abstract void cometGroupDeleteGroup(
            @WebParam(name = "sessionID") final String sessionID,
            @WebParam(name = "documentID") final String documentID,
            @WebParam(name = "groupID") final int groupID,
            @WebParam(name = "reorganize") final ReorganizeLevel reorganize,
            @WebParam(name = "options") final String options)
            throws CometException;

    /**
     * Returns the elements of the given comet group.
     * 
     * @param sessionID
     * @param documentID
     * @param groupID
     * @param options
     * @return XML structure
     */
    @WebMethod(operationName = "cometGroup_getElements")
    @XmlMimeType("application/xml")
    public abstract DataHandler cometGroupGetElements(
            @WebParam(name = "sessionID") final String sessionID,
            @WebParam(name = "documentID") final String documentID,
            @WebParam(name = "groupID") final int groupID,
            @WebParam(name = "options") final String options)
            throws CometException;

    /**
     * Returns the notes of the given comet group.
     * 
     * @param sessionID
     * @param documentID
     * @param groupID
     * @param options
     * @return XML structure
     */
    @WebMethod(operationName = "cometGroup_getNotes")
    @XmlMimeType("application/xml")
    public abstract DataHandler cometGroupGetNotes(
            @WebParam(name = "sessionID") final String sessionID,
            @WebParam(name = "documentID") final String documentID,
            @WebParam(name = "groupID") final int groupID,
            @WebParam(name = "options") final String options)
            throws CometException;

    /**
     * Gets the current placeholders of the given comet group, optionally
     * evaluating the placeholder states
     * 
     * @param sessionID
     * @param documentID
     * @param groupID
     * @param evaluateSyncState
     *            - determines if sync state should be evaluated
     * @param options
     * @return XML structure
     */
    @WebMethod(operationName = "cometGroup_getPlaceholders")
    @XmlMimeType("application/xml")
    public abstract DataHandler cometGroupGetPlaceholders(
            @WebParam(name = "sessionID") final String sessionID,
            @WebParam(name = "documentID") final String documentID,
            @WebParam(name = "groupID") final int groupID,
            @WebParam(name = "evaluateSyncState") final boolean evaluateSyncState,
            @WebParam(name = "options") final String options)
            throws CometException;

    /**
     * Returns the previews of the given comet group.
     * 
     * @param sessionID
     * @param documentID
     * @param groupID
     * @param resolution
     *            - resolution in dpi
     * @param options
     * @return the previews
     */
    @WebMethod(operationName = "cometGroup_getPreviews")
    @XmlMimeType("application/octet-stream")
    public abstract DataHandler[] cometGroupGetPreviews(
            @WebParam(name = "sessionID") final String sessionID,
            @WebParam(name = "documentID") final String documentID,
            @WebParam(name = "groupID") final int groupID,
            @WebParam(name = "resolution") final double resolution,
            @WebParam(name = "options") final String options)
            throws CometException;

    /**
     * Inserts a template after the given comet group.
     * 
     * @param sessionID
     * @param documentID
     * @param groupID
     * @param recordID
     * @param templateID
     * @param reorganize
     * @param options
     * @return the id of the new comet group
     */
    @WebMethod(operationName = "cometGroup_insertAfter")
    public abstract int cometGroupInsertAfter(
            @WebParam(name = "sessionID") final String sessionID,
            @WebParam(name = "documentID") final String documentID,
            @WebParam(name = "groupID") final int groupID,
            @WebParam(name = "recordID") final RecordID recordID,
            @WebParam(name = "templateID") final int templateID,
            @WebParam(name = "reorganize") final ReorganizeLevel reorganize,
            @WebParam(name = "options") final String options)
            throws CometException;

    /**
     * Inserts a template before the given comet group.
     * 
     * @param sessionID
     * @param documentID
     * @param groupID
     * @param recordID
     * @param templateID
     * @param reorganize
     * @param options
     * @return the id of the new comet group
     */
    @WebMethod(operationName = "cometGroup_insertBefore")
    public abstract int cometGroupInsertBefore(
            @WebParam(name = "sessionID") final String sessionID,
            @WebParam(name = "documentID") final String documentID,
            @WebParam(name = "groupID") final int groupID,
            @WebParam(name = "recordID") final RecordID recordID,
            @WebParam(name = "templateID") final int templateID,
            @WebParam(name = "reorganize") final ReorganizeLevel reorganize,
            @WebParam(name = "options") final String options)
            throws CometException;

    /**
     * Replaces the given comet group with a template.
     * 
     * @param sessionID
     * @param documentID
     * @param groupID
     * @param recordID
     * @param templateID
     * @param reorganize
     * @param options
     * @return the id of the new comet group
     */
    @WebMethod(operationName = "cometGroup_replaceGroup")
    public abstract int cometGroupReplaceGroup(
            @WebParam(name = "sessionID") final String sessionID,
            @WebParam(name = "documentID") final String documentID,
            @WebParam(name = "groupID") final int groupID,
            @WebParam(name = "recordID") final RecordID recordID,
            @WebParam(name = "templateID") final int templateID,
            @WebParam(name = "reorganize") final ReorganizeLevel reorganize,
            @WebParam(name = "options") final String options)
            throws CometException;

    /**
     * Sets the notes to the given comet group.
     * 
     * @param sessionID
     * @param documentID
     * @param groupID
     * @param notes
     * @return
     */
    @WebMethod(operationName = "cometGroup_setNotes")
    public abstract boolean cometGroupSetNotes(
            @WebParam(name = "sessionID") final String sessionID,
            @WebParam(name = "documentID") final String documentID,
            @WebParam(name = "groupID") final int groupID,
            @XmlMimeType("application/xml")
            @WebParam(name = "notes") final DataHandler notes)
            throws CometException;

    /**
     * Update the placeholders of the comet group
     * 
     * @param sessionID
     * @param documentID
     * @param groupID
     * @return
     */
    @WebMethod(operationName = "cometGroup_updatePlaceholders")
    public abstract boolean cometGroupUpdatePlaceholders(
            @WebParam(name = "sessionID") final String sessionID,
            @WebParam(name = "documentID") final String documentID,
            @WebParam(name = "groupID") final int groupID)
            throws CometException;

    /**
     * Resolves the given comet group, optionally including its sub groups.
     * 
     * @param sessionID
     * @param documentID
     * @param groupID
     * @param resolveSubGroups
     * @param options
     * @return
     */
    @WebMethod(operationName = "cometGroup_ResolveGroup")
    public abstract boolean cometGroupResolveGroup(
            @WebParam(name = "sessionID") String sessionID,
            @WebParam(name = "documentID") String documentID,
            @WebParam(name = "groupID") int groupID,
            @WebParam(name = "resolveSubGroups") boolean resolveSubGroups,
            @WebParam(name = "options") String options)
            throws CometException;

    /**
     * Removes the given elements from the comet group.
     * 
     * @param sessionID
     * @param documentID
     * @param groupID
     * @param elementIDs
     * @param options
     * @return
     */
    @WebMethod(operationName = "cometGroup_removeFromGroup")
    public abstract boolean cometGroupRemoveFromGroup(
            @WebParam(name = "sessionID") String sessionID,
            @WebParam(name = "documentID") String documentID,
            @WebParam(name = "groupID") int groupID,
            @WebParam(name = "elementIDs") int[] elementIDs,
            @WebParam(name = "options") String options)
            throws CometException;

    /**
     * Adds the given elements to the comet group.
     * 
     * @param sessionID
     * @param documentID
     * @param groupID
     * @param elementIDs
     * @param asSubGroup
     * @param options
     * @return
     */
    @WebMethod(operationName = "cometGroup_addToGroup")
    public abstract boolean cometGroupAddToGroup(
            @WebParam(name = "sessionID") String sessionID,
            @WebParam(name = "documentID") String documentID,
            @WebParam(name = "groupID") int groupID,
            @WebParam(name = "elementIDs") int[] elementIDs,
            @WebParam(name = "asSubGroup") boolean asSubGroup,
            @WebParam(name = "options") String options)
            throws CometException;

    /**
     * Joins the given comet groups.
     * 
     * @param sessionID
     * @param documentID
     * @param groupIDs
     * @param asSubGroups
     * @param options
     * @return the id of the joined comet group
     */
    @WebMethod(operationName = "cometGroup_joinGroup")
    public abstract int cometGroupJoinGroups(
            @WebParam(name = "sessionID") String sessionID,
            @WebParam(name = "documentID") String documentID,
            @WebParam(name = "groupIDs") int[] groupIDs,
            @WebParam(name = "asSubGroups") boolean asSubGroups,
            @WebParam(name = "options") String options)
            throws CometException;

    /**
     * Creates a new session with the comet server. After successful login
     * (session is available) the authentication provider (if authentication is
     * used) will check the credentials and returns the roles from the user.
     * 
     * @param user
     *            - user id of CometService clients
     * @param password
     *            - password of CometService user for authentication
     * @param datasetName
     *            - dataset name that must exist inside the properties file of
     *            the Comet server.
     * @return SessionInfo which contains all information which is valid inside
     *         this session.
     */
    @WebMethod(operationName = "connection_login")
    public abstract SessionInfo connectionLogin(
            @WebParam(name = "user") final String user,
            @WebParam(name = "password") final String password,
            @WebParam(name = "datasetName") final String datasetName)
            throws CometException;

    /**
     * Logout from comet server. This pairs with login
     * 
     * @param sessionID
     *            - session id
     */
    @WebMethod(operationName = "connection_logout")
    public abstract void connectionLogout(
            @WebParam(name = "sessionID") final String sessionID)
            throws CometException;

    /**
     * Creates a new session from an existing one. This session has the same
     * login information as the given sessionID.
     * 
     * @param sessionID
     * @return session id of new sub-session
     */
    @WebMethod(operationName = "connection_getNewChildSession")
    public abstract SessionInfo connectionGetNewChildSession(
            @WebParam(name = "sessionID") final String sessionID)
            throws CometException;

    /**
     * Sets a user specific property. If the key already exists, the value is
     * changed. To delete a key the value must be empty.
     * 
     * @param sessionID
     * @param key
     * @param value
     * @return true=modified, false=deleted/no modification (key was not
     *         available)
     */
    @WebMethod(operationName = "connection_setUserProperty")
    public abstract boolean connectionSetUserProperty(
            @WebParam(name = "sessionID") final String sessionID,
            @WebParam(name = "key") final String key,
            @WebParam(name = "value") final String value) throws CometException;

    /**
     * Sets the renderer for this session
     * 
     * @param sessionID
     * @param renderer
     */
    @WebMethod(operationName = "connection_setRenderer")
    public abstract void connectionSetRenderer(
            @WebParam(name = "sessionID") final String sessionID,
            @WebParam(name = "renderer") final Renderer renderer)
            throws CometException;

    /**
     * Closes all open comet elements (pages, spreads, groups) of the document
     * and releases the document data. The document is then ready for use in a
     * different session. Saving the document has to be done with document_save.
     * 
     * NOTE: If the document was not opened then the method returns false. If
     * the document was opened in another session then this method returns false
     * too.
     * 
     * Example:
     * 
     * A,B,C are sessions. A has opened document X. B opens X too and C force
     * closes X, with this function A still has X available. C can now use the
     * document in a different session.
     * 
     * @param sessionID
     *            the session-id for which the document would be closed.
     * @param documentID
     *            the document which should be closed.
     * @return true if the document is after this method ready for use in a
     *         different session
     */
    @WebMethod(operationName = "document_close")
    public abstract boolean documentClose(
            @WebParam(name = "sessionID") final String sessionID,
            @WebParam(name = "documentID") final String documentID)
            throws CometException;

    /**
     * Closes a document and releases the memory of the document on server side.
     * 
     * @param sessionID
     *            current session for this operation
     * @param documentID
     *            the document which is closed immediately
     * @return true if the document was closed
     */
    @WebMethod(operationName = "document_closeImmediately")
    public abstract boolean documentCloseImmediately(
            @WebParam(name = "sessionID") final String sessionID,
            @WebParam(name = "documentID") final String documentID)
            throws CometException;

    /**
     * Creates a new document. The document will not be saved immediately. To
     * save for subsequent actions you can use document_close or document_save.
     * 
     * @param sessionID
     *            - current session
     * @param newDocumentID
     *            - name of the document without extension or path
     * @param setupParams
     *            - document setup parameter, see document_setup method.
     * @return the new, full documentID
     */
    @WebMethod(operationName = "document_create")
    public abstract String documentCreate(
            @WebParam(name = "sessionID") final String sessionID,
            @WebParam(name = "newDocumentID") final String newDocumentID,
            @WebParam(name = "setupParams") final String setupParams)
            throws CometException;

    /**
     * Creates a new document in a new file
     * 
     * @param sessionID
     * @param newDocumentID
     *            doc ID of the new document
     * @param filename
     *            full filename of the file
     * @param setupParams
     * @return the new, full documentID
     */
    @WebMethod(operationName = "document_createAs")
    public abstract String documentCreateAs(
            @WebParam(name = "sessionID") final String sessionID,
            @WebParam(name = "newDocumentID") final String newDocumentID,
            @WebParam(name = "filename") final String filename,
            @WebParam(name = "setupParams") final String setupParams)
            throws CometException;

    /**
     * Deletes a document
     * 
     * @param sessionID
     * @param documentID
     *            doc to delete
     * @return true if it was deleted, false if it was not available
     */
    @WebMethod(operationName = "document_delete")
    public abstract boolean documentDelete(
            @WebParam(name = "sessionID") final String sessionID,
            @WebParam(name = "documentID") final String documentID)
            throws CometException;

    /**
     * Downloads a document from the server
     * 
     * @param sessionID
     * @param documentID
     * @return byte array of the document
     */
    @WebMethod(operationName = "document_download")
    @XmlMimeType("application/octet-stream")
    public abstract DataHandler documentDownload(
            @WebParam(name = "sessionID") final String sessionID,
            @WebParam(name = "documentID") final String documentID)
            throws CometException;

    /**
     * Duplicates the document source.
     * 
     * @param sessionID
     * @param documentID
     * @param newDocumentID
     * @return
     */
    @WebMethod(operationName = "document_duplicate")
    public abstract String documentDuplicate(
            @WebParam(name = "sessionID") final String sessionID,
            @WebParam(name = "documentID") final String documentID,
            @WebParam(name = "newDocumentID") final String newDocumentID)
            throws CometException;

    /**
     * Executes a scripting method of the master-document.
     * 
     * @param sessionID
     * @param documentID
     * @param scriptID
     * @param arguments
     * @return
     */
    @WebMethod(operationName = "document_execCScript")
    public abstract String documentExecCScript(
            @WebParam(name = "sessionID") final String sessionID,
            @WebParam(name = "documentID") final String documentID,
            @WebParam(name = "scriptID") final int scriptID,
            @WebParam(name = "arguments") final String arguments)
            throws CometException;

    /**
     * Checks if file exists.
     * 
     * @param sessionID
     * @param documentID
     * @return
     */
    @WebMethod(operationName = "document_exists")
    public abstract boolean documentExists(
            @WebParam(name = "sessionID") final String sessionID,
            @WebParam(name = "documentID") final String documentID)
            throws CometException;

    /**
     * Checks if the document is used from another session and sets it to
     * unregistered state. The document will be freed on the original unlocking
     * machine. Use this function to ensure that the document is lockable. If
     * the state cannot be set to unregistered then an exception is thrown
     * (wrong session, file not found,...)
     * 
     * @param sessionID
     * @param documentID
     * 
     * @return true if the document is now unregistered
     */
    @WebMethod(operationName = "document_forceClose")
    public abstract boolean documentForceClose(
            @WebParam(name = "sessionID") final String sessionID,
            @WebParam(name = "documentID") final String documentID)
            throws CometException;

    /**
     * Generates the PDF document from the given document in the specified
     * profile. The profile configuration must exist in the selected workspace.
     * 
     * @param sessionID
     * @param documentID
     * @param pdfProfileName
     * @return a byte array which contains the PDF
     */
    @WebMethod(operationName = "document_generatePDF")
    @XmlMimeType("application/octet-stream")
    public abstract DataHandler documentGeneratePDF(
            @WebParam(name = "sessionID") final String sessionID,
            @WebParam(name = "documentID") final String documentID,
            @WebParam(name = "pdfProfileName") final String pdfProfileName,
            @WebParam(name = "options") final String options)
            throws CometException;

    /**
     * Returns all comet group elements of the document in the form ready to be
     * physically created.
     * 
     * @param sessionID
     * @param documentID
     * @param options
     * @return
     */
    @WebMethod(operationName = "document_getCometGroups")
    @XmlMimeType("application/xml")
    public abstract DataHandler documentGetCometGroups(
            @WebParam(name = "sessionID") final String sessionID,
            @WebParam(name = "documentID") final String documentID,
            @WebParam(name = "options") final String options)
            throws CometException;

    /**
     * Returns the elements of the document within the selected options.
     * 
     * @param sessionID
     * @param documentID
     * @param options
     * @return
     */
    @WebMethod(operationName = "document_getElements")
    @XmlMimeType("application/xml")
    public abstract DataHandler documentGetElements(
            @WebParam(name = "sessionID") final String sessionID,
            @WebParam(name = "documentID") final String documentID,
            @WebParam(name = "options") final String options)
            throws CometException;

    /**
     * Returns all available information of the given document.
     * 
     * @param sessionID
     * @param documentID
     * @return
     */
    @WebMethod(operationName = "document_getInfo")
    public abstract DocumentInfo documentGetInfo(
            @WebParam(name = "sessionID") final String sessionID,
            @WebParam(name = "documentID") final String documentID)
            throws CometException;

    /**
     * Obtains a list of all available documents on the server, which are
     * managed inside the selected workspace.
     * 
     * @param sessionID
     * @return
     */
    @WebMethod(operationName = "document_getList")
    public abstract List<DocumentInfo> documentGetList(
            @WebParam(name = "sessionID") final String sessionID)
            throws CometException;

    /**
     * Get the layers from a given document.
     * 
     * @param sessionId
     * @param documentId
     * @return
     * @throws CometException
     */
    @WebMethod(operationName = "document_getLayers")
    List<String> documentGetLayers(
            @WebParam(name = "sessionID") final String sessionId,
            @WebParam(name = "documentID") final String documentId)
            throws CometException;

    /**
     * Get the visible layers from a given document.
     * 
     * @param sessionId
     * @param documentId
     * @return
     * @throws CometException
     */
    @WebMethod(operationName = "document_getVisibleLayers")
    List<String> documentGetVisibleLayers(
            @WebParam(name = "sessionID") final String sessionId,
            @WebParam(name = "documentID") final String documentId)
            throws CometException;

    /**
     * Returns the notes from the given document.
     * 
     * @param sessionId
     * @param documentID
     * @param options
     * @return
     * @throws CometException
     */
    @WebMethod(operationName = "document_getNotes")
    @XmlMimeType("application/xml")
    public abstract DataHandler documentGetNotes(
            @WebParam(name = "sessionID") final String sessionId,
            @WebParam(name = "documentID") final String documentID,
            @WebParam(name = "options") final String options)
            throws CometException;

    /**
     * Get the number of pages
     * 
     * @param sessionID
     * @param documentID
     * @return the number of pages
     */
    @WebMethod(operationName = "document_getPageCount")
    public abstract int documentGetPageCount(
            @WebParam(name = "sessionID") final String sessionID,
            @WebParam(name = "documentID") final String documentID)
            throws CometException;

    /**
     * Get all placeholders that are available in the given document.
     * 
     * @param sessionID
     * @param documentID
     * @param evaluateSyncState
     * @param options
     * @return XML structure
     */
    @WebMethod(operationName = "document_getPlaceholders")
    @XmlMimeType("application/xml")
    public abstract DataHandler documentGetPlaceholders(
            @WebParam(name = "sessionID") final String sessionID,
            @WebParam(name = "documentID") final String documentID,
            @WebParam(name = "evaluateSyncState") final boolean evaluateSyncState,
            @WebParam(name = "options") final String options)
            throws CometException;

    /**
     * Gets a list of all documents on the comet server which are available for
     * this session. On this list are only the already opened documents or
     * closed documents which belong to the current session inside the selected
     * workspace.
     * 
     * @param sessionID
     * @return
     */
    @WebMethod(operationName = "document_getSessionDocs")
    public abstract List<DocumentInfo> documentGetSessionDocs(
            @WebParam(name = "sessionID") final String sessionID)
            throws CometException;

    /**
     * Get the number of spreads or -1 in case there are no spreads in the
     * document (e.g. print documents).
     * 
     * @param sessionID
     * @param documentID
     * @return the number of spreads or -1
     */
    @WebMethod(operationName = "document_getSpreadCount")
    public abstract int documentGetSpreadCount(
            @WebParam(name = "sessionID") final String sessionID,
            @WebParam(name = "documentID") final String documentID)
            throws CometException;

    /**
     * Returns the spreads of the given document with the selected options.
     * 
     * @param sessionID
     * @param documentID
     * @param options
     * @return
     */
    @WebMethod(operationName = "document_getSpreads")
    @XmlMimeType("application/xml")
    public abstract DataHandler documentGetSpreads(
            @WebParam(name = "sessionID") final String sessionID,
            @WebParam(name = "documentID") final String documentID,
            @WebParam(name = "options") final String options)
            throws CometException;

    /**
     * Hide all layers from a given document.
     * 
     * @param sessionId
     * @param documentId
     * @return
     * @throws CometException
     */
    @WebMethod(operationName = "document_hideAllLayers")
    boolean documentHideAllLayers(
            @WebParam(name = "sessionId") final String sessionId,
            @WebParam(name = "documentId") final String documentId)
            throws CometException;

    /**
     * Hide layers from a given document.
     * 
     * @param sessionId
     * @param documentId
     * @param layers
     * @return
     * @throws CometException
     */
    @WebMethod(operationName = "document_hideLayers")
    boolean documentHideLayers(
            @WebParam(name = "sessionId") final String sessionId,
            @WebParam(name = "documentId") final String documentId,
            @WebParam(name = "layers") final List<String> layers)
            throws CometException;

    /**
     * Determines if the document was physically registered for this session. A
     * registered document can be saved or changed.
     * 
     * @param sessionID
     * @param documentID
     * @return
     */
    @WebMethod(operationName = "document_isRegistered")
    public abstract boolean documentIsRegistered(
            @WebParam(name = "sessionID") final String sessionID,
            @WebParam(name = "documentID") final String documentID)
            throws CometException;

    /**
     * Load data into the defined placeholders from the given external recordId.
     * All available placeholder elements with this name will be loaded.
     * 
     * @param sessionID
     * @param documentID
     * @param placeholderIDs
     *            - IDs of the placeholders. To load only selected
     *            placeholders, see the method document_getPlaceholders
     * @param recordID
     *            - this parameter is optional and can be null
     */
    @WebMethod(operationName = "document_loadPlaceholders")
    public abstract void documentLoadPlaceholders(
            @WebParam(name = "sessionID") final String sessionID,
            @WebParam(name = "documentID") final String documentID,
            @WebParam(name = "placeholderIDs") final int[] placeholderIDs,
            @WebParam(name = "recordID") final RecordID recordID)
            throws CometException;

    /**
     * Loads the current values for the placeholders from the selected
     * collection. The records that can be used in the collection are based on
     * the template-ID of the document or page. Therefore the template name must
     * correspond the name of the record collection.
     * 
     * @param sessionID
     * @param documentID
     * @param placeholderIDs
     * @param recordID
     */
    @WebMethod(operationName = "document_syncPlaceholders")
    public abstract void documentSyncPlaceholders(
            @WebParam(name = "sessionID") final String sessionID,
            @WebParam(name = "documentID") final String documentID,
            @WebParam(name = "placeholderIDs") final int[] placeholderIDs,
            @WebParam(name = "recordID") final RecordID recordID)
            throws CometException;

    /**
     * Moves the document to the new name of the active workspace. If the file
     * already exists then it overwrites the old document.
     * 
     * @param sessionID
     * @param documentID
     * @param newDocumentID
     * @return the full new document ID
     */
    @WebMethod(operationName = "document_moveFile")
    public abstract String documentMoveFile(
            @WebParam(name = "sessionID") final String sessionID,
            @WebParam(name = "documentID") final String documentID,
            @WebParam(name = "newDocumentID") final String newDocumentID)
            throws CometException;

    /**
     * Moves a temporary document from the tmp folder into the selected managed
     * workspace. This method should be used only if a document was received
     * from another service and should be saved into the selected workspace.
     * 
     * @param sessionID
     * @param tmpDocumentID
     * @param newDocumentID
     * @return new full documentID
     */
    @WebMethod(operationName = "document_moveTmpFile")
    public abstract String documentMoveTmpFile(
            @WebParam(name = "sessionID") final String sessionID,
            @WebParam(name = "tmpDocumentID") final String tmpDocumentID,
            @WebParam(name = "newDocumentID") final String newDocumentID)
            throws CometException;

    /**
     * Opens a document in this session. The document is now opened on the
     * server but nothing of its data is transferred to the client. Using
     * subsequent method-calls all content will be transferred in the xml
     * format.
     * 
     * If the document was opened before it is checked for a new version.
     * 
     * @param sessionID
     * @param documentID
     * @return true if a new version has been opened.
     */
    @WebMethod(operationName = "document_open")
    public abstract boolean documentOpen(
            @WebParam(name = "sessionID") final String sessionID,
            @WebParam(name = "documentID") final String documentID)
            throws CometException;

    /**
     * Creates a new document from the given file which is saved to the active
     * workspace. Registers the document must be called manually.
     * 
     * @param sessionID
     * @param newDocumentID
     *            This ID is set as full documentID
     * @param path
     *            - can be a relative path (relative to workspace) or an
     *            absolute path.
     * @return full documend ID
     */
    @WebMethod(operationName = "document_register")
    public abstract String documentRegister(
            @WebParam(name = "sessionID") final String sessionID,
            @WebParam(name = "newDocumentID") final String newDocumentID,
            @WebParam(name = "path") final String path) throws CometException;

    /**
     * Executes the reorganize process of the document. This is done on the
     * server side. The process must be finished before accessing further
     * positions etc.
     * 
     * @param sessionID
     * @param documentID
     * @param pageIndex
     * @param reorganize
     */
    @WebMethod(operationName = "document_reorganize")
    public abstract boolean documentReorganize(
            @WebParam(name = "sessionID") final String sessionID,
            @WebParam(name = "documentID") final String documentID,
            @WebParam(name = "pageIndex") final int pageIndex,
            @WebParam(name = "reorganize") final ReorganizeLevel reorganize)
            throws CometException;

    /**
     * Saves the document to the disk. If the file exist then the is a check for
     * a new version on the disc. The current version will be overwritten.
     * 
     * @param sessionID
     * @param documentID
     * @return true - the document was saved
     */
    @WebMethod(operationName = "document_save")
    public abstract boolean documentSave(
            @WebParam(name = "sessionID") final String sessionID,
            @WebParam(name = "documentID") final String documentID)
            throws CometException;

    /**
     * Saves the document to the disk and calls subsequently the documentId
     * register to save it to the repository.
     * 
     * @param sessionID
     * @param documentID
     * @return true - the document was saved
     */
    @WebMethod(operationName = "document_saveAndRegister")
    public abstract boolean documentSaveAndRegister(
            @WebParam(name = "sessionID") final String sessionID,
            @WebParam(name = "documentID") final String documentID)
            throws CometException;

    /**
     * Saves the document to a new file.
     * 
     * @param sessionID
     * @param documentID
     * @param newDocumentID
     * @return full documentID
     */
    @WebMethod(operationName = "document_saveAs")
    public abstract String documentSaveAs(
            @WebParam(name = "sessionID") final String sessionID,
            @WebParam(name = "documentID") final String documentID,
            @WebParam(name = "newDocumentID") final String newDocumentID)
            throws CometException;

    /**
     * Sets the given layer as the active layer.
     * 
     * @param sessionId
     * @param documentId
     * @param layerName
     * @return
     * @throws CometException
     */
    @WebMethod(operationName = "document_setActiveLayer")
    boolean documentSetActiveLayer(
            @WebParam(name = "sessionId") final String sessionId,
            @WebParam(name = "documentId") final String documentId,
            @WebParam(name = "layerName") final String layerName)
            throws CometException;

    /**
     * Sets the notes to the given document.
     * 
     * @param sessionId
     * @param documentID
     * @param notes
     * @throws CometException
     */
    @WebMethod(operationName = "document_setNotes")
    public abstract void documentSetNotes(
            @WebParam(name = "sessionID") final String sessionId,
            @WebParam(name = "documentID") final String documentID,
            @XmlMimeType("application/xml")
            @WebParam(name = "notes") final DataHandler notes)
            throws CometException;

    /**
     * Sets the given placeholder element with a new picture
     * 
     * @param sessionID
     * @param documentID
     * @param placeholderID
     * @param recordID
     *            - this parameter is optional and can be null
     * @param data
     *            - data as byte array, if empty then a retouched removal
     * @param executeSaveMethod
     */
    @WebMethod(operationName = "document_setPlaceholderImage")
    public abstract void documentSetPlaceholderImage(
            @WebParam(name = "sessionID") final String sessionID,
            @WebParam(name = "documentID") final String documentID,
            @WebParam(name = "placeholderID") final int placeholderID,
            @WebParam(name = "recordID") final RecordID recordID,
            @XmlMimeType("application/octet-stream")
            @WebParam(name = "data") final DataHandler data,
            @WebParam(name = "executeSaveMethod") final boolean executeSaveMethod)
            throws CometException;

    /**
     * Sets the given placeholder element with a new picture
     * 
     * @param sessionID
     * @param documentID
     * @param placeholderID
     * @param recordID
     *            - this parameter is optional and can be null
     * @param path
     *            - the path must be an absolute path and can be empty if the
     *            image must be removed or its a retouched removal
     * @param executeSaveMethod
     */
    @WebMethod(operationName = "document_setPlaceholderImagePath")
    public abstract void documentSetPlaceholderImagePath(
            @WebParam(name = "sessionID") final String sessionID,
            @WebParam(name = "documentID") final String documentID,
            @WebParam(name = "placeholderID") final int placeholderID,
            @WebParam(name = "recordID") final RecordID recordID,
            @WebParam(name = "path") final String path,
            @WebParam(name = "executeSaveMethod") final boolean executeSaveMethod)
            throws CometException;

    /**
     * Sets the given placeholder: scriptdata, text, image
     * 
     * @param sessionID
     * @param documentID
     * @param placeholderID
     * @param recordID
     *            - this parameter is optional and can be null
     * @param value
     * @param executeSaveMethod
     */
    @WebMethod(operationName = "document_setPlaceholderValue")
    public abstract void documentSetPlaceholderValue(
            @WebParam(name = "sessionID") final String sessionID,
            @WebParam(name = "documentID") final String documentID,
            @WebParam(name = "placeholderID") final int placeholderID,
            @WebParam(name = "recordID") final RecordID recordID,
            @WebParam(name = "value") final String value,
            @WebParam(name = "executeSaveMethod") final boolean executeSaveMethod)
            throws CometException;

    /**
     * Setup/modify the document
     * 
     * @param sessionID
     * @param documentID
     * @param setupParams
     *            - various page dimension parameters: PageWidth (double) in pt,
     *            PageHeight (double) in pt, PageDuplex (boolean),
     *            ExistMasterpage (string) Examples: "defaultPageWidth=622.0",
     *            "defaultPageHeight=440.0", "InDesign:doublesidedpages=true",
     *            "InDesign:masterpage=Testmasterpage"
     * @param applyAdaption
     *            - set to true if all pages should be adapted to the settings
     *            (e.g. new page size)
     * @return true if document was modified
     */
    @WebMethod(operationName = "document_setup")
    public abstract boolean documentSetup(
            @WebParam(name = "sessionID") final String sessionID,
            @WebParam(name = "documentID") final String documentID,
            @WebParam(name = "setupParams") final String setupParams,
            @WebParam(name = "applyAdaption") final boolean applyAdaption)
            throws CometException;

    /**
     * Set all layers of the active document to visible (i.e. active).
     * 
     * @param sessionId
     * @param documentId
     * @return
     * @throws CometException
     */
    @WebMethod(operationName = "document_showAllLayers")
    boolean documentShowAllLayers(
            @WebParam(name = "sessionId") final String sessionId,
            @WebParam(name = "documentId") final String documentId)
            throws CometException;

    /**
     * Shows the default layers of the given document.
     * 
     * @param sessionId
     * @param documentId
     * @return
     * @throws CometException
     */
    @WebMethod(operationName = "document_showDefaultLayers")
    boolean documentShowDefaultLayers(
            @WebParam(name = "sessionId") final String sessionId,
            @WebParam(name = "documentId") final String documentId)
            throws CometException;

    /**
     * Make a given list of layers visible.
     * 
     * @param sessionId
     * @param documentId
     * @param layers
     * @return
     * @throws CometException
     */
    @WebMethod(operationName = "document_showLayers")
    boolean documentShowLayers(
            @WebParam(name = "sessionId") final String sessionId,
            @WebParam(name = "documentId") final String documentId,
            @WebParam(name = "layers") final List<String> layers)
            throws CometException;

    /**
     * Copy the original document into tmp folder and sub folder. Each client
     * connection has its own temporary folder. After performing the action the
     * document is locked and no one else can perform action on it in order to
     * avoid dataloss.
     * 
     * @param sessionID
     * @param documentID
     * @return full document ID of the copied document inside the tmp folder.
     */
    @WebMethod(operationName = "document_tmpCopy")
    public abstract String documentTmpCopy(
            @WebParam(name = "sessionID") final String sessionID,
            @WebParam(name = "documentID") final String documentID)
            throws CometException;

    /**
     * Removes the physical document from the workspace. The document itself
     * keep on in its working session. The document must be available in this
     * session.
     * 
     * @param sessionID
     * @param documentID
     * @return false - if the document was not available.
     */
    @WebMethod(operationName = "document_unregister")
    public abstract boolean documentUnregister(
            @WebParam(name = "sessionID") final String sessionID,
            @WebParam(name = "documentID") final String documentID)
            throws CometException;

    /**
     * Update the placeholders of the document
     * 
     * @param sessionID
     * @param documentID
     * @return
     */
    @WebMethod(operationName = "document_updatePlaceholders")
    public abstract boolean documentUpdatePlaceholders(
            @WebParam(name = "sessionID") final String sessionID,
            @WebParam(name = "documentID") final String documentID)
            throws CometException;

    /**
     * Uploads a document on the server
     * 
     * @param sessionID
     * @param newDocumentID
     * @param data
     *            - document as byte array
     * @return the id of the document, will be equal to newDocumentID
     */
    @WebMethod(operationName = "document_upload")
    public abstract String documentUpload(
            @WebParam(name = "sessionID") final String sessionID,
            @WebParam(name = "newDocumentID") final String newDocumentID,
            @XmlMimeType("application/octet-stream")
            @WebParam(name = "data") DataHandler data)
            throws CometException;

    /**
     * Uploads a document on the server
     * 
     * @param sessionID
     * @param newDocumentID
     * @param data
     *            - document as byte array
     * @param filename
     * @return the id of the document, will be equal to newDocumentID
     */
    @WebMethod(operationName = "document_uploadAs")
    public abstract String documentUploadAs(
            @WebParam(name = "sessionID") final String sessionID,
            @WebParam(name = "newDocumentID") final String newDocumentID,
            @XmlMimeType("application/octet-stream")
            @WebParam(name = "data") DataHandler data,
            @WebParam(name = "filename") final String filename)
            throws CometException;

    /**
     * Delete element from document
     * 
     * @param sessionID
     * @param documentID
     * @param elementID
     * @return true - the element was deleted
     * @throws CometException
     */
    @WebMethod(operationName = "element_delete")
    public abstract boolean elementDelete(
            @WebParam(name = "sessionID") final String sessionID,
            @WebParam(name = "documentID") final String documentID,
            @WebParam(name = "elementID") final int elementID)
            throws CometException;

    /**
     * Delete a paragraph in the allowed elements: Textframe, Table cell
     * 
     * @param sessionID
     * @param documentID
     * @param elementID
     * @param paragraph
     *            - index of paragraph to delete
     * @return true - the paragraph was deleted
     */
    @WebMethod(operationName = "element_deleteParagraph")
    public abstract boolean elementDeleteParagraph(
            @WebParam(name = "sessionID") final String sessionID,
            @WebParam(name = "documentID") final String documentID,
            @WebParam(name = "elementID") final int elementID,
            @WebParam(name = "paragraph") final int paragraph)
            throws CometException;

    /**
     * Get a preview of a element on a selected resolution. A transformed
     * element is also available as preview.
     * 
     * If the element is out of the page (or spread bounds) an empty preview is
     * returned.
     * 
     * LIMITATION: Only one dpi value is supported. DPI from source image is
     * dropped after image was rendered. For the future perhaps it makes sense
     * to extract this value.
     * 
     * @param sessionID
     * @param documentID
     * @param elementID
     * @param resolution
     *            - resolution in dpi
     * 
     * @param options
     *            to add additional watermark, please use the following format:
     *            watermarkText
     *            =sss&watermarkLocation=pss&watermarkColor=#AARRGGBB
     * @return preview like size of element
     */
    @WebMethod(operationName = "element_getPreview")
    @XmlMimeType("application/octet-stream")
    public abstract DataHandler elementGetPreview(
            @WebParam(name = "sessionID") final String sessionID,
            @WebParam(name = "documentID") final String documentID,
            @WebParam(name = "elementID") final int elementID,
            @WebParam(name = "resolution") final double resolution,
            @WebParam(name = "options") final String options)
            throws CometException;

    /**
     * Gets the current placeholders of the given element, optionally evaluating
     * the placeholder states
     * 
     * @param sessionID
     * @param documentID
     * @param elementID
     * @param evaluateSyncState
     *            - determines if sync state should be evaluated
     * @param changes
     * @return XML structure
     * @throws CometException
     */
    @WebMethod(operationName = "element_getPlaceholders")
    @XmlMimeType("application/xml")
    public abstract DataHandler elementGetPlaceholders(
            @WebParam(name = "sessionID") final String sessionID,
            @WebParam(name = "documentID") final String documentID,
            @WebParam(name = "elementID") final int elementID,
            @WebParam(name = "evaluateSyncState") final boolean evaluateSyncState,
            @WebParam(name = "changes") final String changes)
            throws CometException;

    /**
     * Updates an element. This is necessary to update the properties of
     * elements that are included in a master page
     * 
     * @param sessionID
     * @param documentID
     * @param elementID
     * @return true if it was updated
     * @throws CometException
     */
    @WebMethod(operationName = "element_updatePlaceholders")
    public abstract boolean elementUpdatePlaceholders(
            @WebParam(name = "sessionID") final String sessionID,
            @WebParam(name = "documentID") final String documentID,
            @WebParam(name = "elementID") final int elementID)
            throws CometException;

    /**
     * Load data into the defined placeholders from the given external recordId.
     * All available placeholder elements with this name will be loaded.
     * 
     * @param sessionID
     * @param documentID
     * @param elementID
     * @param placeholderIDs
     *            - IDs of the placeholders. To load only selected
     *            placeholders, see the method element_getPlaceholders
     * @param recordID
     *            - this parameter is optional and can be null
     */
    @WebMethod(operationName = "element_loadPlaceholders")
    public abstract void elementLoadPlaceholders(
            @WebParam(name = "sessionID") final String sessionID,
            @WebParam(name = "documentID") final String documentID,
            @WebParam(name = "elementID") final int elementID,
            @WebParam(name = "placeholderIDs") final int[] placeholderIDs,
            @WebParam(name = "recordID") final RecordID recordID)
            throws CometException;

    /**
     * Loads the current values for the placeholders from the selected
     * collection. The records that can be used in the collection are based on
     * the template-ID of the document or page. Therefore the template name must
     * correspond the name of the record collection.
     * 
     * @param sessionID
     * @param documentID
     * @param elementID
     * @param placeholderIDs
     * @param recordID
     *            - this parameter is optional and can be null
     */
    @WebMethod(operationName = "element_syncPlaceholders")
    public abstract void elementSyncPlaceholders(
            @WebParam(name = "sessionID") final String sessionID,
            @WebParam(name = "documentID") final String documentID,
            @WebParam(name = "elementID") final int elementID,
            @WebParam(name = "placeholderIDs") final int[] placeholderIDs,
            @WebParam(name = "recordID") final RecordID recordID)
            throws CometException;

    /**
     * Inserts a new paragraph after the selected element
     * 
     * @param sessionID
     * @param documentID
     * @param elementID
     * @param paragraph
     *            - index of element which should be the "head"
     * @param value
     * @param options
     *            (for future use)
     */
    @WebMethod(operationName = "element_insertParagraphAfter")
    public abstract boolean elementInsertParagraphAfter(
            @WebParam(name = "sessionID") final String sessionID,
            @WebParam(name = "documentID") final String documentID,
            @WebParam(name = "elementID") final int elementID,
            @WebParam(name = "paragraph") final int paragraph,
            @WebParam(name = "value") final String value,
            @WebParam(name = "options") final String options)
            throws CometException;

    /**
     * Adds a text inside a given element before a given paragraph
     * 
     * @param sessionID
     * @param documentID
     * @param elementID
     * @param paragraph
     * @param value
     * @param options
     *            (for future use)
     */
    @WebMethod(operationName = "element_insertParagraphBefore")
    public abstract boolean elementInsertParagraphBefore(
            @WebParam(name = "sessionID") final String sessionID,
            @WebParam(name = "documentID") final String documentID,
            @WebParam(name = "elementID") final int elementID,
            @WebParam(name = "paragraph") final int paragraph,
            @WebParam(name = "value") final String value,
            @WebParam(name = "options") final String options)
            throws CometException;

    /**
     * Moves the selected element with the given offset in points.
     * 
     * @param sessionID
     * @param documentID
     * @param elementID
     * @param offsetX
     *            - relative movement in x
     * @param offsetY
     *            - relative movement in y
     * @return
     */
    @WebMethod(operationName = "element_moveBy")
    public abstract boolean elementMoveBy(
            @WebParam(name = "sessionID") final String sessionID,
            @WebParam(name = "documentID") final String documentID,
            @WebParam(name = "elementID") final int elementID,
            @WebParam(name = "offsetX") final double offsetX,
            @WebParam(name = "offsetY") final double offsetY)
            throws CometException;

    /**
     * Sets the cell value of a given element.
     * 
     * @param sessionID
     * @param documentID
     * @param tableID
     *            - element ID of the table
     * @param column
     * @param row
     * @param value
     * @param options
     *            (for future use)
     * @return
     */
    @WebMethod(operationName = "element_setCellValue")
    public abstract boolean elementSetCellValue(
            @WebParam(name = "sessionID") final String sessionID,
            @WebParam(name = "documentID") final String documentID,
            @WebParam(name = "tableID") final int tableID,
            @WebParam(name = "column") final int column,
            @WebParam(name = "row") final int row,
            @WebParam(name = "value") final String value,
            @WebParam(name = "options") final String options)
            throws CometException;

    /**
     * Sets the image data of a given element.
     * 
     * @param sessionID
     * @param documentID
     * @param elementID
     * @param data
     *            - contains image data in a file stream
     * @return
     */
    @WebMethod(operationName = "element_setImage")
    public abstract boolean elementSetImage(
            @WebParam(name = "sessionID") final String sessionID,
            @WebParam(name = "documentID") final String documentID,
            @WebParam(name = "elementID") final int elementID,
            @XmlMimeType("application/octet-stream")
            @WebParam(name = "data") final DataHandler data)
            throws CometException;

    /**
     * Sets the image data of a given element.
     * 
     * @param sessionID
     * @param documentID
     * @param elementID
     * @param path
     *            - absolute path of picture
     * @return
     */
    @WebMethod(operationName = "element_setImagePath")
    public abstract boolean elementSetImagePath(
            @WebParam(name = "sessionID") final String sessionID,
            @WebParam(name = "documentID") final String documentID,
            @WebParam(name = "elementID") final int elementID,
            @WebParam(name = "path") final String path) throws CometException;

    /**
     * Sets the text of a given paragraph.
     * 
     * @param sessionID
     * @param documentID
     * @param elementID
     * @param paragraph
     * @param value
     * @param options
     *            (unused)
     * @return
     */
    @WebMethod(operationName = "element_setValue")
    public abstract boolean elementSetValue(
            @WebParam(name = "sessionID") final String sessionID,
            @WebParam(name = "documentID") final String documentID,
            @WebParam(name = "elementID") final int elementID,
            @WebParam(name = "paragraph") final int paragraph,
            @WebParam(name = "value") final String value,
            @WebParam(name = "options") final String options)
            throws CometException;

    /**
     * Transforms the element with the given transformation matrix. The
     * transformation can also be combined with several other transformations to
     * execute complex transformations (e.g. rotation with a center but without
     * a anchor point).
     * 
     * @param sessionID
     * @param documentID
     * @param elementID
     * @param options
     *            - comma separated list of transformation commands and
     *            attributes. The following commands exist: ReflectCenter (1xy),
     *            ReflectAnchor (1xy), Scale (2xy), Move (1xy), Rotate (1xy1w),
     *            ReflectVertical (0) ReflectHorizontal (0)
     * @return
     */
    @WebMethod(operationName = "element_transform")
    public abstract boolean elementTransform(
            @WebParam(name = "sessionID") final String sessionID,
            @WebParam(name = "documentID") final String documentID,
            @WebParam(name = "elementID") final int elementID,
            @WebParam(name = "options") final String options)
            throws CometException;

    /**
     * Applies the document setup to the generated document, see
     * document_setup.
     * 
     * @param sessionID
     * @param masterdocName
     * @param recordID
     * @param templateID
     * @param setupOptions
     * @return the newly generated documentID on the server or an empty string
     *         if it failed
     */
    @WebMethod(operationName = "exec_template")
    public abstract String execTemplate(
            @WebParam(name = "sessionID") final String sessionID,
            @WebParam(name = "masterdocName") final String masterdocName,
            @WebParam(name = "recordID") final RecordID recordID,
            @WebParam(name = "templateID") final int templateID,
            @WebParam(name = "setupOptions") final String setupOptions)
            throws CometException;

    /**
     * Load data into the defined placeholders from the given external recordId.
     * All available placeholder elements with this name will be loaded.
     * 
     * @param sessionID
     * @param documentID
     * @param groupID
     * @param placeholderIDs
     *            - IDs of the placeholders. To load only selected
     *            placeholders, see the method cometGroup_getPlaceholders
     * @param recordID
     *            - this parameter is optional and can be null
     */
    @WebMethod(operationName = "cometGroup_loadPlaceholders")
    public abstract void cometGroupLoadPlaceholders(
            @WebParam(name = "sessionID") final String sessionID,
            @WebParam(name = "documentID") final String documentID,
            @WebParam(name = "groupID") final int groupID,
            @WebParam(name = "placeholderIDs") final int[] placeholderIDs,
            @WebParam(name = "recordID") final RecordID recordID)
            throws CometException;

    /**
     * Loads the current values for the placeholders from the selected
     * collection. The records that can be used in the collection are based on
     * the template-ID of the document or page. Therefore the template name must
     * correspond the name of the record collection.
     * 
     * @param sessionID
     * @param documentID
     * @param groupID
     * @param placeholderIDs
     * @param recordID
     *            - this parameter is optional and can be null
     */
    @WebMethod(operationName = "cometGroup_syncPlaceholders")
    public abstract void cometGroupSyncPlaceholders(
            @WebParam(name = "sessionID") final String sessionID,
            @WebParam(name = "documentID") final String documentID,
            @WebParam(name = "groupID") final int groupID,
            @WebParam(name = "placeholderIDs") final int[] placeholderIDs,
            @WebParam(name = "recordID") final RecordID recordID)
            throws CometException;

    /**
     * Sets the given placeholder element with a new picture
     * 
     * @param sessionID
     * @param documentID
     * @param groupID
     * @param placeholderID
     * @param recordID
     *            - this parameter is optional and can be null
     * @param data
     *            - data as byte array, if empty then a retouched removal
     * @param executeSaveMethod
     */
    @WebMethod(operationName = "cometGroup_setPlaceholderImage")
    public abstract void cometGroupSetPlaceholderImage(
            @WebParam(name = "sessionID") final String sessionID,
            @WebParam(name = "documentID") final String documentID,
            @WebParam(name = "groupID") final int groupID,
            @WebParam(name = "placeholderID") final int placeholderID,
            @WebParam(name = "recordID") final RecordID recordID,
            @XmlMimeType("application/octet-stream")
            @WebParam(name = "data") final DataHandler data,
            @WebParam(name = "executeSaveMethod") final boolean executeSaveMethod)
            throws CometException;

    /**
     * Sets the given placeholder element with a new picture
     * 
     * @param sessionID
     * @param documentID
     * @param groupID
     * @param placeholderID
     * @param recordID
     *            - this parameter is optional and can be null
     * @param path
     *            - the path must be an absolute path and can be empty if the
     *            image must be removed or its a retouched removal
     * @param executeSaveMethod
     */
    @WebMethod(operationName = "cometGroup_setPlaceholderImagePath")
    public abstract void cometGroupSetPlaceholderImagePath(
            @WebParam(name = "sessionID") final String sessionID,
            @WebParam(name = "documentID") final String documentID,
            @WebParam(name = "groupID") final int groupID,
            @WebParam(name = "placeholderID") final int placeholderID,
            @WebParam(name = "recordID") final RecordID recordID,
            @WebParam(name = "path") final String path,
            @WebParam(name = "executeSaveMethod") final boolean executeSaveMethod)
            throws CometException;

    /**
     * Sets the given placeholder: scriptdata, text, image
     * 
     * @param sessionID
     * @param documentID
     * @param groupID
     * @param placeholderID
     * @param recordID
     *            - this parameter is optional and can be null
     * @param value
     * @param executeSaveMethod
     */
    @WebMethod(operationName = "cometGroup_setPlaceholderValue")
    public abstract void cometGroupSetPlaceholderValue(
            @WebParam(name = "sessionID") final String sessionID,
            @WebParam(name = "documentID") final String documentID,
            @WebParam(name = "groupID") final int groupID,
            @WebParam(name = "placeholderID") final int placeholderID,
            @WebParam(name = "recordID") final RecordID recordID,
            @WebParam(name = "value") final String value,
            @WebParam(name = "executeSaveMethod") final boolean executeSaveMethod)
            throws CometException;

    /**
     * Applies a grid template on the specified page.
     * 
     * @param sessionID
     * @param documentID
     * @param pageIndex
     * @param gridID
     * @param reorganize
     *            - determines if document and subsequent pages must be
     *            reorganized after item insertion
     * @return
     */
    @WebMethod(operationName = "page_applyGrid")
    public abstract boolean pageApplyGrid(
            @WebParam(name = "sessionID") final String sessionID,
            @WebParam(name = "documentID") final String documentID,
            @WebParam(name = "pageIndex") final int pageIndex,
            @WebParam(name = "gridID") final int gridID,
            @WebParam(name = "reorganize") final ReorganizeLevel reorganize)
            throws CometException;

    /**
     * Builds a base object structure to a page. Objects that have page scope
     * are added to the page's selected DOM-Position.
     * 
     * @param sessionID
     * @param documentID
     * @param pageIndex
     *            - zero-based page for the template
     * @return 0 - template placed, otherwise the following values are returned:
     *         1 - invalid page, 2 - template not available
     */
    @WebMethod(operationName = "page_build")
    public abstract int pageBuild(
            @WebParam(name = "sessionID") final String sessionID,
            @WebParam(name = "documentID") final String documentID,
            @WebParam(name = "pageIndex") final int pageIndex,
            @XmlMimeType("text/xml")
            @WebParam(name = "itemsXML") final DataHandler itemsXML,
            @WebParam(name = "options") final String options)
            throws CometException;

    /**
     * Builds a base object structure to a page on a selected position. Objects
     * that have page scope are added to the page's selected DOM-Position.
     * 
     * @param sessionID
     * @param documentID
     * @param pageIndex
     *            - zero-based page for the template
     * @param absLeft
     *            - absolute X position on paper
     * @param absTop
     *            - absolute Y position on paper
     * @param options
     * @return 0 - template placed, otherwise the following values are returned:
     *         1 - invalid page, 2 - template not available
     */
    @WebMethod(operationName = "page_buildAt")
    public abstract int pageBuildAt(
            @WebParam(name = "sessionID") final String sessionID,
            @WebParam(name = "documentID") final String documentID,
            @WebParam(name = "pageIndex") final int pageIndex,
            @XmlMimeType("text/xml")
            @WebParam(name = "itemsXML") final DataHandler itemsXML,
            @WebParam(name = "absLeft") final double absLeft,
            @WebParam(name = "absTop") final double absTop,
            @WebParam(name = "options") final String options)
            throws CometException;

    /**
     * Generates a PDF preview in a selected profile of the pages. Multiple
     * profiles can be executed at the same time. A new version of the PDF is
     * always created. In comet version 1 different layers of pdf caches could
     * be used. Its up to the client side to set the right options parameter.
     * 
     * @param sessionID
     * @param documentID
     * @param pageList
     * @param pdfProfileName
     * @param option
     * @return a byte array which contains the PDF
     */
    @WebMethod(operationName = "page_generatePDF")
    @XmlMimeType("application/octet-stream")
    public abstract DataHandler pageGeneratePDF(
            @WebParam(name = "sessionID") final String sessionID,
            @WebParam(name = "documentID") final String documentID,
            @WebParam(name = "pageList") final String pageList,
            @WebParam(name = "pdfProfileName") final String pdfProfileName,
            @WebParam(name = "option") final String option)
            throws CometException;

    /**
     * Returns all comet groups of the page. Only outer groups of the page will
     * be returned and not inner groups. Information like ID etc. are available.
     * 
     * @param sessionID
     * @param documentID
     * @param pageIndex
     * @param options
     * @return
     */
    @WebMethod(operationName = "page_getCometGroups")
    @XmlMimeType("application/xml")
    public abstract DataHandler pageGetCometGroups(
            @WebParam(name = "sessionID") final String sessionID,
            @WebParam(name = "documentID") final String documentID,
            @WebParam(name = "pageIndex") final int pageIndex,
            @WebParam(name = "options") final String options)
            throws CometException;

    /**
     * Returns all information of the elements on the given page. Outer groups
     * will be returned as group-elements and no information about inner groups
     * will be given. See page_getCometGroups.
     * 
     * @param sessionID
     * @param documentID
     * @param pageIndex
     * @param options
     * 
     * @return
     */
    @WebMethod(operationName = "page_getElements")
    @XmlMimeType("application/xml")
    public abstract DataHandler pageGetElements(
            @WebParam(name = "sessionID") final String sessionID,
            @WebParam(name = "documentID") final String documentID,
            @WebParam(name = "pageIndex") final int pageIndex,
            @WebParam(name = "options") final String options)
            throws CometException;

    /**
     * Get the notes from a given page.
     * 
     * @param sessionId
     * @param documentID
     * @param pageIndex
     * @param option
     * @return
     * @throws CometException
     */
    @WebMethod(operationName = "page_getNotes")
    @XmlMimeType("application/xml")
    public abstract DataHandler pageGetNotes(
            @WebParam(name = "sessionID") final String sessionId,
            @WebParam(name = "documentID") final String documentID,
            @WebParam(name = "pageIndex") final int pageIndex,
            @WebParam(name = "option") final String option)
            throws CometException;

    /**
     * Gets the current placeholders of the given page, optionally evaluating
     * the placeholder states
     * 
     * @param sessionID
     * @param documentID
     * @param pageIndex
     * @param evaluateSyncState
     *            - determines if sync state should be evaluated
     * @param changes
     * @return XML structure
     * @throws CometException
     */
    @WebMethod(operationName = "page_getPlaceholders")
    @XmlMimeType("application/xml")
    public abstract DataHandler pageGetPlaceholders(
            @WebParam(name = "sessionID") final String sessionID,
            @WebParam(name = "documentID") final String documentID,
            @WebParam(name = "pageIndex") final int pageIndex,
            @WebParam(name = "evaluateSyncState") final boolean evaluateSyncState,
            @WebParam(name = "changes") final String changes)
            throws CometException;

    /**
     * Get the preview of the whole page. A transformed page is also available
     * as preview. Page is rendered with selected resolution and no other
     * information (ICC-profile, ERP,...).
     * 
     * LIMITATION: Only one dpi value is supported. DPI from source image is
     * dropped after image was rendered. For the future perhaps it makes sense
     * to extract this value.
     * 
     * @param sessionID
     * @param documentID
     * @param pageIndex
     * @param resolution
     * @param options
     *            to add additional watermark, please use the following format:
     *            watermarkText
     *            =sss&watermarkLocation=pss&watermarkColor=#AARRGGBB
     * @return byte stream of the a preview of the page
     */
    @WebMethod(operationName = "page_getPreview")
    @XmlMimeType("application/octet-stream")
    public abstract DataHandler pageGetPreview(
            @WebParam(name = "sessionID") final String sessionID,
            @WebParam(name = "documentID") final String documentID,
            @WebParam(name = "pageIndex") final int pageIndex,
            @WebParam(name = "resolution") final double resolution,
            @WebParam(name = "options") final String options)
            throws CometException;

    /**
     * Gets the clipping of the page. Portion given is the exact pixel values on
     * resample factor. When the falls out of page then empty background pixels
     * are returned.
     * 
     * LIMITATION: Only one dpi value is supported. DPI from source image is
     * dropped after image was rendered. For the future perhaps it makes sense
     * to extract this value.
     * 
     * 
     * @param sessionID
     * @param documentID
     * @param pageIndex
     * @param resolution
     *            - resolution in dpi
     * @param absLeft
     *            - absolute X position on paper to be clipped
     * @param absTop
     *            - absolute Y position on paper to be clipped
     * @param width
     *            - with on screen
     * @param height
     *            - height on screen
     * @param options
     *            to add additional watermark, please use the following format:
     *            watermarkText
     *            =sss&watermarkLocation=pss&watermarkColor=#AARRGGBB
     * @return
     */
    @WebMethod(operationName = "page_getPreviewOfClipping")
    @XmlMimeType("application/octet-stream")
    public abstract DataHandler pageGetPreviewOfClipping(
            @WebParam(name = "sessionID") final String sessionID,
            @WebParam(name = "documentID") final String documentID,
            @WebParam(name = "pageIndex") final int pageIndex,
            @WebParam(name = "resolution") final double resolution,
            @WebParam(name = "absLeft") final double absLeft,
            @WebParam(name = "absTop") final double absTop,
            @WebParam(name = "width") final double width,
            @WebParam(name = "height") final double height,
            @WebParam(name = "options") final String options)
            throws CometException;

    /**
     * Get the template id of the page
     * 
     * @param sessionID
     * @param documentID
     * @param pageIndex
     *            - zero based page, if it is -1 then get the default template
     * @return the template ID or -1 if there is not template. If something else
     *         went wrong then -2 is returned.
     */
    @WebMethod(operationName = "page_getTemplateID")
    public abstract int pageGetTemplateID(
            @WebParam(name = "sessionID") final String sessionID,
            @WebParam(name = "documentID") final String documentID,
            @WebParam(name = "pageIndex") final int pageIndex)
            throws CometException;

    /**
     * Import a comet group from another managed document into the current page.
     * A comet group is created anyway.
     * 
     * @param sessionID
     * @param documentID
     * @param documentIDFrom
     * @param pageIndex
     * @param groupID
     * @param absLeft
     * @param absTop
     * @return new comet group id in the current document, otherwise -1
     */
    @WebMethod(operationName = "page_importGroup")
    public abstract int pageImportGroup(
            @WebParam(name = "sessionID") final String sessionID,
            @WebParam(name = "documentID") final String documentID,
            @WebParam(name = "documentIDFrom") final String documentIDFrom,
            @WebParam(name = "pageIndex") final int pageIndex,
            @WebParam(name = "groupID") final int groupID,
            @WebParam(name = "absLeft") final double absLeft,
            @WebParam(name = "absTop") final double absTop)
            throws CometException;

    /**
     * Load data into the defined placeholders from the given external recordId.
     * All available placeholder elements with this name will be loaded.
     * 
     * @param sessionID
     * @param documentID
     * @param pageIndex
     * @param placeholderIDs
     *            - IDs of the placeholders. To load only selected
     *            placeholders, see the method page_getPlaceholders
     * @param recordID
     *            - this parameter is optional and can be null
     */
    @WebMethod(operationName = "page_loadPlaceholders")
    public abstract void pageLoadPlaceholders(
            @WebParam(name = "sessionID") final String sessionID,
            @WebParam(name = "documentID") final String documentID,
            @WebParam(name = "pageIndex") final int pageIndex,
            @WebParam(name = "placeholderIDs") final int[] placeholderIDs,
            @WebParam(name = "recordID") final RecordID recordID)
            throws CometException;

    /**
     * Loads the current values for the placeholders from the selected
     * collection. The records that can be used in the collection are based on
     * the template-ID of the document or page. Therefore the template name must
     * correspond the name of the record collection.
     * 
     * @param sessionID
     * @param documentID
     * @param pageIndex
     * @param placeholderIDs
     * @param recordID
     *            - this parameter is optional and can be null
     */
    @WebMethod(operationName = "page_syncPlaceholders")
    public abstract void pageSyncPlaceholders(
            @WebParam(name = "sessionID") final String sessionID,
            @WebParam(name = "documentID") final String documentID,
            @WebParam(name = "pageIndex") final int pageIndex,
            @WebParam(name = "placeholderIDs") final int[] placeholderIDs,
            @WebParam(name = "recordID") final RecordID recordID)
            throws CometException;

    /**
     * Changes the position of the comet group so that the given absolute
     * position [X, Y] of the comet group will be anchored at the selected
     * point.
     * 
     * @param sessionID
     * @param documentID
     * @param pageIndex
     * @param groupID
     * @param absLeft
     *            - absolute X position on the whole paper
     * @param absTop
     *            - absolute Y position on the whole paper
     * @param options
     *            - to change from top position please use the following
     *            selection, e.g. "order=1", TopLeft=0 TopRight=1 BottomLeft=2
     *            BottomRight=3 TopMiddle=4 BottomMiddle=5 CenterMiddle=6
     *            CenterLeft=7 CenterRight=8
     */
    @WebMethod(operationName = "page_moveCometGroupTo")
    public abstract boolean pageMoveCometGroupTo(
            @WebParam(name = "sessionID") final String sessionID,
            @WebParam(name = "documentID") final String documentID,
            @WebParam(name = "pageIndex") final int pageIndex,
            @WebParam(name = "groupID") final int groupID,
            @WebParam(name = "absLeft") final double absLeft,
            @WebParam(name = "absTop") final double absTop,
            @WebParam(name = "options") final String options)
            throws CometException;

    /**
     * Changes the position of the element so that it will be anchored at
     * the selected point.
     * 
     * @param sessionID
     * @param documentID
     * @param pageIndex
     * @param elementID
     * @param absLeft
     *            - absolute X position
     * @param absTop
     *            - absolute Y position
     */
    @WebMethod(operationName = "page_moveElementTo")
    public abstract boolean pageMoveElementTo(
            @WebParam(name = "sessionID") final String sessionID,
            @WebParam(name = "documentID") final String documentID,
            @WebParam(name = "pageIndex") final int pageIndex,
            @WebParam(name = "elementID") final int elementID,
            @WebParam(name = "absLeft") final double absLeft,
            @WebParam(name = "absTop") final double absTop)
            throws CometException;

    /**
     * Builds a page structure to a selected position. Content, objects and
     * placeholders get updated. It's possible to place different logical parts
     * from a template.
     * 
     * @param sessionID
     * @param documentID
     * @param pageIndex
     *            - zero-based page for the template
     * @param recordID
     *            - this parameter is optional and can be null
     * @param templateID
     *            - ID if the template inside the collection
     * @param absLeft
     *            - absolute X position on paper
     * @param absTop
     *            - absolute Y position on paper
     * @param reorganize
     *            - level for reorganizing page and document structure.
     * @param options
     *            - Please define column block ranges in the following way:
     *            col_*=x,y. e.g. col_2=3,1
     * @return 1 - invalid page, 2 - template not available, 3 - collection not
     *         available, anything else: the comet group id of the template
     * @throws CometException
     */
    @WebMethod(operationName = "page_placeTemplate")
    public abstract int pagePlaceTemplate(
            @WebParam(name = "sessionID") final String sessionID,
            @WebParam(name = "documentID") final String documentID,
            @WebParam(name = "pageIndex") final int pageIndex,
            @WebParam(name = "recordID") final RecordID recordID,
            @WebParam(name = "templateID") final int templateID,
            @WebParam(name = "absLeft") final double absLeft,
            @WebParam(name = "absTop") final double absTop,
            @WebParam(name = "reorganize") final ReorganizeLevel reorganize,
            @WebParam(name = "options") final String options)
            throws CometException;

    /**
     * Sets the notes to the given page.
     * 
     * @param sessionId
     * @param documentID
     * @param pageIndex
     * @param notes
     * @return
     * @throws CometException
     */
    @WebMethod(operationName = "page_setNotes")
    public abstract boolean pageSetNotes(
            @WebParam(name = "sessionID") final String sessionId,
            @WebParam(name = "documentID") final String documentID,
            @WebParam(name = "pageIndex") final int pageIndex,
            @XmlMimeType("application/xml")
            @WebParam(name = "notes") final DataHandler notes)
            throws CometException;

    /**
     * Sets the given placeholder element with a new picture
     * 
     * @param sessionID
     * @param documentID
     * @param pageIndex
     * @param placeholderID
     * @param recordID
     *            - this parameter is optional and can be null
     * @param data
     *            - data as byte array, if empty then a retouched removal
     * @param executeSaveMethod
     */
    @WebMethod(operationName = "page_setPlaceholderImage")
    public abstract void pageSetPlaceholderImage(
            @WebParam(name = "sessionID") final String sessionID,
            @WebParam(name = "documentID") final String documentID,
            @WebParam(name = "pageIndex") final int pageIndex,
            @WebParam(name = "placeholderID") final int placeholderID,
            @WebParam(name = "recordID") final RecordID recordID,
            @XmlMimeType("application/octet-stream")
            @WebParam(name = "data") final DataHandler data,
            @WebParam(name = "executeSaveMethod") final boolean executeSaveMethod)
            throws CometException;

    /**
     * Sets the given placeholder element with a new picture
     * 
     * @param sessionID
     * @param documentID
     * @param pageIndex
     * @param placeholderID
     * @param recordID
     *            - this parameter is optional and can be null
     * @param path
     *            - the path must be an absolute path and can be empty if the
     *            image must be removed or its a retouched removal
     * @param executeSaveMethod
     */
    @WebMethod(operationName = "page_setPlaceholderImagePath")
    public abstract void pageSetPlaceholderImagePath(
            @WebParam(name = "sessionID") final String sessionID,
            @WebParam(name = "documentID") final String documentID,
            @WebParam(name = "pageIndex") final int pageIndex,
            @WebParam(name = "placeholderID") final int placeholderID,
            @WebParam(name = "recordID") final RecordID recordID,
            @WebParam(name = "path") final String path,
            @WebParam(name = "executeSaveMethod") final boolean executeSaveMethod)
            throws CometException;

    /**
     * Sets the given placeholder: scriptdata, text, image
     * 
     * @param sessionID
     * @param documentID
     * @param pageIndex
     * @param placeholderID
     * @param recordID
     *            - this parameter is optional and can be null
     * @param value
     * @param executeSaveMethod
     */
    @WebMethod(operationName = "page_setPlaceholderValue")
    public abstract void pageSetPlaceholderValue(
            @WebParam(name = "sessionID") final String sessionID,
            @WebParam(name = "documentID") final String documentID,
            @WebParam(name = "pageIndex") final int pageIndex,
            @WebParam(name = "placeholderID") final int placeholderID,
            @WebParam(name = "recordID") final RecordID recordID,
            @WebParam(name = "value") final String value,
            @WebParam(name = "executeSaveMethod") final boolean executeSaveMethod)
            throws CometException;

    /**
     * Sets the template id of the selected page
     * 
     * @param sessionID
     * @param documentID
     * @param pageIndex
     *            - zero based page, if it is -1 then get the default template
     * @param templateID
     * @param options
     * @return
     */
    @WebMethod(operationName = "page_setTemplateID")
    public abstract boolean pageSetTemplateID(
            @WebParam(name = "sessionID") final String sessionID,
            @WebParam(name = "documentID") final String documentID,
            @WebParam(name = "pageIndex") final int pageIndex,
            @WebParam(name = "templateID") final int templateID,
            @WebParam(name = "options") final String options)
            throws CometException;

    /**
     * Update the placeholders of the page
     * 
     * @param sessionID
     * @param documentID
     * @param pageIndex
     * @return
     */
    @WebMethod(operationName = "page_updatePlaceholders")
    public abstract boolean pageUpdatePlaceholders(
            @WebParam(name = "sessionID") final String sessionID,
            @WebParam(name = "documentID") final String documentID,
            @WebParam(name = "pageIndex") final int pageIndex)
            throws CometException;

    /**
     * Applies a grid template on the specified spread.
     * 
     * @param sessionID
     * @param documentID
     * @param spreadIndex
     * @param gridID
     * @param reorganize
     *            - determines if document and subsequent pages/spread must be
     *            reorganized after applying the grid.
     * @return
     */
    @WebMethod(operationName = "spread_applyGrid")
    public abstract boolean spreadApplyGrid(
            @WebParam(name = "sessionID") final String sessionID,
            @WebParam(name = "documentID") final String documentID,
            @WebParam(name = "spreadIndex") final int spreadIndex,
            @WebParam(name = "gridID") final int gridID,
            @WebParam(name = "reorganize") final ReorganizeLevel reorganize)
            throws CometException;

    /**
     * Builds a base object structure to a spread. Objects that have spread
     * scope are added to the spreads's selected DOM-Position.
     * 
     * @param sessionID
     * @param documentID
     * @param spreadIndex
     * @param itemsXML
     * @param options
     * @return response code: 0-ok, 1-invalid spread index, 2-default page
     *         template incorrect, 3-spread template incorrect,
     *         4-default page layout incorrect, 5-spread layout incorrect
     */
    @WebMethod(operationName = "spread_build")
    public abstract int spreadBuild(
            @WebParam(name = "sessionID") final String sessionID,
            @WebParam(name = "documentID") final String documentID,
            @WebParam(name = "spreadIndex") final int spreadIndex,
            @XmlMimeType("text/xml")
            @WebParam(name = "itemsXML") final DataHandler itemsXML,
            @WebParam(name = "options") final String options)
            throws CometException;

    /**
     * Builds a base object structure to a spread on a selected position.
     * Objects that have spread scope are added to the spreads's selected
     * DOM-Position.
     * 
     * @param sessionID
     * @param documentID
     * @param spreadIndex
     * @param itemsXML
     *            Script commands for the use in the clipboard
     * @param absLeft
     *            - absolute X position on the whole paper
     * @param absTop
     *            - absolute Y position on the whole paper
     * @param options
     *            - zero-based <br>
     *            6 - incorrect spread layout <br>
     *            7 - no clipboard layout set <br>
     *            8 - no empty spread for clipboard available <br>
     *            9 - clipboard layout must include page or spread objects <br>
     *            10 - command clipboard could not be interpreted
     * @return return only zero if building is ok
     */
    @WebMethod(operationName = "spread_buildAt")
    public abstract int spreadBuildAt(
            @WebParam(name = "sessionID") final String sessionID,
            @WebParam(name = "documentID") final String documentID,
            @WebParam(name = "spreadIndex") final int spreadIndex,
            @XmlMimeType("text/xml")
            @WebParam(name = "itemsXML") final DataHandler itemsXML,
            @WebParam(name = "absLeft") final double absLeft,
            @WebParam(name = "absTop") final double absTop,
            @WebParam(name = "options") final String options)
            throws CometException;

    /**
     * Generates a PDF of a preview template with the selected spreads. Multiple
     * profiles can be executed at the same time. A new version of the PDF is
     * always created. This function can also be used in multne fashion,
     * constant fashion and print fashion.
     * 
     * @param sessionID
     * @param documentID
     * @param spreadList
     * @param pdfProfileName
     * @param options
     * @return a byte array which contains the PDF
     */
    @WebMethod(operationName = "spread_generatePDF")
    @XmlMimeType("application/octet-stream")
    public abstract DataHandler spreadGeneratePDF(
            @WebParam(name = "sessionID") final String sessionID,
            @WebParam(name = "documentID") final String documentID,
            @WebParam(name = "spreadList") final String spreadList,
            @WebParam(name = "pdfProfileName") final String pdfProfileName,
            @WebParam(name = "options") final String options)
            throws CometException;

    /**
     * Returns all comet groups of the spread. Only outer groups of the page
     * will be returned and not inner groups. Information like ID etc. are
     * available.
     * 
     * @param sessionID
     * @param documentID
     * @param spreadIndex
     * @param options
     * @return
     */
    @WebMethod(operationName = "spread_getCometGroups")
    @XmlMimeType("application/xml")
    public abstract DataHandler spreadGetCometGroups(
            @WebParam(name = "sessionID") final String sessionID,
            @WebParam(name = "documentID") final String documentID,
            @WebParam(name = "spreadIndex") final int spreadIndex,
            @WebParam(name = "options") final String options)
            throws CometException;

    /**
     * Returns information of the elements on the given spread. Outer groups
     * will be returned as group-elements and no information about inner groups
     * will be given. See spread_getCometGroups.
     * 
     * @param sessionID
     * @param documentID
     * @param spreadIndex
     * @param options
     * @return
     */
    @WebMethod(operationName = "spread_getElements")
    @XmlMimeType("application/xml")
    public abstract DataHandler spreadGetElements(
            @WebParam(name = "sessionID") final String sessionID,
            @WebParam(name = "documentID") final String documentID,
            @WebParam(name = "spreadIndex") final int spreadIndex,
            @WebParam(name = "options") final String options)
            throws CometException;

    /**
     * Get the notes from a given spread.
     * 
     * @param sessionId
     * @param documentID
     * @param spreadIndex
     * @param options
     * @return
     * @throws CometException
     */
    @WebMethod(operationName = "spread_getNotes")
    @XmlMimeType("application/xml")
    public abstract DataHandler spreadGetNotes(
            @WebParam(name = "sessionID") final String sessionId,
            @WebParam(name = "documentID") final String documentID,
            @WebParam(name = "spreadIndex") final int spreadIndex,
            @WebParam(name = "options") final String options)
            throws CometException;

    /**
     * Gets the page references of the given spread. If the spread has no pages
     * then an empty set is returned.
     * 
     * @param sessionID
     * @param documentID
     * @param spreadIndex
     * @return array of int starting from one
     */
    @WebMethod(operationName = "spread_getPages")
    public abstract int[] spreadGetPages(
            @WebParam(name = "sessionID") final String sessionID,
            @WebParam(name = "documentID") final String documentID,
            @WebParam(name = "spreadIndex") final int spreadIndex)
            throws CometException;

    /**
     * Gets the current placeholders of the given spread, optionally evaluating
     * the placeholder states
     * 
     * @param sessionID
     * @param documentID
     * @param spreadIndex
     * @param evaluateSyncState
     *            - determines if sync state should be evaluated
     * @param options
     * @return XML structure
     * @throws CometException
     */
    @WebMethod(operationName = "spread_getPlaceholders")
    @XmlMimeType("application/xml")
    public abstract DataHandler spreadGetPlaceholders(
            @WebParam(name = "sessionID") final String sessionID,
            @WebParam(name = "documentID") final String documentID,
            @WebParam(name = "spreadIndex") final int spreadIndex,
            @WebParam(name = "evaluateSyncState") final boolean evaluateSyncState,
            @WebParam(name = "options") final String options)
            throws CometException;

    /**
     * Get the preview of the whole spread. A transformed spread is also
     * available as preview. Spread is rendered with selected resolution and no
     * other information (ICC-profile, ERP,...).
     * 
     * LIMITATION: completely rendering the whole spread could be very heavy. In
     * this case the method must run in background and the Connector must be
     * asked for the state of the rendering.
     * 
     * @param sessionID
     * @param documentID
     * @param spreadIndex
     * @param resolution
     *            is the output resolution in horizontal and vertical dimension.
     * @param options
     *            to add additional watermark, please use the following format:
     *            watermarkText
     *            =sss&watermarkLocation=pss&watermarkColor=#AARRGGBB
     * @return
     */
    @WebMethod(operationName = "spread_getPreview")
    @XmlMimeType("application/octet-stream")
    public abstract DataHandler spreadGetPreview(
            @WebParam(name = "sessionID") final String sessionID,
            @WebParam(name = "documentID") final String documentID,
            @WebParam(name = "spreadIndex") final int spreadIndex,
            @WebParam(name = "resolution") final double resolution,
            @WebParam(name = "options") final String options)
            throws CometException;

    /**
     * Gets the clipping of the spread. Portion given is the exact pixel values
     * on resample factor. When the falls out of page then empty background
     * pixels are returned.
     * 
     * LIMITATION: completely rendering the whole spread could be very heavy. In
     * this case the method must run in background and the WebService must be
     * asked for the state of the rendering.
     * 
     * @param sessionID
     * @param documentID
     * @param spreadIndex
     * @param resolution
     *            - resolution for this clipping
     * @param absLeft
     *            - absolute X position on paper to be clipped
     * @param absTop
     *            - absolute Y position on paper to be clipped
     * @param width
     *            - with on screen
     * @param height
     *            - height on screen
     * @param options
     *            to add additional watermark, please use the following format:
     *            watermarkText
     *            =sss&watermarkLocation=pss&watermarkColor=#AARRGGBB
     * @return
     */
    @WebMethod(operationName = "spread_getPreviewOfClipping")
    @XmlMimeType("application/octet-stream")
    public abstract DataHandler spreadGetPreviewOfClipping(
            @WebParam(name = "sessionID") final String sessionID,
            @WebParam(name = "documentID") final String documentID,
            @WebParam(name = "spreadIndex") final int spreadIndex,
            @WebParam(name = "resolution") final double resolution,
            @WebParam(name = "absLeft") final double absLeft,
            @WebParam(name = "absTop") final double absTop,
            @WebParam(name = "width") final double width,
            @WebParam(name = "height") final double height,
            @WebParam(name = "options") final String options)
            throws CometException;

    /**
     * Get the template id of the spread
     * 
     * @param sessionID
     * @param documentID
     * @param spreadIndex
     * @return the template ID or -1 if there is not template. If something else
     *         went wrong then -2 is returned.
     */
    @WebMethod(operationName = "spread_getTemplateID")
    public abstract int spreadGetTemplateID(
            @WebParam(name = "sessionID") final String sessionID,
            @WebParam(name = "documentID") final String documentID,
            @WebParam(name = "spreadIndex") final int spreadIndex)
            throws CometException;

    /**
     * Import a comet group from another managed document into the current
     * spread. A comet group is always created.
     * 
     * @param sessionID
     * @param documentID
     * @param documentIDFrom
     * @param spreadIndex
     * @param groupID
     * @param absLeft
     * @param absTop
     * @return new comet group id
     */
    @WebMethod(operationName = "spread_importGroup")
    public abstract int spreadImportGroup(
            @WebParam(name = "sessionID") final String sessionID,
            @WebParam(name = "documentID") final String documentID,
            @WebParam(name = "documentIDFrom") final String documentIDFrom,
            @WebParam(name = "spreadIndex") final int spreadIndex,
            @WebParam(name = "groupID") final int groupID,
            @WebParam(name = "absLeft") final double absLeft,
            @WebParam(name = "absTop") final double absTop)
            throws CometException;

    /**
     * Load data into the defined placeholders from the given external recordId.
     * All available placeholder elements with this name will be loaded.
     * 
     * @param sessionID
     * @param documentID
     * @param spreadIndex
     * @param placeholderIDs
     *            - IDs of the placeholders. To load only selected
     *            placeholders, see the method spread_getPlaceholders
     * @param recordID
     *            - this parameter is optional and can be null
     */
    @WebMethod(operationName = "spread_loadPlaceholders")
    public abstract void spreadLoadPlaceholders(
            @WebParam(name = "sessionID") final String sessionID,
            @WebParam(name = "documentID") final String documentID,
            @WebParam(name = "spreadIndex") final int spreadIndex,
            @WebParam(name = "placeholderIDs") final int[] placeholderIDs,
            @WebParam(name = "recordID") final RecordID recordID)
            throws CometException;

    /**
     * Loads the current values for the placeholders from the selected
     * collection. The records that can be used in the collection are based on
     * the template-ID of the document or page. Therefore the template name must
     * correspond the name of the spread collection.
     * 
     * @param sessionID
     * @param documentID
     * @param spreadIndex
     * @param placeholderIDs
     * @param recordID
     *            - this parameter is optional and can be null
     */
    @WebMethod(operationName = "spread_syncPlaceholders")
    public abstract void spreadSyncPlaceholders(
            @WebParam(name = "sessionID") final String sessionID,
            @WebParam(name = "documentID") final String documentID,
            @WebParam(name = "spreadIndex") final int spreadIndex,
            @WebParam(name = "placeholderIDs") final int[] placeholderIDs,
            @WebParam(name = "recordID") final RecordID recordID)
            throws CometException;

    /**
     * Changes the position of the comet group so that it will be anchored at
     * the selected point.
     * 
     * @param sessionID
     * @param documentID
     * @param spreadIndex
     * @param groupID
     * @param absLeft
     *            - absolute X position on the whole paper
     * @param absTop
     *            - absolute Y position on the whole paper
     * @param options
     *            - To change the reference point of the new position of
     *            element, please use the following coding: 0 = TopLeft, 1 =
     *            TopRight, 2 = BottomLeft, 3 = BottomRight, 4 = TopMiddle, 5 =
     *            BottomMiddle, 6 = CenterMiddle, 7=CenterLeft,
     *            8=CenterRight).<br>
     *            <br>
     */
    @WebMethod(operationName = "spread_moveCometGroupTo")
    public abstract boolean spreadMoveCometGroupTo(
            @WebParam(name = "sessionID") final String sessionID,
            @WebParam(name = "documentID") final String documentID,
            @WebParam(name = "spreadIndex") final int spreadIndex,
            @WebParam(name = "groupID") final int groupID,
            @WebParam(name = "absLeft") final double absLeft,
            @WebParam(name = "absTop") final double absTop,
            @WebParam(name = "options") final String options)
            throws CometException;

    /**
     * Changes the position of the element so that it will be anchored at
     * the selected point.
     * 
     * @param sessionID
     * @param documentID
     * @param spreadIndex
     * @param elementID
     * @param absLeft
     *            - absolute X position
     * @param absTop
     *            - absolute Y position
     */
    @WebMethod(operationName = "spread_moveElementTo")
    public abstract boolean spreadMoveElementTo(
            @WebParam(name = "sessionID") final String sessionID,
            @WebParam(name = "documentID") final String documentID,
            @WebParam(name = "spreadIndex") final int spreadIndex,
            @WebParam(name = "elementID") final int elementID,
            @WebParam(name = "absLeft") final double absLeft,
            @WebParam(name = "absTop") final double absTop)
            throws CometException;

    /**
     * Builds a spread structure to a selected position. Content, objects and
     * placeholders get updated. It's possible to place different logical parts
     * from a template. Placing the page appends the page objects at the end of
     * the selected spread.
     * 
     * @param sessionID
     * @param documentID
     * @param spreadIndex
     *            - zero-based spread number for the template placing
     * @param recordID
     *            - this parameter is optional and can be null
     * @param templateID
     *            - ID if the template inside the collection
     * @param absLeft
     *            - absolute X position on paper
     * @param absTop
     *            - absolute Y position on paper
     * @param reorganize
     *            - level for reorganizing page and document structure.
     * @param options
     *            - Please define column block ranges in the following way:
     *            col_*=x,y. e.g. col_2=3,1
     * @return 'Page template' 1 - invalid spread, 2 - invalid page template, 3
     *         - invalid page grid, 4 - invalid page collection (recordID not
     *         correct),<br>
     *         'Spread template' 5 - invalid spread template, 6 - invalid spread
     *         page template, 7 - invalid spread grid, 8 - invalid spread
     *         collection (recordID not correct),<br>
     * @throws CometException
     */
    @WebMethod(operationName = "spread_placeTemplate")
    public abstract int spreadPlaceTemplate(
            @WebParam(name = "sessionID") final String sessionID,
            @WebParam(name = "documentID") final String documentID,
            @WebParam(name = "spreadIndex") final int spreadIndex,
            @WebParam(name = "recordID") final RecordID recordID,
            @WebParam(name = "templateID") final int templateID,
            @WebParam(name = "absLeft") final double absLeft,
            @WebParam(name = "absTop") final double absTop,
            @WebParam(name = "reorganize") final ReorganizeLevel reorganize,
            @WebParam(name = "options") final String options)
            throws CometException;

    /**
     * Set notes to the given spread.
     * 
     * @param sessionId
     * @param documentID
     * @param spreadIndex
     * @param notes
     * @return
     * @throws CometException
     */
    @WebMethod(operationName = "spread_setNotes")
    public abstract boolean spreadSetNotes(
            @WebParam(name = "sessionID") final String sessionId,
            @WebParam(name = "documentID") final String documentID,
            @WebParam(name = "spreadIndex") final int spreadIndex,
            @XmlMimeType("application/xml")
            @WebParam(name = "notes") final DataHandler notes)
            throws CometException;

    /**
     * Sets the given placeholder element with a new picture
     * 
     * @param sessionID
     * @param documentID
     * @param spreadIndex
     * @param placeholderID
     * @param recordID
     *            - this parameter is optional and can be null
     * @param data
     *            - data as byte array, if empty then a retouched removal
     * @param executeSaveMethod
     */
    @WebMethod(operationName = "spread_setPlaceholderImage")
    public abstract void spreadSetPlaceholderImage(
            @WebParam(name = "sessionID") final String sessionID,
            @WebParam(name = "documentID") final String documentID,
            @WebParam(name = "spreadIndex") final int spreadIndex,
            @WebParam(name = "placeholderID") final int placeholderID,
            @WebParam(name = "recordID") final RecordID recordID,
            @XmlMimeType("application/octet-stream")
            @WebParam(name = "data") final DataHandler data,
            @WebParam(name = "executeSaveMethod") final boolean executeSaveMethod)
            throws CometException;

    /**
     * Sets the given placeholder element with a new picture
     * 
     * @param sessionID
     * @param documentID
     * @param spreadIndex
     * @param placeholderID
     * @param recordID
     *            - this parameter is optional and can be null
     * @param path
     *            - the path must be an absolute path and can be empty if the
     *            image must be removed or its a retouched removal
     * @param executeSaveMethod
     */
    @WebMethod(operationName = "spread_setPlaceholderImagePath")
    public abstract void spreadSetPlaceholderImagePath(
            @WebParam(name = "sessionID") final String sessionID,
            @WebParam(name = "documentID") final String documentID,
            @WebParam(name = "spreadIndex") final int spreadIndex,
            @WebParam(name = "placeholderID") final int placeholderID,
            @WebParam(name = "recordID") final RecordID recordID,
            @WebParam(name = "path") final String path,
            @WebParam(name = "executeSaveMethod") final boolean executeSaveMethod)
            throws CometException;

    /**
     * Sets the given placeholder: scriptdata, text, image
     * 
     * @param sessionID
     * @param documentID
     * @param spreadIndex
     * @param placeholderID
     * @param recordID
     *            - this parameter is optional and can be null
     * @param value
     * @param executeSaveMethod
     */
    @WebMethod(operationName = "spread_setPlaceholderValue")
    public abstract void spreadSetPlaceholderValue(
            @WebParam(name = "sessionID") final String sessionID,
            @WebParam(name = "documentID") final String documentID,
            @WebParam(name = "spreadIndex") final int spreadIndex,
            @WebParam(name = "placeholderID") final int placeholderID,
            @WebParam(name = "recordID") final RecordID recordID,
            @WebParam(name = "value") final String value,
            @WebParam(name = "executeSaveMethod") final boolean executeSaveMethod)
            throws CometException;

    /**
     * Set a template id at the selected spread
     * 
     * @param sessionID
     * @param documentID
     * @param spreadIndex
     * @param templateID
     *            - can be -1 if there should be no template
     * @param options
     * @return
     */
    @WebMethod(operationName = "spread_setTemplateID")
    public abstract boolean spreadSetTemplateID(
            @WebParam(name = "sessionID") final String sessionID,
            @WebParam(name = "documentID") final String documentID,
            @WebParam(name = "spreadIndex") final int spreadIndex,
            @WebParam(name = "templateID") final int templateID,
            @WebParam(name = "options") final String options)
            throws CometException;

    /**
     * Update the placeholders of the spread
     * 
     * @param sessionID
     * @param documentID
     * @param spreadIndex
     * @return
     */
    @WebMethod(operationName = "spread_updatePlaceholders")
    public abstract boolean spreadUpdatePlaceholders(
            @WebParam(name = "sessionID") final String sessionID,
            @WebParam(name = "documentID") final String documentID,
            @WebParam(name = "spreadIndex") final int spreadIndex)
            throws CometException;

    /**
     * This method checks the current configuration of the open dataset and
     * (if available) adapts the connection with the new settings. This command
     * can only be executed in the adminSession. If the administrator has no
     * open session available this method cannot be used.
     * 
     * @param adminSessionID
     * @param dataset
     * @return true if was reloaded, false if it was not saved or file not found
     */
    @WebMethod(operationName = "reload_configuration")
    public abstract boolean reloadConfiguration(
            @WebParam(name = "adminSessionID") final String adminSessionID,
            @WebParam(name = "dataset") final String dataset)
            throws CometException;

    /**
     * Returns the given elements of one spread as binary data. With MTOM enabled, responses above
     * the 4096-byte threshold are sent as attachments instead of inline base64.
     */
    @WebMethod(operationName = "spread_exportElements")
    @XmlMimeType("application/octet-stream")
    public abstract DataHandler spreadExportElements(
            @WebParam(name = "sessionID") final String sessionID,
            @WebParam(name = "documentID") final String documentID,
            @WebParam(name = "spreadIndex") final int spreadIndex,
            @WebParam(name = "elementIDs") final int[] elementIDs,
            @WebParam(name = "options") final String options)
            throws CometException;

    /**
     * This is the counterpart of spread_exportElements that takes comet group IDs instead of
     * element IDs. The result is likewise returned as binary data.
     */
    @WebMethod(operationName = "spread_exportCometGroups")
    @XmlMimeType("application/octet-stream")
    public abstract DataHandler spreadExportCometGroups(
            @WebParam(name = "sessionID") final String sessionID,
            @WebParam(name = "documentID") final String documentID,
            @WebParam(name = "spreadIndex") final int spreadIndex,
            @WebParam(name = "groupIDs") final int[] groupIDs,
            @WebParam(name = "options") final String options)
            throws CometException;

    /**
     * Places script data from a clipboard into a spread and sets the parameters
     * for the new created comet group.
     * 
     * @param sessionID
     * @param documentID
     * @param spreadIndex
     * @param data
     * @param absLeft
     * @param absTop
     * @param createCometGroup
     * @param options
     * @return
     */
    @WebMethod(operationName = "spread_placeDocument")
    public abstract int spreadPlaceDocument(
            @WebParam(name = "sessionID") final String sessionID,
            @WebParam(name = "documentID") final String documentID,
            @WebParam(name = "spreadIndex") final int spreadIndex,
            @XmlMimeType("application/octet-stream")
            @WebParam(name = "data") DataHandler data,
            @WebParam(name = "absLeft") final double absLeft,
            @WebParam(name = "absTop") final double absTop,
            @WebParam(name = "createCometGroup") final boolean createCometGroup,
            @WebParam(name = "options") final String options)
            throws CometException;

    /**
     * Renders a preview of the chosen elements of one spread at the given resolution. The order of
     * the annotations has no effect on behaviour.
     */
    @XmlMimeType("application/octet-stream")
    @WebMethod(operationName = "spread_getElementsPreview")
    public abstract DataHandler spreadGetElementsPreview(
            @WebParam(name = "sessionID") final String sessionID,
            @WebParam(name = "documentID") final String documentID,
            @WebParam(name = "spreadIndex") final int spreadIndex,
            @WebParam(name = "elementIDs") final int[] elementIDs,
            @WebParam(name = "resolution") final double resolution,
            @WebParam(name = "options") final String options)
            throws CometException;

    /**
     * Renders a preview of the chosen comet groups of one spread at the given resolution. It
     * mirrors spread_getElementsPreview.
     */
    @WebMethod(operationName = "spread_getCometGroupsPreview")
    @XmlMimeType("application/octet-stream")
    public abstract DataHandler spreadGetCometGroupsPreview(
            @WebParam(name = "sessionID") final String sessionID,
            @WebParam(name = "documentID") final String documentID,
            @WebParam(name = "spreadIndex") final int spreadIndex,
            @WebParam(name = "groupIDs") final int[] groupIDs,
            @WebParam(name = "resolution") final double resolution,
            @WebParam(name = "options") final String options)
            throws CometException;

    /**
     * @param sessionID
     * @param documentID
     * @param options
     * @return Items as array of items
     * @throws CometException
     */
    @WebMethod(operationName = "document_getItems")
    @XmlMimeType("application/xml")
    public abstract DataHandler documentGetItems(
            @WebParam(name = "sessionID") String sessionID,
            @WebParam(name = "documentID") String documentID,
            @WebParam(name = "options") String options)
            throws CometException;

    /**
     * Inserts the items into the document at at the given position in the
     * document. If no position is specified using the options string then items
     * are appended at the end of the page.
     * 
     * Implemented options are as follows "RecordID"
     * 
     * @param sessionID
     * @param documentID
     * @param data
     * @param options
     * @return True if document data has been changed, false on any error.
     *         However an exception might help.
     * @throws CometException
     */
    @WebMethod(operationName = "document_setItems")
    public abstract boolean documentSetItems(
            @WebParam(name = "sessionID") String sessionID,
            @WebParam(name = "documentID") String documentID,
            @XmlMimeType("application/xml")
            @WebParam(name = "data") DataHandler data,
            @WebParam(name = "options") String options)
            throws CometException;

    /**
     * Adds further spreads to an existing document (e.g. InDesign-Marketplace
     * Template)
     * 
     * @param sessionID
     * @param documentID
     * @param behindSpread
     *            : -1 = first_spread, 0 = last_spread, any entry > 0 (but not
     *            greater than anz_spreads) is considered as the spreadID after
     *            which the new selected spreads must be positioned
     * @param numberOfSpreads
     * @param masterpageName
     *            : ""-> default_masterpage is used, "*" -> current_masterpage is
     *            used, "xxx" -> selected masterpage name is used
     * @param options
     *            : PageStart:40, PageWidth:45, PageHeight:45, Orientation:0,
     *            PageDuplex:true
     * @return True if the spread has been added without errors, false on any
     *         error. However an exception might help.
     * @throws CometException
     */
    @WebMethod(operationName = "spread_addSpreads")
    public abstract boolean spreadAddSpreads(
            @WebParam(name = "sessionID") String sessionID,
            @WebParam(name = "documentID") String documentID,
            @WebParam(name = "behindSpread") int behindSpread,
            @WebParam(name = "numberOfSpreads") int numberOfSpreads,
            @WebParam(name = "masterpageName") String masterpageName,
            @WebParam(name = "options") String options)
            throws CometException;

    /**
     * Deletes existing spreads from the document pages.
     * 
     * @param sessionID
     * @param documentID
     * @param firstSpread
     * @param numberOfSpreads
     * @param options
     *            : RemoveElements:false
     * @return True if the spread has been deleted without errors, false on any
     *         error. However an exception might help.
     * 
     * @throws CometException
     */
    @WebMethod(operationName = "spread_deleteSpreads")
    public abstract boolean spreadDeleteSpreads(
            @WebParam(name = "sessionID") String sessionID,
            @WebParam(name = "documentID") String documentID,
            @WebParam(name = "firstSpread") int firstSpread,
            @WebParam(name = "numberOfSpreads") int numberOfSpreads,
            @WebParam(name = "options") String options)
            throws CometException;

    /**
     * Adds further pages to an existing document (e.g. InDesign-Marketplace
     * Template)
     * 
     * @param sessionID
     * @param documentID
     * @param behindPage
     *            : 0 = first, -1 = last, any entry > 0 (but may not be greater
     *            than anz_spreads) is considered as the spreadID after which
     *            the new selected pages must be positioned
     * @param numberOfPages
     * @param masterpageName
     *            : ""-> document_masterpage is used, "*" -> current_masterpage
     *            is used, "xxx" -> selected masterpage name is used
     * @param options
     *            : Reorganize, PageStart, PageWidth, PageHeight,
     *            masterpageName, PageDuplex:true, AddToSpread
     * @return True if the pages have been added without errors, false on the
     *         first error. However an exception might help.
     * 
     * @throws CometException
     */
    @WebMethod(operationName = "page_addPages")
    public abstract boolean pageAddPages(
            @WebParam(name = "sessionID") String sessionID,
            @WebParam(name = "documentID") String documentID,
            @WebParam(name = "behindPage") int behindPage,
            @WebParam(name = "numberOfPages") int numberOfPages,
            @WebParam(name = "masterpageName") String masterpageName,
            @WebParam(name = "options") String options)
            throws CometException;

    /**
     * Deletes existing pages from the document.
     * 
     * @param sessionID
     * @param documentID
     * @param firstPage
     * @param numberOfPages
     * @param options
     *            : Reorganize, RemoveElements
     * @return True if the pages have been deleted without errors, false on the
     *         first error. However an exception might help.
     * 
     * @throws CometException
     */
    @WebMethod(operationName = "page_deletePages")
    public abstract boolean pageDeletePages(
            @WebParam(name = "sessionID") String sessionID,
            @WebParam(name = "documentID") String documentID,
            @WebParam(name = "firstPage") int firstPage,
            @WebParam(name = "numberOfPages") int numberOfPages,
            @WebParam(name = "options") String options)
            throws CometException;

    /**
     * Create a PDF or a bitmap File of the complete product, e.g. a Book
     * 
     * @param sessionID
     * @param masterdocName
     *            Used to identify a previously created pair of Master Document
     *            and executable InDesign Template
     * @param recordID
     *            Id of record, can be: RecordID, RecordID2, RecordID3
     * @param templateID
     *            ID of one of the templates Cover, Chapter, or Spread layout
     * @param resolution
     *            required resolution in dots per inch for the bitmap result
     * @param options
     *            PdfProfile: 'name of the PDF profile' or options:
     *            imageresolution JPEGScale imagequality
     * @return preview of the product
     * @throws CometException
     * 
     */
    @XmlMimeType("application/octet-stream")
    @WebMethod(operationName = "create_ProductPreview")
    public abstract DataHandler createProductPreview(
            @WebParam(name = "sessionID") final String sessionID,
            @WebParam(name = "masterdocName") final String masterdocName,
            @WebParam(name = "recordID") final RecordID recordID,
            @WebParam(name = "templateID") final int templateID,
            @WebParam(name = "resolution") final double resolution,
            @WebParam(name = "options") final String options)
            throws CometException;

    /**
     * Create a PDF or a bitmap File of the complete product, e.g. a Book
     * 
     * @param sessionID
     * @param masterdocName
     *            Used to identify a previously created pair of Master Document
     *            and executable InDesign Template
     * @param recordID
     *            Id of record, can be: RecordID, RecordID2, RecordID3
     * @param templateID
     *            ID of one of the templates Cover, Chapter, or Spread layout
     * @param pdfProfile
     *            profile to generate a specific PDF file for e.g. web, ebook,
     *            etc.
     * @param options
     *            setupOptions: ""
     * @return the pdf file as a byte array
     * @throws CometException
     * 
     */
    @WebMethod(operationName = "create_ProductPDF")
    @XmlMimeType("application/octet-stream")
    public abstract DataHandler createProductPDF(
            @WebParam(name = "sessionID") final String sessionID,
            @WebParam(name = "masterdocName") final String masterdocName,
            @WebParam(name = "recordID") final RecordID recordID,
            @WebParam(name = "templateID") final int templateID,
            @WebParam(name = "pdfProfile") final String pdfProfile,
            @WebParam(name = "options") final String options)
            throws CometException;

    /**
     * Moves existing pages (behindPage = 0 before the very first page, -1 after
     * the last one)
     * 
     * @param sessionID
     * @param documentID
     * @param behindPage
     *            Page_Position
     * @param firstPage
     *            First page to be moved
     * @param numPages
     *            Number of pages to be moved
     * @param options
     *            SelectedPages: "1-5,8,10,12-15"
     * @return
     * @throws CometException
     */
    @WebMethod(operationName = "page_movePages")
    public abstract boolean pageMovePages(
            @WebParam(name = "sessionID") String sessionID,
            @WebParam(name = "documentID") String documentID,
            @WebParam(name = "behindPage") int behindPage,
            @WebParam(name = "firstPage") int firstPage,
            @WebParam(name = "numPages") int numPages,
            @WebParam(name = "options") String options)
            throws CometException;

    /**
     * Moves spreads to another position in the document by selecting the last
     * spread that should be moved, i.e. behindSpread -1 will set the very first
     * page in front. Page duplex position of the moved pages is adjusted unless
     * "OptimizePageDuplex" is set to false.
     * 
     * @param sessionID
     * @param documentID
     * @param behindSpread
     *            Page_Position
     * @param firstSpread
     *            First page to be moved
     * @param numSpreads
     *            Number of pages to be moved
     * @param options
     *            Reorganize, OptimizePageDuplex
     * @return true, if spreads were moved
     * @throws CometException
     */
    @WebMethod(operationName = "spread_moveSpreads")
    public abstract boolean spreadMoveSpreads(
            @WebParam(name = "sessionID") final String sessionID,
            @WebParam(name = "documentID") final String documentID,
            @WebParam(name = "behindSpread") final int behindSpread,
            @WebParam(name = "firstSpread") final int firstSpread,
            @WebParam(name = "numSpreads") final int numSpreads,
            @WebParam(name = "options") final String options)
            throws CometException;

    /**
     * Matches an array of items with the items of a page and returns only
     * matching items.
     * 
     * @param sessionID
     * @param documentID
     * @param items
     * @param options
     * @return
     * @throws CometException
     */
    @WebMethod(operationName = "document_matchItems")
    @XmlMimeType("application/xml")
    public abstract DataHandler documentMatchItems(
            @WebParam(name = "sessionID") String sessionID,
            @WebParam(name = "documentID") String documentID,
            @XmlMimeType("application/xml")
            @WebParam(name = "items") DataHandler items,
            @WebParam(name = "options") String options)
            throws CometException;

    /**
     * Gets the available PDF profile names.
     * 
     * @param sessionID
     * @param documentID
     * @param options
     *            : Wokrspace (workspace for which profiles should be getted is
     *            currently not supported)
     * @return
     * @throws CometException
     */
    @WebMethod(operationName = "get_PdfProfiles")
    List<String> getPdfProfiles(
            @WebParam(name = "sessionID") String sessionID,
            @WebParam(name = "documentID") String documentID,
            @WebParam(name = "options") String options)
            throws CometException;

    /**
     * Create a PDF of the complete product, e.g. a Book.
     * 
     * @param sessionID
     * @param masterdocName	Used to identify the original Master Document
     * @param itemsXML
     * @param renderer	Normally INDESIGNSERVER
     * @param pdfProfile	The PDF profile shall be explicit here
     * @param options
     * @return
     * @throws CometException
     */
    @WebMethod(operationName = "create_PDF")
    @XmlMimeType("application/octet-stream")
    public abstract DataHandler createPDF(
        @WebParam(name = "sessionID") final String sessionID,
        @WebParam(name = "masterdocName") final String masterdocName,
        @XmlMimeType("text/xml") @WebParam(name = "itemsXML") final DataHandler itemsXML,
        @WebParam(name = "renderer") final Renderer renderer,
        @WebParam(name = "pdfProfile") final String pdfProfile,
        @WebParam(name = "options") final String options)
        throws CometException;
    
    /**
     * Create a copy of an existing master document if different names is used and recordID is not set.
     * 
     * @param sessionID
     * @param masterdocName
     * @param newDocumentID
     * @return
     * @throws CometException
     */
    @WebMethod(operationName = "copy_Masterdocument")
    public abstract String copyMasterdocument(
        @WebParam(name = "sessionID") final String sessionID,
        @WebParam(name = "masterdocName") final String masterdocName,
        @WebParam(name = "newDocumentID") final String newDocumentID)
        throws CometException;

    /**
     * @param sessionID
     * @param documentID
     * @param elementIDs IDs of the elements
     * @param visibleState
     * @param options
     * @throws CometException
     */
    @WebMethod(operationName = "element_setVisible")
    public abstract void elementSetVisible(
        @WebParam(name = "sessionID") final String sessionID,
        @WebParam(name = "documentID") final String documentID,
        @WebParam(name = "elementIDs") final int[] elementIDs,
        @WebParam(name = "visibleState") final boolean visibleState,
        @WebParam(name = "options") final String options)
        throws CometException;
    
    /**
     * Downloads a document packaged.
     * 
     * @param sessionID
     * @param documentID
     * @param options
     * @return byte array of the document
     */
    @WebMethod(operationName = "document_getPackage")
    @XmlMimeType("application/octet-stream")
    public abstract DataHandler documentGetPackage(
        @WebParam(name = "sessionID") final String sessionID,
        @WebParam(name = "documentID") final String documentID,
        @WebParam(name = "options") final String options)
        throws CometException;
}
