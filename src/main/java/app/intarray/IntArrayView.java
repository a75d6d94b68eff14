/*
 * Exposes the slice of an int array from start inclusive to end exclusive as a fixed-size,
 * random-access list of Integers. Reads and set go straight to the shared array, so changes show
 * through every view and through the array itself. Add and remove are left to AbstractList, which
 * rejects them. Searches turn absolute array positions back into view indexes.
 */
package app.intarray;

import c.v_2;
import r0.c_2;

import java.io.Serializable;
import java.util.AbstractList;
import java.util.Collections;
import java.util.List;
import java.util.RandomAccess;

public final class IntArrayView extends AbstractList implements RandomAccess, Serializable {
    public final int start;
    public final int end;
    public final int[] array;

    public IntArrayView(int start, int end, int[] array) {
        this.array = array;
        this.start = start;
        this.end = end;
    }

    @Override
    public final boolean contains(Object obj) {
        // A non-Integer argument is never contained, and v_2.x is given only the slice bounds.
        return (obj instanceof Integer) && v_2.x(this.array, ((Number) obj).intValue(), this.start, this.end) != -1;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof IntArrayView) {
            IntArrayView intArrayView = (IntArrayView) obj;
            int size = size();
            if (intArrayView.size() != size) {
                return false;
            }
            // Compares by offset into each view's own array, so views of different arrays or
            // positions are equal when their contents match.
            for (int i = 0; i < size; i++) {
                if (this.array[this.start + i] != intArrayView.array[intArrayView.start + i]) {
                    return false;
                }
            }
            return true;
        }
        // Any other object falls back to AbstractList equality, which accepts any List holding
        // equal elements in the same order.
        return super.equals(obj);
    }

    @Override
    public final Object get(int i) {
        c_2.m(i, size());
        return Integer.valueOf(this.array[this.start + i]);
    }

    @Override
    public final int hashCode() {
        int i = 1;
        // Uses the List hash formula, which matches what AbstractList gives for the same Integers,
        // so equal lists hash alike.
        for (int i2 = this.start; i2 < this.end; i2++) {
            i = (i * 31) + this.array[i2];
        }
        return i;
    }

    @Override
    public final int indexOf(Object obj) {
        int x;
        // The match is treated as an absolute array index, with -1 meaning absent. With start 2, a
        // match at index 5 returns 3.
        return ((obj instanceof Integer) && (x = v_2.x(this.array, ((Number) obj).intValue(), this.start, this.end)) >= 0) ? x - this.start : -1;
    }

    @Override
    public final boolean isEmpty() {
        return false;
    }

    @Override
    public final int lastIndexOf(Object obj) {
        int i = -1;
        if (!(obj instanceof Integer)) {
            return -1;
        }
        int intValue = ((Number) obj).intValue();
        int i2 = this.end - 1;
        while (true) {
            if (i2 < this.start) {
                i2 = -1;
                break;
            }
            if (this.array[i2] == intValue) {
                break;
            }
            i2--;
        }
        if (i2 >= 0) {
            i = i2 - this.start;
        }
        return i;
    }

    @Override
    public final Object set(int i, Object obj) {
        int intValue = ((Number) obj).intValue();
        c_2.m(i, size());
        int i2 = this.start + i;
        int[] iArr = this.array;
        int i3 = iArr[i2];
        // Writes into the shared array and returns the value it replaced.
        iArr[i2] = intValue;
        return Integer.valueOf(i3);
    }

    @Override
    public final int size() {
        return this.end - this.start;
    }

    @Override
    public final List subList(int i, int i2) {
        c_2.p(i, i2, size());
        // Equal bounds give an immutable empty list. Otherwise the bounds are shifted by this
        // view's start, so subList(1, 3) of a view starting at 2 covers array indexes 3 and 4.
        return i == i2 ? Collections.emptyList() : new IntArrayView(this.start + i, this.start + i2, this.array);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder(size() * 5);
        sb.append('[');
        int i = this.start;
        sb.append(this.array[i]);
        while (true) {
            i++;
            if (i >= this.end) {
                break;
            }
            sb.append(", ");
            sb.append(this.array[i]);
        }
        sb.append(']');
        return sb.toString();
    }
}
