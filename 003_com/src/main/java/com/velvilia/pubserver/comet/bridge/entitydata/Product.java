/*
 * Represents a product entity as string attributes named by ProductAttribute, with typed accessors
 * and JAXB annotations that bind it to a product XML element. Each getter reads one attribute
 * through the inherited get and converts it with TypeCastUtils or an enum lookup; each setter
 * converts back to text and calls set. ProductType and PageType are written to XML as numeric
 * strings, and private helpers translate them to and from the stored text. Several accessors share
 * storage: gridId and pageTemplateId both use PAGETEMPLATEID, iconUrl reuses gridElementName,
 * content is column1, and hasChildren and setHierarchy both write HASCHILDREN.
 */
package com.velvilia.pubserver.comet.bridge.entitydata;

import com.velvilia.pubserver.comet.bridge.CometFindStatement;
import com.velvilia.pubserver.comet.bridge.util.TypeCastUtils;
import com.velvilia.pubserver.comet.config.Obsolete;
import com.velvilia.pubserver.comet.entity.statement.Statement;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;

/**
 * XmlAccessType.NONE binds only members annotated with XmlElement, so unannotated accessors such
 * as getIconId and getIconUrl never appear in the XML.
 */
@XmlType(name = "cscript-product")
@XmlRootElement(name = "product")
@XmlAccessorType(XmlAccessType.NONE)
public class Product extends Comet3EntityData {

	/**
	 * Fixed id for Java serialization; changing it breaks reading instances serialized earlier.
	 */
	private static final long serialVersionUID = 4948998440155997171L;

