// Stands in for the comet server's client library (CometServer4SDK.jar): only what the parts call.
package com.velmedex.server.ejb.mail;

import javax.ejb.Local;

@Local
public interface MailLocal {

    /**
     * Outcome of sending a mail.
     */
    enum SentStatus {
        OK,
        ERROR_AddressException,
        ERROR_SendFailedException,
        ERROR_MessagingException,
        ERROR_NamingException,
        ERROR_NoSuchProviderException,
        ERROR_UnknownException,
        ERROR_EmptySender,
        ERROR_EmptyRecipient
    }

    SentStatus mailIt(String sender, String recipient, String topic, String message);
}
