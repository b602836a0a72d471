package com.velvilia.pubserver.comet.bridge;
import com.velvilia.pubserver.comet.bridge.contextrule.ContextRule.ContextCriteria;
import com.velvilia.pubserver.comet.bridge.statement.Comet3Statement.ScriptSubject;
import com.velvilia.pubserver.comet.bridge.statement.Comet3Statement.Type;
import com.velvilia.pubserver.comet.bridge.util.TypeCastUtils;
import com.velvilia.pubserver.comet.entity.CometDataProviderLink;
import com.velvilia.pubserver.comet.entity.CometProject;
import com.velvilia.pubserver.comet.entity.placeholder.CometPlaceholder;
import com.velvilia.pubserver.comet.entity.placeholder.CometPlaceholder.PlaceholderType;
import com.velvilia.pubserver.comet.exception.CometException;
import com.velvilia.pubserver.exception.InvalidSessionException;
import com.velvilia.pubserver.parameterparser.ParameterTags.ParameterTag;
import com.velvilia.pubserver.plugin.PluginControlDefault;
import com.velvilia.pubserver.plugin.PluginMethod;
import com.velvilia.pubserver.plugin.annotation.PubServerPlugin;
import java.util.ArrayList;
import java.util.List;
import javax.ejb.LocalBean;
import javax.ejb.Stateless;

import org.apache.shiro.session.Session;

import static com.velvilia.pubserver.plugin.PluginMethod.quote;

@Stateless(mappedName = "com.velvilia.pubserver.comet.bridge.CometBridge")
@LocalBean
@PubServerPlugin
public class CometBridge extends PluginControlDefault implements CometBridgeLocal {

    private enum CompileStyle {
        NORMAL,
        SKIP_PRAGMA;
    }

    /**
     * Generates the function variable pragmas needed by the get or set
     * statement of the given placeholder.
     */
    private String getFunctionVariablePragma(CometDataProviderLink placeholder, ScriptSubject subject) throws CometException {
        StringBuilder functionVariablePragma = new StringBuilder();
        CometPlaceholder.DataProvider dataprovider = placeholder.getDataProvider();

        List<String> functionVariables = new ArrayList<>();
        if (subject.equals(ScriptSubject.GET)) {
            functionVariables.addAll(this.getFunctionVariableIdentifierFromDataMappingMethod(placeholder, subject));
            functionVariables.addAll(this.getFunctionVariableIdentifierFromDataQueryMethod(placeholder, subject));
            functionVariables.addAll(this.getFunctionVariableIdentifierFromPluginMethods(placeholder.getDataProcessingLoad(), placeholder, subject));
        } else if (subject.equals(ScriptSubject.SET)) {
            functionVariables.addAll(this.getFunctionVariableIdentifierFromDataMappingReversedMethod(placeholder, subject));
            functionVariables.addAll(this.getFunctionVariableIdentifierFromDataSetterMethod(placeholder, subject));
            functionVariables.addAll(this.getFunctionVariableIdentifierFromPluginMethods(placeholder.getDataProcessingStore(), placeholder, subject));
        }

        // The result entity pragma is only added when the data provider sets no result entity id
        if (dataprovider == null || dataprovider.getResultEntityId() == null || dataprovider.getResultEntityId().isEmpty()) {
            String pragma = this.getResultEntityPragma(placeholder, subject);
            if (pragma != null) {
                functionVariables.add(pragma);
            }
        }
        
        for(String functionVariableIdentifier : functionVariables) {            
            functionVariablePragma.append(functionVariableIdentifier + "\n\r");
        }
        
        return functionVariablePragma.toString();
    }

    private static PluginMethod selectMethod(PluginMethod itemMethod, PluginMethod projectMethod, boolean useProject) {
        if (useProject) {
            return projectMethod;
        }
        return itemMethod;
    }

