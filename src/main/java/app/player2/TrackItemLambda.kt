package app.player2

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.party.PartySession

@Composable
private fun TrackItemLambda(items: List<String>, viewModel: PartySession) {
    LazyColumn {
        // 'String' is the item data type
        items(items) { label ->
            val onClick = remember(viewModel, label) {
                PlayerStringAction(viewModel, label, 1)
            }
            labeledButton(label, onClick)
        }

        items(items) { label ->
            Text(
                label,
                modifier = Modifier
                    .clip(CircleShape)
                    .background(ChipColor, RectangleShape)
                    .clickable(
                        onClick = remember(viewModel, label) {
                            PlayerStringAction(viewModel, label, 0)
                        }
                    )
                    .padding(horizontal = 10.dp, vertical = 4.dp),
                fontSize = 20.sp
            )
        }
    }
}
