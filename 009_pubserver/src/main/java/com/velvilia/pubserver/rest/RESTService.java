/*
 * Exposes a JSON REST API under /rest for administration: login and logout with a session cookie,
 * dumps of the environment and system properties, session and trace listings (each with an HTML
 * variant on the same path), trace toggling, import jobs looked up through JNDI, import
 * scheduling, plugin configuration creation and password changes. Session, trace and config work
 * goes through managers obtained from the injected StartUpPluginLib bean. The HTML views form a
 * small browser console: the session frameset loads the session list, and that list's links call
 * settrace and listtrace in the content frame. Most handlers turn failures into log and trace
 * entries plus an error status or message rather than rethrowing them.
 */
package com.velvilia.pubserver.rest;

import com.velvilia.pubserver.auth.NotSecured;
import com.velvilia.pubserver.auth.RequiresUser;
import com.velvilia.pubserver.config.ConfigManagerLocal;
import com.velvilia.pubserver.exception.InvalidSessionException;
import com.velvilia.pubserver.exception.PubServerException;
import com.velvilia.pubserver.parameterparser.ReflectionAPIUtils;
import com.velvilia.pubserver.plugin.PluginControlDefault;
import com.velvilia.pubserver.plugin.annotation.PubServerPlugin;
import com.velvilia.pubserver.plugin.interfaces.AuthenticationRemote;
import com.velvilia.pubserver.plugin.interfaces.CometServer4Job;
import com.velvilia.pubserver.session.SessionManagerLocal;
import com.velvilia.pubserver.tracing.TraceManagerLocal;
import com.velvilia.pubserver.tracing.Tracer;
import com.velvilia.pubserver.tracing.TracerFactory;
import com.velvilia.pubserver.tracing.TracerMessage;
import com.velvilia.pubserver.util.Constants;
import com.velvilia.pubserver.util.PubServerUtils;
import com.velvilia.pubserver.webservice.ServiceResult;
import com.velvilia.pubserver.webservice.filter.Secured;
import com.velvilia.pubserver.webservice.ison.StartUpPluginLib;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.ejb.EJB;
import javax.ejb.LocalBean;
import javax.ejb.Stateless;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.Consumes;
import javax.ws.rs.DefaultValue;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.NewCookie;
import javax.ws.rs.core.Response;

import org.apache.commons.lang3.StringEscapeUtils;
import org.apache.shiro.session.Session;
import org.apache.shiro.session.mgt.SimpleSession;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@LocalBean
@Stateless(mappedName = com.velvilia.pubserver.rest.RESTService.MAPPED_NAME)
@PubServerPlugin
@Path("/rest")
@Consumes(MediaType.APPLICATION_JSON)
@Produces(MediaType.APPLICATION_JSON)
@Secured
public class RESTService extends PluginControlDefault {

	/**
	 * Key under which handlers put their human-readable outcome in the returned map.
	 */
	private static final String RESULT_PROP = "result";
	
    /**
     * Injected bean that supplies the session, trace and config managers these handlers use.
     */
    @EJB
    private StartUpPluginLib stplugin;

	/**
	 * Used both as the EJB mapped name in the class annotation and as the tracer's name, so the
	 * two stay in step.
	 */
	public static final String MAPPED_NAME = "com.velvilia.pubserver.rest.RESTService";
	/**
	 * Shared page prefix with the doctype, a UTF-8 meta tag and table border styling, ending after
	 * </head>; callers append the body or frameset and the closing </html>.
	 */
	private static final String HTML_HEADER = "<!DOCTYPE html>"
			+ "<html><head>" + "<meta http-equiv='Content-Type' content='text/html; charset=UTF-8'/>" + 
			"<style>" + 
			"table,th,td{" + 
			"border:1px solid black;" + 
			"border-collapse:collapse;" + 
			"}" + 
			"th,td{" + 
			"padding:5px;" + 
			"}" + 
			"th{" + 
			"text-align:left;" + 
			"}" + 
			"</style>" + 
			"</head>";

    private static final Logger LOGGER = LoggerFactory.getLogger(RESTService.class);
    private static final Tracer TRACER = TracerFactory.getTracer(RESTService.class, RESTService.MAPPED_NAME);

