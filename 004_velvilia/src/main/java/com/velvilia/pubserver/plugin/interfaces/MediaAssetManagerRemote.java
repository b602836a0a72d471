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
	 * Returns the preview of the PDF, EPS, TIFF or JPEG file at srcPath, with destPath as the target
	 * file, as an AWT Image; null for other files and when no processing plugin handles the type.
	 */
	Image createPreview(String srcPath, String destPath, String newHeight, String newWidth, String newSizeInPercent);
}
