/*
 * Maps a CometPlaceholder to and from the XML written under the placeholder root element, with
 * element order fixed by the propOrder list. The CometPlaceholder constructor flattens the source
 * into integer flags, fixed constants and id fields, then calls the base postprocess.
 * applyValuesTo copies the values back onto a CometPlaceholder, undoing the flag conversions, the
 * multi-frame swap of load and style ids and the text form of the type. getCometType and
 * translateLoadConstraint turn the stored type string and constraint id back into enum constants,
 * falling back to TEXT and UNKNOWN.
 */
package com.velvilia.pubserver.comet3.entity;

import com.velvilia.pubserver.comet.bridge.Comet3Entity;
import com.velvilia.pubserver.comet.bridge.util.TypeCastUtils;
import com.velvilia.pubserver.comet.entity.placeholder.CometPlaceholder;
import com.velvilia.pubserver.comet.entity.placeholder.CometPlaceholder.LoadConstraint;
import com.velvilia.pubserver.comet.entity.placeholder.CometPlaceholder.PlaceholderType;
import com.velvilia.pubserver.comet3.entity.Common.Color;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "placeholder")
@XmlType(name = "placeholder", propOrder = { "id", "name", "description", "type", "domain", "domainId", "clazz", "load", "sync", "store", "build", "lov",
    "color", "style", "styleId", "syncStateInvisible", "loadConstraint", "active", "objectNameId", "prefix", "postfix", "prefixIfEmpty",
    "postfixIfEmpty", "timestamp" })
public class Placeholder extends Comet3Entity {

	private static final long serialVersionUID = -5640306677709643793L;
	
	private String name;
	private String description;
	
	private String type;
	private String domain;
	private Integer domainId;
	private Integer clazz;
	private Integer load;
	private Integer sync;
	private Integer store;	
	private Integer lov;
	private Integer build;	
	// Starts as an empty Color for the no-arg constructor used when unmarshalling; the
	// CometPlaceholder constructor replaces it, possibly with null.
	private Color color = new Color();
	private String style;
	private Integer styleId;
	private Integer syncStateInvisible;
	
	private Integer loadConstraint;
	private Integer active;
	private Integer objectNameId;
	private String prefix;
	private String postfix;
	private String prefixIfEmpty;
	private String postfixIfEmpty;
	
	public Placeholder() {
		super(0);
	}
	
	public Placeholder(CometPlaceholder src) {
		super(0);
		setId(src.getId());
		
		this.name = src.getLabel();
		this.description = src.getDescription();
		
		// A missing type is stored as the text of TEXT, so getCometType reads it back as TEXT as
		// well.
		this.type = (src.getType() != null) ? src.getType().toString() : PlaceholderType.TEXT.toString();
		this.domain = "";
		this.domainId = 0;
		// domain, domainId and clazz are fixed values in this mapping, and applyValuesTo does not
		// read any of them back.
		this.clazz = 3;
		this.load = src.getLoadId();
		// Auto sync is encoded as sync -1 in place of the sync id; applyValuesTo passes the stored
		// value straight to setSyncId, so -1 is what the target receives in that case.
		this.sync = TypeCastUtils.booleanValue(src.getAutoSync()) ? Integer.valueOf(-1) : src.getSyncId();
		// A store id is kept only when storing is allowed, otherwise 0; for example storeAllowed
		// false with storeId 12 gives store 0.
		this.store = TypeCastUtils.booleanValue(src.getStoreAllowed()) ? src.getStoreId() : 0;
		// Without a colour id, color is null and is written as a nil element; applyValuesTo then
		// sets a null colour id.
		this.color = (src.getColorId() != null) ? new Color(src.getColorId(), "") : null;
		// Stored inverted, so a visible sync state becomes the integer of false; applyValuesTo
		// inverts it again when it sets syncStateVisible.
		this.syncStateInvisible = TypeCastUtils.integerValue(!src.getSyncStateVisible());
		// The enum is kept by its numeric id, with 0 when absent; translateLoadConstraint maps the
		// id back to a constant.
		this.loadConstraint = src.getLoadConstraint() != null ? TypeCastUtils.integerValue(src.getLoadConstraint().getId()) : 0;
		this.active = TypeCastUtils.integerValue(src.getActive());
		
		this.prefix = src.getPrefix();
		this.postfix = src.getPostfix();
		this.prefixIfEmpty = src.getPrefixIfEmpty();
		this.postfixIfEmpty = src.getPostfixIfEmpty();

		// multi-frame placeholders carry their load script as style id
		if (src.getType() != null && src.getType() == PlaceholderType.MULTIFRAMES) {
			this.styleId = src.getLoadId();
			this.load = 0;
		} else {	
			// For every other type styleId carries the compare script id, while load keeps the
			// load id.
			this.styleId = src.getCompareScriptId();
		}
		
		// Runs the base post-processing only after every field has been set.
		postprocess();
	}

