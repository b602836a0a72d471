/*
 * Describes one file entry by name, MIME type and a double resolution, as held in a manifest's
 * content list.
 */
package com.velvilia.pubserver.metadata;

import java.io.Serializable;

public interface File extends Serializable {

	public String getName();

	public void setName(String name);

	public String getMimetype();

	public void setMimetype(String mimetype);

	public double getResolution();

	public void setResolution(double resolution);
}
