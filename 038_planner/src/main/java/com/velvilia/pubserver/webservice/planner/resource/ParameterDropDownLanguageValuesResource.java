/*
 * Serves ParamDropDownValueLanguage records over REST, as JSON or XML, under a path that starts
 * with a database and a locale segment. It offers lookup by id, a filtered list, delete, a batch
 * update, and an update of one record chosen by the path id. Each handler calls the injected
 * ParamDropDownValueLanguagesServiceLocal and gives each returned record a self link. Writes
 * return the object the service hands back without rereading it, and a ServiceException becomes a
 * 500 response with the exception's code and message.
 */
package com.velvilia.pubserver.webservice.planner.resource;

import com.velvilia.pubserver.exception.PubServerException;
import com.velvilia.pubserver.plannerapi.exceptions.ServiceException;
import com.velvilia.pubserver.plannerapi.interfaces.ParamDropDownValueLanguagesServiceLocal;
import com.velvilia.pubserver.plannerapi.resource.ParamDropDownValueLanguage;
import com.velvilia.pubserver.plannerapi.resource.PlannerApiResource;
import com.velvilia.pubserver.plannerapi.searchfilter.ParameterDropDownValueLanguageFilter;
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
@Path("/{db}/{locale}/v1/parameterdropdownlanguagevalues")
@Consumes( { MediaType.APPLICATION_JSON, MediaType.APPLICATION_XML })
@Produces( { MediaType.APPLICATION_JSON, MediaType.APPLICATION_XML })
@PlannerSecured
public class ParameterDropDownLanguageValuesResource extends AbstractResource{

    @EJB
    ParamDropDownValueLanguagesServiceLocal service;
    
 

    // Adds only a self link, built from the current request URL. For id 12 the suffix is
    // "/parameterdropdownlanguagevalues/12". The method appends each time it is called.
    public void createLinks (ParamDropDownValueLanguage param){
        String urlPreffix = Utils.getURLPrefix(httpServletRequest.getRequestURL().toString());
        String urlSuffix =  "/parameterdropdownlanguagevalues/"+param.getId();
        param.getLinks().add(Utils.generateLink("self", "GET", urlPreffix, urlSuffix));
    }

    @GET
    @Path("{id}")
    public Response getParameterDropDownValueLanuageById(@PathParam("id") String id) throws PubServerException {
        try {
            Integer idInt = checkNumericParam( id , "id");
            ParamDropDownValueLanguage paramDDLangValue = service.getParameterDropDownValueLanguageById(idInt);
            // A null result means the id is unknown, so the response is 404 with code 2002 and the
            // raw id in the message.
            if(paramDDLangValue == null){
                return Response.status(Status.NOT_FOUND)
                        .entity(new PlannerApiResource(2002, "ParameterDropDownLanguageValue[" + id + "] not found"))
                        .build();
            }
            createLinks(paramDDLangValue);
            return Response.status(Status.OK).entity(paramDDLangValue).build();
        } catch (ServiceException e) {
            logger.error( "PlannerRestService internal error", e);
            return Response.status(Status.INTERNAL_SERVER_ERROR)
                    .entity(new PlannerApiResource(e.getCode(), e.getMessage()))
                    .build();
        }
    }
    
    // The defaulttextvalue parameters feed the filter's value, value2 and value3. Only
    // pucparamdefaultddvalueid is parsed to a number, and the other parameters reach the filter as
    // strings, empty when absent.
    @GET
    public Response getParameterDropDownLanguageValues(
            @QueryParam("createdby") @DefaultValue("") String createdby,
            @QueryParam("createdonfrom") @DefaultValue("") String createdonfrom,
            @QueryParam("createdonto") @DefaultValue("") String createdonto,
            @QueryParam("updatedby") @DefaultValue("")  String updatedby,
            @QueryParam("updatedonfrom") @DefaultValue("")   String updatedonfrom,
            @QueryParam("updatedonto") @DefaultValue("")  String updatedonto,
            @QueryParam("defaulttextvalue") @DefaultValue("") String value,
            @QueryParam("defaulttextvalue2") @DefaultValue("") String value2,
            @QueryParam("defaulttextvalue3") @DefaultValue("") String value3,
            @QueryParam("languageid") @DefaultValue("") String languageid,
            @QueryParam("countryid") @DefaultValue("") String countryid,
            @QueryParam("pucparamdefaultddvalueid") @DefaultValue("0") String dropdownvalueid) throws PubServerException {
        try {
            // Integer.parseInt turns the default "0" into 0. A non-numeric value throws
            // NumberFormatException, which the ServiceException handler below does not catch.
            ParameterDropDownValueLanguageFilter filter = new ParameterDropDownValueLanguageFilter()
            .setCreatedBy(createdby).setCreatedOnFrom(createdonfrom).setCreatedOnTo(createdonto).setUpdatedBy(updatedby).setUpdatedOnFrom(updatedonfrom)
            .setUpdatedOnTo(updatedonto).setValue(value).setValue2(value2).setValue3(value3).setLanguageID(languageid).setCountryID(countryid)
            .setParamDropdownValueID(Integer.parseInt(dropdownvalueid));
            List<ParamDropDownValueLanguage> parameters = service.getParameterDropDownValueLanguages(filter);
            for(ParamDropDownValueLanguage param : parameters){
                createLinks(param);
            }
            GenericEntity<List<ParamDropDownValueLanguage>> entity = new GenericEntity<List<ParamDropDownValueLanguage>>(parameters) {};
            return Response.status(Status.OK).entity(entity).build();
        } catch (ServiceException e) {
            logger.error("PlannerRestService internal error" , e);
            return Response.status(Status.INTERNAL_SERVER_ERROR).entity(new PlannerApiResource(e.getCode(), e.getMessage())).build();
            
        }
    }
    
