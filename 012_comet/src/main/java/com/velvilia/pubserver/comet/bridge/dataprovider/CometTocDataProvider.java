package com.velvilia.pubserver.comet.bridge.dataprovider;

import com.velvilia.pubserver.comet.exception.CometException;
import com.velvilia.pubserver.dataprovider.DataProvider;
import com.velvilia.pubserver.parameterparser.ParameterInterpreter;
import com.velvilia.pubserver.parameterparser.ParameterTags;
import com.velvilia.pubserver.parameterparser.exception.ParameterInterpreterException;
import com.velvilia.pubserver.plugin.PluginControlDefault;
import com.velvilia.pubserver.plugin.PluginMethod;
import com.velvilia.pubserver.plugin.annotation.PubServerPlugin;
import com.velvilia.pubserver.plugin.entitydata.Context;
import com.velvilia.pubserver.plugin.exception.DataProviderException;
import com.velvilia.pubserver.plugin.interfaces.DataProviderManagerLocal;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ejb.LocalBean;
import javax.ejb.Stateless;
import javax.naming.InitialContext;
import javax.naming.NamingException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Finds a registered data provider by identifier, runs its query method and then its mapping
 * method on the query result.
 */
@Stateless(mappedName = "com.velvilia.pubserver.comet.bridge.dataprovider.CometTocDataProvider")
@LocalBean
// Register the plugin with the PubServer
@PubServerPlugin
public class CometTocDataProvider extends PluginControlDefault implements CometTocDataProviderLocal {

    /**
     * trace information (verbose level must be enabled to get any data).
     */
    private static final Logger LOGGER = LoggerFactory.getLogger(CometTocDataProvider.class);

    /**
     * Kept across calls so the naming context is created once per bean instance.
     */
    InitialContext initialContext = null;

    /**
     * Returns an instance of the data provider manager.
     *
     * @return the data provider manager, or null if the lookup fails
     */
    private DataProviderManagerLocal getDataProviderManager() {

        DataProviderManagerLocal pm = null;
        try {
            if (initialContext == null)
                initialContext = new InitialContext();
            
            // Returns null if the lookup fails; get then runs into a NullPointerException, which
            // is rewrapped as a CometException.
            pm = (DataProviderManagerLocal) initialContext.lookup("java:global/PubServerDataProviderManager/DataProviderManager!com.velvilia.pubserver.plugin.interfaces.DataProviderManagerLocal");
        } catch (NamingException e) {
            LOGGER.warn(this.getClass().getName(), e);
        }
        
        return pm;
    }

