// Stands in for the comet server's client library (CometServer4SDK.jar): only what the parts call.
package com.velmedex.server.ejb.indesignserver.proxy;

import com.velmedex.server.ejb.document.DocumentInfo;
import com.velmedex.server.entities.AdmDocument;
import com.velvilia.pubserver.metadata.spread.Spread;
import com.velvilia.pubserver.metadata.spread.SpreadDocument;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.xml.bind.JAXB;

/**
 * The metadata of a document: the file "&lt;document id&gt;.metadata" beside the document, as the
 * client uploaded it, or a folder with the spread list ("spreads.xml", a {@link SpreadDocument})
 * and the spread previews ("spread&lt;index&gt;.jpg").
 */
public class DocumentMetadata {

    private static final String SPREADS_FILE = "spreads.xml";

    private final String metadataPath;
    private final String documentId;
    private final Boolean readOnly;
    private SpreadDocument spreads;

    public DocumentMetadata(String metadataPath, String documentId, Boolean readOnly) {
        this.metadataPath = metadataPath;
        this.documentId = documentId;
        this.readOnly = readOnly;
    }

    /**
     * The metadata of the document, or null when the document has none.
     */
    public static DocumentMetadata getDocumentMetadata(DocumentInfo info) {
        if (info == null || info.getDocument() == null) {
            return null;
        }
        AdmDocument document = info.getDocument();
        String path = document.getPath() + File.separator + document.getDocumentID() + ".metadata";
        return getDocumentMetadata(path, document.getDocumentID(), true);
    }

    /**
     * The metadata at the given path, or null when there is none.
     */
    public static DocumentMetadata getDocumentMetadata(String metadataPath, String documentId, boolean readOnly) {
        if (metadataPath == null || !new File(metadataPath).exists()) {
            return null;
        }
        return new DocumentMetadata(metadataPath, documentId, readOnly);
    }

    public String getMetadataPath() {
        return metadataPath;
    }

    /**
     * Reads the spread list; without one the document counts no pages.
     */
    public void open() {
        spreads = null;
        if (metadataPath != null) {
            File file = new File(metadataPath, SPREADS_FILE);
            if (file.isFile()) {
                spreads = JAXB.unmarshal(file, SpreadDocument.class);
            }
        }
    }

    /**
     * Reads all metadata; true when the document has metadata.
     */
    public boolean openAll() {
        open();
        return spreads != null;
    }

    /**
     * The number of pages on all spreads.
     */
    public int documentGetPageCount() {
        int count = 0;
        if (spreads != null && spreads.getSpreads() != null) {
            for (Spread spread : spreads.getSpreads()) {
                if (spread.getPages() != null) {
                    count += spread.getPages().size();
                }
            }
        }
        return count;
    }

    /**
     * The spread list as XML text, or "" when the document has none.
     */
    public String getSpreadsXML() {
        File file = new File(metadataPath, SPREADS_FILE);
        if (!file.isFile()) {
            return "";
        }
        try {
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return "";
        }
    }

    /**
     * The JPEG preview of the spread with the given index, or null when there is none.
     */
    public byte[] getSpreadPreview(int spreadIndex) {
        File file = new File(metadataPath, "spread" + spreadIndex + ".jpg");
        if (!file.isFile()) {
            return null;
        }
        try {
            return Files.readAllBytes(file.toPath());
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    public String toString() {
        return "DocumentMetadata[" + documentId + ", " + metadataPath + (Boolean.TRUE.equals(readOnly) ? ", read only" : "") + "]";
    }
}
