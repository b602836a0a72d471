/*
 * Local EJB interface that turns plugin entities into Comet Preview objects. The one annotated
 * DATA_MAPPING method accepts an untyped List<?> together with the plugin method key. The
 * unannotated per-type methods each take a CometPreviewResultProperties. All methods declare
 * CometException.
 */
package com.velvilia.pubserver.comet.bridge.datamapping;

import com.velvilia.pubserver.comet.bridge.entitydata.Preview;
import com.velvilia.pubserver.comet.bridge.preview.CometPreviewResultProperties;
import com.velvilia.pubserver.comet.exception.CometException;
import com.velvilia.pubserver.plugin.PluginMethod;
import com.velvilia.pubserver.plugin.annotation.PubServerMethod;
import com.velvilia.pubserver.plugin.annotation.PubServerMethodParameter;
import com.velvilia.pubserver.plugin.entitydata.Bucket;
import com.velvilia.pubserver.plugin.entitydata.KeyValue;
import com.velvilia.pubserver.plugin.entitydata.MediaAsset;
import com.velvilia.pubserver.plugin.entitydata.Price;
import com.velvilia.pubserver.plugin.entitydata.Text;

import java.util.List;

import javax.ejb.Local;

@Local
public interface DataMappingToPreviewLocal {
	/**
	 * Portable global JNDI name with module CometDataMapping and bean DataMappingToPreview.
	 */
	public static final String JNDINAME = "java:global/CometDataMapping/DataMappingToPreview!com.velvilia.pubserver.comet.bridge.datamapping.DataMappingToPreviewLocal";
	public static final String MAPPED_NAME = "com.velvilia.pubserver.comet.bridge.datamapping.DataMappingToPreview";
	
	/**
	 * The input list is List<?>, so its element types are not checked at compile time. The
	 * methodKey parameter defaults to the <Method.Key> placeholder token.
	 */
	@PubServerMethod(type=PluginMethod.MethodType.DATA_MAPPING, description="Standard mapping from Objects to Comet3 previews")
	public List<Preview> objectsToPreviews(
			@PubServerMethodParameter(name="inputList", defaultValue = "<Entity.ResultList>", description = "An object list retrieved from a preview statement call") List<?> previewList,
			@PubServerMethodParameter(name="methodKey", defaultValue = "<Method.Key>", description = "Key of the plugin method") String methodKey) throws CometException;
	
	/**
	 * This is the only per-type method that returns a List of previews; the text, bucket,
	 * key-value and price forms each return a single Preview.
	 */
	public List<Preview> createPreviewsFromMediaAsset(MediaAsset mediaAsset, CometPreviewResultProperties props) throws CometException;

	public Preview createPreviewFromText(Text text, CometPreviewResultProperties props) throws CometException;
	
	public Preview createPreviewFromBucket(Bucket bucket, CometPreviewResultProperties props) throws CometException;
	
	public Preview createPreviewFromKeyValue(KeyValue keyValue, CometPreviewResultProperties props) throws CometException;
	
	public Preview createPreviewFromPrice(Price price, CometPreviewResultProperties props) throws CometException;
	
}
