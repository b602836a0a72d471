/*
 * Records the outcome of one check on a repository path: an overall status, a summary, a status
 * description, a list of issues and a list of solutions that apply to the check as a whole. Each
 * issue has its own status and its own list of solutions. calculateStatus reduces the issue
 * statuses to the most significant one, ranked by the declaration order of Status. The status
 * stays null until calculateStatus or setStatus is called. The list getters return the internal
 * lists, so changes made through them alter this result.
 */
package com.velvilia.pubserver.check;

import com.velvilia.pubserver.plugin.PluginMethod;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * result of a check. It is made of a general status (OK, WARNING , ERROR,...) a summary
 * description and a list of issues.
 * 
 */
public class CheckResult implements Serializable {

	private static final long serialVersionUID = -7395373589576951557L;

	/** status enum **/
	public enum Status {
		/**
		 * Declaration order is the severity ranking, because isMoreSignificant compares ordinals:
		 * UNKNOWN(0) < OK(1) < WARNING(2) < ERROR(3). Inserting or reordering constants changes
		 * how calculateStatus picks the overall status.
		 */
		UNKNOWN("Unknown"), OK("Ok"), WARNING("Warning"), ERROR("Error");

		String label;

		Status(final String label) {
			this.label = label;
		}

		public String getLabel() {
			return label;
		}

		/**
		 * Any status outranks null. Equal statuses do not count as more significant:
		 * WARNING.isMoreSignificant(OK) is true (2 > 1), while OK.isMoreSignificant(OK) is false.
		 */
		public boolean isMoreSignificant(final Status otherStatus) {
			if (otherStatus == null) {
				return true;
			}
			return this.ordinal() > otherStatus.ordinal();
		}
	}

	/**
	 * A single remedy. Of the helpers shown, only the method-call helpers set method, and none of
	 * them sets label.
	 */
	public static class Solution implements Serializable {
		private static final long serialVersionUID = 8630704646438497435L;

		public enum SolutionType {
			MANUAL_FIX("Manual Fix"), METHOD_CALL("Method call"), DELETE(
					"Delete"), SUPPORT_REQUEST("Support request");
			String label;

			SolutionType(final String label) {
				this.label = label;
			}

			public String getLabel() {
				return label;
			}
		}

		public Solution(
				SolutionType solutionType, PluginMethod method, String label, String solutionInstructions) {
			super();
			this.solutionType = solutionType;
			this.method = method;
			this.label = label;
			this.solutionInstructions = solutionInstructions;
		}

		private SolutionType solutionType;
		private PluginMethod method;
		private String label;
		private String solutionInstructions;

		public Solution() {
		}
		
		public SolutionType getSolutionType() {
			return solutionType;
		}

		public void setSolutionType(final SolutionType solutionType) {
			this.solutionType = solutionType;
		}

		public PluginMethod getMethod() {
			return method;
		}

		public void setMethod(final PluginMethod method) {
			this.method = method;
		}

		public String getSolutionInstructions() {
			return solutionInstructions;
		}

		public void setSolutionInstructions(final String solutionInstructions) {
			this.solutionInstructions = solutionInstructions;
		}

		public String getLabel() {
			return label;
		}

		public void setLabel(final String label) {
			this.label = label;
		}
	}

	/**
	 * a single issue, identified by its repository path and type, with a status, a status description and a list
	 * of possible solutions (manual fix, method call, delete, support request).
	 */
	public static class Issue  implements Serializable {

		private static final long serialVersionUID = 7793490204500019531L;

		/**
		 * Starts with an empty, mutable solutions list, so the addSolution helpers can be called
		 * right away.
		 */
		public Issue(
				String repositoryPath, String repositoryType, String statusDescription, Status status) {
			super();
			this.repositoryPath = repositoryPath;
			this.repositoryType = repositoryType;
			this.statusDescription = statusDescription;
			this.status = status;
			solutions = new ArrayList<Solution>();
		}

		/**
		 * Delegates to the four-argument constructor, then appends the given solution as the first
		 * entry.
		 */
		public Issue(
				String repositoryPath, String repositoryType, String statusDescription, Status status, Solution solution) {
			this(repositoryPath, repositoryType, statusDescription, status);
			solutions.add(solution);
		}

		/**
		 * Uses empty strings and UNKNOWN. UNKNOWN ranks below OK, so an issue left this way never
		 * raises the status computed by calculateStatus.
		 */
		public Issue() {
			this("", "", "", Status.UNKNOWN);
		}

		private String repositoryPath;
		private String repositoryType;
		private String statusDescription;
		private Status status;
		private List<Solution> solutions;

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
		
		public List<Solution> getSolutions() {
			return solutions;
		}
		
		/**
		 * Replaces the list outright. If it is set to null, later addSolution calls on this issue
		 * throw NullPointerException.
		 */
		public void setSolutions(List<Solution> solutions) {
			this.solutions = solutions;
		}
		
		public void addSolution(final Solution solution) {
			solutions.add(solution);
		}

