package com.velvilia.pubserver.comet.bridge;
import com.velvilia.pubserver.comet.bridge.contextrule.ContextRule;
import com.velvilia.pubserver.comet.bridge.preview.CometPreviewProcessingProperties;
import com.velvilia.pubserver.comet.bridge.preview.CometPreviewStatementProperties;
import com.velvilia.pubserver.comet.bridge.util.BridgeSynchronized;
import com.velvilia.pubserver.comet.bridge.util.InternalUtils;
import com.velvilia.pubserver.comet.entity.CometBinary;
import com.velvilia.pubserver.comet.entity.CometProject;
import com.velvilia.pubserver.comet.entity.product.CometProductPanelConfig;
import com.velvilia.pubserver.comet.entity.statement.CometScriptLibrary;
import com.velvilia.pubserver.comet.exception.CometException;
import com.velvilia.pubserver.comet.exception.ConfigNotFoundException;
import com.velvilia.pubserver.comet.util.ConfigUtils;
import com.velvilia.pubserver.comet.util.PathUtils;
import com.velvilia.pubserver.comet3.entity.Action;
import com.velvilia.pubserver.comet3.entity.Actions;
import com.velvilia.pubserver.comet3.entity.Grid;
import com.velvilia.pubserver.comet3.entity.Grids;
import com.velvilia.pubserver.comet3.entity.PageItem;
import com.velvilia.pubserver.comet3.entity.PageItems;
import com.velvilia.pubserver.comet3.entity.PageTemplate;
import com.velvilia.pubserver.comet3.entity.PageTemplates;
import com.velvilia.pubserver.comet3.entity.PreviewStatement;
import com.velvilia.pubserver.comet3.entity.PreviewStatements;
import com.velvilia.pubserver.comet3.entity.RelatedTos;
import com.velvilia.pubserver.comet3.entity.Template;
import com.velvilia.pubserver.comet3.entity.XEntities;
import com.velvilia.pubserver.comet3.entity.XIndexes;
import com.velvilia.pubserver.config.PluginConfig;
import com.velvilia.pubserver.config.PluginConfigDataHandler;
import com.velvilia.pubserver.exception.InvalidSessionException;
import com.velvilia.pubserver.exception.PubServerException;
import com.velvilia.pubserver.parameterparser.ParameterTags;
import com.velvilia.pubserver.plugin.PluginControlDefault;
import com.velvilia.pubserver.plugin.PluginMethod;
import com.velvilia.pubserver.plugin.annotation.PubServerMethod;
import com.velvilia.pubserver.plugin.annotation.PubServerMethodParameter;
import com.velvilia.pubserver.plugin.annotation.PubServerPlugin;
import com.velvilia.pubserver.plugin.exception.NotDeployedException;
import com.velvilia.pubserver.tracing.Tracer;
import com.velvilia.pubserver.tracing.TracerFactory;
import java.util.ArrayList;
import java.util.List;
import javax.ejb.EJB;
import javax.ejb.LocalBean;
import javax.ejb.Stateless;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.xml.bind.JAXBException;

import org.apache.shiro.session.Session;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Stateless(mappedName = "com.velvilia.pubserver.comet.bridge.CometBridge")
@LocalBean
@PubServerPlugin
public class CometBridge extends PluginControlDefault implements CometBridgeLocal {

    /**
     * Logger for this class.
     */
    private static final Logger LOGGER = LoggerFactory.getLogger(CometBridge.class);

    /**
     * Tracer for this class.
     */
    private static final Tracer TRACER = TracerFactory.getTracer(CometBridge.class, "CometBridge");

    /**
     * Bridge Cache.
     */
    @EJB
    private CometBridgeCache cache;

    @EJB
    private BridgeSynchronized synchronizedCall;

