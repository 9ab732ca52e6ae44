/*
 * Plays a local media file in a native play window and passes the window's events to a listener on
 * the main thread. playFile sets the state to LOADING, stores a fresh context and hands the window
 * a JSON player parameter built from the path. pause, resume and seek are queued through
 * RunnableRest under a key built from the window handle, while stop calls the window directly.
 * Window events arrive through the Observer update callback, are posted to the main looper when
 * needed, and switchMainThread then matches each one by type to a listener method. playState moves
 * through LOADING, PLAYING, PAUSE and STOPPED as these calls and events occur.
 */
package com.lorreno.opensdk.media.local

import android.os.Looper

import com.lorreno.common.play.PlayWindow
import com.lorreno.common.play.PlayerParam
import com.lorreno.opensdk.base.BasePlayProxy
import com.lorreno.opensdk.base.event.AssistFrameInfoEvent
import com.lorreno.opensdk.base.event.ConnectInfoConfigEvent
import com.lorreno.opensdk.base.event.PlayBeganEvent
import com.lorreno.opensdk.base.event.PlayFinishedEvent
import com.lorreno.opensdk.base.event.PlayerResultEvent
import com.lorreno.opensdk.base.event.PlayerTimeEvent
import com.lorreno.opensdk.base.event.ProgressStatusEvent
import com.lorreno.opensdk.base.event.ReceiveDataEvent
import com.lorreno.opensdk.base.event.RecordStopEvent
import com.lorreno.opensdk.base.event.ResolutionChangedEvent
import com.lorreno.opensdk.base.event.StreamCallbackEvent
import com.lorreno.opensdk.base.event.StreamLogInfoEvent
import com.lorreno.opensdk.data.Call
import com.lorreno.opensdk.data.InterfaceStatisticsData
import com.lorreno.opensdk.media.RunnableRest
import com.lorreno.opensdk.media.local.listener.LCOpenSDK_PlayLocalListener

import java.util.Observable
import java.util.Observer

/**
 * The same object serves as the control surface for one window and as an Observer of that window's
 * events; winID is passed back with every listener callback so one listener can tell windows
 * apart.
 */
internal class PlayLocalProxy(playWindow: PlayWindow, winID: Int) : BasePlayProxy<LCOpenSDK_PlayLocalListener>(playWindow, winID), IPlayLocalProxy, Observer {
    override fun setPlayListener(playListener: LCOpenSDK_PlayLocalListener) {
        this.playListener = playListener
    }

    override fun playFile(filePath: String) {
        // If the window reference yields null, nothing happens: no loading callback, no state
        // change and no statistics call.
        val playWindow = weakPlayWindow.get() ?: return
        onPlayLoading()
        // The context is generated before the parameters are built, so the JSON passed to play
        // carries the same value kept in mContext.
        mContext = generateContext()
        playWindow.showPlayRander()
        InterfaceStatisticsData.getInstance().setCalls(Call("playFile"))
        val playerParam = PlayerParam(filePath)
        playerParam.context = mContext
        playWindow.play(playerParam.toJsonString())
    }

    override fun stopFilePlay(async: Boolean) {
        val playWindow = weakPlayWindow.get() ?: return
        playState = "STOPPED"
        // The async branch only calls stopAsyncEx, passing the flag, which is true here, and
        // leaves the renderer shown; only the synchronous branch hides it after stop returns.
        if (async) playWindow.stopAsyncEx(async) else {
            playWindow.stop()
            playWindow.hidePlayRander()
        }
    }

    override fun pause(async: Boolean) {
        val playWindow = weakPlayWindow.get() ?: return
        playState = "PAUSE"
        InterfaceStatisticsData.getInstance().setCalls(Call(if (async) "pauseAsync" else "pause"))
        // pause, resume and seek all use the key handle plus "PlayWindow" and differ only in the
        // numeric argument: 5, 4 and 3.
        RunnableRest.addTask(object : Runnable {
            override fun run() {
                if (async) playWindow.pauseAsync() else playWindow.pause()
            }
        }, "${playWindow.getHandle()}PlayWindow", 5, 0)
    }

    override fun resume(async: Boolean) {
        val playWindow = weakPlayWindow.get() ?: return
        InterfaceStatisticsData.getInstance().setCalls(Call(if (async) "resumeAsync" else "resume"))
        RunnableRest.addTask(object : Runnable {
            override fun run() {
                if (async) playWindow.resumeAsync() else playWindow.resume()
            }
        }, "${playWindow.getHandle()}PlayWindow", 4, 0)
    }

