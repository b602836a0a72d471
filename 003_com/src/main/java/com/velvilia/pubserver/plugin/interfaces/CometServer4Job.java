/*
 * Declares a local job contract: startJob takes a map of user arguments and returns a Result,
 * whose public fields a job fills and toXML renders as one XML document. removeAfterExecute and
 * showStartInfo are flags the caller reads about the job.
 */
package com.velvilia.pubserver.plugin.interfaces;

import java.io.Serializable;
import java.util.Date;
import java.util.HashMap;

import javax.ejb.Local;

@Local
public interface CometServer4Job {

    public Result startJob(HashMap<String, Object> userArgs) throws Exception;

    public boolean removeAfterExecute();

    public boolean showStartInfo();

    public class Result implements Serializable {

        private static final long serialVersionUID = 5520048854984023501L;
        public int resultCode = 0;
        public String errorMessage = "";
        public String xmlresult = "";
        public String action = "";
        public String sessionID = "";
        public int rows = 0;
        public String operationType = "";

        public Result() {
            super();
        }

        public Result(String errorMessage, int resultCode) {
            super();
            this.errorMessage = errorMessage;
            this.resultCode = resultCode;
        }

        /**
         * Maps null to the default, because string concatenation would otherwise write the text
         * "null" into the XML.
         */
        private static String ifnull(String str, String defaultValue) {
            if (str == null)
                return defaultValue;
            else
                return str;
        }

        /**
         * Action, sessionID and errorMessage are wrapped in CDATA, but xmlresult is inserted raw,
         * so it must already be well-formed XML; the timestamp is taken at render time.
         */
        public String toXML() {
            return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><Result>\n" + "<resultCode>" + resultCode + "</resultCode>\n" + "<action><![CDATA[" + ifnull(action, "") + "]]></action>\n" + "<sessionID><![CDATA[" + ifnull(sessionID, "")
                    + "]]></sessionID>\n" + "<rows>" + rows + "</rows>\n" + "<timestamp>" + new Date().toString() + "</timestamp>\n" + "<errorMessage><![CDATA[" + ifnull(errorMessage, "")
                    + "]]></errorMessage>\n" + "<xmlresult>" + ifnull(xmlresult, "") + "</xmlresult>\n" + "</Result>";
        }
    }

}
