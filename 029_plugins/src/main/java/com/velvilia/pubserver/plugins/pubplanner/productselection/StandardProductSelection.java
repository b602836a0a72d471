/*
 * Data-mapping plugin that lists the products planned for an InDesign document as strings the
 * layout side can consume. getProductSelection first overwrites the supplied context with the
 * document's language, country and assortment. It then resolves the document path to a planner
 * document ID with getDocumentIDFromPath and loads that document's planned selections with
 * getPlaningProductSelection. A selection is kept only if the entity manager finds at least one
 * bucket for its record and entity ids, and is emitted as the record string id, a section sign,
 * and the template id when one is set. Failures are logged rather than thrown, so callers receive
 * an empty or partial list.
 */
package com.velvilia.pubserver.plugins.pubplanner.productselection;

import com.velvilia.pubserver.comet.bridge.util.MappingUtils;
import com.velvilia.pubserver.parameterparser.ParameterTags;
import com.velvilia.pubserver.plugin.PluginControlDefault;
import com.velvilia.pubserver.plugin.PluginMethod;
import com.velvilia.pubserver.plugin.annotation.PubServerMethod;
import com.velvilia.pubserver.plugin.annotation.PubServerMethodParameter;
import com.velvilia.pubserver.plugin.annotation.PubServerPlugin;
import com.velvilia.pubserver.plugin.entitydata.Bucket;
import com.velvilia.pubserver.plugin.entitydata.Context;
import com.velvilia.pubserver.plugin.exception.EntityManagerException;
import com.velvilia.pubserver.plugin.interfaces.EntityManagerLocal;
import com.velvilia.pubserver.tracing.Tracer;
import com.velvilia.pubserver.tracing.TracerFactory;
import com.velmedex.server.ejb.cometData.CometDataLocal;
import com.velmedex.server.entities.cometStandard.CometProductSelection;
import com.velmedex.server.exception.ServerException;
import com.velmedex.server.utils.CometServer4ServiceLocator;

import java.util.ArrayList;
import java.util.List;

import javax.ejb.LocalBean;
import javax.ejb.Stateless;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Common Method for DataMapping in InDesign
 * 
 */
@Stateless(mappedName = StandardProductSelection.MAPPED_NAME)
@LocalBean
@PubServerPlugin
public class StandardProductSelection extends PluginControlDefault {

	protected final static String MAPPED_NAME = "StandardProductSelection";

	private static final Logger LOG = LoggerFactory
			.getLogger(StandardProductSelection.class);

	/**
	 * Enum singleton that hands out the CometDataLocal service and per-session entity managers;
	 * every service lookup in this class goes through it.
	 */
	private CometServer4ServiceLocator.ServiceLocatorEnum serviceLocator = CometServer4ServiceLocator.ServiceLocatorEnum.INSTANCE;

	private final static Tracer TRACER = TracerFactory.getTracer(StandardProductSelection.class);

