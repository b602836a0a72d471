/*
 * Serves parameter definitions over REST, as JSON or XML, under a path that starts with a database
 * and a locale segment. Each handler turns path or query strings into an id or a
 * ParameterDefinitionsFilter, calls the injected ParameterDefinitionsServiceLocal, and adds
 * hypermedia links to each definition it returns through createLinks, which builds them from the
 * current request URL. After a save, the handlers reread the record from the service, so the
 * response shows the stored state rather than the request body. A ServiceException becomes a 500
 * response carrying a PlannerApiResource with the exception's code and message, and an unknown id
 * gives 404 with code 2002. The publication-type subresource is handled by
 * PublicationTypesServiceLocal, and PublicationTypesResource is reused for its links.
 */
package com.velvilia.pubserver.webservice.planner.resource;

import com.velvilia.pubserver.exception.PubServerException;
import com.velvilia.pubserver.plannerapi.exceptions.ServiceException;
import com.velvilia.pubserver.plannerapi.interfaces.ParameterDefinitionsServiceLocal;
import com.velvilia.pubserver.plannerapi.interfaces.PublicationTypesServiceLocal;
import com.velvilia.pubserver.plannerapi.resource.ParameterDefinition;
import com.velvilia.pubserver.plannerapi.resource.PlannerApiResource;
import com.velvilia.pubserver.plannerapi.resource.PublicationType;
import com.velvilia.pubserver.plannerapi.searchfilter.ParameterDefinitionsFilter;
import com.velvilia.pubserver.plannerapi.searchfilter.PublicationTypesFilter;
import com.velvilia.pubserver.webservice.planner.filter.PlannerSecured;
import com.velvilia.pubserver.webservice.planner.resource.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.DefaultValue;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.GenericEntity;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.Response.Status;

@Stateless
@Path("/{db}/{locale}/v1/parameterdefinitions")
@Consumes( { MediaType.APPLICATION_JSON, MediaType.APPLICATION_XML })
@Produces({ MediaType.APPLICATION_JSON, MediaType.APPLICATION_XML })
@PlannerSecured
public class  ParameterDefinitionsResource extends AbstractResource {

    // The two halves of the 404 message wrap the raw id string, so a request for id "7" produces
    // "Parameter definition [id = 7] not found".
    private static final String PARAMETER_DEFINITION_ID = "Parameter definition [id = ";
    private static final String NOT_FOUND = "] not found";
    @EJB
    ParameterDefinitionsServiceLocal service;
    @EJB
    PublicationTypesServiceLocal publicationTypeService;
    // This resource is injected only so that publication types returned from the subresource get
    // the same links that its own generateLinks method builds.
    @EJB
    PublicationTypesResource publicationTypeResource;

    // Appends two links to the definition's link list: self, and its publicationtypes subresource.
    // The prefix comes from the URL of the request being served, so this only works inside a
    // request. For id 5 the suffixes are "/parameterdefinitions/5" and
    // "/parameterdefinitions/5/publicationtypes". Because it appends rather than replaces, it
    // should run once per returned object.
    private void createLinks(ParameterDefinition param){
    	String urlPreffix = Utils.getURLPrefix(httpServletRequest.getRequestURL().toString());
    	String urlSuffix = "/parameterdefinitions/"+param.getId();
    	param.getLinks().add(Utils.generateLink("self", "GET", urlPreffix, urlSuffix));
    	param.getLinks().add(Utils.generateLink("publicationtypes", "GET", urlPreffix, urlSuffix +"/publicationtypes"));
    } 

    @GET
    @Path("{id}")
    public Response getParameterDefinitionById(@PathParam("id") String id) throws PubServerException {
        try {
            // checkNumericParam turns the path string into the Integer id given to the service.
            Integer idInt =checkNumericParam( id,"id");
        	ParameterDefinition param = service.getParameterDefinition(idInt);
    		// A null from the service means no such definition. The response then has status 404
    		// with code 2002, and the message echoes the id as it was sent.
    		if (param == null) {
                return Response.status(Status.NOT_FOUND).entity(new PlannerApiResource(2002, PARAMETER_DEFINITION_ID + id + NOT_FOUND)).build();
            }
            createLinks(param);
        	return Response.status(Status.OK).entity(param).build();
        } catch (ServiceException e) {
            logger.error("PlannerRestService internal error" , e);
            return Response.status(Status.INTERNAL_SERVER_ERROR).entity(new PlannerApiResource(e.getCode(), e.getMessage())).build();
            
        }
    }

