package com.velvilia.pubserver.comet.bridge.entitydata;

/**
 * A wrapper for a simple String message.
 * 
 */
public class SimpleString extends Comet3EntityData {

	private static final long serialVersionUID = -9092071502627945671L;

	public enum SimpleStringAttribute implements Comet3Attribute {
		VALUE {
			@Override
			public String getName() {
				return "VALUE";
			}

			@Override
			public String getDefault() {
				return "";
			}
		};
	}

	/**
	 * The value lives in this field rather than the attribute store, which is why both get and set
	 * overloads are overridden to ignore the attribute argument.
	 */
	String value = null;

	public SimpleString(final String value) {
		set(value);
	}

	@Override
	public Comet3Attribute[] getAttributes() {
		// A new single-element array is returned on each call.
		return new Comet3Attribute[] { SimpleStringAttribute.VALUE };
	}

	public void set(final String value) {
		this.value = value;
	}

	/**
	 * Any attribute argument writes the same single value.
	 */
	@Override
	public void set(Comet3Attribute attr, String value) {
		set(value);
	}

	public String get() {
		return this.value;
	}

	@Override
	public String get(Comet3Attribute attr) {
		return get();
	}

	/**
	 * A convenience method that returns this entity's encapsulated string. See
	 * also {@link #get()}.
	 */
	@Override
	public String getContent() {
		return get();
	}

	/**
	 * A convenience method that stores the supplied string in this entity. See also
	 * {@link #set(String)}.
	 */
	@Override
	public void setContent(String content) {
		set(content);
	}

}
