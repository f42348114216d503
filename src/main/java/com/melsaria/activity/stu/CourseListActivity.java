/*
 * Shows one lesson's details to a student and lets them comment, reply, like and collect it. The
 * lesson id comes from the intent; setOperation sends the details, comment-list and praiser
 * requests through ActivityDataRequest. The results come back to handleMsg as Messages tagged with
 * TagConfig constants, each carrying JSON that JsonUtil parses into models. Those models fill the
 * text views, the avatars, an image carousel and an expandable comment list. One input bar is
 * shared by new comments and replies, and mFlag chooses between them. While the screen is started,
 * a single-thread scheduler advances the carousel and a main-thread Handler applies each page
 * change.
 */
package com.melsaria.activity.stu;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.toolbox.ImageLoader;
import com.melsaria.R;
import com.melsaria.adapter.stu.CourseListAdapterExpandable;
import com.melsaria.adapter.stu.CourseListGridViewAdapter;
import com.melsaria.adapter.stu.CourseListReplyAdapter;
import com.melsaria.application.MyApplication;
import com.melsaria.base.BaseActivity;
import com.melsaria.bean.lesson.CycleImageModel;
import com.melsaria.bean.lesson.LescmtModel;
import com.melsaria.bean.lesson.LessonModel;
import com.melsaria.bean.lesson.PraiseModel;
import com.melsaria.bean.stu.ReplyChildBean;
import com.melsaria.bean.stu.ReplyGroupBean;
import com.melsaria.config.TagConfig;
import com.melsaria.listener.OnExpandableItemGroupListener;
import com.melsaria.net.ActivityDataRequest;
import com.melsaria.utils.BitmapCache;
import com.melsaria.utils.ExpandableListViewForScrollView;
import com.melsaria.utils.ExpandableListViewUtils;
import com.melsaria.utils.JsonUtil;
import com.melsaria.utils.RoundImageView;
import com.melsaria.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 学生端课堂详情
 * 
 * @ClassName: CourseListActivity
 */
