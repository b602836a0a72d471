/*
 * Serves business rules for the plugin server. It reads the rule set from the plugin's
 * "businessrules.xml" config, which it gets through the injected library bean, and marks inactive
 * any rule whose target plugin is not deployed. It runs rules by calling each rule's own plugin by
 * reflection and gathers their results into one list. Whether a plugin exists is asked from the
 * kernel's PluginManager through a new JNDI lookup on every check. Config update and delete
 * callbacks make the library bean reread its configs, so the bean itself keeps no state between
 * calls.
 */
package com.velvilia.pubserver.cometserver.businessrulesmanager;

import com.velvilia.pubserver.cometserver.businessrulesmanager.init.RegisterBusinessRulesManager;
import com.velvilia.pubserver.cometserver.businessrulesmanager.input.BusinessRulesInputData;
import com.velvilia.pubserver.cometserver.businessrulesmanager.interfaces.BusinessRulesManagerLocal;
import com.velvilia.pubserver.cometserver.businessrulesmanager.model.BusinessRule;
import com.velvilia.pubserver.cometserver.businessrulesmanager.model.BusinessRulesConfig;
import com.velvilia.pubserver.cometserver.businessrulesmanager.result.BusinessRuleResult;
import com.velvilia.pubserver.cometserver.businessrulesmanager.result.SingleRuleResult;
import com.velvilia.pubserver.cometserver.businessrulesmanager.utils.BusinessRuleNameComparator;
import com.velvilia.pubserver.cometserver.businessrulesmanager.utils.BusinessRulesUtils;
import com.velvilia.pubserver.config.PluginConfig;
import com.velvilia.pubserver.config.PluginConfigCollection;
import com.velvilia.pubserver.parameterparser.ReflectionAPIUtils;
import com.velvilia.pubserver.plugin.PluginControlDefault;
import com.velvilia.pubserver.plugin.PluginManagerLocal;
import com.velvilia.pubserver.plugin.annotation.PubServerPlugin;
import com.velvilia.pubserver.plugin.exception.PluginException;
import com.velvilia.pubserver.plugin.interfaces.PluginControl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.ejb.EJB;
import javax.ejb.Local;
import javax.ejb.LocalBean;
import javax.ejb.Stateless;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.xml.bind.JAXBException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Business rules executor. This plugin should provide logic for method defined
 * in interface {@link BusinessRulesManagerLocal}. Concrete implementation will
 * depends on the configuration type. One possible solution can be XML driven,
 * but don't have to...
 * 
 */
@LocalBean
@Local(BusinessRulesManagerLocal.class)
@Stateless(mappedName = "BusinessRulesManager")
@PubServerPlugin
public class BusinessRulesManager extends PluginControlDefault implements PluginControl, BusinessRulesManagerLocal {

    /** Name of business rules configuration. */
    public static final String BUSINESSRULES_CONFIG = "businessrules.xml";

    /** unique class logger. */
    private static final Logger LOGGER = LoggerFactory
                    .getLogger(BusinessRulesManager.class);

    /** reference on service describer, */
    @EJB
    RegisterBusinessRulesManager pluginInit;

    /**
     * No per-instance setup is done, so the bean works the same under any mapped or instance name.
     */
    @Override
    public void initInstance(String mappedName, String instanceName) {
        // nothing in this case.
    }

    @Override
    public void loadServerConfig() throws PluginException {
        // nothing if only default configuration
    }

    /** A changed businessrules.xml is read again, so that the next request sees it. */
    @Override
    public void afterUpdateConfigurations(String sessionId, PluginConfigCollection updatedConfigs) throws PluginException {
        pluginInit.readConfigsForPluginLib();
    }

    /**
     * The configs are reread after a delete too, so a removed businessrules.xml stops being
     * returned by getBusinessRules.
     */
    @Override
    public void afterDeleteConfigurations(String sessionId, PluginConfigCollection deletedConfigs) throws PluginException {
        pluginInit.readConfigsForPluginLib();
    }

    @Override
    public BusinessRulesConfig getBusinessRules(String sessionID) {
        // pluginExists is called here only for the log line and does not affect the result.
        LOGGER.info("getBusinessRules ( IN RULES MANAGER ) SessionID={}, pluginExists({})", sessionID, pluginExists("BusinessRulesManager") );
        BusinessRulesConfig res = null;
        List<PluginConfig> configs = pluginInit
                        .getConfigForPlugin("BusinessRulesManager");
        // Every config of this plugin is scanned without breaking, so if several are named
        // businessrules.xml the last one wins; with none the method returns null.
        for (PluginConfig config : configs) {
            if (config != null && config.getName().equals(BUSINESSRULES_CONFIG)) {
                res = processBusinessRulesConfig(config);
            }
        }
        return res;
    }

