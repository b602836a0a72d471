package com.velvilia.pubserver.cometserver.businessrulesmanager.result;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Container for a rule applied on the source document elements with at least
 * one error.
 * 
 */
public class SingleRuleResult implements Serializable {

	/**
	 * Defaults to false and an empty list, so a new container has no results and no error flag.
	 */
	private static final long serialVersionUID = -6869452363777120893L;

	/**
	 * Flag which indicates whether the rule was executed with errors.
	 */
	private Boolean executedWithErrors = new Boolean(false);

	/**
	 * List of all BusinessRule results.
	 */
	private List<BusinessRuleResult> resultList = new ArrayList<BusinessRuleResult>();

	/**
	 * @return the executedWithErrors
	 */
	public Boolean getExecutedWithErrors() {
		return executedWithErrors;
	}

	/**
	 * @param executedWithErrors
	 *            the executedWithErrors to set
	 */
	public void setExecutedWithErrors(Boolean executedWithErrors) {
		this.executedWithErrors = executedWithErrors;
	}

	/**
	 * @return the resultList
	 */
	public List<BusinessRuleResult> getResultList() {
		return resultList;
	}

	/**
	 * @param resultList
	 *            the resultList to set
	 */
	public void setResultList(List<BusinessRuleResult> resultList) {
		// Stores the given list itself, so null is kept and later changes by the caller show
		// through.
		this.resultList = resultList;
	}
}
