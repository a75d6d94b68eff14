/*
 * Suspend block that starts a search through ListSectionComposable.updateSelection when the query
 * state holds non-blank text and two list states are still empty. create clones the captured
 * references into a fresh instance bound to the given continuation, and invoke runs that clone's
 * body once and returns Unit. The field names do not match their contents: $loading$delegate holds
 * the query string, while $mediaLoaded$delegate and $apiError$delegate hold lists.
 */
package app.player2;

import api.MediaApi;
import app.ui.compose.ListSectionComposable;
import java.util.List;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class LoadItemsSuspendLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public final androidx.compose.runtime.MutableState $loading$delegate;
    public final androidx.compose.runtime.MutableState $mediaLoaded$delegate;
    public final androidx.compose.runtime.MutableState $apiError$delegate;
    public final CoroutineScope $scope;
    public final androidx.compose.runtime.MutableState $releaseTotal$delegate;
    public final androidx.compose.runtime.MutableState $autoOpened$delegate;
    public final androidx.compose.runtime.MutableState $releaseYear$delegate;
    public final MediaApi $repository;

    /**
     * Arguments are stored one-to-one in declaration order, and create passes them back in that
     * same order. Adding a state therefore means updating both the constructor and create.
     */
    public LoadItemsSuspendLambda(androidx.compose.runtime.MutableState mutableState, androidx.compose.runtime.MutableState mutableState2, androidx.compose.runtime.MutableState mutableState3, CoroutineScope coroutineScope, androidx.compose.runtime.MutableState mutableState4, androidx.compose.runtime.MutableState mutableState5, androidx.compose.runtime.MutableState mutableState6, MediaApi streamApi, Continuation continuation) {
        super(2, continuation);
        this.$loading$delegate = mutableState;
        this.$mediaLoaded$delegate = mutableState2;
        this.$apiError$delegate = mutableState3;
        this.$scope = coroutineScope;
        this.$releaseTotal$delegate = mutableState4;
        this.$autoOpened$delegate = mutableState5;
        this.$releaseYear$delegate = mutableState6;
        this.$repository = streamApi;
    }

    @Override
    public final Continuation create(Object object, Continuation continuation) {
        final androidx.compose.runtime.MutableState $autoOpened$delegate = this.$autoOpened$delegate;
        final CoroutineScope scope = this.$scope;
        return new LoadItemsSuspendLambda(this.$loading$delegate, this.$mediaLoaded$delegate, this.$apiError$delegate, scope, this.$releaseTotal$delegate, $autoOpened$delegate, this.$releaseYear$delegate, this.$repository, continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        LoadItemsSuspendLambda lambda = (LoadItemsSuspendLambda) create((CoroutineScope) coroutineScope, (Continuation) continuation);
        final Unit unit = Unit.INSTANCE;
        lambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        final androidx.compose.runtime.State loading = this.$loading$delegate;
        // load only for a non-blank query when both lists are still empty
        if (!kotlin.text.StringsKt.isBlank((String) loading.getValue()) && ((List) this.$mediaLoaded$delegate.getValue()).isEmpty() && ((List) this.$apiError$delegate.getValue()).isEmpty()) {
            // The query is read from the state again rather than kept from the check, and the cast
            // fails if that state holds a non-String.
            String query = (String) loading.getValue();
            // All of these states share the type androidx.compose.runtime.MutableState, so swapping two of them still compiles
            // but mixes up their contents. Keep the argument order as it is.
            ListSectionComposable.updateSelection(this.$scope, this.$releaseTotal$delegate, this.$autoOpened$delegate, this.$mediaLoaded$delegate, this.$apiError$delegate, this.$releaseYear$delegate, query);
        }
        return Unit.INSTANCE;
    }
}
