/*
 * Declares the local EJB view of a value provider: every method takes a context map and answers
 * with a list of ValueItem objects, either entities of one kind or the properties of one kind. The
 * string constants let callers name the bean and its methods without typing the names themselves.
 * MAPPED_NAME and JNDINAME locate the bean, and the remaining constants hold method or
 * property-function names. No call order is required, since each method stands on its own input
 * map.
 */
package com.velvilia.pubserver.comet.bridge.value;

import com.velvilia.pubserver.comet.exception.CometException;
import com.velvilia.pubserver.exception.InvalidSessionException;
import com.velvilia.pubserver.exception.PubServerException;
import com.velvilia.pubserver.plugin.ValueItem;

import java.util.List;
import java.util.Map;

import javax.ejb.Local;

@Local
public interface CometValueDefinitionsLocal {

	/**
	 * The value provider is identified via names. To avoid incompatibilities it
	 * should not be hardcoded the names can be referred via constants.
	 */
	public static final String MAPPED_NAME = "com.velvilia.pubserver.comet.bridge.value.CometValueDefinitions";
	/**
	 * Portable global JNDI form java:global/module/bean!interface; the part after "!" is this
	 * interface's fully qualified name, so moving or renaming the interface means changing this
	 * string too.
	 */
	public static final String JNDINAME = "java:global/CometBridge/CometValueDefinitions!com.velvilia.pubserver.comet.bridge.value.CometValueDefinitionsLocal";

	/**
	 * The value of each constant in this group is exactly the name of a method declared below, so
	 * a method rename has to be mirrored here to keep the two equal.
	 */
	public static final String getTemplates = "getTemplates";
	public static final String getEntities = "getEntities";
	public static final String getPlanningEntities = "getPlanningEntities";
	public static final String getKeyValueEntities = "getKeyValueEntities";
	public static final String getTextEntities = "getTextEntities";
	public static final String getPriceEntities = "getPriceEntities";
	public static final String getMediaAssetEntities = "getMediaAssetEntities";
	public static final String getCordEntities = "getCordEntities";
	public static final String getBucketEntities = "getBucketEntities";
	public static final String getTableDataEntities = "getTableDataEntities";

	// Property functions
	public final static String emptyProperty = "EmptyProperty";
	public final static String defaultProperty = "DefaultProperty";

	public final static String compoundId = "CompoundIdProperty";
	public final static String bucketCompoundId = "BucketCompountIdProperty";
	public final static String planningCompoundId = "PlanningCompundIdProperty";

	public final static String contextAssortment = "ContextAssortmentProperty";
	public final static String contextCountry = "ContextCounntryProperty";
	public final static String contextLanguage = "ContextLanguageProperty";
	public final static String contextWell = "ContextWellProperty";
	public final static String contextMarket = "ContextMarketProperty";
	public final static String contextTargetGroup = "ContextTargetGroupProperty";

	/**
	 * These eight names match, one for one, the eight get...Properties methods declared at the end
	 * of the interface.
	 */
	public final static String getBucketProperties = "getBucketProperties";
	public final static String getCordProperties = "getCordProperties";
	public final static String getKeyValueProperties = "getKeyValueProperties";
	public final static String getMediaAssetProperties = "getMediaAssetProperties";
	public final static String getPlanningProperties = "getPlanningProperties";
	public final static String getPriceProperties = "getPriceProperties";
	public final static String getTableDataProperties = "getTableDataProperties";
	public final static String getTextProperties = "getTextProperties";

	/**
	 * Unlike every other method here, getTemplates declares only PubServerException, not
	 * CometException or InvalidSessionException.
	 */
	List<ValueItem> getTemplates(Map<String, Object> context) throws PubServerException;

	/**
	 * The entity lookups also declare InvalidSessionException, while the property lookups further
	 * down declare only CometException.
	 */
	List<ValueItem> getEntities(Map<String, Object> context) throws CometException, InvalidSessionException;

	List<ValueItem> getPlanningEntities(Map<String, Object> context) throws CometException, InvalidSessionException;

	List<ValueItem> getKeyValueEntities(Map<String, Object> context) throws CometException, InvalidSessionException;

	List<ValueItem> getTextEntities(Map<String, Object> context) throws CometException, InvalidSessionException;

	List<ValueItem> getPriceEntities(Map<String, Object> context) throws CometException, InvalidSessionException;

	List<ValueItem> getMediaAssetEntities(Map<String, Object> context) throws CometException, InvalidSessionException;

	List<ValueItem> getCordEntities(Map<String, Object> context) throws CometException, InvalidSessionException;

	List<ValueItem> getBucketEntities(Map<String, Object> context) throws CometException, InvalidSessionException;

	List<ValueItem> getTableDataEntities(Map<String, Object> context) throws CometException, InvalidSessionException;

	/**
	 * The property lookups share the entity lookups' shape: a context map in and a list of
	 * ValueItem out.
	 */
	List<ValueItem> getBucketProperties(Map<String, Object> context) throws CometException;

	List<ValueItem> getCordProperties(Map<String, Object> context) throws CometException;

	List<ValueItem> getKeyValueProperties(Map<String, Object> context) throws CometException;

	List<ValueItem> getMediaAssetProperties(Map<String, Object> context) throws CometException;

	List<ValueItem> getPlanningProperties(Map<String, Object> context) throws CometException;

	List<ValueItem> getPriceProperties(Map<String, Object> context) throws CometException;

	List<ValueItem> getTableDataProperties(Map<String, Object> context) throws CometException;

	List<ValueItem> getTextProperties(Map<String, Object> context) throws CometException;

}
