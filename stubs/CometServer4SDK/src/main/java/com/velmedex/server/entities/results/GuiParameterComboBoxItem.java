// Stands in for the comet server's client library (CometServer4SDK.jar): only what the parts call.
package com.velmedex.server.entities.results;

import java.io.Serializable;

public class GuiParameterComboBoxItem implements Serializable {

    private static final long serialVersionUID = 1L;


    public GuiParameterComboBoxItem() {
    }

    public GuiParameterComboBoxItem(String file, String file1) {
    }
}
