/*
 * Holds one shared Symbol instance per channel outcome: an empty result, offer success or failure,
 * poll or enqueue failure, and an invoked close handler. Each is created once, when the class
 * loads.
 */
package unnamed;

import kotlinx.coroutines.internal.Symbol;

public final class ChannelSymbols {

    public static final Symbol emptyMarker = new Symbol("EMPTY");

    public static final Symbol offerSuccess = new Symbol("OFFER_SUCCESS");

    public static final Symbol offerFailed = new Symbol("OFFER_FAILED");

    public static final Symbol pollFailed = new Symbol("POLL_FAILED");

    public static final Symbol enqueueFailed = new Symbol("ENQUEUE_FAILED");

    public static final Symbol onCloseHandlerInvoked = new Symbol("ON_CLOSE_HANDLER_INVOKED");
}
