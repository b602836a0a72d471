/*
 * Looks up one planner parameter of a document and hands its entity model and record string id to
 * the data query plugin. The handler is built from a context and a parameter identifier. The first
 * accessor call fetches the parameter through the parameters service and caches it, and later
 * calls reuse the cached value. isEverythingOkay tells callers whether both values are non-empty,
 * and the plugin checks it before reading the id parts. Service errors are logged and turned into
 * null or false, so they are never thrown to the caller.
 */
package com.velvilia.pubserver.plugins.parameterquery;

import com.velvilia.pubserver.comet.bridge.util.MappingUtils;
import com.velvilia.pubserver.plannerapi.exceptions.ServiceException;
import com.velvilia.pubserver.plannerapi.interfaces.ParametersServiceLocal;
import com.velvilia.pubserver.plannerapi.interfaces.PlannerAPIServiceLocator;
import com.velvilia.pubserver.plannerapi.resource.Parameter;
import com.velvilia.pubserver.plannerapi.searchfilter.ParametersFilter;
import com.velvilia.pubserver.plugin.entitydata.Context;

import java.io.Serializable;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * {@link Parameter} subset of documents consumed and used by data query plugin.
 *
 */
final class ParametersHandler implements Serializable {

    private static final long serialVersionUID = -206984353034978030L;
    
    private static final Logger LOGGER = LoggerFactory.getLogger(ParametersHandler.class);
    
    /**
     * Package-private state; parameter holds the cached lookup result and stays null until a
     * lookup finds a match.
     */
    Context context;
    String identifier;
    Parameter parameter;
    
    /**
     * Constructor.
     * 
     * @param context context with name and id of the document
     * @param identifier name or id of the document parameter
     */
    public ParametersHandler(final Context context, final String identifier) {
        // A null context is swapped for an empty Context, so later context.getDocumentId() calls
        // cannot throw a NullPointerException.
        this.context = context == null ? new Context() : context;
        this.identifier = identifier;
    }
    
    public String getDocumentId() {
        return context.getDocumentId(); 
    }

    public Parameter getDocumentParameter() throws ServiceException {
        // Only a found parameter is cached, so when none exists every call asks the service again.
        if(parameter == null) {
            parameter = getParameter(context.getDocumentId(), identifier);
        }
        return parameter;
    }

    /**
     * Returns null both when no parameter exists and when the lookup throws.
     */
    public String getEntityModelIdentifier() {
        try {
            final Parameter par = getDocumentParameter();
            if(par == null) {
                return null;
            }
            return par.getEntityModel();
        } catch (ServiceException e) {
            LOGGER.error("Problem occured in ParametersHandler.getEntityModelIdentifier(): {}", 
                    e.getLocalizedMessage(), e);
            return null;
        }
    }
    
    public String getRecordstringID() {
        try {
            final Parameter par = getDocumentParameter();
            if(par == null) {
                return null;
            }
            return par.getRecordstringID();
        } catch (ServiceException e) {
            LOGGER.error("Problem occured in ParametersHandler.getRecordstringID(): {}", 
                    e.getLocalizedMessage(), e);
            return null;
        }
    }
    /**
     * Callers check isEverythingOkay first, so the record string passed on here is non-empty.
     */
    public MappingUtils.PubServerId getPubServerId() {
        return MappingUtils.getPubServerId(getRecordstringID());
    }

    public boolean isEverythingOkay() {
        Parameter par = null;
        try { 
            par = getDocumentParameter();
            if(par == null) {
                return false;
            }
            final String entityModel = par.getEntityModel();
            final String recordStringID = par.getRecordstringID();
            // Both values must be non-null and non-empty; for example, an entity model of "m" with
            // an empty record string gives false.
            return entityModel != null && !entityModel.isEmpty() 
                    && recordStringID != null && !recordStringID.isEmpty();
        } catch (ServiceException e) {
            LOGGER.error("Problem occured in ParametersHandler.isEverythingOkay(): {}", e.getLocalizedMessage(), e);
            return false;
        }
    }

    private Parameter getParameter(String documentId, String parameterIdentifier) throws ServiceException {

        // try to get the planner parameter
        final PlannerAPIServiceLocator.ServiceLocatorEnum plannerAPIserviceLocaltor
            = PlannerAPIServiceLocator.ServiceLocatorEnum.INSTANCE;

        final ParametersServiceLocal parametersService = plannerAPIserviceLocaltor.getParametersService();
        // A missing service is treated the same as a document without this parameter.
        if(parametersService == null) {
            return null;
        }

        // The filter limits the search to parameters of object type "document" with this document
        // id and parameter identifier.
        final ParametersFilter filter = new ParametersFilter()
                .setObjectType("document")
                .setObjectIdentifier(documentId)
                .setParameterIdentifier(parameterIdentifier);

        final List<Parameter> documentParameters = parametersService.getParameters(filter);
        if(documentParameters != null && !documentParameters.isEmpty()) {
            // Only the first match is used, and any further matches are ignored.
            return documentParameters.get(0);
        }
        return null;
    }
}
