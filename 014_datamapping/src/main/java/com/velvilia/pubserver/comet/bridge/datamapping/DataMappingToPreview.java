/*
 * Converts a list of objects passed on by an earlier step of a plugin method chain into Comet
 * previews. objectsToPreviews looks up the plugin method by its key through the plugin manager
 * found by JNDI, reads that method's preview result properties annotation, and sends each element
 * to a create method chosen by its runtime type. The properties decide which price field becomes a
 * price preview's content and whether image paths use a media proxy. The only mutable state is the
 * naming context that each bean instance caches.
 */
package com.velvilia.pubserver.comet.bridge.datamapping;

import com.velvilia.pubserver.comet.bridge.entitydata.ImagePreview;
import com.velvilia.pubserver.comet.bridge.entitydata.Preview;
import com.velvilia.pubserver.comet.bridge.entitydata.TextPreview;
import com.velvilia.pubserver.comet.bridge.preview.CometPreviewResultProperties;
import com.velvilia.pubserver.comet.bridge.util.MappingUtils;
import com.velvilia.pubserver.comet.exception.CometException;
import com.velvilia.pubserver.plugin.PluginControlDefault;
import com.velvilia.pubserver.plugin.PluginManagerLocal;
import com.velvilia.pubserver.plugin.PluginMethod;
import com.velvilia.pubserver.plugin.annotation.PubServerMethod;
import com.velvilia.pubserver.plugin.annotation.PubServerMethodParameter;
import com.velvilia.pubserver.plugin.annotation.PubServerPlugin;
import com.velvilia.pubserver.plugin.entitydata.Bucket;
import com.velvilia.pubserver.plugin.entitydata.KeyValue;
import com.velvilia.pubserver.plugin.entitydata.MediaAsset;
import com.velvilia.pubserver.plugin.entitydata.MediaObject;
import com.velvilia.pubserver.plugin.entitydata.Price;
import com.velvilia.pubserver.plugin.entitydata.Text;
import com.velvilia.pubserver.tracing.Tracer;
import com.velvilia.pubserver.tracing.TracerFactory;
import com.velvilia.pubserver.util.ImageUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.ejb.LocalBean;
import javax.ejb.Stateless;
import javax.naming.InitialContext;
import javax.naming.NamingException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Stateless(mappedName = "com.velvilia.pubserver.comet.bridge.datamapping.DataMappingToPreview")
@LocalBean
@PubServerPlugin
/**
 * Mapping methods of entity data objects to preview objects
 */
public class DataMappingToPreview extends PluginControlDefault implements DataMappingToPreviewLocal {

	private static final Logger LOGGER =  LoggerFactory.getLogger(DataMappingToPreview.class);
	private static final Tracer TRACER = TracerFactory.getTracer(DataMappingToPreview.class);
	
	/**
	 * Created on the first lookup and reused by this instance afterwards; it stays null if its
	 * construction throws.
	 */
	private InitialContext initialContext = null;
	
	/**
	 * Looks up the kernel plugin manager by its global JNDI name on every call. On a
	 * NamingException it logs the error and returns null.
	 */
	private PluginManagerLocal getPluginManager() {
		PluginManagerLocal pm = null;
		try {
			if (initialContext == null) {
				initialContext = new InitialContext();
			}
			pm = (PluginManagerLocal)initialContext.lookup("java:global/PubServerKernel/PluginManager!com.velvilia.pubserver.plugin.PluginManagerLocal");
		} catch (NamingException e) {
			LOGGER.error("FATAL ERROR: Failed to lookup PluginManager., reason='" + e.getMessage() + "'", e);
		}
		return pm;		
	}


	/**
	 * Output keeps the order of the input. A media asset adds one image preview per media object,
	 * which may be none; every other element adds exactly one preview.
	 */
	@PubServerMethod (
			type = PluginMethod.MethodType.DATA_MAPPING,
			description = "Standard mapping from Objects to Comet3 previews"			
			)
	public List<Preview> objectsToPreviews(@PubServerMethodParameter(
			name = "inputList",
			defaultValue = "<Entity.ResultList>",
			description = "An object list retrieved from a preview statement call"
			) List<?> inputList, 
			@PubServerMethodParameter(
					name = "methodKey",
					defaultValue = "<Method.Key>",
					description = "Key of the plugin method"
					) String methodKey) throws CometException {
		TRACER.info(getClass().getSimpleName()+".objectsToPreview()", "",  "inputList={}, methodKey={}", inputList, methodKey);

		// A null list is rejected, while an empty list gives an empty result.
		if (inputList == null) {
			throw new CometException(this, "Illegal result from previous method in processing chain. The input list must not be null.");
		}
		
		LOGGER.info("Processing result of method "+methodKey);
		
		PluginMethod method = getPluginManager().getPluginMethodByKey(methodKey);
		// The price and media mappers treat a null properties value as "use the list price" and
		// "use the media proxy".
		CometPreviewResultProperties properties = method.getAnnotation(CometPreviewResultProperties.class);
		List<Preview> result = new ArrayList<>();
		for (Object obj : inputList) {
			LOGGER.info("Object '"+obj+"' in result list of type '"+obj.getClass()+"'");
			// The first matching branch wins, so an object that fits more than one of these types
			// is mapped by the earliest check.
			if (obj instanceof MediaAsset) {
				result.addAll(createPreviewsFromMediaAsset((MediaAsset)obj, properties));
			} else if (obj instanceof Text) {
				result.add(createPreviewFromText((Text)obj, properties));
			} else if (obj instanceof Price) {
				result.add(createPreviewFromPrice((Price)obj, properties));
			} else if (obj instanceof KeyValue) {
				result.add(createPreviewFromKeyValue((KeyValue)obj, properties));
			} else if (obj instanceof Bucket) {
				result.add(createPreviewFromBucket((Bucket)obj, properties));
			} else if (obj instanceof Preview) {
				// Objects that are already previews are passed through unchanged.
				result.add((Preview)obj);
			} else {
				// Any other type becomes a generic text preview.
				result.add(createPreviewFromObject(obj));
			}
		}
		return result;		
	}
	
