package com.velvilia.pubserver.entitydata.service;

import com.velvilia.pubserver.entity.Entity;
import com.velvilia.pubserver.exception.PubServerException;
import com.velvilia.pubserver.plugin.PluginControlDefault;
import com.velvilia.pubserver.plugin.PluginManagerRemote;
import com.velvilia.pubserver.plugin.entitydata.Bucket;
import com.velvilia.pubserver.plugin.entitydata.ConnectorEntity;
import com.velvilia.pubserver.plugin.entitydata.ContentMetaData;
import com.velvilia.pubserver.plugin.entitydata.Cord;
import com.velvilia.pubserver.plugin.entitydata.Data;
import com.velvilia.pubserver.plugin.entitydata.EntityData;
import com.velvilia.pubserver.plugin.entitydata.EntityDataReference;
import com.velvilia.pubserver.plugin.entitydata.EntityItem;
import com.velvilia.pubserver.plugin.entitydata.KeyValue;
import com.velvilia.pubserver.plugin.entitydata.MediaAsset;
import com.velvilia.pubserver.plugin.entitydata.MediaObject;
import com.velvilia.pubserver.plugin.entitydata.Planning;
import com.velvilia.pubserver.plugin.entitydata.Price;
import com.velvilia.pubserver.plugin.entitydata.TableData;
import com.velvilia.pubserver.plugin.entitydata.TableDataCell;
import com.velvilia.pubserver.plugin.entitydata.TableDataRow;
import com.velvilia.pubserver.plugin.entitydata.Text;
import com.velvilia.pubserver.plugin.exception.ConnectorException;
import com.velvilia.pubserver.plugin.exception.PluginException;
import com.velvilia.pubserver.plugin.interfaces.ConnectorPersistLocal;
import com.velvilia.pubserver.plugin.interfaces.ConnectorPersistRemote;
import com.velvilia.pubserver.plugin.interfaces.ConnectorPersistRemote.EntityDataRecord;
import com.velvilia.pubserver.plugin.interfaces.ConnectorPersistRemote.EntityDataRecord4Update;
import com.velvilia.pubserver.plugin.interfaces.ConnectorPersistRemote.PushData;
import com.velvilia.pubserver.plugin.interfaces.ConnectorRemote;
import com.velvilia.pubserver.plugin.interfaces.EntityManagerRemote;
import com.velvilia.pubserver.plugin.interfaces.PluginControl;
import com.velvilia.pubserver.plugin.interfaces.PublishingManagementConnector;

import java.lang.invoke.MethodHandles;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.ejb.EJB;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.ws.rs.core.Context;
import javax.xml.bind.annotation.XmlType;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MDC;

/**
 * Instances carry the request and response injected for the current call; the static helpers share
 * only the logger and the JNDI name map.
 */
public abstract class AbstractService extends PluginControlDefault {
	/**
	 * Joined between the bean and the expected class name in the type error of lookupPluginByJndi.
	 */
	private static final String		STR_IS_NOT_OF_TYPE	= " is not of type: ";

	/**
	 * Prefix of the 'Bean ...' error messages raised by the lookup methods.
	 */
	private static final String		STR_BEAN			= "Bean ";

	/** Wildcard identifier */
	public static final String				WILDCARD					= "*";

	/** HTTP status code used as 'object already exists' */
	public static final int 			ERR_OBJECT_ALREADY_EXISTS = 409;

	/** HTTP status code used as 'object does not exist' */
	public static final int 			ERR_OBJECT_DOES_NOT_EXIST = 404;

	/**
	 * MethodHandles.lookup().lookupClass() yields AbstractService here, so subclasses logging
	 * through this static field log under this class's name, not their own.
	 */
	protected static Logger logger = LoggerFactory.getLogger(MethodHandles.lookup().lookupClass());

	/**
	 * Indexes buckets by identifier into bucketMap, recursing into sub-buckets; a call at depth 10
	 * or more returns at once, so buckets ten or more levels below a depth-0 list are not visited.
	 * Cords and key-values of each bucket are collected starting again at depth 0. A later item
	 * with the same identifier replaces the earlier map entry.
	 */
	private static void collectBuckets(List<Bucket> items, Map<String, Bucket> bucketMap,
			Map<String, KeyValue> keyValueMap, Map<String, Cord> cordMap, int depth) {
		if (items == null || items.isEmpty() || depth >= MAX_DEPTH) {
			return;
		}
		for (Bucket item : items) {
			bucketMap.put(item.getIdentifier(), item);
			collectCords(item.getCords(), cordMap, bucketMap, 0);
			collectKeyValues(item.getKeyValues(), keyValueMap, 0);
			collectBuckets(item.getSubBuckets(), bucketMap, keyValueMap, cordMap, depth + 1);
		}
	}

	/**
	 * Records each cord by identifier and makes sure its source and destination bucket ids appear
	 * in bucketMap: an id not yet present is added with a null value, so the key is known while
	 * the bucket object is not, and an existing entry, null or not, is kept. Depth is only
	 * checked, never raised, since cords are not nested here.
	 */
	private static void collectCords(List<Cord> items, Map<String, Cord> cordMap, Map<String, Bucket> bucketMap,
			int depth) {
		if (items == null || items.isEmpty() || depth >= MAX_DEPTH) {
			return;
		}
		for (Cord item : items) {
			cordMap.put(item.getIdentifier(), item);
			String sb = item.getSourceBucketId();
			String db = item.getDestinationBucketId();
			if (sb != null && !bucketMap.containsKey(sb)) {
				bucketMap.put(sb, null);
			}
			if (db != null && !bucketMap.containsKey(db)) {
				bucketMap.put(db, null);
			}
			// A content bucket is stored with its object, replacing any null placeholder left for
			// the same id; its own cords and sub-buckets are not walked here.
			Bucket cb = item.getContentBucket();
			if (cb != null) {
				bucketMap.put(cb.getIdentifier(), cb);
			}
		}
	}

	/**
	 * Indexes key-values and their sub-key-values by identifier, stopping at depth 10. A
	 * referenced id not yet known gets a null placeholder; because put is unconditional, a
	 * key-value with that id met later overwrites the placeholder with the real object.
	 */
	private static void collectKeyValues(List<KeyValue> items, Map<String, KeyValue> keyValueMap, int depth) {
		if (items == null || items.isEmpty() || depth >= MAX_DEPTH) {
			return;
		}
		for (KeyValue item : items) {
			keyValueMap.put(item.getIdentifier(), item);
			String rkv = item.getRefKeyValueId();
			if (rkv != null && !keyValueMap.containsKey(rkv)) {
				keyValueMap.put(rkv, null);
			}
			collectKeyValues(item.getSubKeyValues(), keyValueMap, depth + 1);
		}
	}

