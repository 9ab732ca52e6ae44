/*
 * Wraps coroutine HTTP posts and form submissions for repositories. Each call runs through
 * CoroutineHttp, turns response code 10005 into an OnlineException, and passes other codes to
 * ToastUtils.handleError before returning the parsed response. Any failure is logged, handed to
 * dealException, and reported to the caller as null, while coroutine cancellation still
 * propagates.
 */
package com.galvidor.base.data

import com.galvidor.base.database.DbHelper
import com.galvidor.base.http.CoroutineHttp
import com.galvidor.base.http.HttpRequest
import com.galvidor.base.http.HttpResponse
import com.galvidor.utils.AppTrace
import com.galvidor.utils.LogUtils
import com.galvidor.utils.ToastUtils
import com.galvidor.utils.dbLogout
import app.mqtt.error.OnlineException
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.CancellationException

abstract class BaseRepository(): DataTag {

    suspend inline fun <reified T:HttpResponse> httpPost(withUserInfo:Boolean=false, noinline init: HttpRequest.() -> Unit): T? {
        try {
            val res = coroutineScope {
                CoroutineHttp.instance.post(init, T::class.java,withUserInfo)
            }
            // Code 10005 is thrown rather than returned so the catch below sends it to
            // dealException, which logs the stored user out.
            if (res.code==10005){
                throw OnlineException(errCode = res.code, errMsg = res.msg)
            }
            ToastUtils.handleError(res.code,res.msg,res)
            return res
        }catch (e: Exception){
            // Rethrowing cancellation keeps a cancelled caller from getting null as if the request
            // had merely failed.
            if (e is CancellationException) throw e
            e.message?.let {
                LogUtils.errorAtCaller(it)
            }
            dealException(e)
            return null
        }
    }

    //挂起请求表单提交数据，泛型类一般为HttpResponse的继承体
    suspend inline fun <reified T:HttpResponse> form(withUserInfo:Boolean=false,noinline init: (HttpRequest) -> Unit):T?{
        try {
            val res = coroutineScope {
                CoroutineHttp.instance.form(init,T::class.java,withUserInfo)
            }
            if (res.code==10005){
                throw OnlineException(errCode = res.code, errMsg = res.msg)
            }
            ToastUtils.handleError(res.code,res.msg)
            return res
        }catch (e:Exception){
            if (e is CancellationException) throw e
            e.message?.let {
                LogUtils.errorAtCaller(it)
            }
            dealException(e)
            return null
        }
    }

    /**
     * Acts only on OnlineException: code 10005 logs out the stored user when its userid is
     * non-empty and then flushes AppTrace, while other codes just log errMsg.
     */
    suspend fun dealException(e: Exception){
        if (e !is OnlineException){
            return
        }
        if(e.errCode == 10005){
            val user = DbHelper.getUser()
            if(user.userid.isNotEmpty()){
                // 登出用户
                dbLogout(user)
            }
            AppTrace.instance.flush()
        }else{
            LogUtils.errorAtCaller(e.errMsg)
        }
    }
}
