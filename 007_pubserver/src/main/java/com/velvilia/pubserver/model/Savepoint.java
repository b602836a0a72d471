package com.velvilia.pubserver.model;

import com.velvilia.pubserver.plugin.exception.InvalidArgumentException;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.TableGenerator;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlID;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * A savepoint: one checkin or delete of configuration files, with the files it touched
 * ({@link SavepointFile}) and their revisions.
 */
@Entity
@SuppressWarnings("serial")
@Table(name = "pubserv_savepoint")

@XmlRootElement // Needed for EntityManager
@XmlAccessorType(XmlAccessType.FIELD) // Applies XmlAccessType.FIELD to all member fields of this class and it's base classes.

public class Savepoint implements Serializable
{
    /**
     * Column names are quoted throughout, so the database keeps them in exactly this letter case.
     */
    private static final long serialVersionUID = 1L;

    // M E M B E R S ////////////////////////////////////////////////////////////////////////////////////

    /**
     * Unique Id of the table
     */
    @Id
	@GeneratedValue(strategy=GenerationType.TABLE, generator="SeqSavepoint")
	@TableGenerator(name="SeqSavepoint", table="PUB_SEQ_STORE", pkColumnName="PUB_SEQ_NAME",
					pkColumnValue="SAVEPOINT.PK", valueColumnName="PUB_SEQ_VALUE",
					initialValue=1, allocationSize=1)
	@Column(name="\"ID\"", nullable = false)
	@XmlAttribute
	@XmlID // Makes this an identifier for <xs:ID> to be used with <xs:IDREF>
	@XmlJavaTypeAdapter(XmlIDIntegerAdapter.class)
	private Integer id = 0;

    /**
     * Name of the savepoint
     */
    @Column(name = "\"NAME\"", length = 255, nullable = false)
    @XmlAttribute
    private String name;

    /**
     * Optional; up to 2048 characters, and null is allowed.
     */
    @Column(name = "\"DESCRIPTION\"", length = 2048)
    @XmlAttribute
    private String description;

    @Column(name = "\"CREATEDBY\"", length = 255)
    @XmlAttribute
    private String createdBy;

    /**
     * TIMESTAMP keeps the time of day as well as the date.
     */
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "\"CREATEDON\"")
    @XmlAttribute
    private Date createdOn;

    /**
     * Up to 32 characters. No value is checked here, so any string fits the column.
     */
    @Column(name = "\"STATUS\"", length = 32)
    @XmlAttribute
    private String status;

    /**
     * Files of this savepoint; they are written together with it.
     */
    @OneToMany(mappedBy = "savepoint", cascade = CascadeType.ALL)
    @XmlElement(name = "savepointFile")
    private List<SavepointFile> savepointFiles;

	// G E T T E R S  &  S E T T E R S //////////////////////////////////////////////////////////////////

	/**
	 * Setter for the name of the savepoint
	 * @param name the name to set
	 */
	public void setName(String name) throws InvalidArgumentException
	{
		// The name column is not nullable, so null and "" are rejected here rather than by the
		// database. A string of blanks passes, because isEmpty only checks the length.
		if ((name != null) && !name.isEmpty())
		{
			this.name = name;
		}
		else
		{
			final String fieldName = "Savepoint name ";
			// When this throws, the field keeps its previous value.
			throw new InvalidArgumentException(this, fieldName +  "must not be empty or null." );
		}
	}

	/**
	 * Setter for the user who created the savepoint
	 * @param createdBy the login to set
	 */
	public void setCreatedBy(String createdBy) {
		this.createdBy = createdBy;
	}

	/**
	 * Setter for the creation time
	 * @param createdOn the time to set
	 */
	public void setCreatedOn(Date createdOn) {
		this.createdOn = createdOn;
	}

	/**
	 * Setter for the files of the savepoint
	 * @param savepointFiles the files to set
	 */
	public void setSavepointFiles(List<SavepointFile> savepointFiles) {
		this.savepointFiles = savepointFiles;
	}

/////////////////////////////////////////////////////////////////////////////////////////////////////////

	/**
	 * The files are left out: each of them prints its savepoint.
	 */
	@Override
	public String toString()
	{
		// Description, status and the files are not printed, so two savepoints that differ only
		// there print the same.
		StringBuilder builder = new StringBuilder();
		builder.append("Savepoint [id=");
		builder.append(this.id);
		builder.append(", name=");
		builder.append(this.name);
		builder.append(", createdBy=");
		builder.append(this.createdBy);
		builder.append(", createdOn=");
		builder.append(this.createdOn);
		builder.append("]");
		return builder.toString();
	}
}
