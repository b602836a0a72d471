package com.velvilia.pubserver.plugin.deployment;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * A binary file kept in the configuration repository (a jar, a zipped package, an import file);
 * the content is written base64-encoded.
 */
@XmlRootElement(name = "binarydata")
@XmlAccessorType(XmlAccessType.FIELD)
public class BinaryData implements Serializable
{
   private static final long serialVersionUID = -1520178224813405836L;

   /**
    * Type of the content, e.g. zip
    */
   @XmlAttribute
   private String type;

   /**
    * JAXB writes byte[] as one base64 text element, held wholly in memory. Every 3 bytes become 4
    * characters, so 3 MB grow to 4 MB.
    */
   @XmlElement
   private byte[] content;

   public String getType()
   {
      return type;
   }

   public void setType( String type )
   {
      this.type = type;
   }

   /**
    * Returns the array itself, not a copy.
    */
   public byte[] getContent()
   {
      return content;
   }

   public void setContent( byte[] content )
   {
      this.content = content;
   }
}
