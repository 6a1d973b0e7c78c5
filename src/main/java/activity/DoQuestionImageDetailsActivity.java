/*
 * Shows one image, fetched by Glide from the "imageUrl" intent extra, in a zoomable PhotoView, and
 * closes the screen on any tap on or beside the photo. onCreate inflates the layout first, because
 * loadImage and setPhotoTapListener both use the photoView it looks up.
 */
package activity;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.obdera.businesscommon.widget.picture.imagewidget.PhotoView;
import com.obdera.businesscommon.widget.picture.imagewidget.PhotoViewAttacher;
import com.obdera.doquestion.R;

public class DoQuestionImageDetailsActivity extends AppCompatActivity {
    private PhotoView photoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_detail);
        photoView = (PhotoView) findViewById(R.id.photo_view);
        loadImage();
        setPhotoTapListener();
    }

    private void loadImage() {
        String imageUrl = getIntent().getStringExtra("imageUrl");
        // With no "imageUrl" extra nothing is loaded and the view stays blank, but taps still
        // close the screen.
        if (imageUrl != null) {
            Glide.with(this)
                    .load(imageUrl)
                    .into(photoView);
        }
    }

    protected void setPhotoTapListener() {
        photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                DoQuestionImageDetailsActivity.this.finish();
            }

            @Override
            public void onOutsidePhotoTap() {
                DoQuestionImageDetailsActivity.this.finish();
            }
        });
    }
}
