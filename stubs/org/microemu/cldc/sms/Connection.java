/*
 * Stand-in for the premium-SMS billing gateway, plugged into MicroEmulator as its "sms"
 * protocol (Connector.open("sms://...") loads org.microemu.cldc.<protocol>.Connection).
 * A billing service is not rebuilt here: the connection makes text messages and, on send,
 * answers unpaid, so the game's failure callback runs. Only a test's own call to
 * answerPaid(true) makes a send go through; no start, setting, file or date does.
 */
package org.microemu.cldc.sms;

import java.io.IOException;

import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

import org.microemu.microedition.io.ConnectionImplementation;

public class Connection implements ConnectionImplementation, MessageConnection {

    private static boolean paid = false;

    private String url;

    /** For tests only: whether the gateway bills the messages that are sent from now on. */
    public static void answerPaid(boolean value) {
        paid = value;
    }

    public javax.microedition.io.Connection openConnection(String name, int mode, boolean timeouts) throws IOException {
        Connection connection = new Connection();
        connection.url = name;
        return connection;
    }

    public Message newMessage(String type) {
        if (!"text".equals(type)) {
            throw new IllegalArgumentException("unsupported message type " + type);
        }
        return new Text();
    }

    public void send(Message message) throws IOException {
        Text text = (Text) message;
        if (url == null || text.address == null || text.payload == null) {
            throw new IOException("message has no address or text");
        }
        if (!paid) {
            throw new IOException("premium SMS to " + text.address + " was not paid");
        }
    }

    public void close() {
        url = null;
    }

    private static final class Text implements TextMessage {
        private String address;
        private String payload;

        public void setAddress(String address) {
            this.address = address;
        }

        public void setPayloadText(String text) {
            payload = text;
        }
    }
}
