/*
 * Holds a data file setting as an XML entity, with a path, alias, description and enabled flag,
 * and maps it to and from CometSetting. The id carries two meanings. A positive id is the
 * setting's own id, while a negative id stands for a CometAlias and encodes its primitive type,
 * which getType reads back. The copying constructor, entityEquals and applyValuesTo all follow
 * this split. enabled is held as an Integer here and converted to and from the setting's value
 * through TypeCastUtils.
 */
package com.velvilia.pubserver.comet3.entity;

import com.velvilia.pubserver.comet.bridge.Comet3Entity;
import com.velvilia.pubserver.comet.bridge.util.CompareUtils;
import com.velvilia.pubserver.comet.bridge.util.TypeCastUtils;
import com.velvilia.pubserver.comet.entity.PrimitiveType;
import com.velvilia.pubserver.comet.entity.xdraft.CometAlias;
import com.velvilia.pubserver.comet.entity.xdraft.CometSetting;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlType(
    name="datafile", 
    propOrder={"id","path","alias","description","enabled"}
) 
@XmlRootElement(name="datafile")
public class DataFile extends Comet3Entity {
    private static final long serialVersionUID = 5368822913323526222L;
	
	private String path = "";
	private String alias = "";
	private String description = "";
	// Integer form of the enabled flag, converted through TypeCastUtils when copying to or from a
	// CometSetting.
	private Integer enabled = 0;
	
	public DataFile() {
		super(0);
	}
	
	public DataFile(int id, long timeStamp, String path, String alias, String description, Integer enabled) {
		super(id, timeStamp);
		this.path = path;
		this.alias = alias;
		this.description = description;
		this.enabled = enabled;
		postprocess();		
	}

	// Maps the setting's name to alias and its value to path.
	public DataFile(CometSetting item) {
		setAlias(item.getName());
		setDescription(item.getDescription());
		setEnabled(TypeCastUtils.integerValue(item.getEnabled()));
		setPath(item.getValue());
		if (item instanceof CometAlias) {
			// A CometAlias gets the negated type id. For example, type id 3 becomes -3, which
			// getType maps back to PrimitiveType.INTEGER.
			setId(-item.getType().getTypeId());
		} else {
			setId(item.getId());
		}
		postprocess();		
	}
	
	// The entity is created with the given id.
	public DataFile(int id) {
		super(id);
		postprocess();
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getAlias() {
		return alias;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public Integer getEnabled() {
		return enabled;
	}

	public void setEnabled(Integer enabled) {
		this.enabled = enabled;
	}
	
	@Override
	@XmlElement
	public int getId() {
		return super.getId();
	}
	
	@Override
	public void setId(int id) {
		super.setId(id);
	}
	
	// negative ids denote primitive type aliases
	private PrimitiveType getType(int typeId) {
	  switch (typeId) {
	  case -3: return PrimitiveType.INTEGER; 
	  case -2: return PrimitiveType.DOUBLE;
	  case -1: return PrimitiveType.STRING;
	  }
	  return null;
	}
	
	// A CometSetting goes to the typed comparison below. Any other non-null object falls back to
	// the inherited equals, and null is never equal.
	@Override
	public boolean entityEquals(Object other) {
	    if (other == null) {
	      return false;
	    }
		if (other instanceof CometSetting) {
			return entityEquals((CometSetting) other);
		} else {
			return super.equals(other);
		}
	}
	
	// Alias, description, path and enabled are always compared. Which identity check follows
	// depends on the sign of this entity's id, and id 0 takes neither branch.
	public boolean entityEquals(CometSetting setting) {
	    // check name
	    if (!CompareUtils.isEquivalent(this.getAlias(), setting.getName()))
	        return false;
	    // check description
	    if (!CompareUtils.isEquivalent(this.getDescription(), setting.getDescription()))
	        return false;
	    // check value
	    if (!CompareUtils.isEquivalent(this.getPath(), setting.getValue()))
	      return false;
	    // check enabled
	    if (!CompareUtils.isEquivalent(this.getEnabled(), setting.getEnabled()))
	        return false;
	    // A positive id must match the setting's id exactly.
	    if (getId() > 0) {
	    	if (!CompareUtils.isEquivalent(this.getId(), setting.getId()))
	    		return false;
	    }
	    // A negative id is decoded through getType and compared with the setting's type. For
	    // example, -2 must meet a setting of type DOUBLE.
	    if (getId() < 0) {
	    	if (!CompareUtils.isEquivalent(this.getType(this.getId()), setting.getType()))
	    		return false;
	    }
	    return true;		
	}
	
	public void applyValuesTo(CometSetting item) {
       // Only a positive id is copied. For zero or negative ids the target keeps its existing id.
       item.setId((this.getId() > 0) ? this.getId() : item.getId());
       // A negative id sets the target's type from the decoded id. Zero leaves both id and type
       // untouched.
       if (this.getId() < 0) {
    	 item.setType(this.getType(this.getId()));
       }
       item.setName(this.getAlias());
       item.setDescription(this.getDescription());
       item.setValue(this.getPath());
       // Converts the Integer flag back into the setting's enabled value.
       item.setEnabled(TypeCastUtils.booleanValue(this.getEnabled()));	  
	}



}
