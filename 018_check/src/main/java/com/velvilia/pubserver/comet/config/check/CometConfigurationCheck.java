/*
 * Exposes configuration checks as plugin methods, which the annotations on each method describe by
 * method type, label and description; every method takes one string parameter and returns a
 * CheckResult. The project checks that use the repository fetch the repository bean through
 * getCometConfiguration on every call and pass the project identifier to it unchanged.
 * getCometConfiguration keeps one InitialContext in a field, created on the first lookup. The
 * other methods build a CheckResult locally, either left unpopulated or filled with a fixed path,
 * this bean's mapped name, one status and a fixed description. A caller therefore gets one result
 * of each status within the project and entity model categories.
 */
package com.velvilia.pubserver.comet.config.check;

import com.velvilia.pubserver.check.CheckResult;
import com.velvilia.pubserver.comet.config.CometConfigurationCheckLocal;
import com.velvilia.pubserver.comet.config.CometConfigurationLocal;
import com.velvilia.pubserver.comet.exception.CometException;
import com.velvilia.pubserver.exception.InvalidSessionException;
import com.velvilia.pubserver.plugin.PluginControlDefault;
import com.velvilia.pubserver.plugin.PluginMethod;
import com.velvilia.pubserver.plugin.annotation.PubServerMethod;
import com.velvilia.pubserver.plugin.annotation.PubServerMethodParameter;
import com.velvilia.pubserver.plugin.annotation.PubServerPlugin;

import javax.ejb.LocalBean;
import javax.ejb.Stateless;
import javax.naming.InitialContext;
import javax.naming.NamingException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Check hooks (checks for validity of resources) for the CometConfiguration repository.
 *
 */
@Stateless(mappedName = "com.velvilia.pubserver.comet.config.CometConfigurationCheck")
@LocalBean
@PubServerPlugin
public class CometConfigurationCheck extends PluginControlDefault implements CometConfigurationCheckLocal {
    /**
     * Used for the warning on a failed lookup and for the info line written by the duplicate ID
     * check.
     */
    private static final Logger LOGGER = LoggerFactory.getLogger(CometConfigurationCheck.class);

    /**
     * Starts as null and is created on the first lookup, then reused by later lookups on the same
     * bean instance.
     */
    private InitialContext initialContext = null;

    /**
     * Resolves the repository bean's local interface by its global JNDI name and returns it. On a
     * NamingException, from either creating the context or the lookup, the exception is logged as
     * a warning and null is returned instead of being thrown.
     */
    private CometConfigurationLocal getCometConfiguration() {
        CometConfigurationLocal ret = null;
        try {
            // If the InitialContext constructor throws, the field stays null and the next call
            // tries to create it again.
            if (initialContext == null) {
                initialContext = new InitialContext();
            }
            // The lookup runs on every call and the bean reference is never stored, so each check
            // resolves the bean afresh. The name must match where the repository bean is deployed,
            // its module, bean name and interface, or every repository check fails here.
            ret = (CometConfigurationLocal) initialContext.lookup("java:global/CometConfiguration/CometConfiguration!com.velvilia.pubserver.comet.config.CometConfigurationLocal");
        } catch (NamingException ex) {
            // Logs the class name as the message, with the exception attached as the throwable.
            LOGGER.warn(this.getClass().getName(), ex);
        }
        return ret;
    }

    /**
     * The parameter's default value is the literal text <Project.Identifier>; any substitution of
     * it happens outside this class.
     */
    @Override
    @PubServerMethod(type = PluginMethod.MethodType.CONFIGURATION_CHECK, label = "Duplicate IDs", description = "Check for duplicate IDs in CometConfiguration repository")
    public CheckResult checkForDuplicateIDs(@PubServerMethodParameter(name = "projectIdentifier", defaultValue = "<Project.Identifier>") String projectIdentifier) throws CometException, InvalidSessionException {
        // This is the only check that logs its parameter, and the message string is built even
        // when info logging is off.
        LOGGER.info("Running checkForDuplicateIDs with params projectIdentifier='" + projectIdentifier + "'");
        // CometException and InvalidSessionException from the repository propagate to the caller
        // unchanged.
        return getCometConfiguration().checkForDuplicateIDs(projectIdentifier);
    }

