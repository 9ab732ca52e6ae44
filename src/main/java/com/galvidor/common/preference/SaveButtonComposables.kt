package com.galvidor.common.preference

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import com.galvidor.base.R

/**
 * 保存按钮相关的Composable内容
 */
object SaveButtonComposables {

    /**
     * 保存按钮的文本内容.
     * 它定义了“保存”按钮上显示的字体大小和文本内容.
     */
    val saveButtonContent: (@Composable RowScope.() -> Unit) = {
        Text(
            fontSize = 16.sp, // 设置文本大小
            text = stringResource(id = R.string.save) // 设置按钮文本为 "保存"
        )
    }
}