public class CourseListActivity extends BaseActivity implements
		View.OnClickListener, OnExpandableItemGroupListener {
	private RelativeLayout rr_collect;
	private RelativeLayout rr_headerbck;
	private RelativeLayout rr_say;
	private RelativeLayout rr_good;
	private ImageView image_collect;
	private ImageView image_good;
	private RelativeLayout rr_bottom;
	private TextView tvTitle;
	private TextView courseist_comment;
	private TextView courselist_time;
	private TextView courselist_stuname;
	private TextView courselist_name;
	private TextView courselist_subtitle;
	private TextView tv_send;
	private TextView courselist_praise;
	EditText ed_msg;
	private ExpandableListViewForScrollView courseList1;
	private RoundImageView img_head1;
	private RoundImageView img_head2;
	private RoundImageView img_head3;
	private RoundImageView img_head4;
	private RoundImageView img_head5;
	private RelativeLayout courselist_studyRR;
	LinearLayout ll_bottom;
	LinearLayout ll_scroll;
	ScrollView scrollView;
	private CourseListGridViewAdapter adapter;
	private PopupWindow mPopupWindow;
	/**
	 * Posts mScrollToBottom so the scroll runs after the current click has been handled, not in
	 * the middle of it.
	 */
	private final Handler fjHandler = new Handler();
	private TextView courselist_collect_praise;
	private RoundImageView courselist_header;

	private ArrayList<String> gridList1 = new ArrayList<String>();// 学生端预习反馈GridView数据源
	private CourseListAdapterExpandable listAdapter;
	private CourseListReplyAdapter replyAdapter;
	private ArrayList<ReplyGroupBean> mArrayList = new ArrayList<ReplyGroupBean>();// 留言以及回复数据
	private String comment_text;
	private TextView look_wish_content;
	private int mFlag = 0;// 0为留言 1为点击回复
	/**
	 * Index into mArrayList of the comment group being replied to; itemClick sets it, and it is
	 * read only when mFlag is not 0.
	 */
	private int mGroupPostion = 0;

	@Override
	protected void setView() {
		setContentView(R.layout.activity_courselist);
	}

	@Override
	protected void setDate() {
		// A missing extra leaves 0, and setOperation then skips the details and comment requests.
		class_id = getIntent().getIntExtra("class_id", 0);
		// Fills the popup grid's data with the strings "1" to "15", fifteen entries in all.
		for (int i = 1; i <= 15; i++) {
			gridList1.add(i + "");
		}
	}

	@Override
	protected void init() {
		courselist_time = (TextView) findViewById(R.id.courselist_time);
		courselist_stuname = (TextView) findViewById(R.id.courselist_stuname);
		courselist_name = (TextView) findViewById(R.id.courselist_name);
		courselist_subtitle = (TextView) findViewById(R.id.courselist_subtitle);
		look_wish_content = (TextView) findViewById(R.id.look_wish_content);
		courselist_praise = (TextView) findViewById(R.id.courselist_praise);
		courseist_comment = (TextView) findViewById(R.id.courseist_comment);
		courselist_collect_praise = (TextView) findViewById(R.id.courselist_collect_praise);
		tvTitle = (TextView) findViewById(R.id.tv_title);
		tv_send = (TextView) findViewById(R.id.courselist_send);
		ed_msg = (EditText) findViewById(R.id.courselist_msg);
		image_collect = (ImageView) findViewById(R.id.courselist_collect);
		image_good = (ImageView) findViewById(R.id.courselist_ugood);
		img_head1 = (RoundImageView) findViewById(R.id.courselist_head1);
		img_head2 = (RoundImageView) findViewById(R.id.courselist_head2);
		img_head3 = (RoundImageView) findViewById(R.id.courselist_head3);
		img_head4 = (RoundImageView) findViewById(R.id.courselist_head4);
		img_head5 = (RoundImageView) findViewById(R.id.courselist_head5);
		courselist_header = (RoundImageView) findViewById(R.id.courselist_header);
		// Order matters: handleMsg puts the i-th praising user's face into the i-th view, so five
		// slots exist.
		imagelist = new ArrayList<ImageView>();
		imagelist.add(img_head1);
		imagelist.add(img_head2);
		imagelist.add(img_head3);
		imagelist.add(img_head4);
		imagelist.add(img_head5);
		rr_headerbck = (RelativeLayout) findViewById(R.id.rl_back);
		rr_collect = (RelativeLayout) findViewById(R.id.courselist_collectRR);
		rr_say = (RelativeLayout) findViewById(R.id.courselist_sayRR);
		rr_good = (RelativeLayout) findViewById(R.id.courselist_good);
		// try to expend the list view in the scroll view
		courseList1 = (ExpandableListViewForScrollView) findViewById(R.id.stuCourseList);
		courselist_studyRR = (RelativeLayout) findViewById(R.id.courselist_studyRR);
		rr_bottom = (RelativeLayout) findViewById(R.id.courselist_rrbottom);
		ll_bottom = (LinearLayout) findViewById(R.id.courselist_llbottom);
		ll_scroll = (LinearLayout) findViewById(R.id.courselist_lls);
		scrollView = (ScrollView) findViewById(R.id.courselist_scroll);

		// handleMsg (through imageCircle) and imageHandler use the pager, so it must be looked up
		// before any lesson details reply is handled.
		mViewPaper = (ViewPager) findViewById(R.id.vp);
	}

	@Override
	protected void setOperation() {
		// 滚动到顶部
		scrollView.smoothScrollTo(0, 0);
		tvTitle.setText(this.getString(R.string.courselist_tvtitle));
		rr_collect.setVisibility(View.VISIBLE);
		rr_headerbck.setOnClickListener(this);
		rr_collect.setOnClickListener(this);
		rr_say.setOnClickListener(this);
		// Alpha 200 out of 255 leaves these backgrounds partly see-through.
		rr_say.getBackground().setAlpha(200);

		tv_send.setOnClickListener(this);

		rr_good.setOnClickListener(this);
		rr_good.getBackground().setAlpha(200);

		courselist_studyRR.setOnClickListener(this);
		courselist_studyRR.getBackground().setAlpha(200);

		img_head1.setOnClickListener(this);
		img_head2.setOnClickListener(this);
		img_head3.setOnClickListener(this);
		img_head4.setOnClickListener(this);
		img_head5.setOnClickListener(this);

		// The adapter must exist before a comment-list reply arrives, because TAG_LESCMT_MODEL
		// calls listAdapter directly.
		initCommentData();
		
		if(class_id!=0){
			LessonModel lm = new LessonModel();
			lm.setId(class_id);
			ActivityDataRequest.getLessonDetails(this, lm);
			
			LescmtModel lesm = new LescmtModel();
			lesm.setCourse_id(class_id);
			// Page 0 is requested here and again on every reload after a successful comment or
			// reply.
			lesm.setP(0);
			ActivityDataRequest.getLescmtList(this, lesm);
			
		}
		// Runs even when class_id is 0, unlike the two requests above.
		LessonModel lm1 = new LessonModel();
		lm1.setId(class_id);
		ActivityDataRequest.getPraisePeople(this, lm1);
		
	}

	// try to expend the list view in the scroll view
	private void initCommentData() {
		// The adapter gets this activity as its OnExpandableItemGroupListener, which is how
		// itemClick is reached.
		listAdapter = new CourseListAdapterExpandable(CourseListActivity.this,
				mArrayList, this);
		courseList1.setAdapter(listAdapter);
		// 通配指示器隐藏
		courseList1.setGroupIndicator(null);
		// try to expend the list view in the scroll view
		ExpandableListViewUtils.setListViewHeightBasedOnChildren(courseList1);
	}

	@Override
	public void onClick(View v) {
		// All five head views open the same people list for this lesson.
		switch (v.getId()) {
		case R.id.courselist_head1:
			startActivity(new Intent(this, CourseListPeopleActivity.class).putExtra("class_id", class_id));
			break;
		case R.id.courselist_head2:
			startActivity(new Intent(this, CourseListPeopleActivity.class).putExtra("class_id", class_id));
			break;
		case R.id.courselist_head3:
			startActivity(new Intent(this, CourseListPeopleActivity.class).putExtra("class_id", class_id));
			break;
		case R.id.courselist_head4:
			startActivity(new Intent(this, CourseListPeopleActivity.class).putExtra("class_id", class_id));
			break;
		case R.id.courselist_head5:
			startActivity(new Intent(this, CourseListPeopleActivity.class).putExtra("class_id", class_id));
			break;

		case R.id.courselist_send:
			// 如果点击留言按钮
			switch (mFlag) {
			case 0:
				// Empty input sends nothing, but the selection below still moves.
				if (!(ed_msg.getText().toString()).equals("")) {
					comment_text = ed_msg.getText().toString();
					LescmtModel lescm = new LescmtModel();
					lescm.setCourse_id(class_id);
					lescm.setComment(comment_text);
					// The new comment is not added to mArrayList here; it shows up once the
					// TAG_LESCMT_COMMENT reply reloads the list from the server.
					listAdapter.updateList(mArrayList);

					ActivityDataRequest.getLescmtComment(this, lescm);
					ed_msg.setText("");
					afterSend();
				}
				courseList1.setSelection(mArrayList.size() - 1);
				break;
			// 点击回复
			default:
				if (!(ed_msg.getText().toString()).equals("")) {
					// The reply is added to its group at once so it shows before the server
					// answers; a successful TAG_RE_LES reply then reloads the whole list.
					ReplyChildBean childBean = new ReplyChildBean();
					childBean.setComment_id(mArrayList.get(mGroupPostion)
							.getId());
					childBean.setCourse_id(mArrayList.get(mGroupPostion).getCourse_id());
					childBean.setRe_comment(ed_msg.getText().toString());
					// 获得groupBean数据实体
					ReplyGroupBean groupBean = mArrayList.get(mGroupPostion);
					// 将回复内容加入ChildList
					groupBean.getReChildArray().add(childBean);
					// 相应更新数据源
					mArrayList.set(mGroupPostion, groupBean);
					listAdapter.updateList(mArrayList);

					ActivityDataRequest.reSendReply(this, childBean);
					ed_msg.setText("");
					afterSend();
				}
				courseList1.setSelection(mGroupPostion);
				break;
			}

			break;
		case R.id.courselist_sayRR:
			mFlag = 0;
			// Scrolls to the bottom of the content and then opens the input bar for a new comment.
			fjHandler.post(mScrollToBottom);
			commentShow();
			break;

		case R.id.courselist_good:
			// isClick starts true and lesson details never change it, so the first tap always
			// counts as a like; the toast methods flip it, so taps alternate.
			if(isClick){
				LessonModel lm = new LessonModel();
				lm.setId(class_id);
				ActivityDataRequest.getLessonGood(this, lm);
				
				// The counter text is parsed back as a number; it is set from the lesson's like
				// count when lesson details load.
				int praisenum = Integer.valueOf(courselist_collect_praise.getText().toString());
				praisenum++;
				courselist_collect_praise.setText(praisenum+"");
				
				showGoodToast();
			}else{
				// Unliking sends no request here; it only swaps the icon back and lowers the shown
				// count by one.
				showUgoodToast();
				
				int praisenum = Integer.valueOf(courselist_collect_praise.getText().toString());
				praisenum--;
				courselist_collect_praise.setText(praisenum+"");
			}
			
			break;

		case R.id.courselist_studyRR:
			cameraDialog();
			break;

		case R.id.rl_back:
			finish();
			break;
		case R.id.courselist_collectRR:
			// The same request collects the lesson or takes it back out of the collection.
			LessonModel lm = new LessonModel();
			lm.setId(class_id);
			ActivityDataRequest.getLessonCollect(this, lm);
			// The toast methods flip isCollectClick, so taps alternate. If lesson details arrive
			// with is_collection "1", the flag is already false and the first tap shows the
			// uncollect toast.
			if (isCollectClick) {
				showCollectToast();
			} else {
				showUcollectToast();
			}
			break;

		default:
			break;
		}
	}

	// 定义收藏展示toast
	private void showCollectToast() {
		// Shows the collected icon and a custom toast centred vertically, then marks the next tap
		// as an uncollect.
		image_collect.setImageResource(R.drawable.courselist_scollect);
		LayoutInflater inflater = getLayoutInflater();
		View layout = inflater.inflate(R.layout.toast_prodetails_collect,
				(ViewGroup) findViewById(R.id.stuprodetails_collect_toast));
		Toast toast = new Toast(getApplicationContext());
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
		toast.setView(layout);
		toast.show();
		isCollectClick = false;
	}

	// 定义取消收藏展示toast
	private void showUcollectToast() {
		// Mirrors showCollectToast: shows the uncollected icon and toast and marks the next tap as
		// a collect.
		image_collect.setImageResource(R.drawable.courselist_ucollect);
		LayoutInflater inflater = getLayoutInflater();
		View layout = inflater.inflate(R.layout.toast_prodetails_ucollect,
				(ViewGroup) findViewById(R.id.stuprodetails_ucollect_toast));
		Toast toast = new Toast(getApplicationContext());
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
		toast.setView(layout);
		toast.show();
		isCollectClick = true;
	}

	private void commentShow() {
		// Swaps the normal bottom bar for the input bar, focuses the field and asks for the soft
		// keyboard.
		ll_bottom.setVisibility(View.GONE);
		rr_bottom.setVisibility(View.VISIBLE);
		ed_msg.requestFocus();
		// requestFocusFromTouch lets the field take focus while the device is in touch mode.
		ed_msg.requestFocusFromTouch();
		InputMethodManager inputManager = (InputMethodManager) ed_msg
				.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		inputManager.showSoftInput(ed_msg, 0);
	}

	private void afterSend() {
		// Reverses commentShow: brings back the normal bar, drops focus and hides the keyboard via
		// the field's window token.
		ll_bottom.setVisibility(View.VISIBLE);
		rr_bottom.setVisibility(View.GONE);
		ed_msg.clearFocus();
		InputMethodManager inp = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		inp.hideSoftInputFromWindow(ed_msg.getWindowToken(), 0);
	}

	private void showGoodToast() {// 弹出toast显示学生赞
		image_good.setBackgroundResource(R.drawable.courselist_sgood);

		LayoutInflater inflater = getLayoutInflater();
		View layout = inflater.inflate(R.layout.toast_interview,
				(ViewGroup) findViewById(R.id.toast_layout_root));
		ImageView image = (ImageView) layout.findViewById(R.id.image);
		image.setImageResource(R.drawable.stuprodetails_sgood);

		Toast toast = new Toast(getApplicationContext());
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
		toast.setView(layout);
		toast.show();
		isClick =false;
	}

	private void showUgoodToast() {// 弹出toast显示学生取消赞
		image_good.setBackgroundResource(R.drawable.courselist_ugood);

		LayoutInflater inflater = getLayoutInflater();
		View layout = inflater.inflate(R.layout.toast_interview,
				(ViewGroup) findViewById(R.id.toast_layout_root));
		ImageView image = (ImageView) layout.findViewById(R.id.image);
		image.setImageResource(R.drawable.stuprodetails_ugood);

		Toast toast = new Toast(getApplicationContext());
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
		toast.setView(layout);
		toast.show();
		isClick = true;
	}

	/**
	 * try to scroll the commentListView to the bottom
	 */
	private Runnable mScrollToBottom = new Runnable() {
		@Override
		public void run() {
			// Content taller than the viewport, say 1800 against 1200, scrolls to 600; if the
			// content fits, off is 0 or less and nothing moves.
			int off = ll_scroll.getMeasuredHeight() - scrollView.getHeight();
			if (off > 0) {
				scrollView.scrollTo(0, off);
			}
		}
	};

	/**
	 * Builds a fresh grid popup from gridList1 on every call and shows it centred on the screen.
	 */
	public void cameraDialog() {
		// 引入窗口配置文件
		View view = LayoutInflater.from(this).inflate(
				R.layout.camera_dialog_study, null);
		// 获取GridView对象
		GridView gridview = (GridView) view.findViewById(R.id.gridview);
		adapter = new CourseListGridViewAdapter(gridList1, this);
		gridview.setAdapter(adapter);
		// 获取屏幕对象
		Display display = ((WindowManager) this
				.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		// 获取屏幕密度信息
		DisplayMetrics metrics = new DisplayMetrics();
		display.getMetrics(metrics);
		// Multiplying before dividing keeps integer precision: a 1080-pixel-wide screen gives 1080
		// * 12 / 15 = 864 pixels.
		mPopupWindow = new PopupWindow(view, metrics.widthPixels * 12 / 15,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		mPopupWindow.setTouchable(true);// 可触
		mPopupWindow.setOutsideTouchable(true);// 点击外部可关闭
		mPopupWindow.setFocusable(true);// 获取焦点
		// An empty bitmap drawable gives the popup a background, which older Android versions need
		// before outside touches or back will dismiss it.
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable(this
				.getResources(), (Bitmap) null));
		// 显示窗口的显示位置
		mPopupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
	}

	private ViewPager mViewPaper;
	private List<View> dots;
	private List<ImageView> images;
	private List<ImageView> imagelist;
	private int currentItem;

	// 定义指示小圆点的旧位置
	private int oldPosition = 0;

	// 存放图片的id
	private int[] imageIds = new int[] { R.drawable.station_ad,
			R.drawable.station_class, R.drawable.studynamic_ad,
			R.drawable.station_class, };

	/**
	 * Runs on the scheduler thread, so it only advances the index and leaves the pager change to
	 * imageHandler.
	 */
	private class ViewPageTask implements Runnable {

		@Override
		public void run() {
			// Wraps the page index over the pages loaded from the lesson's cycle images.
			List<ImageView> pages = images;
			if (pages == null || pages.isEmpty()) {
				return;
			}
			// With 3 pages, index 2 becomes (2 + 1) % 3 = 0 and wraps to the first page.
			currentItem = (currentItem + 1) % pages.size();
			imageHandler.sendEmptyMessage(0);

		}
	}

	/**
	 * Created as a field while the activity is built, so it is bound to the main looper and
	 * touches the pager on the UI thread.
	 */
	private Handler imageHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			mViewPaper.setCurrentItem(currentItem);
		}
	};

	private ScheduledExecutorService scheduledExecutorService;

	@Override
	protected void onStart() { // 当Activity显示出来后，每三秒钟切换一次图片显示
		super.onStart();
		// A shut-down executor cannot be reused, so each start makes a new one.
		scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
		// The first advance comes 3 seconds after start, then 3 seconds after each run ends.
		scheduledExecutorService.scheduleWithFixedDelay(new ViewPageTask(), 3,
				3, TimeUnit.SECONDS);
	}

	@Override
	protected void onStop() {
		super.onStop();
		// 停止轮播，避免每次onStart重复创建定时任务
		if (scheduledExecutorService != null) {
			// Stops further advances; without this, each restart would add another timer.
			scheduledExecutorService.shutdown();
		}
	}

	private ViewPagerAdapter Imageadapter;

	/**
	 * Pages the carousel over a fixed list of ImageViews, using each view itself as its page key.
	 */
	private class ViewPagerAdapter extends PagerAdapter {
		private List<ImageView> imagess;

		public ViewPagerAdapter(List<ImageView> images) {
			imagess = images;
		}

		@Override
		public int getCount() {
			return imagess.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// Page keys are the views, so identity is the whole test.
			return arg0 == arg1;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Removes the view at this position from the pager, so it can be added again when the
			// page comes back.
			container.removeView(imagess.get(position));
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// The same view is returned as the key that isViewFromObject checks.
			container.addView(imagess.get(position));
			return imagess.get(position);
		}
	}

	/**
	 * Every reply reads its JSON from the "json" entry of the message data; a null parse result
	 * shows a failure toast and leaves the screen as it was.
	 */
	@Override
	public void handleMsg(Message msg) {
		switch (msg.what) {
		case TagConfig.TAG_LESSON_DETAILS:
			String json = msg.getData().getString("json");
			
			LessonModel lessonInfo = JsonUtil.getLessonDetails(json);
			if (lessonInfo == null) {
				Toast.makeText(this, "加载失败", Toast.LENGTH_LONG).show();
			} else {
				String is_collection = lessonInfo.getIs_collection();
				// Only "1" marks the lesson as collected; any other value leaves the icon and
				// isCollectClick as they are.
				if ("1".equals(is_collection)){// 收藏
					image_collect.setImageResource(R.drawable.courselist_scollect);
					isCollectClick = false;
				}
				courselist_name.setText(lessonInfo.getTitle());
				courselist_stuname.setText(lessonInfo.getUser_name());
				courselist_time.setText(lessonInfo.getAdd_time());				
				courselist_subtitle.setText(lessonInfo.getSubtitle());
				
				look_wish_content.setText(lessonInfo.getInfo());
				courselist_praise.setText("赞("+lessonInfo.getGood_num()+")");
				//加载头像
				String face = lessonInfo.getFace();
				try {
					// Skips "0", empty and null faces; the equals calls on constants are safe with
					// null, so the check order still works.
					if (!"0".equals(face) && !"".equals(face) && face != null) {
						ImageLoader imageLoader = new ImageLoader(
								MyApplication.queues, new BitmapCache());
						ImageLoader.ImageListener imageListener = ImageLoader
								.getImageListener(courselist_header,
										R.drawable.station_header,
										R.drawable.station_header);
						
						imageLoader.get(face, imageListener);
					}
				} catch (Exception e) {
					Log.e("icon", "图片加载错误");
				}
				List<CycleImageModel> lc = lessonInfo.getCycle_image();
				// The like handler in onClick parses this text back as a number.
				courselist_collect_praise.setText(lessonInfo.getGood_num()+"");
				// Rebuilds the carousel pages and adapter each time lesson details arrive.
				imageCircle(lc);
				Log.i("lessonInfo", lessonInfo.getCycle_image().toString());
			}

			break;
		case TagConfig.TAG_LESCMT_MODEL:
			String jsonLescmtList = msg.getData().getString("json");
			
			ArrayList<ReplyGroupBean> leslist = JsonUtil
					.getLescmtArrayList(jsonLescmtList);
			// mArrayList is replaced only when the list parses, so a failed load keeps the previous list.
			if (leslist == null) {
				Toast.makeText(this, "加载失败", Toast.LENGTH_LONG).show();
			} else {	
				mArrayList = leslist;
				courseist_comment.setText("评论" + "(" + leslist.size() + ")");
				// Clearing first keeps a reload from adding the rows on top of the old ones.
				listAdapter.clearList();
				listAdapter.updateList(leslist);
				listAdapter.notifyDataSetChanged();
				// Every group is expanded so all replies show at once.
				for (int i = 0; i < listAdapter.getGroupCount(); i++) {
					courseList1.expandGroup(i);
				}
			}

			break;

		// A new comment and a reply are handled alike: on success the comment list is requested
		// again from page 0.
		case TagConfig.TAG_LESCMT_COMMENT:
		case TagConfig.TAG_RE_LES:

			String jsonLescComment = msg.getData().getString("json");
			
			LescmtModel LescComment = JsonUtil.getLescComment(jsonLescComment);
			if (LescComment == null) {
				Toast.makeText(this, "回复失败", Toast.LENGTH_LONG).show();
			} else {
				
				LescmtModel lesm = new LescmtModel();
				lesm.setCourse_id(class_id);
				lesm.setP(0);
				ActivityDataRequest.getLescmtList(this, lesm);
				
				ToastUtil.showToast(this, "成功");
				Log.i("lesComment", LescComment.getError() + "------" + "成功");
			}

			break;
			
			// The collect icon and flag already changed on tap; this reply is only logged or
			// reported as a failure.
			case TagConfig.TAG_LESSON_COLLECT:

				String jsonCollect = msg.getData().getString("json");
				
				
				LessonModel CollectMsg = JsonUtil.getLessonCollect(jsonCollect);
				if (CollectMsg == null) {
					Toast.makeText(this, "收藏失败", Toast.LENGTH_LONG).show();
				} else {
					
					
					Log.i("lessonCollect", CollectMsg.getMsg());
				}

				break;
				
				// As with collecting, the like icon and count changed on tap; this reply only logs
				// or reports failure.
				case TagConfig.TAG_LESSON_GOOD:

					String jsonGood = msg.getData().getString("json");
					
					
					LessonModel goodMsg = JsonUtil.getLessonGood(jsonGood);
					if (goodMsg == null) {
						Toast.makeText(this, "点赞失败", Toast.LENGTH_LONG).show();
					} else {		
						
						
						Log.i("goodMsg", goodMsg.getMsg());
					}

					break;
										
		case TagConfig.TAG_LESSON_PRAISE_PEOPLE:
			String jsonInfo = msg.getData().getString("json");
			List<PraiseModel> plist = JsonUtil.getPraisePeople(jsonInfo);
			if(plist == null){
				Toast.makeText(this, "加载失败", Toast.LENGTH_LONG).show();
			}else{
				// imagelist has five views, so a sixth or later face throws inside the try and is
				// only logged.
				for (int i = 0; i < plist.size(); i++) {
					try {
						String icon = plist.get(i).getFace();
						if(!"0".equals(icon) && !"".equals(icon) && icon!=null){
							ImageLoader imageLoader = new ImageLoader(MyApplication.queues,new BitmapCache());
							ImageLoader.ImageListener imageListener = ImageLoader.getImageListener(imagelist.get(i), R.drawable.station_header, R.drawable.station_header);
							imageLoader.get(icon, imageListener);
						}
					} catch (Exception e) {
						Log.e("icon", "图片加载失败");
					}
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Builds one FIT_XY ImageView per cycle image and hands the list to a new pager adapter.
	 */
	private void imageCircle(List<CycleImageModel> lc) {
		images = new ArrayList<ImageView>();
		for (int i = 0; i < lc.size(); i++) {
			try {
				
				String icon =lc.get(i).getImage();
				
				ImageView imageView = new ImageView(this);
				
				imageView.getScaleType();
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
				// Only images with a usable URL become pages, so the page count can be lower than
				// lc.size().
				if(!"0".equals(icon) && !"".equals(icon) && icon!=null){
					ImageLoader imageLoader = new ImageLoader(MyApplication.queues,new BitmapCache());
					ImageLoader.ImageListener imageListener = ImageLoader.getImageListener(imageView, R.drawable.station_header, R.drawable.station_header);
					WindowManager wm = this.getWindowManager();
					int width = wm.getDefaultDisplay().getWidth();
					// The image is requested at most the screen width wide and 200 pixels tall.
					imageLoader.get(icon, imageListener,width,200);
					images.add(imageView);
				}
			} catch (Exception e) {
				Log.e("icon", "图片加载失败");
			}
		}
		dots = new ArrayList<View>();
		Imageadapter = new ViewPagerAdapter(images);
		mViewPaper.setAdapter(Imageadapter);
		mViewPaper.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// Keeping currentItem in step with swipes makes the timer continue from the page
				// the user chose.
				oldPosition = position;
				currentItem = position;

			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
	}

	boolean isClick = true;
	// Collecting keeps its own state, so a like does not turn the next collect tap into an uncollect.
	boolean isCollectClick = true;
	/**
	 * Lesson id from the intent; 0 means none was passed.
	 */
	private int class_id=0;

	/**
	 * Called with a comment group's position; it sets the reply target and switches the send
	 * button to reply mode.
	 */
	@Override
	public void itemClick(int position, View convertView) {
		mGroupPostion = position;
		commentShow();
		mFlag = 1;
	}

}
