/*
 * Wraps the list of ExportFile entries as the ListOfFiles XML root, with each entry written as a
 * repeated file element.
 */
package com.velvilia.pubserver.config.export;

import java.io.Serializable;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "ListOfFiles")
public class ExportFileList implements Serializable {
    private static final long serialVersionUID = 8019094086175530155L;

    public List<ExportFile> getListofMeta() {
        return listofMeta;
    }

    @XmlElement(name = "file")
    public void setListofMeta(final List<ExportFile> listofMeta) {
        this.listofMeta = listofMeta;
    }

    private List<ExportFile> listofMeta;

    @Override
    public String toString() {
        // Throws NullPointerException when no list has been set, as on a fresh instance.
        return listofMeta.toString();
    }
}
