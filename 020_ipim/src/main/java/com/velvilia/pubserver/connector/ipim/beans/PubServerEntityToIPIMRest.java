package com.velvilia.pubserver.connector.ipim.beans;

import com.heiler.pim.webservice.client.DataType;
import com.heiler.pim.webservice.client.EntityItemReference;
import com.heiler.pim.webservice.client.EntityItemReferenceFactory;
import com.heiler.pim.webservice.client.list.EntityItemTable;
import com.heiler.pim.webservice.client.list.EntityItemTableColumn;
import com.heiler.pim.webservice.client.list.EntityItemTableRow;
import com.heiler.pim.webservice.client.list.ListReadRequest;
import com.heiler.pim.webservice.client.list.ReportQuery;
import com.heiler.pim.webservice.client.meta.RepositoryField;
import com.velvilia.pubserver.connector.ipim.IPIMLocaleUtils;
import com.velvilia.pubserver.connector.ipim.pojos.IPIMClient;
import com.velvilia.pubserver.connector.ipim.pojos.IPIMConnectorEntity;
import com.velvilia.pubserver.plugin.entitydata.Bucket;
import com.velvilia.pubserver.plugin.entitydata.KeyValue;
import com.velvilia.pubserver.plugin.entitydata.Text;
import com.velvilia.pubserver.plugin.exception.ConnectorException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Builds IPIM entity item tables from PubServer buckets and texts. Each table starts with a root
 * identifier column, then one column per metadata field, and every row holds its values in that
 * same column order.
 */
public class PubServerEntityToIPIMRest {

	private static final Logger LOGGER = LoggerFactory.getLogger(PubServerEntityToIPIMRest.class);

	private static final String ERR_LANGUAGE = "Locale could not been retrieved, using simple language '{}'.";

	/**
	 * Maps "instanceName:locale" to the IPIM language key. It is shared by all callers and can be
	 * swapped through the static setter. If a key is missing, the language qualification gets a
	 * null value.
	 */
	private static ConcurrentHashMap<String, String> pimLanguagesKeyByExternalKey = new ConcurrentHashMap<String, String>();


