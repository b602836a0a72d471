/*
 * XML collection of FrameRule entities under the root element framerules. XmlSeeAlso makes the
 * element class known to JAXB.
 */
package com.velvilia.pubserver.comet3.entity;

import com.velvilia.pubserver.comet.bridge.Comet3CollectionImpl;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSeeAlso;

@XmlRootElement(name="framerules")
@XmlSeeAlso({FrameRule.class})
public class FrameRules extends Comet3CollectionImpl<FrameRule> {
  private static final long serialVersionUID = 3734779678651869191L;
}
