/*
 * Empty EJB remote business interface; it declares no methods for remote clients.
 */
package com.velvilia.pubserver.comet.bridge.frameinfo;

import javax.ejb.Remote;

@Remote
public interface CometFrameInfoPluginRemote {

}
