// Stands in for the comet server's client library (CometServer4SDK.jar): only what the parts call.
package com.velmedex.server;

public class PubPlannerPlugins {



    /**
     * Keys of the parameter map handed to the planner plug-ins.
     */
    public enum ParameterNames {
        SESSIONID,
        PUBLICATIONID,
        SOURCEDOCUEMNTS,
        TARGETPUBLICATIONS,
        NAMESOFDOCUMENTS,
        COUNT
    }
}
