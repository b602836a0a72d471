/*
 * Holds one realm's configuration, namely default dataset, menu and role, include and exclude
 * regular expressions and a membership mapping string, and turns external group memberships into
 * PubServer role names. The mapping string is parsed on the first call to
 * getMembershipToRolesMapping and the parsed map is kept from then on, so mapMembershipsToRoles
 * works on that snapshot.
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

	private String membershipMapping;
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

	/**
	 * Entries are comma separated as membership:roles; the key is unescaped, while the value keeps
	 * its colon-separated roles raw until lookup. Example: grp%3Aa:admin:viewer,pfx_ gives key
	 * grp:a mapped to admin:viewer, and pfx_ stored under the empty key as prefix.
	 */
	public Map<String, String> getMembershipToRolesMapping() {

		if (membershipToRolesMapping == null) {
			membershipToRolesMapping = new HashMap<String, String>();
			if (membershipMapping != null) {
				// a comma inside a role name must be escaped as %2C
				String[] parts = membershipMapping.split(",");
				for (String part : parts) {
					String[] kv = part.split(":", 2);
					if (kv.length < 2) {
						// an entry without ":" is stored as prefix under the
						// empty key
						membershipToRolesMapping.put("", unescape(kv[0]));
						continue;
					}
					membershipToRolesMapping.put(unescape(kv[0]), kv[1]);
				}

			}
		}
		return membershipToRolesMapping;
	}

	public String getName() {
		// the name is built from the class name and the hash code of the
		// configuration's string form, so it stays the same for the same
		// configuration.
		if (name == null) {
			// Derived once and cached; toString at that point still shows name as null.
			name = getClass().getSimpleName() + "#" + toString().hashCode();
		}
		return name;
	}
	
	public void setName(String name){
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
		// Compiles at once, so an invalid expression throws here and a null pattern throws from
		// Pattern.compile.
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
	 * Returns an empty set for null input. The prefix rule takes precedence: with prefix pfx_,
	 * pfx_editor becomes editor. Otherwise a mapped membership such as grp:a adds admin and
	 * viewer, blank parts are skipped, and unmatched memberships add nothing.
	 */
	public Set<String> mapMembershipsToRoles(Collection<String> externalMemberships) {

		Set<String> pubserverRoles = new HashSet<String>();

		if (externalMemberships == null)
			return pubserverRoles;

		Map<String, String> mappings = getMembershipToRolesMapping();
		String prefix = mappings.get(""); // return prefix or null
		for (String m : externalMemberships) {
			// apply prefix if specified
			if (prefix != null && m.startsWith(prefix)) {
				pubserverRoles.add(m.substring(prefix.length()));
			} else if (mappings.get(m) != null) { // apply mapping if available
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
		return "AbstractRealmConfig [name=" + name + ", defaultRole=" + defaultRole + ", defaultDataset=" + defaultDataset + ", defaultMenu="
		        + defaultMenu + ", includePattern=" + includePattern + ", excludePattern=" + excludePattern + ", membershipMapping=" + membershipMapping
		        + "]";
	}

	private String unescape(String string) {
		// Trims, then decodes %3A, %2C and %25 in that order; decoding %25 last keeps %253A as the
		// literal %3A instead of a colon.
		return string.trim().replace("%3A", ":").replace("%2C", ",").replace("%25", "%");
	}
}
