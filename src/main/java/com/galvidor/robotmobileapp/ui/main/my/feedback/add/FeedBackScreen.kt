/*
 * Builds a user feedback form in Compose, with a text box capped at 300 characters, a grid of up
 * to four media attachments, an email field, a device picker and a submit button. FeedBackScreen
 * collects FeedBackUiState from a Hilt view model and shows either the device selection dialog or
 * the form, never both at once. The two text inputs live as saveable state in FeedBackScreen and
 * are passed down as MutableState. Media, loading, the unread flag and the selected device come
 * from the view model. User actions travel back up as lambdas to small private helpers, each of
 * which calls one view model method.
 */
package com.galvidor.robotmobileapp.ui.main.my.feedback.add

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.galvidor.bean.HomeEquipmentBean
import com.galvidor.bean.MediaItem
import com.galvidor.componts.ActionTitleBar
import com.galvidor.componts.BoxAlignedTextField
import com.galvidor.componts.DEFAULT_INTERVAL
import com.galvidor.componts.GradientTextButton
import com.galvidor.componts.ScreenScaffold
import com.galvidor.componts.alignedBodyText
import com.galvidor.componts.getLastTapTime
import com.galvidor.componts.setLastTapTime
import com.galvidor.navigation.RouteNavigatorImpl
import com.galvidor.pocketDoni.R
import com.galvidor.robotmobileapp.ui.main.media.MediaPicker

/**
 * Collects the ui state only while the lifecycle is at least started. Every read goes through
 * currentUiState, so this function recomposes whenever the view model emits a new state.
 */
@Composable
fun FeedBackScreen(
    viewModel: FeedBackViewModel = hiltViewModel()
) {
    // 用户意见反馈
    val state = viewModel.getUiState().collectAsStateWithLifecycle()
    // Plain remember, not rememberSaveable, so the device dialog is closed again after a
    // configuration change.
    val selectDevicesDialog = remember {
        mutableStateOf(false)
    }
    // Kept here rather than in FeedBackBody so the typed email and feedback survive while the
    // device dialog replaces the form and the body leaves composition.
    val emailInput = rememberSaveable {
        mutableStateOf("")
    }
    val feedBackInput = rememberSaveable {
        mutableStateOf("")
    }
    // System back closes the device dialog first and leaves the screen only when the dialog is
    // hidden.
    BackHandler(onBack = {
        if (selectDevicesDialog.value) {
            selectDevicesDialog.value = false
        } else {
            RouteNavigatorImpl.navigateBack()
        }
    })
    // The dialog and the form are exclusive branches, so opening the dialog disposes FeedBackBody
    // and any state remembered inside it, such as the flag for the media picker.
    if (selectDevicesDialog.value) {
        SelectDeviceDialog(
            isShow = selectDevicesDialog,
            deviceList = currentUiState(state).equipList,
            onDeviceSelected = { device ->
                onDeviceSelected(viewModel, device)
            }
        )
    } else {
        FeedBackBody(
            isLoading = currentUiState(state).loading,
            hasUnReadCount = currentUiState(state).hasUnReadCount,
            // A copy: the view model adds to the same list, which the grid would take as unchanged.
            mediaList = currentUiState(state).mediaChange.mediaList.toList(),
            selectedName = currentUiState(state).selectedEquip.name,
            emailInput = emailInput,
            feedBackInput = feedBackInput,
            showSelectDevices = selectDevicesDialog,
            addMediaItem = { item -> onMediaAdded(viewModel, item) },
            deleteMediaItem = { item -> onMediaDeleted(viewModel, item) },
            submitFeedBack = { feed, email -> submitFeedBack(viewModel, feed, email) },
            toFeedBackListScreen = { clearFeedBack(viewModel) }
        )
    }
}

/**
 * Lays out the form inside ScreenScaffold, passing isLoading through to it. It owns only the flag
 * for the media picker dialog and reports everything else through its parameters.
 */
