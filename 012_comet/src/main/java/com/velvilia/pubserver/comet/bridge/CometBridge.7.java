package com.velvilia.pubserver.comet.bridge;
import com.velvilia.pubserver.comet.bridge.contextrule.ContextRule;
import com.velvilia.pubserver.comet.bridge.datamapping.ProductDataMapping;
import com.velvilia.pubserver.comet.config.CometConfigurationLocal;
import com.velvilia.pubserver.comet.entity.CometEntity;
import com.velvilia.pubserver.comet.entity.CometProject;
import com.velvilia.pubserver.comet.entity.UniqueStatementList;
import com.velvilia.pubserver.comet.entity.layout.CometFrameLayoutCondition;
import com.velvilia.pubserver.comet.entity.layout.CometFrameLayoutRule;
import com.velvilia.pubserver.comet.entity.layout.CometTextLayoutCondition;
import com.velvilia.pubserver.comet.entity.layout.CometTextLayoutRule;
import com.velvilia.pubserver.comet.entity.placeholder.CometPlaceholder;
import com.velvilia.pubserver.comet.entity.product.CometProductPanelConfig;
import com.velvilia.pubserver.comet.entity.product.CometProductsOfDocumentScript;
import com.velvilia.pubserver.comet.entity.statement.CometParameterizedScript;
import com.velvilia.pubserver.comet.entity.statement.CometScript;
import com.velvilia.pubserver.comet.entity.statement.Statement;
import com.velvilia.pubserver.comet.entity.table.CometTableInsertMethod;
import com.velvilia.pubserver.comet.entity.table.CometTableLayoutRule;
import com.velvilia.pubserver.comet.exception.CometException;
import com.velvilia.pubserver.comet.exception.OperationUnsupportedException;
import com.velvilia.pubserver.comet.util.ConfigUtils;
import com.velvilia.pubserver.comet.util.PathUtils;
import com.velvilia.pubserver.comet3.entity.Action;
import com.velvilia.pubserver.comet3.entity.Actions;
import com.velvilia.pubserver.comet3.entity.FindStatement;
import com.velvilia.pubserver.comet3.entity.FindStatements;
import com.velvilia.pubserver.comet3.entity.PanelStatement;
import com.velvilia.pubserver.comet3.entity.PanelStatements;
import com.velvilia.pubserver.config.PluginConfigDataHandler;
import com.velvilia.pubserver.exception.InvalidSessionException;
import com.velvilia.pubserver.parameterparser.ParameterTags;
import com.velvilia.pubserver.plugin.PluginControlDefault;
import com.velvilia.pubserver.plugin.PluginMethod;
import com.velvilia.pubserver.plugin.PluginUtils;
import com.velvilia.pubserver.plugin.annotation.PubServerPlugin;
import com.velvilia.pubserver.tracing.Tracer;
import com.velvilia.pubserver.tracing.TracerFactory;
import java.util.ArrayList;
import java.util.List;
import javax.ejb.EJB;
import javax.ejb.LocalBean;
import javax.ejb.Stateless;
import javax.xml.bind.JAXBException;

import org.apache.shiro.session.Session;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Stateless(mappedName = "com.velvilia.pubserver.comet.bridge.CometBridge")
@LocalBean
@PubServerPlugin
public class CometBridge extends PluginControlDefault implements CometBridgeLocal {
    private static final Logger LOGGER = LoggerFactory.getLogger(CometBridge.class);
    private static final Tracer TRACER = TracerFactory.getTracer(CometBridge.class, "CometBridge");

    @EJB
    private CometBridgeCache cache;

    /**
     * Selects how table insert scripts are compiled: normally or without pragma.
     */
    private static enum CompileStyle {
        NORMAL, SKIP_PRAGMA;
    }

