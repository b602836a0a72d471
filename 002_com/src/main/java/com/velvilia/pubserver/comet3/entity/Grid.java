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
 * Grid for COMET3 API.
 *
 */
@XmlType(name = "grid", propOrder = { "id", "name", "masterdocId", "description",
		"xpos", "ypos", "xsize", "ysize", "preview", "type", "domain",
		"spread", "placeholders" })
@XmlRootElement(name = "grid")
@XmlSeeAlso({ Common.Preview.class, Grid.Type.class, Common.Domain.class,
		Grid.Placeholders.class, Grid.Spread.class })
public class Grid extends Template {

	/**
	 * Serial version UID.
	 */
	private static final long serialVersionUID = 2413908757134609707L;

	/**
	 * Spread.
	 */
	@XmlType(name = "spread", propOrder = { "position", "leftitem",
			"middleitem", "rightitem" })
	@XmlRootElement(name = "spread")
	public static class Spread extends Comet3Entity {

		/**
		 * Serial version UID.
		 */
		private static final long serialVersionUID = 5922326415139802628L;

		/**
		 * Position.
		 */
		private String position = "";
		/**
		 * Left item.
		 */
		@Comet3Reference(comet3Type = Grid.class, cometContainer = CometGrid.class, cometItem = CometGrid.class)
		private int leftitem = 0;
		/**
		 * Middle item.
		 */
		@Comet3Reference(comet3Type = Grid.class, cometContainer = CometGrid.class, cometItem = CometGrid.class)
		private int middleitem = 0;
		/**
		 * Right item.
		 */
		@Comet3Reference(comet3Type = Grid.class, cometContainer = CometGrid.class, cometItem = CometGrid.class)
		private int rightitem = 0;

		public Spread() {
			super(0);
		}

		// On a null source this returns with every field left at its default and postprocess() not
		// called.
		public Spread(CometGrid.Spread spread) {
			if (spread == null)
				return;
			this.setId(spread.getId());
			this.setLeftitem(spread.getLeftItem());
			this.setMiddleitem(spread.getMiddleItem());
			this.setPosition(spread.getPosition());
			this.setRightitem(spread.getRightItem());
			postprocess();
		}

		/**
		 * Getter for position.
		 * 
		 * @return position
		 */
		public String getPosition() {
			return position;
		}

		/**
		 * Setter.
		 * 
		 * @param position
		 *            position.
		 */
		public void setPosition(String position) {
			this.position = position;
		}

		/**
		 * Getter for leftitem.
		 * 
		 * @return leftitem
		 */
		public int getLeftitem() {
			return leftitem;
		}

		/**
		 * Setter.
		 * 
		 * @param leftitem
		 *            item.
		 */
		public void setLeftitem(int leftitem) {
			this.leftitem = leftitem;
		}

		/**
		 * Getter for middle item.
		 * 
		 * @return middle item.
		 */
		public int getMiddleitem() {
			return middleitem;
		}

		/**
		 * Setter.
		 * 
		 * @param middleitem
		 *            item.
		 */
		public void setMiddleitem(int middleitem) {
			this.middleitem = middleitem;
		}

		/**
		 * Getter for right item.
		 * 
		 * @return right item.
		 */
		public int getRightitem() {
			return rightitem;
		}

		/**
		 * Setter.
		 * 
		 * @param rightitem
		 *            item.
		 */
		public void setRightitem(int rightitem) {
			this.rightitem = rightitem;
		}

		public CometGrid.Spread toCometGridSpread() {
			return new CometGrid.Spread(getId(), getPosition(), getLeftitem(),
					getMiddleitem(), getRightitem());
		}

	}

	/**
	 * Name.
	 */
	private String name = "";
	/**
	 * Masterdoc identifier.
	 */
	private String masterdocId = "";
	/**
	 * Description.
	 */
	private String description = "";
	/**
	 * X-Pos.
	 */
	private Double xpos = null;
	/**
	 * Y-Pos.
	 */
	private Double ypos = null;
	/**
	 * Width.
	 */
	private Double xsize = null;
	/**
	 * height.
	 */
	private Double ysize = null;
	/**
	 * Preview.
	 */
	private Common.Preview preview = null;
	/**
	 * Type.
	 */
	@Comet3Reference(comet3Type = GridType.class, cometContainer = CometGridType.class, cometItem = CometGridType.class)
	private Type type = null;
	/**
	 * Domain.
	 */
	private Common.Domain domain = null;

