/*
 * Robolectric tests that drive a fresh editor through its buttons, touch events and activity
 * results. They check views, bitmaps, toasts, saved files and the intents the editor sends.
 * Gallery picks are answered with small solid-colour JPEGs written to a temporary folder. The text
 * and share screens are built by hand from the intents the editor starts. Helpers at the end fake
 * picks, taps, drags and multi-pointer touches, and read bitmaps and matrices back from views.
 */
package welvevex.familyphotoframe;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import welvevex.familyphotoframe.Activity.EditActivity;
import welvevex.familyphotoframe.Activity.ShareActivity;
import welvevex.familyphotoframe.SplashExit.config.StorageConfig;
import welvevex.familyphotoframe.Text.TextActivity;
import welvevex.familyphotoframe.sticker.StickerView;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** What the editing screen does, each case started from the launcher. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMediaStoreImages.class)
public class EditActivityTest {

    /**
     * Holds the JPEGs handed to gallery picks and is emptied after each test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private EditActivity activity;
    private ImageView first, second;
    private FrameLayout stickers;

    @Before
    public void launch() throws Exception {
        // A fresh editor for each test; the two photo views and the sticker layer are looked up
        // from it.
        activity = (EditActivity) StartApp.launch();
        first = activity.findViewById(R.id.img_display);
        second = activity.findViewById(R.id.img_display1);
        stickers = activity.findViewById(R.id.framelayout);
    }

    @Test
    public void launcherShowsEditorWithListsFromAssets() throws Exception {
        assertEquals(View.VISIBLE, activity.findViewById(R.id.sbOpacity2).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.linearlayout).getVisibility());
        // Two frame assets must give two frame items, and the sticker list must match the size of
        // its asset folder.
        assertEquals(2, activity.getAssets().list("frames").length);
        assertEquals(2, list(R.id.framelistview).getAdapter().getItemCount());
        assertEquals(activity.getAssets().list("stickers").length, list(R.id.stickerlistview).getAdapter().getItemCount());
    }

    @Test
    public void pickShowsEachPhotoInItsSlotAndCancelKeepsIt() throws Exception {
        // The gallery button reveals both slot pickers, and each pick is answered through the
        // result path.
        click(R.id.gallery);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.gallery1).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.gallery2).getVisibility());
        pickBoth();
        assertColor(Color.RED, bitmap(first).getPixel(50, 50));
        assertColor(Color.BLUE, bitmap(second).getPixel(50, 50));

        // A cancelled pick must leave the very same bitmap object in the first slot.
        Bitmap picked = bitmap(first);
        click(R.id.gallery1);
        IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
        assertSame(picked, bitmap(first));
    }

    @Test
    public void unreadablePickToastsFailed() {
        // A file Uri pointing at a file that was never written makes the decode fail.
        pick(R.id.gallery2, 2, Uri.fromFile(new File(folder.getRoot(), "missing.jpg")));
        assertEquals("Failed!", ShadowToast.getTextOfLatestToast());
        assertNull(bitmap(second));
    }

    @Test
    public void dragAndPinchMoveOnlyTheirOwnPhoto() throws Exception {
        pickBoth();
        // The matrix starts with no translation, so a drag of 30, 20 leaves a translation of
        // exactly 30, 20.
        drag(first, 10, 10, 30, 20);
        float[] moved = values(first);
        assertEquals(30f, moved[Matrix.MTRANS_X], 0.01f);
        assertEquals(20f, moved[Matrix.MTRANS_Y], 0.01f);

        touch(second, MotionEvent.ACTION_DOWN, 50, 50);
        // Pointer index 1 is shifted into the action, so the second finger, at 70, 50, is the one
        // going down.
        touch(second, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 50, 50, 70, 50);
        // The fingers move from 20 px apart to 60 px apart, so the scale is 3, and the first
        // photo's matrix must not change.
        touch(second, MotionEvent.ACTION_MOVE, 30, 50, 90, 50);
        assertEquals(3f, values(second)[Matrix.MSCALE_X], 0.01f);
        assertArrayEquals(moved, values(first), 0f);
    }

    @Test
    public void opacityBarSetsFirstPhotoAlpha() {
        ((SeekBar) activity.findViewById(R.id.sbOpacity2)).setProgress(128);
        // Progress 128 gives alpha 128 / 255, about 0.502, on the first photo only.
        assertEquals(128 / 255f, first.getAlpha(), 0.001f);
        assertEquals(1f, second.getAlpha(), 0f);
    }

    @Test
    public void frameListDrawsTheTappedFrameOverThePhotos() throws Exception {
        click(R.id.frame);
        RecyclerView frames = list(R.id.framelistview);
        // The frame button hides the opacity bar while the frame list shows.
        assertEquals(View.GONE, activity.findViewById(R.id.sbOpacity2).getVisibility());
        assertEquals(2, frames.getChildCount());
        // The second list item must show the second frame asset.
        assertTrue(bitmap((ImageView) frames.getChildAt(1)).sameAs(asset("frames", 1)));

        frames.getChildAt(1).performClick();
        assertTrue(bitmap(activity.findViewById(R.id.img_frame)).sameAs(asset("frames", 1)));
        frames.getChildAt(0).performClick();
        assertTrue(bitmap(activity.findViewById(R.id.img_frame)).sameAs(asset("frames", 0)));
    }

    @Test
    public void effectAppliesToBothPhotosAndOriginalClearsIt() throws Exception {
        pickBoth();
        click(R.id.effect);
        View area = activity.findViewById(R.id.mainframlayout);
        Bitmap before = capture(area);
        click(R.id.ef1);
        assertNotNull(second.getColorFilter());
        // Captures of the whole area show that the effect changes the rendering and that the
        // original button restores it exactly.
        assertFalse(before.sameAs(capture(area)));
        click(R.id.ef_original);
        assertNull(second.getColorFilter());
        assertTrue(before.sameAs(capture(area)));

        // The effect strip is the first child of the effect container.
        ViewGroup strip = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.HL_Effact)).getChildAt(0);
        assertEquals(20, strip.getChildCount());
        Bitmap[] previews = new Bitmap[strip.getChildCount()];
        for (int i = 0; i < previews.length; i++) {
            previews[i] = capture(strip.getChildAt(i));
            for (int j = 0; j < i; j++) {
                // No two of the 20 previews may render the same.
                assertFalse(i + " = " + j, previews[i].sameAs(previews[j]));
            }
        }
    }

    @Test
    public void stickerFromListCanBeMovedResizedAndDeleted() throws Exception {
        click(R.id.sticker);
        RecyclerView list = list(R.id.stickerlistview);
        assertEquals(2, list.getChildCount());
        list.getChildAt(1).performClick();
        // Idles the main looper so that work posted by the tap runs before the checks.
        idle();
        // Adding a sticker from the list hides the list and puts one sticker in the layer.
        assertEquals(View.GONE, list.getVisibility());
        StickerView sticker = (StickerView) stickers.getChildAt(0);
        assertEquals(1, stickers.getChildCount());
        // Child 0 of a sticker is its image and child 1 is its delete control.
        assertTrue(bitmap((ImageView) sticker.getChildAt(0)).sameAs(asset("stickers", 1)));

        drag(sticker, 60, 60, 40, 30);
        assertEquals(40f, sticker.getTranslationX(), 0.01f);
        assertEquals(30f, sticker.getTranslationY(), 0.01f);

        int width = sticker.getWidth();
        // The corner touch below needs the resize control to be shown.
        sticker.setControlItemsHidden(false);
        // A press 5 px inside the bottom-right corner lands on the resize control, so a 50 px move
        // widens the sticker by 50.
        drag(sticker, width - 5, sticker.getHeight() - 5, 50, 0);
        assertEquals(width + 50, sticker.getWidth());

        sticker.getChildAt(1).performClick();
        assertEquals(0, stickers.getChildCount());
    }

    @Test
    public void tappingAStickerShowsOnlyItsOwnControls() {
        activity.onStickerSelected(0);
        activity.onStickerSelected(1);
        idle();
        StickerView older = (StickerView) stickers.getChildAt(0), newer = (StickerView) stickers.getChildAt(1);
        // A drag of 0, 0 is a tap, so it ends in performClick on the older sticker.
        drag(older, 50, 50, 0, 0);
        assertEquals(View.VISIBLE, older.getChildAt(1).getVisibility());
        assertEquals(View.GONE, newer.getChildAt(1).getVisibility());
    }

    @Test
    public void typedTextBecomesStickerAndBackAddsNone() {
        click(R.id.textbtn);
        IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(5, started.requestCode);
        // Robolectric does not run started activities, so the text screen is built from the
        // captured intent and its result code is passed back by hand.
        TextActivity text = Robolectric.buildActivity(TextActivity.class, started.intent).setup().get();
        // Back finishes with the default cancelled result, so no sticker may appear.
        text.onBackPressed();
        shadowOf(activity).receiveResult(started.intent, shadowOf(text).getResultCode(), null);
        assertEquals(0, stickers.getChildCount());

        text = Robolectric.buildActivity(TextActivity.class, started.intent).setup().get();
        ((EditText) text.findViewById(R.id.text_input)).setText("Happy Birthday");
        text.findViewById(R.id.btn_done).performClick();
        assertTrue(text.isFinishing());
        shadowOf(activity).receiveResult(started.intent, shadowOf(text).getResultCode(), null);
        Bitmap picture = bitmap((ImageView) ((StickerView) stickers.getChildAt(0)).getChildAt(0));
        // The sticker must show the very bitmap the text screen drew, and the rendered text is
        // wider than it is tall.
        assertSame(TextActivity.textBitmap, picture);
        assertTrue(picture.getWidth() > picture.getHeight());

        activity.onStickerSelected(0);
        idle();
        // With a list sticker added on top, tapping the text sticker must show only its own
        // controls.
        drag(stickers.getChildAt(0), 50, 50, 0, 0);
        assertEquals(View.VISIBLE, ((StickerView) stickers.getChildAt(0)).getChildAt(1).getVisibility());
        assertEquals(View.GONE, ((StickerView) stickers.getChildAt(1)).getChildAt(1).getVisibility());
    }

    @Test
    public void doneOnEmptyTextStaysWithAMessage() {
        TextActivity text = Robolectric.setupActivity(TextActivity.class);
        text.findViewById(R.id.btn_done).performClick();
        assertEquals("Please type a text first..", ShadowToast.getTextOfLatestToast());
        // Empty text shows a toast and leaves the screen running.
        assertFalse(text.isFinishing());
    }

    @Test
    public void saveWritesCaptureWithoutControlsAndSharesIt() throws Exception {
        pickBoth();
        activity.onFrameSelected(0);
        activity.onStickerSelected(0);
        idle();
        click(R.id.btn_save);

        File[] saved = new File(Environment.getExternalStorageDirectory(), StorageConfig.folderName).listFiles();
        assertEquals(1, saved.length);
        // Saved names are eight digits, an underscore, six digits and .jpeg.
        assertTrue(saved[0].getName().matches("\\d{8}_\\d{6}\\.jpeg"));
        View area = activity.findViewById(R.id.mainframlayout);
        Bitmap jpeg = BitmapFactory.decodeFile(saved[0].getPath());
        // The JPEG has the size of the main frame layout.
        assertEquals(area.getWidth(), jpeg.getWidth());
        assertEquals(area.getHeight(), jpeg.getHeight());
        Bitmap capture = EditActivity.finalBitmap;
        // An exact match with frame 0 at 4, 12 shows that the delete control was not drawn into
        // the capture.
        assertEquals("no delete control", asset("frames", 0).getPixel(4, 12), capture.getPixel(4, 12));
        // The sticker image sits 12 px in, which is half a 24 dp control at density 1, so its
        // pixel at 60, 60 lands at 72, 72.
        assertColor(asset("stickers", 0).getPixel(60, 60), capture.getPixel(72, 72));
        assertColor(Color.RED, capture.getPixel(140, 60));
        assertColor(Color.BLUE, capture.getPixel(200, 60));
        // The save must also broadcast a media scan for the new file.
        Intent scan = shadowOf(activity.getApplication()).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(Uri.fromFile(saved[0]), scan.getData());

        ShareActivity share = Robolectric.buildActivity(ShareActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        assertSame(capture, bitmap(share.findViewById(R.id.share_image)));
        share.findViewById(R.id.btn_share).performClick();
        // The chooser intent carries the send intent in EXTRA_INTENT.
        Intent send = shadowOf(share).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        assertEquals(Uri.fromFile(saved[0]), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void saveWithAPhotoMissingAsksForItAndWritesNothing() throws Exception {
        // Only the first slot is filled before the save.
        pick(R.id.gallery1, 1, Uri.fromFile(jpeg(Color.RED)));
        click(R.id.btn_save);
        assertEquals("Please Select Image first..", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.gallery2).getVisibility());
        // No folder may be created when a photo is missing.
        assertFalse(new File(Environment.getExternalStorageDirectory(), StorageConfig.folderName).exists());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void saveThatCannotWriteStaysOnTheEditor() throws Exception {
        pickBoth();
        // A plain file in the place where the folder belongs makes the save fail.
        assertTrue(new File(Environment.getExternalStorageDirectory(), StorageConfig.folderName).createNewFile());
        // Cleared first, so the check below proves that the failed save set no path.
        StorageConfig.savedPath = null;
        click(R.id.btn_save);
        assertEquals("Could not save the image..", ShadowToast.getTextOfLatestToast());
        assertNull(StorageConfig.savedPath);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /**
     * Red goes to slot 1 with request 1, and blue goes to slot 2 with request 2.
     */
    private void pickBoth() throws Exception {
        pick(R.id.gallery1, 1, Uri.fromFile(jpeg(Color.RED)));
        pick(R.id.gallery2, 2, Uri.fromFile(jpeg(Color.BLUE)));
    }