    public Actions getActions() throws CometException, InvalidSessionException {
        final String logPrefix = "CometBridge.getActions";
        final StringBuilder log = new StringBuilder();
        traceAndAdd("start", log, 0);

        try {
            final Session session = initSession();
            final Actions result = new Actions();
            final CometConfigurationLocal configuration = getCometConfiguration();

            // An Action built from 0 is always the first entry of the result, ahead of all loaded
            // actions.
            result.add(new Action(0));
            try {
                final List<Class<?>> done = new ArrayList<Class<?>>();

                // Load and parse all scripts being actions (Comet classic)
                for (Statement.StatementDescriptor id : Statement.StatementDescriptor.values()) {
                    // A descriptor counts if it is an action with a non-negative script id, or a
                    // default action; implementation classes already handled are skipped because
                    // descriptors can share them.
                    if (((id.getScriptId() >= 0 && id.getType() == Statement.StatementType.ACTION) ||
                            id.getType() == Statement.StatementType.DEFAULTACTION) &&
                            !done.contains(id.getImplementationClass())) {

                        done.add(id.getImplementationClass());
                        traceAndAdd("get " + id.getLabel() + " actions with classId=" + id.getClassId()
                                + ", config class=" + id.getImplementationClass() + "", log, 1);

                        // Classes without a project-relative container root have no repository
                        // location, so their actions cannot be loaded and are only traced.
                        if (PathUtils.getProjectRelativeContainerRoot(id.getImplementationClass()) == null) {
                            // No project relative container root, skip
                            traceAndAdd("" + id.getLabel() + " actions currently not supported", log, 2);
                        } else {
                            final List<? extends PluginConfigDataHandler> containers = configuration.getItems(id.getImplementationClass());
                            traceAndAdd(containers.size() + " " + id.getLabel() + " actions loaded from repository", log, 1);

                            for (PluginConfigDataHandler container : containers.toArray(new PluginConfigDataHandler[containers.size()])) {
                                final CometScript script = (CometScript) container.readConfig().getCustomConfig(CometScript.class);

                                if (!script.isAction()) {
                                    traceAndAdd("" + script.getLabel() + " / " + script.getId() + " of type " + id.getLabel()
                                            + " is not a \"Comet3\" action, skip this item.", log, 2);
                                } else if (!script.isActive()) {
                                    traceAndAdd("" + script.getLabel() + " / " + script.getId() + " of type "
                                            + id.getLabel() + " is not ACTIVE, skip this item.", log, 2);
                                } else {
                                    final Action a = new Action(script);
                                    result.add(a);

                                    // Table insert methods whose statement is null or blank get
                                    // their statement compiled from the method definition; those
                                    // with an explicit statement are sent unchanged.
                                    if (script.getTypeIdentifier() == Statement.StatementDescriptor.TABLE_INSERT_METHOD &&
                                            (script.getStatement() == null || script.getStatement().trim().isEmpty())) {
                                        traceAndAdd("compiling statement for " + script.getLabel() + " / " + script.getId() +
                                                " of type " + id.getLabel() + ".", log, 2);
                                        // The double cast through Object is needed because the
                                        // compiler sees CometScript and CometTableInsertMethod as
                                        // unrelated for a direct cast.
                                        a.setStatement(compileTableInsertScript(session,
                                                (CometTableInsertMethod) (Object) script, CompileStyle.NORMAL));
                                    }
                                }
                            }
                        }
                    }
                }

                // Import all placeholder actions
                traceAndAdd("get placeholder actions", log, 1);
                final List<PluginConfigDataHandler> placeholders = configuration.getItems(CometPlaceholder.class);
                traceAndAdd("collect actions for " + placeholders.size() + " placeholders", log, 1);

                for (PluginConfigDataHandler placeholder : placeholders.toArray(new PluginConfigDataHandler[placeholders.size()])) {
                    final CometPlaceholder pplc = (CometPlaceholder) ConfigUtils.getEmbeddedEntity(placeholder, CometPlaceholder.class);
                    traceAndAdd("add actions for placeholder " + pplc.getLabel() + " / " + pplc.getId(), log, 2);
                    result.addAll(extractPlaceholderActions(session, pplc));
                }

                traceAndAdd("get parameterized actions", log, 1);
                // These classes are all cast to CometParameterizedScript below; adding a class
                // here that is not such a subtype fails only at runtime with a ClassCastException.
                final Class<?>[] scriptClasses = {
                        CometFrameLayoutRule.class,
                        CometTextLayoutRule.class,
                        CometTableLayoutRule.class,
                        CometFrameLayoutCondition.class,
                        CometTextLayoutCondition.class,
                        CometProductsOfDocumentScript.class};

                for (Class<?> scriptClass : scriptClasses) {
                    @SuppressWarnings("unchecked")
                    final Class<? extends CometParameterizedScript> paramScriptClass = (Class<? extends CometParameterizedScript>) scriptClass;
                    final List<PluginConfigDataHandler> scripts = configuration.getItems(paramScriptClass);
                    traceAndAdd(scripts.size() + " items of type " + scriptClass + "", log, 2);

                    for (PluginConfigDataHandler config : scripts.toArray(new PluginConfigDataHandler[0])) {
                        final CometParameterizedScript script = (CometParameterizedScript) ConfigUtils.getEmbeddedEntity(config, paramScriptClass);

                        if (!script.isActive()) {
                            traceAndAdd("" + script.getLabel() + " / " + script.getId() + " of type " + scriptClass
                                    + " is not ACTIVE, skip this item.", log, 2);
                        } else {
                            final Actions scriptActions = extractScriptActions(script);

                            traceAndAdd(scriptActions.size() + " actions for item " + script.getLabel() + " / " + script.getId(), log, 3);
                            result.addAll(scriptActions);
                        }
                    }
                }

            } catch (CometException e) {
                TRACER.error("CometBridge.getActions", "", "Operation failed, reason={}", e.getMessage());
                throw e;

            } catch (RuntimeException | JAXBException e) {
                TRACER.error(logPrefix, "", "Operation failed, reason={}", e.getMessage());
                throw new CometException(this, "Unable to collect actions, reason=" + e.getMessage() + "", e);
            }

            traceAndAdd("caching actions for subsequent getBinaryFile calls", log, 1);
            final String projectIdentifier = getSessionProject(session);
            traceAndAdd("end, result length: " + result.size(), log, 0);
            if (LOGGER.isDebugEnabled()) {
                LOGGER.debug("{} summary: {}", logPrefix, log);
            }

            // The whole result is cached per project so that later getBinaryFile calls can resolve
            // actions by id without loading them again.
            cache.bulkCache(projectIdentifier, Action.class, result);

            return result;

        } catch (Exception e) {
            LOGGER.error(logPrefix + " Error while processing actions", e);
            throw new CometException(this, e);
        }
    }

