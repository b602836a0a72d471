/*
 * Models the pubserver XML root element: a UUID id and created and updated timestamps in
 * milliseconds since the epoch. getId lazily loads pubserver.xml into a static cached instance and
 * reads its id from there. newInstance builds a fresh record with a random id, and that record is
 * never stored in the cache.
 */
package com.velvilia.pubserver.psadmin.model;

import com.velvilia.pubserver.util.XMLUtils;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.UUID;

import javax.xml.bind.JAXBException;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;

import org.apache.commons.io.FileUtils;

@XmlRootElement(name = "pubserver", namespace="")
@XmlAccessorType(XmlAccessType.FIELD)
public class PubserverDomain implements Serializable {

	public static final String PUBSERVER_XML_FILE = "pubserver.xml";
	private static final long serialVersionUID = -1186151793660153425L;

	@XmlAttribute private UUID id;

	@XmlAttribute private Long created;

	@XmlAttribute private Long updated;
	
	private static PubserverDomain instance;
	
	public static String getId() {
		PubserverDomain instance = getInstance();
		return instance != null && instance.id != null ? instance.id.toString() : null;
	}
	
	private static PubserverDomain getInstance() {
		// The file name is relative, so it resolves against the process's working directory. On a
		// read or parse failure the cache stays null, getId returns null, and each later call
		// tries the file again.
		if (instance == null) {
			try {
				byte[] bytes = FileUtils.readFileToByteArray(new File(PUBSERVER_XML_FILE));
				instance = XMLUtils.objectFromXML(bytes, PubserverDomain.class);
			}
			catch (IOException | JAXBException e) {
			}
		}
		return instance;
	}

	public static PubserverDomain newInstance() {
		PubserverDomain instance = new PubserverDomain();
		instance.id = UUID.randomUUID();
		// created and updated start with the same value.
		instance.created = System.currentTimeMillis();
		instance.updated = instance.created;
		return instance;
	}
}
