/*
 * Declares a local EJB interface for one context-rule plugin method that supplies a fixed value
 * for a context criterion. Its annotations carry the method's label, type and parameter metadata.
 */
package com.velvilia.pubserver.contextrule;

import com.velvilia.pubserver.exception.PubServerException;
import com.velvilia.pubserver.plugin.PluginMethod;
import com.velvilia.pubserver.plugin.annotation.PubServerMethod;
import com.velvilia.pubserver.plugin.annotation.PubServerMethodParameter;

import javax.ejb.Local;

@Local
public interface StaticContextLocal {

    /**
     * Public constant naming a class under a plugins package, not this interface's own package.
     */
    public static final String MAPPED_NAME = "com.velvilia.pubserver.plugins.contextrule.StaticContext";

    /**
     * Only contextCriteria is marked with Source.APPLICATION and an empty list of values. The
     * value parameter carries just a name, an empty default and a description.
     */
    @PubServerMethod(label = "Static value", type = PluginMethod.MethodType.CONTEXTRULE, description = "Use a static value for this context criteria.")
    public String staticValue(
            @PubServerMethodParameter( name = "contextCriteria", defaultValue = "", listOfValues = {}, source = PubServerMethodParameter.Source.APPLICATION) String contextCriteria,
            @PubServerMethodParameter( name = "value", defaultValue = "", description = "The value for this context rule, e.g. \"deu\"" ) String value            
            ) throws PubServerException;    
    
  }
