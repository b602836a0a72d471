/*
 * Implements the publication plugin interface by handing every call to another implementation of
 * the same interface, fetched from JNDI under a fixed global name. The only shared state is a
 * lazily created InitialContext, reused for all lookups of this instance; the lookup itself is
 * repeated on every call, so nothing about the target is cached here. Each method forwards its
 * arguments unchanged and returns the target's result as is. The methods differ only in how they
 * report errors: most pass CometException through and wrap anything else in a new CometException;
 * the CometVelviliaRemote methods do the same with RemoteException; getMasterDocuments does no
 * wrapping at all.
 */
package com.velvilia.pubserver.comet.bridge.publication;

import com.velvilia.pubserver.comet.bridge.entitydata.Parameter;
import com.velvilia.pubserver.comet.bridge.entitydata.Product;
import com.velvilia.pubserver.comet.bridge.entitydata.Publication;
import com.velvilia.pubserver.comet.bridge.entitydata.PublicationType;
import com.velvilia.pubserver.comet.bridge.entitydata.WorkflowStatus;
import com.velvilia.pubserver.comet.exception.CometException;
import com.velvilia.pubserver.plugin.PluginControlDefault;
import com.velvilia.pubserver.plugin.entitydata.Context;
import com.velvilia.pubserver.tracing.Tracer;
import com.velvilia.pubserver.tracing.TracerFactory;
import com.velmedex.comet.soap.CometVelviliaRemote;

import java.rmi.RemoteException;
import java.util.List;
import java.util.Map;

import javax.naming.InitialContext;
import javax.naming.NamingException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Prime.XML Publication Server plugin to provide support for Prime.XML Publication
 * Adaptor.
 *
 */
public class CometPublicationPluginDefault extends PluginControlDefault implements CometPublicationPluginLocal {

	/**
	 * Logger of this class.
	 */
	private static final Logger LOGGER = LoggerFactory.getLogger(CometPublicationPluginDefault.class);
	
    private static final Tracer TRACER = TracerFactory.getTracer(CometPublicationPluginDefault.class, "CometPublicationPluginDefault");
	
    /**
     * Null until the first lookup; after that, the same context object serves every later lookup
     * made by this instance.
     */
    private InitialContext initialContext;

