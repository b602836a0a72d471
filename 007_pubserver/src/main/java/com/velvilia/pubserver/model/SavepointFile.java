package com.velvilia.pubserver.model;

import com.velvilia.pubserver.plugin.exception.InvalidArgumentException;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.persistence.TableGenerator;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlID;
import javax.xml.bind.annotation.XmlIDREF;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * Entity for table pubserv_savepointfile that is also bound to XML. Each row records one action on
 * one repository path within a Savepoint.
 */
@Entity
@SuppressWarnings("serial")
@Table(name = "pubserv_savepointfile")
@NamedQueries({
    // Both query names are referenced through the constants below. QUERY_SELECT_BY_NAME matches
    // repositoryPath exactly, so a bare file name will not find a row.
    @NamedQuery(name = SavepointFile.QUERY_SELECT_ALL, query = "SELECT s FROM SavepointFile s"),
    @NamedQuery(name = SavepointFile.QUERY_SELECT_BY_NAME, query = "SELECT s FROM SavepointFile s WHERE s.repositoryPath = :repositoryPath")
    
})

@XmlRootElement // Needed for EntityManager
@XmlAccessorType(XmlAccessType.FIELD) // Applies XmlAccessType.FIELD to all member fields of this class and it's base classes.

public class SavepointFile implements Serializable
{
    /**
     * enum which lists all the possible actions which can occur to files 
     */
    public enum ActionType
    	{ 
    		/**
    		 * Persisted by constant name (EnumType.STRING). Renaming a constant orphans existing
    		 * rows, while reordering the constants is harmless.
    		 */
    		UPDATED, CREATED, DELETED; 
    		
    	}
    
    private static final long serialVersionUID = 1L;
    
    public static final String QUERY_SELECT_ALL = "Savepointfiles.SelectAll";
    public static final String QUERY_SELECT_BY_NAME = "Savepointfiles.repositorypath";
	
    // M E M B E R S ////////////////////////////////////////////////////////////////////////////////////
    
    /**
     * Unique Id of the table
     */
    @Id
	@GeneratedValue(strategy=GenerationType.TABLE, generator="SeqSavepointFile")
	@TableGenerator(name="SeqSavepointFile", table="PUB_SEQ_STORE", pkColumnName="PUB_SEQ_NAME", 
					pkColumnValue="SAVEPOINTFILE.PK", valueColumnName="PUB_SEQ_VALUE", 
					initialValue=1000001, allocationSize=1)
	@Column(name="\"ID\"", nullable = false)
	@XmlAttribute
	@XmlID // Makes this an identifier for <xs:ID> to be used with <xs:IDREF>
	@XmlJavaTypeAdapter(XmlIDIntegerAdapter.class)
	private Integer id = 0;

    /**
     * Repository Path of the File
     */
    @Column(name = "\"REPOSITORYPATH\"", length = 2048, nullable = false)
    @XmlAttribute
    private String repositoryPath;

    /**
     * Action executed on File
     */
    @Enumerated(EnumType.STRING)    
    @Column (name = "\"ACTION\"", length = 32)
    @XmlAttribute
    private ActionType action;
    
    /**
     * Revision of the File
     */
    @Column (name = "\"REVISION\"", length = 32)
    @XmlAttribute
    private String revision;
    
    /**
     *  Link to Savepoint table
     */    
    @ManyToOne
    @JoinColumn(name = "\"SAVEPOINT_ID\"", nullable = false)
    @XmlIDREF
    private Savepoint savepoint;
    
	// G E T T E R S  &  S E T T E R S //////////////////////////////////////////////////////////////////
	
    // Getter & Setters for unique Id	
	public int getId()
	{
		// Unboxes the Integer id. It starts at 0, so this does not throw before persist. The table
		// generator hands out ids from 1000001 upward, with allocationSize 1 meaning one
		// PUB_SEQ_STORE update per insert.
		return this.id;
	}

	public void setId(int id)
	{
		this.id = id;
	}

    
	/**
	 * Getter for file repository path
	 * @return the repositoryPath
	 */
	public String getRepositoryPath() {
		return repositoryPath;
	}

	/**
	 * Setter for file repository path
	 * @param repositorypath the repositoryPath to set
	 */
	public void setRepositoryPath(String repositorypath) throws InvalidArgumentException 
	{
		// Rejects null and "" only. A whitespace-only path passes, and the 2048-character column
		// limit is not checked here.
		if ((repositorypath != null) && !repositorypath.isEmpty())
		{
			this.repositoryPath = repositorypath;
		}
		else
		{
			final String fieldName = "Repository path ";
			// The prefix and suffix concatenate to "Repository path must not be empty or null.".
			throw new InvalidArgumentException(this, fieldName +  "must not be empty or null." );						
		}
	}	

	/**
	 * Getter for action on file
	 * @return the action
	 */
	public ActionType getAction() {
		return action;
	}

	/**
	 * Setter for action on file
	 * @param action the action to set
	 */
	public void setAction(ActionType action) {
		this.action = action;
	}

	/**
	 * Getter for revision on file
	 * @return the revision
	 */
	public String getRevision() {
		return revision;
	}

	/**
	 * Setter for revision on file
	 * @param revision the revision to set
	 */
	public void setRevision(String revision) {
		this.revision = revision;
	}
	
	/**
	 * Getter for link to save point
	 * @return the savepoint
	 */
	public Savepoint getSavepoint() {
		return savepoint;
	}

	/**
	 * Setter for link to save point
	 * @param savepoint the savepoint to set
	 */
	public void setSavepoint(Savepoint savepoint) {
		// Written to XML as an IDREF, so the referenced Savepoint must appear with its ID in the
		// same document. The join column is NOT NULL, so this must be set before persisting.
		this.savepoint = savepoint;
	}



/////////////////////////////////////////////////////////////////////////////////////////////////////////
	
	@Override
	public String toString() 
	{
		StringBuilder builder = new StringBuilder();
		builder.append("SavepointFile [id=");
		builder.append(this.id);
		builder.append(", savepoint=");
		// Appends the Savepoint's own toString output, not just its id.
		builder.append(this.savepoint);
		builder.append(", repositoryPath=");
		builder.append(this.repositoryPath);		
		builder.append(", action=");
		builder.append(this.action);
		builder.append(", revision=");
		builder.append(this.revision);
		builder.append("]");
		return builder.toString();
	}
	
}
