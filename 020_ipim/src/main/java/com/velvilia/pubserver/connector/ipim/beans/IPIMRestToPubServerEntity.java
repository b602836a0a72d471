/*
 * Converts result tables from a PIM REST client into the publishing server's entity types:
 * buckets, key-values, prices, cords, media assets, texts and cached units. Each row of an
 * EntityItemTable carries an object reference, a positional list of column values and a
 * qualification map. Each public converter walks the rows, reads values at fixed column positions
 * and builds output objects with a Context and KeyValue metadata. Static maps keyed by
 * "instanceName:key" resolve languages, countries, units, reference types and media asset types
 * and qualities. They are filled through the setters, or by itemTableToUnitList for units, and
 * must be filled before any converter that reads them.
 */
package com.velvilia.pubserver.connector.ipim.beans;

import com.heiler.pim.webservice.client.DataType;
import com.heiler.pim.webservice.client.EntityItemReference;
import com.heiler.pim.webservice.client.RestClient;
import com.heiler.pim.webservice.client.list.EntityItemTable;
import com.heiler.pim.webservice.client.list.EntityItemTableColumn;
import com.heiler.pim.webservice.client.list.EntityItemTableRow;
import com.heiler.pim.webservice.client.list.ListReadRequest;
import com.heiler.pim.webservice.client.list.ReportQuery;
import com.heiler.pim.webservice.client.meta.RepositoryQualifier;
import com.velvilia.pubserver.connector.ipim.IPIMConnector;
import com.velvilia.pubserver.connector.ipim.IPIMLocaleUtils;
import com.velvilia.pubserver.connector.ipim.pojos.IPIMClient;
import com.velvilia.pubserver.connector.ipim.pojos.IPIMConnectorEntity;
import com.velvilia.pubserver.connector.ipim.pojos.IPIMIsoLanguageCode;
import com.velvilia.pubserver.connector.ipim.pojos.IdentifierMapper;
import com.velvilia.pubserver.connector.ipim.pojos.Unit;
import com.velvilia.pubserver.plugin.entitydata.Bucket;
import com.velvilia.pubserver.plugin.entitydata.ConnectorEntity;
import com.velvilia.pubserver.plugin.entitydata.Context;
import com.velvilia.pubserver.plugin.entitydata.Cord;
import com.velvilia.pubserver.plugin.entitydata.KeyValue;
import com.velvilia.pubserver.plugin.entitydata.MediaAsset;
import com.velvilia.pubserver.plugin.entitydata.Price;
import com.velvilia.pubserver.plugin.entitydata.Text;
import com.velvilia.pubserver.plugin.exception.ConnectorException;
import com.velvilia.pubserver.plugin.exception.DataSourceException;
import com.velvilia.pubserver.tracing.Tracer;
import com.velvilia.pubserver.tracing.TracerFactory;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Holds only static converters and static lookup state. getDefaultLanguage is an instance method,
 * but it reads the same static map as the rest of the class.
 */
public class IPIMRestToPubServerEntity {
	
	/**
	 * Both the logger and the tracer are registered under IPIMConnector, so this class's output
	 * appears under the connector's name.
	 */
	protected static final Logger LOGGER = LoggerFactory.getLogger(IPIMConnector.class);
	protected static final Tracer TRACER = TracerFactory.getTracer(IPIMConnector.class, "IPIMConnector");
	