	/**
	 * Converts data from Pubserver to a EntityItemTable which can be send to IPIM.
	 * Takes a list of Buckets.
	 * @param ipimClient Connection client
	 * @param buckets List of Pubserver output links e.g. from renditions
	 * @param conEntity Connection data of an entity
	 * @return EntityItemTable which is an IPIM object
	 */
	public static EntityItemTable bucketListToItemTable(IPIMClient ipimClient, List<Bucket> buckets, IPIMConnectorEntity conEntity) {

		// Field names from the metadata of the first bucket become the column headers
		List<String> fields = null;
		EntityItemTable itemTable = null;

		// An empty list gives null, not an empty table, so callers must check for null.
		if (buckets.size() == 0) {
			return itemTable;
		}

		Bucket bucket = buckets.get(0);
		fields = IPIMMetaRequests.getFieldsFromMetaData(bucket.getMetaData());

		// Subentity found?
		if (conEntity.subEntityName.equals("-")) {

			// This can set conEntity.subEntityName as a side effect, which changes how later calls
			// with the same entity behave.
			String se = getSubEntityFromFields(fields, conEntity.entityName);

			if (!se.isEmpty()) {
				itemTable = new EntityItemTable(se);
				conEntity.subEntityName = se;
			} else {
				itemTable = new EntityItemTable(conEntity.entityName);
			}

		} else {
			itemTable = new EntityItemTable(conEntity.subEntityName);
		}

		// Product2G and Article are keyed by ProductNo and SupplierAID. Every other entity is
		// keyed by Identifier. The first value of each row must match this column.
		if (conEntity.entityName.equals("Product2G")) {
			itemTable.addColumn(new EntityItemTableColumn(conEntity.entityName + ".ProductNo"));
		} else if (conEntity.entityName.equals("Article")) {
			itemTable.addColumn(new EntityItemTableColumn(conEntity.entityName + ".SupplierAID"));
		} else {
			itemTable.addColumn(new EntityItemTableColumn(conEntity.entityName + ".Identifier"));
		}

		for (String field: fields) {
			itemTable.addColumn(new EntityItemTableColumn(field));
		}

		EntityItemReference container = null;
		List<Object> values = null;

		for (Bucket b: buckets) {
			values = new ArrayList<Object>();

			// The label fills the root column, so it must be added before any field value.
			values.add(b.getLabel());

			for (String field: fields) {

				String testField = "";

				// Strip the parenthesized suffix from the field name
				if (field.contains("(")) {
					// lastIndexOf is used here, so "Name(a)(b)" is looked up as "Name(a)".
					// textToItemTable uses indexOf and would give "Name" instead.
					testField = field.substring(0, field.lastIndexOf("("));
				} else {
					testField = field;
				}

				RepositoryField meta = IPIMMetaRequests.getFieldMetaRootEntity(ipimClient.getRestClient(), conEntity.entityName, testField);

				if (meta.getDataType() == DataType.ENTITY_ITEM) {
					// If the field is missing from the metadata, the lookup gives "", so a
					// reference is built from an empty identifier.
					container = EntityItemReferenceFactory.createByIdentifier(getValueOfMetaData(field, b.getMetaData()));
					values.add(container);
				} else {
					String value = getValueOfMetaData(field, b.getMetaData());
					values.add(value);
				}
			}

			// Article and Product2G rows always use the MASTER container. It replaces any
			// reference taken from an ENTITY_ITEM field in the loop above.
			if (conEntity.entityName.equals("Article") || conEntity.entityName.equals("Product2G")) {
				container = EntityItemReferenceFactory.createByIdentifier("MASTER");
			}

			String identifier = b.getLabel();

			EntityItemReference entityItemRef = null;

			// container is declared outside the loop, so a reference set for an earlier bucket
			// carries over to later buckets that have no ENTITY_ITEM field.
			if (container == null) {
				entityItemRef = EntityItemReferenceFactory.createByIdentifier(identifier);
			} else {
				entityItemRef = EntityItemReferenceFactory.createByIdentifier(identifier, container);
			}

			EntityItemTableRow row = new EntityItemTableRow(entityItemRef, values);

			if (!b.getContext().getLanguage().isEmpty()) {			
				Map<String, Object> qualification = new HashMap<String, Object>();
				String locale = b.getContext().getLanguage();

				// If locale resolution fails, the raw language code is kept and sent as the
				// qualification.
				try {
					locale = IPIMLocaleUtils.getLocaleString(b.getContext().getLanguage(), b.getContext().getCountry(), ipimClient.getIpimIsoLanguageCode());
				} catch (ConnectorException e) {
					LOGGER.warn(ERR_LANGUAGE, locale);
					LOGGER.warn("", e);
				}

				qualification.put("language", locale);
				row.setQualification(qualification);
			}

			itemTable.addRow(row);
		}

		return itemTable;
	}


