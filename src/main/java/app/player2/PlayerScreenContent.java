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

/**
 * Composable body that draws a button whose click starts the download through PlayerLaunchAction.
 */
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
    public final O.b0_2 titleState;
    public final O.b0_2 statusState;
    public final O.b0_2 errorState;
    public final O.b0_2 progressState;

    public PlayerScreenContent(final Function0 onSuccess, final Function0 onFailure, final O.b0_2 titleState, final O.b0_2 statusState, final O.b0_2 errorState, final O.b0_2 progressState, final Q4.d_2 scope, final Activity activity, final PasskeyDownloadClient sessionFactory, final FileOption repo, final Title config, final DownloadTarget navigator, final FlyApp app) {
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
        final O.q_2 composer = (O.q_2) o;
        // When the low two bits of the second argument equal 2 and composer.H() is true, the W()
        // path is taken and no button is built in this pass.
        if ((((Number) o2).intValue() & 0x3) == 0x2 && composer.H()) {
            composer.W();
        } else {
            composer.c0(1747685265);
            // Only these nine values are compared; the four state holders are not. A change to the
            // holders alone keeps the previously remembered action with its earlier holders.
            final boolean changed = composer.j(this.activity) | composer.j(this.scope) | composer.j(this.sessionFactory) | composer.j(this.config) | composer.j(this.navigator) | composer.j(this.app) | composer.h(this.onSuccess) | composer.h(this.onFailure) | composer.h(this.repo);
            Object rememberedValue = composer.R();
            if (changed || rememberedValue == O.m_2.a) {
                // Names swap between the two classes. This class's sessionFactory becomes the
                // launch action's repo, and this repo becomes its sessionFactory; the argument
                // types keep them apart.
                rememberedValue = new PlayerLaunchAction(this.onSuccess, this.onFailure, this.titleState, this.statusState, this.errorState, this.progressState, (Q4.d_2) this.scope, this.activity, this.sessionFactory, this.repo, this.config, this.navigator, this.app);
                composer.m0(rememberedValue);
            }
            final Function0 onClick = (Function0) rememberedValue;
            composer.s(false);
            L.h0_2.f(onClick, null, false, null, null, null, null, null, null, IconComposables.buttonContent, composer, 805306368, 510);
        }
        return Unit.INSTANCE;
    }
}
