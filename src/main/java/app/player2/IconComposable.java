/*
 * Wraps a composable content lambda in one of three ways: with the default indication replaced by
 * NoIndicationFactory.INSTANCE, with no wrapping, or inside a text style taken from
 * IconDefaults.defaultIcon. Each branch first checks the Compose skip condition. When the low two
 * bits of the changed argument equal 2 and the composer is skipping, it calls skipToGroupEnd and
 * reuses the previous output instead of running content.
 */
package app.player2;

import app.home.IconDefaults;

// Wraps composable content; kind selects the wrapping applied.
public final class IconComposable implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final int kind;
    public final kotlin.jvm.functions.Function2 content;

    @Override
    public final Object invoke(Object composer, Object startParameter) {
        switch (this.kind) {
            case 0:
                androidx.compose.runtime.Composer composer2 = (androidx.compose.runtime.Composer) composer;
                if ((((Number) startParameter).intValue() & 3) != 2 || !composer2.getSkipping()) {
                    // Providing NoIndicationFactory.INSTANCE for LocalIndication applies only
                    // inside content, so clickable children there use it instead of the
                    // surrounding indication.
                    androidx.compose.runtime.CompositionLocalKt.CompositionLocalProvider(androidx.compose.foundation.IndicationKt.getLocalIndication().provides(NoIndicationFactory.INSTANCE), this.content, composer2, 8);
                } else {
                    composer2.skipToGroupEnd();
                }
                return kotlin.Unit.INSTANCE;
            case 1:
                androidx.compose.runtime.Composer composer3 = (androidx.compose.runtime.Composer) composer;
                if ((((Number) startParameter).intValue() & 3) != 2 || !composer3.getSkipping()) {
                    // content is called directly with changed 0, so this kind adds nothing around
                    // it except the skip check.
                    this.content.invoke(composer3, 0);
                } else {
                    composer3.skipToGroupEnd();
                }
                return kotlin.Unit.INSTANCE;
            // Every kind other than 0 and 1 applies the text style, so an unexpected kind is
            // treated the same as kind 2.
            default:
                androidx.compose.runtime.Composer composer4 = (androidx.compose.runtime.Composer) composer;
                if ((((Number) startParameter).intValue() & 3) != 2 || !composer4.getSkipping()) {
                    androidx.compose.material3.TextKt.ProvideTextStyle(JavaComposables.textStyle(IconDefaults.defaultIcon), this.content, composer4, 6);
                } else {
                    composer4.skipToGroupEnd();
                }
                return kotlin.Unit.INSTANCE;
        }
    }

    public IconComposable(kotlin.jvm.functions.Function2 composableContent, int i) {
        this.kind = i;
        this.content = composableContent;
    }
}
