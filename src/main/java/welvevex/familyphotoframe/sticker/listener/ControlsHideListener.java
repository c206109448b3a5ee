package welvevex.familyphotoframe.sticker.listener;

/** Told by a StickerView when it is touched, so that the controls of every sticker can be hidden. */
public interface ControlsHideListener {

    void onHideControls();
}
