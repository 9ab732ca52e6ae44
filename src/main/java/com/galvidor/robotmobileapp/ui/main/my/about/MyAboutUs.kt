/*
 * Builds the About Us screen in Compose: a title bar with back navigation sits above a grey area
 * holding a rounded white card of three tappable rows. AboutUsScreen collects the view model's
 * uiState with lifecycle awareness, and the row handlers read its current value when tapped. The
 * version row shows a red badge while hasNewVersion is true. Tapping it either passes apkUpdate to
 * showUpdateDialog, which launches the downloader's upgrade dialog, or shows a toast. The other
 * two rows navigate to a WebViewRoute built from a localized title and a fixed url string.
 */
package com.galvidor.robotmobileapp.ui.main.my.about

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.chiclaim.android.downloader.UpgradeDialogActivity
import com.chiclaim.android.downloader.UpgradeDialogInfo
import com.galvidor.bean.ApkUpdate
import com.galvidor.componts.ActionTitleBar
import com.galvidor.componts.divider
import com.galvidor.navigation.Navigator
import com.galvidor.navigation.WebViewRoute
import com.galvidor.pocketDoni.R
import com.galvidor.utils.AppUtils
import com.galvidor.utils.ToastUtils
import screen.AppContext

/**
 * Lays out one row of label, trailing value, optional badge and arrow at 48 dp high, and makes the
 * whole row the tap target.
 */
@Composable
fun SettingItem(modifier: Modifier = Modifier, labelName: String, value: String = "", showBadge: Boolean = false, onClick: () -> Unit = {}) {

    // Debounced click without ripple: taps within 1 s of the last accepted one are ignored.
    var lastClickTime by remember { mutableLongStateOf(1L) }
    // Remembered so the same source survives recomposition; because indication is null, taps draw
    // no ripple.
    val interactionSource = remember { MutableInteractionSource() }

    Row(modifier = modifier
        .fillMaxWidth()
        .height(48.dp)
        .padding(horizontal = 6.dp)
        .clickable(interactionSource = interactionSource, indication = null) {
            val currentTimeMillis = System.currentTimeMillis()
            // Example: lastClickTime starts at 1, so the first tap always passes. A tap at 5000 is
            // accepted, one at 5800 is rejected because 4800 is less than 5000, and one at 6000 is
            // accepted. Rejected taps leave lastClickTime alone, so tapping rapidly does not keep
            // extending the lockout.
            if (currentTimeMillis - 1000 >= lastClickTime) {
                onClick.invoke()
                lastClickTime = currentTimeMillis
            }
        },
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start) {
        Spacer(modifier = Modifier.width(16.dp))

        Text(text = labelName, fontSize = 16.sp, color = colorResource(id = R.color.FF333333))
        // The weighted spacer takes all the free width, which pushes the value, badge and arrow to
        // the trailing edge for any label length.
        Spacer(modifier = Modifier.weight(1f))
        Text(text = value, modifier = Modifier.padding(end = 12.dp), fontSize = 16.sp, color = colorResource(id = R.color.FF333333))

        // The 6 dp badge plus its 8 dp spacer adds up to 14 dp, the same as the else branch's
        // spacer, so the arrow keeps its position whether or not the badge shows.
        if (showBadge) {
            Box(
                modifier = Modifier
                    .size(6.dp)
                    .background(Color.Red, shape = CircleShape)
            )
            Spacer(modifier = Modifier.width(8.dp))
        } else {
            Spacer(modifier = Modifier.width(14.dp))
        }
        Image(painter = painterResource(id = R.drawable.ic_arrow_to), contentDescription = "", modifier = Modifier.size(12.dp))
    }
}

fun showUpdateDialog(apkUpdate: ApkUpdate, titleString: String) {
    // Takes its context from AppContext rather than from a composable, so this function can be
    // called outside composition.
    UpgradeDialogActivity.launch(
        AppContext.getContext(),
        UpgradeDialogInfo().apply {
            setUrl(apkUpdate.apkPath)
            setTitle(titleString)
            // trimIndent removes the indentation that all lines of the update text share before it
            // is shown as the description.
            setDescription(apkUpdate.updateDes.trimIndent())
            setNotifierSmallIcon(R.mipmap.ic_launcher_round)
            // The dialog is configured to download in the foreground and then to install the APK.
            setBackgroundDownload(false)
            setNeedInstall(true)
        },
        0
    )
}

@Preview
@Composable
fun AboutUsScreen(model: AboutViewModel = hiltViewModel()) {

    // uiState is a State, so reading .value inside composition makes the badge recompose when
    // hasNewVersion changes.
    val uiState = model.uiState.collectAsStateWithLifecycle()
    val context = LocalContext.current

    fun onUpdateClick() {
        // If hasNewVersion is true but apkUpdate is null, the let block is skipped, so the tap
        // shows neither the dialog nor the toast.
        if (uiState.value.hasNewVersion) {
            uiState.value.apkUpdate?.let { apkUpdate ->
                val s = context.getString(R.string.version_new)
                showUpdateDialog(apkUpdate, s)
            }
        } else {
            ToastUtils.showResourceToast(R.string.current_version_newest)
        }
    }

    fun onBackClick() {
        Navigator.navigateBack()
    }

    fun openOfficialWebsite() {
        // The title is resolved from resources at tap time, while the url argument is a fixed
        // literal string.
        Navigator.navigateTo(WebViewRoute.routeFor(title = context.getString(R.string.official_website), url = "official website"))
    }

    fun openPrivacyPolicy() {
        Navigator.navigateTo(WebViewRoute.routeFor(title = context.getString(R.string.main_privacy), url = "privacy"))
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(id = R.color.white)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        ActionTitleBar(onClick = { onBackClick() }, title = stringResource(id = R.string.about_us))

        Box(modifier = Modifier
            .fillMaxSize()
            .background(colorResource(id = R.color.F7F7F7)), contentAlignment = Alignment.TopStart){
            Column(
                modifier = Modifier
                    .padding(16.dp)
                    .background(colorResource(id = R.color.white), RoundedCornerShape(size = 12.dp)),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The value shown is the version name read from the context, while the badge and
                // the tap behaviour come from uiState.
                SettingItem(labelName = stringResource(id = R.string.current_version), showBadge = uiState.value.hasNewVersion, value = AppUtils.getVersionName(context), onClick = { onUpdateClick() })
                divider()
                SettingItem(labelName = stringResource(id = R.string.service_and_privacy_agreement), onClick = { openPrivacyPolicy() })
                divider()
                SettingItem(labelName = context.getString(R.string.official_website), onClick = { openOfficialWebsite() })
            }
        }
    }

}
