/*
 * Declares a remote EJB business interface that has no methods.
 */
package com.velvilia.pubserver.comet.bridge.snippet;

import javax.ejb.Remote;

/**
 * Remote clients get no snippet operations through this interface as it stands.
 */
@Remote
public interface CometSnippetPluginRemote {
}
