/**
 * Adds 12000 to the shop's beli count, saves progress, then sets the owning screen's resultState
 * to 1.
 */
final class GoldBonusAction implements Callback {
   private ShopScreen owner;

   GoldBonusAction(ShopScreen owner) {
      this.owner = owner;
   }

   public final void run() {
      ShopScreen.beliCount += 12000;
      SaveStore.saveProgress();
      this.owner.resultState = 1;
   }
}
