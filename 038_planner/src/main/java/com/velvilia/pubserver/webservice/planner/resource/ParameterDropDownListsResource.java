/*
 * Serves REST endpoints for parameter drop-down lists and for the drop-down values nested under
 * each list, reading and writing through the injected list and value services and returning JSON
 * or XML. Each handler has the same shape: it parses the path id, calls a service, adds hypermedia
 * links to each returned object and wraps the result in a Response. The nested value endpoints
 * first look up the owning list, so an unknown list id yields 404 with code 2002 instead of
 * reaching the value service. Links for nested values come from the injected values resource, so
 * their URLs follow that resource's path shape rather than this one's. Outside the bulk create, a
 * ServiceException becomes a 500 carrying the service's own code and message.
 */
package com.velvilia.pubserver.webservice.planner.resource;

import com.velvilia.pubserver.exception.PubServerException;
import com.velvilia.pubserver.plannerapi.exceptions.ServiceException;
import com.velvilia.pubserver.plannerapi.interfaces.ParamDropDownListsServiceLocal;
import com.velvilia.pubserver.plannerapi.interfaces.ParamDropDownValuesServiceLocal;
import com.velvilia.pubserver.plannerapi.resource.ParamDropDownList;
import com.velvilia.pubserver.plannerapi.resource.ParamDropDownValue;
import com.velvilia.pubserver.plannerapi.resource.PlannerApiResource;
import com.velvilia.pubserver.plannerapi.searchfilter.ParameterDropDownListFilter;
import com.velvilia.pubserver.plannerapi.searchfilter.ParameterDropDownValueFilter;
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

@Stateless
@Path("/{db}/{locale}/v1/parameterdropdownlists")
@Consumes({MediaType.APPLICATION_JSON, MediaType.APPLICATION_XML})
@Produces({MediaType.APPLICATION_JSON, MediaType.APPLICATION_XML})
@PlannerSecured
public class ParameterDropDownListsResource extends AbstractResource {

    // Service for list records; every list-level read, create and delete here goes through it.
    @EJB
    ParamDropDownListsServiceLocal service;

    // Service for the values belonging to a list; used only by the nested
    // /{id}/parameterdropdownvalues endpoints.
    @EJB
    ParamDropDownValuesServiceLocal ddValueService;

    // Used only for its createLinks, so value links built here match those returned by the values
    // resource itself.
    @EJB
    ParameterDropDownValuesResource paramDDValueResource;

    public ParameterDropDownListsResource() {
    }

    // Appends two links to the list, self and its nested values collection, both rooted at the
    // prefix derived from the current request URL. For a list with id 5 the suffixes are
    // /parameterdropdownlists/5 and /parameterdropdownlists/5/parameterdropdownvalues.
    public void createLinks(ParamDropDownList param) {
        String urlPreffix = Utils.getURLPrefix(httpServletRequest.getRequestURL().toString());
        String urlSuffix = "/parameterdropdownlists/" + param.getId();
        param.getLinks().add(Utils.generateLink("self", "GET", urlPreffix, urlSuffix));
        param.getLinks().add(Utils.generateLink("parameterdropdownvalues", "GET", urlPreffix, urlSuffix + "/parameterdropdownvalues"));
    }

    @GET
    @Path("{id}")
    public Response getParameterDropDownListById(@PathParam("id") String id)
            throws PubServerException {

        try {

            // Turns the path text into the numeric id the service expects before any lookup.
            Integer idInt = checkNumericParam(id, "id");
            ParamDropDownList paramDDList = service.getParameterDropDownListById(idInt);
            // A missing list is reported as 404 with application code 2002, and the message echoes
            // the raw path id rather than the parsed number.
            if (paramDDList == null) {
                return Response.status(Response.Status.NOT_FOUND)
                        .entity(new PlannerApiResource(
                                2002,
                                "ParameterDropDownList[" + id + "] not found"))
                        .build();
            }
            // Links are added only after the null check, because createLinks reads the object's
            // id.
            createLinks(paramDDList);

            return Response.status(Response.Status.OK)
                    .entity(paramDDList)
                    .build();

        } catch (ServiceException e) {
            // Service failures are logged and returned as 500 with the service's own error code
            // and message, so the client sees the code the service raised.
            logger.error("PlannerRestService internal error", e);
            return Response.status(Response.Status.INTERNAL_SERVER_ERROR)
                    .entity(new PlannerApiResource(e.getCode(), e.getMessage()))
                    .build();
        }
    }

