/*
 * Shows a dialog that lets the user pick a photo or video from the system picker or capture one
 * with the camera, and hands the result to the caller as a MediaItem through getMedia. While the
 * dialog is visible, MediaPicker creates three launchers: the camera, the image cropper and the
 * system photo picker. The photo picker's result goes through onPhotoPickerResult, which reads the
 * MIME type and may send images to the cropper first. The caller's showDialog state is shared by
 * every path here; each one clears it, except handing an image to the cropper, where
 * onImageSelected clears it later.
 */
package com.galvidor.robotmobileapp.ui.main.media

import android.content.ContentResolver
import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.result.contract.ActivityResultContracts.PickVisualMedia
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.galvidor.bean.MediaItem
import com.galvidor.bean.MediaType
import com.galvidor.bean.VisualMediaType
import com.galvidor.componts.MyTextButton
import com.galvidor.componts.alignedBodyText
import com.galvidor.dialog.AppDialog
import com.galvidor.pocketDoni.R
import com.galvidor.robotmobileapp.ui.main.media.camera.rememberCameraLauncher
import com.galvidor.robotmobileapp.ui.main.media.imagecropper.rememberImageCropperLauncher

@Composable
fun MediaPicker(
    title: String = stringResource(R.string.modify_avatar),
    stroke: Boolean = true,
    showDialog: MutableState<Boolean>,
    type: VisualMediaType = VisualMediaType.IMAGE,
    getMedia: (MediaItem) -> Unit
) {
    // Returning here while hidden means the launchers below are only created and remembered while
    // the dialog is showing.
    if (!showDialog.value) return
    // The stroke flag is passed as needCapture, and the callback receives both the URI and the
    // MediaType the camera produced.
    val cameraLauncher = rememberCameraLauncher(needCapture = stroke, onChange = { uri, type ->
        onMediaSelected(showDialog = showDialog, getMedia = { getMedia(it) }, uri = uri, type = type)
    })
    val imageCropperLauncher = rememberImageCropperLauncher(
        onChange = { uri ->
            onImageSelected(showDialog = showDialog, getMedia = { getMedia(it) }, uri = uri)
        }
    )
    // The resolver is read during composition so the picker callback, which runs outside
    // composition, can still look up the MIME type.
    val contentResolver = LocalContext.current.contentResolver
    val photoPickerLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.PickVisualMedia()
    ) { uri ->
        onPhotoPickerResult(
            showDialog = showDialog,
            contentResolver = contentResolver,
            stroke = stroke,
            cropImage = { imageCropperLauncher(it) },
            getMedia = { getMedia(it) },
            uri = uri
        )
    }
    AppDialog(
        onDismissRequest = { dismissDialog(showDialog) },
        content = {
            Column(
                modifier = Modifier
                    .padding(
                        horizontal = 16.dp,
                        vertical = 0.dp
                    )
                    .fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Column(
                    modifier = Modifier
                        .background(
                            colorResource(R.color.white),
                            RoundedCornerShape(12.dp)
                        )
                        .fillMaxWidth(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // The click handler does nothing, so this button only serves as the title row
                    // at the top of the card.
                    MyTextButton(
                        modifier = Modifier
                            .height(56.dp),
                        onClick = {},
                        content = {
                            alignedBodyText(text = title)
                        }
                    )
                    HorizontalDivider(color = colorResource(R.color.FFF2F2F2))
                    // The picker is limited by the requested type; for example,
                    // VisualMediaType.VIDEO becomes PickVisualMedia.VideoOnly, so only videos are
                    // offered.
                    MyTextButton(
                        modifier = Modifier
                            .height(56.dp)
                            .fillMaxWidth(),
                        onClick = {
                            photoPickerLauncher.launch(
                                PickVisualMediaRequest(mediaType = toPickVisualMediaType(type))
                            )
                        },
                        content = { MediaTextButtons.photoAlbumButton(this) }
                    )
                    HorizontalDivider(color = colorResource(R.color.FFF2F2F2))
                    // The requested VisualMediaType is passed straight to the camera launcher,
                    // which decides what to capture.
                    MyTextButton(
                        modifier = Modifier
                            .height(56.dp)
                            .fillMaxWidth(),
                        onClick = {
                            cameraLauncher(type)
                        },
                        content = { MediaTextButtons.tackPictureButton(this) }
                    )
                }
                Spacer(modifier = Modifier.height(10.dp))
                MyTextButton(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(56.dp)
                        .background(
                            colorResource(R.color.white),
                            RoundedCornerShape(12.dp)
                        ),
                    onClick = { dismissDialog(showDialog) },
                    shape = RoundedCornerShape(12.dp),
                    content = { MediaTextButtons.cancelButton(this) }
                )
            }
        }
    )
}

