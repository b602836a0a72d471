// Stands in for the comet server's client library (CometServer4SDK.jar): only what the parts call.
package com.velmedex.server.entities.results;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A field of the dialog a planner plug-in shows before it runs: its kind, label (with
 * translations by language), identifier and value.
 */
public class GuiParameter implements Serializable {

    private static final long serialVersionUID = 1L;

    public static final String CHECKBOX = "checkbox";
    public static final String LABEL = "label";
    public static final String TEXTFIELD = "textfield";
    public static final String COMBOBOX = "combobox";
    public static final String HTML = "html";

    private String type;
    private String label;
    private String identifier;
    private String value;
    private Map<String, String> translations = new HashMap<>();
    private List<GuiParameterComboBoxItem> items = new ArrayList<>();
    private int width;
    private int height;
    private boolean mandatory;
    private boolean editable = true;
    private boolean canChangeGUI;

    public GuiParameter() {
    }

    private GuiParameter(String type, String label, String identifier, String value) {
        this.type = type;
        this.label = label;
        this.identifier = identifier;
        this.value = value;
    }

    public static GuiParameter getCheckBox(String label, String identifier, boolean checked) {
        return new GuiParameter(CHECKBOX, label, identifier, String.valueOf(checked));
    }

    public static GuiParameter getLabel(String label, String identifier) {
        GuiParameter parameter = new GuiParameter(LABEL, label, identifier, label);
        parameter.setEditable(false);
        return parameter;
    }

    public static GuiParameter getTextField(String label, String identifier, String value) {
        return new GuiParameter(TEXTFIELD, label, identifier, value);
    }

    public static GuiParameter getComboBox(String label, String identifier, String value, List<GuiParameterComboBoxItem> items) {
        GuiParameter parameter = new GuiParameter(COMBOBOX, label, identifier, value);
        parameter.setItems(items);
        return parameter;
    }

    /**
     * A combo box; with canChangeGUI a change of its value lets the dialog be built anew.
     */
    public static GuiParameter getComboBox(String label, String identifier, String value, List<GuiParameterComboBoxItem> items, boolean canChangeGUI) {
        GuiParameter parameter = getComboBox(label, identifier, value, items);
        parameter.setCanChangeGUI(canChangeGUI);
        return parameter;
    }

    /**
     * A read-only HTML text of the given size (in lines and columns).
     */
    public static GuiParameter getHTML(String label, String identifier, String html, int height, int width) {
        GuiParameter parameter = new GuiParameter(HTML, label, identifier, html);
        parameter.setHeight(height);
        parameter.setWidth(width);
        parameter.setEditable(false);
        return parameter;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public Map<String, String> getTranslations() {
        return translations;
    }

    public void setTranslations(Map<String, String> translations) {
        this.translations = translations;
    }

    public List<GuiParameterComboBoxItem> getItems() {
        return items;
    }

    public void setItems(List<GuiParameterComboBoxItem> items) {
        this.items = items;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public boolean isMandatory() {
        return mandatory;
    }

    public void setMandatory(boolean mandatory) {
        this.mandatory = mandatory;
    }

    public boolean isEditable() {
        return editable;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public boolean isCanChangeGUI() {
        return canChangeGUI;
    }

    public void setCanChangeGUI(boolean canChangeGUI) {
        this.canChangeGUI = canChangeGUI;
    }
}