	/**
	 * Spread.
	 */
	private Spread spread = null;

	/**
	 * Placeholders.
	 */
	private Placeholders placeholders = new Placeholders();

	/**
	 * Constructor.
	 */
	public Grid() {
		super(0);
	}

	/**
	 * Constructor.
	 * 
	 * @param id
	 *            Identifier.
	 */
	public Grid(int id) {
		super(id);
		// The preview path here uses "grids/previews/", while the CometGrid constructor uses
		// "grids/preview/".
		this.preview = new Common.Preview("grids/previews/" + getId() + ".gif");
	}

	/**
	 * Constructor.
	 * 
	 * @param id
	 *            identifier.
	 * @param timestamp
	 *            timestamp.
	 * @param name
	 *            name.
	 * @param masterdocId
	 *            masterdoc identifier.
	 * @param description
	 *            description.
	 * @param xpos
	 *            X-position.
	 * @param ypos
	 *            Y-position.
	 * @param xsize
	 *            width.
	 * @param ysize
	 *            height.
	 * @param preview
	 *            preview.
	 * @param type
	 *            type.
	 * @param domain
	 *            domain.
	 * @param spread
	 *            spread.
	 * @param placeholders
	 *            placeholders.
	 */
	public Grid(int id, long timestamp, String name, String masterdocId,
			String description, Double xpos, Double ypos, Double xsize,
			Double ysize, Common.Preview preview, Type type,
			Common.Domain domain, Spread spread, Placeholders placeholders) {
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
		this.placeholders = placeholders;
		postprocess();
	}

	public Grid(CometGrid item) {
		this.setDescription(item.getDescription());
		// The domain is a new Domain carrying the source item's domain id; a missing id stays 0.
		Common.Domain sourceDomain = new Common.Domain();
		if (item.getDomainId() != null)
			sourceDomain.setId(item.getDomainId());
		this.setDomain(sourceDomain);
		this.setId(item.getId());
		this.setMasterdocId(item.getMasterdocId());
		this.setName(item.getName());
		// This path is built from the id set just above, so setId must run first.
		this.setPreview(new Common.Preview("grids/preview/" + getId() + ".gif"));
		// A Spread is always created, even when the source spread is null; in that case it holds
		// only default values.
		this.setSpread(new Spread(item.getSpread()));
		this.setType(item.getType() != null ? new Type(
				item.getType().getId(), item.getType().getName(),
				item.getType().getDirection()) : null);
		this.setXpos(item.getXpos());
		this.setXsize(item.getXsize());
		this.setYpos(item.getYpos());
		this.setYsize(item.getYsize());

		// Placeholders stay null when the source has no element list, which differs from the empty
		// list a default Grid starts with.
		Placeholders transformedPlaceholders = null;
		if (item.getElements() != null) {
			transformedPlaceholders = new Placeholders();
			for (CometGrid.Element e : item.getElements()) {
				transformedPlaceholders.add(new Grid.Placeholder(e));
			}
		}
		this.setPlaceholders(transformedPlaceholders);
		// This runs last, after every field has been set.
		postprocess();
	}

	/**
	 * Type definition.
	 */
	@XmlType(name = "type", propOrder = { "id", "name", "direction" })
	@XmlRootElement(name = "type")
	public static class Type extends Comet3Entity {

		/**
		 * Serial version UID.
		 */
		private static final long serialVersionUID = 5922326415139802628L;

		/**
		 * Name.
		 */
		private String name = "";
		/**
		 * Direction.
		 */
		private String direction = "";

		/**
		 * Default constructor.
		 */
		public Type() {
			super(0);
		}

		/**
		 * Constructor.
		 * 
		 * @param id
		 *            identifier.
		 * @param name
		 *            name.
		 * @param direction
		 *            direction.
		 */
		public Type(int id, String name, String direction) {
			setId(id);
			setName(name);
			setDirection(direction);
		}

		/**
		 * Getter for id. (override for element on getter)
		 * 
		 * @return Id
		 */
		@Override
		@XmlElement
		public int getId() {
			return super.getId();
		}

		/**
		 * Setter.
		 * 
		 * @param id
		 *            Id.
		 */
		@Override
		public void setId(int id) {
			super.setId(id);
		}

		/**
		 * Getter for name.
		 * 
		 * @return name
		 */
		public String getName() {
			return name;
		}

