/*
 * Describes one placeholder for JAXB. It has four attributes (pid, name, type, overset), two plain
 * text elements, and nested ext, record, parents, frames, state, textcontent and imagecontent
 * elements, all written in the propOrder sequence. Each nested member is declared by its
 * interface, and its @XmlElement names the concrete Impl class JAXB builds when reading. The
 * accessors store and return references exactly as given, with no copying or checks, so callers
 * share the objects held here.
 */
package com.velvilia.pubserver.metadata.xml.placeholder;

import com.velvilia.pubserver.metadata.base.Ext;
import com.velvilia.pubserver.metadata.base.Parents;
import com.velvilia.pubserver.metadata.base.Record;
import com.velvilia.pubserver.metadata.placeholder.Frame;
import com.velvilia.pubserver.metadata.placeholder.ImageContent;
import com.velvilia.pubserver.metadata.placeholder.Placeholder;
import com.velvilia.pubserver.metadata.placeholder.PlaceholderType;
import com.velvilia.pubserver.metadata.placeholder.State;
import com.velvilia.pubserver.metadata.placeholder.TextContent;
import com.velvilia.pubserver.metadata.xml.base.DocumentElementImpl;
import com.velvilia.pubserver.metadata.xml.base.ExtImpl;
import com.velvilia.pubserver.metadata.xml.base.ParentsImpl;
import com.velvilia.pubserver.metadata.xml.base.RecordImpl;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "placeholder", propOrder = { "ext", "record", "parents", "placeholderId", "name", "type", "overset", "infos1",
		"infos2", "frames", "state", "textcontent", "imagecontent" })
public class PlaceholderImpl extends DocumentElementImpl implements Placeholder {

	private static final long serialVersionUID = 732579647020569123L;
	@XmlAttribute(name = "pid")
	private int placeholderId;
	@XmlAttribute(name = "name")
	private String name;
	@XmlAttribute(name = "type")
	private PlaceholderType type;
	@XmlAttribute(name = "overset")
	private String overset;
	@XmlElement(name = "infos1")
	private String infos1;
	@XmlElement(name = "infos2")
	private String infos2;
	// The type attribute is needed because the field is an interface: without it, JAXB has no
	// class it can instantiate when unmarshalling ext.
	@XmlElement(name = "ext", type = ExtImpl.class)
	private Ext ext;
	@XmlElement(name = "record", type = RecordImpl.class)
	private Record record;
	@XmlElement(name = "parents", type = ParentsImpl.class)
	private Parents parents;
	// Frames nest as a frames wrapper around repeated frame elements. The list is null until it is
	// set or read from XML, and getFrames returns this same list, so a caller's edits change the
	// placeholder.
	@XmlElementWrapper(name = "frames")
	@XmlElement(name = "frame", type = FrameImpl.class)
	private List<Frame> frames;
	@XmlElement(name = "state", type = StateImpl.class)
	private State state;
	// Text and image content are separate optional elements, and nothing here makes them
	// exclusive, so both may be set at once.
	@XmlElement(name = "textcontent", type = TextContentImpl.class)
	private TextContent textcontent;
	@XmlElement(name = "imagecontent", type = ImageContentImpl.class)
	private ImageContent imagecontent;

	@Override
	public int getPlaceholderId() {
		return placeholderId;
	}

	@Override
	public void setPlaceholderId(int placeholderId) {
		this.placeholderId = placeholderId;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public void setName(String name) {
		this.name = name;
	}

	@Override
	public PlaceholderType getType() {
		return type;
	}

	@Override
	public void setType(PlaceholderType type) {
		this.type = type;
	}

	@Override
	public String getOverset() {
		return overset;
	}

	@Override
	public void setOverset(String overset) {
		this.overset = overset;
	}

	@Override
	public String getInfos1() {
		return infos1;
	}

	@Override
	public void setInfos1(String infos1) {
		this.infos1 = infos1;
	}

	@Override
	public String getInfos2() {
		return infos2;
	}

	@Override
	public void setInfos2(String infos2) {
		this.infos2 = infos2;
	}

	@Override
	public Ext getExt() {
		return ext;
	}

	@Override
	public void setExt(Ext ext) {
		this.ext = ext;
	}

	@Override
	public Record getRecord() {
		return record;
	}

	@Override
	public void setRecord(Record record) {
		this.record = record;
	}

	@Override
	public Parents getParents() {
		return parents;
	}

	@Override
	public void setParents(Parents parents) {
		this.parents = parents;
	}

	@Override
	public List<Frame> getFrames() {
		return frames;
	}

	@Override
	public void setFrames(List<Frame> frames) {
		this.frames = frames;
	}

	@Override
	public State getState() {
		return state;
	}

	@Override
	public void setState(State state) {
		this.state = state;
	}

	@Override
	public TextContent getTextContent() {
		return textcontent;
	}

	// The parameter is named textContent, but the field stays textcontent, and that field name is
	// what the propOrder entry must match.
	@Override
	public void setTextContent(TextContent textContent) {
		this.textcontent = textContent;
	}

	@Override
	public ImageContent getImageContent() {
		return imagecontent;
	}

	@Override
	public void setImageContent(ImageContent imageContent) {
		this.imagecontent = imageContent;
	}

}
