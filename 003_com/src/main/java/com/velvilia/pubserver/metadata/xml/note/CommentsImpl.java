/*
 * Binds a comments block for JAXB: a show_titles attribute plus any number of comment child
 * elements, each read as a CommentImpl. Field access means JAXB sets both fields directly,
 * bypassing the setters.
 */
package com.velvilia.pubserver.metadata.xml.note;

import com.velvilia.pubserver.metadata.note.Comment;
import com.velvilia.pubserver.metadata.note.Comments;

import java.io.Serializable;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "comments", propOrder = {"showTitles", "comments"})
public class CommentsImpl implements Serializable, Comments {
	private static final long serialVersionUID = 4129174441647907084L;

	// Kept as a raw int, and an absent attribute leaves the Java default 0.
	@XmlAttribute(name = "show_titles")
    private int showTitles;

	// The type setting makes JAXB create a CommentImpl for each comment element while the field
	// stays typed to the Comment interface.
	@XmlElement(name = "comment", type = CommentImpl.class)
    private List<Comment> comments;

    /**
     * @return the showTitles
     */
    public int getShowTitles() {
        return showTitles;
    }

    /**
     * @param showTitles the showTitles to set
     */
    public void setShowTitles(int showTitles) {
        this.showTitles = showTitles;
    }

    /**
     * @return the comments
     */
    public List<Comment> getComments() {
        // Returns the stored list itself, so a caller's changes show up in this object and in any
        // later marshalling.
        return this.comments;
    }

    /**
     * @param comments the comments to set
     */
    public void setComments(List<Comment> comments) {
        this.comments = comments;
    }
}
