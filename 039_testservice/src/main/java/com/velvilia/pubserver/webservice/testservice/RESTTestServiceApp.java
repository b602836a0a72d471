package com.velvilia.pubserver.webservice.testservice;

import java.util.Collections;
import java.util.Set;

import javax.ws.rs.ApplicationPath;
import javax.ws.rs.core.Application;

@ApplicationPath("/*")
public class RESTTestServiceApp extends Application {

    @Override
    public Set<Class<?>> getClasses() {
        // Only ExecutorResource is served; any other resource class must be added here.
        return Collections.singleton(ExecutorResource.class);
    }
}
