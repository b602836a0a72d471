package com.velvilia.pubserver.comet.entity.layout;

import com.velvilia.pubserver.comet.config.CometTypeConstraints;
import com.velvilia.pubserver.comet.config.ReferenceBinding;
import com.velvilia.pubserver.comet.entity.statement.CometParameterizedScript;
import com.velvilia.pubserver.comet.entity.statement.Statement;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;

/**
 * Represents a layout rule
 */
@XmlType(name = "cometLayoutRule", propOrder = {"defaultEvents", "enabledEvents"})
@CometTypeConstraints(referenceBinding = ReferenceBinding.TIGHT, hasEmbeddedEntities = true)
public class CometLayoutRule extends CometParameterizedScript {

	/**
	 * Representation of an event
	 */
	@XmlType(name = "cometLayoutRuleEvent")
	@XmlAccessorType(XmlAccessType.FIELD)
	public static class Event implements Serializable {

		/** for serialization */
		private static final long serialVersionUID = -3506122021539340878L;

		/** whether the rule builds or not */
		@XmlAttribute
		private boolean build;

		/** whether the rule creates or not */
		@XmlAttribute
		private boolean create;

		/** whether the rule loads or not */
		@XmlAttribute
		private boolean load;

		/** whether the rule reorganizes or not */
		@XmlAttribute
		private boolean reorganize;

		/** Whether the rule changes the geometry or not */
		@XmlAttribute
		private boolean geometrychange;

		/**
		 * Returns the build flag
		 *
		 * @return build flag
		 */
		public boolean getBuild() {
			return build;
		}

		/**
		 * @return code value of given Event instance depending on which
		 *         attributes are true.
		 */
		@XmlTransient
		public int getCode() {
			// Each flag contributes its own bit: create 1, load 2, reorganize 4, geometrychange 8
			// and build 32. Value 16 is never set here. For example, load plus build gives 2 + 32
			// = 34.
			return (create ? 1 : 0) + (load ? 2 : 0) + (reorganize ? 4 : 0)
				+ (geometrychange ? 8 : 0) + (build ? 32 : 0);
		}

		/**
		 * Returns the create flag
		 *
		 * @return create flag
		 */
		public boolean getCreate() {
			return create;
		}

		/**
		 * Returns the geometrychange
		 *
		 * @return geometrychange
		 */
		public boolean getGeometrychange() {
			return geometrychange;
		}

		/**
		 * Returns the load flag
		 *
		 * @return load flag
		 */
		public boolean getLoad() {
			return load;
		}

		/**
		 * Returns the reorganize flag
		 *
		 * @return reorganize flag
		 */
		public boolean getReorganize() {
			return reorganize;
		}

		/**
		 * Sets the build flag
		 *
		 * @param build
		 *            build flag to set
		 */
		public void setBuild(boolean build) {
			this.build = build;
		}

		/**
		 * Sets the create flag
		 *
		 * @param create
		 *            create flag to set
		 */
		public void setCreate(boolean create) {
			this.create = create;
		}

		/**
		 * Sets the geometrychange
		 *
		 * @param geometrychange
		 *            geometrychange to set
		 */
		public void setGeometrychange(boolean geometrychange) {
			this.geometrychange = geometrychange;
		}

		/**
		 * Sets the load flag
		 *
		 * @param load
		 *            load flag to set
		 */
		public void setLoad(boolean load) {
			this.load = load;
		}

		/**
		 * Sets the reorganize flag
		 *
		 * @param reorganize
		 *            reorganize flag to set
		 */
		public void setReorganize(boolean reorganize) {
			this.reorganize = reorganize;
		}

	}

	/** for serialization */
	private static final long serialVersionUID = 6872427940651430897L;

	/** specifies the layout rules default event */
	private Event defaultEvents = new Event();

	/** specifies the layout rules enabled events */
	private Event enabledEvents = new Event();

	/** Default constructor */
	public CometLayoutRule() {
		// With no argument, the rule uses the general LAYOUT_RULE descriptor. Subclasses pass
		// their own descriptor through the second constructor instead.
		this(Statement.StatementDescriptor.LAYOUT_RULE);
	}

	/**
	 * Constructor
	 *
	 * @param descriptor
	 *            statement descriptor of this rule
	 */
	public CometLayoutRule(Statement.StatementDescriptor descriptor) {
		super(descriptor);
	}

	/**
	 * Returns the default events for this rule
	 *
	 * @return default events
	 */
	public Event getDefaultEvents() {
		return defaultEvents;
	}

	/**
	 * Returns the enabled events for this rule
	 *
	 * @return enabled events
	 */
	public Event getEnabledEvents() {
		return enabledEvents;
	}

	/**
	 * @return input string made of the default events code, the enabled
	 *         events code and the description, separated by "##"
	 */
	@Override
	@XmlTransient
	public String getInput() {
		// A null event set counts as code 0. For example, default events with create and load set,
		// enabled events null, and description "x" give "3##0##x". If the description is null, the
		// text "null" appears after the second separator.
		return (defaultEvents != null ? defaultEvents.getCode() : 0) + "##"
			+ (enabledEvents != null ? enabledEvents.getCode() : 0) + "##" + getDescription();
	}

	/**
	 * Sets the default events for this rule
	 *
	 * @param defaultEvents
	 *            default events to set
	 */
	public void setDefaultEvents(Event defaultEvents) {
		this.defaultEvents = defaultEvents;
	}

	/**
	 * Sets the enabled events for this rule
	 *
	 * @param enabledEvents
	 *            enabled events to set
	 */
	public void setEnabledEvents(Event enabledEvents) {
		this.enabledEvents = enabledEvents;
	}

}
