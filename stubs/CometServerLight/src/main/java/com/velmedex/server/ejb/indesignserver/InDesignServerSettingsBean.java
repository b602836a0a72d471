// Stands in for the comet server: the settings it gives to InDesign Server work (folders, file types, options).
package com.velmedex.server.ejb.indesignserver;

import com.velmedex.server.exception.ServerException;
import com.velmedex.server.store.Preferences;
import java.io.File;
import javax.ejb.EJB;
import javax.ejb.Stateless;

/**
 * Reads the settings of the documents and the renderer from the server properties.
 */
@Stateless
public class InDesignServerSettingsBean implements InDesignServerSettings {

    @EJB
    private Preferences preferences;

    @Override
    public String getDocumentRootPath() throws ServerException {
        return existing(preferences.folder("DocumentRootPath", "documents"));
    }

    @Override
    public boolean isUseMasterDocument() throws ServerException {
        return Boolean.parseBoolean(preferences.get("UseMasterDocument", "true"));
    }

    @Override
    public boolean isUseLabel2() throws ServerException {
        return Boolean.parseBoolean(preferences.get("UseLabel2", "false"));
    }

    @Override
    public String getMetadataOptions() throws ServerException {
        return preferences.get("MetadataOptions", "");
    }

    @Override
    public String getRendererFileType() {
        return preferences.get("RendererFileType", ".indd");
    }

    @Override
    public String getTmpPath() throws ServerException {
        return existing(preferences.folder("TmpPath", "tmp"));
    }

    @Override
    public String getUploadDirectory() {
        return existing(preferences.folder("UploadDirectory", "upload"));
    }

    /** The metadata types that documents may carry, separated by commas. */
    @Override
    public String getAllowMetadataTypes() throws ServerException {
        return preferences.get("AllowMetadataTypes", "");
    }

    private static String existing(final String path) {
        new File(path).mkdirs();
        return path;
    }
}