	/**
	 * Every map here is static and shared by all calls and threads for every PIM instance. Each
	 * key is prefixed with the instance name so several instances can share a map. This map turns
	 * a row's language qualification into a language key that setContext splits into a country and
	 * a language. Each setter swaps the whole map reference for every caller.
	 */
	private static ConcurrentHashMap<String, String> pimLanguages = new ConcurrentHashMap<String, String>();
	/**
	 * setContext falls back to this map, using the same "instance:language" key, when pimLanguages
	 * has no entry.
	 */
	private static ConcurrentHashMap<String, String> pimLanguagesByKey = new ConcurrentHashMap<String, String>();
	private static ConcurrentHashMap<String, String> pimLanguagesKeyByExternalKey = new ConcurrentHashMap<String, String>();
	/**
	 * Maps "instance:territory" from a price qualification to the country set on the price's
	 * context.
	 */
	private static ConcurrentHashMap<String, String> pimCountries = new ConcurrentHashMap<String, String>();
	/**
	 * Units keyed "instance:unitId_language". itemTableToUnitList fills it and
	 * itemTableToKeyValueList reads it to attach unit references.
	 */
	private static ConcurrentHashMap<String, Unit> pimUnits = new ConcurrentHashMap<String, Unit>();
	/**
	 * Maps "instance:referenceType" to the type name used in a cord's connector entity.
	 */
	private static ConcurrentHashMap<String, String> pimReferenceTypes = new ConcurrentHashMap<String, String>();
	private static ConcurrentHashMap<String, String> pimMediaAssetTypes = new ConcurrentHashMap<String, String>();
	private static ConcurrentHashMap<String, String> pimMediaAssetQualities = new ConcurrentHashMap<String, String>();
	/**
	 * Keyed by the bare instance name with no colon suffix. itemTableToKeyValueList reads it for
	 * unit lookups when the caller gives no language.
	 */
	private static ConcurrentHashMap<String, String> defaultLanguages = new ConcurrentHashMap<String, String>();
	/**
	 * create an bucketList from an itemRef List
	 * 
	 * @return the bucket List
	 */
	@SuppressWarnings("rawtypes")
	public static List<Bucket> toBucketList(EntityItemTable itemTable, ConnectorEntity connectorEntity, String parentEntityName, Context context) {
		// Rows become buckets unless the context's well name excludes them. A DataSourceException
		// from parsing the connector entity is logged and yields an empty list, because parsing
		// happens before any row is read.
		List<Bucket> buckets = new ArrayList<Bucket>();
		IPIMConnectorEntity conEntity;
		
		boolean add = true;
		try {
			// The parsed entity supplies entityName, fieldName and noMetaData, which choose the
			// sequence, label and exclusion handling below.
			conEntity = Parser.parseConnectorEntity(connectorEntity);
			if (itemTable != null) {
				List<EntityItemTableColumn> columns = itemTable.getColumns();
				EntityItemReference structureProxy;
				for (EntityItemTableRow row : itemTable) {
					// Reset for each row so that one excluded row does not exclude the rows after
					// it.
					add = true;
					TRACER.info("InformaticaPIMConnector", "", "found result row");

					// With a context present, getWellName() is called, so it must not return null.
					// A null context skips all exclusion checks.
					if(context != null){
						TRACER.info("InformaticaPIMConnector", "", "context.getWellName()='{}'", context.getWellName());
						
						// When the parent is a Structure, column 1 holds a structure reference.
						// The row is skipped if that label occurs anywhere inside the well name.
						// The test is a substring match, so label "Tools" excludes the row for
						// well name "Root/Tools" and also for "Root/PowerTools".
						if (!context.getWellName().isEmpty() && parentEntityName.equals("Structure")) {
							if (row.getValues() != null && row.getValues().size() > 1) {
								structureProxy = (EntityItemReference) row.getValues().get(1);
								TRACER.info("InformaticaPIMConnector", "", "structureProxy.getLabel()={}",
										structureProxy.getLabel());
								if (context.getWellName().contains(structureProxy.getLabel())) {
									add = false;
									TRACER.info("InformaticaPIMConnector", "", "add=false");
								}
							}
						}
						
						// When the requested entity is itself a Structure, the row object's own
						// label is matched against the well name in the same way. A null label
						// skips this check.
						if (!context.getWellName().isEmpty() && conEntity.entityName.equals("Structure")) {
							TRACER.info("InformaticaPIMConnector", "", "row.getObject().getLabel()={}", row.getObject().getLabel());
							if(row.getObject().getLabel()!=null){
								if (context.getWellName().contains(row.getObject().getLabel())) {
									add = false;
									TRACER.info("InformaticaPIMConnector", "", "add=false");
								}
							}
						}
					}
					
					if (add) {
						TRACER.info("InformaticaPIMConnector", "", "add row as bucket");
						EntityItemReference object = row.getObject();
						// create bucket with label or empty label if no label is
						// set
						Bucket bucket = new Bucket(object.getId(), object.getLabel() == null ? "" : object.getLabel(),
								null, new Context());
						bucket.setConnectorEntity(connectorEntity);
						bucket.setContext(context);

						// sequence field in article and product2g and structureGroup
						if (conEntity.entityName.equals("Article") || conEntity.entityName.equals("Product2G") || conEntity.entityName.equals("StructureGroup")) {
							try {
								if (row.getValues().size() > 0) {
									bucket.setSequence(Integer.parseInt(row.getValues().get(0).toString()));
								}
							} catch (Exception e) {
								bucket.setSequence(0);
							}
						}

						// label field for article and product2g
						if (!conEntity.fieldName.equals("-")) {
							if (conEntity.entityName.equals("Article") || conEntity.entityName.equals("Product2G")) {
								int col = row.getValues().size() - conEntity.noMetaData - 1;
								if (col >= 0) {
									bucket.setLabel(row.getValues().get(col).toString());
								}
							}
						}
						
						// Every column value is also copied into bucket metadata. Columns and
						// values are matched by index, so the table's columns must line up with
						// each row's values.
						List<Object> values = row.getValues();
						if (values != null) {
							int i = 0;
							for (Object v : values) {
								List<String> valueList = new ArrayList<String>();
								DataType dataType = columns.get(i).getDataType();
								switch (dataType) {
								// An ENTITY_ITEM value can be a reference, which contributes its
								// id, or a plain string. Any other value is read as a list of
								// strings or of decoded maps, and each map contributes its "id"
								// entry. One metadata entry is added per id.
								case ENTITY_ITEM:
									if (v instanceof EntityItemReference) {
										valueList.add(((EntityItemReference) v).getId());
									} else if (v instanceof String) {
										valueList.add(v.toString());
									} else {
										Iterator it = ((ArrayList) v).iterator();
										while (it.hasNext()) {
											Object obj = it.next();
											if (obj instanceof String) {
												valueList.add(obj.toString());
											} else {
												valueList.add(((LinkedHashMap) obj).get("id").toString());
											}
										}
									}
									break;
								// Numeric and string columns use the value's text. Any other data
								// type falls through the switch with an empty valueList, so that
								// column adds no metadata.
								case INTEGER:
								case DECIMAL:
								case STRING:
									valueList.add(v.toString());
									break;
								}
								for (String value : valueList) {
									KeyValue metaData = new KeyValue();
									// The metadata key is the column identifier cut before its
									// first "(". For example, "ABC(x)" gives key "ABC", and an
									// identifier without "(" is used whole.
									if (columns.get(i).getIdentifier().indexOf("(") > -1) {
										metaData.setKey(columns.get(i).getIdentifier().substring(0,
												(columns.get(i).getIdentifier().indexOf("("))));
									} else {
										metaData.setKey(columns.get(i).getIdentifier());
									}
									metaData.setValue(value);
									bucket.getMetaData().add(metaData);
								}
								// Advances once per value so that i stays aligned with the column
								// whose data type and identifier are used.
								i++;
							}
						}
						
						buckets.add(bucket);
						TRACER.info("InformaticaPIMConnector", "", "add row as bucket, bucket.getLabel()={}", bucket.getLabel());
					}
				}
			}
		} catch (DataSourceException e1) {
			LOGGER.warn("", e1);
		}
		return buckets;
	}


