/*
 * Full-screen viewer for an image file whose path arrives in the "path" extra, with close, enlarge
 * and shrink buttons and close-on-tap. onCreate works in order: it reads the path and makes the
 * window full screen, then wires the views and listeners, and only then decodes the file into the
 * PhotoView. The decoded bitmap is kept in a field so onDestroy can recycle it. Closing by button
 * or by tap goes through the overridden finish, which adds a fade.
 */
package activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.obdera.businesscommon.widget.picture.imagewidget.PhotoView;
import com.obdera.businesscommon.widget.picture.imagewidget.PhotoViewAttacher;
import com.obdera.dlconfig.util.StringUtils;
import com.obdera.doquestion.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class DoQuestionImageZoomAct extends AppCompatActivity implements View.OnClickListener {
    private PhotoView photoView;
    private Button closeButton;//关闭按钮
    private Button enlargeButton; //放大图片按钮
    private Button narrowButton; // 缩小图片按钮
    /**
     * File system path read from the intent; a null or empty value means no image is loaded.
     */
    private String path;

    /**
     * Changes in steps of 2 from 1, so it only takes the odd values 1 through 5. The shrink test
     * depends on landing exactly on 1.
     */
    float scale = 1.0f;

    /**
     * Set only by loadBitmap; it stays null when no path was given or the file could not be read
     * or decoded.
     */
    private Bitmap bitmap = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dl_view_read_show_image);
        readIntentPath();
        initViews();
        setTapListener();
        loadBitmap();
    }

    /**
     * 读取传值Intent的数据
     */
    protected void readIntentPath() {
        Intent intent = getIntent();
        path = intent.getStringExtra("path");
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * 初始化控件
     */
    protected void initViews() {
        photoView = (PhotoView) findViewById(R.id.show_image);
        // Caps the view at 5, the same top value the enlarge button reaches after two presses (1
        // to 3 to 5).
        photoView.setMaxScale(5.0f);
        closeButton = (Button) findViewById(R.id.close_image_btn);
        enlargeButton = (Button) findViewById(R.id.enlarge_image_btn);
        narrowButton = (Button) findViewById(R.id.narrow_image_btn);

        closeButton.setOnClickListener(this);
        enlargeButton.setOnClickListener(this);
        narrowButton.setOnClickListener(this);
    }

    /**
     * 给控件下的PhotoView设置屏幕Touch监听
     */
    protected void setTapListener() {
        photoView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
            @Override
            public void onViewTap(View view, float x, float y) {
                finish();
            }
        });
    }

    /**
     * 加载图片到内容
     */
    protected void loadBitmap() {
        // An IOException, including a missing file, is only logged. setImageBitmap is then called
        // with whatever bitmap holds, which is null when opening failed or the data could not be
        // decoded.
        if (!StringUtils.isEmpty(path)) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            try (FileInputStream in = new FileInputStream(new File(path))) {
                bitmap = BitmapFactory.decodeStream(
                        in, null, options);
            } catch (IOException e) {
                e.printStackTrace();
            }
            photoView.setImageBitmap(bitmap);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //释放bitmap资源,防止出现OOM
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.close_image_btn) {
            finish();
        } else if (v.getId() == R.id.enlarge_image_btn) {
            // Grows only while scale is below 5, the view maximum, so the largest value reached is 5.
            if (scale < 5) {
                scale += 2;
            }
            photoView.setScale(scale);
        } else if (v.getId() == R.id.narrow_image_btn) {
            // Stops at 1: from 5, two presses give 3 and then 1. Further presses leave it at 1 but
            // still reapply that scale to the view.
            if (scale != 1) {
                scale -= 2;
            }
            photoView.setScale(scale);
        }
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
}
