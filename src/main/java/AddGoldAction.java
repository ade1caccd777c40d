/** Adds 5000 beli to the player’s balance. */
final class AddGoldAction implements Callback {

    // ---------- Fields ----------
    private ShopScreen owner;

    // ---------- Construction ----------
    AddGoldAction(ShopScreen owner) {
        this.owner = owner;
    }

    // ---------- Callback ----------
    public final void run() {
        ShopScreen.beliCount += 5000;
        SaveStore.saveProgress();
        owner.resultState = 1;
    }

}
