package com.velvilia.pubserver.comet3.entity;

import com.velvilia.pubserver.comet.xml.OptionalStringAttribute;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * Configuration representation of a font variant.
 *
 */
@XmlType(name = "fontVariant")
@XmlAccessorType(XmlAccessType.FIELD)
public class FontVariant implements Serializable {

	/**
	 * Serial Version UID.
	 */
	private static final long serialVersionUID = 7701076555783558554L;

	/**
	 * Font identifier.
	 */
	@XmlJavaTypeAdapter(OptionalStringAttribute.class)
	@XmlAttribute(name = "font")
	String font;

	/**
	 * Face name.
	 */
	@XmlJavaTypeAdapter(OptionalStringAttribute.class)
	@XmlAttribute(name = "face")
	String face;

	/**
	 * Font style.
	 */
	@XmlAttribute(name = "style")
	Style style;

	/**
	 * Font weight.
	 */
	@XmlAttribute(name = "weight")
	Weight weight;

	/**
	 * Stretch.
	 */
	@XmlAttribute(name = "stretch")
	Stretch stretch;

	/**
	 * Supported font styles.
	 */
	@XmlEnum(String.class)
	public enum Style {

		/**
		 * Italic style.
		 */
		@XmlEnumValue("i")
		ITALIC("i"),
		/**
		 * Normal style.
		 */
		@XmlEnumValue("n")
		NORMAL("n");

		String styleIdentifier;

		Style(String styleIdentifier) {
			this.styleIdentifier = styleIdentifier;
		}

		/**
		 * Getter for style identifier.
		 */
		public String getStyleIdentifier() {
			return styleIdentifier;
		}

		/**
		 * Get item matching name.
		 */
		public static Style getByName(com.velvilia.pubserver.comet.entity.fontdb.FontVariant.Style other) {
			// A null source style maps to NORMAL rather than null.
			if (null == other) {
				return NORMAL;
			}
			// Matching is by constant name, so both enums must keep the same constant names; a
			// name present only in the source enum yields null.
			for (final Style value : values()) {
				if (value.name().equals(other.name())) {
					return value;
				}
			}
			return null;
		}

		/**
		 * Get item matching name.
		 */
		public static com.velvilia.pubserver.comet.entity.fontdb.FontVariant.Style getByName(Style other) {
			// The reverse mapping likewise turns null into the source enum's NORMAL.
			if (null == other) {
				return com.velvilia.pubserver.comet.entity.fontdb.FontVariant.Style.NORMAL;
			}
			for (final com.velvilia.pubserver.comet.entity.fontdb.FontVariant.Style value : com.velvilia.pubserver.comet.entity.fontdb.FontVariant.Style
					.values()) {
				if (value.name().equals(other.name())) {
					return value;
				}
			}
			return null;
		}

	};

	/**
	 * Font weight.
	 */
	@XmlEnum(Integer.class)
	public enum Weight {
		/**
		 * Thin font weight.
		 */
		@XmlEnumValue("100")
		THIN(100),
		/**
		 * Ultra light font weight.
		 */
		@XmlEnumValue("200")
		EXTRA_LIGHT(200),
		/**
		 * Light font weight.
		 */
		@XmlEnumValue("300")
		LIGHT(300),
		/**
		 * Normal font weight.
		 */
		@XmlEnumValue("400")
		NORMAL(400),
		/**
		 * Medium font weight.
		 */
		@XmlEnumValue("500")
		MEDIUM(500),
		/**
		 * Semi bold font weight.
		 */
		@XmlEnumValue("600")
		SEMI_BOLD(600),
		/**
		 * Bold font weight.
		 */
		@XmlEnumValue("700")
		BOLD(700),
		/**
		 * Ultra bold font weight.
		 */
		@XmlEnumValue("800")
		EXTRA_BOLD(800),
		/**
		 * Heavy font weight.
		 */
		@XmlEnumValue("900")
		HEAVY(900);

		/**
		 * This holds the numeric weight written to XML, for example 700 for BOLD, and is unrelated
		 * to Enum.ordinal().
		 */
		int ordinal;

		Weight(int ordinal) {
			this.ordinal = ordinal;
		}

		/**
		 * Getter for ordinal.
		 */
		public int getOrdinal() {
			return ordinal;
		}

		/**
		 * Get item matching name.
		 */
		public static Weight getByName(com.velvilia.pubserver.comet.entity.fontdb.FontVariant.Weight other) {
			// A null source weight maps to NORMAL (400).
			if (null == other) {
				return NORMAL;
			}
			for (final Weight value : values()) {
				if (value.name().equals(other.name())) {
					return value;
				}
			}
			return null;
		}

