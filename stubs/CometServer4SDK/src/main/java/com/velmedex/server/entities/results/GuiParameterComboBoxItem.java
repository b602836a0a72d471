// Stands in for the comet server's client library (CometServer4SDK.jar): only what the parts call.
package com.velmedex.server.entities.results;

import java.io.Serializable;

public class GuiParameterComboBoxItem implements Serializable {

    private static final long serialVersionUID = 1L;

    private String label;
    private String value;

    public GuiParameterComboBoxItem() {
    }

    public GuiParameterComboBoxItem(String label, String value) {
        this.label = label;
        this.value = value;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
