package com.velvilia.pubserver.entity;

import com.velvilia.pubserver.config.PluginConfigTag;
import com.velvilia.pubserver.exception.NullArgumentException;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

/**
 * The EntityPrice is the external representation of an EntityModel of the type Price .
 *
 */
@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class EntityPrice extends Entity {
	/**
	 * Fixed serial version; changing it breaks deserialization of instances written with the
	 * current value.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Kept only for compatibility; it must list the same six tags as allowedTags.
	 */
	@XmlTransient
	@Deprecated
	public enum AllowedTags {
		EM_CRUD_DELETE_YES,
		EM_CRUD_DELETE_NO,
		EM_CRUD_DELETE_PLANNING_DATA_YES,
		EM_CRUD_DELETE_PLANNING_DATA_NO,
		UI_EM_CRUD_DELETE_YES,
		UI_EM_CRUD_DELETE_NO
	}

	/**
	 * The deletion tags this entity type accepts; excluded from XML binding because it is static
	 * configuration.
	 */
	@XmlTransient
	public static final PluginConfigTag[] allowedTags = new PluginConfigTag[]{
			PluginConfigTag.EM_CRUD_DELETE_YES,
			PluginConfigTag.EM_CRUD_DELETE_NO,
			PluginConfigTag.EM_CRUD_DELETE_PLANNING_DATA_YES,
			PluginConfigTag.EM_CRUD_DELETE_PLANNING_DATA_NO,
			PluginConfigTag.UI_EM_CRUD_DELETE_YES,
			PluginConfigTag.UI_EM_CRUD_DELETE_NO
	};


	/**
	 * The label of the Dummy.
	 */
	private String dummyLabel = "";

	/**
	 * The amount value of the price field of the price.
	 */
	private String dummyAmount = "";

	/**
	 * The value of the price field of the price.
	 */
	private String dummyValue = "";

	/**
	 * The dummy field for the price.
	 */
	private String dummyPrice = "";

	/**
	 * The dummy field for the currency.
	 */
	private String dummyCurrency = "";

	/**
	 * The dummy field for the price unit.
	 */
	private String dummyPriceUnit = "";

	/**
	 * The dummy field for the packaging unit.
	 */
	private String dummyPackagingUnit = "";

	/**
	 * The dummy field for the Quantity of Packaging Unit.
	 */
	private String dummyQuantityOfPackagingUnit = "";

	/**
	 * The dummy field for the Item Price.
	 */
	private String dummyItemPrice = "";

	/**
	 * The dummy field for the minimal Order Quantity.
	 */
	private String dummyMinOrderQuantity = "";

	/**
	 * The dummy field for the old Price.
	 */
	private String dummyOldPrice = "";

	/**
	 * The dummy field for the old Item Price.
	 */
	private String dummyOldItemPrice = "";

	/**
	 * The dummy field for the list price.
	 */
	private String dummyListPrice = "";

	/**
	 * The date the price is valid from.
	 */
	private String dummyValidFrom = "";

	/**
	 * The date the price is valid to.
	 */
	private String dummyValidTo = "";

	/**
	 * No-argument constructor needed by JAXB to create instances while unmarshalling.
	 */
	public EntityPrice() {
		super();
	}

	/**
	 * @param label The label of the Entity.
	 */
	public EntityPrice(String label) {
		super(label);
	}

	/**
	 * The label of the Dummy.
	 * @return The label of the Dummy.
	 */
	public String getDummyLabel() {
		return this.dummyLabel;
	}

	/**
	 * Every setter in this class rejects null, so all fields stay non-null strings that start as
	 * empty.
	 */
	public void setDummyLabel(String dummyLabel) {
		if (dummyLabel == null) {
			throw new NullArgumentException("dummyLabel");
		}
		this.dummyLabel = dummyLabel;
	}

	/**
	 * The amount value of the price field of the price.
	 * @return The amount value of the price field of the price.
	 */
	public String getDummyAmount() {
		return this.dummyAmount;
	}

	/**
	 * Held as text, so no numeric format is checked.
	 */
	public void setDummyAmount(String dummyAmount) {
		if (dummyAmount == null) {
			throw new NullArgumentException("dummyAmount");
		}
		this.dummyAmount = dummyAmount;
	}

	/**
	 * The value of the price field of the price.
	 * @return The value of the price field of the price.
	 */
	public String getDummyValue() {
		return this.dummyValue;
	}

	public void setDummyValue(String dummyValue) {
		if (dummyValue == null) {
			throw new NullArgumentException("dummyValue");
		}
		this.dummyValue = dummyValue;
	}

	/**
	 * The date the price is valid from.
	 * @return The date the price is valid from.
	 */
	public String getDummyValidFrom() {
		return this.dummyValidFrom;
	}

	/**
	 * The validity dates are plain strings; their format and order are not checked.
	 */
	public void setDummyValidFrom(String dummyValidFrom) {
		if (dummyValidFrom == null) {
			throw new NullArgumentException("dummyValidFrom");
		}
		this.dummyValidFrom = dummyValidFrom;
	}

	/**
	 * The date the price is valid to.
	 * @return The date the price is valid to.
	 */
	public String getDummyValidTo() {
		return this.dummyValidTo;
	}

	/**
	 * No check is made that this date is later than the valid-from date.
	 */
	public void setDummyValidTo(String dummyValidTo) {
		if (dummyValidTo == null) {
			throw new NullArgumentException("dummyValidTo");
		}
		this.dummyValidTo = dummyValidTo;
	}

	/**
	 * The dummy field for the price.
	 * @return The dummy field for the price.
	 */
	public String getDummyPrice() {
		return dummyPrice;
	}

	/**
	 * Price values are strings; currency and units are separate fields and are not combined here.
	 */
	public void setDummyPrice(String dummyPrice) {
		if (dummyPrice == null) {
			throw new NullArgumentException("dummyPrice");
		}
		this.dummyPrice = dummyPrice;
	}

	/**
	 * The dummy field for the currency.
	 * @return The dummy field for the currency.
	 */
	public String getDummyCurrency() {
		return dummyCurrency;
	}

	public void setDummyCurrency(String dummyCurrency) {
		if (dummyCurrency == null) {
			throw new NullArgumentException("dummyCurrency");
		}
		this.dummyCurrency = dummyCurrency;
	}

	/**
	 * The dummy field for the price unit.
	 * @return The dummy field for the price unit.
	 */
	public String getDummyPriceUnit() {
		return dummyPriceUnit;
	}

	public void setDummyPriceUnit(String dummyPriceUnit) {
		if (dummyPriceUnit == null) {
			throw new NullArgumentException("dummyPriceUnit");
		}
		this.dummyPriceUnit = dummyPriceUnit;
	}

	/**
	 * The dummy field for the packaging unit.
	 * @return The dummy field for the packaging unit.
	 */
	public String getDummyPackagingUnit() {
		return dummyPackagingUnit;
	}

	public void setDummyPackagingUnit(String dummyPackagingUnit) {
		if (dummyPackagingUnit == null) {
			throw new NullArgumentException("dummyPackagingUnit");
		}
		this.dummyPackagingUnit = dummyPackagingUnit;
	}

	/**
	 * The dummy field for the Quantity of Packaging Unit.
	 * @return The dummy field for the Quantity of Packaging Unit.
	 */
	public String getDummyQuantityOfPackagingUnit() {
		return dummyQuantityOfPackagingUnit;
	}

	/**
	 * The parameter name is spelled differently from the field, but the exception message uses the
	 * field name.
	 */
	public void setDummyQuantityOfPackagingUnit(String dummyQuantityOfPackinUnit) {
		if (dummyQuantityOfPackinUnit == null) {
			throw new NullArgumentException("dummyQuantityOfPackagingUnit");
		}
		this.dummyQuantityOfPackagingUnit = dummyQuantityOfPackinUnit;
	}

	/**
	 * The dummy field for the Item Price.
	 * @return The dummy field for the Item Price.
	 */
	public String getDummyItemPrice() {
		return dummyItemPrice;
	}

	public void setDummyItemPrice(String dummyItemPrice) {
		if (dummyItemPrice == null) {
			throw new NullArgumentException("dummyItemPrice");
		}
		this.dummyItemPrice = dummyItemPrice;
	}

	/**
	 * The dummy field for the minimal Order Quantity.
	 * @return The dummy field for the minimal Order Quantity.
	 */
	public String getDummyMinOrderQuantity() {
		return dummyMinOrderQuantity;
	}

	public void setDummyMinOrderQuantity(String dummyMinOrderQuantity) {
		if (dummyMinOrderQuantity == null) {
			throw new NullArgumentException("dummyMinOrderQuantity");
		}
		this.dummyMinOrderQuantity = dummyMinOrderQuantity;
	}

	/**
	 * The dummy field for the old Price.
	 * @return The dummy field for the old Price.
	 */
	public String getDummyOldPrice() {
		return dummyOldPrice;
	}

	/**
	 * The old and list price fields are independent; none is derived from the current price.
	 */
	public void setDummyOldPrice(String dummyOldPrice) {
		if (dummyOldPrice == null) {
			throw new NullArgumentException("dummyOldPrice");
		}
		this.dummyOldPrice = dummyOldPrice;
	}

	/**
	 * The dummy field for the list price.
	 * @return The dummy field for the list price.
	 */
	public String getDummyListPrice() {
		return dummyListPrice;
	}

	public void setDummyListPrice(String dummyListPrice) {
		if (dummyListPrice == null) {
			throw new NullArgumentException("dummyListPrice");
		}
		this.dummyListPrice = dummyListPrice;
	}

	/**
	 * The dummy field for the old Item Price.
	 * @return The dummy field for the old Item Price.
	 */
	public String getDummyOldItemPrice() {
		return dummyOldItemPrice;
	}

	public void setDummyOldItemPrice(String dummyOldItemPrice) {
		if (dummyOldItemPrice == null) {
			throw new NullArgumentException("dummyOldItemPrice");
		}
		this.dummyOldItemPrice = dummyOldItemPrice;
	}

}
