/*
 * Converts colors between two RGB spaces in three steps: linearize with the source curve, apply
 * one 3x3 matrix built once in init, then re-encode with the destination curve. When the white
 * points differ, each space's XYZ matrix is first adapted to D50 with the Bradford matrix. With
 * adaptation 3, the source side is also scaled by the per-axis ratio of the two white points.
 */
package graphics.colorspace

import graphics.ColorComponents
import graphics.ColorPacking

class ChromaticAdaptationTransform(
    val source: RgbColorSpace,
    val destination: RgbColorSpace,
    adaptation: Int
) : ColorTransform(destination, source, destination, null) {
    /**
     * Column-major 3x3: transformColor uses matrix[0], [3] and [6] as the red, green and blue
     * weights of the output red.
     */
    val matrix: FloatArray

    init {
        val srcWhitePoint = source.whitePoint
        val dstWhitePoint = destination.whitePoint
        var srcTo = source.toXyzMatrix
        var dstFrom = destination.fromXyzMatrix

        if (ColorMath.isSameWhitePoint(srcWhitePoint, dstWhitePoint)) {
            // When the white points match, no adaptation is needed, so the matrix is source-to-XYZ
            // followed by XYZ-to-destination.
            matrix = ColorMath.multiply(dstFrom, srcTo)
        } else {
            val srcWhitePoint31 = srcWhitePoint.toXyz()
            val dstWhitePoint31 = dstWhitePoint.toXyz()
            val vonKries = Adaptations.Bradford.matrix

            // To
            if (!ColorMath.isSameWhitePoint(srcWhitePoint, ColorMath.D50)) {
                val d50 = ColorMath.D50_XYZ.copyOf(3)
                srcTo = ColorMath.multiply(ColorMath.adaptationMatrix(vonKries, srcWhitePoint31, d50), srcTo)
            }

            // From
            if (!ColorMath.isSameWhitePoint(dstWhitePoint, ColorMath.D50)) {
                val d50 = ColorMath.D50_XYZ.copyOf(3)
                // The destination's toXyzMatrix is adapted to D50 and then inverted, replacing the
                // unadapted fromXyzMatrix.
                dstFrom = ColorMath.invert(ColorMath.multiply(ColorMath.adaptationMatrix(vonKries, dstWhitePoint31, d50), destination.toXyzMatrix))
            }

            // Intent 3 scales by the ratio of the source and destination white points
            if (adaptation == 3) {
                val vector = floatArrayOf(
                    srcWhitePoint31[0] / dstWhitePoint31[0],
                    srcWhitePoint31[1] / dstWhitePoint31[1],
                    srcWhitePoint31[2] / dstWhitePoint31[2]
                )
                matrix = ColorMath.multiply(dstFrom, ColorMath.scale(vector, srcTo))
            } else {
                matrix = ColorMath.multiply(dstFrom, srcTo)
            }
        }
    }

    override fun transformColor(color: Long): Long {
        var red = ColorComponents.red(color)
        var green = ColorComponents.green(color)
        var blue = ColorComponents.blue(color)
        val alpha = ColorComponents.alpha(color)

        red = source.linearize.evaluate(red.toDouble()).toFloat()
        green = source.linearize.evaluate(green.toDouble()).toFloat()
        blue = source.linearize.evaluate(blue.toDouble()).toFloat()

        // The matrix acts on linear values only; alpha skips it and goes straight to pack.
        val tr = red * matrix[0] + green * matrix[3] + blue * matrix[6]
        val tg = red * matrix[1] + green * matrix[4] + blue * matrix[7]
        val tb = red * matrix[2] + green * matrix[5] + blue * matrix[8]

        return ColorPacking.pack(destination.delinearize.evaluate(tr.toDouble()).toFloat(), destination.delinearize.evaluate(tg.toDouble()).toFloat(), destination.delinearize.evaluate(tb.toDouble()).toFloat(), alpha, destination)
    }
}
