/*
 * A two-argument coroutine lambda that runs a RemoteFetch. invoke builds a fresh instance bound to
 * the completion and runs its body right away. The body rethrows a failed resume result, then
 * calls the fetch synchronously and returns its JsonElement. There is no suspension point, so it
 * finishes in one step.
 */
package app.suite;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;
import kotlin.ResultKt;

public final class RemoteFetchContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final RemoteFetch fetch;

    public RemoteFetchContinuation(RemoteFetch remoteFetch, Continuation completion) {
        super(2, completion);
        fetch = remoteFetch;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new RemoteFetchContinuation(fetch, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        // The scope argument is passed to create but is not used there.
        return ((RemoteFetchContinuation) create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        return fetch.invoke();
    }
}
