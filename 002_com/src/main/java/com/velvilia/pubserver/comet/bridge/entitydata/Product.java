/*
 * Product stores every value as a string in the inherited attribute store, keyed by the
 * ProductAttribute constants and read and written through get and set. Typed accessors convert on
 * the way in and out: ints and booleans go through TypeCastUtils, and the two enums go through
 * their numeric XML values. JAXB binds only the members annotated with @XmlElement, so some stored
 * attributes never appear in XML. Some XML properties are aliases for one shared slot, so writing
 * one of them changes the other.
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
 * With XmlAccessType.NONE, JAXB maps only the annotated accessors. Unannotated pairs such as the
 * icon id accessors exist only in the attribute store and are neither marshalled nor unmarshalled.
 */
@XmlType(name = "cscript-product")
@XmlRootElement(name = "product")
@XmlAccessorType(value = XmlAccessType.NONE)
public class Product extends Comet3EntityData {
	/**
	 * Fixed value for Java serialization; changing it makes previously serialized instances
	 * incompatible.
	 */
	private static final long serialVersionUID = 4948998440155997171L;

	/**
	 * Each constant supplies the key its value is stored under (getName) and the string used when
	 * nothing is set (getDefault). The key does not always match the constant name: ICONID uses
	 * "ICONDID", HASCHILDREN uses "PANELSTATEMENTID" and PAGEITEMID uses "PAGEITEMDID". Editing a
	 * getName string changes the key that both get and set use.
	 */
	public static enum ProductAttribute implements Comet3Attribute {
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
		 * The slot under this constant holds a panel statement id; getHasChildren and setHierarchy
		 * give two different views of it.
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
		 * Obsolete constants still appear in values(), so getAttributes keeps reporting them
		 * alongside the active ones.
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

		/**
		 * The default is an empty string even though getPreRuleId reads this slot as an int,
		 * unlike the numeric attributes that default to "0".
		 */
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
		 * The default here is "false", while FORCEDELETE defaults to "0"; both are read through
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
		 * The default "0" matches ProductType.NORMAL, so a fresh product reports NORMAL from
		 * getType.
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
		 * The default "1" matches PageType.DEFAULTPAGE through pageTypeFromString.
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

	};

	@XmlEnum
	public enum ProductType  {
		@XmlEnumValue("0")NORMAL(0),
		@XmlEnumValue("1")NEW(1),
		@XmlEnumValue("2")MOVED(2),
		@XmlEnumValue("3")REMOVED(3), 
		@XmlEnumValue("4")PAGETEMPLATE(4);
		int xmlValue;
		private ProductType(int xmlValue) {
			this.xmlValue = xmlValue;
		}
		public int getXmlValue() {
			return xmlValue;
		}
	}

	/**
	 * The same rule holds as for ProductType: the annotation string and xmlValue must stay equal
	 * for pageTypeFromString to round-trip.
	 */
	@XmlEnum
	public enum PageType  {
		@XmlEnumValue("0")LEFTPAGE(0),
		@XmlEnumValue("1")DEFAULTPAGE(1),
		@XmlEnumValue("2")RIGHTPAGE(2);
		int xmlValue;
		private PageType(int xmlValue) {
			this.xmlValue = xmlValue;
		}

		public int getXmlValue() {
			return xmlValue;
		}
	}
	
	/**
	 * values() returns a new array on each call, so callers may modify the result without
	 * affecting the enum.
	 */
	@Override
	public Comet3Attribute[] getAttributes() {
		return ProductAttribute.values();
	}

	/**
	 * Every int property follows this pattern: the getter parses the stored string with
	 * TypeCastUtils.intValue and the setter stores TypeCastUtils.stringValue of the int.
	 */
	@XmlElement(name = "id")
	public int getId() {
		return TypeCastUtils.intValue(get(ProductAttribute.ID));
	}
	
	public void setId(int id) {
		set(ProductAttribute.ID, TypeCastUtils.stringValue(id));
	}

	@XmlElement(name = "id2")
	public int getId2() {
		return TypeCastUtils.intValue(get(ProductAttribute.ID2));
	}
	public void setId2(int id2) {
		set(ProductAttribute.ID2, TypeCastUtils.stringValue(id2));
	}
	

	
	@XmlElement(name = "id3")
	public int getId3() {
		return TypeCastUtils.intValue(get(ProductAttribute.ID3));
	}

