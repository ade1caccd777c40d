/** Sets activation screen state to 1. */
final class SetModeOneAction implements Callback {

    // ---------- Fields ----------
    private ActivationScreen owner;

    // ---------- Construction ----------
    SetModeOneAction(ActivationScreen owner) {
        this.owner = owner;
    }

    // ---------- Callback ----------
    public final void run() {
        owner.activationState = 1;
    }

}
