package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.CancellableContinuation;
import kotlinx.coroutines.channels.SendElement;
import kotlinx.coroutines.internal.OnUndeliveredElementKt;

public final class SendElementWithHandler<E> extends SendElement<E> {

   public final Function1<E, Unit> onUndeliveredElement;

   public SendElementWithHandler(E element, CancellableContinuation<? super Unit> cont, Function1<? super E, Unit> onUndeliveredElement) {
      super(element, cont);
      this.onUndeliveredElement = (Function1<E, Unit>) onUndeliveredElement;
   }

   /**
    * Passes the stored callback, getPollResult() and the continuation's context to callUndeliveredElement.
    */
   @Override
   public void undeliveredElement() {
      OnUndeliveredElementKt.callUndeliveredElement(this.onUndeliveredElement, getPollResult(), this.cont.getContext());
   }

   /**
    * undeliveredElement() runs only after the superclass remove() returns true. A false result leaves the callback
    * unrun.
    */
   @Override
   public boolean remove() {
      if (!super.remove()) {
         return false;
      }
      undeliveredElement();
      return true;
   }
}
