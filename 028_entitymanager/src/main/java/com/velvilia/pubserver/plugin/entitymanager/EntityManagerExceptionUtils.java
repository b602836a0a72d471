/*
 * Turns failures from entity manager operations into EntityManagerException values that carry an
 * error code, logs each one through the shared logger and tracer, and returns it for the caller to
 * throw. The general-failure path first tries to reload the connector of the entity involved. A
 * failed reload is only logged, so it never replaces the error being reported.
 */
package com.velvilia.pubserver.plugin.entitymanager;

import com.velvilia.pubserver.entity.Entity;
import com.velvilia.pubserver.exception.ExceptionUtils;
import com.velvilia.pubserver.exception.PubServerException;
import com.velvilia.pubserver.plugin.entitymanager.exception.ErrorCodes;
import com.velvilia.pubserver.plugin.exception.ConnectorException;
import com.velvilia.pubserver.plugin.exception.EntityManagerException;
import com.velvilia.pubserver.tracing.Tracer;
import com.velvilia.pubserver.tracing.TracerFactory;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class EntityManagerExceptionUtils {
    /**
     * The logger and tracer are registered under EntityManager's class, so these messages appear
     * to come from the entity manager rather than from this helper.
     */
    private static final Logger LOG = LoggerFactory.getLogger(EntityManager.class);
    private static final Tracer TRACER = TracerFactory.getTracer(EntityManager.class, "EntityManager");
    private static final Class<?> CLASS = EntityManager.class;

    private EntityManagerExceptionUtils() {
    }

    /**
     * Always uses the connector error code and passes the calling method's name as the message
     * argument.
     */
    protected static EntityManagerException handledConnectorException(final String methodName, final PubServerException e) {
        int errorCode = ErrorCodes.CONNECTOR_ERROR.getErrorCode();
        EntityManagerException eme = ExceptionUtils.newEntityManagerException(CLASS, errorCode, e, methodName);
        ExceptionUtils.logMessage(eme, LOG, TRACER);
        return eme;
    }

    protected static EntityManagerException handledGeneralException(final String methodName, final Exception e,
                                                                    final InitPluginLibrary pluginInit,
                                                                    final String sessionId,
                                                                    final Entity entity) {
        try {
            // Passes null as the connector when no entity is given.
            pluginInit.reloadConnector(sessionId,
                    entity != null ? entity.getConConnector() : null);
        } catch (Exception e1) {
            LOG.error("{}: Reloading connector failed '{}'.", methodName,
                    entity != null ? entity.getConConnector() : null, e1);
        }
        // UNKNOWN is the default code and the method name is the message argument.
        int errorCode = ErrorCodes.UNKNOWN.getErrorCode();
        EntityManagerException eme = ExceptionUtils.newEntityManagerException(CLASS, errorCode, e, methodName);
        // A ConnectorException replaces the first exception with one that carries the connector
        // error code and the cause's own message in place of the method name.
        if (e instanceof ConnectorException) {
            errorCode = ErrorCodes.CONNECTOR_ERROR.getErrorCode();
            eme = ExceptionUtils.newEntityManagerException(CLASS, errorCode, e, e.getMessage());
        }
        ExceptionUtils.logMessage(eme, LOG, TRACER);
        return eme;
    }

}
