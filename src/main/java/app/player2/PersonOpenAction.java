package app.player2;

import app.party.CastMember;
import app.provider.AppProvider;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Both modes navigate to the same route, so the mode number passed in changes nothing.
 */
public final class PersonOpenAction implements Function0 {
    public final int StateMachine;
    public final T2.E_2 $this_apply;
    public final CastMember $person;

    public PersonOpenAction(T2.E_2 navController, CastMember castMember, int stateMachine) {
        StateMachine = stateMachine;
        this.$this_apply = navController;
        this.$person = castMember;
    }

    @Override
    public final Object invoke() {
        switch (StateMachine) {
            case 0:
                // The route is "person/" followed by the person's id. For example, id 42 gives
                // "person/42".
                T2.E_2.n(this.$this_apply, AppProvider.concat("person/", this.$person.id), null, 6);
                return Unit.INSTANCE;
            default:
                T2.E_2.n(this.$this_apply, AppProvider.concat("person/", this.$person.id), null, 6);
                return Unit.INSTANCE;
        }
    }
}
