/*
 * Declares the local EJB view of the frame info plugin: lookup names, queries that return frame
 * info entries for a document, and operations to insert, update and delete them. Two query
 * overloads are deprecated; the current query, update and delete calls all take a
 * FileRequestParameters bundle, which is also where the search flag bits checked by
 * CometFrameInfoUtils are defined.
 */
package com.velvilia.pubserver.comet.bridge.frameinfo;

import com.velvilia.pubserver.comet.bridge.FileRequestParameters;
import com.velvilia.pubserver.comet.exception.CometException;
import com.velvilia.pubserver.exception.PubServerException;
import com.velvilia.pubserver.plugin.PluginMethod;
import com.velvilia.pubserver.plugin.annotation.PubServerMethod;
import com.velvilia.pubserver.plugin.annotation.PubServerMethodParameter;
import com.velvilia.pubserver.plugin.entitydata.Context;

import java.util.List;

import javax.ejb.Local;

/**
 * Local business interface, so callers must run in the same application and arguments such as
 * lists are passed by reference rather than serialised.
 */
@Local
public interface CometFrameInfoPluginLocal {
	/**
	 * Portable global JNDI name in the module/bean!interface form, naming bean
	 * CometFrameInfoPlugin in module CometFrameInfo with this interface as the view.
	 */
	static final String JNDINAME = "java:global/CometFrameInfo/CometFrameInfoPlugin!com.velvilia.pubserver.comet.bridge.frameinfo.CometFrameInfoPluginLocal";
	/**
	 * Fully qualified class name string of CometFrameInfoPlugin in this package.
	 */
	static final String MAPPED_NAME = "com.velvilia.pubserver.comet.bridge.frameinfo.CometFrameInfoPlugin";

	/**
	 * Deprecated single-value query exposed to the plugin framework as a DATA_QUERY method; most
	 * defaults are written as angle-bracket tokens such as <Document.Name> or <Record.Id>, and
	 * layerList and placeholderList are comma-separated, where an empty list selects all layers or
	 * placeholders. Unlike the other methods it declares PubServerException.
	 */
	@Deprecated
	@PubServerMethod(label = "Get frame info entries with specified criteria", type = PluginMethod.MethodType.DATA_QUERY, description = "Get frame info entries with specified criteria.")
	public List<CometFrameInfo> getFrameInfos(
			@PubServerMethodParameter(name = "document", defaultValue = "<Document.Name>", description = "Name of the document") String documentName,
			@PubServerMethodParameter(name = "path", defaultValue = "<Document.Path>", description = "(Local) path of the document") String documentPath,
			@PubServerMethodParameter(name = "publication", defaultValue = "<Document.Publication>", description = "Name of the publication") String publication,
			@PubServerMethodParameter(name = "publicationPlannerId", defaultValue = "<Document.PublicationId>", description = "Id of this document in a publication system") String publicationPlannerId,
			@PubServerMethodParameter(name = "publicationType", defaultValue = "", description = "Type of the publication") String publicationType,

			@PubServerMethodParameter(name = "page", defaultValue = "", description = "page") int page,
			@PubServerMethodParameter(name = "entityIdentifier", defaultValue = "<Entity.Id>", description = "Id of the entity, e.g. \"article\"") String entityIdentifier,
			@PubServerMethodParameter(name = "recordIdentifier", defaultValue = "<Record.Id>", description = "Id of the record") String recordIdentifier,
			@PubServerMethodParameter(name = "recordGroupId", defaultValue = "<Record.GroupId>", description = "Group Id of the record") String recordGroupId,
			@PubServerMethodParameter(name = "entityClass", defaultValue = "<Entity.Class>", description = "Class of the entity (e.g. Bucket, Text etc.)") String entityClass,
			@PubServerMethodParameter(name = "parentEntityIdentifier", defaultValue = "<Entity.ParentId>", description = "Identifier of the parent entity") String parentEntityIdentifier,
			@PubServerMethodParameter(name = "parentRecordIdentifier", defaultValue = "<Record.ParentId>", description = "Id of the parent record") String parentRecordIdentifier,
			@PubServerMethodParameter(name = "parentRecordGroupId", defaultValue = "<Record.ParentGroupId>", description = "Group Id of the parent record") String parentRecordGroupId,
			@PubServerMethodParameter(name = "parentEntityClass", defaultValue = "<Entity.ParentClass>", description = "Class of the parent entity (e.g. Bucket, Text etc.)") String parentEntityClass,
			@PubServerMethodParameter(name = "recordStringId", defaultValue = "", description = "record String Id (includes all the other IDs") String recordStringId,
			@PubServerMethodParameter(name = "context", defaultValue = "<Entity.Context>", description = "Context of the current request") Context context,

			@PubServerMethodParameter(name = "templateId", defaultValue = "", description = "template Id") int templateId,
			@PubServerMethodParameter(name = "layerList", defaultValue = "<Document.LayerList>", description = "Comma separated list of layers to include.\nIf the list is empty, all layers will be included") String layerList,
			@PubServerMethodParameter(name = "placeholderList", defaultValue = "<Document.PlaceholderList>", description = "Comma separated list of placeholders.\nIf the list is empty, all placeholders will be included") String placeholderList
	) throws PubServerException;
	
	/**
	 * Deprecated list-based query: each criterion takes a list, grouped as document fields, page
	 * numbers, entity and record identifiers, per-level context lists, then layer and placeholder
	 * filters by name or id, plus template id, type and version lists.
	 */
	@Deprecated
	List<CometFrameInfo> getFrameInfos(String documentName, String documentPath, String publication, String publicationPlannerId, String publicationType,
			List<Integer> pages, 
			// identifiers
			List<String> entityIdentifierList, List<String> recordIdentifierList, List<String> recordGroupIdList, List<String> entityClassList,
			List<String> parentEntityIdentifierList, List<String> parentRecordIdentifierList, List<String> parentRecordGroupIdList, List<String> parentEntityClassList, List<String> recordStringIdList,
			// context
			List<String> entityContextList, List<String> recordContextList, List<String> parentRecordContextList, List<String> documentContextList, List<String> publicationContextList, List<String> publicationTypeContextList,
			// layer and visibility filter
			List<String>layerNameList, List<String>layerIdList,
			List<String>placeholderNameList, List<String>placeholderIdList, Context context, List<Integer> templateId, List<String> templateTypeList, List<Integer> templateVersion)
			throws CometException;
	
	/**
	 * Query with all criteria carried in one FileRequestParameters object.
	 */
	List<CometFrameInfo> getFrameInfos(FileRequestParameters parameters) throws CometException;

	/**
	 * Insert-or-update overload that takes only the entries, with no request parameters.
	 */
	void insertUpdateFrameInfos(List<CometFrameInfo> frameInfos) throws CometException;

	/**
	 * Insert-or-update overload that also receives a FileRequestParameters bundle alongside the
	 * entries.
	 */
	void insertUpdateFrameInfos(List<CometFrameInfo> frameInfoList, FileRequestParameters parameters) throws CometException;
	
	/**
	 * Deletion selected by the same FileRequestParameters bundle used for queries.
	 */
	public void deleteFrameInfos(FileRequestParameters parameters) throws CometException;
}
