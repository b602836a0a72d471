/*
 * Tests how ErrorCodeManager splits error code numbers and how it picks up config changes. Library
 * hands out configs from a list that the test fills, and manager() sets that library by reflection
 * on each new manager. The second test gives two managers the same library. It changes the
 * configs, runs the after-create, after-update or after-delete hook on one manager and checks
 * decoding on the other, so a change must reach every instance and not only the one whose hook
 * ran.
 */
package com.velvilia.pubserver.plugins.errorcode;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.velvilia.pubserver.config.PluginConfig;
import com.velvilia.pubserver.errorcode.ErrorCodeInfo;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class ErrorCodeManagerTest {

    @Test
    void decodeErrorCodeSplitsNumberAndStopsForModuleZero() {
        // The assertions fix the split: 120000042 gives partner 12, module 0 and error 42, and
        // because the module is 0 no message is set.
        ErrorCodeInfo info = new ErrorCodeManager().decodeErrorCode(120000042);
        assertEquals(12, info.getPartnerIdentifier());
        assertEquals(0, info.getModuleNo());
        assertEquals(42, info.getErrorNo());
        assertNull(info.getErrorMessage());
    }

    /** The plug-in library with configs set by the test; reading them again changes nothing. */
    static class Library extends ErrorCodePluginLibraryControl {
        final List<PluginConfig> configs = new ArrayList<>();

        @Override
        public List<PluginConfig> getConfigForPlugin(String mappedName) {
            // Hands out a copy, so later clear or add calls on configs do not alter a list that a
            // manager already holds.
            return new ArrayList<>(configs);
        }

        @Override
        public void readConfigsForPluginLib() {
        }
    }

    private static ErrorCodeManager manager(Library library) throws Exception {
        ErrorCodeManager manager = new ErrorCodeManager();
        // getDeclaredField needs the exact private field name, so renaming
        // errorCodePluginLibraryControl makes this helper throw NoSuchFieldException.
        Field field = ErrorCodeManager.class.getDeclaredField("errorCodePluginLibraryControl");
        field.setAccessible(true);
        field.set(manager, library);
        return manager;
    }

    /** partners.xml with partner 1 and its module file, module 1 with error 1 saying the text in English. */
    private static void configure(Library library, String text) {
        ErrorCodePartner partner = new ErrorCodePartner();
        partner.setIdentifier(1);
        partner.setName("One");
        partner.setModuleConfigFile("one.xml");
        ErrorCodePartners partners = new ErrorCodePartners();
        partners.setPartners(new ArrayList<>(List.of(partner)));
        ErrorCodeMessage message = new ErrorCodeMessage();
        message.setLanguage("EN");
        message.setMessage(text);
        ErrorCode code = new ErrorCode();
        code.setErrorNo(1);
        code.setMessages(new ArrayList<>(List.of(message)));
        ErrorCodeModule module = new ErrorCodeModule();
        module.setModuleNo(1);
        module.setErrorCode(new ArrayList<>(List.of(code)));
        ErrorCodeModules modules = new ErrorCodeModules();
        modules.setModules(new ArrayList<>(List.of(module)));
        // Clearing first makes each call replace the earlier configs instead of adding to them;
        // the config named one.xml matches the partner's moduleConfigFile.
        library.configs.clear();
        library.configs.add(new PluginConfig("partners.xml", "ErrorCodePartners", "", partners));
        library.configs.add(new PluginConfig("one.xml", "ErrorCodeModules", "", modules));
    }

    @Test
    void changedConfigurationReachesEveryInstance() throws Exception {
        Library library = new Library();
        ErrorCodeManager pooled = manager(library);
        ErrorCodeManager called = manager(library);
        // Before any config exists, partner 1 of 10001001 is unknown, and its identifier shows up
        // in the message.
        assertEquals("No partner defined for this error code (partnerIdentifier=1)", pooled.decodeErrorCode(10001001).getErrorMessage());

        configure(library, "created");
        // The hook runs on called while the check reads pooled, so the new config has to reach the
        // other instance too.
        called.afterCreateConfigurations("sid", null);
        assertEquals("created", pooled.decodeErrorCode(10001001).getErrorMessage());

        configure(library, "updated");
        called.afterUpdateConfigurations("sid", null);
        assertEquals("updated", pooled.decodeErrorCode(10001001).getErrorMessage());

        library.configs.clear();
        // Once the configs are emptied and the delete hook has run, pooled must no longer find
        // partner 1.
        called.afterDeleteConfigurations("sid", null);
        assertEquals("No partner defined for this error code (partnerIdentifier=1)", pooled.decodeErrorCode(10001001).getErrorMessage());
    }
}