    /**
     * Delegates to the repository's broken dependency check without logging.
     */
    @Override
    @PubServerMethod(type = PluginMethod.MethodType.CONFIGURATION_CHECK, label = "Broken dependencies", description = "Check for broken (non existing, unidirectional) dependencies in CometConfiguration repository")
    public CheckResult checkForBrokenDependencies(@PubServerMethodParameter(name = "projectIdentifier", defaultValue = "<Project.Identifier>") String projectIdentifier) throws CometException, InvalidSessionException {
        return getCometConfiguration().checkForBrokenDependencies(projectIdentifier);
    }

    /**
     * Delegates to the repository's type integrity check; the field value and dependency rules
     * live in the repository, not here.
     */
    @Override
    @PubServerMethod(type = PluginMethod.MethodType.CONFIGURATION_CHECK, label = "Type integrity", description = "Check for type integrity: field value and dependency constraints")
    public CheckResult checkTypeIntegrity(@PubServerMethodParameter(name = "projectIdentifier", defaultValue = "<Project.Identifier>") String projectIdentifier) throws CometException, InvalidSessionException {
        return getCometConfiguration().checkTypeIntegrity(projectIdentifier);
    }

    /**
     * The public method name differs from the repository method it calls, which checks for a
     * project that has no entity model.
     */
    @Override
    @PubServerMethod(type = PluginMethod.MethodType.CONFIGURATION_CHECK, label = "Exist Entity Model for Comet Project", description = "Check for existingt Entity Model for Comet Project")
    public CheckResult checkCometProject(@PubServerMethodParameter(name = "projectIdentifier", defaultValue = "<Project.Identifier>") String projectIdentifier) throws CometException, InvalidSessionException {
        return getCometConfiguration().checkForNotExistingEntityModelForCometProject(projectIdentifier);
    }

    /**
     * Delegates to the repository's check for a panel action label that does not exist.
     */
    @Override
    @PubServerMethod(type = PluginMethod.MethodType.CONFIGURATION_CHECK, label = "Exist Panel Action label for Comet Project", description = "Exist Panel Action label for Comet Project")
    public CheckResult checkCometPanelActionLabel(@PubServerMethodParameter(name = "projectIdentifier", defaultValue = "<Project.Identifier>") String projectIdentifier) throws CometException, InvalidSessionException {
        return getCometConfiguration().checkForNotExistingPanelActionLabelCometProject(projectIdentifier);
    }

    /**
     * Returns a CheckResult from the no-argument constructor with no field set and without calling
     * the repository, so the caller sees whatever defaults that constructor gives, whatever the
     * project identifier.
     */
    @Override
    @PubServerMethod(type = PluginMethod.MethodType.CONFIGURATION_CHECK, label = "Exist Panel Action statement for Comet Project", description = "Exist Panel Action statement for Comet Project")
    public CheckResult checkCometPanelActionStatement(@PubServerMethodParameter(name = "projectIdentifier", defaultValue = "<Project.Identifier>") String projectIdentifier) throws CometException, InvalidSessionException {
        return new CheckResult();
    }

    /**
     * Returns an unpopulated CheckResult, like the panel action statement check; the parameter is
     * not read.
     */
    @Override
    @PubServerMethod(type = PluginMethod.MethodType.CONFIGURATION_CHECK, label = "Exist Placeholder Data Provider selection check for Comet Project", description = "Exist Placeholder Data Provider selection check for Comet Project")
    public CheckResult checkCometPanelPlaceholderDataProviderSelectionCheck(@PubServerMethodParameter(name = "projectIdentifier", defaultValue = "<Project.Identifier>") String projectIdentifier) throws CometException, InvalidSessionException {
        return new CheckResult();
    }

