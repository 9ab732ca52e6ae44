package com.galvidor.common.help.list

import com.galvidor.bean.DocumentType
import com.galvidor.bean.UserGuideBean
import com.galvidor.base.vm.UiState

/**
 * A null userGuideBeanList means no guides have been set yet.
 */
data class QuestListUiState(
  val isLoading: Boolean = false,
  val userGuideBeanList: List<UserGuideBean>? = null,
  val documentType: DocumentType = DocumentType.ProductIntroduction
) : UiState()
