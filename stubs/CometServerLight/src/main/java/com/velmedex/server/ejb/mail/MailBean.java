// Stands in for the comet server: its mail bean. Mails are kept in the table srv_mail, not sent.
package com.velmedex.server.ejb.mail;

import com.velmedex.server.store.MailRecord;
import com.velmedex.server.store.StoreBean;
import javax.ejb.Stateless;
import javax.mail.internet.AddressException;
import javax.mail.internet.InternetAddress;

/**
 * Takes the mails the server is asked to send and keeps each one, with its sender, recipient,
 * subject and text, in the table srv_mail.
 */
@Stateless
public class MailBean extends StoreBean implements MailLocal {

    /**
     * Keeps a mail, with the status that tells whether it could go out: a missing sender or
     * recipient, or an address that is not a mail address, is kept with its error status.
     */
    @Override
    public SentStatus mailIt(final String sender, final String recipient, final String topic, final String message) {
        SentStatus status = SentStatus.OK;
        if (isEmpty(sender)) {
            status = SentStatus.ERROR_EmptySender;
        } else if (isEmpty(recipient)) {
            status = SentStatus.ERROR_EmptyRecipient;
        } else {
            try {
                new InternetAddress(sender, true);
                InternetAddress.parse(recipient, true);
            } catch (final AddressException e) {
                status = SentStatus.ERROR_AddressException;
            }
        }
        final MailRecord row = new MailRecord();
        row.setId(newId());
        row.setSender(sender);
        row.setRecipient(recipient);
        row.setTopic(topic);
        row.setMessage(message);
        row.setCreatedon(now());
        row.setStatus(status.name());
        em.persist(row);
        return status;
    }
}
