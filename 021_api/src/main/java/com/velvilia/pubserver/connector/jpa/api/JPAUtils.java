package com.velvilia.pubserver.connector.jpa.api;

import com.velvilia.pubserver.exception.ExceptionUtils;
import com.velvilia.pubserver.exception.PubServerException;
import com.velvilia.pubserver.plugin.entitydata.Bucket;
import com.velvilia.pubserver.plugin.entitydata.ConnectorEntity;
import com.velvilia.pubserver.plugin.entitydata.Context;
import com.velvilia.pubserver.plugin.entitydata.Cord;
import com.velvilia.pubserver.plugin.entitydata.DBNames;
import com.velvilia.pubserver.plugin.entitydata.EntityData;
import com.velvilia.pubserver.plugin.entitydata.KeyValue;
import com.velvilia.pubserver.plugin.entitydata.MediaAsset;
import com.velvilia.pubserver.plugin.entitydata.MediaObject;
import com.velvilia.pubserver.plugin.entitydata.PersistentData;
import com.velvilia.pubserver.plugin.entitydata.Price;
import com.velvilia.pubserver.plugin.entitydata.TableData;
import com.velvilia.pubserver.plugin.entitydata.TableDataCell;
import com.velvilia.pubserver.plugin.entitydata.TableDataRow;
import com.velvilia.pubserver.plugin.entitydata.Text;
import com.velvilia.pubserver.plugin.exception.ConnectorException;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.persistence.EntityManager;
import javax.persistence.Query;
import javax.persistence.TypedQuery;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This is the utility class for this project.<br>
 * It provides methods to select, search for or update JPA based data records.
 *
 */
public class JPAUtils implements DBNames {
    private static final String QUERY_HINTS_REFRESH = "eclipselink.refresh";
    private static final String HINT_VALUES_TRUE = "true";

    /** Query to find any (non-deleted) entity (must be formatted!). {@value#QUERY_FIND_ANY_ITEM}. */
    private static final String QUERY_FIND_ANY_ITEM = "SELECT u FROM %s u WHERE u.deleted = :deleted AND u.identifier = :identifier";

    private static final String SEPARATOR = "|";
    private static final Logger LOGGER = LoggerFactory.getLogger(PublishingHubDBConnector.class);
    private static final Map<String, java.lang.reflect.Method> methodCache = new ConcurrentHashMap<String, java.lang.reflect.Method>();
    public enum ModifyMode {INSERT, UPDATE, INSERT_OR_UPDATE, SELECT, INSERT_SINGLE, UPDATE_SINGLE, DELETE_VIRTUAL, DELETE_PHYSICAL }

    private JPAUtils() {}

    /**
     * Executes the query for the given queryName and returns a result list of object of type T.<br>
     * Additionally the method binds all properties in the context as named parameters to the query.<br>
     * If the query is not found or the cast to a list of object of type T fails, an exception will be thrown.
     *
     * @param <T>
     * @param context
     * @param queryName
     * @param clazz
     * @return List<T>
     * @throws ConnectorException
     */
    public static <T> List<T> getQueryResult(final ConnectorContext context, final String queryName, final Class<T> clazz) throws ConnectorException {
        final EntityManager em = context.getEntityManager();
        final long time = System.nanoTime();
        List<T> rows = null;
        try {
            try {
                // A missing named query or a result type that does not match clazz fails here and
                // is logged and rethrown below.
                final TypedQuery<T> query = em.createNamedQuery(queryName, clazz);
                // Every context entry becomes a named parameter, so the context may hold only keys
                // the query declares; JPA rejects unknown parameter names.
                for (final Map.Entry<String, Object> entry : context.entrySet()) {
                    query.setParameter(entry.getKey(), entry.getValue());
                }
                // forces a DB hit
                query.setHint(QUERY_HINTS_REFRESH, HINT_VALUES_TRUE);
                rows = query.getResultList();
                for (final T o: rows) {
                    // Detaching stops later changes to the returned rows from being written back
                    // through this EntityManager.
                    em.detach(o);
                }
                return rows;
            } catch (Exception e) {
                LOGGER.warn("getQueryResult failed for '{}'", queryName, e);
                throw e;
            }
        } finally {
            // rows is still null when the query fails, so the log reports 0 items. The elapsed
            // time is nanoseconds divided by 1,000,000; for example, 2,500,000 ns is logged as 2.5
            // ms.
            LOGGER.trace("getQueryResult for '{}' took {} ms and found {} items",
                    queryName, ((double)(System.nanoTime() - time) / 1000000), rows == null ? 0 : rows.size());
        }
    }

