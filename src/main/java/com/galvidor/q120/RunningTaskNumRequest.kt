/*
 * Requests the running task page through postPaging, using a PagingRequestBuilder for the
 * parameters and always passing true for the user info flag.
 */
package com.galvidor.q120

import com.galvidor.base.http.CoroutineHttp
import com.galvidor.bean.TaskListResponse

/**
 * job   : 获取在跑任务的数量
 */
suspend fun requestRunningTaskNum(serial: String, equipmentId: Int): TaskListResponse{
  return CoroutineHttp.getInstance().postPaging(PagingRequestBuilder(serial, equipmentId), TaskListResponse::class.java, true)
}
