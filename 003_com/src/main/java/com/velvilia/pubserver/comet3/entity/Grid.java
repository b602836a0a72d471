package com.velvilia.pubserver.comet3.entity;

import com.velvilia.pubserver.comet.bridge.Comet3CollectionImpl;
import com.velvilia.pubserver.comet.bridge.Comet3Entity;
import com.velvilia.pubserver.comet.bridge.Comet3Reference;
import com.velvilia.pubserver.comet.bridge.util.CompareUtils;
import com.velvilia.pubserver.comet.entity.CometEntity;
import com.velvilia.pubserver.comet.entity.grid.CometGrid;
import com.velvilia.pubserver.comet.entity.grid.CometGridType;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;

/**
 * Data type for representing a Comet3 Grid.
 */
@XmlType(name = "grid", propOrder = { "id", "name", "masterdocId", "description", "xpos", "ypos", "xsize", "ysize",
		"preview", "type", "domain", "spread", "placeholders" })
@XmlRootElement(name = "grid")
@XmlSeeAlso({ Common.Preview.class, Grid.Type.class, Common.Domain.class, Grid.Placeholders.class, Grid.Spread.class })
public class Grid extends Template {

	/**
	 * Serial version UID
	 */
	private static final long serialVersionUID = 2413908757134609707L;

	/**
	 * Grid type
	 */
	@XmlType(name = "type", propOrder = { "id", "name", "direction" })
	@XmlRootElement(name = "type")
	public static class Type extends Comet3Entity {
		private static final long serialVersionUID = 5922326415139802628L;

		/**
		 * Name
		 */
		private String name = "";

		/**
		 * Direction
		 */
		private String direction = "";

		/**
		 * Default constructor for JavaBean usage. Do never use this constructor!
		 */
		public Type() {
			super(0);
		}

		/**
		 * Constructor.
		 * 
		 * @param id
		 *            ID
		 * @param name
		 *            name
		 * @param direction
		 *            direction
		 */
		public Type(int id, String name, String direction) {
			setId(id);
			setName(name);
			setDirection(direction);
		}

		public String getName() {
			return name;
		}

		@Override
		@XmlElement()
		public int getId() {
			return super.getId();
		}

		@Override
		public void setId(int id) {
			super.setId(id);
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getDirection() {
			return direction;
		}

		// The XML default "automatic" is only a schema hint; the Java field still starts as an
		// empty string.
		@XmlElement(required = false, defaultValue = "automatic")
		public void setDirection(String direction) {
			this.direction = direction;
		}

	}

	/**
	 * Placeholder for a comet3 element.
	 */
	@XmlType(name = "placeholder", propOrder = { "id", "name", "xpos", "ypos", "xsize", "ysize" })
	@XmlRootElement(name = "placeholder")
	public static class Placeholder extends Comet3Entity {
		private static final long serialVersionUID = 5922326415139802628L;

		/**
		 * Name
		 */
		private String name = "";

		/**
		 * X position
		 */
		private Double xpos = null;

		/**
		 * Y position
		 */
		private Double ypos = null;

		/**
		 * X size
		 */
		private Double xsize = null;

		/**
		 * Y size
		 */
		private Double ysize = null;

		/**
		 * Default constructor for JavaBean usage. Do never use this constructor!
		 */
		public Placeholder() {
			super(0);
		}

		/**
		 * Constructor.
		 * 
		 * @param item
		 *            item
		 */
		public Placeholder(CometGrid.Element item) {

			// The element's id becomes this placeholder's id; ids are not checked for uniqueness.
			setId(item.getId());
			setName(item.getName());
			setXpos(item.getXpos());
			setXsize(item.getXsize());
			setYpos(item.getYpos());
			setYsize(item.getYsize());

			postprocess();

		}

		/**
		 * Returns <code>name</code>.
		 * 
		 * @return <code>name</code>
		 */
		public String getName() {
			return name;
		}

		/**
		 * Sets value of <code>name</code>.
		 * 
		 * @param name
		 *            name
		 */
		public void setName(String name) {
			this.name = name;
		}

