package app.player2;

import java.util.List;

/**
 * Cases 1-3, 6, 7, 10, 14-18, 22, 23, 26 and 27 all call o(). The rest open fixed routes: "home"
 * for 0, 11, 12, 19 and any other value; "remote" for 13 and 20; "downloads" for 8 and 24;
 * "history" for 21 and 25; "list" for 9.
 */
public final class NavigateAction implements A4.a_2 {
    public final T2.E_2 navigator;
    public final int caseIndex;

    public NavigateAction(T2.E_2 navController, int i) {
        this.caseIndex = i;
        this.navigator = navController;
    }

    @Override
    public final Object invoke() {
        n4.y_2 unit = n4.y_2.a;
        T2.E_2 navController = this.navigator;
        switch (this.caseIndex) {
            case 0:
                T2.E_2.n(navController, "home", null, 6);
                return unit;
            case 1:
                navController.o();
                return unit;
            case 2:
                navController.o();
                return unit;
            case 3:
                navController.o();
                return unit;
            case 4:
                {
                    // Reading the field makes sure RemoteComposables is initialized. Case 5 does
                    // the same for WatchPartyScreens, and cases 13 and 20 for RemoteComposables.
                    List list = RemoteComposables.categories;
                    // Unlike the other route cases, 4 and 5 go through m with a NavActionHandler
                    // instead of n.
                    navController.m("remote", new NavActionHandler(6));
                    return unit;
                }
            case 5:
                {
                    List list = WatchPartyScreens.reactions;
                    navController.m("party", new NavActionHandler(5));
                    return unit;
                }
            case 6:
                navController.o();
                return unit;
            case 7:
                navController.o();
                return unit;
            case 8:
                T2.E_2.n(navController, "downloads", null, 6);
                return unit;
            case 9:
                T2.E_2.n(navController, "list", null, 6);
                return unit;
            case 10:
                navController.o();
                return unit;
            case 11:
                T2.E_2.n(navController, "home", null, 6);
                return unit;
            case 12:
                T2.E_2.n(navController, "home", null, 6);
                return unit;
            case 13:
                {
                    List list = RemoteComposables.categories;
                    T2.E_2.n(navController, "remote", null, 6);
                    return unit;
                }
            case 14:
                navController.o();
                return unit;
            case 15:
                navController.o();
                return unit;
            case 16:
                navController.o();
                return unit;
            case 17:
                navController.o();
                return unit;
            case 18:
                navController.o();
                return unit;
            case 19:
                T2.E_2.n(navController, "home", null, 6);
                return unit;
            case 20:
                {
                    List list = RemoteComposables.categories;
                    T2.E_2.n(navController, "remote", null, 6);
                    return unit;
                }
            case 21:
                T2.E_2.n(navController, "history", null, 6);
                return unit;
            case 22:
                navController.o();
                return unit;
            case 23:
                navController.o();
                return unit;
            case 24:
                T2.E_2.n(navController, "downloads", null, 6);
                return unit;
            case 25:
                T2.E_2.n(navController, "history", null, 6);
                return unit;
            case 26:
                navController.o();
                return unit;
            case 27:
                navController.o();
                return unit;
            default:
                T2.E_2.n(navController, "home", null, 6);
                return unit;
        }
    }
}
