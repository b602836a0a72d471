package com.velvilia.pubserver.comet.bridge.dataprovider;

import static com.velvilia.pubserver.parameterparser.ParameterTags.ParameterTag.ENTITY_CONTEXT;
import static com.velvilia.pubserver.parameterparser.ParameterTags.ParameterTag.FIND_VALUE1;
import static com.velvilia.pubserver.parameterparser.ParameterTags.ParameterTag.FIND_VALUE2;
import static com.velvilia.pubserver.parameterparser.ParameterTags.ParameterTag.FIND_VALUE3;
import static com.velvilia.pubserver.parameterparser.ParameterTags.ParameterTag.FIND_VALUE4;
import static com.velvilia.pubserver.parameterparser.ParameterTags.ParameterTag.MODEL_ID;
import static com.velvilia.pubserver.parameterparser.ParameterTags.ParameterTag.SESSION_ID;

import com.velvilia.pubserver.comet.bridge.datamapping.CometIdBuilderFactory;
import com.velvilia.pubserver.comet.bridge.datamapping.ProductDataMapping;
import com.velvilia.pubserver.comet.bridge.datamapping.ProductDataMappingUtils;
import com.velvilia.pubserver.comet.bridge.entitydata.Product;
import com.velvilia.pubserver.comet.exception.CometException;
import com.velvilia.pubserver.comet.util.Utils;
import com.velvilia.pubserver.entity.EntityModel;
import com.velvilia.pubserver.parameterparser.ParameterInterpreter;
import com.velvilia.pubserver.parameterparser.exception.ParameterInterpreterException;
import com.velvilia.pubserver.plugin.PluginControlDefault;
import com.velvilia.pubserver.plugin.PluginManagerLocal;
import com.velvilia.pubserver.plugin.PluginMethod;
import com.velvilia.pubserver.plugin.PluginMethod.Parameter;
import com.velvilia.pubserver.plugin.PluginUtils;
import com.velvilia.pubserver.plugin.annotation.PubServerPlugin;
import com.velvilia.pubserver.plugin.entitydata.Bucket;
import com.velvilia.pubserver.plugin.entitydata.Context;
import com.velvilia.pubserver.plugin.interfaces.EntityManagerLocal;
import com.velvilia.pubserver.tracing.Tracer;
import com.velvilia.pubserver.tracing.TracerFactory;

import java.util.ArrayList;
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
 * @see FindStatementDataProviderLocal
 */
@Stateless(mappedName = "com.velvilia.pubserver.comet.bridge.dataprovider.FindStatementDataProvider")
@LocalBean
@PubServerPlugin
public class FindStatementDataProvider extends PluginControlDefault implements FindStatementDataProviderLocal
{
    /**
     * The logger takes lookup failures, which are caught here. The tracer takes request failures,
     * which are then rethrown as CometException.
     */
    private static final Logger LOGGER = LoggerFactory.getLogger(FindStatementDataProvider.class);
    private static final Tracer TRACER = TracerFactory.getTracer(FindStatementDataProvider.class, "FindStatementDataProvider");

    /**
     * EJB Context
     */
    private InitialContext initialContext = null;

    /**
     * Fetches the {@link PluginManagerLocal} bean
     *
     * @return the {@code PluginManagerLocal} instance, {@code null} if not found
     */
    private PluginManagerLocal getPluginManager()
    {
        // This stays null when the JNDI lookup fails. Callers that use the result straight away
        // will then throw a NullPointerException, which findProductList wraps as a CometException.
        PluginManagerLocal pm = null;

        try
        {
            // The InitialContext is created on first use and then kept on this bean instance for
            // later lookups.
            if(initialContext == null)
                initialContext = new InitialContext();

            pm = (PluginManagerLocal) initialContext
                    .lookup("java:global/PubServerKernel/PluginManager!com.velvilia.pubserver.plugin.PluginManagerLocal");
        }
        catch (NamingException e)
        {
            // The error is only logged, not rethrown, so the caller gets null instead of an
            // exception.
            LOGGER.error("FATAL ERROR: Failed to lookup PluginManager., reason='" + e.getMessage() + "'", e);
        }

        return pm;
    }