    /**
     * Executes the query for the given queryName and returns a result list of object of type T.<br>
     * Additionally the method binds all properties in the context as named parameters to the query.<br>
     * If the query is not found or the cast to a list of object of type T fails, an exception will be thrown.
     *
     * @param <T> The type of the expected result
     * @param <J> Some JPA entity (probably extending PersistentData)
     * @param context Some connectorContext
     * @param queryName The query name
     * @param clazz
     * @return List<T>
     * @throws ConnectorException
     */
    @SuppressWarnings("unchecked")
    public static <T, J extends PersistentData> List<T> queryEntityData(
            final ConnectorContext context,
            final String queryName,
            final Class<J> clazz)
    throws ConnectorException {
        // This overwrites any caller value for "deleted" in the shared context, so only rows
        // flagged 0 are returned, and the key stays set after the call.
        context.put("deleted", 0);
        final List<J> result = JPAUtils.getQueryResult(context, queryName, clazz);
        for (final J item: result) {
            if (item instanceof EntityData) {
                final EntityData ed = (EntityData) item;
                // Each EntityData row gets a new ConnectorEntity built from its own identifier;
                // the setter is found by reflection.
                setConnectorEntity(ed, new ConnectorEntity(ed.getEntityIdentifier()));
            }
        }
        return (List<T>) result;
    }

    /**
     * Executes the query for the given queryName and returns a result list of object of type T.<br>
     * Additionally the method binds all properties in the context as named parameters to the query.<br>
     * If the query is not found or the cast to a list of object of type T fails, an exception will be thrown.
     *
     * @param <T> The type of the expected result
     * @param <J> Some JPA entity (probably extending PersistentData)
     * @param context Some connectorContext
     * @param namedQuery The query names
     * @param clazz
     * @return List<T>
     * @throws ConnectorException
     */
    public static <T, J extends PersistentData> List<T> queryEntityData(
            final ConnectorContext context,
            final String[] namedQuery,
            final Class<J> clazz)
    throws ConnectorException {
        final List<T> result = new ArrayList<>();
        for (int i = 0; i < namedQuery.length; i++) {
            // Results are appended in the order of the query names, and an entity returned by two
            // queries appears twice.
            result.addAll(JPAUtils.<T, J>queryEntityData(context, namedQuery[i], clazz));
        }
        return result;
    }

