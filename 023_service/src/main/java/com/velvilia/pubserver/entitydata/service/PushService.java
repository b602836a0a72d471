package com.velvilia.pubserver.entitydata.service;

import com.velvilia.pubserver.exception.PubServerException;
import com.velvilia.pubserver.plugin.entitydata.ContentMetaData;
import com.velvilia.pubserver.plugin.interfaces.ConnectorPersistRemote;
import com.velvilia.pubserver.plugin.interfaces.ConnectorPersistRemote.PushCommand;
import com.velvilia.pubserver.plugin.interfaces.ConnectorPersistRemote.PushData;
import com.velvilia.pubserver.session.SessionManagerLocal;
import com.velvilia.pubserver.util.Constants;
import com.velvilia.pubserver.webservice.ServiceResult;
import com.velvilia.pubserver.webservice.filter.Secured;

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
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.NewCookie;
import javax.ws.rs.core.Response;

import org.apache.shiro.SecurityUtils;
import org.apache.shiro.session.Session;
import org.apache.shiro.subject.Subject;

/**
 * Provides a REST interface to push data into the connectors of the PubServer.
 */
@Stateless
@Consumes({MediaType.APPLICATION_JSON, MediaType.APPLICATION_XML})
@Produces({MediaType.APPLICATION_JSON, MediaType.APPLICATION_XML})
@Path("/push")
public class PushService
  extends AbstractService {

  @EJB
  private PushServicePlugin pushServiceImpl;

  /**
   * Pushes data to the given connector.
   *
   * @param instance The name of the instance to which the data must be pushed
   * @param source name of the source
   * @param commandStr name of a {@link PushCommand} constant, or null
   * @param connector connector with the data to be pushed
   * @param data The push block with the data to be pushed
   * @return ServiceResult object
   * @throws PubServerException
   */
  @Path("/command")
  @POST
  @Secured
  public ServiceResult pushData(
    @QueryParam("instance") final String instance,
    @QueryParam("source") final String source,
    @QueryParam("command") final String commandStr,
    @QueryParam("connector") final String connector,
    final ConnectorPersistRemote.PushData data)
    throws PubServerException {
    // A null command is passed on as null. valueOf is case-sensitive and throws
    // IllegalArgumentException for any name that is not a PushCommand constant.
    final PushCommand command = commandStr == null ? null : PushCommand.valueOf(commandStr);
    return pushServiceImpl.pushData(connector, instance, source, command, data);
  }

  // JAX-RS ignores the missing leading slash, so this maps to /push/command2. The command comes
  // from the body, not from a query parameter.
  @Path("command2")
  @POST
  @Secured
  public ServiceResult pushData2(
    @QueryParam("instance") final String instance,
    @QueryParam("source") final String source,
    @QueryParam("connector") final String connector,
    final PushData data)
    throws PubServerException {
    final String PUBHUBDBCON_MAPPED_NAME =
      "com.velvilia.pubserver.connector.jpa.api.PublishingHubDBConnector";
    final String MUACON_MAPPED_NAME = "com.velvilia.pubserver.connector.mua.MuaConnector";

    final PushData flatData = PushServiceUtils.convertDataToFlatStructure(data);
    // The header fields are set from the original data after flattening, replacing whatever the
    // conversion put there.
    flatData.setCommand(data.getCommand());
    flatData.setConnectorEntities(data.getConnectorEntities());
    flatData.setConnectorPlugins(data.getConnectorPlugins());
    flatData.setIdentifier(data.getIdentifier());
    flatData.setInstance(data.getInstance());
    flatData.setModel(data.getModel());

    // connector must be given, or trim() throws. Surrounding whitespace is ignored only for this
    // comparison; the untrimmed name is passed on.
    if (connector.trim().equals(PUBHUBDBCON_MAPPED_NAME)) {
      final List<ContentMetaData> contentMetaData = PushServiceUtils.extractContentMetaData(flatData);
      // Without content meta data, only the single push to the requested connector is made.
      if (contentMetaData.isEmpty()) {
        return pushServiceImpl.pushData(connector, instance, source, null, flatData);

      }
      // push the extracted content meta data to the MUA connector first
      final PushData muaData = new PushData();
      // The MUA payload carries the same header fields, but its only data is the extracted content
      // meta data.
      muaData.setCommand(data.getCommand());
      muaData.setConnectorEntities(data.getConnectorEntities());
      muaData.setConnectorPlugins(data.getConnectorPlugins());
      muaData.setIdentifier(data.getIdentifier());
      muaData.setInstance(data.getInstance());
      muaData.setModel(data.getModel());
      muaData.setContentMetaData(contentMetaData);
      
      final ServiceResult muaResult = pushServiceImpl.pushData(
        MUACON_MAPPED_NAME, instance, source, null, muaData
      );
      // The requested connector is pushed only after the MUA push succeeds. Nothing here undoes
      // the MUA push if the second push fails.
      if (!muaResult.isSuccess()) {
        return muaResult;
      }
      return pushServiceImpl.pushData(connector, instance, source, null, flatData);
    }
    return pushServiceImpl.pushData(connector, instance, source, null, flatData);
  }

  /**
   * GET calls are not supported.
   *
   * @return nothing: the implementation should throw a ServiceException
   * @throws PubServerException Always.
   */
  @Path("/data")
  @GET
  @Secured
  public ServiceResult pushSelect() throws PubServerException {
    // Always throws. GET exists on /data only to reject read attempts with a message.
    throw new ServiceException("This is a push service. GET is not supported. Please read documentation.", null);
  }

  /**
   *
   * @param instance push instance
   * @param source connector name of the source PI
   * @param connector connector name in which to insert the data into
   * @param data the source entity datapush block
   * @return a service result with details of the processing of the push data or an exception with
   * details of the error
   * @throws PubServerException
   */
  @Path("/data")
  @POST
  @Secured
  public ServiceResult pushInsert(
    @QueryParam("instance") final String instance,
    @QueryParam("source") String source,
    @QueryParam("connector") String connector,
    PushData data) throws PubServerException {
    // The implementation takes connector before instance, unlike this method's parameter order.
    return pushServiceImpl.pushInsert(connector, instance, source, data);
  }

  /**
   * Updates the pushed data in the given connector.
   *
   * @param instance push instance
   * @param source connector name of the source PI
   * @param connector connector name in which to update the data
   * @param data the source entity datapush block
   * @return a service result with details of the processing of the push data or an exception with
   * details of the error
   * @throws PubServerException
   */
  @Path("/data")
  @PUT
  @Secured
  public ServiceResult pushUpdate(
    @QueryParam("instance") final String instance,
    @QueryParam("source") String source,
    @QueryParam("connector") String connector,
    PushData data) throws PubServerException {
    return pushServiceImpl.pushUpdate(connector, instance, source, data);
  }

  @Path("/data")
  @DELETE
  @Secured
  public ServiceResult pushDelete(
    @QueryParam("instance") final String instance,
    @QueryParam("source") String source,
    @QueryParam("connector") String connector,
    PushData data) throws PubServerException {
    return pushServiceImpl.pushDelete(connector, instance, source, data);
  }

  /**
   *
   * @param source The name of connector or model - then the model attached to the instance will be
   * looked for the connector entity mapping
   * @param instance name of the push instance
   * @return instance.ProposedEntities
   * @throws PubServerException
   */
  @Path("/model")
  @GET
  @Secured
  public Object getProposedEntities(
    @QueryParam("source") String source,
    @QueryParam("instance") String instance)
    throws PubServerException {
    // Arguments are passed as instance, then source, the reverse of this method's order.
    return pushServiceImpl.getProposedEntities(instance, source);
  }

  // This is not @Secured, so it is reachable without a session. Login failures from the session
  // manager propagate as exceptions.
  @GET
  @Path("/login")
  @Deprecated
  public Response getLogin(
    @DefaultValue("") @QueryParam("user") String user,
    @DefaultValue("") @QueryParam("password") String password) throws PubServerException {

    Session session = null;
    String sessionId = "";
    SessionManagerLocal sm = pluginLibrary.getSessionManager();
    session = sm.login(user, password);
    session.setAttribute("session::client", "REST Client");
    sessionId = session.getId().toString();
    // A cookie version of 1 and a max-age of -1 make this a browser-session cookie on path "/",
    // valid for the whole server.
    NewCookie cookie = new NewCookie(
      Constants.PUBSERVER_SESSSION_NAME, sessionId, "/", null, 1, null, -1, false);
    ServiceResult result = ServiceResult.getSuccessInstance(sessionId);
    return Response.ok(result).cookie(cookie).build();
  }

  @GET
  @Path("/logout")
  @Deprecated
  public Response getLogout() {
    String sessionId = null;
    ServiceResult result = null;
    try {
      Subject subject = SecurityUtils.getSubject();
      sessionId = subject.getSession().getId().toString();
      subject.logout();
      // success is true only if the subject is no longer authenticated after logout.
      logger.debug("Logged out sessionId={}, success={}", sessionId, !subject.isAuthenticated());
      result = ServiceResult.getSuccessInstance(sessionId);
    } catch (Exception e) {
      result = ServiceResult.getErrorInstance(e);
    }
    // A max-age of 0 tells the client to delete the session cookie. It is sent even when logout
    // failed.
    NewCookie cookie = new NewCookie(
      Constants.PUBSERVER_SESSSION_NAME, "", "/", null, 1, null, 0, false);
    return Response.ok(result).cookie(cookie).build();
  }

  /**
   *
   * @param instance the name of the instance for which all caches must be deleted
   * @return service result containing success or error
   * @throws PubServerException
   */
  @Path("/clear-caches")
  @POST
  @Secured
  public ServiceResult postClearCaches(
    @QueryParam("instance") final String instance) throws PubServerException {
    // Clears all caches of the given push instance through the plugin implementation.
    return pushServiceImpl.clearCaches(instance);
  }
  
}