		/**
		 * Returns <code>xpos</code>.
		 * 
		 * @return <code>xpos</code>
		 */
		public Double getXpos() {
			return xpos;
		}

		/**
		 * Sets value of <code>xpos</code>.
		 * 
		 * @param xpos
		 *            xpos
		 */
		public void setXpos(Double xpos) {
			this.xpos = xpos;
		}

		/**
		 * Returns <code>ypos</code>.
		 * 
		 * @return <code>ypos</code>
		 */
		public Double getYpos() {
			return ypos;
		}

		/**
		 * Sets value of <code>ypos</code>.
		 * 
		 * @param ypos
		 *            ypos
		 */
		public void setYpos(Double ypos) {
			this.ypos = ypos;
		}

		/**
		 * Returns <code>xsize</code>.
		 * 
		 * @return <code>xsize</code>
		 */
		public Double getXsize() {
			return xsize;
		}

		/**
		 * Sets value of <code>xsize</code>.
		 * 
		 * @param xsize
		 *            xsize
		 */
		public void setXsize(Double xsize) {
			this.xsize = xsize;
		}

		/**
		 * Returns <code>ysize</code>.
		 * 
		 * @return <code>ysize</code>
		 */
		public Double getYsize() {
			return ysize;
		}

		/**
		 * Sets value of <code>ysize</code>.
		 * 
		 * @param ysize
		 *            ysize
		 */
		public void setYsize(Double ysize) {
			this.ysize = ysize;
		}

		@Override
		@XmlElement()
		public int getId() {
			return super.getId();
		}

		@Override
		public void setId(int id) {
			super.setId(id);
		}

		/**
		 * Transform the place holder into the comet grid element.
		 * 
		 * @return element
		 */
		public CometGrid.Element toGridElement() {
			CometGrid.Element result = new CometGrid.Element();

			result.setId(getId());
			result.setName(name);
			result.setXpos(xpos);
			result.setXsize(xsize);
			result.setYpos(ypos);
			result.setYsize(ysize);

			return result;
		}
		/**
		 * Compares the content of an element with the content of this placeholder.
		 * 
		 * @param element
		 *            element
		 * @return 'true' if content equals, otherwise 'false'
		 */
		public boolean entityEquals(CometGrid.Element element) {
			// Ids are compared first as plain ints; names and the nullable Double geometry are
			// then compared through CompareUtils.
			if (getId() != element.getId())
				return false;
			if (!CompareUtils.isEquivalent(getName(), element.getName())) {
				return false;
			}
			if (!CompareUtils.isEquivalent(getXpos(), element.getXpos())) {
				return false;
			}
			if (!CompareUtils.isEquivalent(getXsize(), element.getXsize())) {
				return false;
			}
			if (!CompareUtils.isEquivalent(getYpos(), element.getYpos())) {
				return false;
			}
			if (!CompareUtils.isEquivalent(getYsize(), element.getYsize())) {
				return false;
			}

			return true;
		}

	}

	/**
	 * Placeholders
	 */
	@XmlSeeAlso(Placeholder.class)
	public static class Placeholders extends Comet3CollectionImpl<Placeholder> {
		private static final long serialVersionUID = 5922326415139802628L;

		/**
		 * Default constructor.
		 */
		public Placeholders() {
			super();
		}

		/**
		 * Access method to placeholders.
		 * 
		 * @return this collection
		 */
		public Placeholders getPlaceholder() {
			// Returns this collection itself, so XML binding sees the placeholders under this
			// property without a separate list.
			return this;
		}

		/**
		 * Access method to placeholders.
		 * 
		 * @param placeholder
		 *            placeholder
		 */
		public void setPlaceholder(Placeholders placeholder) {
			// Replaces the contents with the given collection's entries through setList.
			setList(placeholder);
		}

		/**
		 * Transform the placeholders into grid elements.
		 * 
		 * @return grid elements
		 */
		public CometGrid.Elements toGridElements() {
			CometGrid.Elements result = new CometGrid.Elements();

			for (Placeholder plc : this) {
				result.add(plc.toGridElement());
			}

			return result;
		}

	}

