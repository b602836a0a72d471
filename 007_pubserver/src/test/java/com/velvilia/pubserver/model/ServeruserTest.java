/*
 * Checks that PasswordTypeAdapter unmarshals both its own marshalled output and a plain,
 * unmarshalled password back to "secret".
 */
package com.velvilia.pubserver.model;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class ServeruserTest {

    @Test
    void storedPasswordsAreReadBackWhetherEncryptedOrPlain() throws Exception {
        Serveruser.PasswordTypeAdapter adapter = new Serveruser.PasswordTypeAdapter();

        assertEquals("secret", adapter.unmarshal(adapter.marshal("secret")));
        assertEquals("secret", adapter.unmarshal("secret"));
    }
}