	/**
	 * Utility method to create previews for unknown objects
	 */
	private Preview createPreviewFromObject(Object obj) {
		// Name and text both take the object's string form; no ids are set.
		TextPreview result = new TextPreview();
		result.setName(obj+"");
		result.setText(obj+"");
		result.setDescription("Unkown object type, class='"+obj.getClass()+"'");
		return result;
	}

	/**
	 * The numeric ids are always 1, 0, 0, so only the string id from MappingUtils tells texts
	 * apart. For entity text id T1 and string id abc, the name becomes "T1 [1, 0, 0, abc]". The
	 * result properties are not used.
	 */
	public Preview createPreviewFromText(Text in, CometPreviewResultProperties resultProperties) throws CometException {
		TextPreview result = new TextPreview();
		result.setId(1);
		result.setId2(0);
		result.setId3(0);
		
		result.setStringId(MappingUtils.createTextId(in, null));
		
		result.setName(in.getEntityTextId()+" "+previewId(result));
		result.setText(in.getText());
		// The description reads the context and the entity, and shows a null or empty version as
		// UNVERSIONED.
		String description = "Language: "+in.getContext().getLanguage()+
				" Country: "+in.getContext().getCountry()+
				" Entity: "+in.getEntity().getIdentifier()+
				" Version: "+versionString(in.getVersion());
		result.setDescription(description);
		return result;
	}
	
	/**
	 * Same scheme as the text mapping, but the bucket label serves as both the name prefix and the
	 * text.
	 */
	public Preview createPreviewFromBucket(Bucket in, CometPreviewResultProperties resultProperties) throws CometException {
		TextPreview result = new TextPreview();
		result.setId(1);
		result.setId2(0);
		result.setId3(0);
		
		result.setStringId(MappingUtils.createBucketId(in, null));
		
		result.setName(in.getLabel()+" "+previewId(result));
		result.setText(in.getLabel());
		String description = "Language: "+in.getContext().getLanguage()+
				" Country: "+in.getContext().getCountry()+
				" Entity: "+in.getEntity().getIdentifier()+
				" Version: "+versionString(in.getVersion());
		result.setDescription(description);
		return result;
	}
	
	/**
	 * The name comes from the key label and the text from the value. The description also carries
	 * the key and its symbol.
	 */
	public Preview createPreviewFromKeyValue(KeyValue in, CometPreviewResultProperties resultProperties) throws CometException {
		TextPreview result = new TextPreview();
		result.setId(1);
		result.setId2(0);
		result.setId3(0);
		
		result.setStringId(MappingUtils.createKeyValueId(in, null));
		
		result.setName(in.getKeyLabel()+" "+previewId(result));
		result.setText(in.getValue());
		String description = "Language: "+in.getContext().getLanguage()+
				" Country: "+in.getContext().getCountry()+
				" Entity: "+in.getEntity().getIdentifier()+
				" Key: "+in.getKey()+
 				" Symbol: "+in.getKeySymbol()+
 				" Version: "+versionString(in.getVersion());
		result.setDescription(description);
		return result;
	}