		/**
		 * Setter.
		 * 
		 * @param name
		 *            name.
		 */
		public void setName(String name) {
			this.name = name;
		}

		/**
		 * Getter for direction.
		 * 
		 * @return direction
		 */
		public String getDirection() {
			return direction;
		}

		/**
		 * Setter.
		 * 
		 * @param direction
		 *            direction.
		 */
		@XmlElement(required = false, defaultValue = "automatic")
		public void setDirection(String direction) {
			this.direction = direction;
		}
	}

	/**
	 * Placeholder element.
	 */
	@XmlType(name = "placeholder", propOrder = { "id", "name", "xpos", "ypos",
			"xsize", "ysize" })
	@XmlRootElement(name = "placeholder")
	public static class Placeholder extends Comet3Entity {

		/**
		 * Serial version UID.
		 */
		private static final long serialVersionUID = 5922326415139802628L;

		/**
		 * Name.
		 */
		private String name = "";
		/**
		 * X-Position.
		 */
		private Double xpos = null;
		/**
		 * Y-Position.
		 */
		private Double ypos = null;
		/**
		 * Width.
		 */
		private Double xsize = null;
		/**
		 * Height.
		 */
		private Double ysize = null;

		/**
		 * Default constructor.
		 */
		public Placeholder() {
			super(0);
		}

		/**
		 * Constructor from a comet grid element.
		 */
		public Placeholder(CometGrid.Element item) {
			setId(item.getId());
			setName(item.getName());
			setXpos(item.getXpos());
			setXsize(item.getXsize());
			setYpos(item.getYpos());
			setYsize(item.getYsize());
			postprocess();
		}

		/**
		 * Getter for name.
		 * 
		 * @return Name.
		 */
		public String getName() {
			return name;
		}

		/**
		 * Setter.
		 * 
		 * @param name
		 *            Name.
		 */
		public void setName(String name) {
			this.name = name;
		}

		/**
		 * Getter for x-pos.
		 * 
		 * @return X-Pos.
		 */
		public Double getXpos() {
			return xpos;
		}

		/**
		 * Setter.
		 * 
		 * @param xpos
		 *            X-Position.
		 */
		public void setXpos(Double xpos) {
			this.xpos = xpos;
		}

		/**
		 * Getter for y-pos.
		 * 
		 * @return Y-pos.
		 */
		public Double getYpos() {
			return ypos;
		}

		/**
		 * Setter.
		 * 
		 * @param ypos
		 *            Y-pos.
		 */
		public void setYpos(Double ypos) {
			this.ypos = ypos;
		}

		/**
		 * Getter for X-Size.
		 * 
		 * @return X-Size.
		 */
		public Double getXsize() {
			return xsize;
		}

		/**
		 * Setter.
		 * 
		 * @param xsize
		 *            X-size.
		 */
		public void setXsize(Double xsize) {
			this.xsize = xsize;
		}

		/**
		 * Getter for Y-Size.
		 * 
		 * @return Y-Size.
		 */
		public Double getYsize() {
			return ysize;
		}

		/**
		 * Setter.
		 * 
		 * @param ysize
		 *            Y-size.
		 */
		public void setYsize(Double ysize) {
			this.ysize = ysize;
		}

		/**
		 * Getter for id. (overridden for element export)
		 * 
		 * @return Id.
		 */
		@Override
		@XmlElement
		public int getId() {
			return super.getId();
		}

		/**
		 * Setter.
		 * 
		 * @param id
		 *            Id.
		 */
		@Override
		public void setId(int id) {
			super.setId(id);
		}

		public CometGrid.Element toGridElement() {
			CometGrid.Element result = new CometGrid.Element();
			result.setId(getId());
			result.setName(this.name);
			result.setXpos(this.xpos);
			result.setXsize(this.xsize);
			result.setYpos(this.ypos);
			result.setYsize(this.ysize);
			return result;
		}

