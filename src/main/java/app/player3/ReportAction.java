package app.player3;

import app.home.PlayUrlBuilder;

public final class ReportAction implements A4.a_2 {
    public final A4.a_2 $prev;
    public final StreamPlayer $scope;
    public final L4.B_2 $coroutineScope;
    public final T2.E_2 $snackbar;
    public final String $title;
    public final int $$changed;
    public final app.party.Q_2 $selection;

    public ReportAction(A4.a_2 prev, StreamPlayer streamPlayer, Q4.d_2 coroutineScope, T2.E_2 snackbar, String title, int changed, app.party.Q_2 selection) {
        this.$prev = prev;
        this.$scope = streamPlayer;
        this.$coroutineScope = coroutineScope;
        this.$snackbar = snackbar;
        this.$title = title;
        this.$$changed = changed;
        this.$selection = selection;
    }

    @Override
    public final Object invoke() {
        this.$prev.invoke();
        f5.q0_2 session = this.$scope.session;
        app.party.Q_2 selection = this.$selection;
        if (session != null) {
            ReportJob reportJob = new ReportJob(session, selection, null);
            L4.E_2.v(this.$coroutineScope, null, null, reportJob, 3);
        } else {
            Integer first = selection.a;
            Integer second = selection.b;
            String message = PlayUrlBuilder.build(this.$title, this.$$changed, first, second, 0, 16);
            MessageKind kind = MessageKind.FALLBACK;
            this.$snackbar.m(message, kind);
        }
        return n4.y_2.a;
    }
}
