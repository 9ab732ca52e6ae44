/*
 * Supplies the row renderer for the help-center guide list: each row draws a question item
 * followed by an inset divider, and tapping the item navigates to that guide's detail route.
 */
package com.galvidor.common.help

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import com.galvidor.base.R
import com.galvidor.bean.UserGuideBean
import com.galvidor.navigation.HelpCenterDetailRoute
import com.galvidor.navigation.Navigator

internal object HelpCenterComposableSingletons{
    /**
     * The index argument is ignored; only the guide bean decides what is drawn and where a tap
     * leads.
     */
    internal val `lambda-1`: @Composable LazyItemScope.(Int, UserGuideBean) -> Unit =
        { _, item ->
            QuestionItem(
                userGuideBean = item,
                toQuestionDetail = { openGuide(item) },
            )
            HorizontalDivider(
                modifier = Modifier.padding(horizontal = 16.dp),
                color = colorResource(id = R.color.FFF2F2F2),
            )
        }

    private fun openGuide(item: UserGuideBean) {
        Navigator.navigateTo(HelpCenterDetailRoute.createRoute(item))
    }
}
