package com.velvilia.pubserver.plannerapi.searchfilter;

/**
 * Description: Container for publications types search filter parameters
 */
public class PublicationTypesFilter extends SearchFilter {
	/**
	 * The key strings below are the map keys callers and serialized forms see, so renaming one
	 * changes what a filter carries even if the Java accessor stays the same.
	 */
	private static final long serialVersionUID = 2389410372674543761L;

	private static final String UPDATED_BY = "updatedBy";
	private static final String CREATED_BY = "createdBy";
	private static final String UPDATED_ON_TO = "updatedOnTo";
	private static final String UPDATED_ON_FROM = "updatedOnFrom";
	private static final String CREATED_ON_TO = "createdOnTo";
	private static final String CREATED_ON_FROM = "createdOnFrom";
	/**
	 * Lower-case "publicationid", unlike the camel-case keys beside it; the spelling must be kept
	 * exactly as it is.
	 */
	private static final String PUBLICATION_ID = "publicationid";
	private static final String KEY_NAME_OF_ENTITY = "keynameOfEntity";


	/**
	 * @return the publicationId
	 */
	public String getPublicationId() {
		// The cast succeeds for any String or null; a non-String put under this key through the
		// Map API throws ClassCastException here.
		return (String) get(PUBLICATION_ID);
	}

	/**
	 * @param publicationId
	 *            the publicationId to set
	 */
	public PublicationTypesFilter setPublicationId(String publicationId) {
		put(PUBLICATION_ID, publicationId);
		return this;
	}

	/**
	 * @return the keynameOfEntity
	 */
	public String getKeynameOfEntity() {
		return (String) get(KEY_NAME_OF_ENTITY);
	}

	/**
	 * @param keynameOfEntity
	 *            the keynameOfEntity to set
	 */
	public PublicationTypesFilter setKeynameOfEntity(String keynameOfEntity) {
		put(KEY_NAME_OF_ENTITY, keynameOfEntity);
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
	public PublicationTypesFilter setCreatedOnFrom(String createdOnFrom) {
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
	public PublicationTypesFilter setCreatedOnTo(String createdOnTo) {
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
	public PublicationTypesFilter setUpdatedOnFrom(String updatedOnFrom) {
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
	public PublicationTypesFilter setUpdatedOnTo(String updatedOnTo) {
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
	public PublicationTypesFilter setCreatedBy(String createdBy) {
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
	public PublicationTypesFilter setUpdatedBy(String updatedBy) {
		put(UPDATED_BY, updatedBy);
		return this;
	}


	/**
	 * Every key is seeded with an empty string, so a fresh filter already holds all eight entries
	 * and getters return "" rather than null until a caller changes them.
	 */
	public PublicationTypesFilter() {
		super();

		setCreatedBy("");
		setCreatedOnFrom("");
		setCreatedOnTo("");
		// Going through the fluent setters means any override in a subclass runs during
		// construction.
		setPublicationId("");
		setKeynameOfEntity("");
		setUpdatedBy("");
		setUpdatedOnFrom("");
		setUpdatedOnTo("");
	}

}
