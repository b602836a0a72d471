/*
 * Base template entity with id and timestamp constructors; getKind returns an empty string and is
 * kept out of XML by XmlTransient, and applyValuesTo does nothing at this level.
 */
package com.velvilia.pubserver.comet3.entity;

import com.velvilia.pubserver.comet.bridge.Comet3Entity;
import com.velvilia.pubserver.comet.entity.CometEntity;

import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "abstract_template")
public class Template extends Comet3Entity {

	private static final long serialVersionUID = -59074113646739197L;

	public Template() {
		super(0);
	}
	
	public Template(int id, long timestamp) {
		super(id, timestamp);
	}

	public Template(int id) {
		super(id);
	}
	
	@XmlTransient
	public String getKind() { return ""; }

	public void applyValuesTo(CometEntity item) {
	}

}
