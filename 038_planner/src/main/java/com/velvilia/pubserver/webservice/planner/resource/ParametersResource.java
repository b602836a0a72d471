package com.velvilia.pubserver.webservice.planner.resource;

import com.velvilia.pubserver.exception.PubServerException;
import com.velvilia.pubserver.plannerapi.exceptions.ServiceException;
import com.velvilia.pubserver.plannerapi.interfaces.ParametersServiceLocal;
import com.velvilia.pubserver.plannerapi.resource.Parameter;
import com.velvilia.pubserver.plannerapi.resource.PlannerApiResource;
import com.velvilia.pubserver.plannerapi.searchfilter.ParametersFilter;
import com.velvilia.pubserver.webservice.planner.filter.PlannerSecured;
import com.velvilia.pubserver.webservice.planner.resource.utils.Utils;

import java.util.List;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.ws.rs.Consumes;
import javax.ws.rs.DefaultValue;
import javax.ws.rs.GET;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.GenericEntity;
import javax.ws.rs.core.Response;

/**
 * Resource class for parameters. It is mapped to URL /parameters.
 *
 */
@Stateless
@Path("/{db}/{locale}/v1/parameters")
@Consumes({"application/json", "application/xml"})
@Produces({"application/json", "application/xml"})
@PlannerSecured
public class ParametersResource extends AbstractResource {

        // EJB which this resource uses for accessing data persistence layer
        @EJB
        ParametersServiceLocal service;

        /**
         * Generates links for the given resource.
         *
         * @param parameter Input resource for which the links are generated
         */
        public void generateLinks(Parameter parameter) {

                // The prefix comes from the URL of the current request, so links built here are
                // only valid while a request is being served.
                String urlPreffix = Utils.getURLPrefix(httpServletRequest.getRequestURL().toString());
                // The id is appended as is, so a parameter without an id produces the suffix
                // "/parameters/null".
                String urlSuffix = "/parameters/" + parameter.getId();

                // generation of link to itself (self)
                parameter.getLinks().add(Utils.generateLink("self", "GET", urlPreffix, urlSuffix));

                // generation of link to the publication types of the parameter's definition
                parameter.getLinks().add(Utils.generateLink("files", "GET", urlPreffix, "/parameterdefinitions/" + parameter.getParamId() + "/publicationtypes"));
        }

        /**
         * HTTP GET method, which is responsible for returning parameter with the
         * given id.
         *
         * @param id Id of the parameter which should be returned
         * @return Parameter with given id
         */
        @GET
        @Path("{id}")
        public Response getParameterById(@PathParam("id") @DefaultValue("0") String id) throws PubServerException {
                try {
                        // The id path parameter is a string so that a non-numeric value reaches
                        // checkNumericParam instead of being rejected by the framework; the
                        // checked integer is what the service lookup uses.
                        Integer idInt = checkNumericParam(id, "id");

                        Parameter res = service.getParameterById(idInt);

                        // A null from the service means no row with this id; this becomes a 404
                        // with code 2002 rather than an error.
                        if (null == res) {
                                /*
                                 * Parameter not found in database
                                 */
                                return Response
                                        .status(Response.Status.NOT_FOUND)
                                        .entity(new PlannerApiResource(2002, "Parameter [id = " + id + "] not found")).build();
                        }

                        // Links are added only to a found parameter, because generateLinks reads
                        // the parameter's id.
                        generateLinks(res);
                        return Response.status(Response.Status.OK).entity(res).build();

                } catch (ServiceException e) {
                        // Only ServiceException becomes a 500 with the service's own code and
                        // message here; any other PubServerException propagates to the registered
                        // exception mappers.
                        logger.error("PlannerRestService internal error", e);
                        return Response.status(Response.Status.INTERNAL_SERVER_ERROR)
                                .entity(new PlannerApiResource(e.getCode(), e.getMessage())).build();
                }
        }