	/**
	 * Each constant supplies the stored attribute name and its default text; getAttributes exposes
	 * all of them in declaration order.
	 */
	public enum ProductAttribute implements Comet3Attribute {
        ID {
            @Override
            public String getName() {
                return "ID";
            }

            @Override
            public String getDefault() {
                return "0";
            }
        },
        ID2 {
            @Override
            public String getName() {
                return "ID2";
            }

            @Override
            public String getDefault() {
                return "0";
            }
        },
        ID3 {
            @Override
            public String getName() {
                return "ID3";
            }

            @Override
            public String getDefault() {
                return "0";
            }
        },
        /**
         * Defaults to "3"; getClassId parses this text as an int.
         */
        CLASSID {
            @Override
            public String getName() {
                return "CLASSID";
            }

            @Override
            public String getDefault() {
                return "3";
            }
        },
        /**
         * Stored under the name "ICONDID" rather than the constant's name, so anything looking
         * this attribute up by name must use that string.
         */
        ICONID {
            @Override
            public String getName() {
                return "ICONDID";
            }

            @Override
            public String getDefault() {
                return "2020";
            }
        },
        /**
         * COLUMN1 and COLUMN2 default to the text UNKNOWN instead of an empty string; COLUMN1 also
         * backs getContent and setContent.
         */
        COLUMN1 {
            @Override
            public String getName() {
                return "COLUMN1";
            }

            @Override
            public String getDefault() {
                return "UNKNOWN";
            }
        },
        COLUMN2 {
            @Override
            public String getName() {
                return "COLUMN2";
            }

            @Override
            public String getDefault() {
                return "UNKNOWN";
            }
        },
        FORCEDELETE {
            @Override
            public String getName() {
                return "FORCEDELETE";
            }

            @Override
            public String getDefault() {
                return "0";
            }
        },
        /**
         * Stored under the name "PANELSTATEMENTID". It holds "55" or "0" when written by
         * setHasChildren, or a script id when written by setHierarchy.
         */
        HASCHILDREN {
            @Override
            public String getName() {
                return "PANELSTATEMENTID";
            }

            @Override
            public String getDefault() {
                return "0";
            }
        },
        DOCID {
            @Override
            public String getName() {
                return "DOCID";
            }

            @Override
            public String getDefault() {
                return "0";
            }
        },
        MASTERPAGE {
            @Override
            public String getName() {
                return "MASTERPAGE";
            }

            @Override
            public String getDefault() {
                return "";
            }
        },
        /**
         * Still returned by getAttributes despite the Obsolete marker; RESERVED_GRIDELEMENTNAME
         * also holds the wrapped icon URL written by setIconUrl.
         */
        @Obsolete(reason="In Comet3 page templates are used rather than grids")
        RESERVED_GRIDNAME {
            @Override
            public String getName() {
                return "RESERVED_GRIDNAME";
            }

            @Override
            public String getDefault() {
                return "";
            }
        },
        @Obsolete(reason="In Comet3 page templates are used rather than grids")
        RESERVED_GRIDELEMENTNAME {
            @Override
            public String getName() {
                return "RESERVED_GRIDELEMENTNAME";
            }

            @Override
            public String getDefault() {
                return "";
            }
        },
        /**
         * Read and written by both the gridId accessors and the pageTemplateId accessors, so
         * setting either one changes the other.
         */
        PAGETEMPLATEID {
            @Override
            public String getName() {
                return "PAGETEMPLATEID";
            }

            @Override
            public String getDefault() {
                return "0";
            }
        },
        GRIDELEMENTID {
            @Override
            public String getName() {
                return "GRIDELEMENTID";
            }

            @Override
            public String getDefault() {
                return "0";
            }
        },
        /**
         * Stored under the name "PAGEITEMDID" rather than the constant's name.
         */
        PAGEITEMID {
            @Override
            public String getName() {
                return "PAGEITEMDID";
            }

            @Override
            public String getDefault() {
                return "0";
            }
        },
        STRINGID {
            @Override
            public String getName() {
                return "STRINGID";
            }

            @Override
            public String getDefault() {
                return "";
            }
        },
        PRERULEID {
            @Override
            public String getName() {
                return "PRERULEID";
            }

            @Override
            public String getDefault() {
                return "";
            }
        },
        POSTRULEID {
            @Override
            public String getName() {
                return "POSTRULEID";
            }

            @Override
            public String getDefault() {
                return "";
            }
        },
        DOCUMENTPOSITION {
            @Override
            public String getName() {
                return "DOCUMENTPOSITION";
            }

            @Override
            public String getDefault() {
                return "0";
            }
        },
        /**
         * Defaults to the text "false", while FORCEDELETE defaults to "0"; both are read with
         * TypeCastUtils.booleanValue.
         */
        TODELETE {
            @Override
            public String getName() {
                return "TODELETE";
            }

            @Override
            public String getDefault() {
                return "false";
            }
        },
        START {
            @Override
            public String getName() {
                return "START";
            }

            @Override
            public String getDefault() {
                return "";
            }
        },
        END {
            @Override
            public String getName() {
                return "END";
            }

            @Override
            public String getDefault() {
                return "";
            }
        },
        /**
         * Defaults to "0", which productTypeFromString maps to ProductType.NORMAL.
         */
        TYPE {
            @Override
            public String getName() {
                return "TYPE";
            }

            @Override
            public String getDefault() {
                return "0";
            }
        },
        TAGID1 {
            @Override
            public String getName() {
                return "TAGID1";
            }

            @Override
            public String getDefault() {
                return "0";
            }
        },
        TAGID2 {
            @Override
            public String getName() {
                return "TAGID2";
            }

            @Override
            public String getDefault() {
                return "0";
            }
        },
        /**
         * Defaults to "1", which pageTypeFromString maps to PageType.DEFAULTPAGE.
         */
        PAGETYPE {
            @Override
            public String getName() {
                return "PAGETYPE";
            }

            @Override
            public String getDefault() {
                return "1";
            }
        },
        PRERULEPARAMS {
            @Override
            public String getName() {
                return "PRERULEPARAMS";
            }

            @Override
            public String getDefault() {
                return "";
            }
        },
        POSTRULEPARAMS {
            @Override
            public String getName() {
                return "POSTRULEPARAMS";
            }

            @Override
            public String getDefault() {
                return "";
            }
        },
        ADPARAMS {
            @Override
            public String getName() {
                return "ADPARAMS";
            }

            @Override
            public String getDefault() {
                return "";
            }
        },
        SNIPPETATTRIBUTE {
            @Override
            public String getName() {
                return "SNIPPETATTRIBUTE";
            }

            @Override
            public String getDefault() {
                return "";
            }
        },
    }

