package sync

// Hands the waiter's owner back to the lock; mode 1 first records that owner on the lock.
class ResumeOnCancel(
    val cont: OwnerLock,
    val waiter: Waiter,
    val mode: Int
) : Function1<Throwable?, Unit> {
    override fun invoke(cause: Throwable?) {
        when (mode) {
            0 -> cont.resume(waiter.value)
            else -> {
                // The owner is written before resume, so it is already recorded when the waiter
                // continues.
                OwnerLock.ownerUpdater.set(cont, waiter.value)
                cont.resume(waiter.value)
            }
        }
    }
}
