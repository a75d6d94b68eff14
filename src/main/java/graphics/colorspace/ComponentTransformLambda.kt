/*
 * Applies a color space's transfer curve as a Number function. Kind 0 clamps the input to the
 * space's min..max and then encodes it. Any other kind decodes first and then clamps the result.
 */
package graphics.colorspace

import numeric.Dimens

class ComponentTransformLambda(val transform: RgbColorSpace, val kind: Int) : Function1<Number, Number> {
    override fun invoke(value: Number): Number {
        return when (kind) {
            0 -> {
                transform.encode.evaluate(Dimens.clamp(value.toDouble(), transform.min, transform.max))
            }
            else -> {
                val decoded = transform.decode.evaluate(value.toDouble())
                Dimens.clamp(decoded, transform.min, transform.max)
            }
        }
    }
}