	public void setId3(int id3) {
		set(ProductAttribute.ID3, TypeCastUtils.stringValue(id3));
	}
	
	@XmlElement(name = "classId")
	public int getClassId() {
		return TypeCastUtils.intValue(get(ProductAttribute.CLASSID));
	}

	public void setIconId(int iconId) {
		set(ProductAttribute.ICONID, TypeCastUtils.stringValue(iconId));
	}
	public int getIconId() {
		return TypeCastUtils.intValue(get(ProductAttribute.ICONID));
	}
	
	public void setClassId(int classId) {
		set(ProductAttribute.CLASSID, TypeCastUtils.stringValue(classId));
	}

	@XmlElement(name = "column1")
	public String getColumn1() {
		return get(ProductAttribute.COLUMN1);
	}
	public void setColumn1(String column1) {
		set(ProductAttribute.COLUMN1, column1);
	}

	@XmlElement(name = "column2")
	public String getColumn2() {
		return get(ProductAttribute.COLUMN2);
	}
	public void setColumn2(String column2) {
		set(ProductAttribute.COLUMN2, column2);
	}

	@XmlElement(name = "forceDelete")
	public boolean getForceDelete() {
		return TypeCastUtils.booleanValue(get(ProductAttribute.FORCEDELETE));
	}
	public void setForceDelete(boolean forceDelete) {
		set(ProductAttribute.FORCEDELETE, TypeCastUtils.stringValue(forceDelete));
	}

	/**
	 * Returns true only when the slot holds exactly "55"; a null or any other value, including the
	 * default "0", gives false.
	 */
	@XmlTransient	
	public boolean getHasChildren() {
		String panelStatementId = get(ProductAttribute.HASCHILDREN);
		return (panelStatementId != null && panelStatementId.equals("55")); 
	}
	public void setHasChildren(boolean hasChildren) {
		// true writes "55" and false writes "0", which is also the attribute's default.
		String panelStatementId = hasChildren ? "55" : "0";
		set(ProductAttribute.HASCHILDREN, panelStatementId);
	}
	
	/**
	 * Writes the script id of the product tree for BUCKET and of the planning tree for any other
	 * value, into the same slot as setHasChildren. A null type throws NullPointerException at
	 * type.equals. Afterwards getHasChildren reports true only if that script id renders as "55".
	 */
	@XmlTransient
	public void setHierarchy(CometFindStatement.Hierarchy type) {
		if (type.equals(CometFindStatement.Hierarchy.BUCKET)) {
			set(ProductAttribute.HASCHILDREN, Statement.StatementDescriptor.PRODUCT_TREE.getScriptId()+"");
		} else {
			set(ProductAttribute.HASCHILDREN, Statement.StatementDescriptor.PLANNING_TREE.getScriptId()+"");
		}
	}

	@XmlElement(name = "docId")
	public String getDocid() {
		return get(ProductAttribute.DOCID);
	}
	public void setDocid(String docid) {
		set(ProductAttribute.DOCID,docid);
	}

	@XmlElement(name = "masterPage")
	public String getMasterPage() {
		return get(ProductAttribute.MASTERPAGE);
	}
	public void setMasterPage(String masterPage) {
		set(ProductAttribute.MASTERPAGE, masterPage);
	}

	@XmlElement(name = "gridName")
	@Obsolete(reason="In Comet3 page templates are used rather than grids")
	public String getGridName() {
		return get(ProductAttribute.RESERVED_GRIDNAME);
	}
	
	@Obsolete(reason="In Comet3 page templates are used rather than grids")
	public void setGridName(String gridName) {
		set(ProductAttribute.RESERVED_GRIDNAME, gridName);
	}

	@XmlElement(name = "gridElementName")
	@Obsolete(reason="In Comet3 page templates are used rather than grids")
	public String getGridElementName() {
		return get(ProductAttribute.RESERVED_GRIDELEMENTNAME);
	}

	@Obsolete(reason="In Comet3 page templates are used rather than grids")
	public void setGridElementName(String gridElementName) {
		set(ProductAttribute.RESERVED_GRIDELEMENTNAME, gridElementName);
	}
	/**
	 * The URL is wrapped before it is stored in the grid element name slot; for example "a.png"
	 * becomes SOAPICON : "a.png" with the quotes included.
	 */
	public void setIconUrl(String iconUrl) {
		setGridElementName("SOAPICON : \""+iconUrl+"\"");
	}
	/**
	 * Returns the whole wrapped string, prefix and quotes included, not the bare URL passed to
	 * setIconUrl.
	 */
	public String getIconUrl() {
		return getGridElementName();
	}

