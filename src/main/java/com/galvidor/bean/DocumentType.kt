package com.galvidor.bean

import com.galvidor.base.R
import screen.AppContext

/**
 * 帮助中心文档类型
 *
 * type is the code sent as "type" to the document list; Search is the keyword search, which
 * queries by title instead.
 */
enum class DocumentType(val type: Int, private val desRes: Int) {
    Search(0, R.string.search),//搜索
    ProductIntroduction(1, R.string.product_introduction),//产品介绍
    OperationUsage(2, R.string.operation_usage),//操作使用
    DailyCare(3, R.string.daily_maintenance),//日常维护
    Troubleshooting(4, R.string.troubleshooting);//故障排除

    val desContent: String
        get() = AppContext.getContext().getString(desRes)
}
