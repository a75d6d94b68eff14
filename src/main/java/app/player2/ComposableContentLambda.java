/*
 * Re-runs one of five composables with a captured content lambda, chosen by variant: 0 IconBox, 1
 * ContentBox, 2 centeredColumn, 3 appTheme, and any other value ContentContainer. Each branch
 * passes on the composer from the first argument and flags rebuilt from the captured bits.
 */
package app.player2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.player2.ComponentsKt;
import watch.Containers;
import watch.Screens;

public final class ComposableContentLambda implements Function2 {
    public final int variant;
    public final Function2 content;
    public final int changedBits;

    /**
     * The parameter named function1 is stored as content and cast back to W.a_2 in every branch. i
     * becomes changedBits and i2 the variant.
     */
    public ComposableContentLambda(W.a_2 function1, int i, int i2) {
        this.variant = i2;
        this.content = function1;
        this.changedBits = i;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        int variant = this.variant;
        O.q_2 composer = (O.q_2) obj;
        ((Integer) obj2).getClass();
        switch (variant) {
            case 0: {
                int i = O.d_2.h0(this.changedBits | 0x1);
                Compositions.IconBox((W.a_2) this.content, composer, i);
                return Unit.INSTANCE;
            }
            case 1: {
                int i2 = O.d_2.h0(this.changedBits | 0x1);
                ContentBoxes.ContentBox((W.a_2) this.content, composer, i2);
                return Unit.INSTANCE;
            }
            case 2: {
                int i3 = O.d_2.h0(this.changedBits | 0x1);
                Screens.centeredColumn((W.a_2) this.content, composer, i3);
                return Unit.INSTANCE;
            }
            case 3: {
                int i4 = O.d_2.h0(this.changedBits | 0x1);
                ComponentsKt.appTheme((W.a_2) this.content, composer, i4);
                return Unit.INSTANCE;
            }
            default: {
                int i5 = O.d_2.h0(this.changedBits | 0x1);
                Containers.ContentContainer((W.a_2) this.content, composer, i5);
                return Unit.INSTANCE;
            }
        }
    }
}
