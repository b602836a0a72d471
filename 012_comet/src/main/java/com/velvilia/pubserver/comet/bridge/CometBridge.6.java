package com.velvilia.pubserver.comet.bridge;

import static com.velvilia.pubserver.parameterparser.ParameterTags.ParameterTag.DOCUMENT_LAYERLIST;
import static com.velvilia.pubserver.parameterparser.ParameterTags.ParameterTag.DOCUMENT_PLACEHOLDERLIST;
import static com.velvilia.pubserver.parameterparser.ParameterTags.ParameterTag.ENTITY_CLASS;
import static com.velvilia.pubserver.parameterparser.ParameterTags.ParameterTag.ENTITY_ID;
import static com.velvilia.pubserver.parameterparser.ParameterTags.ParameterTag.JAVA_RESULT_CLASS;
import static com.velvilia.pubserver.parameterparser.ParameterTags.ParameterTag.MODEL_ID;
import static com.velvilia.pubserver.parameterparser.ParameterTags.ParameterTag.RECORD_GROUPID;
import static com.velvilia.pubserver.parameterparser.ParameterTags.ParameterTag.RECORD_ID;
import static com.velvilia.pubserver.parameterparser.ParameterTags.ParameterTag.RECORD_SEARCHSTR;
import static com.velvilia.pubserver.parameterparser.ParameterTags.ParameterTag.SESSION_ID;

import com.velvilia.pubserver.comet.bridge.access.Privilege;
import com.velvilia.pubserver.comet.bridge.contextrule.ContextRule;
import com.velvilia.pubserver.comet.bridge.statement.Comet3Statement;
import com.velvilia.pubserver.comet.bridge.util.InternalUtils;
import com.velvilia.pubserver.comet.bridge.util.TypeCastUtils;
import com.velvilia.pubserver.comet.entity.CometProject;
import com.velvilia.pubserver.comet.entity.placeholder.CometPlaceholder;
import com.velvilia.pubserver.comet.entity.statement.CometParameterizedScript;
import com.velvilia.pubserver.comet.entity.table.CometTableInsertMethod;
import com.velvilia.pubserver.comet.exception.CometException;
import com.velvilia.pubserver.comet3.entity.Action;
import com.velvilia.pubserver.comet3.entity.Actions;
import com.velvilia.pubserver.exception.InvalidSessionException;
import com.velvilia.pubserver.parameterparser.ReflectionAPIUtils;
import com.velvilia.pubserver.parameterparser.exception.ParameterInterpreterException;
import com.velvilia.pubserver.plugin.PluginControlDefault;
import com.velvilia.pubserver.plugin.PluginMethod;
import com.velvilia.pubserver.plugin.annotation.PubServerPlugin;
import com.velvilia.pubserver.tracing.Tracer;
import com.velvilia.pubserver.tracing.TracerFactory;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;
import javax.ejb.LocalBean;
import javax.ejb.Stateless;

import org.apache.shiro.session.Session;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Stateless(mappedName = "com.velvilia.pubserver.comet.bridge.CometBridge")
@LocalBean
@PubServerPlugin
public class CometBridge extends PluginControlDefault implements CometBridgeLocal {

    /**
     * SLF4J Logger for this class.
     */
    private static final Logger LOGGER = LoggerFactory.getLogger(CometBridge.class);

    /**
     * Tracer for this class.
     */
    private static final Tracer TRACER = TracerFactory.getTracer(CometBridge.class, "CometBridge");

    /**
     * Defines different styles for compiling script text.
     */
    private enum CompileStyle {
        /**
         * Defines the normal style with full pragmas etc..
         */
        NORMAL,

        /**
         * Defines a style where pragmas for function/variable are skipped.
         */
        SKIP_PRAGMA
    }

    /**
     * Helper class for storing whether the current session may access a comet panel and preparing a warning string.
     */
    private class PanelAccessInfo {

        /**
         * The privilege that defines the access to the comet panel.
         */
        private Privilege privilege;

        /**
         * The warning string for a disabled comet panel.
         */
        private String disabledWarning;

