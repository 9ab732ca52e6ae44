package com.galvidor.componts

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * A container that takes the taps on it, debounced and without ripple, so they do not reach what
 * lies below it (the map screens' boxes).
 */
@Composable
fun Modifier.debounceModifier(): Modifier = click { }
