/*
 * Shows a picked photo, lets the user choose a target album, and passes the final result back to
 * whoever started this screen. onCreate decodes the image at the IMAGE_PATH_KEY extra in scaled
 * form, shows it, and re-saves that bitmap to a temporary JPEG whose path replaces imagePath. One
 * click listener serves both title buttons, the album row and the album button, while the album
 * dialog reports choices through AlbumClickListener. When request 2005 comes back with RESULT_OK,
 * its data becomes this screen's result.
 */
package com.eldanex.guachat.activity.personal;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldanex.guachat.R;
import com.eldanex.guachat.UserManager;
import com.eldanex.guachat.activity.BaseActivity;
import com.eldanex.guachat.bean.AlbumInfo;
import com.eldanex.guachat.bitmap.ScaledBitmapDecoder;
import com.eldanex.guachat.picture.BitmapFileSaver;
import com.eldanex.guachat.widget.AlbumListDialog;
import com.eldanex.guachat.widget.TitleView;

public class UploadImageActivity extends BaseActivity {

    // 交换参数
    public static String IMAGE_PATH_KEY = "imagePath";
    /**
     * Extra key names shared with callers; like IMAGE_PATH_KEY it is public static but not final.
     */
    public static String ALBUM_INFO_KEY = "albumInfo";

    // 基础架构
    private TitleView titleView;
    private View.OnClickListener clickListener;

    // 参数
    String imagePath = "";

    // UI
    private ImageView imageView;
    AlbumListDialog albumListDialog;
    ProgressBar progressBar;
    private RelativeLayout albumLayout;
    TextView albumNameView;
    ImageButton selectAlbumButton;

    // 交换数据
    AlbumInfo albumInfo;

    public UploadImageActivity() {
        clickListener = new UploadClickListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // -1 is Activity.RESULT_OK; any other result or request code is ignored and the screen
        // stays open.
        if (resultCode == -1 && requestCode == 2005) {
            setResult(-1, data);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_image);

        titleView = (TitleView) findViewById(R.id.title);
        titleView.setupTitle(-1, R.drawable.btn_back_selector, R.drawable.btn_confirm_selector, 0, 0);
        titleView.titleText.setText("选择相册");
        imageView = (ImageView) findViewById(R.id.imageView);
        progressBar = (ProgressBar) findViewById(R.id.drop_down_to_refresh_list_progress);
        albumLayout = (RelativeLayout) findViewById(R.id.albumLayout);
        selectAlbumButton = (ImageButton) findViewById(R.id.btnSelAlbum);
        albumNameView = (TextView) findViewById(R.id.txtAlbumName);
        titleView.leftButton.setOnClickListener(clickListener);
        titleView.rightButton.setOnClickListener(clickListener);

        // 读取相片
        imagePath = getIntent().getStringExtra(IMAGE_PATH_KEY);
        Bitmap bitmap = ScaledBitmapDecoder.decodeFile(imagePath);
        imageView.setImageBitmap(bitmap);
        // From here on imagePath names the saved temporary copy rather than the source file, so
        // later steps work on the scaled image.
        imagePath = BitmapFileSaver.saveBitmap(bitmap, "TEMPIMG.jpg");

        // 初始化相册
        albumListDialog = (AlbumListDialog) findViewById(R.id.albumListDialog);
        // The dialog offers creating a new album and is loaded with the current user's uid and the
        // value 2.
        albumListDialog.showCreateOption = true;
        albumListDialog.setOnAlbumClickListener(new AlbumClickListener(this, (byte) 0));
        albumListDialog.initialize(this, UserManager.getInstance().getUid(), 2);

        selectAlbumButton.setOnClickListener(clickListener);
        albumLayout.setOnClickListener(clickListener);
    }

}
