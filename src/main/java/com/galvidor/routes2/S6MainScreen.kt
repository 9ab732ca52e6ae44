/*
 * Builds a three-tab main screen: a top bar with a back button and a tab row, and a body that
 * shows one of three screens picked by the selected tab index. The view model's UI state is
 * collected once here and passed to every tab screen, and its loading flag goes to the scaffold.
 * Tapping a tab only changes a saved index, and that index drives both the indicator position and
 * which screen is composed. Each tab screen is wrapped in a saveable state provider keyed by its
 * label, so state it saves survives switching away and back.
 */
package com.galvidor.routes2

import androidx.compose.foundation.background
import androidx.compose.foundation.indication
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.TabRowDefaults
import androidx.compose.material3.TabRowDefaults.tabIndicatorOffset
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.saveable.rememberSaveableStateHolder
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.home.S6HomeScreen
import com.galvidor.base.R
import com.galvidor.componts.DebouncedButton
import com.galvidor.componts.ScreenScaffold
import com.galvidor.navigation.RouteNavigatorImpl
import com.galvidor.s6.detail.DetailPage
import s6.other.S6OtherScreen

/**
 * The view model defaults to the one Hilt provides for the nearest ViewModelStoreOwner, and that
 * single instance is shared by the home and detail tabs.
 */
@Composable
fun S6MainScreen(
    model: S6HomeViewModel = hiltViewModel(),
) {
    // Collection pauses while the lifecycle is below STARTED, and every new state emitted
    // recomposes this screen and the tab screens that read it.
    val homeState by model.uiState.collectAsStateWithLifecycle()
    val interactionSource = remember { MutableInteractionSource() }
    // The list is rebuilt on each recomposition with labels from the current locale, and its order
    // fixes tab indexes 0, 1 and 2, which the when below matches on. Labels also serve as state
    // keys, so two equal labels would share one saved state.
    val itemList = listOf(
        TopNavigationItem(
            label = stringResource(id = R.string.merchant),
        ),
        TopNavigationItem(
            label = stringResource(id = R.string.message),
        ),
        TopNavigationItem(
            label = stringResource(id = R.string.other),
        ),
    )
    // Saved with rememberSaveable, so the chosen tab survives configuration changes. It starts at
    // 0, the merchant tab.
    var currentIndex by rememberSaveable { mutableIntStateOf(0) }
    // The page count is read lazily from the item list, which gives three here.
    val pagerState: PagerState = rememberPagerState(pageCount = {
        itemList.size
    })
    // Holds saved state per key, so a tab's state is kept while another tab is composed in its
    // place.
    val saveableStateHolder = rememberSaveableStateHolder()
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(id = R.color.white)),
        contentAlignment = Alignment.TopStart,
    ) {
        ScreenScaffold(
            topBar = {
                Row(
                    modifier = Modifier
                        .background(colorResource(id = R.color.white))
                        .statusBarsPadding()
                        .height(50.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                ) {
                    // Tapping calls navigateTo with no arguments, drawn as a white button with
                    // dark content.
                    DebouncedButton(
                        colors = ButtonDefaults.buttonColors(
                            containerColor = colorResource(id = R.color.white),
                            contentColor = colorResource(id = R.color.FF333333),
                        ),
                        onClick = {
                            RouteNavigatorImpl.navigateTo()
                        },
                        content = ButtonContentLambdas.backIconContent,
                    )
                    // The indicator is positioned from currentIndex, which must stay within the
                    // tab list. For example, tapping the third tab sets currentIndex to 2, and the
                    // indicator moves to tabPositions[2].
                    TabRow(
                        selectedTabIndex = pagerState.currentPage,
                        modifier = Modifier.padding(horizontal = 30.dp),
                        containerColor = colorResource(id = R.color.white),
                        indicator = { tabPositions ->
                            TabRowDefaults.SecondaryIndicator(
                                modifier = Modifier
                                    .tabIndicatorOffset(
                                        currentTabPosition = tabPositions[currentIndex],
                                    )
                                    .indication(
                                        interactionSource = interactionSource,
                                        indication = null,
                                    ),
                                color = colorResource(id = R.color.FF333333),
                            )
                        },
                        divider = ButtonContentLambdas.emptyContent,
                        tabs = {
                            itemList.forEachIndexed { index, item ->
                                Tab(
                                    selected = currentIndex == index,
                                    onClick = { currentIndex = index },
                                    text = {
                                        Text(
                                            text = item.label,
                                            fontSize = 16.sp,
                                        )
                                    },
                                    selectedContentColor = colorResource(item.selectedColor),
                                    unselectedContentColor = colorResource(item.unselectedColor),
                                )
                            }
                        },
                    )
                }
            },
            content = { padding ->
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // Only indexes 0, 1 and 2 compose a screen, and any other value leaves the
                    // column empty. Tab clicks only ever set one of these three.
                    when (currentIndex) {
                        0 -> {
                            // Keyed by the current label. When switching from 0 to 1, the home
                            // screen's saveable state is stored under the merchant label and
                            // restored when the index returns to 0.
                            saveableStateHolder.SaveableStateProvider(key = itemList[currentIndex].label) {
                                S6HomeScreen(
                                    viewModel = model,
                                    uiState = homeState,
                                )
                            }
                        }

                        1 -> {
                            saveableStateHolder.SaveableStateProvider(key = itemList[currentIndex].label) {
                                // Receives the same state and view model as the home tab, so
                                // changes it makes through the model show up on the home tab too.
                                DetailPage.show(
                                    state = homeState,
                                    model = model,
                                )
                            }
                        }

                        2 -> {
                            saveableStateHolder.SaveableStateProvider(key = itemList[currentIndex].label) {
                                // Gets only the collected state and no view model, so this tab can
                                // display state but has no model to call.
                                S6OtherScreen(
                                    uiState = homeState,
                                )
                            }
                        }
                    }
                }
            },
            isLoading = homeState.isLoading,
        )
    }
}
