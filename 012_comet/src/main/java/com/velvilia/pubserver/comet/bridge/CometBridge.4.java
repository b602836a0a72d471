package com.velvilia.pubserver.comet.bridge;
import com.velvilia.pubserver.comet.bridge.contextrule.ContextRule;
import com.velvilia.pubserver.comet.bridge.statement.Comet3Statement;
import com.velvilia.pubserver.comet.bridge.util.BridgeSynchronized;
import com.velvilia.pubserver.comet.bridge.util.InternalUtils;
import com.velvilia.pubserver.comet.bridge.value.CometValueDefinitionsLocal;
import com.velvilia.pubserver.comet.entity.CometDataProviderLink;
import com.velvilia.pubserver.comet.entity.CometProject;
import com.velvilia.pubserver.comet.entity.placeholder.CometPlaceholder;
import com.velvilia.pubserver.comet.exception.CometException;
import com.velvilia.pubserver.dataprovider.DataProvider;
import com.velvilia.pubserver.entity.EntityModel;
import com.velvilia.pubserver.exception.InvalidSessionException;
import com.velvilia.pubserver.exception.PubServerException;
import com.velvilia.pubserver.parameterparser.ParameterInterpreter;
import com.velvilia.pubserver.plugin.PluginControlDefault;
import com.velvilia.pubserver.plugin.PluginManagerLocal;
import com.velvilia.pubserver.plugin.PluginMethod;
import com.velvilia.pubserver.plugin.ValueItem;
import com.velvilia.pubserver.plugin.annotation.PubServerPlugin;
import com.velvilia.pubserver.plugin.entitydata.Bucket;
import com.velvilia.pubserver.plugin.entitydata.Cord;
import com.velvilia.pubserver.plugin.entitydata.KeyValue;
import com.velvilia.pubserver.plugin.entitydata.MediaAsset;
import com.velvilia.pubserver.plugin.entitydata.Planning;
import com.velvilia.pubserver.plugin.entitydata.Price;
import com.velvilia.pubserver.plugin.entitydata.TableData;
import com.velvilia.pubserver.plugin.entitydata.Text;
import com.velvilia.pubserver.plugin.exception.NotDeployedException;
import com.velvilia.pubserver.plugin.interfaces.DataProviderManagerLocal;
import com.velvilia.pubserver.tracing.Tracer;
import com.velvilia.pubserver.tracing.TracerFactory;
import com.velvilia.pubserver.util.ValueUtils;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.ejb.EJB;
import javax.ejb.LocalBean;
import javax.ejb.Stateless;

import org.apache.shiro.session.Session;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Stateless(mappedName = "com.velvilia.pubserver.comet.bridge.CometBridge")
@LocalBean
@PubServerPlugin
public class CometBridge extends PluginControlDefault implements CometBridgeLocal {
    private static final Logger LOGGER = LoggerFactory
            .getLogger(CometBridge.class);

    private static final Tracer TRACER = TracerFactory
            .getTracer(CometBridge.class, "CometBridge");

    @EJB
    private BridgeSynchronized synchronizedCall;

    /**
     * Execute a PluginMethod to get a value.
     */
    @SuppressWarnings("unchecked")
    private <T> T executeStatement(final Session session,
            final PluginMethod method, final Class<?> clazz, final List<?> result,
            final Map<String, Object> overrideConstants) throws CometException {

        Object obj = null;
        if (method == null) {
            return (T) result;
        }

        try {
            //
            // Create constants to replace in parameter
            //
            final Map<String, Object> constants = createParserConstants(session, result, clazz, null);
            // Applied after the generated constants, so any entries given here replace the
            // generated ones with the same key.
            if (overrideConstants != null) {
                constants.putAll(overrideConstants);
            }
            obj = ParameterInterpreter.interpret(method, constants);
            return (T) obj;

        } catch (final ClassCastException e) {
            TRACER.error("CometBridge.executeStatement", "", "Unable to run statement {}", method.getCallString());
            throw new CometException(this,
                    "Unable to run statement " + method + " because result type "
                            + (obj == null ? "<NULL>" : obj.getClass())
                            + " doesn't match expected type " + clazz + "", e);
        } catch (final CometException e) {
            TRACER.error("CometBridge.executeStatement", "", "Unable to run statement {}", method.getCallString());
            throw e;
        } catch (final Exception e) {
            TRACER.error("CometBridge.executeStatement", "", "Unable to run statement={}" + e.getMessage() + "");
            throw new CometException(this,
                    "Unable to run statement " + method + "", e);
        }
    }

