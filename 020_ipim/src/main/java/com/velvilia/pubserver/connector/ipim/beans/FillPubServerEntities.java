/*
 * Builds and enriches publication-server entities from a PIM REST service in two ways: it resolves
 * a StructureGroup bucket's parent bucket id with two list-read requests, and it turns media
 * identifiers into MediaAsset objects that carry MediaObject entries, optionally with subtitle
 * texts. All methods are static and work through the passed IPIMClient, whose byte buffer
 * (getBaos) is reset before a request and traced after it. Callers pass in a media asset map so
 * that repeated calls for the same key append media objects to one shared asset instead of
 * creating duplicates.
 */
package com.velvilia.pubserver.connector.ipim.beans;

import com.heiler.pim.webservice.client.EntityItemReference;
import com.heiler.pim.webservice.client.RestClientException;
import com.heiler.pim.webservice.client.list.EntityItemTable;
import com.heiler.pim.webservice.client.list.EntityItemTableRow;
import com.heiler.pim.webservice.client.list.ListReadRequest;
import com.heiler.pim.webservice.client.list.ReportQuery;
import com.heiler.pim.webservice.client.media.MediaRequest;
import com.velvilia.pubserver.connector.ipim.IPIMConnector;
import com.velvilia.pubserver.connector.ipim.pojos.IPIMClient;
import com.velvilia.pubserver.connector.ipim.pojos.IPIMConnectorEntity;
import com.velvilia.pubserver.plugin.entitydata.Bucket;
import com.velvilia.pubserver.plugin.entitydata.ConnectorEntity;
import com.velvilia.pubserver.plugin.entitydata.Context;
import com.velvilia.pubserver.plugin.entitydata.MediaAsset;
import com.velvilia.pubserver.plugin.entitydata.MediaObject;
import com.velvilia.pubserver.plugin.entitydata.Text;
import com.velvilia.pubserver.plugin.exception.ConnectorException;
import com.velvilia.pubserver.plugin.exception.DataSourceException;
import com.velvilia.pubserver.tracing.Tracer;
import com.velvilia.pubserver.tracing.TracerFactory;