	/**
	 * Converts data from Pubserver to a EntityItemTable which can be send to IPIM.
	 * @param ipimClient Connection client
	 * @param bucket Pubserver output link e.g. of a rendition
	 * @param conEntity Connection data of an entity
	 * @return EntityItemTable which is an IPIM object
	 */
	public static EntityItemTable bucketToItemTable(IPIMClient ipimClient, Bucket bucket, IPIMConnectorEntity conEntity) {

		// Field names from the bucket metadata become the column headers
		List<String> fields = null;
		EntityItemTable itemTable = null;

		// Field names from the bucket metadata are used only for sub-entity detection. The
		// branches below may replace them with entity-scoped field lists.
		fields = IPIMMetaRequests.getFieldsFromMetaData(bucket.getMetaData());

		// Subentity found?
		if (conEntity.subEntityName.equals("-")) {

			String se = getSubEntityFromFields(fields, conEntity.entityName);

			LOGGER.debug(">>>>>>>>>>>>>>>>>>>> SE: " + se);

			if (!se.isEmpty()) {

				itemTable = new EntityItemTable(se);
				conEntity.subEntityName = se;

			} else {

				// If no substructure exists, then the entity structure is the subelement and the fields are only from the entity structure.
				fields = IPIMMetaRequests.getFieldsOfEntity(conEntity.entityName, bucket.getMetaData());
				itemTable = new EntityItemTable(conEntity.entityName);

			}

		} else {

			itemTable = new EntityItemTable(conEntity.subEntityName);

			// Add fields from "normal" entity part
			fields = IPIMMetaRequests.getFieldsOfEntity(conEntity.entityName, bucket.getMetaData());

			// Add fields from subentity
			fields.addAll(IPIMMetaRequests.getFieldsOfEntity(conEntity.subEntityName, bucket.getMetaData()));
		}

		if (conEntity.entityName.equals("Product2G")) {
			itemTable.addColumn(new EntityItemTableColumn(conEntity.entityName + ".ProductNo"));
		} else if (conEntity.entityName.equals("Article")) {
			// For Article, the key column is named after the sub-entity if there is one, otherwise
			// after the entity. In the list variant it is named after the entity.
			itemTable.addColumn(new EntityItemTableColumn((conEntity.subEntityName.equals("-") ? conEntity.entityName : conEntity.subEntityName) + ".SupplierAID"));
		} else {
			itemTable.addColumn(new EntityItemTableColumn(conEntity.entityName + ".Identifier"));
		}

		for (String field: fields) {
			itemTable.addColumn(new EntityItemTableColumn(field));
		}

		EntityItemReference container = null;
		List<Object> values = new ArrayList<Object>();

		values.add(bucket.getLabel());

		for (String field: fields) {

			// Field names are looked up as they stand, with no parenthesized suffix stripped,
			// unlike the other methods.
			RepositoryField meta = IPIMMetaRequests.getFieldMetaRootEntity(ipimClient.getRestClient(), conEntity.entityName, field);

			if (meta.getDataType() == DataType.ENTITY_ITEM) {
				container = EntityItemReferenceFactory.createByIdentifier(getValueOfMetaData(field, bucket.getMetaData()));
				values.add(container);
			} else {
				String value = getValueOfMetaData(field, bucket.getMetaData());
				values.add(value);
			}
		}

		String identifier = bucket.getLabel();

		EntityItemReference entityItemRef = null;

		if (container == null) {
			entityItemRef = EntityItemReferenceFactory.createByIdentifier(identifier);
		} else {
			entityItemRef = EntityItemReferenceFactory.createByIdentifier(identifier, container);
		}

		EntityItemTableRow row = new EntityItemTableRow(entityItemRef, values);

		// Language of bucket?
		if (!bucket.getContext().getLanguage().isEmpty()) {			
			Map<String, Object> qualification = new HashMap<String, Object>();
			String locale = bucket.getContext().getLanguage();

			try {
				locale = IPIMLocaleUtils.getLocaleString(bucket.getContext().getLanguage(), bucket.getContext().getCountry(), ipimClient.getIpimIsoLanguageCode());
			} catch (ConnectorException e) {
				LOGGER.warn(ERR_LANGUAGE, locale);
				LOGGER.warn("", e);
			}

			qualification.put("language", locale);
			row.setQualification(qualification);
		}

		itemTable.addRow(row);

		return itemTable;
	}

