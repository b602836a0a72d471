package com.velvilia.pubserver.comet.bridge.entitydata;

import com.velvilia.pubserver.comet.bridge.util.TypeCastUtils;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Entity class for a structured field called "recordid".
 */
@XmlType(name = "cscript-recordid")
@XmlRootElement(name = "recordid")
@XmlAccessorType(XmlAccessType.NONE)
public class RecordId extends Comet3EntityData {

	private static final long serialVersionUID = 1568412888918872200L;

	public enum RecordIdAttribute implements Comet3Attribute {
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
		
		GROUPNAME {
			@Override
			public String getName() {
				return "GROUPNAME";
			}

			@Override
			public String getDefault() {
				return "";
			}
		}
	}

	/**
	 * Shared instance returned by getEmpty; callers that modify it change what every later
	 * getEmpty call returns.
	 */
	private static final RecordId EMPTY = new RecordId(0, 0, 0, "");

	/**
	 * @return an empty {@link RecordId} object (with all ids set to 0 and the
	 *         string id set to an empty String)
	 */
	public static final RecordId getEmpty() {
		return EMPTY;
	}

	public RecordId() {
	}

	/**
	 * Creates a new {@link RecordId} object, sets all properties to the given
	 * values.
	 * 
	 * @param id1
	 *            to set to field 'ID'
	 * @param id2
	 *            to set to field 'ID2'
	 * @param id3
	 *            to set to field 'ID3'
	 * @param stringId
	 *            to set to field 'StringId'
	 */
	public RecordId(int id1, int id2, int id3, String stringId) {
		// Each field goes through its setter so the ints are stored as strings under the attribute
		// keys; the group name is left at its default.
		this();
		this.setId(id1);
		this.setId2(id2);
		this.setId3(id3);
		this.setStringId(stringId);
	}

	@Override
	public Comet3Attribute[] getAttributes() {
		return RecordIdAttribute.values();
	}

	// id

	@XmlElement(name = "id")
	public int getId() {
		return TypeCastUtils.intValue(get(RecordIdAttribute.ID));
	}

	public void setId(int id) {
		set(RecordIdAttribute.ID, TypeCastUtils.stringValue(id));
	}

	// id2

	@XmlElement(name = "id2")
	public int getId2() {
		return TypeCastUtils.intValue(get(RecordIdAttribute.ID2));
	}

	public void setId2(int id2) {
		set(RecordIdAttribute.ID2, TypeCastUtils.stringValue(id2));
	}

	// id3

	@XmlElement(name = "id3")
	public int getId3() {
		return TypeCastUtils.intValue(get(RecordIdAttribute.ID3));
	}

	public void setId3(int id3) {
		set(RecordIdAttribute.ID3, TypeCastUtils.stringValue(id3));
	}

	// stringId

	@XmlElement(name = "stringId")
	public String getStringId() {
		return get(RecordIdAttribute.STRINGID);
	}

	public void setStringId(String stringId) {
		set(RecordIdAttribute.STRINGID, TypeCastUtils.stringValue(stringId));
	}
	
	// groupname

	@XmlElement(name = "groupName")
	public String getGroupName() {
		return get(RecordIdAttribute.GROUPNAME);
	}

	/**
	 * The group name is stored as given, without the stringValue conversion the other setters
	 * apply.
	 */
	public void setGroupName(String name) {
		set(RecordIdAttribute.GROUPNAME, name);
	}
	
	/**
	 * A convenience method that returns {@link RecordId#getStringId()} as the
	 * content associated with this entity.
	 */
	@Override
	public String getContent() {
		return getStringId();
	}

	/**
	 * A convenience method that uses {@link RecordId#setStringId(String)} to store
	 * the supplied content.
	 */
	@Override
	public void setContent(String content) {
		setStringId(content);
	}

	@Override
	public String toString() {
		return super.toString() + ":id1=" + getId() + "|id2=" + getId2() + "|id3=" + getId3() + "|strid=" + getStringId() + "|groupName=" + getGroupName();
	}

}
