package com.velvilia.comet.common;

import java.io.Serializable;

/**
 * The Class CometException.
 */
public class CometException extends Exception implements Serializable {

        /** The Constant serialVersionUID. */
        private static final long serialVersionUID = 8370722220077394294L;

        /** The error code. */
        private int errorCode = 0;
        
        /** The server module. */
        private String serverModule = "";

        /**
         * Instantiates a new comet exception.
         */
        public CometException()
        {
        }

        /**
         * Instantiates a new comet exception.
         *
         * @param errorCode the error code
         * @param serverModule the server module
         * @param errorMessage the error message
         */
        public CometException(final int errorCode, final String serverModule, final String errorMessage)
        {
                super(errorMessage);
                this.errorCode = errorCode;
                this.serverModule = serverModule;
        }

        /**
         * Gets the error code.
         *
         * @return the error code
         */
        public int getErrorCode()
        {
                return errorCode;
        }

        /**
         * Gets the server module.
         *
         * @return the server module
         */
        public String getServerModule()
        {
                return serverModule;
        }

        /* (non-Javadoc)
         * @see java.lang.Throwable#getMessage()
         */
        @Override
        public String getMessage()
        {
                // The code is rebuilt from errorCode on every call, and the loop left-pads it with
                // zeros. Codes of five or more digits skip the loop and are shown as they are.
                String errorCodeStr = errorCode + "";
                for(int i = errorCodeStr.length(); i < 4; i++)
                {
                        errorCodeStr = "0" + errorCodeStr;
                }
                // The message always has the form "[module-code] text". The no-argument
                // constructor leaves the module empty, the code 0 and the text null, which prints
                // as "null".
                return "[" + serverModule + "-" + errorCodeStr + "] " + super.getMessage();
        }
}