import java.io.File;
import java.net.URL;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FillPubServerEntities {
	
	/**
	 * Both the logger and the tracer are registered under IPIMConnector, so output from these
	 * helpers appears in that connector's categories.
	 */
	protected static final Logger LOGGER = LoggerFactory.getLogger(IPIMConnector.class);
	protected static final Tracer TRACER = TracerFactory.getTracer(IPIMConnector.class, "IPIMConnector");


	/**
	 * Sets the same parent id on every bucket in the list.
	 */
	public static void setParentBucketId(List<Bucket> childs,String parentBucketId) {
		for (Bucket child : childs ) {
			child.setParentBucketId(parentBucketId);
		}
	}
		
	/**
	 * Parses the bucket's connector entity and dispatches on its entity name; a name other than
	 * StructureGroup, Product2G or Article leaves the bucket unchanged.
	 */
	public static void fillParentBucketId (IPIMClient ipimClient,Bucket bucket,String qualificationFilter) throws DataSourceException {

		IPIMConnectorEntity conEntity = Parser.parseConnectorEntity(bucket.getConnectorEntity());
		String ipimEntity = conEntity.entityName;
		
		if (ipimEntity.equals("StructureGroup")) {
			fillParentOfStructureGroup(ipimClient, bucket, conEntity,qualificationFilter);
		}
		else if (ipimEntity.equals("Product2G")) {
			fillParentOfProduct2G(ipimClient, bucket, conEntity);
		}
		else if (ipimEntity.equals("Article")) {
			fillParentOfArticle(ipimClient, bucket, conEntity);
		}
	}
	
	/**
	 * Works in two steps: a byItems read of the bucket's own item returns its ParentIdentifier and
	 * StructureProxy, filtered by the qualification filter; a bySearch query inside that structure
	 * then finds the item whose Identifier equals the parent identifier, and that item's id
	 * becomes the bucket's parent id.
	 */
	public static void fillParentOfStructureGroup(IPIMClient ipimClient,Bucket bucket,IPIMConnectorEntity conEntity,String qualificationFilter) {
		String parentBucketIdentifier = "";
		String parentPIMIdentifier = "";		
		String structureProxy = "";

		
		ReportQuery reportQuery = new ReportQuery("byItems");
		reportQuery.addParameterValue("items", bucket.getIdentifier());
		
		ListReadRequest request =  ipimClient.getRestClient().createListReadRequest();
		
		request.setFields(new String[]{"StructureGroup.ParentIdentifier","StructureGroup.StructureProxy"});

		Context context = bucket.getContext() != null ? bucket.getContext() : new Context();
		
		request.setMetaData(true);
		request.setQualificationFilters(new String[] {qualificationFilter});

		EntityItemTable resultTable = request.getRootItems(conEntity.entityName,  reportQuery);
		
		TRACER.info( "InformaticaPIMConnector", "", ipimClient.getBaos().toString());
		
		if (resultTable.getRowCount() > 0) {
			List<Object> values = resultTable.getRows().get(0).getValues();
			
			// The service may return the value either as an EntityItemReference, whose id is
			// taken, or as a plain value, whose string form is taken.
			if (values.get(0).getClass() == EntityItemReference.class) {
				parentPIMIdentifier = ((EntityItemReference)values.get(0)).getId();
			} else {
				parentPIMIdentifier = values.get(0).toString();
			}

			// The structure proxy is read only when a second column is present; otherwise it stays
			// "" and the search below runs with an empty structure.
			if (values.size() > 1)  {
				if (values.get(1).getClass() == EntityItemReference.class) {
					structureProxy = ((EntityItemReference)values.get(1)).getId();
				} else {
					structureProxy = values.get(1).toString();
				}
			}
			TRACER.info( "InformaticaPIMConnector", "", "Found  parentPIMIdentifier={}, structureProxy={}",parentPIMIdentifier,structureProxy);
		}

		reportQuery = new ReportQuery("bySearch");
		reportQuery.addParameterValue("structure", structureProxy);
		// For example, a parent identifier G10 gives the query StructureGroup.Identifier equals
		// "G10", searched in the structure read above.
		reportQuery.addParameterValue("query", "StructureGroup.Identifier equals \"" + parentPIMIdentifier + "\"");
		request =  ipimClient.getRestClient().createListReadRequest();
		ipimClient.getBaos().reset();
		resultTable = request.getRootItems(conEntity.entityName,  reportQuery);
		
		TRACER.info( "InformaticaPIMConnector", "", ipimClient.getBaos().toString());

		// If either request finds no rows, parentBucketIdentifier stays "", and the bucket's
		// parent id is overwritten with "".
		if (resultTable.getRowCount() > 0) {
			EntityItemReference parent = resultTable.getRows().get(0).getObject();
			parentBucketIdentifier = parent.getId();
			TRACER.info( "InformaticaPIMConnector", "", "Found  parentBucketIdentifier={}",parentBucketIdentifier);
		}
		bucket.setParentBucketId(parentBucketIdentifier);
		TRACER.info( "InformaticaPIMConnector", "", "Set  parentBucketIdentifier={}",parentBucketIdentifier);
	}


	public static void fillParentOfProduct2G(IPIMClient ipimClient,Bucket bucket,IPIMConnectorEntity conEntity) {		
	}
		
	public static void fillParentOfArticle(IPIMClient ipimClient,Bucket bucket,IPIMConnectorEntity conEntity) {	
	}
	
	/**
	 * Looks up the identifying value of the asset's bucket item, searches the sub-entity rows of
	 * items with that value in the context's language, and stores each non-empty first column as a
	 * Text carrying the given context. The column read depends on the entity: a description for
	 * Article and Product2G, alternate text for StructureGroup.
	 */
	public static void fillMediaAssetSubtitles(IPIMClient ipimClient,
			String bucketId,
			MediaAsset mediaAsset, 
			IPIMConnectorEntity conEntity,
			Context context,
			String qualificationFilterFromId,
			String qualificationsStr,
			String instanceName) throws DataSourceException, ConnectorException {
		
			List<Text> subTitles = new LinkedList<>();

			String identifyingField = getIdentifyingField(conEntity);
			
			String identifyingValue = getIdentifyingValue(ipimClient,mediaAsset,conEntity,context,identifyingField,instanceName);
			
			String query = identifyingField + " equals \"" + identifyingValue + "\"";
			
			ReportQuery reportQuery = new ReportQuery("bySearch");
			reportQuery.addParameterValue("query", query);
			
			ListReadRequest request = ipimClient.getRestClient().createListReadRequest();
			if (conEntity.entityName.equals("Article")) {
				request.setFields(new String[]{"ArticleMediaAssetLang.Description"});
			}
			if (conEntity.entityName.equals("Product2G")) {
				request.setFields(new String[]{"Product2GMediaAssetLang.Description"});
			}
			
			if (conEntity.entityName.equals("StructureGroup")) {
				request.setFields(new String[]{"StructureGroupMediaAssetLang.AlternateText"});
				// the structure is encoded after '@' in the bucket id
				String [] split = bucketId.split("@");
				String structure = "";
				// A bucket id without '@' leaves the structure parameter empty.
				if (split.length > 1) {
					structure = split[1];
				}
				reportQuery.addParameterValue("structure", structure);	
			}
			
			// replace removes every "QT:" occurrence, not only a leading one.
			qualificationFilterFromId = qualificationFilterFromId.replace("QT:","");

			// Example: with qualificationsStr "", language de and filter "QT:channel(web)", the
			// result is "language(de),channel(web)"; with qualificationsStr "x(y)" it is
			// "x(y),language(de),channel(web)".
			if (qualificationsStr.length() > 0) {
				qualificationsStr += String.format(",language(%s)", context.getLanguage());
			} else {
				qualificationsStr = String.format("language(%s)", context.getLanguage());
			}
			qualificationsStr = qualificationsStr + "," + qualificationFilterFromId;

			request.setMetaData(true);
			request.setQualificationFilters(new String[] {qualificationsStr});
	
			ipimClient.getBaos().reset();
			EntityItemTable resultTable = request.getSubItems(conEntity.entityName,conEntity.subEntityName,  reportQuery);		
			TRACER.info( "InformaticaPIMConnector", "", ipimClient.getBaos().toString());
			
			if (resultTable.getRowCount() > 0) {
				for (int row=0; row < resultTable.getRowCount(); row++) {
					List<Object> values = resultTable.getRows().get(row).getValues();

					// A row is skipped unless its first value is a non-empty String, so
					// references, numbers and nulls add no subtitle.
					if (values.isEmpty() || values.get(0) == null || values.get(0).getClass() != String.class || values.get(0).toString().isEmpty()) {
						continue;
					}
					Text subTitle = new Text();
					subTitle.setText(values.get(0).toString());
					TRACER.info( "InformaticaPIMConnector", "","found subtitle={}",subTitle.getText());
					subTitle.setContext(context);
					subTitles.add(subTitle);
					
				}
			
			}
			// The asset's texts are replaced by the new list, which is empty when nothing matched.
			mediaAsset.setTexts(subTitles);

	}

	/**
	 * Reads the identifying field of the asset's bucket item with an unpaged byItems request,
	 * converts the table to texts and returns the first text; null when no text comes back. A
	 * RestClientException becomes a DataSourceException, and any other exception becomes a
	 * ConnectorException; the more specific catch must stay first.
	 */
	private static String getIdentifyingValue(IPIMClient ipimClient, MediaAsset mediaAsset, IPIMConnectorEntity conEntity,
			Context context, String identifyingField,String instanceName) throws DataSourceException, ConnectorException {
		String id = mediaAsset.getBucketId();
		String result = null;
		try {
			ReportQuery reportQuery = new ReportQuery("byItems");
			reportQuery.addParameterValue("items",new EntityItemReference[] { new EntityItemReference(id) });
			ListReadRequest readRequest = ipimClient.getRestClient().createListReadRequest();
			readRequest.setFields(new String[] {identifyingField});
			readRequest.setPageSize(-1);
			readRequest.setMetaData(true);
			ipimClient.getBaos().reset();
			EntityItemTable textTable =  readRequest.getRootItems(conEntity.entityName,reportQuery);
			TRACER.info( "InformaticaPIMConnector", "", ipimClient.getBaos().toString());
			LOGGER.trace("getIdentifyingValue: {}", ipimClient.getBaos().toString());
			ConnectorEntity connectorEntity = mediaAsset.getConnectorEntity();
			List<Text> texts = IPIMRestToPubServerEntity.itemTableToTextList(textTable,connectorEntity,conEntity.entityName,context,instanceName,ipimClient.getIpimIsoLanguageCode());
			if (texts != null && !texts.isEmpty()) {
				result = texts.get(0).getText();
			}
			
		}
		catch (RestClientException e) {			
			LOGGER.warn("" , e);
			throw new DataSourceException(FillPubServerEntities.class, "IPIM REST Error: " + e.getMessage(), e);
		}
		catch (Exception c) {
			LOGGER.warn("" , c);
			throw new ConnectorException(FillPubServerEntities.class, "IPIM Connector Error: " + c.getMessage(), c);
		}
		
		TRACER.info( "InformaticaPIMConnector", "", "getIdentifyingValue result={}",result);
		return result;
	}

	/**
	 * Falls back to entityName + ".Identifier", e.g. "Item.Identifier" for an entity named Item.
	 */
	private static String getIdentifyingField(IPIMConnectorEntity conEntity) {
		String result = null;
		
		if (conEntity.entityName.equals("Article")) {
			result= "Article.SupplierAID";
		}
		else if (conEntity.entityName.equals("Product2G")) {
			result=  "Product2G.ProductNo";
		}
		else if (conEntity.entityName.equals("StructureGroup")) {
			result= "StructureGroup.Identifier";
		}
		else {
			result= conEntity.entityName + ".Identifier";
		}
		
		return result;
	}
	
	/**
	 * Adds one MediaObject for mediaIdentifier to the asset stored under that identifier in mas,
	 * creating and registering the asset on first use. An empty identifier adds nothing.
	 */
	public static void makeMediaAssetAndMediaObject(
			IPIMClient ipimClient,
			String mediaIdentifier, 
			IPIMConnectorEntity conEntity,
			String bucketId,
			Context context,
			String map_type,
			String map_quality,
			HashMap<String, MediaAsset> mas,
			String qualificationFilterFromId,
			String qualificationFilter,
			String instance_name,
			Boolean useSimpleFileMediaSystem) throws DataSourceException, ConnectorException {
		
		if (mediaIdentifier.isEmpty()) {
			return;
		}
		// When no quality is given, the entity's "quality" qualifier is used, and "originalimage"
		// is used when that qualifier is "".
		if (map_quality == null || "".equals(map_quality)) {
			String conEntityQuality = conEntity.getQualifierByKey("quality");
			map_quality = "".equals(conEntityQuality) ? "originalimage" : conEntityQuality;
		}
		URL mediaAssetUrl = null;

		String path = "";
		String fileName = "";
		
		// In simple file mode the identifier itself is the file name, and the path and URL stay
		// null.
		if (useSimpleFileMediaSystem) {
			fileName = mediaIdentifier;
			path = null;
			mediaAssetUrl = null;
			TRACER.info( "InformaticaPIMConnector", "", "useSimpleFileMediaSystem: fileName = {}",fileName);
		}
		else {
			MediaRequest mediaRequest = ipimClient.getRestClient().createMediaRequest();
			ipimClient.getBaos().reset();		
			try {
				mediaAssetUrl = mediaRequest.getMediaAssetLocation(mediaIdentifier, map_quality);
				TRACER.info( "InformaticaPIMConnector", "", ipimClient.getBaos().toString());
			}
			catch (Exception e) {
				LOGGER.trace("Exception in getMediaAssetLocation: ignore media document.");
				// Any failure to resolve the location drops this media: nothing is created or
				// added.
				return;
			}
			
			TRACER.info( "InformaticaPIMConnector", "", "URL = {}",mediaAssetUrl.toExternalForm());
			TRACER.info( "InformaticaPIMConnector", "", "URL.toString = {}",mediaAssetUrl.toString());
			// The URL path is split into directory and file name, e.g. /media/img/a.jpg gives path
			// /media/img and fileName a.jpg.
			path =  mediaAssetUrl.getPath();
			TRACER.info( "InformaticaPIMConnector", "", "path = {}",path);
			File f = new File(path);
			if (f != null) {
				fileName = f.getName();
				path = f.getParent();
			
			}
			TRACER.info( "InformaticaPIMConnector", "", "fileName = {}",fileName);
		}
		MediaAsset mediaAsset;
		// A reused asset keeps its identifier, context and texts from its first creation; only a
		// new media object is appended.
		if (mas.containsKey(mediaIdentifier)) {
			mediaAsset = mas.get(mediaIdentifier);
		}
		else {
			mediaAsset = new MediaAsset();
			mediaAsset.setIdentifier(mediaIdentifier + ":" + bucketId);
			mediaAsset.setLabel(mediaIdentifier);
			
			// The bucket id "unknown" means the asset gets no bucket id, and subtitle lookup is
			// skipped, since it needs the bucket item.
			if (!bucketId.equals("unknown")) {
				mediaAsset.setBucketId(bucketId);
			}
			mediaAsset.setConnectorEntity(conEntity.connectorEntity);
			mediaAsset.setContext(context);

			if (! bucketId.equals("unknown") && ipimClient.isAutomaticMediaAssetSubTitles()) {
		 		fillMediaAssetSubtitles(ipimClient,bucketId,mediaAsset, conEntity,context,qualificationFilterFromId,qualificationFilter,instance_name);
			}
			
			mas.put(mediaIdentifier, mediaAsset);
		}
		
		MediaObject mo = new MediaObject();
		mo.setUrl(mediaAssetUrl != null ? mediaAssetUrl.toExternalForm() : null);
		mo.setPath(path);
	
		mo.setType(map_type);
		mo.setMedia(map_quality);
		mo.setFilename(fileName);
		
		mediaAsset.getMediaObjects().add(mo);
	
	}
	
	/**
	 * Variant that keys the map by mediaIdentifier plus res_LK_Int_01, e.g. "M1:2", and uses
	 * res_LK_Int_01 as the asset's sequence. Any exception is caught and not rethrown, so a failed
	 * location lookup leaves this call with no asset and no media object.
	 */
	public static void getMediaAssetAndObjectFromMediaIdentifier(IPIMClient ipimClient,Boolean useSimpleFileMediaSystem,String mediaIdentifier,String map_quality,String map_type,int res_LK_Int_01,IPIMConnectorEntity conEntity,
			String bucketId,
			Context context, String qualificationsStr, Map<String, MediaAsset> mediaAssetMap) {
		
		try {
			if (mediaIdentifier.length() > 0) {
				URL mediaAssetUrl = null;
		
				String path = "";
				String fileName = "";
				
				if (useSimpleFileMediaSystem) {
					fileName = mediaIdentifier;
					TRACER.info( "InformaticaPIMConnector", "", "useSimpleFileMediaSystem: fileName = {}",fileName);
				}
				else {
					ipimClient.getBaos().reset();
					MediaRequest mediaRequest = ipimClient.getRestClient().createMediaRequest();
					
					// Without a quality no location is requested, leaving the path and file name
					// "".
					if (map_quality != null) {
						mediaAssetUrl = mediaRequest.getMediaAssetLocation(mediaIdentifier, map_quality);
						// The media share point is prefixed to the URL path, so the path points
						// into that share rather than to the URL's host.
						path = ipimClient.getMediaAssetSharePoint() + mediaAssetUrl.getPath();
						File f = new File(path);
						if (f != null) {
							fileName = f.getName();
						}
		            }
					
					if (ipimClient.isTrace()) {
						LOGGER.trace("getMediaAssetAndObjectFromMediaIdentifier: {}",ipimClient.getBaos().toString());
					}
				}
				MediaAsset mediaAsset;
				if (mediaAssetMap.containsKey(mediaIdentifier + ":" + res_LK_Int_01)) {
					mediaAsset = mediaAssetMap.get(mediaIdentifier + ":" + res_LK_Int_01);
				}
				else {
					mediaAsset = new MediaAsset();
					// The identifier includes the qualifications string, so the same media in
					// different qualifications gets distinct identifiers.
					mediaAsset.setIdentifier(mediaIdentifier + ":" + bucketId + ":" + qualificationsStr);
					mediaAsset.setLabel(mediaIdentifier + ":" + bucketId );
					mediaAsset.setBucketId(bucketId);
					mediaAsset.setConnectorEntity(conEntity.connectorEntity);
					mediaAsset.setContext(context);
					mediaAsset.setSequence(res_LK_Int_01);
				
					
					mediaAssetMap.put(mediaIdentifier + ":" + res_LK_Int_01, mediaAsset);
				}
				
				MediaObject mo = new MediaObject();
				// The URL field holds the media identifier itself, not the resolved location.
				mo.setUrl(mediaIdentifier);
				mo.setPath(path);
			
				mo.setType(map_type);
				mo.setMedia(map_quality);
				mo.setFilename(fileName);
				
				mediaAsset.getMediaObjects().add(mo);
				
			}
		}
		catch (Exception e) {
			
		}
		

	}
}
