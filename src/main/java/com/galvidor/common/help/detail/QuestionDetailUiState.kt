/*
 * Immutable state for a help-question detail screen: loading flag, the guide being shown, its
 * content type, an optional PDF reader state and a black-background flag.
 */
package com.galvidor.common.help.detail

import com.galvidor.bean.ContentTypeEnum
import com.galvidor.bean.UserGuideBean
import com.rizzi.bouquet.VerticalPdfReaderState
import com.galvidor.base.vm.UiState

data class QuestionDetailUiState(
    val isLoading: Boolean = false,
    val userGuideBean: UserGuideBean = UserGuideBean(),
    val contentTypeEnum: ContentTypeEnum = ContentTypeEnum.RichText,
    val pdfReaderState: VerticalPdfReaderState? = null,
    val isBlackBg: Boolean = false,
) : UiState()
