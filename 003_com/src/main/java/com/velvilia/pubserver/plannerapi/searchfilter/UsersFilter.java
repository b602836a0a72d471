package com.velvilia.pubserver.plannerapi.searchfilter;

/**
 * Description: Container for users search filter parameters
 */
public class UsersFilter extends SearchFilter {
	private static final long serialVersionUID = -8499935747174930091L;

	private static final String LOGIN = "login";
	private static final String TEAM = "team";
	private static final String FIRSTNAME = "firstname";
	private static final String LASTNAME = "lastname";
	private static final String ROLE = "role";
	/**
	 * Key "datasource" is written by setDataSource and read by getDatasource, which differ in
	 * case; both use the same constant.
	 */
	private static final String DATASOURCE  = "datasource";
	private static final String EMAIL = "email";
	
	
	/**
	 * @return the login
	 */
	public String getLogin() {
		return (String) get(LOGIN);
	}

	/**
	 * @param login the login to set
	 */
	public UsersFilter setLogin(String login) {
		put(LOGIN, login);
		return this;
	}
	
	/**
	 * @return the team
	 */
	public String getTeam() {
		return (String) get(TEAM);
	}

	/**
	 * @param team the team to set
	 */
	public UsersFilter setTeam(String team) {
		put(TEAM, team);
		return this;
	}
	/**
	 * @return the firstName
	 */
	public String getFirstName() {
		return (String) get(FIRSTNAME);
	}

	/**
	 * @param firstname the firstName to set
	 */
	public UsersFilter setFirstName(String firstname) {
		put(FIRSTNAME, firstname);
		return this;
	}
	/**
	 * @return the lastName
	 */
	public String getLastName() {
		return (String) get(LASTNAME);
	}

	/**
	 * @param lastname the lastName to set
	 */
	public UsersFilter setLastName(String lastname) {
		put(LASTNAME, lastname);
		return this;
	}
	/**
	 * @return the role
	 */
	public String getRole() {
		return (String) get(ROLE);
	}

	/**
	 * @param role the role to set
	 */
	public UsersFilter setRole(String role) {
		put(ROLE, role);
		return this;
	}

	/**
	 * @return the datasource
	 */
	public String getDatasource() {
		return (String) get(DATASOURCE);
	}

	/**
	 * @param datasource the datasource to set
	 */
	public UsersFilter setDataSource(String datasource) {
		put(DATASOURCE, datasource);
		return this;
	}

	/**
	 * @return the email
	 */
	public String getEmail() {
		return (String) get(EMAIL);
	}

	/**
	 * @param email the email to set
	 */
	public UsersFilter setEmail(String email) {
		put(EMAIL, email);
		return this;
	}
	/**
	 * Every key starts as "", so a new users filter has seven entries and no getter returns null
	 * until changed.
	 */
	public UsersFilter() {
		super();
		
		setLogin("");
		setRole("");
		setTeam("");
		setDataSource("");
		setEmail("");
		setFirstName("");
		setLastName("");
	}
	
	
}