    /**
     * This method attempts to find the setter for the field with the given name.<br>
     * It caches and reuses all detected setters and additionally does a few special mapping to make
     * it possible to detect classes which do not follow the established naming schema.
     *
     * @param clazz The class for which to find the setter
     * @param fieldName The field name for which to find the setter
     * @return null if no setter was found
     */
    private static final java.lang.reflect.Method getFieldSetter(final Class<?> clazz, final String fieldName) {
        // The cache key is the class name, "|" and the setter name with the field's first letter
        // upper-cased; for example, field "connectorEntity" on class a.B gives
        // "a.B|setConnectorEntity". An empty fieldName throws StringIndexOutOfBoundsException.
        final String methodName = new StringBuilder().append(clazz.getName()).append(SEPARATOR).append("set").append(fieldName.substring(0, 1).toUpperCase()).append(fieldName.substring(1)).toString();
        java.lang.reflect.Method method = methodCache.get(methodName);
        // On a miss, every public one-argument setter of the class is cached in one pass, so later
        // lookups for that class never scan it again.
        if (null == method) {
            for (final java.lang.reflect.Method m: clazz.getMethods()) {
                if (m.getParameterTypes().length == 1 && m.getName().startsWith("set")) {
                    methodCache.put(clazz.getName() + SEPARATOR + m.getName(), m);
                    // We now need to map the old setter names to the new ones!
                    if ("setMetaDatas".equals(m.getName())) {
                        methodCache.put(new StringBuilder().append(clazz.getName()).append(SEPARATOR).append("setMetaData").toString(), m);
                    } else if ("setBucketList".equals(m.getName())) {
                        methodCache.put(new StringBuilder().append(clazz.getName()).append(SEPARATOR).append("setBucketRefs").toString(), m);
                    } else if ("setCordList".equals(m.getName())) {
                        methodCache.put(new StringBuilder().append(clazz.getName()).append(SEPARATOR).append("setCordRefs").toString(), m);
                    } else if ("setKeyValueList".equals(m.getName())) {
                        methodCache.put(new StringBuilder().append(clazz.getName()).append(SEPARATOR).append("setKeyValueRefs").toString(), m);
                    } else if ("setMediaAssetList".equals(m.getName())) {
                        methodCache.put(new StringBuilder().append(clazz.getName()).append(SEPARATOR).append("setMediaAssetRefs").toString(), m);
                    } else if ("setPriceList".equals(m.getName())) {
                        methodCache.put(new StringBuilder().append(clazz.getName()).append(SEPARATOR).append("setPriceRefs").toString(), m);
                    } else if ("setTableDataList".equals(m.getName())) {
                        methodCache.put(new StringBuilder().append(clazz.getName()).append(SEPARATOR).append("setTableDataRefs").toString(), m);
                    } else if ("setTextList".equals(m.getName())) {
                        methodCache.put(new StringBuilder().append(clazz.getName()).append(SEPARATOR).append("setTextRefs").toString(), m);
                    } else if ("setxPosBottomRight".equals(m.getName())) {
                        methodCache.put(new StringBuilder().append(clazz.getName()).append(SEPARATOR).append("setXPosBottomRight").toString(), m);
                    } else if ("setxPosTopLeft".equals(m.getName())) {
                        methodCache.put(new StringBuilder().append(clazz.getName()).append(SEPARATOR).append("setXPosTopLeft").toString(), m);
                    } else if ("setyPosBottomRight".equals(m.getName())) {
                        methodCache.put(new StringBuilder().append(clazz.getName()).append(SEPARATOR).append("setYPosBottomRight").toString(), m);
                    } else if ("setyPosTopLeft".equals(m.getName())) {
                        methodCache.put(new StringBuilder().append(clazz.getName()).append(SEPARATOR).append("setYPosTopLeft").toString(), m);
                    }
                }
            }
            // Still null if the class has no matching setter. A miss is not cached, so each later
            // lookup for an unknown name scans the class again.
            method = methodCache.get(methodName);
        }
        return method;
    }

    /**
     * This method sets the given ConnectorEntity to the given EntityData object.<br>
     * Warning: no type checking is performed!
     *
     * @param entityData The given EntityData object
     * @param connectorEntity The given ConnectorEntity object
     */
    private static void setConnectorEntity(final Object entityData, final ConnectorEntity connectorEntity) {
        if (entityData != null && connectorEntity != null) {
            final Class<? extends Object> clazz = entityData.getClass();
            try {
                final java.lang.reflect.Method method = getFieldSetter(clazz, "connectorEntity");
                // A class without a connectorEntity setter is skipped without any message.
                if (method != null) {
                    method.invoke(entityData, connectorEntity);
                }
            } catch (SecurityException | IllegalAccessException | IllegalArgumentException | java.lang.reflect.InvocationTargetException e) {
                LOGGER.error("Cannot set ConnectorEntity: " + e.getMessage(), e);
            }
        }
    }

    /**
     * This method gets the identifier for the given ConnectorEntity.<br>
     * If the given connectorEntity is null, an empty string ('-') is returned.
     *
     * @param connectorEntity The given ConnectorEntity object
     * @return The id String or the empty string ('-')
     */
    public static Object getConnectorEntityId(final ConnectorEntity connectorEntity) {
        // Both null and "" identifiers map to "-".
        return connectorEntity == null || connectorEntity.getIdentifier() == null || "".equals(connectorEntity.getIdentifier()) ? "-" : connectorEntity.getIdentifier();
    }

    /**
     * This method gets the country for the given Context.<br>
     * If either the context or the getCountry() is empty the empty string ('-') is returned,<br>
     * otherwise the country for the context is returned.
     *
     * @param context The given Context
     * @return The country for the given context or the empty string ('-')
     */
    public static String getCountry(final Context context) {
        // A null country on a non-null context throws NullPointerException, and the same holds for
        // the getters below.
        return context == null || context.getCountry().isEmpty() ? "-" : context.getCountry();
    }