	/**
	 * Prepare an persist item.
	 *
	 * @param expectedItem
	 * @param actualItems
	 * @return EntityItem
	 */
	protected static EntityItem fillUpdateItem(EntityData expectedItem, List<? extends EntityData> actualItems)
			throws ConnectorException {

		// Only the first stored item is used; a null or empty lookup result means there is nothing
		// to update, so a ConnectorException naming the class and identifier is thrown instead.
		if (actualItems == null || actualItems.isEmpty()) {
			throw new ConnectorException(null, 1,
					expectedItem.getClass().getSimpleName() + " with identifier '" + expectedItem.getIdentifier()
							+ "' is not existing. Cannot update.");
		}
		EntityData actualItem = actualItems.get(0);
		return EntityItem.instanceForUpdate(actualItem, expectedItem);
	}

	/**
	 * Prepare an persist item.
	 *
	 * @param expectedItem
	 * @param actualItems
	 * @return EntityDataRecord4Update
	 */
	protected static EntityDataRecord4Update fillUpdateRecords(String instance, EntityData expectedItem, List<? extends EntityData> actualItems)
			throws ConnectorException, ServiceException {
		// Builds an update record holding only the properties whose values differ between the
		// stored item, the first of actualItems, and the expected item; a null or empty
		// actualItems is rejected as in fillUpdateItem.
		if (actualItems == null || actualItems.isEmpty()) {
			throw new ConnectorException(null, 1,
					expectedItem.getClass().getSimpleName() + " with identifier '" + expectedItem.getIdentifier()
							+ "' is not existing. Cannot update.");
		}
		EntityData actualItem = actualItems.get(0);
		Map<String, Object> params = new HashMap<>();
		Class<? extends EntityData> clazz = expectedItem.getClass();
		// Properties come from the XmlType propOrder of the expected item's runtime class, so that
		// class must carry XmlType. Both items are read through the same getter found on that
		// class, so a stored item of another class fails the invoke and ends in a
		// ServiceException.
		XmlType xmlType = clazz.getAnnotation(XmlType.class);
		for (String property : xmlType.propOrder()) {
			Object actualValue;
			Object expectedValue;
			try {
				Method m = findMethod(clazz, property);
				actualValue = m.invoke(actualItem);
				expectedValue = m.invoke(expectedItem);
			} catch (NoSuchMethodException | IllegalAccessException | IllegalArgumentException
					| InvocationTargetException e) {
				throw new ServiceException("Updategram could not be set. Property=" + property + ", Item="
						+ expectedItem, e);
			}
			// Example: stored title 'A' and expected 'B' puts title='B'; stored null and expected
			// null adds nothing; stored 'A' and expected null puts title=null, so a cleared value
			// is sent as a change.
			if (actualValue == null) {
				if (expectedValue != null) {
					params.put(property, expectedValue);
				}
			} else if (!actualValue.equals(expectedValue)) {
				params.put(property, expectedValue);
			}
		}
		// connectorEntity is always added, built from the instance and the stored item's entity
		// identifier, and replaces any changed property of that same name.
		params.put("connectorEntity", ConnectorEntity.newInstance(instance, actualItem.getEntityIdentifier(), null));
		EntityDataRecord4Update record = new EntityDataRecord4Update(clazz, expectedItem.getIdentifier(), params);
		return record;
	}

	/**
	 * Nesting limit for the collect and preProcess walks: the collect methods stop at depth >= 10,
	 * while the bucket, cord and key-value preProcess methods stop only at depth > 10.
	 */
	private static final int MAX_DEPTH = 10;

	/** Mapped name of PublishingHubDB connector. */
	protected static final String PUBLISHINGHUBDB_MAPPED_NAME = "com.velvilia.pubserver.connector.jpa.api.PublishingHubDBConnector";

	/** Local plugin bindings */
	private static final Map<String, String> connectorLocalBeans = new ConcurrentHashMap<>();

	static {
		// Put local plugin binding
		connectorLocalBeans.put(PUBLISHINGHUBDB_MAPPED_NAME,
								"java:global/PublishingHubDBConnector/PublishingHubDBConnector!com.velvilia.pubserver.connector.jpa.api.PublishingHubDBConnector");
		// Each entry maps a mapped name to a global JNDI name; lookupPlugin and
		// lookupPublishingHubDBConnector resolve through this map, so only the names registered in
		// this block can be found that way.
		connectorLocalBeans.put("com.velvilia.pubserver.connector.mua.MuaConnector",
								"java:global/MuaConnector/MuaConnector!com.velvilia.pubserver.connector.mua.MuaConnector");
	}

	/* injected by web container on web service request basis */
	@Context
	protected HttpServletRequest httpServletRequest;

	@Context
	protected HttpServletResponse httpServletResponse;

	/** Plugin library providing the plugin manager */
	@EJB
	protected PluginLib pluginLibrary;

	/**
	 * Resolves a public no-argument getter by trying, in order, get with the first letter
	 * upper-cased, get with the name as is, then the same two with is. Example: 'visible' tries
	 * getVisible, getvisible, isVisible, isvisible and returns the first that exists; inherited
	 * public methods count, since getMethod is used. An empty name fails in substring before any
	 * lookup, and when no candidate matches a NoSuchMethodException without message is thrown.
	 */
	public static Method findMethod(Class<? extends EntityData> clazz, String property) throws NoSuchMethodException {
		Method result = null;
		String[] methods = { "get" + property.substring(0, 1).toUpperCase() + property.substring(1), "get" + property,
				/* for boolean */
				"is" + property.substring(0, 1).toUpperCase() + property.substring(1), "is" + property };
		for (String methodName : methods) {
			try {
				result = clazz.getMethod(methodName);
				break;
			} catch (NoSuchMethodException e) {
			}
		}
		if (null == result) {
			throw new NoSuchMethodException();
		}
		return result;
	}

	/**
	 * Sorts a flat list into a new PushData's typed lists through the two-argument form.
	 */
	public static ConnectorPersistRemote.PushData fromEntityDataList(List<? extends EntityData> list) {
		ConnectorPersistRemote.PushData data = new ConnectorPersistRemote.PushData();
		fromEntityDataList(list, data);
		return data;
	}

	/**
	 * Appends each item to the list of data matching its runtime type, keeping list order; the
	 * first matching instanceof branch wins and items of any other type are dropped. A null list
	 * leaves data unchanged and still returns it.
	 */
	public static Data fromEntityDataList(List<? extends EntityData> list, Data data) {
		// handle null list
		if (list != null) {
			for (EntityData e : list) {
				if (e instanceof Bucket) {
					data.getBuckets().add((Bucket) e);
				}
				else if (e instanceof ContentMetaData) {
					data.getContentMetaData().add((ContentMetaData) e);
				}
				else if (e instanceof ConnectorEntity) {
					data.getConnectorEntities().add((ConnectorEntity) e);
				}
				else if (e instanceof Cord) {
					data.getCords().add((Cord) e);
				}
				else if (e instanceof KeyValue) {
					data.getKeyValues().add((KeyValue) e);
				}
				else if (e instanceof MediaAsset) {
					data.getMediaAssets().add((MediaAsset) e);
				}
				else if (e instanceof Planning) {
					data.getPlannings().add((Planning) e);
				}
				else if (e instanceof Price) {
					data.getPrices().add((Price) e);
				}
				else if (e instanceof TableData) {
					data.getTables().add((TableData) e);
				}
				else if (e instanceof Text) {
					data.getTexts().add((Text) e);
				}
			}
		}
		return data;
	}