        /**
         * Initializes a new instance of the PanelAccessInfo class.
         *
         * @param privilege       The privilege for user access to the comet panel.
         * @param disabledWarning The warning string for a disabled comet panel.
         */
        public PanelAccessInfo(final Privilege privilege, final String disabledWarning) {
            this.privilege = privilege;
            this.disabledWarning = disabledWarning;
        }

        /**
         * Returns the privilege that defines the access to the comet panel.
         *
         * @return The privilege that defines the access to the comet panel
         */
        public Privilege getPrivilege() {
            return this.privilege;
        }

        /**
         * Returns the warning string for a disabled comet panel.
         *
         * @return The warning string for a disabled comet panel
         */
        public String getDisabledWarning() {
            return this.disabledWarning;
        }
    }

    /**
     * Compiles a Comet 3 script block that fetches the record id list of a CometTableInsertMethod
     * from its data provider.
     *
     * @param session      The current session of the current user.
     * @param insertMethod The insert method to get the data from.
     * @param style        The compile style.
     * @return the compilation result, or null if the insert method has no data provider.
     * @throws CometException          occurs if a part of the script could not be compiled.
     * @throws InvalidSessionException occurs if the session is invalid.
     */
    private String compileTableInsertScript(final Session session, final CometTableInsertMethod insertMethod, final CompileStyle style) throws
            CometException, InvalidSessionException {

        // table of contents inserts are compiled separately
        if ((insertMethod.getEntityId() != null) && (insertMethod.getEntityId().equals("comet_toc"))) {
            return this.compileTocTableInsertScript(session, insertMethod);
        }

        final CometPlaceholder.DataProvider dataprovider = insertMethod.getDataProvider();
        if ((dataprovider != null) && !dataprovider.getIdentifier().isEmpty()) {
            String call = "";
            CometTableInsertMethod.ScriptTarget target = insertMethod.getTarget();
            if (target == null) {
                target = CometTableInsertMethod.ScriptTarget.TABLE;
            }
            final String tagPrefix = target.getTagPrefix();
            final boolean useParent = TypeCastUtils.booleanValue(insertMethod.getUseParent());

            // function variable pragma and map for the get subject
            final String getFunctionVariablePragma = this.getFunctionVariablePragma(insertMethod, Comet3Statement.ScriptSubject.GET);
            final String functionVariablesMap = this.getFunctionVariableMap(insertMethod, dataprovider, Comet3Statement.ScriptSubject.GET);

            if ((style == null) || (style == CompileStyle.NORMAL)) {
                call += getFunctionVariablePragma;
            }

            final String resultIdTag = ((dataprovider.getResultEntityId() != null) && !dataprovider.getResultEntityId().isEmpty())
                    ? dataprovider.getResultEntityId() : "<resultEntityId>";

            final String searchString = (dataprovider.getSearchString() != null) ? dataprovider.getSearchString() : RECORD_SEARCHSTR.getTag();

            final CometProject project = this.getCometProject();

            final boolean useProjectDefault = insertMethod.getUseProjectDefault();

            call += ("getlist " + Comet3Statement.Type.RECORDIDLIST.getIdentifier()
                    + " plugin(globalName='DataProviderManager',methodName='get')["
                    + PluginMethod.quote(SESSION_ID.getTag())
                    + "," + PluginMethod.quote(dataprovider.getIdentifier())
                    + "," + PluginMethod.quote(MODEL_ID.getTag())
                    + "," + PluginMethod.quote(InternalUtils.buildTag(useParent ? ENTITY_ID.getParentTag() : ENTITY_ID.getTag(), tagPrefix))

                    + "," + PluginMethod.quote(resultIdTag)
                    + "," + PluginMethod.quote(InternalUtils.buildTag(useParent ? RECORD_ID.getParentTag() : RECORD_ID.getTag(), tagPrefix))
                    + "," + PluginMethod.quote(InternalUtils.buildTag(useParent ? RECORD_GROUPID.getParentTag() : RECORD_GROUPID.getTag(), tagPrefix))
                    + "," + PluginMethod.quote(searchString)
                    + "," + PluginMethod.quote(this.getContextTag(session, selectMethod(
                    insertMethod.getContextRuleAssortment(), project.getContextRuleAssortment(),
                    useProjectDefault), "''", ContextRule.ContextCriteria.ASSORTMENT))
                    + "," + PluginMethod.quote(this.getContextTag(session, selectMethod(
                    insertMethod.getContextRuleCountry(), project.getContextRuleCountry(),
                    useProjectDefault), "''", ContextRule.ContextCriteria.COUNTRY))
                    + "," + PluginMethod.quote(this.getContextTag(session, selectMethod(
                    insertMethod.getContextRuleLanguage(), project.getContextRuleLanguage(),
                    useProjectDefault), "''", ContextRule.ContextCriteria.LANGUAGE))
                    + "," + PluginMethod.quote(this.getContextTag(session, selectMethod(
                    insertMethod.getContextRuleWell(), project.getContextRuleWell(),
                    useProjectDefault), "''", ContextRule.ContextCriteria.WELL))
                    + "," + PluginMethod.quote(this.getContextTag(session, selectMethod(
                    insertMethod.getContextRulePublication(), project.getContextRulePublication(),
                    useProjectDefault), "<xml.publication>", ContextRule.ContextCriteria.PUBLICATION))
                    + "," + PluginMethod.quote(this.getContextTag(session, selectMethod(
                    insertMethod.getContextRuleTargetGroup(), project.getContextRuleTargetGroup(),
                    useProjectDefault), "''", ContextRule.ContextCriteria.TARGETGROUP))
                    + "," + PluginMethod.quote(this.getContextTag(session, selectMethod(
                    insertMethod.getContextRuleMarketName(), project.getContextRuleMarketName(),
                    useProjectDefault), "''", ContextRule.ContextCriteria.MARKETNAME))
                    + "," + PluginMethod.quote(this.getContextTag(session, selectMethod(insertMethod.getContextRuleDocument(),
                    project.getContextRuleDocument(), useProjectDefault),
                    "<xml.documentId>", ContextRule.ContextCriteria.DOCUMENTID))
                    + "," + functionVariablesMap
                    + PluginMethod.quote(JAVA_RESULT_CLASS.getTag()) + "]:tableinsert#"
                    + insertMethod.getId() + "#get");

            return call;
        }
        return null;
    }

