/*
 * Holds transparency and compositing settings as twenty attributes of the opacity XML type. They
 * form four groups (the object default, contour lines, faces and text), each made of an opacity
 * double plus int blendmode, knockout, isolation and overprint values. JAXB binds the fields
 * directly, and the accessor pairs only store and return them. No value is derived from another,
 * so a contour, face or text setting never falls back to the default group here; a missing
 * attribute is simply 0 or 0.0.
 */
package com.velvilia.pubserver.metadata.xml.element;

import com.velvilia.pubserver.metadata.element.Opacity;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * There is no root element annotation, so this type is marshalled as part of an enclosing element,
 * or on its own only when wrapped in a JAXBElement.
 */
@XmlType(name = "opacity")
@XmlAccessorType(XmlAccessType.FIELD)
public class OpacityImpl implements Serializable, Opacity {

    /**
     * Serialization identity; a changed value makes previously serialized opacity objects
     * unreadable.
     */
    private static final long serialVersionUID = -2099272238855050425L;

    // default opacity
    @XmlAttribute(name = "object")
    private double            object;
    // default blendmode
    @XmlAttribute(name = "blendmode")
    private int               blendmode;
    // default knockout
    @XmlAttribute(name = "knockout")
    private int               knockout;
    // default isolation
    @XmlAttribute(name = "isolation")
    private int               isolation;
    // default overprint
    @XmlAttribute(name = "overprint")
    private int               overprint;
    // opacity for contour lines
    @XmlAttribute(name = "contour")
    private double            contour;
    // blendmode for contour lines
    @XmlAttribute(name = "blendmode_contour")
    private int               blendmodeContour;
    // knockout for contour lines
    @XmlAttribute(name = "knockout_contour")
    private int               knockoutContour;
    // isolation for contour lines
    @XmlAttribute(name = "isolation_contour")
    private int               isolationContour;
    // overprint for contour lines
    @XmlAttribute(name = "overprint_contour")
    private int               overprintContour;
    // opacity for faces (filled areas)
    @XmlAttribute(name = "face")
    private double            face;
    // blendmode for faces (filled areas)
    @XmlAttribute(name = "blendmode_face")
    private int               blendmodeFace;
    // knockout for faces (filled areas)
    @XmlAttribute(name = "knockout_face")
    private int               knockoutFace;
    // isolation for faces (filled areas)
    @XmlAttribute(name = "isolation_face")
    private int               isolationFace;
    // overprint for faces (filled areas)
    @XmlAttribute(name = "overprint_face")
    private int               overprintFace;
    // opacity for text
    @XmlAttribute(name = "text")
    private double            text;
    // blendmode for text
    @XmlAttribute(name = "blendmode_text")
    private int               blendmodeText;
    // knockout for text
    @XmlAttribute(name = "knockout_text")
    private int               knockoutText;
    // isolation for text
    @XmlAttribute(name = "isolation_text")
    private int               isolationText;
    // overprint for text
    @XmlAttribute(name = "overprint_text")
    private int               overprintText;

    /**
     * Returns the default-group opacity as stored, with no scaling or clamping applied; it is 0.0
     * when the object attribute was absent.
     */
    @Override
    public double getObject() {
        return object;
    }

    @Override
    public void setObject(final double pObject) {
        this.object = pObject;
    }

    @Override
    public int getBlendmode() {
        return blendmode;
    }

    /**
     * The blend mode is kept as a raw int code; its meaning and valid range are not defined or
     * checked in this class.
     */
    @Override
    public void setBlendmode(final int pBlendmode) {
        this.blendmode = pBlendmode;
    }

    @Override
    public int getKnockout() {
        return knockout;
    }

    /**
     * Any int is accepted. Knockout, isolation and overprint are numbers here, not booleans, so
     * values other than 0 and 1 are kept.
     */
    @Override
    public void setKnockout(final int pKnockout) {
        this.knockout = pKnockout;
    }