	/**
	 * Converts data from PubServer script output to a EntityItemTable which can be send to IPIM.
	 * Takes a list of texts.
	 * @param ipimClient Connection client
	 * @param texts List of Pubserver output links e.g. from renditions
	 * @param conEntity Connection data of an entity
	 * @return EntityItemTable which is an IPIM object
	 */
	public static EntityItemTable textListToItemTable(IPIMClient ipimClient, List<Text> texts, IPIMConnectorEntity conEntity, String instanceName) {

		// Field names from the metadata of the first text become the column headers
		List<String> fields = null;
		EntityItemTable itemTable = null;

		// An empty list gives null, not an empty table.
		if (texts.size() == 0) return itemTable;

		Text text = texts.get(0);

		if (conEntity.subEntityName.equals("-")) {
			itemTable = new EntityItemTable(conEntity.entityName);
		} else {
			itemTable = new EntityItemTable(conEntity.subEntityName);
		}

		fields = IPIMMetaRequests.getFieldsFromMetaData(text.getMetaData());

		// Root column
		if (!text.getIdentifier().contains("@")) {
			if (conEntity.entityName.equals("Product2G")) {
				itemTable.addColumn(new EntityItemTableColumn(conEntity.entityName + ".ProductNo"));
			} else if (conEntity.entityName.equals("Article")) {
				itemTable.addColumn(new EntityItemTableColumn(conEntity.entityName + ".SupplierAID"));
			} else {
				itemTable.addColumn(new EntityItemTableColumn(conEntity.entityName + ".Identifier"));
			}
		}

		// Fieldtype?
		if (!conEntity.fieldName.equals("-")) {
			itemTable.addColumn(new EntityItemTableColumn(conEntity.fieldName));
		}

		for (String field: fields) {
			itemTable.addColumn(new EntityItemTableColumn(field));
		}

		EntityItemReference container = null;
		List<Object> values = null;

		for (Text t: texts) {
			values = new ArrayList<Object>();

			EntityItemReference rootObject = null;

			if (!text.getIdentifier().contains("@")) {

				if (conEntity.entityName.equals("Product2G") || conEntity.entityName.equals("Article")) {

					// If the root lookup finds nothing, the text identifier fills the root column.
					rootObject = getObjectFromRootEntity(ipimClient, conEntity.entityName, t.getIdentifier());

					if (rootObject != null) {
						values.add(rootObject.getLabel());
					} else {
						values.add(t.getIdentifier());
					}
				} else {
					values.add(t.getIdentifier());
				}
			}

			// Fieldtype, add text
			if (!conEntity.fieldName.equals("-")) {
				values.add(t.getText());
			}

			for (String field: fields) {

				RepositoryField meta = IPIMMetaRequests.getFieldMetaRootEntity(ipimClient.getRestClient(), conEntity.entityName, field);

				if (meta.getDataType() == DataType.ENTITY_ITEM) {
					container = EntityItemReferenceFactory.createByIdentifier(getValueOfMetaData(field, t.getMetaData()));
					values.add(container);
				} else {
					String value = getValueOfMetaData(field, t.getMetaData());
					values.add(value);
				}
			}

			EntityItemReference entityItemRef = null;

			if (rootObject != null) {
				entityItemRef = rootObject; 
			} else if (t.getIdentifier().contains("@")) {
				entityItemRef = new EntityItemReference(t.getIdentifier());
			} else {
				entityItemRef = EntityItemReferenceFactory.createByIdentifier(t.getIdentifier());
			}

			EntityItemTableRow row = new EntityItemTableRow(entityItemRef, values);

			Map<String, Object> qualification = new HashMap<String, Object>();

			// The language and country are read from the current text.
			if (t.getContext() != null && !t.getContext().getLanguage().isEmpty()) {			
				String locale = t.getContext().getLanguage();	

				try {
					locale = IPIMLocaleUtils.getLocaleString(t.getContext().getLanguage(), t.getContext().getCountry(), ipimClient.getIpimIsoLanguageCode());
				} catch (ConnectorException e) {
					LOGGER.warn(ERR_LANGUAGE, locale);
					LOGGER.warn("", e);
				}

				// The resolved locale is translated to an IPIM language key through the shared
				// map. An unmapped locale stores null.
				qualification.put("language", pimLanguagesKeyByExternalKey.get(instanceName + ":" + locale));

			}

			if (t.getMetaData() != null) {
				for (KeyValue m: t.getMetaData()) {
					
					// A metadata entry such as "QualificationFilter:foo" = "bar" adds the
					// qualifier foo=bar. Such an entry is applied after the language, so a filter
					// key named "language" overrides it.
					if (m.getKey().startsWith("QualificationFilter:")) {					
						qualification.put(m.getKey().replace("QualificationFilter:", ""), m.getValue());
					}
				}
			}

			// A qualification is set only when it has at least one entry.
			if (qualification.size() > 0) {
				row.setQualification(qualification);
			}

			
			itemTable.addRow(row);
		}

		return itemTable;
	}