    /**
     * Compiles a Comet 3 script block that calls the table of contents data provider for a table insert method.
     *
     * @param session      The current session of the current user.
     * @param insertMethod The insert method to get the data from.
     * @return The compilation result, or null if the insert method has no data provider.
     * @throws CometException          occurs if a part of the script could not be compiled.
     * @throws InvalidSessionException occurs if the session is invalid.
     */
    private String compileTocTableInsertScript(final Session session, final CometTableInsertMethod insertMethod) throws CometException, InvalidSessionException {

        final CometPlaceholder.DataProvider dataprovider = insertMethod.getDataProvider();
        if ((dataprovider != null) && (dataprovider.getIdentifier() != null) && !dataprovider.getIdentifier().isEmpty()) {

            final CometProject project = this.getCometProject();

            final boolean useProjectDefault = insertMethod.getUseProjectDefault();

            return "call " + Comet3Statement.Type.STRINGLIST.getIdentifier() + " plugin(globalName='"
                    + "com.velvilia.pubserver.comet.bridge.dataprovider.CometTocDataProvider" + "',methodName='get')["
                    + PluginMethod.quote(SESSION_ID.getTag()) + ","
                    + PluginMethod.quote(dataprovider.getIdentifier()) + ","
                    + PluginMethod.quote("<document>") + ","
                    + PluginMethod.quote("<path>") + ","
                    + PluginMethod.quote("<xml.publication>") + ","
                    + PluginMethod.quote("<xml.documentId>") + ","
                    + PluginMethod.quote(MODEL_ID.getTag()) + ","
                    + PluginMethod.quote(ENTITY_ID.getTag()) + ","
                    + PluginMethod.quote(RECORD_ID.getTag()) + ","
                    + PluginMethod.quote(RECORD_GROUPID.getTag()) + ","
                    + PluginMethod.quote(ENTITY_CLASS.getTag()) + ","
                    + PluginMethod.quote(ENTITY_ID.getParentTag()) + ","
                    + PluginMethod.quote(RECORD_ID.getParentTag()) + ","
                    + PluginMethod.quote(RECORD_GROUPID.getParentTag()) + ","
                    + PluginMethod.quote(ENTITY_CLASS.getParentTag()) + ","
                    + PluginMethod.quote(this.getContextTag(session, selectMethod(
                    insertMethod.getContextRuleAssortment(),
                    project.getContextRuleAssortment(), useProjectDefault),
                    "''", ContextRule.ContextCriteria.ASSORTMENT)) + ","
                    + PluginMethod.quote(this.getContextTag(session, selectMethod(
                    insertMethod.getContextRuleCountry(),
                    project.getContextRuleCountry(), useProjectDefault),
                    "''", ContextRule.ContextCriteria.COUNTRY)) + ","
                    + PluginMethod.quote(this.getContextTag(session, selectMethod(
                    insertMethod.getContextRuleLanguage(),
                    project.getContextRuleLanguage(), useProjectDefault),
                    "''", ContextRule.ContextCriteria.LANGUAGE)) + ","
                    + PluginMethod.quote(this.getContextTag(session, selectMethod(
                    insertMethod.getContextRuleWell(),
                    project.getContextRuleWell(), useProjectDefault),
                    "''", ContextRule.ContextCriteria.WELL)) + ","
                    + (insertMethod.supportsExtendedContextCriteria()
                    ? (PluginMethod.quote(this.getContextTag(session, selectMethod(
                    insertMethod.getContextRuleTargetGroup(), project.getContextRuleTargetGroup(), useProjectDefault),
                    "''", ContextRule.ContextCriteria.TARGETGROUP)) + "," + PluginMethod.quote(this.getContextTag(session, selectMethod(
                    insertMethod.getContextRuleMarketName(), project.getContextRuleMarketName(), useProjectDefault),
                    "''", ContextRule.ContextCriteria.MARKETNAME)) + ",") : "")
                    + PluginMethod.quote(DOCUMENT_LAYERLIST.getTag()) + ","
                    + PluginMethod.quote(DOCUMENT_PLACEHOLDERLIST.getTag()) + ","
                    + PluginMethod.quote(JAVA_RESULT_CLASS.getTag()) + "]:tableinsert#"
                    + insertMethod.getId() + "#get";
        }
        return null;
    }

