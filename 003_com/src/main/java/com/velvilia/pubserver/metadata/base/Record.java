package com.velvilia.pubserver.metadata.base;

import java.io.Serializable;

/**
 * Implements the base xml schema of the axf format representing a record.
 */
public interface Record extends Serializable {

	/**
	 * All three numeric ids are Integer and may be null. The string id is a separate field.
	 */
	public Integer getId();

	public void setId(Integer id);

	public Integer getId2();

	public void setId2(Integer id2);

	public Integer getId3();

	public void setId3(Integer id3);

	public String getStringId();

	public void setStringId(String stringId);

}