    /**
     * Determine the preferred tag for current placeholder parameters and value. Depending on current content type of placeholder and subject of method,
     * different tags can be returned.
     */
    private String getContextTag(final Session session, final PluginMethod method,
            final String defaultTag, final ContextRule.ContextCriteria criteria) throws CometException {
        if (!InternalUtils.isMethodDefined(method)) {
            return defaultTag;
        }

        //
        // Work on a copy of the method, since its parameters are modified below
        //
        final PluginMethod localMethod = synchronizedCall.createMethodCopy(method);
        final List<PluginMethod.Parameter> parameters = localMethod.getParameters();
        // With exactly two parameters, the first one is taken to be the context slot and only its
        // default value is replaced. Otherwise a context parameter is inserted at the front, so
        // the criteria is always passed as the first argument.
        if (parameters.size() == 2) {
            parameters.get(0).setDefaultValue(criteria.name());
        } else {
            parameters.add(0, InternalUtils.createContextDestinationParameter(criteria));
        }
        final String result = executeStatement(session, localMethod, String.class, null, null);
        if (result == null || result.isEmpty()) {
            return defaultTag;
        }
        return result;
    }

    /**
     * Returns the first registered provider whose identifier equals the given one, or null.
     * Providers without an identifier never match, and a null identifier therefore finds nothing.
     */
    private DataProvider findDataProvider(String dataProviderIdentifier) throws CometException {
        DataProviderManagerLocal dataProviderManager = getDataProviderManagerLocal(PluginControlDefault.getSessionId());
        List<DataProvider> dataProviders = dataProviderManager.getRegisteredDataProviders();
        if (dataProviders != null) {
            for (DataProvider dp : dataProviders) {
                if (dp.getIdentifier() != null && dp.getIdentifier().equals(dataProviderIdentifier)) {
                    return dp;
                }
            }
        }
        return null;
    }

    /**
     * Uses the setter's data mapping method, i.e. the direction used when writing values back.
     * Returns an empty list when the link, its data provider or the mapping method is missing, or
     * when no registered provider matches the identifier.
     */
    private List<String> getFunctionVariableIdentifierFromDataMappingReversedMethod(final CometDataProviderLink entity, final Comet3Statement.ScriptSubject subject) throws CometException {
        List<String> functionVariables = new ArrayList<String>();
        if (entity != null && entity.getDataProvider() != null) {
            DataProvider dp = findDataProvider(entity.getDataProvider().getIdentifier());
            if (dp != null) {
                PluginMethod pluginMethod = dp.getDataProviderSetter().getDataMappingMethod();
                if (pluginMethod != null) {
                    return getFunctionVariableIdentifiersFromPluginMethod(pluginMethod, entity, subject);
                }
            }
        }
        return functionVariables;
    }

    /**
     * Getter-side counterpart of the reversed mapping lookup. An empty list is returned whenever
     * any link in the chain is missing.
     */
    private List<String> getFunctionVariableIdentifierFromDataMappingMethod(final CometDataProviderLink entity, final Comet3Statement.ScriptSubject subject) throws CometException {
        List<String> functionVariables = new ArrayList<String>();
        if (entity != null && entity.getDataProvider() != null) {
            DataProvider dp = findDataProvider(entity.getDataProvider().getIdentifier());
            if (dp != null) {
                PluginMethod pluginMethod = dp.getDataProviderGetter().getDataMappingMethod();
                if (pluginMethod != null) {
                    return getFunctionVariableIdentifiersFromPluginMethod(pluginMethod, entity, subject);
                }
            }
        }
        return functionVariables;
    }