	@GET
	@Path("/system/getenv")
	@RequiresUser
	public Response systemGetEnviroment() {
		// Returns the whole process environment map as the success payload, with no message.
		ServiceResult result = ServiceResult.getSuccessInstance(null, System.getenv());
		return Response.ok().entity(result).build();
	}

	@GET
	@Path("/system/getProperties")
	@RequiresUser
	public Response systemGetProperties() {
		Map<String, Object> map = new HashMap<String, Object>();
		// stringPropertyNames yields only entries whose key and value are both Strings, defaults
		// included, so other properties are left out of the map.
		for (String key : System.getProperties().stringPropertyNames()) {
			map.put(key, System.getProperty(key));
		}
		ServiceResult result = ServiceResult.getSuccessInstance(null, map);
		return Response.ok().entity(result).build();
	}

	@GET
	@Path("/login")
	@NotSecured
	public Response login(@QueryParam("user") @DefaultValue("") String user, @QueryParam("password") @DefaultValue("") String password) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("created", System.currentTimeMillis());
		SessionManagerLocal sessionManager = stplugin.getSessionManager();

	    String sessionId = "";
		
		try {
			// If login throws InvalidSessionException, the catch returns a bare 401 with no body
			// and no cookie.
			Session session = sessionManager.login(user, password);
			session.setAttribute("session::client", "REST Client");
			map.put(RESULT_PROP, "you logged in..." + session.getId().toString());
			sessionId = session.getId().toString();
			LOGGER.info("RESTService.login");
		} catch (InvalidSessionException ise) {
			LOGGER.error("RESTService.login", "", "reason='{}'");			
			return Response.status(Response.Status.UNAUTHORIZED).build();
		}
		// Reached only on success, because the catch returns, so sessionId holds the real id here
		// and never the initial "".
		NewCookie cookie = createSessionCookie(sessionId);
		return Response.status(Response.Status.OK).cookie(new NewCookie[] {cookie}).entity(map).build();
	}   
	   
    /**
     * Builds the cookie with path "/", so it is sent with every path on the host. It has no
     * domain, version 1 and no comment. maxAge -1 sends no Max-Age, which makes it a
     * browser-session cookie. The secure flag is false.
     */
    private NewCookie createSessionCookie(String sessionId) {
        return new NewCookie(Constants.PUBSERVER_SESSSION_NAME,
        							sessionId,
        							"/", null,
        							1, null, -1,
        							false);
    }

	@GET
	@Path("/logout")
	@RequiresUser
	public Response logout(@QueryParam("sessionid") @DefaultValue("") String sessionid) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("created", System.currentTimeMillis());
		SessionManagerLocal sessionManager = stplugin.getSessionManager();

		// Logs out the session named by the sessionid parameter, which need not be the caller's
		// own; a missing parameter arrives as "".
		sessionManager.logout(sessionid);
		
		map.put(RESULT_PROP, "logged out ..." + sessionid);
			
		return Response.status(Response.Status.OK).entity(map).build();
	}   

	
	@GET
	@Path("/session")
	@Produces(MediaType.TEXT_HTML)
	@RequiresUser
	public String sessionFrame() {
		// From /rest/session the relative src resolves to /rest/session/sessionlist, and the links
		// on that page target the frame named 'content'.
		return HTML_HEADER + 
				"<frameset rows='1,3'>" + 
				"<frame name='toc' src='session/sessionlist'></frame>" + 
				"<frame name='content' src='about:blank'></frame>" + 
				"</frameset>" + 
				"</html>";
	}	
	
	@GET
	@Path("/session/sessionlist")
	@RequiresUser
	public List<SimpleSession> sessionlist() {
		return stplugin.getSessionManager().getSessionList();
	}

	@GET
	@Path("/session/sessionlist")
	@Produces(MediaType.TEXT_HTML)
	@RequiresUser
	public Response sessionlistAsHtml() {
		String out = HTML_HEADER + "<body><table><tr><th>sessionId</th><th>login</th><th>trace</th><th>toggle</th><th>log</th></tr>";
		List<SimpleSession> sessions = sessionlist();
		for (SimpleSession currSession: sessions) {
			// Concatenating with "" turns a missing attribute into the text "null" instead of
			// failing.
			String user = currSession.getAttribute("session::login") + "";
			String trace = currSession.getAttribute("trace::active") + "";
			// Only the exact text "true" counts as active, so a session without the attribute
			// ("null") gets a toggle link asking for trace=true.
			boolean isTracing = "true".equals(trace);
			// The relative hrefs resolve against /rest/session/sessionlist, so they reach
			// /rest/session/settrace and /rest/session/listtrace and open in the content frame.
			out += "<tr nowrap='nowrap'><td>" + currSession.getId() + "</td><td>" + user + "</td><td>" + trace + "</td>" 
					+ "<td><a target='content' href='settrace?trace=" + !isTracing +  "&sessionid=" + currSession.getId() + 
					"'>toggle</a></td>" + "<td><a target='content' href='listtrace?sessionid=" + currSession.getId() + "'>log</a></td>" + "</tr>" ;  
		}
		out += "</table></body></html>";
		return Response.status(Response.Status.OK).entity(out).build();
	}
	
	
	@GET
	@Path("/session/listtrace")
	@RequiresUser
	public List<TracerMessage> listtrace(@QueryParam("sessionid") @DefaultValue("") String sessionId,
										 @QueryParam("from") @DefaultValue("*") String from,
			                             @QueryParam("to") @DefaultValue("*") String to,
			                             @QueryParam("pagesize") @DefaultValue("500") String pagesize) {
		
	    // 500 stays in force when parsing fails, and parsed values below 1 are reset to 500.
	    int pageSizeInt = 500;
	    
	    try {
	    	pageSizeInt = Integer.parseInt(pagesize); 
	    	if (pageSizeInt < 1) {
	    		pageSizeInt = 500;
	    	}	    	
	    }
	    catch (NumberFormatException ne) {
	    	// A non-numeric pagesize is only traced as a warning; the request goes on with 500.
	    	TRACER.warning("RESTService.listtrace", "hint", " caught NumberFormatException in RestService:" + ne.getMessage());
	    }
	    
		TraceManagerLocal traceManager = stplugin.getTraceManager();
		List<TracerMessage> traces = traceManager.retrieveTrace(sessionId, PubServerUtils.timeStampToDate(from), PubServerUtils.timeStampToDate(to), "", "");
		// Keeps the last pageSizeInt entries. For example, 1200 traces with pagesize 500 returns
		// indices 700 to 1199. For pagesize "*", parsing fails, but this check skips trimming, so
		// every trace is returned.
		if (!"*".equals(pagesize) && traces.size() > pageSizeInt) {
			return traces.subList(traces.size() - pageSizeInt, traces.size());
		}
		
		return traces;
	}

	@GET
	@Path("/session/listtrace")
	@Produces(MediaType.TEXT_HTML)
	@RequiresUser
	public Response listtraceAsHtml(@QueryParam("sessionid") @DefaultValue("") String sessionId,
									@QueryParam("from") @DefaultValue("*") String from,
									@QueryParam("to") @DefaultValue("*") String to,
			                        @QueryParam("pagesize") @DefaultValue("500") String pagesize) {
		String out = HTML_HEADER + "<body><table><tr><th>id</th><th>timestamp</th><th>sessionId</th><th>login</th><th>type</th>"
									+ "<th>source</th><th>message</th><th>hint</th></tr>";
		// Calls listtrace directly, so both variants apply the same from, to and pagesize rules.
		List<TracerMessage> traces = listtrace(sessionId, from, to, pagesize);
		for (TracerMessage trace: traces) {
			// The message is escaped first and its newlines only then become <br>, so the inserted
			// tags are not themselves escaped. The other columns are inserted unchanged.
			String escapedMessage = StringEscapeUtils.escapeHtml4(trace.getMessage());
			out += "<tr><td>" + trace.getId() + "</td><td>" + trace.getTimestamp() + "</td><td nowrap='nowrap'>" + trace.getSessionId() + "</td>"
					 + " <td>" + trace.getUser() + "</td> <td>" + trace.getType() + "</td> <td>" + trace.getSource() + "</td>"
					+ " <td>" + escapedMessage.replaceAll("\n", "<br>") + "</td> <td>" + trace.getHint() + "</td></tr>" ;
		}
		out += "</table></body></html>";
		return Response.status(Response.Status.OK).entity(out).build();
	}
	
	@GET
	@Path("/session/settrace")
	@RequiresUser
	public Map<String, Object> setTrace(@QueryParam("sessionid") @DefaultValue("") String sessionId,
										@QueryParam("trace") @DefaultValue("") String trace) {
		
		Map<String, Object> map = new HashMap<String, Object>();
		SessionManagerLocal sessionManager = stplugin.getSessionManager();

		try {			
			// The trace parameter goes through PubServerUtils.parseBool, with false as its
			// fallback argument.
			sessionManager.setSessionAttribute(sessionId, "trace::active", PubServerUtils.parseBool(trace, false));

			// Reads the attribute back, so the reply reports the stored value rather than the raw
			// parameter.
			Object newVal = sessionManager.getSessionAttribute(sessionId, "trace::active");
			map.put(RESULT_PROP, "set trace for session <" + sessionId + "> to " + newVal);
		} catch (InvalidSessionException ise) {
			// An unknown session does not change the HTTP status; the failure shows only in the
			// result text.
			LOGGER.error("method:setTrace() InvalidSessionException:" + ise);
			map.put(RESULT_PROP, "set trace for session <" + sessionId + "> to " + trace + "failed!");
		}

		return map;		
	}
	
	@GET
	@Path("/test/importXML")
	@RequiresUser
	public Map<String, Object> importXML(@QueryParam("path") @DefaultValue("") String path) {
		
		final String WILO_IMPORT_MAPPED_NAME = "com.velvilia.pubserver.plugin.importmodule.xml.wilo.WiloASIM";
		final String WILO_IMPORT_JNDI_NAME = "java:global/ImportModuleLibrary/WiloASIM!" + WILO_IMPORT_MAPPED_NAME;
		// The file name and directory default to the literals shown and can be overridden by
		// system properties named after the mapped name plus "$importFile" or "$importPath".
		final String WILO_IMPORT_FILE = System.getProperty(WILO_IMPORT_MAPPED_NAME + "$" + "importFile", "Referenzdaten_NEW_ENG.zip");
		final String WILO_IMPORT_PATH = System.getProperty(WILO_IMPORT_MAPPED_NAME + "$" + "importPath", "C:\\devstack\\Import");
		
		// Only names made of word characters followed by .zip pass; anything else, e.g. "../a.zip"
		// or "data-1.zip", silently falls back to the configured default file.
		if (path.isEmpty() || !path.matches("\\w+\\.zip")) {
			path = WILO_IMPORT_FILE;
		}
		
		// The file name is joined to the import directory with the platform separator; on Windows
		// with the defaults, "x.zip" becomes C:\devstack\Import\x.zip.
		String zipPath = WILO_IMPORT_PATH + File.separatorChar + path;
		
		Map<String, Object> map = new HashMap<String, Object>();
		InitialContext ctx = null;
		
		try {
			ctx = new InitialContext();
			
			CometServer4Job importModul = (CometServer4Job) ctx.lookup(WILO_IMPORT_JNDI_NAME);

			HashMap<String, Object> params = new HashMap<>();
			params.put("ZIPPATH", zipPath);
			// The job's returned result is ignored; "done" is reported once startJob returns
			// without throwing.
			importModul.startJob(params);
			map.put(RESULT_PROP, "done");
			
		} catch (Exception e) {
			// Any failure, such as a lookup error or an exception from the job, ends up as its
			// message in the result map of a normal 200 reply.
			LOGGER.warn("method:importXML() {}: {}", e.getClass().getSimpleName(), e.getMessage());
			LOGGER.debug("method:importXML() Exception Details", e);
			TRACER.error("RESTService.importXML", "hint", " caught exception in RestService:" + e.getMessage());
			map.put(RESULT_PROP, e.getMessage());			
		}

		return map;
	}
	
	@GET
	@Path("/importXMLFromPath")
	@Produces(MediaType.TEXT_HTML)
	@RequiresUser
	public Response importXMLFromPath(@QueryParam("filepath") @DefaultValue("") String pathwithfile,
										@QueryParam("import") @DefaultValue("") String importType) {		
		InitialContext ctx = null;
 		// Each failure path returns early, so the body sent at the end is the xmlresult from the
 		// job's own result.
 		CometServer4Job.Result result = new CometServer4Job.Result(); 
		try {
			ctx = new InitialContext();
			final String jndiName = "java:global/HovalImport/HovalWriter!com.velvilia.pubserver.plugin.importmodule.xml.hoval.HovalWriter";
			CometServer4Job importModul = (CometServer4Job) ctx.lookup(jndiName);
			
			HashMap<String, Object> params = new HashMap<>();
			// The file path and import type are handed to the job unchanged, under the keys
			// XMLPATH and IMPORTTYPE.
			params.put("XMLPATH", pathwithfile);
			params.put("IMPORTTYPE", importType);
			result = importModul.startJob(params);
		} catch (NamingException ne) {
			LOGGER.error("method:setTrace() NamingException: " + ne);
			TRACER.error("RESTService.importXMLFromPath", "hint", " caught exception in RestService: " + ne.getMessage());
			return Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(ne.getMessage()).build();
		} catch (Exception e) {
			LOGGER.error("method:setTrace() Exception: " + e);
			TRACER.error("RESTService.importXMLFromPath", "hint", " caught exception in RestService: " + e.getMessage());
			return Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(e.getMessage()).build();
		}

		return Response.status(Response.Status.OK).entity(result.xmlresult).build();
	}
	
	@GET
	@Path("/CometServer4Job/{appName}/{compName}")
	@RequiresUser
	@Deprecated
	public CometServer4Job.Result startCometServer4Job(@PathParam("appName") @DefaultValue("") String appName,
									  @PathParam("compName") @DefaultValue("") String compName,
									  @Context HttpServletRequest httpServletRequest) throws Exception {
		
		CometServer4Job cometServer4Job = null;
		try {
		    // Builds java:global/<app>/<component>!<CometServer4Job class name> from the two path
		    // segments.
		    String jndiName = "java:global/" + appName + "/" + compName + "!" + CometServer4Job.class.getName();
		    javax.naming.Context ctx = new InitialContext();
	        Object jndiObject = ctx.lookup(jndiName);
	        cometServer4Job = (CometServer4Job)jndiObject;
		} catch (Exception ex) {
			// A failed lookup is only logged and traced, and the method then returns null instead
			// of throwing.
			LOGGER.error("method:startCometServer4Job() Exception:" + ex);
			TRACER.error("RESTService.importXML", "hint", " caught exception in RestService:" + ex.getMessage());
		}
        HashMap<String, Object> params = new HashMap<>();
        // Every request parameter is forwarded. A multi-valued one keeps only its first value, and
        // an empty value array becomes "".
        Set<Map.Entry<String, String[]>> entries = httpServletRequest.getParameterMap().entrySet();
        for(Map.Entry<String, String[]> entry : entries){
        	params.put(entry.getKey(), entry.getValue().length == 0 ? "" : entry.getValue()[0]);
        }
        
        // Exceptions thrown by startJob itself are not caught and propagate to the JAX-RS runtime.
        return cometServer4Job == null ? null : cometServer4Job.startJob(params);
	}	
	
	@GET
	@Path("/import/scheduleImport")
	@Produces(MediaType.TEXT_HTML)
	@RequiresUser
	public Response scheduleImport(@QueryParam("filepath") @DefaultValue("") String filepath,
			@QueryParam("importprofileid") @DefaultValue("") String importprofileid,
			@QueryParam("publicationID") @DefaultValue("") String publicationID,
			@QueryParam("email") @DefaultValue("") String email,
			@Context HttpServletRequest httpServletRequest) {
		
		String out = HTML_HEADER;

		// Reflective call by plugin name and method name. In order, the arguments are an empty
		// string, the profile id, the file path, the publication id and the e-mail. The plugin
		// gets the unescaped values, because escaping happens only after this call.
		Boolean res = (Boolean) ReflectionAPIUtils.callPluginMethod("CometServer4Bridge", "scheduleImport", new Object[] { "", importprofileid,
				filepath, publicationID, email });

		// the request values are echoed into the HTML page
		filepath = StringEscapeUtils.escapeHtml4(filepath);
		importprofileid = StringEscapeUtils.escapeHtml4(importprofileid);
		publicationID = StringEscapeUtils.escapeHtml4(publicationID);
		email = StringEscapeUtils.escapeHtml4(email);

		// true yields 200 with a confirmation; false yields 400 with the same fields and "NOT".
		if (res) {
			out += " File " + filepath + " has been scheduled to import queue. " + "Import Profile: " + importprofileid + ", PublicationID: " + publicationID + ", E-Mail: "
					+ email + "." + "</html>";
			return Response.status(Response.Status.OK).entity(out).build();
		}
		out += " File " + filepath + " has NOT been scheduled to import queue. " + "Import Profile: " + importprofileid + ", PublicationID: " + publicationID + ", E-Mail: "
				+ email + "." + "</html>";
		return Response.status(Response.Status.BAD_REQUEST).entity(out).build();
	}
	

	@POST
    @Path("/create-configuration/{pluginName}/{customTypeName}")
    @Consumes({MediaType.APPLICATION_JSON, MediaType.APPLICATION_XML})
    @Produces({MediaType.APPLICATION_JSON, MediaType.APPLICATION_XML})
	public ServiceResult createConfiguration(@PathParam("pluginName") @DefaultValue("") String pluginName,
										@PathParam("customTypeName") @DefaultValue("") String customTypeName, 
									    @Context HttpServletRequest httpServletRequest)  {
	
        Map<String, Object> initialValues = new HashMap<>();
        String result = "";
        
        // Request parameters become the new configuration's initial values, one value each; a null
        // or empty value array becomes "".
        for (Map.Entry<String, String[]> param : httpServletRequest.getParameterMap().entrySet()){
        	String[] value = param.getValue();
        	initialValues.put(param.getKey(), (value == null || value.length == 0) ? "" : value[0]);
        }
        
        LOGGER.info("createConfiguration for pluginName={} and customTypeName={} with initialValues={}", pluginName, customTypeName, initialValues);
        
        // The session id comes from the inherited getSessionId and is passed to each manager call
        // below.
        String sid = getSessionId();
		try {
			ConfigManagerLocal cm;
			
			cm = stplugin.getConfigManager();
			// The qualified and the short CometProject type names both take the linking branch;
			// every other type only creates the configuration.
			switch (customTypeName) {
				case "com.velvilia.pubserver.comet.entity.CometProject":
				case "CometProject":
					
					String cometProjectIdentifier = (String) initialValues.get("identifier");
					String resourceName = (String) initialValues.get("resourceName");
					result =  cm.createConfiguration(sid, pluginName, customTypeName, initialValues);
					
					// When the identifier is present and non-empty, the new project is linked
					// through linkCometProject2Resource on the admin bean. That call gets the
					// session, the identifier and resourceName, which may be null. Otherwise
					// linking is skipped.
					if ((cometProjectIdentifier != null) && !cometProjectIdentifier.isEmpty()) {
						final String jndi = "java:global/CometServerLight/CometServer/AdminBean!com.velmedex.server.ejb.admin.AdminLocal";
						ReflectionAPIUtils.callPluginMethodUnchecked(jndi, "linkCometProject2Resource", new Object[] {sid, cometProjectIdentifier, resourceName });
					}
					break;
							
				default:
					result =  cm.createConfiguration(sid, pluginName, customTypeName, initialValues);
					break;
			}
			
			LOGGER.info("createConfiguration succeeded for pluginName={} and customTypeName={} with initialValues={}", pluginName, customTypeName, initialValues);
			return ServiceResult.getSuccessInstance(result);
		}
		catch (PubServerException e) {
			LOGGER.warn("createConfiguration failed for session={}, pluginName={} and customTypeName={} with initialValues={}: {}", sid, pluginName, customTypeName, initialValues, e.getMessage());
			return ServiceResult.getErrorInstance(e);
		}
	}

	@POST
    @Path("/change-password")
    @Consumes({MediaType.APPLICATION_JSON, MediaType.APPLICATION_XML})
    @Produces({MediaType.APPLICATION_JSON, MediaType.APPLICATION_XML})
	public ServiceResult changePassword(@QueryParam("login") @DefaultValue("") String login,
										@QueryParam("oldPassword") @DefaultValue("") String oldPassword,
										@QueryParam("newPassword") @DefaultValue("") String newPassword) {
        String sid = getSessionId();
		try {
			InitialContext initialContext = new InitialContext();
			// The user manager is looked up on every call. Any exception, whether the lookup fails
			// or setPassword throws, becomes an error ServiceResult.
			final AuthenticationRemote userManager = (AuthenticationRemote) initialContext.lookup("com.velvilia.pubserver.usermanager");
			
			String result = userManager.setPassword(sid, login, oldPassword, newPassword);

			LOGGER.info("change password succeeded for session={}", sid);
			return ServiceResult.getSuccessInstance(result);
		} 
		catch (Exception e) {
			LOGGER.warn("change password failed for session={}: {}", sid, e.getMessage());
			return ServiceResult.getErrorInstance(e);
		}
	}
}