	/**
	 * Grid spread
	 */
	@XmlType(name = "spread", propOrder = { "position", "leftitem", "middleitem", "rightitem" })
	@XmlRootElement(name = "spread")
	public static class Spread extends Comet3Entity {

		private static final long serialVersionUID = 5922326415139802628L;

		/**
		 * Position
		 */
		private String position = "";

		/**
		 * Left item reference
		 */
		@Comet3Reference(comet3Type = Grid.class, cometContainer = CometGrid.class, cometItem = CometGrid.class)
		private int leftitem = 0;

		/**
		 * Middle item reference
		 */
		@Comet3Reference(comet3Type = Grid.class, cometContainer = CometGrid.class, cometItem = CometGrid.class)
		private int middleitem = 0;

		/**
		 * Right item reference
		 */
		@Comet3Reference(comet3Type = Grid.class, cometContainer = CometGrid.class, cometItem = CometGrid.class)
		private int rightitem = 0;

		/**
		 * Default constructor for JavaBean usage. Do never use this constructor!
		 */
		public Spread() {
			super(0);
		}

		/**
		 * Constructor.
		 * 
		 * @param item
		 *            item
		 */
		public Spread(CometGrid.Spread item) {
			super();
			// A null source leaves the default spread: empty position and item references 0.
			if (item == null)
				return;
			setId(item.getId());
			setLeftitem(item.getLeftItem());
			setMiddleitem(item.getMiddleItem());
			setPosition(item.getPosition());
			setRightitem(item.getRightItem());
			postprocess();
		}

		public String getPosition() {
			return position;
		}

		public void setPosition(String position) {
			this.position = position;
		}

		public int getLeftitem() {
			return leftitem;
		}

		public void setLeftitem(int leftitem) {
			this.leftitem = leftitem;
		}

		public int getMiddleitem() {
			return middleitem;
		}

		public void setMiddleitem(int middleitem) {
			this.middleitem = middleitem;
		}

		public int getRightitem() {
			return rightitem;
		}

		public void setRightitem(int rightitem) {
			this.rightitem = rightitem;
		}

		/**
		 * Transform into the comet grid spread.
		 * 
		 * @return spread
		 */
		public CometGrid.Spread toCometGridSpread() {
			// Builds a new CometGrid.Spread from the current values, so later changes here do not
			// affect it.
			return new CometGrid.Spread(getId(), getPosition(), getLeftitem(), getMiddleitem(), getRightitem());
		}

	}

	/**
	 * name
	 */
	private String name = "";

	/**
	 * master document ID
	 */
	private String masterdocId = "";

	/**
	 * Description
	 */
	private String description = "";

	/**
	 * X position
	 */
	private Double xpos = null;

	/**
	 * Y position
	 */
	private Double ypos = null;

	/**
	 * X size
	 */
	private Double xsize = null;

	/**
	 * Y size
	 */
	private Double ysize = null;

	/**
	 * Preview
	 */
	private Common.Preview preview = null;

	/**
	 * Type
	 */
	@Comet3Reference(comet3Type = GridType.class, cometContainer = CometGridType.class, cometItem = CometGridType.class)
	private Type type = null;

	/**
	 * Domain
	 */
	private Common.Domain domain = null;

	/**
	 * Spread
	 */
	private Spread spread = null;

	/**
	 * Placeholders
	 */
	private Placeholders placeholders = new Placeholders();

	/**
	 * Default constructor for JavaBean usage. Do never use this constructor!
	 */
	public Grid() {
		super(0);
	}

	/**
	 * Constructor.
	 * 
	 * @param id id
	 */
	public Grid(int id) {
		super(id);

		// Only this constructor and the CometGrid constructor give a preview; the no-arg
		// constructor leaves it null.
		preview = new Common.Preview("grids/previews/" + getId() + ".gif");
	}

