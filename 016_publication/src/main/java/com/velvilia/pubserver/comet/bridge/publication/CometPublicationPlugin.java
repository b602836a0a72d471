/*
 * Bridges publication and document requests from the plugin framework to two container services
 * found by JNDI: a publication planner facade and a document bean. Read and update methods look up
 * the facade on every call, delegate to it, turn its entity objects into the bridge's publication,
 * workflow, parameter and product objects, and rethrow failures as the bridge's checked exception.
 * Lists of publications and workflow states then go through post-processing, which loads all
 * workflow states (and, for publications, all publication types) once per list and fills in
 * labels, types, status text and file paths. The checkout, checkin, revert, status and metadata
 * methods use the document bean and report failures as numeric result codes instead of throwing.
 * The product methods map bucket or planning entities to products through a product data mapping
 * and an id builder chosen by the caller.
 */
package com.velvilia.pubserver.comet.bridge.publication;

import com.velvilia.pubserver.comet.bridge.datamapping.CometIdBuilder;
import com.velvilia.pubserver.comet.bridge.datamapping.CometIdBuilderFactory;
import com.velvilia.pubserver.comet.bridge.datamapping.ProductDataMapping;
import com.velvilia.pubserver.comet.bridge.datamapping.ProductDataMappingUtils;
import com.velvilia.pubserver.comet.bridge.entitydata.Parameter;
import com.velvilia.pubserver.comet.bridge.entitydata.Product;
import com.velvilia.pubserver.comet.bridge.entitydata.Publication;
import com.velvilia.pubserver.comet.bridge.entitydata.PublicationType;
import com.velvilia.pubserver.comet.bridge.entitydata.WorkflowStatus;
import com.velvilia.pubserver.comet.exception.CometException;
import com.velvilia.pubserver.plugin.PluginControlDefault;
import com.velvilia.pubserver.plugin.PluginUtils;
import com.velvilia.pubserver.plugin.annotation.PubServerPlugin;
import com.velvilia.pubserver.plugin.entitydata.Bucket;
import com.velvilia.pubserver.plugin.entitydata.Context;
import com.velvilia.pubserver.plugin.entitydata.Planning;
import com.velvilia.pubserver.plugin.interfaces.EntityManagerLocal;
import com.velvilia.pubserver.plugins.pubplanner.integration.PubPlannerFacadeLocal;
import com.velvilia.pubserver.tracing.Tracer;
import com.velvilia.pubserver.tracing.TracerFactory;
import com.velmedex.comet.soap.CometVelviliaRemote;
import com.velmedex.server.ejb.document.DocumentInfo;
import com.velmedex.server.ejb.document.DocumentLocal;
import com.velmedex.server.ejb.document.DocumentRemote;
import com.velmedex.server.ejb.indesignserver.proxy.DocumentMetadata;
import com.velmedex.server.entities.cometStandard.PucDocument;
import com.velmedex.server.entities.cometStandard.PucFile;
import com.velmedex.server.entities.cometStandard.PucParam;
import com.velmedex.server.entities.cometStandard.PucParamDropdownValue;
import com.velmedex.server.entities.cometStandard.PucPublication;
import com.velmedex.server.entities.cometStandard.PucPublicationtype;
import com.velmedex.server.entities.cometStandard.PucSpread;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmAction;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmStatus;
import com.velmedex.server.exception.CometVelviliaException;
import com.velmedex.server.exception.InvalidSessionException;
import com.velmedex.server.exception.ServerException;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.activation.DataHandler;
import javax.ejb.LocalBean;
import javax.ejb.Stateless;
import javax.naming.InitialContext;
import javax.naming.NamingException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Implements a publication server plugin for Comet. It implements methods to
 * read and update, navigate and search publications and documents in Comet.
 * 
 */
@Stateless(mappedName = "com.velvilia.pubserver.comet.bridge.publication.CometPublicationPlugin")
@LocalBean
@PubServerPlugin
public class CometPublicationPlugin extends PluginControlDefault implements CometPublicationPluginLocal, Serializable
{
    private static final long serialVersionUID = -4658474233656280612L;
    private static final Logger LOGGER = LoggerFactory.getLogger(CometPublicationPlugin.class);
    private static final Tracer TRACER = TracerFactory.getTracer(CometPublicationPlugin.class, "CometPublicationPlugin");
    /**
     * Used both for the facade lookup and in the startup module check, so both resolve the same
     * binding.
     */
    public static final String PUBPLANNER_FACADE_JNDI_NAME = "java:global/PubPlannerPlugins/PubPlannerFacade!com.velvilia.pubserver.plugins.pubplanner.integration.PubPlannerFacadeLocal";
    /**
     * Used both for the document bean lookup and in the startup module check.
     */
    public static final String DOCUMENTLOCAL_JNDI_NAME = "java:global/CometServerLight/CometServer/DocumentBean!com.velmedex.server.ejb.document.DocumentLocal";
    /**
     * Message prefix used only by postProcessPublications; the per-node post-processing methods
     * build the same text inline.
     */
    private static final String ERROR_WHEN_POST_PROCESSING_PUBLICATIONS = "Error when post processing publications '";
    /**
     * Created on the first lookup and reused by every later lookup made by this bean instance;
     * null until then.
     */
    private InitialContext initialContext = null;

    /**
     * @see javax.naming.InitialContext
     */
    private InitialContext getInitialContext() throws NamingException
    {
        // Only the first call builds a context; later calls return the cached one, so repeated
        // lookups do not build a new context each time.
        if (initialContext == null)
        {
            initialContext = new InitialContext();
        }
        return initialContext;
    }

    /**
     * Get PubPlannerFacadeLocal stateless bean instance 
     * via a naming lookup. 
     * 
     * @return PubPlannerFacadeLocal instance
     * @throws CometException Bean could not be found
     */
    public PubPlannerFacadeLocal getPubPlannerFacade() throws CometException
    {
        PubPlannerFacadeLocal pp = null;
        try
        {
            // The facade reference itself is not cached, so each public method that needs it does
            // a fresh JNDI lookup through the shared context.
            pp = (PubPlannerFacadeLocal) getInitialContext().lookup(PUBPLANNER_FACADE_JNDI_NAME);
        }
        catch (NamingException e)
        {
            LOGGER.error("FATAL ERROR: Failed to lookup PubPlannerFacade, reason='" + e.getMessage() + "'", e);
            // The naming failure is logged and wrapped with its cause, so callers get the bridge
            // exception type rather than a NamingException.
            throw new CometException(this, "Unable to lookup publication planner facade, it look's like it is not (properly) deployed on this system.", e);
        }
        return pp;
    }

