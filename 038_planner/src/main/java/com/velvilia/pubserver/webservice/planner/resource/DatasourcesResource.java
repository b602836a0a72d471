package com.velvilia.pubserver.webservice.planner.resource;

import com.velvilia.pubserver.exception.PubServerException;
import com.velvilia.pubserver.plannerapi.exceptions.ServiceException;
import com.velvilia.pubserver.plannerapi.interfaces.DatasourcesServiceLocal;
import com.velvilia.pubserver.plannerapi.resource.Dataset;
import com.velvilia.pubserver.plannerapi.resource.PlannerApiResource;
import com.velvilia.pubserver.plannerapi.resource.User;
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
import javax.ws.rs.core.GenericEntity;
import javax.ws.rs.core.Response;

/**
 * REST web service to handle requests to the URI {@code /datasources}.
 */
@Stateless
@Path("/{db}/{locale}/v1/datasources")
@Consumes({"application/json", "application/xml"})
@Produces({"application/json", "application/xml"})
@PlannerSecured
public class DatasourcesResource extends AbstractResource {


    /** the Datasources Service */
    @EJB
    DatasourcesServiceLocal datasourcesService;



    /**
     * The path for a GET request to get all {@link User}s related to a datasource
     * from the URI {@code /datasources/{id}/users}
     */
    private static final String PATH_ID_USERS = "{id}/users";


    /**
     * Sets HATEOAS links to a {@link Dataset}
     *
     * @param datasource to create links to
     */
    public void createLinks(Dataset datasource) {
        // The prefix is derived from the current request URL, so links follow the host and path
        // the client actually called.
        String urlPreffix = Utils.getURLPrefix(httpServletRequest.getRequestURL().toString());
        // Links are keyed by the datasource name, matching the {id} path segment used by
        // getDatasource. For example, a datasource named "main" gets ".../datasources/main" and
        // ".../datasources/main/users".
        String urlSuffix = "/datasources/" + datasource.getName();
        datasource.getLinks().add(Utils.generateLink("self", "GET", urlPreffix, urlSuffix));
        datasource.getLinks().add(Utils.generateLink("users", "GET", urlPreffix, urlSuffix + "/users"));
    }


    /**
     * Handles a REST GET request to the URI {@code /datasources/{id}}.
     * <p>
     * Expects the {@link Dataset} name.
     * </p>
     * <p>
     * Returns the datasource or an error if not found
     *
     * @param name the name of the datasource
     * @return {@code Datasource} or an error
     * @throws PubServerException occurs when there is an error retrieving the datasource information
     */
    @GET
    @Path("{id}")
    public Response getDatasource(@PathParam("id") String name) throws PubServerException {
        try {
            // No null check is done here; createLinks dereferences the result, so the service is
            // expected to throw rather than return null for an unknown name.
            Dataset result = datasourcesService.getDatasource(name);
            // Links must be added before build(), because the entity is serialized from this
            // object.
            createLinks(result);
            return Response.status(Response.Status.OK).entity(result).build();

        } catch (com.velvilia.pubserver.plannerapi.exceptions.ServiceException e) {
            // Only the plannerapi ServiceException is handled here; PubServerException propagates
            // to the caller as the signature declares.
            logger.error("PlannerRestService internal error", e);
            return Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(
                    new PlannerApiResource(e.getCode(), e.getMessage())).build();
        }
    }

    /**
     * Handles a REST GET request to the URI {@code /datasources}.
     * <p>
     * Returns all Datasources found
     *
     * @return {@code List<Datasource>}
     * @throws PubServerException occurs when there is an error retrieving the datasources information
     */
    @GET
    public Response getDatasources() throws PubServerException {
        try {
            // The list is returned without HATEOAS links, unlike the single-datasource GET.
            List<Dataset> datasources = datasourcesService.getDatasources();

            // The type is captured by this subclass so that the List<Dataset> element type
            // survives serialization.
            GenericEntity<List<Dataset>> entity = new GenericEntity<List<Dataset>>(datasources) {
            };
            return Response.status(Response.Status.OK).entity(entity).build();
        } catch (com.velvilia.pubserver.plannerapi.exceptions.ServiceException e) {
            logger.error("PlannerRestService internal error", e);
            return Response.status(Response.Status.INTERNAL_SERVER_ERROR)
                    .entity(new PlannerApiResource(e.getCode(), e.getMessage())).build();
        }
    }


    /**
     * Handles a REST GET request to the URI {@code /datasources/{id}/users}.
     * <p>
     * Expects the {@link Dataset} name.
     * </p>
     * <p>
     * Returns all {@link User}s found for the given Datasource.
     *
     * @param name the datasource name
     * @return {@code GenericEntity<List<User>>}
     * @throws PubServerException occurs when there is an error retrieving the datasource users information
     */
    @GET
    @Path(PATH_ID_USERS)
    public Response getDatasourceUsersByDatasourceName(@PathParam("id") String name) throws PubServerException {
        try {
            // An empty list is returned as 200 with an empty body list, not as 404.
            List<User> users = datasourcesService.getDatasourceUsers(name);
            // The anonymous subclass preserves List<User> for the message body writer.
            GenericEntity<List<User>> result = new GenericEntity<List<User>>(users) {
            };
            return Response.status(Response.Status.OK).entity(result).build();
        } catch (com.velvilia.pubserver.plannerapi.exceptions.ServiceException e) {
            logger.error("PlannerRestService internal error", e);
            return Response.status(Response.Status.INTERNAL_SERVER_ERROR)
                    .entity(new PlannerApiResource(e.getCode(), e.getMessage())).build();
        }
    }


    /**
     * Handles a REST PUT request to the URI {@code /datasources/{id}/users}.
     * <p>
     * Expects the {@link Dataset} name and a list the {@link User}s id.
     * </p>
     * <p>
     * the user id list will replace all the user assigned to the given datasource.
     *
     * @param name  the datasource name
     * @param users the user ids to assign to the datasource
     * @return {@code List<User>} assigned to the datasource
     * @throws PubServerException occurs when there is an error retrieving the datasource information
     */
    @PUT
    @Path(PATH_ID_USERS)
    public Response setDatasourceUsersByDatasourceName(@PathParam("id") @DefaultValue("") String name, List<User> users) throws PubServerException {
        try {
            // The datasource is resolved first, so an unknown name fails before any assignment is
            // changed.
            Dataset dataset = datasourcesService.getDatasource(name);
            // The body list replaces the current assignment as a whole; the response shows what
            // the service reports as assigned afterwards, not just the request echoed back.
            List<User> newUsers = datasourcesService.setDatasourceUsers(users, dataset);
            GenericEntity<List<User>> result = new GenericEntity<List<User>>(newUsers) {
            };
            return Response.status(Response.Status.OK).entity(result).build();
        } catch (com.velvilia.pubserver.plannerapi.exceptions.ServiceException e) {
            logger.error("PlannerRestService internal error", e);
            return Response.status(Response.Status.INTERNAL_SERVER_ERROR)
                    .entity(new PlannerApiResource(e.getCode(), e.getMessage())).build();
        }
    }
}