    private String compilePlaceholderGetStatement(Session session, CometPlaceholder placeholder, CometPlaceholder.DataProvider dataprovider, ScriptSubject subject, CompileStyle style) throws CometException, InvalidSessionException {
        String call = "";
        String resultIdTag = ((dataprovider.getResultEntityId() != null) && !dataprovider.getResultEntityId().isEmpty()) ? dataprovider.getResultEntityId() : "<resultEntityId>";
        String searchString = (dataprovider.getSearchString() != null) ? dataprovider.getSearchString() : ParameterTag.RECORD_SEARCHSTR.getTag();
        boolean useParent = TypeCastUtils.booleanValue(placeholder.getUseParent());
        String getFunctionVariablePragma = this.getFunctionVariablePragma(placeholder, subject);
        String functionVariablesMap = this.getFunctionVariableMap(placeholder, dataprovider, subject);

        // Generate function variable pragma
        if (style == null || style == CompileStyle.NORMAL) {
            call += getFunctionVariablePragma;
        }

        // Multi-frame placeholders fetch an element list instead of a string list
        String callType = "call ";
        String resultTypeIdentifier = Type.STRINGLIST.getIdentifier();
        if (placeholder.getType() != null && placeholder.getType() == PlaceholderType.MULTIFRAMES) {
            resultTypeIdentifier = Type.ELEMENTLIST.getIdentifier();
            callType = "getlist ";
        }

        // Get project context default
        CometProject project = this.getCometProject();
        boolean useProjectDefault = placeholder.getUseProjectDefault();

        // Then the plugin is added
        call += callType
                + resultTypeIdentifier
                + " plugin(globalName='DataProviderManager',methodName='" + subject.getJavaMethodName() + "')["
                + quote(ParameterTag.SESSION_ID.getTag()) + ","
                + quote(dataprovider.getIdentifier()) + ","
                + quote(ParameterTag.MODEL_ID.getTag()) + ","
                + quote((useParent) ? ParameterTag.ENTITY_ID.getParentTag() : ParameterTag.ENTITY_ID.getTag()) + ","
                + quote(resultIdTag) + ","
                + quote((useParent) ? ParameterTag.RECORD_ID.getParentTag() : ParameterTag.RECORD_ID.getTag()) + ","
                + quote((useParent) ? ParameterTag.RECORD_GROUPID.getParentTag() : ParameterTag.RECORD_GROUPID.getTag()) + ","
                + quote(searchString) + ","
                + quote(
                        getContextTag(
                                session,
                                selectMethod(placeholder.getContextRuleAssortment(), project.getContextRuleAssortment(), useProjectDefault),
                                "''",
                                ContextCriteria.ASSORTMENT)
                ) + ","
                + quote(
                        getContextTag(
                                session,
                                selectMethod(placeholder.getContextRuleCountry(), project.getContextRuleCountry(), useProjectDefault),
                                "''",
                                ContextCriteria.COUNTRY)
                ) + ","
                + quote(
                        getContextTag(
                                session,
                                selectMethod(placeholder.getContextRuleLanguage(), project.getContextRuleLanguage(), useProjectDefault),
                                "''",
                                ContextCriteria.LANGUAGE)
                ) + ","
                + quote(
                        getContextTag(
                                session,
                                selectMethod(placeholder.getContextRuleWell(), project.getContextRuleWell(), useProjectDefault),
                                "''",
                                ContextCriteria.WELL)
                ) + ","
                + quote(
                        getContextTag(
                                session,
                                selectMethod(placeholder.getContextRulePublication(), project.getContextRulePublication(), useProjectDefault),
                                "<xml.publication>",
                                ContextCriteria.PUBLICATION)
                ) + ","
                + quote(
                        getContextTag(
                                session,
                                selectMethod(placeholder.getContextRuleTargetGroup(), project.getContextRuleTargetGroup(), useProjectDefault),
                                "''",
                                ContextCriteria.TARGETGROUP)
                ) + ","
                + quote(
                        getContextTag(
                                session,
                                selectMethod(placeholder.getContextRuleMarketName(), project.getContextRuleMarketName(), useProjectDefault),
                                "''",
                                ContextCriteria.MARKETNAME)
                ) + ","
                + quote(
                        getContextTag(
                                session,
                                selectMethod(placeholder.getContextRuleDocument(), project.getContextRuleDocument(), useProjectDefault),
                                "<xml.documentId>",
                                ContextCriteria.DOCUMENTID)
                ) + ","
                + functionVariablesMap + quote(ParameterTag.JAVA_RESULT_CLASS.getTag()) + "]:placeholder#" + placeholder.getId() + "#" + subject.getJavaMethodName();
        return call;
    }

