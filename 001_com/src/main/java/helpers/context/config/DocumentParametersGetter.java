/*
 * Returns the document parameter name configured for a given dimension.
 */
package helpers.context.config;

public interface DocumentParametersGetter {
    String getDocumentParameterFromConfig(ContextProperties.ContextCreationWizardPropertyIdentifier identifier);
}