    /**
     * This method gets the language for the given Context.<br>
     * If either the context or the getLanguage() is empty the empty string ('-') is returned,<br>
     * otherwise the language for the context is returned.
     *
     * @param context The given Context
     * @return The language for the given context or the empty string ('-')
     */
    public static String getLanguage(final Context context) {
        return context == null || context.getLanguage().isEmpty() ? "-" : context.getLanguage();
    }

    /**
     * This method gets the identifier for the assortment in the given Context.<br>
     * If either the context or the getAssortmentName() is empty the empty string ('-') is returned,<br>
     * otherwise the assortment identifier for the context is returned.
     *
     * @param context The given Context
     * @return The assortment identifier for the given context or the empty string ('-')
     */
    public static Object getAssortment(final Context context) {
        return context == null || context.getAssortmentName().isEmpty() ? "-" : context.getAssortmentName();
    }

    /**
     * This method gets the identifier for the market in the given Context.<br>
     * If either the context or the getMarketName() is empty the empty string ('-') is returned,<br>
     * otherwise the market identifier for the context is returned.
     *
     * @param context The given Context
     * @return The market identifier for the given context or the empty string ('-')
     */
    public static Object getMarket(final Context context) {
        return context == null || context.getMarketName().isEmpty() ? "-" : context.getMarketName();
    }

    /**
     * This method gets the target group in the given Context.<br>
     * If either the context or the getTargetGroup() is empty the empty string ('-') is returned,<br>
     * otherwise the target group for the context is returned.
     *
     * @param context The given Context
     * @return The target group for the given context or the empty string ('-')
     */
    public static Object getTargetGroup(final Context context) {
        return context == null || context.getTargetGroup().isEmpty() ? "-" : context.getTargetGroup();
    }

    /**
     * This method gets the identifier for the well in the given Context.<br>
     * If either the context or the getWellName() is empty the empty string ('-') is returned,<br>
     * otherwise the well identifier for the context is returned.
     *
     * @param context The given Context
     * @return The well identifier for the given context or the empty string ('-')
     */
    public static Object getWell(final Context context) {
        return context == null || context.getWellName().isEmpty() ? "-" : context.getWellName();
    }

    /**
     * This method sets the given values to the given object.<br>
     * If <b>any</b> error occurs this method will throw a ConnectorException...
     *
     * @param obj The given object to whom in the map the values will be set to
     * @param values The given map of values
     * @throws ConnectorException
     */
    public static void setValues4EntityData(final Object obj, final Map<String, Object> values) throws PubServerException {
        int errorCode;
        // Values are applied in the map's iteration order; the first failure throws and leaves the
        // earlier values already set on obj.
        for (final Iterator<Map.Entry<String, Object>> it = values.entrySet().iterator(); it.hasNext(); ) {
            final Map.Entry<String, Object > entry = it.next();
            final Object val = entry.getValue();
            // try to set the value
            final java.lang.reflect.Method method = JPAUtils.getFieldSetter(obj.getClass(), entry.getKey());
            if (method == null) {
                // a missing method means we probably can't handle the data!
                errorCode = ErrorCodes.SETVALUES4ENTITYDATA_NO_SETTER.getErrorCode();
                throw ExceptionUtils.newConnectorException(JPAUtils.class, errorCode, entry.getKey(), obj.getClass().getSimpleName());
            }
            try {
                method.invoke(obj, val);
            } catch (SecurityException | IllegalArgumentException | IllegalAccessException | java.lang.reflect.InvocationTargetException e) {
                // should only be reached if the wrong value type is given...
                errorCode = ErrorCodes.UPDATEGRAM_FAILED.getErrorCode();
                // A null value whose invoke fails causes a NullPointerException here instead of
                // the ConnectorException.
                throw ExceptionUtils.newConnectorException(JPAUtils.class, errorCode, e, obj.getClass().getSimpleName(), entry.getKey(), val.toString());
            }
        }
    }

    /**
     * This method gets the object identified by identifier.<br>
     *
     * @param <T>
     * @param connectorContext The context providing the EntityManager and the cache
     * @param identifier
     * @param clazz
     * @return The object
     */
    public static <T> T getObjectByIdentifier(final ConnectorContext connectorContext, final String identifier, final Class<T> clazz) {
        return JPAUtils.<T>getObjectByIdentifier(connectorContext, identifier, clazz, true);
    }

