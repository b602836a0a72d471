/*
 * Declares the contract of a serializable note record: identifiers, customer fields, display
 * settings, a title, parent links, three Change entries, a log, comments and a reference, each
 * exposed as a getter and setter pair with no behaviour of its own.
 */
package com.velvilia.pubserver.metadata.note;

import java.io.Serializable;

/**
 * This interface describes the note metadata
 * object.
 * 
 */
public interface Note extends Serializable {
	
	public int getId();

	public void setId(int id);

	public NoteType getType();

	public void setType(NoteType noteType);

	public int getCustomerId();

	public void setCustomerId(int customerId);

	public int getCustomerId2();

	public void setCustomerId2(int customerId2);

	public int getCustomerId3();

	public void setCustomerId3(int customerId3);

	public String getCustomerStringId();

	public void setCustomerStringId(String customerStringId);

	public String getCustomerData1();

	public void setCustomerData1(String customerData1);

	public String getCustomerData2();

	public void setCustomerData2(String customerData2);

	/**
	 * The show settings are plain ints rather than booleans, so any int value can be stored and
	 * the interface puts no range on them.
	 */
	public int getShowTitle();

	public void setShowTitle(int showTitle);

	public int getShowState();

	public void setShowState(int showState);

	public int getShowConnect();

	public void setShowConnect(int showConnect);

	public String getTitle();

	public void setTitle(String title);

	public ParentUIds getParentUIds();

	public void setParentUIds(ParentUIds parentUIDs);

	public ParentIds getParentIds();

	public void setParentIds(ParentIds parentIDs);

	public Change getCreated();

	public void setCreated(Change created);

	public Change getChanged();

	public void setChanged(Change changed);

	public Change getResponsible();

	public void setResponsible(Change responsible);

	public String getLog();

	public void setLog(String log);

	public Comments getComments();

	public void setComments(Comments comments);
	
	public Reference getReference();
	
    public void setReference(Reference reference);
    
    /**
     * Here the setter comes before the getter; visible is an int on notes, whereas Frame uses a
     * Boolean for its visible flag.
     */
    public void setVisible(int visible);
    
    public int getVisible();

}