	/**
	 * Lookup and return a plugin by name.
	 *
	 * @param mappedName - mapped name of plugin
	 * @return - A local connector stub.
	 */
	protected static <T> T lookupPluginByJndi(String jndiName, String mappedName, String instanceName, Class<T> clazz) throws NamingException, PubServerException {
		// Unlike lookupPlugin, the caller supplies the JNDI name directly, and naming failures
		// propagate as NamingException instead of being wrapped.
		Object obj = new InitialContext().lookup(jndiName);
		// The PluginControl check comes first because initInstance is called through that
		// interface; only after both checks is the bean bound to mappedName and instanceName.
		if (!PluginControl.class.isInstance(obj)) {
			throw new ServiceException(STR_BEAN + obj + " is no PluginControl: " + mappedName, null, 0, null);
		}
		if (!clazz.isInstance(obj)) {
			throw new ServiceException(STR_BEAN + obj + STR_IS_NOT_OF_TYPE + clazz.getName(), null, 0, null);
		}
		((PluginControl) obj).initInstance(mappedName, instanceName);
		return clazz.cast(obj);
	}

	/**
	 * Prepares a bucket and everything hanging off it: origin falls back to the push source when
	 * null or empty, context and connector entity are filled in, and updatedBy/updatedOn are
	 * stamped. Children go one level deeper; a bucket at depth 11 or more is returned from
	 * untouched, together with its whole subtree.
	 */
	private static void preProcessBucket(PushData data, Bucket item, int depth) {
		if (depth > MAX_DEPTH) {
			return;
		}
		if (item.getOrigin() == null || item.getOrigin().isEmpty()) {
			item.setOrigin(data.getSource());
		}
		preProcessContext(item);
		setConnectorEntity(data.getInstance(), item);
		// MDC.get returns null when no USER is set for the current thread, so updatedBy is then
		// null.
		item.setUpdatedBy(MDC.get("USER"));
		item.setUpdatedOn(new Date());
		List<Cord> children = item.getCords();
		if (children != null) {
			for (Cord child : children) {
				// A cord nested in a bucket without its own source id takes this bucket's
				// identifier as source.
				if (child.getSourceBucketId() == null) {
					child.setSourceBucketId(item.getIdentifier());
				}
				preProcessCord(data, child, depth + 1);
			}
		}
		if (item.getContentMetaData() != null) {
			for (ContentMetaData child : item.getContentMetaData()) {
				preProcessContentMetaData(data, item, child, depth + 1);
			}
		}
		if (item.getCords() != null) {
			for (Cord child : item.getCords()) {
				preProcessCord(data, child, depth + 1);
			}
		}
		if (item.getKeyValues() != null) {
			for (KeyValue child : item.getKeyValues()) {
				preProcessKeyValue(data, child, depth + 1);
			}
		}
		if (item.getMediaAssets() != null) {
			for (MediaAsset child : item.getMediaAssets()) {
				preProcessMediaAsset(data, item, child, depth + 1);
			}
		}
		if (item.getMetaData() != null) {
			for (KeyValue child : item.getMetaData()) {
				preProcessKeyValue(data, child, depth + 1);
			}
		}
		if (item.getPrices() != null) {
			for (Price child : item.getPrices()) {
				preProcessPrice(data, child, depth + 1);
			}
		}
		if (item.getSubBuckets() != null) {
			for (Bucket child : item.getSubBuckets()) {
				preProcessBucket(data, child, depth + 1);
			}
		}
		if (item.getTableData() != null) {
			for (TableData child : item.getTableData()) {
				preProcessTableData(data, child, depth + 1);
			}
		}
		if (item.getTexts() != null) {
			for (Text child : item.getTexts()) {
				preProcessText(data, child, depth + 1);
			}
		}
	}

	/**
	 * Links content metadata to its owner: parentRef gets the parent's identifier, entity
	 * identifier, data class and the push instance. parentRef is set before setConnectorEntity,
	 * because that call copies parentRef's entity id into an empty parent identifier of the
	 * connector entity. Top-level items, with a null parent, keep whatever parentRef they carry.
	 * Nested content metadata is processed with this item as parent, and no depth limit applies
	 * here.
	 */
	private static void preProcessContentMetaData(PushData data, EntityData parent, ContentMetaData item, int depth) {
		if (parent != null) {
			item.setParentRef(new EntityDataReference(parent.getIdentifier(), data.getInstance(), parent.getEntityIdentifier(),
					Entity.DataClass.forEntityClass(parent.getClass())));
		}
		preProcessContext(item);
		setConnectorEntity(data.getInstance(), item);
		item.setUpdatedBy(MDC.get("USER"));
		item.setUpdatedOn(new Date());
		if (item.getContentMetaData() != null) {
			for (ContentMetaData r : item.getContentMetaData()) {
				preProcessContentMetaData(data, item, r, depth + 1);
			}
		}
	}

	/**
	 * Ensures an item has a context: a missing one is replaced by a new Context set to its default
	 * identifier. An existing context needs a non-null identifier, since equals is called on it.
	 */
	private static void preProcessContext(EntityData parent) {
		com.velvilia.pubserver.plugin.entitydata.Context c = parent.getContext();
		if (c == null) {
			c = new com.velvilia.pubserver.plugin.entitydata.Context();
			c.setIdentifier(c.getDefaultIdentifier());
			parent.setContext(c);
		} else {
			if (c.getIdentifier().equals(c.getDefaultIdentifier())) {
				c.setIdentifier(c.getDefaultIdentifier());
			}
		}
	}

	/**
	 * Same stamping as for buckets; then the content, destination and source buckets a cord
	 * carries are prepared one level deeper, so a bucket-cord-bucket chain stops once an item
	 * would sit more than 10 hops from the top.
	 */
	private static void preProcessCord(PushData data, Cord item, int depth) {
		if (depth > MAX_DEPTH) {
			return;
		}
		if (item.getOrigin() == null || item.getOrigin().isEmpty()) {
			item.setOrigin(data.getSource());
		}
		preProcessContext(item);
		setConnectorEntity(data.getInstance(), item);
		item.setUpdatedBy(MDC.get("USER"));
		item.setUpdatedOn(new Date());
		if (item.getContentBucket() != null) {
			preProcessBucket(data, item.getContentBucket(), depth + 1);
		}
		if (item.getDestinationBucket() != null) {
			preProcessBucket(data, item.getDestinationBucket(), depth + 1);
		}
		if (item.getSourceBucket() != null) {
			preProcessBucket(data, item.getSourceBucket(), depth + 1);
		}
		if (item.getContentMetaData() != null) {
			for (ContentMetaData child : item.getContentMetaData()) {
				preProcessContentMetaData(data, item, child, depth + 1);
			}
		}
		// Metadata gets the cord's own depth, because preProcessMetaData adds the extra level for
		// each key-value itself.
		preProcessMetaData(data, item.getMetaData(), depth);
	}

