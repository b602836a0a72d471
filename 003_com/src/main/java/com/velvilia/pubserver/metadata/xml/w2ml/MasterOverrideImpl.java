/*
 * Binds an override element's three int attributes, page, master and local, to fields through
 * JAXB, with plain getters and setters for the MasterOverride interface.
 */
package com.velvilia.pubserver.metadata.xml.w2ml;

import com.velvilia.pubserver.metadata.w2ml.MasterOverride;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * The XML type is named override although the class is MasterOverrideImpl; MastersImpl reads these
 * under an overrides wrapper.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "override")
public class MasterOverrideImpl implements Serializable , MasterOverride{

	private static final long serialVersionUID = -3745202749358266274L;
	/**
	 * All three are raw ints taken from the XML; nothing here checks that page or master refer to
	 * an existing page or master, and absent attributes read as 0.
	 */
	@XmlAttribute(name = "page")
	private int page;
	@XmlAttribute(name = "master")
	private int master;
	@XmlAttribute(name = "local")
	private int local;

	/* (non-Javadoc)
	 * @see com.velvilia.pubserver.metadata.w2ml.MasterOverride#getPage()
	 */
	@Override
	public int getPage() {
		return page;
	}

	/* (non-Javadoc)
	 * @see com.velvilia.pubserver.metadata.w2ml.MasterOverride#setPage(int)
	 */
	@Override
	public void setPage(int page) {
		this.page = page;
	}

	/* (non-Javadoc)
	 * @see com.velvilia.pubserver.metadata.w2ml.MasterOverride#getMaster()
	 */
	@Override
	public int getMaster() {
		return master;
	}

	/* (non-Javadoc)
	 * @see com.velvilia.pubserver.metadata.w2ml.MasterOverride#setMaster(int)
	 */
	@Override
	public void setMaster(int master) {
		this.master = master;
	}

	/* (non-Javadoc)
	 * @see com.velvilia.pubserver.metadata.w2ml.MasterOverride#getLocal()
	 */
	@Override
	public int getLocal() {
		return local;
	}

	/* (non-Javadoc)
	 * @see com.velvilia.pubserver.metadata.w2ml.MasterOverride#setLocal(int)
	 */
	@Override
	public void setLocal(int local) {
		this.local = local;
	}

}
