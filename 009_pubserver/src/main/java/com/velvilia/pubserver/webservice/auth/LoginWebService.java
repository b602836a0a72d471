/*
 * Handles REST login and logout for the server over both GET and POST. Both GET login routes hand
 * their query parameters to postLogin. postLogin opens a session through the session manager from
 * the injected plugin library, marks the session as a REST client, and returns the session id
 * twice: as the plain-text body and as an HTTP-only cookie. Logout finds the current session id
 * from the security subject, falls back to a request header, and asks the same session manager to
 * end that session.
 */
package com.velvilia.pubserver.webservice.auth;

import com.velvilia.pubserver.auth.NotSecured;
import com.velvilia.pubserver.auth.RequiresGuest;
import com.velvilia.pubserver.auth.RequiresUser;
import com.velvilia.pubserver.exception.InvalidSessionException;
import com.velvilia.pubserver.plugin.annotation.PubServerPlugin;
import com.velvilia.pubserver.session.SessionManagerLocal;
import com.velvilia.pubserver.util.Constants;
import com.velvilia.pubserver.webservice.filter.Secured;
import com.velvilia.pubserver.webservice.ison.StartUpPluginLib;

import javax.ejb.EJB;
import javax.ejb.LocalBean;
import javax.ejb.Stateless;
import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.Consumes;
import javax.ws.rs.DefaultValue;
import javax.ws.rs.FormParam;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.NewCookie;
import javax.ws.rs.core.Response;

import org.apache.shiro.SecurityUtils;
import org.apache.shiro.session.Session;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Path("/login")
@LocalBean
@Stateless(mappedName = LoginWebService.MAPPED_NAME)
@PubServerPlugin
public class LoginWebService {
  private static final Logger LOGGER = LoggerFactory
      .getLogger(LoginWebService.class);
  public static final String MAPPED_NAME = "com.velvilia.pubserver.webservice.auth.LoginWebService";

  /**
   * Plugin library that supplies the session manager used by both login and logout.
   */
  @EJB
  StartUpPluginLib stplugin;

  /**
   * Request injected by JAX-RS. postLogin reads it for isSecure, null-checking it first.
   * getSessionId reads a header from it as its fallback.
   */
  @Context
  private HttpServletRequest httpServletRequest;

  @GET
  @Path("/auth")
  @Produces(MediaType.TEXT_PLAIN)
  @RequiresGuest
  @NotSecured
  public Response getAuth(
      final @DefaultValue("") @QueryParam(value = "user") String user,
      final @DefaultValue("") @QueryParam(value = "password") String password) {
    // Missing credentials default to empty strings and go straight to postLogin, so this route
    // answers exactly like POST /login.
    return postLogin(user, password);
  }

  @GET
  @Path("/login")
  @Produces(MediaType.TEXT_PLAIN)
  @RequiresGuest
  @NotSecured
  public Response getLogin(
      final @DefaultValue("") @QueryParam(value = "user") String user,
      final @DefaultValue("") @QueryParam(value = "password") String password) {
    // Same delegation as getAuth, served at a second path.
    return postLogin(user, password);
  }

  /**
   * This specifies that to be able to call getLogout() you have to be a user.
   */
  @GET
  @Path("/logout")
  @Produces(MediaType.TEXT_PLAIN)
  @RequiresUser
  @Secured
  public Response getLogout(final @Context HttpServletRequest request) {
    // Passes the request on, although postLogout resolves the id through getSessionId and the
    // injected field.
    return postLogout(request);
  }

  @POST
  @Path("/login")
  @Produces(MediaType.TEXT_PLAIN)
  @Consumes("application/x-www-form-urlencoded")
  public Response postLogin(
      final @DefaultValue("") @FormParam("user") String user,
      final @DefaultValue("") @FormParam("password") String password) {
    Session session = null;
    String sessionId = "";
    try {
      SessionManagerLocal sm = stplugin.getSessionManager();
      // A failed login is handled only as InvalidSessionException, which becomes a 401 below; any
      // other exception propagates to the container.
      session = sm.login(user, password);
      session.setAttribute("session::client", "REST Client");
      sessionId = session.getId().toString();
    } catch (InvalidSessionException e) {
      LOGGER.error(" method: postLogin() Exception caught;" + e);
      // status(UNAUTHORIZED) replaces the 500 set by serverError(), so the client receives 401.
      return Response.serverError().status(Response.Status.UNAUTHORIZED).build();
    }
    // Arguments are: path "/", no domain, version 1, no comment, maxAge -1 (no Max-Age, so the
    // cookie lasts for the browser session), and no expiry. The cookie is Secure only when the
    // request came over HTTPS, and HttpOnly so page scripts cannot read it.
    NewCookie cookie = new NewCookie(Constants.PUBSERVER_SESSSION_NAME, sessionId, "/", null, 1, null, -1, null,
        httpServletRequest != null && httpServletRequest.isSecure(), true);
    // The id is also the body, so clients that do not handle cookies can send it back themselves.
    return Response.ok(sessionId).cookie(new NewCookie[]{cookie}).build();
  }

  @POST
  @Path("/logout")
  @Secured
  public Response postLogout(final @Context HttpServletRequest request) {
    // This value is returned only if resolving the id throws before anything is assigned.
    String sessionId = "-";
    try {
      sessionId = getSessionId();
      // A null id skips the logout call. This happens when there is no subject session and the
      // header is absent.
      if (sessionId != null) {
        stplugin.getSessionManager().logout(sessionId);
      }
    } catch (Exception e) {
      // Failures are logged and swallowed, so logout always answers 200 with whatever id was
      // resolved.
      LOGGER.error("method: postLogout() Exception caught;" + e);
    }
    return Response.ok(sessionId).build();
  }

  /**
   * Prefers the Shiro subject's session id. On any exception it reads the session-name header
   * instead, which gives null when the header is absent.
   */
  private String getSessionId() {
    try {
      return SecurityUtils.getSubject().getSession().getId().toString();
    } catch (Exception e) {
      LOGGER.error("getSessionId() exception caught:" + e);
      return httpServletRequest.getHeader(Constants.PUBSERVER_SESSSION_NAME);
    }
  }
}
