/*
 * Emits a full-size lazy list whose item content comes from a HomeListBuilder. That builder is
 * made from three states, a selection callback, a NavController, a list and a padding value.
 * invoke skips when the composer allows it. Otherwise it checks each input against the previous
 * pass and rebuilds the cached HomeListBuilder only when something changed or nothing is cached
 * yet. The result goes to b1.s_2.e together with a fill modifier and the content padding.
 */
package app.home;

import androidx.compose.foundation.layout.FillElement;

import java.util.List;

public final class OptionsPanelContent implements kotlin.jvm.functions.Function2 {
    public final androidx.compose.runtime.State titleState;
    public final kotlin.jvm.functions.Function1 onSelect;
    public final androidx.compose.runtime.State subtitleState;
    public final androidx.navigation.NavController repository;
    public final androidx.compose.runtime.State selectedState;
    public final List items;
    /**
     * Passed to HomeListBuilder but left out of the change check below, so a new padding value on
     * its own does not rebuild the cached content.
     */
    public final float padding;

    public OptionsPanelContent(float padding, kotlin.jvm.functions.Function1 onSelect, androidx.compose.runtime.MutableState titleState, androidx.compose.runtime.MutableState subtitleState, androidx.compose.runtime.MutableState selectedState, androidx.navigation.NavController repository, List items) {
        this.titleState = titleState;
        this.onSelect = onSelect;
        this.subtitleState = subtitleState;
        this.repository = repository;
        this.selectedState = selectedState;
        this.items = items;
        this.padding = padding;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
        // Work is skipped only when the low two bits of the mask equal 2 and the composer reports
        // it may skip.
        if ((((Number) obj2).intValue() & 3) != 2 || !composer.getSkipping()) {
            FillElement fill = androidx.compose.foundation.layout.c_2.c;
            v.N_2 contentPadding = androidx.compose.foundation.layout.a_2.c(0.0f, 0.0f, 0.0f, 48, 7);
            composer.startReplaceGroup(1873662560);
            // The State objects and onSelect go through changed, which compares by equality. The
            // NavController and list go through changedInstance, which compares by identity. The
            // results are combined without short-circuiting, so every input is recorded on each
            // pass.
            boolean changedTitle = composer.changed(this.titleState) | composer.changed(this.onSelect);
            androidx.compose.runtime.State composeState = this.subtitleState;
            boolean changedSubtitle = composer.changed(composeState);
            boolean changedRepository = composer.changedInstance(this.repository);
            androidx.compose.runtime.State composeState2 = this.selectedState;
            boolean changedSelected = composer.changed(composeState2);
            boolean changedItems = composer.changedInstance(this.items);
            Object content = composer.rememberedValue();
            // For example, if selectedState alone is a new State object, the whole HomeListBuilder
            // is rebuilt and stored again.
            if (changedTitle | changedSubtitle | changedRepository | changedSelected | changedItems || content == androidx.compose.runtime.Composer.Companion.getEmpty()) {
                // The states are stored as androidx.compose.runtime.State but cast back to androidx.compose.runtime.MutableState, the type the
                // constructor took.
                content = new HomeListBuilder(this.padding, this.onSelect, (androidx.compose.runtime.MutableState) this.titleState, (androidx.compose.runtime.MutableState) composeState, (androidx.compose.runtime.MutableState) composeState2, this.repository, this.items);
                composer.updateRememberedValue(content);
            }
            composer.endReplaceGroup();
            // The cached builder is passed as the content lambda, alongside the fill modifier and
            // content padding.
            b1.s_2.e(fill, null, contentPadding, false, null, null, null, false, (kotlin.jvm.functions.Function1) content, composer, 390, 250);
        } else {
            composer.skipToGroupEnd();
        }
        return kotlin.Unit.INSTANCE;
    }
}
