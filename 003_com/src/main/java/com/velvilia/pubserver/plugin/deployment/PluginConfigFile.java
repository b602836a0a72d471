/*
 * Names one plug-in configuration file of a deployment package by its repository entry. The entry
 * is read from the repositoryentry child of a pluginconfigfile item.
 */
package com.velvilia.pubserver.plugin.deployment;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

@XmlAccessorType(XmlAccessType.FIELD)
public class PluginConfigFile implements Serializable
{
   private static final long serialVersionUID = -305955880759243662L;

   @XmlElement
   private String repositoryentry;

   public String getRepositoryentry()
   {
      return repositoryentry;
   }

   public void setRepositoryentry( String repositoryentry )
   {
      this.repositoryentry = repositoryentry;
   }
   
}