	/*
	 * iterate over itemTable and fill KeyValue List
	 */
	public static List<KeyValue> itemTableToKeyValueList(EntityItemTable itemTable, IPIMConnectorEntity heilerConnectorEntity, 
			 String bucketId, Context context, String purposeFilter, IPIMClient ipimClient) {
		
		// The instance name, range sign and ISO language code settings are read from the client
		// once and then used for every row.
		String instanceName, rangesign; 
		IPIMIsoLanguageCode ipimIsoLanguageCode;
		{
			instanceName = ipimClient.getInstance();
			rangesign = ipimClient.getRangesign();
			ipimIsoLanguageCode = ipimClient.getIpimIsoLanguageCode();
		}
		// Each row becomes at most one KeyValue. The working variables below are declared outside
		// the row loop, so a row whose values are null or too short reuses the previous row's
		// name, value, unit, purpose and ids. The same holds for a row whose qualifications lack a
		// name or identifier.
		List<KeyValue> keyValues = new LinkedList<KeyValue>();
		String name = "";
		String shortName = "";
		String value = "";
		String value2 = "";
		String valueFinal = "";
		String unitId = "";
		String qualificationName = "";
		String qualificationIdentifier = "";
		int displayOrder = 0;
		String id = "";
		String identifier = "";
		String dataType = "";
		ArrayList<String> purpose = null;
		boolean addKeyValue = false;
		String connectorEntity;

		// This starts as "entity subEntity". Once a row has a qualification name, it switches to
		// the "##"-joined form, and because it is never reset, every later row keeps that form.
		connectorEntity = String.format("%s %s", heilerConnectorEntity.entityName, heilerConnectorEntity.subEntityName);
	
		for (EntityItemTableRow row : itemTable) {		
			Context resContext = null;
			String langRes = null;
			String nameRes = null;

			// The qualification's "name", or "nameInKeyLanguage" when name is absent, is appended
			// to the id below. With no qualification map, nameRes stays null and the id has no
			// suffix. A map with neither key gives "", so the id ends in "::".
			Map<String, Object> qualifications = row.getQualification();
			if (qualifications != null) {
				langRes = qualifications.get("language") == null ? "" : qualifications.get("language").toString();
				nameRes = qualifications.get("name") == null ? "" : qualifications.get("name").toString();
				if (nameRes.isEmpty()) {
					nameRes = qualifications.get("nameInKeyLanguage") == null ? "" : qualifications.get("nameInKeyLanguage").toString();
				}
			}
			// A row language builds a fresh Context through setContext. Otherwise the caller's
			// context, which may be null, is used as is.
			if (langRes != null && !langRes.isEmpty()) {
				resContext = new Context();
				setContext(resContext, langRes, instanceName, ipimIsoLanguageCode);
			}
			else {
				resContext = context;
			}

			List<Object> values = row.getValues();
			if (values != null) {
				// The expected column layout is: 0 name, 1 short name, 2 value, 3 upper value, 4
				// unit reference, 5 purpose list, 6 display order, 7 identifier and 8 data type.
				if (values.size() >= 8) {
					name = values.get(0).toString();
					shortName = values.get(1).toString();
					value = values.get(2).toString();
					value2 = values.get(3).toString();
					// A non-empty upper value turns the value into a range. For example, value
					// "10", value2 "20" and rangesign "-" give "10 - 20".
					if (value2.isEmpty()) {
						valueFinal = value;
					} else {
						valueFinal = value + " " + rangesign + " " + value2;
					}
					// The class check is exact, so only an EntityItemReference yields a unit id.
					// Anything else gives "", which skips the unit lookup.
					unitId = values.get(4).getClass() == EntityItemReference.class ? ((EntityItemReference) values.get(4)).getId()
							.toString() : "";
					// Purpose is kept only when column 5 is exactly an ArrayList. Otherwise it is
					// null, which disables purpose filtering and purpose metadata for the row.
					purpose = values.get(5).getClass() == ArrayList.class ? (ArrayList) values.get(5) : null;
					try {
						displayOrder = Integer.parseInt(row.getValues().get(6).toString());
					} catch (NumberFormatException | NullPointerException e) {
						displayOrder = 0;
					}
					identifier = row.getValues().get(7).toString();
					dataType = row.getValues().get(8).toString();

					id = row.getObject().getId();
					if (nameRes != null) {
						// For example, object id "123" with qualification name "Red" gives id
						// "123::Red".
						id += "::" + nameRes;
					}
				}
				else {
					LOGGER.error("itemTableToKeyValueList({}): wrong values size: {}!", name, values.size());
				}				
			}
			else {
				LOGGER.trace("itemTableToKeyValueList({}): No values!", name);
			}	

			// qualification name and identifier
			if (qualifications != null) {
				if (qualifications.get("name") != null) {
					qualificationName = qualifications.get("name").toString();
				}
				else if (qualifications.get("nameInKeyLanguage") != null) {
					qualificationName = qualifications.get("nameInKeyLanguage").toString();
				}
				if (qualifications.get("identifier") != null) {
					qualificationIdentifier = qualifications.get("identifier").toString();
				}
			}
			
			addKeyValue = false;
			// With purposes and a non-empty filter, the row is kept if any purpose contains the
			// filter as a substring. For example, filter "web" matches purpose "webshop". With no
			// purposes or an empty filter, the row is kept.
			if (purpose != null && !purposeFilter.isEmpty()) {
				for (String p : purpose) {
					TRACER.info("InformaticaPIMConnector", "", "check purpose '{}' '{}'", purposeFilter, p);
					if (p.contains(purposeFilter)) {
						addKeyValue = true;
					}					
					TRACER.info("InformaticaPIMConnector", "", "result '{}'", addKeyValue);
					LOGGER.debug("##**## purposeFilter: ADD");
				}
			} else {
				addKeyValue = true;
				LOGGER.debug("##**## purposeFilter: Dont ADD");
			}
			
			// Language filter. A caller language of "XXX" keeps only rows whose resolved context
			// has no language. Otherwise a row without a resolved language is dropped whenever the
			// caller asks for one. A null caller context keeps every row.
			if (context != null) {
				if (context.getLanguage().equals("XXX") && !resContext.getLanguage().isEmpty()) {
					addKeyValue = false;
					LOGGER.debug("##**## contextfilter: Dont ADD");
				}
				else if (resContext.getLanguage().isEmpty() && !context.getLanguage().isEmpty()) {
					addKeyValue = false;
					LOGGER.debug("##**## contextfilter: Dont ADD");
				}
				else {
					LOGGER.debug("##**## contextfilter:  ADD");
				}
			}
			else {
				LOGGER.debug("##**## contextfilter:  ADD");
			}
			
			TRACER.info("InformaticaPIMConnector", "", "result '{}'", addKeyValue);
			if( addKeyValue ){
				TRACER.info("InformaticaPIMConnector", "", "adding keyvalue now");
				// qualificationName is not cleared between rows, so once any row sets it, later
				// rows also take the "##" connector entity form.
				if (qualificationName.length() > 0) {
					connectorEntity = String.format("%s##%s##%s##%s", heilerConnectorEntity.entityName,
							heilerConnectorEntity.subEntityName, heilerConnectorEntity.fieldName,
							heilerConnectorEntity.qualifierFilter);
				}
				KeyValue keyValue = new KeyValue();
				keyValue.setIdentifier(id);
				keyValue.setKey(qualificationName);
				keyValue.setKeyLabel(name);
				keyValue.setKeySymbol(shortName);
				keyValue.setValue(valueFinal);
				keyValue.setConnectorEntity(new ConnectorEntity(connectorEntity));
				keyValue.setBucketId(bucketId);
				keyValue.setContext(resContext);
				keyValue.setSequence(displayOrder);
				keyValue.setSource(identifier);
				keyValue.setDataType(dataType);

				keyValues.add(keyValue);

				// unit
				if (!unitId.isEmpty()) {
					LOGGER.trace("##**## units");
					Unit unit = null;
					
					if (context != null && context.getLanguage().length()>1){
						unit = pimUnits.get(instanceName + ":" +unitId + "_" + context.getLanguage());
						LOGGER.trace("##**## units: unitid: " + unitId + " language: " + context.getLanguage()+ " instance: " + instanceName);
					}
					else if (ipimClient.getUseDefaultLanguageUnitForKeyValueRequestWithoutLanguage()){
						unit = pimUnits.get(instanceName + ":" +unitId + "_" + defaultLanguages.get(instanceName));
						LOGGER.trace("##**## units: unitid: " + unitId + " language: " + defaultLanguages.get(instanceName)+ " instance: " + instanceName);
					}
					else if (resContext != null){
						unit = pimUnits.get(instanceName + ":" +unitId + "_" + resContext.getLanguage());
						LOGGER.trace("##**## units: unitid: " + unitId + " language: " + resContext.getLanguage()+ " instance: " + instanceName);
				
					}
					if (unit != null) {
						LOGGER.trace("##**## unit: " + unit.getSymbol());
						KeyValue refKeyValue = new KeyValue();
						refKeyValue.setIdentifier(unitId);
						refKeyValue.setKey(unit.getName());
						refKeyValue.setKeyLabel(unit.getName());
						refKeyValue.setValue(unit.getSymbol());
						keyValue.setRefKeyValue(refKeyValue);
					}
				}
				// fill the MetaData
				if (purpose != null) {
					KeyValue metaDataKeyValue = null;
					List<KeyValue> metaDatas = keyValue.getMetaData();

					metaDataKeyValue = new KeyValue();
					metaDataKeyValue.setKey("Identifier");
					metaDataKeyValue.setValue(identifier);
					metaDatas.add(metaDataKeyValue);

					metaDataKeyValue = new KeyValue();
					metaDataKeyValue.setKey("QualificationIdentifier");
					metaDataKeyValue.setValue(qualificationIdentifier);
					metaDatas.add(metaDataKeyValue);

					for (String p : purpose) {
						if(!p.isEmpty()){
							metaDataKeyValue = new KeyValue();
							metaDataKeyValue.setKey("purpose");
							metaDataKeyValue.setValue(p);
							metaDatas.add(metaDataKeyValue);
						}
					}
				}

				// Extra configured metadata starts at column 10. For example, noMetaData 2 reads
				// columns 10 and 11 under metaDataFields[0] and [1].
				List<KeyValue> addList = fillMetaDataList(heilerConnectorEntity.noMetaData,
						heilerConnectorEntity.metaDataFields, values, 10);
				if (addList.size() > 0)
					keyValue.getMetaData().addAll(addList);
			}
		}
		return keyValues;
	}