@Composable
private fun FeedBackBody(
    isLoading: Boolean,
    hasUnReadCount: Boolean,
    mediaList: List<MediaItem>,
    selectedName: String,
    emailInput: MutableState<String>,
    feedBackInput: MutableState<String>,
    showSelectDevices: MutableState<Boolean>,
    addMediaItem: (MediaItem) -> Unit,
    deleteMediaItem: (MediaItem) -> Unit,
    submitFeedBack: (String, String) -> Unit,
    toFeedBackListScreen: () -> Unit
) {
    val addPictureDialog = remember { mutableStateOf(false) }
    ScreenScaffold(
        topBar = {
            ActionTitleBar(
                title = stringResource(R.string.user_feedback),
                onClick = { RouteNavigatorImpl.navigateBack() },
            ) { modifier ->
                FeedBackButton(toFeedBackListScreen, hasUnReadCount).DrawButtonContent(
                    modifier = modifier
                )
            }
        },
        content = { paddingValues ->
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(horizontal = 16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The add tile only raises the picker flag; the picked item arrives later through
                // MediaPicker's getMedia at the end of this content block.
                FeedBackContent(
                    feedBackInput = feedBackInput,
                    list = mediaList,
                    function = { addPictureDialog.value = true },
                    function2 = deleteMediaItem
                )
                Spacer(modifier = Modifier.height(16.dp))

                EmailField(emailInput)

                Spacer(modifier = Modifier.height(16.dp))

                SelectDeviceField(selectedName = selectedName, selectDevices = {
                    showSelectDevices.value = true
                })

                // The weighted spacer takes all leftover height, so the submit button sits at the
                // bottom of the column.
                Spacer(modifier = Modifier.weight(1f))

                // Reads both inputs at the moment of the tap and hands them to the view model
                // exactly as typed.
                GradientTextButton(
                    modifier = Modifier.padding(bottom = 32.dp),
                    onClick = { submitFeedBack(feedBackInput.value, emailInput.value) },
                    text = stringResource(id = R.string.submit)
                )
            }
            MediaPicker(
                title = stringResource(id = R.string.feedback_image),
                stroke = false,
                showDialog = addPictureDialog,
                getMedia = { addMediaItem(it) })
        },
        isLoading = isLoading
    )
}

/**
 * Each of these helpers forwards one user action to a single view model method, so FeedBackBody
 * never needs the view model itself.
 */
private fun onDeviceSelected(
    viewModel: FeedBackViewModel,
    device: HomeEquipmentBean
) {
    viewModel.selectEquipment(device)
}

private fun submitFeedBack(
    viewModel: FeedBackViewModel,
    feed: String,
    email: String
) {
    viewModel.submitFeedback(feed, email)
}

private fun clearFeedBack(
    viewModel: FeedBackViewModel
) {
    viewModel.closePage()
}

private fun onMediaAdded(
    viewModel: FeedBackViewModel,
    item: MediaItem
) {
    viewModel.addMediaItem(item)
}

private fun onMediaDeleted(
    viewModel: FeedBackViewModel,
    item: MediaItem
) {
    viewModel.removeMediaItem(item)
}

/**
 * A tappable row that shows the selected device name and opens the device dialog through
 * selectDevices, with taps throttled by DEFAULT_INTERVAL.
 */
@Composable
fun SelectDeviceField(selectedName: String, selectDevices: () -> Unit) {
    // Holds the epoch millisecond of the last accepted tap and is handed to getLastTapTime and
    // setLastTapTime. The start value of 1 lies far in the past.
    val lastTapTime = remember {
        mutableLongStateOf(1)
    }
    // Uses its own interaction source with a null indication, so pressing the row shows no ripple.
    val interactionSource = remember {
        MutableInteractionSource()
    }
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(48.dp)
            .background(color = Color.White, shape = RoundedCornerShape(12.dp))
            .padding(start = 16.dp, end = 16.dp)
            .clickable(interactionSource = interactionSource, indication = null) {
                // Ignore taps within one second of the last accepted one
                val currentTime = System.currentTimeMillis()
                // Example with an interval of 1000: after a tap accepted at 4500, a tap at 5000
                // gives 4000 < 4500 and is dropped, while a tap at 5600 gives 4600 >= 4500 and is
                // accepted. The time is stored only after an accepted tap, so dropped taps do not
                // move the window.
                if (currentTime - DEFAULT_INTERVAL >= getLastTapTime(lastTapTime)) {
                    selectDevices()
                    setLastTapTime(lastTapTime, currentTime)
                }
            },
        Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = stringResource(id = R.string.feedback_device),
            color = colorResource(id = R.color.FFCCCCCC)
        )
        Spacer(modifier = Modifier.weight(1f))
        // An empty name means no device has been chosen yet, so a prompt string is shown in its
        // place.
        Text(
            text = selectedName.ifEmpty {
                stringResource(id = R.string.userFeedback_tips5)
            },
            color = colorResource(
                id = R.color.FFFF8730
            )
        )
        Spacer(modifier = Modifier.width(12.dp))
        Icon(
            painter = painterResource(id = R.drawable.ic_arrow_to),
            contentDescription = ""
        )
    }
}

/**
 * Stores the field text unchanged, with no trimming or format check.
 */
fun updateEmail(emailInput: MutableState<String>, email: String) {
    emailInput.value = email
}

/**
 * Accepts text of up to limit characters. For longer text it keeps only the first limit
 * characters, and only while the stored value is still under the limit; otherwise the stored value
 * stays as it is. Example with 300: changing 290 stored characters to 350 stores the first 300,
 * while typing one more character at 300 leaves the value unchanged.
 */
fun limitFeedBackInput(limit: Int, feedBackInput: MutableState<String>, feedBack: String) {
    if (feedBack.length > limit) {
        if (feedBackInput.value.length < limit) {
            feedBackInput.value = feedBack.substring(0, limit)
        }
    } else {
        feedBackInput.value = feedBack
    }
}

/**
 * A single-line field that shows the email keyboard and passes each edit straight to updateEmail.
 */
