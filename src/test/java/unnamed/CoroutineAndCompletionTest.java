/*
 * Checks small runtime pieces used by the messaging code: a coroutine context element, a sequence
 * that can be iterated only once, a suspend continuation, a pair value type, and
 * MultiplexedHandler acting as a task-completion listener. The completed helper finishes a
 * TaskCompletionSource after attaching the listener with an inline executor, so each listener runs
 * during the completion call and its effects can be checked right away. The numeric argument of
 * MultiplexedHandler selects which kind of target the completion is delivered to.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import kotlin.ResultKt;
import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.sequences.SequencesKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CoroutineAndCompletionTest {
    @Test
    public void contextElementsCombineAndAreFoundByKey() {
        // The singleton acts as its own key, which is why it can be passed to get and minusKey.
        CoroutineEmptyContext element = CoroutineEmptyContext.INSTANCE;
        CoroutineContext.Key<CoroutineContext.Element> namedKey = new CoroutineContext.Key<CoroutineContext.Element>() { };
        CoroutineContext.Element named = new AbstractCoroutineContextElement(namedKey) { };
        // Adding the empty context, or the element to itself, returns the element unchanged rather
        // than a new combined context.
        assertSame(element, element.plus(EmptyCoroutineContext.INSTANCE));
        assertSame(element, element.plus(element));
        assertSame(element, element.get(element));
        assertNull(element.get(namedKey));
        // Removing its own key leaves the empty context.
        assertSame(EmptyCoroutineContext.INSTANCE, element.minusKey(element));

        // Combining with a differently keyed element gives a context where either key finds its
        // element, and removing one key gives back the other element alone.
        CoroutineContext both = element.plus(named);
        assertSame(named, both.get(namedKey));
        assertSame(element, both.get(element));
        assertSame(element, both.minusKey(namedKey));
        assertSame(named, both.minusKey(element));
        List<Object> order = new ArrayList<>();
        // Only the visiting order is recorded here, not the accumulator; the singleton is visited
        // first, then the element added to it.
        both.fold(null, (acc, e) -> order.add(e));
        assertEquals(List.of(element, named), order);
    }

    @Test
    public void sequenceContinuationAndPairs() {
        OnceSequence once = new OnceSequence(SequencesKt.sequenceOf(1, 2));
        Iterator<?> items = once.iterator();
        assertEquals(List.of(1, 2), List.of(items.next(), items.next()));
        // A second iterator call fails with IllegalStateException, even after the first iterator
        // has been used up.
        assertEquals("This sequence can be consumed only once.", assertThrows(IllegalStateException.class, once::iterator).getMessage());

        List<Object> entered = new ArrayList<>();
        // The block records the continuation's data and returns "resumed", because add on an
        // ArrayList returns true.
        SuspendContinuation continuation = new SuspendContinuation((receiver, c) -> entered.add(c.data) ? "resumed" : null, null);
        continuation.label = 3;
        // invokeSuspend saves its argument as data, passes control to the block and returns what
        // the block returned.
        assertEquals("resumed", continuation.invokeSuspend("value"));
        assertEquals(List.of("value"), entered);
        // The sign bit is set and the low bits kept: 3 becomes Integer.MIN_VALUE | 3, which is
        // -2147483645.
        assertEquals(Integer.MIN_VALUE | 3, continuation.label);

        assertEquals(new ObjectPair(null, 3), new ObjectPair(null, 3));
        // Equality compares both parts, with nulls allowed; a null second part differs from 3.
        assertFalse(new ObjectPair(2, 3).equals(new ObjectPair(2, null)));
        // For the pair (2, 3) the expected hash of 65 matches 31 * 2 + 3.
        assertEquals(65, new ObjectPair(2, 3).hashCode());
    }

    /**
     * NO_RESULT selects cancellation; otherwise a null failure completes with the result and a
     * non-null failure completes with the exception. Runnable::run makes the listener fire on this
     * thread during the set call.
     */
    private static TaskResult completed(Object result, Exception failure, CompletionListener listener) {
        TaskCompletionSource source = new TaskCompletionSource();
        source.getTask().addOnCompleteListener(Runnable::run, listener);
        if (result == NO_RESULT) source.setCanceled(); else if (failure == null) source.setResult(result); else source.setException(failure);
        return source.getTask();
    }

    /**
     * Compared by identity, so no real result value can be mistaken for it.
     */
    private static final Object NO_RESULT = new Object();

    @Test
    public void completionResumesTheCallbackWithTheResultOrAFailure() {
        List<Object> resumed = new ArrayList<>();
        Continuation<Object> callback = new Continuation<Object>() {
            public CoroutineContext getContext() { return EmptyCoroutineContext.INSTANCE; }
            public void resumeWith(Object result) { resumed.add(result); }
        };
        // Kind 2 resumes a continuation: success gives the raw value, failure gives a failure
        // result holding the exception, and cancellation gives one that rethrows "Unknown error".
        completed("token", null, new MultiplexedHandler(2, callback));
        completed(null, new IllegalStateException("offline"), new MultiplexedHandler(2, callback));
        completed(NO_RESULT, null, new MultiplexedHandler(2, callback));
        assertEquals("token", resumed.get(0));
        // throwOnFailure does nothing for a success value.
        ResultKt.throwOnFailure(resumed.get(0));
        assertEquals("offline", assertThrows(IllegalStateException.class, () -> ResultKt.throwOnFailure(resumed.get(1))).getMessage());
        assertEquals("Unknown error", assertThrows(Exception.class, () -> ResultKt.throwOnFailure(resumed.get(2))).getMessage());
    }

    @Test
    public void completionTypesAnswerTheirPayload() throws Exception {
        ChannelMessenger.Reply reply = new ChannelMessenger.Reply();
        // One Reply is reused for every completion below, so each assertion sees only the most
        // recent answer.
        completed("id", null, new MultiplexedHandler(new MessagingPlugin(), reply));
        assertEquals("success id", reply.toString());
        // A failed task becomes an error with the plugin's error code and a details map with code
        // "unknown" and the exception's message.
        completed(null, new Exception("denied"), new MultiplexedHandler(new MessagingPlugin(), reply));
        assertEquals("error firebase_messaging: denied", reply.toString());
        assertEquals(Map.of("code", "unknown", "message", "denied"), reply.errorDetails);
        // Kind 4 answers a cancelled task with the generic unknown-error message.
        completed(NO_RESULT, null, new MultiplexedHandler(4, reply));
        assertEquals(Map.of("code", "unknown", "message", "An unknown error has occurred."), reply.errorDetails);

        Intent intent = new Intent("message");
        // Kind 10 marks the intent with the processed extra when the task completes.
        completed(null, null, new MultiplexedHandler(10, intent));
        assertTrue(intent.getBooleanExtra(IntentProcessor.EXTRA_PROCESSED, false));
        ForegroundHolder holder = new ForegroundHolder();
        // Kind 11 completes the holder's future.
        completed(null, null, new MultiplexedHandler(11, holder));
        assertTrue(holder.future.isDone());

        ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor();
        // The one-hour delay keeps the timeout pending, so it can only be cancelled by the
        // completion under test.
        ScheduledFuture<?> timeout = timer.schedule(() -> { }, 1, TimeUnit.HOURS);
        completed(null, null, new MultiplexedHandler(3, timeout));
        assertTrue(timeout.isCancelled());
        // shutdownNow stops the timer thread so it does not outlive the test.
        timer.shutdownNow();
    }
}