    /**
     * Extracts all the actions found in the provided placeholder.
     *
     * @param session     The current session.
     * @param placeholder The placeholder to get the actions from.
     * @return An instance of actions collecting all the actions extracted from the placeholder.
     * @throws CometException          declared for callers; extraction errors are logged and traced.
     * @throws InvalidSessionException occurs if there is no valid session available.
     */
    private Actions extractPlaceholderActions(final Session session, final CometPlaceholder placeholder) throws CometException, InvalidSessionException {
        final Actions result = new Actions();
        try {
            if ((placeholder.getLoadId() != null) && (placeholder.getLoadId() > 0)) {
                final Action action = new Action();
                action.setId(placeholder.getLoadId());
                action.setName(placeholder.getLabel() + " (load)");
                if ((placeholder.getLoadMethod() != null) && !placeholder.getLoadMethod().trim().isEmpty()) {
                    String loadMethod = this.getFunctionVariablePragma(placeholder, Comet3Statement.ScriptSubject.GET);
                    loadMethod += placeholder.getLoadMethod();
                    action.setStatement(loadMethod);
                } else {
                    action.setStatement(this.compilePlaceholderStatement(session, placeholder, Comet3Statement.ScriptSubject.GET, CompileStyle.NORMAL));
                }
                action.postprocess();
                result.add(action);
            }

            if ((placeholder.getStoreId() != null) && (placeholder.getStoreId() > 0)) {
                final Action action = new Action();
                action.setId(placeholder.getStoreId());
                action.setName(placeholder.getLabel() + " (store)");
                if (placeholder.getStoreAllowed() == false) {
                    action.setStatement("");
                } else if ((placeholder.getStoreMethod() != null) && !placeholder.getStoreMethod().trim().isEmpty()) {
                    String storeMethod = this.getFunctionVariablePragma(placeholder, Comet3Statement.ScriptSubject.SET);
                    storeMethod += placeholder.getStoreMethod();
                    action.setStatement(storeMethod);
                } else {
                    action.setStatement(this.compilePlaceholderStatement(session, placeholder, Comet3Statement.ScriptSubject.SET, CompileStyle.NORMAL));
                }
                action.postprocess();
                result.add(action);
            }

            if ((placeholder.getSyncId() != null) && (placeholder.getSyncId() > 0)) {
                final Action action = new Action();
                action.setId(placeholder.getSyncId());
                action.setName(placeholder.getLabel() + " (sync)");
                if (placeholder.getAutoSync()) {
                    action.setStatement("");
                } else if ((placeholder.getSyncMethod() != null) && !placeholder.getSyncMethod().trim().isEmpty()) {
                    String synceMethod = this.getFunctionVariablePragma(placeholder, Comet3Statement.ScriptSubject.SYNC);
                    synceMethod += placeholder.getSyncMethod();
                    action.setStatement(synceMethod);
                } else {
                    action.setStatement(this.compilePlaceholderStatement(session, placeholder, Comet3Statement.ScriptSubject.SYNC, CompileStyle.NORMAL));
                }
                action.postprocess();
                result.add(action);
            }
        } catch (final CometException e) {
            LOGGER.warn("Could not extract actions from placeholder " + placeholder.getLabel() + "", e);
            TRACER.error("CometBridge.extractPlaceholderActions", "", "Could not extract actions from placeholder " + placeholder.getLabel() + ", reason: " + e.getMessage() + "");
        }

        return result;
    }

