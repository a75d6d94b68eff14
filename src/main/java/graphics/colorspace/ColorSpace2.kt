/*
 * Base class for color spaces identified by an id, a packed model value and a name; subclasses
 * supply component ranges and conversions. The constructor rejects an empty name and any id
 * outside -1..63. Two instances are equal only when they share the runtime class, id and name and
 * ColorSpaceModel.areEqual accepts their models.
 */
package graphics.colorspace

abstract class ColorSpace2(val id: Int, val model: Long, val name: String) {

    init {
        if (name.isEmpty()) {
            throw IllegalArgumentException("The name of a color space cannot be null and must contain at least 1 character")
        }
        if (id < -1 || id > 63) {
            throw IllegalArgumentException("The id must be between -1 and 63")
        }
    }

    open val isWideGamut: Boolean
        get() = false

    abstract fun componentMin(component: Int): Float

    abstract fun componentMax(component: Int): Float

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false
        other as ColorSpace2
        if (id != other.id) return false
        if (name != other.name) return false
        if (!ColorSpaceModel.areEqual(model, other.model)) return false
        return true
    }

    override fun hashCode(): Int {
        var result = name.hashCode()
        // The hash mixes name, model and id with the multiplier 31.
        result = 31 * result + model.hashCode()
        result = 31 * result + id
        return result
    }

    /**
     * Marked final, so every subclass prints the same name, id and model format.
     */
    final override fun toString(): String {
        return "$name (id=$id, model=${ColorSpaceModel.describe(model)})"
    }

    abstract fun toPacked(v1: Float, v2: Float, v3: Float): Long
    abstract fun toComponent(v1: Float, v2: Float, v3: Float): Float
    abstract fun transformTo(v1: Float, v2: Float, v3: Float, alpha: Float, destination: ColorSpace2): Long
}
