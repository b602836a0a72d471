package com.velvilia.pubserver.plugin.interfaces;

import javax.ejb.Local;

/**
 * Local Interface for {@link MediaAssetManagerRemote}
 * 
 */
@Local
public interface MediaAssetManagerLocal extends MediaAssetManagerRemote {

}