	/**
	 * Entry point of preparation: walks each typed top-level list at depth 0, then the entity
	 * items. Top-level content metadata and media assets have no parent, so they keep their
	 * parentRef and bucket id. Each list getter is iterated directly, so a null list would raise a
	 * NullPointerException.
	 */
	public static void preProcessData(PushData data) {
		for (Bucket e : data.getBuckets()) {
			preProcessBucket(data, e, 0);
		}
		for (ContentMetaData e : data.getContentMetaData()) {
			preProcessContentMetaData(data, null, e, 0);
		}
		for (Cord e : data.getCords()) {
			preProcessCord(data, e, 0);
		}
		for (KeyValue e : data.getKeyValues()) {
			preProcessKeyValue(data, e, 0);
		}
		for (MediaAsset e : data.getMediaAssets()) {
			preProcessMediaAsset(data, null, e, 0);
		}
		for (Planning e : data.getPlannings()) {
			preProcessPlanning(data, e, 0);
		}
		for (Price e : data.getPrices()) {
			preProcessPrice(data, e, 0);
		}
		for (TableData e : data.getTables()) {
			preProcessTableData(data, e, 0);
		}
		for (Text e : data.getTexts()) {
			preProcessText(data, e, 0);
		}
		for (EntityItem e : data.getEntityItems()) {
			preProcessEntityItem(data, e, 0);
		}
	}

	/**
	 * Dispatches an entity item's value to the matching preProcess method at the given depth,
	 * without a parent. An item with no value but an existing connector entity gets a fresh one
	 * from the push instance and the item's entity identifier, replacing the old one; an item with
	 * neither is left alone.
	 */
	private static void preProcessEntityItem(PushData data, EntityItem e, int depth) {
		EntityData entityData = e.getValue();
		if (entityData != null) {
			if (entityData instanceof Bucket) {
				preProcessBucket(data, (Bucket) entityData, depth);
			} else if (entityData instanceof ContentMetaData) {
				preProcessContentMetaData(data, null, (ContentMetaData) entityData, depth);
			} else if (entityData instanceof Cord) {
				preProcessCord(data, (Cord) entityData, depth);
			} else if (entityData instanceof KeyValue) {
				preProcessKeyValue(data, (KeyValue) entityData, depth);
			} else if (entityData instanceof MediaAsset) {
				preProcessMediaAsset(data, null, (MediaAsset) entityData, depth);
			} else if (entityData instanceof Planning) {
				preProcessPlanning(data, (Planning) entityData, depth);
			} else if (entityData instanceof Price) {
				preProcessPrice(data, (Price) entityData, depth);
			} else if (entityData instanceof TableData) {
				preProcessTableData(data, (TableData) entityData, depth);
			} else if (entityData instanceof Text) {
				preProcessText(data, (Text) entityData, depth);
			}
		} else if (e.getConnectorEntity() != null) {
			e.setConnectorEntity(ConnectorEntity.newInstance(data.getInstance(), e.getEntityIdentifier(), null));
		}
	}

	/**
	 * Media objects only carry metadata key-values to prepare; they get no context, origin or
	 * stamps of their own.
	 */
	private static void preProcessMediaObject(PushData data, MediaObject item, int depth) {
		preProcessMetaData(data, item.getMetaData(), depth);
	}

	/**
	 * Plannings nest through getListPlanning; this walk has no depth check, so it follows the
	 * whole planning tree.
	 */
	private static void preProcessPlanning(PushData data, Planning item, int depth) {
		preProcessContext(item);
		setConnectorEntity(data.getInstance(), item);
		item.setUpdatedBy(MDC.get("USER"));
		item.setUpdatedOn(new Date());
		if (item.getOrigin() == null || item.getOrigin().isEmpty()) {
			item.setOrigin(data.getSource());
		}
		List<Planning> objects = item.getListPlanning();
		if (objects != null) {
			for (Planning r : objects) {
				preProcessPlanning(data, r, depth + 1);
			}
		}
		if (item.getContentMetaData() != null) {
			for (ContentMetaData child : item.getContentMetaData()) {
				preProcessContentMetaData(data, item, child, depth + 1);
			}
		}
	}

	/**
	 * A referenced key-value object is prepared too, one level deeper, as are sub-key-values and
	 * content metadata; the depth check at the top stops reference and nesting chains once depth
	 * exceeds 10.
	 */
	private static void preProcessKeyValue(PushData data, KeyValue item, int depth) {
		if (depth > MAX_DEPTH) {
			return;
		}
		if (item.getOrigin() == null || item.getOrigin().isEmpty()) {
			item.setOrigin(data.getSource());
		}
		preProcessContext(item);
		setConnectorEntity(data.getInstance(), item);
		item.setUpdatedBy(MDC.get("USER"));
		item.setUpdatedOn(new Date());
		if (item.getRefKeyValue() != null) {
			preProcessKeyValue(data, item.getRefKeyValue(), depth + 1);
		}
		List<KeyValue> objects = item.getSubKeyValues();
		if (objects != null) {
			for (KeyValue r : objects) {
				preProcessKeyValue(data, r, depth + 1);
			}
		}
		if (item.getContentMetaData() != null) {
			for (ContentMetaData child : item.getContentMetaData()) {
				preProcessContentMetaData(data, item, child, depth + 1);
			}
		}
		preProcessMetaData(data, item.getMetaData(), depth);
	}

	/**
	 * setConnectorEntity runs before the parent block, so getConnectorEntity is non-null there. A
	 * parent is passed in only by preProcessBucket, so bucketId then names the owning bucket and
	 * the connector entity's parent identifier becomes that bucket's entity identifier.
	 */
	private static void preProcessMediaAsset(PushData data, EntityData parent, MediaAsset item, int depth) {
		preProcessContext(item);
		setConnectorEntity(data.getInstance(), item);
		if (parent != null) {
			item.getConnectorEntity().setParentIdentifier(parent.getEntityIdentifier());
			item.setBucketId(parent.getIdentifier());
		}
		item.setUpdatedBy(MDC.get("USER"));
		item.setUpdatedOn(new Date());
		if (item.getOrigin() == null || item.getOrigin().isEmpty()) {
			item.setOrigin(data.getSource());
		}
		List<MediaObject> objects = item.getMediaObjects();
		if (objects != null) {
			for (MediaObject r : objects) {
				preProcessMediaObject(data, r, depth + 1);
			}
		}
		if (item.getContentMetaData() != null) {
			for (ContentMetaData child : item.getContentMetaData()) {
				preProcessContentMetaData(data, item, child, depth + 1);
			}
		}
		preProcessMetaData(data, item.getMetaData(), depth);
	}

