package com.velvilia.pubserver.connector.jpa.api;
import com.velvilia.pubserver.exception.ExceptionUtils;
import com.velvilia.pubserver.exception.PubServerException;
import com.velvilia.pubserver.plugin.PluginControlDefault;
import com.velvilia.pubserver.plugin.PluginMethod;
import com.velvilia.pubserver.plugin.annotation.PubServerMethod;
import com.velvilia.pubserver.plugin.annotation.PubServerPlugin;
import com.velvilia.pubserver.plugin.entitydata.Bucket;
import com.velvilia.pubserver.plugin.entitydata.ConnectorEntity;
import com.velvilia.pubserver.plugin.entitydata.Context;
import com.velvilia.pubserver.plugin.entitydata.Cord;
import com.velvilia.pubserver.plugin.entitydata.DBNames;
import com.velvilia.pubserver.plugin.entitydata.EntityData;
import com.velvilia.pubserver.plugin.entitydata.EntityItem;
import com.velvilia.pubserver.plugin.entitydata.KeyValue;
import com.velvilia.pubserver.plugin.entitydata.MediaAsset;
import com.velvilia.pubserver.plugin.entitydata.PersistentData;
import com.velvilia.pubserver.plugin.entitydata.Planning;
import com.velvilia.pubserver.plugin.entitydata.Price;
import com.velvilia.pubserver.plugin.entitydata.TableData;
import com.velvilia.pubserver.plugin.entitydata.TableDataCell;
import com.velvilia.pubserver.plugin.entitydata.TableDataRow;
import com.velvilia.pubserver.plugin.entitydata.Text;
import com.velvilia.pubserver.plugin.exception.ConnectorException;
import com.velvilia.pubserver.plugin.exception.DataSourceException;
import com.velvilia.pubserver.plugin.exception.NotImplementedException;
import com.velvilia.pubserver.plugin.interfaces.ConnectorLocal;
import com.velvilia.pubserver.plugin.interfaces.ConnectorPersistLocal;
import com.velvilia.pubserver.plugin.interfaces.PublishingManagementConnector;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.ejb.EJB;
import javax.ejb.LocalBean;
import javax.ejb.Schedule;
import javax.ejb.Stateless;
import javax.interceptor.Interceptors;
import javax.persistence.EntityManager;
import javax.persistence.EntityTransaction;
import javax.persistence.RollbackException;
import javax.persistence.Table;
import javax.validation.ConstraintViolation;
import javax.validation.ConstraintViolationException;
import javax.xml.bind.annotation.XmlSeeAlso;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Stateless(mappedName = "com.velvilia.pubserver.connector.jpa.api.PublishingHubDBConnector")
@LocalBean
@PubServerPlugin
@Interceptors(ConnectorInterceptor.class)
public class PublishingHubDBConnector extends PluginControlDefault
implements ConnectorLocal, ConnectorPersistLocal, DBNames, PublishingManagementConnector {

	/**
	 * Off by default; foreign key checks are switched off only when the system property is exactly
	 * "1".
	 */
	private static final boolean DISABLE_CHECKS_ON_REMOVE =
			"1".equals(System.getProperty("PublishingHubDBConnector.disableChecksOnRemove", "0"));

	/**
	 * On by default; any value other than "1" selects the slower removal that walks each item.
	 */
	protected static final boolean FAST_REMOVE =
			"1".equals(System.getProperty("PublishingHubDBConnector.fastRemove", "1"));

	protected static final Logger LOGGER =
			LoggerFactory.getLogger(PublishingHubDBConnector.class);

	/**
	 * Static, so the guard is shared by every pooled bean instance, not held per instance.
	 */
	private static final AtomicBoolean removePhysicalRunning = new AtomicBoolean();

	@EJB
	private InitPublishingHubDBConnector pluginLibrary;

	@EJB
	PersistingConnector persistingConnector;

	/**
	 * This method returns a list of planning objects searched by the referenced
	 * pageIndex in given document
	 *
	 * @param pageIndex
	 * @return List&lt;Planning&gt;
	 * @throws DataSourceException
	 * @throws ConnectorException
	 */
	@PubServerMethod(
			type = PluginMethod.MethodType.CONNECTOR,
			description = "This method returns a list of planning objects searched by the referenced pageIndex in given document")
	public List<Planning> getPlanningByPage(final String pageIndex, final Context context, final ConnectorEntity connectorEntity, final String resultEntityId, final String searchString) throws DataSourceException, ConnectorException {
		List<Planning> result = null;
		try {
			final ConnectorContext connectorContext =
					new ConnectorContext(this, JPAUtils.ModifyMode.SELECT, null);
			connectorContext.put("pageID", pageIndex);
			// A null context searches with an empty document id instead of failing.
			connectorContext.put("documentID", (context != null) ? context.getDocumentId() : "");
			connectorContext.put("searchStr", DatabaseUtils.getLikeStr(searchString, connectorContext.getDatabaseType()));
			// Only plannings not marked deleted are returned.
			connectorContext.put("deleted", 0);
			result = JPAUtils.queryEntityData(connectorContext, "DB_Connector.getPlanningByDocumentPage", Planning.class);
		} catch (ConnectorException e) {
			throw e;
		} catch (Exception e) {
			final int errorCode = ErrorCodes.UNKNOWN.getErrorCode();
			throw ExceptionUtils.newConnectorException(this, errorCode, e, e.getMessage());
		}
		return result;
	}

	/**
	 * This method returns a List of Sub Planning objects searched by the
	 * referenced parent planning id
	 *
	 * @param parentPlanningId
	 * @return List&lt;Planning&gt;
	 * @throws DataSourceException
	 * @throws ConnectorException
	 */
	@PubServerMethod(
			type = PluginMethod.MethodType.CONNECTOR,
			description = "This method returns a List of Sub Planning objects searched by the referenced pageId")
	public List<Planning> getSubPlanning(final String parentPlanningId) throws DataSourceException, ConnectorException {
		List<Planning> result = null;
		try {
			final ConnectorContext connectorContext =
					new ConnectorContext(this, JPAUtils.ModifyMode.SELECT, null);
			// The parent id must be a decimal integer string; anything else throws
			// NumberFormatException, which is reported as UNKNOWN.
			connectorContext.put("parentPlanningID", Integer.parseInt(parentPlanningId));
			result = JPAUtils.queryEntityData(connectorContext, "DB_Connector.getSubPlanning", Planning.class);
		} catch (ConnectorException e) {
			throw e;
		} catch (Exception e) {
			final int errorCode = ErrorCodes.UNKNOWN.getErrorCode();
			throw ExceptionUtils.newConnectorException(this, errorCode, e, e.getMessage());
		}
		return result;
	}

	/**
	 * This method returns a List of Planning objects searched by the referenced
	 * pageId
	 *
	 * @param pageId
	 * @return List&lt;Planning&gt;
	 * @throws DataSourceException
	 * @throws ConnectorException
	 */
	@Deprecated
	@PubServerMethod(
			type = PluginMethod.MethodType.CONNECTOR,
			description = "This method returns a List of Planning objects searched by the referenced pageId")
	public List<Planning> getPlanningByPage(final String pageId, final ConnectorEntity connectorEntity, String searchStr) throws DataSourceException, ConnectorException {
		List<Planning> result = null;
		try {
			result = getPlanningByPage(new ConnectorContext(this, JPAUtils.ModifyMode.SELECT, null), pageId, connectorEntity, searchStr);
		} catch (ConnectorException e) {
			throw e;
		} catch (Exception e) {
			final int errorCode = ErrorCodes.UNKNOWN.getErrorCode();
			throw ExceptionUtils.newConnectorException(this, errorCode, e, e.getMessage());
		}
		return result;
	}

	/**
	 * @param connectorContext
	 * @param pageId
	 * @return List&lt;Planning&gt;
	 * @throws ConnectorException
	 */
	@Deprecated
	private List<Planning> getPlanningByPage(final ConnectorContext connectorContext, final String pageId, final ConnectorEntity connectorEntity, String searchStr) throws ConnectorException {
		List<Planning> result = null;
		connectorContext.put("pageID", pageId);
		connectorContext.put("searchStr", DatabaseUtils.getLikeStr(searchStr, connectorContext.getDatabaseType()));
		result = JPAUtils.queryEntityData(connectorContext, "DB_Connector.getPlanningByPage", Planning.class);
		return result;
	}

	/**
	 * This method persist a Planning object
	 *
	 * @param planning
	 * @throws DataSourceException
	 * @throws ConnectorException
	 */
	@PubServerMethod(
			type = PluginMethod.MethodType.CONNECTOR,
			description = "This method persist a Planning object")
	public void setPlanning(final Planning planning, final String searchStr) throws DataSourceException, ConnectorException {
		final ConnectorContext connectorContext =
				new ConnectorContext(this, JPAUtils.ModifyMode.INSERT_OR_UPDATE, null);
		// The existing planning is removed first; it is saved again only if the incoming object is
		// not marked deleted, so a planning with a non-zero deleted value stays removed.
		PlanningUtils.removePlanning(planning, connectorContext);
		if (planning.getDeleted() == 0) {
			saveSinglePlanning(planning, connectorContext);
		}
	}

	private void saveSinglePlanning(final Planning planning, final ConnectorContext connectorContext) throws ConnectorException {
		Planning dbParentPlanning = null;
		// An existing row is patched with the differences from the incoming object and merged; an
		// unknown identifier is persisted as a new planning.
		if (JPAUtils.exists(connectorContext, planning.getIdentifier(), Planning.class)) {
			final List<Planning> listOfDBPlanning = new ArrayList<>();
			final Planning dbPlanning = JPAUtils.getObjectByIdentifier(connectorContext, planning.getIdentifier(), Planning.class);
			if (planning.getParentPlanningId() != null) {
				dbParentPlanning = JPAUtils.getObjectByIdentifier(connectorContext, planning.getParentPlanningId(), Planning.class);
			}
			listOfDBPlanning.add(dbPlanning);
			final EntityItem entityDataRecord = fillUpdateItem(planning, listOfDBPlanning);
			mergePL(dbPlanning, entityDataRecord, connectorContext, dbParentPlanning);
		} else {
			persist(planning);
		}
	}

	private void mergePL(final Planning planning, final EntityItem entityDataRecord, final ConnectorContext connectorContext, Planning dbParentPlanning) throws ConnectorException {
		final String procName = "mergePL: ";
		final EntityManager entityManager = connectorContext.getEntityManager();
		EntityTransaction tr = entityManager.getTransaction();
		Planning newPlanning = null;
		final Map<String, EntityData> cache = new HashMap<>();
		try {
			tr.begin();
			// Values are copied from the patch onto the managed database object rather than
			// merging the incoming object directly, so fields missing from the patch keep their
			// stored values.
			JPAUtils.setValues4EntityData(planning, entityDataRecord.getPatch());
			ReferencesUtils.setReferences(connectorContext, planning, dbParentPlanning, null);
			newPlanning = entityManager.merge(planning);
			tr.commit();
			if ((newPlanning != null) && (newPlanning.getParentPlanning() != null)) {
				// Refresh happens after commit so the parent and the planning reflect the database
				// state, including the changed sub-planning relation.
				entityManager.refresh(newPlanning.getParentPlanning());
			}
			entityManager.refresh(newPlanning);
		} catch (RollbackException rbe) {
			// Bean validation failures arrive wrapped in a RollbackException; each violation is
			// logged before the connector exception is thrown.
			if (rbe.getCause() instanceof ConstraintViolationException) {
				final ConstraintViolationException cve = (ConstraintViolationException) rbe.getCause();
				final Iterator<ConstraintViolation<?>> cveIterator = cve.getConstraintViolations().iterator();
				while (cveIterator.hasNext()) {
					final ConstraintViolation<? extends Object> curViolationObj = cveIterator.next();
					LOGGER.error(procName + "violation: " + curViolationObj);
				}
			}
			final int errorCode = ErrorCodes.CANNOT_PERSIST_LIST.getErrorCode();
			throw ExceptionUtils.newConnectorException(this, errorCode, rbe, rbe.getMessage());
		} catch (ConnectorException e) {
			// The transaction is rolled back only if it is still active, so an exception thrown
			// after commit does not try to roll back.
			if ((tr != null) && tr.isActive()) {
				tr.rollback();
			}
			throw e;
		} catch (PubServerException e) {
			e.printStackTrace();
		} finally {
			if (newPlanning != null) {
				final String key4Cache = getKey4Cache(Planning.class, newPlanning.getIdentifier());
				cache.put(key4Cache, newPlanning);
				if (newPlanning.getParentPlanning() != null) {
					final String key4CacheParent = getKey4Cache(Planning.class, newPlanning.getParentPlanning().getIdentifier());
					cache.put(key4CacheParent, newPlanning.getParentPlanning());
				}
			}
		}
	}

	private static EntityItem fillUpdateItem(final EntityData expectedItem, final List<? extends EntityData> actualItems) throws ConnectorException {
		// A null or empty list of stored items means the entity to update is missing, which is
		// reported as ENTITY_MISSING with its class name and identifier.
		if ((actualItems == null) || actualItems.isEmpty()) {
			final int errorCode = ErrorCodes.ENTITY_MISSING.getErrorCode();
			throw ExceptionUtils.newConnectorException(PublishingHubDBConnector.class, errorCode, expectedItem.getClass().getSimpleName(), expectedItem.getIdentifier());
		} else {
			// Only the first stored item is compared with the expected item; any others are
			// ignored.
			final EntityData actualItem = actualItems.get(0);
			return EntityItem.instanceForUpdate(actualItem, expectedItem);
		}
	}

	@Override
	public List<Bucket> setBuckets(final List<Bucket> buckets, final String searchStr)
					throws ConnectorException, DataSourceException, NotImplementedException {
		final List<Bucket> result = new ArrayList<>();
		// Items are saved one at a time in list order and the results keep that order. A null list
		// throws NullPointerException, and a failure stops the loop, leaving earlier items already
		// saved.
		for (final Bucket bucket : buckets) {
			final Bucket resultBucket = setBucket(bucket, searchStr);
			result.add(resultBucket);
		}
		return result;
	}

	@Override
	public List<Text> setTexts(final List<Text> texts, final String searchStr)
					throws ConnectorException, DataSourceException, NotImplementedException {
		final List<Text> result = new ArrayList<>();
		for (final Text text : texts) {
			final Text resultText = setText(text, searchStr);
			result.add(resultText);
		}
		return result;
	}

	@Override
	public List<KeyValue> setKeyValues(final List<KeyValue> keyValues, final String searchStr)
					throws ConnectorException, DataSourceException, NotImplementedException {
		final List<KeyValue> result = new ArrayList<>();
		for (final KeyValue keyValue : keyValues) {
			final KeyValue resultKeyValue = setKeyValue(keyValue, searchStr);
			result.add(resultKeyValue);
		}
		return result;
	}

	@Override
	public List<MediaAsset> setMediaAssets(final List<MediaAsset> mediaAssets, final String searchStr)
					throws ConnectorException, DataSourceException, NotImplementedException {
		final List<MediaAsset> result = new ArrayList<>();
		for (final MediaAsset mediaAsset : mediaAssets) {
			final MediaAsset resultAsset = setMediaAsset(mediaAsset, searchStr);
			result.add(resultAsset);
		}
		return result;
	}

	@Override
	public List<Price> setPrices(final List<Price> prices, final String searchStr)
					throws ConnectorException, DataSourceException, NotImplementedException {
		final List<Price> result = new ArrayList<>();
		for (final Price price : prices) {
			final Price resultPrice = setPrice(price, searchStr);
			result.add(resultPrice);
		}
		return result;
	}

	@Override
	public List<Cord> setCords(final List<Cord> cords, final String searchStr)
					throws ConnectorException, DataSourceException, NotImplementedException {
		final List<Cord> result = new ArrayList<>();
		for (final Cord cord : cords) {
			final Cord resultCord = setCord(cord, searchStr);
			result.add(resultCord);
		}
		return result;
	}

	@Override
	public List<TableData> setTableDatas(final List<TableData> tables, final String searchStr)
					throws ConnectorException, DataSourceException, NotImplementedException {
		final List<TableData> results = new ArrayList<>();
		for (final TableData table : tables) {
			final TableData result = setTableData(table, searchStr);
			results.add(result);
		}
		return results;
	}

	@Override
	public List<TableDataRow> setTableDataRows(final List<TableDataRow> tableDataRow, final String searchStr)
					throws ConnectorException, DataSourceException, NotImplementedException {
		// Always throws NotImplementedException; rows cannot be saved on their own here.
		final int errorCode = ErrorCodes.NOT_IMPLEMENTED.getErrorCode();
		throw ExceptionUtils.newNotImplementedException(this, errorCode, "setTableDataRows");
	}

	@Override
	public List<TableDataCell> setTableDataCells(final List<TableDataCell> tableDataCells, final String searchStr)
					throws ConnectorException, DataSourceException, NotImplementedException {
		// Always throws NotImplementedException; cells cannot be saved on their own here.
		final int errorCode = ErrorCodes.NOT_IMPLEMENTED.getErrorCode();
		throw ExceptionUtils.newNotImplementedException(this, errorCode, "setTableDataCells");
	}

	/**
	 * Executes removePhysicalImpl via PersistingConnector#call every ten minutes.<br/>
	 */
	@Schedule(minute = "*/10", hour = "*", persistent = false)
	public void removePhysical() {
		try {
			// The method is looked up by name and run through PersistingConnector#call, so
			// renaming removePhysicalImpl breaks the scheduled run; that failure is only logged.
			final Method method = this.getClass().getMethod("removePhysicalImpl");
			persistingConnector.call(this, method);
		} catch (final Exception e) {
			LOGGER.error("Remove physical failed: {}", e.getLocalizedMessage());
			LOGGER.debug("{}", e);
		}
	}

	/**
	 * Removes all removed items from the datastore
	 */
	public void removePhysicalImpl() {
		// Only one physical removal runs per JVM at a time; a second trigger that finds the flag
		// already set returns at once without waiting or queueing, and the finally block below
		// clears the flag even when removal throws.
		if (removePhysicalRunning.compareAndSet(false, true)) {
			final ConnectorContext conContext = new ConnectorContext(this, JPAUtils.ModifyMode.DELETE_PHYSICAL, null);
			final String userPrefix = this.getClass().getSimpleName() + "\u23f0removePhysical\u23f0";
			try {
				// The anonymous session lasts 2 * 60 * 60 * 1000 ms, that is two hours. Failing to
				// create it is only logged as a warning, and removal still goes ahead.
				pluginLibrary.getSessionManager().createAnonymousSession(userPrefix, 2 * 60 * 60 * 1000L);
			} catch (final Exception e) {
				LOGGER.warn("Cound not create anonymous session for {}", userPrefix);
			}
			try {
				LOGGER.debug("removePhysical");
				if (DISABLE_CHECKS_ON_REMOVE) {
					LOGGER.trace("removePhysical disableChecksOnRemove=1");
					setForeignKeyValidation(conContext, false);
				}
				if (FAST_REMOVE) {
					LOGGER.trace("removePhysical fastRemove=1");
					removePhysicalByJpql(conContext);
				} else {
					LOGGER.trace("removePhysical fastRemove=0");
					removePhysicalByTraversal(conContext);
				}
			} catch (final Exception e) {
				LOGGER.error("Remove physical failed: {}", e.getLocalizedMessage());
				LOGGER.debug("{}", e);
			} finally {
				// Foreign key validation is switched back on in finally, so it is restored even if
				// removal fails, but only when it was switched off above.
				if (DISABLE_CHECKS_ON_REMOVE) {
					setForeignKeyValidation(conContext, true);
					LOGGER.debug("disableChecksOnRemove=0");
				}
				removePhysicalRunning.set(false);
			}
		}
	}

	private void removePhysicalByTraversal(ConnectorContext conContext)
			throws NoSuchFieldException, SecurityException, IllegalArgumentException, IllegalAccessException,
			ConnectorException {
		// The persistent classes are those listed in @XmlSeeAlso on PersistentData; a class added
		// there must declare a field named "deleted", or getDeclaredField throws and the traversal
		// stops.
		final Class<?>[] persistentDataClasses = PersistentData.class.getAnnotation(XmlSeeAlso.class).value();
		final Map<Integer, List<EntityItem>> entityDataRecordList = new HashMap<>();
		for (final Class<?> c : persistentDataClasses) {
			final Field delField = c.getDeclaredField("deleted");
			delField.setAccessible(true);
			final String jpql = "SELECT b FROM " + c.getSimpleName() + " b WHERE b.deleted != 0";
			final List<? extends EntityData> items = conContext.getEntityManager().createQuery(jpql, c).getResultList();
			for (final EntityData item : items) {
				// The "deleted" field is read by reflection and cast to int; it serves both as the
				// removal filter and as the grouping key.
				final int deleted = (int) delField.get(item);
				if (!entityDataRecordList.containsKey(deleted)) {
					entityDataRecordList.put(deleted, new ArrayList<EntityItem>());
				}
				entityDataRecordList.get(deleted).add(EntityItem.instanceForDelete(item));
			}
			delField.setAccessible(false);
		}
		// highest deletion marks are removed first
		final List<Integer> deletions = new ArrayList<>(entityDataRecordList.keySet());
		// Deletion marks are sorted ascending and then reversed, so items with the highest mark
		// are removed before those with lower marks; for marks {1, 3, 2} the order is 3, 2, 1.
		Collections.sort(deletions);
		Collections.reverse(deletions);
		for (final Integer del : deletions) {
			final List<EntityItem> entityItemList = entityDataRecordList.get(del);
			for (final EntityItem entityItem : entityItemList) {
				final Context context = (entityItem == null) ? null : entityItem.getContext();
				// Each item gets its own DELETE_PHYSICAL context built from that item's context,
				// and is passed to removeList as a one-element list, so each item is removed on
				// its own.
				conContext = new ConnectorContext(this, JPAUtils.ModifyMode.DELETE_PHYSICAL, context);
				final List<EntityItem> lst = new ArrayList<>();
				lst.add(entityItem);
				this.removeList(conContext, lst);
			}
		}
	}

	/**
	 * Activates or deactivates foreign key validation for all persistent data objects
	 * @param conContext
	 * @param active
	 */
	private void setForeignKeyValidation(ConnectorContext conContext, boolean active) {
		final Class<?>[] persistentDataClasses = PersistentData.class.getAnnotation(XmlSeeAlso.class).value();
		final EntityManager em = conContext.getEntityManager();
		try {
			// A transaction is started only if none is active; an already active one is reused and
			// committed below.
			if (!em.getTransaction().isActive()) {
				em.getTransaction().begin();
			}
			// different DBs, different commands
			if ("mysql".equals(conContext.getDatabaseType())) {
				String sql = "SET foreign_key_checks = " + (active ? 1 : 0);
				em.createNativeQuery(sql).executeUpdate();
			} else if ("sqlserver".equals(conContext.getDatabaseType())) {
				for (final Class<?> clazz : persistentDataClasses) {
					final Table table = clazz.getAnnotation(Table.class);
					String sql = active
							? "EXEC sp_msforeachtable @command1=\"print '{table}'\", @command2=\"ALTER TABLE {table} WITH CHECK CHECK CONSTRAINT all\";"
							: "EXEC sp_msforeachtable \"ALTER TABLE {table} NOCHECK CONSTRAINT all\";";
					sql = sql.replace("{table}", table.name());
					em.createNativeQuery(sql).executeUpdate();
				}
			} else if ("oracle".equals(conContext.getDatabaseType())) {
				for (final Class<?> clazz : persistentDataClasses) {
					final Table table = clazz.getAnnotation(Table.class);
					String sql = "set heading off";
					sql += "\nspool drop_constraints.out";
					sql += "\nselect 'alter table ' || owner || '.' || table_name || ' " + (active ? "ENABLE" : "DISABLE") + " constraint ' || constraint_name || ';'";
					sql += "\nfrom user_constraints;";
					sql += "\nwhere table_name='{table}'";
					sql += "\nspool off";
					sql += "\nset heading on";
					sql += "\n@drop_constraints.out;";
					sql = sql.replace("{table}", table.name());
					em.createNativeQuery(sql).executeUpdate();
				}
			}
			if (em.getTransaction().isActive()) {
				em.getTransaction().commit();
				LOGGER.debug("Changed foreign key validation for PublishingHubDB persistent data classes to: {}", active);
			}
		} catch (final RollbackException e) {
			// Errors here are logged but never rethrown, so removal goes on even if the checks
			// could not be switched.
			LOGGER.error(e.getLocalizedMessage());
			LOGGER.debug("{}", e);
			try {
				em.getTransaction().rollback();
			} catch (final Exception e1) {
				LOGGER.error(e1.getLocalizedMessage());
				LOGGER.debug("{}", e1);
			}
		} catch (final Exception e) {
			LOGGER.error(e.getLocalizedMessage());
			LOGGER.debug("{}", e);
		}
	}
}
