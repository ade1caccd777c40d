/**
 * Adds 20000 beli, saves progress, then sets the owning shop screen's resultState to 1 like the
 * smaller bonus.
 */
final class LargeGoldBonusAction implements Callback {
   private ShopScreen owner;

   LargeGoldBonusAction(ShopScreen owner) {
      this.owner = owner;
   }

   public final void run() {
      ShopScreen.beliCount += 20000;
      SaveStore.saveProgress();
      this.owner.resultState = 1;
   }
}