    /**
     * Returns a new array of all ProductAttribute constants on each call, including the obsolete
     * ones.
     */
    @Override
    public Comet3Attribute[] getAttributes() {
        return ProductAttribute.values();
    }

    /**
     * XmlEnumValue sets each constant's XML text, and xmlValue holds the same number, so the
     * stored attribute text matches the XML form; for example, MOVED is "2" in both.
     */
    @XmlEnum
    public enum ProductType {
        @XmlEnumValue("0")
        NORMAL(0),
        @XmlEnumValue("1")
        NEW(1),
        @XmlEnumValue("2")
        MOVED(2),
        @XmlEnumValue("3")
        REMOVED(3),
        @XmlEnumValue("4")
        PAGETEMPLATE(4);

        /**
         * Numeric code that productTypeAsString turns into text and that productTypeFromString
         * compares against.
         */
        int xmlValue;

        private ProductType(int xmlValue) {
            this.xmlValue = xmlValue;
        }

        public int getXmlValue() {
            return xmlValue;
        }
    }

    /**
     * Same pattern as ProductType: the XML text and xmlValue agree, for example RIGHTPAGE is "2".
     */
    @XmlEnum
    public enum PageType {
        @XmlEnumValue("0")
        LEFTPAGE(0),
        @XmlEnumValue("1")
        DEFAULTPAGE(1),
        @XmlEnumValue("2")
        RIGHTPAGE(2);

        int xmlValue;

        private PageType(int xmlValue) {
            this.xmlValue = xmlValue;
        }

        public int getXmlValue() {
            return xmlValue;
        }
    }


    /**
     * Parses the stored ID text to an int; the setter writes the int back as decimal text.
     */
    @XmlElement(name = "id")
	public int getId()
	{
		return TypeCastUtils.intValue(get(ProductAttribute.ID));
	}

	public void setId(int id)
	{
		this.set(ProductAttribute.ID, TypeCastUtils.stringValue(id));
	}

    @XmlElement(name="id2")
    public int getId2()
    {
        return TypeCastUtils.intValue(get(ProductAttribute.ID2));
    }

    public void setId2(int id2)
    {
        this.set(ProductAttribute.ID2, TypeCastUtils.stringValue(id2));
    }

    @XmlElement(name="id3")
    public int getId3()
    {
        return TypeCastUtils.intValue(get(ProductAttribute.ID3));
    }

    public void setId3(int id3)
    {
        this.set(ProductAttribute.ID3, TypeCastUtils.stringValue(id3));
    }

    /**
     * Neither this setter nor getIconId carries XmlElement, so the icon id never appears in the
     * XML.
     */
    public void setIconId(int iconId)
    {
    	this.set(ProductAttribute.ICONID, TypeCastUtils.stringValue(iconId));
    }

    public int getIconId()
    {
    	return TypeCastUtils.intValue(get(ProductAttribute.ICONID));
    }

    @XmlElement(name="classId")
    public int getClassId()
    {
    	return TypeCastUtils.intValue(get(ProductAttribute.CLASSID));
    }

    public void setClassId(int classId)
    {
    	this.set(ProductAttribute.CLASSID, TypeCastUtils.stringValue(classId));
    }

    @XmlElement(name="column1")
	public String getColumn1()
	{
		return get(ProductAttribute.COLUMN1);
	}

	public void setColumn1(String column1)
	{
		this.set(ProductAttribute.COLUMN1, column1);
	}

    @XmlElement(name="column2")
    public String getColumn2()
	{
		return get(ProductAttribute.COLUMN2);
	}

	public void setColumn2(String column2)
	{
		this.set(ProductAttribute.COLUMN2, column2);
	}

    /**
     * Converts the stored text with TypeCastUtils.booleanValue; setForceDelete stores the boolean
     * through stringValue.
     */
    @XmlElement(name="forceDelete")
    public boolean getForceDelete()
	{
		return TypeCastUtils.booleanValue(get(ProductAttribute.FORCEDELETE));
	}

	public void setForceDelete(boolean forceDelete)
	{
		this.set(ProductAttribute.FORCEDELETE, TypeCastUtils.stringValue(forceDelete));
	}

