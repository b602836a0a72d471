// Stands in for the client library of the planning server (ProductsPlanningSDK).
package com.velmedex.planning.ejb.gui;

import java.io.Serializable;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

/**
 * The search part of a {@link Panel}; each entry is one search field.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class Search implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "searchEntry")
    private List<SearchEntry> searchEntries;

    public List<SearchEntry> getSearchEntries() {
        return searchEntries;
    }

}
