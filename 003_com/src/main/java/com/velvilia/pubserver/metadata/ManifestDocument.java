/*
 * Maps a manifest XML root, in its own namespace, onto the shared document base plus a generator
 * record followed by a list of file entries, in that order as propOrder demands. JAXB reads the
 * fields directly. The list starts null and is created lazily by addFile, while removeFile drops
 * the first entry whose name matches.
 */
package com.velvilia.pubserver.metadata;

import com.velvilia.pubserver.metadata.xml.FileImpl;
import com.velvilia.pubserver.metadata.xml.GeneratorImpl;
import com.velvilia.pubserver.metadata.xml.base.DocumentImpl;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "manifest", namespace = "http://comet.werk-ii.com/psc_manifest", propOrder = { "generator", "content" })
@XmlRootElement(name = "manifest")
public class ManifestDocument extends DocumentImpl {

	private static final long serialVersionUID = 4648020205722244024L;

	@XmlElement(name = "generator", type = GeneratorImpl.class)
	private Generator generator;

	// File entries are written as file elements inside a content wrapper, and the interface type
	// is read back as FileImpl.
	@XmlElementWrapper(name = "content")
	@XmlElement(name = "file", type = FileImpl.class)
	private List<File> content;

	public Generator getGenerator() {
		return generator;
	}

	public void setGenerator(Generator generator) {
		this.generator = generator;
	}

	public List<File> getContent() {
		return content;
	}

	public void setContent(List<File> content) {
		this.content = content;
	}

	public void addFile(File file) {
		if (content == null) {
			content = new ArrayList<File>();
		}
		content.add(file);
	}

	// Returns without change when the list or the name is null; the break right after removal
	// stops the for-each over a list it has just modified.
	public void removeFile(String fileName) {
		if (content == null) {
			return;
		}
		if (fileName == null) {
			return;
		}
		for (File file : content) {
			if (fileName.equals(file.getName())) {
				content.remove(file);
				break;
			}
		}
	}
}
