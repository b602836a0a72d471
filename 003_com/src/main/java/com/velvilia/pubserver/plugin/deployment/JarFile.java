/*
 * Holds one jar entry of a deployment package: its type as an XML attribute, and its path and
 * build version as child elements. It has no root-element mapping, so it is read only when nested,
 * as a jarFile item inside a package's jarFiles wrapper.
 */
package com.velvilia.pubserver.plugin.deployment;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;

@XmlAccessorType(XmlAccessType.FIELD)
public class JarFile implements Serializable
{
   private static final long serialVersionUID = -6783343376426862476L;

   /**
    * Type of the jar
    */
   @XmlAttribute
   private String jarType;
   
   @XmlElement
   private String path;

   /**
    * Build version of the jar
    */
   @XmlElement
   private String buildversion;

   public String getJarType()
   {
      return jarType;
   }

   public void setJarType( String jarType )
   {
      this.jarType = jarType;
   }

   public String getPath()
   {
      return path;
   }

   public void setPath( String path )
   {
      this.path = path;
   }

   public String getBuildversion()
   {
      return buildversion;
   }

   public void setBuildversion( String buildversion )
   {
      this.buildversion = buildversion;
   }

}
