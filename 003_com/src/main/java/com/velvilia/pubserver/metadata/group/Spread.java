package com.velvilia.pubserver.metadata.group;

import java.io.Serializable;
import java.util.List;

/**
 * A spread of pages with a nullable id; pages keep list order.
 */
public interface Spread extends Serializable
{

	List<Page> getPages();

	void setPages(List<Page> pages);

	Integer getId();
	
	void setId(Integer id);
	
}
