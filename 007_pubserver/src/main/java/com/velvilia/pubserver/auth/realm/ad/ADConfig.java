/*
 * Adds the Active Directory search filters to the shared realm settings that the AD realm reads.
 */
package com.velvilia.pubserver.auth.realm.ad;

import com.velvilia.pubserver.auth.realm.AbstractRealmConfig;

public class ADConfig extends AbstractRealmConfig {
    /**
     * Runs with the user's distinguished name as {0}; the CN of each match becomes a group name.
     */
    private String memberSearchFilter;
    /**
     * Runs with the full login as {0} and the part of the login before any @ as {1}.
     */
    private String userSearchFilter;

    public String getMemberSearchFilter() {
        return memberSearchFilter;
    }

    public void setMemberSearchFilter(String memberSearchFilter) {
        this.memberSearchFilter = memberSearchFilter;
    }

    public String getUserSearchFilter() {
        return userSearchFilter;
    }

    public void setUserSearchFilter(String userSearchFilter) {
        this.userSearchFilter = userSearchFilter;
    }

    @Override
    public String toString() {
        return "ADRealmConfig [toString()=" + super.toString()
                + ", userSearchFilter=" + userSearchFilter
                + ", memberSearchFilter=" + memberSearchFilter + "]";
    }
}
