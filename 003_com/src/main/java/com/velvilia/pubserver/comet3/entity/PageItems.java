/*
 * Collection of PageItem entities bound by JAXB to the root element pageitems, which can reduce
 * itself to the items that PageItem.discards does not rule out.
 */
package com.velvilia.pubserver.comet3.entity;

import com.velvilia.pubserver.comet.bridge.Comet3CollectionImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSeeAlso;

/**
 * Collection for page items.
 */
@XmlRootElement(name = "pageitems")
@XmlSeeAlso(PageItem.class)
public class PageItems extends Comet3CollectionImpl<PageItem> {
	private static final long serialVersionUID = 7351676130762922577L;
	
	/**
	 * Returns a collection with the top page items.
	 * 
	 * @return top page items
	 */
	public PageItems getTopPageItems(){
		PageItems result = new PageItems();
		
		// Both maps are keyed by page item ID: top holds the current survivors, discarded holds
		// each item that lost a comparison.
		Map<Integer, PageItem> top = new HashMap<>();
		Map<Integer, PageItem> discarded = new HashMap<>();
		
		for(PageItem pi : this){
			
			boolean skip = false;
			
			List<Integer> ids = new ArrayList<>();
			// The loop works on a snapshot of the keys because entries are removed from top while
			// it runs.
			ids.addAll(top.keySet());
			
			for(Integer id : ids){
				PageItem pp = top.get(id);
				if(pp == null){
					continue;
				}
				
				if(pi.discards(pp)){
					top.remove(id);
					discarded.put(id, pp);
				}
				else if(pp.discards(pi)){
					skip = true;
					discarded.put(pi.getId(), pi);
					break;
				}
			}
			
			ids.clear();
			// An item that was already discarded can still rule out a later one, so pi is checked
			// against those as well.
			ids.addAll(discarded.keySet());
			
			for(Integer id : ids){
				PageItem pp = discarded.get(id);
				if(pp == null){
					continue;
				}
				
				if(pp.discards(pi)){
					skip = true;
					discarded.put(pi.getId(), pi);
					break;
				}
			}
			
			if(! skip)
				top.put(pi.getId(), pi);
		}
		
		// Rebuilding from this keeps the collection's original order instead of the hash order of
		// top.
		for(PageItem pi : this){
			if(top.containsKey(pi.getId())){
				result.add(pi);
			}
		}

		return result;
	}
	
}