    override fun seek(timeStamp: Long, async: Boolean) {
        val playWindow = weakPlayWindow.get() ?: return
        InterfaceStatisticsData.getInstance().setCalls(Call(if (async) "seekAsync" else "seek"))
        RunnableRest.addTask(object : Runnable {
            override fun run() {
                // timeStamp is captured by the closure, so the value passed to seek is the one
                // used when the queued task runs.
                if (async) playWindow.seekAsync(timeStamp) else playWindow.seek(timeStamp)
            }
        }, "${playWindow.getHandle()}PlayWindow", 3, 0)
    }

    private fun onPlayerResult(context: String, code: String, resultSource: Int) {
        weakPlayWindow.get() ?: return
        // Only a result with source 2 and code "-1" is reported, through onPlayFail with a fixed
        // file-error message; any other combination, for example source 1 with "-1", is dropped.
        if (2 == resultSource && code == "-1") {
            onPlayFail(code, "文件错误", resultSource)
        }
    }

    private fun switchMainThread(arg: Any) {
        // With no listener set, each event is discarded, including PlayBeganEvent, so playState is
        // not set to PLAYING for a start that happens before setPlayListener.
        if (null == playListener) return
        if (arg is PlayerResultEvent) {
            onPlayerResult(arg.context, arg.code, arg.resultSource)
            return
        }
        if (arg is ResolutionChangedEvent) {
            if (null != playListener) playListener!!.onResolutionChanged(winID, arg.width, arg.height)
            return
        }
        if (arg is PlayBeganEvent) {
            // PLAYING is set only here, from the window's begin event, and not when playFile or
            // resume is called.
            playState = "PLAYING"
            if (null != playListener) playListener!!.onPlayBegin(winID, arg.context)
            return
        }
        if (arg is RecordStopEvent) {
            if (null != playListener) playListener!!.onRecordStop(winID, arg.context, arg.error)
            return
        }
        if (arg is ReceiveDataEvent) {
            if (null != playListener) playListener!!.onReceiveData(winID, arg.context, arg.len)
            return
        }
        if (arg is StreamCallbackEvent) {
            if (null != playListener) playListener!!.onStreamCallback(winID, arg.context, arg.data, arg.len)
            return
        }
        if (arg is ProgressStatusEvent) {
            if (null != playListener) playListener!!.onProgressStatus(winID, arg.context, arg.logMessage)
            return
        }
        if (arg is StreamLogInfoEvent) {
            if (null != playListener) playListener!!.onStreamLogInfo(winID, arg.context, arg.logMessage)
            return
        }
        if (arg is PlayFinishedEvent) {
            if (null != playListener) playListener!!.onPlayFinished(winID, arg.context)
            return
        }
        if (arg is ConnectInfoConfigEvent) {
            if (null != playListener) playListener!!.onConnectInfoConfig(winID, arg.context, arg.requestId, arg.ip, arg.localPort, arg.remotePort)
            return
        }
        if (arg is PlayerTimeEvent) {
            if (null != playListener) playListener!!.onPlayTime(winID, arg.context, arg.playTime)
            return
        }
        if (arg is AssistFrameInfoEvent) {
            if (null != playListener) playListener!!.onAssistFrameInfo(winID, arg.assistFrameInfo)
            return
        }
    }

    override fun onPlayLoading() {
        playState = "LOADING"
        // playState is updated at once on the calling thread; only the listener call is moved to
        // the main looper.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            handler.post { if (null != playListener) playListener!!.onPlayLoading(winID) }
            return
        }
        if (null != playListener) playListener!!.onPlayLoading(winID)
    }

    override fun onPlayFail(context: String?, code: String?, resultSource: Int) {
        playState = "STOPPED"
        if (Looper.myLooper() != Looper.getMainLooper()) {
            handler.post { if (null != playListener) playListener!!.onPlayFail(winID, context, code, resultSource) }
            return
        }
        if (null != playListener) playListener!!.onPlayFail(winID, context, code, resultSource)
    }

    override fun update(obs: Observable, arg: Any) {
        // Events may come from any thread; posting them means every listener callback reached
        // through switchMainThread runs on the main thread, in the order the posts were queued.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            handler.post { switchMainThread(arg) }
            return
        }
        switchMainThread(arg)
    }

    companion object {
        private const val TAG = "LCOpenSDK_PlayLocalProxy"
    }
}