	/**
	 * Converts text (for example by pubserver script) to a EntityItemTable which can be send to IPIM.
	 * Receives a string with the content.
	 * @param ipimClient Connection client
	 * @param text Pubserver text as link to the connector
	 * @param conEntity Connection data of an entity
	 * @param instanceName Name of the connector instance
	 * @return EntityItemTable which is an IPIM object
	 */
	public static EntityItemTable textToItemTable(IPIMClient ipimClient, Text text, IPIMConnectorEntity conEntity, String instanceName) {

		// Field names and values from the text metadata
		List<String> fields = null;
		List<String> fieldValues = null;
		EntityItemTable itemTable = null;

		// Fieldtype? Setup columns. First root column, second field type.
		if (conEntity.subEntityName.equals("-")) {
			itemTable = new EntityItemTable(conEntity.entityName);
		} else {
			itemTable = new EntityItemTable(conEntity.subEntityName);
		}

		fields = IPIMMetaRequests.getFieldsOfMetaData(text.getMetaData());
		// Field names and values come from two separate calls and are matched by position. They
		// must stay the same length and in the same order, or get(i) fails or picks the wrong
		// value.
		fieldValues = IPIMMetaRequests.getFieldValuesOfMetaData(text.getMetaData());

		// Root column
		if (!text.getIdentifier().contains("@")) {
			if (conEntity.entityName.equals("Product2G")) {
				itemTable.addColumn(new EntityItemTableColumn(conEntity.entityName + ".ProductNo"));
			} else if (conEntity.entityName.equals("Article")) {
				itemTable.addColumn(new EntityItemTableColumn(conEntity.entityName + ".SupplierAID"));
			} else {
				itemTable.addColumn(new EntityItemTableColumn(conEntity.entityName + ".Identifier"));
			}
		}

		// Fieldtype, add textfield.
		if (!conEntity.fieldName.equals("-")) {
			itemTable.addColumn(new EntityItemTableColumn(conEntity.fieldName));
		}

		for (String field: fields) {
			itemTable.addColumn(new EntityItemTableColumn(field));
		}

		EntityItemReference container = null;
		List<Object> values = new ArrayList<Object>();

		EntityItemReference rootObject = null;

		if (!text.getIdentifier().contains("@")) {

			if (conEntity.entityName.equals("Product2G") || conEntity.entityName.equals("Article")) {

				rootObject = getObjectFromRootEntity(ipimClient, conEntity.entityName, text.getIdentifier());

				if (rootObject != null) {
					values.add(rootObject.getLabel());
				} else {
					values.add(text.getIdentifier());
				}
			} else {
				values.add(text.getIdentifier());
			}
		}

		// Fieldtype, add textfield.
		if (!conEntity.fieldName.equals("-")) {
			values.add(text.getText());
		}

		int i = 0;
		for (String field: fields) {

			String fieldName = "";

			if (field.indexOf("(") > -1) {
				// This cuts at the first "(": "Name(a)(b)" becomes "Name".
				fieldName = field.substring(0, field.indexOf("("));
			} else {
				fieldName = field;			
			}

			RepositoryField meta = IPIMMetaRequests.getFieldMetaRootEntity(ipimClient.getRestClient(), conEntity.entityName, fieldName);

			if (meta.getDataType() == DataType.ENTITY_ITEM) {
				// The reference is built directly from the raw value here, not through the
				// identifier factory.
				container = new EntityItemReference(fieldValues.get(i));
				values.add(container);
			} else {				
				values.add(fieldValues.get(i));
			}

			// Count numerical index for values
			i++;
		}

		EntityItemReference entityItemRef = null;

		if (rootObject != null) {
			entityItemRef = rootObject; 
		} else if (text.getIdentifier().contains("@")) {
			entityItemRef = new EntityItemReference(text.getIdentifier());
		} else {
			entityItemRef = EntityItemReferenceFactory.createByIdentifier(text.getIdentifier());
		}

		EntityItemTableRow row = new EntityItemTableRow(entityItemRef, values);
		Map<String, Object> qualification = new HashMap<String, Object>();

		if (text.getContext() != null && !text.getContext().getLanguage().isEmpty()) {			
			String locale = text.getContext().getLanguage();

			try {
				locale = IPIMLocaleUtils.getLocaleString(text.getContext().getLanguage(), text.getContext().getCountry(), ipimClient.getIpimIsoLanguageCode());
			} catch (ConnectorException e) {
				LOGGER.warn(ERR_LANGUAGE, locale);
				LOGGER.warn("", e);
			}

			qualification.put("language", pimLanguagesKeyByExternalKey.get(instanceName + ":" + locale));
		}

		if (text.getMetaData() != null) {
			for (KeyValue m: text.getMetaData()) {				
				if (m.getKey().startsWith("QualificationFilter:")) {					
					qualification.put(m.getKey().replace("QualificationFilter:", ""), m.getValue());
				}
			}
		}

		if (qualification.size() > 0) {
			row.setQualification(qualification);
		}

		itemTable.addRow(row);

		return itemTable;
	}

