/*
 * Defines the entity manager's error classifications, each enum constant carrying a fixed number
 * that getErrorCode merges with this module's constant partner and module values through
 * ExceptionUtils.createErrorCode. InitPluginLibrary uses CONNECTOR_LOOKUP when the JNDI lookup of
 * a connector fails and CONNECTOR_INTERFACE when the found object cannot be cast to the requested
 * interface.
 */
package com.velvilia.pubserver.plugin.entitymanager.exception;

import com.velvilia.pubserver.exception.ExceptionUtils;

/**
 * Error codes for entity manager.
 *
 */
public enum ErrorCodes {

    // Error classifications -------------------------------------------------------------------------------------------

    UNKNOWN(0),
    NOT_IMPLEMENTED(1),

    // Entity classifications ------------------------------------------------------------------------------------------

    ENTITY_NOT_FOUND(2),
    ENTITY_NAMED_NOT_FOUND(3),
    ENTITY_PARENT_NOT_FOUND(4),

    // Model classifications -------------------------------------------------------------------------------------------

    ENTITY_MODEL_NOT_FOUND(5),
    ENTITY_MODEL_EXISTS(6),
    ENTITY_IDENTIFIER_EXISTS(7),
    ENTITY_IN_LIST_NOT_UNIQUE(8),
    ROOT_MISSING_IN_MODEL(9),

    // Connector classifications ---------------------------------------------------------------------------------------

    CONNECTOR_NOT_FOUND(10),
    CONNECTOR_ERROR(11),
    CONNECTOR_FIRST_ENTITY_IDENTIFIER(12),

    // Configuration classifications -----------------------------------------------------------------------------------

    CANNOT_READ_CONFIG(13),
    CUSTOM_TYPE_CONFIGURATION(14),
    INITIAL_VALUES_CONFIGURATION(15),
    INVALID_CLIENT_CONFIGURATION(16),
    INVALID_MODEL_CONFIGURATION(17),

    // Parameter classifications ---------------------------------------------------------------------------------------

    PARAMETER_LIST_EMPTY(18),
    PARAMETER_IS_MISSING(19),

    // Commit classifications ------------------------------------------------------------------------------------------

    CONNECTOR_NAME_MISSING(20),
    COMMIT_FAILED(21),

    // KeyValues classifications ---------------------------------------------------------------------------------------

    KEYVALUE_NOT_FOUND(22),

    // Connector classifications ---------------------------------------------------------------------------------------

    CONNECTOR_NOT_IDENTICAL(23),
    CONNECTOR_INTERFACE(24),
    CONNECTOR_LOOKUP(25),
    /**
     * The numbers are given explicitly and run 0 through 26 without gaps or repeats, so reordering
     * the constants leaves every code unchanged; a new constant needs the next unused number, 27.
     */
    CONNECTOR_ENTITY_IDENTIFIER_IS_EMPTY(26);

    // Constants -------------------------------------------------------------------------------------------------------
    private static final int PARTNER = 0;      // Partner error code for error dependencies
    /**
     * Both values are shared by every constant, so codes produced by this enum differ only in
     * their errorNo.
     */
    private static final int MODULE = 3;       // Module error code for error dependencies

    // Fields ----------------------------------------------------------------------------------------------------------
    private int errorNo = -1;                  // The error number


    // Private methods -------------------------------------------------------------------------------------------------
    private ErrorCodes(int errorNo) {

        this.errorNo = errorNo;
    }

    // Public methods --------------------------------------------------------------------------------------------------

    /**
     * Returns the internal reference to the error codes.
     *
     * @return the consolidated error code
     */
    public int getErrorCode() {

        // For example CONNECTOR_LOOKUP calls createErrorCode(0, 3, 25); the consolidated code is
        // recomputed on each call rather than stored.
        return ExceptionUtils.createErrorCode(PARTNER, MODULE, errorNo);
    }
}