    /**
     * This method gets the object identified by identifier.<br>
     * It does NOT set the "refresh" hint!
     *
     * @param <T>
     * @param connectorContext The context providing the EntityManager and the cache
     * @param identifier
     * @param clazz
     * @return The object
     */
    public static <T> T getObjectByIdentifierWithoutRefresh(final ConnectorContext connectorContext, final String identifier, final Class<T> clazz) {
        return JPAUtils.<T>getObjectByIdentifier(connectorContext, identifier, clazz, false);
    }

    /**
     * This method gets the object identified by identifier.<br>
     *
     * @param <T>
     * @param connectorContext The context providing the EntityManager and the cache
     * @param identifier
     * @param clazz
     * @param refresh
     * @return The object
     */
    private static <T> T getObjectByIdentifier(final ConnectorContext connectorContext, final String identifier, final Class<T> clazz, final boolean refresh) {
        final EntityManager em = connectorContext.getEntityManager();
        final Map<String, PersistentData> cache = connectorContext.getCache();
        if (identifier != null && clazz != null && em != null) {
            // try to read from the cache first!
            final String key4Cache = PublishingHubDBConnector.getKey4Cache(clazz, identifier);
            // A cache hit skips the database and the deleted check completely.
            if (cache != null && cache.containsKey(key4Cache)) {
                return (T)cache.get(key4Cache);
            }
            // The simple class name becomes the JPQL entity name, so the entity name must match
            // the class's simple name.
            final Query query = em.createQuery(String.format(QUERY_FIND_ANY_ITEM, clazz.getSimpleName()));
            query.setParameter("identifier", identifier);
            query.setParameter("deleted", 0);
            if (refresh) {
                query.setHint(QUERY_HINTS_REFRESH, HINT_VALUES_TRUE);
            }
            final List<T> resultList = query.getResultList();
            if (resultList != null && !resultList.isEmpty()) {
                // if the element was found, cache it
                final T result = resultList.get(0);
                // Only an entity whose ancestors are all undeleted is returned and cached. isDeleted
                // may merge descendants as it goes.
                if (result instanceof PersistentData && isDeleted(connectorContext, (PersistentData)result)) {
                    return null;
                }
                if (result != null && result instanceof PersistentData && cache != null) {
                    cache.put(key4Cache, (PersistentData)result);
                }
                return result;
            }
        }
        return null;
    }

    /**
     * This method tests if the item and all of it's parents have the delete field set to false.<br>
     * If <b>any</b> of them returns true, the method immediately returns true.<br>
     * If the item and it's parents do not have the expected field named "deleted", the method returns false.
     *
     * @param item
     * @return boolean
     */
    public static boolean isDeleted(final ConnectorContext connectorContext, final PersistentData item) {
        PersistentData parent = item;
        Field delField = null;
        int i = 0;
        try {
            do {
                // Only the class itself is searched for "deleted", since getDeclaredField skips
                // inherited fields; an entity that inherits the field ends up in the catch block
                // and counts as not deleted.
                delField = parent.getClass().getDeclaredField("deleted");
                delField.setAccessible(true);
                // The cast to Integer assumes an int or Integer field holding 0 or another number;
                // a null value throws NullPointerException, which the catch block does not handle.
                final int deleted = (Integer) delField.get(parent);
                delField.setAccessible(false);
                // Any non-zero value counts as deleted. i is the number of levels already walked
                // past, so with item, parent and grandparent where only the grandparent is
                // flagged, i is 2.
                if (0 != deleted) {
                    // Propagate the deleted flag to the items below the deleted ancestor...
                    parent = item;
                    for (int j = 0; j < i; j++) {
                        delField = parent.getClass().getDeclaredField("deleted");
                        delField.setAccessible(true);
                        delField.set(parent, deleted);
                        delField.setAccessible(false);
                        connectorContext.getEntityManager().merge(parent);
                        parent = JPAUtils.getParent(parent);
                    }
                    return true;
                }
                delField.setAccessible(false);
                i++;
                parent = JPAUtils.getParent(parent);
            } while (parent != null);
        } catch (NoSuchFieldException | SecurityException | IllegalArgumentException | IllegalAccessException e) {
            // whoopsie, item is not an instance which we understand...
            LOGGER.error(e.getLocalizedMessage());
            LOGGER.debug("{}", e);
        }
        // False is returned when no level is flagged and also when reflection fails partway up the
        // chain.
        return false;
    }

