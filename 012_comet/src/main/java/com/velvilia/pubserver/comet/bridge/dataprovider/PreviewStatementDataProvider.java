package com.velvilia.pubserver.comet.bridge.dataprovider;

import static com.velvilia.pubserver.parameterparser.ParameterTags.ParameterTag.ENTITY_CONTEXT;
import static com.velvilia.pubserver.parameterparser.ParameterTags.ParameterTag.ENTITY_RESULTLIST;
import static com.velvilia.pubserver.parameterparser.ParameterTags.ParameterTag.MODEL_ID;
import static com.velvilia.pubserver.parameterparser.ParameterTags.ParameterTag.SESSION_ID;

import com.velvilia.pubserver.comet.bridge.CometBridge;
import com.velvilia.pubserver.comet.bridge.entitydata.Preview;
import com.velvilia.pubserver.comet.bridge.preview.CometPreviewProcessingProperties;
import com.velvilia.pubserver.comet.bridge.preview.CometPreviewResultProperties;
import com.velvilia.pubserver.comet.exception.CometException;
import com.velvilia.pubserver.comet.util.Utils;
import com.velvilia.pubserver.entity.EntityModel;
import com.velvilia.pubserver.exception.InvalidSessionException;
import com.velvilia.pubserver.parameterparser.ParameterInterpreter;
import com.velvilia.pubserver.parameterparser.exception.ParameterInterpreterException;
import com.velvilia.pubserver.plugin.PluginControlDefault;
import com.velvilia.pubserver.plugin.PluginManagerLocal;
import com.velvilia.pubserver.plugin.PluginMethod;
import com.velvilia.pubserver.plugin.PluginMethod.Parameter;
import com.velvilia.pubserver.plugin.PluginUtils;
import com.velvilia.pubserver.plugin.annotation.PubServerPlugin;
import com.velvilia.pubserver.plugin.entitydata.Context;
import com.velvilia.pubserver.plugin.interfaces.EntityManagerLocal;
import com.velvilia.pubserver.tracing.Tracer;
import com.velvilia.pubserver.tracing.TracerFactory;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ejb.EJB;
import javax.ejb.LocalBean;
import javax.ejb.Stateless;
import javax.naming.InitialContext;
import javax.naming.NamingException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * @see PreviewStatementDataProviderLocal
 */
@Stateless(mappedName = "com.velvilia.pubserver.comet.bridge.dataprovider.PreviewStatementDataProvider")
@LocalBean
@PubServerPlugin
public class PreviewStatementDataProvider extends PluginControlDefault implements PreviewStatementDataProviderLocal
{
    /**
     * The logger is used only for PluginManager lookup failures. Request failures go to the
     * tracer.
     */
    private static final Logger LOGGER = LoggerFactory.getLogger(PreviewStatementDataProvider.class);
    private static final Tracer TRACER = TracerFactory.getTracer(PreviewStatementDataProvider.class, "PreviewStatementDataProvider");

    /**
     * EJB Context
     */
    private InitialContext initialContext = null;

    /**
     * The bridge is injected by the container and is only needed to resolve a link script label
     * into an id.
     */
    @EJB
    CometBridge bridge;

    /**
     * Fetches the {@link PluginManagerLocal} bean
     *
     * @return the {@code PluginManagerLocal} instance, {@code null} if not found
     */
    private PluginManagerLocal getPluginManager()
    {
        // This stays null on a lookup failure. Both findMethodByKey and getPreviews then fail on
        // first use.
        PluginManagerLocal pm = null;

        try
        {
            // The InitialContext is created on first use and then kept on this bean instance.
            if(initialContext == null)
                initialContext = new InitialContext();

            pm = (PluginManagerLocal) initialContext
                    .lookup("java:global/PubServerKernel/PluginManager!com.velvilia.pubserver.plugin.PluginManagerLocal");
        }
        catch (NamingException e)
        {
            LOGGER.error("FATAL ERROR: Failed to lookup PluginManager., reason='" + e.getMessage() + "'", e);
        }

        return pm;
    }

    /**
     * Fetches the {@link EntityManagerLocal} plugin for the current session
     *
     * @return a reference to the {@code EntityManagerLocal} plugin
     *
     * @throws CometException if retrieving the plugin fails
     */
    private EntityManagerLocal getEntityManager() throws CometException
    {
        // The session comes from the inherited plugin-control state, not from a parameter.
        String sessionId = getSessionId();
        return PluginUtils.getPlugin("EntityManager", sessionId, EntityManagerLocal.class);
    }

