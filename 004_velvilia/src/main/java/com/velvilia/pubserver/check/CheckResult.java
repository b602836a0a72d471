/*
 * Holds the findings of one check: an overall status, a description, a summary and a path, a list
 * of Issues and a list of top-level Solutions. Each Issue names a repository path and type, with
 * its own status and its own solutions. Status severity follows the order of the enum constants,
 * and calculateStatus uses that order to raise the overall status to the worst issue status.
 * Helper methods build a Solution of a given type and append it either to an Issue or to the
 * result itself.
 */
package com.velvilia.pubserver.check;

import com.velvilia.pubserver.plugin.PluginMethod;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * CheckResult - All checks return their findings as a CheckResult. It contains
 * the problem's status, summary text and possible solutions.
 * 
 */
public class CheckResult implements Serializable {

	private static final long serialVersionUID = -7395373589576951557L;

	/**
	 * The status of the result
	 */
	public enum Status {

		/**
		 * Declaration order is the severity order, UNKNOWN < OK < WARNING < ERROR, because
		 * isMoreSignificant compares ordinals. Reordering the constants changes every comparison.
		 */
		UNKNOWN("Unknown"), OK("Ok"), WARNING("Warning"), ERROR("Error");

		String label;

		private Status(String label) {
			this.label = label;
		}

		public String getLabel() {
			return label;
		}

		/**
		 * Returns true when this status ranks strictly higher, or when the other status is null.
		 * For example, WARNING against OK gives true (2 > 1), and OK against OK gives false.
		 */
		public boolean isMoreSignificant(Status otherStatus) {
			if (otherStatus == null)
				return true;
			return this.ordinal() > otherStatus.ordinal();
		}
	}

	/**
	 * A single solution for a certain issue
	 * 
	 */
	public static class Solution implements Serializable {

		private static final long serialVersionUID = 8630704646438497435L;

		/**
		 * Which type of solution is it
		 */
		public enum SolutionType {
			MANUAL_FIX("Manual Fix"), METHOD_CALL("Method call"), DELETE("Delete"), SUPPORT_REQUEST("Support request");

			String label;

			private SolutionType(String label) {
				this.label = label;
			}

			public String getLabel() {
				return label;
			}
		}

		private SolutionType solutionType;
		private PluginMethod method;
		private String label;
		private String solutionInstructions;

		/**
		 * Stores the arguments as given, with no null checks.
		 */
		public Solution(SolutionType solutionType, PluginMethod method, String label, String solutionInstructions) {
			this.solutionType = solutionType;
			this.method = method;
			this.label = label;
			this.solutionInstructions = solutionInstructions;
		}

		/**
		 * Leaves every field null. The add helpers then fill in only the type and the
		 * instructions, and for METHOD_CALL also the method.
		 */
		public Solution() {

		}

		public SolutionType getSolutionType() {
			return solutionType;
		}

		public void setSolutionType(SolutionType solutionType) {
			this.solutionType = solutionType;
		}

		public PluginMethod getMethod() {
			return method;
		}

		public void setMethod(PluginMethod method) {
			this.method = method;
		}

		public String getSolutionInstructions() {
			return solutionInstructions;
		}

		public void setSolutionInstructions(String solutionInstructions) {
			this.solutionInstructions = solutionInstructions;
		}

		public String getLabel() {
			return label;
		}

		public void setLabel(String label) {
			this.label = label;
		}

	}

	/**
	 * An issue for a certain path within a repository
	 */
	public static class Issue implements Serializable {

		private static final long serialVersionUID = 7793490204500019531L;

		private String repositoryPath;
		private String repositoryType;
		private String statusDescription;
		private Status status;
		/**
		 * Each constructor starts this as a new empty list. addSolution and the helpers append to
		 * whatever list is set here.
		 */
		private List<Solution> solutions;

		public Issue(String repositoryPath, String repositoryType, String statusDescription, Status status) {
			this.repositoryPath = repositoryPath;
			this.repositoryType = repositoryType;
			this.statusDescription = statusDescription;
			this.status = status;
			this.solutions = new ArrayList<Solution>();
		}

		/**
		 * Builds a one-solution issue. The solution is appended as given, even if it is null.
		 */
		public Issue(String repositoryPath, String repositoryType, String statusDescription, Status status, Solution solution) {
			this(repositoryPath, repositoryType, statusDescription, status);
			this.solutions.add(solution);
		}

		/**
		 * Uses empty strings and UNKNOWN status.
		 */
		public Issue() {
			this("", "", "", Status.UNKNOWN);
		}

		public String getRepositoryPath() {
			return repositoryPath;
		}

		public void setRepositoryPath(String repositoryPath) {
			this.repositoryPath = repositoryPath;
		}

		public String getRepositoryType() {
			return repositoryType;
		}

		public void setRepositoryType(String repositoryType) {
			this.repositoryType = repositoryType;
		}

		public String getStatusDescription() {
			return statusDescription;
		}

		public void setStatusDescription(String statusDescription) {
			this.statusDescription = statusDescription;
		}

		public Status getStatus() {
			return status;
		}

		public void setStatus(Status status) {
			this.status = status;
		}

