/*
 * Shows one photo, scaled to screen width, above a paged list of its comments, with an input box
 * for new comments or @-replies and a panel of canned quick messages. onCreate reads the owner,
 * work and type from the intent. For source 2 it requests the photo details from the server;
 * otherwise it takes them from the intent and calls setupMainPhoto. It then fills the
 * quick-message list from the cache or a bundled JSON resource and loads the first comment page.
 * Every request reports to the same HttpListener, and the back key hands commentCount back to the
 * caller.
 */
package com.eldanex.guachat.activity.personal;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.eldanex.guachat.GuaGuaApplication;
import com.eldanex.guachat.R;
import com.eldanex.guachat.UserManager;
import com.eldanex.guachat.adapter.CommentDetailAdapter;
import com.eldanex.guachat.adapter.QuickMessageAdapter;
import com.eldanex.guachat.activity.BaseActivity;
import com.eldanex.guachat.activity.message.DetailLoadHandler;
import com.eldanex.guachat.bean.CommentItem;
import com.eldanex.guachat.bean.QuickMessage;
import com.eldanex.guachat.bean.UserInfo;
import com.eldanex.guachat.cache.CacheManager;
import com.eldanex.guachat.util.AppUtils;
import com.eldanex.guachat.net.request.CommentDetailRequest;
import com.eldanex.guachat.data.json.JsonFieldReader;
import com.eldanex.guachat.net.http.HttpListener;
import com.eldanex.guachat.widget.MyListView;
import com.eldanex.guachat.widget.PullDownView;
import com.eldanex.guachat.widget.RemoteImageView;
import com.eldanex.guachat.widget.TitleView;
import com.eldanex.guachat.widget.PullUpdateListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles clicks for the send button and the quick-message toggle; any other view id falls through
 * to the default case and does nothing.
 */
public class PhotoCommentActivity extends BaseActivity implements View.OnClickListener
{
    /** 用于标题的显示和返回事件处理 **/
    private TitleView titleView;
    
    /**评论的内容**/
    MyListView commentListView;    
    
    /**照片的内容**/
    private RemoteImageView mainPhotoView;
    
    /**照片**/
    private RelativeLayout photoCountLayout;
    /**
     * Spinner inside the photo header; it is handed to PhotoLoadListener when the image download
     * starts.
     */
    private ProgressBar loadingView;
    
    
    /**默认提示用户的toast**/
    private Toast messageToast;
    
    /**评论的数据**/
    ArrayList<CommentItem> commentList = new ArrayList<CommentItem>();

    
    /** 评论适配类 **/
    CommentDetailAdapter commentAdapter;
    
    /**快捷发言的适配类**/
    QuickMessageAdapter quickSendAdapter;
    
    /**快捷发言的数据**/
    ArrayList<QuickMessage> quickTexts = new ArrayList<QuickMessage>();
    
    /**评论输入框**/
    EditText inputEdit;
    
    /**快捷发言**/
    LinearLayout quickTextLayout;
    /**
     * Its background swaps between two selectors to show whether the quick panel is open.
     */
    ImageButton quickSendToggleButton;
    private ListView quickSendListView;
    /**发送按钮**/
    ImageButton sendImageButton;
    
    /**评论的点击监听*/
    private DetailLoadHandler adapterListener;
    
    //下拉刷新
    private PullDownView pullDownView;
    
    //刷新的监听
    private CommentUpdateHandle updateHandle;
    
    //照片的Url
    String photoUrl;
    
    //原始照片的尺寸
    int originalWidth = 0;
    int originalHeight = 0;
    
    //照片的来源
    private int photoSource;
    
    //查看的次数
    private String viewCountText;
    TextView  viewCountView;
    
    //评论的次数
    TextView  commentCountView;
    
    //分页处理
    int pageIndex = 0;
    /**
     * workId, typeId and ownerUid are read once in onCreate and passed unchanged with every load,
     * comment and reply request.
     */
    String workId;
    int typeId;
    int ownerUid;
    
