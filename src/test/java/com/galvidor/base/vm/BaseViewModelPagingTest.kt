package com.galvidor.base.vm

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * The paging rules the list screens rest on: the first page, advancing while the server reports
 * more pages, and stopping at the last one.
 */
class BaseViewModelPagingTest {
    private class State : UiState()

    private class Pager : BaseViewModel<State>() {
        override fun createState() = State()
        fun home() = getHomePage()
        fun next() = getNextPage()
        fun more() = hasNextPage()
        fun first() = isHomePage()
        fun total(pages: Int?) = updatePageCont(pages)
    }

    @Test
    fun pagesAdvanceUntilTheReportedTotal() {
        val pager = Pager()
        assertFalse(pager.more())
        assertEquals(0, pager.home())
        assertTrue(pager.first())
        assertEquals(1, pager.next())
        assertFalse(pager.first())
        pager.total(3)
        assertEquals(2, pager.next())
        assertEquals(3, pager.next())
        assertFalse(pager.more())
        assertEquals(3, pager.next())
        pager.total(null)
        assertFalse(pager.more())
    }
}
