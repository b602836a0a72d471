/*
 * Orders entity items for persisting by a rank of their value: reference-like KeyValues first (0),
 * then root Buckets (1), child Buckets (2), all other data including ordinary KeyValues (4), and
 * Cords last (5). An ascending sort therefore puts root buckets before child buckets.
 */
package com.velvilia.pubserver.connector.jpa.api;

import com.velvilia.pubserver.plugin.entitydata.Bucket;
import com.velvilia.pubserver.plugin.entitydata.Cord;
import com.velvilia.pubserver.plugin.entitydata.EntityData;
import com.velvilia.pubserver.plugin.entitydata.EntityItem;
import com.velvilia.pubserver.plugin.entitydata.KeyValue;

import java.util.Comparator;

public class EntityDataPersistListComparator implements Comparator<EntityItem> {

  @Override
  public int compare(EntityItem ed1, EntityItem ed2) {
    // Subtracting ranks cannot overflow because they lie between 0 and 5; an item with a null
    // value falls into rank 4.
    return getSortValueOfEntityData(ed1.getValue()) - getSortValueOfEntityData(ed2.getValue());
  }

  private static final int getSortValueOfEntityData(final EntityData entityData) {
    if (entityData instanceof Bucket) {
      if (((Bucket) entityData).getParentBucketId() == null) {
        return 1;
      } else {
        return 2;
      }
    } else if (entityData instanceof Cord) {
      return 5;
    } else if (entityData instanceof KeyValue) {
      KeyValue keyValue = (KeyValue) entityData;
      if (isProbablyRefKeyValue(keyValue)) {
        // most or all fields are null
        return 0;
      } else {
        return 4;
      }
    } else {
      return 4;
    }
  }

  /**
   * True only when none of the eleven checked getters returns a value.
   */
  public static boolean isProbablyRefKeyValue(KeyValue keyValue) {
    // most or all fields are null
    return keyValue.getBucketId() == null && keyValue.getCord() == null
        && keyValue.getParentKeyValueId() == null && keyValue.getMediaAsset() == null
        && keyValue.getPrice() == null && keyValue.getText() == null
        && keyValue.getTableData() == null && keyValue.getTableCell() == null
        && keyValue.getTableRow() == null && keyValue.getBucketMetaData() == null
        && keyValue.getMetaDataParent() == null;
  }

}
