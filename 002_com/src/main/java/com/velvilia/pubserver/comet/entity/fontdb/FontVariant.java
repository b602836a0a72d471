/*
 * Describes one variant of a font as XML attributes: font and face identify it, and style, weight
 * and stretch describe it, each as an enum written by its constant name. Each enum also carries a
 * code, a letter for style and a number for weight and stretch. merge lets a matching entry take
 * over another's descriptive values while keeping its own font and face.
 */
package com.velvilia.pubserver.comet.entity.fontdb;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "fontVariant")
@XmlAccessorType(XmlAccessType.FIELD)
public class FontVariant implements Serializable {
	
	private static final long serialVersionUID = 7701076555783558554L;

	@XmlEnum(value=String.class)
	public static enum Style {
		@XmlEnumValue(value="ITALIC") ITALIC("i"),
		@XmlEnumValue(value="NORMAL") NORMAL("n");
		
		String styleIdentifier;
		
		Style(String styleIdentifier) {
			this.styleIdentifier = styleIdentifier;
		}
		
		public String getStyleIdentifier() {
			return styleIdentifier;
		}
	};
	
	@XmlEnum(value=String.class)
	public static enum Weight {
		@XmlEnumValue(value="THIN") THIN(100),
		@XmlEnumValue(value="EXTRA_LIGHT") EXTRA_LIGHT(200),
		@XmlEnumValue(value="LIGHT") LIGHT(300),
		@XmlEnumValue(value="NORMAL") NORMAL(400),
		@XmlEnumValue(value="MEDIUM") MEDIUM(500),
		@XmlEnumValue(value="SEMI_BOLD") SEMI_BOLD(600),
		@XmlEnumValue(value="BOLD") BOLD(700),
		@XmlEnumValue(value="EXTRA_BOLD") EXTRA_BOLD(800),
		@XmlEnumValue(value="HEAVY") HEAVY(900);
		
		/**
		 * Distinct from the built-in Enum.ordinal(): THIN gives 0 there but 100 from getOrdinal,
		 * and each step up adds 100.
		 */
		int ordinal;
		
		Weight(int ordinal) {
			this.ordinal = ordinal;
		}
		
		public int getOrdinal() {
			return ordinal;
		}
	};
	
	@XmlEnum(value=String.class)
	public static enum Stretch {
		@XmlEnumValue(value="ULTRA_CONDENSED") ULTRA_CONDENSED(-4),
		@XmlEnumValue(value="EXTRA_CONDENSED") EXTRA_CONDENSED(-3),
		@XmlEnumValue(value="CONDENSED") CONDENSED(-2),
		@XmlEnumValue(value="SEMI_CONDENSED") SEMI_CONDENSED(-1),
		@XmlEnumValue(value="NORMAL") NORMAL(0),
		@XmlEnumValue(value="SEMI_EXPANDED") SEMI_EXPANDED(1),
		@XmlEnumValue(value="EXPANDED") EXPANDED(2),
		@XmlEnumValue(value="EXTRA_EXPANDED") EXTRA_EXPANDED(3),
		@XmlEnumValue(value="ULTRA_EXPANDED") ULTRA_EXPANDED(4);
		
		/**
		 * A signed offset from NORMAL, so ULTRA_CONDENSED yields -4 here while Enum.ordinal()
		 * gives it 0.
		 */
		int ordinal;
		
		Stretch(int ordinal) {
			this.ordinal = ordinal;
		};
		
		public int getOrdinal() {
			return ordinal;
		}
	};
	
	/**
	 * Field access binds these directly; an absent attribute leaves the field null.
	 */
	@XmlAttribute(name="font")
	String font;
	@XmlAttribute(name="face")
	String face;
	@XmlAttribute(name="style")
	Style style;
	@XmlAttribute(name="weight")
	Weight weight;
	@XmlAttribute(name="stretch")
	Stretch stretch;
	
	public String getFont() {
		return font;
	}

	public void setFont(String font) {
		this.font = font;
	}

	public String getFace() {
		return face;
	}

	public void setFace(String face) {
		this.face = face;
	}

	public Style getStyle() {
		return style;
	}

	public void setStyle(Style style) {
		this.style = style;
	}

	public Weight getWeight() {
		return weight;
	}

	public void setWeight(Weight weight) {
		this.weight = weight;
	}

	public Stretch getStretch() {
		return stretch;
	}

	public void setStretch(Stretch stretch) {
		this.stretch = stretch;
	}
	
	/**
	 * Copies all three values even when null, so an other entry without a weight attribute clears
	 * this one's weight. Font and face stay as the lookup key; other must be non-null.
	 */
	public FontVariant merge(FontVariant other) {
		
		this.stretch = other.stretch;
		this.weight = other.weight;
		this.style = other.style;
		
		return this;
		
	}
}