    /**
     * Get all supported preview statements. This is done by getting all plugin methods of the method
     * type PREVIEW_STATEMENT and creating a statement for each of them. The context of
     * the preview statement depends on the panel and project configuration.
     *
     * @return The preview statements.
     * @throws CometException Thrown in case requesting fails.
     */
    @Override
    public PreviewStatements getPreviewStatements() throws CometException, InvalidSessionException {
        // Each argument in the generated statement below sits at a fixed position that
        // PreviewStatementDataProvider.getPreviews reads positionally. Keep the order of the
        // context tags, the panel item tags, the document selection tags, the two search fields,
        // the method key and the result class unchanged.
        TRACER.info("CometBridge.getPreviewStatements", "", "");

        Session session = initSession();

        // Read the panel config
        CometProductPanelConfig panelConfig = getProductPanelConfig();
        // The "None" entry is always first and is the only entry if no preview methods exist or
        // building the list fails.
        PreviewStatements result = new PreviewStatements();
        
        // Add a "None" statement
        result.add(new PreviewStatement());
        
        // We generate one preview statement for each plugin method marked as a preview statement.
        try {
            List<PluginMethod> previewMethods = getPluginManager().getPluginMethodsByType(PluginMethod.MethodType.PREVIEW_STATEMENT.name());
            // Ids start at 1 and follow the order returned by the plugin manager. The "None"
            // statement added above is separate from this numbering, so reordering or adding
            // plugin methods changes the ids the client sees.
            int stmtId = 0;

            for (PluginMethod method : previewMethods) {
                PreviewStatement stmt = new PreviewStatement();
                
                // Read configuration
                CometPreviewStatementProperties.SelectionTarget selectionTarget = CometPreviewStatementProperties.SelectionTarget.BOTH;
                // Without a CometPreviewStatementProperties annotation, a method reads both the
                // panel and the document selection, using the item's own ids rather than its
                // parent's.
                boolean useParent = false;              
                CometPreviewStatementProperties properties = (CometPreviewStatementProperties) method.getAnnotation(CometPreviewStatementProperties.class);
                if (properties != null) {
                    selectionTarget = properties.selectionTarget();
                    useParent = properties.useParent();
                }
                // SelectionTarget maps to two flags: PANEL gives usePanel only, DOCUMENT gives
                // useDocument only, BOTH gives both, and NONE gives neither. Each flag that is off
                // blanks its four selection arguments in the statement below.
                boolean usePanel = selectionTarget != CometPreviewStatementProperties.SelectionTarget.DOCUMENT && selectionTarget != CometPreviewStatementProperties.SelectionTarget.NONE;
                boolean useDocument = selectionTarget != CometPreviewStatementProperties.SelectionTarget.PANEL && selectionTarget != CometPreviewStatementProperties.SelectionTarget.NONE;
                boolean addPlaceholderInfo = false;
                CometPreviewProcessingProperties processingProperties = (CometPreviewProcessingProperties) method.getAnnotation(CometPreviewProcessingProperties.class);
                if (processingProperties != null) {
                   addPlaceholderInfo = processingProperties.usePlaceholderDataProcessing();
                }
                
                // Create the default preview statement
                stmtId++;
                stmt.setId(stmtId);
                stmt.setClassId(6);
                stmt.setHasButtonState(1);
                stmt.setHasLinkScript(1);
                stmt.setIsDefault(0);
                // Only statements that read the document selection tell the client they need one.
                // Panel-only statements stay usable with nothing selected.
                stmt.setNeedsSelection(useDocument ? 1 : 0);
                stmt.setHasStringIds(1);
                stmt.setObjectStatementId(1);
                // Append the names of the optional parameters
                String name = method.getLabel();
                // Parameters at positions 6 and 7 are treated as the method's optional parameters,
                // and each name that exists is appended after "##". For example, a method labelled
                // "Prices" with eight parameters whose last two are "from" and "to" gets the name
                // "Prices##from##to".
                if (method.getParameters().size() > 6) {
                    name += "##" + method.getParameters().get(6).getName();
                }
                if (method.getParameters().size() > 7) {
                    name += "##" + method.getParameters().get(7).getName();
                }
                stmt.setName(name);
                
                CometProject project = getCometProject();
                // selectMethod chooses between the panel's and the project's context rule for each
                // criterion based on this flag. Publication and document id default to the client
                // tags "<xml.publication>" and "<xml.documentId>", while every other criterion
                // defaults to the literal "''".
                boolean useProjectDefault = panelConfig.getUseProjectDefault();
                
                // Generate the default preview statement
                String statement = "getlist previewlist plugin(globalName='com.velvilia.pubserver.comet.bridge.dataprovider.PreviewStatementDataProvider',methodName='getPreviews')["
                        + PluginMethod.quote(method.getPluginMappedName()) + "," 
                        + PluginMethod.quote(method.getMethodName()) + "," 
                        + PluginMethod.quote(ParameterTags.ParameterTag.MODEL_ID.getTag()) + "," 
                        + PluginMethod.quote(getContextTag(session, selectMethod(panelConfig.getContextRuleAssortment(), project.getContextRuleAssortment(), useProjectDefault), "''", ContextRule.ContextCriteria.ASSORTMENT)) + "," 
                        + PluginMethod.quote(getContextTag(session, selectMethod(panelConfig.getContextRuleCountry(), project.getContextRuleCountry(), useProjectDefault), "''", ContextRule.ContextCriteria.COUNTRY)) + ","
                        + PluginMethod.quote(getContextTag(session, selectMethod(panelConfig.getContextRuleLanguage(), project.getContextRuleLanguage(), useProjectDefault), "''", ContextRule.ContextCriteria.LANGUAGE)) + "," 
                        + PluginMethod.quote(getContextTag(session, selectMethod(panelConfig.getContextRuleWell(), project.getContextRuleWell(), useProjectDefault), "''", ContextRule.ContextCriteria.WELL)) + "," 
                        + PluginMethod.quote(getContextTag(session, selectMethod(panelConfig.getContextRulePublication(), project.getContextRulePublication(), useProjectDefault), "<xml.publication>", ContextRule.ContextCriteria.PUBLICATION)) + "," 
                        + PluginMethod.quote(getContextTag(session, selectMethod(panelConfig.getContextRuleTargetGroup(), project.getContextRuleTargetGroup(), useProjectDefault), "''", ContextRule.ContextCriteria.TARGETGROUP)) + "," 
                        + PluginMethod.quote(getContextTag(session,selectMethod(panelConfig.getContextRuleMarketName(), project.getContextRuleMarketName(), useProjectDefault), "''", ContextRule.ContextCriteria.MARKETNAME)) + ","  
                        + PluginMethod.quote(getContextTag(session,selectMethod(panelConfig.getContextRuleDocument(), project.getContextRuleDocument(), useProjectDefault), "<xml.documentId>", ContextRule.ContextCriteria.DOCUMENTID)) + "," 
                        // item selection
                        + PluginMethod.quote(usePanel ? useParent ? ParameterTags.ParameterTag.ENTITY_ID.getParentTag() : ParameterTags.ParameterTag.ENTITY_ID.getTag() : "")  + "," 
                        + PluginMethod.quote(usePanel ? useParent ? ParameterTags.ParameterTag.RECORD_ID.getParentTag() : ParameterTags.ParameterTag.RECORD_ID.getTag() : "") + ","  
                        + PluginMethod.quote(usePanel ? useParent ? ParameterTags.ParameterTag.RECORD_GROUPID.getParentTag() : ParameterTags.ParameterTag.RECORD_GROUPID.getTag() : "") + "," 
                        + PluginMethod.quote(usePanel ? useParent ? ParameterTags.ParameterTag.ENTITY_CLASS.getParentTag() : ParameterTags.ParameterTag.ENTITY_CLASS.getTag() : "") + "," 
                        // selection
                        + PluginMethod.quote(useDocument? useParent ? ParameterTags.ParameterTag.SELECTION_ENTITY_ID.getParentTag() : ParameterTags.ParameterTag.SELECTION_ENTITY_ID.getTag() : "") + "," 
                        + PluginMethod.quote(useDocument? useParent ? ParameterTags.ParameterTag.SELECTION_RECORD_ID.getParentTag() : ParameterTags.ParameterTag.SELECTION_RECORD_ID.getTag() : "")  + "," 
                        + PluginMethod.quote(useDocument? useParent ? ParameterTags.ParameterTag.SELECTION_RECORD_GROUPID.getParentTag() : ParameterTags.ParameterTag.SELECTION_RECORD_GROUPID.getTag() : "") + "," 
                        + PluginMethod.quote(useDocument? useParent ? ParameterTags.ParameterTag.SELECTION_ENTITY_CLASS.getParentTag() : ParameterTags.ParameterTag.SELECTION_ENTITY_CLASS.getTag() : "") + "," 
                        + "'<SearchField1_nopercent>'," 
                        + "'<SearchField2_nopercent>'," 
                        + PluginMethod.quote(method.getKey()) + "," 
                        + PluginMethod.quote(ParameterTags.ParameterTag.JAVA_RESULT_CLASS.getTag()) + "]"
                        + (addPlaceholderInfo ? ":placeholder#0#preview" : "");
                
                stmt.setStatement(statement);
                    
                result.add(stmt);
            }
        } catch (RuntimeException e) {
            // Do not disturb the client, just log the error.
            LOGGER.error("Unable to process preview statements, reason: " + e.getMessage() + "", e);
        }
        return result;
    }

