/*
 * Builds the home screen from the activity_main layout: a three-page ViewPager with matching
 * bottom tabs, a left slide-out menu filled from the current user, and a login/logout prompt
 * dialog. The constructor binds views and the slide menu (initView), attaches the fragment adapter
 * (setDatas), then fills the menu header (setMainView). That order matters because the header
 * views are only looked up inside setSlidingMenu. gIndex tracks the selected page so tab clicks
 * and page changes can swap icon states, and isFouceIn tracks whether the menu is open. Clicks
 * that need app-level handling go to a MainViewDelegate set through setDelegate, and each is
 * skipped while none is set.
 */
package com.pririvan.view;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.pririvan.Order.OrderMyOrder.OrderMyOrderActivity;
import com.pririvan.R;
import com.pririvan.activity.ContactCustomerServiceActivity;
import com.pririvan.activity.MyPostsActivity;
import com.pririvan.adapter.FragmentViewPagerAdapter;
import com.pririvan.app.MyApp;
import com.pririvan.delegate.view.MainViewDelegate;
import com.pririvan.dialog.SimpleTipsDialog;
import com.pririvan.dialog.SimpleTipsDialog.OnItemClickListener;
import com.pririvan.fragment.ForumHomeFragment;
import com.pririvan.fragment.MoreHomeFragment;
import com.pririvan.fragment.QueryHomeFragment;
import com.pririvan.model.User;
import com.pririvan.tools.StringUtils;
import com.pririvan.util.OssFileUrlParser;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("deprecation")
public class MainView  {
	/**
	 * The host activity; it supplies the intent, resources and fragment manager, and it starts the
	 * menu's target activities.
	 */
	private FragmentActivity act;

	private View view; 
	private ImageView msgTipIv, publishIv;
	private ViewPager viewPager;
    private FragmentViewPagerAdapter rcPageAdapter;
    /**
     * One holder per bottom tab; index i lines up with fragments, activitedDrawables,
     * normalDrawables and btnDescs, so all of them must keep the same order and length.
     */
    private TabBtnHolder[] tabHolds = new TabBtnHolder[3];
    private List<Fragment> fragments = new ArrayList<Fragment>();
    /**
     * rlpublish comes from the main layout, while rlPublish below comes from the menu layout; both
     * are found by R.id.rl_publish but in different roots.
     */
    private RelativeLayout rlpublish, rlOpenId, rlRootMenu,rlCallcenter;
    private ImageView sexIv, levelIv, btnOpenIv, headIv, bgIv;	   
    private TextView nickTv, levelTv;	    
	private RelativeLayout rlProfile, rlPublish, rlCollected, rlOrder, rlHelp, rlReply, rlSetting,rlLoginOut;
    private ScrollView scrollView; 
    private FrameLayout leftMenuFl;
    private View vBg, leftMenuView;
    private MainViewDelegate delegate;  
    private SimpleTipsDialog tipsDialog;
    
    // 记录选择的index
    private int gIndex = 0, type = 0;
    
    // 侧边栏状态默认是关闭的
    private boolean isFouceIn = false;
    
    // 选中后的资源ID集合
    private int activitedDrawables[]={R.mipmap.bigcheckactive,R.mipmap.more_active,R.mipmap.social_active}; //用图片id
    
    // 选中前的资源ID集合
    private int normalDrawables[]={R.mipmap.bigcheck,R.mipmap.more_check,R.mipmap.social_check};   	   
    /**
     * Tab labels, set again whenever a tab's state changes.
     */
    private String[] btnDescs = new String[]{"查询", "更多", "论坛"};
    