    /**
     * Gets the table of contents from the data provider with the given identifier.
     *
     * @param sessionId               the session id
     * @param identifier              the identifier of the data provider
     * @param documentName            name of the Document associated with the data provider execution
     * @param documentPath            path to the Document associated with the data provider execution
     * @param publication             the publication context
     * @param publicationDocumentId   the id of the document context (should be part of the publication context)
     * @param entityModel             the entity model in use
     * @param entityIdentifier        the active entity identifier
     * @param recordIdentifier        the active entity record identifier
     * @param recordGroupIdentifier   the active entity record group
     * @param entityClass             entity class of the active record
     * @param parentEntityIdentifier  the active parent entity identifier
     * @param parentRecordIdentifier  the active parent record identifier
     * @param parentRecordGroupIdentifier  the active parent record group
     * @param parentEntityClass       parent entity class
     * @param assortment              the assortment context
     * @param country                 the country context
     * @param language                the language context
     * @param well                    the well context
     * @param targetGroup             the target group context
     * @param marketName              the market name context
     * @param layer                   the layer
     * @param placeholder             current placeholder
     * @param resultType              type of the desired result
     * @return required table of contents
     * @throws CometException if the table of content can not be obtained
     */
    @Override
    public <T> T get(String sessionId, String identifier, String documentName, String documentPath, String publication, String publicationDocumentId,
                     String entityModel, String entityIdentifier, String recordIdentifier, String recordGroupIdentifier, String entityClass,
                     String parentEntityIdentifier, String parentRecordIdentifier, String parentRecordGroupIdentifier, String parentEntityClass,
                     String assortment, String country, String language, String well, String targetGroup, String marketName,
                     String layer, String placeholder, Class<T> resultType) throws CometException {

        try {
            // obtain the data provider manager instance
            DataProviderManagerLocal dpm = getDataProviderManager();
            // obtain all data providers
            List<DataProvider> dataproviders = dpm.getRegisteredDataProviders();
            // pick one of the available data providers
            DataProvider dataprovider = null;
            // loop thru all data providers and select the one we want
            for (DataProvider dp : dataproviders)
                if (dp.getIdentifier().equals(identifier)) {
                    dataprovider = dp;
                    break;
                }
            // we found a data provider
            if (dataprovider != null) {
                LOGGER.info("Found Data Provider: {}", dataprovider.getIdentifier()+" / "+dataprovider.getLabel());

                Map<String,Object> constants = new HashMap<String,Object>();
                Context context = new Context();
                // Only non-empty context values are set, so null and "" both leave the Context
                // field unset.
                if (well != null && well.length() > 0)
                    context.setWellName(well);
                if (assortment != null && assortment.length() > 0)
                    context.setAssortmentName(assortment);
                if (country != null && country.length() > 0)
                    context.setCountry(country);
                if (language != null && language.length() > 0)
                    context.setLanguage(language);
                if (publication != null && publication.length() > 0)
                    context.setPublication(publication);
                if (targetGroup != null && targetGroup.length() > 0)
                    context.setTargetGroup(targetGroup);
                if (marketName != null && marketName.length() > 0)
                    context.setMarketName(marketName);

                // Identifiers go in as given, null included, so parameter tags resolve even when a
                // value is missing.
                constants.put(ParameterTags.ParameterTag.DOCUMENT_NAME.getTag(), documentName);
                constants.put(ParameterTags.ParameterTag.DOCUMENT_PATH.getTag(), documentPath);
                // The publication is passed both as a plain constant and inside the Context below.
                constants.put(ParameterTags.ParameterTag.ENTITY_CONTEXT_PUBLICATION.getTag(), publication);
                constants.put(ParameterTags.ParameterTag.DOCUMENT_PUBLICATION_ID.getTag(), publicationDocumentId);

                constants.put(ParameterTags.ParameterTag.SESSION_ID.getTag(), sessionId);
                constants.put(ParameterTags.ParameterTag.ENTITY_ID.getTag(), entityIdentifier);
                constants.put(ParameterTags.ParameterTag.RECORD_ID.getTag(), recordIdentifier);
                constants.put(ParameterTags.ParameterTag.RECORD_GROUPID.getTag(), recordGroupIdentifier);
                constants.put(ParameterTags.ParameterTag.ENTITY_CLASS.getTag(), entityClass);
                constants.put(ParameterTags.ParameterTag.ENTITY_ID.getParentTag(), parentEntityIdentifier);
                constants.put(ParameterTags.ParameterTag.RECORD_ID.getParentTag(), parentRecordIdentifier);
                constants.put(ParameterTags.ParameterTag.RECORD_GROUPID.getParentTag(), parentRecordGroupIdentifier);
                constants.put(ParameterTags.ParameterTag.ENTITY_CLASS.getParentTag(), parentEntityClass);

                // The context is added after the individual values, so query parameters can refer
                // to the whole context object.
                constants.put(ParameterTags.ParameterTag.ENTITY_CONTEXT.getTag(), context);

                PluginMethod call = dataprovider.getDataProviderGetter().getQueryMethod();
                Object res = ParameterInterpreter.interpret(call, constants);

                // The query result must be in the constants before the mapping method runs, since
                // that method reads it through the result list tag.
                constants.put(ParameterTags.ParameterTag.ENTITY_RESULTLIST.getTag(), res);
                call = dataprovider.getDataProviderGetter().getDataMappingMethod();
                Object resMapping = ParameterInterpreter.interpret(call, constants);
                // Unchecked cast: a mapping result of the wrong type only fails where the caller
                // uses it, not here.
                return (T) resMapping;
            } else {
                LOGGER.error("No DataProvider found: {}",identifier);
                String errorMessage = "No DataProvider found: " + identifier;
                // Thrown inside the try so it is caught below and reaches the caller as
                // CometException.
                throw new DataProviderException(this, -1, errorMessage, null);
            }
        } catch (RuntimeException | DataProviderException | ParameterInterpreterException e) {
            // RuntimeExceptions are wrapped as well, so callers see one exception type.
            throw new CometException(this, "Unable to process table of contents request, reason='" + e.getMessage() + "'", e);
        }
    }

    /**
     * Short form without target group and market name; both are passed as "", which leaves them
     * out of the Context.
     */
    @Override
    public <T> T get(String sessionId, String identifier, String documentName, String documentPath, String publication, String publicationDocumentId,
                     String entityModel, String entityIdentifier, String recordIdentifier, String recordGroupIdentifier, String entityClass,
                     String parentEntityIdentifier, String parentRecordIdentifier, String parentRecordGroupIdentifier, String parentEntityClass,
                     String assortment, String country, String language, String well, String layer, String placeholder, Class<T> resultType) throws CometException {
        return get(sessionId, identifier, documentName, documentPath, publication, publicationDocumentId,
                entityModel, entityIdentifier, recordIdentifier, recordGroupIdentifier, entityClass,
                parentEntityIdentifier, parentRecordIdentifier, parentRecordGroupIdentifier, parentEntityClass,
                assortment, country, language, well, "", "", layer, placeholder, resultType);
    }

}