    @Override
    public void setRelatedTos(RelatedTos relatedTos) throws CometException, InvalidSessionException {
    }

    @Override
    public RelatedTos getRelatedTos() throws CometException, InvalidSessionException {
        return new RelatedTos();
    }

    @Override
    public void setXEntities(XEntities xentities) throws CometException, InvalidSessionException {
        
    }

    @Override
    public XEntities getXEntities() throws CometException, InvalidSessionException {
        return new XEntities();
    }

    @Override
    public void setXIndexes(XIndexes xindexes) throws CometException, InvalidSessionException {
    }

    @Override
    public XIndexes getXIndexes() throws CometException, InvalidSessionException {
        return new XIndexes();
    }
    
    /**
     * Do some preprocessing with the item.
     *
     * @param item The item to preprocess.
     * @return True if the item is not null.
     * @throws CometException Thrown in case processing failed.
     */
    private boolean preprocessItem(Comet3Entity item) throws CometException {
        // This only checks for null and does nothing else to the item.
        boolean result = false;
        if (item != null) {
            result = true;
        }
        return result;
    }    

    @Override
    public void setBinaryData(ConfigurationData.FileID fileType, int id, byte[] data) throws CometException, InvalidSessionException {
        TRACER.info("CometBridge.setBinaryData", "", "fileType={}, id={}, data={} ", fileType, id, data != null ? data.length : 0);
        
        boolean isAllowed = false;
        Session session = initSession();
        String projectIdentifier = getSessionProject(session);
        // Null or empty data returns without any effect. The "not allowed" check for the file type
        // also only runs when data is present.
        if (data != null && data.length > 0) {
            // Buffer all items, so they can be persisted in one turn.
            List<PluginConfigDataHandler> listToUpdate = new ArrayList<>();
         
            switch(fileType) {
                case GRID_PREVIEW:
                case GRID_DATA:
                    isAllowed = true;
                    // Items inserted earlier in this session are looked up in the cache first.
                    // Only if that misses is the stored configuration searched.
                    Template tmpGrid = cache.findItem(projectIdentifier, Grid.class, id);
                    if (tmpGrid == null) {
                        Grids grids = getGrids();
                        tmpGrid = grids.findById(id);
                        if (tmpGrid == null) {
                            // Grids and actions must already exist when their data arrives. Page
                            // items and page templates may still arrive later, so their data is
                            // preserved instead.
                            throw new CometException(this, "Cannot set binary data for template " + id + ", because it wasn't inserted in the same session.");
                        }
                    }
                    createOrUpdateTemplateData(session, tmpGrid, fileType, data, null, listToUpdate);
                break;
                case PAGEITEM_PREVIEW:
                case PAGEITEM_IDML:
                case PAGEITEM_MARKUP:
                case PAGEITEM_SHAPES:
                case PAGEITEM_DATA:
                    isAllowed = true;
                    Template pageItem = cache.findItem(projectIdentifier, PageItem.class, id);                    
                    if (pageItem == null) {
                        PageItems pageItems = getPageItems();
                        pageItem = pageItems.findById(id);
                        if (pageItem == null) {
                            // Don't give up yet - the item might be inserted later.
                            cache.preserveData(PluginControlDefault.getSessionId(), id, fileType, data);
                            break;                                                        
                        }
                    }
                    createOrUpdateTemplateData(session, pageItem, fileType, data, null, listToUpdate);
                break;                    
                case PAGETEMPLATE_PREVIEW:
                case PAGETEMPLATE_MARKUP:
                case PAGETEMPLATE_DATA:
                    isAllowed = true;
                    Template pageTemplate = cache.findItem(projectIdentifier, PageTemplate.class, id);                    
                    if (pageTemplate == null) {
                        PageTemplates pageTemplates = getPageTemplates();
                        pageTemplate = pageTemplates.findById(id);
                        if (pageTemplate == null) {
                            // Don't give up yet - the template might be inserted later.
                            cache.preserveData(PluginControlDefault.getSessionId(), id, fileType, data);
                            break;                                                        
                        }
                    }
                    createOrUpdateTemplateData(session, pageTemplate, fileType, data, null, listToUpdate);
                break;  
                case ACTION_DATA:
                    isAllowed = true;
                    Action action = cache.findItem(projectIdentifier, Action.class, id);
                    if (action == null) {
                        Actions actions = getActions();
                        action = actions.findById(id);
                        if (action == null) {
                            throw new CometException(this, "Cannot set statement data for action " + id + ", because it wasn't inserted in the same session.");
                        }
                    }
                    // The bytes are decoded with the platform default charset.
                    action.setStatement(new String(data));
                    createOrUpdateAction(action);
                    break;
            }
            
            
            // All template data collected in the switch is persisted in a single call. Actions are
            // written directly above and never enter this list.
            if (!listToUpdate.isEmpty()) {
                getCometConfiguration().createOrUpdateConfigList(listToUpdate);
            }
            // Any file type without a case above ends up here. The check runs after the persist
            // step, which for such types has nothing to write.
            if (!isAllowed) {
                throw new CometException(this, "Filetype \"" + fileType + "\" not allowed here");
            }
        }
    }