    /**
     * Reads the optional "type" intent extra, which is 0 when absent, before building the views.
     */
    public MainView(FragmentActivity act){
    	this.act = act;
		view = View.inflate(act, R.layout.activity_main, null);
		type = act.getIntent().getIntExtra("type", 0);
		initView();
		setDatas();
		setMainView();
    }
    
    
    private void initView() {
    	// 消息控件
    	msgTipIv = (ImageView) view.findViewById(R.id.msg_tip_id);
    	
    	// 圈子/论坛ViewPager容器
    	viewPager = (ViewPager) view.findViewById(R.id.view_page_id);
    	
    	// 侧边栏相关
    	btnOpenIv = (ImageView) view.findViewById(R.id.btn_open_id);
    	// rlOpenId is the tap target that toggles the menu; btnOpenIv is only its icon.
    	rlOpenId = (RelativeLayout) view.findViewById(R.id.rl_open_id);
    	vBg = view.findViewById(R.id.vBg);
    	
    	// 底部开关按钮
    	for (int i = 0; i < tabHolds.length; i++) {
    		tabHolds[i] = new TabBtnHolder();
		}
    	tabHolds[0].tabIv = (ImageView) view.findViewById(R.id.btn_iv1);
    	tabHolds[0].tabTv = (TextView) view.findViewById(R.id.btn_tv1);
    	tabHolds[1].tabIv = (ImageView) view.findViewById(R.id.btn_iv2);
    	tabHolds[1].tabTv = (TextView) view.findViewById(R.id.btn_tv2);
    	tabHolds[2].tabIv = (ImageView) view.findViewById(R.id.btn_iv3);
    	tabHolds[2].tabTv = (TextView) view.findViewById(R.id.btn_tv3);
    	
    	// Each registration gets its own MyClickListener; they share no state and dispatch on the
    	// clicked view's id.
    	view.findViewById(R.id.rl_msg).setOnClickListener(new MyClickListener());
    	view.findViewById(R.id.rl_publish).setOnClickListener(new MyClickListener());
    	view.findViewById(R.id.rl_btn_query).setOnClickListener(new MyClickListener());
    	view.findViewById(R.id.rl_btn_more).setOnClickListener(new MyClickListener());
		view.findViewById(R.id.rl_form_btn).setOnClickListener(new MyClickListener());
		msgTipIv = (ImageView) view.findViewById(R.id.msg_tip_id);
		publishIv=(ImageView)view.findViewById(R.id.publish_iv);
		rlpublish=(RelativeLayout)view.findViewById(R.id.rl_publish);
		rlCallcenter=(RelativeLayout)view.findViewById(R.id.rl_callcenter);
		
		// 默认选中查询
		setActivitedDrawables(0); 
		// Matches the tab just highlighted, so the first page change resets tab 0 to its normal
		// look.
		gIndex = 0;
		
		// 初始化登陆提示弹框
		tipsDialog = new SimpleTipsDialog(act);
		// RightClick receives the type code that showTipDialog used: 0 opens login, 1 opens
		// registration, 2 asks the delegate to log out. LeftClick, the cancel side, only
		// dismisses.
		tipsDialog.setOnItemClickListener(new OnItemClickListener() {
			
			@Override
			public void RightClick(int type) {
				if (type == 0) { //未登录状态
					// 跳转至登陆界面
					MyApp.getInstance().jumpToLogin(act);
					
				} else if (type == 1) {
					MyApp.getInstance().jumpToRegister(act);
				} else if(type==2){
					if (delegate!=null) {					
						delegate.vLoginOut();
					}					
				}
			}
			
			@Override
			public void LeftClick(int type) {
				if (tipsDialog != null) {
					tipsDialog.dismiss();
				}
			}
		});
		
		// 初始化侧边栏
		setSlidingMenu();
    }
    
