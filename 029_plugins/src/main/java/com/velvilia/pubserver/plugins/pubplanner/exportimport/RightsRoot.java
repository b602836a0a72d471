/*
 * Defines the XML root object that holds the five kinds of rights records read by RightsImport.
 * JAXB fills it by field through the no-argument constructor when a file is unmarshalled. The list
 * constructor instead sorts a flat list of export objects into the matching lists by type.
 */
package com.velvilia.pubserver.plugins.pubplanner.exportimport;

import com.velmedex.server.entities.Accessrights;
import com.velmedex.server.entities.Accessrightxcontainer;
import com.velmedex.server.entities.Rightcontainer;
import com.velmedex.server.entities.Rolexaccess;
import com.velmedex.server.entities.Userrole;
import com.velmedex.server.exception.ServerException;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
class RightsRoot {

  /**
   * Each list starts empty and is bound to an element named after its field; the getters return
   * these same lists, not copies.
   */
  List<Userrole> userroles = new ArrayList<>();
  List<Rolexaccess> rolexaccess = new ArrayList<>();
  List<Accessrights> accessrights = new ArrayList<>();
  List<Accessrightxcontainer> accessrightxcontainer = new ArrayList<>();
  List<Rightcontainer> rightcontainer = new ArrayList<>();


  public RightsRoot() {
    // JAXB ruft intern diesen Konstruktor auf
  }

  /**
   * Adds each object to the first list whose type it matches; any other type aborts with
   * IllegalArgumentException, so no partly built root is returned.
   */
  public RightsRoot(final List<Serializable> exportObjects) throws ServerException {
    for(final Serializable object: exportObjects) {
      if(object instanceof  Userrole) {
        userroles.add((Userrole) object);
      }else if(object instanceof  Rolexaccess) {
        rolexaccess.add((Rolexaccess) object);
      }else if(object instanceof Accessrights) {
        accessrights.add((Accessrights) object);
      }else if(object instanceof Accessrightxcontainer) {
        accessrightxcontainer.add((Accessrightxcontainer) object);
      }else if(object instanceof Rightcontainer) {
        rightcontainer.add((Rightcontainer) object);
      } else {
        throw new IllegalArgumentException("Type "+object.getClass()+" unknown.");
      }

    }
  }

  public List<Userrole> getUserroles() {
    return this.userroles;
  }

  public List<Rolexaccess> getRolexaccess() {
    return this.rolexaccess;
  }

  public List<Accessrights> getAccessrights() {
    return this.accessrights;
  }

  public List<Accessrightxcontainer> getAccessrightxcontainer() {
    return this.accessrightxcontainer;
  }

  public List<Rightcontainer> getRightcontainer() {
    return this.rightcontainer;
  }


}
