package com.velvilia.pubserver.comet.entity;

import javax.xml.bind.annotation.XmlType;

/**
 * Base class of the binary entities (documents and previews of templates, page templates, grids,
 * snippets and table templates). The content is stored with the entity, base64 encoded in its XML
 * form; the type tells which kind of document the content is.
 */
@XmlType(name = "cometBinary", propOrder = { "type", "data" })
public class CometBinary extends CometEntity {

	private static final long serialVersionUID = -1390257916722938318L;

	/** kind of document held by a binary entity */
	public enum Type {
		/**
		 * Constants are written by name in the XML, so renaming one breaks stored entities.
		 */
		INDD_DOCUMENT,
		PREVIEW,
		XML_DOCUMENT,
		IDML_DOCUMENT,
		SHAPES_DOCUMENT
	}

	private Type type;

	// Written base64 encoded in the XML. Getter and setter hand over this array itself, not a
	// copy.
	private byte[] data;

	public CometBinary() {
		super();
	}

	public Type getType() {
		return this.type;
	}

	public void setType(Type type) {
		this.type = type;
	}

	public byte[] getData() {
		return this.data;
	}

	public void setData(byte[] data) {
		this.data = data;
	}
}
