/*
 * Wraps a publication or document record as named string attributes held by the base entity, with
 * typed accessors and JAXB bindings for XML. The nested enum gives each attribute its stored key
 * and its default. getAttributes hands those constants to the base class, and each getter or
 * setter reads or writes one key through get and set. Integer and boolean accessors convert
 * through TypeCastUtils, so every value is kept as a string whatever type the accessor shows.
 * Content, document id and the children flag are aliases over the INFO1, STRINGID and HASCHILDREN
 * keys.
 */
package com.velvilia.pubserver.comet.bridge.entitydata;

import com.velvilia.pubserver.comet.bridge.util.TypeCastUtils;
import com.velvilia.pubserver.comet.config.Obsolete;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "cscript-publication")
@XmlRootElement(name = "publication")
@XmlAccessorType(XmlAccessType.NONE)
public class Publication extends Comet3EntityData {

	private static final long serialVersionUID = 2414236467989765039L;

	/**
	 * Each constant returns the key its value is stored under and the string default for that key.
	 * getAttributes returns the constants in declaration order, so reordering them changes that
	 * array.
	 */
	public enum PublicationAttribute implements Comet3Attribute {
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

		INFO {
			@Override
			public String getName() {
				return "INFO";
			}

			@Override
			public String getDefault() {
				return "";
			}
		},

		/** The name of the document */
		NAME {
			@Override
			public String getName() {
				return "NAME";
			}

			@Override
			public String getDefault() {
				return "";
			}
		},

		TYPE {
			@Override
			public String getName() {
				return "TYPE";
			}

			@Override
			public String getDefault() {
				return "";
			}
		},

		/**
		 * A user specified status name.
		 * 
		 * @see PublicationAttribute#STATUS_ID
		 */
		STATUS {
			@Override
			public String getName() {
				return "STATUS";
			}

			@Override
			public String getDefault() {
				return "";
			}
		},

		/** INFO1 can contain the text content itself */
		INFO1 {
			@Override
			public String getName() {
				return "INFO1";
			}

			@Override
			public String getDefault() {
				return "";
			}
		},

		INFO2 {
			@Override
			public String getName() {
				return "INFO2";
			}

			@Override
			public String getDefault() {
				return "";
			}
		},

		DOMAIN {
			@Override
			public String getName() {
				return "DOMAIN";
			}

			@Override
			public String getDefault() {
				return "";
			}
		},

		PATH {
			@Override
			public String getName() {
				return "PATH";
			}

			@Override
			public String getDefault() {
				return "";
			}
		},

		URL {
			@Override
			public String getName() {
				return "URL";
			}

			@Override
			public String getDefault() {
				return "";
			}
		},

		@Obsolete(reason = "In a PubServer environment policies and status is provided via the status / checkout script and server configuration")
		CANOVERRIDEURL {
			@Override
			public String getName() {
				return "CANOVERRIDEURL";
			}

			@Override
			public String getDefault() {
				return "1";
			}
		},

		@Obsolete(reason = "In a PubServer environment policies and status is provided via the status / checkout script and server configuration")
		CANOVERRIDELOCAL {
			@Override
			public String getName() {
				return "CANOVERRIDELOCAL";
			}

			@Override
			public String getDefault() {
				return "1";
			}
		},

		/**
		 * identifies if an item has childs. A non-zero HASCHILDREN value means the
		 * item has children.
		 */
		STATEMENTID {
			@Override
			public String getName() {
				// The key is HASCHILDREN although the constant is STATEMENTID. So getHasChildren,
				// setHasChildren, getStatementId and setStatementId all read and write this one
				// stored value.
				return "HASCHILDREN";
			}

			@Override
			public String getDefault() {
				return "0";
			}
		},

		/**
		 * The icon id for the item.
		 */
		ICONID {
			@Override
			public String getName() {
				return "ICONID";
			}

			@Override
			public String getDefault() {
				return "2007";
			}
		},

		/** The system specified type id. */
		TYPE_ID {
			@Override
			public String getName() {
				return "TYPE_ID";
			}

			@Override
			public String getDefault() {
				return "";
			}
		},

