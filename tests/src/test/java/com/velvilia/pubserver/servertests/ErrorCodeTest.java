/*
 * Before each test, checks in a partner list and a module file for the error code manager, and
 * deletes both after the test. It then asks over SOAP for error numbers that either decode fully
 * or fail at the partner, module or error level. The partner entry names the module file, so both
 * files are needed for a full decode. The module file's name has a nanoTime suffix, while
 * partners.xml keeps a fixed name and is checked in again before every test.
 */
package com.velvilia.pubserver.servertests;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The error code manager (033) decodes error numbers from the partner and module files in the repository. */
class ErrorCodeTest extends TestService {
    private static final String FOLDER = "/pubserver/pluginconfig/com.velvilia.pubserver.plugins.errorcode.ErrorCodeManager/Default/default/";
    private static final String NS = "xmlns:con=\"com.velvilia.pubserver.config.manager/20130620\"";
    /**
     * Set per test instance, so each test checks in and deletes its own module file.
     */
    private final String modules = "servertests" + System.nanoTime() + ".xml";
    @BeforeEach
    void checkinPartnerAndModules() throws Exception {
        EntityData.checkin(FOLDER + "partners.xml", "<con:PluginConfig " + NS + "><con:name>partners.xml</con:name><con:type/><con:description/>"
                + "<con:custom><partners><partner identifier=\"7\" name=\"Seven\" contactPerson=\"Ann Lee\""
                + " contactPersonEmail=\"ann@seven.example\" moduleConfigFile=\"" + modules + "\"/></partners></con:custom>"
                + "<con:dependencies/><con:instances/></con:PluginConfig>");
        EntityData.checkin(FOLDER + modules, "<con:PluginConfig " + NS + "><con:name>" + modules + "</con:name><con:type/><con:description/>"
                + "<con:custom><partner><modules><module moduleNo=\"42\" name=\"Printing\" description=\"print jobs\">"
                + "<errorCode errorNo=\"13\" solutions=\"1\"><message language=\"EN\">Disk full</message></errorCode></module>"
                + "</modules><solutions><solution language=\"EN\" identifier=\"1\">Free some space</solution></solutions>"
                + "</partner></con:custom><con:dependencies/><con:instances/></con:PluginConfig>");
    }

    @AfterEach
    void deleteFiles() throws Exception {
        // Uses the session id inherited from TestService. The delete answers are not asserted.
        Server.soap("delete", Server.arg(0, FOLDER + modules), sid);
        Server.soap("delete", Server.arg(0, FOLDER + "partners.xml"), sid);
    }

    private String decode(int number) throws Exception {
        // The number is sent as its decimal string.
        return soap("getErrorCodeInfo", Server.arg(0, String.valueOf(number)));
    }

    @Test
    void anErrorCodeIsDecodedWithItsMessageAndSolution() throws Exception {
        // The expected answers show how 70042013 splits: partner 7, module 042 and error 013,
        // matching the entries checked in above.
        String info = decode(70042013);
        assertEquals("Seven", Server.element(info, "partnerName"));
        assertEquals("Printing", Server.element(info, "moduleName"));
        assertEquals("13", Server.element(info, "errorNo"));
        assertEquals("Disk full", Server.element(info, "errorMessage"));
        assertEquals("Free some space", Server.element(info, "solution"));
    }

    @Test
    void unknownNumbersAnswerWhatIsMissing() throws Exception {
        // 70043013 changes only the module digits, 70042014 only the error digits and 90042013
        // only the partner digit, so each call hits exactly one missing level.
        assertEquals("Module not found for this error code (partnerIdentifier=7 ,module number=43)",
                Server.element(decode(70043013), "errorMessage"));
        assertEquals("Error code number not found in module for language EN (partnerIdentifier=7 ,module number=42, error No=14)",
                Server.element(decode(70042014), "errorMessage"));
        assertEquals("No partner defined for this error code (partnerIdentifier=9)", Server.element(decode(90042013), "errorMessage"));
    }
}
