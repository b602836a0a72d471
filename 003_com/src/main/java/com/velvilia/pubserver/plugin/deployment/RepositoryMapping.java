package com.velvilia.pubserver.plugin.deployment;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

/**
 * Maps a repository path of a deployment package to the path it is installed at: a folder (ending
 * in "/") to a folder, a file (ending in ".xml") to a file; a blank destination keeps the path.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class RepositoryMapping implements Serializable
{
   private static final long serialVersionUID = -4983185117402270923L;

   /**
    * With no root annotation, this appears only nested as repositoryMapping inside a
    * deploymentconfiguration. Element names follow the fields: srcPath and destinationPath.
    */
   @XmlElement
   private String srcPath;

   /**
    * A missing element leaves its field null.
    */
   @XmlElement
   private String destinationPath;

   public String getSrcPath()
   {
      return srcPath;
   }

   public void setSrcPath( String srcPath )
   {
      this.srcPath = srcPath;
   }

   public String getDestinationPath()
   {
      return destinationPath;
   }

   public void setDestinationPath( String destinationPath )
   {
      this.destinationPath = destinationPath;
   }
}
