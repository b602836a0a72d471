/*
 * Collection of Domain entities with two lookup maps, one by name and one by qualified name, which
 * add and remove keep in step with the list. The keys are read when a domain is added, and if two
 * domains share a key the map holds the one added later. find and findByQualifiedName return null
 * when no domain has the key.
 */
package com.velvilia.pubserver.comet3.entity;

import com.velvilia.pubserver.comet.bridge.Comet3CollectionImpl;

import java.util.HashMap;
import java.util.Map;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSeeAlso;

@XmlRootElement(name="domains")
@XmlSeeAlso({Domain.class})
public class Domains extends Comet3CollectionImpl<Domain> {
    private static final long serialVersionUID = -1711569779463598000L;

    Map<String,Domain> nameCache = new HashMap<String,Domain>();
    Map<String,Domain> qnameCache = new HashMap<String,Domain>();
    
	@Override
	public boolean add(Domain e) {
		nameCache.put(e.getName(), e);
		qnameCache.put(e.getQualifiedName(), e);
		return super.add(e);
	}
	
	@Override
	public boolean remove(Object e) {
		// Only a Domain argument clears map entries. Any other object goes straight to the
		// inherited remove.
		if (e instanceof Domain) {
		  nameCache.remove(((Domain) e).getName());
		  qnameCache.remove(((Domain) e).getQualifiedName());
		}
		return super.remove(e);
	}
	
    public Domain find(String name) {
    	return nameCache.get(name);
    }

    public Domain findByQualifiedName(String name) {
    	return qnameCache.get(name);
    }

}
