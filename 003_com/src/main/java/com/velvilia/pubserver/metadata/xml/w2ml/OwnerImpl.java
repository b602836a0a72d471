/*
 * Binds an owner element's five attributes through JAXB: a uid, a type string, a class string, a
 * layer_uid and a spread_page_uid. The Owner interface's getters and setters pass values through
 * unchanged, and the layer and spread page uids are stored as plain ints with no lookup of what
 * they name.
 */
package com.velvilia.pubserver.metadata.xml.w2ml;

import com.velvilia.pubserver.metadata.w2ml.Owner;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "owner")
@XmlAccessorType(XmlAccessType.FIELD)
public class OwnerImpl implements Serializable , Owner{

	/**
	 * Fixed serialization version; changing it breaks reading earlier serialized instances.
	 */
	private static final long serialVersionUID = -7775100076961992863L;

	@XmlAttribute(name = "uid")
	private int uid;
	/**
	 * type and guideClass are null when their attributes are missing.
	 */
	@XmlAttribute(name = "type")
	private String type;
	
	/**
	 * class is a Java keyword, so the attribute of that name is bound to the field guideClass and
	 * reached through getGuideClass and setGuideClass.
	 */
	@XmlAttribute(name = "class")
	private String guideClass;
	
	/**
	 * The underscored XML names map to camel-case fields; layerUid and spreadPageUid default to 0
	 * when absent.
	 */
	@XmlAttribute(name = "layer_uid")
	private int layerUid;
	
	@XmlAttribute(name = "spread_page_uid")
	private int spreadPageUid;

	/* (non-Javadoc)
	 * @see com.velvilia.pubserver.metadata.w2ml.Owner#getUid()
	 */
	@Override
	public int getUid() {
		return uid;
	}

	/* (non-Javadoc)
	 * @see com.velvilia.pubserver.metadata.w2ml.Owner#setUid(int)
	 */
	@Override
	public void setUid(int uid) {
		this.uid = uid;
	}

	/* (non-Javadoc)
	 * @see com.velvilia.pubserver.metadata.w2ml.Owner#getType()
	 */
	@Override
	public String getType() {
		return type;
	}

	/* (non-Javadoc)
	 * @see com.velvilia.pubserver.metadata.w2ml.Owner#setType(java.lang.String)
	 */
	@Override
	public void setType(String type) {
		this.type = type;
	}

	/* (non-Javadoc)
	 * @see com.velvilia.pubserver.metadata.w2ml.Owner#getGuideClass()
	 */
	@Override
	public String getGuideClass() {
		return guideClass;
	}

	/* (non-Javadoc)
	 * @see com.velvilia.pubserver.metadata.w2ml.Owner#setGuideClass(java.lang.String)
	 */
	@Override
	public void setGuideClass(String guideClass) {
		this.guideClass = guideClass;
	}

	/* (non-Javadoc)
	 * @see com.velvilia.pubserver.metadata.w2ml.Owner#getLayerUid()
	 */
	@Override
	public int getLayerUid() {
		return layerUid;
	}

	/* (non-Javadoc)
	 * @see com.velvilia.pubserver.metadata.w2ml.Owner#setLayerUid(int)
	 */
	@Override
	public void setLayerUid(int layerUid) {
		this.layerUid = layerUid;
	}

	/* (non-Javadoc)
	 * @see com.velvilia.pubserver.metadata.w2ml.Owner#getSpreadPageUid()
	 */
	@Override
	public int getSpreadPageUid() {
		return spreadPageUid;
	}

	/* (non-Javadoc)
	 * @see com.velvilia.pubserver.metadata.w2ml.Owner#setSpreadPageUid(int)
	 */
	@Override
	public void setSpreadPageUid(int spreadPageUid) {
		this.spreadPageUid = spreadPageUid;
	}
}
