/*
 * A business-rule plugin that reports nothing: execBusinessRules ignores the rule, the input data
 * and stopOn1stError, and returns a new SingleRuleResult with no entries.
 */
package com.velvilia.pubserver.plugin.businessrules;

import com.velvilia.pubserver.cometserver.businessrulesmanager.input.BusinessRulesInputData;
import com.velvilia.pubserver.cometserver.businessrulesmanager.interfaces.ExecuteBusinessRule;
import com.velvilia.pubserver.cometserver.businessrulesmanager.model.BusinessRule;
import com.velvilia.pubserver.cometserver.businessrulesmanager.result.SingleRuleResult;
import com.velvilia.pubserver.plugin.PluginControlDefault;
import com.velvilia.pubserver.plugin.annotation.PubServerPlugin;
import com.velvilia.pubserver.plugin.exception.PluginException;
import com.velvilia.pubserver.plugin.interfaces.PluginControl;

import javax.ejb.LocalBean;
import javax.ejb.Stateless;

@Stateless(mappedName = EmptyPlugin.MAPPED_NAME)
@PubServerPlugin
@LocalBean

public class EmptyPlugin extends PluginControlDefault implements PluginControl, ExecuteBusinessRule {
    
    public static final String MAPPED_NAME = "EmptyPlugin";
        
    public EmptyPlugin() {
        super();
    }
    
    /**
     * No input is read, so a null inputData does not fail here, and every call gets the same empty
     * result.
     */
    @Override
    public SingleRuleResult execBusinessRules(BusinessRule rule, BusinessRulesInputData inputData, Boolean stopOn1stError) {
        SingleRuleResult result = new SingleRuleResult();
        return result;
    }

    /**
     * Both lifecycle hooks are no-ops, so the bean needs no setup before execBusinessRules is
     * called.
     */
    @Override
    public void initInstance(String mappedName, String instanceName) {}
    
    @Override
    public void loadServerConfig() throws PluginException {}
    
}
