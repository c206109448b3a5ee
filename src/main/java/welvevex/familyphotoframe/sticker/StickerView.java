/*
 * Builds a FrameLayout holding the sticker image and two corner controls, all sized from a 24 dp
 * control size. The view's own touch handling moves it by translation and notifies the hide
 * listener on each press. The resize control's listener changes the layout width and height
 * instead. Both touch paths share lastX and lastY, kept in raw screen coordinates.
 */
package welvevex.familyphotoframe.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import welvevex.familyphotoframe.R;
import welvevex.familyphotoframe.sticker.listener.ControlsHideListener;

/**
 * A sticker over the photos: its picture in a border, a delete control at the top left and a
 * resize control at the bottom right. Dragging the sticker moves it, dragging the resize control
 * sizes it, and a tap without a drag ends in performClick.
 */
public class StickerView extends FrameLayout {

    private final ControlsHideListener controlsHideListener;
    private final ImageView image, deleteControl, resizeControl;
    private final int controlSize, touchSlop;
    /**
     * Raw screen positions of the press and of the last event, shared by the move path and the
     * resize path.
     */
    private float downX, downY, lastX, lastY;
    private boolean moved;

    public StickerView(Context context, ControlsHideListener controlsHideListener) {
        super(context);
        this.controlsHideListener = controlsHideListener;
        // 24 dp in pixels; at density 2 this is 48.
        controlSize = Math.round(24 * getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        image = new ImageView(context);
        LayoutParams imageParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Half-control margins leave room for the controls to sit half over the corners of the
        // image.
        imageParams.setMargins(controlSize / 2, controlSize / 2, controlSize / 2, controlSize / 2);
        addView(image, imageParams);

        deleteControl = addControl(R.drawable.sticker_delete, Gravity.TOP | Gravity.LEFT);
        deleteControl.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ViewGroup) getParent()).removeView(StickerView.this);
            }
        });
        resizeControl = addControl(R.drawable.sticker_resize, Gravity.BOTTOM | Gravity.RIGHT);
        resizeControl.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
                    ViewGroup.LayoutParams params = getLayoutParams();
                    // Grows by the raw finger travel since the last event, never below two
                    // controls; a 300 px width moved 50 px right becomes 350.
                    params.width = Math.max(2 * controlSize, params.width + Math.round(event.getRawX() - lastX));
                    params.height = Math.max(2 * controlSize, params.height + Math.round(event.getRawY() - lastY));
                    setLayoutParams(params);
                }
                // Runs for every action, so the press sets the base that the first move measures
                // from.
                lastX = event.getRawX();
                lastY = event.getRawY();
                return true;
            }
        });
        setControlItemsHidden(false);
    }

    private ImageView addControl(int drawable, int gravity) {
        ImageView control = new ImageView(getContext());
        control.setImageResource(drawable);
        addView(control, new LayoutParams(controlSize, controlSize, gravity));
        return control;
    }

    /** Shows the bitmap, at most 200dp on its longer side, and sizes the sticker to it. */
    public void setImageBitmap(Bitmap bitmap) {
        image.setImageBitmap(bitmap);
        // Only shrinks, capping the longer side at 200 dp: at density 2 an 800x400 bitmap gets a
        // scale of 0.5.
        float scale = Math.min(1f, 200 * getResources().getDisplayMetrics().density
                / Math.max(bitmap.getWidth(), bitmap.getHeight()));
        // That example gives 400 by 200 plus one 48 px control, which is 448 by 248, leaving room
        // for the image margins.
        setLayoutParams(new LayoutParams(Math.round(bitmap.getWidth() * scale) + controlSize,
                Math.round(bitmap.getHeight() * scale) + controlSize));
    }

    public void setControlItemsHidden(boolean hidden) {
        deleteControl.setVisibility(hidden ? GONE : VISIBLE);
        resizeControl.setVisibility(hidden ? GONE : VISIBLE);
        // Resource 0 removes the border background.
        image.setBackgroundResource(hidden ? 0 : R.drawable.sticker_border);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                controlsHideListener.onHideControls();
                downX = lastX = event.getRawX();
                downY = lastY = event.getRawY();
                moved = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Raw coordinates are used because view-local ones would shift as the view itself
                // moves.
                setTranslationX(getTranslationX() + event.getRawX() - lastX);
                setTranslationY(getTranslationY() + event.getRawY() - lastY);
                lastX = event.getRawX();
                lastY = event.getRawY();
                // Once the finger strays beyond the touch slop from the press, the gesture counts
                // as a drag until the next press.
                moved |= Math.hypot(lastX - downX, lastY - downY) > touchSlop;
                break;
            case MotionEvent.ACTION_UP:
                if (!moved) {
                    performClick();
                }
                break;
        }
        // Consumes every event, so the moves and the release reach this view.
        return true;
    }
}