    /**
     * Extracts all the actions found in the parameters of the provided parameterized script.
     *
     * @param script The parameterized script to get the actions from.
     * @return An instance of actions collecting all the actions extracted from the script.
     */
    private Actions extractScriptActions(final CometParameterizedScript script) {
        final Actions result = new Actions();
        if (script.getParameters() != null) {
            int n = 0;
            for (final CometParameterizedScript.Parameter parameter : script.getParameters()) {
                n++;
                if ((parameter.getType() == CometParameterizedScript.ParameterType.SCRIPT) && (parameter.getScriptId() != 0)) {
                    final Action action = new Action();
                    action.setId(parameter.getScriptId());
                    action.setName(script.getLabel() + " [Parameter " + n + "]");
                    action.setStatement(parameter.getStatement());
                    result.add(action);
                }
            }
        }
        return result;
    }

    /**
     * Appends the provided string to the StringBuilder with an amount of tabs corresponding to the provided level
     * indent.
     *
     * @param string The string to be added.
     * @param buffer The StringBuilder to add the string to.
     * @param level  The indent level (used for amount of tabs, where level 0 will not use tabs).
     */
    private static void traceAndAdd(final String string, final StringBuilder buffer, final int level) {
        final StringBuilder prefix = new StringBuilder("");
        for (int t = 0; t < level; t++) {
            prefix.append("\t");
        }
        buffer.append(prefix);
        buffer.append(string + "\n");
    }

    /**
     * Returns the list of disabled comet panels for the current user.
     *
     * @return The list of disabled comet panels for the current user.
     */
    private List<PanelAccessInfo> getDisabledPanels() {
        List<Privilege> disableCometPanels = new ArrayList<>();
        if (this.isAdminBeanAvailable()) {
            try {
                final Session session = this.initSession(PluginControlDefault.getSessionId());
                final Object obj = ReflectionAPIUtils.callPluginMethodUnchecked("java:global/CometServerLight/CometServer/AdminBean!com.velmedex.server.ejb.admin.AdminLocal", "getDisabledCometPanels",
                        new Object[]{PluginControlDefault.getSessionId(), this.getSessionLogin(session)});
                if (obj != null) {
                    disableCometPanels = (List<Privilege>) obj;
                }
            } catch (final CometException | ParameterInterpreterException e) {
                LOGGER.error("Cannot get disable panels", e);
            }
        }
        return disableCometPanels.stream().map(p -> new PanelAccessInfo(p, "NO_ACCESS_FOR_PANEL"))
                .collect(Collectors.toList());
    }
}
