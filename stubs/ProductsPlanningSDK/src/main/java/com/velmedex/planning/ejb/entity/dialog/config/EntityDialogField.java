// Stands in for the client library of the planning server (ProductsPlanningSDK).
package com.velmedex.planning.ejb.entity.dialog.config;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/**
 * A field of an entity dialog configuration.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class EntityDialogField implements Serializable {

    private static final long serialVersionUID = 1L;

}
