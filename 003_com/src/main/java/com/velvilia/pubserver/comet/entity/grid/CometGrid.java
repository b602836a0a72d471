package com.velvilia.pubserver.comet.entity.grid;

import com.velvilia.pubserver.comet.config.CometDescription;
import com.velvilia.pubserver.comet.config.CometReference;
import com.velvilia.pubserver.comet.config.CometTypeConstraints;
import com.velvilia.pubserver.comet.entity.CometEntity;
import com.velvilia.pubserver.comet.exception.CometException;
import com.velvilia.pubserver.config.PluginConfigDependencyRestriction;

import java.util.ArrayList;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;

/**
 * Represents a Comet grid
 */
@XmlType(name = "cometGrid", propOrder = {
	"id",
	"name",
	"masterdocId",
	"description",
	"xpos",
	"ypos",
	"xsize",
	"ysize",
	"typeId",
	"domainId",
	"spread",
	"elements"
})
@XmlRootElement(name = "grid")
public class CometGrid extends CometEntity {

	/** for serialization */
	private static final long serialVersionUID = 2413908757134609707L;

	/**
	 * Declaration of an grid element
	 */
	@XmlType(name = "element", propOrder = {"id", "name", "xpos", "ypos", "xsize", "ysize"})
	@XmlRootElement(name = "element")
	@CometTypeConstraints(calculateIds = false)
	public static class Element extends CometEntity {

		/** for serialization */
		private static final long serialVersionUID = 5922326415139802628L;

		/** specifies the elements name */
		private String name = "";

		/** specifies the x-position of the element */
		private Double xpos = null;

		/** specifies the y-position of the element */
		private Double ypos = null;

		/** specifies the width of the element */
		private Double xsize = null;

		/** specifies the height of the element */
		private Double ysize = null;

		/** Default constructor */
		public Element() {
			// Elements pass 0 to the base constructor and are marked with calculateIds = false, so
			// any id they carry has to be set explicitly.
			super(0);
		}

		/**
		 * Returns the name
		 *
		 * @return name
		 */
		public String getName() {
			return name;
		}

		/**
		 * Returns the x position
		 *
		 * @return x position
		 */
		public Double getXpos() {
			return xpos;
		}

		/**
		 * Returns the x size
		 *
		 * @return x size
		 */
		public Double getXsize() {
			return xsize;
		}

		/**
		 * Returns the y position
		 *
		 * @return y position
		 */
		public Double getYpos() {
			return ypos;
		}

		/**
		 * Returns the y size
		 *
		 * @return y size
		 */
		public Double getYsize() {
			return ysize;
		}

		/**
		 * Sets the name
		 *
		 * @param name
		 *            name to set
		 */
		public void setName(String name) {
			this.name = name;
		}

		/**
		 * Sets the x position
		 *
		 * @param xpos
		 *            x position to set
		 */
		public void setXpos(Double xpos) {
			this.xpos = xpos;
		}

		/**
		 * Sets the x size
		 *
		 * @param xsize
		 *            x size to set
		 */
		public void setXsize(Double xsize) {
			this.xsize = xsize;
		}

		/**
		 * Sets the y position
		 *
		 * @param ypos
		 *            y position to set
		 */
		public void setYpos(Double ypos) {
			this.ypos = ypos;
		}

		/**
		 * Sets the y size
		 *
		 * @param ysize
		 *            y size to set
		 */
		public void setYsize(Double ysize) {
			this.ysize = ysize;
		}

	}

	/**
	 * A list of grid {@link Element Elements}
	 */
	@XmlSeeAlso(value = Element.class)
	public static class Elements extends ArrayList<Element> {

		/** for serialization */
		private static final long serialVersionUID = 5922326415139802628L;

		/**
		 * Returns itself
		 *
		 * @return itself
		 */
		public Elements getElement() {
			// JAXB reaches the list contents through this property. Returning the list itself
			// means that whatever is unmarshalled through setElement ends up in this same list.
			return this;
		}

		/**
		 * Replaces the content of this list with the content of the given
		 * list
		 *
		 * @param element
		 *            list to use as element for this object
		 */
		public void setElement(Elements element) {
			// This delegates to setList, which copies the contents across. The list object itself
			// stays the same instance and is not replaced.
			setList(element);
		}

		/**
		 * Replaces the content of this list with the content of the given
		 * list, unless the given list is this list
		 *
		 * @param list
		 *            Element list to take on
		 */
		private void setList(Elements list) {
			// Without this identity check, a list handed back to itself would be cleared before
			// addAll ran, and every element would be lost. A null argument makes addAll throw, but
			// only after clear has already emptied this list.
			if (this != list) {
				clear();
				addAll(list);
			}
		}

	}

