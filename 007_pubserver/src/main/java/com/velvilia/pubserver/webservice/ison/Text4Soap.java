/*
 * Carries a text entity through the SOAP layer as a serializable bean and converts it back. The
 * Text constructor passes metadata, identifiers and context to Entity4Soap and copies the id,
 * template, text and sequence. toText creates a new Text from the same state, rebuilding metadata
 * and context through the inherited create methods.
 */
package com.velvilia.pubserver.webservice.ison;

import com.velvilia.pubserver.plugin.entitydata.Text;

import java.io.Serializable;

public class Text4Soap extends Entity4Soap implements Serializable {

    private static final long serialVersionUID = -1787333678714239897L;
    /**
     * Defaults to null, unlike template and text, which default to the empty string. A bean made
     * with the no-argument constructor therefore passes a null id into toText.
     */
    private String entityTextId = null;
    private String template = "";
    private String text = "";
    private int sequence = 0;

    public Text4Soap() {

    }

    /**
     * The argument must not be null. Its values, including nulls, replace the field defaults.
     */
    public Text4Soap(Text text) {
        super(text.getContentMetaData(), text.getIdentifier(), text.getGroupIdentifier(), text.getContext());
        this.entityTextId = text.getEntityTextId();
        this.template = text.getTemplate();
        this.text = text.getText();
        this.sequence = text.getSequence();
    }

    public Text toText() {
        Text text = new Text();
        text.setContentMetaData(this.createContentMetaDatas());
        text.setIdentifier(getIdentifier());
        text.setGroupIdentifier(getGroupIdentifier());
        text.setContext(this.createContext());
        text.setEntityTextId(this.entityTextId);
        text.setTemplate(this.template);
        text.setText(this.text);
        text.setSequence(this.sequence);

        return text;
    }

    public String getTemplate() {
        return template;
    }

    public void setTemplate(String template) {
        this.template = template;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getEntityTextId() {
        return entityTextId;

    }

    public void setEntityTextId(String entityTextId) {
        this.entityTextId = entityTextId;
    }

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

}