    /**
     * Scans a list of {@link PluginMethod}s to find the wanted one
     *
     * @param methods the plugin methods
     * @param methodName the method to find
     *
     * @return a copy of the found method on success, {@code null} otherwise
     */
    private PluginMethod findMethod(List<PluginMethod> methods, String methodName)
    {
        // A negative count means any number of parameters is accepted, so the first method with
        // this name wins.
        return findMethod(methods, methodName, -1);
    }

    /**
     * Scans a list of {@link PluginMethod}s to find the wanted one
     *
     * @param methods the plugin method
     * @param methodName the method to find
     * @param expectedParameters how many parameters the method must have, or a negative value for any number
     *
     * @return a copy of the found method on success, {@code null} otherwise
     */
    private PluginMethod findMethod(List<PluginMethod> methods, String methodName, int expectedParameters)
    {
        PluginMethod result = null;

        // Find copy of appropriate method...
        for(PluginMethod method : methods)
        {
            // Methods with a null name never match, even when methodName is null.
            if((method.getMethodName() == null) || !method.getMethodName().equals(methodName))
                continue;

            List<Parameter> parameters = method.getParameters();

            // With a non-negative count only an exact parameter count matches. Fewer or more
            // parameters are both rejected.
            if((expectedParameters < 0) || (parameters.size() == expectedParameters))
            {
                // Found... make a copy of the method
                result = method.createCopy();
                break;
            }
        }

        return result;
    }

    /**
     * Looks up the plugin method with the given key
     *
     * @param methodKey the key of the method to find
     *
     * @return the found method on success, {@code null} otherwise
     */
    private PluginMethod findMethodByKey(String methodKey)
    {
        // A missing key or a null plugin manager both show up here as a RuntimeException. Both are
        // reported as null, so the caller raises one "not found" error.
        try
        {
            return getPluginManager().getPluginMethodByKey(methodKey);
        }
        catch (RuntimeException re)
        {
            // Not found, ignore, fall through...
        }

        return null;
    }

    /**
     * Checks for null/empty strings
     *
     * @param in some string to check
     *
     * @return  {@code true} if the string is {@code null} or empty, otherwise {@code false}
     */
    private static boolean isEmpty(String in)
    {
        // A string of blanks is not empty here, so a blank selection value still overrides the
        // plain one.
        return (in == null) || in.isEmpty();
    }

    /**
     * @see PreviewStatementDataProviderLocal#getPreviews(String, String, String, String, String, String, String,
     *      String, String, String, String, String, String, String, String, String, String, String, String,
     *      String, Class)
     */
    @Override
    public <T> T getPreviews(String pluginMappedName, String methodName, String entityModelIdentifier, String assortment, String country, String language,
                             String well, String publication, String documentId, String entityId, String recordId, String recordGroupId, String entityClass,
                             String selectionEntityId, String selectionRecordId, String selectionRecordGroupId, String selectionEntityClass,
                             String search1, String search2, String methodKey, Class<T> clazz) throws CometException, InvalidSessionException
    {
        // Retrieve previews for empty target group and market name

        return getPreviews(pluginMappedName, methodName, entityModelIdentifier, assortment, country, language, well, publication, "", "", documentId,
                           entityId, recordId, recordGroupId, entityClass, selectionEntityId, selectionRecordId, selectionRecordGroupId, selectionEntityClass,
                           search1, search2, methodKey, clazz);
    }

