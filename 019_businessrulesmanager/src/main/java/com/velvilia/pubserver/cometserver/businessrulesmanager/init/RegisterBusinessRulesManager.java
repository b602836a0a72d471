/*
 * Startup singleton that registers the Business Rules Manager as a service plugin library, listing
 * the rule model classes as its config classes. BusinessRulesManager uses it to reread and fetch
 * its configs. Its lifecycle methods only pass to the base class.
 */
package com.velvilia.pubserver.cometserver.businessrulesmanager.init;

import com.velvilia.pubserver.cometserver.businessrulesmanager.model.BusinessRule;
import com.velvilia.pubserver.cometserver.businessrulesmanager.model.BusinessRulesConfig;
import com.velvilia.pubserver.cometserver.businessrulesmanager.model.RuleId;
import com.velvilia.pubserver.cometserver.businessrulesmanager.model.Rules;
import com.velvilia.pubserver.cometserver.businessrulesmanager.model.RulesStructure;
import com.velvilia.pubserver.cometserver.businessrulesmanager.model.RulesStructures;
import com.velvilia.pubserver.plugin.PluginLibraryControl;
import com.velvilia.pubserver.plugin.annotation.PubServerPluginLibrary;

import javax.annotation.PostConstruct;
import javax.annotation.PreDestroy;
import javax.ejb.Singleton;
import javax.ejb.Startup;

/**
 * Describer of BusinessRulesManager.
 * 
 * 
 */

@Singleton
@Startup
@PubServerPluginLibrary(id = "com.velvilia.pubserver.cometserver.businessrulesmanager", type = PluginLibraryControl.PluginType.SERVICE, vendor = "velvilia.com", version = "1.0", description = "Business Rules Manager",
    configClasses = {BusinessRulesConfig.class, BusinessRule.class, Rules.class,
			RulesStructure.class, RulesStructures.class, RuleId.class})
public class RegisterBusinessRulesManager extends PluginLibraryControl {
    
    
    // Runs once when the container starts this singleton, before it is injected into the manager
    // bean.
    @Override
    @PostConstruct
    public void startup() { super.startup(); }
    
    
    // Called when the container destroys the singleton.
    @Override
    @PreDestroy
    public void shutdown() { super.shutdown(); }
}