    /**
     * Uses the setter's query method. An empty list is returned when the provider or method cannot
     * be found.
     */
    private List<String> getFunctionVariableIdentifierFromDataSetterMethod(final CometDataProviderLink entity, final Comet3Statement.ScriptSubject subject) throws CometException {
        List<String> functionVariables = new ArrayList<String>();
        if (entity != null && entity.getDataProvider() != null) {
            DataProvider dp = findDataProvider(entity.getDataProvider().getIdentifier());
            if (dp != null) {
                PluginMethod pluginMethod = dp.getDataProviderSetter().getQueryMethod();
                if (pluginMethod != null) {
                    return getFunctionVariableIdentifiersFromPluginMethod(pluginMethod, entity, subject);
                }
            }
        }
        return functionVariables;
    }

    /**
     * Uses the getter's query method. An empty list is returned when the provider or method cannot
     * be found.
     */
    private List<String> getFunctionVariableIdentifierFromDataQueryMethod(final CometDataProviderLink entity, final Comet3Statement.ScriptSubject subject) throws CometException {
        List<String> functionVariables = new ArrayList<String>();
        if (entity != null && entity.getDataProvider() != null) {
            DataProvider dp = findDataProvider(entity.getDataProvider().getIdentifier());
            if (dp != null) {
                PluginMethod pluginMethod = dp.getDataProviderGetter().getQueryMethod();
                if (pluginMethod != null) {
                    return getFunctionVariableIdentifiersFromPluginMethod(pluginMethod, entity, subject);
                }
            }
        }
        return functionVariables;
    }

    private List<String> getFunctionVariableIdentifierFromPluginMethods(final List<PluginMethod> pluginMethods, final CometDataProviderLink entity, final Comet3Statement.ScriptSubject subject) throws CometException {
        List<String> functionVariables = new ArrayList<String>();
        if (pluginMethods != null) {
            for (PluginMethod pluginMethod : pluginMethods) {
                functionVariables.addAll(getFunctionVariableIdentifiersFromPluginMethod(pluginMethod, entity, subject));
            }
        }
        return functionVariables;
    }

    /**
     * Unlike the link-based variants, this assumes dataprovider is not null. It returns an empty
     * list when no registered provider has that identifier.
     */
    private List<String> getFunctionVariablesFromDataMappingReversedMethod(final CometPlaceholder.DataProvider dataprovider) throws CometException {
        DataProvider dp = findDataProvider(dataprovider.getIdentifier());
        if (dp != null && dp.getDataProviderSetter().getDataMappingMethod() != null) {
            return getFunctionVariablesFromPluginMethod(dp.getDataProviderSetter().getDataMappingMethod());
        }
        return new ArrayList<String>();
    }

    private List<String> getFunctionVariablesFromDataSetterMethod(final CometPlaceholder.DataProvider dataprovider) throws CometException {
        DataProvider dp = findDataProvider(dataprovider.getIdentifier());
        if (dp != null && dp.getDataProviderSetter().getQueryMethod() != null) {
            return getFunctionVariablesFromPluginMethod(dp.getDataProviderSetter().getQueryMethod());
        }
        return new ArrayList<String>();
    }

    private List<String> getFunctionVariablesFromDataMappingMethod(final CometPlaceholder.DataProvider dataprovider) throws CometException {
        DataProvider dp = findDataProvider(dataprovider.getIdentifier());
        if (dp != null && dp.getDataProviderGetter().getDataMappingMethod() != null) {
            return getFunctionVariablesFromPluginMethod(dp.getDataProviderGetter().getDataMappingMethod());
        }
        return new ArrayList<String>();
    }

    private List<String> getFunctionVariablesFromDataQueryMethod(final CometPlaceholder.DataProvider dataprovider) throws CometException {
        DataProvider dp = findDataProvider(dataprovider.getIdentifier());
        if (dp != null && dp.getDataProviderGetter().getQueryMethod() != null) {
            return getFunctionVariablesFromPluginMethod(dp.getDataProviderGetter().getQueryMethod());
        }
        return new ArrayList<String>();
    }

    /**
     * Concatenates the map entries of every method in order. A null list yields an empty list.
     */
    private List<String> getFunctionVariablesFromPluginMethods(final List<PluginMethod> pluginMethods) {
        List<String> functionVariables = new ArrayList<String>();
        if (pluginMethods != null) {
            for (PluginMethod pluginMethod : pluginMethods) {
                functionVariables.addAll(getFunctionVariablesFromPluginMethod(pluginMethod));
            }
        }
        return functionVariables;
    }

