package com.velvilia.pubserver.connector.jpa.api;

import com.velvilia.pubserver.exception.ExceptionUtils;
import com.velvilia.pubserver.plugin.entitydata.Bucket;
import com.velvilia.pubserver.plugin.entitydata.Context;
import com.velvilia.pubserver.plugin.entitydata.Cord;
import com.velvilia.pubserver.plugin.entitydata.EntityData;
import com.velvilia.pubserver.plugin.entitydata.EntityPlanningReference;
import com.velvilia.pubserver.plugin.entitydata.KeyValue;
import com.velvilia.pubserver.plugin.entitydata.MediaAsset;
import com.velvilia.pubserver.plugin.entitydata.MediaObject;
import com.velvilia.pubserver.plugin.entitydata.PersistentData;
import com.velvilia.pubserver.plugin.entitydata.Planning;
import com.velvilia.pubserver.plugin.entitydata.Price;
import com.velvilia.pubserver.plugin.entitydata.TableData;
import com.velvilia.pubserver.plugin.entitydata.TableDataCell;
import com.velvilia.pubserver.plugin.entitydata.TableDataRow;
import com.velvilia.pubserver.plugin.entitydata.Text;
import com.velvilia.pubserver.plugin.exception.ConnectorException;

import java.util.List;
import java.util.Map;

import javax.persistence.EntityManager;

public final class ReferencesUtils {

	private static final String FIELDNAME_KEY_VALUE_META_DATA = "KeyValueMetaData";
	private static final String FIELDNAME_SUB_KEY_VALUE = "subKeyValue";

	private static final String FIELDNAME_BUCKET_KEY_VALUE = "BucketKeyValue";

	private static final String FIELDNAME_BUCKET_META_DATA = "BucketMetaData";

	private ReferencesUtils() {
	}

	/**
	 * Checks the type of the given parent EntityData and sets the
	 * corresponding entity attribute with the parent entity.
	 * 
	 * @param keyValue
	 *            the {@link KeyValue}
	 * @param parentEntityData
	 *            the parent {@link EntityData}
	 * @param isMetaData
	 *            flag to determine whether the {@link KeyValue} is part of the
	 *            meta data (-> isMetaData=Boolean.TRUE)
	 */
	public static void setParentOfKeyValue(final KeyValue keyValue, final EntityData parentEntityData, final Boolean isMetaData) {

		if (parentEntityData != null) {
			if (parentEntityData instanceof Bucket) {
				// With isMetaData TRUE the bucket link is cleared, so a KeyValue hangs from a
				// bucket either as meta data or as a regular key value, never both. A null
				// isMetaData counts as false.
				if (Boolean.TRUE.equals(isMetaData)) {
					keyValue.setBucketMetaData((Bucket) parentEntityData);
					keyValue.setBucket(null);
				} else {
					keyValue.setBucket((Bucket) parentEntityData);
				}
			} else if (parentEntityData instanceof Cord) {
				keyValue.setCord((Cord) parentEntityData);
			} else if (parentEntityData instanceof MediaAsset) {
				keyValue.setMediaAsset((MediaAsset) parentEntityData);
			} else if (parentEntityData instanceof MediaObject) {
				keyValue.setMediaObject((MediaObject) parentEntityData);
			} else if (parentEntityData instanceof Price) {
				keyValue.setPrice((Price) parentEntityData);
			} else if (parentEntityData instanceof TableDataCell) {
				keyValue.setTableCell((TableDataCell) parentEntityData);
			} else if (parentEntityData instanceof TableData) {
				keyValue.setTableData((TableData) parentEntityData);
			} else if (parentEntityData instanceof TableDataRow) {
				keyValue.setTableRow((TableDataRow) parentEntityData);
			} else if (parentEntityData instanceof Text) {
				keyValue.setText((Text) parentEntityData);
			} else if (parentEntityData instanceof KeyValue) {
				// Same rule as for buckets: a meta data KeyValue drops its parentKeyValue link and
				// keeps only metaDataParent.
				if (Boolean.TRUE.equals(isMetaData)) {
					keyValue.setMetaDataParent((KeyValue) parentEntityData);
					keyValue.setParentKeyValue(null);
				} else {
					keyValue.setParentKeyValue((KeyValue) parentEntityData);
				}
			}
		}

	}

