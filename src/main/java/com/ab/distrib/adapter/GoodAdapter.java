/*
 * Shows goods in the goods management list, each row with name, price, commission and picture,
 * plus an agency button and a share button. The agency button switches a good between status 1 and
 * status 2 on the server. A per-row listener shows a blocking progress dialog and sends a GET with
 * the user id, good id and an up/down direction from an AsyncTask. On success it flips the button
 * and the good's status locally. The share button builds a link from the good id, the user id and
 * an AuthCode value of the user's id and password, then opens the OnekeyShare dialog.
 */
package com.ab.distrib.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;

import com.ab.distrib.R;
import com.ab.distrib.StartApp;
import com.ab.distrib.data.GlobalData;
import com.ab.distrib.dataprovider.bean.GsonResult;
import com.ab.distrib.dataprovider.domain.Good;
import com.ab.distrib.dataprovider.service.IGoodService;
import com.ab.distrib.dataprovider.service.impl.GoodServiceImpl;
import com.ab.distrib.third.onekeyshare.OnekeyShare;
import com.ab.distrib.utils.AuthCode;
import com.ab.distrib.utils.NetUtil;
import com.ab.distrib.utils.Options;
import com.ab.distrib.utils.PrefsHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 商品管理页面中商品列表适配器
 */
public class GoodAdapter extends android.widget.BaseAdapter {

    private Context context;
    private List<Good> list;
    private DisplayImageOptions options;
    private ImageLoader imageLoader;
    private LayoutInflater inflater;
    /**
     * Reads the stored user whose id is sent with every agency request.
     */
    PrefsHelper prefsHelper = null;
    IGoodService goodService = null;
    private int index;
    /**
     * A share link is built as this prefix, then the good id, '-', the user id, '-', the encoded
     * token, and finally SHARE_GOOD_REAR.
     */
    private static final String SHARE_GOOD_URL = "http://www.shop.example/product-";
    private static final String SHARE_GOOD_REAR = "-android.html";

    public GoodAdapter(Context context, List<Good> list) {
        this.context = context;
        this.list = list;
        this.goodService = new GoodServiceImpl(context);
        this.options = Options.getListOptions();
        this.imageLoader = ImageLoader.getInstance();
        this.inflater = LayoutInflater.from(context);
        this.prefsHelper = new PrefsHelper(context);
    }

