/*
 * Names the document parameters that hold each context dimension.
 */
package helpers.context;

public interface ContextParametersGetters {
    String getCountryParameter();
    String getLanguageParameter();
    String getAssortmentParameter();
    String getWellParameter();
}
