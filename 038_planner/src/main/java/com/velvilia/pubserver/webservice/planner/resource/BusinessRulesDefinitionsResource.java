/*
 * Serves business rule definitions read-only as JSON or XML under
 * /{db}/{locale}/v1/businessruledefinitions, behind PlannerSecuredFilter. Definitions come from
 * BusinessRulesDefinitionServiceLocal, and each returned one gets a self link before it is sent. A
 * ServiceException becomes HTTP 500 with the exception's code and message.
 */
package com.velvilia.pubserver.webservice.planner.resource;

import com.velvilia.pubserver.exception.PubServerException;
import com.velvilia.pubserver.plannerapi.exceptions.ServiceException;
import com.velvilia.pubserver.plannerapi.interfaces.BusinessRulesDefinitionServiceLocal;
import com.velvilia.pubserver.plannerapi.resource.BusinessRuleDefinition;
import com.velvilia.pubserver.plannerapi.resource.PlannerApiResource;
import com.velvilia.pubserver.webservice.planner.filter.PlannerSecured;
import com.velvilia.pubserver.webservice.planner.resource.utils.Utils;

import java.util.List;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.GenericEntity;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.Response.Status;

@Stateless
@Path("/{db}/{locale}/v1/businessruledefinitions")
@Consumes(
{
    MediaType.APPLICATION_JSON, MediaType.APPLICATION_XML
})
@Produces(
{
    MediaType.APPLICATION_JSON, MediaType.APPLICATION_XML
})
@PlannerSecured
public class BusinessRulesDefinitionsResource extends AbstractResource
{
    
    @EJB
    BusinessRulesDefinitionServiceLocal service;
    
    // Appends, and does not replace, a "self" GET link built from the current request URL via
    // Utils and the path /businessruledefinitions/<id>. It therefore needs the injected
    // httpServletRequest of a live request.
    public void generateLinks(final BusinessRuleDefinition ruleDef)
    {
        ruleDef.getLinks().add(Utils.generateLink("self", "GET", Utils.getURLPrefix(httpServletRequest.getRequestURL().toString()), "/businessruledefinitions/" + ruleDef.getId()));
    }
    
    @GET
    @Path("{id}")
    public Response getRuleDefinitionById(@PathParam("id") final String id) throws PubServerException
    {
        try
        {
            try
            {
                // A non-numeric id such as "abc" makes parseInt throw, and the inner catch answers
                // 406 with code 2003.
                final Integer idInt = Integer.parseInt(id);
                BusinessRuleDefinition ruleDef = service.getBusinessRuleDefinition(idInt);
                generateLinks(ruleDef);
                return Response.status(Status.OK).entity(ruleDef).build();
            }
            catch (NumberFormatException nfe)
            {
                return Response.status(Status.NOT_ACCEPTABLE)
                        .entity(new PlannerApiResource(2003, "BusinessRuleDefinition [id = " + id + "] is not accetable, because id should be numeric value")).build();
            }
        }
        catch (ServiceException e)
        {
            logger.error("PlannerRestService internal error", e);
            return Response.status(Status.INTERNAL_SERVER_ERROR).entity(new PlannerApiResource(e.getCode(), e.getMessage())).build();
        }
        
    }
    
    @GET
    public Response getRuleDefinitions() throws PubServerException
    {
        try
        {
            List<BusinessRuleDefinition> businessRules = service.getBusinessRulesDefinitions();
            // A null list means 404; an empty list is returned as 200 with no entries.
            if (null != businessRules)
            {
                // Links are added to every definition before the list is wrapped for
                // serialization.
                for (BusinessRuleDefinition rule : businessRules)
                {
                    generateLinks(rule);
                }
                GenericEntity<List<BusinessRuleDefinition>> entity = new GenericEntity<List<BusinessRuleDefinition>>(businessRules)
                {
                    // anonymous subclass keeps the generic list type
                };
                
                return Response.status(Status.OK).entity(entity).build();
            }
            else
            {
                return Response.status(Status.NOT_FOUND).build();
            }
        }
        catch (ServiceException e)
        {
            logger.error("PlannerRestService internal error", e);
            return Response.status(Status.INTERNAL_SERVER_ERROR).entity(new PlannerApiResource(e.getCode(), e.getMessage())).build();
        }
    }
    
}
