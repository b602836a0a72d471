/*
 * Serves business rules read-only as JSON or XML under /{db}/{locale}/v1/businessrules, behind
 * PlannerSecuredFilter. A rule is fetched by numeric id or searched with a BusinessRulesFilter
 * built from query parameters, and each returned rule gets a self link. Non-numeric ids give HTTP
 * 406 with code 2003, and a ServiceException gives 500 with its own code and message.
 */
package com.velvilia.pubserver.webservice.planner.resource;

import com.velvilia.pubserver.exception.PubServerException;
import com.velvilia.pubserver.plannerapi.exceptions.ServiceException;
import com.velvilia.pubserver.plannerapi.interfaces.BusinessRulesServiceLocal;
import com.velvilia.pubserver.plannerapi.resource.BusinessRule;
import com.velvilia.pubserver.plannerapi.resource.PlannerApiResource;
import com.velvilia.pubserver.plannerapi.searchfilter.BusinessRulesFilter;
import com.velvilia.pubserver.webservice.planner.filter.PlannerSecured;
import com.velvilia.pubserver.webservice.planner.resource.utils.Utils;

import java.util.List;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.ws.rs.Consumes;
import javax.ws.rs.DefaultValue;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.GenericEntity;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.Response.Status;

@Stateless
@Path("/{db}/{locale}/v1/businessrules")
@Consumes(
{
    MediaType.APPLICATION_JSON, MediaType.APPLICATION_XML
})
@Produces(
{
    MediaType.APPLICATION_JSON, MediaType.APPLICATION_XML
})
@PlannerSecured
public class BusinessRulesResource extends AbstractResource
{
    
    @EJB
    BusinessRulesServiceLocal service;
    
    // Appends a "self" GET link built from the current request URL and /businessrules/<id>;
    // calling it twice on one rule adds two links.
    public void generateLinks(final BusinessRule rule)
    {
        rule.getLinks().add(Utils.generateLink("self", "GET", Utils.getURLPrefix(httpServletRequest.getRequestURL().toString()), "/businessrules/" + rule.getId()));
    }
    
    @GET
    @Path("{id}")
    public Response getRuleResultById(@PathParam("id") final String id) throws PubServerException
    {
        try
        {
            try
            {
                // For example, id "12" is fetched as 12, while "12a" fails parsing and gets 406
                // without reaching the service.
                final Integer idInt = Integer.parseInt(id);
                BusinessRule rule = service.getBusinessRule(idInt);
                generateLinks(rule);
                return Response.status(Status.OK).entity(rule).build();
            }
            catch (NumberFormatException nfe)
            {
                logger.error("Planner Rest Service NumberFormatException", nfe);
                return Response.status(Status.NOT_ACCEPTABLE).entity(new PlannerApiResource(2003, "BusinessRule [id = " + id + "] is not accetable, because id should be numeric value")).build();
            }
        }
        catch (ServiceException e)
        {
            logger.error("PlannerRestService internal error", e);
            return Response.status(Status.INTERNAL_SERVER_ERROR).entity(new PlannerApiResource(e.getCode(), e.getMessage())).build();
        }
    }
    
    @GET
    public Response getRuleResults(@QueryParam("documentid") @DefaultValue("") final String documentid, @QueryParam("ruleid") @DefaultValue("0") final String ruleid, @QueryParam("spreadid") @DefaultValue("-1") final String spreadID, @QueryParam("status") @DefaultValue("") final String status) throws PubServerException
    {
        try
        {
            Integer intRuleID = null;
            // Only an explicitly empty value, as in ?ruleid=, skips parsing and leaves the rule id
            // null; an absent ruleid arrives as "0" and becomes 0.
            if (!"".equals(ruleid))
            {
                try
                {
                    intRuleID = Integer.parseInt(ruleid);
                }
                catch (NumberFormatException nfe)
                {
                    logger.error("Planner Rest Service NumberFormatException", nfe);
                    // The message names the offending parameter, so clients can tell ruleid errors
                    // from spreadid errors.
                    return Response.status(Status.NOT_ACCEPTABLE).entity(new PlannerApiResource(2003, "BusinessRule [ruleid = " + ruleid + "] is not accetable, because id should be numeric value")).build();
                }
            }
            
            // Here an empty value keeps -1, the same as the default, so ?spreadid= and an absent
            // spreadid both filter with -1.
            Integer intSpreadID = -1;
            if (!"".equals(spreadID))
            {
                try
                {
                    intSpreadID = Integer.parseInt(spreadID);
                }
                catch (NumberFormatException nfe)
                {
                    logger.error("Planner Rest Service NumberFormatException", nfe);
                    return Response.status(Status.NOT_ACCEPTABLE).entity(new PlannerApiResource(2003, "BusinessRule [spreadid = " + spreadID + "] is not accetable, because id should be numeric value")).build();
                }
            }
            
            // documentid and status are passed to the filter as strings without checks.
            BusinessRulesFilter filter = new BusinessRulesFilter().setDocumentId(documentid).setRuleId(intRuleID).setSpreadId(intSpreadID).setStatus(status);
            List<BusinessRule> businessRules = service.getBusinessRules(filter);
            // Each rule in the result is given its self link before serialization.
            for (BusinessRule rule : businessRules)
            {
                generateLinks(rule);
            }
            
            GenericEntity<List<BusinessRule>> entity = new GenericEntity<List<BusinessRule>>(businessRules)
            {
                // anonymous subclass keeps the generic list type
            };
            
            return Response.status(Status.OK).entity(entity).build();
        }
        catch (ServiceException e)
        {
            logger.error("PlannerRestService internal error", e);
            return Response.status(Status.INTERNAL_SERVER_ERROR).entity(new PlannerApiResource(e.getCode(), e.getMessage())).build();
        }
    }
    
}
