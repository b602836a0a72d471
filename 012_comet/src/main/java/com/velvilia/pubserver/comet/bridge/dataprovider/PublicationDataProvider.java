/*
 * Exposes publication, document, workflow and product calls as a stateless session bean and
 * forwards each of them to a publication plugin found through JNDI. The plugin is looked up again
 * on every call. Its name comes from the session project held by the Comet configuration bean, or
 * from a built-in default when the project names none, so a project switch takes effect on the
 * next call. The remote document calls turn every CometException into a RemoteException.
 * resolvePublicationSelection builds publications from document ids through the publication
 * planner facade, then fills in status, type, path and URL from planner data; without ids it asks
 * the plugin to collect documents.
 */
package com.velvilia.pubserver.comet.bridge.dataprovider;

import com.velvilia.pubserver.comet.bridge.entitydata.Parameter;
import com.velvilia.pubserver.comet.bridge.entitydata.Product;
import com.velvilia.pubserver.comet.bridge.entitydata.Publication;
import com.velvilia.pubserver.comet.bridge.entitydata.PublicationType;
import com.velvilia.pubserver.comet.bridge.entitydata.WorkflowStatus;
import com.velvilia.pubserver.comet.bridge.publication.CometPublicationPluginLocal;
import com.velvilia.pubserver.comet.bridge.util.TypeCastUtils;
import com.velvilia.pubserver.comet.config.CometConfigurationLocal;
import com.velvilia.pubserver.comet.entity.CometProject;
import com.velvilia.pubserver.comet.exception.CometException;
import com.velvilia.pubserver.exception.InvalidSessionException;
import com.velvilia.pubserver.parameterparser.ParameterParser;
import com.velvilia.pubserver.plugin.PluginControlDefault;
import com.velvilia.pubserver.plugin.annotation.PubServerPlugin;
import com.velvilia.pubserver.plugin.entitydata.Context;
import com.velvilia.pubserver.plugins.pubplanner.integration.PubPlannerFacadeLocal;
import com.velvilia.pubserver.tracing.Tracer;
import com.velvilia.pubserver.tracing.TracerFactory;
import com.velmedex.comet.soap.CometVelviliaRemote;
import com.velmedex.server.entities.cometStandard.PucDocument;
import com.velmedex.server.entities.cometStandard.PucFile;
import com.velmedex.server.entities.cometStandard.PucPublicationtype;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmStatus;
import com.velmedex.server.exception.ServerException;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ejb.LocalBean;
import javax.ejb.Stateless;
import javax.naming.InitialContext;
import javax.naming.NamingException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Implements {@link PublicationDataProviderLocal} and
 * {@link CometPublicationPluginLocal}. <br/>
 * <br/>
 * This works by checking and retrieving the configured
 * {@link CometPublicationPluginLocal} from the current project and
 * routing all calls to this plugin.<br/>
 * <br/>
 * This is useful to have an external plugin handling all publication
 * dependant calls. In this case it will be used to provide the implementation
 * for the publication planner specific calls.<br/>
 */
