/*
 * Main screen with three task tabs (start, finish, all) in a pager that cannot be swiped, a
 * navigation drawer with a user header and a version footer, and a count badge on each tab. init
 * runs after the views bind and must call initPager, then initLeftHeaderView, then initLeftMenu,
 * because headherView has to exist before initLeftMenu adds it to the drawer. initLeftMenu also
 * creates the badges that the TitleNumber callbacks write into. A tab click sets isDeal and the
 * pager page. A result from the filter screen passes a task type to all three fragments through
 * their query interfaces and reselects the matching tab.
 */
package view.Activity;

import adapter.MyFragmentPagerAdapter;

import android.content.Intent;
import android.support.design.internal.NavigationMenuPresenter;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import base.BaseActivity;
import base.GesApplication;

import com.qualeza.tool.geswork.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import constant.SpConst;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import model.local.LocalTaskType;
import model.local.UserInfoOwner;

import onexception.AllQuery;
import onexception.FinishQuery;
import onexception.StartQuery;
import onexception.TitleNumber;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.OnActivityResult;
import org.androidannotations.annotations.ViewById;

import util.BadgeView;
import util.ImageLoaderUtils;
import util.ShPrdfence;
import util.ToastUtil;

import view.fragment.AllFragment_;
import view.fragment.FinishFragment_;
import view.fragment.StartFragment_;

import wight.NoScorllViewPager;

@EActivity(R.layout.activity_main_main)
public class MainActivity extends BaseActivity implements TitleNumber, NavigationView.OnNavigationItemSelectedListener {

    @ViewById
    TextView main_title_tv;
    @ViewById
    View work_start_im,work_finish_im,work_all_im;
    @ViewById
    TextView work_start_tv,work_finish_tv,work_all_tv;
    /**
     * The three BadgeViews are attached to these number views in initLeftMenu, and the badges, not
     * these views, carry the displayed counts.
     */
    @ViewById
    TextView work_start_tv_number,work_finish_tv_number,work_all_tv_number;
    @ViewById(R.id.viewPager_main)
    NoScorllViewPager viewPager_main;
    /**
     * These badges are created only at the end of initLeftMenu, so setTitleCount and addTitleCount
     * expect init to have finished. Each badge's text is its stored count, which addTitleCount
     * parses back.
     */
    private BadgeView startbadgeView;
    private BadgeView finishbadgeView;
    private BadgeView allbadgeView;

    private DrawerLayout drawer;
    private View headherView;
    private TextView textView_version;

    /**
     * Index of the selected tab, matching the pager page: 0 start, 1 finish, 2 all. The image_fit
     * click passes it to the filter screen.
     */
    private int isDeal;
    @Extra
    String token;

    /**
     * Insertion order fixes the page indexes 0, 1 and 2 that click and onResult rely on when they
     * call setCurrentItem.
     */
    private List<Fragment> fragmentList = new ArrayList<Fragment>();
    /**
     * These are the same fragment objects as in fragmentList, cast to their query interfaces so
     * onResult can hand a filter to each page.
     */
    StartQuery startFragmentListener;
    FinishQuery finishFragmentListener;
    AllQuery allFragmentListener;

    @AfterViews
    void init() {
        initPager();
        initLeftHeaderView();
        initLeftMenu();
    }

    private void initLeftMenu() {
        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // A null toolbar is passed, so the toggle only tracks drawer state. The drawer is opened
        // by image_user and by the home item in onOptionsItemSelected.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this,drawer, null, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        // syncState aligns the toggle with the drawer's current open or closed state right after
        // it is registered as the listener.
        toggle.syncState();

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);

        LayoutInflater inflater = LayoutInflater.from(this);
        // The footer is inflated without attaching it. It is then given FrameLayout params with
        // BOTTOM gravity so it sits pinned to the bottom of the NavigationView.
        View footer = inflater.inflate(R.layout.left_footview_main, navigationView,false);
        textView_version = (TextView)footer.findViewById(R.id.text_name);
        FrameLayout.LayoutParams lytp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lytp.gravity = Gravity.BOTTOM;
        footer.setLayoutParams(lytp);
        navigationView.addView(footer);