    @Override
    public int getIsolation() {
        return isolation;
    }

    @Override
    public void setIsolation(final int pIsolation) {
        this.isolation = pIsolation;
    }

    @Override
    public int getOverprint() {
        return overprint;
    }

    @Override
    public void setOverprint(final int pOverprint) {
        this.overprint = pOverprint;
    }

    @Override
    public double getContour() {
        return contour;
    }

    /**
     * The contour opacity is independent of the default object opacity; setting object does not
     * change it, and vice versa.
     */
    @Override
    public void setContour(final double pContour) {
        this.contour = pContour;
    }

    @Override
    public int getBlendmodeContour() {
        return blendmodeContour;
    }

    @Override
    public void setBlendmodeContour(final int pBlendmodeContour) {
        this.blendmodeContour = pBlendmodeContour;
    }

    @Override
    public int getKnockoutContour() {
        return knockoutContour;
    }

    @Override
    public void setKnockoutContour(final int pKnockoutContour) {
        this.knockoutContour = pKnockoutContour;
    }

    @Override
    public int getIsolationContour() {
        return isolationContour;
    }

    @Override
    public void setIsolationContour(final int pIsolationContour) {
        this.isolationContour = pIsolationContour;
    }

    @Override
    public int getOverprintContour() {
        return overprintContour;
    }

    @Override
    public void setOverprintContour(final int pOverprintContour) {
        // Overprint for contours is separate from the default overprint, so a document lacking
        // overprint_contour leaves it at 0 even when overprint is set.
        this.overprintContour = pOverprintContour;
    }

    @Override
    public double getFace() {
        return face;
    }

    /**
     * Stored without range checks, so a value outside 0 to 1, such as 1.5, is kept and marshalled
     * as is.
     */
    @Override
    public void setFace(final double pFace) {
        this.face = pFace;
    }

    @Override
    public int getBlendmodeFace() {
        return blendmodeFace;
    }

    @Override
    public void setBlendmodeFace(final int pBlendmodeFace) {
        // Faces get their own blend mode code, so the default, contour, face and text blend modes
        // can all differ for one object.
        this.blendmodeFace = pBlendmodeFace;
    }

    @Override
    public int getKnockoutFace() {
        return knockoutFace;
    }

    @Override
    public void setKnockoutFace(final int pKnockoutFace) {
        this.knockoutFace = pKnockoutFace;
    }

    @Override
    public int getIsolationFace() {
        return isolationFace;
    }

    @Override
    public void setIsolationFace(final int pIsolationFace) {
        this.isolationFace = pIsolationFace;
    }

    @Override
    public int getOverprintFace() {
        return overprintFace;
    }

    @Override
    public void setOverprintFace(final int pOverprintFace) {
        this.overprintFace = pOverprintFace;
    }

    @Override
    public double getText() {
        return text;
    }

    /**
     * Text opacity is likewise just stored; the text group's five values can be set in any order
     * and do not affect each other.
     */
    @Override
    public void setText(final double pText) {
        this.text = pText;
    }

    @Override
    public int getBlendmodeText() {
        return blendmodeText;
    }

    @Override
    public void setBlendmodeText(final int pBlendmodeText) {
        // Same raw int handling as the default blend mode; the text group may use a different code
        // from the default group.
        this.blendmodeText = pBlendmodeText;
    }

    @Override
    public int getKnockoutText() {
        return knockoutText;
    }

    @Override
    public void setKnockoutText(final int pKnockoutText) {
        this.knockoutText = pKnockoutText;
    }

    @Override
    public int getIsolationText() {
        return isolationText;
    }

    @Override
    public void setIsolationText(final int pIsolationText) {
        this.isolationText = pIsolationText;
    }

    @Override
    public int getOverprintText() {
        return overprintText;
    }

    @Override
    public void setOverprintText(final int pOverprintText) {
        this.overprintText = pOverprintText;
    }

}
