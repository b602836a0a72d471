package com.velvilia.pubserver.plugin.interfaces;

import java.awt.Image;

import javax.ejb.Remote;

/**
 * Interface for processing media assets, e.g. creating previews.
 */
@Remote
public interface MediaAssetProcessingRemote extends PluginControl {

    /**
     * Width and height are passed as Strings; the preview is returned as an AWT Image.
     */
    public Image createPreview(String absoluteAssetFilePath, String baseLocation,
        String mediaAssetType, String elementWidth, String elementHeight);
}
