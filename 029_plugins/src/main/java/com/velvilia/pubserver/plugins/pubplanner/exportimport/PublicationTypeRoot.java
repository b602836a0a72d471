/*
 * Holds the XML export and import document: five lists of publication types, parameters,
 * drop-downs, drop-down values and their language values, bound by JAXB through field access. The
 * constructor sorts a mixed list of exported objects into these lists by runtime type, and the
 * getters hand out the lists themselves.
 */
package com.velvilia.pubserver.plugins.pubplanner.exportimport;

import com.velmedex.server.entities.cometStandard.PucParam;
import com.velmedex.server.entities.cometStandard.PucParamDdLanguageValue;
import com.velmedex.server.entities.cometStandard.PucParamDropdown;
import com.velmedex.server.entities.cometStandard.PucParamDropdownValue;
import com.velmedex.server.entities.cometStandard.PucPublicationtype;
import com.velmedex.server.exception.ServerException;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@XmlAccessorType(value = XmlAccessType.FIELD)
public class PublicationTypeRoot {

    /**
     * Each list starts empty, so a root built by either constructor never has a null list.
     */
    private List<PucPublicationtype> pubTypes = new ArrayList<>();
    private List<PucParam> params = new ArrayList<>();
    private List<PucParamDropdown> dropdown = new ArrayList<>();
    private List<PucParamDropdownValue> ddValue = new ArrayList<>();
    private List<PucParamDdLanguageValue> ddLangValue = new ArrayList<>();

    public PublicationTypeRoot() {}

    /**
     * Keeps the input order within each list. An object of any other type stops construction with
     * an IllegalArgumentException that names its class.
     */
    public PublicationTypeRoot(List<Serializable> exportObjects) throws ServerException {

        for (Serializable object : exportObjects) {
            if (object instanceof PucPublicationtype) {
                pubTypes.add((PucPublicationtype) object);
            } else if (object instanceof PucParam) {
                params.add((PucParam) object);
            } else if (object instanceof PucParamDropdown) {
                dropdown.add((PucParamDropdown) object);
            } else if (object instanceof PucParamDropdownValue) {
                ddValue.add((PucParamDropdownValue) object);
            } else if (object instanceof PucParamDdLanguageValue) {
                ddLangValue.add((PucParamDdLanguageValue) object);
            }
            else throw new IllegalArgumentException("Type "+object.getClass() + " unknown.");
        }

    }

    /**
     * The getters return the fields directly, so changes made by a caller, such as importRoot
     * remapping parameter ids, change this root.
     */
    public List<PucPublicationtype> getPublicationTypes() { return pubTypes;}

    public List<PucParam> getParams() { return params;}

    public List<PucParamDropdown> getDropdownList() { return dropdown;}

    public List<PucParamDropdownValue> getDdValues() { return ddValue;}

    public List<PucParamDdLanguageValue> getDdLangValues() { return ddLangValue;}



}
