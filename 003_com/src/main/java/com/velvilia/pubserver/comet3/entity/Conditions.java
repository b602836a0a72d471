/*
 * XML collection of Condition entities under the root element conditions. XmlSeeAlso makes the
 * element class known to JAXB.
 */
package com.velvilia.pubserver.comet3.entity;

import com.velvilia.pubserver.comet.bridge.Comet3CollectionImpl;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSeeAlso;

@XmlRootElement(name="conditions")
@XmlSeeAlso({Condition.class})
public class Conditions extends Comet3CollectionImpl<Condition> {
    private static final long serialVersionUID = -4307672480376287672L;
}