    // Searches all lists by name and audit fields. Each absent query parameter arrives as an empty
    // string through @DefaultValue, so the filter always receives non-null strings; how an empty
    // string narrows the search is decided by the filter and service.
    @GET
    public Response getParameterDropDownLists(
            @QueryParam("name") @DefaultValue("") String name,
            @QueryParam("createdby") @DefaultValue("") String createdby,
            @QueryParam("createdonfrom") @DefaultValue("") String createdonfrom,
            @QueryParam("createdonto") @DefaultValue("") String createdonto,
            @QueryParam("updatedby") @DefaultValue("") String updatedby,
            @QueryParam("updatedonfrom") @DefaultValue("") String updatedonfrom,
            @QueryParam("updatedonto") @DefaultValue("") String updatedonto
    ) throws PubServerException {
        try {

            ParameterDropDownListFilter filter = new ParameterDropDownListFilter()
                    .setCreatedBy(createdby).setCreatedOnFrom(createdonfrom).setCreatedOnTo(createdonto)
                    .setName(name)
                    .setUpdatedBy(updatedby).setUpdatedOnFrom(updatedonfrom).setUpdatedOnTo(updatedonto);

            List<ParamDropDownList> parameters = service.getParameterDropDownLists(filter);
            // Every returned list gets its self and values links before serialization.
            for (ParamDropDownList param : parameters) {
                createLinks(param);
            }

            // The anonymous GenericEntity subclass keeps the List<ParamDropDownList> element type
            // available at runtime, which JAX-RS needs to pick a writer for a generic collection.
            GenericEntity<List<ParamDropDownList>> entity = new GenericEntity<List<ParamDropDownList>>(parameters) {
            };

            return Response.status(Response.Status.OK)
                    .entity(entity)
                    .build();

        } catch (ServiceException e) {
            logger.error("PlannerRestService internal error", e);
            return Response.status(Response.Status.INTERNAL_SERVER_ERROR)
                    .entity(new PlannerApiResource(e.getCode(), e.getMessage()))
                    .build();
        }
    }

    // Creates lists in bulk and reports per item: the response is 200 even when some items fail,
    // so clients must check each item's status fields.
    @POST
    public Response addParameterDropDownList(List<ParamDropDownList> params) throws PubServerException {
        try {
            List<ParamDropDownList> result = new ArrayList<>();
            for (ParamDropDownList param : params) {
                ParamDropDownList addedParam = null;
                try {
                    // After the insert, the new row is read back by its generated id, so the
                    // response holds the stored state rather than the client's input.
                    int id = service.addParameterDropDownList(param);
                    addedParam = service.getParameterDropDownListById(id);
                    createLinks(addedParam);
                    result.add(addedParam);
                } catch (ServiceException se) {
                    logger.error("PlannerRestService internal error", se);
                    addedParam = param;
                    addedParam.setStatuscode(Response.Status.INTERNAL_SERVER_ERROR.getStatusCode());
                    addedParam.setStatusmessage(se.getMessage());
                    result.add(addedParam);
                }
            }
            GenericEntity<List<ParamDropDownList>> entity = new GenericEntity<List<ParamDropDownList>>(result) {
            };

            return Response.status(Response.Status.OK)
                    .entity(entity)
                    .build();
        } catch (Exception e) {
            logger.error("PlannerRestService internal error", e);
            return Response.status(Response.Status.INTERNAL_SERVER_ERROR)
                    .entity(new PlannerApiResource(1, e.getMessage()))
                    .build();
        }
    }

    // Removes a list by id and answers 200 with an empty body; no existence check is made here, so
    // the outcome for an unknown id is left to the service.
    @DELETE
    @Path("/{id}")
    public Response finalDeleteParameterDDropDownList(
            @PathParam("id") String id
    )
            throws PubServerException {

        try {

            int paramId = checkNumericParam(id, "id");

            service.deleteParameterDropDownList(paramId);

            return Response.status(Response.Status.OK)
                    .build();

        } catch (ServiceException e) {
            logger.error("PlannerRestService internal error", e);
            return Response.status(Response.Status.INTERNAL_SERVER_ERROR)
                    .entity(new PlannerApiResource(e.getCode(), e.getMessage()))
                    .build();
        }
    }