		/**
		 * Builds a MANUAL_FIX solution that holds only instructions and leaves method and label
		 * null. It appends the solution and returns it so the caller can fill in the rest.
		 */
		public Solution addSolutionManualFix(
				final String instructions) {
			final Solution solution = new Solution();
			solution.setSolutionType(Solution.SolutionType.MANUAL_FIX);
			solution.setSolutionInstructions(instructions);
			solutions.add(solution);
			return solution;
		}

		/**
		 * Same as the manual-fix helper, but the solution also carries the PluginMethod to invoke.
		 */
		public Solution addSolutionMethodCall(
				final String instructions, final PluginMethod method) {
			final Solution solution = new Solution();
			solution.setSolutionType(Solution.SolutionType.METHOD_CALL);
			solution.setSolutionInstructions(instructions);
			solution.setMethod(method);
			solutions.add(solution);
			return solution;
		}

		public Solution addSolutionDelete(final String instructions) {
			final Solution solution = new Solution();
			solution.setSolutionType(Solution.SolutionType.DELETE);
			solution.setSolutionInstructions(instructions);
			solutions.add(solution);
			return solution;
		}

		/**
		 * adds a support request solution to this issue
		 */
		public Solution addSolutionSupportRequest(
				final String instructions) {
			final Solution solution = new Solution();
			solution.setSolutionType(Solution.SolutionType.SUPPORT_REQUEST);
			solution.setSolutionInstructions(instructions);
			solutions.add(solution);
			return solution;
		}

	}

	private Status status;
	private String summary;
	private String pluginMappedName;
	private String statusDescription;
	/**
	 * This path is not set by either constructor and stays null until setPath is called.
	 */
	private String path; // the repository path this check result refers to
		
	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	private List<Issue> issues;
	private List<Solution> solutions; // solutions independent from issues, regarding the check as a whole
	
	/**
	 * Leaves status, summary, statusDescription and path null and starts both lists empty. Code
	 * reading this result before calculateStatus runs must allow a null status.
	 */
	public CheckResult(
			final String pluginMappedName) {
		super();
		this.pluginMappedName = pluginMappedName;
		this.statusDescription = null;
		this.summary = null;
		this.status = null;
		this.issues = new ArrayList<CheckResult.Issue>();
		this.solutions = new ArrayList<Solution>();
	}

	/**
	 * Uses an empty plugin mapped name.
	 */
	public CheckResult() {
		this("");
	}

	/**
	 * Starts from OK, and each issue whose status outranks the current one replaces it. For
	 * example, issues [WARNING, UNKNOWN, ERROR, WARNING] go OK → WARNING → (UNKNOWN skipped) →
	 * ERROR → ERROR. No issues gives OK, and check-wide solutions play no part. Any value set
	 * earlier through setStatus is overwritten.
	 */
	public void calculateStatus() {
		this.status = Status.OK;
		for (final Issue single : issues) {
			// The null check is needed because calling isMoreSignificant on a null status would
			// throw.
			if (single.getStatus() != null && single.getStatus().isMoreSignificant(status)) {
				this.status = single.getStatus();
			}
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

	/**
	 * Does not recompute the status, so call calculateStatus after adding issues.
	 */
	public void addIssue(final Issue issue) {
		issues.add(issue);
	}

	/**
	 * Returns the new issue so the caller can attach solutions to it.
	 */
	public Issue addIssue(
			final String repositoryPath, final String repositoryType, final String statusDescription, final Status status) {
		final Issue result = new Issue(repositoryPath, repositoryType, statusDescription, status);
		issues.add(result);
		return result;
	}

	public List<Solution> getSolutions() {
		return solutions;
	}

	public void setSolutions(List<Solution> solutions) {
		this.solutions = solutions;
	}

	public void addSolution(
			final Solution solution) {
		solutions.add(solution);
	}

	/**
	 * Unlike the Issue helpers, these check-wide helpers return nothing, so the created solution
	 * cannot be adjusted afterwards.
	 */
	public void addSolutionManualFix(
			final String instructions) {
		final Solution solution = new Solution();
		solution.setSolutionType(Solution.SolutionType.MANUAL_FIX);
		solution.setSolutionInstructions(instructions);
		solutions.add(solution);
	}

	public void addSolutionMethodCall(
			final String instructions, final PluginMethod method) {
		final Solution solution = new Solution();
		solution.setSolutionType(Solution.SolutionType.METHOD_CALL);
		solution.setSolutionInstructions(instructions);
		solution.setMethod(method);
		solutions.add(solution);
	}

	public void addSolutionDelete(final String instructions) {
		final Solution solution = new Solution();
		solution.setSolutionType(Solution.SolutionType.DELETE);
		solution.setSolutionInstructions(instructions);
		solutions.add(solution);
	}

	/**
	 * adds a support request solution to the check as a whole
	 */
	public void addSolutionSupportRequest(final String instructions) {
		final Solution solution = new Solution();
		solution.setSolutionType(Solution.SolutionType.SUPPORT_REQUEST);
		solution.setSolutionInstructions(instructions);
		solutions.add(solution);
	}
}
