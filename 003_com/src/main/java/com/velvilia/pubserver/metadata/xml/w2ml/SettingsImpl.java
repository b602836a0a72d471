/*
 * Holds a document's layout and color settings as one XML type named settings, with each field
 * mapped to an attribute of that single element. JAXB fills the private fields directly when
 * unmarshalling and reads them when marshalling, so the getters and setters serve only Java
 * callers of the Settings interface. There is no nesting, no shared state and no required call
 * order. Every value is independent and is stored without any check.
 */
package com.velvilia.pubserver.metadata.xml.w2ml;

import com.velvilia.pubserver.metadata.w2ml.Settings;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * No propOrder is given because every mapped field is an attribute, and attribute order has no
 * meaning in XML. The name settings becomes the schema type name for this class.
 */
@XmlType(name="settings")
@XmlAccessorType(XmlAccessType.FIELD)
public class SettingsImpl implements Serializable, Settings
{

    /**
     * Java serialization compares this value with the one in the stream. If it is changed,
     * instances serialized earlier fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = -8001403958619773224L;
    
    /**
     * Page width and height are doubles, so an attribute such as default_pagewidth="595.5" keeps
     * its fraction. When the attribute is absent the field stays at 0.0, and marshalling always
     * writes it because a primitive cannot be null.
     */
    @XmlAttribute(name="default_pagewidth")
    private double defaultPagewidth;
    @XmlAttribute(name="default_pageheight")
    private double defaultPageheight;
    /**
     * Held as a real boolean, unlike the int fields below, so the XML value must be an xsd:boolean
     * form such as true, false, 1 or 0.
     */
    @XmlAttribute(name="facing_pages")
    private boolean facingPages;
    /**
     * The String attributes here and further down stay null when missing, and JAXB leaves a null
     * attribute out on output. A round trip therefore keeps their absence, whereas absent numeric
     * attributes come back written out as 0.
     */
    @XmlAttribute(name="first_page_type")
    private String firstPageType;
    @XmlAttribute(name="intention")
    private String intention;
    @XmlAttribute(name="blendingspace")
    private String blendingspace;
    /**
     * startpage, restart_pagenum and pagebinding are plain ints with no range check, so a zero or
     * negative value passes through unchanged.
     */
    @XmlAttribute(name="startpage")
    private int startpage;
    @XmlAttribute(name="restart_pagenum")
    private int restartPagenum;
    @XmlAttribute(name="pagebinding")
    private int pagebinding;
    /**
     * Of the column settings only the gutter is a double. The count, direction, color and locked
     * values are ints, so their XML values must be whole numbers.
     */
    @XmlAttribute(name="columns_num")
    private int columnsNum;
    @XmlAttribute(name="columns_gutter")
    private double columnsGutter;
    @XmlAttribute(name="columns_direction")
    private int columnsDirection;
    @XmlAttribute(name="columns_color")
    private int columnsColor;
    @XmlAttribute(name="columns_locked")
    private int columnsLocked;
    /**
     * The four margins are independent doubles. Nothing here ties them to uniform_margin, so
     * setting that value does not copy one margin into the others.
     */
    @XmlAttribute(name="margin_left")
    private double marginLeft;
    @XmlAttribute(name="margin_top")
    private double marginTop;
    @XmlAttribute(name="margin_right")
    private double marginRight;
    @XmlAttribute(name="margin_bottom")
    private double marginBottom;
    /**
     * margin_color and columns_color are each held as a single int. This class neither splits them
     * into parts nor validates them.
     */
    @XmlAttribute(name="margin_color")
    private int marginColor;
    @XmlAttribute(name="uniform_margin")
    private int uniformMargin;
    /**
     * Bleed and slug use top, bottom, inner and outer edges instead of the left and right used by
     * the margins. Each has its own uniform_ value held as an int, and as with the margins, no
     * code here makes the four edges match when that value is set.
     */
    @XmlAttribute(name="bleed_top")
    private double bleedTop;
    @XmlAttribute(name="bleed_bottom")
    private double bleedBottom;
    @XmlAttribute(name="bleed_inner")
    private double bleedInner;
    @XmlAttribute(name="bleed_outer")
    private double bleedOuter;
    @XmlAttribute(name="uniform_bleed")
    private int uniformBleed;
    @XmlAttribute(name="slug_top")
    private double slugTop;
    @XmlAttribute(name="slug_bottom")
    private double slugBottom;
    @XmlAttribute(name="slug_inner")
    private double slugInner;
    @XmlAttribute(name="slug_outer")
    private double slugOuter;
    @XmlAttribute(name="uniform_slug")
    private int uniformSlug;
    /**
     * last_used_uid is only stored. This class neither increments it nor compares it with the uid
     * fields of the other W2ML types.
     */
    @XmlAttribute(name="last_used_uid")
    private int lastUsedUid;
    @XmlAttribute(name="pageelements_shown")
    private int pageelementsShown;
    /**
     * The color profiles and the priority are free-form strings with no lookup or validation here.
     * A null value leaves the attribute out of the marshalled XML.
     */
    @XmlAttribute(name="rgb_colorprofile")
    private String rgbColorprofile;
    @XmlAttribute(name="cmyk_colorprofile")
    private String cmykColorprofile;
    @XmlAttribute(name="color_priority")
    private String colorPriority;
    