@Composable
private fun EmailField(
    emailInput: MutableState<String>
) {
    val textStyle = TextStyle.Default.copy(
        color = colorResource(id = com.galvidor.base.R.color.FF333333),
        fontSize = 13.sp
    )
    val keyboardOptions = KeyboardOptions.Default.copy(
        keyboardType = KeyboardType.Email,
        imeAction = ImeAction.Done
    )
    BoxAlignedTextField(
        value = emailInput.value,
        onValueChange = { email -> updateEmail(emailInput, email) },
        modifier = Modifier
            .fillMaxWidth()
            .height(48.dp)
            .background(color = Color.White, shape = RoundedCornerShape(12.dp))
            .padding(start = 16.dp, end = 16.dp),
        singleLine = true,
        alignment = Alignment.CenterStart,
        textStyle = textStyle,
        placeholder = { Text(text = stringResource(id = R.string.userFeedback_tips3)) },
        keyboardOptions = keyboardOptions
    )
}

/**
 * Shows the feedback text area with a live character count, then the attachment caption and
 * MediaGrid. function opens the picker and function2 removes an item.
 */
@Composable
private fun FeedBackContent(
    feedBackInput: MutableState<String>,
    list: List<MediaItem>,
    function: () -> Unit,
    function2: (MediaItem) -> Unit
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        alignedBodyText(
            text = stringResource(id = R.string.userFeedback_tips1),
            modifier = Modifier.padding(
                top = 16.dp,
                bottom = 8.dp
            )
        )
        // The 300 shown here matches the limit passed to limitFeedBackInput below; changing one
        // without the other would make the counter and the cap disagree.
        Text(
            text = "${feedBackInput.value.length}/300",
            color = colorResource(id = R.color.FF999999),
            fontSize = 11.sp
        )
    }
    val modifier: Modifier = Modifier
        .fillMaxWidth()
        .height(134.dp)
        .background(color = Color.White, shape = RoundedCornerShape(12.dp))
        .padding(16.dp)
    val textStyle = TextStyle.Default.copy(
        color = colorResource(id = com.galvidor.base.R.color.FF333333),
        fontSize = 13.sp
    )
    val keyboardOptions =
        KeyboardOptions.Default.copy(keyboardType = KeyboardType.Text, imeAction = ImeAction.Done)
    // A multi-line field with a fixed height of 134 dp; every edit goes through
    // limitFeedBackInput.
    BoxAlignedTextField(
        value = feedBackInput.value,
        onValueChange = { feedBack ->
            limitFeedBackInput(300, feedBackInput, feedBack)
        },
        modifier = modifier,
        singleLine = false,
        textStyle = textStyle,
        placeholder = { Text(text = stringResource(id = R.string.userFeedback_tips6)) },
        keyboardOptions = keyboardOptions
    )
    // A single Text built from two spans in the same colour that differ only in font size.
    Text(
        text = buildAnnotatedString {
            withStyle(
                style = SpanStyle(
                    color = colorResource(id = R.color.FF666666),
                    fontSize = 13.sp
                )
            ) {
                append(stringResource(id = R.string.screenshot))
            }

            withStyle(
                style = SpanStyle(
                    color = colorResource(id = R.color.FF666666),
                    fontSize = 11.sp
                )
            ) {
                append(stringResource(id = R.string.up_to_four))
            }
        },
        modifier = Modifier.padding(top = 16.dp, bottom = 8.dp)
    )

    MediaGrid(
        modifier = Modifier.padding(
            start = 0.dp,
            end = 0.dp,
            top = 0.dp,
            bottom = 16.dp
        ),
        data = list,
        addPicture = function,
        deletePicture = function2
    )
}

/**
 * Draws a four-column grid of the given media items followed by an add tile. function is passed to
 * each picture item and does nothing by default.
 */
@Composable
fun MediaGrid(
    modifier: Modifier = Modifier,
    data: List<MediaItem>,
    addPicture: () -> Unit,
    deletePicture: (MediaItem) -> Unit,
    function: (MediaItem) -> Unit = {},
) {
    val context = LocalContext.current
    LazyVerticalGrid(
        modifier = modifier,
        columns = GridCells.Fixed(4),
        contentPadding = PaddingValues(horizontal = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(6.dp)
    ) {
        // Keys are list positions, so after a deletion the items behind it take over the keys of
        // the items before them.
        itemsIndexed(
            items = data,
            key = { index, _ -> index }) { index, _ ->
            (PictureItemContent(data, function, deletePicture) as @Composable LazyGridItemScope.(Int) -> Unit)(this, index)
        }
        // At most four pictures; the add button only shows while there is room
        if (data.size < 4) {
            // Key -1 cannot clash with the item keys, which are indices counting up from 0.
            item(key = -1) {
                (AddPictureButtonSlot(addPicture) as @Composable LazyGridItemScope.() -> Unit)(this)
            }
        }
    }
}

/**
 * Reads state.value during composition, so the calling composable recomposes whenever the state
 * changes.
 */
fun currentUiState(state: State<FeedBackUiState>): FeedBackUiState {
    return state.value
}
