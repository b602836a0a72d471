package com.velvilia.pubserver.plugin.interfaces;

import java.awt.Image;

import javax.ejb.Remote;

/**
 * Remote Interface for the EJB MediaAssetProcessing
 * 
 */
@Remote
public interface MediaAssetProcessingRemote {

	/**
	 * Same signature as MediaAssetManagerRemote.createPreview, so either bean can supply previews.
	 */
	Image createPreview(String docID, String elementID, String sessionID, String featurePath, String dasList);
}
