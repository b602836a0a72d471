/*
 * Registers the JAX-RS application at the root path, listing the resource classes (RESTService,
 * PublicationsRESTService and three web services) for the runtime to instantiate, and two filter
 * objects as singletons.
 */
package com.velvilia.pubserver.rest;

import com.velvilia.pubserver.webservice.auth.LoginWebService;
import com.velvilia.pubserver.webservice.document.DocumentWebService;
import com.velvilia.pubserver.webservice.document.RepositoryService;
import com.velvilia.pubserver.webservice.filter.RestServiceSecuredFilter;
import com.velvilia.pubserver.webservice.filter.SecuredFilter;

import java.util.HashSet;
import java.util.Set;

import javax.ws.rs.ApplicationPath;
import javax.ws.rs.core.Application;

@ApplicationPath("/*")
public class RESTServiceApp extends Application {
	
    @Override
    public Set<Class<?>> getClasses() {
        final Set<Class<?>> classes = new HashSet<Class<?>>();
        classes.add(PublicationsRESTService.class);
        classes.add(RESTService.class);
        
        classes.add(LoginWebService.class);
        classes.add(DocumentWebService.class);
        classes.add(RepositoryService.class);
        
        return classes;
    }

    @Override
    public Set<Object> getSingletons() {
        // These filter instances are created once here and shared across requests, unlike the
        // resource classes listed above.
        final Set<Object> singletons = new HashSet<Object>();
        singletons.add(new SecuredFilter());
        singletons.add(new RestServiceSecuredFilter());
        return singletons;
    }
}
