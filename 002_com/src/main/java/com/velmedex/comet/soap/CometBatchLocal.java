/*
 * Local view that adds no operations to the batch SOAP contract it inherits.
 */
package com.velmedex.comet.soap;

public interface CometBatchLocal extends CometBatchRemote {}
