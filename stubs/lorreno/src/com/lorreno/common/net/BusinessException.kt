// Stand-in for the Lorreno SDK's business-call failure (vendor camera SDK).
package com.lorreno.common.net

class BusinessException(message: String) : Exception(message)
