package com.velvilia.pubserver.comet.entity;

import com.velvilia.pubserver.plugin.PluginMethod;

/**
 * An entity carrying context rules: one plugin method per context criterion, which yields the
 * value of that criterion for a request. Whether the project's rules may be used in place of the
 * entity's own is told by useProjectDefault.
 */
public interface CometContextRuleConfiguration {

	/**
	 * One getter and setter pair per context criterion; adding a criterion means adding a pair
	 * here and in every implementation.
	 */
	public PluginMethod getContextRuleAssortment();

	public void setContextRuleAssortment(PluginMethod contextRuleAssortment);

	public PluginMethod getContextRuleCountry();

	public void setContextRuleCountry(PluginMethod contextRuleCountry);

	public PluginMethod getContextRuleDocument();

	public void setContextRuleDocument(PluginMethod contextRuleDocument);

	public PluginMethod getContextRuleLanguage();

	public void setContextRuleLanguage(PluginMethod contextRuleLanguage);

	public PluginMethod getContextRulePublication();

	public void setContextRulePublication(PluginMethod contextRulePublication);

	public PluginMethod getContextRuleWell();

	public void setContextRuleWell(PluginMethod contextRuleWell);

	public PluginMethod getContextRuleTargetGroup();

	public void setContextRuleTargetGroup(PluginMethod contextRuleTargetGroup);

	public PluginMethod getContextRuleMarketName();

	public void setContextRuleMarketName(PluginMethod contextRuleMarketName);

	/**
	 * The stored setting. Whether the fallback is allowed is told separately by
	 * canUseProjectDefault.
	 */
	public boolean getUseProjectDefault();

	public void setUseProjectDefault(boolean useProjectDefault);

	/**
	 * @return whether this entity may fall back to the context rules of the project.
	 */
	public boolean canUseProjectDefault();
}
