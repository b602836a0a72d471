package com.velvilia.pubserver.comet3.entity;

import com.velvilia.pubserver.comet.bridge.Comet3Entity;
import com.velvilia.pubserver.comet.entity.template.CometTemplate;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Element types shared by several Comet 3 XML entities (page items, grids, placeholders): file
 * references (data, preview) and the id / name references to domains, types, states,
 * placeholders, records and colors.
 */
public class Common {

	/**
	 * Reference to the data file of an entity, e.g. "pageitems/data/12.indd".
	 */
	@XmlType(name = "common_data", propOrder = { "src" })
	public static class Data implements Serializable {

		private static final long serialVersionUID = 3915370484927633431L;

		// The src starts as "" so an entity without a file still writes an empty src element. A
		// null src is left out.
		private String src = "";

		public Data() {
		}

		// A null src replaces the "" default, and the src element is then not written.
		public Data(String src) {
			this.src = src;
		}

		public String getSrc() {
			return src;
		}

		public void setSrc(String src) {
			this.src = src;
		}
	}

	/**
	 * Reference to the preview image of an entity, e.g. "pageitems/preview/12.gif".
	 */
	@XmlType(name = "common_preview", propOrder = { "src" })
	public static class Preview implements Serializable {

		private static final long serialVersionUID = -2427541786420826419L;

		private String src = "";

		public Preview() {
		}

		public Preview(String src) {
			this.src = src;
		}

		public String getSrc() {
			return src;
		}

		public void setSrc(String src) {
			this.src = src;
		}
	}

	/**
	 * Reference to a domain by id and name.
	 */
	@XmlType(name = "common_domain", propOrder = { "id", "name" })
	public static class Domain extends Comet3Entity {

		// The common_ prefix in the XmlType names keeps these types apart from same-named
		// top-level types in one JAXB context.
		private static final long serialVersionUID = -3320279451658233868L;

		private String name = "";

		// This constructor is for JAXB. It starts the reference at id 0 with an empty name.
		public Domain() {
			super(0);
		}

		public Domain(int id, String name) {
			super(id);
			this.name = name;
		}

		// Overridden only to put @XmlElement on the id so it can stand first in propOrder. Keep
		// the setter override with it.
		@Override
		@XmlElement
		public int getId() {
			return super.getId();
		}

		@Override
		public void setId(int id) {
			super.setId(id);
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}
	}

	/**
	 * Reference to a page item type by id and name.
	 */
	@XmlType(name = "common_type", propOrder = { "id", "name" })
	public static class Type extends Comet3Entity {

		private static final long serialVersionUID = 6281005212771880365L;

		private String name = "";

		public Type() {
			super(0);
		}

		public Type(int id, String name) {
			super(id);
			this.name = name;
		}

		@Override
		@XmlElement
		public int getId() {
			return super.getId();
		}

		@Override
		public void setId(int id) {
			super.setId(id);
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}
	}

	/**
	 * Reference to a page item state by id and value.
	 */
	@XmlType(name = "common_state", propOrder = { "id", "value" })
	public static class State extends Comet3Entity {

		private static final long serialVersionUID = 1496003787290380311L;

		private String value = "";

		// State has no (id, value) constructor, so both are set through the setters.
		public State() {
			super(0);
		}

		@Override
		@XmlElement
		public int getId() {
			return super.getId();
		}

		@Override
		public void setId(int id) {
			super.setId(id);
		}

		public String getValue() {
			return value;
		}

		public void setValue(String value) {
			this.value = value;
		}
	}

	/**
	 * Reference to a placeholder by id and name.
	 */
	@XmlType(name = "common_placeholder", propOrder = { "id", "name" })
	public static class Placeholder extends Comet3Entity {

		private static final long serialVersionUID = -6951580893104946218L;

		private String name = "";

		public Placeholder() {
			super(0);
		}

		@Override
		@XmlElement
		public int getId() {
			return super.getId();
		}

		@Override
		public void setId(int id) {
			super.setId(id);
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}
	}

	/**
	 * Record (product) a page item is linked to: three numeric ids and a string id.
	 */
	@XmlType(name = "common_record", propOrder = { "id", "id2", "id3", "stringId" })
	public static class Record extends Comet3Entity {

		private static final long serialVersionUID = -1818016655391328792L;

		// These are plain ints, so id2 and id3 are 0 when absent and are always written.
		private int id2;
		private int id3;
		private String stringId = "";

		public Record() {
			super(0);
		}

		// A null record gives the empty record (all ids 0, string id "").
		public Record(CometTemplate.Record record) {
			super(0);
			if (record == null) {
				return;
			}
			// The id goes through the overridden setter, like the other Comet3Entity ids.
			this.setId(record.getId());
			this.id2 = record.getId2();
			this.id3 = record.getId3();
			// A null string id from the template replaces the "" default, and the stringid element
			// is then left out.
			this.stringId = record.getStringid();
		}

		@Override
		@XmlElement
		public int getId() {
			return super.getId();
		}

		@Override
		public void setId(int id) {
			super.setId(id);
		}

		@XmlElement(name = "id2")
		public int getId2() {
			return id2;
		}

		public void setId2(int id2) {
			this.id2 = id2;
		}

		@XmlElement(name = "id3")
		public int getId3() {
			return id3;
		}

		public void setId3(int id3) {
			this.id3 = id3;
		}

		// propOrder lists the property name stringId, while the element is written as stringid.
		// Keep both in step when renaming.
		@XmlElement(name = "stringid")
		public String getStringId() {
			return stringId;
		}

		public void setStringId(String stringId) {
			this.stringId = stringId;
		}
	}

	/**
	 * Reference to a color by id and name.
	 */
	@XmlType(name = "common_color", propOrder = { "id", "name" })
	public static class Color extends Comet3Entity {

		// The XmlType name common_color keeps this type apart from the top-level color type in one
		// JAXB context. Inside Common, the name Color means this class.
		private static final long serialVersionUID = 4417393906432935432L;

		private String name = "";

		public Color() {
			super(0);
		}

		public Color(int id, String name) {
			super(id);
			this.name = name;
		}

		@Override
		@XmlElement
		public int getId() {
			return super.getId();
		}

		@Override
		public void setId(int id) {
			super.setId(id);
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}
	}
}