    /**
     * replyId and parentId are null until assigned; sendReply passes them as they are.
     */
    String replyId = null;
    String parentId = null;
    
    //评论总数，默认-1
    int commentCount = -1;
    
    //回复@人的状态
    boolean replying = false;
    String replyToName;
    /**
     * Count of leading characters in the input box that form the reply prefix; onClick drops that
     * many before sending, and onKeyDown clears the box once the trimmed text is shorter than
     * this.
     */
    int replyPrefixLength;
    private int myUid;
    
    //回复没有完成
    CommentItem pendingReply;
    
    //评论没有完成
    CommentItem pendingPhotoComment;
    
    // HTTP请求的监听者
    HttpListener httpListener = new CommentHttpListener(this);  
        
    /**
     * One handler serves both the pull-down view and the list. A released pull (or the list's
     * reload button) resets paging and reloads; the list's footer loads more.
     */
    private class CommentUpdateHandle implements PullUpdateListener
    {
        @Override
        public void onRefresh()
        {
            // Paging is reset before the reload, although loadComments passes the literal page 0
            // itself.
            pageIndex = 0;

            loadComments();
        }

        @Override
        public void onLoadMore()
        {
            // Fetches the page numbered by pageIndex.
            loadMoreComments();
        }
    }
    
    /** 加载评论 **/
    final void loadComments()
    {
        // Asks for 10 items from page 0 for this owner, work and type, tagged 10001
        // (loadMoreComments uses 10002), and then calls commit().
        CommentDetailRequest request = new CommentDetailRequest(this.toString());
        request.setHttpListener(httpListener);
        request.loadComments(10001,
                                    10,
                                    0,
                                    ownerUid,
                                    workId,
                                    typeId);
        request.commit();
    }

    //回复信息
    final void sendReply(final String replyDetail)
    {
        //拼写实际发送的回复信息
        String revisedReplyDetail = null;
        // The prefix is part of the sent text; for example, replyToName "abc" and input "hi" send
        // "回复@abc:hi".
        revisedReplyDetail = "回复@" + replyToName + ":" + replyDetail;

        //显示进度条
        AppUtils.showLoading(PhotoCommentActivity.this, R.string.progressdialog_loading);

        CommentDetailRequest commentDetailRequest = new CommentDetailRequest(this.toString());
        commentDetailRequest.setHttpListener(httpListener);
        commentDetailRequest.replyComment(revisedReplyDetail,
                                            replyId,
                                            parentId,
                                            ownerUid,
                                            workId,
                                            typeId);
        
        //有没有完成的回复
        pendingReply = new CommentItem();
        
        // pendingReply mirrors the sent text, with the send time as epoch milliseconds in string
        // form and the signed-in user's nickname, uid and icon; it stays in the field after this
        // method returns.
        pendingReply.setCommentDetail(revisedReplyDetail);
        pendingReply.setCommentTime(String.valueOf( System.currentTimeMillis()));
        
        // Requires UserManager to hold a profile with its detail set, since both are dereferenced
        // directly.
        UserInfo userInfo = UserManager.getInstance().getUserInfo();

        pendingReply.setNickname(userInfo.detail.nickName);
        pendingReply.setUid(String.valueOf(myUid));
        pendingReply.setUserIcon(userInfo.detail.headUrl);  
    }

