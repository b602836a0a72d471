/*
 * Describes what produced a manifest: a generator name, platform and date, plus the id and path of
 * the source it was copied from.
 */
package com.velvilia.pubserver.metadata;

import java.io.Serializable;
import java.util.Date;

public interface Generator extends Serializable {
	public String getName();

	public void setName(String name);

	public String getPlatform();

	public void setPlatform(String platform);

	public Date getDate();

	public void setDate(Date date);
	
	public String getCopiedFromId();
	
	public void setCopiedFromId(String copiedFromId);

	public String getCopiedFromPath();
	
	public void setCopiedFromPath(String copiedFromPath);

}
