/*
 * Serializable JAXB bean holding a package name and an ordered list of repository mappings, read
 * from a <deploymentconfiguration> element whose packageName is an attribute.
 */
package com.velvilia.pubserver.plugin.deployment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Installation settings of one deployment package, read from {@code <package>_configuration.xml}
 * beside the package. The mapping list starts empty: no mapping installs every path as given.
 */
@XmlRootElement(name = "deploymentconfiguration")
@XmlAccessorType(XmlAccessType.FIELD)
public class DeploymentConfiguration implements Serializable
{
   private static final long serialVersionUID = 3326020385914734190L;

   @XmlAttribute
   private String packageName;

   /**
    * Each repeated <repositoryMapping> child, with no wrapper element, becomes one entry in
    * document order. The getter hands out this live list, so callers may add to it in place;
    * passing null to the setter makes the getter return null.
    */
   @XmlElement(name = "repositoryMapping")
   private List<RepositoryMapping> repositoryMapping = new ArrayList<RepositoryMapping>();

   public String getPackageName()
   {
      return packageName;
   }

   public void setPackageName( String packageName )
   {
      this.packageName = packageName;
   }

   public List<RepositoryMapping> getRepositoryMapping()
   {
      return repositoryMapping;
   }

   public void setRepositoryMapping( List<RepositoryMapping> repositoryMapping )
   {
      this.repositoryMapping = repositoryMapping;
   }
}
