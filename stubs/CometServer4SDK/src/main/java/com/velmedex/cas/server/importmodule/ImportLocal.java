// Stands in for the comet server's client library (CometServer4SDK.jar): only what the parts call.
package com.velmedex.cas.server.importmodule;

import com.velmedex.server.exception.ServerException;
import javax.ejb.Local;

@Local
public interface ImportLocal {
    Boolean scheduleImport(String sessionID, String importProfileID, String importFileName, String publicationID, String email) throws ServerException;
}
