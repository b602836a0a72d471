/*
 * Extends ChangeImpl, so a comment element carries the user, role, on and state attributes of that
 * class beside its own num attribute. Its plain, tagged and image children come in that order, as
 * propOrder fixes. As a root element, a comment can also be marshalled alone.
 */
package com.velvilia.pubserver.metadata.xml.note;

import com.velvilia.pubserver.metadata.note.Comment;
import com.velvilia.pubserver.metadata.note.Image;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * One comment of a note. The author, role, date and state come from ChangeImpl; the comment text
 * (plain and tagged) and the image are child elements.
 */
@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "comment", propOrder = { "plain", "tagged", "image" })
public class CommentImpl extends ChangeImpl implements Comment {
	private static final long serialVersionUID = 4129174441647907084L;

	// num is an int, so a comment without the attribute reads as 0. No uniqueness among a note's
	// comments is checked here.
	@XmlAttribute(name = "num")
	private int num;

	// plain and tagged are independent strings, and nothing keeps the two versions of the text in
	// sync. A null one writes no element.
	@XmlElement(name = "plain")
	private String plain;

	@XmlElement(name = "tagged")
	private String tagged;

	// image is created as an ImageImpl on reading and stays null when the comment has no image
	// element.
	@XmlElement(name = "image", type = ImageImpl.class)
	private Image image;

	@Override
	public int getNum() {
		return num;
	}

	@Override
	public void setNum(int num) {
		this.num = num;
	}

	@Override
	public String getPlain() {
		return plain;
	}

	@Override
	public void setPlain(String plain) {
		this.plain = plain;
	}

	@Override
	public String getTagged() {
		return tagged;
	}

	@Override
	public void setTagged(String tagged) {
		this.tagged = tagged;
	}

	@Override
	public Image getImage() {
		return image;
	}

	@Override
	public void setImage(Image image) {
		this.image = image;
	}
}
