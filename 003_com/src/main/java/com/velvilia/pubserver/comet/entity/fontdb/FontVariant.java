/*
 * Describes one variant of a font, identified by font and face names, with style, weight and
 * stretch read from XML attributes. Each enum maps XML text equal to the constant's name, and each
 * carries its own value. Style carries a one-letter code. Weight carries a number from 100 to 900
 * in steps of 100. Stretch carries a number from -4 to 4, with NORMAL at 0. merge copies another
 * variant's three appearance attributes onto this one and keeps its font and face.
 */
package com.velvilia.pubserver.comet.entity.fontdb;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "fontVariant")
public class FontVariant implements Serializable {

    private static final long serialVersionUID = 7701076555783558554L;

    @XmlEnum(String.class)
    public enum Style {
        /**
         * Each XML value is the constant's own name, so the attribute reads style="ITALIC", while
         * getStyleIdentifier returns i.
         */
        @XmlEnumValue("ITALIC") ITALIC("i"),
        @XmlEnumValue("NORMAL")    NORMAL("n");

        String styleIdentifier;

        Style(String styleIdentifier) {
            this.styleIdentifier = styleIdentifier;
        }

        public String getStyleIdentifier() {
            return this.styleIdentifier;
        }
    }

    @XmlEnum(String.class)
    public enum Weight {
        /**
         * The numbers follow the CSS font-weight scale, where NORMAL is 400 and BOLD is 700.
         */
        @XmlEnumValue("THIN") THIN(100),
        @XmlEnumValue("EXTRA_LIGHT") EXTRA_LIGHT(200),
        @XmlEnumValue("LIGHT") LIGHT(300),
        @XmlEnumValue("NORMAL") NORMAL(400),
        @XmlEnumValue("MEDIUM") MEDIUM(500),
        @XmlEnumValue("SEMI_BOLD") SEMI_BOLD(600),
        @XmlEnumValue("BOLD") BOLD(700),
        @XmlEnumValue("EXTRA_BOLD") EXTRA_BOLD(800),
        @XmlEnumValue("HEAVY") HEAVY(900);

        /**
         * This is not Enum.ordinal(): for BOLD, getOrdinal() returns 700 while ordinal() returns
         * 6.
         */
        int ordinal;

        Weight(int ordinal) {
            this.ordinal = ordinal;
        }

        public int getOrdinal() {
            return this.ordinal;
        }
    }

    @XmlEnum(String.class)
    public enum Stretch {
        /**
         * The values count steps away from NORMAL, negative for condensed and positive for
         * expanded. NORMAL's getOrdinal() is 0, though its ordinal() is 4.
         */
        @XmlEnumValue("ULTRA_CONDENSED") ULTRA_CONDENSED(-4),
        @XmlEnumValue("EXTRA_CONDENSED") EXTRA_CONDENSED(-3),
        @XmlEnumValue("CONDENSED") CONDENSED(-2),
        @XmlEnumValue("SEMI_CONDENSED") SEMI_CONDENSED(-1),
        @XmlEnumValue("NORMAL") NORMAL(0),
        @XmlEnumValue("SEMI_EXPANDED") SEMI_EXPANDED(1),
        @XmlEnumValue("EXPANDED") EXPANDED(2),
        @XmlEnumValue("EXTRA_EXPANDED") EXTRA_EXPANDED(3),
        @XmlEnumValue("ULTRA_EXPANDED") ULTRA_EXPANDED(4);

        int ordinal;

        Stretch(int ordinal) {
            this.ordinal = ordinal;
        }

        public int getOrdinal() {
            return this.ordinal;
        }
    }

    /**
     * font and face together form the key that FontDataBase.find matches on, and merge never
     * changes them.
     */
    @XmlAttribute(name = "font")
    String font;

    @XmlAttribute(name = "face")
    String face;

    @XmlAttribute(name = "style")
    Style style;

    @XmlAttribute(name = "weight")
    Weight weight;

    @XmlAttribute(name = "stretch")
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
     * Copies the three fields as they are, nulls included, so a custom variant without a weight
     * attribute sets this variant's weight to null. Returns this.
     */
    public FontVariant merge(FontVariant other) {
        this.stretch = other.stretch;
        this.weight = other.weight;
        this.style = other.style;
        return this;
    }

}