/**
 * The cropper only returns images, so the result is always tagged MediaType.IMAGE. The dialog is
 * closed before the item is delivered.
 */
private fun onImageSelected(
    showDialog: MutableState<Boolean>,
    getMedia: (MediaItem) -> Unit,
    uri: Uri
) {
    showDialog.value = false
    getMedia(MediaItem(uri, MediaType.IMAGE))
}

/**
 * This is used for camera results, where the type comes from the camera callback rather than from
 * a MIME lookup.
 */
private fun onMediaSelected(
    showDialog: MutableState<Boolean>,
    getMedia: (MediaItem) -> Unit,
    uri: Uri,
    type: MediaType
) {
    showDialog.value = false
    getMedia(MediaItem(uri, type))
}

/**
 * Both the outside-tap dismissal and the Cancel button route here, and neither calls getMedia.
 */
private fun dismissDialog(showDialog: MutableState<Boolean>) {
    showDialog.value = false
}

/**
 * Any VisualMediaType other than IMAGE or VIDEO falls through to ImageAndVideo, so the picker then
 * offers both kinds.
 */
fun toPickVisualMediaType(mediaType: VisualMediaType): PickVisualMedia.VisualMediaType {
    return when (mediaType) {
        VisualMediaType.IMAGE -> PickVisualMedia.ImageOnly
        VisualMediaType.VIDEO -> PickVisualMedia.VideoOnly
        else -> PickVisualMedia.ImageAndVideo
    }
}

/**
 * The checks run in this order: a null URI means the picker returned nothing, and a type that is
 * neither image nor video closes the dialog without calling getMedia. Only after both pass can an
 * image go to the cropper. For example, with stroke true, a picked "video/mp4" resolves to VIDEO,
 * skips the cropper and is delivered at once.
 */
private fun onPhotoPickerResult(
    showDialog: MutableState<Boolean>,
    contentResolver: ContentResolver,
    stroke: Boolean,
    cropImage: (Uri) -> Unit,
    getMedia: (MediaItem) -> Unit,
    uri: Uri?
) {
    if (uri == null) {
        showDialog.value = false
        return
    }
    val mediaType = getMediaTypeFromUri(uri, contentResolver)
    if (mediaType == null) {
        showDialog.value = false
        return
    }
    // Images are handed to the cropper first; the dialog stays open until it returns
    if (stroke && mediaType == MediaType.IMAGE) {
        cropImage(uri)
        return
    }
    showDialog.value = false
    getMedia(MediaItem(uri, mediaType))
}

/**
 * The type is chosen only by the MIME prefix. For example, "image/png" gives IMAGE, "video/mp4"
 * gives VIDEO, and "application/pdf" or a null type gives null.
 */
fun getMediaTypeFromUri(uri: Uri, contentResolver: ContentResolver): MediaType? {
    val mimeType = contentResolver.getType(uri)
    return when {
        mimeType == null -> null
        mimeType.startsWith("image/") -> MediaType.IMAGE
        mimeType.startsWith("video/") -> MediaType.VIDEO
        else -> null
    }
}
