/*
 * Maps a whole document to and from XML with JAXB. The root element is elementlist, and each field
 * is bound directly to a child element in the order that propOrder fixes. Fields are typed by the
 * w2ml interfaces, while each annotation names the xml-package class to create, because JAXB
 * cannot instantiate an interface when reading. The getters and setters only read and replace
 * fields, keeping the caller's objects as given, and a part missing from the input leaves its
 * field null.
 */
package com.velvilia.pubserver.metadata.w2ml;

import com.velvilia.pubserver.metadata.element.Element;
import com.velvilia.pubserver.metadata.note.Note;
import com.velvilia.pubserver.metadata.xml.base.DocumentImpl;
import com.velvilia.pubserver.metadata.xml.element.ElementImpl;
import com.velvilia.pubserver.metadata.xml.note.NoteImpl;
import com.velvilia.pubserver.metadata.xml.w2ml.DocumentStylesImpl;
import com.velvilia.pubserver.metadata.xml.w2ml.GuideImpl;
import com.velvilia.pubserver.metadata.xml.w2ml.LayerImpl;
import com.velvilia.pubserver.metadata.xml.w2ml.MastersImpl;
import com.velvilia.pubserver.metadata.xml.w2ml.MetadataImpl;
import com.velvilia.pubserver.metadata.xml.w2ml.PageImpl;
import com.velvilia.pubserver.metadata.xml.w2ml.SectionImpl;
import com.velvilia.pubserver.metadata.xml.w2ml.SettingsImpl;
import com.velvilia.pubserver.metadata.xml.w2ml.SwatchImpl;
import com.velvilia.pubserver.metadata.xml.w2ml.UIColorImpl;
import com.velvilia.pubserver.metadata.xml.w2ml.UIDTransImpl;
import com.velvilia.pubserver.metadata.xml.w2ml.XmlElementImpl;
import com.velvilia.pubserver.metadata.xml.w2ml.XmlTagImpl;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * XmlAccessType.FIELD makes JAXB use the private fields, not the getters. The XML names come from
 * the annotations, but propOrder lists field names, so renaming a field means updating propOrder,
 * and JAXB rejects the class if a mapped field is left out. The listed order is the order in which
 * child elements are written: elements and notes come last even though the elements field is
 * declared first.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "w2ml", namespace = "http://namespace.example/psc_elements", propOrder = {
        "settings",
        "metadata",
        "xmlTags",
        "xmlElements",
        "swatches",
        "uicolors",
        "styles",
        "layers",
        "pages",
        "sections",
        "uidtranstable",
        "masters",
        "elements",
        "guides",
        "notes"})
@XmlRootElement(name = "elementlist")
public class W2MLDocument extends DocumentImpl {

    // Fixes the Java serialization identity; changing it makes instances serialized before the
    // change fail to deserialize.
    private static final long serialVersionUID = -4638590894128353343L;

    // the annotation is fully qualified because XmlElement in this package is the w2ml interface
    @XmlElementWrapper(name = "elements")
    @javax.xml.bind.annotation.XmlElement(name = "element", type = ElementImpl.class)
    private List<Element> elements;

    // Settings, styles and masters are single child elements, each read into its Impl class; every
    // other field is a list.
    @javax.xml.bind.annotation.XmlElement(name = "settings", type = SettingsImpl.class)
    private Settings settings;

    // Unlike most lists here, metadata has no wrapper, so each entry is its own repeated metadata
    // element directly under the root; xmlElements below is bound the same way, as repeated elem
    // elements.
    @javax.xml.bind.annotation.XmlElement(name = "metadata", type = MetadataImpl.class)
    private List<Metadata> metadata;

    // A wrapped list is written as an outer element (xml_tags) holding one child per entry
    // (xml_tag); both names come from the two annotations, not from the field name.
    @XmlElementWrapper(name = "xml_tags")
    @javax.xml.bind.annotation.XmlElement(name = "xml_tag", type = XmlTagImpl.class)
    private List<XmlTag> xmlTags;

    @javax.xml.bind.annotation.XmlElement(name = "elem", type = XmlElementImpl.class)
    private List<XmlElement> xmlElements;

    @XmlElementWrapper(name = "swatches")
    @javax.xml.bind.annotation.XmlElement(name = "swatch", type = SwatchImpl.class)
    private List<Swatch> swatches;

