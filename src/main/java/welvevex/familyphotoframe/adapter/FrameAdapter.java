/*
 * Lists image files from the app's assets in a RecyclerView. Each bind opens one asset and decodes
 * it into the item's ImageView, and a tap reports the item's current adapter position to the
 * listener given at construction.
 */
package welvevex.familyphotoframe.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import welvevex.familyphotoframe.R;
import welvevex.familyphotoframe.listener.FrameSelectListener;

/** Shows each asset picture of the list and reports the position of the one tapped. */
public class FrameAdapter extends RecyclerView.Adapter<FrameAdapter.AssetHolder> {

    private final Context context;
    private final ArrayList<String> files;
    private final FrameSelectListener listener;

    public FrameAdapter(Context context, ArrayList<String> frameFiles, FrameSelectListener listener) {
        this.context = context;
        // The caller's list is kept, not copied, and its entries are full asset paths that are
        // passed to open.
        this.files = frameFiles;
        this.listener = listener;
    }

    @Override
    public AssetHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The root view of the item layout must be an ImageView, because binding casts it.
        return new AssetHolder(LayoutInflater.from(context).inflate(R.layout.item_asset, parent, false));
    }

    @Override
    public void onBindViewHolder(final AssetHolder holder, int position) {
        try (InputStream istr = context.getAssets().open(files.get(position))) {
            ((ImageView) holder.itemView).setImageBitmap(BitmapFactory.decodeStream(istr));
        } catch (IOException e) {
            // On a failed open the item keeps the bitmap it last showed, and a tap still reports
            // its position.
            e.printStackTrace();
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time instead of being captured at bind time, so it
                // stays right after items shift.
                listener.onFrameSelected(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return files.size();
    }

    static class AssetHolder extends RecyclerView.ViewHolder {

        AssetHolder(View itemView) {
            super(itemView);
        }
    }
}