	/**
	 * Null-safe loop over a metadata list; the key-values go one level deeper than the depth
	 * passed in, so callers pass their own depth.
	 */
	private static void preProcessMetaData(PushData data, List<KeyValue> children, int depth) {
		if (children != null) {
			for (KeyValue child : children) {
				preProcessKeyValue(data, child, depth + 1);
			}
		}
	}

	/**
	 * Prices carry no nested prices, only content metadata and metadata key-values.
	 */
	private static void preProcessPrice(PushData data, Price item, int depth) {
		preProcessContext(item);
		setConnectorEntity(data.getInstance(), item);
		item.setUpdatedBy(MDC.get("USER"));
		item.setUpdatedOn(new Date());
		if (item.getOrigin() == null || item.getOrigin().isEmpty()) {
			item.setOrigin(data.getSource());
		}
		if (item.getContentMetaData() != null) {
			for (ContentMetaData child : item.getContentMetaData()) {
				preProcessContentMetaData(data, item, child, depth + 1);
			}
		}
		preProcessMetaData(data, item.getMetaData(), depth);
	}

	private static void preProcessTableData(PushData data, TableData item, int depth) {
		preProcessContext(item);
		setConnectorEntity(data.getInstance(), item);
		item.setUpdatedBy(MDC.get("USER"));
		item.setUpdatedOn(new Date());
		// Only a null origin is replaced here; an empty origin string is kept, unlike the other
		// types.
		if (item.getOrigin() == null) {
			item.setOrigin(data.getSource());
		}
		// Rows are walked only for their cells' and their own metadata; rows and cells get no
		// stamps.
		List<TableDataRow> rows = item.getTableDataRows();
		if (rows != null) {
			for (TableDataRow r : rows) {
				preProcessTableDataRow(data, r, depth + 1);
			}
		}
		if (item.getContentMetaData() != null) {
			for (ContentMetaData child : item.getContentMetaData()) {
				preProcessContentMetaData(data, item, child, depth + 1);
			}
		}
		preProcessMetaData(data, item.getMetaData(), depth);
	}

	private static void preProcessTableDataCell(PushData data, TableDataCell parent, int depth) {
		preProcessMetaData(data, parent.getMetaData(), depth);
	}

	/**
	 * The cell list is iterated without a null check, so it must be present; cells sit one level
	 * deeper and their metadata one more.
	 */
	private static void preProcessTableDataRow(PushData data, TableDataRow parent, int depth) {
		for (TableDataCell child : parent.getTableDataCells()) {
			preProcessTableDataCell(data, child, depth + 1);
		}
		preProcessMetaData(data, parent.getMetaData(), depth);
	}

	/**
	 * Texts have no children besides content metadata and metadata key-values.
	 */
	private static void preProcessText(PushData data, Text item, int depth) {
		preProcessContext(item);
		setConnectorEntity(data.getInstance(), item);
		item.setUpdatedBy(MDC.get("USER"));
		item.setUpdatedOn(new Date());
		if (item.getOrigin() == null || item.getOrigin().isEmpty()) {
			item.setOrigin(data.getSource());
		}
		if (item.getContentMetaData() != null) {
			for (ContentMetaData child : item.getContentMetaData()) {
				preProcessContentMetaData(data, item, child, depth + 1);
			}
		}
		preProcessMetaData(data, item.getMetaData(), depth);
	}

	/**
	 * Flattens the typed lists into one list, buckets first and texts last; entity items are not
	 * included. The returned objects are the ones held by pushData, and each one without a
	 * connector entity gets one from the push instance here, so this call changes pushData's
	 * items.
	 */
	public static List<EntityData> toEntityDataList(PushData pushData) {
		List<EntityData> items = new ArrayList<>();
		for (EntityData e : pushData.getBuckets()) {
			items.add(e);
		}
		for (EntityData e : pushData.getContentMetaData()) {
			items.add(e);
		}
		for (EntityData e : pushData.getCords()) {
			items.add(e);
		}
		for (EntityData e : pushData.getKeyValues()) {
			items.add(e);
		}
		for (EntityData e : pushData.getMediaAssets()) {
			items.add(e);
		}
		for (EntityData e : pushData.getPlannings()) {
			items.add(e);
		}
		for (EntityData e : pushData.getPrices()) {
			items.add(e);
		}
		for (EntityData e : pushData.getTables()) {
			items.add(e);
		}
		for (EntityData e : pushData.getTexts()) {
			items.add(e);
		}
		items.forEach((item) -> setConnectorEntity(pushData.getInstance(), item));
		return items;
	}

	/**
	 * Keys join simple class name and identifier with '#', e.g. a Bucket 'b1' becomes 'Bucket#b1'.
	 * Insertion order is buckets, cords, key-values, media assets, prices, tables, texts, then
	 * plannings, and content metadata is not included. Two items with the same class and
	 * identifier collapse into one entry holding the later item at the earlier position.
	 */
	public static Map<String, EntityData> toEntityDataMap(PushData pushData) {
		/* it is important to assure correct order of data entries! */
		Map<String, EntityData> items = new LinkedHashMap<>();
		for (EntityData e : pushData.getBuckets()) {
			items.put(e.getClass().getSimpleName() + "#" + e.getIdentifier(), e);
		}
		for (EntityData e : pushData.getCords()) {
			items.put(e.getClass().getSimpleName() + "#" + e.getIdentifier(), e);
		}
		for (EntityData e : pushData.getKeyValues()) {
			items.put(e.getClass().getSimpleName() + "#" + e.getIdentifier(), e);
		}
		for (EntityData e : pushData.getMediaAssets()) {
			items.put(e.getClass().getSimpleName() + "#" + e.getIdentifier(), e);
		}
		for (EntityData e : pushData.getPrices()) {
			items.put(e.getClass().getSimpleName() + "#" + e.getIdentifier(), e);
		}
		for (EntityData e : pushData.getTables()) {
			items.put(e.getClass().getSimpleName() + "#" + e.getIdentifier(), e);
		}
		for (EntityData e : pushData.getTexts()) {
			items.put(e.getClass().getSimpleName() + "#" + e.getIdentifier(), e);
		}
		for (EntityData e : pushData.getPlannings()) {
			items.put(e.getClass().getSimpleName() + "#" + e.getIdentifier(), e);
		}
		return items;
	}

	/**
	 * Any command other than UPDATE or DELETE yields an insert item; a null command throws
	 * NullPointerException in the switch.
	 */
	public static EntityItem toEntityItem(EntityData entityData, ConnectorPersistRemote.PushCommand command) {
		switch (command) {
		case UPDATE:
			return toEntityItemForUpdate(entityData);
		case DELETE:
			return EntityItem.instanceForDelete(entityData);
		default:
			return EntityItem.instanceForInsert(entityData);
		}
	}

	/**
	 * Holds only the class and identifier, no property values.
	 */
	public static EntityDataRecord toEntityDataRecord(EntityData item) {
		EntityDataRecord record = new EntityDataRecord(item.getClass(), item.getIdentifier());
		return record;
	}

