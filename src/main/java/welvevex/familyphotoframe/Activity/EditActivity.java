/*
 * Builds a photo collage: two gallery photos sit under a frame image, the user can lay sticker and
 * text images on top, and one chosen color effect is applied to both photos. onCreate binds the
 * views, fills the frame and sticker strips from asset folders, and sends every button tap to
 * onClick. Picked photos and text images come back through onActivityResult, while frame and
 * sticker choices arrive as list positions through the adapter callbacks. Saving hides the sticker
 * controls, draws captureLayout into finalBitmap, writes it as a JPEG under external storage and
 * then opens ShareActivity.
 */
package welvevex.familyphotoframe.Activity;

import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Random;

import welvevex.familyphotoframe.MyTouch.ImageTouchListener;
import welvevex.familyphotoframe.R;
import welvevex.familyphotoframe.SplashExit.config.StorageConfig;
import welvevex.familyphotoframe.Text.TextActivity;
import welvevex.familyphotoframe.adapter.FrameAdapter;
import welvevex.familyphotoframe.adapter.StickerAdapter;
import welvevex.familyphotoframe.effect.EffectFilters;
import welvevex.familyphotoframe.listener.FrameSelectListener;
import welvevex.familyphotoframe.listener.StickerSelectListener;
import welvevex.familyphotoframe.sticker.StickerView;
import welvevex.familyphotoframe.sticker.listener.ControlsHideListener;

/**
 * One instance does three jobs: it handles clicks for every button, and it is the frame and
 * sticker callback that the adapters receive as this in loadFrames and loadStickers.
 */
public class EditActivity extends AppCompatActivity implements View.OnClickListener, FrameSelectListener, StickerSelectListener {

    ImageView displayImage, frameImage, frameButton, effectButton, stickerButton, textButton, saveButton;
    RecyclerView frameList, stickerList;
    ImageView pickImage1Button,pickImage2Button,galleryButton;
    FrameAdapter frameAdapter;
    StickerAdapter stickerAdapter;
    StickerView stickerView;
    LinearLayout controlsLayout;
    FrameLayout stickerContainer;
    FrameLayout captureLayout;
    boolean frameVisible = true;
    boolean stickerVisible = true;
    boolean effectVisible = true;
    boolean optionsVisible = true;
    /**
     * Holds the id given to the most recently created sticker view; the same value is also
     * appended to stickerIds.
     */
    private int randomId;
    private SeekBar opacitySeekBar;
    ArrayList<String> frameFiles;
    /**
     * Ids of every sticker view added to stickerContainer, in order of creation; hideAllControls
     * walks this list to find the views again, and entries are only ever appended.
     */
    ArrayList<Integer> stickerIds = new ArrayList<>();
    ArrayList<String> stickerFiles;
    /**
     * Stays null until a photo is picked with request code 1; saveAndShare refuses to capture
     * while this or secondBitmap is null.
     */
    private Bitmap firstBitmap=null;
    /**
     * Filled by a gallery result with request code 2 and shown in secondDisplayImage.
     */
    private Bitmap secondBitmap=null;
    private ImageView secondDisplayImage;
    /**
     * Request code for TextActivity; onActivityResult matches it to add the returned text image as
     * a sticker.
     */
    private int textRequestCode=5;
    private int unusedRequestCode=7;
    HorizontalScrollView effectScroll;
    private ImageView originalEffectButton,effect1Button, effect2Button,effect4Button, effect5Button,effect6Button,
            effect7Button,effect9Button, effect10Button,effect11Button,
            effect12Button,effect14Button, effect15Button,effect16Button,
            effect17Button,effect18Button, effect19Button,effect20Button,
            effect21Button,effect22Button;
    /**
     * Public and static so other classes can read the composed image; it is reassigned on every
     * save attempt, before the file is written, so it may hold an image that failed to save.
     */
    public static Bitmap finalBitmap;

