/*
 * parboiled grammar for a named query: a name read up to the first '(', then zero or more
 * parenthesised label groups. The name and each label are handed to the shared nq instance, and
 * the results are pushed on the value stack.
 */
package com.velvilia.pubserver.connector.ipim.beans;

import com.velvilia.pubserver.connector.ipim.pojos.NamedQuery;

import org.parboiled.BaseParser;
import org.parboiled.Rule;
import org.parboiled.annotations.BuildParseTree;

@BuildParseTree
public class NamedQueryParser extends BaseParser<NamedQuery> {
	
	NamedQuery nq = new NamedQuery();
	
	public Rule NamedQuery() {
        return Sequence(
        		    Chars(),
                    push(nq.namedQuery(match())),
                    ZeroOrMore(Fields())
                );
        
    }
		
	public Rule Fields() {
		return Sequence(
				Ch('('),			
				OneOrMore(Field()),
				Ch(')')
				);
	}
	
	/**
	 * Each label must end with a comma, so "Q(a,b,)" yields labels a and b.
	 */
	public Rule Field() {
		return Sequence(
				OneOrMore(
						TestNot(Ch('(')),
						TestNot(Ch(',')),
						TestNot(Ch(')')),
						ANY),
	            push(nq.label(match())),
				Ch(',') 
		);
	}

	/**
	 * Consumes one or more characters up to the first '(' or the end of input.
	 */
	public Rule Chars() {
        return OneOrMore(
        		TestNot(Ch('(')),
                ANY
        		);
    }
}