    /**
     * JAXB needs this no-argument constructor to create instances while unmarshalling. It leaves
     * every field at its Java default.
     */
    public SettingsImpl( )
    {
    }

    /**
     * Every accessor below only reads or writes its own field. A value set here is exactly what
     * the next marshal writes, and a getter returns whatever the last unmarshal or setter stored.
     */
    @Override
	public double getDefaultPagewidth()
    {
        return this.defaultPagewidth;
    }

    @Override
	public void setDefaultPagewidth(double value)
    {
        this.defaultPagewidth = value;
    }

    @Override
	public double getDefaultPageheight()
    {
        return defaultPageheight;
    }

    @Override
	public void setDefaultPageheight(double value)
    {
        this.defaultPageheight = value;
    }

    @Override
	public boolean isFacingPages()
    {
        return this.facingPages;
    }

    @Override
	public void setFacingPages(boolean value)
    {
        this.facingPages = value;
    }

    @Override
	public String getFirstPageType()
    {
        return this.firstPageType;
    }

    @Override
	public void setFirstPageType(String value)
    {
        this.firstPageType = value;
    }

    @Override
	public String getIntention()
    {
        return this.intention;
    }

    @Override
	public void setIntention(String value)
    {
        this.intention = value;
    }

    @Override
	public String getBlendingspace()
    {
        return this.blendingspace;
    }

    @Override
	public void setBlendingspace(String value)
    {
        this.blendingspace = value;
    }

    @Override
	public int getStartpage()
    {
        return this.startpage;
    }

    @Override
	public void setStartpage(int value)
    {
        this.startpage = value;
    }

    @Override
	public int getRestartPagenum()
    {
        return this.restartPagenum;
    }

    @Override
	public void setRestartPagenum(int value)
    {
        this.restartPagenum = value;
    }

    @Override
	public int getPagebinding()
    {
        return this.pagebinding;
    }

    @Override
	public void setPagebinding(int value)
    {
        this.pagebinding = value;
    }

    @Override
	public int getColumnsNum()
    {
        return this.columnsNum;
    }

    @Override
	public void setColumnsNum(int value)
    {
        this.columnsNum = value;
    }

    @Override
	public double getColumnsGutter()
    {
        return this.columnsGutter;
    }

    @Override
	public void setColumnsGutter(double value)
    {
        this.columnsGutter = value;
    }

    @Override
	public int getColumnsDirection()
    {
        return this.columnsDirection;
    }

    @Override
	public void setColumnsDirection(int value)
    {
        this.columnsDirection = value;
    }

    @Override
	public int getColumnsColor()
    {
        return this.columnsColor;
    }

    @Override
	public void setColumnsColor(int value)
    {
        this.columnsColor = value;
    }

