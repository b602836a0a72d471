// Stands in for the comet server's client library (CometServer4SDK.jar): only what the parts call.
package com.velmedex.server.ejb.download;

import com.velmedex.server.entities.results.GuiParameter;
import com.velvilia.pubserver.exception.PubServerException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.ejb.Local;

/**
 * A download plug-in of the planner: makes the file to download from the given documents.
 */
@Local
public interface PubPlannerDownloadLocal {

    byte[] exec(Map<String, Object> params, List<String> documents) throws PubServerException;

    /**
     * The fields of the dialog shown before the download; none by default.
     */
    default List<GuiParameter> getParameters(Map<String, Object> params) {
        return new ArrayList<>();
    }

    /**
     * The name of the download in the given language; by default the plug-in's class name.
     */
    default String getMethodName(String lang) {
        return getClass().getSimpleName();
    }
}
