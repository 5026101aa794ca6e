package unnamed;

import java.util.concurrent.CancellationException;

public final class JobUtilsKt {
    public static final dc4 createScope(ae4 job) {
        return new de4(job);
    }

    /**
     * When bit 0 of mask is set, the parent argument is ignored and null is passed on. marker is
     * never read.
     */
    public static dc4 createDefault(ae4 parent, int mask, Object marker) {
        return ee4.a((mask & 1) != 0 ? null : parent);
    }

    /**
     * Does nothing when the context holds no ae4 under key ae4.d0.
     */
    public static final void cancel(o54 elementContext, CancellationException cancellationException) {
        ae4 job = elementContext.get(ae4.d0);
        if (job != null) {
            job.a(cancellationException);
        }
    }

    /**
     * Same bit-0 rule: when it is set, the exception argument is dropped.
     */
    public static void cancelDefault(o54 elementContext, CancellationException cancellationException, int mask, Object marker) {
        ee4.c(elementContext, (mask & 1) != 0 ? null : cancellationException);
    }

    public static final void ensureActive(o54 elementContext) {
        ae4 job = elementContext.get(ae4.d0);
        if (job != null) {
            ee4.f(job);
        }
    }

    /**
     * Returns normally while the job is active. Otherwise it throws whatever job.g() returns.
     */
    public static final void ensureJobActive(ae4 job) {
        if (!job.isActive()) {
            throw job.g();
        }
    }
}
