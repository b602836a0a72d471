// Stands in for the comet server's client library (CometServer4SDK.jar): only what the parts call.
package com.velmedex.server.ejb.admin;

import javax.ejb.Local;

@Local
public interface PublicationSequenceUtilsLocal {
    int getNextSequenceValue(String publicationID);
}
