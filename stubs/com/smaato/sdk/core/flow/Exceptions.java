// Stand-in for the Smaato SDK's flow Exceptions helper (not served).
package com.smaato.sdk.core.flow;

public final class Exceptions {
    private Exceptions() {
    }

    /**
     * Rethrows errors no subscriber can handle (VM errors and class linking errors).
     */
    public static void throwIfFatal(Throwable throwable) {
        if (throwable instanceof VirtualMachineError) {
            throw (VirtualMachineError) throwable;
        }
        if (throwable instanceof LinkageError) {
            throw (LinkageError) throwable;
        }
    }
}
