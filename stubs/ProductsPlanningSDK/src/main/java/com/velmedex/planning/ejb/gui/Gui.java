// Stands in for the client library of the planning server (ProductsPlanningSDK).
package com.velmedex.planning.ejb.gui;

import com.velvilia.pubserver.config.MergableConfig;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Root of a dialog configuration of the planning client (details, results, searches, wizards, entity dialogs).
 */
@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class Gui implements Serializable, MergableConfig<Gui> {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "component")
    private List<Component> components = new ArrayList<>();

    public List<Component> getComponents() {
        return components;
    }

    /**
     * A component of the custom file replaces the component of the same identifier in its place; the others,
     * those without identifier among them, are added.
     */
    @Override
    public Gui mergeWithCustom(Gui customConfig) {
        for (Component custom : customConfig.components) {
            components.replaceAll(component -> custom.getIdentifier() != null && custom.getIdentifier().equals(component.getIdentifier()) ? custom : component);
            if (!components.contains(custom)) {
                components.add(custom);
            }
        }
        return this;
    }

}
