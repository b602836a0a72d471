package com.velvilia.pubserver.comet.bridge.dataprovider;

import com.velvilia.pubserver.comet.exception.CometException;

import javax.ejb.Local;

/**
 * Local EJB view of the product data provider: the product and planning lists that generated
 * statements request, filtered by the context criteria and a search string.
 */
@Local
public interface ProductDataProviderLocal {

	/**
	 * Here searchString comes after documentId; in the other two methods it follows
	 * resultEntityId. Swapped strings still compile.
	 */
	public <T> T getProductList(String sessionId, String entityModelName, String entityId,
			String parentBucketId, String resultEntityId, String assortment, String country, String language,
			String well, String publication, String documentId, String searchString,
			Class<T> clazz) throws CometException;

	public <T> T getProductList(String sessionId, String entityModelName, String entityId,
			String parentBucketId, String resultEntityId, String searchString, String assortment, String country,
			String language, String well, String publication, String targetGroup, String marketName,
			String documentId, Class<T> clazz) throws CometException;

	/**
	 * Takes the same parameters in the same order as the second getProductList, but gives the
	 * planning list.
	 */
	public <T> T getPlanningList(String sessionId, String entityModelName, String entityId,
			String parentBucketId, String resultEntityId, String searchString, String assortment, String country,
			String language, String well, String publication, String targetGroup, String marketName,
			String documentId, Class<T> clazz) throws CometException;
}