    /**
     * Given to every StickerView; when any sticker fires it, the handles on all stickers are
     * hidden, not only on the one that reported.
     */
    private ControlsHideListener hideControlsListener = new ControlsHideListener() {
        @Override
        public void onHideControls () {

            hideAllControls();

        }
    };

    /**
     * Draws the view at its current laid-out size into a new ARGB_8888 bitmap at 4 bytes per
     * pixel, so a 1080 by 1080 view takes about 4.6 MB; a view with zero width or height makes
     * createBitmap throw.
     */
    private Bitmap captureView (View v) {

        Bitmap retVal = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(retVal);
        // draw renders the view with all its children, so whatever is visible now, including
        // sticker handles, ends up in the bitmap; that is why saveAndShare hides controls first.
        v.draw(canvas);

        return retVal;

    }

    /**
     * Writes the bitmap as a JPEG into StorageConfig.folderName under the external storage root
     * and returns true only after compress, flush and close all succeed. The name follows
     * yyyyMMdd_HHmmss, 15 characters plus .jpeg, so two saves within the same second map to one
     * name and FileOutputStream replaces the earlier file.
     */
    private boolean saveImageToCache(Bitmap finalImage) {
        Log.v("TAG", "saveImageToCache is called");
        File root = Environment.getExternalStorageDirectory();

        File myDir = new File(root.getAbsolutePath() + "/" + StorageConfig.folderName);
        // The return value of mkdirs is not checked; a folder that cannot be created surfaces only
        // when the stream fails to open, which lands in the catch and returns false.
        myDir.mkdirs();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss");
        Date now = new Date();
        String fileName = sdf.format(now) + ".jpeg";
        File imageFile=new File(myDir,fileName);
        imageFile.renameTo(imageFile);
        // Only logged; the path actually stored in StorageConfig.savedPath is built again below
        // without the file scheme.
        String finalPath = "file://" + root.getAbsolutePath() + "/" + StorageConfig.folderName + "/" + fileName;

        Log.d("cache uri=", finalPath);

        OutputStream fout = null;
        try {
            fout = new FileOutputStream(imageFile);
            // A quality of 100 gives the least JPEG compression. compress returns false when the
            // stream fails, for example on a full storage.
            if (!finalImage.compress(Bitmap.CompressFormat.JPEG, 100, fout)) throw new IOException("JPEG not written");
            fout.flush();
            fout.close();
            // savedPath is assigned only once the JPEG is written, so it never names a missing file.
            StorageConfig.savedPath=root.getAbsolutePath()+"/"+StorageConfig.folderName+"/"+fileName;
            // Asks the media scanner to index the new file so it shows up in gallery apps.
            getApplicationContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(imageFile)));
            return true;

        } catch (Exception e) {
            e.printStackTrace();
            if (fout != null) try { fout.close(); } catch (IOException ignored) { }
            return false;
        }
    }


    /**
     * Lists the asset folder and stores each entry as folder plus slash plus name, so folder
     * stickers with entry a.png gives stickers/a.png, which addSticker later opens by position. A
     * missing or unlistable folder leaves the list empty and the strip shows nothing; a new
     * adapter replaces the old one on each call.
     */
    private void loadStickers(String folder) {

        stickerFiles = new ArrayList<>();
        stickerFiles.clear();
        AssetManager am = this.getResources().getAssets();
        String[] files = null;
        try {
            files = am.list(folder);
            if (files != null) {
                for (int i = 0; i < files.length; i++) {
                    stickerFiles.add(folder+"/"+files[i]);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        // A horizontal, non-reversed strip, so list position 0 appears at the left edge.
        LinearLayoutManager stickerLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
        stickerList.setLayoutManager(stickerLayoutManager);
        stickerList.setItemAnimator(new DefaultItemAnimator());
        // This activity is passed as the StickerSelectListener, so a tap comes back as a position
        // into stickerFiles through onStickerSelected.
        stickerAdapter = new StickerAdapter(this, stickerFiles, this);
        stickerList.setAdapter(stickerAdapter);
    }

    /**
     * Same loading pattern as loadStickers; a tapped frame returns as a position into frameFiles
     * through onFrameSelected.
     */
    private void loadFrames(String folder) {

        frameFiles = new ArrayList<>();
        frameFiles.clear();
        AssetManager am = this.getResources().getAssets();
        String[] files = null;
        try {
            files = am.list(folder);
            if (files != null) {
                for (int i = 0; i < files.length; i++) {
                    frameFiles.add(folder+"/"+files[i]);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        LinearLayoutManager frameLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
        frameList.setLayoutManager(frameLayoutManager);
        frameList.setItemAnimator(new DefaultItemAnimator());
        frameAdapter = new FrameAdapter(this, frameFiles, this);
        frameList.setAdapter(frameAdapter);
    }

    /**
     * Creates a fresh StickerView on every call, so picking the same sticker twice stacks two
     * independent copies. If opening the asset fails, the view is still added without an image;
     * decodeStream returns null for data it cannot decode, which leaves the view empty.
     */
    private void addSticker(int index) {
        stickerView = new StickerView(this, hideControlsListener);
        AssetManager assetManager = getAssets();
        InputStream istr;
        Bitmap bitmap = null;
        try {
            istr = assetManager.open(stickerFiles.get(index));
            bitmap = BitmapFactory.decodeStream(istr);
            stickerView.setImageBitmap(bitmap);
            istr.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        Random rand = new Random();
        randomId = rand.nextInt();
        // make the view id positive
        if (randomId < 0) randomId -= randomId * 2;
        // The flip in the line above turns, for example, -5 into -5 - (-10) = 5; the id is then
        // recorded so hideAllControls can look this view up inside stickerContainer.
        stickerView.setId(randomId);
        stickerIds.add(randomId);

        // Tapping a sticker brings back its own control items, which hideAllControls had hidden.
        stickerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((StickerView) v).setControlItemsHidden(false);
            }
        });

        // Added as the last child, so it draws above the photos, the frame and every earlier
        // sticker in the container.
        stickerContainer.addView(stickerView);

    }

    /**
     * Works like addSticker but takes the image from the static TextActivity.textBitmap, so
     * whatever that field holds when the result arrives becomes the sticker; it runs only from
     * onActivityResult for textRequestCode.
     */
    private void addTextSticker() {
        stickerView = new StickerView(this, hideControlsListener);
        Bitmap bitmap = TextActivity.textBitmap;
        stickerView.setImageBitmap(bitmap);

        Random rand = new Random();
        randomId = rand.nextInt();
        // make the view id positive
        if (randomId < 0) randomId -= randomId * 2;
        stickerView.setId(randomId);
        stickerIds.add(randomId);

        stickerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((StickerView) v).setControlItemsHidden(false);
            }
        });

        stickerContainer.addView(stickerView);

    }

    /**
     * Looks up each recorded id inside stickerContainer; the instanceof check skips ids for which
     * findViewById finds no view, since null fails instanceof, and views of any other type. The
     * loop grows with every sticker ever added.
     */
    private void hideAllControls () {

        for (int i=0; i< stickerIds.size(); i++) {

            View view = stickerContainer.findViewById(stickerIds.get(i));
            if (view instanceof StickerView) {

                ((StickerView) view).setControlItemsHidden(true);

            }

        }

    }
    /**
     * Must run after setContentView, because every lookup searches the inflated layout. The two
     * pick buttons start hidden until the gallery button is tapped, and controlsLayout stays
     * hidden until frame, sticker or effect is tapped; each photo gets its own ImageTouchListener
     * instance.
     */
    private void bindViews() {
        galleryButton=(ImageView)findViewById(R.id.gallery);
        galleryButton.setOnClickListener(this);
        pickImage1Button=(ImageView)findViewById(R.id.gallery1);
        pickImage1Button.setOnClickListener(this);
        pickImage2Button=(ImageView)findViewById(R.id.gallery2);
        pickImage2Button.setOnClickListener(this);
        pickImage1Button.setVisibility(View.GONE);
        pickImage2Button.setVisibility(View.GONE);
        displayImage=(ImageView)findViewById(R.id.img_display);
        // On a fresh start firstBitmap is still null here, so the photo view starts empty.
        displayImage.setImageBitmap(firstBitmap);
        displayImage.setOnTouchListener(new ImageTouchListener());
        secondDisplayImage=(ImageView)findViewById(R.id.img_display1);
        secondDisplayImage.setImageBitmap(secondBitmap);
        secondDisplayImage.setOnTouchListener(new ImageTouchListener());
        frameImage = (ImageView) findViewById(R.id.img_frame);
        opacitySeekBar = (SeekBar) findViewById(R.id.sbOpacity2);
        controlsLayout = (LinearLayout) findViewById(R.id.linearlayout);
        stickerContainer = (FrameLayout)findViewById(R.id.framelayout);
        captureLayout = (FrameLayout) findViewById(R.id.mainframlayout);
        frameList = (RecyclerView) findViewById(R.id.framelistview);
        stickerList = (RecyclerView) findViewById(R.id.stickerlistview);
        effectScroll=(HorizontalScrollView)findViewById(R.id.HL_Effact);
        controlsLayout.setVisibility(View.GONE);
        frameButton = (ImageView) findViewById(R.id.frame);
        effectButton=(ImageView)findViewById(R.id.effect);
        stickerButton=(ImageView)findViewById(R.id.sticker);
        textButton=(ImageView)findViewById(R.id.textbtn);
        saveButton=(ImageView)findViewById(R.id.btn_save);

        originalEffectButton =(ImageView)findViewById(R.id.ef_original);
        effect1Button=(ImageView)findViewById(R.id.ef1);
        effect2Button=(ImageView)findViewById(R.id.ef2);
        effect4Button=(ImageView)findViewById(R.id.ef4);
        effect5Button=(ImageView)findViewById(R.id.ef5);
        effect6Button=(ImageView)findViewById(R.id.ef6);
        effect7Button=(ImageView)findViewById(R.id.ef7);
        effect9Button=(ImageView)findViewById(R.id.ef9);
        effect10Button=(ImageView)findViewById(R.id.ef10);
        effect11Button=(ImageView)findViewById(R.id.ef11);
        effect12Button=(ImageView)findViewById(R.id.ef12);
        effect14Button=(ImageView)findViewById(R.id.ef14);
        effect15Button=(ImageView)findViewById(R.id.ef15);
        effect16Button=(ImageView)findViewById(R.id.ef16);
        effect17Button=(ImageView)findViewById(R.id.ef17);
        effect18Button=(ImageView)findViewById(R.id.ef18);
        effect19Button=(ImageView)findViewById(R.id.ef19);
        effect20Button=(ImageView)findViewById(R.id.ef20);
        effect21Button=(ImageView)findViewById(R.id.ef21);
        effect22Button=(ImageView)findViewById(R.id.ef22);

        // Each effect button receives the same EffectFilters call that onClick later makes on both
        // photos for that button.
        EffectFilters.applyOriginal(originalEffectButton);
        EffectFilters.applyEffect1(effect1Button);
        EffectFilters.applyEffect2(effect2Button);
        EffectFilters.applyEffect4(effect4Button);
        EffectFilters.applyEffect5(effect5Button);
        EffectFilters.applyEffect6(effect6Button);
        EffectFilters.applyEffect7(effect7Button);
        EffectFilters.applyEffect9(effect9Button);
        EffectFilters.applyEffect10(effect10Button);
        EffectFilters.applyEffect11(effect11Button);
        EffectFilters.applyEffect12(effect12Button);
        EffectFilters.applyEffect14(effect14Button);
        EffectFilters.applyEffect15(effect15Button);
        EffectFilters.applyEffect16(effect16Button);
        EffectFilters.applyEffect17(effect17Button);
        EffectFilters.applyEffect18(effect18Button);
        EffectFilters.applyEffect19(effect19Button);
        EffectFilters.applyEffect20(effect20Button);
        EffectFilters.applyEffect21(effect21Button);
        EffectFilters.applyEffect22(effect22Button);
    }

    /**
     * Needs both photos before anything is captured; without them it reveals the two pick buttons
     * and asks the user to choose images. The controls layout and all sticker handles are hidden
     * before captureView so they do not appear in the saved image, and ShareActivity starts only
     * when the file write reports success.
     */
    private void saveAndShare() {
        pickImage1Button.setVisibility(View.GONE);
        pickImage2Button.setVisibility(View.GONE);
        if(firstBitmap!=null&&secondBitmap!=null) {

            controlsLayout.setVisibility(View.GONE);
            hideAllControls();
            finalBitmap=captureView(captureLayout);
            if (saveImageToCache(finalBitmap)) startActivity(new Intent(this, ShareActivity.class));
            else Toast.makeText(getApplicationContext(), "Could not save the image..", Toast.LENGTH_SHORT).show();
        }
        else {
            pickImage1Button.setVisibility(View.VISIBLE);
            pickImage2Button.setVisibility(View.VISIBLE);
            Toast.makeText(getApplicationContext(), "Please Select Image first..", Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * Opens the frame asset at the given position and shows it in frameImage, so each choice
     * replaces the previous frame; on an IOException the frame shown before stays in place.
     */
    @Override
    public void onFrameSelected(int frameIndex) {

        AssetManager assetManager = getAssets();
        InputStream istr;
        Bitmap bitmap = null;
        try {
            istr = assetManager.open(frameFiles.get(frameIndex));
            bitmap = BitmapFactory.decodeStream(istr);
            frameImage.setImageBitmap(bitmap);
            istr.close();

        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Hides the strip first, so picking a sticker also closes the picker.
     */
    @Override
    public void onStickerSelected(int stickerIndex) {
        stickerList.setVisibility(View.GONE);
        addSticker(stickerIndex);
    }

    /**
     * A cancelled result returns early for every request code. Codes 1 and 2 come from the
     * gallery1 and gallery2 pick buttons and load the first or second photo at full size from the
     * returned URI; the text code needs no intent data, since the image arrives through the static
     * field read by addTextSticker.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode == RESULT_CANCELED) {
            return;
        }
        if (requestCode == 1 && intent != null) {
            Uri imageUri = intent.getData();
            try {
                firstBitmap= MediaStore.Images.Media.getBitmap(getContentResolver(), imageUri);
                displayImage.setImageBitmap(firstBitmap);
            }catch (IOException e){
                e.printStackTrace();
                // The photo already shown, or the empty view, stays unchanged when loading fails.
                Toast.makeText(getApplicationContext(), "Failed!", Toast.LENGTH_SHORT).show();
            }
        }

        if (requestCode == 2 && intent != null) {
            Uri imageUri = intent.getData();
            try {
                secondBitmap= MediaStore.Images.Media.getBitmap(getContentResolver(), imageUri);
                secondDisplayImage.setImageBitmap(secondBitmap);
            }catch (IOException e){
                e.printStackTrace();
                Toast.makeText(getApplicationContext(), "Failed!", Toast.LENGTH_SHORT).show();
            }
        }

        if(requestCode==textRequestCode){
            addTextSticker();
        }
    }


    /**
     * Dispatches on the tapped view's id. Frame, sticker and effect each show controlsLayout with
     * exactly one of frameList, stickerList or effectScroll and hide the pick buttons and the
     * opacity bar; gallery only reveals the pick buttons, which in turn launch the picker with
     * code 1 or 2.
     */
    @Override
    public void onClick(View v) {
        int id=v.getId();
        switch (id) {
            case R.id.btn_save:

                 saveAndShare();

                break;

            case R.id.frame:
                Log.e("visibility", "isvisibleframe" + frameVisible);
                frameList.setBackgroundColor(getResources().getColor(R.color.black));

                pickImage1Button.setVisibility(View.GONE);
                pickImage2Button.setVisibility(View.GONE);
                controlsLayout.setVisibility(View.VISIBLE);
                frameList.setVisibility(View.VISIBLE);
                stickerList.setVisibility(View.GONE);
                opacitySeekBar.setVisibility(View.GONE);
                effectScroll.setVisibility(View.GONE);
                frameVisible = !frameVisible;

                break;

            case R.id.sticker:
                stickerList.setBackgroundColor(getResources().getColor(R.color.black));

                controlsLayout.setVisibility(View.VISIBLE);

                pickImage1Button.setVisibility(View.GONE);
                pickImage2Button.setVisibility(View.GONE);
                frameList.setVisibility(View.GONE);
                stickerList.setVisibility(View.VISIBLE);
                effectScroll.setVisibility(View.GONE);
                opacitySeekBar.setVisibility(View.GONE);
                stickerVisible = !stickerVisible;

                break;
            case R.id.effect:
                controlsLayout.setVisibility(View.VISIBLE);

                frameList.setVisibility(View.GONE);
                opacitySeekBar.setVisibility(View.GONE);
                pickImage1Button.setVisibility(View.GONE);
                pickImage2Button.setVisibility(View.GONE);
                stickerList.setVisibility(View.GONE);
                effectScroll.setVisibility(View.VISIBLE);
                effectVisible = !effectVisible;

                break;
            case R.id.textbtn:
                Intent textintent=new Intent(this, TextActivity.class);
                // The result comes back to onActivityResult under textRequestCode, which then adds
                // the text image as a sticker.
                startActivityForResult(textintent,textRequestCode);

                break;
            case R.id.gallery:
                pickImage1Button.setVisibility(View.VISIBLE);
                pickImage2Button.setVisibility(View.VISIBLE);

                break;
            case R.id.gallery1:
                // ACTION_PICK on the external images URI lets the user choose one image, whose
                // content URI returns in the result intent's data.
                Intent galleryIntent1=new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(galleryIntent1, 1);
                break;
            case R.id.gallery2:
                Intent galleryIntent2=new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(galleryIntent2, 2);
                break;
            // Every effect case passes both photo views, so the two photos always carry the same
            // effect.
            case R.id.ef_original:
                EffectFilters.applyOriginal(displayImage);
                EffectFilters.applyOriginal(secondDisplayImage);
                break;
            case R.id.ef1:
                EffectFilters.applyEffect1(displayImage);
                EffectFilters.applyEffect1(secondDisplayImage);
                break;
            case R.id.ef2:
                EffectFilters.applyEffect2(displayImage);
                EffectFilters.applyEffect2(secondDisplayImage);
                break;
            case R.id.ef4:
                EffectFilters.applyEffect4(displayImage);
                EffectFilters.applyEffect4(secondDisplayImage);
                break;
            case R.id.ef5:
                EffectFilters.applyEffect5(displayImage);
                EffectFilters.applyEffect5(secondDisplayImage);
                break;
            case R.id.ef6:
                EffectFilters.applyEffect6(displayImage);
                EffectFilters.applyEffect6(secondDisplayImage);
                break;
            case R.id.ef7:
                EffectFilters.applyEffect7(displayImage);
                EffectFilters.applyEffect7(secondDisplayImage);
                break;
            case R.id.ef9:
                EffectFilters.applyEffect9(displayImage);
                EffectFilters.applyEffect9(secondDisplayImage);
                break;
            case R.id.ef10:
                EffectFilters.applyEffect10(displayImage);
                EffectFilters.applyEffect10(secondDisplayImage);
                break;
            case R.id.ef11:
                EffectFilters.applyEffect11(displayImage);
                EffectFilters.applyEffect11(secondDisplayImage);
                break;
            case R.id.ef12:
                EffectFilters.applyEffect12(displayImage);
                EffectFilters.applyEffect12(secondDisplayImage);
                break;
            case R.id.ef14:
                EffectFilters.applyEffect14(displayImage);
                EffectFilters.applyEffect14(secondDisplayImage);
                break;
            case R.id.ef15:
                EffectFilters.applyEffect15(displayImage);
                EffectFilters.applyEffect15(secondDisplayImage);
                break;
            case R.id.ef16:
                EffectFilters.applyEffect16(displayImage);
                EffectFilters.applyEffect16(secondDisplayImage);
                break;
            case R.id.ef17:
                EffectFilters.applyEffect17(displayImage);
                EffectFilters.applyEffect17(secondDisplayImage);
                break;
            case R.id.ef18:
                EffectFilters.applyEffect18(displayImage);
                EffectFilters.applyEffect18(secondDisplayImage);
                break;
            case R.id.ef19:
                EffectFilters.applyEffect19(displayImage);
                EffectFilters.applyEffect19(secondDisplayImage);
                break;
            case R.id.ef20:
                EffectFilters.applyEffect20(displayImage);
                EffectFilters.applyEffect20(secondDisplayImage);
                break;
            case R.id.ef21:
                EffectFilters.applyEffect21(displayImage);
                EffectFilters.applyEffect21(secondDisplayImage);
                break;
            case R.id.ef22:
                EffectFilters.applyEffect22(displayImage);
                EffectFilters.applyEffect22(secondDisplayImage);
                break;
        }
    }


    /**
     * The order matters: the layout is inflated before bindViews looks up views, and bindViews
     * runs before loadFrames and loadStickers because those use the frameList and stickerList
     * fields it sets. The fullscreen flag hides the status bar while editing.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);


        bindViews();
        loadFrames("frames");
        loadStickers("stickers");

        // The gallery and pick buttons already got their listeners inside bindViews; the rest are
        // attached here.
        frameButton.setOnClickListener(this);
        effectButton.setOnClickListener(this);
        stickerButton.setOnClickListener(this);
        textButton.setOnClickListener(this);
        originalEffectButton.setOnClickListener(this);
        effect1Button.setOnClickListener(this);
        effect2Button.setOnClickListener(this);
        effect4Button.setOnClickListener(this);
        effect5Button.setOnClickListener(this);
        effect6Button.setOnClickListener(this);
        effect7Button.setOnClickListener(this);
        effect9Button.setOnClickListener(this);
        effect10Button.setOnClickListener(this);
        effect11Button.setOnClickListener(this);
        effect12Button.setOnClickListener(this);
        effect14Button.setOnClickListener(this);
        effect15Button.setOnClickListener(this);
        effect16Button.setOnClickListener(this);
        effect17Button.setOnClickListener(this);
        effect18Button.setOnClickListener(this);
        effect19Button.setOnClickListener(this);
        effect20Button.setOnClickListener(this);
        effect21Button.setOnClickListener(this);
        effect22Button.setOnClickListener(this);

        saveButton.setOnClickListener(this);

        // Touches that no child view consumes reach this listener and hide all sticker handles;
        // returning true marks the event as handled.
        captureLayout.setOnTouchListener( new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                hideAllControls();
                return true;
            }
        });

        // Changes the opacity of the first photo only.
        opacitySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged (SeekBar seekBar, int progress, boolean fromUser) {

                // Dividing by 255 maps progress to an alpha between 0 and 1 when the bar's maximum
                // is 255; progress 128 then gives about 0.50, half transparent.
                displayImage.setAlpha(progress / 255f);

            }

            @Override
            public void onStartTrackingTouch (SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch (SeekBar seekBar) {

            }
        });

    }


}
