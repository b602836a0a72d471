package com.velvilia.pubserver.plugin.entitymanager;

import com.velvilia.pubserver.entity.Entity;
import com.velvilia.pubserver.entity.EntityBucket;
import com.velvilia.pubserver.entity.EntityModel;
import com.velvilia.pubserver.exception.ExceptionUtils;
import com.velvilia.pubserver.plugin.entitymanager.exception.ErrorCodes;
import com.velvilia.pubserver.plugin.exception.EntityManagerException;
import com.velvilia.pubserver.plugin.interfaces.PluginControl;
import com.velvilia.pubserver.tracing.Tracer;
import com.velvilia.pubserver.tracing.TracerFactory;

import java.util.Collection;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This util class should centralize all generic (parameter) checks in the
 * application. For all exception, both messages logged and return to caller,
 * use the {@code ErrorCodes} enum.
 *
 */
public class EntityManagerCheckUtils {

	/**
	 * Logger, tracer and exception source all use EntityManager rather than this class, so
	 * reported errors appear to come from it.
	 */
	private static final Logger LOG = LoggerFactory.getLogger(EntityManager.class);
	private static final Tracer TRACER = TracerFactory.getTracer(EntityManager.class, "EntityManager");
	private static final Class<?> CLASS = EntityManager.class;

	private EntityManagerCheckUtils() {
		super();
	}

	/**
	 * This method checks the provided {@code EntityModel} object for null. If an {@code EntityManagerException} has to be create we need the {@code entityModelIdentifier} as well.
	 *
	 * @param entityModelIdentifier
	 *            the entity model identifier as belonging variable
	 * @param entityModel
	 *           the {@code EntityModel} that should be checked for null
	 * @param methodName
	 *            the name of the method, which calls the check method, belonging variable
	 * @throws EntityManagerException
	 *             an entity model must be set, otherwise the {@code EntityManagerException} is thrown
	 */
	public static void checkEntityModel(final String entityModelIdentifier, final EntityModel entityModel, final String methodName) throws EntityManagerException {
		if (entityModel == null) {
			int errorCode = ErrorCodes.ENTITY_MODEL_NOT_FOUND.getErrorCode();
			// The message arguments must stay in the order the ENTITY_MODEL_NOT_FOUND text
			// expects: the method first, then the model identifier.
			EntityManagerException eme = ExceptionUtils.newEntityManagerException(CLASS, errorCode, new String[] { methodName, entityModelIdentifier});
			ExceptionUtils.logMessage(eme, LOG, TRACER);

			throw eme;
		}
	}

	/**
	 * This method checks the provided {@code Entity} object for null. If an {@code EntityManagerException} has to be create we needs the {@code entityIdentifier} and the {@code entityModelIdentifier} as well.
	 *
	 * @param parent
	 *            the {@code Entity} that should be checked for null
	 * @param clazzParent
	 *            the {@code Entity} that is used under <parent> access point
	 * @param methodName
	 *            the name of the method, which calls the check method, belonging variable
	 * @param entityIdentifier
	 *            the identifier of the {@code Entity} as belonging variable
	 * @param entityModelIdentifier
	 *            the identifier of the {@code EntityModel} as belonging variable
	 * @throws EntityManagerException
	 *             a parent entity must be set, otherwise the {@code EntityManagerException} is thrown
	 */
	public static void checkEntityParent(final Entity parent, final String methodName, final Class<? extends Entity> clazzParent, final String entityIdentifier, final String entityModelIdentifier) throws EntityManagerException {
		if (parent == null) {
			int errorCode = ErrorCodes.ENTITY_PARENT_NOT_FOUND.getErrorCode();
			// The four arguments, method name, parent type, entity id and model id, fill the
			// ENTITY_PARENT_NOT_FOUND message in this order; clazzParent must not be null.
			EntityManagerException eme = ExceptionUtils.newEntityManagerException(CLASS, errorCode, new String[] { methodName, clazzParent.getSimpleName(), entityIdentifier, entityModelIdentifier });
			ExceptionUtils.logMessage(eme, LOG, TRACER);

			throw eme;
		}
	}

	/**
	 * This method checks the provided {@code Entity} object for null. If an {@code EntityManagerException} has to be create we needs the {@code entityIdentifier} and the {@code entityModelIdentifier} as well.
	 *
	 * @param entity
	 *            the {@code Entity} that should be checked for null
	 * @param methodName
	 *            the name of the method, which calls the check method, belonging variable
	 * @param clazz
	 *            the {@code Entity} that is used under <parent> access point
	 * @param entityIdentifier
	 *            the identifier of the {@code Entity} as belonging variable
	 * @param entityModelIdentifier
	 *            the identifier of the {@code EntityModel} as belonging variable
	 * @throws EntityManagerException
	 *             an entity must be set, otherwise the {@code EntityManagerException} is thrown
	 */
	public static void checkEntity(final Entity entity, final String methodName, final Class<? extends Entity> clazz, final String entityIdentifier, final String entityModelIdentifier) throws EntityManagerException {
		if (entity == null) {
			int errorCode = ErrorCodes.ENTITY_NAMED_NOT_FOUND.getErrorCode();
			EntityManagerException eme = ExceptionUtils.newEntityManagerException(CLASS, errorCode, new String[] { methodName, clazz.getSimpleName(), entityIdentifier, entityModelIdentifier });
			ExceptionUtils.logMessage(eme, LOG, TRACER);

			throw eme;
		}

		// Entities served by connectors whose name contains PublishingHubDBConnector or
		// MuaConnector must name a connector entity; whitespace-only counts as missing.
		// getConConnector must not be null here, or this line throws NullPointerException.
		if ((entity.getConConnector().contains("PublishingHubDBConnector") || entity.getConConnector().contains("MuaConnector")) && (entity.getConConnectorEntity() == null || entity.getConConnectorEntity().trim().isEmpty())) {
			int errorCode = ErrorCodes.CONNECTOR_ENTITY_IDENTIFIER_IS_EMPTY.getErrorCode();
			EntityManagerException eme = ExceptionUtils.newEntityManagerException(CLASS, errorCode, new String[] { entity.getConConnector(), entity.getIdentifier(), clazz.getSimpleName() });
			ExceptionUtils.logMessage(eme, LOG, TRACER);

			throw eme;
		}
	}

