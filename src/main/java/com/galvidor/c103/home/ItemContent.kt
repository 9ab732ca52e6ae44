package com.galvidor.c103.home

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

/**
 * One item of the home's lazy list: the rows and buttons of this package draw themselves in the
 * item's scope.
 */
internal interface ItemContent {
    @Composable
    fun LazyItemScope.Content()
}
