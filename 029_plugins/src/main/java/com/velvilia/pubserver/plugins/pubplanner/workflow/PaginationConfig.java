/*
 * Holds the three parameter identifiers the pagination job reads, bound by JAXB from a pagination
 * root element whose child elements carry the field names. Pagination reads base and custom
 * instances, merges them and copies the getter values into its own fields.
 */
package com.velvilia.pubserver.plugins.pubplanner.workflow;

import com.velvilia.pubserver.config.MergableConfig;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "pagination")
@XmlAccessorType(XmlAccessType.FIELD)

/**
 * Config for calculating the start page numbering
 *
 */
public class PaginationConfig implements Serializable, MergableConfig<PaginationConfig>{

	private static final long serialVersionUID = -484342288782575603L;

	/**
	 * Identifier of the per-document parameter that receives the computed start page or "-".
	 */
	@XmlElement(name = "parameterStartPageNumbering")
	private String parameterStartPageNumbering;

	/**
	 * Identifier of the per-document parameter whose value, unless it is "0", excludes a document.
	 */
	@XmlElement(name = "parameterIgnorePagination")
	private String parameterIgnorePagination;

	/**
	 * Identifier of the publication parameter holding the numeric first page.
	 */
	@XmlElement(name = "parameterStartOfPagination")
	private String parameterStartOfPagination;

	public String getParameterStartPageNumbering() {
		return parameterStartPageNumbering;
	}
	public void setParameterStartPageNumbering(String parameterStartPageNumbering) {
		this.parameterStartPageNumbering = parameterStartPageNumbering;
	}
	public String getParameterIgnorePagination() {
		return parameterIgnorePagination;
	}
	public void setParameterIgnorePagination(String parameterIgnorePagination) {
		this.parameterIgnorePagination = parameterIgnorePagination;
	}
	public String getParameterStartOfPagination() {
		return parameterStartOfPagination;
	}
	public void setParameterStartOfPagination(String parameterStartOfPagination) {
		this.parameterStartOfPagination = parameterStartOfPagination;
	}

	/**
	 * Returns the given config unchanged, so this instance's own values take no part in the
	 * result.
	 */
	@Override
	public PaginationConfig mergeWithCustom(PaginationConfig config) {
		return config;
	}


}