    /**
     * This method attempts to find the parent for "our" PersistentData objects.<br>
     * If the item does not have any parent, this method returns null.
     *
     * @param obj
     * @return
     */
    public static PersistentData getParent(final PersistentData obj) {
        if (obj instanceof Bucket) {
            return ((Bucket)obj).getParentBucket();
        } else if (obj instanceof Cord) {
            return ((Cord)obj).getSourceBucket();
        } else if (obj instanceof KeyValue) {
            final Bucket bucket = ((KeyValue)obj).getBucket();
            if (bucket != null) {
                return bucket;
            }
            return ((KeyValue)obj).getParentKeyValue();
        } else if (obj instanceof MediaAsset) {
            return ((MediaAsset)obj).getBucket();
        } else if (obj instanceof MediaObject) {
            return ((MediaObject)obj).getMediaAsset();
        } else if (obj instanceof Price) {
            return ((Price)obj).getBucket();
        } else if (obj instanceof TableData) {
            return ((TableData)obj).getBucket();
        } else if (obj instanceof TableDataRow) {
            return ((TableDataRow)obj).getTableData();
        } else if (obj instanceof TableDataCell) {
            return ((TableDataCell)obj).getTableRow();
        } else if (obj instanceof Text) {
            return ((Text)obj).getBucket();
        }
        return null;
    }

    /**
     * This methods searches for a object of type clazz and identifier identifier with a null-deleted flag.
     *
     * @param context
     * @param identifier
     * @param clazz
     * @return
     */
    public static boolean exists(final ConnectorContext context, final String identifier, final Class<?> clazz) {
        return JPAUtils.getObjectByIdentifier(context, identifier, clazz) != null;
    }

    /**
     * This methods attaches an existing object of type clazz and identifier identifier with a null-deleted flag.<br>
     * If the element is already attached or in the cache, this method will do nothing.
     *
     * @param context
     * @param identifier
     * @param clazz
     * @return boolean
     */
    public static boolean attachEntityData(final ConnectorContext context, final String identifier, final Class<?> clazz) {
        final EntityManager em = context.getEntityManager();
        if (identifier != null && clazz != null && em != null) {
            // try to read from the cache first!
            final Map<String, PersistentData> cache = context.getCache();
            final String key4Cache = PublishingHubDBConnector.getKey4Cache(clazz, identifier);
            // For a cached key, the answer depends only on whether the cached value is non-null;
            // the entity manager is not touched.
            if (cache != null && cache.containsKey(key4Cache)) {
                return cache.get(key4Cache) != null;
            }
            final Query query = em.createQuery(String.format(QUERY_FIND_ANY_ITEM, clazz.getSimpleName()));
            query.setParameter("identifier", identifier);
            query.setParameter("deleted", 0);
            query.setHint(QUERY_HINTS_REFRESH, HINT_VALUES_TRUE);
            final List<?> resultList = query.getResultList();
            if (resultList != null && !resultList.isEmpty()) {
                final Object o = resultList.get(0);
                // merge returns a managed copy and leaves o detached; the detached o is the object
                // that gets cached.
                if (!em.contains(o)) {
                    em.merge(o);
                }
                // if the element was found, cache it
                if (o instanceof PersistentData) {
                    // cache is not checked for null here, unlike above, so a context without a
                    // cache fails once a row is found.
                    cache.put(key4Cache, (PersistentData)resultList.get(0));
                }
                return true;
            }
        }
        return false;
    }


    /**
     * This method attaches an existing object of type clazz and identifier identifier to the EntityManager and returns it from the cache.<br>
     * If no element was found, a ConnectorException is thrown.
     * @param <T>
     * @param context
     * @param identifier
     * @param clazz
     * @return Object
     */
    public static <T> T requireEntityData(final ConnectorContext context, final String identifier, final Class<T> clazz) throws ConnectorException {
        // The key is computed first so the exception can name it when the entity is not found.
        final String key4Cache = PublishingHubDBConnector.getKey4Cache(clazz, identifier);
        if (!attachEntityData(context, identifier, clazz)) {
            final int errorCode = ErrorCodes.KEY4CACHE_NOT_EXISTING.getErrorCode();
            throw ExceptionUtils.newConnectorException(JPAUtils.class.getName(), errorCode, key4Cache);
        }
        final Object result = context.getCache().get(key4Cache);
        // Null is returned rather than throwing when the cached value is not a clazz instance.
        return clazz.isInstance(result) ? clazz.cast(result) : null;
    }
}