	/**
	 * create a PriceList from an itemRef List
	 * 
	 * @return the Price List
	 */
	public static List<Price> itemTableToPriceList(EntityItemTable itemTable, IPIMConnectorEntity conEntity, String bucketId,
			Context context, String instanceName) {
		// Builds one Price per row. The qualification map, when present, must contain priceType,
		// currency, territory and lowerBound, because each is read with toString. Those fields are
		// declared outside the loop, so a row with no qualification reuses the previous row's
		// values.
		List<Price> prices = new LinkedList<Price>();
		// columns
		String value = "";
		String identifier = "";

		String priceType = "";
		String currency = "";
		String lowerBound = "";
		String territory = "";
		String validFrom = "";
		String validTo = "";

		for (EntityItemTableRow row : itemTable) {
			Context resContext = new Context();
			identifier = row.getObject().getId();

			Map<String, Object> qualification = row.getQualification();
			if (qualification != null) {
				priceType = qualification.get("priceType").toString();
				currency = qualification.get("currency").toString();
				territory = qualification.get("territory").toString();
				try {
					// The lower bound is formatted with one decimal in the US locale, so "3"
					// becomes "3.0". A non-numeric bound becomes "0.0".
					lowerBound = String.format(Locale.US, "%.1f",
							Double.valueOf(qualification.get("lowerBound").toString()));
				} catch (NumberFormatException e) {
					e.getStackTrace();
					lowerBound = "0.0";
				}
				// An unmapped territory is logged, and the price is left without a country on its
				// context.
				if (pimCountries.get(instanceName + ":" + territory) != null) {
					resContext.setCountry(pimCountries.get(instanceName + ":" + territory));
				} else {
					LOGGER.error("No Valid Territory for Price: {}", territory);
				}
			}
			// Column 0 is the price. Columns 1 and 2, when present, hold the valid-from and
			// valid-to dates; when absent they become "" and are skipped.
			value = row.getValues().get(0).toString();
			if (row.getValues().size() > 1) {
				validFrom = row.getValues().get(1).toString();
			} else {
				validFrom = "";
			}
			if (row.getValues().size() > 2) {
				validTo = row.getValues().get(2).toString();
			} else {
				validTo = "";
			}

			Price price = new Price();
			price.setIdentifier(identifier);
			price.setContext(resContext);
			price.setConnectorEntity(conEntity.connectorEntity);
			price.setBucketId(bucketId);
			price.setPrice(value);
			price.setAmount(lowerBound);
			price.setLabel(priceType);
			price.setCurrency(currency);
			try {
				if (!validFrom.isEmpty()) {
					// A new SimpleDateFormat is created for each parse, because that class is not
					// thread-safe. Dates must be "yyyy-MM-dd". If valid-from fails to parse, the
					// exception is logged and valid-to is not parsed either.
					price.setValidFrom(new SimpleDateFormat("yyyy-MM-dd").parse(validFrom));
				}
				if (!validTo.isEmpty()) {
					price.setValidTo(new SimpleDateFormat("yyyy-MM-dd").parse(validTo));
				}
			} catch (ParseException e) {
				LOGGER.warn("",e);
			}

			if (conEntity.noMetaData > 0) {
				// Metadata comes from the last noMetaData columns. For example, 5 values with
				// noMetaData 2 read columns 3 and 4.
				List<KeyValue> metadatas = fillMetaDataList(conEntity.noMetaData, conEntity.metaDataFields, row.getValues(),
						row.getValues().size() - conEntity.noMetaData);
				price.setMetaData(metadatas);
			}
			prices.add(price);
		}
		return prices;
	}

	/**
	 * create a bucketList from an itemRef List (the reference proxies)
	 * 
	 * @return the bucket list
	 */
	public static List<Bucket> itemTableToCordedBucketsList(String sessionId, RestClient restClient,
			EntityItemTable itemTable, String referencedEntity, String type, IPIMConnectorEntity ipimConEntity) {
		// Builds a bucket for each referenced item. Column 0 is the reference, or an item number
		// resolved by one search request per row. Columns 1 to 3 hold quantity, display order and
		// reference type, and configured metadata follows them. The working fields sit outside the
		// loop, so a failed lookup reuses the previous row's id and name.
		List<Bucket> buckets = new LinkedList<Bucket>();
		String name = "";
		String id = "";
		String resType = "";
		int quantity = 0;
		int displayOrder = 0;

		for (EntityItemTableRow row : itemTable) {
			EntityItemReference itemRef;
			if (referencedEntity.equals("Product2GReference") || referencedEntity.equals("Product2G2ArticleReference") || referencedEntity.equals("ProductReference")) {
				itemRef = (EntityItemReference) row.getValues().get(0);
			} else {
				// Other reference kinds store a number, which getItemFromNumber resolves with a
				// search request. It returns null when nothing matches.
				itemRef = getItemFromNumber(restClient, row.getValues().get(0).toString(), referencedEntity);
			}
			if (itemRef != null) {
				id = itemRef.getId();
				name = itemRef.getLabel();
			}
			// ProductReference rows carry only the reference and metadata. For them, display order
			// and reference type keep their initial or previous-row values.
			if (!referencedEntity.equals("ProductReference")){
				try{
					if (!row.getValues().get(1).toString().isEmpty()){
						quantity = Integer.parseInt(row.getValues().get(1).toString());
					}
				}catch (NumberFormatException | NullPointerException e) {
					quantity = 0;
				}
				try{
					// An empty display-order column leaves the previous row's value in place, and
					// an unparsable one gives 0.
					if (!row.getValues().get(2).toString().isEmpty()){
						displayOrder = Integer.parseInt(row.getValues().get(2).toString());
					}	
				}catch ( NumberFormatException | NullPointerException e) {
					displayOrder = 0;
				}

				// The reference type is taken from a reference's label or from a plain string; any
				// other type gives "". A null column 3 keeps the previous row's type.
				if (row.getValues().get(3) != null) {
					if (row.getValues().get(3) instanceof EntityItemReference) {
						resType = ((EntityItemReference) row.getValues().get(3)).getLabel();
					} else if (row.getValues().get(3) instanceof String) {
						resType = row.getValues().get(3).toString();
					} else{
						resType = "";
					}
				}
			}

			Bucket bucket = new Bucket(id, name, null, new Context());

			ConnectorEntity conEntity = new ConnectorEntity();
					
			// Each reference kind is mapped to the entity type it points to. Any kind not listed
			// leaves the identifier unset.
			if (referencedEntity.equals("ArticleReference")) {
				conEntity.setIdentifier("Article");
			} else if (referencedEntity.equals("Article2Product2GReference")) {
				conEntity.setIdentifier("Product2G");
			} else if (referencedEntity.equals("Product2G2ArticleReference")) {
				conEntity.setIdentifier("Article");
			} else if (referencedEntity.equals("Product2GReference")) {
				conEntity.setIdentifier("Product2G");
			} else if (referencedEntity.equals("ProductReference")) {
				conEntity.setIdentifier("Product2G");
			}
			bucket.setConnectorEntity(conEntity);
			
			bucket.setSequence(displayOrder);
			// Reference-type metadata is added only when a non-empty type is known.
			if(!resType.isEmpty()){
				KeyValue refType = new KeyValue();
				refType.setKey("referenceType");
				refType.setValue(resType);
				bucket.getMetaData().add(refType);
			}
			
			// fill the MetaData
			if (ipimConEntity.noMetaData > 0) {

				KeyValue metaDataKeyValue = null;
				List<KeyValue> metaDatas = bucket.getMetaData();
				// Metadata columns start at index 1 for ProductReference and at index 4 for all
				// other kinds, following the fixed columns.
				for (int i = 0; i < ipimConEntity.noMetaData; i++) {
					metaDataKeyValue = new KeyValue();
					metaDataKeyValue.setKey(ipimConEntity.metaDataFields[i]);
					if(referencedEntity.equals("ProductReference")){
						metaDataKeyValue.setValue(row.getValues().get(1 + i).toString());
					}
					else{
						metaDataKeyValue.setValue(row.getValues().get(4 + i).toString());
					}
					metaDatas.add(metaDataKeyValue);
					TRACER.info(sessionId, "InformaticaPIMConnector", "",
							new Object[] { "added matedata {} {}", metaDataKeyValue.getKey(), metaDataKeyValue.getValue() });
				}
			}
			// fill buckets
			buckets.add(bucket);
		}
		return buckets;
	}

