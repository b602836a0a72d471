package com.velvilia.pubserver.entitydata.service;

import com.velvilia.pubserver.plugin.entitydata.Bucket;
import com.velvilia.pubserver.plugin.entitydata.ConnectorEntity;
import com.velvilia.pubserver.plugin.entitydata.ContentMetaData;
import com.velvilia.pubserver.plugin.entitydata.Cord;
import com.velvilia.pubserver.plugin.entitydata.EntityData;
import com.velvilia.pubserver.plugin.entitydata.KeyValue;
import com.velvilia.pubserver.plugin.entitydata.MediaAsset;
import com.velvilia.pubserver.plugin.entitydata.Price;
import com.velvilia.pubserver.plugin.entitydata.TableData;
import com.velvilia.pubserver.plugin.entitydata.Text;
import com.velvilia.pubserver.plugin.interfaces.ConnectorPersistRemote.PushData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PushServiceUtils {

    private PushServiceUtils() {
        // utility class
    }

	/**
	 * The input's buckets and their nested children are mutated in place: sub lists are emptied
	 * and ids of parents and buckets are set. Lists the caller had at the top level are reused as
	 * the base of the result.
	 */
	public static final PushData convertDataToFlatStructure(final PushData data) {
		// Creates a new pushData and adapts all the lists so that the pushData
		// structure has a flat structure
		PushData result = new PushData();

		// copy all from the original structure
		result.getCords().addAll(data.getCords());
		result.getKeyValues().addAll(data.getKeyValues());

		result.getTexts().addAll(data.getTexts());
		result.getPrices().addAll(data.getPrices());
		result.getMediaAssets().addAll(data.getMediaAssets());
		result.getTables().addAll(data.getTables());
		result.getContentMetaData().addAll(data.getContentMetaData());

		// Buckets (sort them and extract all buckets from subbuckets)
		List<Bucket> tmpListBucket = new LinkedList<Bucket>();
		for (Bucket b : data.getBuckets()) {
			tmpListBucket.addAll(getAllBuckets(b, true));
		}
		result.getBuckets().addAll(sortBuckets(tmpListBucket));

		// KeyValues (sort them and extract all keyValues from subKeyValues)
		List<KeyValue> tmpListKeyValue = new LinkedList<KeyValue>();
		// This must run after the buckets are flattened. Otherwise key values of sub buckets would
		// keep no bucket id and would not be collected here.
		for (Bucket b : result.getBuckets()) {
			for (KeyValue kv : b.getKeyValues()) {
				// set the bucket id
				kv.setBucketId(b.getIdentifier());

				tmpListKeyValue.addAll(getAllKeyValues(kv, true));
			}
			b.setKeyValues(new ArrayList<KeyValue>());
		}
		// Sorted key values are added after those already copied from the top level of the input,
		// so the top-level ones come first.
		result.getKeyValues().addAll(sortKeyValues(tmpListKeyValue));

		// Cords you can find in the buckets
		Map<String, Cord> cords = new HashMap<String, Cord>();
		for (Bucket b : result.getBuckets()) {
			for (Cord c : b.getCords()) {
				// Cords are keyed by identifier plus entity identifier, so a later duplicate
				// replaces an earlier one. Cords already at the top level are not checked against
				// this map and may appear twice.
				cords.put(c.getIdentifier() + "|" + c.getEntityIdentifier(), c);
			}
			b.setCords(new ArrayList<Cord>());
		}
		// HashMap values come back in no defined order, so the result gives no order for cords
		// taken from buckets.
		result.getCords().addAll(cords.values());

		// MediaAssets you can find in the buckets
		extractAllMediaAssets(result);

		// Texts you can find in the buckets
		extractAllTexts(result);

		// Prices you can find in the buckets
		extractAllPrices(result);

		// Tables you can find in the buckets
		extractAllTables(result);

		return result;
	}

	/**
	 * Returns a list with the bucket defined and all its sub buckets (all
	 * levels). Each sub bucket gets the identifier of its parent bucket.
	 *
	 * @param bucket
	 *            the bucket that contains all buckets
	 * @param removeChildren
	 *            identifies if the children of the incoming input should be
	 *            removed from the bucket
	 * @return the bucket and all its sub buckets
	 */
	public static final List<Bucket> getAllBuckets(Bucket bucket, boolean removeChildren) {
		List<Bucket> result = new LinkedList<Bucket>();
		result.add(bucket);
		List<Bucket> subBuckets = bucket.getSubBuckets();
		// Children are detached only after the recursion has walked them, so deeper levels are
		// still reached when removeChildren is true.
		if (!subBuckets.isEmpty()) {
			for (Bucket b : subBuckets) {
				// set the parent id in sub bucket
				b.setParentBucketId(bucket.getIdentifier());

				result.addAll(getAllBuckets(b, removeChildren));
			}
			if (removeChildren) {
				bucket.setSubBuckets(new ArrayList<Bucket>());
			}
		}

		return result;
	}

	/**
	 * Returns a list with all KeyValues in the Key Value defined.
	 *
	 * @param kv
	 *            the key value that contains all sub key values
	 * @param removeChildren
	 *            identifies if the children of the incoming input should be
	 *            removed from the key value
	 * @return the input and all key values contained in it.
	 */
	public static final List<KeyValue> getAllKeyValues(KeyValue kv, boolean removeChildren) {
		List<KeyValue> result = new LinkedList<KeyValue>();
		result.add(kv);

		List<KeyValue> subKeyValues = kv.getSubKeyValues();

		if (!subKeyValues.isEmpty()) {
			for (KeyValue k : subKeyValues) {
				// set the parent key value in the keyValues
				k.setParentKeyValueId(kv.getIdentifier());
				result.addAll(getAllKeyValues(k, removeChildren));
			}
			if (removeChildren) {
				kv.setSubKeyValues(new ArrayList<KeyValue>());
			}
		}

		return result;
	}

	/**
	 * Unlike the other extractors, this reads the lists already in data, so call it after
	 * flattening if nested items must be covered. The top-level metadata of data comes last and is
	 * not cleared.
	 */
	public static final List<ContentMetaData> extractContentMetaData(final PushData data) {
		List<ContentMetaData> result = new LinkedList<ContentMetaData>();

		// Extract all ContentMetaData in the buckets
		for (Bucket b : data.getBuckets()) {
			result.addAll(b.getContentMetaData());
			b.setContentMetaData(new ArrayList<ContentMetaData>());
		}

		// Extract all ContentMetaData in the keyValues
		for (KeyValue k : data.getKeyValues()) {
			result.addAll(k.getContentMetaData());
			k.setContentMetaData(new ArrayList<ContentMetaData>());
		}

		// Extract all ContentMetaData in the Cords
		for (Cord c : data.getCords()) {
			result.addAll(c.getContentMetaData());
			c.setContentMetaData(new ArrayList<ContentMetaData>());
		}

		// Extract all ContentMetaData in the MediaAssets
		for (MediaAsset a : data.getMediaAssets()) {
			result.addAll(a.getContentMetaData());
			a.setContentMetaData(new ArrayList<ContentMetaData>());
		}

		// Extract all ContentMetaData in the Prices
		for (Price p : data.getPrices()) {
			result.addAll(p.getContentMetaData());
			p.setContentMetaData(new ArrayList<ContentMetaData>());
		}

		// Extract all ContentMetaData in the Texts
		for (Text t : data.getTexts()) {
			result.addAll(t.getContentMetaData());
			t.setContentMetaData(new ArrayList<ContentMetaData>());
		}

		result.addAll(data.getContentMetaData());

		return result;
	}

	private static final List<Bucket> sortBuckets(List<Bucket> initialList) {
		List<Bucket> sortedList = new ArrayList<Bucket>();
		for (Bucket b : initialList) {
			// Only buckets with no parent id start a chain. A bucket whose parent is not in the
			// list is never added, and a parent id that loops back is never reached.
			if (b.getParentBucketId() == null) {
				sortedList.add(b);
				addChildrenOfBuckets(sortedList, initialList, b);
			}
		}

		return sortedList;
	}

	private static final List<KeyValue> sortKeyValues(List<KeyValue> initialList) {
		List<KeyValue> result = new ArrayList<KeyValue>();
		Set<String> kvSetResult = new HashSet<String>();
		Map<String, KeyValue> kvMap = new HashMap<String, KeyValue>();

		// fill the map
		for (KeyValue kv : initialList) {
			// If identifiers repeat, the last key value with a given id wins for ref lookup.
			kvMap.put(kv.getIdentifier(), kv);
		}

		// Add all ref Key Values to the list
		for (KeyValue kv : initialList) {
			// Referenced key values come first, ahead of every root, so that they stand before
			// whatever refers to them. Each one is added once, tracked through kvSetResult.
			String refKeyValueId = kv.getRefKeyValueId();
			if (refKeyValueId != null && !kvSetResult.contains(refKeyValueId) && kvMap.containsKey(refKeyValueId)) {
				result.add(kvMap.get(refKeyValueId));
				kvSetResult.add(refKeyValueId);
			}
		}

		// Add all parents and their children to the list
		for (KeyValue kv : initialList) {
			String parentKeyValueId = kv.getParentKeyValueId();
			if (parentKeyValueId == null) {
				// A root may already be in the list as a ref target. It is then not added again,
				// but its children are still collected.
				if (!kvSetResult.contains(kv.getIdentifier())) {
					result.add(kv);
					kvSetResult.add(kv.getIdentifier());
				}

				// add all children of key value
				addChildrenOfKeyValue(result, initialList, kv, kvSetResult);
			}
		}

		return result;
	}

	/**
	 * Add all children of the parent key value. We are going deep. The first
	 * children must be always after the parent or the parent is part of the
	 * list.
	 * 
	 * @param resultList
	 *            list to add the children to
	 * @param initialList
	 *            all key values of the original list
	 * @param parentKeyValue
	 *            the parent we have to find for
	 * @param kvSet
	 *            all key values (identifiers) that are added
	 */
	private static final void addChildrenOfKeyValue(List<KeyValue> resultList, List<KeyValue> initialList, KeyValue parentKeyValue,
            Set<String> kvSet) {
		for (KeyValue kv : initialList) {
			if ((kv.getParentKeyValueId() != null) && kv.getParentKeyValueId().equals(parentKeyValue.getIdentifier())) {
				if (!kvSet.contains(kv.getIdentifier())) {
					resultList.add(kv);
					kvSet.add(kv.getIdentifier());
				}

				// The recursion runs even when the child was already added, so descendants of a
				// ref target still come in order. A parent cycle among non-roots would recurse
				// without end.
				addChildrenOfKeyValue(resultList, initialList, kv, kvSet);
			}
		}
	}

	/**
	 * Add all sub buckets (children) to the list. I.e. all sub buckets (and
	 * sub, sub, ...) of the parent bucket will be added to the list.
	 * 
	 * @param list
	 *            the list to add all buckets to
	 * @param initialList
	 *            all initial buckets. The input list
	 * @param parentBucket
	 *            the parent bucket whose children must be found.
	 */
	private static final void addChildrenOfBuckets(List<Bucket> list, List<Bucket> initialList, Bucket parentBucket) {
		for (Bucket b : initialList) {
			// Children keep the order they had in the input, depth first. For example, with roots
			// A and B and a child A1, the order is A, A1, B.
			if (b.getParentBucketId() != null && b.getParentBucketId().equals(parentBucket.getIdentifier())) {
				list.add(b);

				// Add sub children (all levels)
				addChildrenOfBuckets(list, initialList, b);
			}
		}
	}

    private static void extractAllMediaAssets(PushData pushData) {
        for (Bucket b : pushData.getBuckets()) {
            for (MediaAsset ma : b.getMediaAssets()) {
                ma.setBucketId(b.getIdentifier());
                pushData.getMediaAssets().add(ma);
            }

            b.setMediaAssets(new ArrayList<MediaAsset>());
        }
    }

    private static void extractAllTexts(PushData pushData) {
        for (Bucket b : pushData.getBuckets()) {
            for (Text t : b.getTexts()) {
                t.setBucketId(b.getIdentifier());
                pushData.getTexts().add(t);
            }

            b.setTexts(new ArrayList<Text>());
        }
    }

    private static void extractAllPrices(PushData pushData) {
        for (Bucket b : pushData.getBuckets()) {
            for (Price p : b.getPrices()) {
                p.setBucketId(b.getIdentifier());
                pushData.getPrices().add(p);
            }

            b.setPrices(new ArrayList<Price>());
        }
    }

    private static void extractAllTables(PushData pushData) {
        for (Bucket b : pushData.getBuckets()) {
            for (TableData t : b.getTableData()) {
                t.setBucketId(b.getIdentifier());
                // Tables, unlike the other extracted types, also keep a link back to the bucket
                // object itself besides the bucket id.
                t.setBucket(b);
                pushData.getTables().add(t);
            }

            b.setTableData(new ArrayList<TableData>());
        }
    }

    public static ConnectorEntity connectorEntity(EntityData entityData) {

        // Each subtype is checked by itself, since the shown code does not prove that EntityData
        // declares getConnectorEntity.
        if (entityData instanceof Bucket) {
            return ((Bucket) entityData).getConnectorEntity();
        } else if (entityData instanceof ContentMetaData) {
            return ((ContentMetaData) entityData).getConnectorEntity();
        }
        else if (entityData instanceof Cord) {
            return ((Cord) entityData).getConnectorEntity();
        } else if (entityData instanceof KeyValue) {
            return ((KeyValue) entityData).getConnectorEntity();
        } else if (entityData instanceof MediaAsset) {
            return ((MediaAsset) entityData).getConnectorEntity();
        } else if (entityData instanceof Price) {
            return ((Price) entityData).getConnectorEntity();
        } else if (entityData instanceof TableData) {
            return ((TableData) entityData).getConnectorEntity();
        } else if (entityData instanceof Text) {
            return ((Text) entityData).getConnectorEntity();
        } else {
            // A null argument fails every instanceof check and lands here with the text "null"
            // rather than throwing a NullPointerException.
            throw new IllegalArgumentException(
                    "Input type not allowed for connectorEntity: " + (entityData == null ? "null" : entityData.getClass()));
        }

    }
}
