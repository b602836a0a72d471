/*
 * Declares an abstract plugin base that subclasses extend by implementing searchBuckets, a
 * data-query method returning buckets for a session and an entity model. The annotations expose
 * the method to the plugin framework with named parameters. The session and model parameters
 * default to placeholder tokens, and an open map carries any further parameters, with an
 * empty-string default.
 */
package com.velvilia.uikit.dataprovider;

import com.velvilia.pubserver.exception.PubServerException;
import com.velvilia.pubserver.plugin.PluginControlDefault;
import com.velvilia.pubserver.plugin.PluginMethod;
import com.velvilia.pubserver.plugin.annotation.PubServerMethod;
import com.velvilia.pubserver.plugin.annotation.PubServerMethodParameter;
import com.velvilia.pubserver.plugin.entitydata.Bucket;

import java.util.List;
import java.util.Map;

public abstract class SearchAfterBucketsAbstractPlugin extends PluginControlDefault {

	@PubServerMethod(label = "searchBuckets", type = PluginMethod.MethodType.DATA_QUERY, description = "Search for buckets")
	public abstract List<Bucket> searchBuckets(

			@PubServerMethodParameter(name = "sessionId", defaultValue = "<Session.Id>", description = "id of the user session") String sessionId,

			@PubServerMethodParameter(name = "entityModel", defaultValue = "<Model.Id>", description = "id of the model") String entityModel,

			@PubServerMethodParameter(name = "parameters", description = "list of additional parameters", defaultValue = "") Map<String, Object> parameters)

			throws PubServerException;
}
