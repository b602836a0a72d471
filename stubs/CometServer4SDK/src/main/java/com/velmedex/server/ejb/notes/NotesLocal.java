// Stands in for the comet server's client library (CometServer4SDK.jar): only what the parts call.
package com.velmedex.server.ejb.notes;

import com.velmedex.server.ejb.xml.note.Note;
import com.velmedex.server.exception.ServerException;
import java.util.Vector;
import javax.ejb.Local;

@Local
public interface NotesLocal {
    Vector<Note> applyChanges(String sessionId, String documentId, Note[] arrayOfNotes) throws ServerException;
    void deleteNote(String sessionId, String documentID, String id) throws ServerException;
    Vector<Note> getNotes(String sessionId, String documentID, String noteId) throws ServerException;
    void saveNotes(String sessionId, String documentID) throws ServerException;
}
