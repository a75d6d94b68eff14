/*
 * Routes one kind number to one of sixteen render calls, each given two values held as Object plus
 * the incoming O.q_2 and a flags value. The two Object fields carry different types per kind:
 * Function0, Title, String, List, StreamPlayer and others. Each branch casts them to what its
 * target expects. So an instance only works if it was built with the types its kind needs;
 * otherwise invoke throws ClassCastException. Each branch sets bit 1 of the stored flags, passes
 * it through O.d_2.h0 and returns Unit.
 */
package app.player2;

import app.episodes.IntArrayUtils;
import app.home.Airing;
import app.home.DiscoverScreens;
import app.home.EpisodeAlert;
import app.home.ScreenSections;
import app.home.WatchPartyScreensKt;
import app.layout.ListItemComposable;
import app.party.Episode;
import app.party.ItemInfo;
import app.party.PersonCard;
import app.party.QuoteHit;
import app.party.Title;
import app.player3.StreamPlayer;
import app.quotes.Helpers;
import app.ui.compose.ListSectionComposable;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class MultiActionDispatcher implements Function2 {
    // Selects the branch that invoke runs.
    public final int kind;
    /**
     * In most branches this is the second argument of the render call; only case 2 passes it
     * first.
     */
    public final Object head;
    public final Object second;
    public final int flags;

    /**
     * Fixes kind 2, whose branch casts both fields to Function0, which this constructor guarantees
     * by its parameter types.
     */
    public MultiActionDispatcher(Function0 head, Function0 second, int flags) {
        this.kind = 2;
        this.head = head;
        this.second = second;
        this.flags = flags;
    }

    /**
     * Takes second before head, the reverse of the other constructor, so callers must pass the
     * displayed value first and the callback or label after.
     */
    public MultiActionDispatcher(Object second, Object head, int flags, int kind) {
        this.kind = kind;
        this.second = second;
        this.head = head;
        this.flags = flags;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerObject, Object changedObject) {
        int kind = this.kind;
        O.q_2 composer = (O.q_2) composerObject;
        Integer number = (Integer) changedObject;
        // The branches differ on the Integer: some call intValue and some getClass. Both throw on
        // null, and neither value is used.
        switch (kind) {
            case 0:
                number.intValue();
                int updateChangedFlags = O.d_2.h0(this.flags | 1);
                // Kind 0 needs a DownloadTarget in second and a Function0 in head.
                DownloadScreenKt.QualityPickerDialog((DownloadTarget) this.second, (Function0) this.head, composer, updateChangedFlags);
                return Unit.INSTANCE;
            case 1:
                number.getClass();
                int updateChangedFlags2 = O.d_2.h0(this.flags | 1);
                ContentScreens.renderItemMeta((Title) this.second, (String) this.head, composer, updateChangedFlags2);
                return Unit.INSTANCE;
            case 2:
                number.getClass();
                int updateChangedFlags3 = O.d_2.h0(this.flags | 1);
                // Here head is passed before second, unlike every other branch.
                WatchPartyScreens.RoomMembersPanel((Function0) this.head, (Function0) this.second, composer, updateChangedFlags3);
                return Unit.INSTANCE;
            case 3:
                number.intValue();
                int updateChangedFlags4 = O.d_2.h0(this.flags | 1);
                PlayerScreens.showPlayer((StreamPlayer) this.second, (String) this.head, composer, updateChangedFlags4);
                return Unit.INSTANCE;
            case 4:
                number.intValue();
                int updateChangedFlags5 = O.d_2.h0(this.flags | 1);
                Helpers.renderQuoteHit((QuoteHit) this.second, (Function0) this.head, composer, updateChangedFlags5);
                return Unit.INSTANCE;
            case 5:
                number.getClass();
                int updateChangedFlags6 = O.d_2.h0(this.flags | 1);
                // Needs a String in second and an a0.q_2 in head.
                ComponentsKt.captionText((String) this.second, (a0.q_2) this.head, composer, updateChangedFlags6);
                return Unit.INSTANCE;
            case 6:
                number.getClass();
                int updateChangedFlags7 = O.d_2.h0(this.flags | 1);
                // Kind 6 needs a W.a_2 in head and a T2.E_2 in second.
                W.a_2 composableContent = (W.a_2) this.head;
                ListItemComposable.renderListItem((T2.E_2) this.second, composableContent, composer, updateChangedFlags7);
                return Unit.INSTANCE;
            case 7:
                number.intValue();
                int updateChangedFlags8 = O.d_2.h0(this.flags | 1);
                IntArrayUtils.renderEpisodeRow((Episode) this.second, (Function0) this.head, composer, updateChangedFlags8);
                return Unit.INSTANCE;
            case 8:
                number.getClass();
                int updateChangedFlags9 = O.d_2.h0(this.flags | 1);
                DiscoverScreens.SectionHeader((String) this.second, (String) this.head, composer, updateChangedFlags9);
                return Unit.INSTANCE;
            case 9:
                number.intValue();
                int updateChangedFlags10 = O.d_2.h0(this.flags | 1);
                DiscoverScreens.ReleaseCard((ItemInfo) this.second, (Function0) this.head, composer, updateChangedFlags10);
                return Unit.INSTANCE;
            case 10:
                number.intValue();
                int updateChangedFlags11 = O.d_2.h0(this.flags | 1);
                DiscoverScreens.TitleHeader((Airing) this.second, (Function0) this.head, composer, updateChangedFlags11);
                return Unit.INSTANCE;
            case 11:
                number.intValue();
                int updateChangedFlags12 = O.d_2.h0(this.flags | 1);
                // Kind 11 pairs a List with an A4.c_2 callback.
                ScreenSections.HitsList((List) this.second, (A4.c_2) this.head, composer, updateChangedFlags12);
                return Unit.INSTANCE;
            case 12:
                number.intValue();
                int updateChangedFlags13 = O.d_2.h0(this.flags | 1);
                ScreenSections.PersonCard((PersonCard) this.second, (Function0) this.head, composer, updateChangedFlags13);
                return Unit.INSTANCE;
            case 13:
                number.intValue();
                int updateChangedFlags14 = O.d_2.h0(this.flags | 1);
                ScreenSections.CenteredColumn((EpisodeAlert) this.second, (Function0) this.head, composer, updateChangedFlags14);
                return Unit.INSTANCE;
            case 14:
                number.getClass();
                int updateChangedFlags15 = O.d_2.h0(this.flags | 1);
                // Both casts must succeed: head has to be an A4.f_2 that is also a W.a_2.
                W.a_2 composableContent2 = (W.a_2) ((A4.f_2) this.head);
                WatchPartyScreensKt.quickMessageRow((List) this.second, composableContent2, composer, updateChangedFlags15);
                return Unit.INSTANCE;
            // Kind 15 and any other unmatched value land here and need A4.c_2 in both fields.
            default:
                number.getClass();
                int updateChangedFlags16 = O.d_2.h0(this.flags | 1);
                ListSectionComposable.renderSection((A4.c_2) this.second, (A4.c_2) this.head, composer, updateChangedFlags16);
                return Unit.INSTANCE;
        }
    }
}