    // An absent query parameter arrives as its default, "0" for numeric fields and "" for text
    // fields, and that value is passed into the filter as it stands.
    @GET
    public Response getParameterDefinitions(
            @QueryParam("groupname") @DefaultValue("") String groupname,
            @QueryParam("type") @DefaultValue("0") String type,
            @QueryParam("name") @DefaultValue("") String name,
            @QueryParam("publicationtypeid") @DefaultValue("") String publicationtypeid,
            @QueryParam("deleted") @DefaultValue("0") String deleted,
            @QueryParam("width") @DefaultValue("0") String width,
            @QueryParam("height") @DefaultValue("0") String height,
            @QueryParam("amountoftextfields") @DefaultValue("0") String amountoftextfields,
            @QueryParam("defaulttextvalue") @DefaultValue("") String defaulttextvalue,
            @QueryParam("defaulttextvalue2") @DefaultValue("") String defaulttextvalue2,
            @QueryParam("defaulttextvalue3") @DefaultValue("") String defaulttextvalue3,
            @QueryParam("defaultcheckbox") @DefaultValue("0") String defaultcheckbox,
            @QueryParam("helptext") @DefaultValue("") String helptext,
            @QueryParam("pucparamdropdownid") @DefaultValue("0") String pucparamdropdownid,
            @QueryParam("pucparamdefaultddvalueid") @DefaultValue("0") String pucparamdefaultddvalueid,
            @QueryParam("createdby") @DefaultValue("") String createdby,
            @QueryParam("createdonfrom") @DefaultValue("") String createdonfrom,
            @QueryParam("createdonto") @DefaultValue("") String createdonto,
            @QueryParam("updatedby") @DefaultValue("") String updatedby,
            @QueryParam("updatedonfrom") @DefaultValue("") String updatedonfrom,
            @QueryParam("updatedonto") @DefaultValue("") String updatedonto ) throws PubServerException {
    	
        try {
            // Numeric parameters go through Utils.parseInt, but publicationtypeid stays a string.
            // The deleted flag is true only for the exact string "1", so "true", "yes" or the
            // default "0" all give false.
            ParameterDefinitionsFilter filter = new ParameterDefinitionsFilter()
                    .setAmountOfTextFields(Utils.parseInt(amountoftextfields)).setCreatedBy(createdby).setCreatedOnFrom(createdonfrom)
                    .setCreatedOnTo(createdonto).setDefaultCheckbox(Utils.parseInt(defaultcheckbox)).setDefaultTextValue(defaulttextvalue)
                    .setDefaultTextValue2(defaulttextvalue2).setDefaultTextValue3(defaulttextvalue3)
                    .setDeleted("1".equals(deleted)?Boolean.TRUE:Boolean.FALSE) .setGroupName(groupname).setHeight(Utils.parseInt(height)).setWidth(Utils.parseInt(width))
                    .setHelptext(helptext).setName(name).setPublicationTypeId(publicationtypeid).setPucParamDefaultDdValueId(Utils.parseInt(pucparamdefaultddvalueid))
                    .setPucParamDropdownId(Utils.parseInt(pucparamdropdownid)).setType(Utils.parseInt(type)).setUpdatedBy(updatedby)
                    .setUpdatedOnFrom(updatedonfrom).setUpdatedOnTo(updatedonto);
            List<ParameterDefinition> parameters = service.getParameterDefinitions(filter);
            for (ParameterDefinition param : parameters) {
                createLinks(param);
            }
            // The anonymous GenericEntity subclass keeps the List<ParameterDefinition> element
            // type available at runtime, so the JSON or XML writer can serialise the list.
            GenericEntity<List<ParameterDefinition>> entity = new GenericEntity<List<ParameterDefinition>>(parameters) {};
            return Response.status(Status.OK).entity(entity).build();
        } catch (ServiceException e) {
            logger.error("PlannerRestService internal error" , e);
            return Response.status(Status.INTERNAL_SERVER_ERROR).entity(new PlannerApiResource(e.getCode(), e.getMessage())).build();
            
        }
    }

