/*
 * Builds the Jersey application by scanning com.velvilia.pubserver for resources and providers and
 * enabling Jackson, multipart and JSP MVC support. Requests whose paths match the static regex
 * skip Jersey so the servlet container serves them.
 */
package com.velvilia.pubserver.config;

import org.glassfish.jersey.client.ClientProperties;
import org.glassfish.jersey.jackson.JacksonFeature;
import org.glassfish.jersey.media.multipart.MultiPartFeature;
import org.glassfish.jersey.server.ResourceConfig;
import org.glassfish.jersey.server.mvc.jsp.JspMvcFeature;
import org.glassfish.jersey.servlet.ServletProperties;

public class JerseyInitializer extends ResourceConfig {
	public JerseyInitializer() {

		packages("com.velvilia.pubserver");
		register(JacksonFeature.class);
		register(MultiPartFeature.class);
		register(JspMvcFeature.class);
		
		// Enable WEB-INF/views
		property(ServletProperties.FILTER_STATIC_CONTENT_REGEX, "/(js|resources|(WEB-INF/views))/.*");
		// When Jersey runs as a filter, requests it cannot match are passed on down the filter
		// chain instead of ending in a 404 here.
		property(ServletProperties.FILTER_FORWARD_ON_404, true);
		property(ClientProperties.FOLLOW_REDIRECTS, true);
		property(JspMvcFeature.TEMPLATE_BASE_PATH, "/WEB-INF/views");
	}
}
