package com.velvilia.pubserver.cometserver.businessrulesmanager.input;

import java.io.Serializable;

/**
 * The status of the business rule result.
 * It informs a caller about what to do with the document after the plugin have been executed.
 */
public enum BusinessRuleResultStatus implements Serializable {

    /**
     * An error was occurred during the plugin execution.
     * A caller have to discard the document modifications.
     */
    ERROR, /**
     * The plugin was executed successfully
     * A caller can go on with the document modifications.
     */
    OK, /**
     * The rule was executed successfully but user should take some action ...
     */
    WARNING;

}
