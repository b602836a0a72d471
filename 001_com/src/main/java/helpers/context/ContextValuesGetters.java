/*
 * Resolved value for each context dimension; a ServerException signals a value that fails a
 * consistency check.
 */
package helpers.context;

import com.velmedex.server.exception.ServerException;

public interface ContextValuesGetters {
    String getCountryValue() throws ServerException;
    String getLanguageValue() throws ServerException;
    String getAssortmentValue() throws ServerException;
    String getWellValue() throws ServerException;
}
