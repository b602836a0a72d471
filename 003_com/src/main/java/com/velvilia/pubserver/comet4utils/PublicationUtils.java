package com.velvilia.pubserver.comet4utils;

import com.velvilia.pubserver.parameterparser.ReflectionAPIUtils;
import com.velvilia.pubserver.plugin.PluginControlDefault;
import com.velvilia.pubserver.plugin.entitydata.KeyValue;

import java.lang.invoke.MethodHandles;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PublicationUtils extends PluginControlDefault {

	/**
	 * Name of the plugin that every reflective call below is sent to.
	 */
	private static final String COMET_SERVER4_BRIDGE = "CometServer4Bridge";

	static final Logger LOGGER = LoggerFactory.getLogger(MethodHandles.lookup().lookupClass());
	
	/**
	 * Returns a list of all parameters for a Comet 4 PUBLICATION
	 *
	 * @param publicationId
	 */
	@Deprecated
	public static List<KeyValue> getPublicationParameters(String publicationId) {
		// The bridge method name is spelled "Paramaters" and has to stay that way to match the
		// target method, since reflection resolves it by that string.
		List<KeyValue> publicationParameters = 
				(List<KeyValue>) ReflectionAPIUtils.callPluginMethod(COMET_SERVER4_BRIDGE, "getPublicationParamaters", publicationId);
		// A null result from the bridge becomes an empty list, so callers never have to check for
		// null.
		if (publicationParameters == null) {
			publicationParameters = new ArrayList<>();
		}
		return publicationParameters;
	}

	/**
	 * Returns a list of all parameters for a Comet 4 DOCUMENT 
	 *
	 * @param documentId
	 */
	public static List<KeyValue> getDocumentParameters(String documentId) {
		List<KeyValue> publicationParameters = 
				(List<KeyValue>) ReflectionAPIUtils.callPluginMethod(COMET_SERVER4_BRIDGE, "getDocumentParamaters", documentId);
		if (publicationParameters == null) {
			publicationParameters = new ArrayList<>();
		}
		return publicationParameters;
	}

	
	/**
	 * Returns a map for PRODUCT-SELECTION-Record entries for a specific DOCUMENT 
	 *
	 * @param documentId
	 */
	public static Map<String, String> getSelectedProductsForDocument(String documentId) {
		Map<String, String> selectedProducts = 
				(Map<String, String>) ReflectionAPIUtils.callPluginMethod(COMET_SERVER4_BRIDGE, "getSelectedProductsForDocument", getSessionId(), documentId);
		if (selectedProducts == null) {
			selectedProducts = new HashMap<>();
		}
		return selectedProducts;
	}

	/**
	 * Returns the rootPublication of a document
	 * @param documentId
	 */
	public static String getRootPublication(String documentId) {
		// No null fallback here, so this may return null.
		return (String) ReflectionAPIUtils.callPluginMethod(COMET_SERVER4_BRIDGE, "getRootPublicationForDocument", getSessionId(), documentId);
	}	

	/**
	 * Returns the rootPublication of a document for the given publication type
	 * @param documentId
	 * @param publicationType
	 */
	public static String getRootPublication(String documentId, String publicationType) {
		return (String) ReflectionAPIUtils.callPluginMethod(COMET_SERVER4_BRIDGE, "getRootPublicationForDocument", getSessionId(), documentId, publicationType);
	}	
	
	/**
	 * Get all documents which belong to a publication
	 * @param publicationId
	 */
	public static List<String> getDocumentsForPublication(String publicationId, boolean subPublications) {
		List<String> documents = new ArrayList<>();

		try {
			// A null id skips the database entirely and returns an empty list.
			if (publicationId != null) {
				// Initializing DataSource Object by looking up server's JNDI tree
				InitialContext ic = new InitialContext();
				DataSource ds = (DataSource) ic.lookup("jdbc/resource1");

				// Closing the connection on every path also closes its statements.
				try (Connection con = ds.getConnection()) {

				String theSQL = "select id from puc_document where publication_id = ?";

				LOGGER.trace("getDocumentsForPublication query: {}", theSQL);

				PreparedStatement st = con.prepareStatement(theSQL);
				st.setString(1, publicationId);

				ResultSet rs = st.executeQuery();
				while (rs.next()) {
					documents.add(rs.getString(1));
				}
				
				// Each sub publication is handled by a recursive call that opens its own
				// connection while this one stays open. A cycle in the publication parent links
				// would recurse without end.
				if (subPublications) {  // if true, we also go trough all sub publications
					// Get all sub publications for this publiction
					List<String> publications = new ArrayList<>();				
					theSQL = "select id from puc_publication where publication_id = ?";

					LOGGER.trace("getDocumentsForPublication query: {}", theSQL);

					st.close();
					st = con.prepareStatement(theSQL);
					st.setString(1, publicationId);

					rs = st.executeQuery();
					while (rs.next()) {
						publications.add(rs.getString(1));
					}	

					// Now go trough all sub publications (recursive)
					for (String p : publications) {
						List<String> subDocuments = getDocumentsForPublication(p, subPublications);
						documents.addAll(subDocuments);
					}
				}
					
				}
			}
		} catch (NamingException | SQLException e) {	
			// An error is logged and swallowed, so the caller gets whatever documents were
			// collected before the failure.
			LOGGER.warn("getDocumentsForPublication failed for publicationId={}, subPublications={}. {}",
						publicationId, subPublications, e.getMessage());

			LOGGER.debug("Detailed Message:", e);		
		}
		
		return documents;			
	}

	/**
	 * Get all active documents which belong to a publication
	 * @param publicationId
	 */
	public static List<String> getActiveDocumentsForPublication(String publicationId, boolean subPublications) {
		List<String> documents = new ArrayList<>();
		List<String> publications = new ArrayList<>();				

		// A null id returns an empty list without a lookup.
		if (publicationId == null) {
			return documents;			
		}

		DataSource ds =  null;
		
		try {
			InitialContext ic = new InitialContext();
			ds = (DataSource) ic.lookup("jdbc/resource1");
		} catch (NamingException e) {
			// This log text names getDocumentsForPublication even though it is written from the
			// active-documents method.
			LOGGER.warn("getDocumentsForPublication failed for publicationId={}, withSubPublications={}. {}",
					publicationId, subPublications, e.getMessage());

			LOGGER.debug("Detailed Message:", e);

			return documents;			
		}
				
		// Only ACTIVE=1 and DELETED=0 rows are read, both for documents and for sub publications.
		try (Connection con = ds.getConnection()) {

			// get the active documents for this publication
			try (PreparedStatement st = con.prepareStatement("SELECT ID FROM puc_document WHERE ACTIVE=1 and DELETED=0 and PUBLICATION_ID=?")) {

				st.setString(1, publicationId);
				
				ResultSet rs = st.executeQuery();

				while (rs.next()) {
					documents.add(rs.getString(1));
				}
			}

			if (subPublications) {

				try (PreparedStatement st = con.prepareStatement("SELECT ID FROM puc_publication WHERE ACTIVE=1 and DELETED=0 and PUBLICATION_ID=?")) {

					st.setString(1, publicationId);

					ResultSet rs = st.executeQuery();
					while (rs.next()) {
						publications.add(rs.getString(1));
					}
				}
			}
		} catch (SQLException e) {	
			LOGGER.warn("getDocumentsForPublication failed for publicationId={}, withSubPublications={}. {}",
					publicationId, subPublications, e.getMessage());

			LOGGER.debug("Detailed Message:", e);		

			// On an SQL error, sub publications are not visited and only the documents found so
			// far are returned.
			return documents;
		}

		// Now go trough all sub publications (recursive)
		for (String p : publications) {
			List<String> subDocuments = getActiveDocumentsForPublication(p, subPublications);
			documents.addAll(subDocuments);
		}

		return documents;			
	}

	/**
	 * Updates the record_stringid in the PRODUCT-SELECTION-record of a document.
	 *
	 * @param productSelectionId id of the product selection record
	 * @param recordStringId the new record string id
	 */
	public static void updateSelectedProductStringId(String productSelectionId, String recordStringId) {

		try {
			// Initializing DataSource Object by looking up server's JNDI tree
			InitialContext ic = new InitialContext();
			DataSource ds = (DataSource) ic.lookup("jdbc/resource1");

			try (Connection con = ds.getConnection()) {

			String theSQL = "update comet_product_selection set record_stringid = ? where id = ?";

			LOGGER.trace("updateSelectedProductStringId query: {}", theSQL);

			PreparedStatement st = con.prepareStatement(theSQL);
			st.setString(1, recordStringId);
			st.setString(2, productSelectionId);

			// The number of updated rows is ignored, so an unknown id passes silently.
			st.executeUpdate();
			st.close();	
			}

		} catch (NamingException | SQLException e) {	
			LOGGER.warn("updateSelectedProductStringId failed for id={}, stringId={}. {}",
						productSelectionId, recordStringId, e.getMessage());

			LOGGER.debug("Detailed Message:", e);
		}		
	}
}