    /**
     * Finishes a load cycle. It stamps the pull-down view with the current month-day hour:minute
     * and re-shows the load-more footer. It hides the footer again when nothing more can load,
     * then dismisses the loading dialog.
     */
    final void onCommentsLoaded()
    {
        SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        // 处理数据
        pullDownView.completeRefresh(format.format(new Date()));
        // 使底部显示提示载入更多消息
        commentListView.showTapToLoadMore();
       
        boolean commentEmpty = commentAdapter.items.size() == 0;
        // While commentCount is still -1, no list size can equal it, so only an empty list hides
        // the footer. For example, 10 items with commentCount 10 hide it, while 10 items with 25
        // keep it.
        boolean commentEqualCount = commentAdapter.items.size() == commentCount;
        if ( commentEmpty | commentEqualCount) 
        {
            // 隐藏底部消息
            commentListView.hideFooter();
        }
     
        // 隐藏loading
        AppUtils.hideLoading();
    }

    //发送评论
    final void sendComment(final String comment)
    {
        //显示进度条
        AppUtils.showLoading(PhotoCommentActivity.this, R.string.progressdialog_loading);
        
        // Works like sendReply but without a prefix: it shows the loading dialog, builds an
        // add-comment request for the work, and records the text with the signed-in user's details
        // as pendingPhotoComment.
        CommentDetailRequest request = new CommentDetailRequest(this.toString());
        request.setHttpListener(httpListener);
        request.addComment(workId, ownerUid,typeId, comment);
        
        //有没有完成的评论
        pendingPhotoComment = new CommentItem();
        
        pendingPhotoComment.setCommentDetail(comment);
        pendingPhotoComment.setCommentTime(String.valueOf( System.currentTimeMillis()));
        
        UserInfo userInfo = UserManager.getInstance().getUserInfo();
        
        pendingPhotoComment.setNickname(userInfo.detail.nickName);
        pendingPhotoComment.setUid(String.valueOf(myUid));
        pendingPhotoComment.setUserIcon(userInfo.detail.headUrl);
    }

    /**
     * Sets the adapter, which puts the photo header into the list, and sizes the photo to screen
     * width. It starts the image download only when a non-empty URL exists. It ends through
     * onCommentsLoaded, which also hides the loading dialog.
     */
    final void setupMainPhoto()
    {
        //设置数据源
        commentListView.setAdapter(commentAdapter);
        
        // 主页面显示修改
        //照片按屏幕宽度等比调整
        float ratio = (float) (originalWidth * 10.0 / GuaGuaApplication.screenWidth / 10.0);
        // The ratio works out to originalWidth / screenWidth, because the *10.0 and /10.0 cancel.
        // For example, width 1440 on a 720-pixel screen gives 2.0, so height 960 becomes 480. The
        // photo then fills the width (-1 is MATCH_PARENT) at that height.
        originalHeight = (int) ((float) originalHeight / ratio);
        mainPhotoView.setLayoutParams(new FrameLayout.LayoutParams(-1, originalHeight));

        //显示等待标志
        photoCountLayout.setVisibility(View.VISIBLE);

        // 设置图片
        if (photoUrl != null && photoUrl.length() > 0)
        {
            mainPhotoView.setLoadOkListener(new PhotoLoadListener(this, loadingView));
            mainPhotoView.setImageUrl(photoUrl);
        }
       
        commentAdapter.notifyDataSetChanged();

        onCommentsLoaded();
    }

    /** 加载下一页评论 **/
    void loadMoreComments()
    {
        // Builds a 10-item request for page pageIndex, tagged 10002 instead of the 10001 used by
        // loadComments.
        CommentDetailRequest request = new CommentDetailRequest(this.toString());
        request.setHttpListener(httpListener);
        request.loadComments(10002,
                                    10,
                                    pageIndex,
                                    ownerUid,
                                    workId,
                                    typeId);
    }

    void startCommentThread()
    {
        // Each call starts a new CommentThread bound to this activity.
        new CommentThread(this).start();
    }

    /**
     * Static, so it can be called without an instance; it only delegates to AppUtils.
     */
    public static void hideLoading()
    {
        AppUtils.hideLoading();
    }

    /** 显示登录 */
    void showLogin()
    {
        AppUtils.showLogin(this);
    }
    