    /**
     * Length of the "<Variable." prefix, which is 10. getVariableIdentifier strips this many
     * characters from the front.
     */
    private final static int FUNCTION_VARIABLE_PREFIX_LENGTH = "<Variable.".length();

    /**
     * Lower-cases the first letter of an identifier, looking past a leading '<'. For example "Foo"
     * becomes "foo" and "<Foo>" becomes "<foo>". Null, empty and one-character values are returned
     * unchanged, so charAt(1) below is always in range.
     */
    private static String firstCharOfIdentifierToLower(final String identifier) {
        if (identifier == null || identifier.isEmpty() || identifier.length() == 1) {
            return identifier;
        }
        if (identifier.charAt(0) == '<') {
            return "<" + Character.toLowerCase(identifier.charAt(1)) + identifier.substring(2);
        }
        return Character.toLowerCase(identifier.charAt(0)) + identifier.substring(1);
    }

    /**
     * Builds one map entry for each parameter whose default value contains "<Variable.". For
     * example "<Variable.Size>" gives "'<Variable.Size>' => <size>". A method without parameters
     * yields an empty list.
     */
    private List<String> getFunctionVariablesFromPluginMethod(final PluginMethod pluginMethod) {
        List<String> functionVariables = new ArrayList<String>();
        List<PluginMethod.Parameter> pluginMethodParameters = pluginMethod.getParameters();
        if (pluginMethodParameters != null) {
            for (PluginMethod.Parameter pluginMethodParameter : pluginMethodParameters) {
                String parameterName = pluginMethodParameter.getDefaultValue();
                if (parameterName != null && parameterName.contains("<Variable.")) {
                    functionVariables.add("'" + parameterName + "' => " + firstCharOfIdentifierToLower(parameterName.replace("<Variable.", "<")));
                }
            }
        }
        return functionVariables;
    }

    private final static String escapeVariableToken(String in) {
        in = in.replace("/", "\\/"); //slashes must be escaped
        in = in.replace("#", "\\#"); //pound signs must be escaped
        in = in.replace("\"", "\\\""); //doublequote-characters must be escaped
        return in;
    }

  /**
   * Environment passed to the value definition lookups. The placeholder id and subject come from
   * the arguments, and client, project, region and language are copied from the session attributes
   * of the same key.
   */
  private Map<String, Object> getPlaceholderEnvironment(final CometDataProviderLink placeholder,
        final Comet3Statement.ScriptSubject subject) throws CometException, InvalidSessionException {

    Map<String, Object> environment = new HashMap<String, Object>();
    environment.put("cometConfiguration::placeholder", placeholder.getId());
    environment.put("cometConfiguration::subject", subject.getJavaMethodName());
    environment.put("cometConfiguration::client", this.getSessionAttribute("cometConfiguration::client"));
    environment.put("cometConfiguration::project", this.getSessionAttribute("cometConfiguration::project"));
    environment.put("cometConfiguration::region", this.getSessionAttribute("cometConfiguration::region"));
    environment.put("cometConfiguration::language", this.getSessionAttribute("cometConfiguration::language"));

    return environment;
  }

