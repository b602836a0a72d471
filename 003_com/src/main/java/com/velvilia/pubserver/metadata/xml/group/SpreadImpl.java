/*
 * Binds a spread to a groupspread type. The id is an attribute, and each Page in the list becomes
 * one page element created as PageImpl on reading.
 */
package com.velvilia.pubserver.metadata.xml.group;

import com.velvilia.pubserver.metadata.group.Page;
import com.velvilia.pubserver.metadata.group.Spread;

import java.io.Serializable;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A spread a group lies on: the spread id is an attribute, each page is a "page" element directly
 * under the spread.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "groupspread", propOrder = { "id", "pages" })
public class SpreadImpl implements Serializable, Spread {
    private static final long serialVersionUID = 4223697576248772755L;

    // The page elements have no wrapper, and a null or empty list writes no page element.
    @XmlElement(name = "page", type = PageImpl.class)
    private List<Page> pages;

    // id is an Integer, not an int, so a spread without the attribute reads as null rather than 0.
    // A null id is left out when marshalled.
    @XmlAttribute(name = "id")
    private Integer id;

    @Override
    public List<Page> getPages() {
        return pages;
    }

    @Override
    public void setPages(List<Page> pages) {
        this.pages = pages;
    }

    @Override
    public Integer getId() {
        return id;
    }

    @Override
    public void setId(Integer id) {
        this.id = id;
    }
}
