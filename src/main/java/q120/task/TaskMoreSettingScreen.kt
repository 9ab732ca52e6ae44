/*
 * Two full-screen Compose editors for a Q120TaskParam. Each keeps a local copy in state, renders
 * it through TaskContent, which writes edits back into that copy, and passes the copy to a caller
 * callback only on an explicit button press. TaskMoreSettingScreen hands the copy to onSubmit and
 * then calls onBack when the confirm button is pressed; system back and the back button only call
 * onBack. MoreTaskSettingsScreen starts from a default Q120TaskParam, reports it through onChange
 * from StartCleanButton without closing, and closes through its close button or system back.
 */
package q120.task

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.galvidor.base.R
import com.galvidor.bean.Q120TaskParam
import com.galvidor.componts.DebouncedButton
import com.galvidor.componts.StartCleanButton
import com.galvidor.view.TaskContent

@Composable
fun TaskMoreSettingScreen(param: Q120TaskParam = Q120TaskParam(), onBack: () -> Unit = {}, onSubmit: (Q120TaskParam) -> Unit = {}) {
    // Keyed on param: if the caller passes a param that is not equal to the previous one, the
    // state resets to it and unsaved edits are dropped. With an equal param, edits survive
    // recomposition.
    val currentTask = remember(param) { mutableStateOf(param) }
    // Intercepts system back so it only calls onBack; the edited copy is not submitted.
    BackHandler {
        onBack()
    }
    Column(
        modifier = Modifier
            .background(Color.White)
            .fillMaxSize()
            .statusBarsPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Box(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .height(50.dp)
                ,
            contentAlignment = Alignment.TopStart
        ) {
            DebouncedButton(
                onClick = { onBack() }, colors = ButtonDefaults.buttonColors().copy(
                    containerColor = Color.Transparent, contentColor = colorResource(R.color.FF333333)
                ), content = ButtonLabels.backIcon()
            )
            Text(
                text = stringResource(R.string.detail), modifier = Modifier.align(
                    Alignment.Center
                ), textAlign = TextAlign.Center, fontSize = 17.sp, fontWeight = FontWeight.W700
            )
            // Submits the current copy first, then closes the screen, so the caller receives the
            // edits before onBack runs.
            DebouncedButton(
                onClick = {
                    onSubmit(currentTask.value)
                    onBack()
                }, modifier = Modifier.align(Alignment.CenterEnd), colors = ButtonDefaults.buttonColors().copy(
                    containerColor = Color.Transparent, contentColor = colorResource(R.color.FFFF8730)
                ), content = ButtonLabels.confirmIcon()
            )
        }

        // The callback replaces the whole state value with the copy TaskContent emits, which
        // recomposes this screen with the new value.
        TaskContent(currentTask.value) { currentTask.value = it }

    }
}

@Composable
@Preview
fun MoreTaskSettingsScreen(onBack: () -> Unit = {}, onChange: (Q120TaskParam) -> Unit = {}) {
    // No key and no incoming param: the editor always starts from a default Q120TaskParam and
    // keeps edits for as long as it stays in composition.
    val currentTask = remember { mutableStateOf(Q120TaskParam()) }
    BackHandler {
        onBack()
    }
    Column(
        modifier = Modifier
            .background(Color.White)
            .fillMaxSize()
            .statusBarsPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Box(
            modifier =
                Modifier
                    .background(colorResource(R.color.white))
                    .fillMaxWidth()
                    .height(50.dp)
                ,
            contentAlignment = Alignment.TopStart
        ) {
            Text(
                text = stringResource(R.string.more), modifier = Modifier.align(
                    Alignment.Center
                ), textAlign = TextAlign.Center, fontSize = 17.sp, fontWeight = FontWeight.W700
            )
            DebouncedButton(
                onClick = onBack, modifier = Modifier.align(Alignment.CenterEnd), colors =
                    ButtonDefaults.buttonColors().copy(
                        containerColor = Color.Transparent,
                        contentColor = colorResource(R.color.FF333333)
                    ),
                content = ButtonLabels.closeIcon()
            )
        }

        TaskContent(currentTask.value) { currentTask.value = it }
        // The weighted spacer takes all remaining height, which pushes StartCleanButton to the
        // bottom, 66dp above the screen's end.
        Spacer(Modifier.weight(1f))
        // Reports the current copy but leaves the screen open; onBack is not called here.
        StartCleanButton(onClick = {
            onChange(currentTask.value)
        })
        Spacer(Modifier.height(66.dp))

    }


}