    /**
     * Fills the menu header from MyApp's user and does nothing when there is none. setSlidingMenu
     * must have run first, because headIv, bgIv, sexIv, nickTv, levelIv and levelTv are bound
     * there.
     */
    @SuppressWarnings("unused")
	public void setMainView(){  
        User user=MyApp.getInstance().getUser_2(); 
		if (user!=null) {			
			String headIcon = user.getHeadIcon();
			// The same head icon is requested twice through OssFileUrlParser: at 1000 by 1000 for
			// the header background and at 200 by 200 for the avatar.
			if (!StringUtils.isEmpty(headIcon)) {
				String bgHeadIcon = OssFileUrlParser.parseOssFileUrl(headIcon, 1000, 1000);
				MyApp.getCCBmp().display(bgIv, bgHeadIcon);
				String uHeadIcon = OssFileUrlParser.parseOssFileUrl(headIcon, 200, 200);
				MyApp.getCCBmp().display(headIv, uHeadIcon);
			}	
			
			String nickName = user.getHeader();
			if (!StringUtils.isEmpty(nickName)) {
				nickTv.setText(nickName);
			}			
			
			// M_SEX 0 shows the male icon; every other value shows the female one.
			if (user.getM_SEX() == 0) { // 男
				sexIv.setImageResource(R.mipmap.male);
			} else {
				sexIv.setImageResource(R.mipmap.female);
			}		
			
			int level = user.getM_LEVEL();
			
			if(MyApp.getInstance().getUser_2()==null){
				levelTv.setText("游客");
				levelIv.setImageResource(R.mipmap.rank1);
			}
			else{
				// Levels 0, 1 and 2 map to rank2, rank3 and rank4 with their titles; any other
				// level leaves the label and icon unchanged.
				if (level == 0) {
					levelTv.setText("初级会员");
					levelIv.setImageResource(R.mipmap.rank2);
				}else if (level == 1) {
					levelTv.setText("中级会员");
					levelIv.setImageResource(R.mipmap.rank3);
				}else if (level == 2) {
					levelTv.setText("高级会员");
					levelIv.setImageResource(R.mipmap.rank4);
				}
			}
					
		}
    }
	
