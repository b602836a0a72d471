/*
 * Maps the root deploymentpackage XML element onto a Serializable bean. Name, version and the
 * PubServer version are attributes, and the description is an element. Four lists of entries each
 * sit inside their own container element, such as jarFiles around repeated jarFile items. The
 * entries are JarFile, DBImport, PluginConfigFile and PluginConfigFileToDelete objects, and all
 * element names fall into the namespace declared for this package.
 */
package com.velvilia.pubserver.plugin.deployment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "deploymentpackage")
@XmlAccessorType(XmlAccessType.FIELD)
public class DeploymentPackage implements Serializable
{
   private static final long serialVersionUID = -3967736822161448483L;
   
   @XmlAttribute
   private String name;
   
   @XmlAttribute
   private String version;
   
   /**
    * Version of PubServer of the deployment.
    */
   @XmlAttribute
   private String versionPubServer;
   
   @XmlElement
   private String description;
   
   /**
    * Lists start empty, so a package without a given wrapper element yields an empty list rather
    * than null, unless a setter is later given null.
    */
   @XmlElementWrapper(name="jarFiles")
   @XmlElement(name="jarFile")
   private List<JarFile> jarFiles = new ArrayList<JarFile>();

   @XmlElementWrapper(name="dbimports")
   @XmlElement(name="dbimport")
   private List<DBImport> dbimports = new ArrayList<DBImport>();
   
   @XmlElementWrapper(name="pluginconfigfiles")
   @XmlElement(name="pluginconfigfile")
   private List<PluginConfigFile> pluginconfigfiles = new ArrayList<PluginConfigFile>();
   
    /**
     * Entries naming configuration files to remove, each carrying its own afterupload flag.
     */
    @XmlElementWrapper(name = "pluginconfigfilestodelete")
    @XmlElement(name = "pluginconfigfiletodelete")
    private List<PluginConfigFileToDelete> pluginconfigfilesToDelete = new ArrayList<PluginConfigFileToDelete>();

   public String getName()
   {
      return name;
   }

   public void setName( String name )
   {
      this.name = name;
   }

   public String getVersion()
   {
      return version;
   }

   public void setVersion( String version )
   {
      this.version = version;
   }

   /**
    * Version of PubServer of the deployment.
    */
   public String getVersionPubServer()
   {
      return versionPubServer;
   }

   /**
    * Version of PubServer of the deployment.
    */
   public void setVersionPubServer( String versionPubServer )
   {
      this.versionPubServer = versionPubServer;
   }

   public String getDescription()
   {
      return description;
   }

   public void setDescription( String description )
   {
      this.description = description;
   }

   public List<JarFile> getJarFiles()
   {
      return jarFiles;
   }

   /**
    * Stores the given list itself rather than a copy, so later changes by the caller show up here;
    * the other list setters behave the same way.
    */
   public void setJarFiles( List<JarFile> jarFile )
   {
      this.jarFiles = jarFile;
   }

   public List<DBImport> getDbimports()
   {
      return dbimports;
   }

   public void setDbimports( List<DBImport> dbimports )
   {
      this.dbimports = dbimports;
   }

   public List<PluginConfigFile> getPluginconfigfiles()
   {
      return pluginconfigfiles;
   }

   public void setPluginconfigfiles( List<PluginConfigFile> pluginconfigfiles )
   {
      this.pluginconfigfiles = pluginconfigfiles;
   }

    public List<PluginConfigFileToDelete> getPluginconfigfilesToDelete() {
        return pluginconfigfilesToDelete;
    }

    public void setPluginconfigfilesToDelete(List<PluginConfigFileToDelete> pluginconfigfilesToDelete) {
        this.pluginconfigfilesToDelete = pluginconfigfilesToDelete;
    }
   
}
