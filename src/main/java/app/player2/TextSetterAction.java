/*
 * Stores a fixed String into a Compose MutableState when invoked, and returns Unit. The three
 * kinds each read a different static from another screen class first. Every branch writes the same
 * captured value into the same field.
 */
package app.player2;

import app.home.DiscoverScreens;
import app.home.ScreenSections;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Map;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class TextSetterAction implements Function0 {
    // Selects the branch that invoke runs.
    public final int kind;
    public final String value;
    public final androidx.compose.runtime.MutableState field;

    public TextSetterAction(String value, androidx.compose.runtime.MutableState field, int kind) {
        this.kind = kind;
        this.value = value;
        this.field = field;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        String str = this.value;
        androidx.compose.runtime.MutableState mutableState = this.field;
        // Kind 0, kind 1 and the default give the same result: the field ends up holding value.
        switch (this.kind) {
            case 0:
                List list = BrowseScreenKt.SORT_OPTIONS;
                // The field is overwritten, not appended to, so invoking twice leaves the same
                // single value.
                mutableState.setValue(str);
                return unit;
            case 1:
                Map map = DiscoverScreens.releaseStatusLabels;
                mutableState.setValue(str);
                return unit;
            default:
                DateTimeFormatter dateTimeFormatter = ScreenSections.getShortDateFormat();
                mutableState.setValue(str);
                return unit;
        }
    }
}
