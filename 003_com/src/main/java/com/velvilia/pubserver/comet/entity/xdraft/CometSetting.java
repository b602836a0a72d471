package com.velvilia.pubserver.comet.entity.xdraft;

import com.velvilia.pubserver.comet.entity.CometEntity;
import com.velvilia.pubserver.comet.entity.PrimitiveType;

import javax.xml.bind.annotation.XmlType;

/**
 * Base of the named settings (aliases, globals) as used by the Comet editing components: a named,
 * described value of a primitive type that can be switched on and off.
 */
@XmlType(name = "cometSetting", propOrder = {
		"name",
		"description",
		"value",
		"type",
		"enabled"
})
public class CometSetting extends CometEntity {

	private static final long serialVersionUID = -2875133520627893316L;

	// These names must match the propOrder list above. Renaming a property without updating that
	// list makes JAXB reject the class.
	private String name;
	private String description;
	private String value;
	private PrimitiveType type;
	// This is a Boolean, not a boolean, so null means the flag was not given, which is not the
	// same as false.
	private Boolean enabled;

	public CometSetting() {
		super();
	}

	public String getName() {
		return this.name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return this.description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getValue() {
		return this.value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public PrimitiveType getType() {
		return this.type;
	}

	public void setType(PrimitiveType type) {
		this.type = type;
	}

	public Boolean getEnabled() {
		return this.enabled;
	}

	public void setEnabled(Boolean enabled) {
		this.enabled = enabled;
	}
}