    /** 输出默认的提示信息 */
    @Override
    public final void showMessage(String text)
    {
        // A single Toast is reused, so a new message replaces the text of the current one instead
        // of queuing behind it.
        if (messageToast == null)
        {
            messageToast = Toast.makeText(this, text, Toast.LENGTH_SHORT);
        }
        else
        {
            messageToast.setText(text);
            messageToast.setDuration(Toast.LENGTH_SHORT);
        }

        messageToast.show();
    }

    /**
     * Puts commentCount into the result intent under "commentCount" with result code 193. It does
     * not finish the activity; in onKeyDown the back key does that afterwards.
     */
    public final void finishWithCommentCount()
    {
        Intent commentIntent = new Intent();
        commentIntent.putExtra("commentCount", commentCount);
        this.setResult(193, commentIntent);
    }

    /** 取消默认的提示信息 */
    @Override
    public final void cancelToast()
    {
        if (messageToast != null)
        {
            messageToast.cancel();
        }
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            // Send button: after the login check, it takes the trimmed input and sends either a
            // reply or a plain comment, each capped at 140 characters.
            case R.id.message_commentdetail_sendmessage_imagbut:
            {
                //先判断是否已经登录
                if (AppUtils.isLoggedOut())
                {
                    AppUtils.showLogin(this);
                }
                else
                {
                    String commentOrReply = inputEdit.getText().toString().trim();

                    if (replying)
                    {
                        // The prefix is not counted. For example, with a prefix length of 6, a
                        // trimmed input of 6 characters gives 0 and nothing is sent, while 9
                        // characters send only the last 3.
                        int commentLength = commentOrReply.length() - replyPrefixLength;
                        if (commentLength <= 0)
                        {
                            showMessage(getResources().getString(R.string.dont_send_empty_message));
                        }
                        else
                        {
                            String sendReplyString = commentOrReply.substring(replyPrefixLength, commentOrReply.length());
                            // The cap applies to the text after the prefix, so the prefix doesn't
                            // use up any of the 140.
                            if (sendReplyString.length() > 140)
                            {
                                showMessage("信息不得超过140个字");
                            }
                            else
                            {
                                sendReply(sendReplyString);
                                // Clearing the box and resetting replying means the next send is a
                                // plain comment unless a reply is started again.
                                this.inputEdit.setText("");

                                // 回复结束
                                replying = false;
                                
                                AppUtils.hideSoftInput(inputEdit,this);
                            }
                        }
                        
                    }
                    else
                    {
                        if (commentOrReply != null && commentOrReply.length() > 0)
                        {
                            if (commentOrReply.length() > 140)
                            {
                                showMessage("信息不得超过140个字");
                            }
                            else
                            {
                                sendComment(commentOrReply);

                                this.inputEdit.setText("");

                                AppUtils.hideSoftInput(inputEdit,this);
                            }
                        }
                        else
                        {
                            showMessage(getResources().getString(R.string.dont_send_empty_message));
                        }
                    }
                }
                break;
            }
            // Quick-message toggle: after the login check it drops focus and hides the keyboard.
            // It then either opens the panel or closes it and gives the keyboard back to the input
            // box.
            case R.id.msg_quicksend_btn:
            {
                //先判断是否已经登录
                if (AppUtils.isLoggedOut())
                {
                    AppUtils.showLogin(this);
                }
                else 
                {
                    //不能有焦点
                    inputEdit.clearFocus();
                    AppUtils.hideSoftInput(inputEdit,this);
                    
                    if (quickTextLayout.getVisibility() != View.VISIBLE)
                    {
                        //显示快捷发言
                        quickTextLayout.setVisibility(View.VISIBLE);
                        
                        quickSendToggleButton.setBackgroundResource(R.drawable.quicksend_lickkeyboard_btn_selector);
                    }
                    else
                    {
                        quickTextLayout.setVisibility(View.GONE);
                        
                        quickSendToggleButton.setBackgroundResource(R.drawable.quicksend_btn_selector);
                        
                        // The box must hold focus before showSoftInput, which opens the keyboard
                        // only for the focused view.
                        inputEdit.requestFocus();

                        InputMethodManager manag = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);

                        // 显示软键盘
                        manag.showSoftInput(inputEdit, 0);
                    }
                }
                break;
            }
            default:
            {
                break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photo_comment_activity);
        
