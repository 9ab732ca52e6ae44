/*
 * Builds the main screen: a Scaffold whose bottom bar is a navigation bar and whose body shows
 * either the home screen or a second screen, chosen by a saved integer index. BottomNavigation
 * keeps its own saved selected index for highlighting and reports each tap to MainScreen's
 * callback, which updates a separate saved index that drives the body. Both indices start at 0 and
 * stay equal only because every tap writes to both. Each tab's content sits in a
 * SaveableStateProvider keyed by the tab label, so its saved state is kept while the other tab is
 * shown.
 */
package com.galvidor.robotmobileapp.ui.main

import androidx.compose.foundation.Image
import androidx.compose.foundation.indication
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.NavigationBarItemDefaults
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.saveable.rememberSaveableStateHolder
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.galvidor.pocketDoni.R
import com.galvidor.robotmobileapp.ui.main.home.HomeScreen
import kotlinx.coroutines.launch

/**
 * 创建 [MainScreen] 使用的底部导航索引状态
 */
private fun createNavIndexState(): MutableIntState = mutableIntStateOf(0)

/**
 * 创建 [BottomNavigation] 使用的当前选中索引状态
 */
private fun createCurrentItemState(): MutableIntState = mutableIntStateOf(0)

/**
 * 底部导航栏
 * @param list List<NavItem> 用于 [NavigationBarItem] 的图标、文本、颜色
 * @param onClick [NavigationBarItem] 点击事件，点击时同时更新 currentItem 状态
 */
@Composable
fun BottomNavigation(list: List<NavItem> = emptyList(), onClick: (Int) -> Unit) {
    // One interaction source is shared by every item and given a null indication.
    val source = remember { MutableInteractionSource() }
    // Only this index decides which item is highlighted; MainScreen's navIndex is not read here.
    val currentItem = rememberSaveable { createCurrentItemState() }
    NavigationBar(
        modifier = Modifier.shadow(elevation = 5.dp),
        containerColor = colorResource(id = R.color.white)
    ) {
        // withIndex supplies the position that is both compared with the selected index and passed
        // to onClick, so tab order in the list is the index order; an empty list draws an empty
        // bar.
        for (item in list.withIndex()) {
            NavigationBarItem(
                selected = currentItem.readSelectedIndex() == item.index,
                onClick = {
                    currentItem.updateCurrentItem(item.index)
                    onClick(item.index)
                },
                icon = {
                    Column(horizontalAlignment = Alignment.CenterHorizontally) {
                        Spacer(modifier = Modifier.height(2.dp))
                        // The drawable switches between the selected and unselected icon by the
                        // same index comparison that sets the item's selected flag.
                        Image(
                            painter = painterResource(id = if (currentItem.readSelectedIndex() == item.index) item.value.selectedIcon else item.value.unselectedIcon),
                            contentDescription = ""
                        )
                        Text(text = item.value.label, fontSize = 11.sp)
                    }
                },
                modifier = Modifier.indication(source, null),
                colors = NavigationBarItemDefaults.colors(
                    selectedIconColor = colorResource(id = item.value.selectedColor),
                    selectedTextColor = colorResource(id = item.value.selectedColor),
                    indicatorColor = Color.Transparent,
                    unselectedIconColor = colorResource(id = item.value.unselectedColor),
                    unselectedTextColor = colorResource(id = item.value.unselectedColor)
                )
            )
        }
    }
}

/**
 * 选中索引状态的读写辅助
 */
private fun MutableIntState.updateCurrentItem(index: Int) { this.intValue = index }

/**
 * Same assignment as updateCurrentItem, but it is used for the body's navIndex, which is a
 * separate state.
 */
private fun MutableIntState.updateNavIndex(index: Int) { this.intValue = index }

/**
 * Shared reader for both index states.
 */
private fun MutableIntState.readSelectedIndex(): Int = this.intValue

/**
 * 主界面
 */
@Composable
fun MainScreen(model: MainViewModel = viewModel()) {
    val uiState = model.uiState.collectAsStateWithLifecycle()
    val coroutineScope = rememberCoroutineScope()
    // The first tab's list state is kept here so the bar's tap handler can check and change its
    // scroll position.
    val homeListState = rememberLazyListState()
    // Drives which body content is composed; saved so the chosen tab survives recreation.
    val navIndex = rememberSaveable { createNavIndexState() }
    // The body reads tabs[0] and tabs[1] for keys, so the list needs at least two entries, and
    // equal labels would share one saved-state slot.
    val tabs = model.getTabs()
    Scaffold(
        bottomBar = {
            BottomNavigation(
                list = tabs,
                onClick = {
                    if (it == 0 && navIndex.readSelectedIndex() == 0 && homeListState.canScrollBackward) {
                        // animateScrollToItem suspends, so it runs in the composition's scope; the
                        // index update below does not wait for it.
                        coroutineScope.launch { homeListState.animateScrollToItem(0) }
                    }
                    navIndex.updateNavIndex(it)
                }
            )
        },
        content = { paddingValue ->
            val composableHolder = rememberSaveableStateHolder()
            Column {
                // Any index other than 0 or 1 composes nothing in the body.
                when (navIndex.readSelectedIndex()) {
                    0 -> {
                        // Keying by label keeps HomeScreen's saveable state when switching away
                        // and back.
                        composableHolder.SaveableStateProvider(key = tabs[0].label) {
                            HomeScreen(paddingValue)
                        }
                    }
                    1 -> {
                        // The second tab's content is the screenLambda held by
                        // MainComposables.instance, passed as the provider's content.
                        composableHolder.SaveableStateProvider(
                            key = tabs[1].label,
                            MainComposables.instance.screenLambda as @Composable () -> Unit
                        )
                    }
                }
            }
        })
}
