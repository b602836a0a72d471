/*
 * Records where one Comet id was found: its numeric value, file path, entity class, whether it is
 * standalone or embedded under a named field, and its ReferenceBinding. conflicts relates two
 * classes, and the two info methods render the record as text.
 */
package com.velvilia.pubserver.comet.config;

import com.velvilia.pubserver.comet.util.PathUtils;
import com.velvilia.pubserver.comet.util.Utils;

public class CometIdInfo {

	public enum Type {
		STANDALONE, EMBEDDED
	}

	private String path;

	private Class<?> clazz;

	private Type type;

	private int id;

	private String fieldName = "id";

	private ReferenceBinding referenceBinding = ReferenceBinding.TIGHT;

	/**
	 * Fixes type STANDALONE and field name id.
	 */
	public CometIdInfo(final int id, final String path, final Class<?> clazz, final ReferenceBinding referenceBinding) {

		this(id, path, clazz, Type.STANDALONE, "id", referenceBinding);
	}

	public CometIdInfo(final int id, final String path, final Class<?> clazz, final Type type, final String name, final ReferenceBinding referenceBinding) {

		this.id = id;
		this.path = path;
		this.clazz = clazz;
		this.type = type;

		this.fieldName = name;
		this.referenceBinding = referenceBinding;
	}

	/**
	 * Checks Utils.isSubclassOf in both directions, so swapping clazz and other gives the same
	 * answer.
	 */
	public boolean conflicts(final Class<?> other) {

		return Utils.isSubclassOf(clazz, other) || Utils.isSubclassOf(other, clazz);
	}

	public String getDetailedInfo() {

		return (type == Type.EMBEDDED ? "Embedded" : "Standalone") + ": " + clazz.getSimpleName() + "," + fieldName + "=" + id + " with binding "
				+ referenceBinding + " in file '" + PathUtils.getPathInfo(path).getRelativePath();
	}

	/**
	 * For example CometTemplate when standalone, or CometTemplate.frameId when embedded under
	 * field frameId; a null clazz throws NullPointerException.
	 */
	public String getShortInfo() {

		return clazz.getSimpleName() + (type == Type.EMBEDDED ? "." + fieldName : "");
	}

	public String getPath() {

		return path;
	}

	public Class<?> getClazz() {

		return clazz;
	}

	public Type getType() {

		return type;
	}

	public int getId() {

		return id;
	}

	public String getFieldName() {

		return fieldName;
	}

	public ReferenceBinding getReferenceBinding() {

		return referenceBinding;
	}

}
