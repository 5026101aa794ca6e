/*
 * Static helpers for coroutine jobs: creating a job with an optional parent, and cancelling or
 * checking the Job found in a coroutine context. The Default variants follow the Kotlin
 * default-argument convention, treating bit 1 of mask as an omitted argument that becomes null.
 */
package unnamed;

import java.util.concurrent.CancellationException;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobImpl;
import kotlinx.coroutines.JobKt;

public final class JobUtilsKt {
    /**
     * The parent may be null, which gives a job with no parent.
     */
    public static final CompletableJob createJob(Job parent) {
        return new JobImpl(parent);
    }

    public static CompletableJob createDefault(Job parent, int mask, Object marker) {
        return JobKt.Job((mask & 1) != 0 ? null : parent);
    }

    /**
     * Does nothing when the context holds no Job under key Job.Key.
     */
    public static final void cancel(CoroutineContext context, CancellationException cancellationException) {
        Job job = context.get(Job.Key);
        if (job != null) {
            job.cancel(cancellationException);
        }
    }

    public static void cancelDefault(CoroutineContext context, CancellationException cancellationException, int mask, Object marker) {
        JobKt.cancel(context, (mask & 1) != 0 ? null : cancellationException);
    }

    /**
     * A context with no Job counts as active, so this returns silently; otherwise it defers to
     * JobKt.ensureActive on that job.
     */
    public static final void ensureActive(CoroutineContext context) {
        Job job = context.get(Job.Key);
        if (job != null) {
            JobKt.ensureActive(job);
        }
    }

    /**
     * Returns normally while the job is active. Otherwise it throws whatever job.getCancellationException() returns.
     */
    public static final void ensureJobActive(Job job) {
        if (!job.isActive()) {
            throw job.getCancellationException();
        }
    }
}
