/*
 * JPA entity and JAXB root element for a sequence row that pairs a sequence name with an integer
 * sequence id. Its named queries look a row up by id or by name, or list them all. The primary key
 * is the name, while equality and hashing use only the id.
 */
package com.velvilia.pubserver.model;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@Entity(name = "NextvalTab")
@Table(name = "pubserv_nextvaltab")
@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
@NamedQueries(
        value = {
                @NamedQuery(name = "NextvalTab.findBySequenceId", query = "SELECT n FROM NextvalTab n WHERE n.sequenceId = :sequenceId"),
                @NamedQuery(name = "NextvalTab.findBySequenceName", query = "SELECT n FROM NextvalTab n WHERE n.sequenceName = :sequenceName"),
                @NamedQuery(name = "NextvalTab.getAll", query = "SELECT n FROM NextvalTab n") })
public class NextvalTab implements Serializable {
    private static final long serialVersionUID = 1L;

    public NextvalTab() {
    }

    public NextvalTab(Integer sequenceId) {
        this.sequenceId = sequenceId;
    }

    public NextvalTab(Integer sequenceId, String sequenceName) {
        this.sequenceId = sequenceId;
        this.sequenceName = sequenceName;
    }

    // This is not the primary key, but the column must still be non-null.
    @Column(name = "\"SEQUENCEID\"", nullable = false)
    private Integer sequenceId;

    // Because the name is the primary key, each sequence name appears in at most one row.
    @Id
    @Column(name = "\"SEQUENCENAME\"", nullable = false)
    private String sequenceName;

    public Integer getSequenceId() {
        return sequenceId;
    }

    public void setSequenceId(Integer sequenceId) {
        this.sequenceId = sequenceId;
    }

    public String getSequenceName() {
        return sequenceName;
    }

    public void setSequenceName(String sequenceName) {
        this.sequenceName = sequenceName;
    }

    @Override
    public int hashCode() {
        // A null id hashes to 0, and rows with id 5 under two different names get the same hash
        // and compare equal.
        int hash = 0;
        hash += (sequenceId != null ? sequenceId.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // Check for not equal.
        if (!(object instanceof NextvalTab)) {
            return false;
        }

        // Compare by sequenceId.
        NextvalTab other = (NextvalTab) object;
        // Two null ids count as equal, and non-null ids match by Integer.equals regardless of the
        // sequence names.
        if ((this.sequenceId == null && other.sequenceId != null) || (this.sequenceId != null && !this.sequenceId.equals(other.sequenceId))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return getClass().getName() + "[sequenceId=" + sequenceId + "]";
    }

}
