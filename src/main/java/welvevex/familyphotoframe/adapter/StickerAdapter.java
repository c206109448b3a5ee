package welvevex.familyphotoframe.adapter;

import android.content.Context;

import java.util.ArrayList;

import welvevex.familyphotoframe.listener.StickerSelectListener;

/** The sticker list: a FrameAdapter whose taps go to a StickerSelectListener. */
public class StickerAdapter extends FrameAdapter {

    public StickerAdapter(Context context, ArrayList<String> stickerFiles, StickerSelectListener listener) {
        super(context, stickerFiles, listener::onStickerSelected);
    }
}
