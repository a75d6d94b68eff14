/*
 * Adds items to a LazyListScope in one of five branches, chosen by variant and built from seven
 * untyped slots. The public constructors fix or pass the variant and route their named arguments
 * into the slots in a set order. Each branch of invoke then casts every slot back to the type its
 * constructor put there. Lists and flags are read from state values when invoke runs, so the items
 * reflect the state at that moment.
 */
package app.player2

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.MutableState
import androidx.navigation.NavController
import app.home.HomeRow
import app.data.HomeRowItem
import app.model.ViewerSession
import app.streams.Providers
import app.streams.StreamManager
import kotlinx.coroutines.CoroutineScope
import net.alvenex.tv.net.Stream

/**
 * Fills a lazy row or column; [variant] selects which screen's content is built
 * from the captured values.
 */
class HomeContentBuilder private constructor(
    val variant: Int,
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val fifth: Any?,
    val sixth: Any?,
    val seventh: Any?,
) : (LazyListScope) -> Unit {

    /**
     * Variant 4 fills the slots with selection, continueState, continueWatching, focusRequester,
     * navController, myList and rows, in that order. The else branch reads them back in that
     * order.
     */
    constructor(
        continueWatching: MutableState<*>,
        selection: MutableState<*>,
        continueState: MutableState<*>,
        myList: MutableState<*>,
        rows: MutableState<*>,
        navController: NavController,
        focusRequester: f0.n_2,
    ) : this(4, selection, continueState, continueWatching, focusRequester, navController, myList, rows)

    /**
     * Variant 3 fills the slots with selected, expanded, entries, title, coroutineScope, session
     * and userName, from first to seventh.
     */
    constructor(
        selected: MutableState<*>,
        expanded: MutableState<*>,
        coroutineScope: CoroutineScope,
        session: ViewerSession,
        title: String,
        userName: String,
        entries: List<*>,
    ) : this(3, selected, expanded, entries, title, coroutineScope, session, userName)

    /**
     * This keeps the argument order and moves variant to the front. The primary constructor is
     * private and the others fix 4, 3 and 1, so variants 0 and 2 can only be built through this
     * one.
     */
    constructor(
        first: Any?,
        second: MutableState<*>,
        third: Any?,
        fourth: Any?,
        fifth: MutableState<*>,
        sixth: MutableState<*>,
        seventh: MutableState<*>,
        variant: Int,
    ) : this(variant, first, second, third, fourth, fifth, sixth, seventh)

    /**
     * Variant 1 puts continueState in the first slot ahead of hero, so branch 1 reads it from
     * first.
     */
    constructor(
        hero: List<*>,
        navController: NavController,
        listState: LazyListState,
        progress: MutableState<*>,
        continueState: MutableState<*>,
        myList: MutableState<*>,
        rows: MutableState<*>,
    ) : this(1, continueState, hero, navController, listState, progress, myList, rows)

    /**
     * The casts hold only when the slots were filled by the constructor matching the variant. A
     * mismatch fails with ClassCastException when invoke runs, not at construction.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: LazyListScope) {
        when (variant) {
            0 -> {
                val sort = first as MutableState<*>
                val selection = second as MutableState<*>
                scope.item { FilterChipItem(sort, selection, 0) }
                val category = third as MutableState<*>
                scope.item { FilterChipItem(category, selection, 1) }
                // The value must be a String or the cast throws. The region chip is left out only
                // for the exact value "anime".
                val isAnime = (fourth as MutableState<*>).value as String == "anime"
                val region = fifth as MutableState<*>
                if (!isAnime) {
                    scope.item { FilterChipItem(region, selection, 2) }
                }
                val genres = sixth as MutableState<*>
                val genreId = seventh as MutableState<*>
                // The genre item is added only once the genres list holds at least one entry.
                if ((genres.value as List<*>).isNotEmpty()) {
                    scope.item { GenreChipsItem(genres, genreId, selection, 0) }
                }
                // Offer a reset only when some filter differs from its default.
                if ((category.value as String).isNotEmpty() ||
                    (region.value as String).isNotEmpty() ||
                    genreId.value as Int? != null ||
                    sort.value as String != "popular"
                ) {
                    // For example, genreId set while sort stays "popular" and category and region
                    // stay empty still adds this item.
                    scope.item { ResetFiltersItem(1, sort, category, region, genreId) }
                }
            }
            1 -> {
                val hero = second as List<*>
                val navController = third as NavController
                // The hero item is skipped for an empty list. The continue and my-list items below
                // are added unconditionally in this branch, unlike the else branch.
                if (hero.isNotEmpty()) {
                    val listState = fourth as LazyListState
                    scope.item(key = "hero") { HeroItem(hero, navController, listState, 2) }
                }
                val continueState = first as MutableState<*>
                val progress = fifth as MutableState<*>
                scope.item(key = "continue") { ShelfItem(navController, progress, continueState, 0) }
                val myList = sixth as MutableState<*>
                scope.item(key = "mylist") { SectionItem(navController, 4, myList) }
                // Each row is keyed by its id. Lazy lists reject duplicate keys, so ids must be
                // unique and must differ from "hero", "continue" and "mylist".
                for (row in (seventh as MutableState<*>).value as List<HomeRow>) {
                    scope.item(key = row.id) { SectionItem(row, 5, navController) }
                }
            }
            2 -> {
                val entries = first as List<*>
                val expanded = second as MutableState<*>
                val streams = fifth as MutableState<*>
                val manager = third as StreamManager
                val onClose = fourth as () -> Unit
                // One item is added per entry, followed by one per missing provider.
                scope.items(entries) { entry -> StreamItem(entry, expanded, manager, onClose, streams, 0) }
                // Providers that no listed stream comes from yet.
                val present = (streams.value as List<Stream>).mapNotNull { it.source }.toSet()
                // Streams with a null source are dropped first. For example, sources {A, null}
                // with Providers.all [A, B, C] leave [B, C].
                val missing = Providers.all.filter { it !in present }
                val sixthState = sixth as MutableState<*>
                val seventhState = seventh as MutableState<*>
                scope.items(missing) { name -> ProviderItem(name, manager, sixthState, seventhState, 0) }
            }
            3 -> {
                val title = fourth as String
                scope.item { TitleItem(title, 2) }
                val entries = third as List<ListEntry>
                entries.forEachIndexed { index, entry ->
                    val group = entry.group
                    // A header starts each new group.
                    if (group != null) {
                        // At index 0, getOrNull(-1) gives null, so a grouped first entry always
                        // gets a header. For example, groups [a, a, null, a] give headers at 0 and
                        // 3.
                        if (group != entries.getOrNull(index - 1)?.group) {
                            // The "h:" and "p:" prefixes keep header keys apart from entry keys.
                            scope.item(key = "h:$index") { GroupHeaderItem(1, entry) }
                        }
                    }
                    val expanded = second as MutableState<*>
                    val coroutineScope = fifth as CoroutineScope
                    val session = sixth as ViewerSession
                    val userName = seventh as String
                    val selected = first as MutableState<*>
                    // The index in the key keeps it unique even when the same id appears twice.
                    scope.item(key = "p:$index:${entry.id}") {
                        EntryItem(selected, expanded, coroutineScope, session, entry, userName, title)
                    }
                }
            }
            else -> {
                val continueWatching = third as MutableState<*>
                val hasContinue = (continueWatching.value as List<*>).isNotEmpty()
                val showContinue = (continueWatching.value as List<*>).isNotEmpty()
                val focusRequester = fourth as f0.n_2
                val navController = fifth as NavController
                val selection = first as MutableState<*>
                // The continue item appears only for a non-empty list, yet hasContinue is still
                // passed to every row.
                if (showContinue) {
                    val continueState = second as MutableState<*>
                    scope.item(key = "continue") {
                        ContinueItem(focusRequester, navController, continueWatching, selection, continueState)
                    }
                }
                val myList = sixth as MutableState<*>
                if ((myList.value as List<*>).isNotEmpty()) {
                    scope.item(key = "mylist") { ShelfItem(navController, myList, selection, 1) }
                }
                ((seventh as MutableState<*>).value as List<HomeRow>).forEachIndexed { index, row ->
                    scope.item(key = row.id) {
                        // index counts rows only. It is not the item's position in the lazy list,
                        // which the continue and my-list items shift.
                        HomeRowItem(row, hasContinue, index, focusRequester, navController, selection)
                    }
                }
            }
        }
    }
}
