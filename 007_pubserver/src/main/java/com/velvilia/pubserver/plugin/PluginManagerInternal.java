package com.velvilia.pubserver.plugin;

import com.velvilia.pubserver.model.PluginLib;

import java.util.List;
import java.util.Set;

import javax.ejb.Local;

/**
 * The PluginManager manages plugin library bundles consisting of at least one plugin implementation.
 * <p>
 * {@link PluginManagerInternal} is intended only for internal use.
 */
@Local
public interface PluginManagerInternal {
    /**
     * Get a list of activated plugin libraries.
     *
     * @return list of active {@link PluginLib}
     */
    public List<PluginLib> getActivePlugins();

    /**
     * Get a list of inactive plugin libraries.
     *
     * @return list of inactive {@link PluginLib}
     */
    public List<PluginLib> getInactivePlugins();

    /**
     * Return the names of the active plugin implementation beans.
     *
     * @return set of active plugin bean names
     */
    public Set<String> getActivePluginBeanNames();
}
