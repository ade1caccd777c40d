/**
 * Sets the owning shop screen's resultState to 2 and nothing else, matching SecondStateAction.
 */
final class StateSetAction implements Callback {
   private ShopScreen owner;

   StateSetAction(ShopScreen owner) {
      this.owner = owner;
   }

   public final void run() {
      this.owner.resultState = 2;
   }
}
