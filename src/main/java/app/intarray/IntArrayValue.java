/*
 * Wraps an int array as a value with element-by-element equality, a list-style hash and bracketed
 * text. The array is kept by reference, not copied, and its length is cached at construction.
 * Later writes to the array therefore change equals, hashCode and toString.
 */
package app.intarray;

import com.google.common.base.Preconditions;

import java.io.Serializable;

public final class IntArrayValue implements Serializable {
    public final int[] values;
    public final int length;
    public static final int ZERO;

    public IntArrayValue(int[] values) {
        int length = values.length;
        this.values = values;
        this.length = length;
    }

    @Override
    public final boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        if (!(object instanceof IntArrayValue)) {
            return false;
        }
        IntArrayValue other = (IntArrayValue) object;
        int length = this.length;
        // A difference in length settles inequality before any element is read.
        if (length != other.length) {
            return false;
        }
        for (int i = 0; i < length; i++) {
            Preconditions.checkElementIndex(i, length);
            int value = this.values[i];
            Preconditions.checkElementIndex(i, other.length);
            if (value != other.values[i]) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int result = 1;
        for (int i = 0; i < this.length; i++) {
            // This is the same formula as Arrays.hashCode. For [1, 2] it gives (31 + 1) * 31 + 2 =
            // 994, and an empty array gives 1.
            result = (result * 31) + this.values[i];
        }
        return result;
    }

    @Override
    public final String toString() {
        if (this.length == 0) {
            return "[]";
        }
        // Reserves about five characters per element, and the builder grows if the values print
        // longer.
        StringBuilder str = new StringBuilder(this.length * 5);
        str.append('[');
        str.append(this.values[0]);
        int i;
        i = 1;
        while (i < this.length) {
            str.append(", ");
            str.append(this.values[i]);
            i++;
        }
        return str.append(']').toString();
    }

    static {
        ZERO = 0;
        new IntArrayValue(new int[0]);
    }
}