	/**
	 * Returns true only when the stored HASCHILDREN text equals "55". Null, "0" and any other text
	 * give false, including a script id written by setHierarchy unless it renders as "55".
	 * XmlTransient keeps this property out of the XML.
	 */
	@XmlTransient
	public boolean getHasChildren()
	{
        String panelStatementId = get(ProductAttribute.HASCHILDREN);
		return panelStatementId != null && panelStatementId.equals("55");
	}

	/**
	 * Writes "55" for true and "0" for false, so getHasChildren returns the boolean that was set.
	 */
	public void setHasChildren(boolean hasChildren)
	{
		String panelStatementId = hasChildren?"55":"0";
		set(ProductAttribute.HASCHILDREN, panelStatementId);
	}

    /**
     * BUCKET stores the PRODUCT_TREE script id and every other Hierarchy value stores the
     * PLANNING_TREE script id; concatenating with "" turns the id into decimal text. A null type
     * throws NullPointerException at the equals call.
     */
    @XmlTransient
    public void setHierarchy(CometFindStatement.Hierarchy type) {
        if (type.equals(CometFindStatement.Hierarchy.BUCKET)) {
            set(ProductAttribute.HASCHILDREN, Statement.StatementDescriptor.PRODUCT_TREE.getScriptId() + "");
        } else {
            set(ProductAttribute.HASCHILDREN, Statement.StatementDescriptor.PLANNING_TREE.getScriptId() + "");
        }
    }

    /**
     * Returns the DOCID text as is, even though its default is the numeric text "0".
     */
    @XmlElement(name="docId")
	public String getDocid()
	{
		return get(ProductAttribute.DOCID);
	}

	public void setDocid(String docid)
	{
		this.set(ProductAttribute.DOCID, docid);
	}

    @XmlElement(name="masterPage")
    public String getMasterPage()
	{
		return get(ProductAttribute.MASTERPAGE);
	}

	public void setMasterPage(String masterPage)
	{
		this.set(ProductAttribute.MASTERPAGE, masterPage);
	}

    /**
     * Reads RESERVED_GRIDNAME, which has no other accessor.
     */
    @XmlElement(name="gridName")
    @Obsolete(reason="In Comet3 page templates are used rather than grids")
    public String getGridName()
	{
		return get(ProductAttribute.RESERVED_GRIDNAME);
	}

    @Obsolete(reason="In Comet3 page templates are used rather than grids")
    public void setGridName(String gridName)
	{
		this.set(ProductAttribute.RESERVED_GRIDNAME, gridName);
	}

    @XmlElement(name="gridElementName")
    @Obsolete(reason="In Comet3 page templates are used rather than grids")
    public String getGridElementName()
	{
		return get(ProductAttribute.RESERVED_GRIDELEMENTNAME);
	}

    @Obsolete(reason="In Comet3 page templates are used rather than grids")
    public void setGridElementName(String gridElementName)
	{
		this.set(ProductAttribute.RESERVED_GRIDELEMENTNAME, gridElementName);
	}

    /**
     * Wraps the URL before storing it; for example, a.png is stored as SOAPICON : "a.png" in the
     * grid element name attribute.
     */
    public void setIconUrl(String iconUrl) {
        setGridElementName("SOAPICON : \"" + iconUrl +"\"");
    }

    /**
     * Returns the whole stored text, not just the URL, so after setIconUrl("a.png") this returns
     * SOAPICON : "a.png".
     */
    public String getIconUrl() {
        return getGridElementName();
    }

    /**
     * Reads PAGETEMPLATEID, the same attribute as getPageTemplateId, so the gridId and
     * pageTemplateId XML elements always carry the same number.
     */
    @XmlElement(name="gridId")
    @Obsolete(reason="In Comet3 page templates are used rather than grids")
    public int getGridId()
	{
		return TypeCastUtils.intValue(get(ProductAttribute.PAGETEMPLATEID));
	}

    @Obsolete(reason="In Comet3 page templates are used rather than grids")
    public void setGridId(int gridId)
	{
		this.set(ProductAttribute.PAGETEMPLATEID, TypeCastUtils.stringValue(gridId));
	}