    /**
     * Get DocumentLocal bean instance (Comet Server)
     * 
     * @return DocumentLocal instance
     * @throws CometException Document bean could not be found
     */
    private DocumentLocal getDocumentLocalBean() throws CometException
    {

        DocumentLocal dl = null;
        try
        {
            // Looked up on every call, like the facade; the document, checkout, checkin, revert
            // and status methods depend on it.
            dl = (DocumentLocal) getInitialContext().lookup(DOCUMENTLOCAL_JNDI_NAME);
        }
        catch (NamingException e)
        {
            LOGGER.error("FATAL ERROR: Failed to lookup DocumentLocal service, reason='" + e.getMessage() + "'", e);
            // The NamingException is kept as the cause so the lookup failure reaches the caller's
            // error handling.
            throw new CometException(this, "Unable to lookup DocumentLocal service, CometServerLight.ear must be installed to use this functionality.", e);
        }
        return dl;
    }

    @Override
    public void checkForRequiredModules() throws CometException
    {
        // Maps a readable module name to its JNDI name so the error below can say which module is
        // missing; with a HashMap, which missing module is reported first is not fixed when both
        // fail.
        Map<String,String> requiredModules = new HashMap<String, String>();
        requiredModules.put("Publication Planner Facade", PUBPLANNER_FACADE_JNDI_NAME);
        requiredModules.put("Comet Server", DOCUMENTLOCAL_JNDI_NAME);
        
        for (Map.Entry<String,String> required : requiredModules.entrySet())
        {
            try
            {
                // The looked-up object is discarded; only whether the name resolves matters here.
                this.getInitialContext().lookup(required.getValue());
            }
            catch (NamingException e)
            {
                // Stops at the first module that fails to resolve; the message is meant for an end
                // user trying to log in while the server may still be starting.
                throw new CometException(this,
                            "Required module '"
                                        + required.getKey()
                                        + "' could not be found.\n" +
                                        "Probably server startup has not yet finished, in this case you should be able to login in a short while.\n"
                                        + "If this error continues to appear, call your system administrator to check, if the server is set up and running properly.");

            }
        }
    }

    @Override
    public Map<String, String> getDocumentParameters(String documentId) throws CometException
    {
        // The facade lookup sits outside the try, so a lookup failure leaves with its own lookup
        // message instead of the parameter-error message below; most facade methods in this bean
        // follow the same pattern.
        PubPlannerFacadeLocal ppf = getPubPlannerFacade();

        try
        {
            // The map from the facade is returned as is, with no conversion or post-processing.
            return ppf.getExpandedDocumentParameters(documentId);
        }
        catch (ServerException e)
        {
            throw new CometException(this, "Error when getting parameters for document ' " + documentId + "': '" + e.getMessage() + "'", e);
        }
    }

    @Override
    public void setDocumentParameters(String documentId, String parameterName, int count, String parameterValue1, String parameterValue2, String parameterValue3)
                throws CometException
    {

        PubPlannerFacadeLocal ppf = getPubPlannerFacade();

        try
        {
            // The parameter name is matched against the identifiers of the full parameter list
            // with a linear scan; the first match wins.
            List<PucParam> parameters = ppf.getParameters();
            PucParam target = null;
            if (parameters != null)
            {
                for (PucParam parameter : parameters)
                {
                    if (parameter.getIdentifier().equals(parameterName))
                    {
                        target = parameter;
                        break;
                    }
                }
            }
            // Reached when the list is null or has no match; this exception is not a
            // ServerException, so it leaves the method unchanged instead of being caught below.
            if (target == null)
                throw new CometException(this, "Unable to set parameter '" + parameterName + "' for document ' " + documentId + "' because parameter could not be found.");
            // The caller's count says how many of the three values are meant; some parameter types
            // override it below.
            int paramCount = count;
            String value1 = parameterValue1;
            // Types other than 2 and 3 keep the caller's count and value; for example type 3 with
            // count 3 ends with count 1 and a value converted by castBoolean.
            switch (target.getType())
            {
            case 2: // drop down
                paramCount = 1;
                break;
            case 3: // yes / no
                value1 = CometPublicationUtils.castBoolean(parameterValue1);
                paramCount = 1;
                break;
            }
            // The numeric parameter id is turned into a string with +"". The three flags come from
            // the count: count 1 gives true, false, false; count 2 gives true, true, false; count
            // 3 gives true, true, true. The second and third values are always passed, whatever
            // the flags say.
            ppf.setDocumentParameter(documentId, target.getId() + "", value1, parameterValue2, parameterValue3, true, paramCount > 1, paramCount > 2);
        }
        catch (ServerException e)
        {
            // Only the first value appears in the message, even when two or three values were
            // given.
            throw new CometException(this, "Unable to set parameter '" + parameterName + "' for document ' " + documentId + "' to new value '" + parameterValue1 + "': "
                        + e.getMessage() + "'", e);
        }
    }

    @Override
    public void setDocumentProperty(String documentId, String propertyName, String propertyValue) throws CometException
    {
        PubPlannerFacadeLocal ppf = getPubPlannerFacade();

        try
        {
            ppf.setDocumentProperty(documentId, propertyName, propertyValue);
        }
        catch (ServerException e)
        {
            throw new CometException(this, "Error when setting property '" + propertyName + "' for document ' " + documentId + "' to new value '" + propertyValue + "': "
                        + e.getMessage() + "'", e);
        }
    }

    @Override
    public String getDocumentProperty(String documentId, String propertyName) throws CometException
    {
        PubPlannerFacadeLocal ppf = getPubPlannerFacade();

        try
        {
            return ppf.getDocumentProperty(documentId, propertyName);
        }
        catch (ServerException e)
        {
            throw new CometException(this, "Error when getting property '" + propertyName + "' for document ' " + documentId + "': '" + e.getMessage() + "'", e);
        }
    }

    @Override
    public String getDocumentRootPublicationId(String documentId) throws CometException
    {
        PubPlannerFacadeLocal ppf = getPubPlannerFacade();

        try
        {
            // A null result from the facade is not a facade error; it is turned into a bridge
            // exception here so callers never get a null id.
            PucPublication publication = ppf.getDocumentRootPublication(documentId);
            if (publication == null)
            {
                throw new CometException(this, "Cannot find root publication for document '" + documentId + "'");
            }
            else
            {
                return publication.getId();
            }
        }
        catch (ServerException e)
        {
            throw new CometException(this, "Error when getting parameters for document ' " + documentId + "': '" + e.getMessage() + "'", e);
        }
    }