@Stateless (mappedName = "com.velvilia.pubserver.comet.bridge.dataprovider.PublicationDataProvider")
@LocalBean
@PubServerPlugin
public class PublicationDataProvider extends PluginControlDefault implements PublicationDataProviderLocal,
		CometPublicationPluginLocal {
	// Created lazily by getInitialContext and then reused for every lookup this bean instance
	// makes; each pooled instance holds its own context.
	private InitialContext initialContext = null;
	private static final Logger LOGGER = LoggerFactory.getLogger(PublicationDataProvider.class);
	private static final Tracer TRACER = TracerFactory.getTracer(PublicationDataProvider.class,
			"PublicationDataProvider");

	// JNDI name of the publication planner facade that getPubPlannerFacade looks up;
	// resolvePublicationSelection's document path depends on it.
	public static final String PUBPLANNER_FACADE_JNDI_NAME = "java:global/PubPlannerPlugins/PubPlannerFacade!com.velvilia.pubserver.plugins.pubplanner.integration.PubPlannerFacadeLocal";

	// Prefix for errors raised while enriching publications; the caller appends the cause message
	// and a closing quote.
	private static final String ERROR_WHEN_POST_PROCESSING_PUBLICATIONS = "Error when post processing publications '";

	/**
	 * Get initial context from the product server.
	 *
	 * @return instance of {@link InitialContext}
	 * @throws NamingException when context lookup failed
	 */
	private InitialContext getInitialContext() throws NamingException {
		// Only the first call pays for building the context; later calls get the same object back,
		// so a NamingException can only come from that first construction.
		if (initialContext == null) {
			initialContext = new InitialContext();
		}

		return initialContext;
	}

	/**
	 * Looks up the {@link CometConfigurationLocal} bean, which gives access to
	 * the current open project from the users session.
	 *
	 * @return the configuration bean
	 * @throws CometException when lookup of configuration bean failed
	 */
	private CometConfigurationLocal getCometConfiguration() throws CometException {
		// The configuration bean is looked up on every call rather than kept in a field, so each
		// call reads whatever session project is current.
		try {
			return (CometConfigurationLocal) getInitialContext().lookup(
					"java:global/CometConfiguration/CometConfiguration!com.velvilia.pubserver.comet.config.CometConfigurationLocal");
		} catch (ClassCastException | NamingException e) {
			// A ClassCastException means something is bound under this name but does not implement
			// CometConfigurationLocal; both causes are logged and rethrown with the cause
			// attached.
			LOGGER.error("FATAL ERROR: Failed to lookup CometConfiguration, reason='" + e.getMessage() + "'", e);
			throw new CometException(this, "Unable to lookup CometConfiguration, reason = '" + e.getMessage() + "'", e);
		}
	}

	/**
	 * Gets reference to the {@link CometPublicationPluginLocal} which handles
	 * all publication dependant calls.<br/>
	 * <br/>
	 * This info is retrieved from the current {@link CometProject}.
	 *
	 * @return instance of the {@link CometPublicationPluginLocal}
	 * @throws CometException when retrieval of plugin from project failed
	 */
	private CometPublicationPluginLocal getPublicationPlugin() throws CometException {
		// Stays null only until the lookup succeeds; every failure leaves through the catch block,
		// so a returned value comes from a completed lookup.
		CometPublicationPluginLocal pp = null;

		try {

			// get product server state holder
			CometConfigurationLocal configuration = getCometConfiguration();
			// Throws InvalidSessionException when there is no usable session; a null project makes
			// the next line throw NullPointerException, and both end in the same CometException.
			CometProject project = configuration.getSessionProject();

			// Default plugin name, used when the project does not name a provider of its own.
			String publicationProviderName = "java:global/CometPublication/CometPublicationPlugin!com.velvilia.pubserver.comet.bridge.publication.CometPublicationPluginLocal";

			// A null or empty provider name keeps the default. For example, a project returning ""
			// still routes to the default CometPublication plugin, while any non-empty string
			// replaces it unchanged.
			if (project.getPublicationProviderPlugin() != null && !project.getPublicationProviderPlugin().isEmpty()) {
				publicationProviderName = project.getPublicationProviderPlugin();
			}

			// The object found under the name is cast without a check, so a binding of another
			// type fails here with ClassCastException, which the catch below does not handle.
			pp = (CometPublicationPluginLocal) getInitialContext().lookup(publicationProviderName);

		} catch (NullPointerException | NamingException | InvalidSessionException e) {
			// The reason is logged here; the CometException thrown below carries only a fixed
			// message and no cause.
			LOGGER.error("FATAL ERROR: Failed to lookup CometPublicationPlugin, reason='" + e.getMessage() + "'", e);
			throw new CometException(this,
					"Unable to lookup CometPublicationPlugin, it look's like it is not (properly) deployed on this system.");
		}

		return pp;
	}

	// Answers true only if the plugin can be resolved and its checkForRequiredModules returns
	// normally. Any CometException from either step is logged at debug level and turned into
	// false; other runtime exceptions still propagate.
	@Override
	public boolean isPublicationPlannerSupported() {
		try {
			CometPublicationPluginLocal pp = getPublicationPlugin();
			pp.checkForRequiredModules();
			return true;
		} catch (CometException e) {
			LOGGER.debug("Received the following error when checking for publication support: '" + e.getMessage()
					+ "'", e);
			return false;
		}
	}

	// This method and the forwarding methods below it, down to getMasterDocuments, follow one
	// pattern: resolve the plugin for the current session, then pass the arguments and the result
	// through unchanged. A CometException from the lookup or from the plugin reaches the caller as
	// is.
	@Override
	public Map<String, String> getDocumentParameters(String documentId) throws CometException {
		CometPublicationPluginLocal pp = getPublicationPlugin();
		return pp.getDocumentParameters(documentId);
	}

	@Override
	public String getDocumentRootPublicationId(String documentId) throws CometException {
		CometPublicationPluginLocal pp = getPublicationPlugin();
		return pp.getDocumentRootPublicationId(documentId);
	}

	@Override
	public String getDocumentPublicationId(String documentId) throws CometException {
		CometPublicationPluginLocal pp = getPublicationPlugin();
		return pp.getDocumentPublicationId(documentId);
	}

	@Override
	public String getRootPublicationId(String publicationId) throws CometException {
		CometPublicationPluginLocal pp = getPublicationPlugin();
		return pp.getRootPublicationId(publicationId);
	}

	@Override
	public String getPublicationPath(String publicationId) throws CometException {
		CometPublicationPluginLocal pp = getPublicationPlugin();
		return pp.getPublicationPath(publicationId);
	}

	@Override
	public void setDocumentProperty(String documentId, String propertyName, String propertyValue) throws CometException {
		CometPublicationPluginLocal pp = getPublicationPlugin();
		pp.setDocumentProperty(documentId, propertyName, propertyValue);
	}

	@Override
	public void setDocumentParameters(String documentId, String parameterName, int count, String parameterValue1,
			String parameterValue2, String parameterValue3) throws CometException {
		CometPublicationPluginLocal pp = getPublicationPlugin();
		pp.setDocumentParameters(documentId, parameterName, count, parameterValue1, parameterValue2, parameterValue3);
	}

	@Override
	public List<Publication> getRootPublications() throws CometException {
		CometPublicationPluginLocal pp = getPublicationPlugin();
		return pp.getRootPublications();
	}

	@Override
	public List<Publication> getSubPublications(String publicationId) throws CometException {
		CometPublicationPluginLocal pp = getPublicationPlugin();
		return pp.getSubPublications(publicationId);
	}

	@Override
	public List<Publication> collectDocuments(String publicationId, int levels) throws CometException {
		CometPublicationPluginLocal pp = getPublicationPlugin();
		return pp.collectDocuments(publicationId, levels);
	}

	@Override
	public String getDocumentProperty(String documentId, String propertyName) throws CometException {
		CometPublicationPluginLocal pp = getPublicationPlugin();
		return pp.getDocumentProperty(documentId, propertyName);
	}

	@Override
	public List<WorkflowStatus> getWorkflowStates() throws CometException {
		CometPublicationPluginLocal pp = getPublicationPlugin();
		return pp.getWorkflowStates();
	}

	@Override
	public List<WorkflowStatus> getDocumentWorkflowStates(String documentId) throws CometException {
		CometPublicationPluginLocal pp = getPublicationPlugin();
		return pp.getDocumentWorkflowStates(documentId);
	}

	@Override
	public WorkflowStatus getDocumentWorkflowStatus(String documentId) throws CometException {
		CometPublicationPluginLocal pp = getPublicationPlugin();
		return pp.getDocumentWorkflowStatus(documentId);
	}

	@Override
	public List<WorkflowStatus> getNextDocumentWorkflowStates(String documentId) throws CometException {
		CometPublicationPluginLocal pp = getPublicationPlugin();
		return pp.getNextDocumentWorkflowStates(documentId);
	}

	@Override
	public void setDocumentWorkflowStatus(String documentId, String actionId, String url) throws CometException {
		CometPublicationPluginLocal pp = getPublicationPlugin();
		pp.setDocumentWorkflowStatus(documentId, actionId, url);
	}

	// String-typed variant of search, not part of the implemented interfaces. The two flag strings
	// pass through TypeCastUtils.booleanValue, and the call then goes to the plugin's boolean
	// search overload.
	public List<Publication> search(String publicationId, String subPublicationsId,
			String documentName, String workflowStatusId1, String workflowStatusId2, String workflowStatusId3,
			String param1, String value11, String value12,
			String value13, String param2, String value21, String value22,
			String value23, String param3, String value31, String value32,
			String value33, String restrictiveCheckbox, String recursive) throws CometException {

		CometPublicationPluginLocal pp = getPublicationPlugin();
		return pp.search(publicationId, subPublicationsId, documentName, workflowStatusId1, workflowStatusId2,
				workflowStatusId3, param1, value11, value12, value13, param2,
				value21, value22, value23, param3, value31, value32, value33,
				TypeCastUtils.booleanValue(restrictiveCheckbox),
				TypeCastUtils.booleanValue(recursive));

	}

	@Override
	public List<PublicationType> getPublicationTypes() throws CometException {
		CometPublicationPluginLocal pp = getPublicationPlugin();
		return pp.getPublicationTypes();
	}

	@Override
	public List<Parameter> getParameters() throws CometException {
		CometPublicationPluginLocal pp = getPublicationPlugin();
		return pp.getParameters();
	}

	@Override
	public List<Product> getDocumentProductSelection(String entityModelIdentifier,
			Context context, String documentId) throws CometException {
		CometPublicationPluginLocal pp = getPublicationPlugin();
		return pp.getDocumentProductSelection(entityModelIdentifier, context, documentId);
	}

	@Override
	public List<Product> getDocumentProductPlanning(String entityModelIdentifier,
			Context context, String documentId, String entityIdentifier, String searchString)
	throws CometException {
		CometPublicationPluginLocal pp = getPublicationPlugin();
		return pp.getDocumentProductPlanning(entityModelIdentifier, context, documentId, entityIdentifier, searchString);
	}

	@Override
	public List<Product> getDocumentProductPlanning(String entityModelIdentifier,
			Context context, String documentId, String entityIdentifier, String searchString,
			int mappingFlag) throws CometException {
		CometPublicationPluginLocal pp = getPublicationPlugin();
		return pp.getDocumentProductPlanning(entityModelIdentifier, context, documentId,
				entityIdentifier, searchString, mappingFlag);
	}

	@Override
	public List<Parameter> getParameterDropdownValues(String parameterId) throws CometException {
		CometPublicationPluginLocal pp = getPublicationPlugin();
		return pp.getParameterDropdownValues(parameterId);
	}

	@Override
	public List<Publication> getMasterDocuments() throws CometException {
		CometPublicationPluginLocal pp = getPublicationPlugin();
		return pp.getMasterDocuments();
	}

	// Boolean variant of search, which forwards all twenty arguments to the plugin in the same
	// order.
	@Override
	public List<Publication> search(String publicationId, String subPublicationsId,
			String documentName, String workflowStatusId1, String workflowStatusId2, String workflowStatusId3,
			String param1, String value11, String value12, String value13,
			String param2, String value21, String value22, String value23,
			String param3, String value31, String value32, String value33, boolean restrictiveCheckbox,
			boolean recursive) throws CometException {
		CometPublicationPluginLocal pp = getPublicationPlugin();
		return pp.search( publicationId, subPublicationsId, documentName, workflowStatusId1,
				workflowStatusId2, workflowStatusId3, param1, value11, value12,
				value13, param2, value21, value22, value23, param3, value31,
				value32, value33, restrictiveCheckbox, recursive );
	}

	// The six remote document operations from here to revertDocument share one shape. Because
	// these signatures declare only RemoteException, a CometException from the lookup or from the
	// plugin is wrapped with the cause kept, for example "Exception when calling 'uploadMetaData':
	// <cause message>".
	@Override
	public CometVelviliaRemote.UploadMetaDataResult uploadMetaData(String sessionID, String documentID,
			CometVelviliaRemote.ServerDocument document, String callback) throws RemoteException {
		try {
			CometPublicationPluginLocal pp = getPublicationPlugin();
			return pp.uploadMetaData( sessionID, documentID, document, callback );
		} catch (CometException e) {
			throw new RemoteException( "Exception when calling 'uploadMetaData': " + e.getMessage(), e );
		}
	}

	@Override
	public CometVelviliaRemote.DownloadMetaDataResult downloadMetaData(String sessionID, String documentID,
			String callback) throws RemoteException {
		try {
			CometPublicationPluginLocal pp = getPublicationPlugin();
			return pp.downloadMetaData( sessionID, documentID, callback );
		} catch (CometException e) {
			throw new RemoteException( "Exception when calling 'downloadMetaData': " + e.getMessage(), e );
		}
	}

	@Override
	public CometVelviliaRemote.CheckoutDocumentResult checkoutDocument(String sessionID, String documentID,
			String masterDocumentID, String callback, String options) throws RemoteException {
		try {
			CometPublicationPluginLocal pp = getPublicationPlugin();
			return pp.checkoutDocument( sessionID, documentID, masterDocumentID, callback, options );
		} catch (CometException e) {
			throw new RemoteException( "Exception when calling 'checkoutDocument': " + e.getMessage(), e );
		}
	}

	@Override
	public CometVelviliaRemote.CheckinDocumentResult checkinDocument(String sessionID,
			CometVelviliaRemote.ServerDocument document, String callback) throws RemoteException {
		try {
			CometPublicationPluginLocal pp = getPublicationPlugin();
			return pp.checkinDocument( sessionID, document, callback );
		} catch (CometException e) {
			throw new RemoteException( "Exception when calling 'checkinDocument': " + e.getMessage(), e );
		}
	}

	@Override
	public CometVelviliaRemote.DocumentStatusResult documentStatus(String sessionID, String documentID, String callback)
			throws RemoteException {
		try {
			CometPublicationPluginLocal pp = getPublicationPlugin();
			return pp.documentStatus( sessionID, documentID, callback );
		} catch (CometException e) {
			throw new RemoteException( "Exception when calling 'documentStatus': " + e.getMessage(), e );
		}
	}

	@Override
	public CometVelviliaRemote.RevertDocumentResult revertDocument(String sessionID, String documentID,
			String callback) throws RemoteException {
		try {
			CometPublicationPluginLocal pp = getPublicationPlugin();
			return pp.revertDocument( sessionID, documentID, callback );
		} catch (CometException e) {
			throw new RemoteException( "Exception when calling 'revertDocument': " + e.getMessage(), e );
		}
	}

	// Runs the same check as isPublicationPlannerSupported, but here the CometException propagates
	// instead of being turned into false.
	@Override
	public void checkForRequiredModules() throws CometException {
		CometPublicationPluginLocal pp = getPublicationPlugin();
		pp.checkForRequiredModules();
	}

	// Looked up on every call without caching. Only NamingException is turned into a
	// CometException; a binding of the wrong type surfaces as a ClassCastException, which reaches
	// the caller through resolvePublicationSelection's broad catch.
	private PubPlannerFacadeLocal getPubPlannerFacade() throws CometException {
		PubPlannerFacadeLocal pp = null;

		try {
			pp = (PubPlannerFacadeLocal) getInitialContext().lookup(PUBPLANNER_FACADE_JNDI_NAME);
			return pp;
		} catch (NamingException e) {
			LOGGER.error( "FATAL ERROR: Failed to lookup PubPlannerFacade, reason='" + e.getMessage() + "'", e);
			throw new CometException(this, "Unable to lookup publication planner facade, it look's like it is not "
					+ "(properly) deployed on this system.", e);
		}
	}

	/**
	 * Resolves the selected documents into publications, enriched with status
	 * and type information. Without a document list, the documents below the
	 * given document id are collected.
	 */
	public List<Publication> resolvePublicationSelection(Map<String, Object> parameters) throws CometException {

		// check if the infobox had a publication plugin configured
		getPublicationPlugin();

		// The plugin lookup just above is made only as a check: it throws CometException before
		// any work starts when no plugin can be resolved, and its result is discarded.
		LOGGER.info( "Parameters: " + ParameterParser.Param.mapToString( parameters ) );

		// The "<DOCUMENTS>" entry is expected to hold a List<String> of document ids. The casts
		// are unchecked, so a value of another type surfaces as a ClassCastException when it is
		// tested on the next line, outside the try.
		@SuppressWarnings("unchecked")
		Object documentList = parameters.get( "<DOCUMENTS>" );

		// A missing or empty list skips the planner facade entirely and falls through to
		// collectDocuments below.
		if( documentList != null && !((List<String>) documentList).isEmpty() ) {
			try {
				// Everything in this block, runtime exceptions included, is caught below and
				// rethrown as one CometException that keeps the original cause.
				PubPlannerFacadeLocal ppf = getPubPlannerFacade();
				List<Publication> result = new ArrayList<>();

				// Ids are resolved one at a time in list order. A duplicate id gives a duplicate
				// Publication, and a facade failure on any id aborts the whole selection.
				for( String documentId : (List<String>) documentList ) {
					PucDocument pucpub = ppf.getDocumentById( documentId );
					Publication publication = CometPublicationUtils.createPublication( pucpub );
					result.add( publication );
				}

                // Enrichment fills in the publications in place and returns the same list.
                return postProcessPublications( result, ppf );
            } catch( Exception e ) {
				throw new CometException( this, "Unable to resolve publication selection", e );
			}
		}

		// Fallback that reads "<DOCUMENT_ID>" as a String and goes through this class's delegating
		// collectDocuments, so the plugin decides what the level count -1 means.
		return collectDocuments( (String) parameters.get( "<DOCUMENT_ID>" ), -1 );
	}

	/**
	 * Updates given list of workflow states with status label and status
	 * type.<br/>
	 * <br/>
	 * Is using {@link PubPlannerFacade} to map workflow and it's types from
	 * the publication planner.
	 */
	private List<WorkflowStatus> postProcessWorkflowList(List<WorkflowStatus> states, PubPlannerFacadeLocal service)
			throws CometException {
		try {

			// The facade is asked for workflow states once per list. An id-keyed map then serves
			// every entry without further service calls; if two states share an id, the later one
			// wins.
			List<WfmStatus> workflowStates = service.getWorkflowStates();
			Map<String, WfmStatus> workflowCache = new HashMap<>();

			for ( WfmStatus workflowStatus : workflowStates ) {
				workflowCache.put( workflowStatus.getId(), workflowStatus);
			}

			for( WorkflowStatus status : states ) {
				postProcessWorkflowState( status, workflowCache, service );
			}

			// The given list is modified and returned; no copy is made.
			return states;

		} catch (ServerException e) {
			throw new CometException( this, "Error when post processing workflow states '" + e.getMessage() + "'", e);
		}
	}

	/**
	 * Updates given workflow with status and type information.<br/>
	 */
	private void postProcessWorkflowState(WorkflowStatus status, Map<String, WfmStatus> workflowCache,
			PubPlannerFacadeLocal service) {

		// States without an id, or with an id the planner does not know, are left exactly as they
		// came in.
		if (status.getId() == null) {
			return;
		}
		if (!workflowCache.containsKey(status.getId())) {
			return;
		}

		WfmStatus wfmStatus = workflowCache.get(status.getId());
		// The name is set first as a fallback, and a non-empty planner label replaces it. For
		// example, name "review" with label "" gives "review", while the same name with label "In
		// Review" gives "In Review".
		status.setLabel(wfmStatus.getName());


		if (wfmStatus.getLabel() != null && !wfmStatus.getLabel().isEmpty()) {
			status.setLabel(wfmStatus.getLabel());
		}

		// Unlike the label, the type is copied even when the planner value is null.
		status.setType( wfmStatus.getStatustype() );

	}

	/*
	 * Updates each of the given publications with status and type information.
	 */
    private List<Publication> postProcessPublications(List<Publication> publications, PubPlannerFacadeLocal service)
        throws CometException {

		try {
			// Both lookups are made once per batch, whatever the number of publications, and
			// either one can fail with ServerException.
			List<WfmStatus> workflowStates = service.getWorkflowStates();
			List<PucPublicationtype> publicationTypes = service.getPublicationTypes();

			// Id-keyed caches, so each publication is enriched with map lookups instead of service
			// calls; a duplicate id keeps the later entry.
			Map<String, WfmStatus> workflowCache = new HashMap<>();
			Map<String, PucPublicationtype> publicationTypeCache = new HashMap<>();


			for ( WfmStatus workflowStatus : workflowStates ) {
				workflowCache.put( workflowStatus.getId(), workflowStatus);
			}

			for ( PucPublicationtype publicationType : publicationTypes ) {
				publicationTypeCache.put( publicationType.getId(), publicationType);
			}


			// Publications are updated in place. The first failing entry stops the loop, and
			// entries already processed keep their changes.
			for( Publication publication : publications ) {
				postProcessPublication( publication, workflowCache, publicationTypeCache, service );
			}

			return publications;

		} catch (ServerException e) {
			// Only failures of the two batch lookups arrive here; failures for a single entry are
			// thrown as CometException from the per-entry handlers.
			throw new CometException( this, ERROR_WHEN_POST_PROCESSING_PUBLICATIONS + e.getMessage() +"'", e);
		}
	}

	private void postProcessPublication(Publication publication, Map<String, WfmStatus> workflowCache,
			Map<String, PucPublicationtype> publicationTypeCache, PubPlannerFacadeLocal service)
	throws CometException {

		// node type 2: document
		if (publication.getId() == 2) {
			//
			// Special workflow state handling for documents. Publications has to make their own workflow handling which
            //can be found in section for Publication type below.
			postProcessForNodeTypeDocument( publication, publicationTypeCache, service );
		}

		// node type 1: publication
		if (publication.getId() == 1) {
			// An id of 1 selects the publication handling. The two id checks exclude each other,
			// and any other id skips both handlers.
			postProcessForNodeTypePublication( publication, publicationTypeCache, service );
		}

		// Runs after the node-type handlers because they may have just set statusId. When that id
		// is non-empty and known, the status text becomes the cached name, or its label when the
		// label is non-empty.
		if (publication.getStatusId() != null && !publication.getStatusId().isEmpty()
				&& workflowCache.containsKey(publication.getStatusId()) ) {
			publication.setStatus(workflowCache.get(publication.getStatusId()).getName());

			// For example, a cached state with name "wip" and label "Work in progress" gives the
			// status "Work in progress"; with an empty label it gives "wip".
			if (workflowCache.get(publication.getStatusId()).getLabel() != null
					&& !workflowCache.get(publication.getStatusId()).getLabel().isEmpty()) {
				publication.setStatus(workflowCache.get(publication.getStatusId()).getLabel());
			}
		} else {
			// A status a handler already set, such as a planner name whose id is not in the cache,
			// is kept; only a null or empty status becomes the literal "No Status".
			if (publication.getStatus() == null 
					|| publication.getStatus() != null && publication.getStatus().isEmpty() ) {
				publication.setStatus( "No Status" );   // TODO: Localization
			}
		}

	}

	// The type cache and service are passed in, but only the service is used, for the document's
	// workflow status and its first stored file.
	private void postProcessForNodeTypeDocument(Publication publication,
			Map<String, PucPublicationtype> publicationTypeCache, PubPlannerFacadeLocal service) throws CometException {
		try {
			// The planner status is applied only when it has a non-null id; otherwise statusId and
			// status keep their incoming values.
			WfmStatus status = service.getDocumentWfmStatus(publication.getStringId());
			if (status != null && status.getId() != null) {
				publication.setStatusId(status.getId());
				publication.setStatus(status.getName());
			}
		} catch (ServerException e) {
			throw new CometException(this, "Error when post processing publications '" + e.getMessage()
					+ "'. Error occured while trying to get the workflow state for document '"
					+ publication.getStringId() + "'", e);
		}
		try {
			// A null or empty file list leaves path and URL untouched. Otherwise the first file is
			// used for both: filepath "/export/x" and filename "page.indd" give
			// "/export/x/page.indd".
			List<PucFile> files = service.getDocumentFiles(publication.getStringId());
			if (files != null && !files.isEmpty()) {
				PucFile documentFile = files.get(0);
				publication.setPath(documentFile.getFilepath() + "/" + documentFile.getFilename());
				publication.setUrl(documentFile.getFilepath() + "/" + documentFile.getFilename());
			}
		} catch (ServerException e) {
			// The message names the document and the step that failed, to tell file lookup errors
			// apart from status lookup errors.
			throw new CometException(this, "Error when post processing publications '" + e.getMessage()
					+ "'. Error occured while trying to get files associated to document '"
					+ publication.getStringId() + "'", e);
		}
	}

	// Takes the display type from the cached publication type's label; an empty typeId or one the
	// cache does not hold leaves the type as it was.
	private void postProcessForNodeTypePublication(Publication publication,
			Map<String, PucPublicationtype> publicationTypeCache, PubPlannerFacadeLocal service)
	throws CometException {

		if (publication.getTypeId() != null && !publication.getTypeId().isEmpty()
				&& publicationTypeCache.containsKey(publication.getTypeId()) ) {
			publication.setType( publicationTypeCache.get(publication.getTypeId()).getLabel() );
		}
		try {
			// Unlike the document case, any non-null status is applied, even one with a null id.
			// statusId then becomes null, and the caller keeps the name instead of putting "No
			// Status" in its place.
			WfmStatus status = service.getPublicationWfmStatus(publication.getStringId());
			if (status != null) {
				publication.setStatusId(status.getId());
				publication.setStatus(status.getName());
			}
		} catch (ServerException e) {
			throw new CometException(this, "Error when post processing publications '" + e.getMessage()
					+ "'. Error occured while trying to get the workflow state for publication '"
					+ publication.getStringId() + "'", e);
		}
	}

}