	/**
	 * Copies each non-null field declared by the item's runtime class into the update map; fields
	 * inherited from superclasses are not read, and null fields are left out, so this form cannot
	 * clear a value. A field that cannot be read is logged at trace level and skipped. Returns
	 * null for null input.
	 */
	public static EntityItem toEntityItemForUpdate(EntityData entityData) {
		EntityItem record = null;
		Map<String, Object> fields = new HashMap<>();
		if (entityData != null) {
			for (Field field : entityData.getClass().getDeclaredFields()) {
				Object obj = null;
				try {
					// Access is opened only around the read and closed again afterwards.
					field.setAccessible(true);
					obj = field.get(entityData);
					field.setAccessible(false);
				} catch (Exception e) {
					logger.trace("toEntityItem4Update could not exec getter method {}", e);
				}
				if (obj != null) {
					fields.put(field.getName(), obj);
				}
			}
			record = EntityItem.instanceForUpdate(entityData.getClass(), entityData.getEntityIdentifier(),
					entityData.getIdentifier(), fields, entityData.getContext());
			record.setConnectorEntity(PushServiceUtils.connectorEntity(entityData));
		}
		return record;
	}

	/**
	 * Same field copy as toEntityItemForUpdate but without setAccessible, so fields this class may
	 * not access by reflection throw, are logged at trace level and left out. Returns null for
	 * null input.
	 */
	public static EntityDataRecord4Update toEntityDataRecord4Update( EntityData entityData ) {
		EntityDataRecord4Update record = null;
		Map<String, Object> fields = new HashMap<>();
		if (entityData != null) {
			for (Field field : entityData.getClass().getDeclaredFields()) {
				Object obj = null;
				try {
					obj = field.get(entityData);
				} catch (Exception e) {
					logger.trace("toEntityDataRecord4Update could not exec getter method {}", e);
				}
				if (obj != null) {
					fields.put(field.getName(), obj);
				}
			}
			record = new EntityDataRecord4Update(entityData.getClass(), entityData.getIdentifier(), fields);
		}
		return record;
	}

	/**
	 * One update item per flattened entity in toEntityDataList order, whatever the push command
	 * says.
	 */
	public static List<EntityItem> toEntityItem4UpdateList(PushData pushData) {
		List<EntityItem> records = new ArrayList<>();
		for (EntityData item : toEntityDataList(pushData)) {
			records.add(toEntityItemForUpdate(item));
		}
		return records;
	}

	/**
	 * One update record per flattened entity; like toEntityDataList, this also sets missing
	 * connector entities on pushData's items.
	 */
	public static List<EntityDataRecord4Update> toEntityDataRecord4UpdateList(PushData pushData) {
		List<EntityDataRecord4Update> records = new ArrayList<>();
		for (EntityData entityData : toEntityDataList(pushData)) {

			records.add(toEntityDataRecord4Update(entityData));
		}
		return records;
	}

	public static List<EntityItem> toEntityItemList(PushData pushData) {
		LinkedList<EntityItem> records = new LinkedList<>();
		for (EntityData item : toEntityDataList(pushData)) {
			EntityItem entityItem = toEntityItem(item, pushData.getCommand());
			// KeyValues referencing other instances of the same type shall be added at the
			// beginning of the list.
			// This is to ensure that referenced item is processed first.
			if ((item instanceof KeyValue) && (((KeyValue) item).getRefKeyValueId() != null)) {
				// Because addFirst prepends, referencing key-values come before all others but in
				// reverse input order: flattened [A(ref), B, C(ref)] gives [C, A, B].
				records.addFirst(entityItem);
			} else {
				records.addLast(entityItem);
			}
		}
		return records;
	}

	/**
	 * Same ordering rule as toEntityItemList, but yields bare class-and-identifier records that do
	 * not depend on the command.
	 */
	public static List<EntityDataRecord> toEntityDataRecordList(PushData pushData) {
		LinkedList<EntityDataRecord> records = new LinkedList<>();
		for (EntityData item : toEntityDataList(pushData)) {
			// KeyValues referencing other instances of the same type shall be added at the
			// beginning of the list.
			// This is to ensure that referenced item is processed first.
			if ((item instanceof KeyValue) && (((KeyValue) item).getRefKeyValueId() != null)) {
				records.addFirst(toEntityDataRecord(item));
			} else {
				records.addLast(toEntityDataRecord(item));
			}
		}
		return records;
	}

	/**
	 * Appends the typed lists of insertData to intoData, or to a new PushData when intoData is
	 * null; intoData is changed in place and returned. Entity items, source, instance and command
	 * are not copied, and a null insertData returns the target unchanged.
	 */
	public static PushData toPushData(final PushData insertData, final PushData intoData) {
		PushData data = (intoData == null) ? new PushData() : intoData;
		if (insertData != null) {
			for (EntityData e : insertData.getBuckets()) {
				data.getBuckets().add((Bucket) e);
			}
			for (EntityData e : insertData.getContentMetaData()) {
				data.getContentMetaData().add((ContentMetaData) e);
			}
			for (EntityData e : insertData.getCords()) {
				data.getCords().add((Cord) e);
			}
			for (EntityData e : insertData.getKeyValues()) {
				data.getKeyValues().add((KeyValue) e);
			}
			for (EntityData e : insertData.getMediaAssets()) {
				data.getMediaAssets().add((MediaAsset) e);
			}
			for (EntityData e : insertData.getPlannings()) {
				data.getPlannings().add((Planning) e);
			}
			for (EntityData e : insertData.getPrices()) {
				data.getPrices().add((Price) e);
			}
			for (EntityData e : insertData.getTables()) {
				data.getTables().add((TableData) e);
			}
			for (EntityData e : insertData.getTexts()) {
				data.getTexts().add((Text) e);
			}
		}
		return data;
	}

	/**
	 * Returns null for a missing or wildcard entity; otherwise sets instance and parent identifier
	 * on the passed object itself and returns it.
	 */
	protected ConnectorEntity connectorEntityFromRequest(ConnectorEntity connectorEntity, String instance,
			String parentIdentifier) {
		if (connectorEntity == null) {
			return null;
		}
		if (WILDCARD.equals(connectorEntity.getIdentifier())) {
			return null;
		}
		connectorEntity.setInstance(instance);
		connectorEntity.setParentIdentifier(parentIdentifier);
		return connectorEntity;
	}

	/**
	 * Builds a new ConnectorEntity for any id except the wildcard; a null id is not filtered here
	 * and is handed to the constructor as is.
	 */
	protected ConnectorEntity connectorEntityFromRequest(String connectorEntityId, String instance,
			String parentIdentifier) {
		if (WILDCARD.equals(connectorEntityId)) {
			return null;
		}
		ConnectorEntity connectorEntity = new ConnectorEntity(connectorEntityId);
		connectorEntity.setInstance(instance);
		connectorEntity.setParentIdentifier(parentIdentifier);
		return connectorEntity;
	}

