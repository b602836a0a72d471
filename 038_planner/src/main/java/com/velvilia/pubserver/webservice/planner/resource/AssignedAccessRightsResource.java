/*
 * Exposes assigned access rights, each keyed by a right id and a role name, as JSON or XML under
 * /{db}/{locale}/v1/assignedaccessrights, guarded by PlannerSecuredFilter through @PlannerSecured.
 * Reads build an AssignedAccessRightsFilter for AssignedAccessRightsLocal.getAssignedAccessRights.
 * Writes go through setAssignedAccessRight, either for one record addressed by the path or for a
 * batch whose records carry their own keys. Every method answers a ServiceException with HTTP 500
 * and a PlannerApiResource holding that exception's code and message.
 */
package com.velvilia.pubserver.webservice.planner.resource;

import com.velvilia.pubserver.plannerapi.exceptions.ServiceException;
import com.velvilia.pubserver.plannerapi.interfaces.AssignedAccessRightsLocal;
import com.velvilia.pubserver.plannerapi.resource.AssignedAccessRight;
import com.velvilia.pubserver.plannerapi.resource.AssignedAccessRightPK;
import com.velvilia.pubserver.plannerapi.resource.PlannerApiResource;
import com.velvilia.pubserver.plannerapi.searchfilter.AssignedAccessRightsFilter;
import com.velvilia.pubserver.webservice.planner.filter.PlannerSecured;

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
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.Response.Status;

@Stateless
@Path("/{db}/{locale}/v1/assignedaccessrights")
@Consumes(
{
    MediaType.APPLICATION_JSON, MediaType.APPLICATION_XML
})
@Produces(
{
    MediaType.APPLICATION_JSON, MediaType.APPLICATION_XML
})
@PlannerSecured
public class AssignedAccessRightsResource extends AbstractResource
{
    // Sub-path for one record: the right id, then the role name, e.g.
    // .../assignedaccessrights/r7/editor.
    private static final String PATH_ID = "{rightid}/{roleid}";
    
    @EJB
    AssignedAccessRightsLocal service;
    
    @GET
    public Response getAssignedRights(@QueryParam("rightid") @DefaultValue("") final String rightId, @QueryParam("roleid") @DefaultValue("") final String roleName)
    {
        try
        {
            AssignedAccessRightsFilter filer = new AssignedAccessRightsFilter().setRightId(rightId).setRoleId(roleName);
            List<AssignedAccessRight> rights = service.getAssignedAccessRights(filer);
            
            // Only a null result gives 404; an empty list is returned as 200 with an empty list.
            if (rights == null)
            {
                return Response.status(Status.NOT_FOUND).build();
            }
            else
            {
                GenericEntity<List<AssignedAccessRight>> entity = new GenericEntity<List<AssignedAccessRight>>(rights)
                {
                    // anonymous subclass keeps the generic list type
                };
                return Response.status(Status.OK).entity(entity).build();
            }
        }
        catch (ServiceException e)
        {
            logger.error("PlannerRestService internal error", e);
            return Response.status(Status.INTERNAL_SERVER_ERROR).entity(new PlannerApiResource(e.getCode(), e.getMessage())).build();
        }
    }
    
    @PUT
    public Response setAssignedRights(final List<AssignedAccessRight> rights)
    {
        // A missing or empty body writes nothing and answers 304.
        if (rights == null || rights.isEmpty())
        {
            return Response.status(Status.NOT_MODIFIED).build();
        }
        
        try
        {
            // Each record gets its own status code, and the same list, not the service results, is
            // sent back. For example, three records where the first has no id and the service
            // returns null for the third come back with 404, 200 and 304.
            for (AssignedAccessRight right : rights)
            {
                AssignedAccessRightPK pk = right.getId();
                
                // A record without a key is skipped and never sent to the service.
                if (pk == null)
                {
                    right.setStatuscode(Status.NOT_FOUND.getStatusCode());
                    continue;
                }
                
                String rightId = pk.getKeyname();
                String roleName = pk.getRoleName();
                
                AssignedAccessRight result = service.setAssignedAccessRight(rightId, roleName, right);
                
                if (result == null)
                {
                    right.setStatuscode(Status.NOT_MODIFIED.getStatusCode());
                }
                else
                {
                    right.setStatuscode(Status.OK.getStatusCode());
                }
            }
            
            GenericEntity<List<AssignedAccessRight>> entity = new GenericEntity<List<AssignedAccessRight>>(rights)
            {
                // anonymous subclass keeps the generic list type
            };
            return Response.status(Status.OK).entity(entity).build();
            
        }
        catch (ServiceException e)
        {
            // A ServiceException stops the batch at that record. Records before it have already
            // been passed to the service, and the client then sees only the 500 error.
            logger.error("PlannerRestService internal error", e);
            return Response.status(Status.INTERNAL_SERVER_ERROR).entity(new PlannerApiResource(e.getCode(), e.getMessage())).build();
        }
    }
    
    @GET
    @Path(PATH_ID)
    public Response getAssignedRight(@PathParam("rightid") final String rightId, @PathParam("roleid") final String roleName)
    {
        try
        {
            AssignedAccessRightsFilter filer = new AssignedAccessRightsFilter().setRightId(rightId).setRoleId(roleName);
            
            List<AssignedAccessRight> assignedAccessRight = service.getAssignedAccessRights(filer);
            // Null and empty results both mean 404 here, unlike the list endpoint.
            if (assignedAccessRight == null || assignedAccessRight.isEmpty())
            {
                return Response.status(Status.NOT_FOUND).build();
            }
            // only the first matching record is returned
            return Response.status(Status.OK).entity(assignedAccessRight.get(0)).build();
        }
        catch (ServiceException e)
        {
            logger.error("PlannerRestService internal error", e);
            return Response.status(Status.INTERNAL_SERVER_ERROR).entity(new PlannerApiResource(e.getCode(), e.getMessage())).build();
        }
    }
    
    @PUT
    @Path(PATH_ID)
    public Response setAssignedRight(@PathParam("rightid") final String rightId, @PathParam("roleid") final String roleName, final AssignedAccessRight right)
    {
        try
        {
            // The keys come from the path; the body is passed along as it is.
            AssignedAccessRight result = service.setAssignedAccessRight(rightId, roleName, right);
            if (result == null)
            {
                // When the service returns null, the submitted record is echoed back with 304;
                // otherwise the service's result is returned with 200.
                return Response.status(Status.NOT_MODIFIED).entity(right).build();
            }
            else
            {
                return Response.status(Status.OK).entity(result).build();
            }
        }
        catch (ServiceException e)
        {
            logger.error("PlannerRestService internal error", e);
            return Response.status(Status.INTERNAL_SERVER_ERROR).entity(new PlannerApiResource(e.getCode(), e.getMessage())).build();
        }
    }
    
}