    // Adds each definition in the body on its own. A failure on one item does not stop the others,
    // and a completed loop always answers 200 with one entry per input item, in input order.
    @POST
    public Response addParameterDefinitions(List<ParameterDefinition> params) throws PubServerException {
        
        try {
            List<ParameterDefinition> result = new ArrayList<ParameterDefinition>();
            
           for (ParameterDefinition param : params) {
               ParameterDefinition addedParam = null;
               try {
                    // The service returns only the new id, so the record is read back to return
                    // the stored values with its links.
                    int id = service.addParameterDefinition(param);
                    addedParam = service.getParameterDefinition(id);
                    createLinks(addedParam);
                    result.add(addedParam);
               }catch (ServiceException se) {
                   logger.error("PlannerRestService internal error" , se);
                   addedParam = param;
                   addedParam.setStatuscode(500);
                   addedParam.setStatusmessage(se.getMessage());
                   result.add(addedParam);
               }
            }
            GenericEntity<List<ParameterDefinition>> entity = new GenericEntity<List<ParameterDefinition>>(result) {
            };
            return Response.status(Status.OK).entity(entity).build();
        } catch (Exception e) {
            logger.error("PlannerRestService internal error" , e);
            return Response.status(Status.INTERNAL_SERVER_ERROR).entity(new PlannerApiResource(1, e.getMessage())).build();
            
        }
    }

    // This is a batch update that follows the same per-item pattern as the add method. Each item
    // is saved with setParameterDefinition and then reread by the id of the object the service
    // returns.
    @PUT
    public Response setParameterDefinitions(List<ParameterDefinition> params) throws PubServerException {
        try {

            List<ParameterDefinition> result = new ArrayList<ParameterDefinition>();
            
            for (ParameterDefinition param : params) {
                ParameterDefinition p = null;
                try {
                    ParameterDefinition updated = service.setParameterDefinition(param);
                    p = service.getParameterDefinition(updated.getId());
                    createLinks(p);
                    result.add(p);
                } catch (ServiceException se) {
                    logger.error("PlannerRestService internal error" , se);
                    p = param;
                    p.setStatuscode(500);
                    p.setStatusmessage(se.getMessage());
                    result.add(p);
                }
            }

            GenericEntity<List<ParameterDefinition>> entity = new GenericEntity<List<ParameterDefinition>>(result) {
            };
            return Response.status(Status.OK).entity(entity).build();
        } catch (Exception e) {
            logger.error("PlannerRestService internal error" , e);
            return Response.status(Status.INTERNAL_SERVER_ERROR).entity(new PlannerApiResource(1, e.getMessage())).build();
            
        }

    }
    
    // Saves a single definition and answers with the stored record reread by the id that the
    // service returns. Unlike the batch forms, a service failure here gives a 500 error body
    // instead of an item that carries a status.
    @PUT
    @Path("/{id}")
    public Response setParameterDefinition(ParameterDefinition param) throws PubServerException {
        
        try {
            ParameterDefinition updated = service.setParameterDefinition(param);
            ParameterDefinition p = service.getParameterDefinition(updated.getId());
           createLinks(p);
           return Response.status(Status.OK).entity(p).build();
        } catch (ServiceException se) {
            logger.error("PlannerRestService internal error" , se);
            return Response.status(Status.INTERNAL_SERVER_ERROR).entity(new PlannerApiResource(se.getCode(), se.getMessage())).build();
        }

    }
    
