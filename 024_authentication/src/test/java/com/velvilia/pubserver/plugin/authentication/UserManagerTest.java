/*
 * Checks that UserManager.setPassword refuses a password change whose old password is wrong. The
 * test builds a user whose salt and hash come from PubServerUser's own helpers and stores it as
 * the custom config of a PluginConfig. A dynamic proxy of ConfigManagerLocal answers getConfig
 * with a handler over that config. An anonymous InitPluginLib hands the proxy to the manager, so
 * no server config manager is needed.
 */
package com.velvilia.pubserver.plugin.authentication;

import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Proxy;

import org.junit.jupiter.api.Test;

import com.velvilia.pubserver.config.ConfigManagerLocal;
import com.velvilia.pubserver.config.PluginConfig;
import com.velvilia.pubserver.config.PluginConfigDataHandler;
import com.velvilia.pubserver.plugin.exception.PluginException;
import com.velvilia.pubserver.usermanager.PubServerUser;

class UserManagerTest {

    /** A password change with a wrong old password is reported to the caller. */
    @Test
    void wrongOldPasswordIsReported() {
        PubServerUser user = new PubServerUser("jdoe");
        user.setPasswordSalt(PubServerUser.encryptSalt(PubServerUser.generateNewSalt()));
        // The hash is built from the salt as read back through getPasswordSalt, so it matches the
        // form kept on the user.
        user.setPasswordHash(PubServerUser.generateHashPassword("right-pw", user.getPasswordSalt()));
        PluginConfig config = new PluginConfig();
        config.setCustomConfig(user);
        PluginConfigDataHandler handler = new PluginConfigDataHandler(config, PubServerUser.class);
        // Any method other than getConfig answers null, so this stub only serves code that calls
        // getConfig. A method with a primitive return type would fail with NullPointerException.
        ConfigManagerLocal configManager = (ConfigManagerLocal) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {ConfigManagerLocal.class}, (p, m, a) -> m.getName().equals("getConfig") ? handler : null);
        UserManager manager = new UserManager();
        manager.pluginLibControl = new InitPluginLib() {
            @Override
            public ConfigManagerLocal getConfigManager() {
                return configManager;
            }
        };

        // The old password differs from the one the hash was built from, so the call must throw
        // and not accept the change.
        PluginException e = assertThrows(PluginException.class, () -> manager.setPassword("sid", "jdoe", "wrong-pw", "new-pw"));
        assertTrue(e.getMessage().contains("old password is not correct"), e.getMessage());
    }
}
