/*
 * Exposes planner users over REST: searching, bulk update and bulk creation, reading, updating and
 * deleting one user by login, and sub-routes for a user's roles, access rights, sessions, datasets
 * and checked-out documents. Each handler makes a single call to the injected UsersLocal service
 * and wraps any list result in a GenericEntity. Unlike the task and template resources, nothing
 * here adds links. List reads answer 404 when the service returns null or an empty list. The bulk
 * writes and setUser answer 406 for a missing or empty body before calling the service. A
 * ServiceException becomes a logged 500 carrying a PlannerApiResource with its code and message.
 */
package com.velvilia.pubserver.webservice.planner.resource;

import com.velvilia.pubserver.plannerapi.exceptions.ResourceNotFoundException;
import com.velvilia.pubserver.plannerapi.exceptions.ServiceException;
import com.velvilia.pubserver.plannerapi.interfaces.UsersLocal;
import com.velvilia.pubserver.plannerapi.resource.CheckedoutDocument;
import com.velvilia.pubserver.plannerapi.resource.Dataset;
import com.velvilia.pubserver.plannerapi.resource.PlannerApiResource;
import com.velvilia.pubserver.plannerapi.resource.Session;
import com.velvilia.pubserver.plannerapi.resource.User;
import com.velvilia.pubserver.plannerapi.resource.UserAccessRight;
import com.velvilia.pubserver.plannerapi.resource.UserRole;
import com.velvilia.pubserver.plannerapi.searchfilter.UsersFilter;
import com.velvilia.pubserver.webservice.planner.filter.PlannerSecured;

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
import javax.ws.rs.core.Response;
import javax.ws.rs.core.Response.Status;

@Stateless
@Path("/{db}/{locale}/v1/users")
@Consumes({ "application/json", "application/xml" })
@Produces({ "application/json", "application/xml" })
@PlannerSecured
public class UsersResource extends AbstractResource {

	// Sub-route templates shared by each GET/PUT/DELETE pair so both methods of a pair bind the
	// same path; every one names the login segment "id".
	private final static String PATH_ID = "{id}";
	private final static String PATH_ID_ROLES = "{id}/roles";
	private final static String PATH_ID_ACCESSRIGHTS = "{id}/useraccessrights";
	private final static String PATH_ID_SESSIONS = "{id}/sessions";
	private final static String PATH_ID_DATASETS = "{id}/datasets";
	private final static String PATH_ID_CHECKOUTDOC = "{id}/checkoutdocuments";

	// Container-injected service that every handler calls exactly once.
	@EJB
    UsersLocal service;

    /**
     * GET /v1/users Returns users list (ID equals to login)
     *
     * @param login
     *            nullable user login
     * @param firstname
     *            null or part of the first name
     * @param lastname
     *            null or part of the last name
     * @param role
     *            null or role
     * @param datasource
     *            null or datasource
     * @param email
     *            null or part of the email
     * @return
     */
    @GET
    public Response getUsers(@QueryParam("login") @DefaultValue("") String login,
            @QueryParam("firstname") @DefaultValue("") String firstname,
            @QueryParam("lastname") @DefaultValue("") String lastname,
            @QueryParam("role") @DefaultValue("") String role,
            @QueryParam("datasource") @DefaultValue("") String datasource,
            @QueryParam("email") @DefaultValue("") String email) {
        try {
            // Each criterion defaults to "" and is passed through as is, so the service decides
            // which empty values mean no restriction.
            final UsersFilter filter = new UsersFilter().setLogin(login).setFirstName(firstname)
                    .setLastName(lastname).setEmail(email).setRole(role).setDataSource(datasource);

            final List<User> users = service.getUsers(filter);

            // Null and empty results both give 404 with no body, so a search that matches nobody
            // reads as not found rather than as an empty list. The roles, access-rights, sessions,
            // datasets and checked-out-documents reads apply the same rule.
            if (users == null || users.isEmpty()) {
                return Response.status(Status.NOT_FOUND).build();
            }
            // The anonymous GenericEntity subclass keeps the List<User> element type at runtime so
            // the JAX-RS writer can serialise the users.
            final GenericEntity<List<User>> result = new GenericEntity<List<User>>(users) {
            };
            return Response.status(Status.OK).entity(result).build();

        } catch (final ServiceException e) {
            logger.error("PlannerRestService internal error", e);
            return Response.status(Status.INTERNAL_SERVER_ERROR)
                    .entity(new PlannerApiResource(e.getCode(), e.getMessage())).build();
        }
    }

