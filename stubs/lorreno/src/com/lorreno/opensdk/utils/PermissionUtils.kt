// Stand-in for the Lorreno open SDK's permission helper (vendor camera SDK, served by no registry), written from
// BluetoothHelper's call: whether the app holds the permissions a Bluetooth LE scan and connection need.
package com.lorreno.opensdk.utils

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build

object PermissionUtils {
    @JvmStatic
    fun hasBluetoothPermission(context: Context): Boolean {
        val needed = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            arrayOf(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
        } else {
            arrayOf(Manifest.permission.BLUETOOTH, Manifest.permission.ACCESS_FINE_LOCATION)
        }
        return needed.all { context.checkSelfPermission(it) == PackageManager.PERMISSION_GRANTED }
    }
}