		/**
		 * Returns the live list, so callers' changes affect this issue.
		 */
		public List<Solution> getSolutions() {
			return solutions;
		}

		public void setSolutions(List<Solution> solutions) {
			this.solutions = solutions;
		}

		public void addSolution(Solution solution) {
			solutions.add(solution);
		}

		/**
		 * Each helper creates a Solution, sets its type and instructions, appends it, and returns
		 * it so the caller can set a label or other fields.
		 */
		public Solution addSolutionManualFix(String instructions) {
			Solution solution = new Solution();
			solution.setSolutionType(Solution.SolutionType.MANUAL_FIX);
			solution.setSolutionInstructions(instructions);
			solutions.add(solution);
			return solution;
		}

		public Solution addSolutionMethodCall(String instructions, PluginMethod method) {
			Solution solution = new Solution();
			solution.setSolutionType(Solution.SolutionType.METHOD_CALL);
			solution.setSolutionInstructions(instructions);
			solution.setMethod(method);
			solutions.add(solution);
			return solution;
		}

		public Solution addSolutionDelete(String instructions) {
			Solution solution = new Solution();
			solution.setSolutionType(Solution.SolutionType.DELETE);
			solution.setSolutionInstructions(instructions);
			solutions.add(solution);
			return solution;
		}

		public Solution addSolutionSupportRequest(String instructions) {
			Solution solution = new Solution();
			solution.setSolutionType(Solution.SolutionType.SUPPORT_REQUEST);
			solution.setSolutionInstructions(instructions);
			solutions.add(solution);
			return solution;
		}

	}

	private String pluginMappedName;
	/**
	 * Null until calculateStatus or setStatus is called.
	 */
	private Status status;
	private String statusDescription;
	private String summary;
	private List<Issue> issues;
	private List<Solution> solutions;
	private String path;

	/**
	 * Starts with null status, description, summary and path, and with empty issue and solution
	 * lists.
	 */
	public CheckResult(String pluginMappedName) {
		this.pluginMappedName = pluginMappedName;
		this.statusDescription = null;
		this.summary = null;
		this.status = null;
		this.issues = new ArrayList<Issue>();
		this.solutions = new ArrayList<Solution>();
	}

	public CheckResult() {
		this("");
	}

	/**
	 * Resets the status to OK, then keeps any non-null issue status that ranks higher. For issues
	 * WARNING, ERROR, OK the result goes OK to WARNING to ERROR, and the last OK is lower, so
	 * ERROR stays. With no issues the result is OK. UNKNOWN issues never raise it, since UNKNOWN
	 * ranks below OK. Any status set earlier is overwritten.
	 */
	public void calculateStatus() {
		this.status = Status.OK;
		for (Issue single : issues) {
			if (single.getStatus() != null && single.getStatus().isMoreSignificant(this.status))
				this.status = single.getStatus();
		}
	}

	public Status getStatus() {
		return status;
	}

	public void setStatus(Status status) {
		this.status = status;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public String getPluginMappedName() {
		return pluginMappedName;
	}

	public void setPluginMappedName(String pluginMappedName) {
		this.pluginMappedName = pluginMappedName;
	}

	public String getStatusDescription() {
		return statusDescription;
	}

	public void setStatusDescription(String statusDescription) {
		this.statusDescription = statusDescription;
	}

	public List<Issue> getIssues() {
		return issues;
	}

	public void setIssues(List<Issue> issues) {
		this.issues = issues;
	}

	public void addIssue(Issue issue) {
		this.issues.add(issue);
	}

	/**
	 * Returns the new Issue so the caller can attach solutions to it.
	 */
	public Issue addIssue(String repositoryPath, String repositoryType, String statusDescription, Status status) {
		Issue result = new Issue(repositoryPath, repositoryType, statusDescription,status);
		this.issues.add(result);
		return result;
	}

	public List<Solution> getSolutions() {
		return solutions;
	}

	public void setSolutions(List<Solution> solutions) {
		this.solutions = solutions;
	}

	public void addSolution(Solution solution) {
		this.solutions.add(solution);
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	/**
	 * Unlike the Issue helpers, these return nothing, so the new Solution cannot be labelled
	 * afterwards.
	 */
	public void addSolutionManualFix(String instructions) {
		Solution solution = new Solution();
		solution.setSolutionType(Solution.SolutionType.MANUAL_FIX);
		solution.setSolutionInstructions(instructions);
		solutions.add(solution);
	}

	public void addSolutionMethodCall(String instructions, PluginMethod method) {
		Solution solution = new Solution();
		solution.setSolutionType(Solution.SolutionType.METHOD_CALL);
		solution.setSolutionInstructions(instructions);
		solution.setMethod(method);
		solutions.add(solution);
	}

	public void addSolutionDelete(String instructions) {
		Solution solution = new Solution();
		solution.setSolutionType(Solution.SolutionType.DELETE);
		solution.setSolutionInstructions(instructions);
		solutions.add(solution);
	}

	public void addSolutionSupportRequest(String instructions) {
		Solution solution = new Solution();
		solution.setSolutionType(Solution.SolutionType.SUPPORT_REQUEST);
		solution.setSolutionInstructions(instructions);
		solutions.add(solution);
	}

}
