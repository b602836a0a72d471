// Stands in for the comet server's client library (CometServer4SDK.jar): only what the parts call.
package com.velmedex.server.ejb.amf.result;

import java.io.Serializable;

public class AMFBusinessRule implements Serializable {

    private static final long serialVersionUID = 1L;

    private String children;
    private int level;
    private boolean needsParameters;
    private boolean needsPlanning;
    private boolean needsProductsSelection;
    private boolean needsElements;
    private boolean needsSpreads;
    private boolean needsPlaceholders;
    private boolean needsCometGroups;
    private String description;
    private boolean active;
    private String plugin;
    private String name;
    private int id;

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

    public String getChildren() {
        return children;
    }

    public void setChildren(String children) {
        this.children = children;
    }
}
