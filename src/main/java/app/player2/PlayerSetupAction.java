package app.player2;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.CoroutineScope;

import app.party.PartySession;
import app.home.ReadyStateSetter;

/**
 * Starts player setup with the autoPlay choice. The constructor used decides the variant.
 */
public final class PlayerSetupAction implements Function0 {
    public final int variant;
    public final CoroutineScope scope;
    public final PartySession playerState;
    public final boolean autoPlay;
    public final O.b0_2 uiState;

    /**
     * Sets variant 1, so invoke launches ReadyStateSetter directly in the given scope.
     */
    public PlayerSetupAction(CoroutineScope view, PartySession repo, boolean z, O.b0_2 action2) {
        this.variant = 1;
        this.scope = view;
        this.playerState = repo;
        this.autoPlay = z;
        this.uiState = action2;
    }

    /**
     * Sets variant 0. The scope must be a Q4.d_2 here because invoke casts it back for the
     * SaveActionSuspend path.
     */
    public PlayerSetupAction(PartySession repo, boolean z, Q4.d_2 viewmodel, O.b0_2 action2) {
        this.variant = 0;
        this.playerState = repo;
        this.autoPlay = z;
        this.scope = viewmodel;
        this.uiState = action2;
    }

    @Override
    public Object invoke() {
        Unit unit = Unit.INSTANCE;
        CoroutineScope view = scope;
        PartySession repo = playerState;
        O.b0_2 action2 = uiState;
        boolean aZ = this.autoPlay;
        switch (this.variant) {
            case 0: {
                // autoPlay reaches the suspend action unchanged, while the state holder goes to
                // the wrapper and not to the action.
                PlayerReadySuspend action = new PlayerReadySuspend(repo, aZ, null);
                Q4.d_2 viewmodel = (Q4.d_2) view;
                List list = WatchPartyScreens.reactions;
                L4.E_2.v(viewmodel, null, null, new SaveActionSuspend(action, action2, null), 3);
                return unit;
            }
            default:
                L4.E_2.v(view, null, null, new ReadyStateSetter(repo, aZ, action2, null), 3);
                return unit;
        }
    }
}