    @Override
    public String getDocumentPublicationId(String documentId) throws CometException
    {
        PubPlannerFacadeLocal ppf = getPubPlannerFacade();

        try
        {
            // As above, a document with no publication causes an exception instead of a null
            // return; getRootPublicationId relies on this.
            PucPublication publication = ppf.getDocumentPublication(documentId);
            if (publication == null)
            {
                throw new CometException(this, "Cannot find publication for document '" + documentId + "'");
            }
            else
            {
                return publication.getId();
            }
        }
        catch (ServerException e)
        {
            throw new CometException(this, "Error when getting publication for document ' " + documentId + "': '" + e.getMessage() + "'", e);
        }
    }

    @Override

    public String getRootPublicationId(String publicationId) throws CometException
    {
        PubPlannerFacadeLocal ppf = getPubPlannerFacade();

        try
        {
            // The id is first treated as a publication id; a non-null root means it was one, and
            // the document path below is tried only when this returns null.
            PucPublication publication = ppf.getPublicationRootPublication(publicationId);
            if (publication != null)
            {
                // was not a document but a publication,
                // return its root publication
                return publication.getId();
            }
            else
            {
                // was not a publication, so ...
                // maybe it was a document ... try to get the root publication
                // of document
                try
                {
                    // Everything thrown inside this inner block, including the not-found exception
                    // below and any ServerException from the second root lookup, is caught by the
                    // generic inner catch and replaced with a "cannot find" message that carries
                    // no cause. So the outer ServerException handler only ever sees a failure of
                    // the first lookup.
                    String docPublicationId = getDocumentPublicationId(publicationId);
                    // Null, empty and "0" are all treated the same, and "0" is returned instead of
                    // an exception, so callers must check for "0" as a valid result.
                    if (docPublicationId == null || docPublicationId.isEmpty() || docPublicationId.equals("0"))
                    {
                        // document is (directly) based in master folder
                        // there is no root publication in this case
                        // so return invalid publication id
                        return "0";
                    }
                    else
                    {
                        // Document is based in a sub folder, now request root
                        // publication
                        PucPublication publication2 = ppf.getPublicationRootPublication(docPublicationId);
                        if (publication2 == null)
                        {
                            throw new CometException(this, "Cannot find root publication for document '" + publicationId + "' / publication '" + docPublicationId + "'");
                        }
                        else
                        {
                            return publication2.getId();
                        }
                    }
                }
                catch (Exception e)
                {
                    // neither document nor publication ...
                    // fire an exception
                    throw new CometException(this, "Cannot find root publication for publication or document '" + publicationId + "'");
                }
            }
        }
        catch (ServerException e)
        {
            throw new CometException(this, "Error when getting root publication for publication ' " + publicationId + "': '" + e.getMessage() + "'", e);
        }
    }

    @Override
    public List<Publication> getRootPublications() throws CometException
    {
        PubPlannerFacadeLocal ppf = getPubPlannerFacade();
        try
        {
            // The facade's root publications are converted one by one, then post-processed
            // together so the workflow and type tables are loaded only once for the whole list.
            List<PucPublication> publications = ppf.getRootPublications();
            List<Publication> result = new ArrayList<Publication>();
            if (publications != null)
            {
                for (PucPublication publication : publications)
                {
                    result.add(CometPublicationUtils.createPublication(publication));
                }
            }
            // postProcessPublications changes the items of this list in place and returns the same
            // list.
            return postProcessPublications(result, ppf);
        }
        catch (ServerException e)
        {
            throw new CometException(this, "Error when getting root publications '" + e.getMessage() + "'", e);
        }
    }

    @Override
    public List<Publication> getSubPublications(String publicationId) throws CometException
    {
        PubPlannerFacadeLocal ppf = getPubPlannerFacade();
        try
        {
            // The subnodes come as a mixed list of publications, documents and spreads; the empty
            // second argument is passed unchanged to the facade.
            List<Object> subnodes = ppf.getSubnodes(publicationId, "");
            List<Publication> result = new ArrayList<Publication>();
            if (subnodes != null)
            {
                for (Object node : subnodes)
                {
                    Publication publication = null;
                    if (node instanceof PucPublication)
                    {
                        publication = CometPublicationUtils.createPublication((PucPublication) node);
                    }
                    else if (node instanceof PucDocument)
                    {
                        publication = CometPublicationUtils.createPublication((PucDocument) node);
                    }
                    else if (node instanceof PucSpread)
                    {
                        publication = CometPublicationUtils.createPublication((PucSpread) node);
                    }
                    // Nodes of any other class give no publication and are skipped without notice.
                    if (publication != null)
                    {
                        result.add(publication);
                    }
                }
            }
            return postProcessPublications(result, ppf);
        }
        catch (ServerException e)
        {
            throw new CometException(this, "Error when getting root publications '" + e.getMessage() + "'", e);
        }
    }

    @Override
    public List<Publication> getMasterDocuments() throws CometException
    {
        PubPlannerFacadeLocal ppf = getPubPlannerFacade();
        try
        {
            // Unlike the other list methods, this result is not post-processed, so status, type
            // and path stay as the conversion set them.
            List<PucDocument> masterDocuments = ppf.getMasterDocuments();
            List<Publication> result = new ArrayList<Publication>();
            for (PucDocument masterDoc : masterDocuments)
            {
                // Only entries whose deleted flag is exactly 0 are kept; any other value drops the
                // entry.
                if (masterDoc.getDeleted() == 0) {
                    result.add(CometPublicationUtils.createPublication(masterDoc));
                }
            }
            return result;
        }
        catch (ServerException e)
        {
            throw new CometException(this, "Error when getting master documents '" + e.getMessage() + "'", e);
        }
    }

    @Override
    public List<WorkflowStatus> getDocumentWorkflowStates(String documentId) throws CometException
    {
        PubPlannerFacadeLocal ppf = getPubPlannerFacade();
        try
        {
            // These states are converted but not post-processed, so their labels and types come
            // straight from the conversion, unlike getDocumentWorkflowStatus.
            List<WfmStatus> workflowStates = ppf.getDocumentWorkflowStates(documentId);
            List<WorkflowStatus> result = new ArrayList<WorkflowStatus>();
            if (workflowStates != null)
            {
                for (WfmStatus workflowState : workflowStates)
                {
                    result.add(CometPublicationUtils.createWorkflowStatus(workflowState));
                }
            }
            return result;
        }
        catch (ServerException e)
        {
            throw new CometException(this, "Error when getting document next workflow states '" + e.getMessage() + "'", e);
        }
    }