    /**
     * GRIDELEMENTID is a separate attribute from RESERVED_GRIDELEMENTNAME, so the icon URL does
     * not affect this value.
     */
    @XmlElement(name="gridElementId")
    public int getGridElementId()
	{
		return TypeCastUtils.intValue(get(ProductAttribute.GRIDELEMENTID));
	}

    @Obsolete(reason="In Comet3 page templates are used rather than grids")
    public void setGridElementId(int gridElementId)
	{
		this.set(ProductAttribute.GRIDELEMENTID, TypeCastUtils.stringValue(gridElementId));
	}

    /**
     * The XmlElement annotation sits on the setter, and JAXB treats setPageTemplateId and
     * getPageTemplateId as one property.
     */
    @XmlElement(name="pageTemplateId")
    public void setPageTemplateId(int pageTemplateId) {
        this.set(ProductAttribute.PAGETEMPLATEID, TypeCastUtils.stringValue(pageTemplateId));
    }

    public int getPageTemplateId() {
        return TypeCastUtils.intValue(get(ProductAttribute.PAGETEMPLATEID));
    }

    @XmlElement(name="pageItemId")
    public int getPageItemId()
	{
		return TypeCastUtils.intValue(get(ProductAttribute.PAGEITEMID));
	}

    public void setPageItemId(int pageItemId)
	{
		this.set(ProductAttribute.PAGEITEMID, TypeCastUtils.stringValue(pageItemId));
	}

    @XmlElement(name="stringId")
    public String getStringId()
	{
		return get(ProductAttribute.STRINGID);
	}

	public void setStringId(String stringId)
	{
		this.set(ProductAttribute.STRINGID, stringId);
	}

	/**
	 * Returns column1, and XmlTransient stops the same value from being written to the XML a
	 * second time under another element.
	 */
	@Override
	@XmlTransient
	public String getContent() {
		return getColumn1();
	}

	/**
	 * Writes through to column1, replacing the UNKNOWN default.
	 */
	@Override
	public void setContent(String content) {
		setColumn1(content);
	}

    /**
     * PRERULEID and POSTRULEID default to empty text but are exposed as ints; the setters write
     * them as decimal text.
     */
    @XmlElement(name="preRuleId")
    public int getPreRuleId()
	{
		return TypeCastUtils.intValue(get(ProductAttribute.PRERULEID));
	}

    public void setPreRuleId(int preRuleId)
	{
		this.set(ProductAttribute.PRERULEID, TypeCastUtils.stringValue(preRuleId));
	}

    @XmlElement(name="postRuleId")
    public int getPostRuleId()
	{
		return TypeCastUtils.intValue(get(ProductAttribute.POSTRULEID));
	}

    public void setPostRuleId(int postRuleId)
	{
		this.set(ProductAttribute.POSTRULEID, TypeCastUtils.stringValue(postRuleId));
	}

    @XmlElement(name="documentPosition")
    public int getDocumentPosition()
	{
		return TypeCastUtils.intValue(get(ProductAttribute.DOCUMENTPOSITION));
	}

	public void setDocumentPosition(int documentPosition)
	{
		this.set(ProductAttribute.DOCUMENTPOSITION, TypeCastUtils.stringValue(documentPosition));
	}

    /**
     * Parses TODELETE with TypeCastUtils.booleanValue; the setter writes the boolean back through
     * stringValue.
     */
    @XmlElement(name="toDelete")
    public boolean isToDelete()
	{
		return TypeCastUtils.booleanValue(get(ProductAttribute.TODELETE));
	}

    public void setToDelete(boolean toDelete)
	{
		this.set(ProductAttribute.TODELETE, TypeCastUtils.stringValue(toDelete));
	}

    /**
     * START and END are stored as text and parsed to an int on each read.
     */
    @XmlElement(name="start")
    public int getStart()
	{
		return TypeCastUtils.intValue(get(ProductAttribute.START));
	}

    public void setStart(int start)
	{
		this.set(ProductAttribute.START, TypeCastUtils.stringValue(start));
	}

    @XmlElement(name="end")
    public int getEnd()
	{
		return TypeCastUtils.intValue(get(ProductAttribute.END));
	}

