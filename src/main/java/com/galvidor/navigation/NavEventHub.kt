/*
 * Passes navigation actions from any caller to the coroutine collecting destinationFlow, through a
 * channel buffering 32 actions.
 */
package com.galvidor.navigation

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.Flow

/**
 * App 导航事件总线
 */
@Suppress("unused", "ObjectPropertyName")
object NavEventHub {

    private val destinationChannel =
        Channel<NavAction>(
            32,
            BufferOverflow.SUSPEND
        )

    /**
     * receiveAsFlow hands each action to only one collector.
     */
    var destinationFlow: Flow<NavAction> = destinationChannel.receiveAsFlow()

    /**
     * 发送 跳转App 的动作
     */
    fun navigate(destination: NavAction) {
        // trySend never suspends, so callers need no coroutine; with 32 actions waiting, this one
        // is not sent.
        destinationChannel.trySend(destination)
    }

}