    @Override
    public WorkflowStatus getDocumentWorkflowStatus(String documentId) throws CometException
    {
        PubPlannerFacadeLocal ppf = getPubPlannerFacade();
        try
        {
            WorkflowStatus result = null;
            // A null status from the facade gives a null result without loading the state table.
            WfmStatus wfmStatus = ppf.getDocumentWfmStatus(documentId);
            if (wfmStatus == null)
            {
                return null;
            }
            else
            {
                result = CometPublicationUtils.createWorkflowStatus(wfmStatus);
                // The single status is wrapped in a list so the list post-processing can be
                // reused; it reloads the full workflow state table for this one status.
                List<WorkflowStatus> tmp = new  ArrayList<WorkflowStatus>();
                tmp.add(result);
                // postProcessWorkflowList returns the list it was given, so the first element is
                // the object built above, now carrying the label and type from the state table.
                tmp = postProcessWorkflowList(tmp, ppf);
                // now, get modified workflow state from list
                return !tmp.isEmpty() ? tmp.get(0) : null;
            }
           
        }
        catch (ServerException e)
        {
            throw new CometException(this, "Error when getting document workflow status '" + e.getMessage() + "'", e);
        }
    }

    @Override
    public List<WorkflowStatus> getNextDocumentWorkflowStates(String documentId) throws CometException
    {
        PubPlannerFacadeLocal ppf = getPubPlannerFacade();

        try
        {
            List<WorkflowStatus> result = new ArrayList<WorkflowStatus>();
            // Each next action is converted to a workflow status and then post-processed, so
            // actions whose id matches a known state get that state's label and type.
            List<WfmAction> actions = ppf.getDocumentNextActions(documentId);
            if (actions != null)
            {
                for (WfmAction action : actions)
                {
                    result.add(CometPublicationUtils.createWorkflowStatus(action));
                }
            }
            return postProcessWorkflowList(result, ppf);
        }
        catch (ServerException e)
        {

            e.printStackTrace();
            return null;
        }

    }

    @Override
    public List<Parameter> getParameters() throws CometException
    {
        PubPlannerFacadeLocal ppf = getPubPlannerFacade();

        try
        {
            List<PucParam> parameters = ppf.getParameters();
            List<Parameter> result = new ArrayList<Parameter>();
            if (parameters != null)
            {
                for (PucParam param : parameters)
                {
                    result.add(CometPublicationUtils.createParameter(param));
                }
            }
            return result;
        }
        catch (ServerException e)
        {
            throw new CometException(this, "Error when getting parameters '" + e.getMessage() + "'", e);
        }
    }

    @Override
    public List<Parameter> getParameterDropdownValues(String parameterId) throws CometException
    {
        PubPlannerFacadeLocal ppf = getPubPlannerFacade();
        try
        {
            // The parameter id must be a decimal integer; a non-numeric id gives a
            // NumberFormatException, which is reported the same way as a facade failure.
            List<PucParamDropdownValue> dropdownValues = ppf.getDropDownParameterValues(Integer.parseInt(parameterId));
            List<Parameter> result = new ArrayList<Parameter>();
            if (dropdownValues != null)
            {
                for (PucParamDropdownValue value : dropdownValues)
                {
                    result.add(CometPublicationUtils.createParameter(value));
                }
            }
            return result;
        }
        catch (NumberFormatException | ServerException e)
        {
            throw new CometException(this, "Error when getting parameter drop down values '" + e.getMessage() + "'", e);
        }
    }

    @Override
    public List<PublicationType> getPublicationTypes() throws CometException
    {
        PubPlannerFacadeLocal ppf = getPubPlannerFacade();
        try
        {
            List<PucPublicationtype> publicationtypes = ppf.getPublicationTypes();
            List<PublicationType> result = new ArrayList<PublicationType>();
            if (publicationtypes != null)
            {
                for (PucPublicationtype pt : publicationtypes)
                {
                    // Types are converted one by one without post-processing.
                    result.add(CometPublicationUtils.createPublicationType(pt));
                }
            }
            return result;
        }
        catch (ServerException e)
        {
            throw new CometException(this, "Error when getting workflow states '" + e.getMessage() + "'", e);
        }
    }

    @Override
    public List<WorkflowStatus> getWorkflowStates() throws CometException
    {
        PubPlannerFacadeLocal ppf = getPubPlannerFacade();
        try
        {
            List<WfmStatus> workflowStates = ppf.getWorkflowStates();
            List<WorkflowStatus> result = new ArrayList<WorkflowStatus>();
            if (workflowStates != null)
            {
                for (WfmStatus workflowState : workflowStates)
                {
                    // Returns every known state in the facade's order, without the label fallback
                    // used by the post-processing methods.
                    result.add(CometPublicationUtils.createWorkflowStatus(workflowState));
                }
            }
            return result;
        }
        catch (ServerException e)
        {
            throw new CometException(this, "Error when getting workflow states '" + e.getMessage() + "'", e);
        }
    }

    @Override
    public List<Publication> search(String publicationId, String subPublicationsId, String documentName, String workflowStatusId1, String workflowStatusId2,
                String workflowStatusId3, String param1, String value11, String value12, String value13, String param2, String value21, String value22, String value23,
                String param3, String value31, String value32, String value33, boolean restrictiveCheckbox, boolean recursive) throws CometException
    {

        PubPlannerFacadeLocal ppf = getPubPlannerFacade();

        try
        {
            // A null or empty publication or sub-publication id leaves its list empty instead of
            // adding an empty string; at most one id goes into each list.
            List<String> publicationIDs = new ArrayList<String>();
            List<String> subPublicationIDs = new ArrayList<String>();
            if (publicationId != null && !publicationId.isEmpty())
            {
                publicationIDs.add(publicationId);
            }
            if (subPublicationsId != null && !subPublicationsId.isEmpty())
            {
                subPublicationIDs.add(subPublicationsId);
            }
            // The session id comes from the plugin base class. The restrictive checkbox is sent as
            // the string "true" or as an empty string, and the recursive flag is passed through.
            List<PucDocument> documents = ppf.getDetailSearchDocument(getSessionId(), publicationIDs, subPublicationIDs, documentName, "", "", "", param1, value11, value12,
                        value13, param2, value21, value22, value23, param3, value31, value32, value33, (restrictiveCheckbox ? "true" : ""), recursive);
            
            // All three status ids must be non-null here, since each is tested with isEmpty; the
            // filter runs only when at least one of them is non-empty.
            if (!workflowStatusId1.isEmpty() || !workflowStatusId2.isEmpty() || !workflowStatusId3.isEmpty())
            {
                // Filtering happens before conversion, so only the kept documents are converted
                // and post-processed.
                documents = filterDocuments(documents, workflowStatusId1, workflowStatusId2, workflowStatusId3);
            }
            List<Publication> result = new ArrayList<Publication>();
            if (documents != null)
            {
                for (PucDocument document : documents)
                {
                    result.add(CometPublicationUtils.createPublication(document));
                }
            }
            // The final post-processing adds status, status label and file path to every document
            // found.
            return postProcessPublications(result, ppf);

        }
        catch (ServerException e)
        {
            throw new CometException(this, "Error when searching for documents '" + e.getMessage() + "'", e);
        }
    }