    private byte[] getTemplateData(Session session, ConfigurationData.FileID fileId, int id, Class<? extends Template> clazz)  throws CometException, InvalidSessionException {
        String projectIdentifier = getSessionProject(session);
        byte[] result = null;

        Template template = cache.findItem(projectIdentifier, clazz, id);
        if (template == null) {
            
            // Distinguish between different types of templates, which requires to select the correct collection.
            if (clazz == PageTemplate.class) {
                PageTemplates pageTemplates = getPageTemplates();
                template = pageTemplates.findById(id);
            } else if (clazz == PageItem.class) {
                PageItems pageItems = getPageItems();
                template = pageItems.findById(id);                
            } else if (clazz == Grid.class) {
                Grids grids = getGrids();
                template = grids.findById(id);                                
            }
            
            if (template == null) {
                throw new ConfigNotFoundException(this, "Cannot get binary data for template=" + id + ", fileId=" + fileId + ". Item not found.");
            }
        }
            
        com.velvilia.pubserver.comet.entity.template.Template.TemplateDescriptor descriptor = getDescriptorForTemplate(template);
        
        if (descriptor == null) {
            throw new CometException(this, "Unable to get binary data for template " + id + " because no descriptor could be found for type " + template.getKind() + "");
        }
        else {
            // Get the handler data type
            Class<? extends CometBinary> dataClass = null;
            switch (fileId) {             
                
                case GRID_PREVIEW:
                case PAGEITEM_PREVIEW:
                case PAGETEMPLATE_PREVIEW:
                    dataClass = descriptor.getPreviewClass();
                break;
                                    
                case PAGEITEM_IDML:
                    dataClass = descriptor.getIdmlClass();
                break;

                case PAGEITEM_MARKUP:
                   case PAGETEMPLATE_MARKUP:
                    dataClass = descriptor.getW2mlClass();
                break;

                case PAGEITEM_SHAPES:
                    dataClass = descriptor.getShapeClass();
                break;
                 
                // Every file id not listed above, such as the *_DATA types, uses the INDD class.
                default:
                    dataClass = descriptor.getInddClass();   
                break;
            }
            
            // Establish the binary data type from request
            CometBinary.Type type = ConfigurationData.getTypeByFileID(fileId);

                // Find the external entity descriptions for this class, expect one or zero.
                PluginConfigDataHandler container = getCometConfiguration().findByIdAndClass(template.getId(), descriptor.getImplementationClass());
                if (container != null) {
                    try {                        
                        // Read configuration                        
                        List<PluginConfig.Dependencies.PluginDependency> dependencies = container.readConfig().getDependencies().getPluginDependency();
                        PluginConfigDataHandler templateData = null;
                        for (PluginConfig.Dependencies.PluginDependency dependency : dependencies) {
                            // Determine if correct preview image is linked - we have to check for the absolute name
                            String path = dependency.getName();
                            // A dependency is matched by the class resolved from its absolute
                            // path. The first matching binary whose type equals the requested type
                            // wins, and the remaining dependencies are not examined.
                            if (PathUtils.getClassByAbsolutePath(path) == dataClass) {
                                // fetch corresponding entity descriptor and get definition (should be only one)
                                templateData = getCometConfiguration().getItem(dependency.getName(), dataClass);                                
                                CometBinary binary = (CometBinary) templateData.readConfig().getCustomConfig(dataClass);
                                
                                if (binary.getType() == type) {
                                    result = binary.getData();
                                    break;
                                }
                            }
                        }                                                
                    } catch (JAXBException e) {
                        // Unpacking errors are logged and the method returns null, the same result
                        // as when no matching binary exists.
                        TRACER.warning("CometBridge.getTemplateData", "Exception when unpacking binary data for template, reason={}", e.getMessage());
                        // Do not disturb caller in case something goes wrong
                        LOGGER.warn("Exception when unpacking binary data for template " + id + "", e);                        
                    }
                }
            }                
            
        // This returns null when the template has no configuration container or no dependency
        // matches both the data class and the binary type.
        return result;
    }    

