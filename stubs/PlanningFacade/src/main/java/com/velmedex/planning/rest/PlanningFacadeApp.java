// Stands in for the planning server (PlanningFacade): the HTTP interface through which its planning
// client reaches it, under /PlanningFacade/rest.
package com.velmedex.planning.rest;

import com.velvilia.pubserver.webservice.exceptionmapper.GenericExceptionMapper;
import com.velvilia.pubserver.webservice.exceptionmapper.PubServerExceptionMapper;
import com.velvilia.pubserver.webservice.filter.SecuredFilter;

import java.util.HashSet;
import java.util.Set;

import javax.ws.rs.ApplicationPath;
import javax.ws.rs.core.Application;

import org.glassfish.jersey.jackson.JacksonFeature;

@ApplicationPath("rest")
public class PlanningFacadeApp extends Application {

    @Override
    public Set<Class<?>> getClasses() {
        Set<Class<?>> classes = new HashSet<>();
        classes.add(JacksonFeature.class);
        classes.add(PlanningService.class);
        return classes;
    }

    @Override
    public Set<Object> getSingletons() {
        Set<Object> singletons = new HashSet<>();
        singletons.add(new SecuredFilter());
        singletons.add(new PubServerExceptionMapper());
        singletons.add(new GenericExceptionMapper());
        return singletons;
    }

}