	public static ConcurrentHashMap<String, String> getPimLanguagesKeyByExternalKey() {
		return pimLanguagesKeyByExternalKey;
	}

	public static void setPimLanguagesKeyByExternalKey(ConcurrentHashMap<String, String> pimLanguagesKeyByExternalKey) {
		PubServerEntityToIPIMRest.pimLanguagesKeyByExternalKey = pimLanguagesKeyByExternalKey;
	}


	private static EntityItemReference getObjectFromRootEntity(IPIMClient ipimClient, String entity, String id) {

		EntityItemReference object = null;		
		ReportQuery reportQuery = new ReportQuery("byItems");
		reportQuery.addParameterValue("items", new EntityItemReference[] { new EntityItemReference(id) });
		ListReadRequest request = ipimClient.getRestClient().createListReadRequest();
		// A page size of -1 requests all matching rows in one read.
		request.setPageSize(-1);
		EntityItemTable itemTable = request.getRootItems(entity, reportQuery);			

		if (itemTable != null) {			
			// If several rows match, the last one is kept. If none match, null is returned.
			for (EntityItemTableRow row : itemTable) {
				object = row.getObject();
			}			
		}

		return object;
	}

	/**
	 * Returns the value of the first entry whose key matches, or "" if there is none. A null
	 * metadata list throws.
	 */
	private static String getValueOfMetaData(String key, List<KeyValue> metaData) {
		String result = "";

		for (KeyValue m: metaData) {
			if (m.getKey().equals(key)) {
				result = m.getValue();
				break;
			}
		}

		return result;
	}

	/**
	 * Collects the prefixes before the first "." that differ from the entity. For example,
	 * "Article.Name" and "ArticleLang.Desc" with entity "Article" give "ArticleLang". Each prefix
	 * is counted once, so two fields with the same foreign prefix give that prefix.
	 */
	private static String getSubEntityFromFields(List<String> fields, String entity) {
		String result = "";		
		List<String> resultList = new ArrayList<String>();		

		for (String f: fields) {	
			if (f.contains(".")) {				
				if (!f.substring(0, f.indexOf(".")).equals(entity) && !resultList.contains(f.substring(0, f.indexOf(".")))) {
					resultList.add(f.substring(0, f.indexOf(".")));
				}
			}
		}

		// Only a single sub entity is accepted, otherwise none is returned
		if (resultList.size() == 1) {
			result = resultList.get(0);
		}

		return result;
	}
}
