/*
 * Extends the parent-id holder with a layer number and a layer name, so JAXB writes the five
 * inherited attributes plus layer and layername on one parentUIDs element. Serializable comes
 * through the superclass. The int layer reads as 0 when missing, while a null layerName is
 * omitted.
 */
package com.velvilia.pubserver.metadata.xml.note;

import com.velvilia.pubserver.metadata.note.ParentUIds;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The unique ids of the parents of a note; adds the layer id and name to the parent ids.
 */
@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "parentUIDs")
public class ParentUIdsImpl extends ParentIdsImpl implements ParentUIds {
	private static final long serialVersionUID = 4129174441647907084L;

	@XmlAttribute(name = "layer")
	private int layer;

	@XmlAttribute(name = "layername")
	private String layerName;

	@Override
	public int getLayer() {
		return layer;
	}

	@Override
	public void setLayer(int layer) {
		this.layer = layer;
	}

	@Override
	public String getLayerName() {
		return layerName;
	}

	@Override
	public void setLayerName(String layerName) {
		this.layerName = layerName;
	}
}
