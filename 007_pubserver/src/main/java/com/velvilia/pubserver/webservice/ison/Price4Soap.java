/*
 * Carries a price through the SOAP layer as a serializable bean whose fields are all strings apart
 * from the sequence. The Price constructor passes metadata, identifiers and context to
 * Entity4Soap, formats the validity dates with PubServerUtils.formatSimpleDate, and copies the
 * rest. toPrice reverses this, parsing the date strings back with parseSimpleDate. An empty date
 * string stands for no date in both directions.
 */
package com.velvilia.pubserver.webservice.ison;

import com.velvilia.pubserver.plugin.entitydata.Price;
import com.velvilia.pubserver.util.PubServerUtils;

import java.io.Serializable;

public class Price4Soap extends Entity4Soap implements Serializable {

    private static final long serialVersionUID = 8909284317869536736L;
    private String amount = "";
    private String currency = "";
    private String entityPriceId = "";
    private String label = "";
    /**
     * Holds the start date as text in the form formatSimpleDate produces. The empty string means
     * there is no start date.
     */
    private String validFrom = "";
    private String validTo = "";
    /**
     * Holds the Price's price field: the constructor reads getPrice and toPrice writes it with
     * setPrice. It is kept apart from amount.
     */
    private String value = "";
    private int sequence = 0;

    public Price4Soap() {

    }

    public Price4Soap(Price price) {
        super(price.getContentMetaData(), price.getIdentifier(), price.getGroupIdentifier(), price.getContext());
        this.amount = price.getAmount();
        this.currency = price.getCurrency();
        this.entityPriceId = price.getEntityPriceId();
        this.label = price.getLabel();
        // A missing date becomes the empty string rather than null. Formatting is applied only to
        // a non-null date.
        this.validFrom = price.getValidFrom() != null ? PubServerUtils.formatSimpleDate(price.getValidFrom()) : "";
        this.validTo = price.getValidTo() != null ? PubServerUtils.formatSimpleDate(price.getValidTo()) : "";
        this.value = price.getPrice();
        this.sequence = price.getSequence();
    }

    public Price toPrice() {
        Price price = new Price();
        price.setContentMetaData(this.createContentMetaDatas());
        price.setIdentifier(getIdentifier());
        price.setGroupIdentifier(getGroupIdentifier());
        price.setContext(this.createContext());
        price.setAmount(this.amount);
        price.setCurrency(this.currency);
        price.setEntityPriceId(this.entityPriceId);
        price.setLabel(this.label);
        // Null or empty text skips the setter, which leaves the new Price's default date. Any
        // other text must be in a form parseSimpleDate accepts, such as the output of
        // formatSimpleDate in the constructor.
        if (this.validFrom != null && !this.validFrom.isEmpty()) {
            price.setValidFrom(PubServerUtils.parseSimpleDate(validFrom));
        }
        // Same rule as the start date: only non-empty text is parsed.
        if (this.validTo != null && !this.validTo.isEmpty()) {
            price.setValidTo(PubServerUtils.parseSimpleDate(validTo));
        }
        price.setPrice(value);
        price.setSequence(this.sequence);

        return price;
    }

    public String getEntityPriceId() {
        return entityPriceId;
    }

    public void setEntityPriceId(String entityPriceId) {
        this.entityPriceId = entityPriceId;
    }

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getValidFrom() {
        return validFrom;
    }

    public void setValidFrom(String validFrom) {
        this.validFrom = validFrom;
    }

    public String getValidTo() {
        return validTo;
    }

    public void setValidTo(String validTo) {
        this.validTo = validTo;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }
}