	/**
	 * Constructor.
	 * 
	 * @param id
	 *            id
	 * @param timestamp
	 *            timestamp
	 * @param name
	 *            name
	 * @param masterdocId
	 *            master document Id
	 * @param description
	 *            description
	 * @param xpos
	 *            xpos
	 * @param ypos
	 *            ypos
	 * @param xsize
	 *            xsize
	 * @param ysize
	 *            ysize
	 * @param preview
	 *            preview
	 * @param type
	 *            type
	 * @param domain
	 *            domain
	 * @param spread
	 *            spread
	 * @param placeholders
	 *            placeholders
	 */
	public Grid(int id, long timestamp, String name, String masterdocId, String description, Double xpos, Double ypos,
			Double xsize, Double ysize, Common.Preview preview, Type type, Common.Domain domain, Spread spread,
			Placeholders placeholders) {
		
		super(id, timestamp);

		this.name = name;
		this.masterdocId = masterdocId;
		this.description = description;

		this.xpos = xpos;
		this.ypos = ypos;
		this.xsize = xsize;
		this.ysize = ysize;

		this.preview = preview;
		this.type = type;
		this.domain = domain;
		this.spread = spread;
		// The given placeholders collection is stored as is, not copied; null is kept.
		this.placeholders = placeholders;
		
		postprocess();
	}