	/**
	 * Grids edge spread
	 */
	@XmlType(name = "gridSpread", propOrder = {"position", "leftItem", "middleItem", "rightItem"})
	@XmlRootElement(name = "spread")
	@CometTypeConstraints(calculateIds = false)
	public static class Spread extends CometEntity {

		/** for serialization */
		private static final long serialVersionUID = 5922326415139802628L;

		/** specifies the grid elements position */
		private String position = "";

		/** specifies the grid elements left item */
		private Integer leftItem = 0;

		/** specifies the grid elements middle item */
		private Integer middleItem = 0;

		/** specifies the grid elements right item */
		private Integer rightItem = 0;

		/**
		 * Default constructor
		 */
		public Spread() {
			// The id of a Spread defaults to 0, and calculateIds = false applies here as well. Use
			// the five-argument constructor to supply a real id.
			super(0);
		}

		/**
		 * Constructor with parameters
		 *
		 * @param id
		 *            grid elements id
		 * @param position
		 *            grid elements position
		 * @param leftitem
		 *            grid elements left item
		 * @param middleitem
		 *            grid elements middle item
		 * @param rightitem
		 *            grid elements right item
		 */
		public Spread(int id, String position, int leftitem, int middleitem, int rightitem) {
			// The int arguments are boxed into the Integer fields, so a Spread built this way
			// never holds a null item. The setters, by contrast, do accept null.
			super(id);
			this.position = position;
			leftItem = leftitem;
			middleItem = middleitem;
			rightItem = rightitem;
		}

		/**
		 * Returns the left item
		 *
		 * @return left item
		 */
		public Integer getLeftItem() {
			return leftItem;
		}

		/**
		 * Returns the middle item
		 *
		 * @return middle item
		 */
		public Integer getMiddleItem() {
			return middleItem;
		}

		/**
		 * Returns the position
		 *
		 * @return position
		 */
		public String getPosition() {
			return position;
		}

		/**
		 * Returns the right item
		 *
		 * @return right item
		 */
		public Integer getRightItem() {
			return rightItem;
		}

		/**
		 * Sets the left item
		 *
		 * @param leftItem
		 *            left item to set
		 */
		public void setLeftItem(Integer leftItem) {
			this.leftItem = leftItem;
		}

		/**
		 * Sets the middle item
		 *
		 * @param middleItem
		 *            middle item to set
		 */
		public void setMiddleItem(Integer middleItem) {
			this.middleItem = middleItem;
		}

		/**
		 * Sets the position
		 *
		 * @param position
		 *            position to set
		 */
		public void setPosition(String position) {
			this.position = position;
		}

		/**
		 * Sets the right item
		 *
		 * @param rightItem
		 *            right item to set
		 */
		public void setRightItem(Integer rightItem) {
			this.rightItem = rightItem;
		}

	}

	/** specifies the grids name */
	private String name = "";

	/** specifies the id of the masterdoc */
	private String masterdocId = "";

	/** specifies the grids description */
	private String description = "";

	/** specifies the x-position of the grid */
	private Double xpos = null;

	/** specifies the y-position of the grid */
	private Double ypos = null;

	/** specifies the width of the grid */
	private Double xsize = null;

	/** specifies the height of the grid */
	private Double ysize = null;

	/*
	 * {@link PluginConfigDependencyRestriction#SIBLING} reference to the type
	 * of this grid
	 */
	@CometReference(targetClass = CometGridType.class, idFieldName = "typeId", restriction = PluginConfigDependencyRestriction.SIBLING)
	private CometGridType type;

	/** specifies the grid type ID */
	private Integer typeId = null;

	/** specifies the grid domain id */
	private Integer domainId;

	/** specifies the {@link Spread grid spread} */
	private Spread spread = null;

	/** the elements of this grid */
	private Elements elements = new Elements();

	/** Default constructor */
	public CometGrid() {
		// A new grid begins with id 0, an empty element list, a null spread and a null typeId. The
		// repository filename is built from the id, so the id should be set before the grid is
		// stored.
		super(0);
	}

	/**
	 * Returns the description
	 *
	 * @return description
	 */
	@CometDescription
	public String getDescription() {
		return description;
	}

	/**
	 * Returns the domain ID
	 *
	 * @return domain ID
	 */
	public Integer getDomainId() {
		return domainId;
	}

