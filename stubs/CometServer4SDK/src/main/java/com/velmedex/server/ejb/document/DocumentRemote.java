// Stands in for the comet server's client library (CometServer4SDK.jar): only what the parts call.
package com.velmedex.server.ejb.document;

import javax.ejb.Remote;

@Remote
public interface DocumentRemote {

}
