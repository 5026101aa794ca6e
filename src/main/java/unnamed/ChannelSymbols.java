package unnamed;

public final class ChannelSymbols {

    /**
     * Each constant is a distinct instance. The string argument only labels it.
     */
    public static final zh4 emptyMarker = new zh4("EMPTY");

    public static final zh4 offerSuccess = new zh4("OFFER_SUCCESS");

    public static final zh4 offerFailed = new zh4("OFFER_FAILED");

    public static final zh4 pollFailed = new zh4("POLL_FAILED");

    public static final zh4 enqueueFailed = new zh4("ENQUEUE_FAILED");

    public static final zh4 onCloseHandlerInvoked = new zh4("ON_CLOSE_HANDLER_INVOKED");
}
