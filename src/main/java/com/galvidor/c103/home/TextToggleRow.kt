/*
 * Places a row of home buttons inside 32dp of side padding and 10dp of top padding, and hands the
 * drawing to renderHomeButtonsByModel.
 */
package com.galvidor.c103.home

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * 功能: 文字切换按钮组合组件
 */

internal class TextToggleRow(
    private val text: String,
    private val firstFlag: Boolean,
    private val secondFlag: Boolean,
    private val thirdFlag: Boolean,
    private val fourthFlag: Boolean,
    private val onCheckedChange: (String, Boolean) -> Unit
) : ItemContent {
    @Composable
    override fun LazyItemScope.Content() {
        Row(
            modifier = Modifier
                .padding(horizontal = 32.dp)
                .padding(top = 10.dp),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.Top
        ) {
            // The text, the four flags and the callback are passed on unchanged and in constructor
            // order, so a change to that order must be matched here. The fields are read-only, so
            // new flag values arrive only through a new TextToggleRow instance.
            renderHomeButtonsByModel(
                text,
                firstFlag,
                secondFlag,
                thirdFlag,
                fourthFlag,
                onCheckedChange
            )
        }
    }

}
