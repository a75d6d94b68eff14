/*
 * Lays out a full-size LazyColumn driven by the caller's LazyListState, with 40 of vertical
 * padding, and builds its items through a DetailsLazyContent. Seven mutable states, a focus
 * requester, a coroutine scope, navigation, saved-item and user-store objects and three flags are
 * captured at construction. All of them are passed straight into that builder. invoke caches the
 * builder in the composition and recreates it only when one of the compared inputs changes. The
 * same listState is handed to both the LazyColumn and the builder.
 */
package app.home;

import app.ledger.SavedItem;
import app.ledger.UserStore;
import app.party.Title;
import app.party.TitleDetail;

public final class PlayerOverlayContent implements kotlin.jvm.functions.Function2 {
    public final androidx.compose.foundation.lazy.LazyListState listState;
    public final Title title;
    public final TitleDetail titleDetail;
    public final kotlinx.coroutines.CoroutineScope scope;
    public final boolean firstFlag;
    public final SavedItem savedItem;
    public final kotlin.Pair entry;
    public final androidx.navigation.NavController navController;
    public final boolean secondFlag;
    public final UserStore userStore;
    public final boolean thirdFlag;
    public final androidx.compose.runtime.MutableState firstState;
    public final androidx.compose.runtime.MutableState secondState;
    /**
     * Passed to DetailsLazyContent but not part of the change check in invoke.
     */
    public final androidx.compose.ui.focus.FocusRequester resourceHolder;
    public final androidx.compose.runtime.MutableState thirdState;
    public final androidx.compose.runtime.MutableState fourthState;
    public final androidx.compose.runtime.MutableState fifthState;
    public final androidx.compose.runtime.MutableState sixthState;
    public final androidx.compose.runtime.MutableState seventhState;

    public PlayerOverlayContent(androidx.compose.runtime.MutableState firstState, androidx.compose.runtime.MutableState secondState, androidx.compose.runtime.MutableState thirdState, androidx.compose.runtime.MutableState fourthState, androidx.compose.runtime.MutableState fifthState, androidx.compose.runtime.MutableState sixthState, androidx.compose.runtime.MutableState seventhState, kotlinx.coroutines.CoroutineScope scope, androidx.navigation.NavController navController, SavedItem savedItem, UserStore userStore, androidx.compose.ui.focus.FocusRequester resourceHolder, TitleDetail titleDetail, Title title, kotlin.Pair entry, androidx.compose.foundation.lazy.LazyListState listState, boolean firstFlag, boolean secondFlag, boolean thirdFlag) {
        this.listState = listState;
        this.title = title;
        this.titleDetail = titleDetail;
        this.scope = scope;
        this.firstFlag = firstFlag;
        this.savedItem = savedItem;
        this.entry = entry;
        this.navController = navController;
        this.secondFlag = secondFlag;
        this.userStore = userStore;
        this.thirdFlag = thirdFlag;
        this.firstState = firstState;
        this.secondState = secondState;
        this.resourceHolder = resourceHolder;
        this.thirdState = thirdState;
        this.fourthState = fourthState;
        this.fifthState = fifthState;
        this.sixthState = sixthState;
        this.seventhState = seventhState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
        // When the low two bits of the int argument are 2 and composer.getSkipping() returns true, nothing
        // is drawn and composer.skipToGroupEnd() is called instead.
        if ((((Number) obj2).intValue() & 3) != 2 || !composer.getSkipping()) {
            androidx.compose.ui.Modifier fill = androidx.compose.foundation.layout.SizeKt.fillMaxSize(androidx.compose.ui.Modifier.Companion, 1.0F);
            // Used for the top and bottom only; left and right stay 0.
            float verticalPadding = 40;
            androidx.compose.foundation.layout.PaddingValues padding = app.player2.JavaComposables.paddingValues(0.0f, verticalPadding, 0.0f, verticalPadding);
            composer.startReplaceGroup(466005515);
            // title, titleDetail, scope, navController and userStore are compared by identity
            // through changedInstance.
            boolean changed = composer.changedInstance(this.title) | composer.changedInstance(this.titleDetail);
            kotlinx.coroutines.CoroutineScope scope = this.scope;
            // listState, the three flags, savedItem and entry are compared by equality through
            // changed, so an equal but new Pair does not trigger a rebuild. The seven states and
            // resourceHolder are not checked at all, so swapping one of them alone keeps the old
            // builder.
            boolean changedAll = changed | composer.changedInstance(scope) | composer.changed(this.listState) | composer.changed(this.firstFlag) | composer.changed(this.savedItem) | composer.changed(this.entry) | composer.changedInstance(this.navController) | composer.changed(this.secondFlag) | composer.changedInstance(this.userStore) | composer.changed(this.thirdFlag);
            // When R() returns androidx.compose.runtime.Composer.Companion.getEmpty(), the lambda is built even if no input changed, as on the
            // first pass.
            Object content = composer.rememberedValue();
            // Rebuild the list content only when one of its inputs changed.
            if (changedAll || content == androidx.compose.runtime.Composer.Companion.getEmpty()) {
                // scope is cast back to kotlinx.coroutines.CoroutineScope, the type the constructor received.
                content = new DetailsLazyContent(this.firstState, this.secondState, this.thirdState, this.fourthState, this.fifthState, this.sixthState, this.seventhState, (kotlinx.coroutines.CoroutineScope) scope, this.listState, this.title, this.titleDetail, this.savedItem, this.entry, this.firstFlag, this.navController, this.resourceHolder, this.secondFlag, this.userStore, this.thirdFlag);
                composer.updateRememberedValue(content);
            }
            composer.endReplaceGroup();
            // LazyColumn gets the fill modifier, the shared listState and the padding, while the
            // cached builder supplies the items.
            androidx.compose.foundation.lazy.LazyDslKt.LazyColumn(fill, this.listState, padding, false, null, null, null, false, (kotlin.jvm.functions.Function1) content, composer, 390, 248);
        } else {
            composer.skipToGroupEnd();
        }
        return kotlin.Unit.INSTANCE;
    }
}
