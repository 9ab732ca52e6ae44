/*
 * Builds the screen for editing a site's name, description and attached pictures or videos, backed
 * by StationEditViewModel. Name and description live in local saveable states seeded from the view
 * model's state and are sent back only when the save button calls savePointInfo. Media goes the
 * other way: picker results and deletions call addMedia and removeMedia, and the grid redraws from
 * the media list in uiState. Two local flags, one for the picker and one for the detail dialog,
 * decide which overlay is shown.
 */
package com.galvidor.robotmobileapp.ui.main.stationedit

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.galvidor.bean.MediaItem
import com.galvidor.bean.VisualMediaType
import com.galvidor.base.R
import com.galvidor.common.video.MediaDialog
import com.galvidor.componts.ActionTitleBar
import com.galvidor.componts.BoxAlignedTextField
import com.galvidor.componts.DebouncedButton
import com.galvidor.componts.ScreenScaffold
import com.galvidor.componts.alignedBodyText
import com.galvidor.navigation.RouteNavigatorImpl
import com.galvidor.robotmobileapp.ui.main.my.feedback.add.MediaGrid
import com.galvidor.robotmobileapp.ui.main.media.MediaPicker

/**
 * The view model defaults to a Hilt instance, so callers normally pass nothing; any instance
 * exposing uiState and the save and media methods can be injected instead.
 */
@Composable
fun StationEditScreen(
    viewModel: StationEditViewModel = hiltViewModel(),
) {
    // Collects the state flow only while the lifecycle is at least STARTED and recomposes on each
    // new state.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    // The initializer runs only on first composition, so the text fields take the name and
    // description present then. Later uiState updates do not overwrite user edits, and the values
    // survive configuration changes.
    val pointName = rememberSaveable { mutableStateOf(uiState.a102PointBean.siteName) }
    val pointDesc = rememberSaveable { mutableStateOf(uiState.a102PointBean.siteDesc) }
    // Plain remember, so an open picker closes after a configuration change.
    val isPhotoGalleryVisible = remember { mutableStateOf(false) }
    // Pairs the dialog's visibility flag with the item to show. The whole MutableState is handed
    // to MediaDialog.
    val showImageDetail = remember { mutableStateOf(false to null as MediaItem?) }

    ScreenScaffold(
        isLoading = uiState.isLoading,
        topBar = {
            ActionTitleBar(
                onClick = { RouteNavigatorImpl.navigateBack() },
                title = stringResource(R.string.site_edit),
                content = {
                    DebouncedButton(
                        onClick = {
                            viewModel.savePointInfo(pointName.value, pointDesc.value)
                        },
                        colors = ButtonDefaults.buttonColors(
                            containerColor = Color.Transparent,
                            contentColor = colorResource(id = R.color.FFFF8730)
                        ),
                        content = SaveButtonComposables.buttonContent
                    )
                }
            )
        },
        content = { paddingValues ->
            Column(
                modifier = Modifier.fillMaxSize()
            ) {
                // toList() copies the media list, so the grid gets a plain List snapshot of
                // uiState on each recomposition.
                SiteEditContent(
                    pointDesc = pointDesc ,
                    pointName = pointName,
                    mediaItemList = uiState.mediaChanged.mediaList.toList(),
                    addPicture = {
                        isPhotoGalleryVisible.value = true
                    },
                    deletePicture = { item ->
                        viewModel.removeMedia(item)
                    },
                    onMediaDetail = {
                        showImageDetail.value = true to it
                    }
                )
            }
            MediaPicker(
                stringResource(R.string.site_picture),
                false,
                isPhotoGalleryVisible,
                VisualMediaType.IMAGE_AND_VIDEO
            ) {
                // Picked items go only to the view model; they appear in the grid after it emits a
                // new uiState.
                viewModel.addMedia(it)
            }

            if (showImageDetail.value.first) {
                // Composed only while the pair's first value is true.
                MediaDialog(
                    showImageDetail
                )
            }
        }
    )
}

/**
 * Emits its children with no container of its own, so they stack inside the caller's Column. The
 * two text states are written directly, with no round trip through the view model.
 */
