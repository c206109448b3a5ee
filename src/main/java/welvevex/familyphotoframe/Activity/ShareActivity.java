/*
 * Displays the bitmap held in EditActivity.finalBitmap and, when the share button is tapped, sends
 * the JPEG at StorageConfig.savedPath through a system chooser. Both static fields must have been
 * set by a save before this screen opens.
 */
package welvevex.familyphotoframe.Activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import java.io.File;

import welvevex.familyphotoframe.R;
import welvevex.familyphotoframe.SplashExit.config.StorageConfig;

/** Shows the picture that EditActivity saved and shares its JPEG. */
public class ShareActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        ((ImageView) findViewById(R.id.share_image)).setImageBitmap(EditActivity.finalBitmap);
        findViewById(R.id.btn_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("image/jpeg");
                // The stream is a file Uri built from savedPath, so the path must already be set
                // when the button is tapped.
                share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(StorageConfig.savedPath)));
                startActivity(Intent.createChooser(share, "Share"));
            }
        });
    }
}
