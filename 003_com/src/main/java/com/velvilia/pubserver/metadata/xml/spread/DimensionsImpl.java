/*
 * Groups four nested XML elements, size, bleed, slug and margins, into one dimensions bean for
 * JAXB. Each field is typed by an interface, and its annotation names the concrete Impl class JAXB
 * creates when it reads that child element. propOrder fixes the order in which the children are
 * written. Callers read and replace whole child objects through the Dimensions getters and
 * setters, which share references rather than copying them.
 */
package com.velvilia.pubserver.metadata.xml.spread;

import com.velvilia.pubserver.metadata.spread.Bleed;
import com.velvilia.pubserver.metadata.spread.Dimensions;
import com.velvilia.pubserver.metadata.spread.Margin;
import com.velvilia.pubserver.metadata.spread.Size;
import com.velvilia.pubserver.metadata.spread.Slug;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * propOrder must name exactly these four field names; renaming a field without updating the list
 * makes JAXB reject the class when the context is built.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "dimensions", propOrder = {"size","bleed","slug","margins"})
public class DimensionsImpl implements Serializable, Dimensions {
	
	private static final long serialVersionUID = 4129174441647907084L;

	// The type attribute is needed because JAXB cannot instantiate an interface such as Size; a
	// missing child element leaves its field null.
	@XmlElement(name = "size",type=SizeImpl.class)
	private Size size;
	
	@XmlElement(name = "bleed", type=BleedImpl.class)
	private Bleed bleed;

	@XmlElement(name = "slug",type=SlugImpl.class)
	private Slug slug;

	@XmlElement(name = "margins",type=MarginImpl.class)
	private Margin margins;
	
	/* (non-Javadoc)
	 * @see com.velvilia.pubserver.metadata.spread.Dimensions#getSize()
	 */
	@Override
	public Size getSize() {
		return size;
	}

	/* (non-Javadoc)
	 * @see com.velvilia.pubserver.metadata.spread.Dimensions#setSize(com.velvilia.pubserver.metadata
	 * .spread.Size)
	 */
	@Override
	public void setSize(Size size) {
		this.size = size;
	}

	/* (non-Javadoc)
	 * @see com.velvilia.pubserver.metadata.spread.Dimensions#getBleed()
	 */
	@Override
	public Bleed getBleed() {
		return bleed;
	}

	/* (non-Javadoc)
	 * @see com.velvilia.pubserver.metadata.spread.Dimensions#setBleed(com.velvilia.pubserver.metadata
	 * .spread.Bleed)
	 */
	@Override
	public void setBleed(Bleed bleed) {
		this.bleed = bleed;
	}

	/* (non-Javadoc)
	 * @see com.velvilia.pubserver.metadata.spread.Dimensions#getSlug()
	 */
	@Override
	public Slug getSlug() {
		return slug;
	}

	/* (non-Javadoc)
	 * @see com.velvilia.pubserver.metadata.spread.Dimensions#setSlug(com.velvilia.pubserver.metadata
	 * .spread.Slug)
	 */
	@Override
	public void setSlug(Slug slug) {
		this.slug = slug;
	}

	/* (non-Javadoc)
	 * @see com.velvilia.pubserver.metadata.spread.Dimensions#getMargins()
	 */
	@Override
	public Margin getMargins() {
		return margins;
	}

	/* (non-Javadoc)
	 * @see com.velvilia.pubserver.metadata.spread.Dimensions#setMargins(com.velvilia.pubserver.metadata
	 * .spread.Margin)
	 */
	@Override
	public void setMargins(Margin margins) {
		this.margins = margins;
	}
	
	
	
	
}
