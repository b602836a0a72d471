/*
 * Provides a context rule method that returns its configured value unchanged, which pins a context
 * criteria to one fixed setting. As a stateless bean it keeps no state between calls. Its
 * annotations describe the method and its two parameters to the plugin framework: the criteria
 * comes from the application source, and the value is plain text with an empty default.
 */
package com.velvilia.pubserver.plugins.contextrule;

import com.velvilia.pubserver.contextrule.StaticContextLocal;
import com.velvilia.pubserver.exception.PubServerException;
import com.velvilia.pubserver.plugin.PluginControlDefault;
import com.velvilia.pubserver.plugin.PluginMethod;
import com.velvilia.pubserver.plugin.annotation.PubServerMethod;
import com.velvilia.pubserver.plugin.annotation.PubServerMethodParameter;
import com.velvilia.pubserver.plugin.annotation.PubServerPlugin;

import javax.ejb.LocalBean;
import javax.ejb.Stateless;

/**
 * Set a static value for a context criteria
 * 
 */
@Stateless( mappedName="com.velvilia.pubserver.plugins.contextrule.StaticContext" )
@LocalBean
@PubServerPlugin
public class StaticContext extends PluginControlDefault implements StaticContextLocal {

    /**
     * The label, type and description describe this method to the plugin framework;
     * contextCriteria gets no list of values and is filled from the APPLICATION source.
     */
    @PubServerMethod (label = "Static value",
                      type=PluginMethod.MethodType.CONTEXTRULE,
                      description="Use a static value for this context criteria.")
    public String staticValue(@PubServerMethodParameter (name="contextCriteria",
                                                         defaultValue="",
                                                         listOfValues={},
                                                         source=PubServerMethodParameter.Source.APPLICATION)
                              final String contextCriteria,
                              @PubServerMethodParameter (name="value",
                                                         defaultValue="",
                                                         description="The value for this context rule, e.g. \"deu\"")
                              final String value )
                             throws PubServerException
    {
        // The method never reads contextCriteria, so passing "deu" returns "deu" whatever the
        // criteria is, and a null value is returned as null.
        return value;
    }

}
