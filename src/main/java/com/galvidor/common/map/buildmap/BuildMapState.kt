package com.galvidor.common.map.buildmap

/**
 * 建图的阶段：Init 未开始，Loading 已发出开始、等待首张地图，Building 建图中，UploadingMap 结束后上传中，
 * UploadSuccess / UploadFail 上传结果，Finish 上传失败后停留在结束状态
 */
enum class BuildMapState {
    Init,
    Loading,
    Building,
    UploadingMap,
    UploadSuccess,
    UploadFail,
    Finish,
}
