/*
 * Builds the sub-user list screen from composable lambdas. The top bar's back action pops the
 * Navigator stack, and its trailing slot holds a debounced add button that opens the add route.
 * Each row shows a sub-user with a divider and opens that user's detail route. The body shows only
 * the empty-state view. All navigation goes through the shared Navigator.
 */
package com.galvidor.robotmobileapp.ui.subuser.list

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import com.galvidor.bean.SubUser
import com.galvidor.componts.ActionTitleBar
import com.galvidor.componts.DebouncedTextButton
import com.galvidor.componts.divider
import com.galvidor.navigation.Navigator
import com.galvidor.navigation.SubUserAddNewRoute
import com.galvidor.navigation.SubUserDetailRoute
import com.galvidor.pocketDoni.R

object SubUserListComposables {

    /**
     * The Int index is ignored. Tapping a row builds the detail route from the whole SubUser item.
     */
    val userItem: @Composable (LazyItemScope.(Int, SubUser) -> Unit) = { _, item ->
        SubUserItem(item) { navigateToDetail(item) }
        divider()
    }

    private fun navigateToDetail(item: SubUser) {
        Navigator.navigateTo(SubUserDetailRoute.toRoute(item))
    }

    /**
     * addButton is read when this lambda runs, after the object has finished initializing, so
     * declaring it further down does not leave the slot null.
     */
    val topBar: @Composable () -> Unit = {
        ActionTitleBar(
            title = stringResource(id = R.string.user_list),
            onClick = { navigateBack() },
            content = addButton
        )
    }

    private fun navigateBack() {
        Navigator.popBackStack()
    }

    val listBody: @Composable () -> Unit = {
        SubUsersEmpty()
    }

    private val addButtonText: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.add),
            fontSize = 16.sp,
        )
    }


    /**
     * The Modifier supplied by the title bar is ignored.
     */
    private val addButton: @Composable ((modifier: Modifier) -> Unit) = { _ ->
        val blue = colorResource(id = R.color.FFFF8730)
        val colors = ButtonDefaults.buttonColors(
            //按钮背景颜色
            containerColor = colorResource(id = R.color.white),
            //文本颜色
            contentColor = blue,
        )
        DebouncedTextButton(
            onClick = { navigateToAdd() },
            colors = colors,
            content = addButtonText
        )


    }

    private fun navigateToAdd() {
        Navigator.navigateTo(route = SubUserAddNewRoute.path)
    }
}