    /**
     * Returns an unpopulated CheckResult; the repository is not called.
     */
    @Override
    @PubServerMethod(type = PluginMethod.MethodType.CONFIGURATION_CHECK, label = "Exist Placeholder Entity for Comet Project", description = "Exist Placeholder Entity for Comet Project")
    public CheckResult checkCometPlaceholderEntity(@PubServerMethodParameter(name = "projectIdentifier", defaultValue = "<Project.Identifier>") String projectIdentifier) throws CometException, InvalidSessionException {
        return new CheckResult();
    }

    /**
     * Returns an unpopulated CheckResult; the repository is not called.
     */
    @Override
    @PubServerMethod(type = PluginMethod.MethodType.CONFIGURATION_CHECK, label = "Exist Placeholder Data Query Method for Comet Project", description = "Exist Placeholder Data Query Method for Comet Project")
    public CheckResult checkCometPlaceholderDataQuery(@PubServerMethodParameter(name = "projectIdentifier", defaultValue = "<Project.Identifier>") String projectIdentifier) throws CometException, InvalidSessionException {
        return new CheckResult();
    }

    /**
     * Returns an unpopulated CheckResult; the repository is not called.
     */
    @Override
    @PubServerMethod(type = PluginMethod.MethodType.CONFIGURATION_CHECK, label = "Exist Placeholder Data Maping Method for Comet Project", description = "Exist Placeholder Data Maping Method for Comet Project")
    public CheckResult checkCometPlaceholderDataMappingMethod(@PubServerMethodParameter(name = "projectIdentifier", defaultValue = "<Project.Identifier>") String projectIdentifier) throws CometException, InvalidSessionException {
        return new CheckResult();
    }

    /**
     * Returns an unpopulated CheckResult; the repository is not called.
     */
    @Override
    @PubServerMethod(type = PluginMethod.MethodType.CONFIGURATION_CHECK, label = "Exist cScript Example for Comet Project", description = "Exist cScript Example for Comet Project")
    public CheckResult checkCometcScriptExample(@PubServerMethodParameter(name = "projectIdentifier", defaultValue = "<Project.Identifier>") String projectIdentifier) throws CometException, InvalidSessionException {
        return new CheckResult();
    }

    /**
     * Returns an unpopulated CheckResult; the repository is not called.
     */
    @Override
    @PubServerMethod(type = PluginMethod.MethodType.CONFIGURATION_CHECK, label = "Exist Connector for Comet Project", description = "Exist Connector for Comet Project")
    public CheckResult checkCometConnector(@PubServerMethodParameter(name = "projectIdentifier", defaultValue = "<Project.Identifier>") String projectIdentifier) throws CometException, InvalidSessionException {
        return new CheckResult();
    }

    /**
     * Returns an unpopulated CheckResult and is still in the CONFIGURATION_CHECK category, unlike
     * checkDataProviderTest.
     */
    @Override
    @PubServerMethod(type = PluginMethod.MethodType.CONFIGURATION_CHECK, label = "Exist Data Provider for Comet Project", description = "Exist Data Provider for Comet Project")
    public CheckResult checkDataProvider(@PubServerMethodParameter(name = "projectIdentifier", defaultValue = "<Project.Identifier>") String projectIdentifier) throws CometException, InvalidSessionException {
        return new CheckResult();
    }
    
    /**
     * Belongs to the CONFIGURATION_COMET_PROJECT_CHECK category, whose parameter defaults to an
     * empty string. It returns a filled result with status OK; the parameter is not read, so every
     * call returns the same values.
     */
    @Override
    @PubServerMethod(type = PluginMethod.MethodType.CONFIGURATION_COMET_PROJECT_CHECK, label = "Test for comet project check OK", description = "Test method for ValidataionConfiguration web application, Jira case: VELVILIA-148")
    public CheckResult checkCometProjectTestOK(@PubServerMethodParameter(name = "projectIdentifier", defaultValue = "") String projectIdentifier) throws CometException, InvalidSessionException {
        CheckResult ret = new CheckResult();
        // The path is a fixed literal and is not derived from the project identifier.
        ret.setPath("/this/is/test/path/only/file.xml");
        // Same text as the mappedName in the Stateless annotation above, so the result names this
        // bean; if that mappedName changes, this literal and its copies in the other filled
        // results must change with it.
        ret.setPluginMappedName("com.velvilia.pubserver.comet.config.CometConfigurationCheck");
        ret.setStatus(CheckResult.Status.OK);
        ret.setStatusDescription("This is description of the check rule");
        return ret;
    }

