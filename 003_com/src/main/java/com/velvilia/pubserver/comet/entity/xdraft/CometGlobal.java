package com.velvilia.pubserver.comet.entity.xdraft;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A simple representation of a Global as used by the Comet editing components.
 */
@XmlType(name = "cometGlobal")
@XmlRootElement(name = "cometGlobal")
public class CometGlobal extends CometSetting {

	/** The generated serial version UID. */
	private static final long serialVersionUID = 6872427940651430897L;
		
}
