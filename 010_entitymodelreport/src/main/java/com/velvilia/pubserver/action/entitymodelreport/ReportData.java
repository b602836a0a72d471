/*
 * JAXB-bound container for report data: one entity model, plus maps of entities, graphs and
 * configuration properties, each keyed by string. FIELD access lets JAXB read the protected fields
 * directly, without accessors.
 */
package com.velvilia.pubserver.action.entitymodelreport;

import com.velvilia.pubserver.document.ConfigFileProperties;
import com.velvilia.pubserver.entity.Entity;
import com.velvilia.pubserver.entity.EntityModel;

import java.io.Serializable;
import java.util.Map;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement
public class ReportData implements Serializable {

    private static final long serialVersionUID = -7436164791023855103L;

    @XmlElement
    protected EntityModel model;

    @XmlElement
    protected Map<String, Entity> entities;

    /**
     * Values are typed Object, so JAXB can only marshal values whose runtime classes it knows.
     */
    @XmlElement
    protected Map<String, Object> graphs;

    @XmlElement
    protected Map<String, ConfigFileProperties> configs;

}
