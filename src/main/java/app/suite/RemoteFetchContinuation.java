package app.suite;

import continuations.Completion;
import functions.ContentFn;
import lambdas.SuspendBlock;
import lang.Unit;
import results.ErrorMapper;
import runtime.TaskScope;
import suspension.SuspendMarker;

/**
 * Suspendable wrapper that runs the blocking fetch when resumed. It never suspends, so the fetch
 * result is returned directly.
 */
public final class RemoteFetchContinuation extends SuspendBlock implements ContentFn {
    public final RemoteFetch fetch;

    public RemoteFetchContinuation(RemoteFetch remoteFetch, Completion completion) {
        super(2, completion);
        fetch = remoteFetch;
    }

    @Override
    public final Completion create(Object value, Completion completion) {
        return new RemoteFetchContinuation(fetch, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((RemoteFetchContinuation) create((TaskScope) scope, (Completion) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        SuspendMarker suspended = SuspendMarker.COROUTINE_SUSPENDED;
        // A failure delivered on resume is rethrown before any network call starts.
        ErrorMapper.throwIfFailure(result);
        return fetch.invoke();
    }
}
