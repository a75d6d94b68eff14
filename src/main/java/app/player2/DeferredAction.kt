/*
 * A callable that submits a list edit for the title to the user store, using 1 for kinds 1 to 3
 * and 0 for any other kind.
 */
package app.player2

import app.ledger.ListEditLambda
import app.ledger.UserStore
import app.party.Title

class DeferredAction(private val target: UserStore, private val listener: Title, private val kind: Int) : Function0<Unit> {
    override fun invoke() {
        when (kind) {
            1, 2, 3 -> target.update(ListEditLambda(target, listener, 1))
            else -> target.update(ListEditLambda(target, listener, 0))
        }
    }
}
