/*
 * Shows an album picker for the logged-in user. An AlbumListDialog is initialised with that user's
 * uid and mode 2 and loaded at once. Album taps go to AlbumSelectListener and the back button to
 * AlbumSelectedClickListener.
 */
package com.eldanex.guachat.activity.personal;

import android.os.Bundle;
import android.view.View;

import com.eldanex.guachat.R;
import com.eldanex.guachat.UserManager;
import com.eldanex.guachat.activity.BaseActivity;
import com.eldanex.guachat.widget.AlbumListDialog;
import com.eldanex.guachat.widget.TitleView;

public class AlbumListselectedActivity extends BaseActivity {
	AlbumListDialog albumListDialog;
	private TitleView titleView;
	
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_album_selected); 
		
     	titleView = (TitleView) findViewById(R.id.title);
		titleView.setupTitleText("选择相册",-1,View.GONE);
		titleView.leftButton.setOnClickListener(clickListener);

		albumListDialog = (AlbumListDialog)findViewById(R.id.albumListDialog);
		albumListDialog.setOnAlbumClickListener(new AlbumSelectListener(this));
		final int uid = UserManager.getInstance().getUid();
		albumListDialog.initialize(this, uid, 2);
		
		albumListDialog.load();
		
	}

    /**
     * Built when the activity is constructed, so it already exists when onCreate attaches it to
     * the back button.
     */
    private View.OnClickListener clickListener = new AlbumSelectedClickListener(this);
}
