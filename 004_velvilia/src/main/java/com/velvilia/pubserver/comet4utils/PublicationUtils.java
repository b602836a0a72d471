/*
 * Static helpers that read publication and document data. Some forward the call by name to methods
 * of the "CometServer4Bridge" plugin through ReflectionAPIUtils.callPluginMethod. Those that
 * return a list or map replace a null result with an empty collection. The other helpers look up
 * the JNDI DataSource "jdbc/resource1" themselves and run SQL against the document, publication
 * and product-selection tables. Naming and SQL errors are logged and swallowed, not thrown.
 */
package com.velvilia.pubserver.comet4utils;

import com.velvilia.pubserver.parameterparser.ReflectionAPIUtils;
import com.velvilia.pubserver.plugin.PluginControlDefault;
import com.velvilia.pubserver.plugin.entitydata.KeyValue;
import com.sun.appserv.jdbc.DataSource;

import java.lang.invoke.MethodHandles;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;
import javax.naming.InitialContext;
import javax.naming.NamingException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PublicationUtils extends PluginControlDefault {

	static final Logger LOGGER = LoggerFactory.getLogger(MethodHandles.lookup().lookupClass());

	@Resource(mappedName = "java:/comet_data")
	DataSource dataSource;


	/**
	 * A null result from the bridge becomes an empty list, so callers can iterate without
	 * checking.
	 */
	public static List<KeyValue> getPublicationParameters(String publicationId) {
		List<KeyValue> publicationParameters = (List<KeyValue>) ReflectionAPIUtils.callPluginMethod("CometServer4Bridge", "getPublicationParamaters", new Object[]{publicationId});
		if (publicationParameters == null)
			publicationParameters = new ArrayList();
		return publicationParameters;
	}
	

	public static List<KeyValue> getDocumentParameters(String documentId) {
		List<KeyValue> publicationParameters = (List<KeyValue>) ReflectionAPIUtils.callPluginMethod("CometServer4Bridge", "getDocumentParamaters", new Object[]{documentId});
		if (publicationParameters == null)
			publicationParameters = new ArrayList();
		return publicationParameters;
	}

	public static Map<String, String> getSelectedProductsForDocument(String documentId) {
		// Passes the inherited session id ahead of the document id.
		Map<String, String> selectedProducts = (Map) ReflectionAPIUtils.callPluginMethod("CometServer4Bridge", "getSelectedProductsForDocument", new Object[] { getSessionId(), documentId });
		if (selectedProducts == null)
			selectedProducts = new HashMap();
		return selectedProducts;
	}
	
	/**
	 * Returns the bridge result as is, which may be null.
	 */
	public static String getRootPublication(String documentId) {
		return (String)ReflectionAPIUtils.callPluginMethod("CometServer4Bridge", "getRootPublicationForDocument", new Object[] { getSessionId(), documentId });
	}

	/**
	 * Calls the same bridge method with a third element, the publication type.
	 */
	public static String getRootPublication(String documentId,String publicationType) {
		return (String)ReflectionAPIUtils.callPluginMethod("CometServer4Bridge", "getRootPublicationForDocument", new Object[] { getSessionId(), documentId,publicationType });
	}


	/**
	 * Collects the ids of documents that belong directly to the publication. With subPublications
	 * set, it then recurses into each child publication and appends their documents after the
	 * direct ones. For example, P with documents d1, d2 and one child C holding d3 gives [d1, d2,
	 * d3]. A null id, or any error, returns what was gathered so far.
	 */
	public static List<String> getDocumentsForPublication(String publicationId,boolean subPublications) {
		List<String> documents = new ArrayList();
		try {
			if (publicationId!=null)  {
				// Set up a connection to the data source
				InitialContext ic = new InitialContext();
				DataSource dataSource = (DataSource)ic.lookup("jdbc/resource1");

				// The recursive calls run inside this block, so each level of nesting holds its
				// own open connection until its children finish.
				try (Connection connection = dataSource.getConnection()) {
				String theSQL = "select id from puc_document where publication_id = ?";
				LOGGER.trace(" >>>>>>>>>>>> {}",theSQL);
				PreparedStatement statement = connection.prepareStatement(theSQL);
				statement.setString(1, publicationId);
				ResultSet resultSet = statement.executeQuery();
				while (resultSet.next()) {
					documents.add(resultSet.getString(1));
				} 
				if (subPublications) {
					List<String> publications = new ArrayList();
					theSQL = "select id from puc_publication where publication_id = ?";
					LOGGER.trace(" >>>>>>>>>>>> {}",theSQL);
					PreparedStatement subStatement = connection.prepareStatement(theSQL);
					subStatement.setString(1, publicationId);
					resultSet = subStatement.executeQuery();
					while (resultSet.next()) {
						publications.add(resultSet.getString(1));
					}
					// The publication tree must have no cycles; a publication that is its own
					// ancestor would recurse until the stack overflows.
					for (String p : publications) {
						List<String> subDocuments = getDocumentsForPublication(p,subPublications);
						documents.addAll(subDocuments);
					}				
				}
				}
			}
		} catch (NamingException | SQLException e) {
			// Logs the message at warn level and the full stack trace at debug level.
			LOGGER.warn("getDocumentsForPublication failed for publicationId={}, subPublications={}. {}",new Object[] {publicationId,subPublications,e.getMessage()});
			LOGGER.debug("Detailed Message:",e);
		} 
		return documents;
	}

	/**
	 * Sets record_stringid on the comet_product_selection row with the given id. If no row
	 * matches, nothing changes. Failures are only logged, so the caller cannot tell whether the
	 * update happened.
	 */
	public static void updateSelectedProductStringId(String id,String stringId) {
		try {
			// Set up a connection to the data source
			InitialContext ic = new InitialContext();
			DataSource dataSource = (DataSource)ic.lookup("jdbc/resource1");

			try (Connection connection = dataSource.getConnection()) {
			String theSQL = "update comet_product_selection set record_stringid = ? where id = ?";
			LOGGER.trace(" >>>>>>>>>>>> "+theSQL);
			PreparedStatement statement = connection.prepareStatement(theSQL);
			statement.setString(1, stringId);
			statement.setString(2, id);
			statement.executeUpdate();
			}
		} catch (NamingException | SQLException e) {
			LOGGER.warn("updateSelectedProductStringId failed for id={}, stringId={}. {}",new Object[] {id,stringId,e.getMessage()});
			LOGGER.debug("Detailed Message:",e);
		} 		
	}

}
