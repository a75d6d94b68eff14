/*
 * Builds a SemaphoreSegment from the given Long and the nullable segment, passing 0 as the third
 * argument.
 */
package sync

object SegmentFactory : Function2<Long, SemaphoreSegment?, SemaphoreSegment> {
    override fun invoke(p1: Long, p2: SemaphoreSegment?): SemaphoreSegment = SemaphoreSegment(p1, p2, 0)
}
