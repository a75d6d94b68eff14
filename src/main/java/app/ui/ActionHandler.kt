/*
 * Bundles many small callbacks into one function object: each instance holds a selector and two
 * captured values, and invoke casts those values and its single argument to the types that branch
 * expects. The branches do several kinds of work: swap lifecycle observers, add items to
 * registries and return a ChangingState built from the same values, place layout items, draw
 * filled paths, and choose size-change animation specs. Others finish drags with a release
 * velocity, route drag and scroll deltas, forward touch events, attach an insets listener, and
 * build per-span constraints. A kind paired with captures of the wrong type fails with a
 * ClassCastException at the first cast.
 */
package app.ui

import android.view.MotionEvent
import android.view.View
import androidx.lifecycle.LifecycleOwner
import anim.AnimationEntry
import anim.AnimationFrame
import anim.AnimationRegistry
import anim.Animations
import anim.ChildAnimation
import anim.Converters
import anim.MotionSpec
import anim.PageTransition
import anim.StateSegment
import anim.TrackedAnimation
import anim.TransitionJob
import anim.ValueConverter
import cells.ConstraintMaker
import cells.SpanSize
import content.ContentHost
import content.PageStateJava
import content.PageStateMapped
import content.SizeChange
import dispatch.TouchDispatch
import drawing.Drawing
import effects.PendingHolder
import errors.Errors
import geometry.Points
import gestures.Axis
import gestures.DeltaAccumulator
import gestures.DragDefaults
import gestures.DragDelta
import gestures.DragEndEvent
import gestures.DragGestureNode
import gestures.DragNode
import gestures.ScrollLogic
import gestures.ScrollRequest
import gestures.ScrollStateHolder
import graphics.FillBrush
import graphics.LayerModifierNode
import graphics.LayerSettingsNode
import graphics.PathOutline
import graphics.ShapePath
import input.PointerChange
import input.TouchFilter
import insets.InsetsHolder
import interaction.InteractionEvent
import interaction.InteractionSink
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch
import layout.PlaceScope
import layout.PlaceableItem
import modifier.DepthNode
import modifier.UiModifier
import nodes.DrawingScope
import nodes.NodeLocals
import nodes.RadialElement
import packing.Packing
import pages.PageController
import platform.ChangingState
import platform.Locals
import platform.ViewSettings
import popup.PopupPosition
import popup.PopupPositionState
import popup.PopupPositioner
import registry.HolderRegistry
import spans.LineProvider
import state.ComposeState
import tracking.TrackerSupport
import units.IntOffsets
import units.PackedConstraints
import units.PackedSize
import units.Velocities
import util.VelocityPacking
import vectors.ItemVector
import velocity.SpeedTracker
import velocity.TimedSample
import viewsupport.ViewHelpers
import viewsupport.ViewInsetsSupport
import widgets.DeltaReceiver