@Composable
private fun SiteEditContent(
    pointDesc: MutableState<String>,
    pointName: MutableState<String>,
    mediaItemList: List<MediaItem>,
    addPicture: () -> Unit,
    deletePicture: (MediaItem) -> Unit,
    onMediaDetail: (MediaItem) -> Unit = {},
) {
    alignedBodyText(
        modifier = Modifier.padding(start = 16.dp, top = 16.dp),
        text = stringResource(R.string.site_name)
    )

    // The name field is single-line and, unlike the description, has no length cap.
    LabeledTextField(
        modifier = Modifier
            .padding(top = 8.dp)
            .height(48.dp)
            .padding(horizontal = 16.dp),
        contentAlignment = Alignment.CenterStart,
        inputValue = pointName,
        isSingleLine = true,
        onValueChange = { pointName.value = it },
        label = stringResource(R.string.input_site_name)
    )
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 16.dp)
            .padding(horizontal = 16.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        alignedBodyText(
            text = stringResource(R.string.site_des)
        )
        // Reads pointDesc on every recomposition, so the counter follows each keystroke, for
        // example "37/1200".
        Text(
            text = "${pointDesc.value.length}/1200",
            fontSize = 11.sp,
            color = colorResource(R.color.FF999999),
        )
    }

    // The same wrapper as the name field, but taller and with its content aligned to the default
    // top start.
    LabeledTextField(
        modifier = Modifier
            .padding(top = 8.dp)
            .height(172.dp)
            .padding(horizontal = 16.dp),
        inputValue = pointDesc,
        onValueChange = { newDesc->
            // 限制文本最大长度为 1200
            if (newDesc.length > 1200) {
                // 如果字符未超limit，只允许部分文字显示
                if (pointDesc.value.length < 1200) {
                    // Cuts an over-long edit down to 1200 only when the stored text is still
                    // shorter. Example: stored length 1195, pasting 10 characters gives 1205, so
                    // the first 1200 are kept. Once the stored text is at 1200, any longer input
                    // is dropped and the field stays unchanged.
                    pointDesc.value = newDesc.substring(0, 1200)
                }
            } else {
                // Any edit of 1200 characters or fewer, including deletions, is taken as is.
                pointDesc.value = newDesc
            }
        },
        label = stringResource(R.string.site_des_tips1)
    )

    // Two differently sized spans in one Text. The second string comes from a different module's R
    // class than the rest of the screen.
    Text(
        modifier = Modifier.padding(top = 16.dp)
            .padding(horizontal = 16.dp),
        text = buildAnnotatedString {
            withStyle(
                style = SpanStyle(
                    color = colorResource(R.color.FF666666),
                    fontSize = 13.sp
                )
            ) {
                append(stringResource(R.string.site_picture))
            }
            withStyle(
                style = SpanStyle(
                    color = colorResource(R.color.FF666666),
                    fontSize = 11.sp
                )
            ) {
                append(stringResource(com.galvidor.pocketDoni.R.string.up_to_four))
            }
        }
    )
    // The grid receives the three callbacks unchanged. Taps on an item go through its function
    // parameter to open the detail dialog.
    MediaGrid(
        modifier = Modifier
            .padding(top = 8.dp),
        data = mediaItemList,
        addPicture = addPicture,
        deletePicture = deletePicture,
        function = onMediaDetail
    )
}

/**
 * The field is driven by inputValue.value, and this wrapper never writes it, so the caller's
 * onValueChange must update the state or typing has no visible effect. The caller's modifier is
 * applied first, so its height and horizontal padding sit outside the white rounded background.
 * The extra 16.dp padding then insets the text inside that background.
 */
@Composable
private fun LabeledTextField(
    modifier: Modifier = Modifier,
    contentAlignment: Alignment = Alignment.TopStart,
    inputValue: MutableState<String>,
    isSingleLine: Boolean = false,
    label: String = "",
    onValueChange: (String) -> Unit = {}
) = BoxAlignedTextField(
    modifier = modifier
        .fillMaxWidth()
        .background(
            color = Color.White,
            shape = RoundedCornerShape(12.dp)
        )
        .padding(16.dp),
    value = inputValue.value,
    singleLine = isSingleLine,
    alignment = contentAlignment,
    textStyle = TextStyle.Default.copy(
        color = colorResource(R.color.FF333333),
        fontSize = 13.sp,
    ),
    keyboardOptions = KeyboardOptions.Default.copy(keyboardType = KeyboardType.Text, imeAction = ImeAction.Done),
    onValueChange = { onValueChange(it) },
    placeholder = {
        Text(
            text = label,
            color = colorResource(R.color.FFCCCCCC)
        )
    }
)
