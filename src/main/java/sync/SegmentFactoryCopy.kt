/*
 * Builds a SemaphoreSegment exactly as SegmentFactory does: from the given Long and segment, with
 * 0.
 */
package sync

object SegmentFactoryCopy : Function2<Long, SemaphoreSegment?, SemaphoreSegment> {
    override fun invoke(p1: Long, p2: SemaphoreSegment?): SemaphoreSegment = SemaphoreSegment(p1, p2, 0)
}
