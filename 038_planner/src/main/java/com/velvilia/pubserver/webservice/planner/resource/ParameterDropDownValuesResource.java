/*
 * Serves REST endpoints for individual parameter drop-down values and for the per-language texts
 * nested under each value, returning JSON or XML. Handlers parse the path id, call the value
 * service or the language service, add hypermedia links and wrap the outcome in a Response. The
 * nested language endpoints and the single-value update first look up the value, so an unknown id
 * gives 404 with code 2002. Language rows get their links from the injected language-values
 * resource, keeping their URLs in that resource's shape. The bulk update reports failures per item
 * inside a 200 response, while the other handlers turn a ServiceException into a 500 with the
 * service's code and message.
 */
package com.velvilia.pubserver.webservice.planner.resource;

import com.velvilia.pubserver.exception.PubServerException;
import com.velvilia.pubserver.plannerapi.exceptions.ServiceException;
import com.velvilia.pubserver.plannerapi.interfaces.ParamDropDownValueLanguagesServiceLocal;
import com.velvilia.pubserver.plannerapi.interfaces.ParamDropDownValuesServiceLocal;
import com.velvilia.pubserver.plannerapi.resource.ParamDropDownValue;
import com.velvilia.pubserver.plannerapi.resource.ParamDropDownValueLanguage;
import com.velvilia.pubserver.plannerapi.resource.PlannerApiResource;
import com.velvilia.pubserver.plannerapi.searchfilter.ParameterDropDownValueFilter;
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
@Path("/{db}/{locale}/v1/parameterdropdownvalues")
@Consumes({MediaType.APPLICATION_JSON, MediaType.APPLICATION_XML})
@Produces({MediaType.APPLICATION_JSON, MediaType.APPLICATION_XML})
@PlannerSecured
public class ParameterDropDownValuesResource extends AbstractResource {

    // Service for value records; every value-level read, update and delete here goes through it.
    @EJB
    ParamDropDownValuesServiceLocal service;

    // Service for the per-language texts of a value, used only by the nested
    // /{id}/parameterdropdownlanguagevalues endpoints.
    @EJB
    ParamDropDownValueLanguagesServiceLocal ddLanguageValueLocal;

    // Used only for its createLinks, so language rows listed here carry the same links as when
    // fetched through their own resource.
    @EJB
    ParameterDropDownLanguageValuesResource ddLanguageValueResource;

    public ParameterDropDownValuesResource() {
    }

    // Appends self and language-values links, both rooted at the prefix derived from the request
    // URL; for value id 12 the suffixes are /parameterdropdownvalues/12 and
    // /parameterdropdownvalues/12/parameterdropdownlanguagevalues. The lists resource also calls
    // this when it returns values.
    public void createLinks(ParamDropDownValue param) {
        String urlPreffix = Utils.getURLPrefix(httpServletRequest.getRequestURL().toString());
        String urlSuffix = "/parameterdropdownvalues/" + param.getId();
        param.getLinks().add(Utils.generateLink("self", "GET", urlPreffix, urlSuffix));
        param.getLinks().add(Utils.generateLink("parameterdropdownlanguagevalues", "GET", urlPreffix, urlSuffix + "/parameterdropdownlanguagevalues"));
    }

    @GET
    @Path("{id}")
    public Response getParameterDropDownValueById(@PathParam("id") String id)
            throws PubServerException {

        try {

            Integer idInt = checkNumericParam(id, "id");
            ParamDropDownValue paramDDValue = service.getParameterDropDownValueById(idInt);
            // Not found is a 404 with application code 2002, and the message names the raw path
            // id.
            if (paramDDValue == null) {
                return Response.status(Response.Status.NOT_FOUND)
                        .entity(new PlannerApiResource(
                                2002,
                                "ParameterDropDownValue[" + id + "] not found"))
                        .build();
            }
            createLinks(paramDDValue);

            return Response.status(Response.Status.OK)
                    .entity(paramDDValue)
                    .build();

        } catch (ServiceException e) {
            logger.error("PlannerRestService internal error", e);
            return Response.status(Response.Status.INTERNAL_SERVER_ERROR)
                    .entity(new PlannerApiResource(e.getCode(), e.getMessage()))
                    .build();
        }
    }

