// Stands in for the comet server's client library (CometServer4SDK.jar): only what the parts call.
package com.velmedex.server.ejb.amf.result;

import java.io.Serializable;
import java.util.List;

public class AMFBusinessRule implements Serializable {

    private static final long serialVersionUID = 1L;

    private int id;
    private String name;
    private String plugin;
    private boolean active;
    private String description;
    private boolean needsCometGroups;
    private boolean needsPlaceholders;
    private boolean needsSpreads;
    private boolean needsElements;
    private boolean needsProductsSelection;
    private boolean needsPlanning;
    private boolean needsParameters;
    private int level;
    private List<AMFBusinessRule> children;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPlugin() {
        return plugin;
    }

    public void setPlugin(String plugin) {
        this.plugin = plugin;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean isNeedsCometGroups() {
        return needsCometGroups;
    }

    public void setNeedsCometGroups(boolean needsCometGroups) {
        this.needsCometGroups = needsCometGroups;
    }

    public boolean isNeedsPlaceholders() {
        return needsPlaceholders;
    }

    public void setNeedsPlaceholders(boolean needsPlaceholders) {
        this.needsPlaceholders = needsPlaceholders;
    }

    public boolean isNeedsSpreads() {
        return needsSpreads;
    }

    public void setNeedsSpreads(boolean needsSpreads) {
        this.needsSpreads = needsSpreads;
    }

    public boolean isNeedsElements() {
        return needsElements;
    }

    public void setNeedsElements(boolean needsElements) {
        this.needsElements = needsElements;
    }

    public boolean isNeedsProductsSelection() {
        return needsProductsSelection;
    }

    public void setNeedsProductsSelection(boolean needsProductsSelection) {
        this.needsProductsSelection = needsProductsSelection;
    }

    public boolean isNeedsPlanning() {
        return needsPlanning;
    }

    public void setNeedsPlanning(boolean needsPlanning) {
        this.needsPlanning = needsPlanning;
    }

    public boolean isNeedsParameters() {
        return needsParameters;
    }

    public void setNeedsParameters(boolean needsParameters) {
        this.needsParameters = needsParameters;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public List<AMFBusinessRule> getChildren() {
        return children;
    }

    public void setChildren(List<AMFBusinessRule> children) {
        this.children = children;
    }
}