	/**
	 * This method checks the provided {@code List<EntityBucket>} object for null. If an {@code EntityManagerException} has to be create we needs the method details as well.
	 *
	 * @param roots
	 *           the {@code List<EntityBucket>} that should be checked for null
	 * @param methodName
	 *            the name of the method, which calls the check method, belonging variable
	 * @param entityModelIdentifier
	 *            the identifier of the {@code EntityModel} as belonging variable
	 * @throws EntityManagerException
	 *             roots must be set, otherwise the {@code EntityManagerException} is thrown
	 */
	public static void checkEntityRoots(final List<EntityBucket> roots, final String methodName, final String entityModelIdentifier) throws EntityManagerException {
		// An empty roots list is rejected just like a null one.
		if (roots == null || roots.isEmpty()) {
			int errorCode = ErrorCodes.ROOT_MISSING_IN_MODEL.getErrorCode();
			EntityManagerException eme = ExceptionUtils.newEntityManagerException(CLASS, errorCode, new String[] { methodName, entityModelIdentifier });
			ExceptionUtils.logMessage(eme, LOG, TRACER);

			throw eme;
		}
	}

	/**
	 * This method checks the provided {@code PluginControl} object for null. If an {@code EntityManagerException} has to be create we needs the method details as well.
	 *
	 * @param conConnector
	 *           the name of the connector, that has to be used
	 * @param connector
	 *            the connector that should be checked for null
	 * @param methodName
	 *            the name of the method, which calls the check method, belonging variable
	 * @throws EntityManagerException
	 *             connector name and connector must be set, otherwise the {@code EntityManagerException} is thrown
	 */
	public static void checkConnector(final String conConnector, final PluginControl connector, final String methodName) throws EntityManagerException {
		// The name is checked first, so a missing name is reported as such even when the connector
		// is also missing.
		if (conConnector == null) {
			int errorCode = ErrorCodes.CONNECTOR_NAME_MISSING.getErrorCode();
			EntityManagerException eme = ExceptionUtils.newEntityManagerException(CLASS, errorCode, new String[] { methodName });
			ExceptionUtils.logMessage(eme, LOG, TRACER);

			throw eme;
		}

		if (connector == null) {
			int errorCode = ErrorCodes.CONNECTOR_NOT_FOUND.getErrorCode();
			EntityManagerException eme = ExceptionUtils.newEntityManagerException(CLASS, errorCode, new String[] { conConnector });
			ExceptionUtils.logMessage(eme, LOG, TRACER);

			throw eme;
		}
	}

	/**
	 * This method checks the provided {@code Collection} object for null or empty. If an {@code EntityManagerException} has to be create we needs the method details as well.
	 *
	 * @param parameterName
	 *           the parameter name as belonging variable
	 * @param parameter
	 *            the {@code Collection} that should be checked for null
	 * @param methodName
	 *            the name of the method, which calls the check method, belonging variable
	 * @throws EntityManagerException
	 *             the parameter must not be empty, otherwise the {@code EntityManagerException} is thrown
	 */
	public static void checkRequiredParameter(final String parameterName, final Collection<?> parameter, final String methodName) throws EntityManagerException {
		// An empty collection fails this check just as null does.
		if (parameter == null || parameter.isEmpty()) {
			int errorCode = ErrorCodes.PARAMETER_LIST_EMPTY.getErrorCode();
			EntityManagerException eme = ExceptionUtils.newEntityManagerException(CLASS, errorCode, new String[] { methodName, parameterName });
			ExceptionUtils.logMessage(eme, LOG, TRACER);

			throw eme;
		}
	}

	/**
	 * This method checks the provided {@code String} object for null or blank. If an {@code EntityManagerException} has to be create we needs the method details as well.
	 *
	 * @param parameterName the parameter name as belonging variable
	 * @param parameter the {@code String} that should be checked for null or empty
	 * @param methodName the name of the method, which calls the check method, belonging variable
	 * @throws EntityManagerException the parameter must not be blank, otherwise the {@code EntityManagerException} is thrown
	 */
	public static void checkRequiredParameter(final String parameterName, final String parameter, final String methodName) throws EntityManagerException {
		// isBlank also rejects strings of only whitespace, not just null and empty.
		if (StringUtils.isBlank(parameter)) {
			int errorCode = ErrorCodes.PARAMETER_IS_MISSING.getErrorCode();
			EntityManagerException eme = ExceptionUtils.newEntityManagerException(CLASS, errorCode, new String[] { methodName, parameterName });
			ExceptionUtils.logMessage(eme, LOG, TRACER);

			throw eme;
		}
	}

}
