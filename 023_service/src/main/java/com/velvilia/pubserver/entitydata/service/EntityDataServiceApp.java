/*
 * Registers the JAX-RS classes and providers of the entity data REST application under the root
 * path. getClasses lists classes the runtime instantiates itself: Jackson JSON support, the
 * service resources and a reader. getSingletons supplies one shared instance each of the security
 * filter and two exception mappers.
 */
package com.velvilia.pubserver.entitydata.service;

import com.velvilia.pubserver.webservice.exceptionmapper.GenericExceptionMapper;
import com.velvilia.pubserver.webservice.exceptionmapper.PubServerExceptionMapper;
import com.velvilia.pubserver.webservice.filter.SecuredFilter;

import java.util.HashSet;
import java.util.Set;

import javax.ws.rs.ApplicationPath;
import javax.ws.rs.core.Application;

import org.glassfish.jersey.jackson.JacksonFeature;

/**
 * Encapsulates the application config for the EntityData Service.
 */
@ApplicationPath("/*")
public class EntityDataServiceApp extends Application {

  @Override
  public Set<Class<?>> getClasses() {
    final Set<Class<?>> classes = new HashSet<>();
    // JacksonFeature lets Jackson do the JSON conversion of the result objects the services
    // return.
    classes.add(JacksonFeature.class);
    classes.add(ConnectorService.class);
    classes.add(DataProviderService.class);
    classes.add(EntityManagerService.class);
    classes.add(EntityModelService.class);
    classes.add(PushService.class);
    classes.add(EntityDataReader.class);

    return classes;
  }

  /**
   * The runtime shares these instances across all requests, so they must not hold per-request
   * state.
   */
  @Override
  public Set<Object> getSingletons() {
    final Set<Object> singletons = new HashSet<>();

    // register filters (Service parameter checks & authentication)
    singletons.add(new SecuredFilter());

    // register exception mappers
    singletons.add(new PubServerExceptionMapper());
    singletons.add(new GenericExceptionMapper());

    return singletons;
  }
}
