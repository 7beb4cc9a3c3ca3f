/*
 * Collects a resident's community verification request and submits it: the logged-in user's name
 * and phone, a unit, room and note, a chosen administrator, and photos. Photo paths from the album
 * or camera go into the shared Bimp lists. On each resume, a new GridAdapter runs a background
 * loop that compresses each new path, saves a copy under FileUtils.SDPATH and starts a resumable
 * OSS upload. Each successful upload appends its object key and a comma to uploadfile. The publish
 * button validates the form, trims that list and sends everything on a worker thread through
 * HttpUrlProvider, whose callback reports back to handlerMain. Bimp state is cleared when the
 * screen opens and after a successful submission.
 */
package com.lannoria.justrun.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.format.DateFormat;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.sdk.android.oss.OSSService;
import com.alibaba.sdk.android.oss.OSSServiceProvider;
import com.alibaba.sdk.android.oss.callback.SaveCallback;
import com.alibaba.sdk.android.oss.model.AccessControlList;
import com.alibaba.sdk.android.oss.model.AuthenticationType;
import com.alibaba.sdk.android.oss.model.ClientConfiguration;
import com.alibaba.sdk.android.oss.model.OSSException;
import com.alibaba.sdk.android.oss.model.TokenGenerator;
import com.alibaba.sdk.android.oss.storage.OSSFile;
import com.alibaba.sdk.android.oss.util.OSSToolKit;
import com.umeng.analytics.MobclickAgent;
import com.lannoria.justrun.R;
import com.lannoria.justrun.app.MyApplication;
import com.lannoria.justrun.base.Base2Activity;
import com.lannoria.justrun.callback.TaskImagesIdentificationBack;
import com.lannoria.justrun.model.ActionValue;
import com.lannoria.justrun.model.User;
import com.lannoria.justrun.net.HttpUrlProvider;
import com.lannoria.justrun.rotate.RotateLoading;
import com.lannoria.justrun.util.Bimp;
import com.lannoria.justrun.util.FileUtils;
import com.lannoria.justrun.util.TextUtils;
import com.lannoria.justrun.util.ToastUtil;
import com.lannoria.justrun.util.Utils;
import com.lannoria.justrun.widget.EditTextWithDelete;
import com.lannoria.justrun.widget.HandyTextView;
import com.lannoria.justrun.widget.MaterialDialog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

/**
 * 小区认证
 */
