/*
 * Reads the typed text and, on Done, renders it once into a transparent bitmap kept in a static
 * field. Empty input shows a toast and leaves the screen open.
 */
package welvevex.familyphotoframe.Text;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import welvevex.familyphotoframe.R;

/** Asks for a text; Done draws it into textBitmap and returns RESULT_OK, back cancels. */
public class TextActivity extends AppCompatActivity {

    /** The text drawn by the last Done, on a transparent ground; EditActivity makes it a sticker. */
    public static Bitmap textBitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text);
        final EditText textInput = (EditText) findViewById(R.id.text_input);
        findViewById(R.id.btn_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = textInput.getText().toString();
                // Only a zero-length string is refused; spaces alone still pass, and on refusal
                // textBitmap keeps its last value.
                if (text.isEmpty()) {
                    Toast.makeText(getApplicationContext(), "Please type a text first..", Toast.LENGTH_SHORT).show();
                    return;
                }
                textBitmap = drawText(text);
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    private Bitmap drawText(String text) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.rgb(233, 30, 99));
        // The text size is 40 dp in pixels, so a density of 2 gives 80 px text.
        paint.setTextSize(40 * getResources().getDisplayMetrics().density);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // The width is the measured text width rounded up; the height spans ascent to descent,
        // where ascent is negative.
        Bitmap bitmap = Bitmap.createBitmap((int) Math.ceil(paint.measureText(text)),
                (int) Math.ceil(metrics.descent - metrics.ascent), Bitmap.Config.ARGB_8888);
        // A baseline at -ascent puts the top of the ascent at y 0; with ascent -30 and descent 8
        // the bitmap is 38 px tall and the baseline sits at 30.
        new Canvas(bitmap).drawText(text, 0, -metrics.ascent, paint);
        return bitmap;
    }
}
