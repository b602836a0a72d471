package com.velvilia.pubserver.plugins.parameterquery;

import com.velvilia.pubserver.plugin.PluginLibraryControl;
import com.velvilia.pubserver.plugin.annotation.PubServerPluginLibrary;

import javax.annotation.PostConstruct;
import javax.annotation.PreDestroy;
import javax.ejb.Singleton;
import javax.ejb.Startup;

/**
 * Library control for the parameter data query plugin.
 * 
 */
@PubServerPluginLibrary(
        id = "com.velvilia.pubserver.plugins.ParameterQueryLibControl",
        label = "plugin of data query methods using planner parameters",
        type = PluginLibraryControl.PluginType.SERVICE,
        url = "", vendor = "velvilia.com", version = "1.0"
)
@Singleton
@Startup
public class ParameterQueryLibraryControl extends PluginLibraryControl {

    /**
     * Constructor.<br/>
     */
    public ParameterQueryLibraryControl() {
        // Only the default base construction is done, so startup work belongs in startup() rather
        // than here.
        super();
    }

    /**
     * Container callback when the plugin library is added (before the first plugin method is called).
     */
    @PostConstruct
    @Override
    public void startup() {
        // Runs once at deployment because the bean is a startup singleton; the base class does all
        // the work.
        super.startup();
    }

    /**
     * Container callback when the plugin library is removed (after the last plugin method is called).
     */
    @PreDestroy
    @Override
    public void shutdown() {
        // Delegates teardown to the base class when the container destroys the singleton.
        super.shutdown();
    }
    
}