public class PostIdentificationActivity extends Base2Activity implements
        View.OnClickListener {

    private EditTextWithDelete EditT_activity_detail, EditT_danyuan, EditT_fanghao;
    private RelativeLayout RelativeL_movie_info, RelativeL_renzheng_info;
    private HandyTextView text_movie_info;
    private ListView listView;
    private MaterialDialog materialDialog;
    private ImageView btn_back;// 返回
    private TextView tv_title, txt_right, renzheng_info, EditT_name, EditT_phone;
    private InputMethodManager imm;
    private RotateLoading rotateloading;
    // 网络请求
    private ActionValue<?> value = new ActionValue<Object>();
    private String handlers;// 被认证对象管理员的id
    private User user;

    /**
     * Display name or names of the chosen administrator, returned together with handlers by the
     * picker started with request code 0; publishing is refused while either is null.
     */
    private String handlersName;
    public String user_name;
    private String phone;
    /**
     * Copied from the user's phone in initData and sent as its own argument, separate from phone.
     */
    private String authPhone;
    private String note;// 备注信息
    private String roomNum;// 房号
    private String unit;// 楼层单元
    /**
     * Zero-padded month ("03" for March), fixed in onCreate; with year it forms the folder part of
     * every OSS object key.
     */
    private String month;
    private String year;
    private String uploadfile;// 上传到阿里云上面的完整路径
    private int month_0;
    /**
     * Object name of the image the loader processed last; overwritten for each image, so
     * startAvatarUpload copies it before its thread starts.
     */
    private String newStr = null;
    /**
     * Request code for the camera intent, matched in onActivityResult.
     */
    private static final int TAKE_PICTURE = 0x000001;
    private GridView gv_identification_imgs;
    private GridAdapter adapter;// 自定义的适配器
    public String name;
    /**
     * Folder the camera writes into; selectPhoto builds each capture file here.
     */
    private static final String PATH = Environment
            .getExternalStorageDirectory() + "/DCIM";
    /**
     * Local path of the saved compressed copy that matches newStr; it is also overwritten per
     * image.
     */
    private String newStr_File = null;
    public static final String serverStorageFolderName = "images/authenticationImages/"; // 用户自定义的分级目录
    public OSSFile ossFile = null;
    /**
     * One service shared by every instance of this screen; setupAliyunOssService reconfigures it
     * in each onCreate.
     */
    public static OSSService ossService = OSSServiceProvider.getService();
    /**
     * Used only by showPostToast, so upload callbacks can show toasts on this handler's looper.
     */
    private static Handler handler = new Handler();
    static final String accessKey = "YOUR_ACCESS_KEY_ID"; // 自己的信息
    static final String screctKey = "YOUR_ACCESS_KEY_SECRET"; // 自己的信息
    /**
     * Every upload goes into this bucket under serverStorageFolderName.
     */
    public static final String bucketName = "yulin365";

    @SuppressLint("HandlerLeak")
    private Handler handlerMain = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 2:
                    if (rotateloading.isStart()) {
                        rotateloading.stop();
                    }
                    ToastUtil.ToastView(PostIdentificationActivity.this,
                            "网络错误，请检查网络");
                    break;
                case 6000:
                    value = (ActionValue<?>) msg.obj;
                    if (value != null) {
                        try {
                            if (value != null && value.isStatus()) {
                                Utils.setIsPull(true);
                                ToastUtil.ToastView(
                                        PostIdentificationActivity.this,
                                        value.getStatusmsg());

                                // On success the shared image lists and counter are reset before
                                // finishing, so the next screen that uses Bimp starts without
                                // these photos.
                                Bimp.drr.clear();
                                Bimp.bmp.clear();
                                Bimp.max = 0;
                                Bimp.recycleBmp();
                                PostIdentificationActivity.this.finish();
                            } else {
                                ToastUtil.ToastView(
                                        PostIdentificationActivity.this,
                                        value.getStatusmsg());
                            }
                        } catch (Exception e) {
                            ToastUtil.ToastView(PostIdentificationActivity.this,
                                    value.getStatusmsg());
                        }
                    } else {
                        Bimp.drr.clear();
                        Bimp.bmp.clear();
                        Bimp.max = 0;
                        Bimp.recycleBmp();
                        ToastUtil.ToastView(PostIdentificationActivity.this,
                                value.getStatusmsg());
                    }
                    // The spinner is stopped after every 6000 outcome, whether the request
                    // succeeded or not.
                    if (rotateloading.isStart()) {
                        rotateloading.stop();
                    }
                    break;
            }
        }
    };
    private String path = "";

    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The OSS service must be configured before the first upload, which can start as soon as
        // onResume builds the adapter.
        setupAliyunOssService();
        setContentView(R.layout.ljs_post_identification);
        Calendar c = Calendar.getInstance();
        String nowYear = String.valueOf(c.get(Calendar.YEAR));
        year = nowYear;
        // Calendar.MONTH is zero-based, so adding 1 gives 1 to 12.
        month_0 = c.get(Calendar.MONTH) + 1; // 保存月份
        // Single-digit months get a leading zero, e.g. 3 becomes "03" while 11 stays "11", so
        // object folders sort correctly.
        if (month_0 >= 1 && month_0 <= 9) {
            month = "0" + String.valueOf(month_0);
        } else

        if (month_0 >= 10 && month_0 <= 12) {
            month = String.valueOf(month_0);
        }
        // initData must run first, because findViewById fills the name, phone, unit and room views
        // from the fields it sets.
        initData();
        findViewById();
        initUI();
        setListener();
    }

    @Override
    protected void initData() {
        // 获取输入法实例对象(隐藏系统软键盘)
        imm = (InputMethodManager) this
                .getSystemService(INPUT_METHOD_SERVICE);
        // The values read here only prefill the form; unit and roomNum are read again from the
        // text boxes when the user publishes.
        user = MyApplication.getInstance().getUserInfo();
        user_name = user.getName();
        phone = user.getPhone();
        authPhone = phone;
        unit = user.getUnit();
        roomNum = user.getRoomNum();

    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    @SuppressLint("NewApi")
    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    protected void findViewById() {
        btn_back = (ImageView) findViewById(R.id.img_back);
        tv_title = (TextView) findViewById(R.id.txt_title);
        txt_right = (TextView) findViewById(R.id.txt_right);

        EditT_name = (TextView) findViewById(R.id.EditT_name);
        EditT_name.setText(user_name); // 添加用户名
        EditT_phone = (TextView) findViewById(R.id.EditT_phone);
        EditT_phone.setText(phone); // 添加用户手机
        renzheng_info = (TextView) findViewById(R.id.renzheng_info);

        EditT_danyuan = (EditTextWithDelete) findViewById(R.id.EditT_danyuan);
        if (unit == null || !unit.isEmpty()) {
            EditT_danyuan.setText(unit);
        }
        EditT_fanghao = (EditTextWithDelete) findViewById(R.id.EditT_fanghao);
        if (roomNum == null || !roomNum.isEmpty()) {
            EditT_fanghao.setText(roomNum);
        }
        EditT_activity_detail = (EditTextWithDelete) findViewById(R.id.EditT_activity_detail);

        RelativeL_movie_info = (RelativeLayout) findViewById(R.id.RelativeL_movie_info);
        text_movie_info = (HandyTextView) findViewById(R.id.text_movie_info);

        // 添加文本高亮点击
        TextUtils.addHyperlinks(text_movie_info, 0, 6, this);
        gv_identification_imgs = (GridView) findViewById(R.id.gv_identification_imgs);
        rotateloading = (RotateLoading) findViewById(R.id.rotateloading);

        RelativeL_renzheng_info = (RelativeLayout) findViewById(R.id.RelativeL_renzheng_info);
    }

    @Override
    protected void initUI() {
        tv_title.setText("小区认证");
        txt_right.setText("发布");

        // Drops images left in the shared Bimp lists by an earlier use, so the grid starts empty.
        // This runs in onCreate, before onResume builds the adapter that reads those lists.
        if (Bimp.bmp != null) {
            Bimp.drr.clear();
            Bimp.bmp.clear();
            Bimp.max = 0;
            Bimp.recycleBmp();
        }
    }

    @Override
    protected void setListener() {
        btn_back.setOnClickListener(this);
        txt_right.setOnClickListener(this);
        RelativeL_renzheng_info.setOnClickListener(this);
        RelativeL_movie_info.setOnClickListener(this);
        // 添加图片
        gv_identification_imgs
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        // The cell at index bmp.size() is the trailing add tile. It opens a dialog
                        // to choose album or camera; any other cell opens PhotoActivity with its
                        // index as "ID".
                        if (position == Bimp.bmp.size()) {
                            getLayoutInflater();
                            LayoutInflater inflater = PostIdentificationActivity.this
                                    .getLayoutInflater();
                            View layout = inflater.inflate(
                                    R.layout.custom_layout, null);
                            materialDialog = new MaterialDialog(
                                    PostIdentificationActivity.this);
                            materialDialog.setContentView(layout);
                            listView = (ListView) layout
                                    .findViewById(R.id.customLayoutListView);
                            ArrayList<String> arrayList = new ArrayList<String>();
                            arrayList.add("从手机相册选择");
                            arrayList.add("拍照");
                            ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(
                                    PostIdentificationActivity.this,
                                    R.layout.lv_item, R.id.lvItemTextView,
                                    arrayList);
                            listView.setAdapter(arrayAdapter);
                            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent,
                                                        View view, int position, long id) {
                                    switch (position) {
                                        case 0:
                                            materialDialog.dismiss();
                                            // The shared flag is set before AlbumActivity starts,
                                            // so that screen can read it.
                                            Utils.isIdentification = 1;
                                            Intent intent = new Intent(
                                                    PostIdentificationActivity.this,
                                                    AlbumActivity.class);
                                            startActivity(intent);
                                            break;
                                        case 1:
                                            materialDialog.dismiss();
                                            selectPhoto();
                                            break;
                                    }
                                }
                            });
                            // 取消
                            materialDialog.setPositiveButton("取消",
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            materialDialog.dismiss();
                                        }
                                    });
                            materialDialog.setCanceledOnTouchOutside(true)
                                    .show();

                        } else {
                            Intent intent = new Intent(
                                    PostIdentificationActivity.this,
                                    PhotoActivity.class);
                            intent.putExtra("ID", position);
                            startActivity(intent);
                        }
                        // 点击图片的时候隐藏软键盘
                        imm.hideSoftInputFromWindow(
                                gv_identification_imgs.getWindowToken(), 0);
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                overridePendingTransition(R.anim.translate_horizontal_finish_in,
                        R.anim.translate_horizontal_finish_out);
                break;
            case R.id.txt_right:
                // Form values are read only at publish time, overwriting the prefilled unit and
                // roomNum.
                unit = EditT_danyuan.getText().toString();
                roomNum = EditT_fanghao.getText().toString();
                note = EditT_activity_detail.getText().toString();
                Log.v("lyz", "handlers=" + handlers + "handlersName="
                        + handlersName);
                // Checks run in this order: administrator, unit, room, note. The first failure
                // shows a toast and returns without sending anything.
                if (handlers == null || handlersName == null) {
                    ToastUtil.ToastView(this, "被认证对象管理员还没有选");
                    return;
                }
                if (unit.length() == 0) {
                    ToastUtil.ToastView(this, "小区单元不能为空");
                    return;
                }
                if (roomNum.length() == 0) {
                    ToastUtil.ToastView(this, "小区房号不能为空");
                    return;
                }
                if (note.length() == 0) {
                    ToastUtil.ToastView(this, "备注信息不能为空");
                    return;
                }

                // The comma-terminated key list passes through Bimp.keptUploads; null becomes
                // empty and a trailing comma is cut, e.g. "k1,k2," becomes "k1,k2".
                uploadfile = Bimp.keptUploads(uploadfile);
                if (uploadfile == null) {
                    uploadfile = "";
                } else if (uploadfile.endsWith(",")) {
                    // 去掉最后一个逗号
                    uploadfile = uploadfile.toString().substring(0,
                            uploadfile.length() - 1);
                    Log.v("lyz", "阿里云拼接成功=" + uploadfile);
                }
                // The spinner is stopped only by handlerMain, when message 2 or 6000 arrives.
                rotateloading.start();
                // The network call runs off the main thread; any exception it throws is turned
                // into message 2 for handlerMain.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            HttpUrlProvider.getIntance().getIdentificationImage(
                                    PostIdentificationActivity.this,
                                    new TaskImagesIdentificationBack(
                                            handlerMain), phone, user_name,
                                    authPhone, unit, roomNum, note, handlers,
                                    uploadfile);
                        } catch (Exception e) {
                            handlerMain.sendEmptyMessage(2);
                        }
                    }
                }).start();
                break;
            case R.id.RelativeL_movie_info:
                Intent intent_renzheng = new Intent(this,
                        IdentificationActivity.class);
                startActivity(intent_renzheng);
                overridePendingTransition(R.anim.translate_horizontal_start_in,
                        R.anim.translate_horizontal_start_out);
                break;
            case R.id.RelativeL_renzheng_info:
                Intent renzheng = new Intent(this, RenZhengActivity.class);
                // Request code 0 is the case in onActivityResult that reads the chosen
                // administrator.
                startActivityForResult(renzheng, 0);
                overridePendingTransition(R.anim.translate_horizontal_start_in,
                        R.anim.translate_horizontal_start_out);
                break;
        }
    }

    public String getString(String s) {
        String path = null;
        if (s == null) {
            path = "";
        } else {
            for (int i = s.length() - 1; i > 0; i--) {
                s.charAt(i);
            }
        }
        return path;
    }

    /**
     * Grid over the compressed images in Bimp.bmp plus one add tile at the end; it reads the
     * shared static lists and owns no image data of its own.
     */
    public class GridAdapter extends BaseAdapter {
        private LayoutInflater inflater; // 视图容器
        private int selectedPosition = -1;// 选中的位置
        private boolean shape;

        public boolean isShape() {
            return shape;
        }

        public void setShape(boolean shape) {
            this.shape = shape;
        }

        public GridAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        public void update() {
            loading();
        }

        /**
         * One cell per compressed image plus the add tile, e.g. two images give 3 cells.
         */
        public int getCount() {
            if (Bimp.bmp != null) {
                return (Bimp.bmp.size() + 1);
            }
            return 0;
        }

        public Object getItem(int arg0) {

            return null;
        }

        public long getItemId(int arg0) {

            return 0;
        }

        public void setSelectedPosition(int position) {
            selectedPosition = position;
        }

        public int getSelectedPosition() {
            return selectedPosition;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder = null;
            if (convertView == null) {

                convertView = inflater.inflate(
                        R.layout.item_published_grida, parent, false);
                holder = new ViewHolder();
                holder.image = (ImageView) convertView
                        .findViewById(R.id.item_grida_image);
                convertView.setTag(holder);

            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // When three images are present the add tile lands at position 3 and is hidden, so the
            // grid offers no way to add a fourth.
            if (position == Bimp.bmp.size()) {
                holder.image.setImageBitmap(BitmapFactory.decodeResource(
                        getResources(), R.drawable.icon_addpic_unfocused));
                if (position == 3) {
                    holder.image.setVisibility(View.GONE);
                }
            } else {
                holder.image.setImageBitmap(Bimp.bmp.get(position));
            }

            return convertView;
        }

        public class ViewHolder {
            public ImageView image;
        }

        @SuppressLint("HandlerLeak")
        Handler handler = new Handler() {
            public void handleMessage(android.os.Message msg) {
                switch (msg.what) {
                    case 1:
                        adapter.notifyDataSetChanged();
                        break;
                }
                super.handleMessage(msg);
            }
        };

        /**
         * A worker thread holding the Bimp.class lock processes drr from index Bimp.max until max
         * equals drr.size(). Each step compresses one path into bmp, saves it as "<phone>_<base
         * name>_<timestamp>.jpg", starts its upload, advances max and refreshes the grid. Because
         * max persists across resumes, only paths added since the last run are processed.
         */
        public void loading() {

            new Thread(new Runnable() {
                public void run() {
                    synchronized (Bimp.class) {
                    while (true) {
                        if (Bimp.max == Bimp.drr.size()) {
                            Message message = new Message();
                            message.what = 1;
                            handler.sendMessage(message);
                            break;
                        } else {
                            try {
                                String path = Bimp.drr.get(Bimp.max);
                                Bitmap bm = Bimp.revitionImageSize(path);
                                Bimp.bmp.add(bm);
                                // 将压缩后的图片存在内存卡的FileUtils.SDPATH路径下
                                DateFormat formatter = new DateFormat();
                                name = formatter.format("yyyyMMdd_hhmmss",
                                        Calendar.getInstance(Locale.CHINA))
                                        + ".jpg";
                                // The base name is the text between the last slash and the last
                                // dot, e.g. "/x/DCIM/IMG_1.jpg" gives "IMG_1".
                                newStr = phone
                                        + "_"
                                        + path.substring(
                                        path.lastIndexOf("/") + 1,
                                        path.lastIndexOf(".")) + "_"
                                        + name;

                                newStr_File = FileUtils.SDPATH + newStr;
                                FileUtils.saveBitmap(bm, newStr);
                                // Must follow saveBitmap, because the upload reads the saved file
                                // and the newStr values of this iteration.
                                startAvatarUpload();// 这里上传阿里云代码
                                Bimp.max += 1;
                                Message message = new Message();
                                message.what = 1;
                                handler.sendMessage(message);
                                Log.v("lyz", "新图片路径=" + newStr_File);
                            } catch (IOException e) {
                                e.printStackTrace();
                                // Removing the failed path shifts the next one down to index max,
                                // so it is processed next and the loop still ends when max equals
                                // drr.size().
                                Bimp.drr.remove(Bimp.max);
                            }
                        }
                    }
                    }
                }
            }).start();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // A fresh adapter on every resume picks up paths added by the album or camera while this
        // screen was paused. update() starts the loader before the grid gets the adapter, and the
        // loader's refresh messages reach this new instance through the adapter field.
        adapter = new GridAdapter(this);
        adapter.update();
        gv_identification_imgs.setAdapter(adapter);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    public void selectPhoto() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // 用当前时间作为图片名称
        DateFormat formatter = new DateFormat();
        // The capture file is named after the current time in DCIM. Its path is kept in a field so
        // onActivityResult can add it to drr when the camera returns.
        name = formatter.format("yyyyMMdd_hhmmss",
                Calendar.getInstance(Locale.CHINA)) + ".jpg";
        Uri imageUri = Uri.fromFile(new File(PATH, name));
        path = new File(PATH, name).getPath();
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(intent, TAKE_PICTURE);

    }

    /**
     * 选择认证对象和拍照之后的回调函数
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 0:
                // Only a non-null result carries "handlersName" and "handlers"; without one the
                // earlier choice, if any, stays.
                if (data != null) {
                    Bundle bundle = data.getExtras();
                    handlersName = bundle.getString("handlersName");
                    handlers = bundle.getString("handlers");
                    // LinkMovementMethod is needed for the ClickableSpans from addClickablePart to
                    // receive touches.
                    renzheng_info.setMovementMethod(LinkMovementMethod
                            .getInstance());
                    renzheng_info.setText(addClickablePart(handlersName),
                            TextView.BufferType.SPANNABLE);
                    Log.v("lyz", "handlersName=" + handlersName);
                    Log.v("lyz", "handlers=" + handlers);
                }
                break;
            case TAKE_PICTURE:
                // A camera photo is kept only on RESULT_OK and while fewer than three paths are
                // queued; it is compressed and uploaded on the next onResume.
                if (Bimp.drr.size() < 3 && resultCode == Activity.RESULT_OK) {
                    Bimp.drr.add(path);
                }
                break;
        }
    }

    /**
     * 添加认证点击内容
     *
     * @return
     */
    private SpannableStringBuilder addClickablePart(String str) {
        // Builds an icon followed by the names and the suffix "等站长". The first character of "p."
        // is shown as an image, and each name separated by "、" gets a clickable span with no
        // underline whose click does nothing.
        ImageSpan span = new ImageSpan(this, R.drawable.add_accu_bg_selected);
        SpannableString spanStr = new SpannableString("p.");
        spanStr.setSpan(span, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        SpannableStringBuilder ssb = new SpannableStringBuilder(spanStr);
        ssb.append(str);
        String[] likeUsers = str.split("、");
        if (likeUsers.length > 0) {
            for (int i = 0; i < likeUsers.length; i++) {
                final String name = likeUsers[i];
                // The start offset is the name's index in str plus the two-character prefix. For
                // "A、B", "A" covers 2 to 3 and "B" covers 4 to 5. indexOf finds the first match,
                // so a repeated name reuses the same range.
                final int start = str.indexOf(name) + spanStr.length();
                ssb.setSpan(new ClickableSpan() {
                    public void onClick(View widget) {

                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setUnderlineText(false);
                    }
                }, start, start + name.length(), 0);
            }
        }
        return ssb.append("等站长");
    }

    /**
     * 设置阿里云oss服务
     */
    private void setupAliyunOssService() {
        ossService.setApplicationContext(getApplicationContext());
        // 用户手动指定
        ossService.setGlobalDefaultHostId("oss-cn-shenzhen.aliyuncs.com");
        // 设置访问权限
        ossService.setGlobalDefaultACL(AccessControlList.PRIVATE);
        // With ORIGIN_AKSK, each request is signed by the generator below. It joins method, MD5,
        // type and date with newlines, then headers and resource, and passes them with the two key
        // constants to OSSToolKit.
        ossService.setAuthenticationType(AuthenticationType.ORIGIN_AKSK);

        ossService.setGlobalDefaultTokenGenerator(new TokenGenerator() {
            @Override
            public String generateToken(String httpMethod, String md5,
                                        String type, String date, String ossHeaders, String resource) {
                String content = httpMethod + "\n" + md5 + "\n" + type + "\n"
                        + date + "\n" + ossHeaders + resource;
                return OSSToolKit.generateToken(accessKey, screctKey, content);
            }
        });

        // The service's reference time is taken from the device clock, in epoch seconds.
        ossService
                .setCustomStandardTimeWithEpochSec(System.currentTimeMillis() / 1000);
        ClientConfiguration conf = new ClientConfiguration();
        // Connect and socket timeouts are 15 seconds each, and at most 50 connections are allowed.
        conf.setConnectTimeout(15 * 1000); // 连接超时15秒
        conf.setSocketTimeout(15 * 1000); // socket超时15秒
        conf.setMaxConnections(50); // 最大连接数50
        ossService.setClientConfiguration(conf);
    }

    public void startAvatarUpload() {
        final String key = newStr, file = newStr_File; // 下一张图片会改写这两个字段
        // The thread only calls resumableUpload, which itself hands the transfer to the OSS
        // background upload.
        new Thread(new Runnable() { // 创建一个线程
            @Override
            public void run() {
                resumableUpload(key, file);
            }
        }).start();
    }

    public void resumableUpload(String newStr, String newStr_File) {
        // The size is read before the upload starts so the success callback can compute an average
        // speed.
        final long fileLength = new File(newStr_File).length();// 得到我们上传图片的大小
        final long startTime = System.currentTimeMillis();
        // Object key is folder + year + "/" + month + "/" + image name, e.g.
        // "images/authenticationImages/YYYY/03/p_IMG_1_<timestamp>.jpg".
        OSSFile ossFile = ossService.getOssFile(
                ossService.getOssBucket(bucketName), serverStorageFolderName
                        + year + "/" + month + "/" + newStr);

        Log.v("lyz", "在阿里云=" + newStr);
        try {
            ossFile.setUploadFilePath(newStr_File, "image/jpeg");
            Log.v("lyz", "上传阿里云=" + newStr_File);
            ossFile.ResumableUploadInBackground(new SaveCallback() {
                @Override
                public void onSuccess(String objectKey) {
                    Log.v("lyz", "[onSuccess] - " + objectKey + " upload success!");
                    // Callbacks for several images can arrive concurrently. Locking the activity
                    // keeps each "key," append whole, and the publish button later reads this
                    // list.
                    synchronized (PostIdentificationActivity.this) {
                        if (uploadfile == null) {
                            uploadfile = "";
                        }
                        uploadfile = uploadfile + objectKey + ",";
                    }
                    Log.v("lyz", "阿里云上传成功=" + uploadfile);
                    // Elapsed seconds, then KB/s, e.g. 204800 bytes in 2.0 s gives 204800 / 2 /
                    // 1024 = 100 and "100.00"; 0.5 formats as ".50".
                    float uploadSuccessTime = (float) (System
                            .currentTimeMillis() - startTime) / 1000;// 得到我们总的上传时间
                    float uploadSpeed = fileLength / uploadSuccessTime / 1024;
                    DecimalFormat speed = new DecimalFormat(".00");
                    String uploadSpeed_last = speed.format(uploadSpeed);
                    showPostToast("上传成功!" + "平均上传速度为:" + uploadSpeed_last + "KB/s");
                }

                @Override
                public void onProgress(String objectKey, int byteCount,
                                       int totalSize) {
                    Log.v("lyz", "[onProgress] - current upload " + objectKey
                            + " bytes: " + byteCount + " in total: " + totalSize);
                }

                @Override
                public void onFailure(String objectKey,
                                      OSSException ossException) {
                    Log.v("lyz", "[onFailure] - upload " + objectKey + " failed!\n"
                            + ossException.toString());// 上传失败
                    showPostToast("上传失败");
                }
            });
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    // 这里就讲上传的结果用吐司显示出来
    private void showPostToast(final String s) {
        // Upload callbacks may not run on a thread with a looper, so the toast is posted to the
        // static handler and shown on its looper.
        handler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(PostIdentificationActivity.this, s,
                        Toast.LENGTH_SHORT).show();
            }
        });
    }
}
