/*
 * Sizes a box by its main content and draws other content with that size.
 * DimensionSubcomposeLayout passes the incoming constraints to measureAndPlace, which subcomposes
 * and measures the main content but never places it, so that content only supplies a size. That
 * size becomes the layout's size and is handed, during placement, to a second subcomposition of
 * the dependent content, kept apart by a distinct LayoutSlot id.
 */
package com.galvidor.view.box

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.layout.SubcomposeLayout
import androidx.compose.ui.layout.SubcomposeMeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.IntSize
import kotlin.math.max

private fun placeDependentContent(
    subcomposeMeasureScope: SubcomposeMeasureScope,
    dependentContent: (@Composable (IntSize) -> Unit),
    size: IntSize,
    constraints: Constraints,
    placementScope: Placeable.PlacementScope
) {
    // This runs inside the placement block, so the dependent content is composed only after the
    // main size is known.
    subcomposeMeasureScope.subcompose(
        slotId = LayoutSlot.Dependent
    ) {
        dependentContent(size)
    }.forEach {
        with(placementScope) {
            // Each dependent placeable is measured with the parent's constraints rather than the
            // main size, and is placed at the top-left corner.
            it.measure(constraints).placeRelative(0, 0)
        }
    }
}

private fun measureAndPlace(
    mainContent: @Composable () -> Unit,
    dependentContent: (@Composable (IntSize) -> Unit),
    subcomposeMeasureScope: SubcomposeMeasureScope,
    constraints: Constraints
): MeasureResult {
    val mainPlaceables = subcomposeMeasureScope.subcompose(LayoutSlot.Main, mainContent)
        .map { it.measure(constraints) }

    // The layout takes the largest width and height among the main placeables.
    var layoutSize = IntSize.Zero
    mainPlaceables.forEach {
        layoutSize = IntSize(
            width = max(layoutSize.width, it.width),
            height = max(layoutSize.height, it.height)
        )
    }

    return subcomposeMeasureScope.layout(layoutSize.width, layoutSize.height) {
        placeDependentContent(
            subcomposeMeasureScope,
            dependentContent,
            layoutSize,
            constraints,
            this
        )
    }
}

/**
 * Measures [mainContent] without placing it, then composes and places [dependentContent]
 * with the measured size of the main content.
 */
@Composable
fun DimensionSubcomposeLayout(
    modifier: Modifier = Modifier,
    mainContent: @Composable () -> Unit,
    dependentContent: @Composable (IntSize) -> Unit
) {
    SubcomposeLayout(modifier = modifier) {
        measureAndPlace(
            mainContent = mainContent,
            dependentContent = dependentContent,
            subcomposeMeasureScope = this,
            constraints = it
        )
    }
}

/**
 * Slot ids of the two subcompositions.
 */
private enum class LayoutSlot {
    /**
     * This slot id is used for the content that is measured but never placed.
     */
    Main,
    Dependent,
}