	/**
	 * Sends an entity to its type-specific reference setter. A null entity or an unlisted type
	 * does nothing. isMetaData only matters for KeyValue entities.
	 */
	public static final void setReferences(final ConnectorContext connectorContext, final EntityData entityData, final EntityData parentEntityData,
			final Boolean isMetaData) {
		if (entityData != null) {
			if (entityData instanceof Bucket) {
				setReferences4Bucket(connectorContext, (Bucket) entityData, parentEntityData);
			} else if (entityData instanceof Cord) {
				setReferences4Cord(connectorContext, (Cord) entityData);
			} else if (entityData instanceof KeyValue) {
				setReferences4KeyValue(connectorContext, (KeyValue) entityData, parentEntityData, isMetaData);
			} else if (entityData instanceof MediaAsset) {
				setReferences4MediaAsset(connectorContext, (MediaAsset) entityData, parentEntityData);
			} else if (entityData instanceof MediaObject) {
				setReferences4MediaObject(connectorContext, (MediaObject) entityData, parentEntityData);
			} else if (entityData instanceof Planning) {
				setReferences4Planning(connectorContext, (Planning) entityData, parentEntityData);
			} else if (entityData instanceof Price) {
				setReferences4Price(connectorContext, (Price) entityData, parentEntityData);
			} else if (entityData instanceof TableData) {
				setReferences4TableData(connectorContext, (TableData) entityData, parentEntityData);
			} else if (entityData instanceof TableDataCell) {
				setReferences4TableDataCell(connectorContext, (TableDataCell) entityData, parentEntityData);
			} else if (entityData instanceof TableDataRow) {
				setReferences4TableDataRow(connectorContext, (TableDataRow) entityData, parentEntityData);
			} else if (entityData instanceof Text) {
				setReferences4Text(connectorContext, (Text) entityData, parentEntityData);
			}
		}

	}

	/**
	 * The parent is cast to Planning without a check, so any caller must pass a Planning or null.
	 * Sub-plannings recurse with this planning as their parent.
	 */
	private static void setReferences4Planning(ConnectorContext connectorContext, Planning planning, EntityData parentEntityData) {
		setContext(connectorContext, planning);

		// set the planning reference to the parent planning
		setParentPlanning(connectorContext, planning, (Planning) parentEntityData);

		// set the planning objects
		setPlanningReferencesForBuckets(planning.getBucketList(), planning, connectorContext);
		setPlanningReferences(planning.getTextList(), planning);
		setPlanningReferences(planning.getMediaAssetList(), planning);
		setPlanningReferences(planning.getCordList(), planning);
		setPlanningReferences(planning.getKeyValueList(), planning);
		setPlanningReferences(planning.getPriceList(), planning);

		// handle the recursive planning
		List<Planning> subPlannings = planning.getListPlanning();
		if (null != subPlannings && !subPlannings.isEmpty()) {
			for (Planning subPlanning : subPlannings) {
				if (subPlanning != null) {
					setReferences4Planning(connectorContext, subPlanning, planning);
				}
			}
		}
	}

	private static <T extends EntityPlanningReference> void setPlanningReferencesForBuckets(final List<T> referenceList, final Planning planning,
			ConnectorContext connectorContext) {

		if (null != referenceList && !referenceList.isEmpty()) {
			for (EntityPlanningReference reference : referenceList) {

				reference.setPlanning(planning);
				// Only references whose refPlanning names a parent planning are matched against
				// the database. A stored planning replaces the in-memory one, and its sequence is
				// overwritten with the reference's sequence.
				if (reference.getRefPlanning() != null && reference.getRefPlanning().getParentPlanningId() != null) {

					Planning dbParentPlanning = JPAUtils.getObjectByIdentifier(connectorContext, reference.getRefPlanning().getIdentifier(),
							Planning.class);

					if (dbParentPlanning != null) {

						// check sequence
						if (reference.getSequence() != dbParentPlanning.getSequence()) {
							dbParentPlanning.setSequence(reference.getSequence());
						}
						reference.setRefPlanning(dbParentPlanning);

					} else {
						// If the planning is not yet stored, it keeps the reference's sequence and
						// gets a resolved context, so it can be persisted together with the
						// reference.
						reference.getRefPlanning().setSequence(reference.getSequence());
						setContext(connectorContext, reference.getRefPlanning());
					}

				}

			}
		}

	}

	private static <T extends EntityPlanningReference> void setPlanningReferences(List<T> referenceList, Planning planning) {

		if (null != referenceList) {
			for (EntityPlanningReference reference : referenceList) {
				reference.setPlanning(planning);
			}
		}
	}

