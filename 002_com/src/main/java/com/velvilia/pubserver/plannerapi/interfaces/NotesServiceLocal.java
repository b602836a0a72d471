/*
 * Declares the in-container EJB view over notes: reads by document id, note id or filter alone,
 * and writes that take a document id with one note or a list of them.
 */
package com.velvilia.pubserver.plannerapi.interfaces;

import com.velvilia.pubserver.plannerapi.exceptions.ResourceNotFoundException;
import com.velvilia.pubserver.plannerapi.exceptions.ServiceException;
import com.velvilia.pubserver.plannerapi.resource.Note;
import com.velvilia.pubserver.plannerapi.searchfilter.NotesFilter;

import java.util.List;

import javax.ejb.Local;

@Local
public interface NotesServiceLocal {

	List<Note> getNotesByDocumentId(String docid, NotesFilter filters) throws ServiceException,
			ResourceNotFoundException;

	/**
	 * Only the two document-scoped reads declare ResourceNotFoundException; the filter-only read
	 * declares just ServiceException.
	 */
	Note getNoteById(String documentId, String noteId) throws ServiceException, ResourceNotFoundException;

	List<Note> getNotes(NotesFilter filters) throws ServiceException;

	List<Note> setNotes(String docid, List<Note> notes) throws ServiceException;

	List<Note> addNotes(String docId,List<Note> notes) throws ServiceException;

	Note addNote(String docId, Note note) throws ServiceException;

	Note setNote(String docId, Note note) throws ServiceException;

	/**
	 * Takes the whole Note rather than a note id.
	 */
	String deleteNote(String docId, Note note) throws ServiceException;

}