    /**
     * Creates the context on first use and keeps it in the field. A NamingException thrown by the
     * constructor reaches getDefaultPublicationProvider, which logs it and turns it into a
     * CometException.
     */
    private InitialContext getInitialContext() throws NamingException {
        if (initialContext == null) {
            initialContext = new InitialContext();
        }
        return initialContext;
    }
    /**
     * Runs a fresh JNDI lookup on each call and casts the bound object to the local interface, so
     * every delegating method below pays for one lookup before doing its own work. Both failure
     * branches log the error and throw a CometException that carries only a message, so the
     * original exception and its stack trace appear only in the log.
     */
    private CometPublicationPluginLocal getDefaultPublicationProvider() throws CometException {

        try {
            // In this portable JNDI name, the part after "!" picks the local business interface
            // view of the bean. If the object bound there does not implement
            // CometPublicationPluginLocal, the cast throws ClassCastException, which the second
            // catch handles.
            return (CometPublicationPluginLocal) getInitialContext().lookup("java:global/CometPublication/CometPublicationPlugin!com.velvilia.pubserver.comet.bridge.publication.CometPublicationPluginLocal");
        } catch(NamingException e) {
            // A NamingException means nothing usable was found under the name. The log entry keeps
            // the full exception, while the thrown CometException does not.
            LOGGER.error("FATAL ERROR: Failed to lookup default CometPublicationPlugin, reason='" + e.getMessage() + "'", e);
            throw new CometException(this, "Unable to lookup default CometPublicationPlugin, it look's like it is not (properly) deployed on this system.");
        } catch(Exception e) {
            // Covers runtime failures during the lookup, such as the ClassCastException from the
            // cast above. It is reported with the same "not (properly) deployed" wording as the
            // naming failure.
            LOGGER.error("FATAL ERROR: Exception while looking up default CometPublicationPlugin, reason='" + e.getMessage() + "'", e);
            throw new CometException(this, "Exception while looking up default CometPublicationPlugin, it look's like it is not (properly) deployed on this system.");
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Map<String, String> getDocumentParameters(String documentId) throws CometException {
        // The pattern used by most methods below: a CometException, from the lookup or from the
        // target, is rethrown untouched so its message survives, and any other exception is
        // wrapped with the original as its cause. The CometException catch must stay ahead of the
        // general Exception catch, or CometExceptions would be wrapped too.
        try {
            return getDefaultPublicationProvider().getDocumentParameters(documentId);
        } catch(CometException e) {
            throw e;
        } catch(Exception e) {
            // Example: if the target throws IllegalStateException("x"), the caller receives a
            // CometException with the message "Target exception caught in
            // CometPublicationPluginDefault.getDocumentParameters: x" and the
            // IllegalStateException as its cause.
            throw new CometException(CometPublicationPluginDefault.class, "Target exception caught in CometPublicationPluginDefault.getDocumentParameters: " + e.getMessage(), e);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setDocumentParameters(String documentId, String parameterName, int count, String parameterValue1, String parameterValue2, String parameterValue3) throws CometException {
        // No checks are made here on count or on the three values; they reach the target exactly
        // as given, and it alone decides how count relates to the values.
        try {
            getDefaultPublicationProvider().setDocumentParameters(documentId, parameterName, count, parameterValue1, parameterValue2, parameterValue3);
        } catch(CometException e) {
            throw e;
        } catch(Exception e) {
            throw new CometException(CometPublicationPluginDefault.class, "Target exception caught in CometPublicationPluginDefault.setDocumentParameters: " + e.getMessage(), e);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getDocumentRootPublicationId(String documentId) throws CometException {
        // The document id is handed over unchanged; resolving its root publication is left
        // entirely to the target.
        try {
            return getDefaultPublicationProvider().getDocumentRootPublicationId(documentId);
        } catch(CometException e) {
            throw e;
        } catch(Exception e) {
            throw new CometException(CometPublicationPluginDefault.class, "Target exception caught in CometPublicationPluginDefault.getDocumentRootPublicationId: " + e.getMessage(), e);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getDocumentPublicationId(String documentId) throws CometException {
        // Only forwards the document id; any null result from the target is returned to the caller
        // as is.
        try {
            return getDefaultPublicationProvider().getDocumentPublicationId(documentId);
        } catch(CometException e) {
            throw e;
        } catch(Exception e) {
            throw new CometException(CometPublicationPluginDefault.class, "Target exception caught in CometPublicationPluginDefault.getDocumentPublicationId: " + e.getMessage(), e);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getRootPublicationId(String publicationId) throws CometException {
        // Takes a publication id rather than a document id, unlike getDocumentRootPublicationId
        // above, and passes it straight to the target.
        try {
            return getDefaultPublicationProvider().getRootPublicationId(publicationId);
        } catch(CometException e) {
            throw e;
        } catch(Exception e) {
            throw new CometException(CometPublicationPluginDefault.class, "Target exception caught in CometPublicationPluginDefault.getRootPublicationId: " + e.getMessage(), e);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getPublicationPath(String publicationId) throws CometException {
        // The returned path string comes straight from the target, with no reformatting here.
        try {
            return getDefaultPublicationProvider().getPublicationPath(publicationId);
        } catch(CometException e) {
            throw e;
        } catch(Exception e) {
            throw new CometException(CometPublicationPluginDefault.class, "Target exception caught in CometPublicationPluginDefault.getPublicationPath: " + e.getMessage(), e);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public List<Publication> collectDocuments(String publicationId, int levels) throws CometException {
        // The levels value is not range-checked here, so zero or negative values reach the target
        // unchanged.
        try {
            return getDefaultPublicationProvider().collectDocuments(publicationId, levels);
        } catch(CometException e) {
            throw e;
        } catch(Exception e) {
            throw new CometException(CometPublicationPluginDefault.class, "Target exception caught in CometPublicationPluginDefault.getPublicationPath: " + e.getMessage(), e);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setDocumentProperty(String documentId, String propertyName, String propertyValue) throws CometException {
        // Writes through to the target on every call; this class does no caching, so a later
        // getDocumentProperty asks the target again.
        try {
            getDefaultPublicationProvider().setDocumentProperty(documentId, propertyName, propertyValue);
        } catch(CometException e) {
            throw e;
        } catch(Exception e) {
            throw new CometException(CometPublicationPluginDefault.class, "Target exception caught in CometPublicationPluginDefault.setDocumentProperty: " + e.getMessage(), e);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getDocumentProperty(String documentId, String propertyName) throws CometException {
        // Result and errors follow the same pass-through and wrapping rules as the other
        // CometException methods.
        try {
            return getDefaultPublicationProvider().getDocumentProperty(documentId, propertyName);
        } catch(CometException e) {
            throw e;
        } catch(Exception e) {
            throw new CometException(CometPublicationPluginDefault.class, "Target exception caught in CometPublicationPluginDefault.getDocumentProperty: " + e.getMessage(), e);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public List<Publication> getRootPublications() throws CometException {
        // The list returned is the target's own object; it is not copied before being returned.
        try {
            return getDefaultPublicationProvider().getRootPublications();
        } catch(CometException e) {
            throw e;
        } catch(Exception e) {
            throw new CometException(CometPublicationPluginDefault.class, "Target exception caught in CometPublicationPluginDefault.getRootPublications: " + e.getMessage(), e);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public List<Publication> getSubPublications(String publicationId) throws CometException {
        // Gets the child publications of the given id from the target without filtering them.
        try {
            return getDefaultPublicationProvider().getSubPublications(publicationId);
        } catch(CometException e) {
            throw e;
        } catch(Exception e) {
            throw new CometException(CometPublicationPluginDefault.class, "Target exception caught in CometPublicationPluginDefault.getSubPublications: " + e.getMessage(), e);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public List<WorkflowStatus> getWorkflowStates() throws CometException {
        // Returns every workflow status the target reports, not tied to any particular document.
        try {
            return getDefaultPublicationProvider().getWorkflowStates();
        } catch(CometException e) {
            throw e;
        } catch(Exception e) {
            throw new CometException(CometPublicationPluginDefault.class, "Target exception caught in CometPublicationPluginDefault.getWorkflowStates: " + e.getMessage(), e);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public List<WorkflowStatus> getDocumentWorkflowStates(String documentId) throws CometException {
        // Unlike getWorkflowStates, this asks for the states of one document, given by its id.
        try {
            return getDefaultPublicationProvider().getDocumentWorkflowStates(documentId);
        } catch(CometException e) {
            throw e;
        } catch(Exception e) {
            throw new CometException(CometPublicationPluginDefault.class, "Target exception caught in CometPublicationPluginDefault.getDocumentWorkflowStates: " + e.getMessage(), e);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public WorkflowStatus getDocumentWorkflowStatus(String documentId) throws CometException {
        // Returns the single current status object the target reports for the document.
        try {
            return getDefaultPublicationProvider().getDocumentWorkflowStatus(documentId);
        } catch(CometException e) {
            throw e;
        } catch(Exception e) {
            throw new CometException(CometPublicationPluginDefault.class, "Target exception caught in CometPublicationPluginDefault.getDocumentWorkflowStatus: " + e.getMessage(), e);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public List<WorkflowStatus> getNextDocumentWorkflowStates(String documentId) throws CometException {
        // The target decides which statuses may follow the current one; this class adds no rules
        // of its own.
        try {
            return getDefaultPublicationProvider().getNextDocumentWorkflowStates(documentId);
        } catch(CometException e) {
            throw e;
        } catch(Exception e) {
            throw new CometException(CometPublicationPluginDefault.class, "Target exception caught in CometPublicationPluginDefault.getNextDocumentWorkflowStates: " + e.getMessage(), e);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setDocumentWorkflowStatus(String documentId, String actionId, String url) throws CometException {
        // The actionId and url strings are forwarded untouched; no check against
        // getNextDocumentWorkflowStates is made here first.
        try {
            getDefaultPublicationProvider().setDocumentWorkflowStatus(documentId, actionId, url);
        } catch(CometException e) {
            throw e;
        } catch(Exception e) {
            throw new CometException(CometPublicationPluginDefault.class, "Target exception caught in CometPublicationPluginDefault.setDocumentWorkflowStatus: " + e.getMessage(), e);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public List<Publication> search(String publicationId, String subPublicationsId, String documentName, String workflowStatusId1, String workflowStatusId2, String workflowStatusId3, String param1, String value11, String value12, String value13, String param2, String value21, String value22, String value23, String param3, String value31, String value32, String value33, boolean restrictiveCheckbox, boolean recursive) throws CometException {
        // All twenty arguments are forwarded by position in the order of the signature. Most of
        // them are Strings, so the compiler will not catch two swapped arguments in this call; any
        // edit must keep the order exactly as declared.
        try {
            return getDefaultPublicationProvider().search(publicationId, subPublicationsId, documentName, workflowStatusId1, workflowStatusId2, workflowStatusId3, param1, value11, value12, value13, param2, value21, value22, value23, param3, value31, value32, value33, restrictiveCheckbox, recursive);
        } catch(CometException e) {
            throw e;
        } catch(Exception e) {
            throw new CometException(CometPublicationPluginDefault.class, "Target exception caught in CometPublicationPluginDefault.search: " + e.getMessage(), e);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public List<PublicationType> getPublicationTypes() throws CometException {
        // Delegates the listing of publication types to the target without changing it.
        try {
            return getDefaultPublicationProvider().getPublicationTypes();
        } catch(CometException e) {
            throw e;
        } catch(Exception e) {
            throw new CometException(CometPublicationPluginDefault.class, "Target exception caught in CometPublicationPluginDefault.getPublicationTypes: " + e.getMessage(), e);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public List<Parameter> getParameters() throws CometException {
        // Returns the parameter definitions as the target lists them.
        try {
            return getDefaultPublicationProvider().getParameters();
        } catch(CometException e) {
            throw e;
        } catch(Exception e) {
            throw new CometException(CometPublicationPluginDefault.class, "Target exception caught in CometPublicationPluginDefault.getParameters: " + e.getMessage(), e);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public List<Parameter> getParameterDropdownValues(String parameterId) throws CometException {
        // The parameter id picks which dropdown's values the target returns.
        try {
            return getDefaultPublicationProvider().getParameterDropdownValues(parameterId);
        } catch(CometException e) {
            throw e;
        } catch(Exception e) {
            throw new CometException(CometPublicationPluginDefault.class, "Target exception caught in CometPublicationPluginDefault.getParameterDropDownValues: " + e.getMessage(), e);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public List<Product> getDocumentProductSelection(String entityModelIdentifier, Context context, String documentId) throws CometException {
        // The entity model identifier and Context object go to the target as received, without
        // inspection.
        try {
            return getDefaultPublicationProvider().getDocumentProductSelection(entityModelIdentifier, context, documentId);
        } catch(CometException e) {
            throw e;
        } catch(Exception e) {
            throw new CometException(CometPublicationPluginDefault.class, "Target exception caught in CometPublicationPluginDefault.getDocumentProductPlanning: " + e.getMessage(), e);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public List<Product> getDocumentProductPlanning(String entityModelIdentifier, Context context, String documentId, String resultEntityId, String searchString) throws CometException {
        // This five-argument overload forwards the search string as is; an empty or null
        // searchString reaches the target unchanged.
        try {
            return getDefaultPublicationProvider().getDocumentProductPlanning(entityModelIdentifier, context, documentId, resultEntityId, searchString);
        } catch(CometException e) {
            throw e;
        } catch(Exception e) {
            throw new CometException(CometPublicationPluginDefault.class, "Target exception caught in CometPublicationPluginDefault.getDocumentProductPlanning: " + e.getMessage(), e);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public List<Product> getDocumentProductPlanning(String entityModelIdentifier, Context context, String documentId, String resultEntityId, String searchString, int mappingFlag)
        throws CometException {
        // Same as the overload above but adds mappingFlag, which is passed through without being
        // interpreted here.
        try {
            return getDefaultPublicationProvider().getDocumentProductPlanning(entityModelIdentifier, context, documentId, resultEntityId, searchString, mappingFlag);
        } catch(CometException e) {
            throw e;
        } catch(Exception e) {
            throw new CometException(CometPublicationPluginDefault.class, "Target exception caught in CometPublicationPluginDefault.getDocumentProductPlanning: " + e.getMessage(), e);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public List<Publication> getMasterDocuments() throws CometException {
        // Unlike the other methods, this one has no try block: a CometException from the lookup or
        // the target reaches the caller directly, and unchecked exceptions from the target also
        // propagate without being wrapped in a CometException.
        return getDefaultPublicationProvider().getMasterDocuments();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public CometVelviliaRemote.UploadMetaDataResult uploadMetaData(String sessionID, String documentID, CometVelviliaRemote.ServerDocument document, String callback) throws RemoteException {
        // The CometVelviliaRemote methods follow the same pattern but use RemoteException: a
        // RemoteException is rethrown as is, and any other exception is wrapped in a new
        // RemoteException whose message names the method and whose cause is the original.
        try {
            return getDefaultPublicationProvider().uploadMetaData(sessionID, documentID, document, callback);
        } catch(RemoteException e) {
            throw e;
        } catch(Exception e) {
            throw new RemoteException("Target exception caught in CometPublicationPluginDefault.uploadMetaData: " + e.getMessage(), e);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public CometVelviliaRemote.DownloadMetaDataResult downloadMetaData(String sessionID, String documentID, String callback) throws RemoteException {
        // Session id, document id and callback are forwarded unchanged, and the target's result
        // object is returned directly.
        try {
            return getDefaultPublicationProvider().downloadMetaData(sessionID, documentID, callback);
        } catch(RemoteException e) {
            throw e;
        } catch(Exception e) {
            throw new RemoteException("Target exception caught in CometPublicationPluginDefault.downloadMetaData: " + e.getMessage(), e);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public CometVelviliaRemote.CheckoutDocumentResult checkoutDocument(String sessionID, String documentID, String masterDocumentID, String callback, String options) throws RemoteException {
        // Both the document id and the master document id are passed through, together with the
        // options string, which is not parsed here.
        try {
            return getDefaultPublicationProvider().checkoutDocument(sessionID, documentID, masterDocumentID, callback, options);
        } catch(RemoteException e) {
            throw e;
        } catch(Exception e) {
            throw new RemoteException("Target exception caught in CometPublicationPluginDefault.checkoutDocument: " + e.getMessage(), e);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public CometVelviliaRemote.CheckinDocumentResult checkinDocument(String sessionID, CometVelviliaRemote.ServerDocument document, String callback) throws RemoteException {
        // The ServerDocument object is handed to the target as is; this class neither copies nor
        // checks it.
        try {
            return getDefaultPublicationProvider().checkinDocument(sessionID, document, callback);
        } catch(RemoteException e) {
            throw e;
        } catch(Exception e) {
            throw new RemoteException("Target exception caught in CometPublicationPluginDefault.checkinDocument: " + e.getMessage(), e);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public CometVelviliaRemote.DocumentStatusResult documentStatus(String sessionID, String documentID, String callback) throws RemoteException {
        // Returns the target's status result for the document without changing it.
        try {
            return getDefaultPublicationProvider().documentStatus(sessionID, documentID, callback);
        } catch(RemoteException e) {
            throw e;
        } catch(Exception e) {
            throw new RemoteException("Target exception caught in CometPublicationPluginDefault.documentStatus: " + e.getMessage(), e);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public CometVelviliaRemote.RevertDocumentResult revertDocument(String sessionID, String documentID, String callback) throws RemoteException {
        // Forwards the revert request; exceptions follow the same RemoteException wrapping as the
        // other CometVelviliaRemote methods.
        try {
            return getDefaultPublicationProvider().revertDocument(sessionID, documentID, callback);
        } catch(RemoteException e) {
            throw e;
        } catch(Exception e) {
            throw new RemoteException("Target exception caught in CometPublicationPluginDefault.revertDocument: " + e.getMessage(), e);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void checkForRequiredModules() throws CometException {
        // Delegates the module check to the target. If the target cannot be looked up at all, the
        // caller gets the "not (properly) deployed" CometException from
        // getDefaultPublicationProvider instead of the result of the check.
        try {
            getDefaultPublicationProvider().checkForRequiredModules();
        } catch(CometException e) {
            throw e;
        } catch(Exception e) {
            throw new CometException(CometPublicationPluginDefault.class, "Target exception caught in CometPublicationPluginDefault.checkForRequiredModules: " + e.getMessage(), e);
        }
    }
}