        // Reflection reads the NavigationView's private mPresenter field to reach its menu view.
        // It then gives that view a bottom margin equal to the footer height, so the last menu
        // items are not covered by the footer. If the field is missing or inaccessible, the stack
        // trace is printed and the menu keeps its default layout.
        Class clazz = navigationView.getClass();
        Field presenterField = null;
        try {
            presenterField = clazz.getDeclaredField("mPresenter");
            presenterField.setAccessible(true);
            NavigationMenuPresenter menuContainer = (NavigationMenuPresenter) presenterField.get(navigationView);
            View menu = (View) menuContainer.getMenuView(navigationView);

            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // The footer has not been laid out yet, so it is measured with UNSPECIFIED specs to
            // obtain its wanted height. For example, a footer measured at 48 px gives the menu a
            // 48 px bottom margin.
            int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            footer.measure(w, h);
            int height = footer.getMeasuredHeight();
            lp.setMargins(0, 0, 0, height);

            menu.setLayoutParams(lp);

        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        navigationView.setNavigationItemSelectedListener(this);
        // headherView was inflated by initLeftHeaderView, which init calls before this method, so
        // the header view is already built here.
        navigationView.addHeaderView(headherView);
        textView_version.setText(ToastUtil.getVersion(this));

       // Each badge wraps its tab's number view. Until these lines run, the badge fields are null.
       startbadgeView = new BadgeView(this,work_start_tv_number);
       finishbadgeView = new BadgeView(this,work_finish_tv_number);
       allbadgeView = new BadgeView(this,work_all_tv_number);

    }