    /**
     * PUT /v1/users
     *
     * @param users
     *            list of users previously returned by the service method
     *            'getUsers()' updated acording to needs (for instance password)
     * @return updated elements stored in the repository
     */
    @PUT
    public Response setUsers(List<User> users) {
        try {
            // A missing or empty body is refused with 406 before the service is called, so the
            // service never gets an empty list from this handler.
            if (users == null || users.isEmpty()) {
                return Response.status(Status.NOT_ACCEPTABLE).build();
            }
            // The response carries the list the service returns after storing, not the list that
            // was sent.
            List<User> result = service.setUsers(users);
            GenericEntity<List<User>> entities = new GenericEntity<List<User>>(result) {
            };
            return Response.status(Status.OK).entity(entities).build();
        } catch (final ServiceException e) {
            logger.error("PlannerRestService internal error", e);
            return Response.status(Status.INTERNAL_SERVER_ERROR)
                    .entity(new PlannerApiResource(e.getCode(), e.getMessage())).build();
        }
    }

    /**
     * POST /v1/users
     *
     * @param users
     *            list of new users to store in the repository
     * @return list of stored users
     */
    @POST
    public Response addUsers(List<User> users) {
        try {
            // Same 406 guard as setUsers: a null or empty list of new users never reaches the
            // service.
            if (users == null || users.isEmpty()) {
                return Response.status(Status.NOT_ACCEPTABLE).build();
            }
            List<User> result = service.addUsers(users);
            GenericEntity<List<User>> entities = new GenericEntity<List<User>>(result) {
            };
            return Response.status(Status.OK).entity(entities).build();
        } catch (final ServiceException e) {
            logger.error("PlannerRestService internal error", e);
            return Response.status(Status.INTERNAL_SERVER_ERROR)
                    .entity(new PlannerApiResource(e.getCode(), e.getMessage())).build();
        }
    }

    /**
     ****************************************************************************
     * User Login should be without special char like \ '/' ... GET
     * /v1/users/{id}
     *
     * @param login
     *            must not be null
     * @return HTTP Status code 200: user exists
     * @throws ResourceNotFoundException
     */
    @GET
    @Path(PATH_ID)
    public Response getUserById(@PathParam("id") String login) throws ResourceNotFoundException {
        try {
            // Unlike the list endpoints there is no null or empty check: whatever the service
            // returns is sent with 200, and failures surface only as a ServiceException mapped to
            // 500.
            User user = service.getUserByID(login);
            return Response.status(Status.OK).entity(user).build();
        } catch (final ServiceException e) {
            logger.error("PlannerRestService internal error", e);
            return Response.status(Status.INTERNAL_SERVER_ERROR)
                    .entity(new PlannerApiResource(e.getCode(), e.getMessage())).build();
        }
    }

    /**
     * PUT /v1/users/{id}
     * 
     * @param login
     *            user login to update
     * @param user
     *            user to store in the repository
     * @return updated user stored in the repository
     */
    @PUT
    @Path(PATH_ID)
    public Response setUser(@PathParam("id") String login, User user) {
        try {
            // A null body gets 406. Otherwise only the User object is handed to the service, and
            // its stored result is returned.
            if (user == null) {
                return Response.status(Status.NOT_ACCEPTABLE).build();
            }
            User result = service.setUser(user);
            return Response.status(Status.OK).entity(result).build();
        } catch (final ServiceException e) {
            logger.error("PlannerRestService internal error", e);
            return Response.status(Status.INTERNAL_SERVER_ERROR)
                    .entity(new PlannerApiResource(e.getCode(), e.getMessage())).build();
        }
    }

