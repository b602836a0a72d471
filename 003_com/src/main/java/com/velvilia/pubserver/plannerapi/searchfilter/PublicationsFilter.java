package com.velvilia.pubserver.plannerapi.searchfilter;

/**
 * Description: Container for publications search filter parameters
 */
public class PublicationsFilter extends SearchFilter {

	/**
	 * These keys are also used in the other filters; the same names mean the same map keys, but
	 * each class is a separate map.
	 */
	private static final String UPDATED_BY = "updatedBy";
	private static final String CREATED_BY = "createdBy";
	private static final String UPDATED_ON_TO = "updatedOnTo";
	private static final String UPDATED_ON_FROM = "updatedOnFrom";
	private static final String CREATED_ON_TO = "createdOnTo";
	private static final String CREATED_ON_FROM = "createdOnFrom";
	private static final String DELETED = "deleted";
	private static final String PUBLICATION_TYPE_ID = "publicationTypeId";
	private static final String PARENT_ID = "parentId";
	private static final String LABEL = "label";
	/**
	 * Lower-case "foreignsystemkey" differs from the accessor name getForeignSystemKey; the map
	 * key is what counts.
	 */
	private static final String FOREIGNSYSTEMKEY = "foreignsystemkey";
	private static final String RECURSIVE = "recursive";
	private static final long serialVersionUID = 100351670568597180L;

	/**
	 * @return the label
	 */
	public String getLabel() {
		return (String) get(LABEL);
	}

	/**
	 * @param label
	 *            the label to set
	 */
	public PublicationsFilter setLabel(String label) {
		put(LABEL, label);
		return this;
	}

	/**
	 * @return the parentId
	 */
	public String getParentId() {
		return (String) get(PARENT_ID);
	}

	/**
	 * @param parentId
	 *            the parentId to set
	 */
	public PublicationsFilter setParentId(String parentId) {
		put(PARENT_ID, parentId);
		return this;
	}

	/**
	 * @return the publicationTypeId
	 */
	public String getPublicationTypeId() {
		return (String) get(PUBLICATION_TYPE_ID);
	}

	/**
	 * @param publicationTypeId
	 *            the publicationTypeId to set
	 */
	public PublicationsFilter setPublicationTypeId(String publicationTypeId) {
		put(PUBLICATION_TYPE_ID, publicationTypeId);
		return this;
	}

	/**
	 * @return the isDeleted
	 */
	public Boolean isDeleted() {
		// Returns the Boolean object, so a caller that unboxes it gets a NullPointerException if
		// the key was set to null or removed.
		return (Boolean) get(DELETED);
	}

	/**
	 * @param deleted
	 *            the deleted to set
	 */
	public PublicationsFilter setDeleted(Boolean deleted) {
		put(DELETED, deleted);
		return this;
	}

	/**
	 * @return the createdOnFrom
	 */
	public String getCreatedOnFrom() {
		return (String) get(CREATED_ON_FROM);
	}

	/**
	 * @param createdOnFrom
	 *            the createdOnFrom to set
	 */
	public PublicationsFilter setCreatedOnFrom(String createdOnFrom) {
		put(CREATED_ON_FROM, createdOnFrom);
		return this;
	}

	/**
	 * @return the createdOnTo
	 */
	public String getCreatedOnTo() {
		return (String) get(CREATED_ON_TO);
	}

	/**
	 * @param createdOnTo
	 *            the createdOnTo to set
	 */
	public PublicationsFilter setCreatedOnTo(String createdOnTo) {
		put(CREATED_ON_TO, createdOnTo);
		return this;
	}

	/**
	 * @return the updatedOnFrom
	 */
	public String getUpdatedOnFrom() {
		return (String) get(UPDATED_ON_FROM);
	}

	/**
	 * @param updatedOnFrom
	 *            the updatedOnFrom to set
	 */
	public PublicationsFilter setUpdatedOnFrom(String updatedOnFrom) {
		put(UPDATED_ON_FROM, updatedOnFrom);
		return this;
	}

	/**
	 * @return the updatedOnTo
	 */
	public String getUpdatedOnTo() {
		return (String) get(UPDATED_ON_TO);
	}

	/**
	 * @param updatedOnTo
	 *            the updatedOnTo to set
	 */
	public PublicationsFilter setUpdatedOnTo(String updatedOnTo) {
		put(UPDATED_ON_TO, updatedOnTo);
		return this;
	}

	/**
	 * @return the createdBy
	 */
	public String getCreatedBy() {
		return (String) get(CREATED_BY);
	}

	/**
	 * @param createdBy
	 *            the createdBy to set
	 */
	public PublicationsFilter setCreatedBy(String createdBy) {
		put(CREATED_BY, createdBy);
		return this;
	}

	/**
	 * @return the updatedBy
	 */
	public String getUpdatedBy() {
		return (String) get(UPDATED_BY);
	}

	/**
	 * @param updatedBy
	 *            the updatedBy to set
	 */
	public PublicationsFilter setUpdatedBy(String updatedBy) {
		put(UPDATED_BY, updatedBy);
		return this;
	}

	/**
	 * @return the foreignSystemKey
	 */
	public String getForeignSystemKey() {
		return (String) get(FOREIGNSYSTEMKEY);
	}

	/**
	 * @param foreignSystemKey
	 *            the foreignSystemKey to set
	 */
	public PublicationsFilter setForeignSystemKey(String foreignSystemKey) {
		put(FOREIGNSYSTEMKEY, foreignSystemKey);
		return this;
	}

	/**
	 * @return the recursive
	 */
	public Boolean isRecursive() {
		// Unboxing applies here too: setRecursive(null) or remove(RECURSIVE) leaves null behind.
		return (Boolean) get(RECURSIVE);
	}

	/**
	 * @param recursive
	 *            the recursive to set
	 */
	public PublicationsFilter setRecursive(Boolean recursive) {
		put(RECURSIVE, recursive);
		return this;
	}

	/**
	 * Constructor of a new instance
	 */
	public PublicationsFilter() {
		// Unlike the other filters, this constructor calls put directly rather than the setters,
		// so subclass overrides of the setters do not run here.
		super();

		put(LABEL, "");
		// parentId starts as "0", not "", so a new filter is not empty on this key; anyone testing
		// for "no parent given" must treat "0" as the default.
		put(PARENT_ID, "0");
		put(PUBLICATION_TYPE_ID, "");
		// The two flags start as Boolean false rather than an empty string, so isDeleted and
		// isRecursive never return null on a fresh filter.
		put(DELETED, false);
		put(CREATED_ON_FROM, "");
		put(CREATED_ON_TO, "");
		put(UPDATED_ON_FROM, "");
		put(UPDATED_ON_TO, "");
		put(CREATED_BY, "");
		put(UPDATED_BY, "");
		put(FOREIGNSYSTEMKEY, "");
		put(RECURSIVE, false);
	}
}