    private void initLeftHeaderView() {
        // The header is inflated without a parent and added to the drawer later. Its name, role
        // and portrait are filled only when a stored login user exists; otherwise the layout's
        // defaults stay.
        headherView = LayoutInflater.from(this).inflate(R.layout.left_header_main,null);
        if(ShPrdfence.getObject(this, GesApplication.getmInstance().getmPreference().KEY_LOGIN_USER,UserInfoOwner.class)!=null){
            DisplayImageOptions options = ImageLoaderUtils.getDisplayImageOption11111NoUser();
            //获取缓存
            UserInfoOwner user = (UserInfoOwner) ShPrdfence.getObject(this, GesApplication.getmInstance().getmPreference().KEY_LOGIN_USER, UserInfoOwner.class);
            TextView name = (TextView) headherView.findViewById(R.id.user_name);
            ImageView imageView = (ImageView) headherView.findViewById(R.id.image_user);
            // The portrait is loaded from a fixed address prefix joined with the user's head
            // portrait path, using the no-user display options.
            ImageLoader.getInstance().displayImage("http://image.example/store/" + user.getHeadPortrait(), imageView, options);
            TextView type = (TextView) headherView.findViewById(R.id.name_type);
            name.setText(user.getName());
            type.setText(user.getRole());
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer. Only when the drawer is already closed does the
        // activity handle Back normally.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home item opens the drawer, and returning true stops further handling of the item.
        if (item.getItemId() == android.R.id.home) {
            drawer.openDrawer(GravityCompat.START);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Only the exit item acts. It clears and saves the login flag of the stored user, opens the
        // login screen and finishes, so Back cannot return here. Every other item just closes the
        // drawer.
        if(item.getItemId() == R.id.ic_exit){
            if(ShPrdfence.getObject(this, GesApplication.getmInstance().getmPreference().KEY_LOGIN_USER,UserInfoOwner.class)!=null){
                UserInfoOwner user = (UserInfoOwner) ShPrdfence.getObject(this, GesApplication.getmInstance().getmPreference().KEY_LOGIN_USER, UserInfoOwner.class);
                user.setIsLogin(false);
                ShPrdfence.saveObjectToJson(this, GesApplication.getmInstance().getmPreference().KEY_LOGIN_USER, user);
            }
            LoginActivity_.intent(this).start();
            finish();
        }
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * 初始化PAG适配器
     */
    private void initPager() {
        // The pager starts on page 0, so isDeal starts at the matching tab value.
        isDeal = 0;
        Fragment startFragment = StartFragment_.builder().build();
        startFragmentListener = (StartQuery) startFragment;
        fragmentList.add(startFragment);
        Fragment finishFragment = FinishFragment_.builder().build();
        finishFragmentListener = (FinishQuery) finishFragment;
        fragmentList.add(finishFragment);
        Fragment allFragment = AllFragment_.builder().build();
        allFragmentListener = (AllQuery) allFragment;
        fragmentList.add(allFragment);
        MyFragmentPagerAdapter viewPagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), fragmentList);

        // With three pages, a limit of 2 keeps every fragment alive whichever page is shown.
        viewPager_main.setOffscreenPageLimit(2);
        viewPager_main.setScanScroll(false);//设置不可以滑动
        viewPager_main.setAdapter(viewPagerAdapter);
        // All three listener methods are empty. Pages change only through click and onResult.
        viewPager_main.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * 全部点击事件
     * @param view
     */
    @Click({ R.id.image_user, R.id.image_fit, R.id.image_search , R.id.work_start_lr,R.id.work_finish_lr,R.id.work_all_lr})
    void click(View view) {
        switch (view.getId()) {
            case R.id.image_user:
                drawer.openDrawer(GravityCompat.START);
                break;
            case R.id.image_fit:
                // Request code SpConst.RESULT_CODE must match
                // @OnActivityResult(SpConst.RESULT_CODE) below.
                TaskActivity_.intent(this).isDeal(isDeal).startForResult(SpConst.RESULT_CODE);
                break;
            case R.id.image_search:
                SearchActivity_.intent(this).start();
                break;
            // Each tab case follows the same pattern. It sets isDeal to the tab index, colours its
            // own label _ff5500 and the others _333333, shows only its own indicator, and moves
            // the pager to that index.
            case R.id.work_start_lr:
                isDeal = 0;
                work_start_tv.setTextColor(getResources().getColor(R.color._ff5500));
                work_finish_tv.setTextColor(getResources().getColor(R.color._333333));
                work_all_tv.setTextColor(getResources().getColor(R.color._333333));
                work_start_im.setVisibility(View.VISIBLE);
                work_finish_im.setVisibility(View.INVISIBLE);
                work_all_im.setVisibility(View.INVISIBLE);
                viewPager_main.setCurrentItem(0);
                break;
            case R.id.work_finish_lr:
                isDeal = 1;
                work_start_tv.setTextColor(getResources().getColor(R.color._333333));
                work_finish_tv.setTextColor(getResources().getColor(R.color._ff5500));
                work_all_tv.setTextColor(getResources().getColor(R.color._333333));
                work_start_im.setVisibility(View.INVISIBLE);
                work_finish_im.setVisibility(View.VISIBLE);
                work_all_im.setVisibility(View.INVISIBLE);
                viewPager_main.setCurrentItem(1);
                break;
            case R.id.work_all_lr:
                isDeal = 2;
                work_start_tv.setTextColor(getResources().getColor(R.color._333333));
                work_finish_tv.setTextColor(getResources().getColor(R.color._333333));
                work_all_tv.setTextColor(getResources().getColor(R.color._ff5500));
                work_start_im.setVisibility(View.INVISIBLE);
                work_finish_im.setVisibility(View.INVISIBLE);
                work_all_im.setVisibility(View.VISIBLE);
                viewPager_main.setCurrentItem(2);
                break;
            default:
                break;
        }
    }

    /**
     * Splits one total into the three badges. For example, with total 10 and start 4, the start
     * badge shows 4, the finish badge 6 and the all badge 10.
     */
    @Override
    public void setTitleCount(int totalNumber, int startNumber) {
        setTotalNumber(0,startNumber);
        setTotalNumber(1,totalNumber - startNumber);
        setTotalNumber(2,totalNumber);

    }

    /**
     * type uses the tab indexes. The finish badge gets a _d5d5d5 background with _ff5500 text,
     * while the start and all badges get _ffffff text. Any other type is ignored.
     */
    private void setTotalNumber(int type,int number){
        switch (type){
            case 0:
                startbadgeView.setTextColor(getResources().getColor(R.color._ffffff));
                initBadgeView(startbadgeView,number);
                break;
            case 1:
                finishbadgeView.setBackgroundColor(getResources().getColor(R.color._d5d5d5));
                finishbadgeView.setTextColor(getResources().getColor(R.color._ff5500));
                initBadgeView(finishbadgeView,number);
                break;
            case 2:
                allbadgeView.setTextColor(getResources().getColor(R.color._ffffff));
                initBadgeView(allbadgeView,number);
                break;
            default:
                break;
        }
    }

    private void initBadgeView(BadgeView badgeView , int number){
        // The text is first reset to a blank, which trims to empty. For zero, that blank stays and
        // the badge is hidden. Counts above 99 show SpConst.MAX_NUMBER; otherwise the digits are
        // shown, so 7 shows as "7" and 150 as MAX_NUMBER.
        badgeView.setText(" ");
        if(number == 0){
            badgeView.setVisibility(View.GONE);
            badgeView.hide();
        }else{
            if(number > 99){
                badgeView.setText(SpConst.MAX_NUMBER);
            }else {
                badgeView.setText(""+number);
            }
            badgeView.setTextSize(12);
            badgeView.setBadgePosition(2);
            badgeView.show();
        }
    }

    /**
     * Moves one count between the start and finish badges. Type 0 takes one from finish and adds
     * one to start, and type 1 does the reverse. The all badge is untouched because the total does
     * not change, and other types are ignored.
     */
    @Override
    public void addTitleCount(int type) {
        switch (type){
            case 0:
                setTitleCountBg(finishbadgeView,startbadgeView);
                break;
            case 1:
                setTitleCountBg(startbadgeView, finishbadgeView);
                break;
            default:
                break;
        }
    }

    /**
     * Takes one from badgeView2's count and adds one to badgeView1's. Both counts are read back
     * from the badge text, which must be digits or MAX_NUMBER. MAX_NUMBER is left as it is on
     * decrement, because the exact count is no longer known. A "5" becomes "4", while a "1" leaves
     * the badge hidden with its old text.
     */
    private void setTitleCountBg(BadgeView badgeView1, BadgeView badgeView2){
        if(SpConst.MAX_NUMBER.equals(badgeView2.getText().toString().trim())){
            badgeView2.setText(SpConst.MAX_NUMBER);
        } else {
            if (Integer.valueOf(badgeView2.getText().toString().trim()) - 1 > 0) {
                int count = Integer.valueOf(badgeView2.getText().toString().trim()) - 1;
                badgeView2.setText("" + count);
            } else {
                badgeView2.setVisibility(View.GONE);
                badgeView2.hide();
            }
        }

        // Increment rule: an empty or hidden badge is shown again as "1", and reaching 99 shows
        // "99+". Example: "98" becomes 99, which shows as "99+". Any other text must be plain
        // digits for Integer.valueOf.
        if(SpConst.MAX_NUMBER.equals(badgeView1.getText().toString().trim())){
            badgeView1.setText(SpConst.MAX_NUMBER);
        } else {
            if ("".equals(badgeView1.getText().toString().trim()) || badgeView1.getVisibility() == View.GONE) {
                initBadgeView(badgeView1, 1);
            } else {
                if (Integer.valueOf(badgeView1.getText().toString().trim()) + 1 >= 99) {
                    badgeView1.setText(SpConst.MAX_NUMBER);
                } else {
                    int count = Integer.valueOf(badgeView1.getText().toString().trim()) + 1;
                    badgeView1.setText("" + count);
                }
            }
        }
    }

    /**
     * Receives the result of the filter screen started by the image_fit click. Only RESULT_OK with
     * a non-null task type changes anything, and a type whose getType is 5 and getTypeId is 0 is
     * also skipped.
     */
    @OnActivityResult(SpConst.RESULT_CODE)
    void onResult(int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            LocalTaskType taskType = (LocalTaskType) data.getSerializableExtra(SpConst.RESULT_TASK_TYPE);
            if ((taskType != null) && !(5 == taskType.getType() && 0 == taskType.getTypeId())) {
                //筛选回来刷新视图
                viewPager_main.setOffscreenPageLimit(3);
                main_title_tv.setVisibility(View.VISIBLE);
                startFragmentListener.querByType(taskType);
                finishFragmentListener.querByType(taskType);
                allFragmentListener.querByType(taskType);
                // The page comes from the task status, and ViewPager clamps it to its three pages.
                // Because of that, getCurrentItem on the next line always indexes inside the three
                // tab ids.
                viewPager_main.setCurrentItem(taskType.getTaskStatus());
                // The matching tab click sets isDeal, the tab colours and the indicators.
                click(findViewById(new int[]{R.id.work_start_lr, R.id.work_finish_lr, R.id.work_all_lr}[viewPager_main.getCurrentItem()]));
            }
        }
    }
}
