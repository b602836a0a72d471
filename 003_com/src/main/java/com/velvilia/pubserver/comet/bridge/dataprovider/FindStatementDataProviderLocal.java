package com.velvilia.pubserver.comet.bridge.dataprovider;

import com.velvilia.pubserver.comet.exception.CometException;

import javax.ejb.Local;

/**
 * Local EJB view of the find statement data provider: runs the search method of a plugin with the
 * context criteria and up to four search values and gives the found products.
 */
@Local
public interface FindStatementDataProviderLocal {

	public <T> T findProductList(String sessionId, String entityModelIdentifier, String pluginMappedName,
			String methodName, String assortment, String country, String language, String well, String publication,
			String documentId, String search1, String search2, String search3, String search4,
			Class<T> clazz) throws CometException;

	/**
	 * Adds targetGroup and marketName after publication and moves documentId behind them, so
	 * positional calls differ between the two overloads.
	 */
	public <T> T findProductList(String sessionId, String entityModelIdentifier, String pluginMappedName,
			String methodName, String assortment, String country, String language, String well, String publication,
			String targetGroup, String marketName, String documentId, String search1, String search2, String search3,
			String search4, Class<T> clazz) throws CometException;
}