	public String getName() {
		return name;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	public String getDescription() {
		return description;
	}
	
	public void setDescription(String description) {
		this.description = description;
	}
	
	public String getType() {
		return type;
	}
	
	public void setType(String type) {
		this.type = type;
	}
	
	public String getDomain() {
		return domain;
	}
	
	public void setDomain(String domain) {
		this.domain = domain;
	}
	
	@XmlElement(name = "domainid")
	public Integer getDomainId() {
		return domainId;
	}
	
	public void setDomainId(Integer domainId) {
		this.domainId = domainId;
	}
	
	@XmlElement(name = "class")
	public Integer getClazz() {
		return clazz;
	}
	
	public void setClazz(Integer clazz) {
		this.clazz = clazz;
	}

	public Integer getLoad() {
		return load;
	}
	
	public void setLoad(Integer load) {
		this.load = load;
	}

	public Integer getSync() {
		return sync;
	}
	
	public void setSync(Integer sync) {
		this.sync = sync;
	}

	public Integer getStore() {
		return store;
	}
	
	public void setStore(Integer store) {
		this.store = store;
	}

	public Integer getLov() {
		return lov;
	}
	
	public void setLov(Integer lov) {
		this.lov = lov;
	}
	
	public Integer getBuild() {
		return build;
	}
	
	public void setBuild(Integer build) {
		this.build = build;
	}
	
	@XmlElement(nillable = true)
	public Color getColor() {
		return color;
	}
	
	public void setColor(Color color) {
		this.color = color;
	}

	public String getStyle() {
		return style;
	}
	
	public void setStyle(String style) {
		this.style = style;
	}
	
	@XmlElement(name = "styleid")
	public Integer getStyleId() {
		return styleId;
	}
	
	public void setStyleId(Integer styleId) {
		this.styleId = styleId;
	}

	@XmlElement(name = "syncstateinvisible")
	public Integer getSyncStateInvisible() {
		return syncStateInvisible;
	}
	
	public void setSyncStateInvisible(Integer syncStateInvisible) {
		this.syncStateInvisible = syncStateInvisible;
	}

	@XmlElement(name = "loadconstraint")
	public Integer getLoadConstraint() {
		return loadConstraint;
	}
	
	public void setLoadConstraint(Integer loadConstraint) {
		this.loadConstraint = loadConstraint;
	}

	public Integer getActive() {
		return active;
	}
	
	public void setActive(Integer active) {
		this.active = active;
	}

	@XmlElement(name = "objectnameid")
	public Integer getObjectNameId() {
		return objectNameId;
	}
	
	public void setObjectNameId(Integer objectNameId) {
		this.objectNameId = objectNameId;
	}
	
	public String getPrefix() {
		return prefix;
	}
	
	public void setPrefix(String prefix) {
		this.prefix = prefix;
	}
	
	public String getPostfix() {
		return postfix;
	}
	
	public void setPostfix(String postfix) {
		this.postfix = postfix;
	}
	
	@XmlElement(name = "prefixifempty")
	public String getPrefixIfEmpty() {
		return prefixIfEmpty;
	}
	
	public void setPrefixIfEmpty(String prefixIfEmpty) {
		this.prefixIfEmpty = prefixIfEmpty;
	}
	
	@XmlElement(name = "postfixifempty")
	public String getPostfixIfEmpty() {
		return postfixIfEmpty;
	}
	
	public void setPostfixIfEmpty(String postfixIfEmpty) {
		this.postfixIfEmpty = postfixIfEmpty;
	}
	
	// The timestamp element has no field of its own and is backed by the base entity's last
	// modification timestamp.
	public long getTimestamp() {
		return getLastModificationTimestamp();
	}
	
	public void setTimestamp(long timestamp) {
		setLastModificationTimestamp(timestamp);
	}
	
	// Overridden so the inherited id gets an XmlElement annotation and can appear first in
	// propOrder.
	@Override
	@XmlElement
	public int getId() {
		return super.getId();
	}
	
	@Override
	public void setId(int id) {
		super.setId(id);
	}

	// Uppercases the stored type and returns the first constant whose toString equals it exactly;
	// a null type, or one that matches no constant, gives TEXT, so an unknown string never fails
	// here.
	public PlaceholderType getCometType() {
		if (getType() == null) {
			return PlaceholderType.TEXT;
		}
		String tt = getType().toUpperCase();
		for (PlaceholderType pt : PlaceholderType.values()) {
			if (tt.compareTo(pt.toString()) == 0) {
				return pt;
			}
		}
		return PlaceholderType.TEXT;
	}
	
	// Linear search over LoadConstraint by id; an id that matches no constant yields UNKNOWN
	// rather than null.
	private LoadConstraint translateLoadConstraint(int value) {
		for (LoadConstraint lc : LoadConstraint.values()) {
			if (lc.getId() == value) {
				return lc; 
			}
		} 
		return LoadConstraint.UNKNOWN;
	}
	
	public void applyValuesTo(CometPlaceholder item) {
		//Base
		item.setId(this.getId());
		
		//CometPlaceholder
		item.setActive(TypeCastUtils.booleanValue(active));
		item.setColorId(this.getColor() != null ? this.getColor().getId() : null);
		item.setDescription(this.getDescription());
		// A null loadConstraint is read as 0, matching how the constructor writes a missing one.
		item.setLoadConstraint(translateLoadConstraint(getLoadConstraint() != null ? getLoadConstraint() : 0));
		// Undoes the constructor's multi-frame swap: for MULTIFRAMES the load id comes back from
		// styleId, since load was zeroed, and for other types it comes from load.
		item.setLoadId(getCometType() == PlaceholderType.MULTIFRAMES ? this.getStyleId() : this.getLoad());
		item.setLabel(this.getName());
		
		item.setPostfix(this.getPostfix());
		item.setPostfixIfEmpty(this.getPostfixIfEmpty());
		item.setPrefix(this.getPrefix());
		item.setPrefixIfEmpty(this.getPrefixIfEmpty());
		item.setStoreId(this.getStore());
		item.setSyncId(this.getSync());
		item.setSyncStateVisible(!TypeCastUtils.booleanValue(this.getSyncStateInvisible()));
		// The type is resolved through getCometType, so an unrecognised type string is written as
		// TEXT.
		item.setType(this.getCometType());
	}
}
