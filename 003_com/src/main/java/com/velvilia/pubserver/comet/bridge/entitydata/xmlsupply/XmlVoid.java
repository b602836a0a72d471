/*
 * An empty JAXB root element named "void" with no content, marshalled as <void/>.
 */
package com.velvilia.pubserver.comet.bridge.entitydata.xmlsupply;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "cscript-void")
@XmlRootElement(name = "void")
public class XmlVoid {
}
