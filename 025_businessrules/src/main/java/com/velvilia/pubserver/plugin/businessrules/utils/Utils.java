/*
 * Static helpers for business-rule plugins: copying loosely typed input lists, finding spread IDs
 * and buckets, splitting placeholder string ids, parsing dates, building OK or error results, and
 * loading document parameters. getDocumentParamaters calls getParamsForDocument, which fetches a
 * parameter map from the comet data bean through the service locator. It then calls getKeyValues,
 * which turns each map entry into a KeyValue with a generated identifier.
 */
package com.velvilia.pubserver.plugin.businessrules.utils;

import com.velvilia.pubserver.cometserver.businessrulesmanager.input.BusinessRuleResultStatus;
import com.velvilia.pubserver.cometserver.businessrulesmanager.input.BusinessRulesInputData;
import com.velvilia.pubserver.cometserver.businessrulesmanager.model.BusinessRule;
import com.velvilia.pubserver.cometserver.businessrulesmanager.result.BusinessRuleResult;
import com.velvilia.pubserver.cometserver.businessrulesmanager.result.ResultObjectType;
import com.velvilia.pubserver.cometserver.businessrulesmanager.utils.BusinessRulesUtils;
import com.velvilia.pubserver.plugin.entitydata.Bucket;
import com.velvilia.pubserver.plugin.entitydata.Context;
import com.velvilia.pubserver.plugin.entitydata.KeyValue;
import com.velmedex.server.ejb.amf.result.AMFElement;
import com.velmedex.server.ejb.cometData.CometDataLocal;
import com.velmedex.server.exception.ServerException;
import com.velmedex.server.utils.CometServer4ServiceLocator;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Utils {
    
    private static final CometServer4ServiceLocator.ServiceLocatorEnum cometServer4ServiceLocator = CometServer4ServiceLocator.ServiceLocatorEnum.INSTANCE;

    /**
     * Throwing here blocks instantiation even through reflection; all members are static.
     */
    private Utils() {
        throw new IllegalStateException("Utility class");
    }

    private static final Logger logger = LoggerFactory.getLogger(Utils.class);

    /**
     * Copies the elements into a new ArrayList with an unchecked cast, so a wrong element type
     * only shows up as a ClassCastException where the caller reads an element; null input gives an
     * empty list.
     */
    public static <E> List<E> getList(List<?> list) {
        List<E> res = new ArrayList<>();
        if (list != null) {
            for (Object o : list) {
                res.add((E) o);
            }
        }
        return res;
    }
    
    /**
     * Returns the parent spread ID of the first element whose parent group ID equals groupId, or 0
     * if none matches; a non-numeric groupId throws NumberFormatException unless the element list
     * is empty.
     */
    public static int getSpreadIdByFrame(BusinessRulesInputData inputData, String groupId) {
        List<AMFElement> elements = Utils.getList(inputData.getAMFElements());
        for (AMFElement element : elements) {
            if (element.getParents_groupID() == Integer.parseInt(groupId)) {
                return element.getParents_spreadID();
            }
        }
        return 0;
    }
    
    public static PlaceholderStringId getPlaceholderStringId(String stringId) {
        PlaceholderStringId placeholderStringId = new PlaceholderStringId();
        String[] ids;
        
        placeholderStringId.setStringId(stringId);
        // String.split drops trailing empty parts, so an eight-part id ending in empty fields,
        // such as "a#b#c#d#e###", yields five parts and is read as the short form.
        ids = stringId.split("#");
        if (ids.length == 8) {
            placeholderStringId.setId(ids[0]);
            placeholderStringId.setGroupId(ids[1]);
            placeholderStringId.setEntityId(ids[2]);
            placeholderStringId.setEntityClass(ids[3]);
            placeholderStringId.setParentId(ids[4]);
            placeholderStringId.setParentGroupId(ids[5]);
            placeholderStringId.setParentEntityId(ids[6]);
            placeholderStringId.setParentEntityClass(ids[7]);
        }
        // Example: "7#12#3#Frame#5" sets id 7, groupId 12, entityId 3, entityClass Frame and
        // parentId 5; any other part count leaves every field except stringId empty.
        if (ids.length == 5) {
            placeholderStringId.setId(ids[0]);
            placeholderStringId.setGroupId(ids[1]);
            placeholderStringId.setEntityId(ids[2]);
            placeholderStringId.setEntityClass(ids[3]);
            placeholderStringId.setParentId(ids[4]);
        }
        
        return placeholderStringId;
    }
    
    /**
     * Returns null rather than an empty list when the lookup fails, including when no comet data
     * bean is available, because the null map then makes getKeyValues throw a NullPointerException
     * that is caught here.
     */
    public static List<KeyValue> getDocumentParamaters(String sessionId, String documentID) {
        String prefix;
        String entityKeyValueId;
        Map<String, String> params;
        List<KeyValue> result = null;

        try {
            params = Utils.getParamsForDocument(sessionId, documentID);
            prefix = "DocumentParam";
            entityKeyValueId = "DocumentParam";
            result = Utils.getKeyValues(params, prefix, documentID, entityKeyValueId);
        } catch (NullPointerException | ServerException e) {
            // ignore
        }
        return result;
    }
    
    public static Date stringToDate(String dateString, Locale locale) {
        DateFormat format = null;
        Date date = null;
        // Only exactly Locale.GERMAN or Locale.ENGLISH selects a pattern; a country variant such
        // as Locale.GERMANY matches neither, and the method returns null without parsing.
        if(locale.equals(Locale.GERMAN)) format = new SimpleDateFormat("dd.MM.yyyy", Locale.GERMAN);
        if(locale.equals(Locale.ENGLISH)) format = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        if(format != null) {
            try {
                // SimpleDateFormat is lenient by default, so out-of-range day or month values roll
                // over instead of failing; text that cannot be parsed is logged and null is
                // returned.
                date = format.parse(dateString);
            } catch (ParseException e) {
                logger.error("Cannot convert {} string to date", dateString, e);
            }
        }
        return date;
    }
    
    /**
     * Returns an OK result described by infoMessage when check is true, otherwise an error from
     * createErrorResult with errorMessage; a non-numeric spread becomes 0, and unlike the price
     * rule no 1 is added.
     */
    public static BusinessRuleResult getBusinessRuleResult(boolean check, Object object, ResultObjectType objectType, BusinessRule rule, String spread, String infoMessage, String errorMessage) {
        BusinessRuleResult brResult = null;
        
        if(!check) {
            int spreadId = 0;
            try {
                spreadId = Integer.parseInt(spread);
            } catch (NumberFormatException e) {
                spreadId = 0;
            }
            brResult =  BusinessRulesUtils.createErrorResult(spreadId, object, objectType, rule, errorMessage);
        } else {
            brResult = new BusinessRuleResult();
            try {
                brResult.setSpreadID(Integer.parseInt(spread));
            } catch (NumberFormatException e) {
                brResult.setSpreadID(0);
            }
            brResult.setStatus(BusinessRuleResultStatus.OK);
            brResult.setObject(object);
            brResult.setObjectType(objectType);
            brResult.setRule(rule);
            brResult.setDescription(infoMessage);
        }
        return brResult;
    }

    /**
     * Returns the first bucket whose identifier equals id (case-sensitive), or null if none does.
     */
    public static Bucket getBucketById(List<Bucket> buckets, String id) {
        for(Bucket b : buckets) {
            if(b.getIdentifier().equals(id)) return b;
        }
        return null;
    }

    /**
     * Returns null when the locator yields no bean; any exception from the lookup or the call is
     * rewrapped as a ServerException with code 6 and the original message.
     */
    private static Map<String, String> getParamsForDocument(String sessionID, String documentId
    ) throws ServerException {

        Map<String, String> result = null;
        try {
            final CometDataLocal cometDataLocal = cometServer4ServiceLocator
                    .getCometDataLocal();
            if (null != cometDataLocal) {
                result = cometDataLocal.getParamsForDocument(sessionID, documentId);
            }
        } catch (final Exception e) {
            throw new ServerException(6, "CometServer4Bridge", e.getMessage());
        }
        return result;
    }

    /**
     * Produces one KeyValue per map entry in the map's iteration order, each with its own empty
     * Context; for example, key "title" under document "d1" gets the identifier
     * "DocumentParam:d1:title".
     */
    private static List<KeyValue> getKeyValues(Map<String, String> params, String prefix, String id, String entityKeyValueId) {

        List<KeyValue> result = new ArrayList<>();
        String key;
        Context context;
        KeyValue keyValue;
        for (Map.Entry<String, String> entry : params.entrySet()) {
            key = entry.getKey();
            keyValue = new KeyValue();
            keyValue.setIdentifier(Utils.getGeneratedIdentifier(prefix, id, key));
            keyValue.setEntityKeyValueId(entityKeyValueId);
            keyValue.setKey(key);
            keyValue.setValue(entry.getValue());
            context = new Context();
            keyValue.setContext(context);
            result.add(keyValue);
        }
        return result;
    }

    private static final String getGeneratedIdentifier(final String prefix, final String id, final String key) {
        return prefix + ":" + id + ":" + key;
    }

}
