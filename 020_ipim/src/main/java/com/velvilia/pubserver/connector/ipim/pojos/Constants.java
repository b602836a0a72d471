package com.velvilia.pubserver.connector.ipim.pojos;

/**
 * The Interface Constants.
 */
public interface Constants {

	/** Exception message for null pointer invalid arguments. */
	String EMPTY_CONNECTOR_ENTITY_EXCEPTION_MESSAGE = "The connector entity must not be null";

	/** The no metadata fields. */
	int NO_METADATA_FIELDS = 20;

	/** The default bucket field structure. */
	String DEFAULT_BUCKET_FIELDS_STRUCTURE = "Structure.Identifier";

	/** The default bucket field Article Assortment. */
	String DEFAULT_BUCKET_FIELDS_ARTICLE_ASSORTMENT = "ArticleAssortment.Identifier";

	/** The default bucket field Product Assortment. */
	String DEFAULT_BUCKET_FIELDS_PRODUCT_ASSORTMENT = "Product2GAssortment.Identifier";

	/** The default bucket field structure group */
	String DEFAULT_BUCKET_FIELDS_STRUCTUREGROUP = "StructureGroup.DisplayOrder,StructureGroup.StructureProxy,StructureGroup.Identifier";

	/**
	 * A comma-separated field list, in the same form as the structure group fields above.
	 */
	String DEFAULT_BUCKET_FIELDS_PRODUCT_SORTNUMBER = "Product2G.SortNumber,Product2G.ProductNo";

	/**
	 * A format template; the two %s placeholders must be filled with String.format before use.
	 */
	String DEFAULT_BUCKET_FIELDS_PRODUCT_SORTMAP = "Product2GStructureGroupMap.ArticleDisplayOrder(%s,%s)";

	String DEFAULT_BUCKET_FIELDS_ARTICLE_SORTNUMBER = "Article.SortNumber";

	/**
	 * A format template with two %s placeholders, mirroring the product sort map template.
	 */
	String DEFAULT_BUCKET_FIELDS_ARTICLE_SORTMAP = "ArticleStructureGroupMap.ArticleDisplayOrder(%s,%s)";

	/**
	 * The field used when no article sort order is configured.
	 */
	String DEFAULT_BUCKET_FIELDS_ARTICLE_NOSORT = "Article.SupplierAID";
}
