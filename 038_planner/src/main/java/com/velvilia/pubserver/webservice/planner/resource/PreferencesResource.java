package com.velvilia.pubserver.webservice.planner.resource;

import com.velvilia.pubserver.exception.PubServerException;
import com.velvilia.pubserver.plannerapi.exceptions.ResourceNotFoundException;
import com.velvilia.pubserver.plannerapi.interfaces.PreferencesServiceLocal;
import com.velvilia.pubserver.plannerapi.resource.PlannerApiResource;
import com.velvilia.pubserver.plannerapi.resource.Preference;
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
 * Resource class for preferences. It is mapped to URL /preferences.
 *
 */
@Stateless
@Path("/{db}/{locale}/v1/preferences")
@Consumes({"application/json", "application/xml"})
@Produces({"application/json", "application/xml"})
@PlannerSecured
public class PreferencesResource extends AbstractResource {

        // EJB, which is used for accessing data persistence layer
        @EJB
        PreferencesServiceLocal service;

        /**
         * Generates links for the given resource.
         *
         * @param preference Resource object for which links are generated
         */
        public void generateLinks(Preference preference) {

                // The prefix comes from the URL of the current request, so links built here are
                // only valid while a request is being served.
                String urlPreffix = Utils.getURLPrefix(httpServletRequest.getRequestURL().toString());
                // Preferences are addressed by name, so the self link uses the name instead of a
                // numeric id.
                String urlSuffix = "/preferences/" + preference.getName();

                // generation of link to itself (self)
                preference.getLinks().add(Utils.generateLink("self", "GET", urlPreffix, urlSuffix));

        }

        /**
         * HTTP GET method, which returns preferences with the given type.
         *
         * @param type Type of queried preferences
         * @return Preferences with given type
         */
        @GET
        public Response getPreferences(@QueryParam("type") @DefaultValue("") String type) throws PubServerException {
                try {
                        // An empty type string is passed to the service as is.
                        List<Preference> result = service.getPreferences(type);

                        if (null != result && !result.isEmpty()) {
                                for (Preference pr : result) {
                                        generateLinks(pr);
                                }
                                GenericEntity<List<Preference>> entity = new GenericEntity<List<Preference>>(result) {
                                };
                                return Response.status(Response.Status.OK).entity(entity).build();
                        }

                        // An empty or null result yields 404 with no body, unlike other endpoints
                        // that add a PlannerApiResource.
                        return Response.status(Response.Status.NOT_FOUND).build();
                } catch (PubServerException e) {
                        logger.error("PlannerRestService internal error", e);
                        return Response.status(Response.Status.INTERNAL_SERVER_ERROR)
                                .entity(new PlannerApiResource(e.getCode(), e.getMessage())).build();
                }
        }

        /**
         * HTTP GET method, which returns preferences with the given name.
         *
         * @param id Name of preferences, which should be returned
         * @return Preferences with given name
         */
        @GET
        @Path("{id}")
        public Response getPreference(@PathParam("id") @DefaultValue("") String id) throws PubServerException {
                try {
                        // An unknown name makes the service throw ResourceNotFoundException with
                        // code 2002, which is answered as 404.
                        Preference preference = service.getPreferenceByName(id);

                        generateLinks(preference);
                        return Response.status(Response.Status.OK).entity(preference).build();
                } catch (ResourceNotFoundException e) {
                        return Response.status(Response.Status.NOT_FOUND)
                                .entity(new PlannerApiResource(e.getCode(), e.getMessage())).build();
                } catch (PubServerException e) {
                        logger.error("PlannerRestService internal error", e);
                        return Response.status(Response.Status.INTERNAL_SERVER_ERROR)
                                .entity(new PlannerApiResource(e.getCode(), e.getMessage())).build();
                }
        }

        /**
         * HTTP PUT method, which is used for updating the preference with the
         * given name.
         *
         * @param name Name of preference which should be updated
         * @param preference Updated preference
         * @return Updated preference
         */
        @PUT
        @Path("{id}")
        public Response setPreference(@PathParam("id") @DefaultValue("0") String name, Preference preference) throws PubServerException {
                try {
                        // The path name overrides any name in the body, so the path decides which
                        // preference is updated; a missing body raises a NullPointerException.
                        preference.setName(name);
                        Preference res = service.setPreference(preference);

                        // A null from the service means no preference with that name exists, and
                        // this is reported as 404 with code 2002.
                        if (null == res) {
                                /*
                                 * Preference not found in database
                                 */
                                return Response
                                        .status(Response.Status.NOT_FOUND)
                                        .entity(new PlannerApiResource(2002, "Preference [name = " + name + "] not found")).build();
                        }

                        generateLinks(res);
                        return Response.status(Response.Status.OK).entity(res).build();

                } catch (ResourceNotFoundException e) {
                        return Response.status(Response.Status.NOT_FOUND)
                                .entity(new PlannerApiResource(e.getCode(), e.getMessage())).build();
                } catch (PubServerException e) {
                        logger.error("PlannerRestService internal error", e);
                        return Response.status(Response.Status.INTERNAL_SERVER_ERROR)
                                .entity(new PlannerApiResource(e.getCode(), e.getMessage())).build();
                }
        }

}
