package com.velvilia.pubserver.plugin.deployment;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlEnum;

/**
 * No root annotation: appears only nested inside a deployment package. Imports run in ascending
 * order; the path is relative to the package's repository folder.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class DBImport implements Serializable
{
   private static final long serialVersionUID = 2650934411470893721L;

   /**
    * Kind of data an import carries.
    */
   @XmlEnum
   public static enum DBImportType
   {
      /**
       * Entity data written by the entity data service, imported through it.
       */
      ENTITY_DATA_SERVICE
   }

   /**
    * A missing order attribute reads as 0.
    */
   @XmlAttribute
   private int order;

   /**
    * With no XmlEnumValue, the attribute text is the constant name, ENTITY_DATA_SERVICE, the only
    * type declared.
    */
   @XmlAttribute
   private DBImportType type;

   /**
    * A missing path element leaves path null.
    */
   @XmlElement
   private String path;

   public int getOrder()
   {
      return order;
   }

   public void setOrder( int order )
   {
      this.order = order;
   }

   public DBImportType getType()
   {
      return type;
   }

   public void setType( DBImportType type )
   {
      this.type = type;
   }

   public String getPath()
   {
      return path;
   }

   public void setPath( String path )
   {
      this.path = path;
   }
}
