/*
 * Builds the shared title bars and the screen scaffold in Compose. TitleBar and SimpleTitleBar
 * always pop the current page through RouteNavigatorImpl.emptyPop. ActionTitleBar hands the back
 * press to its onClick callback instead. CommonTopBar wraps ActionTitleBar and pops by default.
 * ScreenScaffold places the top bar in a Material3 Scaffold and passes the scaffold's inner
 * padding and the loading flag to LoadingContainer, and CommonScaffold forwards to it. The
 * composables share no state.
 */
@file:JvmName("ScreenBackgroundKt")

package com.galvidor.componts

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.galvidor.base.R
import com.galvidor.navigation.RouteNavigatorImpl

/**
 * The back press is fixed to emptyPop, so callers cannot substitute their own handler. This bar
 * draws no background of its own.
 */
@Composable
fun TitleBar(
    modifier: Modifier = Modifier,
    title: String = "",
    color: Color =  colorResource(R.color.white),
    content: @Composable BoxScope.() -> Unit = { }
) {
    // statusBarsPadding comes before height, so the 50dp height applies inside the inset. The
    // whole bar is therefore the status bar inset plus 50dp.
    Box(
        modifier.statusBarsPadding()
            .fillMaxWidth()
            .height(50.dp)
    ){
        // 返回
        DebouncedTextButton(
            onClick = { RouteNavigatorImpl.emptyPop() },
            colors = ButtonDefaults.buttonColors(
                containerColor = Color.Transparent,
                contentColor = color
            )
        ) {
            Icon(
                imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                contentDescription = "Back",
                modifier = Modifier.size(24.dp)
            )
        }
        // The title and the custom content are exclusive. A title such as "Settings" hides the
        // content entirely. An empty or whitespace-only title shows the content instead and draws
        // no text.
        if (title.isBlank()) {
            content() // 自定义内容
        } else {
            // 标题
            Text(
                text = title,
                modifier = Modifier
                    .align(Alignment.Center),
                color = color,
                fontSize = 17.sp,
                fontWeight = FontWeight.Bold
            )
        }
    }
}

/**
 * 用于带有自定义的 Composable 按钮在右边的标题栏
 */
@Composable
@Preview
@JvmName("ActionTitleBar")
fun ActionTitleBar(
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {

    },
    title: String = "title",
    backgroundColor: Color = colorResource(R.color.white),
    titleColor: Color = colorResource(R.color.FF333333),
    content: @Composable (Modifier) -> Unit = {
    }
) {

    // background is applied before statusBarsPadding, so the colour also fills the status bar area
    // behind the inset, not only the 50dp bar.
    Box(
        modifier.background(backgroundColor)
            .statusBarsPadding()
            .fillMaxWidth()
            .height(50.dp)
    ){
        // 返回
        DebouncedButton(
            onClick = {
                onClick()
            },
            colors = ButtonDefaults.buttonColors(
                containerColor = Color.Transparent,
                contentColor = titleColor
            )
        ) {
            Icon(
                imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                contentDescription = "Back",
                modifier = Modifier.size(24.dp)
            )
        }

        // 标题
        Text(
            text = title,
            modifier = Modifier
                .align(Alignment.Center)
                .padding(horizontal = 50.dp),
            color = titleColor,
            fontSize = 17.sp,
            fontWeight = FontWeight.Bold,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
        // The title above is inset 50dp on each side and held to one ellipsized line, which keeps
        // a long title clear of the back button and this slot. The slot is aligned to the bar's
        // end and kept at the bar's 50dp height.
        Box(
            modifier =
                Modifier
                    .height(50.dp)
                    .align(Alignment.CenterEnd)
        ){
            // The modifier passed to content centres it within this end slot. A caller that
            // ignores the modifier gets the Box default, which is the top-start position of the
            // slot.
            content(Modifier.align(Alignment.Center))
        }

    }
}


/**
 * This bar is like ActionTitleBar but shows a close icon, and its back press always pops. Its
 * title has no side inset or line limit, and it has no background.
 */
@Composable
fun SimpleTitleBar(
    modifier: Modifier = Modifier,
    title: String = "",
    color: Color =  colorResource(R.color.white),
    content: @Composable (Modifier) -> Unit = { }
) {
    Box(
        modifier.statusBarsPadding()
            .fillMaxWidth()
            .height(50.dp)
    ){
        // 关闭
        DebouncedButton(
            onClick = { RouteNavigatorImpl.emptyPop() },
            colors = ButtonDefaults.buttonColors(
                containerColor = Color.Transparent,
                contentColor = color
            )
        ) {
            Icon(
                imageVector = Icons.Default.Close,
                contentDescription = "Back",
                modifier = Modifier.size(24.dp)
            )
        }
        // 标题
        Text(
            text = title,
            modifier = Modifier.align(Alignment.Center),
            color = color,
            fontSize = 17.sp,
            fontWeight = FontWeight.Bold
        )
        Box(
            modifier =
                Modifier
                    .height(50.dp)
                    .align(Alignment.CenterEnd)
        ){
            content(Modifier.align(Alignment.Center))
        }
    }
}

/**
 * innerPadding reaches both LoadingContainer and content. The content must apply the padding
 * itself to stay below the top bar.
 */
@Composable
fun ScreenScaffold(
    topBar: @Composable () -> Unit = {},
    isLoading: Boolean = false,
    content: @Composable (PaddingValues) -> Unit
) {
    Scaffold(
        topBar = { topBar() }
    ){ innerPadding ->
        LoadingContainer(isLoading = isLoading, values = innerPadding) {
            content(innerPadding)
        }
    }
}

/**
 * ScreenScaffold under the name its callers use.
 */
@Composable
fun CommonScaffold(
    topBar: @Composable () -> Unit = {},
    content: @Composable (PaddingValues) -> Unit,
    isLoading: Boolean = false,
) {
    // The parameter order differs from ScreenScaffold, so named arguments keep each value on the
    // right parameter.
    ScreenScaffold(topBar = topBar, content = content, isLoading = isLoading)
}

/**
 * Title bar with a back button and actions on the right; back pops the current page unless
 * onBack is given.
 */
@Composable
fun CommonTopBar(
    onBack: () -> Unit = { RouteNavigatorImpl.emptyPop() },
    title: String,
    actions: @Composable (Modifier) -> Unit = {},
) {
    // ActionTitleBar's default colours apply here: a white background and an R.color.FF333333
    // title.
    ActionTitleBar(onClick = onBack, title = title, content = actions)
}
