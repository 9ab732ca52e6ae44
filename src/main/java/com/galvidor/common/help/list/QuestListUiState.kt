/*
 * Screen state: a loading flag, the fetched guide entries (null until a load finishes) and the
 * document type.
 */
package com.galvidor.common.help.list

import com.galvidor.bean.DocumentType
import com.galvidor.bean.UserGuideBean
import com.galvidor.base.vm.UiState

data class QuestListUiState(
    val isLoading: Boolean = false,
    val userGuideBeanList: List<UserGuideBean>? = null,
    val documentType: DocumentType = DocumentType.Search
) : UiState()