    // Swatches and uicolors hold objects of the same shape, since UIColor adds nothing to Swatch,
    // yet each is read into its own Impl class under its own wrapper.
    @XmlElementWrapper(name = "uicolors")
    @javax.xml.bind.annotation.XmlElement(name = "uicolor", type = UIColorImpl.class)
    private List<UIColor> uicolors;

    // Each guide carries its own Owner, so guides sit in one flat list rather than under layers or
    // pages.
    @XmlElementWrapper(name = "guides")
    @javax.xml.bind.annotation.XmlElement(name = "guide", type = GuideImpl.class)
    private List<Guide> guides;

    @XmlElementWrapper(name = "notes")
    @javax.xml.bind.annotation.XmlElement(name = "note", type = NoteImpl.class)
    private List<Note> notes;

    // A single styles element, read into DocumentStylesImpl, that carries all the style,
    // numbering-list and text-variable lists at once.
    @javax.xml.bind.annotation.XmlElement(name = "styles", type = DocumentStylesImpl.class)
    private DocumentStyles styles;

    @XmlElementWrapper(name = "layers")
    @javax.xml.bind.annotation.XmlElement(name = "layer", type = LayerImpl.class)
    private List<Layer> layers;

    // Pages are read as PageImpl; master pages are held separately, as BasicPage lists inside each
    // Master under masters.
    @XmlElementWrapper(name = "pages")
    @javax.xml.bind.annotation.XmlElement(name = "page", type = PageImpl.class)
    private List<Page> pages;

    @XmlElementWrapper(name = "sections")
    @javax.xml.bind.annotation.XmlElement(name = "section", type = SectionImpl.class)
    private List<Section> sections;

    @XmlElementWrapper(name = "uidtranstable")
    @javax.xml.bind.annotation.XmlElement(name = "uidtrans", type = UIDTransImpl.class)
    private List<UIDTrans> uidtranstable;

    @javax.xml.bind.annotation.XmlElement(name = "masters", type = MastersImpl.class)
    private Masters masters;

    // Getters return the field itself, not a copy, so changes to a returned list show up in the
    // next marshalling; each getter returns null when its element was absent.
    public List<Element> getElements() {
        return this.elements;
    }

    // Setters store the caller's reference without copying; passing null leaves that element out
    // of the output, because JAXB skips null fields.
    public void setElements(List<Element> elements) {
        this.elements = elements;
    }

    public List<Metadata> getMetadata() {
        return this.metadata;
    }

    public void setMetadata(List<Metadata> metadata) {
        this.metadata = metadata;
    }

    public List<XmlTag> getXmlTags() { return this.xmlTags; }

    public void setXmlTags(List<XmlTag> xmlTags) { this.xmlTags = xmlTags; }

    public List<XmlElement> getXmlElements() { return this.xmlElements; }

    public void setXmlElements(List<XmlElement> xmlElements) { this.xmlElements = xmlElements; }

    public List<Swatch> getSwatches() {
        return this.swatches;
    }

    public void setSwatches(List<Swatch> swatches) {
        this.swatches = swatches;
    }

    public List<UIColor> getUicolors() {
        return this.uicolors;
    }

    public void setUicolors(List<UIColor> uicolors) {
        this.uicolors = uicolors;
    }

    public List<Note> getNotes() {
        return this.notes;
    }

    public void setNotes(List<Note> notes) {
        this.notes = notes;
    }

    public DocumentStyles getStyles() {
        return styles;
    }

    public void setStyles(DocumentStyles styles) {
        this.styles = styles;
    }

    public List<Layer> getLayers() {
        return layers;
    }

    public void setLayers(List<Layer> layers) {
        this.layers = layers;
    }

    public List<Page> getPages() {
        return pages;
    }

    public void setPages(List<Page> pages) {
        this.pages = pages;
    }

    public List<Section> getSections() { return this.sections; }

    public void setSections(List<Section> sections) { this.sections = sections; }

    public List<UIDTrans> getUidtranstable() {
        return this.uidtranstable;
    }

    public void setUidtranstable(List<UIDTrans> uidtranstable) {
        this.uidtranstable = uidtranstable;
    }

    public Settings getSettings() {
        return this.settings;
    }

    public void setSettings(Settings settings) {
        this.settings = settings;
    }

    public List<Guide> getGuides() {
        return this.guides;
    }

    public void setGuides(List<Guide> guides) {
        this.guides = guides;
    }

    public Masters getMasters() {
        return this.masters;
    }

    public void setMasters(Masters masters) {
        this.masters = masters;
    }

}