	/**
	 * Sets the parent planning to the given planning. Checks first if the
	 * parent planning already exist in DB, and if so it sets the object which
	 * it got from the DB. From the parent planning's point of view the
	 * references are not treaded, even if the object does not exists in DB. In
	 * that case the reference is only set, in hope that the object will be
	 * persisted as soon as it inspects the list of planning's.
	 * 
	 * @param connectorContext
	 *            - the connector context
	 * @param planning
	 *            - the planning where the parent planning should be set
	 */
	public static void setParentPlanning(ConnectorContext connectorContext, Planning planning, Planning parent) {

		// set the parent planning
		String identifier = "";
		// The identifier comes from the attached parent object if there is one, otherwise from
		// parentPlanningId. The in-memory parent is used only when the database has no match.
		if (null != planning.getParentPlanning()) {
			identifier = planning.getParentPlanning().getIdentifier();
		} else {
			identifier = planning.getParentPlanningId();
		}
		Planning parentPlanning = getPlanning(connectorContext, identifier);

		// try to find it in memory
		if (parentPlanning == null) {
			parentPlanning = parent != null ? parent : planning.getParentPlanning();
		}
		planning.setParentPlanning(parentPlanning);
	}

	/**
	 * Looks the planning up without a refresh, so an instance already managed keeps its in-memory
	 * state.
	 */
	private static Planning getPlanning(ConnectorContext connectorContext, String identifier) {

		Planning result = JPAUtils.getObjectByIdentifierWithoutRefresh(connectorContext, identifier, Planning.class);
		return result;
	}

	@SuppressWarnings("unused")
	private static Bucket getBucketForPlanning(ConnectorContext connectorContext, Planning planning, String bucketId) {
		Bucket result = JPAUtils.getObjectByIdentifierWithoutRefresh(connectorContext, bucketId, Bucket.class);
		return result;
	}

	@SuppressWarnings("unchecked")
	public static final void setReferences4Text(final ConnectorContext connectorContext, final Text text, final EntityData parentEntityData) {

		setContext(connectorContext, text);
		if (parentEntityData != null) {
			if (parentEntityData instanceof Bucket) {
				text.setBucket((Bucket) parentEntityData);
			} else if (parentEntityData instanceof MediaAsset) {
				text.setMediaAsset((MediaAsset) parentEntityData);
			}
		}

		List<KeyValue> metaDatas = text.getMetaData();

		if (metaDatas != null && !metaDatas.isEmpty()) {
			for (KeyValue subKeyValue : metaDatas) {
				if (subKeyValue != null) {
					setReferences(connectorContext, subKeyValue, text, null);
				}
			}
		}
	}

	/**
	 * Sets the references for {@link TableDataRow}.
	 * 
	 * @param connectorContext
	 *            the connector context
	 * @param tableRow
	 *            the table row
	 * @param parentEntityData
	 *            the parent entity data
	 */
	@SuppressWarnings("unchecked")
	public static final void setReferences4TableDataRow(ConnectorContext connectorContext, TableDataRow tableRow, EntityData parentEntityData) {
		// Row meta data is passed with isMetaData true, which only changes the link for Bucket or
		// KeyValue parents. The explicit setTableRow afterwards is what ties the entry to this
		// row.
		if (parentEntityData != null && parentEntityData instanceof TableData) {
			tableRow.setTableData((TableData) parentEntityData);
		}

		List<KeyValue> metaDatas = tableRow.getMetaData();

		if (metaDatas != null && !metaDatas.isEmpty()) {
			for (KeyValue subKeyValue : metaDatas) {
				if (subKeyValue != null) {
					setReferences(connectorContext, subKeyValue, tableRow, true);
					subKeyValue.setTableRow(tableRow);
				}
			}
		}

		List<TableDataCell> tableCells = tableRow.getTableDataCells();

		if (tableCells != null && !tableCells.isEmpty()) {
			for (TableDataCell tc : tableCells) {
				if (tc != null) {
					setReferences(connectorContext, tc, tableRow, null);
					tc.setTableRow(tableRow);
					// A cell without its own TableData inherits the one from its row. This must
					// run after the row's own TableData was set above.
					if (tc.getTableData() == null && tableRow.getTableData() != null) {
						tc.setTableData(tableRow.getTableData());
					}
				}
			}
		}
	}