	/**
	 * gridId and pageTemplateId both read and write PAGETEMPLATEID, and both are XML elements, so
	 * the same value is marshalled under two names.
	 */
	@XmlElement(name = "gridId")
	@Obsolete(reason="In Comet3 page templates are used rather than grids")
	public int getGridId() {
		return TypeCastUtils.intValue(get(ProductAttribute.PAGETEMPLATEID));
	}

	@Obsolete(reason="In Comet3 page templates are used rather than grids")
	public void setGridId(int gridId) {
		set(ProductAttribute.PAGETEMPLATEID, TypeCastUtils.stringValue(gridId));
	}

	/**
	 * gridElementId and pageTemplateElementId share GRIDELEMENTID in the same way as the grid and
	 * page template ids.
	 */
	@XmlElement(name = "gridElementId")
	public int getGridElementId() {
		return TypeCastUtils.intValue(get(ProductAttribute.GRIDELEMENTID));
	}

	@Obsolete(reason="In Comet3 page templates are used rather than grids")
	public void setGridElementId(int gridElementId) {
		set(ProductAttribute.GRIDELEMENTID, TypeCastUtils.stringValue(gridElementId));
	}
	
	/**
	 * The annotation sits on the setter; JAXB pairs it with getPageTemplateElementId for
	 * marshalling.
	 */
	@XmlElement(name = "pageTemplateElementId")
	public void setPageTemplateElementId(int pageTemplateElementId) {
		set(ProductAttribute.GRIDELEMENTID, TypeCastUtils.stringValue(pageTemplateElementId));
	}
	
	public int getPageTemplateElementId() {
		return TypeCastUtils.intValue(get(ProductAttribute.GRIDELEMENTID));
	}
	
	
	@XmlElement(name = "pageTemplateId")
	public void setPageTemplateId(int pageTemplateId) {
		set(ProductAttribute.PAGETEMPLATEID, TypeCastUtils.stringValue(pageTemplateId));
	}
	
	public int getPageTemplateId() {
		return TypeCastUtils.intValue(get(ProductAttribute.PAGETEMPLATEID));
	}

	@XmlElement(name = "pageItemId")
	public int getPageItemId() {
		return TypeCastUtils.intValue(get(ProductAttribute.PAGEITEMID));
	}
	public void setPageItemId(int pageItemId) {
		set(ProductAttribute.PAGEITEMID, TypeCastUtils.stringValue(pageItemId));
	}
	
	@XmlElement(name = "stringId")
	public String getStringId() {
		return get(ProductAttribute.STRINGID);
	}
	
	public void setStringId(String stringId) {
		set(ProductAttribute.STRINGID, stringId);
	}

	

	/**
	 * Content is an alias for COLUMN1. Marking it transient keeps the value from being written to
	 * XML a second time beside column1.
	 */
	@Override
	@XmlTransient
	public String getContent() {
		return getColumn1();
	}

	@Override
	public void setContent(String content) {
		setColumn1(content);
	}

	@XmlElement(name = "preRuleId")
	public int getPreRuleId() {
		return TypeCastUtils.intValue(get(Product.ProductAttribute.PRERULEID));
	}

	public void setPreRuleId(int preRuleId) {
		set(Product.ProductAttribute.PRERULEID, TypeCastUtils.stringValue(preRuleId));
	}

	@XmlElement(name = "postRuleId")
	public int getPostRuleId() {
		return TypeCastUtils.intValue(get(Product.ProductAttribute.POSTRULEID));
	}

	public void setPostRuleId(int postRuleId) {
		set(Product.ProductAttribute.POSTRULEID, TypeCastUtils.stringValue(postRuleId));
	}
	
	@XmlElement(name = "documentPosition")
	public int getDocumentPosition() {
		return TypeCastUtils.intValue(get(Product.ProductAttribute.DOCUMENTPOSITION));
	}

	public void setDocumentPosition(int documentPosition) {
		set(Product.ProductAttribute.DOCUMENTPOSITION, TypeCastUtils.stringValue(documentPosition));
	}
	@XmlElement(name = "toDelete")
	public boolean isToDelete() {
		return TypeCastUtils.booleanValue(get(Product.ProductAttribute.TODELETE));
	}