    private String compilePlaceholderSetStatement(Session session, CometPlaceholder placeholder, CometPlaceholder.DataProvider dataprovider, ScriptSubject subject, CompileStyle style) throws CometException, InvalidSessionException {
        String call = "";
        String resultIdTag = ((dataprovider.getResultEntityId() != null) && !dataprovider.getResultEntityId().isEmpty()) ? dataprovider.getResultEntityId() : "<resultEntityId>";
        String searchString = (dataprovider.getSearchString() != null) ? dataprovider.getSearchString() : ParameterTag.RECORD_SEARCHSTR.getTag();
        boolean useParent = TypeCastUtils.booleanValue(placeholder.getUseParent());

        // Get project context default
        CometProject project = this.getCometProject();
        boolean useProjectDefault = placeholder.getUseProjectDefault();

        // Generate function variable pragma
        String getFunctionVariablePragma = this.getFunctionVariablePragma(placeholder, subject);
        String functionVariablesMap = this.getFunctionVariableMap(placeholder, dataprovider, subject);
        if (style == null || style == CompileStyle.NORMAL) {
            call += getFunctionVariablePragma;
        }
       
        call += "call "
                + Type.STRINGLIST.getIdentifier()
                + " plugin(globalName='DataProviderManager',methodName='" + subject.getJavaMethodName() + "')["
                + quote(ParameterTag.SESSION_ID.getTag()) + ","
                + quote(dataprovider.getIdentifier()) + ","
                + quote(ParameterTag.MODEL_ID.getTag()) + ","
                + quote((useParent) ? ParameterTag.ENTITY_ID.getParentTag() : ParameterTag.ENTITY_ID.getTag()) + ","
                + quote(resultIdTag) + ","
                + quote((useParent) ? ParameterTag.RECORD_ID.getParentTag() : ParameterTag.RECORD_ID.getTag()) + ","
                + quote((useParent) ? ParameterTag.RECORD_GROUPID.getParentTag() : ParameterTag.RECORD_GROUPID.getTag()) + ","
                + quote(searchString) + ","
                + quote(
                        getContextTag(
                                session,
                                selectMethod(placeholder.getContextRuleAssortment(), project.getContextRuleAssortment(), useProjectDefault),
                                "''",
                                ContextCriteria.ASSORTMENT)
                ) + ","
                + quote(
                        getContextTag(
                                session,
                                selectMethod(placeholder.getContextRuleCountry(), project.getContextRuleCountry(), useProjectDefault),
                                "''",
                                ContextCriteria.COUNTRY)
                ) + ","
                + quote(
                        getContextTag(
                                session,
                                selectMethod(placeholder.getContextRuleLanguage(), project.getContextRuleLanguage(), useProjectDefault),
                                "''",
                                ContextCriteria.LANGUAGE)
                ) + ","
                + quote(
                        getContextTag(
                                session,
                                selectMethod(placeholder.getContextRuleWell(), project.getContextRuleWell(), useProjectDefault),
                                "''",
                                ContextCriteria.WELL)
                ) + ","
                + quote(
                        getContextTag(
                                session,
                                selectMethod(placeholder.getContextRulePublication(), project.getContextRulePublication(), useProjectDefault),
                                "<xml.publication>",
                                ContextCriteria.PUBLICATION)
                ) + ","
                + quote(
                        getContextTag(
                                session,
                                selectMethod(placeholder.getContextRuleTargetGroup(), project.getContextRuleTargetGroup(), useProjectDefault),
                                "''",
                                ContextCriteria.TARGETGROUP)
                ) + ","
                + quote(
                        getContextTag(
                                session,
                                selectMethod(placeholder.getContextRuleMarketName(), project.getContextRuleMarketName(), useProjectDefault),
                                "''",
                                ContextCriteria.MARKETNAME)
                ) + ","
                + quote(
                        getContextTag(
                                session,
                                selectMethod(placeholder.getContextRuleDocument(), project.getContextRuleDocument(), useProjectDefault),
                                "<xml.documentId>",
                                ContextCriteria.DOCUMENTID)
                ) + ","
                + functionVariablesMap + quote(placeholder.processPlaceholderContentTag()) + "]:placeholder#" + placeholder.getId() + "#" + subject.getJavaMethodName();
        return call;
    }

