/*
 * XML collection of ConditionMenue entities under the root element conditionmenues. XmlSeeAlso
 * makes the element class known to JAXB.
 */
package com.velvilia.pubserver.comet3.entity;

import com.velvilia.pubserver.comet.bridge.Comet3CollectionImpl;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSeeAlso;

@XmlRootElement(name="conditionmenues")
@XmlSeeAlso({ConditionMenue.class})
public class ConditionMenues extends Comet3CollectionImpl<ConditionMenue> {
    private static final long serialVersionUID = 5004487112246413882L;
}
