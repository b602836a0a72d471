/*
 * Builds the Shiro web environment at servlet startup, choosing the INI source at runtime instead
 * of from a context parameter. It resolves and checks the environment class, creates an instance,
 * and points it at ./shiro.ini if that file exists in the process working directory, otherwise at
 * /WEB-INF/shiro.ini. It then installs an INI-based filter chain resolver and initializes the
 * environment. The resolver is set before initialization and checked again afterwards, because
 * initialization can replace it.
 */
package com.velvilia.pubserver.auth.realm;

import java.io.File;

import javax.servlet.ServletContext;

import org.apache.commons.lang3.StringUtils;
import org.apache.shiro.config.ConfigurationException;
import org.apache.shiro.config.ResourceConfigurable;
import org.apache.shiro.util.ClassUtils;
import org.apache.shiro.util.LifecycleUtils;
import org.apache.shiro.web.config.IniFilterChainResolverFactory;
import org.apache.shiro.web.env.EnvironmentLoaderListener;
import org.apache.shiro.web.env.MutableWebEnvironment;
import org.apache.shiro.web.env.WebEnvironment;
import org.apache.shiro.web.filter.mgt.FilterChainResolver;

/**
 * PubServerLoaderListener Loads the Shiro environment from ./shiro.ini if that
 * file exists, otherwise from /WEB-INF/shiro.ini.
 *
 */
public class PubServerLoaderListener extends EnvironmentLoaderListener {

    @Override
    protected WebEnvironment createEnvironment(ServletContext sc) {
        // The Shiro base listener resolves this class from the servlet context's environment-class
        // parameter, or uses its default.
        Class<?> clazz = determineWebEnvironmentClass(sc);
        if (!MutableWebEnvironment.class.isAssignableFrom(clazz)) {
            throw new ConfigurationException("Custom WebEnvironment class ["
                    + clazz.getName() + "] is not of required type ["
                    + WebEnvironment.class.getName() + "]");
        }

        // use ./shiro.ini if it exists,
        // default to /WEB-INF/shiro.ini if not:
        String configLocations = new File("./shiro.ini").exists()
                ? "file:./shiro.ini" : "/WEB-INF/shiro.ini";
        // Both candidate locations are non-empty literals, so this is always true here.
        boolean configSpecified = StringUtils.isNotEmpty(configLocations);

        if (configSpecified && !ResourceConfigurable.class
                .isAssignableFrom(clazz)) {
            String msg = "WebEnvironment class [" + clazz.getName() + "] "
                    + "does not implement the " + ResourceConfigurable.class
                    .getName()
                    + "interface.  This is required to accept any "
                    + "configured " + CONFIG_LOCATIONS_PARAM + "value(s).";
            throw new ConfigurationException(msg);
        }

        MutableWebEnvironment environment
                = (MutableWebEnvironment) ClassUtils.newInstance(clazz);

        environment.setServletContext(sc);

        if (configSpecified && (environment instanceof ResourceConfigurable)) {
            ((ResourceConfigurable) environment)
                    .setConfigLocations(configLocations);
        }

        // The resolver is installed before init so the environment has one even if its
        // configuration defines no URL chains.
        FilterChainResolver filterChainResolver = new IniFilterChainResolverFactory()
                .createInstance();
        environment.setFilterChainResolver(filterChainResolver);
        customizeEnvironment(environment);
        LifecycleUtils.init(environment);
        // If init left the resolver null, the default created above is put back so the returned
        // environment still has one.
        if (environment.getFilterChainResolver() == null) {
            environment.setFilterChainResolver(filterChainResolver);
        }
        return environment;
    }

}
