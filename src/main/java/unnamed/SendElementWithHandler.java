package unnamed;

public final class SendElementWithHandler<E> extends eg4<E> {

   public final a74<E, x34> onUndeliveredElement;

   public SendElementWithHandler(E e, ub4<? super x34> cancellableContinuation, a74<? super E, x34> function1) {
      super(e, cancellableContinuation);
      this.onUndeliveredElement = (a74<E, x34>) function1;
   }

   /**
    * Passes the stored callback, A() and the continuation's context to th4.b.
    */
   @Override
   public void D() {
      th4.b(this.onUndeliveredElement, A(), this.e.getContext());
   }

   /**
    * D() runs only after the superclass u() returns true. A false result leaves the callback
    * unrun.
    */
   @Override
   public boolean u() {
      if (!super.u()) {
         return false;
      }
      D();
      return true;
   }
}
