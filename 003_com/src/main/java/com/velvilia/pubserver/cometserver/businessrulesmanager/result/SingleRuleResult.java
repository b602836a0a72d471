/*
 * Collects the results of one rule run with a flag for whether it hit errors; the flag starts
 * false and the list starts empty, so neither is null unless a setter is given null.
 */
package com.velvilia.pubserver.cometserver.businessrulesmanager.result;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SingleRuleResult implements Serializable {
	
	private static final long serialVersionUID = -6869452363777120893L;
	
	private Boolean executedWithErrors = false;
	
	private List<BusinessRuleResult> resultList = new ArrayList<BusinessRuleResult>();

	

	public Boolean getExecutedWithErrors() {
		return executedWithErrors;
	}

	public void setExecutedWithErrors(Boolean executedWithErrors) {
		this.executedWithErrors = executedWithErrors;
	}

	public List<BusinessRuleResult> getResultList() {
		return resultList;
	}

	public void setResultList(List<BusinessRuleResult> resultList) {
		this.resultList = resultList;
	}


	

}