    // First confirms that the definition exists, answering 404 otherwise. The loaded definition,
    // together with a PublicationTypesFilter built from the query strings, is then passed to the
    // publication type service.
    @GET
    @Path("{id}/publicationtypes")
    public Response getPublicationTypes(@PathParam("id") String id,
            @QueryParam("keynameofentity") @DefaultValue("") String keynameofentity,
            @QueryParam("publicationid") @DefaultValue("") String publicationid,
            @QueryParam("createdonfrom") @DefaultValue("") String createdOnFrom,
            @QueryParam("createdonto") @DefaultValue("") String createdOnTo,
            @QueryParam("updatedonfrom") @DefaultValue("") String updatedOnFrom,
            @QueryParam("updatedonto") @DefaultValue("") String updatedOnTo,
            @QueryParam("createdby") @DefaultValue("") String createdBy,
            @QueryParam("updatedby") @DefaultValue("") String updatedBy
            ) throws PubServerException {
        try {
            ParameterDefinition param = null;
            int paramId = checkNumericParam( id,"id");
                param = service.getParameterDefinition(paramId);
                if (param== null){
                    return Response.status(Status.NOT_FOUND).entity(new PlannerApiResource(2002, PARAMETER_DEFINITION_ID+ id + NOT_FOUND)).build();
                }
            

            PublicationTypesFilter filter = new PublicationTypesFilter().setKeynameOfEntity(keynameofentity).setPublicationId(publicationid)
                    .setCreatedOnFrom(createdOnFrom).setCreatedOnTo(createdOnTo).setCreatedBy(createdBy).setUpdatedBy(updatedBy)
                    .setUpdatedOnFrom(updatedOnFrom).setUpdatedOnTo(updatedOnTo);
            List<PublicationType> result = publicationTypeService.getPublicationTypesForParamDefinition(param ,filter);
            for (PublicationType pt : result) {
                // Links for publication types come from PublicationTypesResource, so their URLs
                // match that resource's own endpoints.
                publicationTypeResource.generateLinks(pt);
            }
            GenericEntity<List<PublicationType>> entity = new GenericEntity<List<PublicationType>>(result) {};
            return Response.status(Status.OK).entity(entity).build();

        } catch (ServiceException se) {
            logger.error("PlannerRestService internal error" , se);
            return Response.status(Status.INTERNAL_SERVER_ERROR).entity(new PlannerApiResource(se.getCode(), se.getMessage())).build();
        }
    }

    // Answers 404 before any write if the definition is unknown. Otherwise the whole body list
    // goes to setPublicationTypesToParameterDef, and the response carries the list the service
    // returns, with links added.
    @PUT
    @Path("{id}/publicationtypes")
    public Response addPublicationTypes(@PathParam("id") String id , List<PublicationType> pubTypes) throws PubServerException {
        try {
            ParameterDefinition param = null;
            int paramId = checkNumericParam( id,"id");
                param = service.getParameterDefinition(paramId);
                if (param== null){
                    return Response.status(Status.NOT_FOUND).entity(new PlannerApiResource(2002, PARAMETER_DEFINITION_ID+ id + NOT_FOUND)).build();
                }
            
            List<PublicationType> result = publicationTypeService.setPublicationTypesToParameterDef(param , pubTypes);
            for (PublicationType pt : result) {
                publicationTypeResource.generateLinks(pt);
            }
            GenericEntity<List<PublicationType>> entity = new GenericEntity<List<PublicationType>>(result) {};
            return Response.status(Status.OK).entity(entity).build();

        } catch (ServiceException se) {
            logger.error("PlannerRestService internal error" , se);
            return Response.status(Status.INTERNAL_SERVER_ERROR).entity(new PlannerApiResource(se.getCode(), se.getMessage())).build();
        }
    }

    // Success returns 200 with no body. There is no existence check here, so what an unknown id
    // yields depends on the service, either success or a ServiceException that becomes 500.
    @DELETE
    @Path("/{id}")
    public Response finalDeleteParameterDefinition(@PathParam("id") String id) throws PubServerException {
        try {
            int paramId = checkNumericParam( id,"id");
            service.deleteParameterDefinition(paramId);
            return Response.status(Status.OK).build();
        } catch (ServiceException e) {
            logger.error("PlannerRestService internal error" , e);
            return Response.status(Status.INTERNAL_SERVER_ERROR).entity(new PlannerApiResource(e.getCode(), e.getMessage())).build();
            
        }

    }

}
