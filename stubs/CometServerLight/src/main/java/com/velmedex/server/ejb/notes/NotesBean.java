// Stands in for the comet server: its bean of document notes.
package com.velmedex.server.ejb.notes;

import com.velmedex.server.ejb.xml.note.Note;
import com.velmedex.server.entities.cometStandard.PucDocument;
import com.velmedex.server.exception.ServerException;
import com.velmedex.server.store.NoteRecord;
import com.velmedex.server.store.StoreBean;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.Vector;
import javax.ejb.Stateless;
import javax.xml.bind.JAXB;

/**
 * The notes of documents. Each note is kept as its XML in the table srv_note.
 */
@Stateless
public class NotesBean extends StoreBean implements NotesLocal {

    private static final String STATUS_NEW = "STATUS_NEW";

    private static final String STATUS_DELETED = "STATUS_DELETED";

    /** The notes of a document; only the note with the id when one is given. */
    @Override
    public Vector<Note> getNotes(final String sessionId, final String documentId, final String noteId) throws ServerException {
        require(PucDocument.class, documentId);
        final Vector<Note> notes = new Vector<>();
        for (final NoteRecord row : select(NoteRecord.class, "documentId", documentId, "id", noteId)) {
            notes.add(JAXB.unmarshal(new StringReader(row.getXml()), Note.class));
        }
        return notes;
    }

    /**
     * Applies each note by its status: "STATUS_NEW" (or a note without id) creates it with a new
     * id, "STATUS_DELETED" removes it, any other status replaces the stored note. Answers the
     * created and changed notes.
     */
    @Override
    public Vector<Note> applyChanges(final String sessionId, final String documentId, final Note[] notes) throws ServerException {
        require(PucDocument.class, documentId);
        final Vector<Note> applied = new Vector<>();
        for (final Note note : notes) {
            if (STATUS_NEW.equals(note.getStatus()) || isEmpty(note.getId())) {
                note.setId(newId());
                final NoteRecord row = new NoteRecord();
                row.setId(note.getId());
                row.setDocumentId(documentId);
                row.setXml(xml(note));
                em.persist(row);
                applied.add(note);
                continue;
            }
            final NoteRecord row = first(NoteRecord.class, "id", note.getId(), "documentId", documentId);
            if (row == null) {
                throw new ServerException(NOT_FOUND, this, "Note " + note.getId() + " of document " + documentId + " does not exist");
            }
            if (STATUS_DELETED.equals(note.getStatus())) {
                em.remove(row);
            } else {
                row.setXml(xml(note));
                applied.add(note);
            }
        }
        return applied;
    }

    private static String xml(final Note note) {
        final StringWriter writer = new StringWriter();
        JAXB.marshal(note, writer);
        return writer.toString();
    }

    @Override
    public void deleteNote(final String sessionId, final String documentID, final String id) throws ServerException {
        final NoteRecord row = first(NoteRecord.class, "id", id, "documentId", documentID);
        if (row == null) {
            throw new ServerException(NOT_FOUND, this, "Note " + id + " of document " + documentID + " does not exist");
        }
        em.remove(row);
    }

    /** Notes are stored as they are applied: there is nothing left to save. */
    @Override
    public void saveNotes(final String sessionId, final String documentID) throws ServerException {
        require(PucDocument.class, documentID);
    }
}