    @PubServerMethod(type = PluginMethod.MethodType.GENERIC)
    public String returnNull() throws PubServerException {
        return null;
    }
    
    @PubServerMethod(type = PluginMethod.MethodType.GENERIC)
    public void failedLookup() throws PubServerException {
        try {
            // The lookup name is meant to fail, so this method always ends by throwing
            // NotDeployedException.
            InitialContext ctx = getInitialContext();
            ctx.lookup("this.plugin.does.not.exist.IGuess");
        } catch (NamingException e) {
            throw new NotDeployedException(this, "Lookup failed", e);
        }
    }

    

    //
    // Script library
    //
    /**
     * Returns true if an include exists for the given path.
     *
     * @param includePath The absolute script include path as specified in the Comet statement.
     * @return True if an include exists for the given path, false otherwise.
     * @throws CometException Thrown in case the internal data cannot be read.
     */
    @PubServerMethod(type = PluginMethod.MethodType.GENERIC)
    public boolean includeExists( @PubServerMethodParameter(name = "includePath") String includePath) throws CometException, InvalidSessionException {
        // A PubServerException, which includes the CometException thrown by getInclude when
        // nothing is found, is mapped to false rather than passed on. Other exceptions still
        // propagate.
        try {
            byte[] data = getInclude(includePath);
            return data != null;
        } catch (PubServerException e) {
            // we have to tell comet that this include can not be found.
        }
        return false;
    }