    @Override
    public CometProductPanelConfig getProductPanelConfig() throws CometException, InvalidSessionException {
        try {
            TRACER.info("CometBridge.getProductPanelConfig", "", "");
            final List<PluginConfigDataHandler> items = getCometConfiguration().getItems(CometProductPanelConfig.class);

            // A missing or empty configuration yields a fresh config with an empty find statement
            // list rather than null, so callers can dereference it; when several exist, only the
            // first is used.
            if ((items == null || items.isEmpty())) {
                final CometProductPanelConfig config = new CometProductPanelConfig();
                config.setActiveFindStatements(new ArrayList<>());
                return config;

            } else {
                final PluginConfigDataHandler item = items.get(0);
                return (CometProductPanelConfig) ConfigUtils.getEmbeddedEntity(item, CometProductPanelConfig.class);
            }

        } catch (CometException e) {
            TRACER.error("CometBridge.getProductPanelConfig", "", "Unable to load product panel configuration, reason={}", e.getMessage());
            throw e;

        } catch (Exception e) {
            TRACER.error("CometBridge.getProductPanelConfig", "", "Unable to load product panel configuration, reason={}", e.getMessage());
            throw new CometException(this, "Unable to load product panel configuration, reason=" + e.getMessage() + "", e);
        }
    }

