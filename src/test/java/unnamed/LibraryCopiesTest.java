/*
 * Exercises small helper classes of this package in isolation. They range from array and text
 * conversion to file caching, DNS wire encoding, flows, ad tree merging, socket factories, JSON
 * and coroutine jobs. Each test builds its inputs directly and checks the results with identity
 * and equality asserts.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.bumptech.glide.load.Encoder;
import com.smaato.sdk.core.dns.Record;
import com.smaato.sdk.core.flow.Subscriber;
import com.smaato.sdk.core.flow.Subscription;
import com.smaato.sdk.video.vast.buildlight.AdContainer;
import com.smaato.sdk.video.vast.model.Ad;
import com.smaato.sdk.video.vast.model.VastTree;
import com.smaato.sdk.video.vast.model.Wrapper;

import org.apache.http.conn.scheme.LayeredSchemeSocketFactory;
import org.apache.http.conn.scheme.LayeredSchemeSocketFactoryAdapter;
import org.apache.http.params.HttpParams;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CancellableContinuationImpl;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobKt;
import kotlinx.coroutines.internal.LockFreeLinkedListHead;

public class LibraryCopiesTest {
    /**
     * Gives each test a fresh directory that JUnit deletes afterwards; the disk cache test builds
     * its paths inside it.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void toObjectArrayReusesOnlyObjectArraysWhenAsked() {
        Object[] objects = {"a"};
        String[] strings = {"a"};
        // With reuse allowed, an Object[] comes back as is. A String[] is still copied into a new
        // Object[] with the same elements, and with reuse off even an Object[] is copied.
        assertSame(objects, ArrayUtilsKt.toObjectArray(objects, true));
        assertNotSame(objects, ArrayUtilsKt.toObjectArray(objects, false));
        Object[] copy = ArrayUtilsKt.toObjectArray(strings, true);
        assertEquals(Object[].class, copy.getClass());
        assertArrayEquals(strings, copy);
        // A null argument is expected to give a one-element list holding null, not an empty list.
        assertEquals(Collections.singletonList(null), ArrayUtilsKt.toSingletonList(null));
    }

    @Test
    public void utf8BytesRoundTrip() {
        // The input mixes a one-byte, a two-byte and a three-byte UTF-8 character, which gives the
        // expected length of 6.
        byte[] bytes = Utf8Kt.stringToUtf8Bytes("a\u00e9\uB2E8");
        assertEquals(1 + 2 + 3, bytes.length);
        assertEquals("a\u00e9\uB2E8", Utf8Kt.utf8BytesToString(bytes));
    }

    @Test
    public void encoderRegistryReturnsFirstEncoderForTheTypeOrASupertype() {
        Encoder<CharSequence> text = (data, file, options) -> true;
        Encoder<Object> any = (data, file, options) -> true;
        EncoderRegistry registry = new EncoderRegistry();
        registry.add(CharSequence.class, text);
        registry.add(Object.class, any);
        // String is a CharSequence, so it gets the encoder added first. Integer is not, so its
        // lookup falls through to the Object entry.
        assertSame(text, registry.get(String.class));
        assertSame(any, registry.get(Integer.class));
        // An empty registry is expected to return null rather than throw.
        assertNull(new EncoderRegistry().get(String.class));
    }

    @Test
    public void diskCacheSavesUnderTheGeneratedNameInTheReserveDirWhenNeeded() throws IOException {
        // This path lies under a regular file, so no directory can be created there, and the cache
        // has to use the reserve directory.
        File unusable = new File(tmp.newFile(), "cache");
        File reserve = new File(tmp.getRoot(), "reserve");
        // The anonymous subclass stubs out members this test does not use, and the name generator
        // turns URI a into file name img-a.
        DiskBitmapCache cache = new DiskBitmapCache(unusable, reserve, uri -> "img-" + uri) {
            public File getDirectory() {
                return cacheDir;
            }

            public boolean remove(String imageUri) {
                return false;
            }

            public void close() {
            }

            public void clear() {
            }
        };
        // The two bytes are expected under reserve/img-a, and get returns that file.
        assertTrue(cache.save("a", new ByteArrayInputStream(new byte[]{1, 2}), null));
        assertEquals(new File(reserve, "img-a"), cache.get("a"));
        assertArrayEquals(new byte[]{1, 2}, Files.readAllBytes(cache.get("a").toPath()));
        // No img-a.tmp may be left behind after a successful save.
        assertFalse(new File(reserve, "img-a.tmp").exists());
    }

    @Test
    public void dnsQuestionReadsAndWritesTheWireFormat() throws IOException {
        // A DNS question in wire format; the parser receives both the stream and the whole message
        // array.
        byte[] wire = {3, 'w', 'w', 'w', 7, 'e', 'x', 'a', 'm', 'p', 'l', 'e', 3, 'c', 'o', 'm', 0, 0, 1, 0, 1};
        DnsQuestion question = new DnsQuestion(new DataInputStream(new ByteArrayInputStream(wire)), wire);
        // Parsing and then re-encoding must give back exactly the same bytes.
        assertArrayEquals(wire, question.toBytes());
        assertEquals("www.example.com.\tIN\tA", question.toString());
        // The two-argument constructor builds a question equal to the parsed one.
        assertEquals(question, new DnsQuestion(question.name, Record.Type.A));
        DnsQuestion unicast = new DnsQuestion(question.name, Record.Type.A, Record.Class.IN, true);
        // The unicast flag shows up as 0x80 in the second-to-last byte and makes the question
        // unequal to the plain one.
        assertEquals((byte) 0x80, unicast.toBytes()[wire.length - 2]);
        assertNotEquals(question, unicast);
    }

    @Test
    public void callableFlowCallsOnlyOnAValidRequest() {
        List<Object> events = new ArrayList<>();
        int[] calls = {0};
        // The callable counts its runs, so the test can tell whether a request actually called it.
        Subscription subscription = subscribe(() -> {
            calls[0]++;
            return "v";
        }, events);
        // request(0) is invalid: the callable must not run, and the subscriber gets an
        // IllegalArgumentException through onError.
        subscription.request(0);
        assertEquals(0, calls[0]);
        // A valid request after the invalid one still runs the callable. The events run:
        // subscription, error, value, completion.
        subscription.request(1);
        assertEquals(Arrays.asList(subscription, "IllegalArgumentException", "v", "complete"), events);
        List<Object> failures = new ArrayList<>();
        // A null result and a thrown IOException each end in onError. Indexes 1 and 3 pick the
        // error logged after each onSubscribe entry.
        subscribe(() -> null, failures).request(1);
        subscribe(() -> {
            throw new IOException();
        }, failures).request(1);
        assertEquals(Arrays.asList("NullPointerException", "IOException"), Arrays.asList(failures.get(1), failures.get(3)));
    }

    /**
     * Logs every callback to events and returns the subscription by reading the last entry. That
     * read holds only while onSubscribe is the last callback made before any request.
     */
    private static Subscription subscribe(Callable<String> callable, List<Object> events) {
        new CallableFlow<>(callable).subscribeActual(new Subscriber<String>() {
            public void onSubscribe(Subscription subscription) {
                events.add(subscription);
            }

            public void onNext(String value) {
                events.add(value);
            }

            public void onError(Throwable error) {
                events.add(error.getClass().getSimpleName());
            }

            public void onComplete() {
                events.add("complete");
            }
        });
        return (Subscription) events.get(events.size() - 1);
    }

    @Test
    public void wrapperMergeReplacesOnlyTheWrapperAd() {
        // The parent tree lists an ordinary ad first and the wrapper ad second; the container
        // pairs the wrapper ad with its wrapper.
        Wrapper wrapper = new Wrapper.Builder().build();
        Ad wrapperAd = new Ad.Builder().setWrapper(wrapper).build();
        Ad other = new Ad.Builder().build();
        VastTree parent = new VastTree.Builder().setAds(Arrays.asList(other, wrapperAd)).build();
        VastTree child = new VastTree.Builder().build();
        AdContainer<Wrapper> container = new AdContainer<>(wrapperAd, wrapper);
        VastTree merged = WrapperMergeUtils.mergeWithParents(child, parent, container);
        // The merged tree keeps the ordinary ad at index 0. At index 1 it has an ad whose wrapper
        // points at the child tree.
        assertSame(other, merged.ads.get(0));
        assertSame(child, merged.ads.get(1).wrapper.vastTree);
        // The parent's list and the original wrapper are unchanged, so the merge works on new
        // objects rather than editing its inputs.
        assertSame(wrapperAd, parent.ads.get(1));
        assertNull(wrapper.vastTree);
        // The test expects an IllegalArgumentException when the ad-less child tree is passed as
        // the parent.
        assertThrows(IllegalArgumentException.class, () -> WrapperMergeUtils.mergeWithParents(child, child, container));
    }

    @Test
    public void layeredAdapterPassesCallsToTheSchemeFactory() throws IOException {
        Socket plain = new Socket();
        Socket layered = new Socket();
        // The stub answers only for the exact plain socket on port 443 and returns null otherwise,
        // so any altered argument would fail the second assert.
        LayeredSchemeSocketFactoryAdapter adapter = new LayeredSchemeSocketFactoryAdapter(new LayeredSchemeSocketFactory() {
            public Socket createLayeredSocket(Socket socket, String target, int port, boolean autoClose) {
                return socket == plain && port == 443 ? layered : null;
            }

            public Socket createSocket(HttpParams params) {
                return plain;
            }

            public Socket connectSocket(Socket sock, InetSocketAddress remote, InetSocketAddress local, HttpParams params) {
                return sock;
            }

            public boolean isSecure(Socket sock) {
                return sock == layered;
            }
        });
        // The no-argument createSocket is expected to reach createSocket(HttpParams), the only
        // stub method returning plain.
        assertSame(plain, adapter.createSocket());
        assertSame(layered, adapter.createSocket(plain, "example.com", 443, true));
        assertTrue(adapter.isSecure(layered));
    }

    @Test
    public void namedStringValueWritesNameAndValue() throws Exception {
        // toJson is expected to write the two constructor arguments under the keys name and value.
        JSONObject json = new NamedStringValue("level", "3").toJson();
        assertEquals("level", json.getString("name"));
        assertEquals("3", json.getString("value"));
    }

    @Test
    public void jobUtilsCancelThroughTheContext() {
        // A root job with no parent; createJob is expected to make a child of it.
        Job parent = JobKt.Job(null);
        Job child = JobUtilsKt.createJob(parent);
        JobUtilsKt.ensureJobActive(child);
        // Cancelling a context that holds no job must not throw.
        JobUtilsKt.cancel(EmptyCoroutineContext.INSTANCE, null);
        // Cancelling the parent is expected to cancel the child, and ensureActive on the child
        // then throws CancellationException.
        JobUtilsKt.cancel(parent, null);
        assertFalse(child.isActive());
        assertThrows(CancellationException.class, () -> JobUtilsKt.ensureActive(child));
        // Even with the parent already cancelled, the job returned here is expected to be active.
        assertTrue(JobUtilsKt.createDefault(parent, 1, null).isActive());
    }

    @Test
    public void sendElementReportsTheUndeliveredElementOnlyWhenRemovedFromAQueue() {
        List<String> undelivered = new ArrayList<>();
        // A continuation that ignores every resume is enough, since the send element is never
        // resumed in this test.
        CancellableContinuationImpl<Unit> cont = new CancellableContinuationImpl<>(new Continuation<Unit>() {
            public CoroutineContext getContext() {
                return EmptyCoroutineContext.INSTANCE;
            }

            public void resumeWith(Object result) {
            }
        }, 1);
        // The handler records each element reported as undelivered.
        SendElementWithHandler<String> send = new SendElementWithHandler<>("x", cont, element -> {
            undelivered.add(element);
            return Unit.INSTANCE;
        });
        // While the element is in no list, remove is expected to fail and report nothing.
        assertFalse(send.remove());
        // Once the element is queued, remove succeeds and passes x to the handler exactly once.
        new LockFreeLinkedListHead().addLast(send);
        assertTrue(send.remove());
        assertEquals(Collections.singletonList("x"), undelivered);
    }
}