    /**
     * Documents are filtered by comparing the label of each document's status with the labels of
     * the requested states, or their names where the label is empty. Ids not known to the planner
     * are dropped silently. If none of the ids is known, the set is empty and every document is
     * filtered out. This costs one status lookup per document, and each lookup reloads the full
     * state list.
     */
    private List<PucDocument> filterDocuments(List<PucDocument> documents, String workflowStatusId1, String workflowStatusId2, String workflowStatusId3) throws CometException
    {
        // This is a separate facade lookup from the caller's; the state table it feeds is used
        // only to turn the requested ids into labels.
        PubPlannerFacadeLocal ppf = getPubPlannerFacade();

        // Get the labels of the requested workflow states and keep only documents in one of them.
        Map<String, String> states = getStatesForFilteringDocument(ppf);
        // A set makes repeated ids collapse: ids "5", "5" and an unknown "9" give a set with the
        // one label of state "5".
        Set<String> stateNames = new HashSet<String>();
        if (states.containsKey(workflowStatusId1))
        {
            stateNames.add(states.get(workflowStatusId1));
        }
        if (states.containsKey(workflowStatusId2))
        {
            stateNames.add(states.get(workflowStatusId2));
        }
        if (states.containsKey(workflowStatusId3))
        {
            stateNames.add(states.get(workflowStatusId3));
        }
        List<PucDocument> filteredDocuments = new ArrayList<PucDocument>();
        for (PucDocument document : documents)
        {
            // Each document goes through the public status method, which does its own facade
            // lookup. A document with no status or an empty label is left out, and a failure in
            // any single lookup ends the whole search with an exception.
            WorkflowStatus status = getDocumentWorkflowStatus(document.getId());
            if (status != null && status.getLabel() != null && !status.getLabel().isEmpty() && stateNames.contains(status.getLabel()))
            {
                filteredDocuments.add(document);
            }
        }
        return filteredDocuments;
    }

    private Map<String, String> getStatesForFilteringDocument(PubPlannerFacadeLocal service) throws CometException
    {
        try
        {
            List<WfmStatus> workflowStates = service.getWorkflowStates();            
            Map<String,String> workflowCache = new HashMap<String, String>();
            for (WfmStatus workflowStatus : workflowStates)
            {
                // Uses the same rule as postProcessWorkflowState, label if non-empty otherwise
                // name, so the labels compared in filterDocuments match: a state with label "" and
                // name "Review" maps to "Review". If two states share an id, the later one wins.
                workflowCache.put(workflowStatus.getId(), workflowStatus.getLabel() != null && !workflowStatus.getLabel().isEmpty() ? workflowStatus.getLabel() : workflowStatus.getName());
            }
            return workflowCache;
        }
        catch (ServerException e)
        {
            throw new CometException(this, "Error when post processing workflow states '" + e.getMessage() + "'", e);
        }
    }

    @Override
    public void setDocumentWorkflowStatus(String documentId, String actionId, String url) throws CometException
    {
        PubPlannerFacadeLocal ppf = getPubPlannerFacade();
        try
        {
            // The given id is passed to the facade as an action id, together with the caller's
            // URL.
            ppf.setDocumentAction(documentId, actionId, url);
        }
        catch (ServerException e)
        {
            throw new CometException(this, "Error when setting workflow status '" + actionId + "' for document '" + documentId + "', '" + e.getMessage() + "'", e);
        }
    }

    @Override
    public List<Product> getDocumentProductSelection(String entityModelIdentifier, Context context,
            String documentId) throws CometException
    {
        PubPlannerFacadeLocal ppf = getPubPlannerFacade();
        try
        {
            List<Bucket> buckets = ppf.getDocumentProductSelection(entityModelIdentifier, new Context(), documentId);
            ProductDataMapping dataMapping = ProductDataMappingUtils.getProductDataMapping();
            // The product selection is made of buckets, so every product id comes from the bucket
            // id builder; there is no choice of builder here, unlike the planning overload.
            return dataMapping.entitiesToProducts(buckets, null,
                    ProductDataMappingUtils.getEntityModel(entityModelIdentifier), context,
                    // We use bucket ID here, the product selection consists of buckets
                    CometIdBuilderFactory.useBucketId());
        }
        catch (ServerException e)
        {
            throw new CometException(this, "Error when getting product selection for document '" + documentId + "': '" + e.getMessage() + "'", e);
        }
    }

    @Override
    public CometVelviliaRemote.UploadMetaDataResult uploadMetaData(String sessionID, String documentID, CometVelviliaRemote.ServerDocument document, String callback) throws RemoteException
    {
        // The result reports outcomes through its code: 0 when the bean accepts the upload, -1
        // when it returns false, and the codes set in the catch below for exceptions.
        CometVelviliaRemote.UploadMetaDataResult result = new CometVelviliaRemote.UploadMetaDataResult();
        try
        {
            // A failed bean lookup throws the bridge exception, which is not a ServerException, so
            // it lands in the generic branch below with code 1.
            DocumentLocal documentLocal = getDocumentLocalBean();
          
            if (documentLocal.uploadMetaData(sessionID, documentID, document.getContent(), callback))
            {
                result.setResultCode(0);
            }
            else
            {
                result.setResultCode(-1);
            }
            
        }
        catch (Exception e)
        {
            // InvalidSessionException is checked first, so it gets code 2 even if it is also a
            // ServerException; any other ServerException passes on its own error code.
            if (e instanceof InvalidSessionException)
            {
                result.setResultCode(2);
            }
            else if (e instanceof ServerException)
            {
                result.setResultCode(((ServerException) e).getErrorCode());
            }
            else
            {
                result.setResultCode(1);
            }
        }
        return result;
    }

