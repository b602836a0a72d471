/*
 * Base for versioned entities, passing id and timestamp to Comet3Entity. Its CometEntity hooks are
 * neutral defaults: copying does nothing and comparison returns false, until subclasses override
 * them.
 */
package com.velvilia.pubserver.comet3.entity;

import com.velvilia.pubserver.comet.bridge.Comet3Entity;
import com.velvilia.pubserver.comet.entity.CometEntity;

import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;

/**
 * This serves as a root class for versioned entities.
 */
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
	public String getKind() {
		return "";
	}

	public void applyValuesTo(CometEntity item) {
	}

	public boolean entityEquals(CometEntity other) {
		return false;
	}

	/**
	 * CometEntity arguments go to the typed overload; anything else goes to the inherited check.
	 */
	@Override
	public boolean entityEquals(Object other) {
		if (other instanceof CometEntity) {
			return entityEquals((CometEntity)other);
		}
		return super.entityEquals(other);
	}

}
