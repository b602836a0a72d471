package com.velvilia.pubserver.webservice.planner.resource;

import com.velvilia.pubserver.plugin.PluginControlDefault;
import com.velvilia.pubserver.webservice.planner.pluginlib.PluginLib;

import java.lang.invoke.MethodHandles;

import javax.ejb.EJB;
import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.core.Context;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Common base for planner resources: gives access to the servlet request and the injected plugin
 * library.
 */
public abstract class AbstractResource extends PluginControlDefault
{
    
    @Context
    protected HttpServletRequest httpServletRequest;
    
    @EJB
    PluginLib pluginLibrary;
    
    /**
     * Resolves to AbstractResource itself, so every subclass logs under this one class name.
     */
    protected static Logger logger = LoggerFactory.getLogger(MethodHandles.lookup().lookupClass());
    
    public HttpServletRequest getHttpServletRequest()
    {
        return httpServletRequest;
    }
    
    /**
     * checks the parameter can be interpreted as Integer
     * 
     * @param value value of the literal to parse
     * @param paramanme parameter name to display it in the error message - what was wrong
     * @return converted value
     * @throws NumberFormatException
     */
    protected int checkNumericParam(final String value, final String paramanme) throws NumberFormatException
    {
        try
        {
            return Integer.parseInt(value);
        }
        catch (NumberFormatException nfe)
        {
            logger.error("Planner Rest Service NumberFormatException", nfe);
            throw new NumberFormatException("param[" + paramanme + " = '" + value + "'] is not acceptable, because id should be numeric value");
        }
    }
    
}