	/**
	 * Sets the references for {@link TableDataCell}.
	 * 
	 * @param connectorContext
	 *            the connector context
	 * @param tableCell
	 *            the table cell
	 * @param parentEntityData
	 *            the parent entity data
	 */
	public static final void setReferences4TableDataCell(ConnectorContext connectorContext, TableDataCell tableCell, EntityData parentEntityData) {
		// A cell parent that is a TableDataRow does not match here. Rows link their cells
		// themselves in setReferences4TableDataRow.
		if (parentEntityData != null && parentEntityData instanceof TableData) {
			tableCell.setTableData((TableData) parentEntityData);
		}

		List<KeyValue> metaDatas = tableCell.getMetaData();
		if (metaDatas != null && !metaDatas.isEmpty()) {
			for (KeyValue subKeyValue : metaDatas) {
				if (subKeyValue != null) {
					setReferences(connectorContext, subKeyValue, tableCell, true);
				}
			}
		}
	}

	/**
	 * Sets the references for {@link TableData}.
	 * 
	 * @param connectorContext
	 *            the connector context
	 * @param tableData
	 *            the table data
	 * @param parentEntityData
	 *            the parent entity data
	 */
	@SuppressWarnings("unchecked")
	public static final void setReferences4TableData(ConnectorContext connectorContext, TableData tableData, EntityData parentEntityData) {
		setContext(connectorContext, tableData);

		if (parentEntityData != null && parentEntityData instanceof Bucket) {
			tableData.setBucket((Bucket) parentEntityData);
		}

		List<KeyValue> metaDatas = tableData.getMetaData();
		if (metaDatas != null && !metaDatas.isEmpty()) {
			for (KeyValue subKeyValue : metaDatas) {
				if (subKeyValue != null) {
					setReferences(connectorContext, subKeyValue, tableData, true);
				}
			}
		}

		List<TableDataRow> tableRows = tableData.getTableDataRows();
		if (tableRows != null && !tableRows.isEmpty()) {
			for (TableDataRow row : tableRows) {
				if (row != null) {
					setReferences(connectorContext, row, tableData, null);
				}
			}
		}
	}

	/**
	 * Sets the references for {@link Price}.
	 * 
	 * @param connectorContext
	 *            the connector context
	 * @param price
	 *            the price
	 * @param parentEntityData
	 *            the parent entity data
	 */
	@SuppressWarnings("unchecked")
	public static final void setReferences4Price(ConnectorContext connectorContext, Price price, EntityData parentEntityData) {
		setContext(connectorContext, price);

		if (parentEntityData != null && parentEntityData instanceof Bucket) {
			price.setBucket((Bucket) parentEntityData);
		}

		List<KeyValue> metaDatas = price.getMetaData();
		if (metaDatas != null && !metaDatas.isEmpty()) {
			for (KeyValue subKeyValue : metaDatas) {
				if (subKeyValue != null) {
					setReferences(connectorContext, subKeyValue, price, true);
				}
			}
		}
	}

	/**
	 * Sets the references for {@link MediaObject}.
	 * 
	 * @param connectorContext
	 *            the connector context
	 * @param mediaObject
	 *            the media object
	 * @param parentEntityData
	 *            the parent entity data
	 */
	@SuppressWarnings("unchecked")
	public static final void setReferences4MediaObject(ConnectorContext connectorContext, MediaObject mediaObject, EntityData parentEntityData) {

		List<KeyValue> metaDatas = mediaObject.getMetaData();
		if (metaDatas != null && !metaDatas.isEmpty()) {
			for (KeyValue subKeyValue : metaDatas) {
				if (subKeyValue != null) {
					setReferences(connectorContext, subKeyValue, mediaObject, true);
				}
			}
		}

		// The media asset link is set after the meta data walk, so those meta data entries are
		// linked to the media object and not to the asset.
		if (parentEntityData != null && parentEntityData instanceof MediaAsset) {
			mediaObject.setMediaAsset((MediaAsset) parentEntityData);
		}
	}

