/*
 * Creates three W.a_2 holders once at class load. Each wraps one of SingletonLambdas.lambda1 to
 * lambda3 with its own fixed integer key and false.
 */
package app.player3;

public abstract class ComposableCache {

    public static final W.a_2 lambda1;

    public static final W.a_2 lambda2;

    public static final W.a_2 lambda3;

    static {
        SingletonLambdas first = SingletonLambdas.lambda1;
        lambda1 = new W.a_2(-853000970, first, false);
        SingletonLambdas second = SingletonLambdas.lambda2;
        lambda2 = new W.a_2(-1889464271, second, false);
        SingletonLambdas third = SingletonLambdas.lambda3;
        lambda3 = new W.a_2(-1192793825, third, false);
    }
}
