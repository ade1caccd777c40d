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
            UnSMS.MessageConnection connection = (UnSMS.MessageConnection) UnSMS.Connector.open(address);
            UnSMS.TextMessage message = (UnSMS.TextMessage) connection.newMessage("text");
            message.setAddress(address);
            message.setPayloadText(payload);
            connection.send((UnSMS.Message) message);
            onSuccess.run();
            return;
        } catch (Exception e) {
            onFailure.run();
        }
    }
}