    /**
     * Fetches the {@link EntityManagerLocal} plugin for the given session ID
     *
     * @param sessionId session to fetch the plugin for
     *
     * @return a reference to the {@code EntityManagerLocal} plugin
     *
     * @throws CometException if retrieval of the plugin fails
     */
    private EntityManagerLocal getEntityManager(String sessionId) throws CometException
    {
        // The plugin is looked up per session, so the caller's session ID decides which
        // EntityManager instance answers.
        return PluginUtils.getPlugin("EntityManager", sessionId, EntityManagerLocal.class);
    }

    /**
     * @see FindStatementDataProviderLocal#findProductList(String, String, String, String, String, String, String, String, String, String, String, String, String, String, Class)
     */
    @Override
    public <T> T findProductList(String sessionId, String entityModelIdentifier, String pluginMappedName, String methodName, String assortment, String country, String language,
                                String well, String publication, String documentId, String search1, String search2, String search3, String search4, Class<T> clazz) throws CometException
    {
        // Retrieve product list with empty target group and market name

        return findProductList(sessionId, entityModelIdentifier, pluginMappedName, methodName, assortment, country, language, well, publication, "", "", documentId,
                   search1, search2, search3, search4, clazz);
    }

    /**
     * @see FindStatementDataProviderLocal#findProductList(String, String, String, String, String, String, String, String, String, String, String, String, String, String, String, String, Class)
     */
    @Override
    public <T> T findProductList(String sessionId, String entityModelIdentifier, String pluginMappedName, String methodName, String assortment, String country, String language,
                                String well, String publication, String targetGroup, String marketName,
                                String documentId, String search1, String search2, String search3, String search4, Class<T> clazz) throws CometException
    {
        // Every failure below leaves this method as a CometException. Ones already of that type
        // pass through unchanged, and runtime and interpreter errors are wrapped with the plugin
        // and method name.
        try
        {
            // The context is built before the model lookup. The same object then feeds the
            // ENTITY_CONTEXT constant and the bucket mapping.
            Context context = new Context();
            context.setAssortmentName(assortment);
            context.setCountry(country);
            context.setLanguage(language);
            context.setWellName(well);
            context.setDocumentId(documentId);
            context.setPublication(publication);
            context.setTargetGroup(targetGroup);
            context.setMarketName(marketName);
            EntityModel model = getEntityManager(sessionId).getEntityModel(entityModelIdentifier);

            // An unknown model stops the request before any plugin method is searched or run.
            if(model == null)
            {
                TRACER.error("FindStatementDataProvider.findProductList", "", "Could not find entity model '{}'", new Object[]{entityModelIdentifier});
                throw new CometException(this, "Unknown model '" + entityModelIdentifier + "'");
            }

            // This can be null when the lookup failed. The next call then throws a
            // NullPointerException, which the RuntimeException handler turns into a
            // CometException.
            PluginManagerLocal pluginManager = getPluginManager();

            List<PluginMethod> pluginMethods = pluginManager.getPluginMethodsOfPlugin(pluginMappedName);
            PluginMethod targetMethod = null;

            // Find copy of appropriate method...
            for (PluginMethod method : pluginMethods)
            {
                // Try to find pre-defined comet suitable method.
                // Methods for Product Search has at least 2 parameters (model id and entity context)
                if((method.getMethodName() != null) && method.getMethodName().equals(methodName))
                {
                    // The parameter list is only read here. Setting defaults happens later on the
                    // copy, so the registered method is left untouched.
                    List<Parameter> parameters = method.getParameters();

                    // At least two parameters are needed because slots 0 and 1 always receive the
                    // model id and entity context. The first same-named method with two or more
                    // parameters wins.
                    if(parameters.size() >= 2)
                    {
                        // Make a copy of the method
                        targetMethod = method.createCopy();
                        // Any later overloads with the same name are never considered.
                        break;
                    }
                }
            }

            // This covers both an unknown name and a name whose only overloads have fewer than two
            // parameters.
            if(targetMethod == null)
            {
                TRACER.error("FindStatementDataProvider.findProductList", "", "Could not find method '{}' in Plugin '{}'", new Object[]{methodName, pluginMappedName});
                throw new CometException(this, "Unable to process request for product list, reason: Could not find method '" + methodName + "' in Plugin '" + pluginMappedName + "'");
            }

            // Press in the model id and entity context params...
            targetMethod.getParameters().get(0).setDefaultValue(MODEL_ID.getTag());
            targetMethod.getParameters().get(1).setDefaultValue(ENTITY_CONTEXT.getTag());

            // Search values are bound by position and only as far as the method has slots. For
            // example, a three-parameter method gets only FIND_VALUE1, and search2 to search4 are
            // ignored.
            if(targetMethod.getParameters().size() > 2)
                targetMethod.getParameters().get(2).setDefaultValue(FIND_VALUE1.getTag());

            if(targetMethod.getParameters().size() > 3)
                targetMethod.getParameters().get(3).setDefaultValue(FIND_VALUE2.getTag());

            if(targetMethod.getParameters().size() > 4)
                targetMethod.getParameters().get(4).setDefaultValue(FIND_VALUE3.getTag());

            if(targetMethod.getParameters().size() > 5)
                targetMethod.getParameters().get(5).setDefaultValue(FIND_VALUE4.getTag());

            // The keys are the same tags written into the parameter defaults above. The
            // interpreter resolves each default through this map.
            Map<String, Object> constants = new HashMap<>();
            constants.put(MODEL_ID.getTag(), entityModelIdentifier);
            constants.put(ENTITY_CONTEXT.getTag(), context);

            constants.put(FIND_VALUE1.getTag(), search1);
            constants.put(FIND_VALUE2.getTag(), search2);
            constants.put(FIND_VALUE3.getTag(), search3);
            constants.put(FIND_VALUE4.getTag(), search4);
            // The session ID is supplied even though no parameter slot is bound to it here. It is
            // available to any parameter whose default already carries that tag.
            constants.put(SESSION_ID.getTag(), sessionId);

            // Interpret/Execute method...
            Object obj = ParameterInterpreter.interpret(targetMethod, constants);

            // A null result counts as a contract violation rather than "nothing found". An empty
            // list is the only valid empty answer.
            if(obj == null)
            {
                String message =
                    "Find method '" + pluginMappedName + '.' + methodName +
                    "' returned null. " +
                    "This is an illegal result, as empty (nothing found) should be indicated by an empty result LIST and errors should be propagated using Exceptions. " +
                    "Please see server.log for more details.";
                TRACER.error("FindStatementDataProvider.findProductList", "", message, new Object[0]);
                throw new CometException(this, message);
            }

            // An empty list passes both checks and falls into the bucket branch below, producing
            // an empty product list.
            if(!Utils.isList(obj.getClass()))
            {
                // Find methods MUST return Lists
                String message =
                    "Find method '" + pluginMappedName + '.' + methodName +
                    "' returned an illegal result type: '" + obj.getClass() + "'. " +
                    "Find methods must return a value of type java.util.List.";
                TRACER.error("FindStatementDataProvider.findProductList", "", message, new Object[0]);
                throw new CometException(this, message);
            }

            // Process result...

            List<?> returnValues = (List<?>) obj;
            // Both flags start true. Each element clears the flag of the type it is not, so after
            // the loop at most one can still be true for a non-empty list.
            boolean pureBucketList = true;
            boolean pureProductList = true;

            // Determine list contents...
            for(Object element : returnValues)
            {
                // Any element that is neither a Product nor a Bucket aborts the whole request. A
                // null element also aborts it, with a NullPointerException that is wrapped by the
                // catch below.
                if(element instanceof Product)
                    pureBucketList = false;
                else if(element instanceof Bucket)
                    pureProductList = false;
                else
                {
                    String message =
                        "Find method '" + pluginMappedName + '.' + methodName +
                        "' returned a list with illegal element type: '" +
                        element.getClass() + "'. " +
                        "List must contain only Bucket or Product elements.";
                    TRACER.error("FindStatementDataProvider.findProductList", "", message, new Object[0]);
                    throw new CometException(this, message);
                }

                // Once both types have been seen the list is mixed, so the remaining elements are
                // not type-checked here.
                if(!pureProductList || !pureBucketList)
                    break;
            }

            // An empty list lands here because pureBucketList is still true.
            if(pureBucketList)
            {
                // Contains only Buckets
                return (T) mapBucketsToProducts(returnValues, sessionId, null, null, entityModelIdentifier, context);
            }
            else if(pureProductList)
            {
                // Contains only Products
                return (T) mapProductsToProducts(returnValues);
            }
            else
            {
                // Contains Products and Buckets
                return (T) mapMixedToProducts(returnValues, model);
            }
        }
        catch(CometException e)
        {
            // This is rethrown first so that it is not caught and wrapped again by the broader
            // handler below.
            throw e;
        }
        catch(RuntimeException | ParameterInterpreterException e)
        {
            // e.getMessage() may be null, in which case the text 'null' appears in the trace and
            // the exception message.
            TRACER.error("FindStatementDataProvider.findProductList", "", "Exception while executing '" + pluginMappedName + '.' + methodName + "': '{}'", new Object[]{e.getMessage()});
            throw new CometException(this, "Exception while executing '" + pluginMappedName + '.' + methodName + "': '" + e.getMessage() + "'", e);
        }
    }


