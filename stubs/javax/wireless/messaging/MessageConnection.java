/*
 * Stand-in for the Wireless Messaging API (JSR 120), which MicroEmulator 2.0.4 does not
 * ship and no registry serves. Only the members that the game (SmsSender) calls.
 */
package javax.wireless.messaging;

import java.io.IOException;

import javax.microedition.io.Connection;

public interface MessageConnection extends Connection {

    Message newMessage(String type);

    void send(Message message) throws IOException;
}
