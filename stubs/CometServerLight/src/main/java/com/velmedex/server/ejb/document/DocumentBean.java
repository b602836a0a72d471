// Stands in for the comet server: its document bean (document files, check-out and check-in, temporary copies, PDF).
package com.velmedex.server.ejb.document;

import com.velmedex.server.ejb.document.DocumentRemote.ServerDocument;
import com.velmedex.server.ejb.indesignserver.FileDataHandler;
import com.velmedex.server.entities.AdmDocument;
import com.velmedex.server.entities.cometStandard.PucDocument;
import com.velmedex.server.entities.cometStandard.PucFile;
import com.velmedex.server.entities.cometStandard.PucSpread;
import com.velmedex.server.exception.ServerException;
import com.velmedex.server.store.Preferences;
import com.velmedex.server.store.Renderer;
import com.velmedex.server.store.StoreBean;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.UUID;
import javax.activation.DataHandler;
import javax.activation.FileDataSource;
import javax.ejb.EJB;
import javax.ejb.Stateless;

/**
 * The files of documents: where they lie (their file entry, below the document root), who has
 * them checked out (the repository rows), and temporary copies in the server's tmp folder.
 * Reading metadata needs an InDesign Server, of which none is running; PDF output is plain.
 */
@Stateless
public class DocumentBean extends StoreBean implements DocumentLocal {

    /** Repository state of a document nobody has open (checked in). */
    private static final int CLOSED = 4;

    /** Repository state of a checked out document. */
    private static final int CHECKED_OUT = 3;

    /** Status of a document for a session: nobody has it open. */
    private static final int AVAILABLE = 1;

    /** Status of a document for a session: another session has it open. */
    private static final int OPENED_BY_USER = 4;

    /** Status of a document for a session: that session has it open. */
    private static final int OPENED_IN_SESSION = 5;

    @EJB
    private Preferences preferences;

    @EJB
    private Renderer renderer;

    @Override
    public DocumentInfo getInfo(final String sessionID, final String documentID) throws ServerException {
        require(PucDocument.class, documentID);
        final DocumentInfo info = new DocumentInfo();
        final File file = fileOf(documentID);
        info.setFilename(file == null ? null : file.getName());
        AdmDocument row = first(AdmDocument.class, "documentID", documentID);
        if (row == null) {
            row = new AdmDocument();
            row.setDocumentID(documentID);
            row.setStatus(CLOSED);
        }
        if (file != null) {
            row.setFilename(file.getName());
        }
        row.setPath(metadataFile(documentID).getParent());
        info.setDocument(row);
        return info;
    }

    @Override
    public DataHandler getDocumentMetadata(final String sessionID, final String documentID, final boolean flag, final boolean flag3)
            throws ServerException {
        require(PucDocument.class, documentID);
        final File metadata = metadataFile(documentID);
        if (metadata.isFile()) {
            return new DataHandler(new FileDataSource(metadata));
        }
        throw renderer.refuse("read the metadata of", sessionID, documentID, "");
    }

    /**
     * Checks a document out: its file (copied from the master document's file when it has none
     * yet), marked as opened by the session's user. A document without master whose file entry
     * names a file not yet written (a new master document) is checked out without content; its
     * check-in writes the file.
     */
    @Override
    public ServerDocument checkoutDocument(final String sessionID, final String documentID, final String masterDocumentID, final String callback,
            final String options, final boolean flag) throws ServerException {
        final PucDocument document = require(PucDocument.class, documentID);
        File file = fileOf(documentID);
        final boolean unwritten = file != null && isEmpty(isEmpty(masterDocumentID) ? document.getSourcedocumentId() : masterDocumentID);
        if (!unwritten && (file == null || !file.isFile())) {
            final String master = isEmpty(masterDocumentID) ? document.getSourcedocumentId() : masterDocumentID;
            final File masterFile = isEmpty(master) ? null : fileOf(master);
            if (masterFile == null || !masterFile.isFile()) {
                throw new ServerException(NOT_FOUND, this, "Document " + documentID + " has no file");
            }
            file = new File(new File(preferences.folder("DocumentRootPath", "documents"), documentID), masterFile.getName());
            copy(masterFile, file);
            final PucFile entry = new PucFile();
            entry.setId(newId());
            entry.setDocumentId(document);
            entry.setFilename(file.getName());
            entry.setFilepath(file.getParent());
            entry.setMasterfilepath(masterFile.getPath());
            entry.setCreatedby(userOf(sessionID));
            entry.setCreatedon(now());
            em.persist(entry);
        }
        final AdmDocument row = repositoryRow(documentID);
        if (row.getStatus() == CHECKED_OUT && row.getOwnersession() != null && !row.getOwnersession().equals(sessionID)) {
            throw new ServerException(BAD_REQUEST, this, "Document " + documentID + " is checked out by " + row.getOpenedby());
        }
        row.setStatus(CHECKED_OUT);
        row.setOpenedby(userOf(sessionID));
        row.setOwnersession(sessionID);
        row.setOpenedon(now());
        row.setFilename(file.getName());
        row.setPath(file.getParent());
        final ServerDocument result = new ServerDocument();
        result.setContent(file.isFile() ? new DataHandler(new FileDataSource(file)) : null);
        result.setFilename(file.getName());
        result.setPath(file.getParent());
        result.setDocumentID(documentID);
        return result;
    }