    /**
     * Same construction as the OK variant, but with status ERROR.
     */
    @Override
    @PubServerMethod(type = PluginMethod.MethodType.CONFIGURATION_COMET_PROJECT_CHECK, label = "Test for comet project check Error", description = "Test method for ValidataionConfiguration web application, Jira case: VELVILIA-148")
    public CheckResult checkCometProjectTestError(@PubServerMethodParameter(name = "projectIdentifier", defaultValue = "") String projectIdentifier) throws CometException, InvalidSessionException {
        CheckResult ret = new CheckResult();
        ret.setPath("/this/is/test/path/only/file.xml");
        ret.setPluginMappedName("com.velvilia.pubserver.comet.config.CometConfigurationCheck");
        ret.setStatus(CheckResult.Status.ERROR);
        ret.setStatusDescription("This is description of the check rule");
        return ret;
    }

    /**
     * Same construction as the OK variant, but with status WARNING.
     */
    @Override
    @PubServerMethod(type = PluginMethod.MethodType.CONFIGURATION_COMET_PROJECT_CHECK, label = "Test for comet project check Warning", description = "Test method for ValidataionConfiguration web application, Jira case: VELVILIA-148")
    public CheckResult checkCometProjectTestWarning(@PubServerMethodParameter(name = "projectIdentifier", defaultValue = "") String projectIdentifier) throws CometException, InvalidSessionException {
        CheckResult ret = new CheckResult();
        ret.setPath("/this/is/test/path/only/file.xml");
        ret.setPluginMappedName("com.velvilia.pubserver.comet.config.CometConfigurationCheck");
        ret.setStatus(CheckResult.Status.WARNING);
        ret.setStatusDescription("This is description of the check rule");
        return ret;
    }

    /**
     * Same construction as the OK variant, but with status UNKNOWN.
     */
    @Override
    @PubServerMethod(type = PluginMethod.MethodType.CONFIGURATION_COMET_PROJECT_CHECK, label = "Test for comet project check Unknown", description = "Test method for ValidataionConfiguration web application, Jira case: VELVILIA-148")
    public CheckResult checkCometProjectTestUnknown(@PubServerMethodParameter(name = "projectIdentifier", defaultValue = "") String projectIdentifier) throws CometException, InvalidSessionException {
        CheckResult ret = new CheckResult();
        ret.setPath("/this/is/test/path/only/file.xml");
        ret.setPluginMappedName("com.velvilia.pubserver.comet.config.CometConfigurationCheck");
        ret.setStatus(CheckResult.Status.UNKNOWN);
        ret.setStatusDescription("This is description of the check rule");
        return ret;
    }

    /**
     * The only method in the project category that calls the repository; the identifier, empty by
     * default, is passed through to the repository's cScript syntax check as it stands.
     */
    @Override
    @PubServerMethod(type = PluginMethod.MethodType.CONFIGURATION_COMET_PROJECT_CHECK, label = "CScript syntax checking", description = "Test CScript syntax for comet project")
    public CheckResult checkCometProjectCScriptSyntax(@PubServerMethodParameter(name = "projectIdentifier", defaultValue = "") String projectIdentifier) throws CometException, InvalidSessionException {
        return getCometConfiguration().checkCScriptSyntax(projectIdentifier);
    }
    
