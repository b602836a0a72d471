/*
 * Carries two ints, cometgroup and frame, as attributes of an XML type named uidtrans, with JAXB
 * reading and writing the fields directly.
 */
package com.velvilia.pubserver.metadata.xml.w2ml;

import com.velvilia.pubserver.metadata.w2ml.UIDTrans;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * There is no explicit constructor. The implicit public no-argument constructor that Java supplies
 * is what JAXB uses to create instances.
 */
@XmlType(name="uidtrans")
@XmlAccessorType(XmlAccessType.FIELD)
public class UIDTransImpl implements Serializable, UIDTrans
{

    private static final long serialVersionUID = 3334301986727687599L;
    
    /**
     * Both values are 0 when their attributes are absent, so after unmarshalling a missing value
     * cannot be told apart from an explicit zero.
     */
    @XmlAttribute( name="cometgroup" )
    private int cometgroup;
    @XmlAttribute( name="frame" )
    private int frame;

    @Override
	public int getCometgroup()
    {
        return this.cometgroup;
    }

    @Override
	public void setCometgroup(int value)
    {
        this.cometgroup = value;
    }

    @Override
	public int getFrame()
    {
        return this.frame;
    }

    @Override
	public void setFrame( int value)
    {
        this.frame = value;
    }
    
}
