// Stands in for the comet server's client library (CometServer4SDK.jar): only what the parts call.
package com.velmedex.server.entities.results;

import java.io.Serializable;
import java.util.List;

public class GuiParameter implements Serializable {

    private static final long serialVersionUID = 1L;

    private boolean canChangeGUI;
    private String value;
    private boolean editable;
    private boolean mandatory;
    private String translations;

    public static GuiParameter getCheckBox(String value, String string1, boolean flag) {
        return null;
    }

    public String getTranslations() {
        return translations;
    }

    public void setTranslations(String translations) {
        this.translations = translations;
    }

    public boolean isMandatory() {
        return mandatory;
    }

    public void setMandatory(boolean mandatory) {
        this.mandatory = mandatory;
    }

    public static GuiParameter getLabel(String value, String string1) {
        return null;
    }

    public static GuiParameter getTextField(String value, String string1, String string2) {
        return null;
    }

    public boolean isEditable() {
        return editable;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public static GuiParameter getComboBox(String value, String string1, String string2, List<GuiParameterComboBoxItem> items) {
        return null;
    }

    public static GuiParameter getComboBox(String deLabel, String identifier, String value, List<GuiParameterComboBoxItem> tabValues, boolean flag) {
        return null;
    }

    public boolean isCanChangeGUI() {
        return canChangeGUI;
    }

    public void setCanChangeGUI(boolean canChangeGUI) {
        this.canChangeGUI = canChangeGUI;
    }

    public static GuiParameter getHTML(String value, String string1, String string2, int number, int number4) {
        return null;
    }
}