	@PubServerMethod(type = PluginMethod.MethodType.DATA_MAPPING, label = "Get product selection as stringlist", description = "")
	public List<String> getProductSelection(
			@PubServerMethodParameter(name = "sessionId", defaultValue = "<Session.Id>", description = "the session id") String sessionId,
			@PubServerMethodParameter(name = "entityModelIdentifier", defaultValue = "<Model.Id>", description = "identifier of the entity model") String entityModelIdentifier,
			@PubServerMethodParameter(name = "context", defaultValue = "<Entity.Context>", description = "Context as search filter (e.g language)") Context context,
			@PubServerMethodParameter(name = "documentPath", defaultValue = "", description = "InDesign document path") String documentPath,
			@PubServerMethodParameter(name = "lang", defaultValue = "", description = "language from InDesign Document XML-Attribute") String lang,
			@PubServerMethodParameter(name = "country", defaultValue = "", description = "country from InDesign Document XML-Attribute") String country,
			@PubServerMethodParameter(name = "assortment", defaultValue = "", description = "assortment from InDesign Document XML-Attribute") String assortment
	) {

		TRACER.info(this.getClass().getSimpleName() + ".getProductSelection()", "", "sessionId={}, entityModelIdentifier={}, context={}, documentPath={}, lang={}, country={}, assortment={}", sessionId, entityModelIdentifier, context, documentPath, lang, country, assortment);
		
		LOG.info("StandardProductSelection -> documentPath: " + documentPath + ", lang: " + lang + ", country: " + country + ", assortment: " + assortment);

		// The context is changed in place, and the values are set even when they are empty, so
		// empty XML attributes replace whatever language, country or assortment the caller
		// supplied. A null context is passed on to the bucket lookup unchanged.
		if (context != null) {
			context.setLanguage(lang);
			context.setCountry(country);
			context.setAssortmentName(assortment);
		}

		LOG.info("StandardProductSelection -> context: " + context);
		
		List<String> result = new ArrayList<>();
		try {
			String documentID = getDocumentIDFromPath(sessionId, documentPath);
			// An empty ID covers both an unregistered path and a missing CometDataLocal service,
			// because getDocumentIDFromPath then keeps its empty default.
			if (!documentID.isEmpty()) {
				CometProductSelection[] recordIDs = getPlaningProductSelection(
						sessionId, documentID);
				// A null array, which getPlaningProductSelection returns when CometDataLocal is
				// unavailable, takes the same no-planning-information branch as an empty one.
				if (recordIDs != null && recordIDs.length > 0) {
					final EntityManagerLocal em = serviceLocator
							.getEntityManager(sessionId);

					for (CometProductSelection productSelection : recordIDs) {

						// MappingUtils parses both ids out of the same record string id, using the
						// RECORD_ID and ENTITY_ID tags; the record id part is what is passed as
						// the bucket id.
						final String bucketId = com.velvilia.pubserver.comet.bridge.util.MappingUtils
								.getId(productSelection.getRecordStringid(),
										ParameterTags.ParameterTag.RECORD_ID);
						final String entityId = com.velvilia.pubserver.comet.bridge.util.MappingUtils
								.getId(productSelection.getRecordStringid(),
										com.velvilia.pubserver.parameterparser.ParameterTags.ParameterTag.ENTITY_ID);

						try {
							// The bucket lookup only checks that the record exists for this
							// context; the returned buckets are not used further.
							final List<Bucket> buckets = em
									.getEntityBucketsByIdentifier(sessionId,
											entityModelIdentifier, bucketId,
											entityId, context, "");
							if (!buckets.isEmpty()) {
								// A template id that is null, zero or negative counts as missing:
								// the entry is still added but ends right after the separator, so
								// record "R" gives "R§" rather than "R§5".
								if (productSelection.getTemplateId() != null
										&& productSelection.getTemplateId() > 0) {
									result.add(productSelection
											.getRecordStringid()
											+ "\u00a7"
											+ productSelection.getTemplateId());
								} else {
									result.add(productSelection
											.getRecordStringid()
											+ "\u00a7");
									LOG.warn("Warning in StandardProductSelection: "
											+ productSelection.getLabel()
											+ " ("
											+ productSelection
													.getRecordStringid()
											+ ") has not template! ");
								}
							} else {
								LOG.warn("Warning in StandardProductSelection: "
										+ productSelection.getLabel()
										+ " ("
										+ productSelection.getRecordStringid()
										+ ") -> bucket not found!");
							}
						} catch (EntityManagerException e) {
							// A failure for one selection is logged, and the loop moves on to the
							// next selection.
							LOG.error("Error in StandardProductSelection: {}",
									e.getMessage(), e);
						}
					}
				} else {
					LOG.warn("Warning in StandardProductSelection: Document '"
							+ documentPath + "' has no planning informations.");
				}
			} else {
				LOG.error("Error in StandardProductSelection: Document '"
						+ documentPath + "' has not been registered in publication planner!");
			}
		} catch (ServerException e) {
			// A ServerException ends processing at that point. The list gathered up to then is
			// still returned, and it is empty if the document or selection lookup was the call
			// that failed.
			LOG.error("Error in StandardProductSelection: {}", e.getMessage(),
					e);
		}
		LOG.debug("StandardProductSelection(" + documentPath
				+ ") product list -> " + result.size() + " items.");
		return result;
	}

	/**
	 * Returns the BucketIdentifier from stringId
	 * (BucketIdentifier#RecordId#Entity#_parentid_
	 * 
	 * @param recordStringId
	 *            : String
	 * @return String (BucketIdentifier)
	 */
	private static final String getBucketIdentifierFromStringId(
			final String recordStringId) {
		try {
			String[] tokens = recordStringId.split("#");
			if (tokens.length > 0) {
				return tokens[0];
			}
		} catch (Exception ex) {
			LOG.error(
					"Error in StandardProductSelection.getBucketIdentifierFromStringId("
							+ recordStringId + "): {}", ex.getMessage(), ex);
		}
		return null;
	}

	/**
	 * Returns the Entity ID from stringId (BucketIdentifier#RecordId#Entity#)
	 * 
	 * @param recordStringId
	 *            : String
	 * @return String (Entity ID)
	 */
	private static final String getBucketEnitityIdFromStringId(
			final String recordStringId) {
		try {
			String[] tokens = recordStringId.split("#");
			if (tokens.length > 0) {
				return tokens[2];
			}
		} catch (Exception ex) {
			LOG.error(
					"Error in StandardProductSelection.getBucketEnitityIdFromStringId("
							+ recordStringId + "): {}", ex.getMessage(), ex);
		}
		return null;
	}

	private CometProductSelection[] getPlaningProductSelection(
			String sessionId, String documentID) throws ServerException {
		CometProductSelection[] result = null;

		final CometDataLocal cometDataLocal = serviceLocator
				.getCometDataLocal();
		if (null != cometDataLocal) {
			// Passes the document ID as the filter, with the other arguments set to empty strings,
			// null or "0". The result stays null when the CometDataLocal service is unavailable.
			result = cometDataLocal.getCometProductSelection(sessionId, "",
					null, null, "", "", documentID, "", "0");
		}
		return result;
	}

	private String getDocumentIDFromPath(String sessionId, String documentPath)
			throws ServerException {
		String result = "";

		final CometDataLocal cometDataLocal = serviceLocator
				.getCometDataLocal();
		if (null != cometDataLocal) {
			result = cometDataLocal.getDocumentIDByPath(sessionId, documentPath);
		}

		return result;
	}
}