    /** The status of a document for the session: available, opened in this session or opened by another. */
    @Override
    public int getDocumentStatus(final String sessionID, final String documentID, final String callback) throws ServerException {
        require(PucDocument.class, documentID);
        final AdmDocument row = first(AdmDocument.class, "documentID", documentID);
        if (row == null || row.getStatus() != CHECKED_OUT) {
            return AVAILABLE;
        }
        return row.getOwnersession() != null && row.getOwnersession().equals(sessionID) ? OPENED_IN_SESSION : OPENED_BY_USER;
    }

    /** Gives up a check-out; false when the document was not checked out. */
    @Override
    public boolean revertDocument(final String sessionID, final String documentID, final String callback) throws ServerException {
        require(PucDocument.class, documentID);
        final AdmDocument row = first(AdmDocument.class, "documentID", documentID);
        if (row == null || row.getStatus() != CHECKED_OUT) {
            return false;
        }
        row.setStatus(CLOSED);
        row.setOpenedby(null);
        row.setOwnersession(null);
        row.setOpenedon(null);
        return true;
    }

    /** Copies the document's file into the tmp folder; answers the id of the copy. */
    @Override
    public String tmpCopy(final String sessionId, final String documentID) throws ServerException {
        final File file = fileOf(documentID);
        if (file == null || !file.isFile()) {
            throw new ServerException(NOT_FOUND, this, "Document " + documentID + " has no file");
        }
        final String name = file.getName();
        final String tmpDocId = UUID.randomUUID() + (name.lastIndexOf('.') < 0 ? "" : name.substring(name.lastIndexOf('.')));
        copy(file, tmpFile(tmpDocId));
        return tmpDocId;
    }

    /** The PDF of a document (or of a temporary copy): one plain page per page of its spreads, at least one. */
    @Override
    public DataHandler generatePDF(final String sessionId, final String tmpDocId, final String pdfProfileName, final String options)
            throws ServerException {
        final PucDocument document = isEmpty(tmpDocId) ? null : em.find(PucDocument.class, tmpDocId);
        if (document == null && !tmpFile(tmpDocId).isFile()) {
            throw new ServerException(NOT_FOUND, this, "No document or temporary document " + tmpDocId);
        }
        int pages = 0;
        for (final PucSpread spread : select(PucSpread.class, "documentId", tmpDocId)) {
            pages += spread.getPagecount() == null ? 0 : spread.getPagecount();
        }
        return renderer.plainPdf("write PDF of", sessionId, tmpDocId, "profile=" + pdfProfileName + ", options=" + options,
                document == null ? tmpDocId : document.getLabel(), Math.max(pages, 1));
    }

    /** Closes a temporary copy; false when there is no such copy. */
    @Override
    public boolean close(final String sessionId, final String tmpDocId) throws ServerException {
        return tmpFile(tmpDocId).isFile();
    }

    @Override
    public void deleteFile(final String sessionId, final String tmpDocId) throws ServerException {
        try {
            Files.deleteIfExists(tmpFile(tmpDocId).toPath());
        } catch (final IOException e) {
            throw new ServerException(BAD_REQUEST, this, "Cannot delete " + tmpDocId + ": " + e.getMessage(), e);
        }
    }

    /** The file of a document: that of its file entry, or null when it has none. */
    private File fileOf(final String documentID) {
        final PucFile entry = first(PucFile.class, "documentId.id", documentID);
        if (entry == null) {
            return null;
        }
        final String root = preferences.folder("DocumentRootPath", "documents");
        if (isEmpty(entry.getFilepath())) {
            return isEmpty(entry.getFilename()) ? null : new File(new File(root, documentID), entry.getFilename());
        }
        final File path = new File(entry.getFilepath());
        final File file = isEmpty(entry.getFilename()) || path.getName().equals(entry.getFilename()) ? path : new File(path, entry.getFilename());
        return file.isAbsolute() ? file : new File(root, file.getPath());
    }