    /**
     * DELETE /v1/users/{id}
     * 
     * @param login
     *            user to delete
     * @return status code 200 (deleted)
     */
    @DELETE
    @Path(PATH_ID)
    public Response deleteUserById(@PathParam("id") String login) {
        try {
            // Success answers 200 with no body; a ServiceException from the delete becomes a 500.
            service.deleteUserByID(login);
            return Response.status(Status.OK).build();
        } catch (final ServiceException e) {
            logger.error("PlannerRestService internal error", e);
            return Response.status(Status.INTERNAL_SERVER_ERROR)
                    .entity(new PlannerApiResource(e.getCode(), e.getMessage())).build();
        }
    }

    /**
     * *************************************************************************
     * GET /v1/users/{id}/roles
     *
     * @param login
     *            user Login Should not be null
     * @return HTTP Status code 200
     */
    @GET
    @Path(PATH_ID_ROLES)
    public Response getRoles(@PathParam("id") String login) {
        try {
            // The login comes straight from the path. A user with no roles and an unknown user
            // both get 404.
            final List<UserRole> userRoles = service.getUserRoles(login);

            if (userRoles == null || userRoles.isEmpty()) {
                return Response.status(Status.NOT_FOUND).build();
            }
            final GenericEntity<List<UserRole>> result = new GenericEntity<List<UserRole>>(userRoles) {
            };
            return Response.status(Status.OK).entity(result).build();
        } catch (final ServiceException e) {
            logger.error("PlannerRestService internal error", e);
            return Response.status(Status.INTERNAL_SERVER_ERROR)
                    .entity(new PlannerApiResource(e.getCode(), e.getMessage())).build();
        }
    }

    /**
     * PUT /v1/users/{id}/roles
     *
     * @param login
     *            user to update
     * @param roles
     *            roles to associate with the specified user
     * @return updated mapping
     */
    @PUT
    @Path(PATH_ID_ROLES)
    public Response setRoles(@PathParam("id") String login, List<UserRole> roles) {
        try {
            // There is no guard on the body here: a null or empty roles list goes to the service
            // together with the login, and the mapping it returns is sent back with 200.
            List<UserRole> result = service.setUserToRoles(login, roles);
            GenericEntity<List<UserRole>> entity = new GenericEntity<List<UserRole>>(result) {
            };
            return Response.status(Status.OK).entity(entity).build();
        } catch (final ServiceException e) {
            logger.error("PlannerRestService internal error", e);
            return Response.status(Status.INTERNAL_SERVER_ERROR)
                    .entity(new PlannerApiResource(e.getCode(), e.getMessage())).build();
        }
    }

    /**
     * ************************************************************
     * GET /v1/users/{id}/useraccessrights
     *
     * @param login
     * @param rightId
     *            search access right by id
     * @return Response object
     */
	@GET
	@Path(PATH_ID_ACCESSRIGHTS)
	public Response getAccessRights( @PathParam("id") @DefaultValue("") String login,
									 @QueryParam("rightid") @DefaultValue("") String rightId ) {
		try {
			// rightid defaults to "", so the service always receives both the login and a possibly
			// empty right id and does any narrowing itself.
			final List<UserAccessRight> userAccessRights = service.getUserAccessRights(login, rightId);

			if (userAccessRights == null || userAccessRights.isEmpty()) {
				return Response.status(Status.NOT_FOUND).build();
			}

			final GenericEntity<List<UserAccessRight>> result = new GenericEntity<List<UserAccessRight>>(
					userAccessRights){};
			return Response.status(Status.OK).entity(result).build();
		} catch (final ServiceException e) {
			logger.error("PlannerRestService internal error", e);
			return Response.status(Status.INTERNAL_SERVER_ERROR)
							.entity(new PlannerApiResource(e.getCode(), e.getMessage())).build();
		}
	}