    @Override
    public CometVelviliaRemote.DownloadMetaDataResult downloadMetaData(String sessionID, String documentID, String callback) throws RemoteException
    {
        CometVelviliaRemote.DownloadMetaDataResult result = new CometVelviliaRemote.DownloadMetaDataResult();

        try
        {
            DocumentLocal documentLocal = getDocumentLocalBean();
            // The document info is fetched first; it is needed to tell whether the document
            // exists, to build the metadata path, and for the file name.
            DocumentInfo info =  documentLocal.getInfo(sessionID, documentID);
            // A missing document is turned into a CometVelviliaException with error code 3
            // ("document not found"). Because this is thrown inside the try, the catch below
            // reports it through the ServerException branch when that type is a ServerException.
            if (info == null)
            {
                // 3: document not found
                throw new CometVelviliaException(this.getClass().getName(), 3, "Document \"" + documentID + "\" could not be found");   
            }
            CometVelviliaRemote.ServerDocument sd = new CometVelviliaRemote.ServerDocument();
            // The metadata is fetched in both branches, even though only the download branch uses
            // it.
            DataHandler metadata = documentLocal.getDocumentMetadata(sessionID, documentID, true, true);
            // A plain substring test on the callback: "x;download:true;y" sends the metadata
            // content inline, while any callback without that exact marker sends only the path
            // from the document info.
            if (callback.contains("download:true;"))
            {
                sd.setContent(metadata);
            }
            else
            {
                DocumentMetadata meta = DocumentMetadata.getDocumentMetadata(info);
                sd.setPath(meta.getMetadataPath());
            }
            // The file name is the document's file name with ".meta.zip" appended in both
            // branches, for example "brochure" becomes "brochure.meta.zip".
            sd.setFilename(info.getFilename() + ".meta.zip");
            result.setDocument(sd);
            // The success code is set last, so any failure above leaves the code from the catch
            // and no document, or a partly filled one.
            result.setResultCode(0);
        }
        catch (Exception e)
        {
            if (e instanceof InvalidSessionException)
            {
                result.setResultCode(2);
            }
            else if (e instanceof ServerException)
            {
                result.setResultCode(((ServerException) e).getErrorCode());
            }
            else
            {
                result.setResultCode(1);
            }
        }
        return result;
    }

    @Override
    public CometVelviliaRemote.CheckoutDocumentResult checkoutDocument(String sessionID, String documentID, String masterDocumentID, String callback, String options) throws RemoteException
    {
        CometVelviliaRemote.CheckoutDocumentResult result = new CometVelviliaRemote.CheckoutDocumentResult();

        try
        {
            DocumentLocal documentLocal = getDocumentLocalBean();
            // The document bean does the checkout; its server document is converted to the remote
            // type below.
            DocumentRemote.ServerDocument document = documentLocal.checkoutDocument(sessionID, documentID, masterDocumentID, callback, options, false);

            // The code is set before the conversion, so if the conversion throws, the catch
            // overwrites it with an error code and no document is set.
            result.setResultCode(0);
            result.setDocument(CometPublicationUtils.cast(document));
        }
        catch (Exception e)
        {
            if (e instanceof InvalidSessionException)
            {
                result.setResultCode(2);
            }
            else if (e instanceof ServerException)
            {
                result.setResultCode(((ServerException) e).getErrorCode());
            }
            else
            {
                result.setResultCode(1);
            }
        }
        return result;
    }