    public void setEnd(int end)
	{
		this.set(ProductAttribute.END, TypeCastUtils.stringValue(end));
	}

    /**
     * Produces the numeric text for a type, for example "3" for REMOVED; a null type throws
     * NullPointerException, so setType(null) fails instead of clearing the attribute.
     */
    private static String productTypeAsString(ProductType type)
	{
		return type.getXmlValue()+"";
	}

    /**
     * Scans the constants in order and returns the first whose code text equals id, for example
     * "4" gives PAGETEMPLATE. Null, empty or unmatched text such as "5" returns null.
     */
    private static ProductType productTypeFromString(String id)
	{
		for(ProductType t : ProductType.values())
            if (id != null && id.equals(t.getXmlValue()+""))
                return t;
		return null;
	}

    /**
     * Can return null when the stored text matches no ProductType code.
     */
    @XmlElement(name="type")
	public ProductType getType()
	{
		return productTypeFromString(get(ProductAttribute.TYPE));
	}

	public void setType(ProductType type)
	{
		this.set(ProductAttribute.TYPE, productTypeAsString(type));
	}

    @XmlElement(name="tagId1")
	public int getTagId1()
	{
		return TypeCastUtils.intValue(get(ProductAttribute.TAGID1));
	}

	public void setTagId1(int tagId1)
	{
		this.set(ProductAttribute.TAGID1, TypeCastUtils.stringValue(tagId1));
	}

    @XmlElement(name="tagId2")
    public int getTagId2()
	{
		return TypeCastUtils.intValue(get(ProductAttribute.TAGID2));
	}

	public void setTagId2(int tagId2)
	{
		this.set(ProductAttribute.TAGID2, TypeCastUtils.stringValue(tagId2));
	}

    /**
     * Produces the numeric text for a page type, for example "0" for LEFTPAGE; a null argument
     * throws NullPointerException.
     */
    private static String pageTypeAsString(PageType type)
	{
		return type.getXmlValue()+"";
	}

    /**
     * Same scan as productTypeFromString; with the default "1" it returns DEFAULTPAGE, and it
     * returns null for null or unmatched text.
     */
    private static PageType pageTypeFromString(String id)
	{
		for(PageType t : PageType.values())
            if (id != null && id.equals(t.getXmlValue() + ""))
                return t;
		return null;
	}

    /**
     * Can return null when the stored text matches no PageType code.
     */
    @XmlElement(name="pageType")
	public PageType getPageType()
	{
		return pageTypeFromString(get(ProductAttribute.PAGETYPE));
	}

	public void setPageType(PageType pageType)
	{
		this.set(ProductAttribute.PAGETYPE, pageTypeAsString(pageType));
	}

    /**
     * The rule parameter attributes are kept as raw text with no conversion in either direction.
     */
    @XmlElement(name="preRuleParams")
    public String getPreRuleParams()
	{
		return get(ProductAttribute.PRERULEPARAMS);
	}

	public void setPreRuleParams(String preRuleParams)
	{
		this.set(ProductAttribute.PRERULEPARAMS, preRuleParams);
	}

    @XmlElement(name="postRuleParams")
    public String getPostRuleParams()
	{
		return get(ProductAttribute.POSTRULEPARAMS);
	}

	public void setPostRuleParams(String postRuleParams)
	{
		this.set(ProductAttribute.POSTRULEPARAMS, postRuleParams);
	}

	/**
	 * ADPARAMS is stored and returned as raw text, defaulting to an empty string.
	 */
	@XmlElement(name="adParams")
	public String getAdParams() {
		return get(ProductAttribute.ADPARAMS);
	}

	public void setAdParams(String adParams) {
		set(ProductAttribute.ADPARAMS, adParams);
	}

    /**
     * SNIPPETATTRIBUTE is passed through unchanged and defaults to an empty string.
     */
    @XmlElement(name="snippetAttribute")
    public String getSnippetAttribute() {
        return get(ProductAttribute.SNIPPETATTRIBUTE);
    }

    public void setSnippetAttribute(String snippetAttribute) {
        set(ProductAttribute.SNIPPETATTRIBUTE, snippetAttribute);
    }
}
