/*
 * Navigates to the route "person/" followed by the captured cast member's id when invoked.
 */
package app.player2;

import app.party.CastMember;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class PersonOpenAction implements Function0 {
    public final int StateMachine;
    public final androidx.navigation.NavController $this_apply;
    public final CastMember $person;

    public PersonOpenAction(androidx.navigation.NavController navController, CastMember castMember, int stateMachine) {
        StateMachine = stateMachine;
        this.$this_apply = navController;
        this.$person = castMember;
    }

    @Override
    public final Object invoke() {
        // Both branches build the same route, so the StateMachine value does not change the
        // result. $person must be non-null, or getId throws NullPointerException.
        switch (StateMachine) {
            case 0:
                // The id is appended by string concatenation, so an id of 42 gives the route
                // "person/42".
                this.$this_apply.navigate("person/" + this.$person.getId());
                return Unit.INSTANCE;
            default:
                this.$this_apply.navigate("person/" + this.$person.getId());
                return Unit.INSTANCE;
        }
    }
}