        /**
         * HTTP GET method, which is responsible for listing parameters matching
         * the given query params. Empty query params are passed to the filter as
         * they are.
         *
         * @param objectType Type of the object the parameters belong to
         * @param objectIdentifier Identifier of the object the parameters belong to
         * @param parameterIdentifier Identifier of the parameter
         * @param createdOnFrom Lower bound of the creation date
         * @param createdOnTo Upper bound of the creation date
         * @param updatedOnFrom Lower bound of the update date
         * @param updatedOnTo Upper bound of the update date
         * @param createdBy User who created the parameters
         * @param updatedBy User who last updated the parameters
         * @return Parameter list response
         */
        @GET
        public Response getParameters(
            @QueryParam("objecttype") @DefaultValue("") String objectType,
            @QueryParam("objectidentifier") @DefaultValue("") String objectIdentifier,
            @QueryParam("parameteridentifier") @DefaultValue("") String parameterIdentifier,
            @QueryParam("createdonfrom") @DefaultValue("") String createdOnFrom,
            @QueryParam("createdonto") @DefaultValue("") String createdOnTo,
            @QueryParam("updatedonfrom") @DefaultValue("") String updatedOnFrom,
            @QueryParam("updatedonto") @DefaultValue("") String updatedOnTo,
            @QueryParam("createdby") @DefaultValue("") String createdBy,
            @QueryParam("updatedby") @DefaultValue("") String updatedBy) throws PubServerException {
                try {

                        // Empty strings from the query defaults are handed to the filter
                        // unchanged, so the filter alone decides whether an empty value means "no
                        // restriction".
                        ParametersFilter filter = new ParametersFilter()
                                .setObjectType(objectType)
                                .setObjectIdentifier(objectIdentifier)
                                .setParameterIdentifier(parameterIdentifier)
                                .setCreatedOnFrom(createdOnFrom)
                                .setCreatedOnTo(createdOnTo)
                                .setCreatedBy(createdBy)
                                .setUpdatedBy(updatedBy)
                                .setUpdatedOnFrom(updatedOnFrom)
                                .setUpdatedOnTo(updatedOnTo);

                        // The service may return null or an empty list; both cases are handled the
                        // same way below.
                        List<Parameter> parameters = service.getParameters(filter);

                        // Links are added before the empty check, so every returned parameter
                        // carries its links by the time the 200 response is built.
                        if (null != parameters && !parameters.isEmpty()) {
                                for (Parameter param : parameters) {
                                        generateLinks(param);
                                }
                        }

                        // An empty result is reported as 404 with code 2002 rather than as an
                        // empty list; only the three identifier filters appear in the message,
                        // even if date or user filters caused the empty result.
                        if (null == parameters || parameters.isEmpty()) {
                                /*
                                 * Parameter not found in database
                                 */
                                return Response
                                        .status(Response.Status.NOT_FOUND)
                                        .entity(new PlannerApiResource(2002, "Parameters [objectType = '" + objectType + "', "
                                                + "objectIdentifier = '" + objectIdentifier + "', parameterIdentifier = '" + parameterIdentifier + "'] not found")).build();
                        }

                        // The anonymous subclass keeps the generic List<Parameter> type at
                        // runtime, which the JSON and XML writers need to serialise the list
                        // element type.
                        GenericEntity<List<Parameter>> entity = new GenericEntity<List<Parameter>>(parameters) {
                        };
                        return Response.status(Response.Status.OK).entity(entity).build();

                } catch (ServiceException e) {
                        logger.error("PlannerRestService internal error", e);
                        return Response.status(Response.Status.INTERNAL_SERVER_ERROR)
                                .entity(new PlannerApiResource(e.getCode(), e.getMessage())).build();
                }
        }

        /**
         * HTTP PUT method, which is responsible for updating parameter, which is
         * uniquely defined by its id.
         *
         * @param id Identifier of parameter, which is to be updated
         * @param parameter Parameter to be updated
         * @return Parameter, which was updated
         */
        @PUT
        @Path("{id}")
        public Response setParameter(@PathParam("id") @DefaultValue("0") String id, Parameter parameter) throws PubServerException {
                try {
                        // The path id is only checked for being numeric and is not passed to the
                        // service; the parameter body alone decides which record is updated.
                        checkNumericParam(id, "id");

                        // A null result from the service is treated as "record not found" and
                        // becomes a 404 with code 2002.
                        Parameter res = service.setParameter(parameter);

                        if (null == res) {
                                /*
                                 * Parameter not found in database
                                 */
                                return Response
                                        .status(Response.Status.NOT_FOUND)
                                        .entity(new PlannerApiResource(2002, "Parameter [id = " + id + "] not found")).build();
                        }

                        generateLinks(res);
                        return Response.status(Response.Status.OK).entity(res).build();

                } catch (ServiceException e) {
                        logger.error("PlannerRestService internal error", e);
                        return Response.status(Response.Status.INTERNAL_SERVER_ERROR)
                                .entity(new PlannerApiResource(e.getCode(), e.getMessage())).build();
                }
        }

        /**
         * HTTP PUT method, which is responsible for setting parameters.
         *
         * @param parameters List of parameters, which are to be set
         * @return List of parameters, which were set to server
         */
        @PUT
        public Response setParameters(List<Parameter> parameters) throws PubServerException {
                try {
                        // The result is iterated without a null check, so the service must return
                        // a list; null would raise a NullPointerException that the mappers then
                        // handle.
                        List<Parameter> result = service.setParameters(parameters);

                        for (Parameter res : result) {
                                generateLinks(res);
                        }

                        // The anonymous subclass keeps the List<Parameter> type for serialisation.
                        GenericEntity<List<Parameter>> entity = new GenericEntity<List<Parameter>>(result) {
                        };
                        return Response.status(Response.Status.OK).entity(entity).build();

                } catch (ServiceException e) {
                        logger.error("PlannerRestService internal error", e);
                        return Response.status(Response.Status.INTERNAL_SERVER_ERROR)
                                .entity(new PlannerApiResource(e.getCode(), e.getMessage())).build();
                }
        }

}