    /**
     * Request a comet script library by its identifier.
     *
     * @param libraryName The library to load
     * @return The library data, or null if not found
     * @throws CometException Thrown in case the internal data cannot be read.
     */
    @PubServerMethod(type = PluginMethod.MethodType.GENERIC)
    public byte[] getScriptLibrary(@PubServerMethodParameter(name = "libraryName") String libraryName) throws CometException, InvalidSessionException {
        TRACER.info("CometBridge.getScriptLibrary", "", "libraryName={}", libraryName);
        
        Session session = initSession();
        // Without a session the library is reported as not found instead of raising an error.
        if (session == null) {
            return null;
        }

        List<PluginConfigDataHandler> libraries = getCometConfiguration().getItems(CometScriptLibrary.class);
        // The loop iterates over an array copy of the list, and the first library whose identifier
        // equals libraryName exactly is returned.
        for (PluginConfigDataHandler config : libraries.toArray(new  PluginConfigDataHandler[libraries.size()])) {
            CometScriptLibrary library = (CometScriptLibrary)ConfigUtils.getEmbeddedEntity(config, CometScriptLibrary.class);
            if ((library != null) && (library.getIdentifier() != null) && (library.getIdentifier().equals(libraryName))) {
                // The statement text is encoded with the platform default charset.
                return library.getStatement().getBytes();
            }
        }

        return null;
    }

