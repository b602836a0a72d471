/*
 * JAX-RS resource with two GET endpoints: report returns HTML and report/xml returns XML. Each one
 * first resolves the caller's session id from the request. The HTML endpoint looks up the kernel
 * PluginManager through JNDI, asks it for the EntityModelReport plugin under that session, and
 * delegates to action. The XML endpoint calls Report.getReportData directly.
 */
package com.velvilia.pubserver.action.entitymodelreport;

import com.velvilia.pubserver.plugin.PluginManagerLocal;
import com.velvilia.pubserver.util.Constants;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;

import org.slf4j.LoggerFactory;

@Path("")
public class ReportService {

    @Context
    HttpServletRequest httpServletRequest;

    public ReportService() {
        super();
    }

    @GET
    @Path("report")
    @Produces(MediaType.TEXT_HTML)
    public String getReport(@QueryParam("model") final String model, @QueryParam("stylesheet") final String stylesheet) {
        // A null or empty model returns this plain message as the response body, and no lookup is
        // made.
        if (model == null || model.isEmpty()) {
            return "no model specified";
        }
        final PluginManagerLocal pluginManager = getSomeKernelManager("java:global/PubServerKernel/PluginManager!com.velvilia.pubserver.plugin.PluginManagerLocal", PluginManagerLocal.class);
        final EntityModelReport actionPlugin = pluginManager.lookupPlugin(EntityModelReport.MAPPED_NAME, getSessionId(), EntityModelReport.class);
        // The stylesheet query value goes in as action's entity argument, so it names a config
        // entry. For example, ?model=m&stylesheet=compact uses the entry named compact; without
        // the parameter, the default stylesheet is used.
        return actionPlugin.action(getSessionId(), model, stylesheet, null, null, null);
    }

    @GET
    @Path("report/xml")
    @Produces(MediaType.APPLICATION_XML)
    public String getReportAsXML(@QueryParam("model") final String model) {
        // Unlike getReport, this endpoint passes the model straight through without checking it
        // for null or empty.
        return Report.getReportData(getSessionId(), model);
    }

    /**
     * Looks in three places in a fixed order: the request header first, then the request
     * parameter, then a cookie, all under the same name. The first non-null value wins. If none is
     * found, null is returned.
     */
    private String getSessionId() {
        String result = this.httpServletRequest.getHeader(Constants.PUBSERVER_SESSSION_NAME);
        if (result != null) {
            return result;
        }
        result = this.httpServletRequest.getParameter(Constants.PUBSERVER_SESSSION_NAME);
        if (result != null) {
            return result;
        }
        final Cookie[] cookies = this.httpServletRequest.getCookies();
        if (cookies != null) {
            // Among cookies with the same name, the first one in the array is used.
            for (final Cookie cookie : cookies) {
                if (cookie.getName().equals(Constants.PUBSERVER_SESSSION_NAME)) {
                    return cookie.getValue();
                }
            }
        }
        return result;
    }

    /**
     * Returns null when the JNDI lookup throws a NamingException, which is logged, or when the
     * bound object is not an instance of clazz.
     */
    protected <T> T getSomeKernelManager(final String mappedName, final Class<T> clazz) {
        Object someKernelManager = null;
        try {
            final InitialContext initialContext = new InitialContext();
            someKernelManager = initialContext.lookup(mappedName);
        }
        catch (final NamingException e) {
            LoggerFactory.getLogger(getClass()).error("", e);
        }
        return clazz.isInstance(someKernelManager) ? clazz.cast(someKernelManager) : null;
    }

}