	/**
	 * iterate over itemTable and fill cord List
	 * 
	 * @return the cord list
	 */
	public static List<Cord> itemTableToCordList(String sessionId, EntityItemTable itemTable,
			String referencedEntity, String sourceEntity, IPIMConnectorEntity ipimConEntity, String instanceName) {
		// Builds one Cord per row. The source is the row's object, and the destination is column
		// 0. Columns 1 to 3 hold quantity, display order and reference type, and configured
		// metadata starts at column 4.
		List<Cord> cords = new LinkedList<Cord>();
		String sourceName = "";
		String sourceId = "";

		String destName = "";
		String destId = "";

		String type = "";
		int quantity = 0;
		int displayOrder = 0;
		EntityItemReference itemRef;

		for (EntityItemTableRow row : itemTable) {
			EntityItemReference itemSource = row.getObject();
			// For these two kinds, column 0 may be a reference that supplies its id and label, or
			// a plain value used as both. For all other kinds, the column text serves as both id
			// and label.
			if (referencedEntity.equals("Product2GReference") || referencedEntity.equals("Product2G2ArticleReference")) {
				if(row.getValues().get(0) instanceof EntityItemReference){
					itemRef = (EntityItemReference) row.getValues().get(0);
					destId = itemRef.getId();
					destName = itemRef.getLabel();
				}
			else{
				destId = row.getValues().get(0).toString();
				destName = row.getValues().get(0).toString();
			}
	
			} else {
				destId = row.getValues().get(0).toString();
				destName = row.getValues().get(0).toString();
				} 

			sourceName = itemSource.getLabel();
			sourceId = itemSource.getId();

			try{
				if (!row.getValues().get(1).toString().isEmpty()){
					quantity = Integer.parseInt(row.getValues().get(1).toString());
				}
			}catch (NumberFormatException | NullPointerException e) {
				quantity = 0;
			}
			try{
				// An empty display-order column keeps the previous row's value, and an unparsable
				// one gives 0.
				if (!row.getValues().get(2).toString().isEmpty()){
					displayOrder = Integer.parseInt(row.getValues().get(2).toString());
				}	
			}catch ( NumberFormatException | NullPointerException e) {
				displayOrder = 0;
			}

			// The raw reference type serves as the cord label, and its mapped name goes into the
			// connector entity below.
			type = row.getValues().get(3).toString();

			Bucket destBucket = new Bucket();
			destBucket.setIdentifier(destId);
			destBucket.setLabel(destName);
			destBucket.setContext(new Context());

			Bucket sourceBucket = new Bucket();
			// Only the source bucket carries the entity bucket id and a connector entity, whose
			// identifier and description are both the source entity.
			sourceBucket.setEntityBucketId(sourceEntity);
			sourceBucket.setIdentifier(sourceId);
			sourceBucket.setLabel(sourceName);
			ConnectorEntity conEntity = new ConnectorEntity(sourceEntity);
			conEntity.setDescription(sourceEntity);
			sourceBucket.setConnectorEntity(conEntity);
			sourceBucket.setContext(new Context());

			Cord cord = new Cord();
			cord.setLabel(type);
			cord.setDestinationLabel(destName);
			cord.setDestinationBucket(destBucket);
			cord.setSourceBucket(sourceBucket);
			cord.setSourceLabel(sourceName);
			
			// The connector entity is "source referenced mappedType". With no mapping for
			// "instance:type", String.format writes the text "null" in the last position.
			conEntity = new ConnectorEntity(String.format("%s %s %s", sourceEntity, referencedEntity, pimReferenceTypes.get(instanceName + ":" + type)));
			cord.setConnectorEntity(conEntity);
			
			cord.setContext(new Context());
			cord.setSequence(displayOrder);

			// fill the MetaData
			if (ipimConEntity.noMetaData > 0) {

				KeyValue metaDataKeyValue = null;
				List<KeyValue> metaDatas = cord.getMetaData();
				for (int i = 0; i < ipimConEntity.noMetaData; i++) {
					metaDataKeyValue = new KeyValue();
					metaDataKeyValue.setKey(ipimConEntity.metaDataFields[i]);
					metaDataKeyValue.setValue(row.getValues().get(4 + i).toString());
					metaDatas.add(metaDataKeyValue);
					TRACER.info(sessionId, "InformaticaPIMConnector", "",
							new Object[] { "added matedata {} {}", metaDataKeyValue.getKey(), metaDataKeyValue.getValue() });
				}
			}
			// fill cords
			cords.add(cord);
		}
		return cords;
	}

