/*
 * Declares a local EJB interface for one data-processing plugin method that writes a
 * processing-chain result to the server log, optionally behind a prefix to make the messages
 * easier to find.
 */
package com.velvilia.pubserver.dataprocessing;

import com.velvilia.pubserver.exception.PubServerException;
import com.velvilia.pubserver.plugin.PluginMethod;
import com.velvilia.pubserver.plugin.annotation.PubServerMethod;
import com.velvilia.pubserver.plugin.annotation.PubServerMethodParameter;

import java.util.List;

import javax.ejb.Local;

@Local
public interface DebugFunctionsLocal {

    /**
     * Public constant naming a class under a plugins package rather than this interface's own
     * package.
     */
    public static final String MAPPED_NAME = "com.velvilia.pubserver.plugins.dataprocessing.DebugFunctions";

    /**
     * The description is concatenated from an empty string and two lines joined by a newline. Both
     * parameters default to an empty string, and the method returns a List<String> like the
     * inputList it receives.
     */
    @PubServerMethod(label = "Debug result", type = PluginMethod.MethodType.DATA_PROCESSING, description = ""
            + "Write the result from query or previous functions in the processing chain to the server log file.\n"+
              "Optionally you can add a prefix, to make the messages more easy to find.")
    public List<String> log(
            @PubServerMethodParameter(name = "inputList", defaultValue = "", description = "Result from query or previous functions in the processing chain") List<String> inputList,
            @PubServerMethodParameter(name = "prefix", defaultValue = "", description = "Prefix to make the log message easier to find") String prefix
    ) throws PubServerException;
    
}
