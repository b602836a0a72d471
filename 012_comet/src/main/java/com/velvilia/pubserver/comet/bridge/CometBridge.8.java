package com.velvilia.pubserver.comet.bridge;
import com.velvilia.pubserver.comet.bridge.contextrule.ContextRule;
import com.velvilia.pubserver.comet.config.Obsolete;
import com.velvilia.pubserver.comet.entity.CometEntity;
import com.velvilia.pubserver.comet.entity.CometProject;
import com.velvilia.pubserver.comet.entity.placeholder.CometPlaceholder;
import com.velvilia.pubserver.comet.entity.product.CometProductPanelConfig;
import com.velvilia.pubserver.comet.entity.statement.Statement;
import com.velvilia.pubserver.comet.entity.xdraft.CometAlias;
import com.velvilia.pubserver.comet.entity.xdraft.CometCondition;
import com.velvilia.pubserver.comet.entity.xdraft.CometConditionMenue;
import com.velvilia.pubserver.comet.entity.xdraft.CometGlobal;
import com.velvilia.pubserver.comet.exception.CometException;
import com.velvilia.pubserver.comet.exception.OperationUnsupportedException;
import com.velvilia.pubserver.comet.util.ConfigUtils;
import com.velvilia.pubserver.comet3.entity.Colors;
import com.velvilia.pubserver.comet3.entity.Condition;
import com.velvilia.pubserver.comet3.entity.ConditionMenue;
import com.velvilia.pubserver.comet3.entity.ConditionMenues;
import com.velvilia.pubserver.comet3.entity.Conditions;
import com.velvilia.pubserver.comet3.entity.DataFile;
import com.velvilia.pubserver.comet3.entity.DataFiles;
import com.velvilia.pubserver.comet3.entity.Domain;
import com.velvilia.pubserver.comet3.entity.Domains;
import com.velvilia.pubserver.comet3.entity.FindStatement;
import com.velvilia.pubserver.comet3.entity.FindStatements;
import com.velvilia.pubserver.comet3.entity.FontDataBase;
import com.velvilia.pubserver.comet3.entity.Placeholder;
import com.velvilia.pubserver.comet3.entity.Placeholders;
import com.velvilia.pubserver.config.PluginConfigDataHandler;
import com.velvilia.pubserver.config.exception.ConfigManagerException;
import com.velvilia.pubserver.entity.EntityModel;
import com.velvilia.pubserver.exception.InvalidSessionException;
import com.velvilia.pubserver.parameterparser.ParameterTags;
import com.velvilia.pubserver.plugin.PluginControlDefault;
import com.velvilia.pubserver.plugin.PluginMethod;
import com.velvilia.pubserver.plugin.PluginUtils;
import com.velvilia.pubserver.plugin.annotation.PubServerPlugin;
import com.velvilia.pubserver.plugin.interfaces.DataProviderManagerLocal;
import com.velvilia.pubserver.plugin.interfaces.EntityManagerLocal;
import com.velvilia.pubserver.tracing.Tracer;
import com.velvilia.pubserver.tracing.TracerFactory;
import com.velvilia.pubserver.util.FontDbUtils;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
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
    private static final Tracer TRACER = TracerFactory.getTracer(CometBridge.class,
            CometBridge.class.getSimpleName());

    @Override
    public Placeholders getPlaceholders() throws CometException, InvalidSessionException {
        String logPrefix = "CometBridge.getPlaceholders";
        StringBuilder log = new StringBuilder();
        traceAndAdd("start", log, 0);
        try {
            Session session = initSession();
            Placeholders result = new Placeholders();
            List<PluginConfigDataHandler> configurations = getCometConfiguration().getItems(CometPlaceholder.class);
            traceAndAdd("loaded " + configurations.size() + " items from repository", log, 1);
            // The loop iterates over an array copy of the configuration list, not the list itself.
            for (PluginConfigDataHandler container : configurations.toArray(
                    new PluginConfigDataHandler[configurations.size()])) {
                CometPlaceholder placeholder = ConfigUtils.getEmbeddedEntity(container, CometPlaceholder.class);
                traceAndAdd("process placeholder " + placeholder.getLabel() + " / " + placeholder.getId(), log, 2);
                Placeholder plc = new Placeholder(placeholder);
                traceAndAdd("lookup domain for entity " + placeholder.getEntityId() + "", log, 3);
                Domain domain = findDomainForPlaceholder(session, placeholder);
                // A placeholder whose domain cannot be resolved is still returned, just without
                // domain name and id.
                if (domain != null) {
                    traceAndAdd("found domain " + domain.getName() + " / " + domain.getId(), log, 3);
                    plc.setDomain(domain.getQualifiedName());
                    plc.setDomainId(domain.getId());
                }
                result.add(plc);
            }
            traceAndAdd("end, result length: " + result.size(), log, 0);
            if (LOGGER.isDebugEnabled()) {
                LOGGER.debug("{} summary: {}", logPrefix, log);
            }
            // An empty result is padded with one blank placeholder, so callers never receive an
            // empty list.
            if (result.isEmpty()) {
                result.add(new Placeholder());
            }
            // Sorting runs after the blank entry is added, so the blank entry is ordered along
            // with the others.
            Collections.sort(result, new PlaceholderComparator());
            return result;
        } catch (Exception e) {
            // Any failure, including an unchecked one, is logged and rethrown wrapped in a
            // CometException.
            LOGGER.error(logPrefix + " Error while processing placeholders", e);
            throw new CometException(this, e);
        }
    }

    private static class PlaceholderComparator implements Comparator<Placeholder> {
        @Override
        public int compare(Placeholder arg0, Placeholder arg1) {
            if (arg0 == null && arg1 == null) {
                return 0;
            }
            if (arg0 == null) {
                return 1;
            }
            if (arg1 == null) {
                return -1;
            }
            // Ascending order by domain id; flipping the arguments and multiplying by -1 gives the
            // same order as arg0.compareTo(arg1). Null entries sort after all non-null ones.
            return arg1.getDomainId().compareTo(arg0.getDomainId()) * -1;
        }
    }

    @Override
    public void setPlaceholders(Placeholders placeholders) throws CometException, InvalidSessionException {
        TRACER.info("CometBridge.setPlaceholders", "", "placeholders={}", placeholders);
        // Only the session side effect is wanted here, so the returned session is discarded.
        initSession(); // force session
        for (Placeholder placeholder : placeholders) {
            // Items rejected by preprocessItem are skipped without an error.
            if (!preprocessItem(placeholder)) {
                continue;
            }
            createOrUpdatePlaceholder(placeholder);
        }
    }

    private void createOrUpdatePlaceholder(Placeholder placeholder) throws CometException {
        throw new OperationUnsupportedException(this,
                "Setting placeholders via the Comet3 interface is currently not supported (occured while trying to save placeholder "
                        + placeholder.getName() + ")");
    }

    @Override
    public void setConditions(Conditions conditions) throws CometException, InvalidSessionException {
        TRACER.info("CometBridge.setConditions", "", "conditions={}", conditions);
    }

    @Override
    public Conditions getConditions() throws CometException, InvalidSessionException {
        TRACER.info("CometBridge.getConditions", "", "", new Object[] {});
        Conditions result = new Conditions();
        // leading empty entry:
        result.add(new Condition(0));
        List<PluginConfigDataHandler> configurations = getCometConfiguration().getItems(CometCondition.class);
        for (PluginConfigDataHandler container : configurations.toArray(
                new PluginConfigDataHandler[configurations.size()])) {
            CometCondition condition = ConfigUtils.getEmbeddedEntity(container, CometCondition.class);
            result.add(new Condition(condition));
        }
        return result;
    }

    @Override
    public void setConditionMenues(ConditionMenues conditionMenues) throws CometException, InvalidSessionException {
        TRACER.info("CometBridge.setConditions", "", "conditionMenues={}", conditionMenues);
    }

    @Override
    public ConditionMenues getConditionMenues() throws CometException, InvalidSessionException {
        TRACER.info("CometBridge.setConditions", "", "", new Object[] {});
        ConditionMenues result = new ConditionMenues();
        // leading empty entry:
        result.add(new ConditionMenue(0));
        List<PluginConfigDataHandler> configurations = getCometConfiguration().getItems(CometConditionMenue.class);
        for (PluginConfigDataHandler container : configurations.toArray(
                new PluginConfigDataHandler[configurations.size()])) {
            CometConditionMenue conditionMenue = ConfigUtils.getEmbeddedEntity(container, CometConditionMenue.class);
            result.add(new ConditionMenue(conditionMenue));
        }
        return result;
    }

    @Override
    public void setFindStatements(FindStatements findStatements) throws CometException, InvalidSessionException {
        TRACER.info("CometBridge.setFindStatements", "", "findStatements={}", findStatements);
    }

    /**
     * Methods are matched by signature string, not by object identity, so equal signatures from
     * different instances count as the same method.
     */
    private boolean methodListContains(List<PluginMethod> list, PluginMethod test) {
        String testSignature = test.getSignature();
        for (PluginMethod m : list) {
            if (m.getSignature().equals(testSignature)) {
                return true;
            }
        }
        return false;
    }

    private FindStatement compileFindStatement(Session session, PluginMethod method, int stmtId,
            CometProductPanelConfig panelConfig) throws CometException, InvalidSessionException {

        FindStatement stmt = new FindStatement();
        // canDelete 0, classId 3 and hasStringIds 1 are set identically in createFindStatement, so
        // the tree statements and the compiled statements carry the same flags.
        stmt.setId(stmtId);
        stmt.setCanDelete(0);
        stmt.setClassId(3);
        stmt.setDescription(method.getDescription());
        stmt.setHasStringIds(1);
        stmt.setLabel(method.getLabel());

        // if there exist parameters, use them as label1..label4 and value1..value4
        if (method.getParameters().size() > 2) {
            // Parameters 0 and 1 are the context parameters, so the user-facing values start at
            // index 2. At most four are mapped (indexes 2 to 5), and any further parameters are
            // ignored.
            stmt.setLabel1(method.getParameters().get(2).getName()); // skip first two, context parameters
            stmt.setValue1(method.getParameters().get(2).getDefaultValue());
        }
        if (method.getParameters().size() > 3) {
            stmt.setLabel2(method.getParameters().get(3).getName());
            stmt.setValue2(method.getParameters().get(3).getDefaultValue());
        }
        if (method.getParameters().size() > 4) {
            stmt.setLabel3(method.getParameters().get(4).getName());
            stmt.setValue3(method.getParameters().get(4).getDefaultValue());
        }
        if (method.getParameters().size() > 5) {
            stmt.setLabel4(method.getParameters().get(5).getName());
            stmt.setValue4(method.getParameters().get(5).getDefaultValue());
        }

        // hierarchy is added to statement to process correct hierarchy:
        String childContent = CometFindStatement.Hierarchy.BUCKET.getIdentifier();
        if (method.getAnnotation(CometFindStatement.class) != null) {
            // check child content
            CometFindStatement cfs = method.getAnnotation(CometFindStatement.class);
            childContent = cfs.hierarchy().getIdentifier();
        }

        CometProject project = getCometProject();
        // useProjectDefault is passed to every selectMethod call, so it picks between the panel
        // and project context rule for all eight criteria at once.
        boolean useProjectDefault = panelConfig.getUseProjectDefault();

        // The data provider receives its arguments by position: session, model, plugin name,
        // method name, the eight context criteria, four search values, then the result class.
        // Reordering or dropping one shifts all the ones after it. Publication and document id
        // fall back to their xml tags, and every other criterion falls back to an empty quoted
        // string.
        String statement =
                // initial statement
                "getlist productlist "
                        // calling proper plugin method
                        + "plugin(globalName='com.velvilia.pubserver.comet.bridge.dataprovider.FindStatementDataProvider',methodName='findProductList')["

                        // session, model and the plugin method to be called by the data provider
                        + PluginMethod.quote(ParameterTags.ParameterTag.SESSION_ID.getTag()) + ","
                        + PluginMethod.quote(ParameterTags.ParameterTag.MODEL_ID.getTag()) + "," + PluginMethod
                                .quote(method.getPluginMappedName()) + "," + PluginMethod
                                        .quote(method.getMethodName()) + "," +

                        // context parameters to determine context rule criteria
                        PluginMethod.quote(
                                getContextTag(
                                        session,
                                        selectMethod(panelConfig.getContextRuleAssortment(),
                                                project.getContextRuleAssortment(), useProjectDefault),
                                        "''", ContextRule.ContextCriteria.ASSORTMENT))
                        + "," + PluginMethod.quote(
                                getContextTag(
                                        session,
                                        selectMethod(panelConfig.getContextRuleCountry(),
                                                project.getContextRuleCountry(), useProjectDefault),
                                        "''", ContextRule.ContextCriteria.COUNTRY))
                        + "," + PluginMethod.quote(
                                getContextTag(
                                        session,
                                        selectMethod(panelConfig.getContextRuleLanguage(),
                                                project.getContextRuleLanguage(), useProjectDefault),
                                        "''", ContextRule.ContextCriteria.LANGUAGE))
                        + "," + PluginMethod.quote(
                                getContextTag(
                                        session,
                                        selectMethod(panelConfig.getContextRuleWell(),
                                                project.getContextRuleWell(), useProjectDefault),
                                        "''", ContextRule.ContextCriteria.WELL))
                        + ","
                        + PluginMethod.quote(
                                getContextTag(
                                        session,
                                        selectMethod(panelConfig.getContextRulePublication(),
                                                project.getContextRulePublication(), useProjectDefault),
                                        "<xml.publication>", ContextRule.ContextCriteria.PUBLICATION))
                        + ","
                        + PluginMethod.quote(
                                getContextTag(
                                        session,
                                        selectMethod(panelConfig.getContextRuleTargetGroup(),
                                                project.getContextRuleTargetGroup(), useProjectDefault),
                                        "''", ContextRule.ContextCriteria.TARGETGROUP))
                        + ","
                        + PluginMethod.quote(
                                getContextTag(
                                        session,
                                        selectMethod(panelConfig.getContextRuleMarketName(),
                                                project.getContextRuleMarketName(), useProjectDefault),
                                        "''", ContextRule.ContextCriteria.MARKETNAME))
                        + ","
                        + PluginMethod.quote(
                                getContextTag(session, selectMethod(panelConfig.getContextRuleDocument(),
                                        project.getContextRuleDocument(), useProjectDefault),
                                        "<xml.documentId>", ContextRule.ContextCriteria.DOCUMENTID))
                        + "," +

                        // search values and the java result class
                        "<searchvalue1_nopercent>,<searchvalue2_nopercent>,<searchvalue3_nopercent>,<searchvalue4_nopercent>,"
                        + PluginMethod.quote(ParameterTags.ParameterTag.JAVA_RESULT_CLASS.getTag())

                        + "]";
        // add child content tag at the end of the find statement

        statement = statement + ":findstatement#" + childContent;
        stmt.setStatement(statement);
        return stmt;
    }

    private FindStatement createFindStatement(Statement.StatementDescriptor statement, String label, int stmtId)
            throws CometException, InvalidSessionException {
        FindStatement stmt = new FindStatement();
        stmt.setId(stmtId);
        stmt.setCanDelete(0);
        stmt.setClassId(3);
        stmt.setDescription(label);
        stmt.setHasStringIds(1);
        stmt.setLabel(label);
        // Tree statements take their statement text from the descriptor default, not from a plugin
        // method, and so carry no method signature.
        stmt.setStatement(compileProductTreeStatement(statement.getDefaultStatement()));
        return stmt;
    }

    @Override
    public FindStatements getFindStatements() throws CometException, InvalidSessionException {
        return getFindStatementsInternal(true);
    }

    public FontDataBase getFontDataBase() throws CometException, InvalidSessionException {
        try {
            // Only JAXB and configuration failures are wrapped here, and other exceptions pass
            // through unchanged.
            return new FontDataBase(FontDbUtils.getFontDataBase());
        } catch (JAXBException|ConfigManagerException e) {
            throw new CometException(this, "Unable to read font database", e);
        }
    }

    private FindStatements getFindStatementsInternal(boolean filter) throws CometException, InvalidSessionException {
        TRACER.info("CometBridge.getFindStatements", "", "", new Object[] {});
        Session session = initSession();
        CometProductPanelConfig panelConfig = getProductPanelConfig();
        FindStatements result = new FindStatements();
        FindStatements sortedResult = new FindStatements();
        // stmtId is pre-incremented for the tree statements, so numbering starts at 1. Id 0 stays
        // free for the leading empty entry.
        int stmtId = 0;
        boolean skipFirst = false;
        int preserveCount = 0;
        if (filter) {
            // When no default search method is configured, BUCKET_TREE is used.
            CometProductPanelConfig.SearchMethod searchMethod = panelConfig.getDefaultSearchMethod() != null
                    ? panelConfig.getDefaultSearchMethod()
                    : CometProductPanelConfig.SearchMethod.BUCKET_TREE;
            // process configuration
            switch (searchMethod) {
                case BUCKET_TREE: {
                    // In BUCKET_TREE mode the planning tree is preserved and no plugin method is
                    // skipped.
                    FindStatement planningTree = createFindStatement(Statement.StatementDescriptor.PLANNING_TREE,
                            "Document Planning", ++stmtId);
                    result.add(planningTree);
                    preserveCount = 1;
                    break;
                }
                // No break here on purpose. FIND_STATEMENT falls through into PLANNING_TREE, so
                // both set skipFirst and add the bucket tree. Only FIND_STATEMENT also adds the
                // planning tree, which gives it two preserved entries instead of one.
                case FIND_STATEMENT: {
                    skipFirst = true;
                }
                case PLANNING_TREE: {
                    skipFirst = true;
                    FindStatement bucketTree = createFindStatement(Statement.StatementDescriptor.PRODUCT_TREE,
                            "Bucket Tree", ++stmtId);
                    result.add(bucketTree);
                    if (searchMethod == CometProductPanelConfig.SearchMethod.FIND_STATEMENT) {
                        FindStatement planningTree = createFindStatement(Statement.StatementDescriptor.PLANNING_TREE,
                                "Document Planning", ++stmtId);
                        result.add(planningTree);
                        preserveCount = 2;
                    } else {
                        preserveCount = 1;
                    }
                    break;
                }
                default:
                    break;
            }
        }
        try {
            List<PluginMethod> findMethods = getPluginManager()
                    .getPluginMethodsByType(PluginMethod.MethodType.FIND_STATEMENT.name());

            List<PluginMethod> activeFindStatements = panelConfig.getActiveFindStatements();
            List<PluginMethod> inactiveFindStatements = panelConfig.getInactiveFindStatements();
            // Missing active or inactive lists are treated as empty, so the checks below never
            // meet null.
            if (activeFindStatements == null) {
                activeFindStatements = new ArrayList<>();
            }
            if (inactiveFindStatements == null) {
                inactiveFindStatements = new ArrayList<>();
            }

            for (PluginMethod method : findMethods) {
                // With skipFirst set, the first method returned by the plugin manager is dropped,
                // whatever it is. This depends on the order getPluginMethodsByType returns.
                if (skipFirst) {
                    skipFirst = false;
                    continue;
                }
                // A method is compiled when it is visible by default or listed as active. Being
                // listed as inactive always excludes it, even when it is also listed as active.
                if (panelConfig.getFindStatementsVisibleByDefault()
                        || methodListContains(activeFindStatements, method)) {
                    if (!methodListContains(inactiveFindStatements, method)) {
                        // Ids keep counting after the preserved tree statements. For
                        // FIND_STATEMENT the bucket tree gets 1, the planning tree 2 and the first
                        // compiled method 3. For BUCKET_TREE the first compiled method gets 2.
                        stmtId++;

                        FindStatement stmt = this.compileFindStatement(session, method, stmtId, panelConfig);
                        stmt.setMethodSignature(method.getSignature());
                        result.add(stmt);
                    }
                }
            }
            if (filter) {
                // The empty entry with id 0 leads the list only when filtering. Without filtering,
                // no tree statements are preserved either.
                sortedResult.add(new FindStatement(0));
            }
            // move the preserved tree statements to the sorted result
            while (preserveCount > 0) {
                preserveCount--;
                sortedResult.add(result.remove(preserveCount));
            }
            // add configured active find statements (if they were found)
            for (PluginMethod active : activeFindStatements) {
                FindStatement stmt = result.getBySignature(active.getSignature());
                if (stmt != null) {
                    sortedResult.add(stmt);
                }
            }
            // add the remaining find statements
            sortedResult.addAll(result);
        } catch (RuntimeException e) {
            LOGGER.error("Unable to process find statements, reason: " + e.getMessage() + "", e);
        }
        return sortedResult;
    }

    @Override
    @Obsolete(reason = "Colors cannot be set this way, because they are managed by PubServer Kernel")
    public void setColors(Colors colors) throws CometException, InvalidSessionException {
        throw new OperationUnsupportedException(this,
                "Colors cannot be set via the Comet3 interface, because they are managed by the PubServer Kernel.");
    }

    @Override
    public Colors getColors() throws CometException, InvalidSessionException {
        // Always an empty list; setColors rejects every call, so this interface carries no colors
        // in either direction.
        return new Colors();
    }

    @Override
    public void setDataFiles(DataFiles datafiles) throws CometException, InvalidSessionException {
        TRACER.info("CometBridge.setDataFiles", "", "dataFiles={}", datafiles);
    }

    @Override
    public DataFiles getDataFiles() throws CometException, InvalidSessionException {
        TRACER.info("CometBridge.getDataFiles", "", "", new Object[] {});
        DataFiles result = new DataFiles();
        // leading empty entry:
        result.add(new DataFile(0));
        List<PluginConfigDataHandler> configurations = getCometConfiguration().getItems(CometAlias.class);
        for (PluginConfigDataHandler container : configurations.toArray(
                new PluginConfigDataHandler[configurations.size()])) {
            CometAlias alias = ConfigUtils.getEmbeddedEntity(container, CometAlias.class);
            result.add(new DataFile(alias));
        }
        // Aliases are listed before globals, both after the leading empty entry.
        configurations = getCometConfiguration().getItems(CometGlobal.class);
        for (PluginConfigDataHandler container : configurations.toArray(
                new PluginConfigDataHandler[configurations.size()])) {
            CometGlobal global = ConfigUtils.getEmbeddedEntity(container, CometGlobal.class);
            result.add(new DataFile(global));
        }
        return result;
    }

    @Override
    public void setDomains(Domains domains) throws CometException, InvalidSessionException {
        throw new OperationUnsupportedException(this,
                "Domains cannot be set via the Comet3 interface, because they are generated from the server's entity model.");
    }

    private EntityManagerLocal getEntityManager(String sessionId) {
        return PluginUtils.getPlugin("EntityManager", sessionId, EntityManagerLocal.class);
    }

    private DataProviderManagerLocal getDataProviderManagerLocal(final String sessionID) {
        return PluginUtils.getPlugin("DataProviderManager", sessionID,
                DataProviderManagerLocal.class);
    }

    public CometProject getCometProject() throws CometException, InvalidSessionException {
        return getCometConfiguration().getSessionProject();
    }

    public EntityModel getSessionEntityModel() throws CometException, InvalidSessionException {
        Session session = initSession();
        CometProject project = getCometConfiguration().getSessionProject();
        // The entity model name comes from the session project, so different sessions may resolve
        // different models.
        return getEntityModel(getSessionId(session), project.getEntityModel());
    }

    private EntityModel getEntityModel(String sessionId, String entityModelName) throws CometException {
        EntityManagerLocal em = getEntityManager(sessionId);
        return em.getEntityModel(entityModelName);
    }

    private Domain findDomainForPlaceholder(Session session, CometPlaceholder placeholder)
            throws CometException, InvalidSessionException {
        String lookupName = "";
        // A null category is handled like ENTITY, but only when an entity id is present. Otherwise
        // it falls through to the later branches and, in the end, to MISC.
        if ((placeholder.getCategory() == null || placeholder.getCategory() == CometEntity.Category.ENTITY) &&
                placeholder.getEntityId() != null && !placeholder.getEntityId().isEmpty()) {
            // placeholder is directly an entity
            lookupName = CometEntity.Category.ENTITY.getLabel() + "^" + placeholder.getEntityId();
        } else if (placeholder.getCategory() == CometEntity.Category.ENTITYCLASS &&
                placeholder.getEntityClass() != null) {
            lookupName = CometEntity.Category.ENTITYCLASS.getLabel() + "^"
                    + placeholder.getEntityClass().getXmlName();
        } else if (placeholder.getCategory() == CometEntity.Category.PLANNING) {
            lookupName = CometEntity.Category.PLANNING.getLabel();
        } else {
            lookupName = CometEntity.Category.MISC.getLabel();
        }

        Domains domains = initOrGetPlaceholderDomains(session);
        // The lookup returns whatever findByQualifiedName yields for an unknown name, and the
        // caller checks the result for null.
        return domains.findByQualifiedName(lookupName);
    }
}
