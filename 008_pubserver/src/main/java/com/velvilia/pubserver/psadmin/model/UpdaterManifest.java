/*
 * Binds a components XML document through JAXB field access into lists of meta name/content pairs,
 * application entries and library entries, which share the Library attributes; getMetadata reads
 * meta content by name.
 */
package com.velvilia.pubserver.psadmin.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "components",
                namespace = "")
@XmlAccessorType(XmlAccessType.FIELD)
public class UpdaterManifest implements Serializable {
  private static final long serialVersionUID = -359239036592501307L;
  
  public enum MetaProperties {
    Version,
    Title,
    Publisher,
    Date,
    License,
    Copyright;
  }

  /**
   * Each repeated meta, application or library child element becomes one list entry, and the lists
   * start empty.
   */
  @XmlElement(name = "meta")
  private List<Meta> metadata = new ArrayList<Meta>();
  @XmlElement(name = "application")
  private List<Library> applications = new ArrayList<Library>();
  @XmlElement(name = "library")
  private List<Library> libraries = new ArrayList<Library>();
  
  public static class Meta implements Serializable {
    private static final long serialVersionUID = -4286151793660153425L;

    @XmlAttribute
    String name;
    
    @XmlAttribute
    String content;
  }
  
  public static class Library implements Serializable {
    private static final long serialVersionUID = -1964596658696607045L;

    @XmlAttribute
    String id;
    
    @XmlAttribute
    String binary;
    
    @XmlAttribute
    String version;
    
    @XmlAttribute
    String apiVersion;
  }
  
  public String getMetadata(String name) {
    String result = null;
    if ((name != null) && (metadata != null)) {
      for (Meta m : metadata) {
        // The loop never stops early, so with duplicate names the last entry's content wins;
        // matching ignores case, and a Meta whose name is null never matches.
        if (name.equalsIgnoreCase(m.name)) {
          result = m.content;
        }
      }
    }
    return result;
  }
  
  public String getMetadata(MetaProperties prop) {
    // The constant's name is used as it stands, so Version finds a meta named version in any case.
    return (prop==null ? null : getMetadata(prop.name()));
  }

}