    /** Taps a slot picker and answers its gallery request with the Uri. */
    private void pick(int picker, int requestCode, Uri uri) {
        click(picker);
        IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(requestCode, pick.requestCode);
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(uri));
        // Cleared so that the next getNextStartedActivity sees only what later steps start.
        shadowOf(activity).clearNextStartedActivities();
    }

    private File jpeg(int color) throws Exception {
        // A solid 200 by 200 colour; JPEG at quality 100 still shifts colours slightly, hence the
        // tolerance in assertColor.
        Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = folder.newFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        return file;
    }

    private static void assertColor(int expected, int actual) {
        // Takes the largest gap over red, green and blue and ignores alpha; ff0000 against fe0300
        // differs by 3 and passes, while a gap of 8 or more fails.
        int difference = Math.max(Math.abs(Color.red(expected) - Color.red(actual)), Math.max(
                Math.abs(Color.green(expected) - Color.green(actual)), Math.abs(Color.blue(expected) - Color.blue(actual))));
        assertTrue(Integer.toHexString(actual) + " is not " + Integer.toHexString(expected), difference < 8);
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        // Idles so that handlers posted by the click run before the next check.
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private RecyclerView list(int id) {
        return activity.findViewById(id);
    }

    private Bitmap asset(String folder, int index) throws Exception {
        // Picks by position in the folder's list, so index 1 is the second name listed.
        try (InputStream in = activity.getAssets().open(folder + "/" + activity.getAssets().list(folder)[index])) {
            return BitmapFactory.decodeStream(in);
        }
    }

    private static Bitmap bitmap(ImageView view) {
        // Assumes the view holds a BitmapDrawable.
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    private static Bitmap capture(View view) {
        // Draws the view at its laid-out size, so the view must already have been measured.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    private static float[] values(ImageView view) {
        // Reads the nine entries in row-major order, indexed by MTRANS_X and the other Matrix
        // constants.
        float[] values = new float[9];
        view.getImageMatrix().getValues(values);
        return values;
    }

    /** Touches the view at x, y, moves by dx, dy and lifts. */
    private static void drag(View view, float x, float y, float dx, float dy) {
        touch(view, MotionEvent.ACTION_DOWN, x, y);
        touch(view, MotionEvent.ACTION_MOVE, x + dx, y + dy);
        touch(view, MotionEvent.ACTION_UP, x + dx, y + dy);
        // Idles so that changes posted during the touches, such as a relayout, get to run.
        idle();
    }

    /** Sends a touch with one pointer per x, y pair. */
    private static void touch(View view, int action, float... xy) {
        // Makes one pointer for each x, y pair, with pointer ids running 0, 1 in order.
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[xy.length / 2];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[xy.length / 2];
        for (int i = 0; i < properties.length; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        // Down time, event time and meta state are 0, and pressure and size are 1; the action must
        // already hold any pointer index.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, properties.length, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }
}
