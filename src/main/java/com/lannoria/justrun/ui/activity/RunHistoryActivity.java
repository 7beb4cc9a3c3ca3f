/*
 * Shows one saved run record in a tabbed pager and lets the user share it, delete it, or attach a
 * photo that goes through cropping and preview. onCreate reads the record and user ids from the
 * intent, starts a background fetch and wires up the views. The fetch result reaches the
 * main-thread handler, which builds the share content and only then installs the pager adapter, so
 * no page exists until the record has loaded. Tabs and pages stay in step both ways: a radio click
 * moves the pager, and a page change repaints the underlines and checks the matching radio. The
 * photo flow is a chain of activity results: camera or gallery returns an image Uri,
 * startPhotoCrop sends it with the run distance to CropActivity, and the cropped image path goes
 * on to PreViewActivity.
 */
package com.lannoria.justrun.ui.activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.umeng.socialize.utils.Log;
import com.lannoria.justrun.R;
import com.lannoria.justrun.app.AppConfig;
import com.lannoria.justrun.app.MyApplication;
import com.lannoria.justrun.base.BaseActivity;
import com.lannoria.justrun.callback.TaskDelSportInfoBack;
import com.lannoria.justrun.callback.TaskSportInfoBack;
import com.lannoria.justrun.model.ActionValue;
import com.lannoria.justrun.model.BBSShare;
import com.lannoria.justrun.model.GDAcvitity;
import com.lannoria.justrun.net.HttpUrlProvider;
import com.lannoria.justrun.ui.fragment.SportChartFragment;
import com.lannoria.justrun.ui.fragment.SportDataFragment;
import com.lannoria.justrun.ui.fragment.SportMapFragment;
import com.lannoria.justrun.ui.fragment.SportTableChartFragment;
import com.lannoria.justrun.ui.fragment.SportTableFragment;
import com.lannoria.justrun.util.FileUtil;
import com.lannoria.justrun.util.GDUtil;
import com.lannoria.justrun.util.ShareUtil;
import com.lannoria.justrun.util.ToastUtil;
import com.lannoria.justrun.util.Utils;
import com.lannoria.justrun.view.popup.CustomShareBoard;
import com.lannoria.justrun.widget.MaterialDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 类说明:运动数据视图
 */
