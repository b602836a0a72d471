/*
 * XML collection of DataFile entities under the root element datafiles. XmlSeeAlso makes the
 * element class known to JAXB.
 */
package com.velvilia.pubserver.comet3.entity;

import com.velvilia.pubserver.comet.bridge.Comet3CollectionImpl;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSeeAlso;

@XmlRootElement(name="datafiles")
@XmlSeeAlso({DataFile.class})
public class DataFiles extends Comet3CollectionImpl<DataFile> {
    private static final long serialVersionUID = -4728153168664504750L;
}