    // Returns the values of one list, narrowed by the same audit filters as the list search plus
    // the three default text values.
    @GET
    @Path("{id}/parameterdropdownvalues")
    public Response getParameterDropDownValuesByDropdownList(
            @PathParam("id") String id,
            @QueryParam("createdby") @DefaultValue("") String createdby,
            @QueryParam("createdonfrom") @DefaultValue("") String createdonfrom,
            @QueryParam("createdonto") @DefaultValue("") String createdonto,
            @QueryParam("updatedby") @DefaultValue("") String updatedby,
            @QueryParam("updatedonfrom") @DefaultValue("") String updatedonfrom,
            @QueryParam("updatedonto") @DefaultValue("") String updatedonto,
            @QueryParam("defaulttextvalue") @DefaultValue("") String value,
            @QueryParam("defaulttextvalue2") @DefaultValue("") String value2,
            @QueryParam("defaulttextvalue3") @DefaultValue("") String value3,
            @QueryParam("pucparamdropdownid") @DefaultValue("0") String dropdownid
    )
            throws PubServerException {

        try {

            ParamDropDownList param = null;
            int paramId = checkNumericParam(id, "id");
            param = service.getParameterDropDownListById(paramId);

            // Checking the owning list first turns an unknown id into a 404 instead of an empty
            // value list.
            if (param == null) {
                return Response.status(Response.Status.NOT_FOUND)
                        .entity(new PlannerApiResource(
                                2002,
                                "ParameterDropDownList[" + id + "] not found"))
                        .build();
            }

            // The list id from the path is always set on the filter, scoping the search to the
            // list named in the URL.
            ParameterDropDownValueFilter filter = new ParameterDropDownValueFilter()
                    .setCreatedBy(createdby).setCreatedOnFrom(createdonfrom).setCreatedOnTo(createdonto)
                    .setUpdatedBy(updatedby).setUpdatedOnFrom(updatedonfrom).setUpdatedOnTo(updatedonto)
                    .setIvalue(value).setIvalue2(value2).setIvalue3(value3)
                    .setParamDropdownListID(paramId);

            // Values are linked by the values resource, giving them
            // /parameterdropdownvalues/{valueId} URLs rather than URLs under this list.
            List<ParamDropDownValue> result = ddValueService.getParameterDropDownValues(filter);
            for (ParamDropDownValue pt : result) {
                paramDDValueResource.createLinks(pt);
            }

            GenericEntity<List<ParamDropDownValue>> entity = new GenericEntity<List<ParamDropDownValue>>(result) {
            };

            return Response.status(Response.Status.OK)
                    .entity(entity)
                    .build();

        } catch (ServiceException se) {
            logger.error("PlannerRestService internal error", se);
            return Response.status(Response.Status.INTERNAL_SERVER_ERROR)
                    .entity(new PlannerApiResource(se.getCode(), se.getMessage()))
                    .build();
        }
    }

    // Sets the sort order of a list's values from the submitted list; the service receives the
    // list id and the whole body in one call and returns the values that are sent back.
    @PUT
    @Path("{id}/parameterdropdownvalues")
    public Response setParameterDropDownValuesSortOrder(
            @PathParam("id") String id,
            List<ParamDropDownValue> values
    )
            throws PubServerException {

        try {

            ParamDropDownList param = null;
            int paramId = checkNumericParam(id, "id");
            param = service.getParameterDropDownListById(paramId);

            // Same existence guard as the GET above, so the sort-order service is never called for
            // an unknown list.
            if (param == null) {
                return Response.status(Response.Status.NOT_FOUND)
                        .entity(new PlannerApiResource(
                                2002,
                                "ParameterDropDownList[" + id + "] not found"))
                        .build();
            }

            List<ParamDropDownValue> result = ddValueService.setParameterDropDownValuesSortOrder(paramId, values);
            for (ParamDropDownValue pt : result) {
                paramDDValueResource.createLinks(pt);
            }

            GenericEntity<List<ParamDropDownValue>> entity = new GenericEntity<List<ParamDropDownValue>>(result) {
            };

            return Response.status(Response.Status.OK)
                    .entity(entity)
                    .build();

        } catch (ServiceException se) {
            logger.error("PlannerRestService internal error", se);
            return Response.status(Response.Status.INTERNAL_SERVER_ERROR)
                    .entity(new PlannerApiResource(se.getCode(), se.getMessage()))
                    .build();
        }
    }

    // Adds values under the list named in the path. Unlike the top-level bulk create, all values
    // go to the service in one call, so a ServiceException fails the whole request with 500
    // instead of marking single items.
    @POST
    @Path("{id}/parameterdropdownvalues")
    public Response addParameterDropDownValues(
            @PathParam("id") String id,
            List<ParamDropDownValue> values
    )
            throws PubServerException {

        try {

            ParamDropDownList param = null;
            int paramId = checkNumericParam(id, "id");
            param = service.getParameterDropDownListById(paramId);

            if (param == null) {
                return Response.status(Response.Status.NOT_FOUND)
                        .entity(new PlannerApiResource(
                                2002,
                                "ParameterDropDownList[" + id + "] not found"))
                        .build();
            }

            List<ParamDropDownValue> result = ddValueService.addParameterDropDownValues(paramId, values);
            for (ParamDropDownValue pt : result) {
                paramDDValueResource.createLinks(pt);
            }

            GenericEntity<List<ParamDropDownValue>> entity = new GenericEntity<List<ParamDropDownValue>>(result) {
            };

            return Response.status(Response.Status.OK)
                    .entity(entity)
                    .build();

        } catch (ServiceException se) {
            logger.error("PlannerRestService internal error", se);
            return Response.status(Response.Status.INTERNAL_SERVER_ERROR)
                    .entity(new PlannerApiResource(se.getCode(), se.getMessage()))
                    .build();
        }
    }
}
