package app.opencv

import org.opencv.core.Mat

/**
 * 对两个矩阵进行相乘操作
 * @param other 右侧矩阵
 * @return 相乘的结果矩阵
 */
fun Mat.multiply(other: Mat): Mat {
    // Matrix product, not element-wise; this.cols must equal other.rows.
    return this.matMul(other)
}
