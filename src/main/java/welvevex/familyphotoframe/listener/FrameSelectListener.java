/*
 * Callback that receives the index of a frame item tapped in the list.
 */
package welvevex.familyphotoframe.listener;

public interface FrameSelectListener {

    void onFrameSelected(int frameIndex);
}
