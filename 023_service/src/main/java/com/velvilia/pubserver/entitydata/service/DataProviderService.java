package com.velvilia.pubserver.entitydata.service;

import com.velvilia.pubserver.exception.PubServerException;
import com.velvilia.pubserver.plugin.PluginControlDefault;
import com.velvilia.pubserver.plugin.annotation.PubServerPlugin;
import com.velvilia.pubserver.plugin.interfaces.DataProviderManagerLocal;
import com.velvilia.pubserver.plugin.interfaces.DataProviderManagerRemote;
import com.velvilia.pubserver.webservice.ServiceResult;
import com.velvilia.pubserver.webservice.filter.Secured;

import java.util.Collection;

import javax.ejb.EJB;
import javax.ejb.LocalBean;
import javax.ejb.Stateless;
import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

/**
 * Service for DataProviderManager plugin.
 */
@LocalBean
@Stateless(mappedName = DataProviderService.MAPPED_NAME)
@Consumes({MediaType.APPLICATION_JSON, MediaType.APPLICATION_XML})
@Produces({MediaType.APPLICATION_JSON, MediaType.APPLICATION_XML})
@Path("/dataprovider")
@PubServerPlugin
@Secured
public class DataProviderService extends AbstractService {

  // Stateless bean name under which this service is registered. It must stay equal to the fully
  // qualified class name.
  public static final String MAPPED_NAME =
    "com.velvilia.pubserver.entitydata.service.DataProviderService";

  @EJB
  private PluginLib pluginLib;

  /**
   * Get method bound to the specific path (/{identifier}) within the base url. All url parameters
   * are optional.
   *
   * @param identifier Special identifier encoded in the resource path.
   * @param model Identifies the enitity model
   * @param entity Entity type identifying the data elements to search for, e.g. Entry, Group
   * (default)
   * @param resultEntity Entity type identifying the data elements to be returned in the result
   * (implies resultClass)
   * @param recordGroup Not more than one field of a record can be returned. If not null this
   * indicates the record grouping: record.grouping-field must exist.
   * @param className Class name to restrict the result
   */
  @GET
  @Path("/{identifier}")
  public ServiceResult get(
    @PathParam("identifier") String identifier,
    @QueryParam("model") String model,
    @QueryParam("entity") String entity,
    @QueryParam("resultEntity") String resultEntity,
    @QueryParam("record") String record,
    @QueryParam("recordGroup") String recordGroup,
    @QueryParam("searchString") String searchString,
    @QueryParam("assortment") String assortment,
    @QueryParam("country") String country,
    @QueryParam("language") String language,
    @QueryParam("well") String well,
    @QueryParam("publication") String publication,
    @QueryParam("targetGroup") String targetGroup,
    @QueryParam("market") String market,
    @QueryParam("documentId") String documentId,
    @QueryParam("resultClass") String className
  ) throws PubServerException {
    String sessionId = PluginControlDefault.getSessionId();
    // The plugin is resolved per call for the current session. A failed lookup therefore takes
    // precedence over a bad resultClass.
    DataProviderManagerRemote provider = (DataProviderManagerRemote) this.pluginLib.getPluginManager().lookupPlugin(
      "DataProviderManager",
      sessionId,
      DataProviderManagerLocal.class
    );
    Class<?> resultClass = null;
    try {
      // A null or empty resultClass means Object.class, i.e. no restriction. Otherwise it must be
      // a fully qualified class name.
      resultClass = (className == null || className.isEmpty())
            ? Object.class
            : Class.forName(className);
    } catch (ClassNotFoundException e) {
      // An unknown class name gives an error ServiceResult instead of an exception, so no
      // exception mapper is involved.
      return ServiceResult.getErrorInstance(e);
    }

    logger.debug("sessionId={}", sessionId);
    logger.debug("identifier={}", identifier);
    logger.debug("model={}", model);
    logger.debug("entity={}", entity);
    logger.debug("resultEntity={}", resultEntity);
    logger.debug("recordGroup={}", recordGroup);
    logger.debug("searchString={}", searchString);
    logger.debug("assortment={}", assortment);
    logger.debug("country={}", country);
    logger.debug("language={}", language);
    logger.debug("well={}", well);
    logger.debug("publication={}", publication);
    logger.debug("targetGroup={}", targetGroup);
    logger.debug("market={}", market);
    logger.debug("documentId={}", documentId);
    logger.debug("resultClass={}", resultClass);

    // All arguments are positional Strings and the compiler accepts them in any order, so this
    // order must match the provider's signature exactly.
    Object result = provider.get(sessionId,
      identifier,
      model,
      entity,
      resultEntity,
      record,
      recordGroup,
      searchString,
      assortment,
      country,
      language,
      well,
      publication,
      targetGroup,
      market,
      documentId,
      resultClass
    );
    // send response using default media type (as defined or overridden by the service)
    // the transformation from object to JSON or XML is done by the container,
    // i.e., mapping elements in the result object to the members of an entity
    return ServiceResult.getSuccessInstance("", (Collection) result);
  }

}
