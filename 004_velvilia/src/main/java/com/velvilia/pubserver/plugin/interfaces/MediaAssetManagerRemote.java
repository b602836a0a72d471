package com.velvilia.pubserver.plugin.interfaces;

import java.awt.Image;

import javax.ejb.Remote;

/**
 * Remote Interface for the EJB MediaAssetManager
 * 
 */
@Remote
public interface MediaAssetManagerRemote {

	/**
	 * Returns the preview as an AWT Image built from the element in the given document.
	 */
	Image createPreview(String docID, String elementID, String sessionID, String featurePath, String dasList);
}
