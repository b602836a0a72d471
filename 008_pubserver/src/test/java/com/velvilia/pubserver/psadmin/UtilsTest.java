package com.velvilia.pubserver.psadmin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Constructor;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

class UtilsTest {

    @AfterEach
    void resetLogger() {
        Logger.setPrintWriter((PrintWriter[]) null);
    }

    /** A password given as the last argument is masked in the logged command line. */
    @Test
    void lastPasswordArgumentIsMasked() {
        StringWriter log = new StringWriter();
        Logger.setPrintWriter(new PrintWriter(log));

        Utils.execShell(new String[] {"true", "--user=admin", "--password=secret"}, null);

        assertFalse(log.toString().contains("secret"));
        assertTrue(log.toString().contains(" true --user=admin --password=********"));
    }

    /** Much error output written before standard output is closed does not block the command. */
    @Test
    @Timeout(value = 20, unit = TimeUnit.SECONDS, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
    void largeErrorOutputDoesNotBlock() {
        CommandResult result = Utils.execShell(new String[] {"sh", "-c",
            "head -c 200000 /dev/zero | tr '\\0' 'e' >&2; echo done"}, null);

        assertEquals(0, result.getExitValue());
        assertEquals("done\r\n", result.getOut());
        assertEquals(200000, result.getErr().length());
    }

    /** A stored value without the salt separator is a plain password and is returned as it is. */
    @Test
    void plainPasswordIsReturnedAsItIs() throws Exception {
        Constructor<Utils> constructor = Utils.class.getDeclaredConstructor();
        constructor.setAccessible(true);

        assertEquals("secret", constructor.newInstance().passwordDecrypt("secret"));
    }
}