	/**
	 * Creates the three pages in tab order (query, more, forum) and hands them to the adapter with
	 * the activity's support fragment manager.
	 */
	private void setDatas() {
		fragments.add(new QueryHomeFragment());
		fragments.add(new MoreHomeFragment());
		fragments.add(new ForumHomeFragment());
        
		rcPageAdapter = new FragmentViewPagerAdapter(act.getSupportFragmentManager(), viewPager, fragments);
    	viewPager.setAdapter(rcPageAdapter);        
    	// Keeps the tab visuals and gIndex in step with the pager, whether the page changed by a
    	// swipe or by a tab click.
    	viewPager.setOnPageChangeListener(new OnPageChangeListener() {
			@Override
			public void onPageSelected(int index) {
				// 设置选中状态
				setActivitedDrawables(index);
				// 取消前一个选中的图标
				setNormalDrawables(gIndex);
				// The new tab is highlighted before the old one is cleared, and only then is the
				// new index recorded; going from 0 to 2 activates tab 2, resets tab 0 and sets
				// gIndex to 2.
				gIndex = index;	
				// Only the forum page (index 2) shows the publish button; the other pages show the
				// customer service entry instead.
				if(index==2){
					rlpublish.setVisibility(View.VISIBLE);
					rlCallcenter.setVisibility(View.GONE);
				}
				else{
					rlpublish.setVisibility(View.GONE);
					rlCallcenter.setVisibility(View.VISIBLE);
				}
			}			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}			
			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});
	}
	
	/**
	 * Only indexes past the last tab are guarded against; callers pass pager positions or gIndex,
	 * which stay within 0 to 2.
	 */
	private void setActivitedDrawables(int index){
		if (index < tabHolds.length) {
			tabHolds[index].tabIv.setImageResource(activitedDrawables[index]);    
			tabHolds[index].tabTv.setText(btnDescs[index]);
			tabHolds[index].tabTv.setTextColor(act.getResources().getColor(R.color.topBarColor));
		}
	}
	
	/**
	 * Counterpart of setActivitedDrawables: normal icon and textGray label.
	 */
	private void setNormalDrawables(int index){
		if (index < tabHolds.length) {
			tabHolds[index].tabIv.setImageResource(normalDrawables[index]);
			tabHolds[index].tabTv.setText(btnDescs[index]);
			tabHolds[index].tabTv.setTextColor(act.getResources().getColor(R.color.textGray));
		}
	}
	
	/**
	 * Wires the open button, inflates the menu content into rl_menu_root, binds its rows and
	 * header views, then parks the menu off-screen with clicks disabled.
	 */
	@SuppressWarnings("deprecation")
	private void setSlidingMenu() {  
		rlOpenId.setOnClickListener(new OnClickListener() {		
			@Override
			public void onClick(View v) {
				// Opening needs a login: when getCondition() returns -1, the login prompt (type 0)
				// is shown instead. Closing needs no check.
				if (!isFouceIn) { // 侧边栏未打开
					if (MyApp.getInstance().getCondition() == -1) {
						// 提示登陆
						showTipDialog(0);
					} else {		
						slideInLeft();	
						btnOpenIv.setImageResource(R.mipmap.burger_d);
					}	
				} else {
					slideOutLeft();
					btnOpenIv.setImageResource(R.mipmap.burger_d_l);
				}
			}	

		});
		
		leftMenuFl = (FrameLayout) view.findViewById(R.id.left_menu_id);
		rlRootMenu = (RelativeLayout) view.findViewById(R.id.rl_menu_root);
		leftMenuView = View.inflate(act, R.layout.layout_menu_content, null);
		rlRootMenu.addView(leftMenuView);
		rlProfile = (RelativeLayout) leftMenuView.findViewById(R.id.rl_profile);
		rlPublish = (RelativeLayout) leftMenuView.findViewById(R.id.rl_publish);
		rlCollected = (RelativeLayout) leftMenuView.findViewById(R.id.rl_collected);
		rlOrder = (RelativeLayout) leftMenuView.findViewById(R.id.rl_order);
		rlHelp = (RelativeLayout) leftMenuView.findViewById(R.id.rl_help);
		rlReply = (RelativeLayout) leftMenuView.findViewById(R.id.rl_reply);
		rlSetting = (RelativeLayout) leftMenuView.findViewById(R.id.rl_setting);
		rlLoginOut=(RelativeLayout)leftMenuView.findViewById(R.id.rl_login_out);
		scrollView = (ScrollView) leftMenuView.findViewById(R.id.scrollView);
		
		bgIv = (ImageView) leftMenuView.findViewById(R.id.bg_head);
		headIv = (ImageView) leftMenuView.findViewById(R.id.head_iv_id);
		sexIv = (ImageView) leftMenuView.findViewById(R.id.sex_iv);
		nickTv = (TextView) leftMenuView.findViewById(R.id.nickname_id);
		levelIv = (ImageView) leftMenuView.findViewById(R.id.level_id);
		levelTv = (TextView) leftMenuView.findViewById(R.id.level_tv);
		
		// leftMenuFl stays VISIBLE but is shifted left by its own width below; rlRootMenu stays
		// hidden until that shift ends, so the menu content never shows on screen.
		leftMenuFl.setVisibility(View.VISIBLE);
		rlRootMenu.setVisibility(View.GONE);
		
		//设置为先滑出  
		TranslateAnimation translateAnim = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0,
				TranslateAnimation.RELATIVE_TO_SELF, -1, TranslateAnimation.RELATIVE_TO_SELF, 0,
				TranslateAnimation.RELATIVE_TO_SELF, 0);
		// A 10 ms move from 0 to -1 self widths, held by setFillAfter, places the closed menu
		// off-screen almost at once.
		translateAnim.setDuration(10); //设置动画时长
		translateAnim.setFillAfter(true);
		isFouceIn = false;
		leftMenuFl.startAnimation(translateAnim);		
		// When the shift ends, rlRootMenu is made visible; by then it is already off-screen.
		translateAnim.setAnimationListener(new AnimationListener() {	
			@Override
    		public void onAnimationStart(Animation animation) {
    		}
    		@Override
    		public void onAnimationEnd(Animation animation) {
    			rlRootMenu.setVisibility(View.VISIBLE);
    		}
    		@Override
    		public void onAnimationRepeat(Animation animation) {
    		}			
		});
		
		// Tapping the container also toggles the menu, without the login check that rlOpenId
		// applies. While the menu is closed, cancleMenuClick has made the container unclickable,
		// so in use this closes an open menu.
		leftMenuFl.setOnClickListener(new OnClickListener() {		
			@Override
			public void onClick(View v) {
				if (!isFouceIn) { // 侧边栏未打开
					slideInLeft();	
					btnOpenIv.setImageResource(R.mipmap.burger_d);
				} else {
					slideOutLeft();	
					btnOpenIv.setImageResource(R.mipmap.burger_d_l);
				}
			}
		});
		
		// The empty listener makes the menu body clickable, so taps on it stop there rather than
		// reaching the views beneath.
		rlRootMenu.setOnClickListener(new OnClickListener() {		
			@Override
			public void onClick(View v) {
				//做空处理			
			}
		});		
		
		rlProfile.setOnClickListener(new OnClickListener() {	
			@Override
			public void onClick(View v) {		
				if (delegate != null) {
					delegate.onClickProfileEvent(1);
				}
			}
		});	
		
		// Opens MyPostsActivity in mode 0 only when MyApp holds a non-empty user id; otherwise a
		// toast asks the user to register.
		rlPublish.setOnClickListener(new OnClickListener() {	
			@Override
			public void onClick(View v) {
				//判断是否已经注册
				if (!MyApp.getInstance().getUserId_2().equals("")) {
					Intent intent=new Intent(act, MyPostsActivity.class);
					intent.putExtra("type", 0);
					act.startActivityForResult(intent, 1);
					
				}else {
					Toast.makeText(act, "请先注册", Toast.LENGTH_SHORT).show();
				}
				
			}
		});
		
		// rlCallcenter belongs to the main layout (it is found in initView), not to the menu.
		rlCallcenter.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(act,ContactCustomerServiceActivity.class );
				act.startActivityForResult(intent, 1);
			}
		});
		
		// Same activity as the publish row, but with type 1 instead of 0; every start here uses
		// request code 1.
		rlCollected.setOnClickListener(new OnClickListener() {		
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(act, MyPostsActivity.class);
				intent.putExtra("type", 1);
				act.startActivityForResult(intent, 1);
			}
		});
			
		rlOrder.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(act,OrderMyOrderActivity.class );
				act.startActivityForResult(intent, 1);
			}
		});		
		
		rlHelp.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {
				if (delegate != null) {
					delegate.onClickHelperEvent();
				}
			}
		});	
		
		rlReply.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {
				if (delegate != null) {
					delegate.onClickReplyEvent();
				}
			}
		});		
		
		rlSetting.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {
				if (delegate != null) {
					delegate.onClickSettingEvent();
				}
			}
		});	
		
		// Logging out goes through the confirm dialog (type 2); the logout itself runs in the
		// dialog's RightClick.
		rlLoginOut.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {
				showTipDialog(2);
			}
		});
		
		// The menu starts closed: no row takes clicks until slideInLeft finishes.
		cancleMenuClick();		
	}
	
	/**
	 * Slides the menu in from -1 to 0 self widths over 300 ms. isFouceIn flips and the vBg
	 * backdrop appears at once, but the rows become clickable only when the animation ends, so
	 * taps during the slide are ignored.
	 */
	@SuppressWarnings("deprecation")
	private void slideInLeft(){	
		TranslateAnimation translateAnim = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, -1,
				TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0,
				TranslateAnimation.RELATIVE_TO_SELF, 0); // 从左到右            

        translateAnim.setInterpolator(new AccelerateDecelerateInterpolator());
        translateAnim.setDuration(300); //设置动画时长
        translateAnim.setFillAfter(true);
        leftMenuFl.setVisibility(View.VISIBLE);
        leftMenuFl.startAnimation(translateAnim);
        isFouceIn = true;
        
        // 设置透明背景可见
        vBg.setVisibility(View.VISIBLE);
		translateAnim.setAnimationListener(new AnimationListener() {	
			@Override
    		public void onAnimationStart(Animation animation) {
    		}
    		@Override
    		public void onAnimationEnd(Animation animation) {
    			activitedMenuClick();
    		}
    		@Override
    		public void onAnimationRepeat(Animation animation) {
    		}			
		});
	}
	
	/**
	 * The reverse move, 0 to -1 widths in 300 ms; the state and vBg change at once, and clicks are
	 * disabled when the animation ends.
	 */
	@SuppressWarnings("deprecation")
	private void slideOutLeft(){
		TranslateAnimation translateAnim = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0,
				TranslateAnimation.RELATIVE_TO_SELF, -1, TranslateAnimation.RELATIVE_TO_SELF, 0,
				TranslateAnimation.RELATIVE_TO_SELF, 0); // 从右到左
        translateAnim.setInterpolator(new AccelerateDecelerateInterpolator());
        translateAnim.setDuration(300); //设置动画时长
        translateAnim.setFillAfter(true);
        leftMenuFl.startAnimation(translateAnim);
        isFouceIn = false;
        
        // 去掉透明背景
        vBg.setVisibility(View.GONE);
		
		translateAnim.setAnimationListener(new AnimationListener() {	
			@Override
    		public void onAnimationStart(Animation animation) {
    		}
    		@Override
    		public void onAnimationEnd(Animation animation) {
    			cancleMenuClick();	
    		}
    		@Override
    		public void onAnimationRepeat(Animation animation) {
    		}			
		});
	}
	
	/**
	 * A view animation moves only the drawing, not the touch area, so the rows stay at their
	 * laid-out place while the menu looks off-screen. Disabling clicks and hiding the scroll view
	 * stops them from catching taps there.
	 */
	private void cancleMenuClick(){
		leftMenuFl.setClickable(false);
		rlRootMenu.setClickable(false);
		rlProfile.setClickable(false);		
		rlPublish.setClickable(false);
		rlCollected.setClickable(false);
		rlOrder.setClickable(false);
		rlHelp.setClickable(false);
		rlReply.setClickable(false);
		rlSetting.setClickable(false);
		rlLoginOut.setClickable(false);
		scrollView.setVisibility(View.INVISIBLE);
	}
	
	/**
	 * Counterpart of cancleMenuClick, run when the slide-in finishes.
	 */
	private void activitedMenuClick(){
		leftMenuFl.setClickable(true);
		rlRootMenu.setClickable(true);
		rlProfile.setClickable(true);		
		rlPublish.setClickable(true);
		rlCollected.setClickable(true);
		rlOrder.setClickable(true);
		rlHelp.setClickable(true);
		rlReply.setClickable(true);
		rlSetting.setClickable(true);
		rlLoginOut.setClickable(true);
		scrollView.setVisibility(View.VISIBLE);
	}
	
	private class MyClickListener implements OnClickListener{
		@Override
		public void onClick(View v) {
			// The message and publish buttons go to the delegate. The three tab buttons switch the
			// pager without smooth scrolling, and only to a page other than the current one;
			// onPageSelected then does the highlighting.
			int i = v.getId();
			if (i == R.id.rl_msg) {  //消息
				if (delegate != null) {
					delegate.onClickMsgBtnEvent();					
				}
			} else if (i == R.id.rl_publish) { //发布
				if (delegate != null) {
					delegate.onClickPublishPostEvent();					
				}
			} else if (i == R.id.rl_btn_query) {  // 查询
				if (gIndex != 0) {
					viewPager.setCurrentItem(0, false);
				}
			} else if (i == R.id.rl_btn_more) {  // 更多
				if (gIndex != 1) {
					viewPager.setCurrentItem(1, false);
				} 
			} else if (i == R.id.rl_form_btn) {  // 论坛
				if (gIndex != 2) {
					viewPager.setCurrentItem(2, false);
				}
			}								
		}			
	}

	public View getView() {
		return view;
	}
    
	public void setDelegate(MainViewDelegate delegate) {
		this.delegate = delegate;
	}
	
    /**
     * Shows the unread dot for a positive count and hides it for zero or a negative count.
     */
    public void refreshMsgCountView(int msgCount) {
    	if (msgCount > 0) {
    		msgTipIv.setVisibility(View.VISIBLE);
    	} else {
    		msgTipIv.setVisibility(View.GONE);
    	}
    }
    
    // 显示消息提醒图标
	public void refreshMsgCountView() {
		// Shows the dot with no count check.
		msgTipIv.setVisibility(View.VISIBLE);
	}	
    
    // 弹框
    public void showTipDialog(int type) {
		// Types 0, 1 and 2 show the login, phone-binding and logout prompts; any other value shows
		// nothing. The type goes into the dialog so RightClick can pick the matching action.
		if (tipsDialog != null) {
			if (type == 0) {
				tipsDialog.show("提示", "您还没有登录,暂不能操作", "取消", "登录", type);
			} else if (type == 1) {
				tipsDialog.show("提示", "您还没有绑定手机,暂不能操作", "取消", "绑定", type);
			}else if(type == 2){
				tipsDialog.show("提示", "您是否要退出登录", "取消", "确定", type);
			}
		}
	}
    
    /**
     * Icon and label of one bottom tab, filled in initView.
     */
    private class TabBtnHolder {
    	ImageView tabIv;
    	TextView tabTv;
    }    
}
