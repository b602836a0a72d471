/*
 * Declares how entity data becomes Product objects: one method converts a whole list of source
 * entities, and one createProductFrom method per entity kind converts a single Bucket, Cord,
 * KeyValue, MediaAsset, Price, Text, TableData or Planning. Every method also receives the entity
 * model, the parent entity, a Context and a CometIdBuilder, and reports failure with
 * CometException.
 */
package com.velvilia.pubserver.comet.bridge.datamapping;

import com.velvilia.pubserver.comet.bridge.entitydata.Product;
import com.velvilia.pubserver.comet.exception.CometException;
import com.velvilia.pubserver.entity.EntityModel;
import com.velvilia.pubserver.plugin.entitydata.Bucket;
import com.velvilia.pubserver.plugin.entitydata.Context;
import com.velvilia.pubserver.plugin.entitydata.Cord;
import com.velvilia.pubserver.plugin.entitydata.EntityData;
import com.velvilia.pubserver.plugin.entitydata.KeyValue;
import com.velvilia.pubserver.plugin.entitydata.MediaAsset;
import com.velvilia.pubserver.plugin.entitydata.Planning;
import com.velvilia.pubserver.plugin.entitydata.Price;
import com.velvilia.pubserver.plugin.entitydata.TableData;
import com.velvilia.pubserver.plugin.entitydata.Text;

import java.util.List;

public interface ProductDataMapping {
	
	/**
	 * The source list may hold any EntityData subtype, yet the result is always typed as a List of
	 * Product, whatever the input element type.
	 */
	public <T extends EntityData> List<Product> entitiesToProducts(List<T> sourceEntities, 
			EntityData parentEntity, 
			EntityModel entityModel,
			Context context,
			CometIdBuilder idBuilder) throws CometException;
	
	/**
	 * Each createProductFrom method builds one Product from a single entity of the named kind; the
	 * first parameter is that entity, named after its kind.
	 */
	public Product createProductFromBucket(Bucket bucket, EntityModel model, 
			EntityData parentEntity, Context context,
			CometIdBuilder idBuilder) throws CometException;
	
	/**
	 * Parameter order matches every sibling: entity first, then model, parent entity, context, and
	 * the CometIdBuilder last.
	 */
	public Product createProductFromCord(Cord cord, EntityModel model, 
			EntityData parentEntity, Context context,
			CometIdBuilder idBuilder) throws CometException;
	
	public Product createProductFromKeyValue(KeyValue keyValue, EntityModel model, 
			EntityData parentEntity, 
			Context context,
			CometIdBuilder idBuilder) throws CometException;
	
	public Product createProductFromMediaAsset(MediaAsset asset, EntityModel model, 
			EntityData parentEntity, 
			Context context,
			CometIdBuilder idBuilder) throws CometException;;
	
	public Product createProductFromPrice(Price price, EntityModel model, 
			EntityData parentEntity, 
			Context context,
			CometIdBuilder idBuilder) throws CometException;
	
	public Product createProductFromText(Text text, EntityModel model, 
			EntityData parentEntity, 
			Context context,
			CometIdBuilder idBuilder) throws CometException;
	
	/**
	 * Implementations must provide every method here, including this one and
	 * createProductFromPlanning, since the interface declares no default methods.
	 */
	public Product createProductFromTableData(TableData tableData, EntityModel model, 
			EntityData parentEntity, 
			Context context,
			CometIdBuilder idBuilder)  throws CometException;
	
	public Product createProductFromPlanning(Planning planning, EntityModel model, 
			EntityData parentEntity, 
			Context context,
			CometIdBuilder idBuilder) throws CometException;
}