    /**
     * Maps a list containing {@link Bucket} and {@link Product} objects to {@code Product}s
     *
     * @param returnValues list containing {@code Bucket}s and {@code Product}s
     * @param model the model of the current entity context
     *
     * @return the created list of {@code Product}s
     *
     * @throws CometException if the data mapping fails
     */
    private List<Product> mapMixedToProducts(List<?> returnValues, EntityModel model) throws CometException
    {
        // Elements keep their order. Products are passed through as they are, and each Bucket is
        // converted on its own with a fresh empty Context and no parent.
        ProductDataMapping dataMapping = ProductDataMappingUtils.getProductDataMapping();
        List<Product> result = new ArrayList<>();

        for(Object element : returnValues)
        {
            if(element instanceof Product)
                result.add((Product) element);
            else if(element instanceof Bucket)
                result.add(dataMapping.createProductFromBucket((Bucket) element, model, null, new Context(), CometIdBuilderFactory.useBucketId()));
        }

        // Elements that are neither type are silently skipped here. The caller has already
        // rejected such lists.
        return result;
    }

    /**
     * Casts a list containing {@link Product} objects to {@link Product}s (only for graphical simplicity)
     *
     * @param returnValues list containing {@code Product}s
     *
     * @return the created list of {@code Product}s
     */
    private List<Product> mapProductsToProducts(List<?> returnValues)
    {
        // Every element must be a Product. The caller guarantees this, otherwise the cast throws a
        // ClassCastException.
        List<Product> result = new ArrayList<>();

        for(Object element : returnValues)
            result.add((Product) element);

        return result;
    }

