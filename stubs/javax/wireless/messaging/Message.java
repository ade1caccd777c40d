/*
 * Stand-in for the Wireless Messaging API (JSR 120), which MicroEmulator 2.0.4 does not
 * ship and no registry serves. Only the member that the game (SmsSender) calls.
 */
package javax.wireless.messaging;

public interface Message {

    void setAddress(String address);
}
