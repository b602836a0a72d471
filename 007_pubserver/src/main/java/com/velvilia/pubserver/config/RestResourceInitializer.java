/*
 * Configures the Jersey application: scans the webservice package for resources, enables Jackson
 * JSON, multipart requests and JSP views, and sets filter, client and template properties.
 */
package com.velvilia.pubserver.config;

import org.glassfish.jersey.jackson.JacksonFeature;
import org.glassfish.jersey.media.multipart.MultiPartFeature;
import org.glassfish.jersey.server.ResourceConfig;
import org.glassfish.jersey.server.mvc.jsp.JspMvcFeature;

public class RestResourceInitializer extends ResourceConfig {

    public RestResourceInitializer() {

        packages(new String[]{"com.velvilia.pubserver.webservice"});
        register(JacksonFeature.class);
        register(MultiPartFeature.class);
        register(JspMvcFeature.class);
        // Requests under these paths, and the Globals servlet, are served as static content and
        // skip Jersey resource matching.
        property("jersey.config.servlet.filter.staticContentRegex",  "/(js|resources|images|(WEB-INF/views))/.*|/Globals");
        // With forwardOn404 set, a request that no Jersey resource matches goes on down the filter
        // chain instead of getting a 404.
        property("jersey.config.servlet.filter.forwardOn404", Boolean.TRUE);
        property("jersey.config.client.followRedirects", Boolean.TRUE);
        property("jersey.config.server.mvc.templateBasePath.jsp", "/WEB-INF/views");

    }

}
