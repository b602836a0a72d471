package com.velvilia.pubserver.plugin.dataprovidermanager;

import com.velvilia.pubserver.config.PluginConfig;
import com.velvilia.pubserver.config.PluginConfigCollection;
import com.velvilia.pubserver.dataprovider.DataProvider;
import com.velvilia.pubserver.exception.PubServerException;
import com.velvilia.pubserver.parameterparser.ParameterInterpreter;
import com.velvilia.pubserver.parameterparser.ParameterTags;
import com.velvilia.pubserver.parameterparser.exception.ParameterInterpreterException;
import com.velvilia.pubserver.plugin.PluginControlDefault;
import com.velvilia.pubserver.plugin.PluginManagerLocal;
import com.velvilia.pubserver.plugin.PluginMethod;
import com.velvilia.pubserver.plugin.annotation.PubServerPlugin;
import com.velvilia.pubserver.plugin.entitydata.Context;
import com.velvilia.pubserver.plugin.exception.DataProviderException;
import com.velvilia.pubserver.plugin.exception.PluginException;
import com.velvilia.pubserver.plugin.interfaces.DataProviderManagerLocal;
import com.velvilia.pubserver.plugin.interfaces.DataProviderManagerRemote;
import com.velvilia.pubserver.tracing.Tracer;
import com.velvilia.pubserver.tracing.TracerFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.ejb.LocalBean;
import javax.ejb.Stateless;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.xml.bind.JAXBException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Provides access to data sources for data exchange with external systems.
 * Handles reading and writing of data from and to data sources via plugins.
 */
