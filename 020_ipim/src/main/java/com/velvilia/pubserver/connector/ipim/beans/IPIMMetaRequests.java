/*
 * Static helpers for PIM repository metadata: lookups of qualifiers and field definitions through
 * a fresh MetaRequest each time, which log a failure and return null instead of throwing, plus
 * filters that pick field names or values out of KeyValue metadata lists. The private constructor
 * prevents instances.
 */
package com.velvilia.pubserver.connector.ipim.beans;

import com.heiler.pim.webservice.client.RestClient;
import com.heiler.pim.webservice.client.meta.MetaRequest;
import com.heiler.pim.webservice.client.meta.RepositoryEntity;
import com.heiler.pim.webservice.client.meta.RepositoryField;
import com.heiler.pim.webservice.client.meta.RepositoryQualifier;
import com.velvilia.pubserver.connector.ipim.IPIMConnector;
import com.velvilia.pubserver.plugin.entitydata.KeyValue;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class IPIMMetaRequests {

	private IPIMMetaRequests() {
	}

	private static final Logger LOGGER = LoggerFactory.getLogger(IPIMConnector.class);

	private static final String FIELD = "field:";

	/**
	 * Returns null when the lookup throws; the error is logged with the entity, subentity and
	 * qualifier names.
	 */
	public static RepositoryQualifier getQualifier(RestClient restClient, String entity, String subentity,
			String qualifierEntity) {
		MetaRequest request = restClient.createMetaRequest();
		RepositoryQualifier qualifier = null;
		try {
			qualifier = request.getQualifier(entity, subentity, qualifierEntity);
		}catch (Exception e) {
			LOGGER.error("Error getting qualifier {} from repository (entity={}, subentity={}).",qualifierEntity, entity, subentity,e);
		}
		return qualifier;
	}

	/**
	 * Scans the root entity's child entities and returns the qualifiers of the first one whose
	 * identifier equals subentity. Returns null when none matches or a request fails.
	 */
	public static List<RepositoryQualifier> getQualifiers(RestClient restClient, String entity, String subentity) {
		try {
			MetaRequest request = restClient.createMetaRequest();

			RepositoryEntity rootEntity = request.getRootEntity(entity);
			List<RepositoryEntity> entities = rootEntity.getEntities();

			for (RepositoryEntity repositoryEntity : entities) {
				String entityIdentifier = repositoryEntity.getIdentifier();

				if (subentity.equals(entityIdentifier)) {
					List<RepositoryQualifier> retValue = repositoryEntity.getQualifiers();
					return retValue;
				}
			}
		} catch (Exception e) {
			LOGGER.error("Error getting qualifiers from repository (entity={}, subentity={}).", entity, subentity,e);
		}
		return null;
	}

	/**
	 * Keeps keys that start with the entity name and a dot, e.g. "Article.Name" for entity
	 * Article; the "field:" text is removed wherever it occurs in the key.
	 */
	public static List<String> getFieldsOfEntity(String entity, List<KeyValue> metaData) {
		List<String> fields = new ArrayList<>();
		for (KeyValue m : metaData) {
			if (m.getKey().startsWith(entity + ".")) {
				fields.add(m.getKey().replace(FIELD, ""));
			}
		}
		return fields;
	}

	/**
	 * Keeps only keys with the "field:" prefix and returns them without it, e.g.
	 * "field:Article.Name" gives "Article.Name".
	 */
	public static List<String> getFieldsOfMetaData(List<KeyValue> metaData) {
		List<String> fields = new ArrayList<>();
		for (KeyValue m : metaData) {
			if (m.getKey().startsWith(FIELD)) {
				fields.add(m.getKey().replace(FIELD, ""));
			}
		}
		return fields;
	}

	/**
	 * Selects by data type "field" instead of by key prefix, and returns the keys unchanged.
	 */
	public static List<String> getFieldsFromMetaData(List<KeyValue> metaData) {
		List<String> fields = new ArrayList<>();
		for (KeyValue m : metaData) {
			if (m.getDataType().equals("field")) {
				fields.add(m.getKey());
			}
		}
		return fields;
	}

	/**
	 * Returns the values of entries whose key starts with "field:", in list order, parallel to
	 * getFieldsOfMetaData.
	 */
	public static List<String> getFieldValuesOfMetaData(List<KeyValue> metaData) {
		List<String> values = new ArrayList<>();
		for (KeyValue m : metaData) {
			if (m.getKey().startsWith(FIELD)) {
				values.add(m.getValue());
			}
		}
		return values;
	}

	public static RepositoryField getFieldMetaRootEntity(RestClient restClient, String entity, String field) {
		MetaRequest request = restClient.createMetaRequest();
		// strip any parameter list from the field name
		if (field.contains("(")) {
			// For example, "Name(lang)" becomes "Name".
			field = field.substring(0, field.indexOf('('));
		}
		RepositoryField meta = null;
		try {
			meta = request.getField(entity, field);
		} catch (Exception e) {
			LOGGER.error("Field {} doesn't exist in {}", field, entity);
			meta =  null;
		}
		return meta;
	}

	/**
	 * Unlike the root-entity lookup, the field name is passed unchanged; returns null if the
	 * lookup throws.
	 */
	public static RepositoryField getFieldMetaSubEntity(RestClient restClient, String entity, String subentity,
			String field) {
		MetaRequest request = restClient.createMetaRequest();
		RepositoryField meta = null;
		try {
			meta = request.getField(entity, subentity, field);
		} catch (Exception e) {
			LOGGER.error("Field {} doesn't exist in {}", field, entity + ":" + subentity);
		}

		return meta;
	}
}
