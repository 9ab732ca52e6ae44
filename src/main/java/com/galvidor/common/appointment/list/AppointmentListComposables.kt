/*
 * Reusable composable lambdas for the appointment list screen. The first draws an add icon inside
 * a row scope, such as a button's content, and the second shows an empty screen with the
 * no-appointment-task message.
 */
package com.galvidor.common.appointment.list

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.galvidor.base.R
import com.galvidor.refresh.EmptyScreen

object AppointmentListComposables {
    val iconLambda: (@Composable RowScope.() -> Unit) = {
        Icon(painterResource(id = R.drawable.ic_add), contentDescription = "")
    }

    val noTaskLambda: (@Composable () -> Unit) = {
        EmptyScreen(text = stringResource(R.string.no_appoint_clean_task))
    }
}
