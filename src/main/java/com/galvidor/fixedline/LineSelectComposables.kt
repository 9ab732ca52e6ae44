/*
 * Provides one fixed lazy-list row: a full-width 48dp box that shows the select_lines_to_bind
 * string centered inside it.
 */
package com.galvidor.fixedline

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.galvidor.componts.alignedBodyText
import com.galvidor.routes2.R

object LineSelectComposables {
    /**
     * Typed as a LazyItemScope extension so it can be passed directly as the content of a
     * LazyListScope item call.
     */
    val lineSelectItem: @Composable LazyItemScope.() -> Unit = {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(48.dp),
        ) {
            // Modifier.align comes from the enclosing BoxScope and centers the text both
            // horizontally and vertically within the 48dp box.
            alignedBodyText(
                modifier = Modifier.align(Alignment.Center),
                text = stringResource(R.string.select_lines_to_bind)
            )
        }
    }
}
