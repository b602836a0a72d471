/*
 * Declares the local EJB view of a set of configuration checks. Each method takes one identifier
 * string and returns a CheckResult. Most take a project identifier, four take an entity model
 * name, and one takes a data provider. No state or call order links the methods.
 */
package com.velvilia.pubserver.comet.config;

import com.velvilia.pubserver.check.CheckResult;
import com.velvilia.pubserver.comet.exception.CometException;
import com.velvilia.pubserver.exception.InvalidSessionException;

import javax.ejb.Local;

/**
 * The configuration checks of a comet project, an entity model or a data provider, each giving a
 * CheckResult, and the lookup names of the bean.
 */
@Local
public interface CometConfigurationCheckLocal {

	/**
	 * Interface fields are implicitly public, static and final, so both names can be read by any
	 * caller even though no public modifier is written.
	 */
	final static String JNDINAME = "java:global/CometConfiguration/CometConfigurationCheck!com.velvilia.pubserver.comet.config.CometConfigurationCheckLocal";
	final static String MAPPED_NAME = "com.velvilia.pubserver.comet.config.CometConfigurationCheck";

	/**
	 * This check and the next two have the same names and parameter as methods of
	 * CometConfigurationLocal.
	 */
	public CheckResult checkForDuplicateIDs(String projectIdentifier) throws CometException, InvalidSessionException;

	public CheckResult checkForBrokenDependencies(String projectIdentifier) throws CometException, InvalidSessionException;

	public CheckResult checkTypeIntegrity(String projectIdentifier) throws CometException, InvalidSessionException;

	public CheckResult checkCometProject(String projectIdentifier) throws CometException, InvalidSessionException;

	public CheckResult checkCometPanelActionLabel(String projectIdentifier) throws CometException, InvalidSessionException;

	public CheckResult checkCometPanelActionStatement(String projectIdentifier) throws CometException, InvalidSessionException;

	/**
	 * From here to checkCometConnector, each name matches a checkForNot...CometProject method of
	 * CometConfigurationLocal that takes the same project identifier.
	 */
	public CheckResult checkCometPanelPlaceholderDataProviderSelectionCheck(String projectIdentifier) throws CometException, InvalidSessionException;

	public CheckResult checkCometPlaceholderEntity(String projectIdentifier) throws CometException, InvalidSessionException;

	public CheckResult checkCometPlaceholderDataQuery(String projectIdentifier) throws CometException, InvalidSessionException;

	public CheckResult checkCometPlaceholderDataMappingMethod(String projectIdentifier) throws CometException, InvalidSessionException;

	public CheckResult checkCometcScriptExample(String projectIdentifier) throws CometException, InvalidSessionException;

	public CheckResult checkCometConnector(String projectIdentifier) throws CometException, InvalidSessionException;

	/**
	 * Takes a project identifier, whereas checkDataProviderTest at the end takes the data provider
	 * itself.
	 */
	public CheckResult checkDataProvider(String projectIdentifier) throws CometException, InvalidSessionException;

	/**
	 * These four variants differ only in the outcome word ending each name.
	 */
	public CheckResult checkCometProjectTestOK(String projectIdentifier) throws CometException, InvalidSessionException;

	public CheckResult checkCometProjectTestError(String projectIdentifier) throws CometException, InvalidSessionException;

	public CheckResult checkCometProjectTestWarning(String projectIdentifier) throws CometException, InvalidSessionException;

	public CheckResult checkCometProjectTestUnknown(String projectIdentifier) throws CometException, InvalidSessionException;

	/**
	 * CometConfigurationLocal has a matching checkCScriptSyntax with the same parameter.
	 */
	public CheckResult checkCometProjectCScriptSyntax(String projectIdentifier) throws CometException, InvalidSessionException;

	/**
	 * This and the next three take an entity model name instead of a project identifier.
	 */
	public CheckResult checkContentEntityModelTestOK(String entityModelName) throws CometException, InvalidSessionException;

	public CheckResult checkContentEntityModelTestWarning(String entityModelName) throws CometException, InvalidSessionException;

	public CheckResult checkContentEntityModelTestError(String entityModelName) throws CometException, InvalidSessionException;

	public CheckResult checkContentEntityModelTestUnknown(String entityModelName) throws CometException, InvalidSessionException;

	/**
	 * The only check whose argument is a data provider rather than a project or entity model.
	 */
	public CheckResult checkDataProviderTest(String dataProvider) throws CometException, InvalidSessionException;

}