    private File tmpFile(final String tmpDocId) throws ServerException {
        if (isEmpty(tmpDocId) || tmpDocId.contains("/") || tmpDocId.contains("\\") || tmpDocId.contains("..")) {
            throw new ServerException(BAD_REQUEST, this, "Not a temporary document: " + tmpDocId);
        }
        return new File(preferences.folder("TmpPath", "tmp"), tmpDocId);
    }

    private AdmDocument repositoryRow(final String documentID) {
        AdmDocument row = first(AdmDocument.class, "documentID", documentID);
        if (row == null) {
            row = new AdmDocument();
            row.setId(newId());
            row.setDocumentID(documentID);
            row.setStatus(CLOSED);
            em.persist(row);
        }
        return row;
    }

    private void copy(final File from, final File to) throws ServerException {
        try {
            Files.createDirectories(to.getParentFile().toPath());
            Files.copy(from.toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (final IOException e) {
            throw new ServerException(BAD_REQUEST, this, "Cannot copy " + from + " to " + to + ": " + e.getMessage(), e);
        }
    }

    /** The PDF profiles: those named in the server property PDFProfiles, separated by commas. */
    @Override
    public String[] getPDFProfiles(final String sessionId, final String value) throws ServerException {
        final String profiles = preferences.get("PDFProfiles", "");
        return profiles.trim().isEmpty() ? new String[0] : profiles.trim().split("\\s*,\\s*");
    }

    @Override
    public boolean isDocumentOpened(final String sessionId, final String documentID) throws ServerException {
        return getDocumentStatus(sessionId, documentID, "") != AVAILABLE;
    }

    @Override
    public void deleteFileFromDisk(final String sessionId, final String documentID) throws ServerException {
        require(PucDocument.class, documentID);
        final File file = fileOf(documentID);
        if (file != null) {
            try {
                Files.deleteIfExists(file.toPath());
            } catch (final IOException e) {
                throw new ServerException(BAD_REQUEST, this, "Cannot delete " + file + ": " + e.getMessage(), e);
            }
        }
    }

    @Override
    public FileDataHandler getDocumentPackage(final String sessionId, final String documentID, final String idOptions) throws ServerException {
        require(PucDocument.class, documentID);
        throw renderer.refuse("package", sessionId, documentID, "options=" + idOptions);
    }

    /** Keeps the metadata of a document (given by the client that wrote the document) beside its file. */
    @Override
    public boolean uploadMetaData(final String sessionID, final String documentID, final DataHandler content, final String callback)
            throws ServerException {
        require(PucDocument.class, documentID);
        final File metadata = metadataFile(documentID);
        try (java.io.InputStream in = content.getInputStream()) {
            Files.createDirectories(metadata.getParentFile().toPath());
            Files.copy(in, metadata.toPath(), StandardCopyOption.REPLACE_EXISTING);
            return true;
        } catch (final IOException e) {
            throw new ServerException(BAD_REQUEST, this, "Cannot store the metadata of " + documentID + ": " + e.getMessage(), e);
        }
    }

    private File metadataFile(final String documentID) {
        final File file = fileOf(documentID);
        return new File(file != null ? file.getParentFile() : new File(preferences.folder("DocumentRootPath", "documents"), documentID), documentID + ".metadata");
    }

    /** Checks a document in: writes its file and ends the check-out. False when it was not checked out by this session. */
    @Override
    public boolean checkinDocument(final String sessionId, final DocumentRemote.ServerDocument document, final String callback)
            throws ServerException {
        final String documentID = document.getDocumentID();
        require(PucDocument.class, documentID);
        final AdmDocument row = first(AdmDocument.class, "documentID", documentID);
        if (row == null || row.getStatus() != CHECKED_OUT || !sessionId.equals(row.getOwnersession())) {
            return false;
        }
        File file = fileOf(documentID);
        if (file == null) {
            file = new File(new File(preferences.folder("DocumentRootPath", "documents"), documentID), document.getFilename());
            final PucFile entry = new PucFile();
            entry.setId(newId());
            entry.setDocumentId(em.find(PucDocument.class, documentID));
            entry.setFilename(file.getName());
            entry.setFilepath(file.getParent());
            entry.setCreatedby(userOf(sessionId));
            entry.setCreatedon(now());
            em.persist(entry);
        }
        if (document.getContent() != null) {
            try (java.io.InputStream in = document.getContent().getInputStream()) {
                Files.createDirectories(file.getParentFile().toPath());
                Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
            } catch (final IOException e) {
                throw new ServerException(BAD_REQUEST, this, "Cannot write " + file + ": " + e.getMessage(), e);
            }
        }
        row.setStatus(CLOSED);
        row.setOpenedby(null);
        row.setOwnersession(null);
        row.setOpenedon(null);
        return true;
    }
}
