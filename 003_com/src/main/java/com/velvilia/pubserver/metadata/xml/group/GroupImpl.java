/*
 * Maps a group element on top of the fields inherited from DocumentElementImpl. It adds an integer
 * attribute bound to pageitemID, ext, record and parents children, and a wrapped list of spreads.
 * Interface-typed children are filled with the matching Impl classes when reading. propOrder fixes
 * the written order of the children as ext, record, parents, spreads.
 */
package com.velvilia.pubserver.metadata.xml.group;

import com.velvilia.pubserver.metadata.base.Ext;
import com.velvilia.pubserver.metadata.base.Parents;
import com.velvilia.pubserver.metadata.base.Record;
import com.velvilia.pubserver.metadata.group.Group;
import com.velvilia.pubserver.metadata.group.Spread;
import com.velvilia.pubserver.metadata.xml.base.DocumentElementImpl;
import com.velvilia.pubserver.metadata.xml.base.ExtImpl;
import com.velvilia.pubserver.metadata.xml.base.ParentsImpl;
import com.velvilia.pubserver.metadata.xml.base.RecordImpl;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "group", propOrder = { "templateId", "ext", "record", "parents", "spreads" })
public class GroupImpl extends DocumentElementImpl implements Group {
    private static final long serialVersionUID = 732579647020569123L;

    // The code calls this value templateId while the XML calls it pageitemID. Changing the
    // annotation changes the format; renaming the field does not. Being an Integer, it is null
    // when the attribute is absent.
    @XmlAttribute(name = "pageitemID")
    private Integer templateId;

    @XmlElement(name = "ext", type = ExtImpl.class)
    private Ext ext;

    @XmlElement(name = "record", type = RecordImpl.class)
    private Record record;

    @XmlElement(name = "parents", type = ParentsImpl.class)
    private Parents parents;

    // The wrapper nests the list as a spreads element containing spread elements. A null list
    // omits the spreads element entirely, while an empty list writes an empty spreads element, so
    // the two cases are told apart on read.
    @XmlElementWrapper(name = "spreads")
    @XmlElement(name = "spread", type = SpreadImpl.class)
    private List<Spread> spreads;

    @Override
    public Ext getExt() {
        return ext;
    }

    @Override
    public void setExt(Ext ext) {
        this.ext = ext;
    }

    @Override
    public Record getRecord() {
        return record;
    }

    @Override
    public void setRecord(Record record) {
        this.record = record;
    }

    @Override
    public Parents getParents() {
        return parents;
    }

    @Override
    public void setParents(Parents parents) {
        this.parents = parents;
    }

    @Override
    public List<Spread> getSpreads() {
        return spreads;
    }

    @Override
    public void setSpreads(List<Spread> spreads) {
        this.spreads = spreads;
    }

    @Override
    public Integer getTemplateId() {
        return templateId;
    }

    @Override
    public void setTemplateId(final Integer templateId) {
        this.templateId = templateId;
    }
}