		/**
		 * The system specified status id.
		 * 
		 * @see PublicationAttribute#STATUS
		 */
		STATUS_ID {
			@Override
			public String getName() {
				return "STATUS_ID";
			}

			@Override
			public String getDefault() {
				return "";
			}
		}

	}

	@Override
	public Comet3Attribute[] getAttributes() {
		// values() returns a fresh array on every call, so a caller can change the result without
		// touching the enum.
		return PublicationAttribute.values();
	}

	// id

	@XmlElement(name = "id")
	public int getId() {
		// The value is stored as a string and turned into an int by TypeCastUtils. The number read
		// here also decides isPublication and isDocument.
		return TypeCastUtils.intValue(get(PublicationAttribute.ID));
	}

	public void setId(int id) {
		set(PublicationAttribute.ID, TypeCastUtils.stringValue(id));
	}

	// id2

	@XmlElement(name = "id2")
	public int getId2() {
		return TypeCastUtils.intValue(get(PublicationAttribute.ID2));
	}

	public void setId2(int id2) {
		set(PublicationAttribute.ID2, TypeCastUtils.stringValue(id2));
	}

	// id3

	@XmlElement(name = "id3")
	public int getId3() {
		return TypeCastUtils.intValue(get(PublicationAttribute.ID3));
	}

	public void setId3(int id3) {
		set(PublicationAttribute.ID3, TypeCastUtils.stringValue(id3));
	}

	// stringId

	@XmlElement(name = "stringId")
	public String getStringId() {
		return get(PublicationAttribute.STRINGID);
	}

	public void setStringId(String stringId) {
		set(PublicationAttribute.STRINGID, TypeCastUtils.stringValue(stringId));
	}

	/**
	 * An alias of stringId kept out of the XML, so the same value is not written twice under two
	 * element names.
	 */
	@XmlTransient
	public String getDocumentId() {
		return getStringId();
	}

	public void setDocumentId(String documentId) {
		setStringId(documentId);
	}

	// status

	@XmlElement(name = "status")
	public String getStatus() {
		// Holds the user-facing status name. The system id is stored separately under STATUS_ID,
		// so setting one leaves the other unchanged.
		return get(PublicationAttribute.STATUS);
	}

	public void setStatus(String status) {
		set(PublicationAttribute.STATUS, TypeCastUtils.stringValue(status));
	}

	@XmlTransient
	public String getStatusId() {
		return get(PublicationAttribute.STATUS_ID);
	}

	public void setStatusId(String status) {
		set(PublicationAttribute.STATUS_ID, TypeCastUtils.stringValue(status));
	}

	// info

	@XmlElement(name = "info")
	public String getInfo() {
		return get(PublicationAttribute.INFO);
	}

	public void setInfo(String documentInfo) {
		set(PublicationAttribute.INFO, TypeCastUtils.stringValue(documentInfo));
	}

	// name

	@XmlElement(name = "name")
	public String getName() {
		return get(PublicationAttribute.NAME);
	}

	public void setName(String name) {
		set(PublicationAttribute.NAME, TypeCastUtils.stringValue(name));
	}

	// type

	@XmlElement(name = "type")
	public String getType() {
		return get(PublicationAttribute.TYPE);
	}

	public void setType(String type) {
		set(PublicationAttribute.TYPE, type);
	}

	@XmlTransient
	public String getTypeId() {
		return get(PublicationAttribute.TYPE_ID);
	}

	public void setTypeId(String typeId) {
		set(PublicationAttribute.TYPE_ID, TypeCastUtils.stringValue(typeId));
	}

	// info1

	@XmlElement(name = "info1")
	public String getInfo1() {
		return get(PublicationAttribute.INFO1);
	}

	public void setInfo1(String info1) {
		set(PublicationAttribute.INFO1, TypeCastUtils.stringValue(info1));
	}

	// info2

	@XmlElement(name = "info2")
	public String getInfo2() {
		return get(PublicationAttribute.INFO2);
	}

	public void setInfo2(String info2) {
		set(PublicationAttribute.INFO2, TypeCastUtils.stringValue(info2));
	}

	// domain

	@XmlElement(name = "domain")
	public String getDomain() {
		return get(PublicationAttribute.DOMAIN);
	}