    @Override
    public List<BusinessRuleResult> execBusinessRules(
                    List<BusinessRule> rulesToExecute,
                    BusinessRulesInputData inputData, Boolean stopOn1stError) {

        List<BusinessRuleResult> result = new ArrayList<BusinessRuleResult>();
        // The flag is overwritten for each rule, so it tells only whether the current rule failed,
        // not whether any earlier one did.
        boolean firstErrorOccured = false;
        for (BusinessRule rule : rulesToExecute) {
            String pluginMappedName = rule.getPlugin();
            // A missing plugin does not throw; it becomes an error entry for that rule and counts
            // as an error for stopOn1stError.
            if (pluginExists(pluginMappedName)) {
                // The plugin's own execBusinessRules gets the same rule, input and stop flag, so
                // it decides how it stops within one rule.
                Object obj = ReflectionAPIUtils.callPluginMethod(pluginMappedName, "execBusinessRules",
                                                                 new Object[]{rule, inputData, stopOn1stError});
                // Any other return value, including null, is turned into an error entry instead of
                // being cast.
                if (obj instanceof SingleRuleResult) {
                    firstErrorOccured = prepareSingleResult(result, obj);
                }
                else {
                    firstErrorOccured = prepareErrorResult(result, rule, "Plugin: " + rule.getPlugin() +
                                                                         " method execBusinessRules returned type not SingleRuleResult");
                }
            }
            else {
                firstErrorOccured = prepareErrorResult(result, rule,
                                                       "Plugin not found: " + rule.getPlugin());
            }

            // Example with stopOn1stError true: rule A runs cleanly and its results are added;
            // rule B's plugin is missing, so an error entry is added and the loop ends before rule
            // C. With false, C still runs.
            if (firstErrorOccured && stopOn1stError) {
                break;
            }
        }
        return result;
    }

    @Override
    public boolean pluginExists(String mappedName) {
        try {
            // A fresh context and lookup on each call means no cached reference outlives a
            // redeploy of the kernel.
            Context ctx = new InitialContext();
            PluginManagerLocal pm = (PluginManagerLocal) ctx
                            .lookup("java:global/PubServerKernel/PluginManager!com.velvilia.pubserver.plugin.PluginManagerLocal");
            if (pm == null) {
                return false;
            }
            return pm.pluginExist(mappedName);
        }
        catch (NamingException e) {
            // A failed lookup is logged and treated as "plugin not present" rather than passed to
            // the caller.
            LOGGER.error("Error while looking for plugin: " + mappedName, e);
        }
        return false;
    }

    @Override
    public List<BusinessRule> getAllRules(String sessionID) {
        List<BusinessRule> result = null;
        BusinessRulesConfig config = getBusinessRules(sessionID);
        // With no config this returns null, not an empty list.
        if (config != null) {
            result = config.getBusinessRules();
        }
        // for user comfort sort by rule name
        if (null != result) {
            // The sort reorders the list held by the config object in place, not a copy.
            Collections.sort(result, new BusinessRuleNameComparator());
        }
        return result;
    }

    private BusinessRulesConfig processBusinessRulesConfig(PluginConfig config) {
        // A null result means the custom config could not be produced; it is only logged and null
        // is returned.
        BusinessRulesConfig res = config.getCustomConfig(BusinessRulesConfig.class);
        if (res != null) {
            for (BusinessRule rule : res.getBusinessRules()) {
                // Rules stay in the config but are switched off when their plugin is not deployed,
                // so callers can still list them.
                if (!pluginExists(rule.getPlugin())) {
                    rule.setActive(false);
                }
            }
            try {
                // The XML dump happens only at debug level; a JAXB failure there is logged and
                // does not stop the config from being returned.
                if (LOGGER.isDebugEnabled()) {
                    LOGGER.debug(config.toXML(new Class[]{res.getClass()}));
                }
            }
            catch (JAXBException e) {
                LOGGER.error(e.getLocalizedMessage(), e);
            }
        }
        else {
            LOGGER.info("getCustomConfig -> BusinessRulesConfig returned null");
        }
        return res;
    }

    /**
     * Adds the results of a single rule execution to the result list.
     * 
     * @param result list the results are added to
     * @param obj the {@link SingleRuleResult} returned by the plugin
     * @return true if the rule was executed with errors
     */
    private boolean prepareSingleResult(List<BusinessRuleResult> result,
                    Object obj) {
        boolean errorOccured = false;
        SingleRuleResult singleResult = (SingleRuleResult) obj;
        // A null or empty result list returns false even when the plugin set executedWithErrors,
        // so such a rule never triggers stopOn1stError.
        if (singleResult.getResultList() != null
                        && !singleResult.getResultList().isEmpty()) {
            result.addAll(singleResult.getResultList());
            // A null executedWithErrors counts as no error.
            errorOccured = singleResult.getExecutedWithErrors() != null
                            && singleResult.getExecutedWithErrors();
        }
        return errorOccured;
    }

    /**
     * Adds an error result for the given rule to the result list.
     * 
     * @param result list the error result is added to
     * @param rule the rule that failed
     * @param errorMessage description of the error
     * @return always true
     */
    private boolean prepareErrorResult(List<BusinessRuleResult> result,
                    BusinessRule rule, String errorMessage) {
        BusinessRuleResult errorResult = BusinessRulesUtils.createErrorResult(
                        null,
                        null, null, rule, errorMessage);
        result.add(errorResult);
        return true;
    }

}
