/*
 * Holds one media asset's descriptive strings, an integer sequence and its list of media objects
 * as a JAXB-bound value, so a SOAP layer can turn it into XML and back. Field access means JAXB
 * reads and writes the fields directly rather than through the accessors, and propOrder fixes the
 * order of the XML elements.
 */
package com.velvilia.pubserver.webservices.ison;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Each field name must appear in propOrder; a field left out, or a listed name with no matching
 * field, makes JAXB reject the class when its context is built.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "mediaAssets4Soap", propOrder = {
    "assortment",
    "country",
    "entityMediaAssetId",
    "groupIdentifier",
    "identifier",
    "label",
    "language",
    "market",
    "mediaObjects",
    "publication",
    "sequence",
    "targetgroup",
    "template",
    "well"
})
public class MediaAssets4Soap {

    protected String assortment;
    protected String country;
    protected String entityMediaAssetId;
    protected String groupIdentifier;
    protected String identifier;
    protected String label;
    protected String language;
    protected String market;
    // Marking the list nillable lets a null entry be written as an element carrying xsi:nil="true"
    // instead of being dropped.
    @XmlElement(nillable = true)
    protected List<MediaObject> mediaObjects;
    protected String publication;
    // Being a primitive, sequence reads 0 when its element is absent, so an unset sequence looks
    // the same as an explicit zero.
    protected int sequence;
    protected String targetgroup;
    protected String template;
    protected String well;


    public String getAssortment() {
        return assortment;
    }


    public void setAssortment(String value) {
        this.assortment = value;
    }


    public String getCountry() {
        return country;
    }


    public void setCountry(String value) {
        this.country = value;
    }


    public String getEntityMediaAssetId() {
        return entityMediaAssetId;
    }


    public void setEntityMediaAssetId(String value) {
        this.entityMediaAssetId = value;
    }


    public String getGroupIdentifier() {
        return groupIdentifier;
    }


    public void setGroupIdentifier(String value) {
        this.groupIdentifier = value;
    }


    public String getIdentifier() {
        return identifier;
    }


    public void setIdentifier(String value) {
        this.identifier = value;
    }


    public String getLabel() {
        return label;
    }


    public void setLabel(String value) {
        this.label = value;
    }


    public String getLanguage() {
        return language;
    }


    public void setLanguage(String value) {
        this.language = value;
    }


    public String getMarket() {
        return market;
    }


    public void setMarket(String value) {
        this.market = value;
    }


    // There is no setter, so callers fill the list by adding to what this returns; it is created
    // empty on first call and never returned as null, and edits to it change this object.
    public List<MediaObject> getMediaObjects() {
        if (mediaObjects == null) {
            mediaObjects = new ArrayList<MediaObject>();
        }
        return this.mediaObjects;
    }


    public String getPublication() {
        return publication;
    }


    public void setPublication(String value) {
        this.publication = value;
    }


    public int getSequence() {
        return sequence;
    }


    public void setSequence(int value) {
        this.sequence = value;
    }


    public String getTargetgroup() {
        return targetgroup;
    }


    public void setTargetgroup(String value) {
        this.targetgroup = value;
    }


    public String getTemplate() {
        return template;
    }


    public void setTemplate(String value) {
        this.template = value;
    }


    public String getWell() {
        return well;
    }


    public void setWell(String value) {
        this.well = value;
    }

}
