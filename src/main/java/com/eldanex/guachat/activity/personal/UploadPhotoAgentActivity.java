/*
 * Acts as a go-between that starts a gallery pick, a camera capture or the in-app album list
 * according to the "action" extra, then routes the chosen image. With returnDirectly set, the
 * image is saved to the gallery through BitmapFileSaver; otherwise it goes to UploadImageActivity
 * under request 2004, whose RESULT_OK data is passed straight back to this activity's caller. Any
 * result other than RESULT_OK closes this activity, and action and returnDirectly are kept across
 * recreation through onSaveInstanceState.
 */
package com.eldanex.guachat.activity.personal;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.format.DateFormat;
import android.widget.Toast;

import com.eldanex.guachat.R;
import com.eldanex.guachat.UserManager;
import com.eldanex.guachat.bitmap.ScaledBitmapDecoder;
import com.eldanex.guachat.picture.BitmapFileSaver;
import com.eldanex.guachat.util.AppUtils;
import com.eldanex.guachat.util.StorageManager;

import java.io.File;

public class UploadPhotoAgentActivity extends Activity {

    // Action
    private int action;
    /**
     * True for actions 3, 4 and 5, where the chosen image is saved to the gallery instead of going
     * to the upload screen.
     */
    private boolean returnDirectly = false;
    /**
     * Static so the capture target is still known within the same process if this instance is
     * recreated while the camera runs; used when the camera returns no Uri.
     */
    public static Uri imageUri;

    // 交换数据
    private File captureFile;

    // 方法
    private void startCameraCapture() {
        // The name is built from the current time, so captures taken in different seconds get
        // different files.
        String fileName = "IMG_" + DateFormat.format("yyyyMMdd_kkmmss", System.currentTimeMillis()) + ".jpg";
        String externalCachePath;
        // "mounted" is Environment.MEDIA_MOUNTED; without mounted external storage the app's cache
        // path is used instead.
        if ("mounted".equals(Environment.getExternalStorageState())) {
            externalCachePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath();
        } else {
            externalCachePath = StorageManager.getInstance().getCachePath();
        }
        AppUtils.makeDirs(new File(externalCachePath));
        captureFile = new File(externalCachePath, fileName);
        Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera writes to this file Uri, which is also kept in imageUri for onActivityResult.
        i.putExtra(MediaStore.EXTRA_OUTPUT, (imageUri = Uri.fromFile(captureFile)));
        startActivityForResult(i, 2002);
    }

