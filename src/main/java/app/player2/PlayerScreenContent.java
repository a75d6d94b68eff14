/*
 * Composable body that renders a TextButton whose click starts a download through
 * PlayerLaunchAction. The click handler is remembered inside a replace group. It is rebuilt only
 * when a compared input changes or nothing is remembered yet, so other recompositions reuse the
 * same instance. The four MutableState holders go into the handler but are not in the change
 * check, so replacing only one of them keeps the old handler.
 */
package app.player2;

import android.app.Activity;

import net.alvenex.tv.FlyApp;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import app.download.FileOption;
import app.download.PasskeyDownloadClient;
import app.party.Title;

public final class PlayerScreenContent implements Function2 {
    public final Activity activity;
    public final CoroutineScope scope;
    public final PasskeyDownloadClient sessionFactory;
    public final Title config;
    public final DownloadTarget navigator;
    public final FlyApp app;
    public final Function0 onSuccess;
    public final Function0 onFailure;
    public final FileOption repo;
    public final androidx.compose.runtime.MutableState titleState;
    public final androidx.compose.runtime.MutableState statusState;
    public final androidx.compose.runtime.MutableState errorState;
    public final androidx.compose.runtime.MutableState progressState;

    /**
     * Parameters follow PlayerLaunchAction's order, but the names are swapped. Here the client is
     * stored as sessionFactory and the FileOption as repo, the reverse of the handler's fields.
     */
    public PlayerScreenContent(final Function0 onSuccess, final Function0 onFailure, final androidx.compose.runtime.MutableState titleState, final androidx.compose.runtime.MutableState statusState, final androidx.compose.runtime.MutableState errorState, final androidx.compose.runtime.MutableState progressState, final kotlinx.coroutines.CoroutineScope scope, final Activity activity, final PasskeyDownloadClient sessionFactory, final FileOption repo, final Title config, final DownloadTarget navigator, final FlyApp app) {
        this.sessionFactory = sessionFactory;
        this.app = app;
        this.activity = activity;
        this.config = config;
        this.navigator = navigator;
        this.titleState = titleState;
        this.statusState = statusState;
        this.errorState = errorState;
        this.scope = scope;
        this.repo = repo;
        this.onSuccess = onSuccess;
        this.onFailure = onFailure;
        this.progressState = progressState;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        final androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) o;
        // When the low two bits of the second argument equal 2 and composer.getSkipping() is true, the W()
        // path is taken and no button is built in this pass.
        if ((((Number) o2).intValue() & 0x3) == 0x2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            // The replace group ties the remembered slot below to this call position.
            // startReplaceGroup and endReplaceGroup must stay paired around the remember logic.
            composer.startReplaceGroup(1747685265);
            // Bitwise | instead of || makes every changed call run, so each input's comparison is
            // recorded even after an earlier one has already reported a change.
            final boolean changed = composer.changedInstance(this.activity) | composer.changedInstance(this.scope) | composer.changedInstance(this.sessionFactory) | composer.changedInstance(this.config) | composer.changedInstance(this.navigator) | composer.changedInstance(this.app) | composer.changed(this.onSuccess) | composer.changed(this.onFailure) | composer.changed(this.repo);
            Object rememberedValue = composer.rememberedValue();
            // A new handler is built on the first composition, when the slot holds Empty, or
            // whenever any compared input changed.
            if (changed || rememberedValue == androidx.compose.runtime.Composer.Companion.getEmpty()) {
                rememberedValue = new PlayerLaunchAction(this.onSuccess, this.onFailure, this.titleState, this.statusState, this.errorState, this.progressState, (kotlinx.coroutines.CoroutineScope) this.scope, this.activity, this.sessionFactory, this.repo, this.config, this.navigator, this.app);
                composer.updateRememberedValue(rememberedValue);
            }
            final Function0 onClick = (Function0) rememberedValue;
            composer.endReplaceGroup();
            // The remembered handler becomes onClick, and IconComposables.composableK is passed as
            // the button content. The remaining positional arguments are passed as given.
            androidx.compose.material3.ButtonKt.TextButton(onClick, null, false, null, null, null, null, null, null, (kotlin.jvm.functions.Function3) IconComposables.composableK, composer, 805306368, 510);
        }
        return Unit.INSTANCE;
    }
}