	/**
	 * iterate over itemTable and fill MediaAsset List
	 * 
	 * @return the media asset List
	 */
	public static List<MediaAsset> itemTableToMediaAssetList(IPIMClient ipimClient, EntityItemTable itemTable, IPIMConnectorEntity conEntity,
			String bucketId, Context context, String instanceName, Boolean useSimpleFileMediaSystem) {
		
		// Collects media assets through FillPubServerEntities, which fills mediaAssetMap per row.
		// The result list follows the map's insertion order. Each row must have a non-null
		// qualification map, because isEmpty is called on it.
		List<MediaAsset> mediaAssetList = new LinkedList<MediaAsset>();

		// columns
		String type = "";
		String quality = "";
		String mediaIdentifier = "";
		String qualificationsStr = "";
		int res_LK_Int_01 = 0;
		
		LinkedHashMap<String, MediaAsset> mediaAssetMap = new LinkedHashMap<String, MediaAsset>();		

		for (EntityItemTableRow row : itemTable) {
			qualificationsStr = "";
			Map<String, Object> qualifications = row.getQualification();
			if (!qualifications.isEmpty()) {
				// The type and quality are replaced by their per-instance mappings, and either
				// becomes null if unmapped. An empty qualification map keeps the previous row's
				// type, quality and res_LK_Int_01.
				type = qualifications.get("mediaAssetType").toString();
				quality = qualifications.get("quality").toString();

				type = pimMediaAssetTypes.get(instanceName + ":" + type);
				quality = pimMediaAssetQualities.get(instanceName + ":" + quality);
				
				if(qualifications.get("res_LK_Int_01")!= null && !"".equals(qualifications.get("res_LK_Int_01"))){
					res_LK_Int_01 = Integer.parseInt(qualifications.get("res_LK_Int_01").toString());
				}
			}
			//get DataType and id from qualifications
			List<RepositoryQualifier> qualifiers = IPIMMetaRequests.getQualifiers(ipimClient.getRestClient(), conEntity.entityName, conEntity.subEntityName);
			if (qualifiers != null) {
				// This builds a comma-separated filter string over the qualification keys that
				// match a qualifier, skipping "language". STRING qualifiers are quoted, so a
				// STRING key "q" with value "hi" and an integer key "w" with value 3 give
				// q("hi"),w(3).
				for (RepositoryQualifier qualifier : qualifiers) {
					for (String key : qualifications.keySet()) {
						if (key.equals(qualifier.getQualificationFilterIdentifier())) {
							if (!key.equals("language") && !qualificationsStr.isEmpty()) {
								qualificationsStr += ",";
							}
							if (!key.equals("language")) {
								if (qualifier.getDataType().equals(DataType.STRING)) {
									qualificationsStr += key + "(\"" + qualifications.get(key) + "\")";
								}
								else {
									qualificationsStr += key + "(" + qualifications.get(key) + ")";
								}
							}
						}
					}
				}
			}
			else {
				// Without qualifier metadata, every key except language and quality is used, and
				// quoting depends on whether the value is a Java String. The order then follows
				// the map's own iteration order.
				for (String key : qualifications.keySet()) {
					if (!key.equals("language") && !key.equals("quality") && !qualificationsStr.isEmpty()) {
						qualificationsStr += ",";
					}
					if (!key.equals("language") && !key.equals("quality")) {
						if (qualifications.get(key) instanceof String) {
							qualificationsStr += key + "(\"" + qualifications.get(key) + "\")";
						}
						else {
							qualificationsStr += key + "(" + qualifications.get(key) + ")";
						}
					}
				}
			}

			List<Object> values = row.getValues();
			// Column 0 holds the media identifier passed to the asset lookup.
			mediaIdentifier = values.get(0).toString();
			
			FillPubServerEntities.getMediaAssetAndObjectFromMediaIdentifier(ipimClient, useSimpleFileMediaSystem, mediaIdentifier, quality, type, res_LK_Int_01, conEntity, bucketId, context, qualificationsStr, mediaAssetMap);
		}

		for (String ident: mediaAssetMap.keySet()) {
			mediaAssetList.add(mediaAssetMap.get(ident));
		}
		
		return mediaAssetList;
	}

	/**
	 * iterate over itemTable and fill Text List
	 * 
	 * @return the text List
	 * @throws ConnectorException 
	 */
	public static List<Text> itemTableToTextList(EntityItemTable itemTable, ConnectorEntity connectorEntity, String entityName, Context context, String instanceName, IPIMIsoLanguageCode ipimIsoLanguageCode) throws ConnectorException {
		// Column 0 of each row yields a Text, or one Text per element when it is a list. Every
		// other column becomes "field:<columnId>" metadata on the last Text created. After all
		// rows, identifiers are extended from the mapped id fields. Any failure while converting
		// is logged and rethrown as a ConnectorException.
		List<Text> tl = new LinkedList<Text>();

		// columns
		Text result = null;

		// Declared outside the loop, so a row with no qualification map reuses the previous row's
		// language.
		String langRes = "";
		List<EntityItemTableColumn> cols = itemTable.getColumns();
		ConnectorEntity conEntity = null;
		
		// This runs outside the try, so its exceptions reach the caller without wrapping.
		List<IdentifierMapper> idFieldList = Parser.parseIdentifierMapper(connectorEntity);
		try {
			for (EntityItemTableRow row : itemTable) {
				Context resContext = null;
				if (row.getQualification() != null) {
					langRes = row.getQualification().get("language") == null ? "" : row.getQualification().get("language").toString();
				}
				// A non-empty row language builds a fresh Context; otherwise the caller's context
				// is used.
				if (!langRes.isEmpty()) {
					resContext = new Context();
					setContext(resContext, langRes, instanceName, ipimIsoLanguageCode);
				}
				else {
					resContext = context;
				}

				int i = 0;
				for (Object value : row.getValues()) {
					if (i == 0) { 
						if (value.getClass() == ArrayList.class) {
							Iterator it = ((ArrayList) value).iterator();
							while (it.hasNext()) {
								Object val = it.next();
								result = getTextFromRowValue(row, val, entityName, cols.get(i), conEntity, resContext);
								tl.add(result);
							}
						} else {
							result = getTextFromRowValue(row, value, entityName, cols.get(i), conEntity, resContext);
							tl.add(result);
						}
					} else {
						KeyValue addField = new KeyValue();
						addField.setKey("field:" + cols.get(i).getIdentifier());
		
						// For a list in an extra column, each element overwrites the field's
						// value, so the last element's text is the one kept.
						if (value.getClass() == ArrayList.class) {
							Iterator it = ((ArrayList) value).iterator();
							while (it.hasNext()) {
								Object val = it.next();
								Text result2 = getTextFromRowValue(row, val, entityName, cols.get(i), conEntity, resContext);
		
								addField.setValue(result2.getText());
							}
						} else {
							Text result2 = getTextFromRowValue(row, value, entityName, cols.get(i), conEntity, resContext);
							addField.setValue(result2.getText());
						}
						// result stays null only until the first column-0 value is converted.
						// After that, extra fields attach to the most recent Text, which for a
						// list in column 0 is the one made from its last element.
						if (result != null) {
							result.getMetaData().add(addField);
						}
					}
		
					i++;
				}
			}
			// This must run after every row, because it reads the "field:" metadata added above.
			calculateTextIdentifiers(idFieldList, tl);
			return tl;
		}
		catch(Exception e) {
			LOGGER.warn("", e);
			throw new ConnectorException(IPIMRestToPubServerEntity.class, "IPIM Connector Error: " + e.getMessage(), e);
		}
	}
	