    @Override
	public int getColumnsLocked()
    {
        return this.columnsLocked;
    }

    @Override
	public void setColumnsLocked(int value)
    {
        this.columnsLocked = value;
    }

    @Override
	public double getMarginLeft()
    {
        return this.marginLeft;
    }

    @Override
	public void setMarginLeft(double value)
    {
        this.marginLeft = value;
    }

    @Override
	public double getMarginTop()
    {
        return this.marginTop;
    }

    @Override
	public void setMarginTop(double value)
    {
        this.marginTop = value;
    }

    @Override
	public double getMarginRight()
    {
        return this.marginRight;
    }

    @Override
	public void setMarginRight(double value)
    {
        this.marginRight = value;
    }

    @Override
	public double getMarginBottom()
    {
        return this.marginBottom;
    }

    @Override
	public void setMarginBottom(double value)
    {
        this.marginBottom = value;
    }

    @Override
	public int getMarginColor()
    {
        return this.marginColor;
    }

    @Override
	public void setMarginColor(int value)
    {
        this.marginColor = value;
    }

    @Override
	public int getUniformMargin()
    {
        return this.uniformMargin;
    }

    @Override
	public void setUniformMargin(int value)
    {
        this.uniformMargin = value;
    }

    @Override
	public double getBleedTop()
    {
        return this.bleedTop;
    }

    @Override
	public void setBleedTop(double value)
    {
        this.bleedTop = value;
    }

    @Override
	public double getBleedBottom()
    {
        return this.bleedBottom;
    }

    @Override
	public void setBleedBottom(double value)
    {
        this.bleedBottom = value;
    }

    @Override
	public double getBleedInner()
    {
        return this.bleedInner;
    }

    @Override
	public void setBleedInner(double value)
    {
        this.bleedInner = value;
    }

    @Override
	public double getBleedOuter()
    {
        return this.bleedOuter;
    }

    @Override
	public void setBleedOuter(double value)
    {
        this.bleedOuter = value;
    }

    @Override
	public int getUniformBleed()
    {
        return this.uniformBleed;
    }

    @Override
	public void setUniformBleed(int value)
    {
        this.uniformBleed = value;
    }

    @Override
	public double getSlugTop()
    {
        return this.slugTop;
    }

    @Override
	public void setSlugTop(double value)
    {
        this.slugTop = value;
    }

    @Override
	public double getSlugBottom()
    {
        return this.slugBottom;
    }

    @Override
	public void setSlugBottom(double value)
    {
        this.slugBottom = value;
    }

    @Override
	public double getSlugInner()
    {
        return this.slugInner;
    }

    @Override
	public void setSlugInner(double value)
    {
        this.slugInner = value;
    }

    @Override
	public double getSlugOuter()
    {
        return this.slugOuter;
    }

    @Override
	public void setSlugOuter(double value)
    {
        this.slugOuter = value;
    }

    @Override
	public int getUniformSlug()
    {
        return this.uniformSlug;
    }

    @Override
	public void setUniformSlug(int value)
    {
        this.uniformSlug = value;
    }

    @Override
	public int getLastUsedUid()
    {
        return this.lastUsedUid;
    }

    @Override
	public void setLastUsedUid(int value)
    {
        this.lastUsedUid = value;
    }

    @Override
	public int getPageelementsShown()
    {
        return this.pageelementsShown;
    }

    @Override
	public void setPageelementsShown(int value)
    {
        this.pageelementsShown = value;
    }

    @Override
	public String getRgbColorprofile()
    {
        return this.rgbColorprofile;
    }

    @Override
	public void setRgbColorprofile(String value)
    {
        this.rgbColorprofile = value;
    }

    @Override
	public String getCmykColorprofile()
    {
        return this.cmykColorprofile;
    }

    @Override
	public void setCmykColorprofile(String value)
    {
        this.cmykColorprofile = value;
    }

    @Override
	public String getColorPriority()
    {
        return this.colorPriority;
    }

    @Override
	public void setColorPriority(String value)
    {
        this.colorPriority = value;
    }
    
}
