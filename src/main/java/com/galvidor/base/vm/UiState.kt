package com.galvidor.base.vm

/**
 * Base of every screen state held by a [BaseViewModel].
 */
abstract class UiState