	/**
	 * store units in map
	 */
	public static void itemTableToUnitList(EntityItemTable itemTable, String pLang, String instanceName) {
		// Caches units under "instance:id_language", and the first entry stored for a key wins.
		// The row's language qualification is used, or pLang when no language has been seen yet.
		// lang is declared outside the loop, so a row without a language reuses the previous row's
		// language.
		String id;
		String lang = "";
		Unit  unit = null;
		for (EntityItemTableRow row : itemTable) {
			EntityItemReference object = row.getObject();
			Map<String, Object> qualification = row.getQualification();
			List<Object> values = row.getValues();
			if (qualification != null) {
				if(qualification.get("language") != null){
					lang = qualification.get("language").toString();
				}
			}
			if(lang.isEmpty()){
				lang = pLang;
			}
			id = object.getId();
			// An existing entry is kept, so later rows for the same unit and language do not
			// replace it.
			if (pimUnits.containsKey(instanceName + ":" + id + "_" + lang)){
				// unit already in map.
			}
			else{
				if (values != null) {
					// The first two columns are passed to the Unit, and the key-value converter
					// later reads them back as its name and symbol.
					unit = new Unit(id, lang, values.get(0).toString(), values.get(1).toString());
					pimUnits.put(instanceName + ":" + id + "_" + lang, unit);
				}
			}
		}
	}

	/**
	 * Returns the live shared map, so changes the caller makes are seen by every converter.
	 */
	public static ConcurrentHashMap<String, String> getPimLanguages() {
		return pimLanguages;
	}

	public static void setPimLanguages(ConcurrentHashMap<String, String> pimLanguages) {
		IPIMRestToPubServerEntity.pimLanguages = pimLanguages;
	}

	public static ConcurrentHashMap<String, String> getPimLanguagesByKey() {
		return pimLanguagesByKey;
	}

	public static void setPimLanguagesByKey(ConcurrentHashMap<String, String> pimLanguagesByKey) {
		IPIMRestToPubServerEntity.pimLanguagesByKey = pimLanguagesByKey;
	}
	
	public static ConcurrentHashMap<String, String> getPimLanguagesKeyByExternalKey() {
		return pimLanguagesKeyByExternalKey;
	}

	public static void setPimLanguagesKeyByExternalKey(ConcurrentHashMap<String, String> pimLanguagesKeyByExternalKey) {
		IPIMRestToPubServerEntity.pimLanguagesKeyByExternalKey = pimLanguagesKeyByExternalKey;
	}
	
	public static ConcurrentHashMap<String, String> getPimCountries() {
		return pimCountries;
	}

	public static void setPimCountries(ConcurrentHashMap<String, String> pimCountries) {
		IPIMRestToPubServerEntity.pimCountries = pimCountries;
	}

	public static ConcurrentHashMap<String, Unit> getPimUnits() {
		return pimUnits;
	}

	public static void setPimUnits(ConcurrentHashMap<String, Unit> pimUnits) {
		IPIMRestToPubServerEntity.pimUnits = pimUnits;
	}

	public static ConcurrentHashMap<String, String> getPimReferenceTypes() {
		return pimReferenceTypes;
	}

	public static void setPimReferenceTypes(ConcurrentHashMap<String, String> pimReferenceTypes) {
		IPIMRestToPubServerEntity.pimReferenceTypes = pimReferenceTypes;
	}

	public static ConcurrentHashMap<String, String> getPimMediaAssetTypes() {
		return pimMediaAssetTypes;
	}

	public static void setPimMediaAssetTypes(ConcurrentHashMap<String, String> pimMediaAssetTypes) {
		IPIMRestToPubServerEntity.pimMediaAssetTypes = pimMediaAssetTypes;
	}

	public static ConcurrentHashMap<String, String> getPimMediaAssetQualities() {
		return pimMediaAssetQualities;
	}

	public static void setPimMediaAssetQualities(ConcurrentHashMap<String, String> pimMediaAssetQualities) {
		IPIMRestToPubServerEntity.pimMediaAssetQualities = pimMediaAssetQualities;
	}

	/**
	 * Returns null when no default language was set for the instance.
	 */
	public String getDefaultLanguage(String instanceName) {
		return defaultLanguages.get(instanceName);
	}

	/**
	 * ConcurrentHashMap rejects null keys and values, so both arguments must be non-null.
	 */
	public static void setDefaultLanguage(String instanceName, String defaultLang) {
		defaultLanguages.put(instanceName, defaultLang);
	}

	// private methods
	private static Context setContext(Context context, String resultLanguage, String instanceName) {

			// The row language is looked up first in pimLanguages and then in pimLanguagesByKey,
			// both under "instance:language".
			String pimLanguageKey = pimLanguages.get(instanceName + ":" + resultLanguage);
			if(pimLanguageKey == null){
				pimLanguageKey = pimLanguagesByKey.get(instanceName  + ":" +  resultLanguage);
			}
			
			String lang = "";
			String country = "";
			if (pimLanguageKey != null) {
				// The language key is split at its first "_", "-" or space, with the country
				// before the separator and the language after it. For example, "AB_xyz" gives
				// country "AB" and language "xyz". A key without a separator is used whole as the
				// language.
				if (pimLanguageKey.contains("_")) {
					country = pimLanguageKey.substring(0, pimLanguageKey.indexOf('_'));
					lang = pimLanguageKey.substring(pimLanguageKey.indexOf('_') + 1);
				} else if (pimLanguageKey.contains("-")) {
					country = pimLanguageKey.substring(0, pimLanguageKey.indexOf('-'));
					lang = pimLanguageKey.substring(pimLanguageKey.indexOf('-') + 1);
				} else if (pimLanguageKey.contains(" ")) {
					country = pimLanguageKey.substring(0, pimLanguageKey.indexOf(' '));
					lang = pimLanguageKey.substring(pimLanguageKey.indexOf(' ') + 1);
				} else {
					lang = pimLanguageKey;
				}
			}
			// The language is applied only if it has 3 characters and is not "xxx" in any case.
			// The country is applied only if it has 2 characters, so other values leave the
			// context unchanged.
			if (lang.length() == 3 && !lang.toLowerCase().equals("xxx")) {
				context.setLanguage(lang);
			}
			if (country.length() == 2) {
				context.setCountry(country);
			}
		return context;
	}

