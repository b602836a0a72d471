/*
 * Verifies that a membership mapping whose first entry is a bare prefix still applies the entries
 * after it, so "admins" maps by name and "ps_editor" maps by stripping the prefix.
 */
package com.velvilia.pubserver.auth.realm;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;

class AbstractRealmConfigTest {

	@Test
	void mappingsAfterThePrefixEntryStillGiveRoles() {
		AbstractRealmConfig config = new AbstractRealmConfig() {
		};
		config.setMembershipMapping("ps_,admins:admin");
		assertEquals(Set.of("admin", "editor"), config.mapMembershipsToRoles(List.of("admins", "ps_editor")));
	}
}
