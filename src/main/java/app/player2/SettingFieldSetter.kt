/*
 * One callback class is reused for many settings and input widgets: kind picks which conversion
 * runs on the incoming value and where its result lands. Most kinds cast the argument to an
 * expected type, trim, cap, filter or map it, write it into target, and return Unit. Kind 0
 * instead returns a Boolean without writing, and kind 9 reads target to configure a PlayerView. An
 * argument of the wrong type for the chosen kind makes the cast throw.
 */
package app.player2

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetValue
import androidx.compose.runtime.MutableState
import androidx.media3.ui.PlayerView
import app.home.ItemMapper
import app.party.Title
import app.ledger.SavedItem
import app.ui.compose.UiHelpers

/**
 * SheetValue, used by kind 0, comes from an experimental Material3 API, hence the opt-in.
 */
@OptIn(ExperimentalMaterial3Api::class)
class SettingFieldSetter(val target: MutableState<Any?>, val kind: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        val settingsValue = p1
        val field = target
        // kind is fixed at construction, so each instance always runs the same branch.
        when (kind) {
            0 -> {
                // Returns false only when the new sheet value is Hidden and target is non-null;
                // for example Hidden with a null target gives true, and Expanded gives true
                // whatever target holds.
                return (((settingsValue as SheetValue)) != (SheetValue.Hidden)) || ((field.value) == (null))
            }
            1 -> {
                val userInput = settingsValue as String
                // trim drops leading and trailing whitespace, so "  cats " is stored as "cats".
                val queryText = userInput.trim()
                val destination = field
                val nextDestination = queryText
                destination.value = nextDestination
            }
            2 -> {
                val apiKey = settingsValue as String
                // take caps the length and never throws on shorter input: a 60-character string
                // keeps its first 48 characters, while a 10-character one is kept whole. Kind 19
                // uses the same 48-character cap.
                val query = apiKey.take(48)
                val destination = field
                val nextDestination = query
                destination.value = nextDestination
            }
            3 -> {
                val it = settingsValue as SavedItem
                val destination = field
                val nextDestination = it
                destination.value = nextDestination
            }
            4 -> {
                val apiKey = settingsValue as String
                // Same capping with a 24-character limit; the else branch uses this limit too.
                val query = apiKey.take(24)
                val destination = field
                val nextDestination = query
                destination.value = nextDestination
            }
            5 -> {
                val apiKey = settingsValue as String
                // Same capping with a 500-character limit.
                val query = apiKey.take(500)
                val destination = field
                val nextDestination = query
                destination.value = nextDestination
            }
            // Upper-cases and keeps only letters and digits before take(8), e.g. "ab-12 c" becomes
            // "AB12C". Kind 20 does the same.
            6 -> {
                val rawInput = settingsValue as String
                val uppercase = rawInput.uppercase()
                val buffer = StringBuilder()
                val codes = uppercase.iterator()
                while (((codes).hasNext())) {
                    val token = (codes).next()
                    // isLetterOrDigit accepts any Unicode letter or digit, not only ASCII ones.
                    if (token.isLetterOrDigit()) {
                        buffer.append(token)
                    }
                }
                val query = buffer.toString()
                val refined = query.take(8)
                val destination = field
                val nextDestination = refined
                destination.value = nextDestination
            }
            7 -> {
                val text = settingsValue as String
                // Kinds 7 and 11 both pass the text through UiHelpers.sanitizeComment and apply no
                // length cap in this class.
                val query = UiHelpers.sanitizeComment(text)
                val destination = field
                val nextDestination = query
                destination.value = nextDestination
            }
            8 -> {
                val rawInput = settingsValue as String
                val digits = StringBuilder()
                for (token in rawInput) {
                    // Keeps only digits, then take(6) caps them; for example "12-34 567" becomes
                    // "123456".
                    if (Character.isDigit(token)) {
                        digits.append(token)
                    }
                }
                val query = digits.toString()
                val refined = query.take(6)
                val destination = field
                val nextDestination = refined
                destination.value = nextDestination
            }
            9 -> {
                val configured = settingsValue as PlayerView
                // target must hold a Boolean here; true selects resize mode 4 and false mode 0,
                // and a null target makes the cast throw. This branch writes nothing to target.
                val resolved = if (((((field.value) as Boolean)))) 4 else 0
                configured.setResizeMode(resolved)
            }
            10 -> {
                val configured = settingsValue as Pick
                val destination = field
                // Kinds 10 and 12 store the pick's id, while kind 13 stores its label.
                val nextDestination = configured.id
                destination.value = nextDestination
            }
            11 -> {
                val text = settingsValue as String
                val query = UiHelpers.sanitizeComment(text)
                val destination = field
                val nextDestination = query
                destination.value = nextDestination
            }
            12 -> {
                val configured = settingsValue as Pick
                val destination = field
                val nextDestination = configured.id
                destination.value = nextDestination
            }
            13 -> {
                val configured = settingsValue as Pick
                val destination = field
                val nextDestination = configured.label
                destination.value = nextDestination
            }
            14 -> {
                val it = settingsValue as Boolean
                val destination = field
                val nextDestination = it
                destination.value = nextDestination
            }
            15 -> {
                val selectedItem = settingsValue as SavedItem
                // Kinds 15 and 17 convert the saved item with ItemMapper.toSeasonItem before
                // storing it; kinds 3 and 16 store the item unchanged.
                val query = ItemMapper.toSeasonItem(selectedItem)
                val destination = field
                val nextDestination = query
                destination.value = nextDestination
            }
            16 -> {
                val selectedEpisode = settingsValue as SavedItem
                val destination = field
                val nextDestination = selectedEpisode
                destination.value = nextDestination
            }
            17 -> {
                val apiKey = settingsValue as SavedItem
                val query = ItemMapper.toSeasonItem(apiKey)
                val destination = field
                val nextDestination = query
                destination.value = nextDestination
            }
            18 -> {
                val userInput = settingsValue as Title
                // A Title is converted with ItemMapper.toMovieItem before being stored.
                val query = ItemMapper.toMovieItem(userInput)
                val destination = field
                val nextDestination = query
                destination.value = nextDestination
            }
            19 -> {
                val apiKey = settingsValue as String
                val query = apiKey.take(48)
                val destination = field
                val nextDestination = query
                destination.value = nextDestination
            }
            20 -> {
                val rawInput = settingsValue as String
                val uppercase = rawInput.uppercase()
                val buffer = StringBuilder()
                val codes = uppercase.iterator()
                while (((codes).hasNext())) {
                    val token = (codes).next()
                    if (token.isLetterOrDigit()) {
                        buffer.append(token)
                    }
                }
                val query = buffer.toString()
                val refined = query.take(8)
                val destination = field
                val nextDestination = refined
                destination.value = nextDestination
            }
            else -> {
                // Any kind outside 0 to 20 treats the value as a String capped at 24 characters.
                val apiKey = settingsValue as String
                val query = apiKey.take(24)
                val destination = field
                val nextDestination = query
                destination.value = nextDestination
            }
        }
        // Every branch except kind 0 reaches this return, so callers get Unit.
        return kotlin.Unit
    }
}
