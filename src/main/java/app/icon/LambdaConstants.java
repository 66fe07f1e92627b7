/*
 * Holds R.a_2 wrappers, each with a fixed integer key and false, around PrimaryLambdaFn.INSTANCE
 * and IconContentLambda.box.
 */
package app.icon;

public abstract class LambdaConstants {
    public static final R.a_2 primaryLambda = new R.a_2(1455674609,
            PrimaryLambdaFn.INSTANCE, false);
    public static final R.a_2 secondaryLambda = new R.a_2(-2135217725,
            IconContentLambda.box, false);
}
