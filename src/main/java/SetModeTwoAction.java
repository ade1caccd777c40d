/** Sets activation screen state to 2. */
final class SetModeTwoAction implements Callback {

    // ---------- Fields ----------
    private ActivationScreen owner;

    // ---------- Construction ----------
    SetModeTwoAction(ActivationScreen owner) {
        this.owner = owner;
    }

    // ---------- Callback ----------
    public final void run() {
        owner.activationState = 2;
    }

}