    @DELETE
    @Path("{id}")
    public Response finalDeleteParameterDDLangValue(@PathParam("id") String id) throws PubServerException {
        try {
            // Deletion answers 200 with no body, and no lookup is done first.
            int paramId = checkNumericParam( id,"id");
            service.deleteParameterDropDownValueLanguage(paramId);
            return Response.status(Status.OK).build();
        } catch (ServiceException e) {
            logger.error("PlannerRestService internal error" , e);
            return Response.status(Status.INTERNAL_SERVER_ERROR).entity(new PlannerApiResource(e.getCode(), e.getMessage())).build();
            
        }
    }
    
    // Each value is saved on its own. A failed item is returned as sent, marked with statuscode
    // 500 and the message, and without links. The rest of the batch goes on, and the response
    // keeps the input order.
    @PUT
    public Response setParameterDropDownLanguageValues( List<ParamDropDownValueLanguage> values) throws PubServerException {
        try {
            List<ParamDropDownValueLanguage> result = new ArrayList<ParamDropDownValueLanguage>();
            for (ParamDropDownValueLanguage value : values){
                ParamDropDownValueLanguage p = null;
                try {
                    // The service's returned object is what gets linked and sent back.
                    p = service.setParameterDropDownValueLanguage(value);
                    createLinks(p);
                    result.add(p);
                }catch (ServiceException se) {
                    logger.error("PlannerRestService internal error" , se);
                    p = value;
                    p.setStatuscode(500);
                    p.setStatusmessage(se.getMessage());
                    result.add(p);
                }
             
            }
            GenericEntity<List<ParamDropDownValueLanguage>> entity = new GenericEntity<List<ParamDropDownValueLanguage>>(result) {
            };
            return Response.status(Status.OK).entity(entity).build();
        } catch (Exception e) {
            logger.error("PlannerRestService internal error" , e);
            return Response.status(Status.INTERNAL_SERVER_ERROR).entity(new PlannerApiResource(1, e.getMessage())).build();
            
        }
    }
    
    // The path id must name an existing entry, otherwise the answer is 404. The body is saved
    // under the path id.
    @PUT
    @Path("{id}")
    public Response setParameterDropDownLanguageValue(@PathParam("id") String id , ParamDropDownValueLanguage value) throws PubServerException {
        try {
            ParamDropDownValueLanguage param = null;
            int paramId = checkNumericParam( id,"id");
                // The lookup only checks that the id exists. The body, not the loaded record, is
                // what gets saved.
                param = service.getParameterDropDownValueLanguageById(paramId);
                if (param== null){
                    return Response.status(Status.NOT_FOUND).entity(new PlannerApiResource(2002, "ParameterDropDownLanguageValue[" + id + "] not found")).build();
                }
            // The path id decides which record the service writes.
            value.setId(paramId);
            ParamDropDownValueLanguage result = service.setParameterDropDownValueLanguage(value);
            createLinks(result);
            // The single saved record is wrapped in a GenericEntity, but its type is not generic,
            // so the wrapper does not change how it is written out.
            GenericEntity<ParamDropDownValueLanguage> entity = new GenericEntity<ParamDropDownValueLanguage>(result) {};
            return Response.status(Status.OK).entity(entity).build();
        } catch (ServiceException se) {
            logger.error("PlannerRestService internal error" , se);
            return Response.status(Status.INTERNAL_SERVER_ERROR).entity(new PlannerApiResource(se.getCode(), se.getMessage())).build();
        }
        
    }
   
}
