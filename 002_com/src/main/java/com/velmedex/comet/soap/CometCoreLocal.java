/*
 * Local view that adds no operations to the core SOAP contract it inherits.
 */
package com.velmedex.comet.soap;

public interface CometCoreLocal extends CometCoreRemote {}
