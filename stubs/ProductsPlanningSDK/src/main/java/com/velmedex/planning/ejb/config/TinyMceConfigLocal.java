// Stands in for the client library of the planning server (ProductsPlanningSDK).
package com.velmedex.planning.ejb.config;

import com.velvilia.pubserver.plugins.planningplugin.configs.TinyMceEditorConfiguration;

import javax.ejb.Local;

/**
 * Plug-in that gives the planning server the configuration of its rich text editor.
 */
@Local
public interface TinyMceConfigLocal {

    /**
     * The editor configuration of the default client.
     */
    TinyMceEditorConfiguration getTinyMceConfiguration();

}