    public void updateAdapter(List<Good> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return list != null ? list.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHodler viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHodler();
            convertView = View.inflate(context,
                    R.layout.goodmanage_goodlist_single, null);
            viewHolder.tvName = (TextView) convertView
                    .findViewById(R.id.tv_manage_single_goodName);
            viewHolder.tvPrice = (TextView) convertView
                    .findViewById(R.id.tv_manage_single_goodPrice);
            viewHolder.tvYongJin = (TextView) convertView
                    .findViewById(R.id.tv_manage_single_yongjin);
            viewHolder.tvOperation = (TextView) convertView
                    .findViewById(R.id.tv_manage_single_agency);
            viewHolder.tvShare = (TextView) convertView
                    .findViewById(R.id.tv_manage_single_share);
            viewHolder.image = (ImageView) convertView
                    .findViewById(R.id.iv_manage_single_goodpic);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHodler) convertView.getTag();
        }
        // Price gets a fixed label, a currency sign and a unit; commission gets only a label.
        viewHolder.tvName.setText(list.get(position).getName());
        viewHolder.tvPrice.setText("价格:￥" + list.get(position).getPrice() + "元");
        viewHolder.tvYongJin.setText("佣金:" + list.get(position).getMoney());
        String imgUrl = list.get(position).getImage();
        // Image loading failures are caught and printed, so one bad URL does not stop the row from
        // binding.
        try {
            imageLoader.displayImage(imgUrl, viewHolder.image,
                    options);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Status 1 shows the orange "become agent" button and status 2 the gray "cancel" button;
        // any other status leaves the text and background as the reused view last had them.
        if (list.get(position).getStatus() == 1) {
            viewHolder.tvOperation.setText("我要代理");
            viewHolder.tvOperation.setBackgroundResource(R.drawable.btn_orange);
        } else if (list.get(position).getStatus() == 2) {
            viewHolder.tvOperation.setText("取消代理");
            viewHolder.tvOperation.setBackgroundResource(R.drawable.btn_gray);
        }
        // New listeners are attached on every bind, so the buttons of a recycled row act on the
        // position it now shows.
        viewHolder.tvOperation.setOnClickListener(new BtnOnClickListener(position));
        viewHolder.tvShare.setOnClickListener(new BtnOnClickListener(position));
        return convertView;
    }

    private class ViewHodler {
        TextView tvName;
        TextView tvPrice;
        TextView tvYongJin;
        TextView tvOperation;
        TextView tvShare;
        ImageView image;
    }

    /**
     * One instance is created per button per bind, and each builds its own ProgressDialog up
     * front; the dialog is not cancelable, so the user waits for the request to finish.
     */
    private final class BtnOnClickListener implements View.OnClickListener {

        private int position;
        private ProgressDialog dialog;

        public BtnOnClickListener(int position) {
            this.position = position;
            dialog = new ProgressDialog(GoodAdapter.this.context);
            dialog.setMessage("数据加载中,请稍等……");
            dialog.setCancelable(false);
        }

        @Override
        public void onClick(final View v) {
            switch (v.getId()) {
                case R.id.tv_manage_single_agency:
                    dialog.show();
                    Log.d("shopapp", "代理按钮被点击了");
                    // LinkedHashMap keeps the parameters in insertion order: user_id, id, status.
                    final Map<String, Object> params = new LinkedHashMap<String, Object>();
                    params.put("user_id", prefsHelper.readUser("userinfo")
                            .getId());
                    params.put("id", list.get(position).getId());
                    // Status 1 asks the server to move the good "up"; any other status asks for
                    // "down".
                    if (list.get(position).getStatus() == 1) {
                        params.put("status", "up");
                    } else {
                        params.put("status", "down");
                    }
                    Log.d("shopapp", "上下架操作的参数：" + params);
                    final String url = StartApp.BASE_TO_SERVICE
                            + "Goods/singleUpdown/action/android/code/";
                    // 网络请求放到子线程
                    new AsyncTask<Void, Void, GsonResult>() {
                    // The GET runs off the UI thread; onPostExecute runs back on the UI thread,
                    // where dismissing the dialog and changing views is allowed.
                    @Override
                    protected GsonResult doInBackground(Void... p) {
                        return NetUtil.client2ServiceDoGet(params, url);
                    }
                    @Override
                    protected void onPostExecute(GsonResult result) {
                    dialog.dismiss();
                    // Only a "success" result changes state; "error" and null results both show a
                    // failure toast and leave the good unchanged.
                    if (result != null && "success".equals(result.getRes())) {
                        Toast.makeText(GoodAdapter.this.context, "操作成功", Toast.LENGTH_SHORT)
                                .show();
                        // Updates the clicked view and the model directly, so the row is correct
                        // without a full redraw; for example, status 1 becomes 2 along with the
                        // gray cancel button.
                        if (list.get(position).getStatus() == 1) {
                            v.setBackgroundResource(R.drawable.btn_gray);
                            ((TextView) v).setText("取消代理");
                            list.get(position).setStatus(2);
                        } else {
                            v.setBackgroundResource(R.drawable.btn_orange);
                            ((TextView) v).setText("我要代理");
                            list.get(position).setStatus(1);
                        }
                    } else if (result != null && "error".equals(result.getRes())) {
                        Toast.makeText(GoodAdapter.this.context, "操作失败", Toast.LENGTH_SHORT)
                                .show();
                        return;
                    } else {
                        Toast.makeText(GoodAdapter.this.context, "操作失败", Toast.LENGTH_SHORT)
                                .show();
                        Log.d("shopapp", "发生异常，响应回来的数据为空");
                    }
                    }
                    }.execute();
                    break;
                case R.id.tv_manage_single_share:
                    onekeyshare(position);
                    break;
            }
        }

    }

    /**
     * Initialises ShareSDK on every call, then fills a OnekeyShare with the good's name as the
     * title, the built link as the title, page and site URL, the good's picture, and the app name
     * as the site.
     */
    private void onekeyshare(int position) {
        // 初始化sharesdk
        ShareSDK.initSDK(context);
        OnekeyShare oks = new OnekeyShare();
        // The link includes data from GlobalData.user, so a logged-in user must be set before
        // sharing.
        Good good = list.get(position);

        // 获取分享的Url，需要拼接
        String keyUrl = SHARE_GOOD_URL
                + good.getId()
                + "-"
                + GlobalData.user.getId()
                + "-"
                + AuthCode.encodeAgain(GlobalData.user.getId() + "!"
                        + GlobalData.user.getPassword(), "SHARE_KEY_PLACEHOLDER")
                + SHARE_GOOD_REAR;
        Log.d("shopapp", list.get(position).toString());
        oks.setTitle(good.getName());
        oks.setTitleUrl(keyUrl);
        oks.setUrl(keyUrl);
        // The Good object itself is attached to the share along with the text fields.
        oks.setObject(list.get(position));
        // The body text is left empty; the title, link and image carry the content.
        oks.setText("");
        oks.setImageUrl(good.getImage());
        Log.d("shopapp", "image = " + good.getImage());
        oks.setSite(context.getString(R.string.app_name));
        oks.setSiteUrl(keyUrl);
        // 启动分享
        oks.show(context);
    }

}