    private void startGalleryPick() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, 2000);
    }

    @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // -1 is RESULT_OK; a cancelled or failed step finishes without setting a result.
        if (resultCode != -1) {
            finish();
            return;
        }
        String imagePath = null;
        boolean sucess = false;
        switch (requestCode) {
        case 2000:
            imagePath = BitmapFileSaver.getPath(this, data.getData());
            String extension = AppUtils.getFileExtension(imagePath);
            if (extension != null) {
                extension = extension.toLowerCase();
                // A gallery pick passes only if its lowercased extension is one of these five and
                // the file decodes: e.g. "photo.PNG" passes as "png", while "clip.mp4" shows the
                // invalid-photo toast and leaves imagePath null.
                if (extension.equals("jpg") || extension.equals("jpeg") || extension.equals("png") || extension.equals("gif")
                        || extension.equals("bmp")) {
                    Bitmap bitmap = ScaledBitmapDecoder.decodeFile(imagePath);
                    if (bitmap != null) {
                        // The decoded bitmap only proves the file is readable, so it is recycled
                        // at once.
                        bitmap.recycle();
                        sucess = true;
                    }
                }
            }
            if (!sucess) {
                Toast.makeText(this, R.string.selectphoto_notvalid, Toast.LENGTH_SHORT).show();
                imagePath = null;
            }
            break;

        case 2002:
            // When the result carries no Uri, the file Uri set before the capture is used.
            Uri uri = (data == null || data.getData() == null) ? imageUri : data.getData();
            imagePath = BitmapFileSaver.getPath(this, uri);
            // Registers the captured file with the media store; any failure is swallowed so the
            // image still goes on to the next step.
            try {
                ContentResolver cr = getContentResolver();
                Uri imgTable = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                ContentValues imgValue = new ContentValues();
                imgValue.put(MediaStore.Images.Media.TITLE, "Pivora");
                imgValue.put(MediaStore.Images.Media.DISPLAY_NAME, "Pivora");
                imgValue.put(MediaStore.Images.Media.DATE_TAKEN, "");
                imgValue.put(MediaStore.Images.Media.MIME_TYPE, "image/jpg");
                imgValue.put(MediaStore.Images.Media.ORIENTATION, "");
                imgValue.put(MediaStore.Images.Media.DATA, imagePath);
                imgValue.put(MediaStore.Images.Media.SIZE, "");
                cr.insert(imgTable, imgValue);
            } catch (Exception e) {
            }
            break;

        case 2003:
        	// The album list returns a path in its "url" extra, which is then handled like a
        	// picked file below.
        	imagePath = data.getStringExtra("url");
            break;

        case 2004:
            // Only a RESULT_OK from the upload screen gets here, and its data becomes this
            // activity's result.
            setResult(resultCode, data);
            finish();
            break;

        default:
            setResult(resultCode, data);
            finish();
            break;
        }

        // Only cases 2000, 2002 and 2003 can reach here with a path; 2004 and unknown codes have
        // already called finish and leave it null.
        if (imagePath != null) {
            if (returnDirectly) {
                BitmapFileSaver.saveToGallery(this, imagePath, new PictureCallback());
                // Reset so a later pick from this instance goes to the upload screen.
                returnDirectly = false;
            } else {
                Intent cropIntent = new Intent(this, UploadImageActivity.class);
                cropIntent.putExtra(UploadImageActivity.IMAGE_PATH_KEY, imagePath);
                startActivityForResult(cropIntent, 2004);
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the two routing fields are saved; the capture Uri is kept in the static imageUri.
        outState.putInt("action", action);
        outState.putBoolean("returnDirectly", returnDirectly);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // On recreation the earlier picker or capture is still pending; its result arrives in
        // onActivityResult, so only the state is restored.
        if (savedInstanceState != null) {
            action = savedInstanceState.getInt("action", -1);
            returnDirectly = savedInstanceState.getBoolean("returnDirectly", false);
            return;
        }

        Intent intent2 = getIntent();
        if (intent2 == null) {
            finish();
        } else {
            action = intent2.getIntExtra("action", -1);
            // Actions 1 and 3 both pick from the gallery and 2 and 4 both capture, differing only
            // in returnDirectly; 6 saves the given "imagePath" extra at once with no picker, and
            // any other value closes the activity.
            switch (action) {
            case 1:
                startGalleryPick();
                returnDirectly = false;
                break;
            case 2:
                startCameraCapture();
                returnDirectly = false;
                break;
            case 3:
                startGalleryPick();
                returnDirectly = true;
                break;
            case 4:
                startCameraCapture();
                returnDirectly = true;
                break;
            case 6:
            	String savedName=intent2.getStringExtra("imagePath");
            	BitmapFileSaver.saveToGallery(this, savedName, new PictureCallback());
            	break;
            case 5:
	            // Opens the current user's album list in head-picture mode; its "url" result comes
	            // back under request 2003.
	            Intent newIntent = new Intent(this, AlbumListActivity.class);
	            newIntent.putExtra("type", 1);
                    newIntent.putExtra("I_UID", UserManager.getInstance().getUid());
                    newIntent.putExtra("EXTRA_TITLE", getString(R.string.atts_albumList));
                    newIntent.putExtra("isfindHeadPic", true);
	            startActivityForResult(newIntent, 2003);
	            returnDirectly = true;
	            break;
            default:
                finish();
                break;
            }
        }
    }

}
