/*
 * Popup that lists share targets: tapping a row passes the matching SHARE_MEDIA value to the
 * supplied ShareUtil, or triggers its clipboard copy, and then closes the popup. Both constructors
 * store their activity and the ShareUtil before building the view, so onClick can rely on
 * shareUtil.
 */
package com.lannoria.justrun.view.popup;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.lannoria.justrun.R;
import com.lannoria.justrun.base.Base2Activity;
import com.lannoria.justrun.base.BaseActivity;
import com.lannoria.justrun.util.ShareUtil;

public class CustomShareBoard extends PopupWindow implements View.OnClickListener {
    private ShareUtil shareUtil;
    private BaseActivity mBaseActivity;
    private Base2Activity mBase2Activity;

    /**
     * Records the activity in mBaseActivity; mBase2Activity stays null.
     */
    public CustomShareBoard(BaseActivity context, ShareUtil mshareUtil) {
        super(context);
        mBaseActivity = context;
        this.shareUtil = mshareUtil;
        initView(context);
    }

    /**
     * Counterpart for Base2Activity hosts; only mBase2Activity is set here.
     */
    public CustomShareBoard(Base2Activity context, ShareUtil mshareUtil) {
        super(context);
        mBase2Activity = context;
        this.shareUtil = mshareUtil;
        initView(context);
    }

    private void initView(Context context) {
        // Inflated with a null parent, so the layout root's own size attributes are dropped; width
        // and height are set on the popup below.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_share, null);
        view.findViewById(R.id.tvShareSina).setOnClickListener(this);
        view.findViewById(R.id.tvShareqq).setOnClickListener(this);
        view.findViewById(R.id.tvShareQzone).setOnClickListener(this);
        view.findViewById(R.id.tvSharewx).setOnClickListener(this);
        view.findViewById(R.id.tvSharewxpy).setOnClickListener(this);
        view.findViewById(R.id.tvShareMsg).setOnClickListener(this);
        view.findViewById(R.id.tvCancel).setOnClickListener(this);

        this.setContentView(view);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        // A non-null background lets the popup be dismissed by touches outside it and, with focus,
        // by the back key.
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setTouchable(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvSharewx:
                shareUtil.directShare(SHARE_MEDIA.WEIXIN);
                break;
            case R.id.tvSharewxpy:
                shareUtil.directShare(SHARE_MEDIA.WEIXIN_CIRCLE);
                break;
            case R.id.tvShareMsg:
                shareUtil.directShare(SHARE_MEDIA.SMS);
                break;
            case R.id.tvShareqq:
                shareUtil.directShare(SHARE_MEDIA.QQ);
                break;
            case R.id.tvShareQzone:
                shareUtil.directShare(SHARE_MEDIA.QZONE);
                break;
            case R.id.tvShareSina:
                // This row calls copyTextToBoard instead of directShare.
                shareUtil.copyTextToBoard();
                break;
        }
        // Runs for every click, so tvCancel, which has no case, just closes the popup.
        dismiss();
    }
}
