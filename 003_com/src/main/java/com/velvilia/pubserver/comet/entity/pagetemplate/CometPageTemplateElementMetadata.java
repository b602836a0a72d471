/*
 * JAXB bean, bound through its fields, that pairs an element uid with the content metadata of that
 * element. The accessors are named metadata but only pass the field reference along; JAXB reads
 * and writes the field itself.
 */
package com.velvilia.pubserver.comet.entity.pagetemplate;

import com.velvilia.pubserver.plugin.entitydata.ContentMetaData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlType;

/**
 * Metadata of one element of a page template, identified by the element's uid; held in the list
 * of its CometPageTemplateMetadata.
 */
@XmlType(name = "pageTemplateElementMetadata")
@XmlAccessorType(XmlAccessType.FIELD)
public class CometPageTemplateElementMetadata implements Serializable {

    private static final long serialVersionUID = -6029376105431916547L;

    private int uid;

    @XmlElementWrapper(name = "metadata")
    private List<ContentMetaData> contentMetaData = new ArrayList<ContentMetaData>();

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public List<ContentMetaData> getMetadata() {
        return contentMetaData;
    }

    public void setMetadata(List<ContentMetaData> metadata) {
        this.contentMetaData = metadata;
    }
}