	/**
	 * Sets the references for {@link MediaAsset}.
	 * 
	 * @param connectorContext
	 *            the connector context
	 * @param mediaAsset
	 *            the media asset
	 * @param parentEntityData
	 *            the parent entity data
	 */
	@SuppressWarnings("unchecked")
	public static final void setReferences4MediaAsset(ConnectorContext connectorContext, MediaAsset mediaAsset, EntityData parentEntityData) {
		setContext(connectorContext, mediaAsset);

		if (parentEntityData != null && parentEntityData instanceof Bucket) {
			mediaAsset.setBucket((Bucket) parentEntityData);
		}

		List<Text> textes = mediaAsset.getTexts();
		if (textes != null && !textes.isEmpty()) {
			for (Text text : textes) {
				if (text != null) {
					setReferences(connectorContext, text, mediaAsset, null);
				}
			}
		}

		List<MediaObject> mediaObjects = mediaAsset.getMediaObjects();
		if (mediaObjects != null && !mediaObjects.isEmpty()) {
			for (MediaObject mediaObject : mediaObjects) {
				if (mediaObject != null) {
					setReferences(connectorContext, mediaObject, mediaAsset, null);
				}
			}
		}

		List<KeyValue> metaDatas = mediaAsset.getMetaData();
		if (metaDatas != null && !metaDatas.isEmpty()) {
			for (KeyValue subKeyValue : metaDatas) {
				if (subKeyValue != null) {
					setReferences(connectorContext, subKeyValue, mediaAsset, true);
				}
			}
		}
	}

	/**
	 * Sets the references for {@link KeyValue}.<br>
	 * Tries to get the {@link KeyValue}s from the database.
	 * 
	 * @param connectorContext
	 *            the connector context
	 * @param keyValue
	 *            the key value
	 * @param parentEntityData
	 *            the parent entity data
	 * @param isMetaData
	 *            the is meta data
	 */
	@SuppressWarnings("unchecked")
	public static final void setReferences4KeyValue(ConnectorContext connectorContext, KeyValue keyValue, EntityData parentEntityData, Boolean isMetaData) {

		final Map<String, PersistentData> cache = connectorContext.getCache();

		setContext(connectorContext, keyValue);

		// The parent link is set before the children are walked, so the sub-entries below see a
		// parent that is already wired.
		setParentOfKeyValue(keyValue, parentEntityData, isMetaData);

		KeyValue refKeyValue = keyValue.getRefKeyValue();
		if (refKeyValue != null) {
			// try first from cache
			if (cache.containsKey(PublishingHubDBConnector.getKey4Cache(refKeyValue))) {
				keyValue.setRefKeyValue((KeyValue) cache.get(PublishingHubDBConnector.getKey4Cache(refKeyValue)));
			} else {
				// find the refKeyValue with the given identifier and set the object
				KeyValue findKv = JPAUtils.getObjectByIdentifier(connectorContext, refKeyValue.getIdentifier(), KeyValue.class);
				if (findKv != null) {
					keyValue.setRefKeyValue(findKv);
					cache.put(PublishingHubDBConnector.getKey4Cache(findKv), findKv);
				} else {
					// TODO check if we can persist the refKeyValue keyValue?
					final EntityManager em = connectorContext.getEntityManager();
					// The referenced KeyValue needs a resolved context before persist, or it would
					// be written with a context that may not exist yet.
					setContext(connectorContext, refKeyValue);
					PublishingHubDBConnector.LOGGER.debug("setReferences4KeyValue persist {} {}", PublishingHubDBConnector.getKey4Cache(refKeyValue), em);
					em.persist(refKeyValue);
					cache.put(PublishingHubDBConnector.getKey4Cache(refKeyValue), refKeyValue);
				}
			}
		} else {
			// if a refKeyValueId is set then try to find and if found set it as refKeyValue
			if (keyValue.getRefKeyValueId() != null) {
				// try first from cache
				if (cache.containsKey(PublishingHubDBConnector.getKey4Cache(KeyValue.class, keyValue.getRefKeyValueId()))) {
					keyValue.setRefKeyValue((KeyValue) cache
							.get(PublishingHubDBConnector.getKey4Cache(KeyValue.class, keyValue.getRefKeyValueId())));
				} else {
					KeyValue findKv = JPAUtils.getObjectByIdentifier(connectorContext, keyValue.getRefKeyValueId(), KeyValue.class);
					if (findKv != null) {
						keyValue.setRefKeyValue(findKv);
						cache.put(PublishingHubDBConnector.getKey4Cache(findKv), findKv);
					}
				}
			}

		}

		List<KeyValue> keyValues = keyValue.getSubKeyValues();
		if (keyValues != null && !keyValues.isEmpty()) {
			for (KeyValue subKeyValue : keyValues) {
				if (subKeyValue != null) {
					setReferences(connectorContext, subKeyValue, keyValue, false);
					// The parent is set again after the recursive call. With isMetaData false,
					// setParentOfKeyValue also sets it, so this line makes the link hold whatever
					// the recursion did to the sub-entry.
					subKeyValue.setParentKeyValue(keyValue);
				}
			}
		}

		List<KeyValue> metaDatas = keyValue.getMetaData();
		if (metaDatas != null && !metaDatas.isEmpty()) {
			for (KeyValue subKeyValue : metaDatas) {
				if (subKeyValue != null) {
					setReferences(connectorContext, subKeyValue, keyValue, true);
					// Meta data entries get their metaDataParent, and setParentOfKeyValue has
					// already cleared parentKeyValue, so a meta datum is never also a sub-entry of
					// the same KeyValue.
					subKeyValue.setMetaDataParent(keyValue);
				}
			}
		}
	}

