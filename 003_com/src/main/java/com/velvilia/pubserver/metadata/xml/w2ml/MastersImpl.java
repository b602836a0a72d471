/*
 * Groups master entries and their overrides: master elements appear directly under masters, while
 * override elements are nested in an overrides wrapper. JAXB builds MasterImpl and
 * MasterOverrideImpl objects for them, and the Masters getters and setters pass the list
 * references through unchanged.
 */
package com.velvilia.pubserver.metadata.xml.w2ml;

import com.velvilia.pubserver.metadata.w2ml.Master;
import com.velvilia.pubserver.metadata.w2ml.MasterOverride;
import com.velvilia.pubserver.metadata.w2ml.Masters;

import java.io.Serializable;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "masters")
@XmlAccessorType(XmlAccessType.FIELD)
public class MastersImpl implements Serializable , Masters{

	private static final long serialVersionUID = 6850925238970141287L;
	/**
	 * With no wrapper, master elements are direct children of masters; the singular field name
	 * master holds the whole list.
	 */
	@XmlElement(name = "master",type=MasterImpl.class)
	private List<Master> master;
	/**
	 * The overrides wrapper contains the override entries, each read as a MasterOverrideImpl.
	 */
	@XmlElementWrapper(name = "overrides")
	@XmlElement(name = "override",type=MasterOverrideImpl.class)
	private List<MasterOverride> overrides;
	
	/* (non-Javadoc)
	 * @see com.velvilia.pubserver.metadata.w2ml.Masters#getMaster()
	 */
	@Override
	public List<Master> getMaster() {
		return master;
	}
	
	/* (non-Javadoc)
	 * @see com.velvilia.pubserver.metadata.w2ml.Masters#setMaster(java.util.List)
	 */
	@Override
	public void setMaster(List<Master> master) {
		this.master = master;
	}


	/* (non-Javadoc)
	 * @see com.velvilia.pubserver.metadata.w2ml.Masters#getOverrides()
	 */
	@Override
	public List<MasterOverride> getOverrides() {
		return overrides;
	}
	/* (non-Javadoc)
	 * @see com.velvilia.pubserver.metadata.w2ml.Masters#setOverrides(java.util.List)
	 */
	@Override
	public void setOverrides(List<MasterOverride> overrides) {
		this.overrides = overrides;
	}
	
}