    private String compileProductTreeStatement(String input) throws CometException, InvalidSessionException {
        final Session session = initSession();
        final CometProductPanelConfig panelConfig = getProductPanelConfig();
        final CometProject project = getCometProject();
        final boolean useProjectDefault = panelConfig.getUseProjectDefault();

        // Every "COMPILED-PARAMETERS" occurrence in the input is replaced by one fixed,
        // comma-separated argument list, so the order here is the parameter order the statement
        // sees: session, model, entity, record, result id and search string tags, then the eight
        // quoted context values (assortment, country, language, well, publication, target group,
        // market name, document), then the Java result class tag. Reordering or dropping an entry
        // shifts every later argument. Each context value falls back to the given default ("''",
        // "<xml.publication>" or "<xml.documentId>") and is chosen between panel and project rule
        // by useProjectDefault.
        return input.replace("COMPILED-PARAMETERS", ParameterTags.ParameterTag.SESSION_ID.getTag() + ","
                + ParameterTags.ParameterTag.MODEL_ID.getTag() + ","
                + ParameterTags.ParameterTag.ENTITY_ID.getTag() + ","
                + ParameterTags.ParameterTag.RECORD_ID.getTag() + ","
                + ParameterTags.ParameterTag.ENTITY_RESULTID.getTag() + ","
                + ParameterTags.ParameterTag.RECORD_SEARCHSTR.getTag() + ","
                + PluginMethod.quote(getContextTag(session,
                        selectMethod(panelConfig.getContextRuleAssortment(), project.getContextRuleAssortment(), useProjectDefault), "''",
                        ContextRule.ContextCriteria.ASSORTMENT)) + ","
                + PluginMethod.quote(getContextTag(session,
                        selectMethod(panelConfig.getContextRuleCountry(), project.getContextRuleCountry(), useProjectDefault), "''",
                        ContextRule.ContextCriteria.COUNTRY)) + ","
                + PluginMethod.quote(getContextTag(session,
                        selectMethod(panelConfig.getContextRuleLanguage(), project.getContextRuleLanguage(), useProjectDefault), "''",
                        ContextRule.ContextCriteria.LANGUAGE)) + ","
                + PluginMethod.quote(getContextTag(session,
                        selectMethod(panelConfig.getContextRuleWell(), project.getContextRuleWell(), useProjectDefault), "''",
                        ContextRule.ContextCriteria.WELL)) + ","
                + PluginMethod.quote(getContextTag(session,
                        selectMethod(panelConfig.getContextRulePublication(), project.getContextRulePublication(), useProjectDefault),
                        "<xml.publication>", ContextRule.ContextCriteria.PUBLICATION)) + ","
                + PluginMethod.quote(getContextTag(session,
                        selectMethod(panelConfig.getContextRuleTargetGroup(), project.getContextRuleTargetGroup(), useProjectDefault),
                        "''", ContextRule.ContextCriteria.TARGETGROUP)) + ","
                + PluginMethod.quote(getContextTag(session,
                        selectMethod(panelConfig.getContextRuleMarketName(), project.getContextRuleMarketName(), useProjectDefault),
                        "''", ContextRule.ContextCriteria.MARKETNAME)) + ","
                + PluginMethod.quote(getContextTag(session,
                        selectMethod(panelConfig.getContextRuleDocument(), project.getContextRuleDocument(), useProjectDefault),
                        "<xml.documentId>", ContextRule.ContextCriteria.DOCUMENTID)) + ","
                + ParameterTags.ParameterTag.JAVA_RESULT_CLASS.getTag() + "");
    }

    public void setPanelStatements(PanelStatements panelstatements) throws CometException, InvalidSessionException {
        throw new OperationUnsupportedException(this, "Setting panelstatement via the Comet3 interface is currently not supported.");
    }

    /**
     * The copy takes every listed field except the id, which is replaced by newId; object fields
     * such as tags are set from the source getters rather than deep-copied here.
     */
    private CometScript cloneCometScript(CometScript src, int newId) {
        final CometScript result = new CometScript();
        result.setTypeIdentifier(src.getTypeIdentifier());
        result.setActive(src.isActive());
        result.setDescription(src.getDescription());
        result.setEntityId(src.getEntityId());
        result.setFrontRowLink(src.getFrontRowLink());
        result.setHierarchy(src.getHierarchy());
        result.setId(newId);
        result.setInput(src.getInput());
        result.setLabel(src.getLabel());
        result.setOutput(src.getOutput());
        result.setSequence(src.getSequence());
        result.setShortcut(src.getShortcut());
        result.setStatement(src.getStatement());
        result.setTag(src.getTag());
        result.setTags(src.getTags());
        return result;
    }