	/**
	 * The preview's content is a single price field picked by the result properties, and the
	 * description always shows currency, item price and list price.
	 */
	public Preview createPreviewFromPrice(Price in, CometPreviewResultProperties resultProperties) throws CometException {
		TextPreview result = new TextPreview();
		result.setId(1);
		result.setId2(0);
		result.setId3(0);
		
		result.setStringId(MappingUtils.createPriceId(in, null));
		
		result.setName(in.getLabel()+" "+previewId(result));
		
		// The list price is used when no properties are given, and the default branch also falls
		// back to it.
		CometPreviewResultProperties.PriceProperty priceProperty = CometPreviewResultProperties.PriceProperty.LISTPRICE;
		String pricePropertyValue = "";
		if (resultProperties != null) {
			priceProperty = resultProperties.priceProperty();
		}
		switch (priceProperty) {
		case AMOUNT:
			pricePropertyValue = in.getAmount();
			break;
		case CURRENCY:
			pricePropertyValue = in.getCurrency();
			break;
		case ITEMPRICE:
			pricePropertyValue = in.getItemPrice();
			break;
		case LABEL:
			pricePropertyValue = in.getLabel();
			break;
		case LISTPRICE:
			pricePropertyValue = in.getListPrice();
			break;
		case MINORDERQUANTITY:
			pricePropertyValue = in.getMinOrderQuantity();
			break;
		case OLDITEMPRICE:
			pricePropertyValue = in.getOldItemPrice();
			break;
		case OLDPRICE:
			pricePropertyValue = in.getOldPrice();
			break;
		case PACKAGINGUNIT:
			pricePropertyValue = in.getPackagingUnit();
			break;
		case PRICE:
			pricePropertyValue = in.getPrice();
			break;
		case PRICEUNIT:
			pricePropertyValue = in.getPriceUnit();
			break;
		case QUANTITYOFPACKAGINGUNIT:
			pricePropertyValue = in.getQuantityOfPackingUnit();
			break;
		// The validity dates are turned into text by concatenation, so a missing value becomes the
		// text "null".
		case VALIDFROM:
			pricePropertyValue = in.getValidFrom()+"";
			break;
		case VALIDTO:
			pricePropertyValue = in.getValidTo()+"";
			break;
		default:
			pricePropertyValue = in.getListPrice();
			break;
		}
		// Unlike the other text mappers, this one puts the value in the content, and the text
		// stays unset.
		result.setContent(pricePropertyValue);
		
		String description = "Language: "+in.getContext().getLanguage()+
				" Country: "+in.getContext().getCountry()+
				" Currency: "+in.getCurrency()+
 				" Item Price: "+in.getItemPrice()+
 				" List Price: "+in.getListPrice()+
 				" Version: "+versionString(in.getVersion());
		result.setDescription(description);
		return result;
	}
	
	/**
	 * Builds one image preview per media object. All of them share the asset's string id and name,
	 * so only the description and image fields tell them apart. A null media object list yields an
	 * empty list.
	 */
	public List<Preview> createPreviewsFromMediaAsset(MediaAsset asset, CometPreviewResultProperties resultProperties) throws CometException {
		// The media proxy is on unless the properties turn it off.
		boolean useMediaProxy = true;
		if (resultProperties != null) {
			useMediaProxy = resultProperties.useMediaProxy();
		}
		List<Preview> result = new ArrayList<>();
		if (asset.getMediaObjects() != null) {
			for (MediaObject obj : asset.getMediaObjects()) {
				ImagePreview preview = new ImagePreview();
				preview.setId(1);
				preview.setId2(0);
				preview.setId3(0);
				
				preview.setStringId(MappingUtils.createMediaAssetId(asset, null));
				
				preview.setName(asset.getLabel()+" ["+asset.getIdentifier()+"]");
				// The first line is the id tuple. The second line gives media, file name and type,
				// for example "jpg [a.jpg (t)]".
				preview.setDescription(previewId(preview)+"\n"+obj.getMedia()+" ["+obj.getFilename()+" ("+obj.getType()+")]");
				Map<String, Object> metaInfo = null;
				// If no image info is found, the direct path is used even when the proxy was
				// requested.
				metaInfo = ImageUtils.getMediaAssetImageInfo(asset, obj.getFullpath());
				if (useMediaProxy && (metaInfo != null)) {
					// add proxy path
					MappingUtils.MediaObjectInfo objectInfo = MappingUtils.MediaObjectInfo.createDataInfo(asset, obj);
					// Each value is parsed from its string form, so a missing key gives "null" and
					// fails. The fields parsed before the failure keep their values, the rest stay
					// unset, and the image path is still assigned.
					try {
						preview.setImageColorDepth(Integer.parseInt(metaInfo.get("colordepth")+""));
						preview.setImageWidth(Integer.parseInt(metaInfo.get("width")+""));
						preview.setImageHeight(Integer.parseInt(metaInfo.get("height")+""));
						// The resolution is parsed as a double and truncated, so 299.7 becomes
						// 299.
						preview.setImageResolution((int)Double.parseDouble(metaInfo.get("resolution")+""));
					} catch (NumberFormatException e) {
					}
					preview.setImagePath(objectInfo.getClientURI());
				} else {
					// add direct path
					preview.setImagePath(obj.getFullpath());
				}
				// The format comes from the media value in both the proxy branch and the direct
				// branch.
				preview.setImageFormat(obj.getMedia());
				result.add(preview);
			}
		}
		return result;
	}

	/**
	 * Formats ids 1, 0, 0 with string id x as "[1, 0, 0, x]", which the mappers use in names and
	 * descriptions.
	 */
	private static String previewId(Preview preview) {
		return "["+preview.getId()+", "+preview.getId2()+", "+preview.getId3()+", "+preview.getStringId()+"]";
	}

	private static String versionString(String version) {
		// Both null and "" map to UNVERSIONED; any other value is returned as is.
		return version != null && !version.isEmpty() ? version : "UNVERSIONED";
	}


}
