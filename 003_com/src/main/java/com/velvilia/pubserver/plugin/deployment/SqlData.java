package com.velvilia.pubserver.plugin.deployment;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * An SQL file kept in the configuration repository; read as the custom config of a plugin config.
 */
@XmlRootElement(name = "sqldata")
@XmlAccessorType(XmlAccessType.FIELD)
public class SqlData implements Serializable
{
   /**
    * With no fields, instances marshal as an empty sqldata element.
    */
   private static final long serialVersionUID = 7731642505812040719L;
}