	/**
	 * Reduces a connector entity to its identifier, mapping null and the wildcard to null.
	 */
	protected String connectorEntityFromRequest(ConnectorEntity connectorEntity) {
		if (connectorEntity == null) {
			return null;
		}
		return connectorEntityFromRequest(connectorEntity.getIdentifier());
	}

	protected String connectorEntityFromRequest(String connectorEntity) {
		if (connectorEntity == null) {
			return null;
		}
		if (WILDCARD.equals(connectorEntity)) {
			return null;
		}
		return connectorEntity;
	}

	/**
	 * Reads the context filter from the request injected for the current call.
	 */
	protected com.velvilia.pubserver.plugin.entitydata.Context contextFromListField() {
		return contextFromListField(httpServletRequest);
	}

	/**
	 * Each 'context' parameter value is a 'key:value' pair split at the first colon, e.g.
	 * 'language:de' sets language to 'de' and 'documentId:a:b' sets documentId to 'a:b'. Values
	 * without a colon and unknown keys are skipped, and a repeated key keeps its last value. With
	 * no 'context' parameter an empty Context is returned.
	 */
	protected static com.velvilia.pubserver.plugin.entitydata.Context contextFromListField(HttpServletRequest httpServletRequest) {
		String[] input = httpServletRequest.getParameterValues("context");
		com.velvilia.pubserver.plugin.entitydata.Context context = new com.velvilia.pubserver.plugin.entitydata.Context();
		if (input == null) {
			return context;
		}
		try {
			for (String i : input) {
				String[] entry = i.split(":", 2);
				if (entry.length != 2)
					continue;
				switch (entry[0]) {
				case "country":
					context.setCountry(entry[1]);
					break;
				case "language":
					context.setLanguage(entry[1]);
					break;
				case "assortment":
					context.setAssortmentName(entry[1]);
					break;
				case "well":
					context.setWellName(entry[1]);
					break;
				case "documentId":
					context.setDocumentId(entry[1]);
					break;
				case "publication":
					context.setPublication(entry[1]);
					break;
				case "script":
					context.setScript(entry[1]);
					break;
				case "targetGroup":
					context.setTargetGroup(entry[1]);
					break;
				case "market":
					context.setMarketName(entry[1]);
					break;
				}
			}
		} catch (Exception e) {
			// An exception ends the loop early; the context filled in so far is still returned.
			logger.warn("Context deserializing exception (returning null): {}. {}", e.getMessage(), input);
			logger.trace("Context deserializing exception (full trace): {}", e);
		}
		return context;
	}

	/**
	 * Clears connector entities on the passed items before sorting them into a new Data, so the
	 * caller's objects are changed; the list must not be null because clean iterates it before
	 * fromEntityDataList's null check.
	 */
	Data convertEntityDataListToData(List<? extends EntityData> list) {
		Data data = new Data();
		clean(list);
		return fromEntityDataList(list, data);
	}

	/**
	 * Lookup and return connector stub by name.
	 *
	 * @param mappedName - mapped name of connector
	 * @param instanceName - name of instance
	 * @return - A local connector stub.
	 */
	@SuppressWarnings("boxing")
	protected ConnectorRemote lookupConnector(String mappedName, String instanceName) throws ServiceException {
		// Resolves through connectorLocalBeans, so only mapped names registered in the static
		// block work.
		return lookupPlugin(mappedName, instanceName, ConnectorRemote.class);
	}

	/**
	 * Lookup and return EntityManager instance.
	 *
	 * @return EntityManager
	 */
	protected EntityManagerRemote lookupEntityManager() throws ServiceException {
		EntityManagerRemote plugin = null;
		String mappedName = "EntityManager";
		String sessionId = getSessionId();
		String instanceName = null;
		try {
			// Uses the current session id and no instance name, which selects the plugin manager's
			// lookup without instance; any failure, checked or not, is wrapped into a
			// ServiceException.
			plugin = lookupPluginByPluginManager(sessionId, mappedName, instanceName, EntityManagerRemote.class);
		} catch (Exception e) {
			throw new ServiceException("Plugin could not be instantiated. " + mappedName, e);
		}
		return plugin;
	}

	/**
	 * Lookup and return connector stub by name.
	 *
	 * @param mappedName - mapped name of connector
	 * @param instanceName - name of instance
	 * @return - A local connector stub.
	 */
	@SuppressWarnings("boxing")
	protected PublishingManagementConnector lookupPublishingManagementConnector(String mappedName, String instanceName)
			throws ServiceException {
		return lookupPlugin(mappedName, instanceName, PublishingManagementConnector.class);
	}

	/**
	 * Lookup and return persist connector stub by name.
	 *
	 * @param mappedName - mapped name of connector
	 * @param instanceName - name of instance
	 * @return - A local connector stub.
	 */
	@SuppressWarnings("boxing")
	protected ConnectorPersistLocal lookupPersistConnector(String mappedName, String instanceName) throws ServiceException {
		return lookupPlugin(mappedName, instanceName, ConnectorPersistLocal.class);
	}

	/**
	 * Lookup JNDI name.
	 *
	 * @param jndiName - name of the plugin
	 * @param clazz
	 * @return
	 */
	protected <T> T lookupBean(String jndiName, Class<T> clazz) throws ServiceException {
		// A new InitialContext is created per call. With Object.class the cast cannot fail, so
		// callers passing Object only ever see naming errors.
		Object obj = null;
		try {
			obj = new InitialContext().lookup(jndiName);
			return clazz.cast(obj);
		} catch (NamingException e) {
			throw new ServiceException("Bean could not be found, JNDIName=" + jndiName, e);
		} catch (ClassCastException e) {
			throw new ServiceException(
					STR_BEAN + jndiName + "is not of expected type " + clazz.getSimpleName() + ". It is " + obj, e);
		}
	}

	/**
	 * Lookup and return a plugin by name.
	 *
	 * @param mappedName - mapped name of plugin
	 * @param instanceName - name of instance
	 * @param type class
	 * @return - A local plugin stub.
	 */
	protected <T> T lookupPlugin(String mappedName, String instanceName, Class<T> type) throws ServiceException {
			// The bean must implement PluginControl and the requested type; initInstance then
			// binds it to mappedName and instanceName before it is returned, and an initialization
			// failure becomes a ServiceException.
			String jndiName = connectorLocalBeans.get(mappedName);
			Object obj = lookupBean(jndiName, Object.class);
			if (!PluginControl.class.isInstance(obj)) {
				throw new ServiceException(STR_BEAN + obj + " is no PluginControl: " + mappedName + " (" + jndiName + ")", null, 0, this);
			}
			if (!type.isInstance(obj)) {
				throw new ServiceException(STR_BEAN + obj + " is no " + type.getSimpleName() + ": " + mappedName + " (" + jndiName + ")", null, 0, this);
			}
			try {
				((PluginControl) obj).initInstance(mappedName, instanceName);
			} catch (PluginException e) {
				throw new ServiceException(STR_BEAN + obj + " failed to initialize", e);
			}
			return type.cast(obj);
	}

