/*
 * Holds the settings of one form edit field for the metadata XML. JAXB maps it with FIELD access,
 * so the private fields are bound directly and the getter and setter pairs play no part in
 * marshalling. Every scalar setting is an attribute of the formedit type, while the actions form a
 * list of action elements inside a single actions wrapper element. The accessors only store and
 * return values, with no checks or conversion, so the meaning of the int flags and of the
 * semicolon-separated strings is left to the code that reads them.
 */
package com.velvilia.pubserver.metadata.xml.element;

import com.velvilia.pubserver.metadata.element.Action;
import com.velvilia.pubserver.metadata.element.Formedit;

import java.io.Serializable;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlType;

/**
 * Default form edit field element implementation.
 */
@XmlType(name = "formedit")
@XmlAccessorType(XmlAccessType.FIELD)
public class FormeditImpl implements Serializable, Formedit {
    /**
     * Identifies the class for Java serialization; changing the value makes instances serialized
     * under the old one fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = -3268330805330301031L;

    /**
     * Flags such as this one are plain ints holding whatever number the attribute carries. If the
     * attribute is missing on unmarshal, the field keeps the Java default 0, so an absent value
     * and an explicit 0 look the same.
     */
    @XmlAttribute(name = "printvisible")
    private int printvisible;
    @XmlAttribute(name = "required")
    private int required;
    @XmlAttribute(name = "password")
    private int password;
    @XmlAttribute(name = "readonly")
    private int readonly;
    @XmlAttribute(name = "multiline")
    private int multiline;
    @XmlAttribute(name = "scrollable")
    private int scrollable;
    /**
     * A null font is left out of the marshalled XML, since JAXB writes no attribute for a null
     * field.
     */
    @XmlAttribute(name = "font")
    private String font;
    /**
     * Stored as a double so a fractional size such as 10.5 round-trips unchanged; a missing
     * attribute gives 0.0.
     */
    @XmlAttribute(name = "fontsize")
    private double fontsize;
    // String: RGB-values separated by semicolon;(returns "1;0;1")
    @XmlAttribute(name = "fontcolor")
    private String fontcolor;
    @XmlAttribute(name = "exportvalue")
    private String exportvalue;
    /**
     * The XML name comes from the annotation, not the field, so renaming defaultSelected in Java
     * keeps the attribute name defaultselected in documents.
     */
    @XmlAttribute(name = "defaultselected")
    private int defaultSelected;
    @XmlAttribute(name = "defaultvalue")
    private String defaultValue;
    @XmlAttribute(name = "list_multiselect")
    private int listMultiselect;
    @XmlAttribute(name = "list_editable")
    private int listEditable;
    @XmlAttribute(name = "list_sort")
    private int listSort;
    // String: entries separated by semicolon; (returns "1;a;bb")
    @XmlAttribute(name = "list_entries")
    private String listEntries;
    @XmlAttribute(name = "taborder")
    private int tabOrder;
    @XmlAttribute(name = "articleorder")
    private int articleOrder;
    @XmlAttribute(name = "tooltip")
    private String tooltip;
    /**
     * The wrapper and element annotations together map the list to an actions element holding one
     * action element per entry. The type tells JAXB to create ActionImpl objects, since it cannot
     * instantiate the Action interface itself.
     */
    @XmlElementWrapper(name = "actions")
    @XmlElement(name = "action", type = ActionImpl.class)
    private List<Action> actions;

    /**
     * {@inheritDoc}
     */
    @Override
    public int getPrintvisible() {
        return printvisible;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setPrintvisible(final int pPrintvisible) {
        this.printvisible = pPrintvisible;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getRequired() {
        return required;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setRequired(final int pRequired) {
        this.required = pRequired;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getPassword() {
        return password;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setPassword(final int pPassword) {
        this.password = pPassword;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getReadonly() {
        return readonly;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setReadonly(final int pReadonly) {
        this.readonly = pReadonly;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getMultiline() {
        return multiline;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setMultiline(final int pMultiline) {
        this.multiline = pMultiline;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getScrollable() {
        return scrollable;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setScrollable(final int pScrollable) {
        this.scrollable = pScrollable;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getFont() {
        return font;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setFont(final String pFont) {
        this.font = pFont;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public double getFontsize() {
        return fontsize;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setFontsize(final double pFontsize) {
        this.fontsize = pFontsize;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getExportvalue() {
        return exportvalue;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setExportvalue(final String pExportvalue) {
        this.exportvalue = pExportvalue;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getDefaultSelected() {
        return defaultSelected;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setDefaultSelected(final int pDefaultSelected) {
        this.defaultSelected = pDefaultSelected;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getDefaultValue() {
        return defaultValue;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setDefaultValue(final String pDefaultValue) {
        this.defaultValue = pDefaultValue;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getListMultiselect() {
        return listMultiselect;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setListMultiselect(final int pListMultiselect) {
        this.listMultiselect = pListMultiselect;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getListEditable() {
        return listEditable;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setListEditable(final int pListEditable) {
        this.listEditable = pListEditable;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getListSort() {
        return listSort;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setListSort(final int pListSort) {
        this.listSort = pListSort;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getListEntries() {
        return listEntries;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setListEntries(final String pListEntries) {
        // The entries are kept as one unsplit string, so a value such as x;yy stays a single
        // string and is not turned into a list here.
        this.listEntries = pListEntries;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getTabOrder() {
        return tabOrder;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setTabOrder(final int pTabOrder) {
        // Nothing here checks that tab orders are unique or positive, so two fields may hold the
        // same value.
        this.tabOrder = pTabOrder;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getArticleOrder() {
        return articleOrder;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setArticleOrder(final int pArticleOrder) {
        this.articleOrder = pArticleOrder;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getTooltip() {
        return tooltip;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setTooltip(final String pTooltip) {
        this.tooltip = pTooltip;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public List<Action> getActions() {
        // Returns the list object itself rather than a copy, so changes made through it alter this
        // element. It stays null until a list is set or unmarshalled into the field.
        return actions;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setActions(final List<Action> pActions) {
        // Keeps the caller's list reference, so later edits to that list also show up in
        // getActions and in the next marshal.
        this.actions = pActions;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getFontcolor() {
        // Returns the colour string exactly as stored; the semicolon-separated RGB parts are not
        // parsed or range-checked here.
        return fontcolor;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setFontcolor(final String pFontcolor) {
        this.fontcolor = pFontcolor;
    }

}