    /**
     * A find statement becomes an active product tree script with the given id; only description,
     * label, statement and tags are carried over.
     */
    private CometScript cloneFindStatement(FindStatement src, int newId) {
        final CometScript result = new CometScript();
        result.setTypeIdentifier(Statement.StatementDescriptor.PRODUCT_TREE);
        result.setActive(true);
        result.setDescription(src.getDescription());
        result.setId(newId);
        result.setLabel(src.getLabel());
        result.setStatement(src.getStatement());
        result.setTags(src.getTags());
        return result;
    }

    public PanelStatements getPanelStatements() throws CometException, InvalidSessionException {
        TRACER.info("CometBridge.getPanelStatements", "", "");

        final PanelStatements result = new PanelStatements();
        // The list is a UniqueStatementList, so adding a configured script after the built-in
        // default presumably governs which of two entries with the same id survives; the built-in
        // defaults are deliberately added first.
        final UniqueStatementList<CometScript> statements = new UniqueStatementList<CometScript>();

        // First always include default panelstatements
        for (Statement.StatementDescriptor sd : Statement.StatementDescriptor.values()) {
            // Only panel statements that carry a non-empty default statement are seeded;
            // publication connection data is always excluded here and below.
            if (sd.getType() == Statement.StatementType.PANELSTATEMENT && sd.getDefaultStatement() != null
                    && !sd.getDefaultStatement().isEmpty() && sd != Statement.StatementDescriptor.PUBLICATION_CONNECTION_DATA) {
                final CometScript script = new CometScript(sd);

                // Tree statements carry a COMPILED-PARAMETERS marker that must be expanded with
                // the current session's context before being sent.
                if (sd == Statement.StatementDescriptor.PRODUCT_TREE || sd == Statement.StatementDescriptor.PLANNING_TREE) {
                    final String treeStatement = compileProductTreeStatement(sd.getDefaultStatement());
                    script.setStatement(treeStatement);
                }

                if (sd == Statement.StatementDescriptor.LOGIN_SCRIPT) {
                    script.setStatement("#include \"[pubserver]/login.c\"\n\n" + script.getStatement());
                }

                statements.add(script);
            }
        }

        final List<Class<? extends CometEntity>> done = new ArrayList<Class<? extends CometEntity>>();

        for (Statement.StatementDescriptor sd : Statement.StatementDescriptor.values()) {
            if (sd.getType() == Statement.StatementType.PANELSTATEMENT && !done.contains(sd.getImplementationClass())
                    && sd != Statement.StatementDescriptor.PUBLICATION_CONNECTION_DATA) {
                // Several descriptors can share one implementation class; recording the class
                // keeps its configuration items from being loaded and added more than once.
                done.add(sd.getImplementationClass());

                final List<PluginConfigDataHandler> configs = getCometConfiguration().getItems(sd.getImplementationClass());

                for (PluginConfigDataHandler handler : configs.toArray(new PluginConfigDataHandler[configs.size()])) {
                    CometScript script = (CometScript) ConfigUtils.getEmbeddedEntity(handler, CometScript.class);

                    // Actions and the publication connection data script are served elsewhere, so
                    // configured items of either kind are never returned as panel statements.
                    if (!script.isAction() && script.getId() != Statement.StatementDescriptor.PUBLICATION_CONNECTION_DATA.getScriptId()) {
                        // Only the login script whose id matches the built-in login script id gets
                        // the include prepended; it is cloned first so the prefix does not change
                        // the configuration entity that was loaded.
                        if (sd == Statement.StatementDescriptor.LOGIN_SCRIPT &&
                                script.getId() == Statement.StatementDescriptor.LOGIN_SCRIPT.getScriptId()) {
                            // Clone item, prepend login script
                            script = cloneCometScript(script, script.getId());
                            script.setStatement("#include \"[pubserver]/login.c\"\n\n" + script.getStatement());
                        }
                        statements.add(script);
                    }
                }
            }
        }

        // Add the default search statement with id 55
        final CometProductPanelConfig panelConfig = getProductPanelConfig();

        if (panelConfig.getDefaultSearchMethod() != null) {
            switch (panelConfig.getDefaultSearchMethod()) {
            case BUCKET_TREE:
                // statements.find is cast and cloned without a null check, so this relies on the
                // product tree default statement having been added in the first loop; if
                // PRODUCT_TREE ever had no default statement, cloneCometScript would be called
                // with null.
                statements.add(cloneCometScript((CometScript) statements.find(Statement.StatementDescriptor.PRODUCT_TREE.getScriptId()), 55));
                break;

            case FIND_STATEMENT:
                // Only the first find statement becomes the default search; with an empty list, no
                // id 55 entry is added at all.
                final FindStatements findStatements = getFindStatementsInternal(false);
                if (!findStatements.isEmpty()) {
                    final FindStatement defaultFindStatement = (FindStatement) findStatements.get(0);
                    statements.add(cloneFindStatement(defaultFindStatement, 55));
                }
                break;

            case PLANNING_TREE:
                // Same reliance as the bucket tree case, but on the PLANNING_TREE default
                // statement being present in the list.
                statements.add(cloneCometScript((CometScript) statements.find(Statement.StatementDescriptor.PLANNING_TREE.getScriptId()), 55));
                break;

            default:
                break;
            }

        } else { // If nothing's defined, fall back to the product tree statement
            // With no default search method configured, id 55 always mirrors the product tree
            // statement.
            statements.add(cloneCometScript((CometScript) statements.find(Statement.StatementDescriptor.PRODUCT_TREE.getScriptId()), 55));
        }

        for (CometScript statement : statements) {
            result.add(new PanelStatement(statement));
        }

        return result;
    }

