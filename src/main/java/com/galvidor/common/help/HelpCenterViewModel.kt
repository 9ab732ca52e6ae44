/*
 * Loads one equipment item's help-center guides from a paged endpoint into HelpCenterUiState.
 * Construction needs the equipment from saved state and starts a refresh at once; each response
 * updates the list and paging flags, and the navigation helpers open that equipment's question
 * list.
 */
package com.galvidor.common.help

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.galvidor.base.http.CoroutineHttp
import com.galvidor.base.http.HttpRequest
import com.galvidor.base.vm.BaseViewModel
import com.galvidor.bean.HomeEquipmentBean
import com.galvidor.bean.UserGuidePageResp
import com.galvidor.navigation.Navigator
import com.galvidor.navigation.QuestionListRoute
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class HelpCenterViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle
) : BaseViewModel<HelpCenterUiState>() {

    /**
     * checkNotNull throws when the "equipment" entry is missing, so the view model cannot be
     * created without it.
     */
    private val equipment: HomeEquipmentBean =
        checkNotNull(savedStateHandle.get<HomeEquipmentBean>("equipment"))

    init {
        refresh()
    }

    fun onRetry() {}

    override fun createState(): HelpCenterUiState = HelpCenterUiState()

    /**
     * Sets refreshing and clears both paging flags before requesting the page.
     */
    fun refresh() {
        mutableState.update {
            it.copy(refreshing = true, isLoading = false, finishing = false)
        }
        loadPage(getHomePage(1))
    }

    fun openDocument(documentId: Int) {
        Navigator.navigateTo(QuestionListRoute.buildPath(
            equipment.equipmentid.toString(),
            documentId.toString()
        ))
    }

    fun openDocumentByTitle(title: String) {
        Navigator.navigateTo(
            QuestionListRoute.buildPath(
                equipment.equipmentid.toString(),
                title
            )
        )
    }

    /**
     * If rows is null, the list is kept as is, but the flags are still updated.
     */
    private fun loadPage(page: Int) {
        viewModelScope.launch {
            val response = CoroutineHttp.instance.postPaging(
                block = ::buildPagingRequest,
                type = UserGuidePageResp::class.java,
                isToken = true
            )

            updatePageCount(response.total)
            mutableState.update { state ->
                response.rows?.let { rows ->
                    if (isFirstPage()) {
                        // Cleared in place on the first page so a refresh replaces the old guides
                        // rather than appending to them.
                        state.userGuideBeanList.clear()
                    }
                    state.userGuideBeanList.addAll(rows)
                }
                // The flags stay opposite: when hasNextPage() is true, isLoading is true and
                // finishing is false.
                state.copy(
                    refreshing = false,
                    isLoading = hasNextPage(),
                    finishing = !hasNextPage()
                )
            }
        }
    }

    /**
     * Fixes the page size at 10 rows for the given equipment.
     */
    private fun buildPagingRequest(request: HttpRequest) {
        request.setUrl("equipment/document/page")
        request.putParam("equipmentid", equipment.equipmentid.toString())
        request.putParam("pageSize", "10")
    }
}
