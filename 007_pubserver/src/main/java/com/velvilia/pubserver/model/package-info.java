/**
 * Gives elements mapped from this package's classes the namespace below in the XML that JAXB reads
 * and writes.
 */
@XmlSchema(namespace = "com.velvilia.pubserver.model/20141202")
package com.velvilia.pubserver.model;

import javax.xml.bind.annotation.XmlSchema;
