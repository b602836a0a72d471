// Stands in for the comet server's client library (CometServer4SDK.jar): only what the parts call.
package com.velmedex.server.ejb.page;

import javax.ejb.Local;

@Local
public interface PageLocal {

}
