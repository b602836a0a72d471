/*
 * Holds a realm's settings (default dataset, menu and role, include/exclude regexes, and a
 * membership-to-role mapping) and turns a user's external memberships into pubserver roles. The
 * mapping string is parsed on the first call to getMembershipToRolesMapping and cached, so it must
 * be set before that call. mapMembershipsToRoles reads that cached map.
 */
package com.velvilia.pubserver.auth.realm;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;

public abstract class AbstractRealmConfig {
	private String defaultDataset;
	private String defaultMenu;
	private String defaultRole;
	private String includePattern;
	private String excludePattern;
	private Pattern regexpInclude;
	private Pattern regexpExclude;

	/**
	 * comma separated list of membership:role entries; an entry without ':'
	 * defines a membership prefix that is directly followed by the role name.
	 * ':', ',' and '%' are escaped as %3A, %2C and %25
	 */
	private String membershipMapping;
	/**
	 * Parsed form of membershipMapping: keys are unescaped memberships, and the key "" holds the
	 * prefix. Values stay escaped until lookup.
	 */
	private Map<String, String> membershipToRolesMapping;

	private String name;

	public String getMembershipMapping() {
		return membershipMapping;
	}

	public void setMembershipMapping(String membershipMapping) {
		this.membershipMapping = membershipMapping;
	}

	public String getDefaultDataset() {
		return defaultDataset;
	}

	public void setDefaultDataset(String dataset) {
		this.defaultDataset = dataset;
	}

	public String getDefaultMenu() {
		return defaultMenu;
	}

	public void setDefaultMenu(String defaultMenu) {
		this.defaultMenu = defaultMenu;
	}

	public String getDefaultRole() {
		return defaultRole;
	}

	public void setDefaultRole(String defaultRole) {
		this.defaultRole = defaultRole;
	}

	public Map<String, String> getMembershipToRolesMapping() {
		if (this.membershipToRolesMapping == null) {
			this.membershipToRolesMapping = new HashMap<String, String>();

			if (this.membershipMapping != null) {
				// Example: "groupA:editor,role_" gives {"groupA"="editor", ""="role_"}. A later
				// prefix entry replaces an earlier one.
				String[] parts = this.membershipMapping.split(",");
				for (String part : parts) {
					String[] kv = part.split(":", 2);
					if (kv.length < 2) {
						//entry without role: used as membership prefix
						this.membershipToRolesMapping.put("", unescape(kv[0]));
					} else {
						String role = unescape(kv[0]);
						String roles = this.membershipToRolesMapping.get(role);
						// For "g:a,g:b", the first g stores "a". The second g finds "a", which
						// does not contain ":g:", so it stores "a:b".
						if (roles == null || (":" + roles + ":").contains(":" + role + ":")) {
							this.membershipToRolesMapping.put(role, kv[1]);
						} else {
							//to make multiple assignment possible
							this.membershipToRolesMapping.put(role, roles + ":" + kv[1]);
						}
					}
				}

			};
		}
		return this.membershipToRolesMapping;
	}

	public String getName() {
		if (this.name == null){
			// Falls back to the class name plus a hash of toString(). toString() still shows
			// name=null at that point.
			this.name = this.getClass().getSimpleName() + "#" + this.toString().hashCode();
		}
		return this.name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Pattern getRegexpInclude() {
		return regexpInclude;
	}

	public Pattern getRegexpExclude() {
		return regexpExclude;
	}

	public String getIncludePattern() {
		return includePattern;
	}

	public void setIncludePattern(String includePattern) {
		this.includePattern = includePattern;
		// Compiles eagerly, so a null or malformed pattern throws here rather than at matching
		// time.
		this.regexpInclude = Pattern.compile(includePattern);
	}

	public String getExcludePattern() {
		return excludePattern;
	}

	public void setExcludePattern(String excludePattern) {
		this.excludePattern = excludePattern;
		this.regexpExclude = Pattern.compile(excludePattern);
	}

	/**
	 * Map external memberships to pubserver roles
	 *
	 * @param externalMemberships external memberships of the user
	 * @return set of corresponding roles
	 */
	public Set<String> mapMembershipsToRoles(Collection<String> externalMemberships) {
		Set<String> pubserverRoles = new HashSet<>();
		if (externalMemberships == null) {
			return pubserverRoles;
		}
		Map<String, String> mappings = this.getMembershipToRolesMapping();
		String prefix = mappings.get("");

		for (String m : externalMemberships) {
			// The prefix check runs first and wins. With prefix "role_", "role_editor" yields
			// "editor", and "role_" alone yields an empty role.
			if ((prefix != null) && (m.startsWith(prefix))) {
				//the defined prefix matches - a role name is expected just behind
				pubserverRoles.add(m.substring(prefix.length()));
			} else if (mappings.get(m) != null) {
				// A joined value such as "a:b" is split back into roles. Each role is unescaped
				// and blank ones are dropped.
				for (String v : mappings.get(m).split(":")) {
					if (StringUtils.isNotBlank(v)) {
						pubserverRoles.add(unescape(v));
					}
				}
			}

		}

		return pubserverRoles;
	}

	@Override
	public String toString() {
		// Reads the name field rather than getName(), because getName() calls toString() and would
		// loop.
		return "AbstractRealmConfig [name=" + this.name + ", defaultRole=" + defaultRole + ", defaultDataset="
				+ defaultDataset + ", defaultMenu=" + defaultMenu + ", includePattern=" + includePattern
				+ ", excludePattern=" + excludePattern
				+ ", membershipMapping=" + this.membershipMapping
				+ "]";
	}

	private String unescape(String s) {
		// %25 is replaced last, so "%253A" becomes "%3A" and not ":".
		return s.trim().replace("%3A", ":").replace("%2C", ",").replace("%25", "%");
	}
}