    /**
     * Return a C-Script include for the given include path.
     *
     * @param includePath The include path.
     * @return The data for the include.
     * @throws CometException Thrown in case the include cannot be found or the internal data cannot be read.
     */
    @Override
    @PubServerMethod(type = PluginMethod.MethodType.GENERIC)
    public byte[] getInclude(@PubServerMethodParameter(name = "includePath") String includePath) throws CometException, InvalidSessionException {
        byte[] data = null;
        // The include path is classified by synchronizedCall. A null result, or a classification
        // whose loader yields no data, both lead to the CometException below.
        ConfigurationData cf = synchronizedCall.findByID(includePath);
        if (cf != null) {
            switch (cf.getId()) {
                case SCRIPT_LIBRARY:
                    String libraryName = InternalUtils.parseLibraryName(includePath);
                    data = getScriptLibrary(libraryName);
                    break;
                case PLUGIN_LIBRARY:
                    String pluginName = InternalUtils.parsePluginName(includePath);
                    data = getPluginCScriptLibrary(pluginName);
                    break;
                case PLUGIN_HEADER:
                    String pluginHeaderName = InternalUtils.parsePluginName(includePath);
                    data = getPluginCScriptHeader(pluginHeaderName);
                    break;
                case PLUGIN_ALL_LIBRARIES:
                    data = getAllCScriptIncludes();
                    break;
                case PLUGIN_ALL_HEADERS:
                    data = getAllCScriptHeaders();
                    break;
                case STD_LIBRARY:
                    // Standard library includes are served from the fixed standard library plugin
                    // through the same path as named plugin libraries.
                    data = getPluginCScriptLibrary("com.velvilia.pubserver.comet.bridge.cscript.CScriptStandardLibrary");
                    break;
                case STD_HEADER:
                    data = getPluginCScriptHeader("com.velvilia.pubserver.comet.bridge.cscript.CScriptStandardLibrary");
                    break;
                case LOGIN_EXTENSIONS:
                    data = getLoginExtensionScript();
                    break;
            }
            // A type with no case, or a loader that returns null, falls through to the exception
            // below, so this method never returns null.
            if (data != null) {
                return data;
            }
        }
        throw new CometException(this, "Cannot get include for path " + includePath + "");
    }
}