    // Searches values across all lists. Absent text parameters default to empty strings and
    // pucparamdropdownid defaults to 0; for ?pucparamdropdownid=12 the filter gets list id 12.
    @GET
    public Response getParameterDropDownValues(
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
    ) throws PubServerException {
        try {

            // Integer.parseInt throws NumberFormatException on non-numeric input such as "abc";
            // that is not a ServiceException, so the catch below does not turn it into a 500 and
            // it leaves the method.
            ParameterDropDownValueFilter filter = new ParameterDropDownValueFilter()
                    .setCreatedBy(createdby).setCreatedOnFrom(createdonfrom).setCreatedOnTo(createdonto)
                    .setUpdatedBy(updatedby).setUpdatedOnFrom(updatedonfrom).setUpdatedOnTo(updatedonto)
                    .setIvalue(value).setIvalue2(value2).setIvalue3(value3)
                    .setParamDropdownListID(Integer.parseInt(dropdownid));

            List<ParamDropDownValue> parameters = service.getParameterDropDownValues(filter);
            for (ParamDropDownValue param : parameters) {
                createLinks(param);
            }

            // The anonymous subclass keeps the list's element type visible at runtime for the
            // JAX-RS writer.
            GenericEntity<List<ParamDropDownValue>> entity = new GenericEntity<List<ParamDropDownValue>>(parameters) {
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

    // Deletes by id and answers 200 with no body; existence is not checked first, so an unknown id
    // is left to the service.
    @DELETE
    @Path("/{id}")
    public Response finalDeleteParameterDDValue(
            @PathParam("id") String id
    ) throws PubServerException {

        try {

            int paramId = checkNumericParam(id, "id");

            service.deleteParameterDropDownValue(paramId);

            return Response.status(Response.Status.OK)
                    .build();

        } catch (ServiceException e) {
            logger.error("PlannerRestService internal error", e);
            return Response.status(Response.Status.INTERNAL_SERVER_ERROR)
                    .entity(new PlannerApiResource(e.getCode(), e.getMessage()))
                    .build();
        }

    }

    // Bulk update with per-item reporting: each body item is saved under its own id, and the
    // overall status is 200 even when some items fail.
    @PUT
    public Response setParameterDropDownValues(
            List<ParamDropDownValue> values) throws PubServerException {
        try {

            List<ParamDropDownValue> result = new ArrayList<>();
            for (ParamDropDownValue value : values) {
                ParamDropDownValue p = null;
                try {
                    // The object returned by the service, not the input, is linked and sent back.
                    p = service.setParameterDropDownValue(value);
                    createLinks(p);
                    result.add(p);
                } catch (ServiceException se) {
                    logger.error("PlannerRestService internal error", se);
                    p = value;
                    p.setStatuscode(Response.Status.INTERNAL_SERVER_ERROR.getStatusCode());
                    p.setStatusmessage(se.getMessage());
                    result.add(p);
                }
            }
            GenericEntity<List<ParamDropDownValue>> entity = new GenericEntity<List<ParamDropDownValue>>(result) {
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

    // Updates the single value addressed by the path.
    @PUT
    @Path("{id}")
    public Response setParameterDropDownValue(
            @PathParam("id") String id,
            ParamDropDownValue value
    )
            throws PubServerException {

        try {

            ParamDropDownValue param = null;
            int paramId = checkNumericParam(id, "id");
            param = service.getParameterDropDownValueById(paramId);

            // The existence check turns an update to an unknown id into a 404 before the service
            // is called.
            if (param == null) {
                return Response.status(Response.Status.NOT_FOUND)
                        .entity(new PlannerApiResource(
                                2002,
                                "ParameterDropDownValue[" + id + "] not found"))
                        .build();
            }

            // The path id overwrites any id in the body, so PUT /parameterdropdownvalues/7 with a
            // body id of 9 updates value 7.
            value.setId(paramId);
            ParamDropDownValue result = service.setParameterDropDownValue(value);
            createLinks(result);

            GenericEntity<ParamDropDownValue> entity = new GenericEntity<ParamDropDownValue>(result) {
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

    // Lists the language texts of one value, filtered by audit fields, the three text values, and
    // language and country ids passed through as strings.
    @GET
    @Path("{id}/parameterdropdownlanguagevalues")
    public Response getParameterDropDownLanguageValues(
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
            @QueryParam("languageid") @DefaultValue("") String languageid,
            @QueryParam("countryid") @DefaultValue("") String countryid,
            @QueryParam("pucparamdefaultddvalueid") @DefaultValue("0") String dropdownvalueid
    )
            throws PubServerException {

        try {

            ParamDropDownValue param = null;
            int paramId = checkNumericParam(id, "id");
            param = service.getParameterDropDownValueById(paramId);

            // An unknown value id gives a 404 here rather than an empty list.
            if (param == null) {
                return Response.status(Response.Status.NOT_FOUND)
                        .entity(new PlannerApiResource(
                                2002,
                                "ParameterDropDownValue[" + id + "] not found"))
                        .build();
            }

            // The value id from the path is set on the filter, scoping the search to that value.
            ParameterDropDownValueLanguageFilter filter = new ParameterDropDownValueLanguageFilter()
                    .setCreatedBy(createdby).setCreatedOnFrom(createdonfrom).setCreatedOnTo(createdonto)
                    .setUpdatedBy(updatedby).setUpdatedOnFrom(updatedonfrom).setUpdatedOnTo(updatedonto)
                    .setValue(value).setValue2(value2).setValue3(value3)
                    .setLanguageID(languageid).setCountryID(countryid)
                    .setParamDropdownValueID(paramId);

            List<ParamDropDownValueLanguage> result = ddLanguageValueLocal.getParameterDropDownValueLanguages(filter);
            for (ParamDropDownValueLanguage pt : result) {
                // Links come from the language-values resource, so each row points at its own URL.
                ddLanguageValueResource.createLinks(pt);
            }

            GenericEntity<List<ParamDropDownValueLanguage>> entity = new GenericEntity<List<ParamDropDownValueLanguage>>(result) {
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

    // Adds language texts to the value named in the path in one service call; a ServiceException
    // fails the whole batch with 500, unlike the per-item reporting of the bulk PUT.
    @POST
    @Path("{id}/parameterdropdownlanguagevalues")
    public Response addParameterDropDownValueLanguages(
            @PathParam("id") String id,
            List<ParamDropDownValueLanguage> values
    )
            throws PubServerException {

        try {

            ParamDropDownValue param = null;
            int paramId = checkNumericParam(id, "id");
            param = service.getParameterDropDownValueById(paramId);

            // This guard keeps the language service from being called for an unknown value.
            if (param == null) {
                return Response.status(Response.Status.NOT_FOUND)
                        .entity(new PlannerApiResource(
                                2002,
                                "ParameterDropDownValue[" + id + "] not found"))
                        .build();
            }

            List<ParamDropDownValueLanguage> result = ddLanguageValueLocal.addParameterDropDownValueLanguages(paramId, values);
            for (ParamDropDownValueLanguage pt : result) {
                ddLanguageValueResource.createLinks(pt);
            }

            GenericEntity<List<ParamDropDownValueLanguage>> entity = new GenericEntity<List<ParamDropDownValueLanguage>>(result) {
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
