/*
 * Sends one text message to the given address and reports the outcome through one of two
 * callbacks. run opens a message connection on the address, sets the payload, sends it, then calls
 * onSuccess. Any exception along the way calls onFailure instead.
 */
import javax.microedition.io.Connector;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

final class SmsSender implements Runnable {
    private final String address;
    private final String payload;
    private final Callback onSuccess;
    private final Callback onFailure;

    SmsSender(String address, String payload, Callback onSuccess, Callback onFailure) {
        this.address = address;
        this.payload = payload;
        this.onSuccess = onSuccess;
        this.onFailure = onFailure;
    }

    public final void run() {
        try {
            MessageConnection connection = (MessageConnection) Connector.open(address);
            TextMessage message = (TextMessage) connection.newMessage("text");
            message.setAddress(address);
            message.setPayloadText(payload);
            connection.send(message);
            // onSuccess runs inside the try, so an exception it throws also triggers onFailure.
            onSuccess.run();
            return;
        } catch (Exception e) {
            onFailure.run();
        }
    }
}