		/**
		 * Get item matching name.
		 */
		public static com.velvilia.pubserver.comet.entity.fontdb.FontVariant.Weight getByName(Weight other) {
			if (null == other) {
				return com.velvilia.pubserver.comet.entity.fontdb.FontVariant.Weight.NORMAL;
			}
			for (final com.velvilia.pubserver.comet.entity.fontdb.FontVariant.Weight value : com.velvilia.pubserver.comet.entity.fontdb.FontVariant.Weight
					.values()) {
				if (value.name().equals(other.name())) {
					return value;
				}
			}
			return null;
		}

	}

	/**
	 * Stretch.
	 */
	@XmlEnum(Integer.class)
	public enum Stretch {
		/**
		 * Ultra condensed stretch.
		 */
		@XmlEnumValue("-4")
		ULTRA_CONDENSED(-4),
		/**
		 * Extra condensed stretch.
		 */
		@XmlEnumValue("-3")
		EXTRA_CONDENSED(-3),
		/**
		 * Condensed stretch.
		 */
		@XmlEnumValue("-2")
		CONDENSED(-2),
		/**
		 * Semi condensed stretch.
		 */
		@XmlEnumValue("-1")
		SEMI_CONDENSED(-1),
		/**
		 * Normal stretch.
		 */
		@XmlEnumValue("0")
		NORMAL(0),
		/**
		 * Semi expanded stretch.
		 */
		@XmlEnumValue("1")
		SEMI_EXPANDED(1),
		/**
		 * Expanded stretch.
		 */
		@XmlEnumValue("2")
		EXPANDED(2),
		/**
		 * Extra expanded stretch.
		 */
		@XmlEnumValue("3")
		EXTRA_EXPANDED(3),
		/**
		 * Ultra expanded stretch.
		 */
		@XmlEnumValue("4")
		ULTRA_EXPANDED(4);

		/**
		 * Stretch runs from -4 to 4 with 0 as NORMAL, and this value is what the XML carries.
		 */
		int ordinal;

		Stretch(int ordinal) {
			this.ordinal = ordinal;
		}

		/**
		 * Getter for ordinal.
		 */
		public int getOrdinal() {
			return ordinal;
		}

		/**
		 * Get item matching name.
		 */
		public static Stretch getByName(com.velvilia.pubserver.comet.entity.fontdb.FontVariant.Stretch other) {
			// A null source stretch maps to NORMAL (0).
			if (null == other) {
				return NORMAL;
			}
			for (final Stretch value : values()) {
				if (value.name().equals(other.name())) {
					return value;
				}
			}
			return null;
		}

		/**
		 * Get item matching name.
		 */
		public static com.velvilia.pubserver.comet.entity.fontdb.FontVariant.Stretch getByName(Stretch other) {
			if (null == other) {
				return com.velvilia.pubserver.comet.entity.fontdb.FontVariant.Stretch.NORMAL;
			}
			for (final com.velvilia.pubserver.comet.entity.fontdb.FontVariant.Stretch value : com.velvilia.pubserver.comet.entity.fontdb.FontVariant.Stretch
					.values()) {
				if (value.name().equals(other.name())) {
					return value;
				}
			}
			return null;
		}

	}

	/**
	 * Getter for font.
	 */
	public String getFont() {
		return font;
	}

	/**
	 * Setter for font.
	 */
	public void setFont(String font) {
		this.font = font;
	}

	/**
	 * Getter for face.
	 */
	public String getFace() {
		return face;
	}

	/**
	 * Setter for face.
	 */
	public void setFace(String face) {
		this.face = face;
	}

	/**
	 * Getter for style.
	 */
	public Style getStyle() {
		return style;
	}

	/**
	 * Setter for style.
	 */
	public void setStyle(Style style) {
		this.style = style;
	}

	/**
	 * Getter for weight.
	 */
	public Weight getWeight() {
		return weight;
	}

	/**
	 * Setter for weight.
	 */
	public void setWeight(Weight weight) {
		this.weight = weight;
	}

	/**
	 * Getter for stretch.
	 */
	public Stretch getStretch() {
		return stretch;
	}

	/**
	 * Setter for stretch.
	 */
	public void setStretch(Stretch stretch) {
		this.stretch = stretch;
	}

	/**
	 * Merge two font variants into one.
	 */
	public FontVariant merge(FontVariant o) {
		// Only stretch, weight and style are copied, and null values from o overwrite this
		// object's values; font and face keep this object's values.
		setStretch(o.getStretch());
		setWeight(o.getWeight());
		setStyle(o.getStyle());
		return this;
	}

	/**
	 * Constructor.
	 */
	public FontVariant() {

	}

	/**
	 * Constructor with fontdb configuration element.
	 */
	public FontVariant(com.velvilia.pubserver.comet.entity.fontdb.FontVariant source) {
		setFace(source.getFace());
		setFont(source.getFont());
		// Null style, weight and stretch in the source become NORMAL here, so converted variants
		// never hold null for these three.
		setStyle(FontVariant.Style.getByName(source.getStyle()));
		setWeight(FontVariant.Weight.getByName(source.getWeight()));
		setStretch(FontVariant.Stretch.getByName(source.getStretch()));
	}

}