    /**
     * Belongs to the CONFIGURATION_ENTITY_MODEL_CHECK category, where the parameter is an entity
     * model name rather than a project identifier. It is not read, and the result is filled with
     * status OK.
     */
    @Override
    @PubServerMethod(type = PluginMethod.MethodType.CONFIGURATION_ENTITY_MODEL_CHECK, label = "Test for model (OK)", description = "Test method for ValidataionConfiguration web application, Jira case: VELVILIA-148")
    public CheckResult checkContentEntityModelTestOK(@PubServerMethodParameter(name = "entityModelName", defaultValue = "") String entityModelName) throws CometException, InvalidSessionException {
        CheckResult ret = new CheckResult();
        ret.setPath("/this/is/test/path/only/file.xml");
        ret.setPluginMappedName("com.velvilia.pubserver.comet.config.CometConfigurationCheck");
        ret.setStatus(CheckResult.Status.OK);
        ret.setStatusDescription("This is description of the check rule");
        return ret;
    }

    /**
     * Same as the entity model OK variant, but with status WARNING.
     */
    @Override
    @PubServerMethod(type = PluginMethod.MethodType.CONFIGURATION_ENTITY_MODEL_CHECK, label = "Test for model (Warning)", description = "Test method for ValidataionConfiguration web application, Jira case: VELVILIA-148")
    public CheckResult checkContentEntityModelTestWarning(@PubServerMethodParameter(name = "entityModelName", defaultValue = "") String entityModelName) throws CometException, InvalidSessionException {
        CheckResult ret = new CheckResult();
        ret.setPath("/this/is/test/path/only/file.xml");
        ret.setPluginMappedName("com.velvilia.pubserver.comet.config.CometConfigurationCheck");
        ret.setStatus(CheckResult.Status.WARNING);
        ret.setStatusDescription("This is description of the check rule");
        return ret;
    }

    /**
     * Same as the entity model OK variant, but with status ERROR.
     */
    @Override
    @PubServerMethod(type = PluginMethod.MethodType.CONFIGURATION_ENTITY_MODEL_CHECK, label = "Test for model (ERROR)", description = "Test method for ValidataionConfiguration web application, Jira case: VELVILIA-148")
    public CheckResult checkContentEntityModelTestError(@PubServerMethodParameter(name = "entityModelName", defaultValue = "") String entityModelName) throws CometException, InvalidSessionException {
        CheckResult ret = new CheckResult();
        ret.setPath("/this/is/test/path/only/file.xml");
        ret.setPluginMappedName("com.velvilia.pubserver.comet.config.CometConfigurationCheck");
        ret.setStatus(CheckResult.Status.ERROR);
        ret.setStatusDescription("This is description of the check rule");
        return ret;
    }

    /**
     * Same as the entity model OK variant, but with status UNKNOWN.
     */
    @Override
    @PubServerMethod(type = PluginMethod.MethodType.CONFIGURATION_ENTITY_MODEL_CHECK, label = "Test for model (Unknnown)", description = "Test method for ValidataionConfiguration web application, Jira case: VELVILIA-148")
    public CheckResult checkContentEntityModelTestUnknown(@PubServerMethodParameter(name = "entityModelName", defaultValue = "") String entityModelName) throws CometException, InvalidSessionException {
        CheckResult ret = new CheckResult();
        ret.setPath("/this/is/test/path/only/file.xml");
        ret.setPluginMappedName("com.velvilia.pubserver.comet.config.CometConfigurationCheck");
        ret.setStatus(CheckResult.Status.UNKNOWN);
        ret.setStatusDescription("This is description of the check rule");
        return ret;
    }

    /**
     * The only method in the CONFIGURATION_DATA_PROVIDER_CHECK category; it returns an unpopulated
     * CheckResult and does not read the data provider name.
     */
    @Override
    @PubServerMethod(type = PluginMethod.MethodType.CONFIGURATION_DATA_PROVIDER_CHECK, label = "Test method for data provider check", description = "Test method for ValidataionConfiguration web application, Jira case: VELVILIA-148")
    public CheckResult checkDataProviderTest(@PubServerMethodParameter(name = "dataProvider", defaultValue = "") String dataProvider) throws CometException, InvalidSessionException {
        return new CheckResult();
    }
}
