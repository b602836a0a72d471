package com.velvilia.pubserver.plugins.dataprocessing;

import com.velvilia.pubserver.dataprocessing.DebugFunctionsLocal;
import com.velvilia.pubserver.exception.PubServerException;
import com.velvilia.pubserver.plugin.PluginControlDefault;
import com.velvilia.pubserver.plugin.PluginMethod;
import com.velvilia.pubserver.plugin.annotation.PubServerMethod;
import com.velvilia.pubserver.plugin.annotation.PubServerMethodParameter;
import com.velvilia.pubserver.plugin.annotation.PubServerPlugin;
import com.velvilia.pubserver.util.PubServerUtils;

import java.util.List;

import javax.ejb.LocalBean;
import javax.ejb.Stateless;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Debug functions to be used in the data processing step.<br />
 */
@Stateless(mappedName = "com.velvilia.pubserver.plugins.dataprocessing.DebugFunctions")
@LocalBean
@PubServerPlugin
public class DebugFunctions extends PluginControlDefault implements DebugFunctionsLocal {

    /**
     * One static logger is shared by all bean instances. Output goes to the server log under this
     * class name, which is where log() messages can be found.
     */
    private static final Logger LOGGER = LoggerFactory.getLogger(DebugFunctions.class);

    /**
     * Write the result from query or previous functions in the processing chain to the server log file.<br />
     * Only for debugging purpose.
     *
     * @param input a string list
     * @param prefix a string representing a prefix that is added when logging
     * @return the original input string list unchanged
     * @throws PubServerException if some error occurs
     */
    @Override
    @PubServerMethod(label = "Debug result", type = PluginMethod.MethodType.DATA_PROCESSING,
            description = "Write the result from query or previous functions in the processing chain to the server log file.\n"
            + "Optionally you can add a prefix, to make the messages more easy to find.")
    public List<String> log(
            @PubServerMethodParameter(name = "inputList", defaultValue="", description = "Result from query or previous functions in the processing chain")
            List<String> input,
            @PubServerMethodParameter(name = "prefix", defaultValue="", description = "Prefix to make the log message easier to find")
            String prefix) throws PubServerException {

        // The prefix is joined in directly, so a null prefix prints as "null". The list is
        // formatted by PubServerUtils.debugList and passed as the {} argument, so the message is
        // only built when INFO is enabled.
        LOGGER.info(prefix + " '{}'", PubServerUtils.debugList(input));
        // Returns the same list instance without copying it, so this step can sit anywhere in a
        // processing chain without changing the data that flows through it.
        return input;
    }

}
