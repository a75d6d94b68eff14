/*
 * Runs one of two no-argument actions with a captured Context. Variant 0 delegates to
 * ExternalPlayerLauncher, and any other variant starts a VIEW intent for a fixed web address.
 */
package app.player2;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class OpenWebsiteAction implements Function0 {
    public final int variant;
    public final Context context;

    public OpenWebsiteAction(final Context context, final int variant) {
        this.variant = variant;
        this.context = context;
    }

    @Override
    public Object invoke() {
        switch (this.variant) {
            default: {
                final Context context = this.context;
                try {
                    context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://website.example")));
                } catch (Throwable e) {
                    ResultKt.createFailure(e);
                }
                return Unit.INSTANCE;
            }
            case 0:
                ExternalPlayerLauncher.openVlcMarket(this.context);
                return Unit.INSTANCE;
        }
    }
}
