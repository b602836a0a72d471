/*
 * Base type for bridged entities, adding an int id and a modification timestamp in milliseconds to
 * TaggingObject; both fields are marked @XmlTransient. entityEquals identifies an entity by its
 * exact runtime class and id. postprocess uses reflection over the fields from
 * Utils.getClassFields to replace null values with defaults, and it recurses into nested entities
 * that it creates.
 */
package com.velvilia.pubserver.comet.bridge;

import com.velvilia.pubserver.comet.entity.CometEntity;
import com.velvilia.pubserver.comet.util.Utils;
import com.velvilia.pubserver.tagging.TaggingObject;

import java.io.Serializable;
import java.lang.reflect.Field;

import javax.xml.bind.annotation.XmlTransient;

import org.slf4j.LoggerFactory;

public class Comet3Entity extends TaggingObject implements Serializable {

	private static final long serialVersionUID = 8678051736783595948L;

	@XmlTransient
	protected int id;
	@XmlTransient
	protected long timestamp;

	public Comet3Entity(final int id, final long timestamp) {
		super();
		this.id = id;
		this.timestamp = timestamp;
	}

	/**
	 * Stamps the entity with the current time. The no-argument constructor goes through here with
	 * id 0.
	 */
	public Comet3Entity(final int id) {
		this(id, System.currentTimeMillis());
	}

	public Comet3Entity() {
		this(0);
	}

	/**
	 * Copies only the id from the CometEntity; the timestamp is taken as now.
	 */
	public Comet3Entity(final CometEntity cometEntity) {
		this(cometEntity.getId());
	}

	@XmlTransient
	public int getId() {
		return id;
	}

	public void setId(final int id) {
		this.id = id;
	}

	@XmlTransient
	public Long getLastModificationTimestamp() {
		return timestamp;
	}

	public void setLastModificationTimestamp(Long timestamp) {
		this.timestamp = timestamp;
	}

	/**
	 * Requires the exact same runtime class, so a subclass instance with the same id is not equal.
	 */
	public boolean entityEquals(Comet3Entity other) {
		return other != null && other.getClass() == this.getClass()
				&& other.getId() == this.getId();
	}

	public boolean entityEquals(Object other) {
		if (other != null && other instanceof Comet3Entity) {
			return entityEquals((Comet3Entity) other);
		}
		return false;
	}

	public String info() {
		return "[" + getClass().getSimpleName() + "], " + getId();
	}

	/**
	 * replaces all null fields of type Integer, Double, String or a
	 * Comet3Entity subclass by zero, empty string or an empty, postprocessed
	 * object with id 0
	 */
	public void postprocess() {
		// Each field is handled on its own. Reflection errors are logged as warnings and the loop
		// moves on, and the original accessible flag is restored in finally. Primitive fields such
		// as id and timestamp read back as boxed non-null values, so they are always skipped.
		Field[] fields = Utils.getClassFields(getClass());
		for (final Field f : fields) {
			boolean isAccessible = false;
			try {
				isAccessible = f.isAccessible();
				f.setAccessible(true);
				Object value = f.get(this);
				if (value != null) {
					continue;
				}
				Object newValue = null;
				if (f.getType() == Integer.class) { // null Integer becomes 0
					newValue = 0;
				} else if (f.getType() == Double.class) { // null Double becomes 0.0
					newValue = 0.0;
				} else if (f.getType() == String.class) { // null String becomes ""
					newValue = "";
				} else if (Utils.isSubclassOf(f.getType(), Comet3Entity.class)) {

					// Needs an accessible no-argument constructor. If instantiation fails, the
					// exception is logged and the field stays null. Otherwise the new object gets
					// id 0 and its own null fields are filled recursively.
					newValue = f.getType().newInstance();

					Comet3Entity e = (Comet3Entity) newValue;
					e.setId(0);
					e.postprocess();

				}
				if (newValue != null) {
					f.set(this, newValue);
				}
			} catch (IllegalArgumentException e) {
				LoggerFactory.getLogger(this.getClass()).warn(
						this.getClass().getName(), e);
			} catch (IllegalAccessException e) {
				LoggerFactory.getLogger(this.getClass()).warn(
						this.getClass().getName(), e);
			} catch (InstantiationException e) {
				LoggerFactory.getLogger(this.getClass()).warn(
						this.getClass().getName(), e);
			} finally {
				f.setAccessible(isAccessible);
			}
		}
	}
}