		/**
		 * Check if this placeholder and a grid element are the same.
		 * 
		 * @param entity
		 *            grid element.
		 * @return true if both are identical.
		 */
		public boolean entityEquals(CometGrid.Element entity) {
			/*
			 * checking basic attributes
			 */
			if (getId() != entity.getId()) {
				return false;
			}
			// The remaining fields are compared through CompareUtils.isEquivalent, so how nulls
			// and empty values compare is decided there.
			if (!CompareUtils.isEquivalent(getName(), entity.getName())) {
				return false;
			}
			if (!CompareUtils.isEquivalent(getXpos(), entity.getXpos())) {
				return false;
			}
			if (!CompareUtils.isEquivalent(getXsize(), entity.getXsize())) {
				return false;
			}
			if (!CompareUtils.isEquivalent(getYpos(), entity.getYpos())) {
				return false;
			}
			if (!CompareUtils.isEquivalent(getYsize(), entity.getYsize())) {
				return false;
			}

			return true;
		}

	}

	/**
	 * Placeholder list.
	 */
	@XmlSeeAlso({ Placeholder.class })
	public static class Placeholders extends Comet3CollectionImpl<Placeholder> {

		/**
		 * Serial version UID.
		 */
		private static final long serialVersionUID = 5922326415139802628L;

		/**
		 * Default constructor.
		 */
		public Placeholders() {
		}

		/**
		 * Getter for placeholders.
		 * 
		 * @return Placeholders.
		 */
		public Placeholders getPlaceholder() {
			// The collection returns itself as its own element property, so the XML binding reads
			// and writes the entries through this object.
			return this;
		}

		/**
		 * Setter.
		 * 
		 * @param placeholder
		 *            Placeholders.
		 */
		public void setPlaceholder(Placeholders placeholder) {
			setList(placeholder);
		}

		public CometGrid.Elements toGridElements() {
			CometGrid.Elements result = new CometGrid.Elements();
			for (Placeholder plc : this) {
				result.add(plc.toGridElement());
			}
			return result;
		}

	}

	/**
	 * Getter for name.
	 * 
	 * @return Name.
	 */
	public String getName() {
		return name;
	}

	/**
	 * Setter for name.
	 * 
	 * @param name
	 *            Name.
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Getter for masterdoc identifier.
	 * 
	 * @return Identifier.
	 */
	@XmlElement(name = "masterdocid")
	public String getMasterdocId() {
		return masterdocId;
	}

	/**
	 * Setter.
	 * 
	 * @param masterdocId
	 *            Masterdoc identifier.
	 */
	public void setMasterdocId(String masterdocId) {
		this.masterdocId = masterdocId;
	}

	/**
	 * Getter for description.
	 * 
	 * @return Description.
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * Setter.
	 * 
	 * @param description
	 *            Description.
	 */
	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * Getter for X-Position.
	 * 
	 * @return X-Position.
	 */
	public Double getXpos() {
		return xpos;
	}

	/**
	 * Setter.
	 * 
	 * @param xpos
	 *            X-Position.
	 */
	public void setXpos(Double xpos) {
		this.xpos = xpos;
	}

	/**
	 * Getter for Y-Position.
	 * 
	 * @return Y-Position.
	 */
	public Double getYpos() {
		return ypos;
	}

	/**
	 * Setter.
	 * 
	 * @param ypos
	 *            Y-Position.
	 */
	public void setYpos(Double ypos) {
		this.ypos = ypos;
	}

	/**
	 * Getter for width.
	 * 
	 * @return Width.
	 */
	public Double getXsize() {
		return xsize;
	}

	/**
	 * Setter.
	 * 
	 * @param xsize
	 *            Width.
	 */
	public void setXsize(Double xsize) {
		this.xsize = xsize;
	}

	/**
	 * Getter for height.
	 * 
	 * @return Height.
	 */
	public Double getYsize() {
		return ysize;
	}

	/**
	 * Setter.
	 * 
	 * @param ysize
	 *            Height.
	 */
	public void setYsize(Double ysize) {
		this.ysize = ysize;
	}

	/**
	 * Getter for preview.
	 * 
	 * @return Preview.
	 */
	@XmlElement(nillable = true)
	public Common.Preview getPreview() {
		return preview;
	}

	/**
	 * Setter.
	 * 
	 * @param preview
	 *            Preview.
	 */
	public void setPreview(Common.Preview preview) {
		this.preview = preview;
	}

	/**
	 * Getter for type.
	 * 
	 * @return Type.
	 */
	@XmlElement(nillable = true)
	public Type getType() {
		return type;
	}

	/**
	 * Setter.
	 * 
	 * @param type
	 *            Type.
	 */
	public void setType(Type type) {
		this.type = type;
	}

	/**
	 * Getter for domain.
	 * 
	 * @return Domain.
	 */
	@XmlElement(nillable = true)
	public Common.Domain getDomain() {
		return domain;
	}

