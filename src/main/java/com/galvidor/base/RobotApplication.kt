/*
 * Application subclass that exposes itself through a static instance and, at startup, sets the
 * shared HTTP base URL and client, then loads OpenCV.
 */
package com.galvidor.base

import android.app.Application
import com.galvidor.base.http.OkHelper
import com.galvidor.base.http.setBaseUrl
import com.galvidor.base.http.setHttpClient
import com.galvidor.utils.ServerAddress
import org.opencv.android.OpenCVLoader

open class RobotApplication : Application() {

    companion object {
        lateinit var instance: Application
    }

    /**
     * Assigned at construction, before onCreate runs.
     */
    init {
        instance = this
    }

    override fun onCreate() {
        super.onCreate()
        // 初始化操作
        setBaseUrl(ServerAddress.getBaseUrl())
        setHttpClient(OkHelper.httpClient())
        OpenCVLoader.initDebug()
    }
}