// Several one-argument actions share this class; [kind] selects which one runs.
class ActionHandler(
    val kind: Int,
    val first: Any?,
    val second: Any?
) : (Any?) -> Any? {

    /**
     * Builds the kind 10 form: the two-argument callback is stored as first and Converters.basic
     * as second, so invoke later passes the callback a frame's value and its converted velocity.
     */
    constructor(callback: (Any?, Any?) -> Any?) : this(10, callback, Converters.basic)

    /**
     * Only some kinds read p1: placement scopes, modifiers, frames, segments, pointer changes,
     * drag deltas, motion events and line indices; the rest ignore it and act only on first and
     * second.
     */
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> {
                val controller = first as PageController
                val owner = second as LifecycleOwner
                // The swap is skipped when the current owner is passed again, so a repeated owner
                // does not get the observer added a second time.
                if (owner != controller.lifecycleOwner) {
                    val previous = controller.lifecycleOwner
                    val observer = controller.lifecycleObserver
                    // The previous owner can be null on the first call; then only the add below
                    // has an effect.
                    previous?.lifecycle?.removeObserver(observer)
                    controller.lifecycleOwner = owner
                    owner.lifecycle.addObserver(observer)
                }
                DisposalResult(0)
            }

            1 -> {
                ChangingState(first as ComposeState<*>, 5, second as PageSetHolder)
            }

            2 -> {
                // The incoming modifier comes first in the chain and the captured one follows it;
                // the combined chain is then handed to the element.
                val modifierDelegate = (p1 as UiModifier).then(second as UiModifier)
                (first as RadialElement).applyModifiers(modifierDelegate)
                Unit
            }

            3 -> {
                with(first as PopupPositionState) {
                    // The positioner is set before updatePlacement, so the recomputed placement
                    // already uses it.
                    setPositionProvider(second as PopupPositioner)
                    updatePlacement()
                    PopupPosition()
                }
            }

            4 -> {
                val scope = p1 as PlaceScope
                val depth = (second as DepthNode).depth
                // Adding the placeable's own offset to a packed (0, 0) leaves just that offset;
                // the item is placed at the node's depth with no layer block.
                val origin = Packing.packInts(0, 0)
                val placeable = first as PlaceableItem
                PlaceScope.prepare(scope, placeable)
                placeable.placeAt(depth, IntOffsets.add(origin, placeable.offset), null)
                Unit
            }

            5 -> {
                // Matches kind 6 except that the layer block is taken from a LayerSettingsNode
                // rather than a LayerModifierNode.
                PlaceScope.placeWithLayer(
                    p1 as PlaceScope,
                    first as PlaceableItem,
                    (second as LayerSettingsNode).layerBlock
                )
                Unit
            }

            6 -> {
                PlaceScope.placeWithLayer(
                    p1 as PlaceScope,
                    first as PlaceableItem,
                    (second as LayerModifierNode).layerBlock
                )
                Unit
            }

            7 -> {
                val scope = p1 as PlaceScope
                // Works like kind 4, but the depth is the mapped page state's float as read at
                // placement time, instead of a DepthNode value.
                val depth = (second as PageStateMapped).depth.getFloat()
                val origin = Packing.packInts(0, 0)
                val placeable = first as PlaceableItem
                PlaceScope.prepare(scope, placeable)
                placeable.placeAt(depth, IntOffsets.add(origin, placeable.offset), null)
                Unit
            }

            8 -> {
                val segment = p1 as StateSegment
                val scope = first as PageStateJava<*>
                // Sizes are looked up for both ends of the segment, and a missing entry counts as
                // packed 0. For example, an unmeasured target asks the factory for a spec from the
                // initial size to 0.
                val initialSize = scope.sizeStates.get(segment.initial()) as ComposeState<*>?
                val initial = if (initialSize != null) (initialSize.value as PackedSize).packed else 0L
                val targetSize = scope.sizeStates.get(segment.target()) as ComposeState<*>?
                var target = 0L
                if (targetSize != null) {
                    target = (targetSize.value as PackedSize).packed
                }
                val sizeChange = (second as ContentHost).sizeChangeState.value as SizeChange?
                if (sizeChange != null) {
                    // The host's factory can supply its own spec; when there is no size change or
                    // the factory returns null, the default spring spec below is used.
                    val spec = sizeChange.specFactory.invoke(PackedSize(initial), PackedSize(target)) as MotionSpec?
                    if (spec != null) {
                        return spec
                    }
                }
                Animations.springSpec()
            }

            9 -> {
                val registry = first as AnimationRegistry
                val items = registry.items
                val entry = second as AnimationEntry
                // The entry is added and the registry is marked active before the ChangingState is
                // returned.
                items.add(entry)
                registry.active.value = true
                ChangingState(registry, 6, entry)
            }

            10 -> {
                val frame = p1 as AnimationFrame
                val value = frame.valueState.value
                // The captured converter turns the frame's velocity vector back into a value, and
                // the callback receives the current value together with that velocity.
                val converted = (second as ValueConverter).fromVector.invoke(frame.velocityVector)
                (first as (Any?, Any?) -> Any?).invoke(value, converted)
                Unit
            }

            11 -> {
                val scope = first as CoroutineScope
                val transition = second as PageTransition
                // UNDISPATCHED runs the job on the current thread until its first suspension,
                // before this branch returns.
                scope.launch(start = CoroutineStart.UNDISPATCHED, block = TransitionJob(transition, null))
                DisposalResult(1)
            }

            12 -> {
                val transition = first as PageTransition
                val children = transition.children
                val child = second as PageTransition
                // Kinds 12 and 14 first append to a list owned by the transition; kind 13 only
                // wraps the child animation.
                children.add(child)
                ChangingState(transition, 7, child)
            }

            13 -> {
                ChangingState(first as PageTransition, 8, second as ChildAnimation)
            }

            14 -> {
                val transition = first as PageTransition
                val animations = transition.animations
                val animation = second as TrackedAnimation
                animations.add(animation)
                ChangingState(transition, 9, animation)
            }

            15 -> {
                val scope = p1 as DrawingScope
                // The inner content is drawn first, so the filled path is painted over it.
                scope.drawInner()
                Drawing.drawPath(scope, (first as PathOutline).path, second as FillBrush)
                Unit
            }

            16 -> {
                val scope = p1 as DrawingScope
                scope.drawInner()
                // Same as kind 15, but the path is a ready ShapePath instead of an outline's path.
                Drawing.drawPath(scope, first as ShapePath, second as FillBrush)
                Unit
            }

            17 -> {
                (first as InteractionSink).emit(second as InteractionEvent)
                Unit
            }

            18 -> {
                ((first as PendingHolder).pending as ItemVector).remove(second as ScrollRequest)
                Unit
            }

            19 -> {
                val change = p1 as PointerChange
                val tracker = first as SpeedTracker
                // The final pointer change is recorded before velocities are computed, so the
                // release sample is counted.
                TrackerSupport.addChange(tracker, change)
                val local = Locals.viewSettings
                val node = second as DragNode
                val maximum = (NodeLocals.read(node, local) as ViewSettings).maximumVelocity()
                // The same maximum is packed for both axes. The check below therefore rejects
                // zero, negative and NaN maximums, because NaN > 0 is false.
                val limit = VelocityPacking.pack(maximum, maximum)
                if (!(Velocities.x(limit) > 0f) || !(Velocities.y(limit) > 0f)) {
                    Errors.illegalArgument(
                        "maximumVelocity should be a positive value. You specified=" + Velocities.describe(limit)
                    )
                }
                val limitX = Velocities.x(limit)
                val xAxis = tracker.xAxis
                // Each axis computes its velocity capped by its own component of the limit.
                val velocityX = xAxis.computeVelocity(limitX)
                val limitY = Velocities.y(limit)
                val yAxis = tracker.yAxis
                val velocity = VelocityPacking.pack(velocityX, yAxis.computeVelocity(limitY))
                // Clear the collected samples of both axes
                (xAxis.samples as Array<TimedSample?>).fill(null)
                xAxis.index = 0
                (yAxis.samples as Array<TimedSample?>).fill(null)
                yAxis.index = 0
                tracker.lastEventTime = 0L
                val channel = node.events
                if (channel != null) {
                    DragDefaults.shared
                    // NaN components are sent as 0; for example, a velocity of (NaN, 120) becomes
                    // (0, 120).
                    val released = VelocityPacking.pack(
                        if (Velocities.x(velocity).isNaN()) 0f else Velocities.x(velocity),
                        if (!Velocities.y(velocity).isNaN()) Velocities.y(velocity) else 0f
                    )
                    // The end event is offered only when the node has an events channel.
                    channel.offer(DragEndEvent(released))
                }
                Unit
            }

            20 -> {
                val delta = (p1 as DragDelta).packed
                val node = second as DragGestureNode
                // A reversed node flips the sign of both components, so (3, -5) becomes (-3, 5);
                // only one component is then passed on.
                val scaled = Points.times(if (node.reversed) -1f else 1f, delta)
                val orientation = node.orientation
                DragDefaults.shared
                // The vertical orientation takes y, and every other orientation takes x.
                val amount = if (orientation == Axis.Vertical) Points.y(scaled) else Points.x(scaled)
                (first as DeltaReceiver).dispatch(amount)
                Unit
            }

            21 -> {
                val delta = (p1 as DragDelta).packed
                // Keep only the component along the scroll axis
                val adjusted = if ((second as ScrollLogic).orientation == Axis.Horizontal) {
                    Points.copy(delta, y = 0f)
                } else {
                    Points.copy(delta, x = 0f)
                }
                val logic = (first as ScrollStateHolder).logic
                // The source is set before either path below reads it.
                logic.source = 1
                val overscroll = logic.overscroll
                // Overscroll gets the delta only if it exists and the content can move in at least
                // one direction; otherwise the delta goes straight to dispatch.
                if (overscroll != null &&
                    (logic.scrollable.canScrollForward() || logic.scrollable.canScrollBackward())
                ) {
                    overscroll.applyDelta(adjusted, logic.source, logic.scrollCallback)
                } else {
                    ScrollLogic.dispatch(logic, logic.scrollScope, adjusted, 1)
                }
                Unit
            }

            22 -> {
                val accumulator = first as DeltaAccumulator
                val pending = accumulator.pending
                // Pending is zeroed before the callback runs, so anything added to it during the
                // callback stays for the next flush.
                accumulator.pending = 0f
                (second as (Any?) -> Any?).invoke(pending)
                Unit
            }

            23 -> {
                val event = p1 as MotionEvent
                val actionMasked = event.actionMasked
                val filter = second as TouchFilter
                // Only the result for a down event is used; for later events the handler is called
                // and its result is dropped.
                if (actionMasked == MotionEvent.ACTION_DOWN) {
                    val handled = filter.onTouchEvent.invoke(event) as Boolean
                    // 2 when the handler consumed the down event, 3 otherwise
                    (first as TouchDispatch).state = if (!handled) 3 else 2
                } else {
                    filter.onTouchEvent.invoke(event)
                }
                Unit
            }

            24 -> {
                val holder = first as InsetsHolder
                val users = holder.users
                val view = second as View
                // The listener is installed only for the first user; later users just increase the
                // count.
                if (users == 0) {
                    ViewHelpers.cachedField
                    val listener = holder.listener
                    ViewInsetsSupport.setInsetsListener(view, listener)
                    // Insets are requested right away only when the view is already attached;
                    // otherwise only the listeners are installed.
                    if (view.isAttachedToWindow) {
                        view.requestApplyInsets()
                    }
                    view.addOnAttachStateChangeListener(listener)
                    ViewHelpers.attachCallback(view, listener)
                }
                holder.users++
                ChangingState(holder, 10, view)
            }

            25 -> {
                val index = (p1 as Number).toInt()
                val line = (first as LineProvider).lineAt(index)
                val spans = line.spans
                val size = spans.size
                // Each span in the line becomes one (item index, constraints) pair. Item indices
                // start at the line's first index, and the offset grows by each span. For example,
                // spans 2 and 1 starting at index 7 give item 7 at offset 0 with span 2, then item
                // 8 at offset 2 with span 1.
                val list = ArrayList<Pair<Int, PackedConstraints>>(size)
                val count = spans.size
                var itemIndex = line.firstIndex
                var offset = 0
                for (position in 0 until count) {
                    val span = (spans[position] as SpanSize).packed.toInt()
                    val item = itemIndex
                    val constraints = (second as ConstraintMaker).childConstraints(offset, span)
                    list.add(Pair(item, PackedConstraints(constraints)))
                    itemIndex++
                    offset += span
                }
                list
            }

            else -> {
                // Every other kind removes second from the registry's entries and returns a
                // ChangingState built from the same registry and value.
                val registry = first as HolderRegistry
                registry.entries.remove(second)
                ChangingState(registry, 11, second)
            }
        }
    }
}
