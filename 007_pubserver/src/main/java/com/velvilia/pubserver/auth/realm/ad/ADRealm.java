/*
 * Authenticates a user name and password against Active Directory over LDAP, then creates or
 * updates the matching PubServer user and its roles. A login must first pass the include and
 * exclude patterns. With a system account and a user filter, the realm looks the user up and binds
 * as the found principal. Otherwise it binds directly as the name plus principalSuffix and
 * searches over that connection. The found entry becomes a user record with a random password and
 * groups, is synchronized through the admin bean, and is returned as Shiro authentication info.
 */
package com.velvilia.pubserver.auth.realm.ad;

import com.velmedex.server.ejb.admin.AdminLocal;
import com.velmedex.server.utils.CometServer4ServiceLocator;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import javax.naming.NameNotFoundException;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.SearchControls;
import javax.naming.directory.SearchResult;
import javax.naming.ldap.LdapContext;

import org.apache.commons.lang3.StringUtils;
import org.apache.shiro.authc.AuthenticationException;
import org.apache.shiro.authc.AuthenticationInfo;
import org.apache.shiro.authc.AuthenticationToken;
import org.apache.shiro.authc.SimpleAuthenticationInfo;
import org.apache.shiro.authc.UsernamePasswordToken;
import org.apache.shiro.authz.AuthorizationInfo;
import org.apache.shiro.realm.ldap.AbstractLdapRealm;
import org.apache.shiro.realm.ldap.LdapContextFactory;
import org.apache.shiro.realm.ldap.LdapUtils;
import org.apache.shiro.subject.PrincipalCollection;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * <p>
 * Realm that uses the API provided by {@link javax.naming.ldap} package to look
 * up LDAP information and determine if a user is allowed to authenticate.
 */
public class ADRealm extends AbstractLdapRealm {

	private static final String ADSI_COMMON_NAME = "CN";

	private static final String ADSI_DISTINGUISHED_NAME = "distinguishedName";

	private static final String ADSI_DISPLAY_NAME = "displayName";

	private static final String ADSI_SURNAME = "sn";

	private static final String ADSI_GIVEN_NAME = "givenName";

	private static final String ADSI_MAIL = "mail";

	private static final String ADSI_USER_PRINCIPAL_NAME = "userPrincipalName";

	private static final Logger logger = LoggerFactory.getLogger(ADRealm.class);

	/**
	 * The whole config can be replaced via setConfig; each login reads its filters, patterns and
	 * defaults from it.
	 */
	private ADConfig config = new ADConfig();

	protected AuthenticationInfo buildAuthenticationInfo(String username, char[] password) {
		return new SimpleAuthenticationInfo(username, password, getName());
	}

	/**
	 * Returning null means this realm offers no account for the token; only a failed
	 * synchronization throws.
	 */
	protected AuthenticationInfo queryForAuthenticationInfo(AuthenticationToken token,
			LdapContextFactory ldapContextFactory) throws NamingException {

		if (!(token instanceof UsernamePasswordToken)) {
			return null;
		}

		UsernamePasswordToken usernamePasswordToken = (UsernamePasswordToken) token;
		String loginName = usernamePasswordToken.getUsername();
		// Because && binds tighter than ||, the login is refused when an include pattern is set
		// and does not match the whole name, or when an exclude pattern is set and does match.
		if (config.getRegexpInclude() != null && !config.getRegexpInclude().matcher(loginName).matches()
				|| config.getRegexpExclude() != null && config.getRegexpExclude().matcher(loginName).matches()) {
			return null;
		}

		// Binds using the username and password provided by the user.
		char[] password = usernamePasswordToken.getPassword();
		// An LDAP server may treat a bind with an empty password as anonymous, so such a password
		// never reaches a bind.
		if (password == null || password.length == 0) {
			return null;
		}
		LdapContext ldapContext = null;
		ADUser adUser = null;
		// System mode needs both a system user name and a user search filter; otherwise the suffix
		// mode below is tried.
		if (StringUtils.isNotEmpty(systemUsername) && StringUtils.isNotEmpty(config.getUserSearchFilter())) {
			try {
				logger.trace("Login as system user: {}", systemUsername);
				ldapContext = ldapContextFactory.getLdapContext(systemUsername, systemPassword);
				adUser = findUser(loginName, ldapContext);
				if (adUser == null) {
					return null;
				}
			} catch (NameNotFoundException expected) {
				logger.trace(expected.getLocalizedMessage());
				return null;
			} catch (NamingException e) {
				logger.warn(e.getLocalizedMessage());
				logger.trace("", e);
				return null;
			} finally {
				// The system connection is closed before the second bind reuses the variable.
				LdapUtils.closeContext(ldapContext);
			}

			try {
				logger.trace("Login as target user: {}", adUser.getLogin());
				// This bind only proves the password. Its context is closed at once, and any error
				// means no account.
				ldapContext = ldapContextFactory.getLdapContext(adUser.getLogin(), password);
			} catch (NamingException e) {
				logger.warn(e.getLocalizedMessage());
				logger.trace("", e);
				return null;
			} finally {
				LdapUtils.closeContext(ldapContext);
			}
		} else if (StringUtils.isNotEmpty(principalSuffix)) {
			try {
				// Keeps the text before the first @, so both name@suffix and name yield name.
				String sAMAccountName = loginName.replaceAll("^([^@]*).*$", "$1");
				String userPrincipalName = sAMAccountName + principalSuffix;
				logger.trace("Login as target user: {}", userPrincipalName);
				ldapContext = ldapContextFactory.getLdapContext(userPrincipalName, password);
				// In this mode findUser can return null, and a failed bind or search is only
				// logged. adUser then stays null, and the synchronization step below ends in an
				// AuthenticationException.
				adUser = findUser(loginName, ldapContext);
			} catch (NamingException e) {
				logger.warn(e.getLocalizedMessage());
				logger.trace("", e);
			} finally {
				LdapUtils.closeContext(ldapContext);
			}
		} else {
			logger.warn(
					"Wrong configuration of realm: Either principalSuffix or systemUsername and systemPassword must be provided.");
			return null;
		}

		// Create or update the user in the database
		try {
			// The config maps group names to PubServer role names before the user is synchronized
			// with the default dataset and role.
			Set<String> roleNames = config.mapMembershipsToRoles(adUser.getGroups());
			AdminLocal adminBean = CometServer4ServiceLocator.ServiceLocatorEnum.INSTANCE.getAdminLocal();
			adminBean.synchronizeUser(adUser, roleNames,
					config.getDefaultDataset(), config.getDefaultRole());
		} catch (Exception e) {
			logger.debug(e.getLocalizedMessage());
			logger.trace("", e);
			throw new AuthenticationException("Error synchronizing the AD user into pubserver", e);
		}

		// The principal is the resolved login, such as the userPrincipalName, not necessarily what
		// the user typed.
		return new SimpleAuthenticationInfo(adUser.getLogin(), password, getName());
	}

