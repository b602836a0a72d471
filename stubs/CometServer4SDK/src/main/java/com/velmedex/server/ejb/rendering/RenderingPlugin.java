// Stands in for the comet server's client library (CometServer4SDK.jar): only what the parts call.
package com.velmedex.server.ejb.rendering;

import com.velmedex.server.exception.ServerException;

import java.util.Map;

/**
 * Marks a plug-in that has the comet server render documents. A plug-in run as a workflow job
 * overrides {@link #exec(Map)}.
 */
public interface RenderingPlugin {

    /**
     * Runs the plug-in as a workflow job; a plug-in that is no workflow job does nothing here.
     */
    default void exec(Map<String, Object> parameters) throws ServerException {
    }
}
