/*
 * Holds static effects for photo ImageViews, each built as a 4x5 colour matrix wrapped in a
 * ColorMatrixColorFilter. Most are a per-channel scale and offset made through channels; the
 * others use a saturation matrix or a full written-out matrix.
 */
package welvevex.familyphotoframe.effect;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.widget.ImageView;

/** The photo effects: each sets a colour filter on the ImageView, and applyOriginal removes it. */
public class EffectFilters {

    public static void applyOriginal(ImageView view) {
        view.clearColorFilter();
    }

    /** Grey. */
    public static void applyEffect1(ImageView view) {
        apply(view, saturation(0f));
    }

    /** Sepia. */
    public static void applyEffect2(ImageView view) {
        // Each output channel is a weighted sum of red, green and blue; white becomes 1.351, 1.203
        // and 0.937 of 255, so it clamps to 255, 255, 239.
        apply(view, new ColorMatrix(new float[]{
                0.393f, 0.769f, 0.189f, 0, 0,
                0.349f, 0.686f, 0.168f, 0, 0,
                0.272f, 0.534f, 0.131f, 0, 0,
                0, 0, 0, 1, 0}));
    }

    /** Inverted. */
    public static void applyEffect4(ImageView view) {
        // A scale of -1 plus 255 maps each value v to 255 - v, so 200 becomes 55.
        channels(view, -1f, -1f, -1f, 255, 255, 255);
    }

    /** Brighter. */
    public static void applyEffect5(ImageView view) {
        // Adds 50 to each channel, so any value above 205 clamps to 255.
        channels(view, 1f, 1f, 1f, 50, 50, 50);
    }

    /** Darker. */
    public static void applyEffect6(ImageView view) {
        channels(view, 0.6f, 0.6f, 0.6f, 0, 0, 0);
    }

    /** Warmer. */
    public static void applyEffect7(ImageView view) {
        channels(view, 1.2f, 1.05f, 0.8f, 0, 0, 0);
    }

    /** Cooler. */
    public static void applyEffect9(ImageView view) {
        channels(view, 0.8f, 1f, 1.25f, 0, 0, 0);
    }

    /** More saturated. */
    public static void applyEffect10(ImageView view) {
        apply(view, saturation(2f));
    }

    /** Less saturated. */
    public static void applyEffect11(ImageView view) {
        apply(view, saturation(0.4f));
    }

    /** More contrast. */
    public static void applyEffect12(ImageView view) {
        // Scale 1.6 with offset -77 leaves mid grey 128 near 128, while 200 rises to 243 and 50
        // falls to 3.
        channels(view, 1.6f, 1.6f, 1.6f, -77, -77, -77);
    }

    /** Less contrast. */
    public static void applyEffect14(ImageView view) {
        // Scale 0.6 with offset 51 also keeps 128 near 128, squeezing 0 up to 51 and 255 down to
        // 204.
        channels(view, 0.6f, 0.6f, 0.6f, 51, 51, 51);
    }

    /** Red tint. */
    public static void applyEffect15(ImageView view) {
        channels(view, 1f, 0.8f, 0.8f, 60, 0, 0);
    }

    /** Green tint. */
    public static void applyEffect16(ImageView view) {
        channels(view, 0.8f, 1f, 0.8f, 0, 60, 0);
    }

    /** Blue tint. */
    public static void applyEffect17(ImageView view) {
        channels(view, 0.8f, 0.8f, 1f, 0, 0, 60);
    }

    /** Purple tint. */
    public static void applyEffect18(ImageView view) {
        channels(view, 1f, 0.7f, 1f, 40, 0, 40);
    }

    /** Red and blue swapped. */
    public static void applyEffect19(ImageView view) {
        apply(view, new ColorMatrix(new float[]{
                0, 0, 1, 0, 0,
                0, 1, 0, 0, 0,
                1, 0, 0, 0, 0,
                0, 0, 0, 1, 0}));
    }

    /** Black and white with hard contrast. */
    public static void applyEffect20(ImageView view) {
        ColorMatrix matrix = saturation(0f);
        // postConcat runs this step after the grey step and doubles the distance from 128: grey 64
        // goes to 0, and 192 goes to 256, which clamps to 255.
        matrix.postConcat(new ColorMatrix(new float[]{
                2f, 0, 0, 0, -128,
                0, 2f, 0, 0, -128,
                0, 0, 2f, 0, -128,
                0, 0, 0, 1, 0}));
        apply(view, matrix);
    }

    /** Green night vision. */
    public static void applyEffect21(ImageView view) {
        // Only green carries output: a luminance-weighted sum plus 20. Red and blue are set to
        // zero.
        apply(view, new ColorMatrix(new float[]{
                0, 0, 0, 0, 0,
                0.3f, 0.59f, 0.11f, 0, 20,
                0, 0, 0, 0, 0,
                0, 0, 0, 1, 0}));
    }

    /** Golden. */
    public static void applyEffect22(ImageView view) {
        channels(view, 1.1f, 1f, 0.6f, 30, 20, 0);
    }

    private static ColorMatrix saturation(float saturation) {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(saturation);
        return matrix;
    }

    /** Scales each colour channel and adds an offset to it. */
    private static void channels(ImageView view, float red, float green, float blue,
                                 float redOffset, float greenOffset, float blueOffset) {
        // Rows give red, green, blue and alpha out. Columns weigh red, green, blue and alpha in,
        // then add an offset on the 0-255 scale.
        apply(view, new ColorMatrix(new float[]{
                red, 0, 0, 0, redOffset,
                0, green, 0, 0, greenOffset,
                0, 0, blue, 0, blueOffset,
                0, 0, 0, 1, 0}));
    }

    private static void apply(ImageView view, ColorMatrix matrix) {
        // Each call sets a new filter that replaces the previous one, so effects never stack.
        view.setColorFilter(new ColorMatrixColorFilter(matrix));
    }
}
