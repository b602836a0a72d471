/*
 * Maps a CometPlaceholderGroup to and from the placeholdergroup XML element, where members appear
 * as id-only placeholder entries inside a wrapper element. The CometPlaceholderGroup constructor
 * copies colour, label, user and member ids in order and then calls postprocess. entityEquals
 * compares against a CometPlaceholderGroup field by field and member by member in order.
 * applyValuesTo writes the values back and rebuilds the member list.
 */
package com.velvilia.pubserver.comet3.entity;

import com.velvilia.pubserver.comet.bridge.Comet3CollectionImpl;
import com.velvilia.pubserver.comet.bridge.Comet3Entity;
import com.velvilia.pubserver.comet.bridge.Comet3Reference;
import com.velvilia.pubserver.comet.bridge.util.CompareUtils;
import com.velvilia.pubserver.comet.entity.placeholder.CometPlaceholder;
import com.velvilia.pubserver.comet.entity.placeholder.CometPlaceholderGroup;

import java.util.ArrayList;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "placeholdergroup")
@XmlType(name = "cometPlaceholderGroup", propOrder = { "id", "name", "user", "color", "placeholders" })
public class PlaceholderGroup extends Comet3Entity {

	private static final long serialVersionUID = 5922326415139802628L;
		
	@XmlType(name = "placeholder", propOrder = { "id" } )
	public static class Placeholder extends Comet3Entity {

		private static final long serialVersionUID = 8610084538541308209L;

		public Placeholder() {
			this((Integer)null);
		}

		public Placeholder(Integer placeholderId) {
			// A null id becomes 0, which is also what the no-arg constructor used for
			// unmarshalling produces.
			if (placeholderId == null) {
				setId(0);
			} else {
				setId(placeholderId);
			}
		}

		@Override
		@XmlElement(name = "ID")
		public int getId() {
			return super.getId();
		}
		
		@Override
		public void setId(int id) {
			super.setId(id);
		}
	}
	
	static public class Placeholders extends Comet3CollectionImpl<Placeholder> {
		
		private static final long serialVersionUID = 8665859561865061922L;
	}
	
	private String name = "";
	private String user;
	private Integer color;

    @Comet3Reference(comet3Type = Placeholder.class, cometContainer = CometPlaceholder.class, cometItem = CometPlaceholder.class)
	private Placeholders placeholders;
	
	// Leaves placeholders null, as does the id-and-name constructor, and neither of them calls
	// postprocess.
	public PlaceholderGroup() {
		super(0);
	}
	
	public PlaceholderGroup(int id) {
		super(id);
		this.name = "";
		this.placeholders = new Placeholders();
		
		postprocess();
	}

	public PlaceholderGroup(int id, String name) {
		super(id);
		this.name = name;
	}

	public PlaceholderGroup(CometPlaceholderGroup group) {
		setId(group.getId());
		setColor(group.getColorId());
		setName(group.getLabel());
		setUser(group.getUser());
		
		setPlaceholders(new Placeholders());
		// A null member list yields an empty placeholders list, not null, and member order is
		// kept.
		if (group.getMembers() != null) {
			for (CometPlaceholderGroup.Placeholder plc : group.getMembers()) {
				getPlaceholders().add(new Placeholder(plc.getPlaceholderId()));
			}
		}
		
		postprocess();
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getUser() {
		return user;
	}

	public void setUser(String user) {
		this.user = user;
	}

	// Marked nillable and required, so the wrapper element is written even when placeholders is
	// null, and in that case as a nil element.
	@XmlElementWrapper(name = "placeholders", nillable = true, required = true)
	@XmlElement(name = "placeholder")
	public Placeholders getPlaceholders() {
		return placeholders;
	}

	public void setPlaceholders(Placeholders placeholders) {
		this.placeholders = placeholders;
	}

	public Integer getColor() {
		return color;
	}

	public void setColor(Integer color) {
		this.color = color;
	}

	@Override
	@XmlElement(name = "ID")
	public int getId() {
		return super.getId();
	}
	
	@Override
	public void setId(int id) {
		super.setId(id);
	}

	@Override
	public boolean entityEquals(Object other) {
		if (other == null) return false;
		
		if (other instanceof CometPlaceholderGroup) {
			return entityEquals((CometPlaceholderGroup)other);
		}
		return super.equals(other);
	}
	
	public boolean entityEquals(CometPlaceholderGroup group) {
		if (!CompareUtils.isEquivalent(this.getId(), group.getId())) return false;
		if (!CompareUtils.isEquivalent(this.getColor(), group.getColorId())) return false;
		if (!CompareUtils.isEquivalent(this.getName(), group.getLabel())) return false;
		if (!CompareUtils.isEquivalent(this.getUser(), group.getUser())) return false;
		
		// Both sides null count as equal, but an empty placeholders list against null members does
		// not; for example a group built by the id constructor, with its empty list, never equals
		// a source whose members are null.
		if ((this.getPlaceholders() == null) && (group.getMembers() == null)) return true;
		if ((this.getPlaceholders() == null) || (group.getMembers() == null)) return false;
		
		if (this.getPlaceholders().size() != group.getMembers().size()) return false;
		
		// members are compared in order
		int i = -1;
		// Compared by position: ids [5, 7] against members [7, 5] fail at the first entry even
		// though both hold the same ids.
		for (Placeholder plc : this.getPlaceholders()) {
			if (!CompareUtils.isEquivalent(plc.getId(), group.getMembers().get(++i).getPlaceholderId())) return false;
		}
		
		return true;
	}
	
	public void applyValuesTo(CometPlaceholderGroup item) {
		//Base
		item.setId(this.getId());
		
		//CometPlaceholderGroup
		item.setColorId(this.getColor());
		item.setLabel(this.getName());
		item.setUser(this.getUser());

		// The target's member list is always replaced, so a null placeholders list writes an empty
		// member list instead of keeping the old one.
		item.setMembers(new ArrayList<CometPlaceholderGroup.Placeholder>());
		
		if (this.getPlaceholders() != null) {
			for (Placeholder plc : this.getPlaceholders())
			{
				item.getMembers().add(new CometPlaceholderGroup.Placeholder(plc.getId()));
			}
		}
	}
}
