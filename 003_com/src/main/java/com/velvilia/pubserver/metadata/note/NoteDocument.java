/*
 * JAXB root element notes, carrying a document's list of notes on top of what DocumentImpl holds.
 * Field access is used, so the notes field itself is marshalled, not the getter.
 */
package com.velvilia.pubserver.metadata.note;

import com.velvilia.pubserver.metadata.xml.base.DocumentImpl;
import com.velvilia.pubserver.metadata.xml.note.NoteImpl;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "notes", namespace = "http://comet.werk-ii.com/psc_notes", propOrder = {"notes"})
@XmlRootElement(name = "notes")
public class NoteDocument extends DocumentImpl {

    private static final long serialVersionUID = -4638590894128353343L;

    // The list is typed by the Note interface, which JAXB cannot instantiate, so each note element
    // is read into a NoteImpl; the field stays null until set or filled from XML.
    @XmlElement(name = "note", type = NoteImpl.class)
    private List<Note> notes;

    /**
     * Instantiates a new note document.
     */
    public NoteDocument() {
    }

    /**
     * Creates a new note document.
     *
     * @return the note document
     */
    public static final NoteDocument create() {
        return new NoteDocument();
    }


    // Returns the field itself, not a copy, so changes to the list change what is marshalled.
    public List<Note> getNotes() {
        return notes;
    }

    public void setNotes(List<Note> notes) {
        this.notes = notes;
    }

}
