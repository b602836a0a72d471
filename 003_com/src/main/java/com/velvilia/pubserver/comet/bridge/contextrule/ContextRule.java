/*
 * Declares, in an otherwise empty interface, the eight criteria a context rule can address.
 */
package com.velvilia.pubserver.comet.bridge.contextrule;

public interface ContextRule {

	enum ContextCriteria {
        WELL,
        ASSORTMENT,
        COUNTRY,
        LANGUAGE,
        PUBLICATION,
        DOCUMENTID,
        TARGETGROUP,
        MARKETNAME
    }
	
}
