/*
 * Callback that receives the index of a sticker item tapped in the list.
 */
package welvevex.familyphotoframe.listener;

public interface StickerSelectListener {

    void onStickerSelected(int stickerIndex);
}