	/**
	 * When an ISO language code setting is present, the locale format is delegated to
	 * IPIMLocaleUtils; otherwise the separator-based overload above is used. Unlike that overload,
	 * the language comes before the separator here and the country after it.
	 */
	private static Context setContext(Context context, String resultLanguage, String instanceName, IPIMIsoLanguageCode ipimIsoLanguageCode) {
		
		if(null == ipimIsoLanguageCode){
			return setContext(context, resultLanguage, instanceName);
		}

		String pimLanguageKey = pimLanguages.get(instanceName + ":" + resultLanguage);
		if(pimLanguageKey == null){
			pimLanguageKey = pimLanguagesByKey.get(instanceName  + ":" +  resultLanguage);
		}
		
		String locale = "";
		try{
			locale = IPIMLocaleUtils.getLocaleString(pimLanguageKey, null, ipimIsoLanguageCode);
		}
		catch(ConnectorException e){
			// On failure the locale stays "", so the language is empty and the country is not set.
			LOGGER.warn("", e);
		}
		
		// String.split treats the separator as a regular expression.
		String tmp[] = locale.split(ipimIsoLanguageCode.getSeparator());
		
		
		String lang = tmp[0];
		// The country is used only when the settings enable it and the locale has a second part.
		String country = IPIMLocaleUtils.useCountry(ipimIsoLanguageCode) && tmp.length > 1 ? tmp[1] : "";
		
		LOGGER.debug("##**## LANG: " + lang);
		
		
		if (IPIMLocaleUtils.checkLanguageLength(ipimIsoLanguageCode, lang) && !lang.toLowerCase().equals("xxx")) {
			context.setLanguage(lang);
		}
		if (country.length() == 2) {
			context.setCountry(country);
		}
		return context;
	}

	/**
	 * gets text object from entityItemTableRow
	 * 
	 * @return the text object
	 */
	private static Text getTextFromRowValue(EntityItemTableRow row, Object value, String entityName, EntityItemTableColumn col, ConnectorEntity conEntity, Context resContext) {
		// Converts one column value to a Text. Type checks are exact class matches. Strings get
		// their markers replaced, so "a<CRLF>b" becomes "a<br/>b". A reference gives its own id
		// and label, and a map with a "label" uses that label plus its "id" when present. Anything
		// else uses the value's text.
		Text result = null;
		EntityItemReference object = row.getObject();
		Map<String, Object> qualification = row.getQualification();
		
		if (value.getClass() == String.class) {
			String textValue = value.toString();
			textValue = textValue.replaceAll("<CRLF>", "<br/>");
			textValue = textValue.replaceAll("<PAR>", "<p>");
			textValue = textValue.replaceAll("</PAR>", "</p>");
			result = new Text(object.getId(), null, textValue, resContext, null);
		} else if (value.getClass() == EntityItemReference.class) {
			EntityItemReference eIRef = (EntityItemReference) value;
			String textValue = eIRef.getLabel();
			result = new Text(eIRef.getId(), null, textValue, resContext, null);
		} else if (value.getClass() == LinkedHashMap.class && ((LinkedHashMap) value).get("label") != null) {
			result = new Text(object.getId(), null, ((LinkedHashMap) value).get("label").toString(), resContext, null);
			if (((LinkedHashMap) value).get("id") != null) {
				result.setIdentifier(((LinkedHashMap) value).get("id").toString());
			}
		} else {
			String textValue = value.toString();
			result = new Text(object.getId(), null, textValue, resContext, null);
		}
		
		//Add Text ConnectorEntity
		if(result != null){
			// The conEntity argument is always replaced here. Each Text's connector entity is
			// "entityName columnId".
			conEntity = new ConnectorEntity();
			conEntity.setIdentifier(String.format("%s %s", entityName, col.getIdentifier()));
			result.setConnectorEntity(conEntity);
			
			if (qualification != null) {
				//add Qualifications as MetaData
				for( String key : qualification.keySet() ) {
					KeyValue metaDataKeyValue = new KeyValue();
					metaDataKeyValue.setKey("qualification:" + key); 
					metaDataKeyValue.setValue(qualification.get(key).toString());
					result.getMetaData().add(metaDataKeyValue);
				}
			}
			
			//Datatype as MetaData
			KeyValue metaDataKeyValue = new KeyValue();
			metaDataKeyValue.setKey("datatype:");
			metaDataKeyValue.setValue(col.getDataType().name());
			result.getMetaData().add(metaDataKeyValue);
		}		
		return result;
	}

	/*
	 * Looks up the article or product referenced by its number.
	 */
	private static EntityItemReference getItemFromNumber(RestClient restClient, String number,
			String referencedEntity) {

		// Resolves an item number with a bySearch query. ArticleReference searches the article's
		// supplier number, and Article2Product2GReference searches the product number. Other kinds
		// leave the query and entity empty. The first matching row's object is returned, or null
		// when nothing matches.
		EntityItemReference result = null;
		String query = "";
		String entity = "";

		ListReadRequest readRequest = restClient.createListReadRequest();
		
		ReportQuery reportQuery = new ReportQuery("bySearch");
		if (referencedEntity.equals("ArticleReference")) {
			query = "Article.SupplierAID equals \"" + number + "\"";
			entity = "Article";
			readRequest.setFields(new String[] { "Article.SupplierAID" });
		} else if (referencedEntity.equals("Article2Product2GReference")) {
			query = "Product2G.ProductNo equals \"" + number + "\"";
			entity = "Product2G";
			readRequest.setFields(new String[] { "Product2G.ProductNo" });
		}

		reportQuery.addParameterValue("query", query);
		readRequest.setPageSize(-1);
		readRequest.setMetaData(true);
		EntityItemTable itemTable = readRequest.getRootItems(entity, reportQuery);
		if (itemTable.getRows().size() > 0) {
			result = itemTable.getRows().get(0).getObject();
		}
		return result;
	}

	private static void calculateTextIdentifiers(List<IdentifierMapper> idFieldList, List<Text> texts) {
		// For each Text, appends "::" and the value of its "field:<name>" metadata for every
		// mapper in order. For example, id "42" with fields color "red" and size "L" becomes
		// "42::red::L". An empty mapper list leaves all identifiers unchanged.
		if(idFieldList.size()>0){
			for (Text t : texts) {
				String id = t.getIdentifier();
				for (IdentifierMapper idField : idFieldList) {
					// append the value of the identifier field
					KeyValue field = Utils.getKeyValueByKey(t.getMetaData(), "field:" + idField.getFieldName());
					id = id + "::" + field.getValue();				
				}
				t.setIdentifier(id);
			}
		}
	}

	//TODO create method to set dataType of text object from PIM object!
	private static void setDataTypeForText(IPIMClient ipimClient, Text result, ConnectorEntity connectorEntity) {
	}

	/**
	 * Builds noMetaData entries keyed by metaDataFields[i], with values taken from
	 * firstValuePos+i. For example, firstValuePos 10 and noMetaData 2 read values 10 and 11. A
	 * count of zero or less returns an empty list. The field array and values must be long enough,
	 * or indexing throws.
	 */
	private static List<KeyValue> fillMetaDataList(int noMetaData, String[] metaDataFields, List<Object> values, int firstValuePos) {
		List<KeyValue> result = new ArrayList<KeyValue>();
		if (noMetaData > 0) {
			KeyValue metaDataKeyValue = null;
			for (int i = 0; i < noMetaData; i++) {
				metaDataKeyValue = new KeyValue();
				metaDataKeyValue.setKey(metaDataFields[i]);
				metaDataKeyValue.setValue(values.get(firstValuePos + i).toString());
				result.add(metaDataKeyValue);
				TRACER.info("InformaticaPIMConnector", "", "added metadata {} {}", new Object[] { metaDataKeyValue.getKey(), metaDataKeyValue.getValue() });
			}
		}
		return result;
	}
}
