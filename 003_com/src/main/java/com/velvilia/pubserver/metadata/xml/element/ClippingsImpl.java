/*
 * Holds clipping data for an element: a clip index with its path string and an alpha index with
 * its channel string, all mapped to lowercase XML attributes through the fields.
 */
package com.velvilia.pubserver.metadata.xml.element;

import com.velvilia.pubserver.metadata.element.Clippings;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "clippings")
@XmlAccessorType(XmlAccessType.FIELD)
public class ClippingsImpl implements Serializable, Clippings
{
    private static final long serialVersionUID = -9171528928120973492L;

    /** Index of clip */
    @XmlAttribute(name = "clipindex")
    private int clipIndex;

    /** Clip path */
    @XmlAttribute(name = "clippath")
    private String clipPath;

    /** Index of alpha */
    @XmlAttribute(name = "alphaindex")
    private int alphaIndex;

    /** Alpha channel */
    @XmlAttribute(name = "alphachannel")
    private String alphaChannel;

    /**
     * clipIndex defaults to 0 when clipindex is absent, the same value as an explicit index 0.
     */
    @Override
    public int getClipIndex()
    {
        return clipIndex;
    }

    @Override
    public void setClipIndex(int clipIndex)
    {
        this.clipIndex = clipIndex;
    }

    /**
     * The path is kept as opaque text and is null when absent; nothing here parses or validates
     * it.
     */
    @Override
    public String getClipPath()
    {
        return clipPath;
    }

    @Override
    public void setClipPath(String clipPath)
    {
        this.clipPath = clipPath;
    }

    /**
     * alphaIndex and alphaChannel follow the same rules as the clip pair and are read from
     * alphaindex and alphachannel.
     */
    @Override
    public int getAlphaIndex()
    {
        return alphaIndex;
    }

    @Override
    public void setAlphaIndex(int alphaIndex)
    {
        this.alphaIndex = alphaIndex;
    }

    @Override
    public String getAlphaChannel()
    {
        return alphaChannel;
    }

    @Override
    public void setAlphaChannel(String alphaChannel)
    {
        this.alphaChannel = alphaChannel;
    }

}