	public void setToDelete(boolean toDelete) {
		set(Product.ProductAttribute.TODELETE, TypeCastUtils.stringValue(toDelete));
	}

	/**
	 * START and END default to an empty string even though both are read as ints.
	 */
	@XmlElement(name = "start")
	public int getStart() {
		return TypeCastUtils.intValue(get(ProductAttribute.START));
		
	}
	
	public void setStart(int start) {
		set(ProductAttribute.START, TypeCastUtils.stringValue(start));
	}
	@XmlElement(name = "end")
	public int getEnd() {
		return TypeCastUtils.intValue(get(ProductAttribute.END));
		
	}
	public void setEnd(int end) {
		set(ProductAttribute.END, TypeCastUtils.stringValue(end));
	}
	
	/**
	 * A null type throws NullPointerException here, so setType(null) fails instead of clearing the
	 * slot.
	 */
	private static String productTypeAsString(ProductType type) {
		return type.getXmlValue() + "";
	}

	/**
	 * Scans the constants in order and returns the first whose numeric value, as a string, equals
	 * id. For example "4" gives PAGETEMPLATE, while "7", "" or null gives null.
	 */
	private static ProductType productTypeFromString(String id) {
		for (ProductType t : ProductType.values()) {
			if (id != null && id.equals(t.getXmlValue() + "")) {
				return t;
			}
		}
		
		return null;
	}
	
	/**
	 * Can return null when the stored string matches no constant.
	 */
	@XmlElement(name = "type")
	public ProductType getType() {
		return productTypeFromString(get(ProductAttribute.TYPE));
	}
	
	public void setType(ProductType type) {
		set(ProductAttribute.TYPE, productTypeAsString(type));
	}

	@XmlElement(name = "tagId1")
	public int getTagId1() {
		return TypeCastUtils.intValue(get(ProductAttribute.TAGID1));
	}

	public void setTagId1(int tagId1) {
		set(ProductAttribute.TAGID1, TypeCastUtils.stringValue(tagId1));
	}
	
	@XmlElement(name = "tagId2")
	public int getTagId2() {
		return TypeCastUtils.intValue(get(ProductAttribute.TAGID2));
	}

	public void setTagId2(int tagId2) {
		set(ProductAttribute.TAGID2, TypeCastUtils.stringValue(tagId2));
	}
	
	
	private static String pageTypeAsString(PageType type) {
		return type.getXmlValue() + "";
	}

	/**
	 * Matches the same way as productTypeFromString: "2" gives RIGHTPAGE, and anything unmatched
	 * or null gives null.
	 */
	private static PageType pageTypeFromString(String id) {
		for (PageType t : PageType.values()) {
			if (id != null && id.equals(t.getXmlValue() + "")) {
				return t;
			}
		}
		
		return null;
	}
	
	@XmlElement(name = "pageType")
	public PageType getPageType() {
		return pageTypeFromString(get(ProductAttribute.PAGETYPE));
	}
	
	public void setPageType(PageType pageType) {
		set(ProductAttribute.PAGETYPE, pageTypeAsString(pageType));
	}


	/**
	 * String properties are stored as given, with no conversion or check.
	 */
	@XmlElement(name = "preRuleParams")
	public String getPreRuleParams() {
		return get(ProductAttribute.PRERULEPARAMS);
	}
	public void setPreRuleParams(String preRuleParams) {
		set(ProductAttribute.PRERULEPARAMS, preRuleParams);
	}

	@XmlElement(name = "postRuleParams")
	public String getPostRuleParams() {
		return get(ProductAttribute.POSTRULEPARAMS);
	}
	public void setPostRuleParams(String postRuleParams) {
		set(ProductAttribute.POSTRULEPARAMS, postRuleParams);
	}

	@XmlElement(name = "adParams")
	public String getAdParams() {
		return get(ProductAttribute.ADPARAMS);
	}
	public void setAdParams(String adParams) {
		set(ProductAttribute.ADPARAMS, adParams);
	}

	@XmlElement(name = "snippetAttribute")
	public String getSnippetAttribute() {
		return get(ProductAttribute.SNIPPETATTRIBUTE);
	}

	public void setSnippetAttribute(String snippetAttribute) {
		set(ProductAttribute.SNIPPETATTRIBUTE, snippetAttribute);
	}

	
}