	/**
	 * Lookup and return a plugin by name.
	 *
	 * @param mappedName - mapped name of plugin
	 * @param instanceName - name of instance
	 * @return - A local plugin stub.
	 */
	protected <T> T lookupPluginByPluginManager(String sessionId, String mappedName, String instanceName, Class<T> clazz) throws PubServerException {
		// A null instanceName selects the manager's lookup without instance. The result is only
		// checked to be a PluginControl, and, unlike lookupPlugin, initInstance is not called
		// here.
		PluginManagerRemote pluginManager = pluginLibrary.getPluginManager();
		T obj = (instanceName == null) ? pluginManager.lookupPlugin(mappedName, sessionId, clazz) : pluginManager.lookupPlugin(mappedName, sessionId, instanceName, clazz);
		if (!PluginControl.class.isInstance(obj)) {
			throw new ServiceException(STR_BEAN + obj + " is no PluginControl: " + mappedName, null, 0, this);
		}
		return obj;
	}

	/**
	 * Returns the PublishingHubDB bean untyped; any exception, a naming failure included, is
	 * rewrapped with its own message.
	 */
	protected Object lookupPublishingHubDBConnector() throws ServiceException {
		try {
			String jndiName = connectorLocalBeans.get(PUBLISHINGHUBDB_MAPPED_NAME);
			return lookupBean(jndiName, Object.class);
		} catch (Exception e) {
			throw new ServiceException(e.getMessage(), e, 0, this);
		}
	}

	/**
	 * Gives an item of one of the nine entity-data types a connector entity built from instance
	 * and its entity identifier, but only when it has none, so one already set, for example from
	 * the request, is kept. Other types and null are ignored.
	 */
	public static void setConnectorEntity(String instance, EntityData entityData) {
		if (entityData instanceof Bucket) {
			Bucket item = (Bucket) entityData;
			if (item.getConnectorEntity() == null) {
				item.setConnectorEntity(ConnectorEntity.newInstance(instance, item.getEntityIdentifier(), null));
			}
		} else if (entityData instanceof ContentMetaData) {
			ContentMetaData item = (ContentMetaData) entityData;
			if (item.getConnectorEntity() == null) {
				item.setConnectorEntity(ConnectorEntity.newInstance(instance, item.getEntityIdentifier(), null));
			}
			// For content metadata, an empty parent identifier is then taken from parentRef's
			// entity id, whether the connector entity is new or already existed.
			if (StringUtils.isEmpty(item.getConnectorEntity().getParentIdentifier()) && (item.getParentRef() != null)) {
				 item.getConnectorEntity().setParentIdentifier(item.getParentRef().getEntityId());
			}
		} else if (entityData instanceof Cord) {
			Cord item = (Cord) entityData;
			if (item.getConnectorEntity() == null) {
				item.setConnectorEntity(ConnectorEntity.newInstance(instance, item.getEntityIdentifier(), null));
			}
		} else if (entityData instanceof KeyValue) {
			KeyValue item = (KeyValue) entityData;
			if (item.getConnectorEntity() == null) {
				item.setConnectorEntity(ConnectorEntity.newInstance(instance, item.getEntityIdentifier(), null));
			}
		} else if (entityData instanceof MediaAsset) {
			MediaAsset item = (MediaAsset) entityData;
			if (item.getConnectorEntity() == null) {
				item.setConnectorEntity(ConnectorEntity.newInstance(instance, item.getEntityIdentifier(), null));
			}
		} else if (entityData instanceof Planning) {
			Planning item = (Planning) entityData;
			if (item.getConnectorEntity() == null) {
				item.setConnectorEntity(ConnectorEntity.newInstance(instance, item.getEntityIdentifier(), null));
			}
		} else if (entityData instanceof Price) {
			Price item = (Price) entityData;
			if (item.getConnectorEntity() == null) {
				item.setConnectorEntity(ConnectorEntity.newInstance(instance, item.getEntityIdentifier(), null));
			}
		} else if (entityData instanceof TableData) {
			TableData item = (TableData) entityData;
			if (item.getConnectorEntity() == null) {
				item.setConnectorEntity(ConnectorEntity.newInstance(instance, item.getEntityIdentifier(), null));
			}
		} else if (entityData instanceof Text) {
			Text item = (Text) entityData;
			if (item.getConnectorEntity() == null) {
				item.setConnectorEntity(ConnectorEntity.newInstance(instance, item.getEntityIdentifier(), null));
			}
		}
	}

	/**
	 * Overwrites the connector entity unconditionally, so passing null clears it; items of other
	 * types are ignored.
	 */
	public static void setConnectorEntity(ConnectorEntity connectorEntity, EntityData entityData) {
		if (entityData instanceof Bucket) {
			((Bucket) entityData).setConnectorEntity(connectorEntity);
		} else if (entityData instanceof ContentMetaData) {
			((ContentMetaData) entityData).setConnectorEntity(connectorEntity);
		} else if (entityData instanceof Cord) {
			((Cord) entityData).setConnectorEntity(connectorEntity);
		} else if (entityData instanceof KeyValue) {
			((KeyValue) entityData).setConnectorEntity(connectorEntity);
		} else if (entityData instanceof MediaAsset) {
			((MediaAsset) entityData).setConnectorEntity(connectorEntity);
		} else if (entityData instanceof Planning) {
			((Planning) entityData).setConnectorEntity(connectorEntity);
		} else if (entityData instanceof Price) {
			((Price) entityData).setConnectorEntity(connectorEntity);
		} else if (entityData instanceof TableData) {
			((TableData) entityData).setConnectorEntity(connectorEntity);
		} else if (entityData instanceof Text) {
			((Text) entityData).setConnectorEntity(connectorEntity);
		}
	}

	/**
	 * Clears the connector entity of each item; a null list throws, while a null element falls
	 * through the instanceof checks.
	 */
	protected void clean( List<? extends EntityData> items ) {
		items.forEach( i -> clean(i) );
	}

	protected void clean( EntityData item ) {
		// Planning has no branch here, so a planning's connector entity stays set.
		if (item instanceof Bucket) {
			( (Bucket) item).setConnectorEntity( null );
		} else if (item instanceof ContentMetaData) {
			( (ContentMetaData) item).setConnectorEntity( null );
		} else if (item instanceof Cord) {
			( (Cord) item).setConnectorEntity( null );
		} else if (item instanceof KeyValue) {
			( (KeyValue) item).setConnectorEntity( null );
		} else if (item instanceof MediaAsset) {
			( (MediaAsset) item).setConnectorEntity( null );
		} else if (item instanceof Price) {
			( (Price) item).setConnectorEntity( null );
		} else if (item instanceof TableData) {
			( (TableData) item).setConnectorEntity( null );
		} else if (item instanceof Text) {
			( (Text) item).setConnectorEntity( null );
		}
	}

}