    /**
     * @see PreviewStatementDataProviderLocal#getPreviews(String, String, String, String, String, String, String,
     *      String, String, String, String, String, String, String, String, String, String, String, String,
     *      String, String, String, Class)
     */
    @Override
    public <T> T getPreviews(String pluginMappedName, String methodName, String entityModelIdentifier, String assortment, String country, String language,
                             String well, String publication, String targetGroup, String marketName,
                             String documentId, String entityId, String recordId, String recordGroupId, String entityClass,
                             String selectionEntityId, String selectionRecordId, String selectionRecordGroupId, String selectionEntityClass,
                             String search1, String search2, String methodKey, Class<T> clazz) throws CometException, InvalidSessionException
    {
        // Errors leave as a CometException. ClassCastException gets its own message because bad
        // return types from the query or mapping method show up as that.
        try
        {
            Context context = new Context();
            context.setAssortmentName(assortment);
            context.setCountry(country);
            context.setLanguage(language);
            context.setWellName(well);
            context.setDocumentId(documentId);
            context.setPublication(publication);
            context.setTargetGroup(targetGroup);
            context.setMarketName(marketName);
            // The entity manager is taken from the inherited session. The later SESSION_ID
            // constant uses the same source.
            EntityModel model = getEntityManager().getEntityModel(entityModelIdentifier);

            if(model == null)
            {
                // The trace names FindStatementDataProvider, not this class.
                TRACER.error("FindStatementDataProvider.getPreviews", "", "Could not find entity model '{}'", new Object[]{entityModelIdentifier});
                throw new CometException(this, "Unknown model '" + entityModelIdentifier + "'");
            }

            PluginManagerLocal pluginManager = getPluginManager();

            // Find the method which was called using its method key
            PluginMethod queryMethod = findMethodByKey(methodKey);

            if(queryMethod == null)
            {
                // The called method was not found in the plugin table of the PubServer
                TRACER.error("PreviewStatementDataProvider.getPreviews", "", "Could not find appropriate query method '{}' in Plugin '{}'",
                              new Object[]{methodName, pluginMappedName});
                String message = "Unable to process request for previews, reason: Could not find appropriate query method '" + methodName + "' in Plugin '" + pluginMappedName + "'";
                throw new CometException(this, message);
            }

            // Scan the method to find the annotations

            CometPreviewProcessingProperties processingProperties = queryMethod.getAnnotation(CometPreviewProcessingProperties.class);
            CometPreviewResultProperties resultProperties = queryMethod.getAnnotation(CometPreviewResultProperties.class);

            // The default mapping applies unless the annotation gives both a plugin and a method.
            // Giving only one of them is ignored.
            String dataMappingPlugin = "com.velvilia.pubserver.comet.bridge.datamapping.DataMappingToPreview";
            String dataMappingMethod = "objectsToPreviews";

            String dataProcessingPlugin = null;
            String dataProcessingMethod = null;

            if((processingProperties != null) && !processingProperties.dataMappingPlugin().isEmpty() && !processingProperties.dataMappingMethod().isEmpty())
            {
                dataMappingPlugin = processingProperties.dataMappingPlugin();
                dataMappingMethod = processingProperties.dataMappingMethod();
            }

            // Find data mapping plugin method
            PluginMethod mappingMethod = findMethod(pluginManager.getPluginMethodsOfPluginByType(dataMappingPlugin, PluginMethod.MethodType.DATA_MAPPING.toString()), dataMappingMethod);

            if(mappingMethod == null)
            {
                // The wanted result mapping method was not found in the plugin table of the PubServer
                TRACER.error("PreviewStatementDataProvider.getPreviews", "", "Could not find appropriate mapping method '{}' in Plugin '{}'",
                              new Object[]{dataMappingMethod, dataMappingPlugin});
                // The message says "query method" even though it is the mapping method that is
                // missing.
                String message = "Unable to process request for previews, reason: Could not find appropriate query method '" + dataMappingMethod + "' in Plugin '" + dataMappingPlugin + "'";
                throw new CometException(this, message);
            }

            // The query method needs at least eight parameters, because slots 0 to 7 are bound
            // without a size check. Fewer parameters throw an IndexOutOfBoundsException, which is
            // wrapped as a CometException.
            Map<String, Object> constants = new HashMap<>();

            // Always set the model id
            queryMethod.getParameters().get(0).setDefaultValue(MODEL_ID.getTag());
            constants.put("<Model.Id>", entityModelIdentifier);
            queryMethod.getParameters().get(1).setDefaultValue(ENTITY_CONTEXT.getTag());
            constants.put("<Entity.Context>", context);

            // A non-empty selection value takes precedence over the plain one. For example, with
            // selectionEntityId "" and entityId "7", "7" is used.
            String actualEntityId = isEmpty(selectionEntityId) ? entityId : selectionEntityId;
            queryMethod.getParameters().get(2).setDefaultValue("<Entity.Id>");
            constants.put("<Entity.Id>", actualEntityId);

            String actualRecordId = isEmpty(selectionRecordId) ? recordId : selectionRecordId;
            queryMethod.getParameters().get(3).setDefaultValue("<Record.Id>");
            constants.put("<Record.Id>", actualRecordId);

            String actualRecordGroupId = isEmpty(selectionRecordGroupId) ? recordGroupId : selectionRecordGroupId;
            queryMethod.getParameters().get(4).setDefaultValue("<Record.GroupId>");
            constants.put("<Record.GroupId>", actualRecordGroupId);

            String actualEntityClass = isEmpty(selectionEntityClass) ? entityClass : selectionEntityClass;
            queryMethod.getParameters().get(5).setDefaultValue("<Entity.Class>");
            constants.put("<Entity.Class>", actualEntityClass);

            queryMethod.getParameters().get(6).setDefaultValue("<Find.Value1>");
            constants.put("<Find.Value1>", search1);

            queryMethod.getParameters().get(7).setDefaultValue("<Find.Value2>");
            constants.put("<Find.Value2>", search2);

            // The method key is supplied even though no parameter slot is bound to it here.
            constants.put("<Method.Key>", methodKey);
            constants.put(SESSION_ID.getTag(), PluginControlDefault.getSessionId());

            // Interpret/Execute query method...
            Object obj = ParameterInterpreter.interpret(queryMethod, constants);

            // A null result is a contract violation. An empty list means nothing was found.
            if(obj == null)
            {
                String message =
                    "Preview method '" + pluginMappedName + '.' + methodName +
                    "' returned null. " +
                    "This is an illegal result, as empty (nothing found) should be indicated by an empty result LIST and errors should be propagated using Exceptions. " +
                    "Please see server.log for more details.";
                TRACER.error("PreviewStatementDataProvider.getPreviews", "", message, new Object[0]);
                throw new CometException(this, message);
            }

            if(!Utils.isList(obj.getClass()))
            {
                // Find methods MUST return Lists
                String message =
                    "Preview method '" + pluginMappedName + '.' + methodName +
                    "' returned an illegal result type: '" + obj.getClass() + "'. " +
                    "Find methods must return a value of type java.util.List.";
                TRACER.error("PreviewStatementDataProvider.getPreviews", "", message, new Object[0]);
                throw new CometException(this, message);
            }

            // Interpret/Execute data mapping method...
            constants.put(ENTITY_RESULTLIST.getTag(), obj);
            // The mapping result is not checked for null. A null result fails at the loop below
            // with a NullPointerException.
            Object result = ParameterInterpreter.interpret(mappingMethod, constants);

            // This cast is unchecked. A non-List result throws a ClassCastException, which is
            // reported with the return-type hint.
            List<?> resultList = (List<?>) result;
            // An annotated id other than 0 is used directly. A label is looked up only when the id
            // is 0 and the label is non-empty.
            int linkScriptId = (resultProperties != null) ? resultProperties.linkScriptId() : 0;

            if((linkScriptId == 0) && (resultProperties != null) && (resultProperties.linkScriptLabel() != null) && !resultProperties.linkScriptLabel().isEmpty())
                linkScriptId = bridge.getLinkScriptId(resultProperties.linkScriptLabel());

            // Every element must be a Preview, otherwise a ClassCastException occurs.
            for(Object resultObj : resultList)
            {
                Preview preview = (Preview) resultObj;

                // Only previews without a link script get the default one. Previews that set their
                // own keep it, and 0 means "none".
                if((linkScriptId != 0) && (preview.getLinkScript() == 0))
                    preview.setLinkScript(linkScriptId);
            }

            return (T) result;
        }
        catch(CometException e)
        {
            // This is rethrown before the broader handlers so that it is not wrapped twice.
            throw e;
        }
        catch(ClassCastException cce)
        {
            // This must come before the RuntimeException handler, since ClassCastException is a
            // RuntimeException and would otherwise lose its specific hint.
            TRACER.error("PreviewStatementDataProvider.getPreviews", "", "Exception while executing '" + pluginMappedName + '.' + methodName + "': '{}'", new Object[]{cce.getMessage()});
            throw new CometException(this, "ClassCastException while executing '" + pluginMappedName + '.' + methodName + "': '" + cce.getMessage() +
                "'.\nProbably the return type of a PreviewStatement method or preview mapping method is illegal.", cce);
        }
        catch(RuntimeException | ParameterInterpreterException e)
        {
            TRACER.error("PreviewStatementDataProvider.getPreviews", "", "Exception while executing '" + pluginMappedName + '.' + methodName + "': '{}'", new Object[]{e.getMessage()});
            throw new CometException(this, "Exception while executing '" + pluginMappedName + '.' + methodName + "': '" + e.getMessage() + "'", e);
        }
    }
}