@Stateless(mappedName = DataProviderManager.MAPPED_NAME)
@LocalBean
@PubServerPlugin
public class DataProviderManager extends PluginControlDefault implements DataProviderManagerLocal,
        DataProviderManagerRemote {

    /**
     * Error code indicating that a requested DataProvider could not be found.
     */
    public static final int DATAPROVIDER_NOT_FOUND = 500;

    /**
     * Error code indicating that an exception occurred during method execution.
     */
    public static final int EXCEPTION_IN_INVOKED_METHOD = 501;

    /**
     * The JNDI name under which this stateless session bean is registered.
     */
    public static final String MAPPED_NAME = "DataProviderManager";

    /**
     * Plugin initialization component for the DataProviderManager.
     * <p>Holds the registered DataProviders and loads the server configuration.</p>
     */
    @EJB
    RegisterDataProviderManagerPlugin pluginInit;

    /**
     * Logger for this DataProviderManager class.
     * Provides SLF4J-based logging functionality for error tracking and debugging purposes.
     */
    private static final Logger LOGGER = LoggerFactory.getLogger(DataProviderManager.class);

    /**
     * Tracer instance for audit logging and monitoring.
     * Provides detailed tracing of plugin operations for debugging and analysis.
     */
    private static final Tracer TRACER = TracerFactory.getTracer(DataProviderManager.class, MAPPED_NAME);

    /**
     * Logs that the bean has been constructed.
     * <p>This method is automatically called by the EJB container after
     * the bean has been constructed and all dependency injection has been
     * completed.</p>
     */
    @PostConstruct
    private void init() {
        LOGGER.info("@PostConstruct: EntityManager");
    }

    /**
     * Retrieves data using a DataProvider with specified context parameters.
     * Convenience method that retrieves the data without additional parameters.
     *
     * @param sessionId the session identifier for the current session
     * @param identifier the unique identifier of the DataProvider to use
     * @param entityModel the entity model identifier to query
     * @param entityIdentifier the specific entity identifier
     * @param resultEntityIdentifier the result entity identifier
     * @param recordIdentifier the record identifier to retrieve
     * @param recordGroupIdentifier the record group identifier for bulk operations
     * @param searchstring the search string to filter results
     * @param assortment the assortment context
     * @param country the country context
     * @param language the language context
     * @param well the well context
     * @param publication the publication context
     * @param targetgroup the target group context
     * @param market the market context
     * @param documentId the document identifier
     * @param resultClass the expected return type class
     * @param <T> the generic return type
     * @return the retrieved data as the specified type
     * @throws DataProviderException if the DataProvider is not found or an error occurs during data retrieval
     */
    @Override
    public <T> T get(String sessionId, String identifier, String entityModel, String entityIdentifier,
                 String resultEntityIdentifier, String recordIdentifier, String recordGroupIdentifier,
                 String searchstring, String assortment, String country, String language, String well,
                 String publication, String targetgroup, String market, String documentId,
                 Class<T> resultClass) throws DataProviderException {
        // The resultClass argument is only used to infer T. No conversion or check against it is
        // done. Passing null parameters means setDynamicParameters adds nothing, so any tag the
        // methods need must already be in the constants.
        return dataProviderGet(sessionId, identifier, entityModel, entityIdentifier, resultEntityIdentifier,
                recordIdentifier, recordGroupIdentifier, searchstring, assortment, country, language, well,
                publication, targetgroup, market, documentId, null);
    }

    /**
     * Retrieves data using a DataProvider with full context parameters.
     * Provides complete access to all available context information for data retrieval.
     *
     * @param sessionId the session identifier for the current session
     * @param identifier the unique identifier of the DataProvider to use
     * @param entityModel the entity model identifier to query
     * @param entityIdentifier the specific entity identifier
     * @param resultEntityIdentifier the result entity identifier
     * @param recordIdentifier the record identifier to retrieve
     * @param recordGroupIdentifier the record group identifier for bulk operations
     * @param searchstring the search string to filter results
     * @param assortment the assortment context
     * @param country the country context
     * @param language the language context
     * @param well the well context
     * @param publication the publication context
     * @param targetgroup the target group context
     * @param market the market context
     * @param documentId the document identifier
     * @param parameters additional parameters for data retrieval, may be null
     * @param <T> the generic return type
     * @return the retrieved data as the specified type
     * @throws DataProviderException if the DataProvider is not found or an error occurs during data retrieval
     */
    public <T> T get(String sessionId, String identifier, String entityModel, String entityIdentifier,
                 String resultEntityIdentifier, String recordIdentifier, String recordGroupIdentifier,
                 String searchstring, String assortment, String country, String language, String well,
                 String publication, String targetgroup, String market, String documentId,
                 Map<String, Object> parameters, Class<T> resultClass) throws DataProviderException {
        return dataProviderGet(sessionId, identifier, entityModel, entityIdentifier, resultEntityIdentifier,
                recordIdentifier, recordGroupIdentifier, searchstring, assortment, country, language, well,
                publication, targetgroup, market, documentId, parameters);

    }

    /**
     * Retrieves data using a DataProvider without target group and market.
     * Convenience method that passes empty target group and market values.
     *
     * @param sessionId the session identifier for the current session
     * @param identifier the unique identifier of the DataProvider to use
     * @param entityModel the entity model identifier to query
     * @param entityIdentifier the specific entity identifier
     * @param resultEntityIdentifier the result entity identifier
     * @param recordIdentifier the record identifier to retrieve
     * @param recordGroupIdentifier the record group identifier for bulk operations
     * @param searchstring the search string to filter results
     * @param language the language context
     * @param well the well context
     * @param country the country context
     * @param assortment the assortment context
     * @param publication the publication context
     * @param documentId the document identifier
     * @param resultClass the expected return type class
     * @param <T> the generic return type
     * @return the retrieved data as the specified type
     * @throws DataProviderException if the DataProvider is not found or an error occurs during data retrieval
     */
    public <T> T get(String sessionId, String identifier, String entityModel, String entityIdentifier,
                 String resultEntityIdentifier, String recordIdentifier, String recordGroupIdentifier,
                 String searchstring, String assortment, String country, String language, String well,
                 String publication, String documentId, Class<T> resultClass) throws DataProviderException {

        // Target group and market are passed as empty strings. createContext skips empty values,
        // so they stay unset in the Context and resolve to "" in the constants.
        return get(sessionId, identifier, entityModel, entityIdentifier, resultEntityIdentifier, recordIdentifier,
                recordGroupIdentifier, searchstring, assortment, country, language, well, publication,
                "", "", documentId, resultClass);

    }


    /**
     * Tag identifying function variable parameters.
     * Values of parameters whose key contains this tag are stripped of single quotes.
     */
    private static String FUNCTION_VARIABLE_PREFIX_TAG = "<Variable.";

    /**
     * Retrieve data from the data provider by calling its query method and then its mapping method.
     *
     * @param sessionId the session ID.
     * @param identifier the identifier of the data provider from which the data is to be read.
     * @param entityModel the data provider model, important for parameterizing the methods.
     * @param entityIdentifier the entity which is passed to the method.
     * @param resultEntityIdentifier the result entity identifier.
     * @param recordIdentifier the ID of the record.
     * @param recordGroupIdentifier the ID of the record group.
     * @param searchstring the search string can be passed to select the dataset.
     * @param assortment the assortment.
     * @param country the country.
     * @param language the current language.
     * @param well the data well.
     * @param publication the publication.
     * @param targetgroup the target group.
     * @param market the market.
     * @param documentId the document id.
     * @param parameters additional parameters for the data provider which are related to the methods.
     * @param <T> the type in which the result should be returned.
     * @return the result of the data provider's mapping method.
     * @throws DataProviderException if the data provider is not found or one of its methods fails.
     */
    private <T> T dataProviderGet(String sessionId, String identifier, String entityModel, String entityIdentifier,
                                     String resultEntityIdentifier, String recordIdentifier, String recordGroupIdentifier,
                                     String searchstring, String assortment, String country, String language,
                                     String well, String publication, String targetgroup, String market, String documentId,
                                     Map<String, Object> parameters) throws DataProviderException {
        // Steps run in a fixed order: constants are built fresh for each call, the query runs
        // first, and its result is stored under the result-list tag so the mapping method can read
        // it. Any failure, including the not-found error from requireDataProviderByIdentifier, is
        // rethrown with EXCEPTION_IN_INVOKED_METHOD, so callers see 501 rather than 500 here.
        try {
            // Find the data provider configuration by the identifier.
            DataProvider dataProvider = requireDataProviderByIdentifier(identifier);

            // clean function variables for parameter call e.g. 'xyz' -> xyz
            cleanFunctionVariableParameters(parameters);

            // Variables for parsing constants which describe the data provider context.
            Map<String, Object> constants = new HashMap<>();
            Context context = createContext(assortment, country, language, well, publication, targetgroup, market,
                    documentId);

            // Generate constants from the context.
            setConstantsFromContext(constants, context);

            // Generate constants from the incoming parameters.
            setConstantsFromIdentifiers(constants, sessionId, entityModel, recordIdentifier, recordGroupIdentifier, entityIdentifier,
                    resultEntityIdentifier, searchstring, context);

            // Get method that is called for the query.
            PluginMethod queryCall = dataProvider.getDataProviderGetter().getQueryMethod();

            //check if there are any dynamic attributes for the call and add them to the constants
            setDynamicParameters(parameters, constants, queryCall);

            // Log the query call.
            TRACER.info(null, "", "Calling DataQuery Method '{}'", queryCall.getCallString());

            // Calling the query call.
            Object res = ParameterInterpreter.interpret(queryCall, constants);
            // A null query result does not stop the call. The mapping method still runs, with null
            // stored under the result-list tag.
            if (res == null) {
                TRACER.info(null, "", "No Result!");
            }

            // Put the query call result to the constants.
            constants.put(ParameterTags.ParameterTag.ENTITY_RESULTLIST.getTag(), res);

            // Get method by which the data is modified after the query call.
            PluginMethod mappingCall = dataProvider.getDataProviderGetter().getDataMappingMethod();

            //check if there are any dynamic attributes for the call and add them to the constants
            setDynamicParameters(parameters, constants, mappingCall);

            // Log the mapping call.
            TRACER.info(null, "", "Calling Mapping Method '{}'", mappingCall.getCallString());

            // Calling the mapping call.
            return (T) ParameterInterpreter.interpret(mappingCall, constants);

        } catch (ParameterInterpreterException e) {
            LOGGER.error("ParameterInterpreterException during DataProviderManager.get call for '{}'", // $NON-NLS-1$
                    identifier, e);
            TRACER.error(null, "", "ParameterInterpreterException during DataProviderManager.get call for '{}' : {}", identifier, e);
            throw new DataProviderException(this, EXCEPTION_IN_INVOKED_METHOD,
                    "ParameterInterpreterException during DataProviderManager.get call for '" + identifier + "'", e);
        } catch (Exception e) {
            LOGGER.error("Exception during DataProviderManager.get call for '{}'", identifier, e);
            TRACER.error(null, "", "Exception during DataProviderManager.get call for '{}' : {}", identifier, e);
            throw new DataProviderException(this, EXCEPTION_IN_INVOKED_METHOD,
                    "Exception during DataProviderManager.get call for '" + identifier + "'", e);
        }
    }

    /**
     * Insert the value back into the target data provider with all parameters.
     * This method sets data to a specified data provider using a single string value.
     *
     * @param sessionId the session ID.
     * @param identifier the identifier of the data provider in which the value is to be inserted.
     * @param entityModel the data provider model, important for parameterizing the methods.
     * @param entityIdentifier the entity which is passed to the method.
     * @param resultEntityIdentifier the result should be saved into.
     * @param recordIdentifier the ID of the record which is eventually to be updated.
     * @param recordGroupIdentifier the ID of the record group is eventually to be updated.
     * @param searchstring the search string can be passed to select the dataset.
     * @param assortment the assortment.
     * @param country the country.
     * @param language the current language.
     * @param well the data well.
     * @param publication the publication.
     * @param targetgroup the target group.
     * @param market the market.
     * @param documentId the document id.
     * @param value the value which should be set to the target data provider.
     * @throws DataProviderException the method which throws an exception.
     */
    @Override
    public void set(String sessionId, String identifier, String entityModel, String entityIdentifier,
                    String resultEntityIdentifier, String recordIdentifier, String recordGroupIdentifier,
                    String searchstring, String assortment, String country, String language, String well,
                    String publication, String targetgroup, String market, String documentId, String value)
            throws DataProviderException {
        set(sessionId, identifier, entityModel, entityIdentifier, resultEntityIdentifier, recordIdentifier, recordGroupIdentifier,
                searchstring, assortment, country, language, well, publication, targetgroup, market, documentId, null,
                value);
    }

    /**
     * Insert the value back into the target data provider with all parameters and string value.
     * This method sets data to a specified data provider using a single string value.
     *
     * @param sessionId the session ID.
     * @param identifier the identifier of the data provider in which the value is to be inserted.
     * @param entityModel the data provider model, important for parameterizing the methods.
     * @param entityIdentifier the entity which is passed to the method.
     * @param resultEntityIdentifier the result should be saved into.
     * @param recordIdentifier the ID of the record which is eventually to be updated.
     * @param recordGroupIdentifier the ID of the record group is eventually to be updated.
     * @param searchstring the search string can be passed to select the dataset.
     * @param assortment the assortment.
     * @param country the country.
     * @param language the current language.
     * @param well the data well.
     * @param publication the publication.
     * @param targetgroup the target group.
     * @param market the market.
     * @param documentId the document id.
     * @param parameters additional parameters.
     * @param value the value which should be set to the target data provider.
     * @throws DataProviderException the method which throws an exception.
     */
    @Override
    public void set(String sessionId, String identifier, String entityModel, String entityIdentifier,
                    String resultEntityIdentifier, String recordIdentifier, String recordGroupIdentifier,
                    String searchstring, String assortment, String country, String language, String well,
                    String publication, String targetgroup, String market, String documentId,
                    Map<String, Object> parameters, String value) throws DataProviderException {
        set(sessionId, identifier, entityModel, entityIdentifier, resultEntityIdentifier, recordIdentifier,
                recordGroupIdentifier, searchstring, assortment, country, language, well, publication, targetgroup,
                market, documentId, parameters, Arrays.asList(value));
    }

    /**
     * Insert the value back into the target data provider with all parameters and value list.
     * This method sets data to a specified data provider with multiple values.
     *
     * @param sessionId the session ID.
     * @param identifier the identifier of the data provider in which the value is to be inserted.
     * @param entityModel the data provider model, important for parameterizing the methods.
     * @param entityIdentifier the entity which is passed to the method.
     * @param resultEntityIdentifier the result should be saved into.
     * @param recordIdentifier the ID of the record which is eventually to be updated.
     * @param recordGroupIdentifier the ID of the record group is eventually to be updated.
     * @param searchstring the search string can be passed to select the dataset.
     * @param assortment the assortment.
     * @param country the country.
     * @param language the current language.
     * @param well the data well.
     * @param publication the publication.
     * @param targetgroup the target group.
     * @param market the market.
     * @param documentId the document id.
     * @param parameters additional parameters.
     * @param values contains the value which should be set to the target data provider.
     * @throws DataProviderException the method which throws an exception.
     */
    @Override
    public void set(String sessionId, String identifier, String entityModel, String entityIdentifier,
                    String resultEntityIdentifier, String recordIdentifier, String recordGroupIdentifier,
                    String searchstring, String assortment, String country, String language, String well,
                    String publication, String targetgroup, String market, String documentId,
                    Map<String, Object> parameters, List<String> values) throws DataProviderException {

        // Log the incoming parameters.
        LOGGER.info("DataProvider.set(sessionId='{}', identifier='{}', entityModel='{}', entityIdentifier='{}', "
                        + "resultEntityIdentifier='{}', recordIdentifier='{}', recordGroupIdentifier='{}', searchString='{}', "
                        + "assortment='{}', country='{}', language='{}', well='{}', publication='{}', targetgroup='{}',"
                        + " market='{}', documentId='{}', parameters='{}', values='{}'", sessionId, identifier, entityModel,
                entityIdentifier, resultEntityIdentifier, recordIdentifier, recordGroupIdentifier, searchstring,
                assortment, country, language, well, publication, targetgroup, market, documentId, parameters, values);

        // The set path runs in the reverse order to get: the mapping method converts the incoming
        // values first, and the setter query then receives the converted result.
        try {

            DataProvider dataProvider = requireDataProviderByIdentifier(identifier);
            getDataProviderByIdentifier(identifier);
            // clean function variables for parameter call e.g. 'xyz' -> xyz
            cleanFunctionVariableParameters(parameters);

            // Variables for parsing constants which describe the data provider context.
            Map<String, Object> constants = new HashMap<>();
            Context context = createContext(assortment, country, language, well, publication, targetgroup, market,
                    documentId);

            // Generate constants from the context.
            setConstantsFromContext(constants, context);

            // Generate constants from the incoming parameters.
            setConstantsFromIdentifiers(constants, sessionId, entityModel, recordIdentifier, recordGroupIdentifier, entityIdentifier,
                    resultEntityIdentifier, searchstring, context);

            PluginMethod reversedMappingCall = dataProvider.getDataProviderSetter().getDataMappingMethod();

            // The caller's value list is handed to the mapping method as its input before the
            // mapping call runs.
            constants.put("<Entity.ResultList>", values);

            setDynamicParameters(parameters, constants, reversedMappingCall);

            TRACER.info(null, "", "Calling DataMappingReversed Method '{}'", reversedMappingCall.getCallString());
            Object res = ParameterInterpreter.interpret(reversedMappingCall, constants);
            if (res == null) {
                TRACER.info(null, "", "No Result!");
            }
            // The mapping result replaces the raw value list, so the setter sees only the
            // converted data. A null result is stored as null.
            constants.put(ParameterTags.ParameterTag.ENTITY_RESULTLIST.getTag(), res);

            PluginMethod setterCall = dataProvider.getDataProviderSetter().getQueryMethod();

            //check if there are any dynamic attributes for the call and add them to the constants
            setDynamicParameters(parameters, constants, setterCall);

            TRACER.info(null, "", "Calling Setter Method '{}'", setterCall.getCallString());
            // The setter's return value is discarded. Success is signalled only by the absence of
            // an exception.
            ParameterInterpreter.interpret(setterCall, constants);

        } catch (ParameterInterpreterException e) {
            // Failures are logged and traced, then wrapped with code 501, the same as on the get
            // path.
            LOGGER.error("ParameterInterpreterException during DataProviderManager.set call for '{}'", identifier, e);
            TRACER.error(null, "", "ParameterInterpreterException during DataProviderManager.set call for '{}' : {}", identifier, e);
            throw new DataProviderException(this, EXCEPTION_IN_INVOKED_METHOD,
                    "ParameterInterpreterException during DataProviderManager.set call for '" + identifier + "'", e);
        } catch (Exception e) {
            LOGGER.error("Exception during DataProviderManager.set call for '{}'", identifier, e);
            TRACER.error(null, "", "Exception during DataProviderManager.set call for '{}' : {}", identifier, e);
            throw new DataProviderException(this, EXCEPTION_IN_INVOKED_METHOD,
                    "Exception during DataProviderManager.set call for '" + identifier + "'", e);
        }
    }

    /**
     * Initialize this DataProviderManager instance. Does nothing.
     *
     * @param mappedName the JNDI name this instance was registered under
     * @param instanceName the name of this instance
     */
    @Override
    public void initInstance(final String mappedName, final String instanceName) {
    }

    /**
     * Load the DataProviderManagers Server configuration.
     * Delegates to the plugin initialization component.
     *
     * @throws PluginException the method which throws an exception.
     */
    @Override
    public void loadServerConfig() throws PluginException {
        pluginInit.loadServerConfig();
    }

    /**
     * Callback method that is called after configurations have been updated.
     * Reloads the server configuration and logs any error.
     *
     * @param sessionId the session identifier for the current session
     * @param updatedConfigs the collection of configurations that were updated
     */
    @Override
    public void afterUpdateConfigurations(final String sessionId, final PluginConfigCollection updatedConfigs) {
        LOGGER.info(">>> Reload DataProvider:");
        try {
            // Reload errors are only logged, so the update callback itself never fails.
            loadServerConfig();
        } catch (PluginException e) {
            LOGGER.error("Exception during afterUpdateConfigurations callback", e); // $NON-NLS-1$
        }
    }

    /**
     * Update configurations for this plugin.
     * Validates configurations and checks dependencies before accepting updates.
     *
     * @param sessionId the session identifier for the current session
     * @param updatedConfigs the collection of updated configurations
     * @return the collection of configurations that were accepted
     * @throws PluginException if configuration validation fails
     */
    @Override
    public PluginConfigCollection updateConfigurations(final String sessionId,
                                                       final PluginConfigCollection updatedConfigs) throws PluginException {
        // check for dependencies inside the configurations:
        // currently dependencies are not allowed inside data provider configurations
        checkDependencies(updatedConfigs);

        // The collection is accepted unchanged once no dependency is found.
        return updatedConfigs;
    }

    /**
     * Check for dependencies inside the provided configurations.
     * Currently dependencies are not allowed inside data provider configurations.
     *
     * @param updatedConfigs the configurations to check for dependencies
     * @throws PluginException if dependencies are found in configurations
     */
    private void checkDependencies(PluginConfigCollection updatedConfigs) throws PluginException {
        // check for dependencies inside the configurations:
        // currently dependencies are not allowed inside data provider configurations
        Collection<String> keySet = updatedConfigs.getKeySet();
        // The first config with a dependency rejects the whole update. A config that cannot be
        // read is only logged and does not block the update.
        for (String path : keySet) {
            try {
                PluginConfig config = updatedConfigs.getConfig(path);
                List<PluginConfig.Dependencies.PluginDependency> dependencyList = config.getDependencyList();
                if (dependencyList != null && !dependencyList.isEmpty()) {
                    throw new PluginException(MAPPED_NAME, "Illegal dependency in config file :" + path);
                }
            } catch (JAXBException e) {
                LOGGER.warn("Cannot read config from {} -> {}", path, e.getMessage());
            }
        }
    }

    /**
     * Get all registered DataProviders currently available.
     * <p>Returns a list of all DataProvider instances that have been registered
     * with the DataProviderManager.</p>
     *
     * <p>The returned list is a snapshot of the currently registered providers
     * and modifications to the list will not affect the internal registry.</p>
     *
     * @return a list of all registered DataProvider instances, or null if
     *         no DataProvider map is available
     */
    public List<DataProvider> getRegisteredDataProviders() {
        // The values are copied into a new list, so changes to the result do not touch the
        // registry. The method returns null, not an empty list, when no map exists.
        Map<String, DataProvider> dataProviderMap = pluginInit.getDataProviderList();
        if (dataProviderMap != null) {
            return new ArrayList<>(dataProviderMap.values());
        }
        return null;
    }

    /**
     * Get a DataProvider instance by its identifier.
     * <p>Retrieves the DataProvider with the specified identifier from the
     * internal registry. If the DataProvider is not found, this method
     * returns null.</p>
     *
     * @param identifier the unique identifier of the DataProvider to retrieve
     * @return the DataProvider instance if found, or null if not found
     * @throws PubServerException if an error occurs while accessing the
     *                           DataProvider registry
     */
    public DataProvider getDataProviderByIdentifier(final String identifier)
            throws PubServerException {
        try {
            // Any failure here, such as a null provider map, is reported as
            // DATAPROVIDER_NOT_FOUND. An unknown identifier returns null instead.
            return pluginInit.getDataProviderList().get(identifier);
        } catch (Exception e) {
            throw new DataProviderException(this, DATAPROVIDER_NOT_FOUND, e.getMessage(), e);
        }
    }

    /**
     * Returns the return type argument (if applicable) of the given DataProvider's query method.
     * @param identifier the identifier of the DataProvider
     * @return Class instance, null if no return type argument is registered for the query method
     * @throws PubServerException if the DataProvider or its methods are not found or an error occurs during lookup
     */
    @Override
    public Class<?> getDataProviderGetterQueryReturnTypeArgument(String identifier) throws PubServerException {
        // All of these lookup failures use DATAPROVIDER_NOT_FOUND with no cause attached.
        DataProvider dataprovider = getDataProviderByIdentifier(identifier);
        if (dataprovider == null) {
            throw new DataProviderException(this, DATAPROVIDER_NOT_FOUND, "DataProvider '" + identifier + "' cannot be found.", null);
        }
        DataProvider.DataProviderGetter getter = dataprovider.getDataProviderGetter();
        if (getter == null) {
            throw new DataProviderException(this, DATAPROVIDER_NOT_FOUND, "DataProvider '" + identifier + "' has no getter.", null);
        }
        PluginMethod method = getter.getQueryMethod();
        if (method == null) {
            throw new DataProviderException(this, DATAPROVIDER_NOT_FOUND, "DataProvider '" + identifier + "' has no query method.", null);
        }
        // The PluginManager is looked up through JNDI on every call. The registered method's
        // metadata, not the configured one, supplies the type arguments.
        PluginMethod registeredMethod = getPluginManager().getRegisteredMethod(method);
        List<String> returnTypeArguments = registeredMethod.getReturnTypeArguments();
        if (returnTypeArguments != null && !returnTypeArguments.isEmpty()) {
            try {
                // Only the first return type argument is used. It is resolved by name with
                // Class.forName.
                return Class.forName(returnTypeArguments.get(0));
            } catch (ClassNotFoundException e) {
                throw new DataProviderException(this, DATAPROVIDER_NOT_FOUND, "Cannot lookup return type argument class '" + returnTypeArguments.get(0) + "' in DataProvider '" + identifier + "'.", null);
            }
        }
        return null;
    }

    /**
     * Returns the return type argument (if applicable) of the given DataProvider's data mapping method.
     * @param identifier the identifier of the DataProvider
     * @return Class instance, null if no return type argument is registered for the mapping method
     * @throws PubServerException if the DataProvider or its methods are not found or an error occurs during lookup
     */
    @Override
    public Class<?> getDataProviderGetterMappingReturnTypeArgument(String identifier) throws PubServerException {
        DataProvider dataprovider = getDataProviderByIdentifier(identifier);
        if (dataprovider == null) {
            throw new DataProviderException(this, DATAPROVIDER_NOT_FOUND, "DataProvider '" + identifier + "' cannot be found.", null);
        }
        DataProvider.DataProviderGetter getter = dataprovider.getDataProviderGetter();
        if (getter == null) {
            throw new DataProviderException(this, DATAPROVIDER_NOT_FOUND, "DataProvider '" + identifier + "' has no getter.", null);
        }
        PluginMethod method = getter.getDataMappingMethod();
        if (method == null) {
            throw new DataProviderException(this, DATAPROVIDER_NOT_FOUND, "DataProvider '" + identifier + "' has no mapping method.", null);
        }
        PluginMethod registeredMethod = getPluginManager().getRegisteredMethod(method);
        List<String> returnTypeArguments = registeredMethod.getReturnTypeArguments();
        if (returnTypeArguments != null && !returnTypeArguments.isEmpty()) {
            try {
                return Class.forName(returnTypeArguments.get(0));
            } catch (ClassNotFoundException e) {
                throw new DataProviderException(this, DATAPROVIDER_NOT_FOUND, "Cannot lookup return type argument class '" + returnTypeArguments.get(0) + "' in DataProvider '" + identifier + "'.", null);
            }
        }
        return null;
    }

    /**
     * Returns the return type argument of the given DataProvider's getter method.
     * <p>
     *     The mapping method is used if present, otherwise the query method
     *     determines the returning type.
     * </p>
     *
     * @param identifier the DataProvider identifier
     * @return The returning type, in case of unknown returning type, null.
     * @throws PubServerException if the getter method for the given identifier cannot be found.
     */
    @Override
    public Class<?> getDataProviderGetterReturnTypeArgument(final String identifier) throws PubServerException {
        DataProvider dataprovider = getDataProviderByIdentifier(identifier);
        if (dataprovider == null) {
            throw new DataProviderException(this, DATAPROVIDER_NOT_FOUND, "DataProvider '" + identifier + "' cannot be found.", null);
        }
        DataProvider.DataProviderGetter getter = dataprovider.getDataProviderGetter();
        if (getter == null) {
            throw new DataProviderException(this, DATAPROVIDER_NOT_FOUND, "DataProvider '" + identifier + "' has no getter.", null);
        }

        // The mapping method is preferred because its output is what get returns. The query method
        // is used only when no mapping method is configured.
        PluginMethod method = getter.getDataMappingMethod();
        if (method == null) {
            method = getter.getQueryMethod();
        }
        if (method == null) {
            throw new DataProviderException(this, DATAPROVIDER_NOT_FOUND, "DataProvider '" + identifier + "' has neither query nor mapping method.", null);
        }
        PluginMethod registeredMethod = getPluginManager().getRegisteredMethod(method);
        List<String> returnTypeArguments = registeredMethod.getReturnTypeArguments();
        if (returnTypeArguments != null && !returnTypeArguments.isEmpty()) {
            try {
                return Class.forName(returnTypeArguments.get(0));
            } catch (ClassNotFoundException e) {
                throw new DataProviderException(this, DATAPROVIDER_NOT_FOUND, "Cannot lookup return type argument class '" + returnTypeArguments.get(0) + "' in DataProvider '" + identifier + "'.", null);
            }
        }
        return null;
    }

    /**
     * JNDI context used for EJB lookups.
     * <p>Created lazily and reused for all lookups.</p>
     */
    InitialContext initialContext = null;

    /**
     * Get the JNDI initial context for EJB lookups.
     * Creates and caches the context if not already available.
     *
     * @return the InitialContext instance for JNDI operations
     * @throws NamingException if context creation fails
     */
    private InitialContext getInitialContext()
            throws NamingException {
        // The context is created once per bean instance. The container lets only one call use a
        // stateless bean instance at a time.
        if (initialContext == null) {
            initialContext = new InitialContext();
        }
        return initialContext;
    }

    /**
     * Get the PluginManager EJB instance for plugin operations.
     * Performs JNDI lookup to obtain the local PluginManager interface.
     *
     * @return the PluginManagerLocal instance
     * @throws DataProviderException if the PluginManager cannot be found or accessed
     */
    private PluginManagerLocal getPluginManager()
            throws DataProviderException {
        try {
            // The PluginManager is reached by its portable global JNDI name in the PubServerKernel
            // module.
            String moduleName = "PubServerKernel";
            return (PluginManagerLocal) getInitialContext().lookup(
                    "java:global/" + moduleName + "/PluginManager!com.velvilia.pubserver.plugin.PluginManagerLocal");
        } catch (NamingException e) {
            LOGGER
                    .error("FATAL ERROR: Failed to lookup PluginManager, reason='" + e.getMessage() + "'", e); // $NON-NLS-1$ // $NON-NLS-2$
            throw new DataProviderException(this, DATAPROVIDER_NOT_FOUND,
                    "FATAL ERROR: Failed to lookup PluginManager, reason='" + e.getMessage() + "'", e); // $NON-NLS-1$ // $NON-NLS-2$
        }
    }

    /**
     * Check if a DataProvider is available in the system.
     * Safe method that returns false if an exception occurs during the check.
     *
     * @param identifier the DataProvider identifier to check
     * @return true if the DataProvider exists, false otherwise
     */
    @Override
    public boolean dataProviderIsAvailable(final String identifier) {
        // Any exception, including one from a null provider map, is reported as false.
        try {
            return dataProviderExists(identifier);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Check if a DataProvider exists in the system registry.
     * <p>Performs a lookup in the internal DataProvider registry to determine
     * if a provider with the specified identifier is available. This method
     * is useful for validation before attempting to use a DataProvider.</p>
     *
     * @param identifier the unique identifier of the DataProvider to check
     * @return true if the DataProvider exists in the registry, false otherwise
     * @throws PubServerException if an error occurs while accessing the
     *                           DataProvider registry
     */

    public boolean dataProviderExists(final String identifier)
            throws PubServerException {
        // A null provider map throws here, unlike dataProviderIsAvailable.
        return pluginInit.getDataProviderList().get(identifier) != null;
    }

    /**
     * Create a Context object with the provided parameters.
     * Builds a Context instance from the individual parameter components.
     *
     * @param assortment the assortment context
     * @param country the country context
     * @param language the language context
     * @param well the well context
     * @param publication the publication context
     * @param targetgroup the target group context
     * @param market the market context
     * @param documentId the document identifier
     * @return the constructed Context object with the provided parameters
     */
    private static Context createContext(
            String assortment, String country, String language, String well, String publication, String targetgroup,
            String market, String documentId) {
        // Language and country are always passed through, even when null or empty. The other
        // fields are set only when non-empty.
        Context context = Context.newContext(language, country);
        if (well != null && !well.isEmpty()) {
            context.setWellName(well);
        }
        if (assortment != null && !assortment.isEmpty()) {
            context.setAssortmentName(assortment);
        }
        if (publication != null && !publication.isEmpty()) {
            context.setPublication(publication);
        }
        if (targetgroup != null && !targetgroup.isEmpty()) {
            context.setTargetGroup(targetgroup);
        }
        if (market != null && !market.isEmpty()) {
            context.setMarketName(market);
        }
        if (documentId != null && !documentId.isEmpty()) {
            context.setDocumentId(documentId);
        }
        return context;
    }

    /**
     * Set constants in the constants map based on the provided context.
     * Extracts context information and maps it to predefined constant keys.
     *
     * @param constants the map to populate with constants
     * @param context the context containing the values to extract
     */
    private static void setConstantsFromContext(Map<String, Object> constants, Context context) {
        // Set the constants from the context.
        String documentId = context.getDocumentId();
        String publication = context.getPublication();
        String assortment = context.getAssortmentName();
        String country = context.getCountry();
        String language = context.getLanguage();
        String well = context.getWellName();
        String market = context.getMarketName();
        String targetgroup = context.getTargetGroup();

        // Null context values become "", so the context placeholders always resolve to a string.
        constants.put("<Document.Id>", documentId != null ? documentId : "");
        constants.put("<Document.Publication>", publication != null ? publication : "");
        constants.put("<Entity.ContextAssortment>", assortment != null ? assortment : "");
        constants.put("<Entity.ContextCountry>", country != null ? country : "");
        constants.put("<Entity.ContextLanguage>", language != null ? language : "");
        constants.put("<Entity.ContextWell>", well != null ? well : "");
        constants.put("<Entity.ContextMarket>", market != null ? market : "");
        constants.put("<Entity.ContextTargetgroup>", targetgroup != null ? targetgroup : "");

    }

    /**
     * Set constants in the constants map based on the provided identifiers and context.
     * Maps various identifiers and context information to predefined constant keys.
     *
     * @param constants the map to populate with constants
     * @param sessionId the session identifier
     * @param entityModel the entity model identifier
     * @param recordIdentifier the record identifier
     * @param recordGroupIdentifier the record group identifier
     * @param entityIdentifier the entity identifier
     * @param resultEntityIdentifier the result entity identifier
     * @param searchstring the search string
     * @param context the context object containing context parameters
     */
    private static void setConstantsFromIdentifiers(Map<String, Object> constants, String sessionId, String entityModel,
                                                    String recordIdentifier, String recordGroupIdentifier,
                                                    String entityIdentifier, String resultEntityIdentifier,
                                                    String searchstring, Context context) {
        //create the constants
        constants.put(ParameterTags.ParameterTag.SESSION_ID.getTag(), sessionId);
        // Unlike the context constants, these values are stored as given, including null.
        constants.put(ParameterTags.ParameterTag.MODEL_ID.getTag(), entityModel);
        constants.put(ParameterTags.ParameterTag.RECORD_ID.getTag(), recordIdentifier);
        constants.put(ParameterTags.ParameterTag.RECORD_GROUPID.getTag(), recordGroupIdentifier);
        constants.put(ParameterTags.ParameterTag.ENTITY_ID.getTag(), entityIdentifier);
        constants.put(ParameterTags.ParameterTag.ENTITY_RESULTID.getTag(), resultEntityIdentifier);
        constants.put(ParameterTags.ParameterTag.RECORD_SEARCHSTR.getTag(), searchstring);
        constants.put(ParameterTags.ParameterTag.ENTITY_CONTEXT.getTag(), context);
    }

    /**
     * Set dynamic parameters for plugin method execution.
     * Processes parameter mappings and validates required parameters are available.
     *
     * @param parameters the dynamic parameters to include
     * @param constants the constants map to populate
     * @param reversedMappingCall the plugin method to execute
     * @throws DataProviderException if required parameters are missing
     */
    private void setDynamicParameters(Map<String, Object> parameters, Map<String, Object> constants,
                                      PluginMethod reversedMappingCall) throws DataProviderException {
        //check if there are any dynamic attributes for the call and add them to the constants
        if (parameters != null) {
            // The constants are only extended when parameters is non-null. With null parameters, a
            // required tag that is missing is not reported here.
            List<PluginMethod.Parameter> queryParameters = reversedMappingCall.getParameters();
            boolean wholeHashMap = false;
            // check if the method wants whole map
            for (PluginMethod.Parameter parameter : queryParameters) {
                // Every parameter must have a non-null default value, or equals throws. The first
                // parameter asking for the whole map wins, and then no per-key mapping is done.
                if (parameter.getDefaultValue().equals("<DataProvider.Parameters>")) {
                    constants.put("<DataProvider.Parameters>", parameters);
                    wholeHashMap = true;
                    break;
                }
            }
            // map all dynamic parameters only if the method does not want whole hash map
            if (!wholeHashMap) {
                for (PluginMethod.Parameter parameter : queryParameters) {
                    String defaultValue = parameter.getDefaultValue();
                    // Constants already set from the context or identifiers take precedence. A
                    // dynamic parameter with the same key never overrides them.
                    if (!constants.containsKey(defaultValue)) {
                        if (parameters.containsKey(defaultValue)) {
                            constants.put(defaultValue, parameters.get(defaultValue));
                        } else if (PluginMethod.isTag(parameter)) {
                            throw new DataProviderException(
                                    this,
                                    EXCEPTION_IN_INVOKED_METHOD,
                                    "Missing value for parameter '" + parameter.getName() + "', defaultValue='" +
                                            defaultValue + "'.\nValue cannot be found in constants or dynamic attributes passed to " +
                                            "the method " + reversedMappingCall.getPluginMappedName() + "." +
                                            reversedMappingCall.getMethodName() + "(), callstring='" +
                                            reversedMappingCall.getCallString() + "'!",
                                    null);
                        }
                    }
                }
            }
        }
    }

    /**
     * Clean function variables from parameters by removing quotes.
     * Processes parameter values containing function variable tags and removes single quotes.
     *
     * @param parameters the parameters map to clean (may contain function variables)
     */
    private static void cleanFunctionVariableParameters(Map<String, Object> parameters) {
        if (parameters != null) {
            for (Map.Entry<String, Object> entry : parameters.entrySet()) {
                if (entry.getKey().contains(FUNCTION_VARIABLE_PREFIX_TAG)) {
                    // Values under function-variable keys must be Strings, or the cast throws. A
                    // null value throws on replace.
                    String paramValue = (String) entry.getValue();
                    // All single quotes are removed, not just the surrounding ones. For example,
                    // "'xyz'" becomes "xyz" and "'it's'" becomes "its".
                    paramValue = paramValue.replace("'", "");
                    // This writes back into the caller's map. Replacing the value of an existing
                    // key during iteration does not change the map's structure, so the loop is not
                    // invalidated.
                    parameters.put(entry.getKey(), paramValue);
                }
            }
        }
    }

    /**
     * Get the data provider from the data provider list.
     * Searches for a DataProvider by identifier and logs the result.
     *
     * @param identifier contains the identifier which is described in the data provider list.
     * @return returns configuration of the required data provider.
     * @throws DataProviderException if no data provider with the identifier exists.
     */
    private DataProvider requireDataProviderByIdentifier(String identifier)
            throws DataProviderException {
        // Find the data provider configuration by the identifier.
        LOGGER.info("Search DataProvider: {}", identifier);
        // If the provider map is null this throws NullPointerException. get and set then wrap it
        // as 501.
        DataProvider dataProvider = pluginInit.getDataProviderList().get(identifier);
        if (dataProvider == null) {
            LOGGER.error("No DataProvider found: {}", identifier);
            TRACER.error(null, "", "No DataProvider found: {}", identifier);
            String errorMessage = "No DataProvider found: " + identifier;
            throw new DataProviderException(this, DATAPROVIDER_NOT_FOUND, errorMessage, null);
        }
        // The identifier and label are joined into a single log argument.
        LOGGER.info("Found Data Provider: {}", dataProvider.getIdentifier() + " / " + dataProvider.getLabel());
        return dataProvider;
    }

}