    @Override
    public ProductDataMapping getProductDataMapping() throws CometException, InvalidSessionException {
        final CometProductPanelConfig config = getProductPanelConfig();
        String mappedName = "com.velvilia.pubserver.comet.bridge.datamapping.ProductDataMappingPlugin";

        // With a custom mapping enabled, a missing method is an error instead of falling back to
        // the built-in mapping plugin.
        if (config.getCustomDataMapping()) {
            final PluginMethod mappingMethod = config.getDataMapping();

            if (mappingMethod == null) {
                throw new CometException(this,
                        "Unable to load ProductDataMapping, use custom=true, but no suitable method configured");
            }

            mappedName = mappingMethod.getPluginMappedName();
        }

        final ProductDataMapping result = (ProductDataMapping) PluginUtils.getPlugin(mappedName, PluginControlDefault.getSessionId(),
                ProductDataMapping.class);

        // A plugin lookup that returns null is turned into an exception, so this method never
        // returns null.
        if (result != null) {
            return result;
        } else {
            throw new CometException(this, "Unable to load ProductDataMapping, use custom=" + config.getCustomDataMapping()
                    + ", but no suitable result found for plugin name " + mappedName + "");
        }
    }

    public void setActions(Actions actions) throws CometException, InvalidSessionException {
        TRACER.info("CometBridge.setActions", "", "actions={}", actions);

        final Session session = initSession();
        final String projectIdentifier = getSessionProject(session);

        // Each action is cached before preprocessing, so the cache holds it even when the update
        // below throws.
        for (final Action action : actions) {
            // Add each action to the cache before preprocessing it
            cache.cacheItem(projectIdentifier, Action.class, action.getId(), action);

            if (preprocessItem(action)) {
                // Always throws OperationUnsupportedException, so the first action that passes
                // preprocessing stops the loop; later actions are neither cached nor processed.
                createOrUpdateAction(action);
            }
        }
    }

    private void createOrUpdateAction(Action action) throws CometException {
        throw new OperationUnsupportedException(this,
                "Setting actions via the Comet3 interface is currently not supported (occured while trying to save action " + action.getName()
                        + ")");
    }
}