    private String compilePlaceholderStatement(Session session, CometPlaceholder placeholder, ScriptSubject subject, CompileStyle style) throws CometException, InvalidSessionException {
        if (placeholder.getEntityId() != null && placeholder.getEntityId().equals("comet_toc")) {
            return this.compileTocPlaceholderStatement(session, placeholder, subject);
        }

        // Create an empty call... if the placeholder doesn't have an underlying data provider
        // then we leave it blank.. but we must return a non-null String...
        String result = "";
        CometPlaceholder.DataProvider dataprovider = placeholder.getDataProvider();

        if ((dataprovider != null) && (dataprovider.getIdentifier() != null) && (!dataprovider.getIdentifier().isEmpty())) {
            switch (subject) {
                case GET:
                    result = this.compilePlaceholderGetStatement(session, placeholder, dataprovider, subject, style);
                    break;
                case SET:
                    result = this.compilePlaceholderSetStatement(session, placeholder, dataprovider, subject, style);
                    break;
            }
        }

        return result;
    }

    private String compileTocPlaceholderStatement(Session session, CometPlaceholder placeholder, ScriptSubject subject) throws CometException, InvalidSessionException {
        if (subject == ScriptSubject.SYNC) {
            return ""; // no sync
        }

        // Get project context default
        CometProject project = this.getCometProject();
        boolean useProjectDefault = placeholder.getUseProjectDefault();

        // Without an underlying data provider there is no call to build
        CometPlaceholder.DataProvider dataprovider = placeholder.getDataProvider();
        if ((dataprovider != null) && (dataprovider.getIdentifier() != null) && (!dataprovider.getIdentifier().isEmpty())) {
            return "call "
                    + Type.STRINGLIST.getIdentifier()
                    + " plugin(globalName='" + "com.velvilia.pubserver.comet.bridge.dataprovider.CometTocDataProvider" + "',methodName='" + subject.getJavaMethodName() + "')["
                    + quote(ParameterTag.SESSION_ID.getTag()) + ","
                    + quote(dataprovider.getIdentifier()) + ","
                    + quote("<document>") + ","
                    + quote("<path>") + ","
                    + quote("<xml.publication>") + ","
                    + quote("<xml.documentId>") + ","
                    + quote(ParameterTag.MODEL_ID.getTag()) + ","
                    + quote(ParameterTag.ENTITY_ID.getTag()) + ","
                    + quote(ParameterTag.RECORD_ID.getTag()) + ","
                    + quote(ParameterTag.RECORD_GROUPID.getTag()) + ","
                    + quote(ParameterTag.ENTITY_CLASS.getTag()) + ","
                    + quote(ParameterTag.ENTITY_ID.getParentTag()) + ","
                    + quote(ParameterTag.RECORD_ID.getParentTag()) + ","
                    + quote(ParameterTag.RECORD_GROUPID.getParentTag()) + ","
                    + quote(ParameterTag.ENTITY_CLASS.getParentTag()) + ","
                    + quote(
                            getContextTag(
                                    session,
                                    selectMethod(placeholder.getContextRuleAssortment(), project.getContextRuleAssortment(), useProjectDefault),
                                    "''",
                                    ContextCriteria.ASSORTMENT)
                    ) + ","
                    + quote(
                            getContextTag(
                                    session,
                                    selectMethod(placeholder.getContextRuleCountry(), project.getContextRuleCountry(), useProjectDefault),
                                    "''",
                                    ContextCriteria.COUNTRY)
                    ) + ","
                    + quote(
                            getContextTag(
                                    session,
                                    selectMethod(placeholder.getContextRuleLanguage(), project.getContextRuleLanguage(), useProjectDefault),
                                    "''",
                                    ContextCriteria.LANGUAGE)
                    ) + ","
                    + quote(
                            getContextTag(
                                    session,
                                    selectMethod(placeholder.getContextRuleWell(), project.getContextRuleWell(), useProjectDefault),
                                    "''",
                                    ContextCriteria.WELL)
                    ) + ","
                    + quote(
                            getContextTag(
                                    session,
                                    selectMethod(placeholder.getContextRuleTargetGroup(), project.getContextRuleTargetGroup(), useProjectDefault),
                                    "''",
                                    ContextCriteria.TARGETGROUP)
                    ) + ","
                    + quote(
                            getContextTag(
                                    session,
                                    selectMethod(placeholder.getContextRuleMarketName(), project.getContextRuleMarketName(), useProjectDefault),
                                    "''",
                                    ContextCriteria.MARKETNAME)
                    ) + ","
                    + quote(ParameterTag.DOCUMENT_LAYERLIST.getTag()) + ","
                    + quote(ParameterTag.DOCUMENT_PLACEHOLDERLIST.getTag()) + ","
                    + quote(ParameterTag.JAVA_RESULT_CLASS.getTag()) + "]"
                    + ":placeholder_toc#" + placeholder.getId() + "#" + subject.getJavaMethodName();
        }

        return null;
    }

