/*
 * Maps a UI color to an XML type named uicolor with the same nine attributes as SwatchImpl, and
 * reuses that class for storage. Each override only delegates to the matching SwatchImpl accessor,
 * so the values live in SwatchImpl's private fields. The getters carry the XmlAttribute
 * annotations, so under public-member access the mapping comes from the getter and setter pairs
 * rather than from fields.
 */
package com.velvilia.pubserver.metadata.xml.w2ml;

import com.velvilia.pubserver.metadata.w2ml.UIColor;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * PUBLIC_MEMBER access makes JAXB bind the public getter and setter pairs declared here. The XML
 * names such as c1 to c4, is_process and is_visible come from the getter annotations, not from the
 * property names.
 */
@XmlAccessorType(XmlAccessType.PUBLIC_MEMBER)
@XmlType(name= "uicolor", propOrder = {
		"name",
		"uid",
		"space",
		"isProcess",
		"isVisible",
		"color1",
		"color2",
		"color3",
		"color4"
})
public class UIColorImpl extends SwatchImpl implements UIColor
{
	// Serializable is inherited from SwatchImpl, so this subclass carries its own identifier to
	// keep its serialized form stable.
	private static final long serialVersionUID = 2988567337787796850L;

	public UIColorImpl( )
	{
		super();
	}
	
    // Only the getter is annotated, and JAXB pairs it with setName to read and write the
    // attribute. Both methods must therefore stay public and keep the same type, and the other
    // eight pairs below follow the same pattern.
    @Override
	@XmlAttribute(name="name")
    public String getName()
    {
        return super.getName();
    }
    @Override
    public void setName( String value )
    {
        super.setName(value);
    }
    
    @Override
    @XmlAttribute(name="uid")
    public int getUid()
    {
        return super.getUid();
    }
    @Override
    public void setUid( int value )
    {
        super.setUid(value);
    }
   
    @Override
    @XmlAttribute(name="space")
    public String getSpace()
    {
        return super.getSpace();
    }
    @Override
    public void setSpace( String value )
    {
        super.setSpace(value);
    }
   
    @Override
    @XmlAttribute(name="is_process")
    public int getIsProcess()
    {
        return super.getIsProcess();
    }
    @Override
    public void setIsProcess( int value )
    {
        super.setIsProcess(value);
    }
   
    @Override
    @XmlAttribute(name="is_visible")
    public int getIsVisible()
    {
        return super.getIsVisible();
    }
    @Override
    public void setIsVisible( int value )
    {
        super.setIsVisible( value );
    }
    
    @Override
    @XmlAttribute(name="c1")
    public double getColor1()
    {
        return super.getColor1();
    }
    @Override
    public void setColor1( double value )
    {
        super.setColor1( value );
    }
    
    @Override
    @XmlAttribute(name="c2")
    public double getColor2()
    {
        return super.getColor2();
    }
    @Override
    public void setColor2( double value )
    {
        super.setColor2( value );
    }
    
    @Override
    @XmlAttribute(name="c3")
    public double getColor3()
    {
        return super.getColor3();
    }
    @Override
    public void setColor3( double value )
    {
        super.setColor3( value );
    }
    
    @Override
    @XmlAttribute(name="c4")
    public double getColor4()
    {
        return super.getColor4();
    }
    @Override
    public void setColor4( double value )
    {
        super.setColor4( value );
    }
}