	/**
	 * Sets the references for {@link Cord}.<br>
	 * Tries to get the {@link Bucket}s of the {@link Cord} from the database.
	 * 
	 * @param connectorContext
	 *            the connector context
	 * @param cord
	 *            the cord
	 */
	@SuppressWarnings("unchecked")
	public static final void setReferences4Cord(ConnectorContext connectorContext, Cord cord) {

		setContext(connectorContext, cord);

		// first get the content bucket
		if (cord.getContentBucket() != null) {
			// Each bucket the cord points to is replaced by the stored copy when the database has
			// it. Otherwise the in-memory bucket is walked with no parent, so its own references
			// resolve before it is persisted.
			Bucket bucket = JPAUtils.getObjectByIdentifier(connectorContext, cord.getContentBucket().getIdentifier(), Bucket.class);
			if (bucket != null) {
				cord.setContentBucket(bucket);
			} else {
				setReferences(connectorContext, cord.getContentBucket(), null, null);
			}
		}
		// then get the source bucket
		if (cord.getSourceBucketId() != null) {
			Bucket bucket = JPAUtils.getObjectByIdentifier(connectorContext, cord.getSourceBucketId(), Bucket.class);
			if (bucket != null) {
				cord.setSourceBucket(bucket);
			} else {
				// Here the id decides the lookup, but the fallback walks the source bucket object.
				// If that object is null, setReferences does nothing.
				setReferences(connectorContext, cord.getSourceBucket(), null, null);
			}
		}
		// then get the dest bucket
		if (cord.getDestinationBucketId() != null) {
			Bucket bucket = JPAUtils.getObjectByIdentifier(connectorContext, cord.getDestinationBucketId(), Bucket.class);
			if (bucket != null) {
				cord.setDestinationBucket(bucket);
			} else {
				setReferences(connectorContext, cord.getDestinationBucket(), null, null);
			}
		}
		// and then we take care of the metadata, if available

		List<KeyValue> metaDatas = cord.getMetaData();
		if (metaDatas != null && !metaDatas.isEmpty()) {
			for (KeyValue subKeyValue : metaDatas) {
				// Unlike the other types, the meta data here is passed with isMetaData null and
				// null entries are not skipped. A null entry falls through setReferences without
				// effect.
				setReferences(connectorContext, subKeyValue, cord, null);
			}
		}
	}

