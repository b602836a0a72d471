/*
 * Holds the project-wide settings of a Comet repository as a JAXB-mapped entity, stored as
 * cometproject.xml at the repository root. The settings are identity strings, a show-content flag,
 * a publication provider plugin name and eight context rule plugin methods. The context rules are
 * read and written through CometContextRuleConfiguration. Unlike the other implementers, the
 * project cannot fall back to a project default, so its use-default flag is fixed at false.
 * Reference constraints are not stored in fields but read reflectively from the
 * CometTypeConstraints annotation on the runtime class.
 */
package com.velvilia.pubserver.comet.entity;

import com.velvilia.pubserver.comet.config.CometDescription;
import com.velvilia.pubserver.comet.config.CometReference;
import com.velvilia.pubserver.comet.config.CometTypeConstraints;
import com.velvilia.pubserver.comet.config.ReferenceBinding;
import com.velvilia.pubserver.comet.exception.CometException;
import com.velvilia.pubserver.plugin.PluginMethod;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;

/**
 * JAXB writes the elements in this order and rejects a type whose mapped properties are not all
 * listed here, so a new getter/setter pair must also be added to this list.
 */
@XmlType(name = "cometProject", propOrder = { "identifier", "label", "client", "description",
        "entityModel", "showContent", "publicationProviderPlugin", "contextRuleLanguage",
        "contextRuleCountry", "contextRuleWell", "contextRuleAssortment", "contextRuleDocument",
        "contextRulePublication", "contextRuleTargetGroup", "contextRuleMarketName" })
@XmlRootElement(name = "project")
@CometTypeConstraints(calculateIds = false, referenceBinding = ReferenceBinding.NONE)
public class CometProject extends CometEntity implements CometContextRuleConfiguration {

    private String identifier;
    private String label;
    private String client;
    private String description;
    private String entityModel;
    // The wrapper type lets an unset value stay null, which differs from an explicit false.
    private Boolean showContent;
    private String publicationProviderPlugin;
    // Each context rule stays null until a setter or unmarshalling assigns it, and its getter then
    // returns null.
    private PluginMethod contextRuleLanguage = null;
    private PluginMethod contextRuleCountry = null;
    private PluginMethod contextRuleWell = null;
    private PluginMethod contextRuleAssortment = null;
    private PluginMethod contextRuleDocument = null;
    private PluginMethod contextRulePublication = null;
    private PluginMethod contextRuleTargetGroup = null;
    private PluginMethod contextRuleMarketName = null;

    private static final long serialVersionUID = -3092790983403169884L;

    // Every project passes 0 to the CometEntity constructor; JAXB also needs this no-argument
    // constructor to create the object when reading XML.
    public CometProject() {
        super(0);
    }

    public String getClient() {
        return client;
    }

    @CometDescription
    public String getDescription() {
        return description;
    }

    public String getEntityModel() {
        return entityModel;
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getLabel() {
        return label;
    }

    // Builds a new list on each call by copying the references declared in the annotation's
    // dependencies, so callers may change the result without touching the annotation.
    // @XmlTransient keeps it out of the XML.
    @Override
    @XmlTransient
    public List<CometReference> getReferenceConstraints() {
        List<CometReference> result = new ArrayList<CometReference>();

        // getClass() gives the runtime class, so a subclass contributes its own annotation, and
        // the list stays empty if that class carries none.
        Class<?> clazz = this.getClass();
        if (clazz.isAnnotationPresent(CometTypeConstraints.class) == true) {
            CometTypeConstraints constraints = clazz.getAnnotation(CometTypeConstraints.class);
            for (CometReference ref : constraints.dependencies().references()) {
                result.add(ref);
            }
        }

        return result;
    }

    // Together with the path "/", this fixed name gives each repository exactly one project file
    // at its root.
    @Override
    public String getRepositoryFilename() throws CometException {
        return "cometproject.xml";
    }

    @Override
    public String getRepositoryPath() throws CometException {
        return "/";
    }

    public Boolean getShowContent() {
        return showContent;
    }

    public void setClient(String client) {
        this.client = client;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setEntityModel(String entityModel) {
        this.entityModel = entityModel;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setShowContent(Boolean showContent) {
        this.showContent = showContent;
    }

    public String getPublicationProviderPlugin() {
        return publicationProviderPlugin;
    }

    public void setPublicationProviderPlugin(String publicationProviderPlugin) {
        this.publicationProviderPlugin = publicationProviderPlugin;
    }

    @Override
    public PluginMethod getContextRuleAssortment() {
        return contextRuleAssortment;
    }

    @Override
    public PluginMethod getContextRuleCountry() {
        return contextRuleCountry;
    }

    @Override
    public PluginMethod getContextRuleDocument() {
        return contextRuleDocument;
    }

    @Override
    public PluginMethod getContextRuleLanguage() {
        return contextRuleLanguage;
    }

    @Override
    public PluginMethod getContextRulePublication() {
        return contextRulePublication;
    }

    @Override
    public PluginMethod getContextRuleWell() {
        return contextRuleWell;
    }

    @Override
    public PluginMethod getContextRuleTargetGroup() {
        return contextRuleTargetGroup;
    }

    @Override
    public PluginMethod getContextRuleMarketName() {
        return contextRuleMarketName;
    }

    @Override
    public void setContextRuleAssortment(PluginMethod contextRuleAssortment) {
        this.contextRuleAssortment = contextRuleAssortment;
    }

    @Override
    public void setContextRuleCountry(PluginMethod contextRuleCountry) {
        this.contextRuleCountry = contextRuleCountry;
    }

    @Override
    public void setContextRuleDocument(PluginMethod contextRuleDocument) {
        this.contextRuleDocument = contextRuleDocument;
    }

    @Override
    public void setContextRuleLanguage(PluginMethod contextRuleLanguage) {
        this.contextRuleLanguage = contextRuleLanguage;
    }

    @Override
    public void setContextRulePublication(PluginMethod contextRulePublication) {
        this.contextRulePublication = contextRulePublication;
    }

    @Override
    public void setContextRuleWell(PluginMethod contextRuleWell) {
        this.contextRuleWell = contextRuleWell;
    }

    @Override
    public void setContextRuleTargetGroup(PluginMethod contextRuleTargetGroup) {
        this.contextRuleTargetGroup = contextRuleTargetGroup;
    }

    @Override
    public void setContextRuleMarketName(PluginMethod contextRuleMarketName) {
        this.contextRuleMarketName = contextRuleMarketName;
    }

    // Both this method and getUseProjectDefault return false, so code going through the interface
    // never tries to defer the project's rules to a default.
    @Override
    public boolean canUseProjectDefault() {
        return false;
    }

    @Override
    @XmlTransient
    public boolean getUseProjectDefault() {
        return false;
    }

    // The argument is discarded so that getUseProjectDefault keeps returning false whatever a
    // caller passes.
    @Override
    public void setUseProjectDefault(boolean useProjectDefault) {
        // Empty by reason.
    }

}