    /**
     * Maps a list of {@link Bucket} objects to {@code Product}s
     *
     * @param returnValues the list of {@code Bucket}s
     * @param sessionId current sessionId
     * @param parentEntityId ID of current parent entity
     * @param parentBucketId ID of current parent bucket
     * @param entityModelIdentifier the ID of the entity model
     * @param context the entity context
     *
     * @return the created list of {@code Product}s
     *
     * @throws CometException if the data mapping fails
     */
    private List<Product> mapBucketsToProducts(List<?> returnValues, String sessionId, String parentEntityId, String parentBucketId, String entityModelIdentifier, Context context)
        throws CometException
    {
        // All buckets are converted in one batch using the caller's context. The model is fetched
        // again by identifier rather than reused from the caller.
        ProductDataMapping dataMapping = ProductDataMappingUtils.getProductDataMapping();

        List<Bucket> bucketList = new ArrayList<>();

        // Every element must be a Bucket, which the caller has already checked.
        for(Object bucket : returnValues)
            bucketList.add((Bucket) bucket);

        // The parent entity and bucket IDs are not forwarded; null is passed in their place.
        return dataMapping.entitiesToProducts(bucketList, null, ProductDataMappingUtils.getEntityModel(entityModelIdentifier), context, CometIdBuilderFactory.useBucketId());
    }

}
