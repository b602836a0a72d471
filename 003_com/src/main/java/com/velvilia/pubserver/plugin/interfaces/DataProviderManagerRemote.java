package com.velvilia.pubserver.plugin.interfaces;

import com.velvilia.pubserver.dataprovider.DataProvider;
import com.velvilia.pubserver.exception.PubServerException;
import com.velvilia.pubserver.plugin.exception.DataProviderException;

import java.util.List;
import java.util.Map;

import javax.ejb.Remote;

/**
 * Reads and writes data through the registered data providers. Every call names the provider by
 * its identifier and passes the record and context values its parameters may refer to.
 */
@Remote
public interface DataProviderManagerRemote extends PluginControl {

    /**
     * Runs the getter of a data provider and returns its result as the given class.
     */
    public <T> T get(String sessionId, String identifier, String entityModel, String entityIdentifier,
            String resultEntityIdentifier, String recordIdentifier, String recordGroupIdentifier,
            String searchstring, String assortment, String country, String language, String well,
            String publication, String targetgroup, String market, String documentId,
            Class<T> resultClass) throws DataProviderException;

    /**
     * Runs the setter of a data provider with one value.
     */
    public void set(String sessionId, String identifier, String entityModel, String entityIdentifier,
            String resultEntityIdentifier, String recordIdentifier, String recordGroupIdentifier,
            String searchstring, String assortment, String country, String language, String well,
            String publication, String targetgroup, String market, String documentId, String value)
            throws DataProviderException;

    /**
     * Runs the setter of a data provider with one value and additional parameters.
     */
    public void set(String sessionId, String identifier, String entityModel, String entityIdentifier,
            String resultEntityIdentifier, String recordIdentifier, String recordGroupIdentifier,
            String searchstring, String assortment, String country, String language, String well,
            String publication, String targetgroup, String market, String documentId,
            Map<String, Object> parameters, String value) throws DataProviderException;

    /**
     * Runs the setter of a data provider with several values and additional parameters.
     */
    public void set(String sessionId, String identifier, String entityModel, String entityIdentifier,
            String resultEntityIdentifier, String recordIdentifier, String recordGroupIdentifier,
            String searchstring, String assortment, String country, String language, String well,
            String publication, String targetgroup, String market, String documentId,
            Map<String, Object> parameters, List<String> values) throws DataProviderException;

    /**
     * All registered data providers.
     */
    public List<DataProvider> getRegisteredDataProviders();

    /**
     * The type argument of the return type of the getter's query method.
     */
    public Class<?> getDataProviderGetterQueryReturnTypeArgument(String identifier) throws PubServerException;

    /**
     * The type argument of the return type of the getter's mapping method.
     */
    public Class<?> getDataProviderGetterMappingReturnTypeArgument(String identifier) throws PubServerException;

    /**
     * The type argument of the return type of the getter.
     */
    public Class<?> getDataProviderGetterReturnTypeArgument(String identifier) throws PubServerException;

    /**
     * Whether a data provider with this identifier is registered.
     */
    public boolean dataProviderIsAvailable(String identifier);

}
