/*
 * Orders entity items for removal by the entity class of their data class: null items first, then
 * other entities, then Cords, then Buckets, and Context items last, so an ascending sort removes
 * contexts after everything else.
 */
package com.velvilia.pubserver.connector.jpa.api;

import com.velvilia.pubserver.plugin.entitydata.Bucket;
import com.velvilia.pubserver.plugin.entitydata.Context;
import com.velvilia.pubserver.plugin.entitydata.Cord;
import com.velvilia.pubserver.plugin.entitydata.EntityItem;

import java.util.Comparator;

public class EntityDataRemoveListComparator implements Comparator<EntityItem> {

  /** {@inheritDoc} */
  @Override
  public int compare(EntityItem ed1, EntityItem ed2) {
    return getSortValueOfEntityData(ed1) - getSortValueOfEntityData(ed2);
  }

  private static final int getSortValueOfEntityData(final EntityItem entityData) {
    // Null items rank -1 and sort before all others.
    if (entityData == null) {
      return -1;
    } else if (Context.class.equals(entityData.getDataClass().getEntityClass())) {
      return 3;
    } else if (Bucket.class.equals(entityData.getDataClass().getEntityClass())) {
      return 2;
    } else if (Cord.class.equals(entityData.getDataClass().getEntityClass())) {
      return 1;
    } else {
      return 0;
    }
  }

}