	/**
	 * Setter.
	 * 
	 * @param domain
	 *            Domain.
	 */
	public void setDomain(Common.Domain domain) {
		this.domain = domain;
	}

	/**
	 * Getter for spread.
	 * 
	 * @return spread
	 */
	@XmlElement(nillable = true)
	public Spread getSpread() {
		return spread;
	}

	/**
	 * Setter.
	 * 
	 * @param spread
	 *            spread.
	 */
	public void setSpread(Spread spread) {
		this.spread = spread;
	}

	/**
	 * Getter for placeholders.
	 * 
	 * @return Placeholders.
	 */
	@XmlElementWrapper(name = "placeholders")
	@XmlElement(name = "placeholder", nillable = true)
	public Placeholders getPlaceholders() {
		return placeholders;
	}

	/**
	 * Set placeholders.
	 * 
	 * @param placeholders
	 *            Placeholders.
	 */
	public void setPlaceholders(Placeholders placeholders) {
		this.placeholders = placeholders;
	}

	/**
	 * Getter for id. (on this object getter from base class is also marked as
	 * element)
	 * 
	 * @return identifier.
	 */
	@Override
	@XmlElement
	public int getId() {
		return super.getId();
	}

	/**
	 * Setter.
	 * 
	 * @param id
	 *            identifier.
	 */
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
	public void applyValuesTo(CometEntity cometEntity) {
		// Any other entity type is ignored silently.
		if (!(cometEntity instanceof CometGrid))
			return;
		CometGrid item = (CometGrid) cometEntity;

		item.setId(getId());
		item.setDescription(getDescription());
		// A missing domain or type is written as id 0.
		item.setDomainId(getDomain() != null ? getDomain().getId() : 0);
		item.setElements(placeholders != null ? placeholders.toGridElements()
				: null);
		item.setMasterdocId(getMasterdocId());
		item.setName(getName());
		item.setSpread(getSpread() != null ? getSpread().toCometGridSpread()
				: null);
		item.setTypeId(getType() != null ? getType().getId() : 0);
		item.setXpos(getXpos());
		item.setXsize(getXsize());
		item.setYpos(getYpos());
		item.setYsize(getYsize());
	}

	@Override
	public boolean entityEquals(CometEntity otherEntity) {
		if (!(otherEntity instanceof CometGrid))
			return false;
		if (getId() != otherEntity.getId())
			return false;
		CometGrid entity = (CometGrid) otherEntity;
		if (!CompareUtils.isEquivalent(getDescription(), entity.getDescription())) {
			return false;
		}
		// A Domain object is compared with a plain id, so the result depends on how
		// CompareUtils.isEquivalent handles these mixed types.
		if (!CompareUtils.isEquivalent(getDomain(), entity.getDomainId())) {
			return false;
		}
		if (!CompareUtils.isEquivalent(getMasterdocId(), entity.getMasterdocId())) {
			return false;
		}
		if (!CompareUtils.isEquivalent(getName(), entity.getName())) {
			return false;
		}
		if (!CompareUtils.isEquivalent(getType(), entity.getTypeId())) {
			return false;
		}
		if (!CompareUtils.isEquivalent(getXpos(), entity.getXpos())) {
			return false;
		}
		if (!CompareUtils.isEquivalent(getXsize(), entity.getXsize())) {
			return false;
		}
		if (!CompareUtils.isEquivalent(getYpos(), entity.getYpos())) {
			return false;
		}
		if (!CompareUtils.isEquivalent(getYsize(), entity.getYsize())) {
			return false;
		}
		if (!CompareUtils.isEquivalent(getSpread(), entity.getSpread())) {
			return false;
		}

		// Compare placeholders (which are called elements in CometGrid)
		if (getPlaceholders() == null && entity.getElements() == null)
			return true;
		if (getPlaceholders() == null && entity.getElements() != null)
			return false;
		if (getPlaceholders() != null && entity.getElements() == null)
			return false;
		// By this point both lists are known to be non-null.
		if (getPlaceholders().size() != entity.getElements().size())
			return false;

		// Placeholders are matched to elements by position, so the same entries in a different
		// order count as unequal.
		int index = 0;
		for (Placeholder plc : getPlaceholders()) {
			CometGrid.Element element = entity.getElements().get(index++);
			if (!plc.entityEquals(element))
				return false;
		}
		return true;
	}
}
