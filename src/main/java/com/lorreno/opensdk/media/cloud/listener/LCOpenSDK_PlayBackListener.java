/*
 * Gives a playback callback in which every method is empty, so a caller overrides only the events
 * it wants. The class is abstract but has no abstract methods, so it can be created only through a
 * subclass, often an anonymous one.
 */
package com.lorreno.opensdk.media.cloud.listener;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorreno.opensdk.base.BasePlayCallback;

public abstract class LCOpenSDK_PlayBackListener implements BasePlayCallback {

    /**
     * Receives the window index and device id, and does nothing unless a subclass overrides it.
     */
    public void onPlayFinished(int windowIndex,String deviceId) {

    }

    /**
     * The base version ignores the time it is given.
     */
    public void onPlayTime(int windowIndex,String deviceId,long time) {

    }

    @Override
    public void onPlayLoading(int windowIndex){

    }

    @Override
    public void onPlayBegin(int windowIndex,String deviceId){
        
    }

    @Override
    public void onRecordStop(int i, @Nullable String s, int i1) {

    }

    @Override
    public void onReceiveData(int i, @Nullable String s, int i1) {

    }


    @Override
    public void onStreamLogInfo(int i, @Nullable String type, @Nullable String detail){

    }

    @Override
    public void onStreamCallback(int windowIndex,String deviceId, byte[] data, int len){

    }

    @Override
    public void onConnectInfoConfig(int windowIndex,String deviceId, String pwd, String userName, int proxyport, int channel) {

    }

    @Override
    public void onResolutionChanged(int windowIndex,int width, int height) {

    }

    @Override
    public void onPlayFail(int windowIndex,String type, String phase, int errorCode) {

    }

    @Override
    public void onProgressStatus(int windowIndex,@Nullable String id,@Nullable String status){

    }

    @Override
    public void onAssistFrameInfo(int windowIndex, @NonNull  String frameInfo){

    }
}