  private List<String> getFunctionVariableIdentifiersFromPluginMethod(final PluginMethod pluginMethod,
        final CometDataProviderLink entity, final Comet3Statement.ScriptSubject subject) throws CometException {
        List<String> functionVariableIdentifiers = new ArrayList<String>();
        try {
            final PluginManagerLocal pm = getPluginManager();
            PluginMethod nativeMethod = null;
            // Throws NotDeployedException when the method is not registered. That case is only
            // logged, and the list collected so far is returned instead of failing the whole
            // script.
            nativeMethod = pm.getRegisteredMethod(pluginMethod);

            final Map<String, Object> environment = getPlaceholderEnvironment(entity, subject);
            
            List<PluginMethod.Parameter> pluginMethodParameters = pluginMethod.getParameters();
            if (pluginMethodParameters != null) {
                for (PluginMethod.Parameter pluginMethodParameter : pluginMethodParameters) {
                    String parameterDefaultValue = pluginMethodParameter.getDefaultValue();
                    if (parameterDefaultValue != null && parameterDefaultValue.startsWith("<Variable.")) {

                        final PluginMethod.Parameter nativeParameter = nativeMethod.getParameterByName(pluginMethodParameter.getName());
                    
                        String variableIdentifier = getVariableIdentifier(parameterDefaultValue);
                        String variableLabel = ValueUtils.getValueLabel(nativeParameter);
                        StringBuilder pragma = new StringBuilder("#pragma var \""+escapeVariableToken(firstCharOfIdentifierToLower(variableIdentifier))+"//"+escapeVariableToken(variableLabel)+"\"");

                        // Overwritten on every loop pass, so each value lookup sees the name of
                        // the current parameter.
                        environment.put("cometConfiguration::variableName", pluginMethodParameter.getName());
                        final List<ValueItem> values = ValueUtils.getValueItems(nativeParameter, environment);

                        // skip variables without value definitions
                        if (values == null) continue;
                        // add empty values
                        if (values.isEmpty()) values.add(new ValueItem("", "Empty"));

                        for (ValueItem value : values) {
                            pragma.append(" \""+escapeVariableToken(value.getIdentifier())+"//"+escapeVariableToken(value.getLabel())+"\"");
                        }
                        functionVariableIdentifiers.add(pragma.toString());
                    }
                }
            }
        } catch (NotDeployedException e) {
            LOGGER.warn("Could not find plugin method {}, probably this method is not deployed.\nScript functionality may be limited due to this error.", pluginMethod.getKey(), e);
        } catch (PubServerException e) {
            LOGGER.warn("PubServerException when getting function variables for method {}", pluginMethod.getKey(), e);
            throw new CometException("PubServerException when processing function variables for method " + pluginMethod.getKey() + ": " + e.getMessage(), e);
        } catch (Exception e) {
          LOGGER.warn("Exception when geting function variables for method " + pluginMethod.getKey() + "", e);
          throw new CometException("Exception when processing function variables for method " + pluginMethod.getKey() + ": " + e.getMessage(), e);
        }
        return functionVariableIdentifiers;
    }

    /**
     * Strips the "<Variable." prefix and the last character, then lower-cases the first letter.
     * For example "<Variable.Size>" becomes "size". Values shorter than the prefix are returned
     * unchanged.
     */
    private static String getVariableIdentifier(final String value) {
        if (value == null || value.length() < FUNCTION_VARIABLE_PREFIX_LENGTH) {
            return value;
        }
        return firstCharOfIdentifierToLower(value.substring(FUNCTION_VARIABLE_PREFIX_LENGTH, value.length() - 1));
    }

    /**
     * Produces "{entry1,entry2}, " with a trailing comma and space, ready to be placed before
     * further text. When there are no entries it returns an empty string, not "{}". GET uses the
     * getter mapping and query methods plus the load processing methods, and SET uses the setter
     * ones plus the store methods. Any other subject always yields an empty string.
     */
    private String getFunctionVariableMap(final CometDataProviderLink entity,
            final CometPlaceholder.DataProvider dataprovider, final Comet3Statement.ScriptSubject subject) throws CometException {
        StringBuilder functionVariablesMap = new StringBuilder("{");
        List<String> functionVariables = new ArrayList<String>();
        if (subject.equals(Comet3Statement.ScriptSubject.GET)) {
            functionVariables.addAll(getFunctionVariablesFromDataMappingMethod(dataprovider));
            functionVariables.addAll(getFunctionVariablesFromDataQueryMethod(dataprovider));
            functionVariables.addAll(getFunctionVariablesFromPluginMethods(entity.getDataProcessingLoad()));
        } else if (subject.equals(Comet3Statement.ScriptSubject.SET)) {
            functionVariables.addAll(getFunctionVariablesFromDataMappingReversedMethod(dataprovider));
            functionVariables.addAll(getFunctionVariablesFromDataSetterMethod(dataprovider));
            functionVariables.addAll(getFunctionVariablesFromPluginMethods(entity.getDataProcessingStore()));
        }
        // i counts the entries, so the comma is written only between entries and the empty case
        // can be detected afterwards.
        int i = 0;
        for (String functionVariable : functionVariables) {
            if (i==0) {
                functionVariablesMap.append(functionVariable);
            } else {
                functionVariablesMap.append("," + functionVariable);
            }
            i++;
        }
        functionVariablesMap.append("}, ");
        // return empty string if no function variables are defined
        if (i==0) functionVariablesMap = new StringBuilder("");
        return functionVariablesMap.toString();
    }

