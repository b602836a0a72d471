package com.velvilia.pubserver.plannerapi.interfaces;

import com.velvilia.pubserver.plannerapi.exceptions.ServiceException;
import com.velvilia.pubserver.plannerapi.resource.Note;
import com.velvilia.pubserver.plannerapi.searchfilter.NotesFilter;

import java.util.List;

import javax.ejb.Local;

/**
 * Every method declares ServiceException, and every method except getNotes scopes its work to a
 * document id. The set methods update a note if it already exists, while the add methods make no
 * such promise. deleteNote takes the whole note rather than an id.
 */
@Local
public interface NotesServiceLocal {
	
	/**
	 * Get all notes for a document
	 * 
	 * @param documentId the id of the document
	 * @param filter the filter
	 * @return the notes
	 * @throws ServiceException
	 */
	public abstract List<Note> getNotesByDocumentId(String documentId, NotesFilter filter) throws ServiceException;
	
	/**
	 * Get the note with the id
	 * 
	 * @param documentId the id of the document
	 * @param noteId the id of the note
	 * @return the note
	 * @throws ServiceException
	 */	
	public abstract Note getNoteById(String documentId, String noteId) throws ServiceException;
	
	/**
	 * Get the notes matching the filter
	 * 
	 * @param filter the filter
	 * @return the notes
	 * @throws ServiceException
	 */	
	public abstract List<Note> getNotes(NotesFilter filter) throws ServiceException;
	
	/**
	 * Sets the notes for a document. If the note exist it will be updated just the same.
	 * 
	 * @param documentId the id of the document
	 * @param notes the notes
	 * @return the notes
	 * @throws ServiceException
	 */
	public abstract List<Note> setNotes(String documentId, List<Note> notes) throws ServiceException;
	
	/**
	 * Add the notes for the document.
	 * 
	 * @param documentId the id of the document
	 * @param notes the notes
	 * @return the notes
	 * @throws ServiceException
	 */	
	public abstract List<Note> addNotes(String documentId, List<Note> notes) throws ServiceException;;
	
	/**
	 * Add the note for the document.
	 * 
	 * @param documentId the id of the document
	 * @param note the note
	 * @return the note
	 * @throws ServiceException
	 */	
	public abstract Note addNote(String documentId, Note note) throws ServiceException;;
	
	/**
	 * Sets the note for a document. If the note exist it will be updated just the same.
	 * 
	 * @param documentId the id of the document
	 * @param note the note
	 * @return the note
	 * @throws ServiceException
	 */
	public abstract Note setNote(String documentId, Note note) throws ServiceException;
	
	/**
	 * Delete note for document
	 * 
	 * @param documentId the id of the document
	 * @param note the note to be deleted
	 * @throws ServiceException
	 */
	public abstract String deleteNote(String documentId, Note note) throws ServiceException;
	
}