	public void setDomain(String domain) {
		set(PublicationAttribute.DOMAIN, TypeCastUtils.stringValue(domain));
	}

	// path

	@XmlElement(name = "path")
	public String getPath() {
		return get(PublicationAttribute.PATH);
	}

	public void setPath(String path) {
		set(PublicationAttribute.PATH, TypeCastUtils.stringValue(path));
	}

	// url

	@XmlElement(name = "url")
	public String getUrl() {
		return get(PublicationAttribute.URL);
	}

	public void setUrl(String url) {
		set(PublicationAttribute.URL, TypeCastUtils.stringValue(url));
	}

	/**
	 * Marked obsolete and kept out of XML. The value still lives under CANOVERRIDEURL, whose enum
	 * default is "1", and is read through TypeCastUtils.
	 */
	@Obsolete(reason = "In a PubServer environment policies and status is provided via the status / checkout script and server configuration")
	@XmlTransient
	public boolean getCanOverrideUrl() {
		return TypeCastUtils.booleanValue(get(PublicationAttribute.CANOVERRIDEURL));
	}

	@Obsolete(reason = "In a PubServer environment policies and status is provided via the status / checkout script and server configuration")
	public void setCanOverrideUrl(boolean canOverrideUrl) {
		set(PublicationAttribute.CANOVERRIDEURL, TypeCastUtils.stringValue(canOverrideUrl));
	}

	@Obsolete(reason = "In a PubServer environment policies and status is provided via the status / checkout script and server configuration")
	@XmlTransient
	public boolean getCanOverrideLocal() {
		return TypeCastUtils.booleanValue(get(PublicationAttribute.CANOVERRIDELOCAL));
	}

	@Obsolete(reason = "In a PubServer environment policies and status is provided via the status / checkout script and server configuration")
	public void setCanOverrideLocal(boolean canOverrideLocal) {
		set(PublicationAttribute.CANOVERRIDELOCAL, TypeCastUtils.stringValue(canOverrideLocal));
	}

	@XmlTransient
	public boolean getHasChildren() {
		// Any non-zero value counts as having children, whether it was written here or through
		// setStatementId. The enum default "0" gives false.
		int statementId = TypeCastUtils.intValue(get(PublicationAttribute.STATEMENTID));
		return statementId != 0;
	}

	public void setHasChildren(boolean hasChildren) {
		// Writing true stores "20004", so getStatementId then returns 20004 and getHasChildren
		// returns true. Writing false stores "0" again.
		if (hasChildren) {
			// statement id that marks an item with children
			set(PublicationAttribute.STATEMENTID, "20004");
		} else {
			set(PublicationAttribute.STATEMENTID, "0");
		}
	}

	@XmlElement(name = "iconId")
	public int getIconId() {
		return TypeCastUtils.intValue(get(PublicationAttribute.ICONID));
	}

	public void setIconId(int iconId) {
		set(PublicationAttribute.ICONID, TypeCastUtils.stringValue(iconId));
	}

	@XmlElement(name = "statementId")
	public int getStatementId() {
		// This is the same HASCHILDREN key, exposed as a number in XML. setStatementId(0) makes
		// getHasChildren false, and any other number makes it true.
		return TypeCastUtils.intValue(get(PublicationAttribute.STATEMENTID));
	}

	public void setStatementId(int statementId) {
		set(PublicationAttribute.STATEMENTID, TypeCastUtils.stringValue(statementId));
	}

	/**
	 * A convenience method that uses {@link Publication#getInfo1()} to retrieve
	 * the content information associated with this entity.
	 */
	@Override
	@XmlTransient
	public String getContent() {
		return getInfo1();
	}

	/**
	 * A convenience method that uses {@link Publication#setInfo1(String)} to
	 * store the content information associated with this entity.
	 */
	@Override
	public void setContent(String content) {
		// Content and info1 share the INFO1 key, so writing either one overwrites the other.
		setInfo1(content);
	}

	@XmlTransient
	public boolean isPublication() {
		// Only an ID of 1 counts here and only 2 counts for isDocument. The default 0, or any
		// other value, makes both methods return false.
		return getId() == 1;
	}

	@XmlTransient
	public boolean isDocument() {
		return getId() == 2;
	}
}
