/*
 * Describes the plugin methods that IsonWebservice can call through executePluginMethod and check
 * with isPluginMethodAvailable. Each constant fixes the method's return class, plugin mapped name,
 * method name and argument count. Lookup goes from a plugin mapped name and method name, or from a
 * SOAP PluginMethod carrying both, back to the matching constant.
 */
package com.velvilia.pubserver.webclients.ison;

import com.velvilia.pubserver.webservices.ison.PluginMethod;

import java.util.List;
import java.util.Optional;

/**
 * Enum of PluginMethodCalls. Each entry describes a plugin method with its return type,
 * plugin mapped name, method name and argument count.
 */
public enum PluginMethodCall {

    /**
     * Void.class marks methods that return no result.
     */
    DELETE_COMET_CONFIGURATION(Void.class,
            "com.velvilia.pubserver.comet.config.CometConfiguration",
            "deleteCometConfiguration", 1),
    DUPLICATE_COMET_CONFIGURATION(String.class,
            "com.velvilia.pubserver.comet.config.CometConfiguration",
            "duplicateCometConfiguration", 5),
    GET_AVAILABLE_SEARCH_METHODS(List.class,
            "com.velvilia.pubserver.comet.bridge.CometBridge",
            "getAvailableSearchMethods", 2),
    INCLUDE_EXISTS(Boolean.class,
            "com.velvilia.pubserver.comet.bridge.CometBridge",
            "includeExists", 1),
    GET_INCLUDE(byte[].class,
            "com.velvilia.pubserver.comet.bridge.CometBridge",
            "getInclude", 1),
    GET_JAVA_PLUGIN_INCLUDES(List.class,
            "com.velvilia.pubserver.comet.bridge.CometBridge",
            "getJavaPluginIncludes", 0),
    SET_SESSION_PROJECT(Void.class,
            "com.velvilia.pubserver.comet.bridge.CometBridge",
            "setSessionProject", 1),
    SET_SESSION_CLIENT(Void.class,
            "com.velvilia.pubserver.comet.bridge.CometBridge",
            "setSessionClient", 1);

    /**
     * List-returning entries keep the raw List.class, so the element type is not recorded.
     */
    public final Class<?>    returnClass;
    public final String      pluginMappedName;
    public final String      methodName;
    /**
     * Number of arguments the plugin method expects, for example 5 for
     * duplicateCometConfiguration.
     */
    public final int         argumentCount;

    private PluginMethodCall( final Class<?> returnClass,
            final String pluginMappedName,
            final String methodName,
            final int argumentCount ) {
        this.returnClass = returnClass;
        this.pluginMappedName = pluginMappedName;
        this.methodName = methodName;
        this.argumentCount = argumentCount;
    }

    /**
     * A null pluginMethod throws NullPointerException when its getters are called.
     */
    public static Optional<PluginMethodCall> fromPluginMethod( PluginMethod pluginMethod ) {
        return find(pluginMethod.getPluginMappedName(), pluginMethod.getMethodName());
    }

    /**
     * Does a linear scan in declaration order and requires an exact, case-sensitive match on both
     * names; a null or unmatched name gives Optional.empty().
     */
    public static Optional<PluginMethodCall> find( String pluginMappedName, String methodName ) {
        for ( PluginMethodCall pluginMethodCall : PluginMethodCall.values() ) {
            if ( pluginMethodCall.pluginMappedName.equals(pluginMappedName)
                    && pluginMethodCall.methodName.equals(methodName) ) {
                return Optional.of(pluginMethodCall);
            }
        }
        return Optional.empty();
    }

}
