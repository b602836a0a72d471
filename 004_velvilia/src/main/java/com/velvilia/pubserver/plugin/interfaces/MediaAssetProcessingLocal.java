package com.velvilia.pubserver.plugin.interfaces;

import javax.ejb.Local;

/**
 * Local Interface for {@link MediaAssetProcessingRemote}
 * 
 */
@Local
public interface MediaAssetProcessingLocal extends MediaAssetProcessingRemote {

}
