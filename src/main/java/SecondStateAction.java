/**
 * Callback whose only effect is setting the owning shop screen's resultState to 2.
 */
final class SecondStateAction implements Callback {
   private ShopScreen owner;

   SecondStateAction(ShopScreen owner) {
      this.owner = owner;
   }

   public final void run() {
      this.owner.resultState = 2;
   }
}