	/**
	 * Sets the references for {@link Bucket}.<br>
	 * Tries to get the {@link Bucket}s from the database.
	 * 
	 * @param connectorContext
	 *            the connector context
	 * @param bucket
	 *            the bucket
	 * @param parentEntityData
	 *            the parent entity data
	 */
	@SuppressWarnings("unchecked")
	public static final void setReferences4Bucket(ConnectorContext connectorContext, Bucket bucket, EntityData parentEntityData) {

		setContext(connectorContext, bucket);

		// The parent bucket comes from the database by parentBucketId when it is stored. If it is
		// not stored yet, the parent passed in is used.
		if (parentEntityData != null && parentEntityData instanceof Bucket) {
			// set the given parent bucket
			Bucket parentBucket = JPAUtils.getObjectByIdentifier(connectorContext, bucket.getParentBucketId(), Bucket.class);
			if (parentBucket == null) {
				parentBucket = (Bucket) parentEntityData;
			}

			bucket.setParentBucket(parentBucket);
		}

		List<Bucket> subBuckets = bucket.getSubBuckets();
		if (subBuckets != null && !subBuckets.isEmpty()) {
			for (Bucket subBucket : subBuckets) {
				if (subBucket != null) {
					setReferences(connectorContext, subBucket, bucket, null);
				}
			}
		}

		List<KeyValue> keyValues = bucket.getKeyValues();
		if (keyValues != null && !keyValues.isEmpty()) {
			for (KeyValue kv : keyValues) {
				if (kv != null) {
					// Key values of a bucket use isMetaData false and bucket meta data uses true.
					// This choice decides whether setParentOfKeyValue calls setBucket or
					// setBucketMetaData.
					setReferences(connectorContext, kv, bucket, false);
				}
			}
		}

		List<MediaAsset> mediaAssets = bucket.getMediaAssets();
		if (mediaAssets != null && !mediaAssets.isEmpty()) {
			for (MediaAsset ma : mediaAssets) {
				if (ma != null) {
					setReferences(connectorContext, ma, bucket, null);
				}
			}
		}

		List<Price> prices = bucket.getPrices();
		if (prices != null && !prices.isEmpty()) {
			for (Price price : prices) {
				if (price != null) {
					setReferences(connectorContext, price, bucket, null);
				}
			}
		}
		// set source cord and destination cord

		List<Cord> cords = bucket.getCords();
		if (cords != null && !cords.isEmpty()) {
			for (Cord cord : cords) {
				if (cord != null) {
					setReferences(connectorContext, cord, bucket, null);
				}
			}
		}

		List<Text> texts = bucket.getTexts();
		if (texts != null && !texts.isEmpty()) {
			for (Text text : texts) {
				if (text != null) {
					setReferences(connectorContext, text, bucket, null);
				}
			}
		}

		List<KeyValue> metaData = bucket.getMetaData();

		if (metaData != null && !metaData.isEmpty()) {
			for (KeyValue metaDatum : metaData) {
				if (metaDatum != null) {
					setReferences(connectorContext, metaDatum, bucket, true);
				}
			}
		}

		List<TableData> tableDatas = bucket.getTableData();

		if (tableDatas != null && !tableDatas.isEmpty()) {
			for (TableData tableData : tableDatas) {
				if (tableData != null) {
					setReferences(connectorContext, tableData, bucket, null);
				}
			}
		}

	}

	/**
	 * Sets the {@link Context} to the given {@link EntityData}.<br>
	 * Tries to get the {@link Context} from the database.
	 * 
	 * @param connectorContext
	 *            the connector context
	 * @param entityData
	 *            the entity data
	 */
	private static final void setContext(final ConnectorContext connectorContext, final EntityData entityData) {
		final Map<String, PersistentData> cache = connectorContext.getCache();

		Context context = entityData.getContext();

		if (context == null) {
			context = new Context();
			context.recalculateIdentifier();
		}
		// A context that still carries its default identifier gets a fresh one before the cache
		// lookup, so every entity shares the cache entry and database row keyed by the
		// recalculated identifier.
		if (context.getIdentifier().equals(context.getDefaultIdentifier())) {
			context.recalculateIdentifier();
		}

		String keyForCache = PublishingHubDBConnector.getKey4Cache(context);
		// The cache is checked before the database, so within one connector context each context
		// identifier resolves to a single instance; the found or persisted context is put back
		// under its own key.
		if (cache.containsKey(keyForCache)) {
			entityData.setContext((Context) cache.get(keyForCache));
		} else {
			// try to find Context with the given identifier in database
			final Context foundContext = JPAUtils.getObjectByIdentifier(connectorContext, context.getIdentifier(), Context.class);
			if (foundContext != null) {
				entityData.setContext(foundContext);
				cache.put(PublishingHubDBConnector.getKey4Cache(foundContext), foundContext);
			} else {
				// persist new Context
				try {
					// An empty or null identifier is rejected before persisting. The
					// ConnectorException this raises is caught just below and only logged, so the
					// entity keeps the unresolved context and the walk goes on.
					if (context.getIdentifier() == null || context.getIdentifier().isEmpty()) {
						final int errorCode = ErrorCodes.NULL_ARGUMENT.getErrorCode();
						throw ExceptionUtils.newNullArgumentException(ReferencesUtils.class, errorCode, "setContext", "Context Identifier");
					}
					PublishingHubDBConnector.persistEntityDataAndPut2Cache(context, connectorContext);
					entityData.setContext(context);
				} catch (final ConnectorException e) {
					PublishingHubDBConnector.LOGGER.error("setContext for {} failed.", context, e);
				}
			}
		}
	}

}