	/**
	 * Returns null when the search finds no entry or more than one, so an ambiguous filter never
	 * selects a user.
	 */
	private ADUser findUser(String loginName, LdapContext ldapContext) throws NamingException {
		NamingEnumeration<?> userSearchAnswer;
		SearchResult userSearchResult = null;

		String sAMAccountName = loginName.replaceAll("^([^@]*).*$", "$1");
		Object[] userSearchArguments = new Object[] { loginName, sAMAccountName };

		SearchControls searchCtls = new SearchControls();
		searchCtls.setSearchScope(SearchControls.SUBTREE_SCOPE);
		// The arguments fill the filter's {0} and {1} placeholders, and JNDI escapes them.
		userSearchAnswer = ldapContext.search(searchBase, config.getUserSearchFilter(),
				userSearchArguments, searchCtls);

		if (!userSearchAnswer.hasMoreElements()) {
			logger.debug("Nothing found for searchBase={}, searchFilter={}, searchArguments={}", searchBase,
					config.getUserSearchFilter(), userSearchArguments);
			return null;
		}

		if (userSearchAnswer.hasMoreElements()) {
			userSearchResult = (SearchResult) userSearchAnswer.next();
		}

		if (userSearchResult == null) {
			logger.info("Authentication failure. User '{}' not found.", loginName);
			return null;
		}

		// A second result after the first means the login is not unique.
		if (userSearchAnswer.hasMoreElements()) {
			logger.info("Authentication failure. User for '{}' is not unique.", loginName);
			return null;
		}

		Attributes userAttributes = userSearchResult.getAttributes();
		ADUser adUser = new ADUser();
		adUser.setLogin(getAttributeStr(userAttributes, ADSI_USER_PRINCIPAL_NAME));
		adUser.setEmail(getAttributeStr(userAttributes, ADSI_MAIL));
		adUser.setGivenname(getAttributeStr(userAttributes, ADSI_GIVEN_NAME));
		adUser.setSurname(getAttributeStr(userAttributes, ADSI_SURNAME));
		adUser.setName(getAttributeStr(userAttributes, ADSI_DISPLAY_NAME));
		// Without a userPrincipalName attribute, the login becomes the account name followed by
		// principalSuffix.
		if (StringUtils.isEmpty(adUser.getLogin())) {
			adUser.setLogin(sAMAccountName + principalSuffix);
		}
		if (StringUtils.isEmpty(adUser.getName())) {
			adUser.setName(getAttributeStr(userAttributes, ADSI_COMMON_NAME));
		}
		// A random UUID is stored as the password; the directory password is not copied into the
		// record.
		adUser.setPassword(UUID.randomUUID().toString());
		adUser.setColorId(null);
		adUser.setCreatedbyid(config.getName());
		adUser.setUpdatedbyid(config.getName());
		adUser.setPersonId(" ");
		adUser.setDefaultMenuID(StringUtils.defaultString(config.getDefaultMenu(), " "));
		// Groups stay null without a member filter, and the debug line below reports that case as
		// -1.
		if (StringUtils.isNotEmpty(config.getMemberSearchFilter())) {
			Object[] memberSearchArguments = new Object[] {
					getAttributeStr(userAttributes, ADSI_DISTINGUISHED_NAME) };
			NamingEnumeration<?> memberSearchAnswer = ldapContext.search(searchBase,
					config.getMemberSearchFilter(), memberSearchArguments, searchCtls);
			adUser.setGroups(new HashSet<String>());
			while (memberSearchAnswer.hasMoreElements()) {
				SearchResult memberSearchResult = (SearchResult) memberSearchAnswer.next();
				adUser.getGroups().add(getAttributeStr(memberSearchResult.getAttributes(), ADSI_COMMON_NAME));
			}
		}
		logger.debug("Found user={}, groups={}", adUser, adUser.getGroups() == null ? -1 : adUser.getGroups().size());
		return adUser;
	}

	private String getAttributeStr(Attributes attrs, String id) throws NamingException {
		final Attribute attr = attrs.get(id);
		// Only the first value of a multi-valued attribute is used, and a missing attribute reads
		// as an empty string.
		return attr == null ? "" : String.valueOf(attr.get());
	}

	@Override
	protected AuthorizationInfo queryForAuthorizationInfo(PrincipalCollection principal,
			LdapContextFactory ldapContextFactory) throws NamingException {
		// No authorization data is read from the directory.
		return null;
	}

	public ADConfig getConfig() {
		return config;
	}

	public void setConfig(ADConfig config) {
		this.config = config;
	}

}