	/**
	 * GET /v1/users/{id}/sessions
	 * 
	 * @param login
	 *            user to search sessions
	 * @return sessions list
	 */
	@GET
	@Path(PATH_ID_SESSIONS)
	public Response getSessions( @PathParam("id") @DefaultValue("") String login ) {
		try {
			// Sessions are looked up by login alone. No sessions, or a null result, gives 404
			// rather than an empty list.
			final List<Session> sessions = service.getUserSessions(login);

			if (sessions == null || sessions.isEmpty()) {
				return Response.status(Status.NOT_FOUND).build();
			}

			final GenericEntity<List<Session>> result = new GenericEntity<List<Session>>(sessions){};
			return Response.status(Status.OK).entity(result).build();
		} catch (final ServiceException e) {
			logger.error("PlannerRestService internal error", e);
			return Response.status(Status.INTERNAL_SERVER_ERROR)
							.entity(new PlannerApiResource(e.getCode(), e.getMessage())).build();
		}
	}

	/**
	 * *************************************************************
	 * GET /v1/users/{id}/datasets
	 * 
	 * @param login
	 *            user to search datasets
	 * @return datasets list
	 */
	@GET
	@Path(PATH_ID_DATASETS)
	public Response getDataSets( @PathParam("id") @DefaultValue("") String login ) {
		try {
			// Same read pattern as sessions: the datasets for the login, with 404 when there are
			// none.
			final List<Dataset> userDatasets = service.getUserDatasets(login);

			if (userDatasets == null || userDatasets.isEmpty()) {
				return Response.status(Status.NOT_FOUND).build();
			}

			final GenericEntity<List<Dataset>> result = new GenericEntity<List<Dataset>>(userDatasets) {
			};
			return Response.status(Status.OK).entity(result).build();
		} catch (final ServiceException e) {
			logger.error("PlannerRestService internal error", e);
			return Response.status(Status.INTERNAL_SERVER_ERROR)
							.entity(new PlannerApiResource(e.getCode(), e.getMessage())).build();
		}
	}

	/**
	 * PUT /v1/users/{id}/datasets
	 * 
	 * @param login
	 *            user to update
	 * @param datasets
	 *            datasets list
	 * @return updated datasets list
	 */
	@PUT
	@Path(PATH_ID_DATASETS)
	public Response setDataSets( @PathParam("id") @DefaultValue("") String login,
								 List<Dataset> datasets ) {
		try {
			// The write result is checked like a read. If the service returns null or an empty
			// list after storing, the caller gets 404 instead of 200, even though the call itself
			// did not fail.
			final List<Dataset> userDatasets = service.setUserDatasets(login, datasets);

			if (userDatasets == null || userDatasets.isEmpty()) {
				return Response.status(Status.NOT_FOUND).build();
			}

			final GenericEntity<List<Dataset>> result = new GenericEntity<List<Dataset>>(userDatasets) {
			};
			return Response.status(Status.OK).entity(result).build();
		} catch (final ServiceException e) {
			logger.error("PlannerRestService internal error", e);
			return Response.status(Status.INTERNAL_SERVER_ERROR)
							.entity(new PlannerApiResource(e.getCode(), e.getMessage())).build();
		}
	}

	/**
	 * GET /v1/users/{id}/checkoutdocuments Returns Objects Checkout by a user
	 * 
	 * @param login
	 *            user to search checked out documents
	 * @return checked out documents
	 */
	@GET
	@Path(PATH_ID_CHECKOUTDOC)
	public Response getCheckoutDocuments( @PathParam("id") @DefaultValue("") String login ) {
		try {
			// Lists the documents the service reports as checked out by this login; none gives
			// 404, and any other result is wrapped and returned with 200.
			final List<CheckedoutDocument> docs = service.getUserCheckedoutDocuments(login);

			if (docs == null || docs.isEmpty()) {
				return Response.status(Status.NOT_FOUND).build();
			}

			final GenericEntity<List<CheckedoutDocument>> result = new GenericEntity<List<CheckedoutDocument>>(docs) {
			};
			return Response.status(Status.OK).entity(result).build();
		} catch (final ServiceException e) {
			logger.error("PlannerRestService internal error", e);
			return Response.status(Status.INTERNAL_SERVER_ERROR)
							.entity(new PlannerApiResource(e.getCode(), e.getMessage())).build();
		}
	}

}