	/**
	 * Returns the entries of this grid
	 *
	 * @return elements of this grid
	 */
	@XmlElementWrapper(name = "elements")
	@XmlElement(name = "element", nillable = true)
	public Elements getElements() {
		// The XML wraps the entries as elements/element. When setElements has been passed null,
		// this returns null.
		return elements;
	}

	/**
	 * Returns the masterdoc ID
	 *
	 * @return masterdoc ID
	 */
	@XmlElement(name = "masterdocid")
	public String getMasterdocId() {
		return masterdocId;
	}

	/**
	 * Returns the name
	 *
	 * @return name
	 */
	public String getName() {
		return name;
	}

	/**
	 * Returns the repository filename
	 *
	 */
	@Override
	public String getRepositoryFilename() throws CometException {
		// The file name is the entity id followed by ".xml", so an id of 42 gives "42.xml". Grids
		// that share an id will map to the same file.
		return getId() + ".xml";
	}

	/**
	 * Returns the repository path
	 */
	@Override
	public String getRepositoryPath() throws CometException {
		// Grid types, binaries and previews live in subfolders beneath this path, so it has to
		// stay a prefix of theirs.
		return "grid/";
	}

	/**
	 * Returns the spread
	 *
	 * @return spread
	 */
	@XmlElement(nillable = true)
	public Spread getSpread() {
		return spread;
	}

	/**
	 * Returns the type
	 *
	 * @return type
	 */
	@XmlTransient
	public CometGridType getType() {
		// The type object is excluded from the XML. Only typeId is written, and the CometReference
		// annotation on the field names typeId as the field that carries the reference.
		return type;
	}

	/**
	 * Returns the type ID
	 *
	 * @return type ID
	 */
	@XmlElement(nillable = true)
	public Integer getTypeId() {
		return typeId;
	}

	/**
	 * Returns the x position
	 *
	 * @return x position
	 */
	public Double getXpos() {
		return xpos;
	}

	/**
	 * Returns the x size
	 *
	 * @return x size
	 */
	public Double getXsize() {
		return xsize;
	}

	/**
	 * Returns the y position
	 *
	 * @return y position
	 */
	public Double getYpos() {
		return ypos;
	}

	/**
	 * Returns the y size
	 *
	 * @return y size
	 */
	public Double getYsize() {
		return ysize;
	}

	/**
	 * Sets the description
	 *
	 * @param description
	 *            description to set
	 */
	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * Sets the domain ID
	 *
	 * @param domainId
	 *            domain ID to set
	 */
	public void setDomainId(Integer domainId) {
		this.domainId = domainId;
	}

	/**
	 * Sets the entries of this grid
	 *
	 * @param elements
	 *            elements to set
	 */
	public void setElements(Elements elements) {
		// This replaces the list reference itself without copying. The caller keeps sharing the
		// list it passed in, and null is stored as given.
		this.elements = elements;
	}

	/**
	 * Sets the masterdoc ID
	 *
	 * @param masterdocId
	 *            masterdoc ID to set
	 */
	public void setMasterdocId(String masterdocId) {
		this.masterdocId = masterdocId;
	}

	/**
	 * Sets the name
	 *
	 * @param name
	 *            name to set
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Sets the spread
	 *
	 * @param spread
	 *            spread to set
	 */
	public void setSpread(Spread spread) {
		this.spread = spread;
	}

	/**
	 * Sets the type
	 *
	 * @param type
	 *            type to set
	 */
	public void setType(CometGridType type) {
		// Setting the type does not update typeId, and setting typeId does not update the type, so
		// keep the two consistent yourself.
		this.type = type;
	}

	/**
	 * Sets the type ID
	 *
	 * @param typeId
	 *            type ID to set
	 */
	public void setTypeId(Integer typeId) {
		this.typeId = typeId;
	}

	/**
	 * Sets the x position
	 *
	 * @param xpos
	 *            x position to set
	 */
	public void setXpos(Double xpos) {
		this.xpos = xpos;
	}

	/**
	 * Sets the x size
	 *
	 * @param xsize
	 *            x size to set
	 */
	public void setXsize(Double xsize) {
		this.xsize = xsize;
	}

	/**
	 * Sets the y position
	 *
	 * @param ypos
	 *            y position to set
	 */
	public void setYpos(Double ypos) {
		this.ypos = ypos;
	}

	/**
	 * Sets the y size
	 *
	 * @param ysize
	 *            y size to set
	 */
	public void setYsize(Double ysize) {
		this.ysize = ysize;
	}

}