    @Override
    public CometVelviliaRemote.CheckinDocumentResult checkinDocument(String sessionID, CometVelviliaRemote.ServerDocument document, String callback) throws RemoteException
    {
        CometVelviliaRemote.CheckinDocumentResult result = new CometVelviliaRemote.CheckinDocumentResult();

        try
        {
            DocumentLocal documentLocal = getDocumentLocalBean();

            // The remote document is converted to the bean's type before checkin; true gives code
            // 0, false gives -1.
            if (documentLocal.checkinDocument(sessionID, CometPublicationUtils.cast(document), callback))
            {
                result.setResultCode(0);
            }
            else
            {
                result.setResultCode(-1);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            if (e instanceof InvalidSessionException)
            {
                result.setResultCode(2);
            }
            else if (e instanceof ServerException)
            {
                result.setResultCode(((ServerException) e).getErrorCode());
            }
            else
            {
                result.setResultCode(1);
            }
        }
        return result;
    }

    @Override
    public CometVelviliaRemote.DocumentStatusResult documentStatus(String sessionID, String documentID, String callback) throws RemoteException
    {
        CometVelviliaRemote.DocumentStatusResult result = new CometVelviliaRemote.DocumentStatusResult();

        try
        {
            // Status is found in two stages: the planner must know the document before the
            // document bean is asked for its status.
            int documentStatus = 0;
            try
            {
                PubPlannerFacadeLocal ppf = getPubPlannerFacade();
                PucDocument document = ppf.getDocumentById(documentID);
                if (document == null)
                {
                    // 7: document deleted
                    documentStatus = 7;
                }
            }
            catch (Exception e)
            {
                // Any failure here, including a failed facade lookup, is reported as status 7, the
                // same as a document the planner does not know.
                documentStatus = 7;
            }
            // The document bean is asked only when the planner found the document; its status
            // replaces the 0 default.
            if (documentStatus == 0)
            {
                DocumentLocal documentLocal = getDocumentLocalBean();
                documentStatus = documentLocal.getDocumentStatus(sessionID, documentID, callback);
            }
            // Only the status is set on success; when an exception occurs, the status is left
            // unset and only the result code changes.
            result.setStatus(documentStatus);
        }
        catch (Exception e)
        {
            if (e instanceof InvalidSessionException)
            {
                result.setResultCode(2);
            }
            else if (e instanceof ServerException)
            {
                result.setResultCode(((ServerException) e).getErrorCode());
            }
            else
            {
                result.setResultCode(1);
            }
        }

        return result;
    }

    @Override
    public CometVelviliaRemote.RevertDocumentResult revertDocument(String sessionID, String documentID, String callback) throws RemoteException
    {
        CometVelviliaRemote.RevertDocumentResult result = new CometVelviliaRemote.RevertDocumentResult();

        try
        {
            DocumentLocal documentLocal = getDocumentLocalBean();
            // True gives code 0 and false gives -1; exceptions are sorted by the catch clauses
            // below, most specific first.
            if (documentLocal.revertDocument(sessionID, documentID, callback))
            {
                result.setResultCode(0);
            }
            else
            {
                result.setResultCode(-1);
            }
        }
        catch (InvalidSessionException e)
        {
            // An invalid session gives code 2 before the ServerException clause can see it.
            result.setResultCode(2);
        }
        catch (ServerException e)
        {
            // these error codes are treated as success
            switch (e.getErrorCode())
            {
            // For example, a ServerException with code 3, which downloadMetaData uses for a
            // missing document, gives 0, while code 5 is passed on as 5.
            case 3:
            case 4:
            case 12:
                result.setResultCode(0);
                break;
            default:
                result.setResultCode(e.getErrorCode());
            }
        }
        catch (Exception e)
        {
            // Anything else, including a failed document bean lookup, gives code 1.
            result.setResultCode(1);
        }

        return result;
    }

    private List<WorkflowStatus> postProcessWorkflowList(List<WorkflowStatus> states, PubPlannerFacadeLocal service) throws CometException
    {
        try
        {
            // The full state table is loaded once per list and indexed by id; if two states share
            // an id, the later one wins.
            List<WfmStatus> workflowStates = service.getWorkflowStates();            
            Map<String,WfmStatus> workflowCache = new HashMap<String, WfmStatus>();
            for (WfmStatus workflowStatus : workflowStates)
            {
                workflowCache.put(workflowStatus.getId(), workflowStatus);
            }
            
            for (WorkflowStatus status : states)
            {
                // Each status is changed in place through its setters.
                postProcessWorkflowState(status, workflowCache, service);
            }
            // The same list object is returned, so callers may use either reference.
            return states;
        }
        catch (ServerException e)
        {
            throw new CometException(this, "Error when post processing workflow states '" + e.getMessage() + "'", e);
        }
    }

    private void postProcessWorkflowState(WorkflowStatus status, Map<String, WfmStatus> workflowCache, 
                                          PubPlannerFacadeLocal service)
    {

        // A status with a null id, or an id not in the table, is left unchanged.
        if (status.getId() != null && workflowCache.containsKey(status.getId()))
        {
            WfmStatus wfmStatus = workflowCache.get(status.getId());
            // The name is set first and replaced by the label only when the label is non-empty:
            // name "Review" with label "In review" gives "In review", and with label "" gives
            // "Review".
            status.setLabel(wfmStatus.getName());
            if (wfmStatus.getLabel() != null && !wfmStatus.getLabel().isEmpty())
            {
                status.setLabel(wfmStatus.getLabel());
            }
            // The status type is copied from the table entry in both cases.
            status.setType(wfmStatus.getStatustype());
        }
    }

    private List<Publication> postProcessPublications(List<Publication> publications, PubPlannerFacadeLocal service) throws CometException
    {
        try
        {
            // Both tables are loaded even for an empty list, so each call costs two facade
            // requests before any item is handled.
            List<WfmStatus> workflowStates = service.getWorkflowStates();
            List<PucPublicationtype> publicationTypes = service.getPublicationTypes();           
            Map<String,WfmStatus> workflowCache = new HashMap<String, WfmStatus>();
            Map<String,PucPublicationtype> publicationTypeCache = new HashMap<String, PucPublicationtype>();
            for (WfmStatus workflowStatus : workflowStates)
            {
                workflowCache.put(workflowStatus.getId(), workflowStatus);
            }
            for (PucPublicationtype publicationType : publicationTypes)
            {
                publicationTypeCache.put(publicationType.getId(), publicationType);
            }
            for (Publication publication : publications)
            {
                // Each item is enriched in place using the shared tables; a failure on any item
                // ends the whole call.
                postProcessPublication(publication, workflowCache, publicationTypeCache, service);
            }
            return publications;
        }
        catch (ServerException e)
        {
            throw new CometException(this, ERROR_WHEN_POST_PROCESSING_PUBLICATIONS + e.getMessage() + "'", e);
        }
    }

    /**
     * The two id checks are independent; 2 runs the document branch, 1 the publication branch, and
     * any other value neither. The branch runs before the table lookup below because it may set
     * the status id that the lookup uses: a document in state "4", named "Review" with label "In
     * review", first gets "Review" here and then "In review" below.
     */
    private void postProcessPublication(Publication publication, Map<String, WfmStatus> workflowCache, Map<String, PucPublicationtype> publicationTypeCache, PubPlannerFacadeLocal service) throws CometException 
    {
        // 2: document node
        if (publication.getId() == 2)
        {
            postProcessForNodeTypeDocument(publication, publicationTypeCache, service);
        }
        // 1: publication node
        if (publication.getId() == 1)
        {
            postProcessForNodeTypePublication(publication, publicationTypeCache, service);
        }
        // The table lookup overrides any status text the branch set, with the label when it is
        // non-empty and otherwise the name.
        if (publication.getStatusId() != null && !publication.getStatusId().isEmpty() && workflowCache.containsKey(publication.getStatusId()))
        {
            // get workflow state object
            publication.setStatus(workflowCache.get(publication.getStatusId()).getName());
            if (workflowCache.get(publication.getStatusId()).getLabel() != null && !workflowCache.get(publication.getStatusId()).getLabel().isEmpty())
            {
                publication.setStatus(workflowCache.get(publication.getStatusId()).getLabel());
            }                
        }
        else if (publication.getStatus() == null || publication.getStatus() != null && publication.getStatus().isEmpty())
        {
            // Only a null or empty status becomes "No Status"; a non-empty status whose id is
            // missing or unknown is kept as it is.
            publication.setStatus("No Status");
        }
    }

    private void postProcessForNodeTypeDocument(Publication publication, Map<String, PucPublicationtype> publicationTypeCache, PubPlannerFacadeLocal ppf) throws CometException
    {
        try
        {
            // The facade is queried with the string id; this is one extra request per document on
            // top of the shared tables.
            WfmStatus status = ppf.getDocumentWfmStatus(publication.getStringId());
            // The status id and name are replaced only when both the status and its id are
            // non-null; otherwise the values from the conversion stay.
            if (status != null && status.getId() != null)
            {
                publication.setStatusId(status.getId());
                publication.setStatus(status.getName());
            }
            
        }
        catch (ServerException e)
        {
            throw new CometException(this, "Error when post processing publications '" + e.getMessage() + "'. " 
                                         + "Error occured while trying to get the workflow state for document '" + publication.getStringId() + "'", e);
        }
     
    
        // assign path and URL based on the document files
        try
        {
            // A second request per document; when it returns null or an empty list, path and URL
            // are left unchanged.
            List<PucFile> files = ppf.getDocumentFiles(publication.getStringId());
            if (files != null && !files.isEmpty())
            {
                // only the first file is used
                PucFile documentFile = files.get(0);
                // Path and URL get the same value: file path "/data/docs" with file name "page1"
                // gives "/data/docs/page1".
                publication.setPath(documentFile.getFilepath() + "/" + documentFile.getFilename());
                // we return local file path as URL
                publication.setUrl(documentFile.getFilepath() + "/" + documentFile.getFilename());
            }
        }
        catch (ServerException e)
        {
            throw new CometException(this, "Error when post processing publications '" + e.getMessage() + "'. " 
                                            + "Error occured while trying to get files associated to document '" + publication.getStringId() + "'", e);
        }
    }

    private void postProcessForNodeTypePublication(Publication publication, Map<String, PucPublicationtype> publicationTypeCache, PubPlannerFacadeLocal ppf) throws CometException
    {
        // The type label is set only for a non-empty type id found in the table; otherwise the
        // type stays as the conversion set it.
        if (publication.getTypeId() != null && !publication.getTypeId().isEmpty() && publicationTypeCache.containsKey(publication.getTypeId()))
        {
            publication.setType(publicationTypeCache.get(publication.getTypeId()).getLabel());
        }
        try
        {
            WfmStatus status = ppf.getPublicationWfmStatus(publication.getStringId());
            // Unlike the document branch, only the status object is checked for null, so a null
            // status id is copied here and then fails the table check in postProcessPublication.
            if (status != null)
            {
                publication.setStatusId(status.getId());
                publication.setStatus(status.getName());
            }
        }
        catch (ServerException e)
        {
            throw new CometException(this, "Error when post processing publications '" + e.getMessage() + "'. " 
                                            + "Error occured while trying to get the workflow state for publication '" + publication.getStringId() + "'", e);
        }
    }

    @Override
    public List<Product> getDocumentProductPlanning(String entityModelIdentifier, Context context, String documentId,
                        String resultEntityId, String searchString) throws CometException {
        try
        {
            // The entity manager is obtained as a plugin for the current session and may be null,
            // which is checked below.
            EntityManagerLocal em = getEntityManager();
            String sessionId = getSessionId();
            if (em == null) {
                throw new CometException(this, "Failed to load data, couldn't get an instance of EntityManager");
            }

            // The document id is set on the object returned by copy(); the mapping below still
            // receives the caller's original context.
            Context callingContext = context.copy();
            // provide document id in calling context
            // so we can access the document via skriptValue(call) in queries.
            callingContext.setDocumentId(documentId);
            // The empty third argument is passed unchanged; the plannings come from the document's
            // context and the search string.
            List<Planning> plannings =
                        em.getEntityPlanningsOfDocument(sessionId, entityModelIdentifier, "", resultEntityId, callingContext, searchString);
            ProductDataMapping dataMapping = ProductDataMappingUtils.getProductDataMapping();
            // This overload always uses bucket ids; the overload with a mapping flag can choose a
            // different builder.
            return dataMapping.entitiesToProducts(plannings, null,
                        ProductDataMappingUtils.getEntityModel(entityModelIdentifier), context,
                        CometIdBuilderFactory.useBucketId());


        }
        catch (CometException e)
        {
            // simply pass our own exception
            throw e;
        }
        catch (Exception e)
        {
            // Any other exception, including runtime ones from the mapping, is wrapped here; the
            // bridge's own exceptions are rethrown unchanged by the catch above so they are not
            // wrapped twice.
            throw new CometException(this, e);
        }

    }

    @Override
    public List<Product> getDocumentProductPlanning(String entityModelIdentifier, Context context, String documentId,
                        String resultEntityId, String searchString, int mappingFlag) throws CometException {
        try
        {
            EntityManagerLocal em = getEntityManager();
            String sessionId = getSessionId();
            if (em == null) {
                throw new CometException(this, "Failed to load data, couldn't get an instance of EntityManager");
            }

            Context callingContext = context.copy();
            // provide document id in calling context
            // so we can access the document via skriptValue(call) in queries.
            callingContext.setDocumentId(documentId);
            List<Planning> plannings =
                        em.getEntityPlanningsOfDocument(sessionId, entityModelIdentifier, "", resultEntityId, callingContext, searchString);
            // map given mappingFlag to our mapping system
            int mappingType = (mappingFlag == 1) ? 1 : (mappingFlag == 2) ? 2 : 0;
            // built correct builder according to mapping flag
            CometIdBuilder builder = (mappingType == 1) ?
                                                                      CometIdBuilderFactory.usePlanningId() : 
                                                                     (mappingType == 2)   
                                                                     ? CometIdBuilderFactory.useBucketAndPlanningId() : CometIdBuilderFactory.useBucketId();
            ProductDataMapping dataMapping = ProductDataMappingUtils.getProductDataMapping();
            List<Product> result = dataMapping.entitiesToProducts(plannings,
                                                                  null,
                                                                  ProductDataMappingUtils.getEntityModel(entityModelIdentifier),
                                                                  context,
                                                                  // Use the given id builder to return correct IDs.
                                                                  builder);
            return result;
        }
        catch (CometException e)
        {
            // simply pass our own exception
            throw e;
        }
        catch (Exception e)
        {
            throw new CometException(this, e);
        }

    }

    private EntityManagerLocal getEntityManager() throws CometException
    {
        // Looked up by the plugin name "EntityManager" for the current session on every call;
        // callers check the result for null.
        EntityManagerLocal entityManagerBean =
                                              PluginUtils
                                                          .getPlugin("EntityManager", getSessionId(),
                                                                      EntityManagerLocal.class);
        return entityManagerBean;
    }

    @Override
    public String getPublicationPath(String publicationId) throws CometException
    {
        PubPlannerFacadeLocal planner = getPubPlannerFacade();
        try
        {
            // Any failure, checked or runtime, is wrapped in the bridge exception with the
            // original as cause.
            return planner.getPublicationPath(publicationId);
        }
        catch (Exception e)
        {
            throw new CometException(this, e);
        }
    }

    @Override
    public List<Publication> collectDocuments(String publicationId, int levels) throws CometException
    {
        // Looks up the facade once and passes it down, so the recursive calls share one facade
        // reference.
        return collectPublicationDocuments(publicationId, levels, getPubPlannerFacade());
    }

    private List<Publication> collectPublicationDocuments(String publicationId, int levels, PubPlannerFacadeLocal planner) throws CometException
    {
        try
        {
            // Spreads and any other node types are ignored; only sub-publications and documents
            // are handled.
            List<Object> subnodes = planner.getSubnodes(publicationId, "");
            List<Publication> result = new ArrayList<Publication>();
            if (subnodes != null)
            {
                for (Object node : subnodes)
                {
                    if (node instanceof PucPublication)
                    {
                        // Each sub-publication goes one level down with levels - 1. With levels 0
                        // only direct documents are returned; with 1 the documents of direct
                        // sub-publications are added. A negative value never reaches 0, so the
                        // descent then goes as deep as the tree.
                        if (levels != 0)
                        {
                            result.addAll(collectPublicationDocuments(((PucPublication) node).getId(), levels - 1, planner));
                        }
                    }
                    else if (node instanceof PucDocument)
                    {
                        // Documents are collected in the order the facade returns subnodes, depth
                        // first through the sub-publications.
                        result.add(CometPublicationUtils.createPublication((PucDocument) node));
                    }
                }
            }
            // Post-processing runs at every level on the combined list, so a document found two
            // levels down is post-processed three times, each time with its own facade requests
            // and table loads.
            return postProcessPublications(result, planner);
        }
        catch (ServerException e)
        {
            throw new CometException(this, "Error when collecting documents for publication '" + publicationId + "': " + e.getMessage() + "'", e);
        }
    }
}
