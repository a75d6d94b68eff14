/*
 * Navigates a NavController to the offline route built from a download item's id, and returns
 * Unit. Kind 0 passes a NavigationLambda built with 7 as navigation options; any other kind
 * navigates with no options.
 */
package app.player2;

import app.party.NavigationLambda;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import net.alvenex.tv.download.DownloadItem;

public final class DownloadStatusAction implements Function0 {
    // Selects the branch that invoke runs.
    public final int kind;
    public final androidx.navigation.NavController repository;
    public final DownloadItem item;

    public DownloadStatusAction(androidx.navigation.NavController repository, DownloadItem item, int kind) {
        this.kind = kind;
        this.repository = repository;
        this.item = item;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // The item must be non-null, since its id is read before navigating.
                String offlinePath = NavDestinations.offlinePath(this.item.getId());
                NavigationLambda navigationLambda = new NavigationLambda(7);
                this.repository.navigate(offlinePath, (kotlin.jvm.functions.Function1) navigationLambda);
                return Unit.INSTANCE;
            // Every kind other than 0 lands here and navigates to the same route as case 0 without
            // an options lambda.
            default:
                String offlinePath2 = NavDestinations.offlinePath(this.item.getId());
                this.repository.navigate(offlinePath2);
                return Unit.INSTANCE;
        }
    }
}