    private String compileDataProviderStatement(String dataproviderId, ScriptSubject subject, Type resultType) {
        // List result types are fetched with getlist, a string list with call
        String callType;
        switch (resultType) {
            case STRINGTABLE:
            case PRODUCTLIST:
            case RECORDIDLIST:
            case ELEMENTLIST:
                callType = "getlist";
                break;
            case STRINGLIST:
                callType = "call";
                break;
            default:
                callType = "UNSUPPORTED";
                break;
        }

        return callType
                + " " + resultType.getIdentifier()
                + " plugin(globalName='DataProviderManager',methodName='" + subject.getJavaMethodName() + "')["
                + quote(ParameterTag.SESSION_ID.getTag()) + ","
                + quote(dataproviderId) + ","
                + quote(ParameterTag.MODEL_ID.getTag()) + ","
                + quote(ParameterTag.ENTITY_ID.getTag()) + ","
                + quote(ParameterTag.ENTITY_RESULTID.getTag()) + ","
                + quote(ParameterTag.RECORD_ID.getTag()) + ","
                + quote(ParameterTag.RECORD_GROUPID.getTag()) + ","
                + quote(ParameterTag.RECORD_SEARCHSTR.getTag()) + ","
                + quote(ParameterTag.ENTITY_CONTEXT_ASSORTMENT.getTag()) + ","
                + quote(ParameterTag.ENTITY_CONTEXT_COUNTRY.getTag()) + ","
                + quote(ParameterTag.ENTITY_CONTEXT_LANGUAGE.getTag()) + ","
                + quote(ParameterTag.ENTITY_CONTEXT_WELL.getTag()) + ","
                + quote(ParameterTag.ENTITY_CONTEXT_PUBLICATION.getTag()) + ","
                + quote(ParameterTag.DOCUMENT_PUBLICATION_ID.getTag()) + ","
                + quote(ParameterTag.JAVA_RESULT_CLASS.getTag()) + "]";
    }
}