    private String getResultEntityPragma(final CometDataProviderLink placeholder,
            final Comet3Statement.ScriptSubject subject) throws CometException {

      try {
          final Session session = initSession();
          final String sessionId = getSessionId(session);
          final String projectIdentifier = getSessionProject(session);
          StringBuilder result = new StringBuilder("#pragma var \""+escapeVariableToken("resultEntityId")+"//"+escapeVariableToken("Result Entity Id")+"\"");
          final CometProject project = getCometConfiguration().getSessionProject();

          DataProviderManagerLocal dataproviderManager = getDataProviderManagerLocal(sessionId);

          Class<?> returnTypeArgument = null;

          // The getter query return type decides which entity list is offered. With no available
          // provider it stays null and the generic entity list is used.
          if (placeholder.getDataProvider() != null && dataproviderManager.dataProviderIsAvailable(placeholder.getDataProvider().getIdentifier())) {
              returnTypeArgument = dataproviderManager.getDataProviderGetterQueryReturnTypeArgument(placeholder.getDataProvider().getIdentifier());
          }

          // Checked only after the data provider lookup. The exceptions thrown here are caught
          // below and become an empty result.
          if (project == null) {
              throw new CometException(this,
                      "Unable to get entity result Ids, no project available for session "
                              + getSessionId(session) + "");
          }

          final String entityModelName = project.getEntityModel();
          if (entityModelName == null || entityModelName.isEmpty()) {
              throw new CometException(this,
                      "Unable to get entity result Ids: EntityModel in project "
                              + projectIdentifier + " is empty!");
          }

          final EntityModel model = getEntityModel(sessionId, entityModelName);
          if (model == null) {
              throw new CometException(this,
                      "Unable to get entity result Ids: EntityModel "
                              + entityModelName + " does not exist");
          }

          List<ValueItem> entities = null;

          final Map<String, Object> environment = getPlaceholderEnvironment(placeholder, subject);

          final CometValueDefinitionsLocal valuedefinitions = getValueDefinitionsProvider();
          if (valuedefinitions != null) {
              // A return type not listed here leaves entities null, so only the Default entry is
              // written.
              if (returnTypeArgument == null) {
                  entities = valuedefinitions.getEntities(environment);
              } else if (returnTypeArgument == KeyValue.class) {
                  entities = valuedefinitions.getKeyValueEntities(environment);
              } else if (returnTypeArgument == MediaAsset.class) {
                  entities = valuedefinitions.getMediaAssetEntities(environment);
              } else if (returnTypeArgument == Text.class) {
                  entities = valuedefinitions.getTextEntities(environment);
              } else if (returnTypeArgument == Bucket.class) {
                  entities = valuedefinitions.getBucketEntities(environment);
              } else if (returnTypeArgument == Price.class) {
                  entities = valuedefinitions.getPriceEntities(environment);
              } else if (returnTypeArgument == Cord.class) {
                  entities = valuedefinitions.getCordEntities(environment);
              } else if (returnTypeArgument == Planning.class) {
                  entities = valuedefinitions.getPlanningEntities(environment);
              } else if (returnTypeArgument == TableData.class) {
                  entities = valuedefinitions.getTableDataEntities(environment);
              }
          }

          // first entry is always the Default identifier
          result.append(" \"//Default\"");
          // The "//Default" entry written just before this always comes first, with an empty
          // identifier. Each entity then adds an escaped "identifier//label" token after it.
          if (entities != null) {
              for (ValueItem value : entities) {
                  result.append(" \"");
                  result.append(escapeVariableToken(value.getIdentifier()));
                  result.append("//");
                  result.append(escapeVariableToken(value.getLabel()));
                  result.append("\"");
              }
          }
          return result.toString();
      } catch (Exception e) {
        LOGGER.warn("Error when getting #pragma for result entity of placeholder " + placeholder.getLabel() + ": " + e.getMessage() + "", e);
        return "";
      }

    }

}