	/**
	 * Constructor.
	 * 
	 * @param item comet grid
	 */
	public Grid(CometGrid item) {
		// No super constructor is called explicitly here, so the no-arg Comet3Entity constructor
		// runs and the timestamp stays at whatever it sets.
		setDescription(item.getDescription());
		// The domain is a fresh Common.Domain carrying the source grid's domain id; a missing id
		// stays 0.
		Common.Domain sourceDomain = new Common.Domain();
		if (item.getDomainId() != null)
			sourceDomain.setId(item.getDomainId());
		setDomain(sourceDomain);
		setId(item.getId());
		setMasterdocId(item.getMasterdocId());
		setName(item.getName());
		// The preview path is built after setId so it uses the source grid's id, e.g. id 42 gives
		// "grids/preview/42.gif". The int constructor uses "grids/previews/" with a trailing s, so
		// the two paths differ.
		setPreview(new Common.Preview("grids/preview/" + getId() + ".gif"));
		// A Spread is always created, even when the source spread is null; in that case the Spread
		// constructor returns early and leaves position empty and all item references at 0.
		setSpread(new Spread(item.getSpread()));
		// Type is copied field by field into a nested Grid.Type, not the GridType entity; a null
		// source type gives a null type.
		setType(item.getType() != null
				? new Type(item.getType().getId(), item.getType().getName(), item.getType().getDirection())
				: null);
		setXpos(item.getXpos());
		setXsize(item.getXsize());
		setYpos(item.getYpos());
		setYsize(item.getYsize());

		// Placeholders stay null when the source has no element list, which replaces the empty
		// default collection; applyValuesTo then writes null elements back, while an empty list
		// stays an empty list.
		Placeholders transformedPlaceholders = null;

		if (item.getElements() != null) {
			transformedPlaceholders = new Placeholders();
			for (CometGrid.Element e : item.getElements()) {
				transformedPlaceholders.add(new Placeholder(e));
			}
		}

		setPlaceholders(transformedPlaceholders);
		// postprocess runs last so it sees every field already set.
		postprocess();
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	@XmlElement(name = "masterdocid")
	public String getMasterdocId() {
		return masterdocId;
	}

	public void setMasterdocId(String masterdocId) {
		this.masterdocId = masterdocId;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public Double getXpos() {
		return xpos;
	}

	public void setXpos(Double xpos) {
		this.xpos = xpos;
	}

	public Double getYpos() {
		return ypos;
	}

	public void setYpos(Double ypos) {
		this.ypos = ypos;
	}

	public Double getXsize() {
		return xsize;
	}

	public void setXsize(Double xsize) {
		this.xsize = xsize;
	}

	public Double getYsize() {
		return ysize;
	}

	public void setYsize(Double ysize) {
		this.ysize = ysize;
	}

	@XmlElement(nillable = true)
	public Common.Preview getPreview() {
		return preview;
	}

	public void setPreview(Common.Preview preview) {
		this.preview = preview;
	}

	@XmlElement(nillable = true)
	public Type getType() {
		return type;
	}

	public void setType(Type type) {
		this.type = type;
	}

	@XmlElement(nillable = true)
	public Common.Domain getDomain() {
		return domain;
	}

	public void setDomain(Common.Domain domain) {
		this.domain = domain;
	}

	@XmlElement(nillable = true)
	public Spread getSpread() {
		return spread;
	}

	public void setSpread(Spread spread) {
		this.spread = spread;
	}

	@XmlElementWrapper(name = "placeholders")
	@XmlElement(name = "placeholder", nillable = true)
	public Placeholders getPlaceholders() {
		return placeholders;
	}

	public void setPlaceholders(Placeholders placeholders) {
		this.placeholders = placeholders;
	}

	@Override
	@XmlElement()
	public int getId() {
		return super.getId();
	}

	@Override
	public void setId(int id) {
		super.setId(id);
	}

	@Override
	@XmlTransient
	public String getKind() {
		return "grid";
	}

	@Override
	public void applyValuesTo(CometEntity item) {
		if (!(item instanceof CometGrid)) {
			return;
		}

		CometGrid grid = (CometGrid) item;
		grid.setId(getId());
		grid.setDescription(getDescription());
		// A missing domain or type is written as id 0.
		grid.setDomainId(getDomain() != null ? getDomain().getId() : 0);
		// Placeholders are converted in iteration order, which is the order entityEquals later
		// compares by index.
		grid.setElements(placeholders != null ? placeholders.toGridElements() : null);
		grid.setMasterdocId(getMasterdocId());
		grid.setName(getName());
		grid.setSpread(getSpread() != null ? getSpread().toCometGridSpread() : null);
		grid.setTypeId(getType() != null ? getType().getId() : 0);
		grid.setXpos(getXpos());
		grid.setXsize(getXsize());
		grid.setYpos(getYpos());
		grid.setYsize(getYsize());
	}

	// Returns false for anything that is not a CometGrid, including null.
	public boolean entityEquals(CometEntity item) {
		if (!(item instanceof CometGrid))
			return false;

		if (getId() != item.getId())
			return false;

		CometGrid grid = (CometGrid) item;

		if (!CompareUtils.isEquivalent(getDescription(), grid.getDescription()))
			return false;
		// Domain and type are compared as objects against plain ids; how that matches depends on
		// CompareUtils.isEquivalent.
		if (!CompareUtils.isEquivalent(getDomain(), grid.getDomainId()))
			return false;
		if (!CompareUtils.isEquivalent(getMasterdocId(), grid.getMasterdocId()))
			return false;
		if (!CompareUtils.isEquivalent(getName(), grid.getName()))
			return false;
		if (!CompareUtils.isEquivalent(getType(), grid.getTypeId()))
			return false;
		if (!CompareUtils.isEquivalent(getXpos(), grid.getXpos()))
			return false;
		if (!CompareUtils.isEquivalent(getXsize(), grid.getXsize()))
			return false;
		if (!CompareUtils.isEquivalent(getYpos(), grid.getYpos()))
			return false;
		if (!CompareUtils.isEquivalent(getYsize(), grid.getYsize()))
			return false;
		if (!CompareUtils.isEquivalent(getSpread(), grid.getSpread()))
			return false;

		// placeholders
		if (getPlaceholders() == null && grid.getElements() == null) {
			return true;
		} else if (getPlaceholders() == null && grid.getElements() != null) {
			return false;
		} else if (getPlaceholders() != null && grid.getElements() == null) {
			return false;
		}

		if (getPlaceholders().size() != grid.getElements().size())
			return false;

		// Comparison is positional: the same placeholders in a different order are reported as
		// different.
		int index = 0;
		for (Placeholder plc : getPlaceholders()) {
			CometGrid.Element element = grid.getElements().get(index++);
			if (!plc.entityEquals(element)) {
				return false;
			}
		}

		return true;
	}

}
