/*
 * XML collection of FindStatement entities under the root element findstatements, with a lookup by
 * method signature.
 */
package com.velvilia.pubserver.comet3.entity;

import com.velvilia.pubserver.comet.bridge.Comet3CollectionImpl;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSeeAlso;

@XmlRootElement(name="findstatements")
@XmlSeeAlso({FindStatement.class})
public class FindStatements extends Comet3CollectionImpl<FindStatement> {
    private static final long serialVersionUID = -1711569779463598000L;
    
    // Returns the first statement whose non-null signature equals the argument, or null if none
    // matches. The match is also removed from the collection, so a second call with the same
    // signature finds any later duplicate or nothing. The method returns right after the removal,
    // so iteration never continues over the changed collection.
    public FindStatement getBySignature(String methodSignature) {
    	for (FindStatement statement : this) {
    		if ((statement.getMethodSignature() != null) && (statement.getMethodSignature().equals(methodSignature))) {
    			remove(statement);
    			return statement;
    		}
    	}
    	return null;
    }
}