        titleView = (TitleView) findViewById(R.id.comment_title);
        titleView.setupTitle(R.string.comment, R.drawable.btn_back_selector, -1, 0, View.GONE);

        //评论
        commentListView = (MyListView) findViewById(R.id.listview_commentdetail);

        pullDownView = (PullDownView) findViewById(R.id.pullDownView);

        commentListView.setDivider(null);
        
        //设置刷新参数
        updateHandle = new CommentUpdateHandle();
        pullDownView.setUpdateHandle(updateHandle);
        commentListView.setUpdateHandle(updateHandle);
        
       inputEdit = (EditText) findViewById(R.id.message_commentdetail_sendmessage_et);
       
       //快捷评论按钮
       quickSendToggleButton = (ImageButton) findViewById(R.id.msg_quicksend_btn);
       quickTextLayout = (LinearLayout) findViewById(R.id.quicktext_ll);
       
       //发送信息的按钮
       sendImageButton = (ImageButton) findViewById(R.id.message_commentdetail_sendmessage_imagbut);
       
       // Handles taps inside comment rows; it is handed to the adapter below.
       adapterListener = new CommentAdapterListener(this);
       
       //分类的数据
       Intent intent = getIntent();
       // Missing extras leave ownerUid and typeId at -1 and workId null, and these values are then
       // sent in requests as they are.
       ownerUid = intent.getIntExtra("uid", -1);
       workId = intent.getStringExtra("workId");
       typeId = intent.getIntExtra("typeId", -1);
       
       //自己的用户ID
       myUid = UserManager.getInstance().getUid();
       
       //设置监听器
       quickSendToggleButton.setOnClickListener(this);
       sendImageButton.setOnClickListener(this);

       //快捷评论
       quickSendListView = (ListView) findViewById(R.id.message_quicksend_listviewgroup);
       // A transparent cache color hint keeps the list from drawing a solid background while it
       // scrolls.
       quickSendListView.setCacheColorHint(getResources().getColor(android.R.color.transparent));

       //输入焦点改变
       inputEdit.setOnFocusChangeListener(new InputFocusListener(this));
       
       //输入监听器
       inputEdit.addTextChangedListener(new InputTextWatcher(this));
       
       //头显示
       LinearLayout headerLayout = (LinearLayout) View.inflate(this, R.layout.photo_comment_mainphoto, null);
       //等待标志
       this.loadingView = (ProgressBar) headerLayout.findViewById(R.id.loading);
       //显示次数
       this.photoCountLayout = (RelativeLayout) headerLayout.findViewById(R.id.photoview_count);
       this.photoCountLayout.setVisibility(View.GONE);


       mainPhotoView = (RemoteImageView) headerLayout.findViewById(R.id.photo_comment_mianphoto);
       // The adapter must exist before setupMainPhoto; it adds the header to the list.
       commentAdapter = new CommentDetailAdapter(this,commentListView, commentList, adapterListener, headerLayout);

       commentCountView = (TextView) headerLayout.findViewById(R.id.photo_comment_commentcount_tv);
       //浏览的次数
       viewCountView = (TextView) headerLayout.findViewById(R.id.photo_comment_yulancount_tv);