public class RunHistoryActivity extends BaseActivity implements ViewPager.OnPageChangeListener,
        View.OnClickListener {
    /** 图库图片返回码 */
    public static final int REQ_CODE_GALLERY = 201;
    /** 拍照图片返回码 */
    public static final int REQ_CODE_CAMERA = 203;
    /** 相册图片裁剪返回码 */
    public static final int REQ_CODE_PHOTO_CROP = 102;
    public static final String CROP_IMAGE_URI = "crop_image_uri";
    /** 图片Uri标记 */
    public static final String IMAGE_URI = "iamge_uri";
    /** 图片存放路径 */
    public static final String IMAGE_SAVE = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + "/Camera";
    /**
     * Tab strip above the pager; each radio maps to a fixed page index, 0 to 3, in onClick and
     * onPageSelected.
     */
    private RadioGroup radioGroup;
    private RadioButton radio_curves, radio_detail, radio_node, radio_chart;
    private ViewPager pager;
    private ImageButton btn_topbar_left, btn_record_camera, btn_record_delete, btn_record_share;
    /**
     * user_id and runRecodeId come from the launching intent and are sent with both the fetch and
     * the delete request; fileName and path are set in the handler when the share picture is
     * written.
     */
    private String user_id ,runRecodeId,fileName,path;
    /**
     * 当前选中的运动项目
     */
    private int sport;
    /**
     * fragment的集合
     */
    private List<Fragment> fragments;
    /**
     * materialDialog is the camera-or-gallery picker, mMaterialDialog1 the delete confirmation;
     * each is rebuilt on every click of its button.
     */
    private MaterialDialog materialDialog,mMaterialDialog1;
    private ListView listView;
    /** 拍照图片保存Uri */
    public Uri mCameraImageUri;
    /**
     * Holds the fetch reply from the handler's 1004 case; only its status is checked, and the
     * record itself is read from MyApplication.
     */
    private ActionValue<GDAcvitity> value = new ActionValue<GDAcvitity>();
    /**
     * Holds the delete reply from the handler's 402 case.
     */
    private ActionValue<?> value2 = new ActionValue<Object>();

    /**
     * These five fragment fields start out null and are created lazily in the adapter's getItem,
     * then cached so later calls return the same instance.
     */
    private SportMapFragment mSportMapFragment;
    private SportDataFragment mSportDataFragment;
    private SportTableFragment mSportTableFragment;
    private SportTableChartFragment mSportTableChartFragment;
    private SportChartFragment mSportChartFragment;
    /**
     * At least one integer digit and exactly two decimals: a distance of 5234 divided by 1000.0
     * gives 5.234, shown as "5.23"; 500 gives "0.50".
     */
    DecimalFormat df = new DecimalFormat("#0.00");
    /**
     * Created in the handler's success branch and passed to the share board; the board gets share
     * content only after that branch has run.
     */
    private ShareUtil shareUtil = null;
    /**
     * The loaded record, taken from MyApplication in the handler; startPhotoCrop checks it for
     * null to tell whether loading has finished.
     */
    private GDAcvitity gdactivity;
    private String runRecordShareUrl;
    private BBSShare mBBSShare;
    /**
     * The order matters: the fetch thread is started before initView, but its reply is posted to a
     * handler bound to the main looper, so it is handled only after onCreate returns and the views
     * exist.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record_detail);
        // Screen size, density and the cache directory are written to static fields in AppConfig,
        // shared with other code.
        AppConfig.CACHEPATH = new FileUtil(this).makeAppDir();
        Display display = getWindowManager().getDefaultDisplay();
        AppConfig.displayWidth = display.getWidth();
        AppConfig.displayHeight = display.getHeight();
        AppConfig.scale = getResources().getDisplayMetrics().density;
        Intent intent = getIntent();
        runRecodeId = intent.getStringExtra("runRecodeId");
        user_id = intent.getStringExtra("user_id");
        // A missing "sport" extra reads as 0, which selects the chart page and the indoor icon
        // below.
        sport = this.getIntent().getExtras().getInt("sport");
        // The flag is cleared on entry; the handler sets it to true only after a successful
        // delete.
        Utils.setIsPull(false);
        // The record is fetched off the main thread, and the result comes back through handler as
        // what 1004 or 2. An exception thrown here is reported to handler as what 2.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpUrlProvider.getIntance().getSportInfo(RunHistoryActivity.this,
                            new TaskSportInfoBack(handler), user_id,runRecodeId);
                } catch (Exception e) {
                    handler.sendEmptyMessage(2);
                }
            }
        }).start();
        initView();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        btn_topbar_left = (ImageButton) findViewById(R.id.btn_topbar_left);
        btn_record_share = (ImageButton) findViewById(R.id.btn_record_share);
        btn_record_camera = (ImageButton) findViewById(R.id.btn_record_camera);
        btn_record_delete = (ImageButton) findViewById(R.id.btn_record_delete);
        pager = (ViewPager) findViewById(R.id.record_view_pager);
        radioGroup = (RadioGroup) findViewById(R.id.record_radios);
        radio_curves = (RadioButton) findViewById(R.id.radio_curves);
        radio_detail = (RadioButton) findViewById(R.id.radio_detail);
        radio_node = (RadioButton) findViewById(R.id.radio_node);
        radio_chart = (RadioButton) findViewById(R.id.radio_chart);
        btn_record_share.setOnClickListener(this);
        btn_record_camera.setOnClickListener(this);
        radio_curves.setOnClickListener(this);
        radio_detail.setOnClickListener(this);
        radio_node.setOnClickListener(this);
        radio_chart.setOnClickListener(this);
        btn_record_delete.setOnClickListener(this);
        btn_topbar_left.setOnClickListener(this);
        // The adapter reads only the size of this list. The entries are the fragment fields, still
        // unset at this point, and pages are built in getItem. For sport 0 or 1 the size is 4; for
        // any other value it is 3.
        fragments = new ArrayList<Fragment>();
        if (sport == 0) {
            fragments.add(mSportChartFragment);
        } else if(sport == 1){
            fragments.add(mSportMapFragment);
        }
        fragments.add(mSportDataFragment);
        fragments.add(mSportTableFragment);
        fragments.add(mSportTableChartFragment);
        // Checks the first tab at start; the underline drawables are painted only later, in
        // onPageSelected.
        radioGroup.check(R.id.radio_curves);
    }

    /**
     * Empties the window's view tree before the normal finish; every finish() call goes through
     * this, including the top-bar button and a successful delete.
     */
    @Override
    public void finish() {
        ViewGroup view = (ViewGroup) getWindow().getDecorView();
        view.removeAllViews();
        super.finish();
    }

    /**
     * Left empty: views and listeners are set up in initView, called from onCreate.
     */
    @Override
    protected void findViewById() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initUI() {

    }

    @Override
    protected void setListener() {

    }

    /**
     * Built with the no-arg constructor while the activity is constructed on the main thread, so
     * every case runs on the UI thread. Case 2 is a network failure, 1004 the record fetch and 402
     * the delete.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 2:
                    ToastUtil.ToastView(RunHistoryActivity.this, "网络连接失败，请重试！");
                    break;
                case 1004:
                    // Unchecked cast of msg.obj. A null reply or a false status falls through
                    // silently, with no toast and no pager.
                    value = (ActionValue<GDAcvitity>) msg.obj;
                    if (value != null && value.isStatus()) {
                        if (sport==0) {
                            // The bundled indoor icon is saved as a PNG under the app's private
                            // files directory and used as the share picture. The outdoor branch
                            // writes to the same file name, so each load overwrites it. For other
                            // sport values path keeps its earlier value.
                            BitmapDrawable d = (BitmapDrawable) (getResources().getDrawable(R.drawable.icon_run_indoor));
                            Bitmap img = d.getBitmap();
                            fileName = "image_test.png";
                            path = getFilesDir() + File.separator + fileName;
                            try {
                                OutputStream os = new FileOutputStream(path);
                                // Quality 100 is given, but PNG is lossless and ignores the
                                // quality argument.
                                img.compress(Bitmap.CompressFormat.PNG, 100, os);
                                os.close();
                            } catch (Exception e) {
                                Log.e("TAG", "", e);
                            }
                        } else if(sport==1){
                            BitmapDrawable d = (BitmapDrawable) (getResources().getDrawable(R.drawable.icon_run_outdoor));
                            Bitmap img = d.getBitmap();
                            fileName = "image_test.png";
                            path = getFilesDir() + File.separator + fileName;
                            try {
                                OutputStream os = new FileOutputStream(path);
                                img.compress(Bitmap.CompressFormat.PNG, 100, os);
                                os.close();
                            } catch (Exception e) {
                                Log.e("TAG", "", e);
                            }
                        }
                        mBBSShare = new BBSShare();
                        // The record shown comes from the application object, not from value; the
                        // callback must have stored it there before this message arrives.
                        gdactivity = MyApplication.getInstance().getSportInfo();
                        runRecordShareUrl = gdactivity.getRunRecordShareUrl();
                        // The URL is stored in Utils and read back for the share title link below.
                        Utils.setShareUrl(runRecordShareUrl);
                        int duration = gdactivity.getDuration();
                        // Example: a distance of 5234 gives the title "我用 跑啊 跑了5.23公里".
                        mBBSShare.setTitle("我用 跑啊 跑了" + df.format(gdactivity.getDistance() / 1000.0) + "公里");
                        mBBSShare.setIntro("用时：" + GDUtil.TransitionTime(duration) + "\n时速："
                                + gdactivity.getSpeed() + "公里/时" + "\n配速：" + gdactivity.getPace() + "分钟/公里");
                        mBBSShare.setSharedPic(path);
                        mBBSShare.setTitleurl(Utils.getShareUrl());
                        // ShareUtil gets the finished BBSShare, so title, intro, picture and link
                        // must all be set before this line.
                        shareUtil = new ShareUtil(mBBSShare, RunHistoryActivity.this);
                        // The adapter is set only here, after a successful load, so each fragment
                        // can be given gdactivity in its arguments.
                        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
                            @Override
                            public int getCount() {
                                return fragments.size();
                            }

                            @Override
                            public Fragment getItem(int position) {
                                // Returns null for any shifted position above 3; with the page
                                // counts from initView this does not happen.
                                Fragment fragment = null;
                                Bundle bundle;
                                // Only the two inner if-blocks break; for any sport other than 0
                                // or 1, the position is shifted by one, so page 0 gets the data
                                // fragment.
                                if (sport != 0 && sport != 1) {
                                    position++;
                                }
                                switch (position) {
                                    case 0:
                                        if (sport == 0) {
                                            // Arguments are attached only when the fragment is
                                            // first created; later calls reuse the cached
                                            // instance. The chart page receives gdactivity only,
                                            // while the other pages also get user_id.
                                            if (mSportChartFragment == null) {
                                                mSportChartFragment = new SportChartFragment();
                                                bundle = new Bundle();
                                                bundle.putSerializable("gdactivity", gdactivity);
                                                mSportChartFragment.setArguments(bundle);
                                            }
                                            fragment = mSportChartFragment;
                                            break;
                                        }
                                        if (sport == 1) {
                                            if (mSportMapFragment == null) {
                                                mSportMapFragment = new SportMapFragment();
                                                bundle = new Bundle();
                                                bundle.putSerializable("gdactivity", gdactivity);
                                                bundle.putSerializable("user_id",user_id);
                                                mSportMapFragment.setArguments(bundle);
                                            }
                                            fragment = mSportMapFragment;
                                            break;
                                        }
                                        // 其他运动类型的第一页显示数据页
                                    case 1:
                                        if (mSportDataFragment == null) {
                                            mSportDataFragment = new SportDataFragment();
                                            bundle = new Bundle();
                                            bundle.putSerializable("gdactivity", gdactivity);
                                            bundle.putSerializable("user_id",user_id);
                                            mSportDataFragment.setArguments(bundle);
                                        }
                                        fragment = mSportDataFragment;
                                        break;
                                    case 2:
                                        if (mSportTableFragment == null) {
                                            mSportTableFragment = new SportTableFragment();
                                            bundle = new Bundle();
                                            bundle.putSerializable("gdactivity", gdactivity);
                                            bundle.putSerializable("user_id",user_id);
                                            mSportTableFragment.setArguments(bundle);
                                        }
                                        fragment = mSportTableFragment;
                                        break;
                                    case 3:
                                        if (mSportTableChartFragment == null) {
                                            mSportTableChartFragment = new SportTableChartFragment();
                                            bundle = new Bundle();
                                            bundle.putSerializable("gdactivity", gdactivity);
                                            bundle.putSerializable("user_id",user_id);
                                            mSportTableChartFragment.setArguments(bundle);
                                        }
                                        fragment = mSportTableChartFragment;
                                        break;
                                }
                                return fragment;
                            }
                        });
                        pager.setOnPageChangeListener(RunHistoryActivity.this);
                        // Keeps up to three pages alive on each side of the current one, so with
                        // at most four pages none is destroyed while swiping.
                        pager.setOffscreenPageLimit(3);
                    }
                    break;
                case 402:
                    value2 = (ActionValue<Object>) msg.obj;
                    if (value2 != null && value2.isStatus()) {
                        Utils.setIsPull(true);
                        ToastUtil.ToastView(RunHistoryActivity.this, "删除成功");
                        finish();
                    }
                    break;
            }
        };
    };

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * Exactly one radio gets the red underline and the other three a transparent one, and the
     * group check follows the page, so a swipe updates the tabs as well as a tap does. Positions
     * above 3 change nothing.
     */
    @Override
    public void onPageSelected(int position) {
        switch (position) {
            case 0:
                radio_curves.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0,
                        R.drawable.ic_bottom_red_line);
                radio_detail.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0,
                        R.drawable.ic_bottom_red_line_transparent);
                radio_node.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0,
                        R.drawable.ic_bottom_red_line_transparent);
                radio_chart.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0,
                        R.drawable.ic_bottom_red_line_transparent);
                radioGroup.check(R.id.radio_curves);
                break;
            case 1:
                radio_curves.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0,
                        R.drawable.ic_bottom_red_line_transparent);
                radio_detail.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0,
                        R.drawable.ic_bottom_red_line);
                radio_node.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0,
                        R.drawable.ic_bottom_red_line_transparent);
                radio_chart.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0,
                        R.drawable.ic_bottom_red_line_transparent);
                radioGroup.check(R.id.radio_detail);
                break;
            case 2:
                radio_curves.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0,
                        R.drawable.ic_bottom_red_line_transparent);
                radio_detail.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0,
                        R.drawable.ic_bottom_red_line_transparent);
                radio_node.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0,
                        R.drawable.ic_bottom_red_line);
                radio_chart.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0,
                        R.drawable.ic_bottom_red_line_transparent);
                radioGroup.check(R.id.radio_node);
                break;
            case 3:
                radio_curves.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0,
                        R.drawable.ic_bottom_red_line_transparent);
                radio_detail.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0,
                        R.drawable.ic_bottom_red_line_transparent);
                radio_node.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0,
                        R.drawable.ic_bottom_red_line_transparent);
                radio_chart.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0,
                        R.drawable.ic_bottom_red_line);
                radioGroup.check(R.id.radio_chart);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Radio taps scroll the pager smoothly; the resulting onPageSelected call repaints the
        // underlines.
        switch (v.getId()) {
            case R.id.radio_curves:
                pager.setCurrentItem(0, true);
                break;
            case R.id.radio_detail:
                pager.setCurrentItem(1, true);
                break;
            case R.id.radio_node:
                pager.setCurrentItem(2, true);
                break;
            case R.id.radio_chart:
                pager.setCurrentItem(3, true);
                break;
            case R.id.btn_topbar_left:
                finish();
                // Called after finish() so the horizontal slide-out replaces the default exit
                // animation.
                overridePendingTransition(R.anim.translate_horizontal_finish_in,
                        R.anim.translate_horizontal_finish_out);
                break;
            case R.id.btn_record_delete:
                // A new confirmation dialog is built on each click and cannot close by an outside
                // touch; only the two buttons dismiss it.
                mMaterialDialog1 = new MaterialDialog(this);
                if (mMaterialDialog1 != null) {
                    mMaterialDialog1.setTitle("删除记录")
                            .setMessage(getString(R.string.sure2delete_record))
                            .setPositiveButton("删除", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    mMaterialDialog1.dismiss();
                                    // The request is made from the click listener, unlike the
                                    // fetch in onCreate, which runs on its own thread. The
                                    // callback is given the handler, whose 402 case shows the
                                    // toast and closes the screen on success.
                                    HttpUrlProvider.getIntance().delSportInfo(RunHistoryActivity.this,
                                            new TaskDelSportInfoBack(handler), user_id,runRecodeId);
                                }
                            })
                            .setNegativeButton("取消", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            mMaterialDialog1.dismiss();
                                        }
                                    })
                            .setCanceledOnTouchOutside(false)
                            .setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {

                                }
                            }).show();
                }
                break;
            case R.id.btn_record_camera:
                // Builds a two-row chooser in a dialog; the row position decides the source, 0 for
                // the camera and 1 for the gallery.
                View content = getLayoutInflater().inflate(R.layout.custom_layout, null);
                materialDialog = new MaterialDialog(this);
                materialDialog.setContentView(content);
                listView = (ListView) content.findViewById(R.id.customLayoutListView);
                ArrayList<String> buttonTextLists = new ArrayList<String>();
                buttonTextLists.add("拍照");
                buttonTextLists.add("从相册选择");
                ArrayAdapter<String> arraryAdapter = new ArrayAdapter<String>(RunHistoryActivity.this, R.layout.lv_item,
                        R.id.lvItemTextView, buttonTextLists);
                listView.setAdapter(arraryAdapter);
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        switch (position) {
                            case 0:
                                materialDialog.dismiss();
                                Intent localIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                // The photo is written under the public DCIM/Camera folder, named
                                // by the pattern yyyyMMdd-HHmmss plus ".jpg". The Uri is kept in a
                                // field because the capture result is read from it in
                                // onActivityResult rather than from the returned intent.
                                mCameraImageUri = Uri.fromFile(new File(IMAGE_SAVE,
                                        new SimpleDateFormat("yyyyMMdd-HHmmss").format(new Date()) + ".jpg"));
                                localIntent.putExtra(MediaStore.EXTRA_OUTPUT, mCameraImageUri);
                                startActivityForResult(localIntent, REQ_CODE_CAMERA);
                                break;
                            case 1:
                                materialDialog.dismiss();
                                Intent intent = new Intent();
                                intent.setType("image/*");// 设置文件类型
                                intent.setAction(Intent.ACTION_GET_CONTENT);// 使用意图过滤器
                                // The gallery request goes through a system chooser; the picked
                                // image comes back as data.getData() under REQ_CODE_GALLERY.
                                startActivityForResult(Intent.createChooser(intent, "使用图库完成操作"), REQ_CODE_GALLERY);
                                break;
                            default:
                                break;
                        }
                    }
                });
                materialDialog.setPositiveButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        materialDialog.dismiss();
                    }
                });
                // Unlike the delete dialog, this one can be closed by touching outside it.
                materialDialog.setCanceledOnTouchOutside(true).show();
                break;
            case R.id.btn_record_share:
                // Shows the share board at the bottom of the window with the popup animation
                // style, using whatever shareUtil holds at click time.
                CustomShareBoard shareBoard = new CustomShareBoard(RunHistoryActivity.this, shareUtil);
                shareBoard.setAnimationStyle(R.style.popwin_anim_style);
                shareBoard.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, such as a cancelled pick or capture, is ignored.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQ_CODE_GALLERY) {
                // A gallery result with no Uri is dropped here; readLocalImage also checks for
                // null.
                Uri localUri = data.getData();
                if (localUri != null) {
                    readLocalImage(localUri);// 读取图库图片
                }
            } else if (requestCode == REQ_CODE_CAMERA) {
                // The camera result uses the Uri chosen before launch, since the output was
                // written to that file.
                readLocalImage(mCameraImageUri);
            } else if (requestCode == REQ_CODE_PHOTO_CROP) {
                // The crop screen's result carries the saved image path, which is handed on
                // unchanged to the preview screen.
                String imagePath = data.getStringExtra("tag_image_path");
                Intent intent = new Intent(RunHistoryActivity.this,PreViewActivity.class);
                intent.putExtra("tag_image_path",imagePath);
                startActivity(intent);
            }
        }
    }

    /**
     * 读取图片并进行裁剪
     *
     * @param uri
     */
    private void readLocalImage(Uri uri) {
        // A null Uri does nothing; otherwise every image, from camera or gallery, goes through
        // cropping with result code REQ_CODE_PHOTO_CROP.
        if (null != uri) { // 读取返回图片
            startPhotoCrop(uri, null, REQ_CODE_PHOTO_CROP);
        }
    }


    /**
     * 开启图片裁剪功能
     *
     * @param uri 需要裁剪图片uri
     */
    private void startPhotoCrop(Uri uri, String path, int reqCode) {
        // A photo picked before the record has loaded is dropped with a toast, since the crop
        // screen needs the distance.
        if (gdactivity == null) {
            ToastUtil.ToastView(RunHistoryActivity.this, "运动记录尚未加载，请稍后重试！");
            return;
        }
        Intent intent = new Intent(RunHistoryActivity.this, CropActivity.class);
        // Relies on gdactivity having been set by the success branch of the handler. The distance
        // is passed in km, as the crop screen prints it.
        intent.putExtra("KM", df.format(gdactivity.getDistance() / 1000.0));
        // The image Uri travels under the IMAGE_URI key, the same key constant defined above.
        intent.putExtra(IMAGE_URI, uri);
        startActivityForResult(intent, reqCode);
    }
}