       //来源
       photoSource = intent.getIntExtra("photo_url_name",-1);
       //需要请求照片的相关信息
       if ( photoSource == 2)
       {
           //请求评论的相关信息
           CommentDetailRequest request = new CommentDetailRequest(this.toString());
           // For source 2 the URL and size are not in the intent, so they are requested for this
           // owner and work, and setupMainPhoto is not called here.
           request.setHttpListener(httpListener); 
           request.requestWorkComments(ownerUid, workId);
       }
       else
       {
           // Other sources pass the URL, view count and original size directly; both sizes default
           // to 0 when absent.
           this.photoUrl = intent.getStringExtra("photo_url");
           this.viewCountText = intent.getStringExtra("photo_url_viewcount");
           this.originalWidth = intent.getIntExtra("originalWidth",0);
           
           this.originalHeight = intent.getIntExtra("originalHeight",0);
           
           // 设置显示的数据
           this.viewCountView.setText(this.viewCountText);

           this.setupMainPhoto();
       }

       quickSendAdapter = new QuickMessageAdapter(this, quickSendListView, quickTexts);
       quickSendListView.setAdapter(quickSendAdapter);
       
       quickSendListView.setDivider(null);

       // quickTexts is replaced here by the cached list; the adapter was built with the earlier
       // empty list and only sees new data through setList.
       quickTexts = CacheManager.loadQuickMessages();

       if (quickTexts != null && quickTexts.size() > 0)
       {
           quickSendAdapter.setList(quickTexts);
           quickSendAdapter.notifyDataSetChanged();
       }
       else
       {
           //读取文件的内容
           String jsonGuest = AppUtils.readStream(getResources().openRawResource(R.raw.quickmessage));
           
           try
           {
               JSONObject obj = new JSONObject(jsonGuest);
               JSONObject contentObject = obj.getJSONObject("content");

               String contentLists = contentObject.getString("list");

               // The list arrives as a JSON string; the length check skips the bare empty array
               // "[]".
               if (contentLists != null && contentLists.length() > 2)
               {
                   JSONArray list = new JSONArray(contentLists);

                   // Cleared first so bundled entries aren't appended to existing ones.
                   if (quickTexts.size() > 0)
                   {
                       quickTexts.clear();
                   }

                   for (int i = 0; i < list.length(); i++)
                   {
                       JSONObject msgItem = list.getJSONObject(i);

                       QuickMessage newItem = new QuickMessage();

                       newItem.setText(JsonFieldReader.getString(msgItem, "text",null));

                       quickTexts.add(newItem);
                   }
               }
               quickSendAdapter.setList(quickTexts);
               quickSendAdapter.notifyDataSetChanged();
           }
           catch (JSONException e)
           {
               // On malformed JSON the error is only printed, and the panel keeps whatever list it
               // had.
               e.printStackTrace();
           }
       }

       quickSendListView.setOnItemClickListener(new QuickItemClickListener(this));

       titleView.leftButton.setOnClickListener(new BackListener(this));

       //开始载入评论
       loadComments();
    }
    
    @Override
    protected void onDestroy()
    {
        // Cancels any showing toast so it doesn't outlive the activity.
        cancelToast();
        super.onDestroy();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            // While the quick panel is open, back only closes it; returning false skips
            // super.onKeyDown, so the activity stays open.
            if (quickTextLayout.getVisibility() == View.VISIBLE)
            {
                quickTextLayout.setVisibility(View.GONE);
                
                quickSendToggleButton.setBackgroundResource(R.drawable.quicksend_btn_selector);
                
                return false;
            }
            else
            {
                // Stores the count result first, then super.onKeyDown carries on with the normal
                // back handling.
                this.finishWithCommentCount();
            }
        }
        else if ( keyCode == KeyEvent.KEYCODE_DEL)
        {
            String inputContent = inputEdit.getText().toString().trim();
           
            int contentSize = inputContent.length();

            // Delete while replying: once the trimmed text is shorter than the prefix, the whole
            // box is cleared. For example, a prefix length of 6 with 5 characters left empties it.
            if (replying && contentSize > 0 )
            {
                if (contentSize <  replyPrefixLength)
                {
                    this.inputEdit.setText("");
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
